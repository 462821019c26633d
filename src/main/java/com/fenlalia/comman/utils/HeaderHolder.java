package com.fenlalia.comman.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.vos.CategoryVO;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree node holder for a category that has sub-categories: its name, indented by level, and a
 * sign that shows "+" while closed and "-" while open. Tapping the node opens or closes it.
 */
public class HeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private final int level;
    private final CategoryVO categoryVO;
    private TextView mTextViewArrow;

    public HeaderHolder(Context context, int level, CategoryVO categoryVO) {
        super(context);
        this.level = level;
        this.categoryVO = categoryVO;
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_node, null, false);
        TextView textViewValue = (TextView) view.findViewById(R.id.layout_header_node_textview_value);
        textViewValue.setText(value.text);
        // 25 px per level, as the leaf rows (ProfileHolder) are indented.
        textViewValue.setPadding(level * 25, 0, 0, 0);
        mTextViewArrow = (TextView) view.findViewById(R.id.layout_header_node_textview_arrow);
        view.setTag(categoryVO);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        mTextViewArrow.setText(active ? "-" : "+");
    }
}
