/*
 * Builds the view for one category row in a tree, indents it by depth, and sends a tap to either a
 * brand list or a product listing fragment in MainActivity. The constructor stores the depth and
 * CategoryVO and prepares helper and language objects. createNodeView, called by the tree library,
 * inflates the row, tags both the row and its text with the CategoryVO, and installs the click
 * handler. That handler reads the category back from the tapped view's tag, so the tag must be set
 * before any click can work.
 */
package com.fenlalia.comman.utils;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentBrand;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.vos.CategoryVO;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree node holder showing a category name; tapping it opens the brand list
 * or the product listing for that category.
 */
public class ProfileHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private TextView tvValue;
    private TextView txtEmpty;
    private int level;
    /**
     * Set from the constructor's context; used to read preferences, show snackbars and add
     * fragments.
     */
    MainActivity mainActivity;
    private LayoutInflater inflater;
    private View view;
    CommonHelper commonHelper;
    private SharedPreferences mPreferencesAppPlatform;
    private String mStringAppPlatform = "";
    private CategoryVO categoryVO;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * The context is cast to MainActivity, so building this holder with any other Context throws
     * ClassCastException.
     */
    public ProfileHolder(Context context, int level, CategoryVO categoryVO) {
        super(context);
        this.level = level;
        mainActivity = (MainActivity) context;
        commonHelper = new CommonHelper();
        this.categoryVO = categoryVO;
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_profile_node, null, false);

        // Replaces the constructor's empty GetLanguage with the data loaded by PostParseGet, which
        // supplies the no-data message text.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        tvValue.setText(value.text);
        txtEmpty = (TextView) view.findViewById(R.id.txtProfileEmpty);
        // Runs after txtEmpty is looked up; before that, setPadding does nothing because txtEmpty
        // is still null.
        setPadding(level);
        tvValue.setTag(categoryVO);
        view.setTag(categoryVO);

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.error_internet)).show(mainActivity);
                } else {
                    // Reads the category from the tapped text view's tag rather than the field,
                    // relying on the setTag call above.
                    CategoryVO categorySubMenu = (CategoryVO) view.getTag();
                    // A null type opens the product listing; a non-empty type opens the brand list
                    // keyed by that type; an empty string shows the no-data message instead.
                    if (categorySubMenu.getType() != null) {
                        if (!categorySubMenu.getType().equalsIgnoreCase("")) {
                            FragmentBrand mFragmentBrand = new FragmentBrand();
                            Bundle bundle = new Bundle();
                            bundle.putString(Tags.BRAND_TYPE, categorySubMenu.getType());
                            bundle.putString(Tags.CATEGORY_KEY, categorySubMenu.getStringCategoryId());
                            mFragmentBrand.setArguments(bundle);
                            mainActivity.addFragment(mFragmentBrand, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentBrand.getClass().getName());
                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNodataavailable()).show(mainActivity);
                        }
                    } else {
                        FragmentProductListing mFragmentProductListing = new FragmentProductListing();
                        Bundle bundle = new Bundle();
                        // The product key is left empty, and the row's text goes under
                        // PRODUCT_NAME along with the category id.
                        bundle.putString(Tags.PRODUCT_KEY, "");
                        bundle.putString(Tags.PRODUCT_NAME, value.text);
                        bundle.putString(Tags.CATEGORY_KEY, categorySubMenu.getStringCategoryId());
                        mFragmentProductListing.setArguments(bundle);
                        mainActivity.addFragment(mFragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProductListing.getClass().getName());
                    }
                }
            }
        });

        return view;
    }

    /**
     * Changes in expansion state leave the row's view unchanged.
     */
    @Override
    public void toggle(boolean active) {
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    /**
     * Indents txtEmpty with a left margin of level times 25 pixels, so level 2 gives 50; the other
     * margins stay zero.
     */
    public void setPadding(int level) {
        if (txtEmpty != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.setMargins(level * 25, 0, 0, 0);
            txtEmpty.setLayoutParams(params);
        }
    }
}
