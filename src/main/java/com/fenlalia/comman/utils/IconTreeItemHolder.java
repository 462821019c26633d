package com.fenlalia.comman.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree node view holder that shows an IconTreeItem's text; IconTreeItem is the value the category
 * tree's nodes carry (see HeaderHolder and ProfileHolder).
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        TextView textView = new TextView(context);
        textView.setText(value.text);
        return textView;
    }

    public static class IconTreeItem {
        public String text;

        public IconTreeItem(String text) {
            this.text = text;
        }
    }
}
