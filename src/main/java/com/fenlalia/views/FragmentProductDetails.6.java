package com.fenlalia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.fenlalia.comman.utils.ui.HorizontalListAdapter;
import com.fenlalia.comman.utils.ui.ProductDetailBannerAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {

    public ProductDetailVO mProductDetailVO;
    public ProductDetailBannerAdapter mAdapter;
    public CommonHelper mCommonHelper;
    public ImageView mImageViewPlaceholder;
    public TextView mTextViewMainPrice;
    public EditText mEditTextTotalQty;
    public ImageView mImageViewFavorite;
    public ImageView mImageViewFavoriteCall;
    public TextView mTextViewMinimumQty;
    public TextView mTextViewInStock;
    public TextView mTextViewMinimumQtyB2C;
    public MainActivity mainActivity;
    boolean isFavorite = false;
    public int mIntQty = 1;
    public int mIntTotalQty = 1;
    public String mStringSupplierId = "";
    public String mStringProductId = "";
    public DBService mDbService;
    public GetLoginData mGetLoginData;
    public ImageView mImageViewAddToCart;
    public String selectedPackageID = "";
    public LinearLayout pager_indicator;
    boolean hasPendingSelection = false;
    boolean hasPackageSelected = false;
    /**
     * Maps each package id to its PackageVO; onAttributeChanged reads the selected package from
     * here.
     */
    public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    public LinearLayout linearLayoutRelatedContainer;
    public HorizontalListAdapter scrollAdapter;
    public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
    public TextView txtBottomItemTitle;
    public ProgressBar mProgressBarRelated;
    int cartCount = 0;
    ArrayList<StoreCategoryVO> relatedCategories;
    public SharedPreferences mPreferencesNotification;

    public TextView mTextViewDiscountPrice;
    public TextView mTextViewDiscountPercentage;
    public LinearLayout mLinearLayoutDiscount;
    public LinearLayout mLinearLayoutSpecialPrice;

    double currencyRate = 0.0;
    public Dialog popupViewSingleSelection;
    public RelativeLayout mRelativeLayoutRadio;
    public RelativeLayout mRelativeLayoutMultipleMain;
    public ViewPager mViewPagerTop;
    public TextView mTextViewAddToCart;

    double singleOptionPrice = 0.0;
    ArrayList<String> attributeStringList;
    double finalPriceCart = 0.0;
    public double totalPrice = 0.0;
    public double selectedPrice = 0.0;
    public double discountPrice = 0.0;
    public double discountTotalPrice = 0.0;

    public PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * Refreshes the toolbar, favorite state, cart count, starting quantity and price each time the
     * screen is shown. mainActivity, mCommonHelper, mDbService and mGetLoginData with its user are
     * used without null checks.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }

        mCommonHelper.hideKeyboard(mainActivity);

        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);

        // Every resume clears all stored push-notification data, so a pending payload is consumed
        // once; commit writes synchronously before the screen continues.
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {
            updateCartUI();
            DBService service = new DBService();
            // The favorite flag is recomputed only when a product is loaded; otherwise it keeps
            // its previous value.
            isFavorite = service.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null;
        }

        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());

        mainActivity.updateCartCount(cartCount);

        displayFavorite();
        checkCart();
        new DBService();

        Utility.debugger("jvs finalPriceCart..." + finalPriceCart);
        Utility.debugger("jvs mDoublePriceSngleOption..." + singleOptionPrice);
        if (mProductDetailVO != null) {
            if (mProductDetailVO.getPackageDetails() != null) {
                if (mProductDetailVO.getPackageList() != null) {
                    // The first package's minimum is the starting quantity; the list is read at
                    // index 0, so when it is non-null it must hold at least one package.
                    mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
                }

            } else {
                // getMinimumQty must hold a plain integer string here, such as "5"; parseInt has
                // no fallback in this method.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));

            if (mProductDetailVO.getTypeId() != null) {

                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID..." + selectedPackageID);
                    // Configurable products apply the remembered package again, so price, stock
                    // and images match the selection after resuming; an empty id means nothing has
                    // been chosen yet.
                    if (selectedPackageID != null && !selectedPackageID.equalsIgnoreCase("")) {
                        onAttributeChanged(selectedPackageID);
                    }

                } else {
                    Utility.debugger("jvs discount..." + String.valueOf(mProductDetailVO.getDiscount()));
                    // The discount is compared in its string form, so both "0" and "0.0" count as
                    // no discount whether it is stored as an integer or a double; for example a
                    // discount of 0.0 gives "0.0" and takes the else branch.
                    if (!String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("") && !String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0") && !String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0.0")) {
                        mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                        mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                        // A non-zero finalPriceCart is added on top of the special price; for
                        // example 2.5 plus a special price of 10.0 shows 12.5 before formatting.
                        if (finalPriceCart != 0.0) {
                            Utility.debugger("jvs option_total if..." + finalPriceCart + " special...." + mProductDetailVO.getSpecialPrice());
                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, (finalPriceCart + mProductDetailVO.getSpecialPrice()), currencyRate, "##,###,##0.##"));
                        } else {
                            Utility.debugger("jvs option_total else..." + finalPriceCart);
                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##"));
                        }
                    } else {
                        Utility.debugger("jvs option_total in if...");
                        mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                        mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                        // With the discount views hidden, the special-price layout gets weight
                        // 100, so it fills the row they leave.
                        mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100));
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, (finalPriceCart + mProductDetailVO.getEachPrice()), currencyRate, "##,###,##0.##"));
                    }
                }
            }
        }
    }


    /**
     * Clears the stored deep link and the static deep-link fields on FragmentHomeNewTheme, so they
     * do not apply again after leaving this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utility.debugger("jvs detail pause...");
        mCommonHelper.freeMemory();
        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE).edit().clear().commit();
        FragmentHomeNewTheme.mStringDeeplink = "";
        FragmentHomeNewTheme.fromhome = "";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Utility.debugger("jvs detail destroyview...");
        super.onDestroyView();
    }


    /**
     * freeMemory runs in both onPause and onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.debugger("jvs detail destroy...");
        mCommonHelper.freeMemory();
    }

    public ImageView[] dots;
    public int dotsCount;

    /**
     * Initialize dots
     */
    private void setUiPageViewController() {

        pager_indicator.removeAllViews();

        dotsCount = mAdapter.getCount();
        Utility.debugger("jvs dotsCount...." + dotsCount);
        dots = new ImageView[dotsCount];

        for (int i1 = 0; i1 < dotsCount; i1++) {
            dots[i1] = new ImageView(mainActivity);
            dots[i1].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 0, 3, 0);

            pager_indicator.addView(dots[i1], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }

    @Override
    public void onAttributeChanged(String selectedPackageID) {
        Utility.debugger("jvs onAttributeChanged called id..." + selectedPackageID);
        if (stringPackageVOHashMap.get(selectedPackageID) != null) {
            Utility.debugger("jvs config stock status..." + stringPackageVOHashMap.get(selectedPackageID).getStockStatus());
            if (stringPackageVOHashMap.get(selectedPackageID).getStockStatus() == 1) {
                hasPackageSelected = true;
                mTextViewInStock.setText(mGetLanguage.getInstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
                mTextViewMinimumQty.setVisibility(View.VISIBLE);
                mTextViewMinimumQtyB2C.setVisibility(View.VISIBLE);
                mTextViewInStock.setVisibility(View.VISIBLE);

            } else {
                hasPackageSelected = false;
                this.selectedPackageID = null;
                mTextViewInStock.setText(mGetLanguage.getOutofstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
                mTextViewMinimumQty.setVisibility(View.GONE);
                mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                mTextViewInStock.setVisibility(View.VISIBLE);
            }
            this.selectedPackageID = selectedPackageID;
            Utility.debugger("jvs selectedPackageID..." + this.selectedPackageID);
            // The product's Magento id becomes the package's sub-product id, so updateCartUI,
            // which looks up the cart by getMagentoId, checks the chosen variant rather than the
            // parent product.
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());

            mProductDetailVO.setSelectedPakageId(this.selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(this.selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(this.selectedPackageID).getMaximumQuantity()));

            // Images come from the selected package first, then from the product, and the
            // placeholder is shown only when neither has any. The adapter is replaced, not
            // refilled, so the page listener is set again, the dots are rebuilt for the new page
            // count and the pager returns to page 0.
            if (stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls() != null && stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls().size() > 0) {
                attributeStringList.clear();
                attributeStringList.addAll(stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls());
                mAdapter = new ProductDetailBannerAdapter(mainActivity, attributeStringList);
                mViewPagerTop.setAdapter(mAdapter);
                dotsCount = 0;
                mAdapter.notifyDataSetChanged();
                mViewPagerTop.setOnPageChangeListener(this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            } else if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0) {
                attributeStringList.clear();
                attributeStringList.addAll(mProductDetailVO.getImageUrls());
                mAdapter = new ProductDetailBannerAdapter(mainActivity, attributeStringList);
                mViewPagerTop.setAdapter(mAdapter);
                dotsCount = 0;
                mAdapter.notifyDataSetChanged();
                mViewPagerTop.setOnPageChangeListener(this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            } else {
                mViewPagerTop.setVisibility(View.GONE);
                mImageViewPlaceholder.setVisibility(View.VISIBLE);
            }

            // A minimum quantity that is not a plain integer string falls back to a quantity of 1.
            try {
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty = 1;
                mIntTotalQty = 1;
                e.printStackTrace();
            }

            // The regular package price always goes to the discount-price view, and the main price
            // shows the special price when it is non-zero; for example a package price of 20 and a
            // special price of 15 show 15 as main and 20 beside it.
            selectedPrice = stringPackageVOHashMap.get(this.selectedPackageID).getPackagePrice();
            Utility.debugger("jvs selectedPrice..." + selectedPrice);
            discountPrice = stringPackageVOHashMap.get(this.selectedPackageID).getSpecialPrice();
            totalPrice = selectedPrice;
            discountTotalPrice = discountPrice;
            Utility.debugger("jvs totalPrice..." + totalPrice);

            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));

            if (discountPrice != 0.0) {
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, discountPrice, currencyRate, "##,###,##0.##"));
            } else {
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
            }
        } else {
            hasPackageSelected = false;
            Utility.debugger("jvs on attributechange in else...");
        }
        updateCartUI();
    }


    /**
     * Checks the cart by Magento id, SKU, supplier, option string, user and home type, and sets
     * the cart button's icon and text from the result. mProductDetailVO must be non-null.
     */
    public void updateCartUI() {
        Utility.debugger("jvs isProductAvailableInCart 3.." + mProductDetailVO.getOptionstring());
        boolean flag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getProductHomeType());

        Utility.debugger("jvs update cart flag..." + flag);

        if (flag) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
        } else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only custom option fields: the tag must be a CustomOptionVO and the view an
        // EditText, or the casts throw. Other option types do nothing. Single and multiple
        // selection share one dialog, shown with one of its two layouts and a fixed height of 850
        // pixels.
        CustomOptionVO choiceVO = (CustomOptionVO) v.getTag();

        if (choiceVO.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
            singleOptionsView(choiceVO, choiceVO.getmOptionVOs(), (EditText) v, false);
            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.height = 850;
            window.setAttributes(params);
            popupViewSingleSelection.show();
        } else if (choiceVO.getType().equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.GONE);
            mRelativeLayoutMultipleMain.setVisibility(View.VISIBLE);
            multipleOptionsView(choiceVO, choiceVO.getmOptionVOs(), (EditText) v, false);
            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.height = 850;
            window.setAttributes(params);
            popupViewSingleSelection.show();
        }

    }

    /**
     * Loads the related product sections and adds one row per category.
     */
    public void loadRelatedItems() {
        // Loader id 0 is restarted, so a request already running is replaced by this one.
        LoaderManager manager = getLoaderManager();
        manager.restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                GetRelatedProduct task = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, task);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskLoader) {
                // The callback can arrive after the fragment is detached, when getLoaderManager,
                // getResources and the views can no longer be used, so the result is dropped.
                if (!isAdded())
                    return;
                // The result is consumed and the loader destroyed, so a retained result cannot be
                // delivered again; rows are only appended to linearLayoutRelatedContainer and
                // never cleared, so a second delivery would add every category row twice.
                getLoaderManager().destroyLoader(0);

                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                } else {
                    if (mProductDetailVO != null) {
                        if (relatedCategories != null && relatedCategories.size() > 0) {
                            // One row is built per related category. "View all" is hidden for
                            // category id "0", and its tag carries mStringProductId, which the
                            // click handler passes on as the category key.
                            for (int i = 0; i < relatedCategories.size(); i++) {
                                // Inflate a layout and add it to the parent ViewGroup.
                                LayoutInflater inflater = (LayoutInflater) mainActivity.getLayoutInflater();
                                // The row is inflated without attaching it, so it can be filled
                                // before addView adds it to the container.
                                View rowView = inflater.inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer, false);

                                horizontalSrollViewOtherItems = (CenterLockHorizontalScrollview) rowView.findViewById(R.id.horizontalSrollViewOtherItems);
                                txtBottomItemTitle = (TextView) rowView.findViewById(R.id.txtBottomItemTitle);

                                TextView txtViewAll = (TextView) rowView.findViewWithTag("horizontalViewTxtviewAll");
                                txtViewAll.setTag(mStringProductId);

                                if (!relatedCategories.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                    txtViewAll.setVisibility(View.VISIBLE);
                                } else {
                                    txtViewAll.setVisibility(View.GONE);
                                }

                                txtViewAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Connectivity is checked when "View all" is clicked, not
                                        // when the row is built.
                                        if (!mCommonHelper.check_Internet(getActivity())) {
                                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                        } else {
                                            FragmentProductListing fragment = new FragmentProductListing();
                                            Bundle arguments = new Bundle();
                                            arguments.putString(Tags.PRODUCT_NAME, "");
                                            arguments.putString(Tags.PRODUCT_KEY, "");
                                            arguments.putString(Tags.CATEGORY_KEY, (String) v.getTag());
                                            arguments.putBoolean("FROM_SEARCH", false);
                                            fragment.setArguments(arguments);
                                            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
                                        }
                                    }
                                });

                                txtBottomItemTitle.setText(relatedCategories.get(i).getTitle());
                                txtBottomItemTitle.setVisibility(View.VISIBLE);

                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, relatedCategories.get(i).getProductList(), false, "products_horizontal");
                                horizontalSrollViewOtherItems.setAdapter(mainActivity, scrollAdapter);
                                horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                                mProgressBarRelated.setVisibility(View.GONE);
                                linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                                linearLayoutRelatedContainer.addView(rowView);
                            }
                        } else {
                            linearLayoutRelatedContainer.setVisibility(View.GONE);
                            mProgressBarRelated.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Shows the wishlist icon matching whether the item is a favorite.
     */
    public void displayFavorite() {
        if (isFavorite) {
            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
        } else {
            mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
        }
    }
}
