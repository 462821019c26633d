package com.fenlalia.views;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.CustomViewPager;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.fenlalia.comman.utils.ui.HorizontalListAdapterAttribute;
import com.fenlalia.comman.utils.ui.ProductDetailBannerAdapter;
import com.fenlalia.comman.utils.ui.ZeroChildException;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Product details screen. It shows images, prices, stock, custom options and configurable
 * attributes for one product, and handles quantity, cart, wishlist, sharing and price requests. It
 * listens to banner page changes, view clicks and attribute selection changes.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,
AttributeSelectionManagerTemp.OnAttributeChangeListener{
    private GetLanguageData.GetLanguage mGetLanguage;
    public ProductDetailBannerAdapter mAdapter;


    public ProgressBar mProgressBarMain, mProgressBarRelated;
    public RelativeLayout mRelativeLayoutData,mRelativeLayoutDetail, mRelativeLayoutShortDesc,mRelativeLayoutRating, mRelativeLayoutLink, mRelativeLayoutMultipleMain, mRelativeLayoutRadio,mRelativeLayoutSize,
            mLinearLayoutRatingReviews;
    public LinearLayout mRelativeLayoutReturn;
    public SharedPreferences.Editor mEditorSupplierId;
    public ProductDetailVO mProductDetailVO;
    public StickyScrollView mStickyScrollView;
    public LinearLayout mLinearLayoutForm, linearLayoutRelatedContainer, lnrAttributeContainer,mLinearLayoutAttributeMain,mTextViewMainDesc,mLinearLayoutMainCustom,
            mLinearLayoutMainCustomViews,mLinearLayoutBottomButtons,mLinearLayoutAddToCart,mLinearLayoutPriceSection,mLinearLayoutCartWishlist,getmLinearLayoutWishlistPrice,
            mLinearLayoutWishlist,mLinearLayoutWishlistNew,mLinearLayoutCall,
            mLinearLayoutUpdateQty,mLinearLayoutDiscount,mLinearLayoutPriceWishlist,
            mLinearLayoutCOD,mLinearLayoutPincode,mLinearMultipleMain,mLinearLayoutSpecialPrice,mLinearLayoutMainCustomMain;

    public CommonHelper mCommonHelper;
    public ImageView mImageViewPlaceholder,mImageViewAddToCart,mImageViewShare,mImageViewFavorite,mImageViewFavoriteCall,mImageViewCOD,mImageViewArrow;
    public EditText mEditTextTotalQty,mEdittextCustomTitle;
    EditText mEditTextZipcode;

    public TextView mTextViewMainPrice, mTextViewProductName,mTextViewAddToCart,
            mTextViewCODButton, mTextViewDiscountPercentage, mTextViewDiscountPrice,mTextViewProductType,mTextViewProductDetailLable,
            mTextViewInStock, mTextViewCODAvailibity,mTextViewQtyPlus, mTextViewQtyMinus;
    public ArrayList<EditText> mEditTextArrayList;

    public TextView mTextViewFormLink,mTextViewFormSize,mTextViewAttributeTitle, mTextViewDialogCancel, mTextViewDialogOK, mTextViewMinimumQty,mTextViewMinimumQtyB2C,
                    mTextViewOptionsTitle,mTextViewOptionsTitleSingle,
                    mTextViewAttributeLable,mTextViewCustomeOptLable,mTextViewAvgRating,mTextViewMaxnimumQty;

    public RadioGroup mRadioGroup;
    DecimalFormat decimalFormat;
    WebView mWebViewDescription;

    public GetLoginData mGetLoginData;
    public PostParseGet mPostParseGet;
    public SharedPreferences mSharedPreferencesGroupID,mSharedPreferencesCurrency,mSharedPreferencesCurrencyBase,mSharedPreferencesCurrencyValue,mPreferencesWishlistPrice,
            mSharedPreferencesShare,mPreferencesNumber,mSharedPreferencesiOSLink, mPreferencesNotification, mSharedPreferencesInquiryForm,
            mSharedPreferencesAndroidLink,mSharedPreferencesSupplier, mPreferencesAppType;
    public SharedPreferences mPreferencesAppPlatform;

    ArrayList<String> attributeStringList;
    ArrayList<ProductVO> productList;

    /**
     * Builds the view, reads display settings from shared preferences, starts the details request
     * and wires all listeners. mPostParseGet, mainActivity and mCommonHelper are used without
     * checks and must already be set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_product_details_new_design,container,false);

        // Every label below reads from mGetLanguage, so it is fetched first.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        mTextViewProductType = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_type);
        mTextViewProductType.setText(mGetLanguage.getUpdateqty());

        mTextViewQtylable = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_lable);
        mTextViewQtylable.setText(mGetLanguage.getQty());

        mTextViewAttributeLable = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_text_attributes_lable);
        mTextViewAttributeLable.setText(mGetLanguage.getAttribute());

        mTextViewCustomeOptLable = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_custom_options_title);
        mTextViewCustomeOptLable.setText(mGetLanguage.getCustomizeproduct());

        mTextViewReturnLable= (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_return_lable);
        mTextViewReturnLable.setText(mGetLanguage.getReturnpolicy());

        mTextViewProductDetailLable = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_detail_lable);
        mTextViewProductDetailLable.setText(mGetLanguage.getProductdescription());

        mTextViewWishlist = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_wishlist);
        mTextViewWishlist.setText(mGetLanguage.getWishlist());

        mTextViewWishlistNew= (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_wishlist_new);
        mTextViewWishlistNew.setText(mGetLanguage.getWishlist());

        mStickyScrollView = (StickyScrollView)fragmentView.findViewById(R.id.fragment_product_details_new_design_new_scrollview);
        mViewPagerTop = (CustomViewPager) fragmentView.findViewById(R.id.fragment_product_details_new_design_viewpager_top);
        pager_indicator = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_indicator);
        linearLayoutRelatedContainer = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_related_container);
        mImageViewShare = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_share);

        mImageViewArrow = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_right_arrow);

        mImageViewCOD = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_cod_availibility);

        mTextViewProductName = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_name);
        mTextViewAttributeTitle = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_attribute_title);
        mTextViewMainPrice = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_main_price);
        mTextViewAvgRating = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_star);
        mTextViewTotalRating = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_ratings);
        mTextViewTotalReviews = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_reviews);

        mTextViewCODAvailibity = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cod_availibility);
        mTextViewCODAvailibity.setText(mGetLanguage.getCheckcodavailability());

        mTextViewCODButton = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_check_cod);
        mTextViewCODButton.setText(mGetLanguage.getCheck());

        mTextViewMainDesc = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_package_detail);
        mLinearLayoutDiscount = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_discount);
        mLinearLayoutSpecialPrice= (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_special_price);
        mTextViewDiscountPrice = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_price);
        mTextViewDiscountPercentage = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_value);
        mWebViewDescription = (WebView) fragmentView.findViewById(R.id.fragment_full_description_webview);
        mTextViewSkuNumber = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_sku_code);
        mTextViewInStock = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_stock);

        mImageViewAddToCart = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_cart);
        mTextViewAddToCart = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cart);
        mTextViewAddToCart.setText(mGetLanguage.getAddtocart());

        mImageViewFavorite = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_wishlist);

        mImageViewFavoriteCall= (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_wishlist_new);
        mImageViewPlaceholder = (ImageView)fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_placeholder);

        mProgressBarMain = (ProgressBar)fragmentView.findViewById(R.id.fragment_product_details_new_design_progressbar);
        mProgressBarRelated = (ProgressBar)fragmentView.findViewById(R.id.fragment_product_details_new_design_pgbProductDetailsRelated);

        mRelativeLayoutData = (RelativeLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_data);
        mRelativeLayoutDetail = (RelativeLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_lable);
        mRelativeLayoutShortDesc= (RelativeLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_short);
        mRelativeLayoutRating= (RelativeLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_star);
        mRelativeLayoutReturn= (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_return);

        mLinearLayoutAddToCart = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_cart);
        mLinearLayoutPriceWishlist = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_price_wishlist);

        mLinearLayoutWishlist = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_wishlist);
        mLinearLayoutWishlistNew = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_wishlist_new);

        mLinearLayoutUpdateQty = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_qty);
        mLinearLayoutPincode = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_cod_check);
        mLinearLayoutBottomButtons = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_bottom_menu);

        lnrAttributeContainer = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes);
        mLinearLayoutAttributeMain = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes_main);

        mLinearLayoutCOD = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_zipcode_check);

        mLinearLayoutCall = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_linear_buttons_call);
        mTextViewRequestPrice= (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_call);
        mTextViewRequestPrice.setText(mGetLanguage.getRequestforprice());
        Utility.debugger("jvs mString requ. price..."+mGetLanguage.getRequestforprice());

        mLinearLayoutCartWishlist = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_linear_buttons);
        getmLinearLayoutWishlistPrice= (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_linear_buttons_wishlist_price);

        mTextViewViewPrice= (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_price_wishlist);
        mTextViewViewPrice.setText(mGetLanguage.getRequestforprice());

        mLinearLayoutPriceSection= (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_price_section);
        mLinearLayoutRatingReviews = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_rating_review_average);

        mEditTextTotalQty = (EditText)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_qty);
        mTextViewQtyMinus = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_minus);
        mTextViewQtyPlus = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_plus);
        mTextViewMaxnimumQty = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_maximum_qty);
        mTextViewMinimumQty = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty);
        mTextViewMinimumQtyB2C = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty_b2c);

        mLinearLayoutForm= (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_form_link);
        mLinearLayoutMainCustomViews = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view);
        mLinearLayoutMainCustom = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view_main);
        mLinearLayoutMainCustomMain = (LinearLayout)fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_main);
        mTextViewReturnDetail = (TextView)fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_return_detail);

        //For Popup Views
        DisplayMetrics metrics = mainActivity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        popupViewSingleSelection = new Dialog(mainActivity);
        popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupViewSingleSelection.setContentView(R.layout.dialog_singleselection);
        popupViewSingleSelection.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mRadioGroup = (RadioGroup) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_radiogroup);

        mRelativeLayoutMultipleMain = (RelativeLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_multiple);
        mRelativeLayoutRadio = (RelativeLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_singleselection);
        mLinearMultipleMain = (LinearLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_linear_multiple);

        mTextViewDialogOK = (TextView)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_ok);
        mTextViewDialogCancel = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_cancel);
        mTextViewOptionsTitle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title);
        mTextViewOptionsTitleSingle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title_single);

        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(),Settings.Secure.ANDROID_ID);

        // Sized in raw pixels from the screen size: on a 1080 × 1920 display the
        // multiple-selection panel is 930 × 1420.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width - 150,height - 500);
        mRelativeLayoutMultipleMain.setLayoutParams(lp);

        attributeStringList = new ArrayList<>();

        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0).getString("", "");
        Utility.debugger("jvs splash currency..."+mStringCurrencySymbol);

        // A non-empty stored symbol is HTML-unescaped into the shared Tags.LABEL_DOLLAR_SIGN, so
        // "&euro;" becomes "€". Every screen that reads that field sees the change; an empty
        // symbol keeps the previous value.
        if(!mStringCurrencySymbol.equalsIgnoreCase("")) {
            Tags.LABEL_DOLLAR_SIGN=StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
        }
        mAdapter = new ProductDetailBannerAdapter(mainActivity,attributeStringList);
        mViewPagerTop.setAdapter(mAdapter);
        mViewPagerTop.setOnPageChangeListener(this);
        // Returning false leaves the touch unconsumed, so the pager still handles swipes.
        mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //for SharedPref
        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
        mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", 0);
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");

        mSharedPreferencesInquiryForm = mainActivity.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", 0);
        mStringInquiryForm = mSharedPreferencesInquiryForm.getString(Tags.TAG_INQUIRY_FORM, "");

        Utility.debugger("jvs mStringInquiryForm value...."+mStringInquiryForm);

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
        mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, "");
        Utility.debugger("jvs mStringWishlistPrice detail...."+mStringWishlistPrice);

        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0);
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");
        Utility.debugger("jvs mStringCurrency detail...."+mStringCurrency);

        mSharedPreferencesShare = mainActivity.getSharedPreferences("SHARE_APP", 0);
        mStringShareApp = mSharedPreferencesShare.getString("SHARE_APP_VALUE", " ");

        mPreferencesNumber = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", 0);
        mStringCallNumber = mPreferencesNumber.getString(Tags.TAG_CALL_FOR_PRICE, " ");
        Utility.debugger("jvs mStringCallNumber detail...."+mStringCallNumber);

            // getData().getUser() is dereferenced without null checks here and in the price click
            // listeners below, so login data with a user must be present when this view is
            // created.
            Utility.debugger("jvs mUser active status...." + mGetLoginData.getData().getUser().getIs_active());

            // Price display mode: "0" shows only the call or request button, "1" shows the price
            // with the cart and wishlist buttons, and "2" shows the wishlist-price button without
            // a price. "3" behaves like "2" for users whose is_active is "2" and like "1" for
            // everyone else. Any other value leaves the layout defaults.
            if (mStringWishlistPrice.equalsIgnoreCase("0")) {
                // When the inquiry form flag is "1" the button reads Request for price; otherwise
                // it reads Get price.
                if (mStringInquiryForm.equalsIgnoreCase("1")) {
                    mTextViewRequestPrice.setText(mGetLanguage.getRequestforprice());
                } else {
                    mTextViewRequestPrice.setText(mGetLanguage.getGetprice());
                }
                getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
                mLinearLayoutCartWishlist.setVisibility(View.GONE);
                mLinearLayoutCall.setVisibility(View.VISIBLE);
                mLinearLayoutPriceSection.setVisibility(View.GONE);
            } else if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
                mLinearLayoutCartWishlist.setVisibility(View.VISIBLE);
                mLinearLayoutCall.setVisibility(View.GONE);
                mLinearLayoutPriceSection.setVisibility(View.VISIBLE);

            } else if (mStringWishlistPrice.equalsIgnoreCase("2")) {
                mTextViewViewPrice.setText(mGetLanguage.getGetprice());
                if (mStringInquiryForm.equalsIgnoreCase("1")) {
                    mTextViewViewPrice.setText(mGetLanguage.getRequestforprice());
                } else {
                    mTextViewViewPrice.setText(mGetLanguage.getGetprice());
                }
                getmLinearLayoutWishlistPrice.setVisibility(View.VISIBLE);
                mLinearLayoutCartWishlist.setVisibility(View.GONE);
                mLinearLayoutCall.setVisibility(View.GONE);
                mLinearLayoutPriceSection.setVisibility(View.GONE);

            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {

                mTextViewViewPrice.setText(mGetLanguage.getViewprice());
                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    getmLinearLayoutWishlistPrice.setVisibility(View.VISIBLE);
                    mLinearLayoutCartWishlist.setVisibility(View.GONE);
                    mLinearLayoutCall.setVisibility(View.GONE);
                    mLinearLayoutPriceSection.setVisibility(View.GONE);
                } else {
                    getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
                    mLinearLayoutCartWishlist.setVisibility(View.VISIBLE);
                    mLinearLayoutCall.setVisibility(View.GONE);
                    mLinearLayoutPriceSection.setVisibility(View.VISIBLE);
                }
            }


        if (!mStringCurrencyBase.equalsIgnoreCase("")) {
        } else {
            currencyRate = 1.0;
        }

        // A stored non-empty rate replaces whatever currencyRate held. It must be numeric, or
        // parseDouble throws NumberFormatException.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        mSharedPreferencesAndroidLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", 0);
        mStringAndroidLink = mSharedPreferencesAndroidLink.getString(Tags.TAG_ANDROID_APP, "");

        mSharedPreferencesiOSLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", 0);
        mStringiOSLink = mSharedPreferencesiOSLink.getString(Tags.TAG_IOS_APP, "");

        mPreferencesAppType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, 0);
        mStringAppType = mPreferencesAppType.getString(Tags.APPKEY, "");


        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, 0);
        // Stored push notification data is wiped synchronously with commit every time this view is
        // created.
        mPreferencesNotification.edit().clear().commit();

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
            mEditorSupplierId = mSharedPreferencesSupplier.edit();

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // App type "B2C" hides the quantity stepper; any other value, including an empty one,
        // shows it.
        if(mStringAppType.equalsIgnoreCase("B2C")){
            mLinearLayoutUpdateQty.setVisibility(View.GONE);
        }else {
            mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
        }

        // Getting Product Details
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The outcome is read from the serverResponseVO field and the mPostParseGet error
                // flags, not from the task passed to onLoadFinished.
                GetProductDetails mGetProductDetails = new GetProductDetails(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<>(mainActivity, mGetProductDetails);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor task) {
                // Destroying loader 0 first keeps LoaderManager from delivering this result again.
                // A second delivery would append the form row and the custom option views a second
                // time.
                getLoaderManager().destroyLoader(0);
                mProgressBarMain.setVisibility(View.VISIBLE);

                // A network error is checked before any other error. Both cases only show a
                // snackbar, and the progress bar made visible above stays visible.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNotabletocommunicatewithserver())
                                .show(mainActivity);
                    } else {
                        if (serverResponseVO!=null) {
                            // Once any response object arrives, the stored deep-link data and the
                            // two static fields on FragmentHomeNewTheme are cleared, whether or
                            // not the product loaded.
                            mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).edit().clear().commit();
                            FragmentHomeNewTheme.mStringDeeplink="";
                            FragmentHomeNewTheme.fromhome="";
                            // Only status "1" counts as success. A null status takes the error
                            // path and shows the server message.
                            if (serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                mProductDetailVO = (ProductDetailVO)serverResponseVO.getData();
                                if (mProductDetailVO != null) {
                                    // The viewed-content event uses the SKU, the stored currency
                                    // and the each price.
                                    mCommonHelper.logViewedContentEvent(mainActivity, "Product", mProductDetailVO.getSku(), FragmentProductDetails.this.mStringCurrency, mProductDetailVO.getEachPrice());

                                    // A product counts as a favourite when a row with the same SKU
                                    // exists in the local order list. displayFavorite further down
                                    // reads isFavorite, so this must run first.
                                    ProductVO cartFavVO = new DBService().getProductFromOrderList(mainActivity, mProductDetailVO.getSku());
                                    isFavorite = cartFavVO != null;


                                    if (mProductDetailVO.getProductdetailtype()!=null){
                                        if (mProductDetailVO.getFormURLList()!=null) {
                                            Utility.debugger("jvs form..." + mProductDetailVO.getFormURLList().size());
                                            if(mProductDetailVO.getFormURLList()!= null && mProductDetailVO.getFormURLList().size()>0) {

                                                mLinearLayoutForm.setVisibility(View.VISIBLE);
                                                LayoutInflater inflater = mainActivity.getLayoutInflater();
                                                View view = inflater.inflate(R.layout.form_link, null);

                                                mTextViewFormLink = (TextView) view.findViewById(R.id.form_link_textview_measurement);
                                                mTextViewFormSize = (TextView) view.findViewById(R.id.form_link_textview_size);

                                                mRelativeLayoutLink = (RelativeLayout) view.findViewById(R.id.form_link_relative_measurement);
                                                mRelativeLayoutSize = (RelativeLayout) view.findViewById(R.id.form_link_relative_size);

                                                // Only the first two form URLs get a row: one entry
                                                // shows the first row, two entries show both, and
                                                // any other count makes neither visible here.
                                                for (int k = 0; k < mProductDetailVO.getFormURLList().size(); k++) {
                                                    if (mProductDetailVO.getFormURLList().size()==1) {
                                                        mRelativeLayoutLink.setVisibility(View.VISIBLE);
                                                        mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());

                                                    }else if (mProductDetailVO.getFormURLList().size()==2) {
                                                        mRelativeLayoutLink.setVisibility(View.VISIBLE);
                                                        mRelativeLayoutSize.setVisibility(View.VISIBLE);

                                                        mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());
                                                        mTextViewFormSize.setText(mProductDetailVO.getFormURLList().get(1).getName());
                                                    }
                                                }

                                                mTextViewFormLink.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        FragmentFormWebview mFragmentFormWebview = new FragmentFormWebview();
                                                        Bundle mBundle = new Bundle();
                                                        // FragmentFormWebview receives its URL under the
                                                        // app_name string as key, so both sides must use
                                                        // that key.
                                                        mBundle.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                                                        mFragmentFormWebview.setArguments(mBundle);
                                                        mainActivity.addFragment(mFragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentFormWebview.getClass().getName());
                                                    }
                                                });

                                                mTextViewFormSize.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        FragmentFormWebview mFragmentFormWebview = new FragmentFormWebview();
                                                        Bundle mBundle = new Bundle();
                                                        // Reads index 1, which exists only when the list has
                                                        // two or more entries.
                                                        mBundle.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(1).getUrl());
                                                        mFragmentFormWebview.setArguments(mBundle);
                                                        mainActivity.addFragment(mFragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentFormWebview.getClass().getName());
                                                    }
                                                });
                                                // The row is appended to the container; existing
                                                // children are not removed.
                                                mLinearLayoutForm.addView(view);
                                            }else{
                                                mLinearLayoutForm.setVisibility(View.GONE);
                                            }

                                        }
                                        else{
                                            mLinearLayoutForm.setVisibility(View.GONE);
                                        }
                                        // Types other than SIMPLE_CUSTOM_TYPE hide the custom
                                        // option sections here. The option-list check below runs
                                        // afterwards and shows them again whenever options exist,
                                        // so that check decides the final state.
                                        if(!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)){
                                            mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                            mLinearLayoutMainCustom.setVisibility(View.GONE);

                                        }

                                    }
                                    if(mProductDetailVO.getCustomOptionList()!=null && mProductDetailVO.getCustomOptionList().size()>0){
                                        mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
                                        mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                                            // CUSTOM_TEXT_FIELD gets a one-line field and
                                            // CUSTOM_TEXT_AREA a five-line field. Every other type
                                            // gets a picker field that opens a selection dialog.
                                            if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD)) {
                                                ViewGroup.LayoutParams lpTextArea = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                                final EditText editText = new EditText(mainActivity);
                                                editText.setLayoutParams(lpTextArea);
                                                // The view id is the option's index in
                                                // getCustomOptionList.
                                                editText.setId(i);
                                                editText.setClickable(true);
                                                editText.setTextSize(getResources().getDimension(R.dimen.text_7));
                                                editText.setPadding(20, 0, 20, 0);
                                                editText.setSingleLine(true);
                                                editText.setLines(1);
                                                editText.setMaxLines(1);
                                                editText.setGravity(Gravity.TOP | Gravity.LEFT);

                                                int padding_10 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                                textInputLayout.setPadding(padding_10, padding_10, padding_10, padding_10);
                                                editText.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                                                // The index is copied into a final local so the
                                                // watcher can still find its option after the loop
                                                // moves on.
                                                final int finalI = i;
                                                // isRelatedLoaded starts false for a required option
                                                // and true for an optional one. The watcher below
                                                // sets it true when a required field gets text and
                                                // false when it is cleared.
                                                isRelatedLoaded = !mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1");
                                                editText.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {

                                                        if (editable.length() > 0) {


                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = true;
                                                            }
                                                            // Shown price = option price + each price − each
                                                            // price × discount / 100. Example: option 15, each
                                                            // price 200 and discount 10 give 15 + 200 − 20 =
                                                            // 195.
                                                            double selectedPrice = mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO.getEachPrice() -
                                                                    (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            // The custom option JSON is rebuilt on every edit so
                                                            // it matches the current text.
                                                            createCustomOptionJsonSingleNew();


                                                        } else {
                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = false;
                                                            }
                                                            // With the field emptied the option price drops out:
                                                            // an each price of 200 and a discount of 10 give 200
                                                            // − 20 = 180.
                                                            double discountPrice = (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;
                                                            double selectedPrice =  mProductDetailVO.getEachPrice() - discountPrice;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        }

                                                    }
                                                });
                                                textInputLayout.addView(editText);
                                                mLinearLayoutMainCustomViews.addView(textInputLayout);
                                            } else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA)) {
                                                ViewGroup.LayoutParams lpTextArea = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                                final EditText editText = new EditText(mainActivity);
                                                editText.setLayoutParams(lpTextArea);
                                                editText.setId(i);
                                                editText.setClickable(true);
                                                editText.setTextSize(getResources().getDimension(R.dimen.text_7));
                                                editText.setPadding(20, 0, 20, 0);
                                                editText.setSingleLine(false);
                                                editText.setLines(5);
                                                editText.setMaxLines(5);
                                                editText.setGravity(Gravity.TOP | Gravity.LEFT);

                                                int padding_10 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                                textInputLayout.setPadding(padding_10, padding_10, padding_10, padding_10);
                                                editText.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                                                final int finalI = i;
                                                isRelatedLoaded = !mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1");
                                                editText.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {

                                                        if (editable.length() > 0) {

                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = true;
                                                            }
                                                            double selectedPrice = mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO.getEachPrice() -
                                                                    (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        } else {
                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = false;
                                                            }
                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        }

                                                    }
                                                });
                                                textInputLayout.addView(editText);
                                                mLinearLayoutMainCustomViews.addView(textInputLayout);

                                            } else {
                                                // Picker options sit in a horizontal row whose id is
                                                // the option index plus 10.
                                                LinearLayout.LayoutParams lpLinearSingleMultiple = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                                LinearLayout mLinearLayoutCustomView = new LinearLayout(mainActivity);
                                                mLinearLayoutCustomView.setLayoutParams(lpLinearSingleMultiple);
                                                mLinearLayoutCustomView.setOrientation(LinearLayout.HORIZONTAL);
                                                mLinearLayoutCustomView.setGravity(Gravity.CENTER_VERTICAL);
                                                mLinearLayoutCustomView.setId(i + 10);

                                                // The field width comes from an integer resource, so
                                                // LayoutParams takes it as raw pixels.
                                                LinearLayout.LayoutParams lpVendorNamea = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_custom_option_detail), ViewGroup.LayoutParams.WRAP_CONTENT);

                                                final TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                                textInputLayout.setHintAnimationEnabled(true);

                                                Drawable drawable;
                                                // getDrawable with a theme argument exists from
                                                // Lollipop on; older versions use the
                                                // single-argument form.
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                                    drawable = getResources().getDrawable(R.drawable.ic_delete, mainActivity.getTheme());
                                                } else {
                                                    drawable = getResources().getDrawable(R.drawable.ic_delete);
                                                }
                                                int height = drawable.getIntrinsicHeight();
                                                int width = drawable.getIntrinsicWidth();
                                                Utility.debugger("jvs height..." + height);
                                                Utility.debugger("jvs width..." + width);
                                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.4), (int) (drawable.getIntrinsicHeight() * 0.4));
                                                ScaleDrawable sd = new ScaleDrawable(drawable, 0, (float) 20.0, (float) 20.0);
                                                mEdittextCustomTitle = new EditText(mainActivity);
                                                mEdittextCustomTitle.setLayoutParams(lpVendorNamea);
                                                mEdittextCustomTitle.setId(i + 10);
                                                // Touch cannot give this field keyboard focus, so
                                                // its text changes only through the selection
                                                // dialogs.
                                                mEdittextCustomTitle.setFocusableInTouchMode(false);
                                                mEdittextCustomTitle.setClickable(true);

                                                mEdittextCustomTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                                mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                                                mEdittextCustomTitle.setSingleLine(true);
                                                mEdittextCustomTitle.setEllipsize(TextUtils.TruncateAt.END);
                                                mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                final int finalI1 = i;
                                                mEdittextCustomTitle.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {

                                                        // Index 2 of getCompoundDrawables is the right-hand
                                                        // drawable, in the order left, top, right, bottom.
                                                        // setCompoundDrawablesWithIntrinsicBounds above
                                                        // always fills that slot, so the entry is non-null.
                                                        final int DRAWABLE_RIGHT = 2;

                                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                                            // Only a touch release whose raw x lies within the
                                                            // drawable's width of the field's right edge opens a
                                                            // dialog. Every other touch returns false and falls
                                                            // through to normal handling.
                                                            if (event.getRawX() >= (mEdittextCustomTitle.getRight() - mEdittextCustomTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                                                // Touch on the right drawable opens the option list
                                                                if (mProductDetailVO.getCustomOptionList().get(finalI1).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                                                    // The option comes from the view tag. setTag runs
                                                                    // before the view is added to the screen, so the tag
                                                                    // exists by the time any touch can arrive.
                                                                    CustomOptionVO mCustomOptionVO = (CustomOptionVO) v.getTag();
                                                                    singleOptionsView(mCustomOptionVO, mCustomOptionVO.getmOptionVOs(), (EditText) v, true);
                                                                } else {
                                                                    CustomOptionVO mCustomOptionVO = (CustomOptionVO) v.getTag();
                                                                    multipleOptionsView(mCustomOptionVO, mCustomOptionVO.getmOptionVOs(), (EditText) v, true);
                                                                }
                                                                return true;
                                                            }
                                                        }
                                                        return false;
                                                    }
                                                });

                                                // Long presses are refused and long-click is turned
                                                // off, so no text selection or paste menu appears on
                                                // a picker field.
                                                mEdittextCustomTitle.setOnLongClickListener(new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {

                                                        return false;
                                                    }
                                                });
                                                mEdittextCustomTitle.setLongClickable(false);

                                                int padding_10 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                                textInputLayout.setPadding(padding_10, padding_10, padding_10, padding_10);
                                                mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));

                                                // Each picker field is kept in mEditTextArrayList,
                                                // in option order.
                                                mEditTextArrayList.add(mEdittextCustomTitle);


                                                if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                                    // Required options get a trailing asterisk in the
                                                    // hint.
                                                    mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName() + " " + Html.fromHtml("<sup>*</sup>"));
                                                } else {
                                                    mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                                                }
                                                isRelatedLoaded = !mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1");

                                                mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                    }

                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        if (!(s.toString().length() > 0)) {
                                                            mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                        }
                                                    }

                                                });
                                                // Plain clicks go to this fragment's onClick,
                                                // separately from the drawable touch handling above.
                                                mEdittextCustomTitle.setOnClickListener(FragmentProductDetails.this);
                                                textInputLayout.addView(mEdittextCustomTitle);
                                                mLinearLayoutCustomView.addView(textInputLayout);
                                                mLinearLayoutMainCustomViews.addView(mLinearLayoutCustomView);
                                            }
                                        }
                                    }else{
                                        mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                        mLinearLayoutMainCustom.setVisibility(View.GONE);
                                    }

                                    displayFavorite();

                                    Utility.debugger("jvs detail platform..."+mStringAppPlatform);

                                    // Platform "Free" reads getPickupCod; every other platform
                                    // reads getCashondelivery. A null code, or a value outside the
                                    // listed ones, leaves the COD row as the layout defines it.
                                    if(!mStringAppPlatform.equalsIgnoreCase("Free")) {
                                        if (mProductDetailVO.getCashondelivery()!=null) {
                                            // Cash-on-delivery codes: "0" not available and no
                                            // check button, "1" available with the pincode check
                                            // button, "2" available without it, "3" hides the row.
                                            if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("0")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliverynotavailalbe());
                                                mTextViewCODButton.setVisibility(View.GONE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);

                                            } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("1")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                                mTextViewCODButton.setVisibility(View.VISIBLE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_delivery);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                            } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("2")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                                mTextViewCODButton.setVisibility(View.GONE);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_delivery);

                                            } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("3")) {
                                                mLinearLayoutCOD.setVisibility(View.GONE);
                                            }
                                        }
                                    }else{
                                        if(mProductDetailVO.getPickupCod()!=null){
                                            // Pickup codes: "0" pickup with COD and a check
                                            // button, "1" COD with a check button, "2" pickup
                                            // only, "3" neither available, "4" hides the row.
                                            if (mProductDetailVO.getPickupCod().equalsIgnoreCase("0")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getPickupcodavailable());
                                                mTextViewCODButton.setVisibility(View.VISIBLE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_pickupstore);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);

                                            } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("1")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                                mTextViewCODButton.setVisibility(View.VISIBLE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_delivery);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                            }
                                            else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("2")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getPickupvailable());
                                                mTextViewCODButton.setVisibility(View.GONE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_pickupstore);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);

                                            } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("3")) {
                                                mTextViewCODAvailibity.setText(mGetLanguage.getPickupcodnotavailable());
                                                mTextViewCODButton.setVisibility(View.GONE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                                mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                            }
                                            else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("4")) {
                                                mTextViewCODButton.setVisibility(View.GONE);
                                                mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                                mLinearLayoutCOD.setVisibility(View.GONE);
                                            }

                                        }
                                    }

                                    // Image URLs are added to the list the banner adapter was
                                    // built with. The adapter is notified first, then the
                                    // indicator is built and the pager is reset to the first page.
                                    if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0) {
                                        attributeStringList.addAll(mProductDetailVO.getImageUrls());
                                        mAdapter.notifyDataSetChanged();
                                        setUiPageViewController();
                                        mViewPagerTop.setCurrentItem(0);
                                        mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                                        mImageViewPlaceholder.setVisibility(View.GONE);
                                    } else {
                                        // Without images the pager is hidden and the placeholder
                                        // image is shown.
                                        mViewPagerTop.setVisibility(View.GONE);
                                        mImageViewPlaceholder.setVisibility(View.VISIBLE);
                                    }


                                    // The WebView is set up and loaded only when a non-empty short
                                    // description exists; otherwise its row is hidden.
                                    if(mProductDetailVO.getShortdescription()!=null && !mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                        mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
                                        mWebViewDescription.getSettings().setJavaScriptEnabled(true);
                                        mWebViewDescription.getSettings().setAppCacheEnabled(false);
                                        mWebViewDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                        mWebViewDescription.setWebViewClient(new AppWebViewClient());
                                        mWebViewDescription.setLongClickable(true);
                                        mWebViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                return true;
                                            }
                                        });

                                        // loadData takes the HTML string as it is, with the given
                                        // MIME type and encoding.
                                        mWebViewDescription.loadData(mProductDetailVO.getShortdescription(), "text/html", "UTF-8");
                                    }
                                    else{
                                        mRelativeLayoutShortDesc.setVisibility(View.GONE);
                                    }


                                    // A WebView holds a single client, so this replaces the
                                    // AppWebViewClient set above for every later page load. http
                                    // and https links open in an external app through ACTION_VIEW;
                                    // any other scheme loads inside the WebView.
                                    mWebViewDescription.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                                                view.getContext().startActivity(
                                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    });

                                    // The long-press listener consumes the event, and long-click
                                    // and haptic feedback are then turned off, so the description
                                    // shows no selection menu and gives no vibration.
                                    mWebViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            return true;
                                        }
                                    });

                                    mWebViewDescription.setLongClickable(false);
                                    mWebViewDescription.setHapticFeedbackEnabled(false);

                                    // The description block is hidden only when both descriptions
                                    // are empty strings.
                                    if(mProductDetailVO.getDescription().equalsIgnoreCase("") && mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                        mTextViewMainDesc.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        mTextViewMainDesc.setVisibility(View.VISIBLE);
                                    }
                                    //For full Description
                                    if (mProductDetailVO.getDescription() != null) {
                                        if (!mProductDetailVO.getDescription().equalsIgnoreCase("")) {
                                            mImageViewArrow.setVisibility(View.VISIBLE);
                                            mRelativeLayoutDetail.setClickable(true);
                                            mRelativeLayoutDetail.setEnabled(true);

                                        } else {
                                            mImageViewArrow.setVisibility(View.GONE);
                                            mRelativeLayoutDetail.setClickable(false);
                                            mRelativeLayoutDetail.setEnabled(false);
                                        }
                                    }

                                    // Return information shows only for a non-null, non-empty
                                    // return_days value.
                                    if (mProductDetailVO.getReturn_days() != null) {
                                        if (!mProductDetailVO.getReturn_days().equalsIgnoreCase("")) {
                                            mTextViewReturnDetail.setText(mProductDetailVO.getReturn_days());
                                            mRelativeLayoutReturn.setVisibility(View.VISIBLE);
                                        } else {
                                            mRelativeLayoutReturn.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mRelativeLayoutReturn.setVisibility(View.GONE);
                                    }

                                    // Name and SKU are joined as "name # SKU".
                                    mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # " + mProductDetailVO.getSku());
                                    // The %1$s in the localized template is replaced with the SKU
                                    // passed through the dynamic_val string resource. The minimum
                                    // and maximum labels below follow the same pattern.
                                    mTextViewSkuNumber.setText(mGetLanguage.getSkuhash().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getSku())));

                                    mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());
                                    if (mProductDetailVO.getTotal_rating() != null) {

                                        // Ratings show only when total_rating is neither empty nor
                                        // "0". getAvg_rating must then parse as a double, or
                                        // Double.valueOf throws NumberFormatException.
                                        if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating().equalsIgnoreCase("0")) {
                                            mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                                            Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                                            Utility.debugger("jvs mDoubleRating..." + mDoubleRating);
                                            // At most one decimal is shown: 3.67 becomes "3.7" and
                                            // 4.0 becomes "4".
                                            mTextViewAvgRating.setText(new DecimalFormat("##.#").format(mDoubleRating));
                                            // Colour bands: exactly 1 is red, above 1 and below 3
                                            // uses the cart colour, and 3 or more is dark green.
                                            // An average below 1 gets no colour set here.
                                            if (mDoubleRating==1) {
                                                mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
                                                mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
                                            } else if (mDoubleRating > 1 && mDoubleRating < 3) {
                                                mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));
                                                mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));

                                            } else if (mDoubleRating >= 3) {
                                                mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));
                                                mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));

                                            }
                                            mTextViewTotalRating.setText(mProductDetailVO.getTotal_rating() + " " + mGetLanguage.getRatingsonly());
                                            mTextViewTotalReviews.setText(mProductDetailVO.getTotal_reviews() + " " + mGetLanguage.getReviewsonly());
                                        } else {
                                            mLinearLayoutRatingReviews.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mLinearLayoutRatingReviews.setVisibility(View.GONE);
                                    }

                                    // The content is made visible before the type-specific price
                                    // and quantity setup below runs.
                                    mRelativeLayoutData.setVisibility(View.VISIBLE);
                                    mStickyScrollView.setVisibility(View.VISIBLE);

                                    loadRelatedItems();

                                    Utility.debugger("jvs type..." + mProductDetailVO.getTypeId());
                                    Utility.debugger("jvs type size..." + mProductDetailVO.getPackageList().size());

                                    if (mProductDetailVO.getTypeId() != null) {
                                        // Type "configurable" seeds quantity, stock, limits and
                                        // prices from the first package, so getPackageList must
                                        // then hold at least one entry.
                                        if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {

                                            mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                                            // A minimum or maximum of 0 on the package keeps the
                                            // earlier mIntQty or mIntMaxQty.
                                            if (mProductDetailVO.getPackageList().get(0).getMinimumQuantity() != 0) {
                                                mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                                            }

                                            mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();

                                            if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0) {
                                                mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                                            }

                                            selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                                            discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();

                                            mEditTextTotalQty.setText(Integer.toString(mIntQty));
                                            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumordervalue().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));

                                            if (mProductDetailVO.getStockStatus()!=null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                                                mTextViewInStock.setText(mGetLanguage.getInstock());
                                                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
                                                // For configurable products the stock label and both
                                                // minimum labels are hidden whatever the stock
                                                // status; only their text and colour differ between
                                                // the branches.
                                                mTextViewInStock.setVisibility(View.GONE);
                                                mTextViewMinimumQty.setVisibility(View.GONE);
                                                mTextViewMinimumQtyB2C.setVisibility(View.GONE);


                                            } else
                                            {
                                                mTextViewInStock.setText(mGetLanguage.getOutofstock());

                                                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
                                                mTextViewInStock.setVisibility(View.GONE);
                                                mTextViewMinimumQty.setVisibility(View.GONE);
                                                mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                                            }

                                            if (mProductDetailVO.getPackageList().get(0).getMaximumQty() != null) {
                                                if (!mProductDetailVO.getPackageList().get(0).getMaximumQty().equalsIgnoreCase("")) {
                                                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                                                    mTextViewMaxnimumQty.setText(mGetLanguage.getStrmaximumorder().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getPackageList().get(0).getMaximumQty())));
                                                } else {
                                                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                                                }
                                            } else {
                                                mTextViewMaxnimumQty.setVisibility(View.GONE);
                                            }

                                            // A whole-number discount prints without decimals, so
                                            // 10.0 shows as "10%". Otherwise up to two decimals
                                            // are kept, so 12.5 shows as "12.5%".
                                            if (mProductDetailVO.getPackageList().get(0).getDiscount() % 1 == 0) {
                                                mTextViewDiscountPercentage.setText(String.valueOf((int)mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            } else {
                                                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            }

                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                            // The each price is struck through and shown as the
                                            // old price next to the special price.
                                            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                            // The int casts truncate toward zero: a special price
                                            // or discount below 1, such as 0.5, counts as 0 and
                                            // hides the discount display. The special-price block
                                            // then gets match-parent width and weight 100.
                                            if((int) mProductDetailVO.getSpecialPrice()==0 || (int) mProductDetailVO.getDiscount()==0){
                                                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100.0f));
                                                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));

                                            }
                                            else {
                                                if ((int) mProductDetailVO.getSpecialPrice() == 0) {
                                                    mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                    mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                    mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                    mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100.0f));
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##"));

                                                } else {
                                                    mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                                                    mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                                                    mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##"));

                                                }
                                            }
                                            // Attributes, sub-attributes keyed by attribute key,
                                            // and packages keyed by unique id are collected into
                                            // the collections the attribute manager and row
                                            // adapters use.
                                            if (mProductDetailVO.getAttributeList() != null)
                                            attributeVOs.addAll(mProductDetailVO.getAttributeList());

                                            // Add Sub Attributes
                                            if (mProductDetailVO.getSubAttributeVOHashMap() != null)
                                            stringSubAttributeVOHashMap.putAll(mProductDetailVO.getSubAttributeVOHashMap());
                                            // Add Package
                                            if (mProductDetailVO.getPackageList() != null) {
                                                for (PackageVO packageVO : mProductDetailVO.getPackageList()) {
                                                    stringPackageVOHashMap.put(packageVO.getUniqueID(), packageVO);
                                                }
                                            }
                                            // Create Attribute Manager & Listener
                                            manager = new AttributeSelectionManagerTemp(FragmentProductDetails.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),mProductDetailVO);

                                            // Inflate Attributes
                                            for (int a = 0; a < attributeVOs.size(); a++) {

                                                // Attribute rows are pre-built children of
                                                // lnrAttributeContainer and are used in order. The
                                                // layout must hold at least as many rows as there
                                                // are attributes, because getChildAt returns null
                                                // past the end. In each row, child 0 is the title
                                                // and the scroll view is found by the tag
                                                // "horizontalViewScrlView".
                                                LinearLayout vertical_layout = (LinearLayout) lnrAttributeContainer.getChildAt(a);
                                                vertical_layout.setVisibility(View.VISIBLE);

                                                CenterLockHorizontalScrollviewAttribute thumbnail_HorizontalScrollView = (CenterLockHorizontalScrollviewAttribute) vertical_layout.findViewWithTag("horizontalViewScrlView");
                                                HorizontalListAdapterAttribute horizontal_adapter = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap.get(attributeVOs.get(a).getKey()), attributeVOs.get(a).getKey(), manager, thumbnail_HorizontalScrollView);
                                                TextView mTextViewTitleAttr = (TextView) vertical_layout.getChildAt(0);
                                                mTextViewTitleAttr.setText(attributeVOs.get(a).getTitle() + "");
                                                // Set Adapter on container view
                                                thumbnail_HorizontalScrollView.setAdapter(mainActivity, horizontal_adapter);
                                                // Every row adapter is registered with the same
                                                // manager that was passed into its constructor.
                                                manager.addAdapter(horizontal_adapter);
                                                try {
                                                    thumbnail_HorizontalScrollView.fillViewWithAdapter(horizontal_adapter);
                                                } catch (ZeroChildException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // With exactly one package its attribute map is
                                            // preselected; with more packages nothing is
                                            // preselected here.
                                            if (mProductDetailVO.getPackageList().size() == 1){
                                                manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
                                            }
                                            hasPackageSelected = true;
                                        } else {
                                            mLinearLayoutAttributeMain.setVisibility(View.GONE);
                                            // Other types take stock and limits from the product
                                            // itself, not from a package.
                                            mIntAvailableQty = mProductDetailVO.getAvailableStock();

                                            if (mProductDetailVO.getMaximumQty() != null) {
                                                if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                                    // A non-empty getMaximumQty must be numeric, or
                                                    // parseInt throws NumberFormatException.
                                                    mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                                                }
                                            }
                                            Utility.debugger("jvs simple each....."+mProductDetailVO.getEachPrice());
                                            Utility.debugger("jvs simple discount...."+mProductDetailVO.getDiscount());
                                            Utility.debugger("jvs simple special...."+mProductDetailVO.getSpecialPrice());


                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                            // A special price of exactly 0 hides the discount
                                            // display and shows the each price as the main price.
                                            if (mProductDetailVO.getSpecialPrice() == 0) {
                                                Utility.debugger("jvs simple special1....");

                                                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100.0f));
                                                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));

                                            } else {
                                                Utility.debugger("jvs simple special2....");
                                                if (String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("") && String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0")) {
                                                    Utility.debugger("jvs simple special3....");
                                                    mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                    mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                    mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                    mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100.0f));
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##"));

                                                } else {
                                                    Utility.debugger("jvs simple special4....");

                                                    mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                                                    mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                                                    mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##"));

                                                }
                                            }

                                            if (mProductDetailVO.getDiscount() % 1 == 0) {
                                                mTextViewDiscountPercentage.setText(String.valueOf((int)mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            } else {
                                                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            }

                                            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumordervalue().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));

                                            if (mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                                                mTextViewInStock.setText(mGetLanguage.getInstock());
                                                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
                                                mTextViewMinimumQty.setVisibility(View.VISIBLE);
                                                mTextViewMinimumQtyB2C.setVisibility(View.VISIBLE);

                                            } else {
                                                mTextViewInStock.setText(mGetLanguage.getOutofstock());
                                                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
                                                mTextViewMinimumQty.setVisibility(View.GONE);
                                                mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                                            }

                                            if (mProductDetailVO.getMaximumQty() != null) {
                                                if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                                                    mTextViewMaxnimumQty.setText(mGetLanguage.getStrmaximumorder().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getMaximumQty())));
                                                } else {
                                                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                                                }
                                            } else {
                                                mTextViewMaxnimumQty.setVisibility(View.GONE);
                                            }

                                            // These start as the unit each price and the unit
                                            // special price.
                                            selectedPrice = mProductDetailVO.getEachPrice();
                                            discountPrice = mProductDetailVO.getSpecialPrice();

                                            totalPrice = selectedPrice;
                                            discountTotalPrice = discountPrice;

                                           if (mProductDetailVO.getMinimumQty() != null) {
                                                if (!mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                                                    // A non-empty getMinimumQty must be numeric, or
                                                    // parseInt throws NumberFormatException.
                                                    mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                                                }
                                            }

                                            Utility.debugger("jvs min set qty...."+mIntQty);

                                            mIntAvailableQty = mProductDetailVO.getAvailableStock();

                                            if (mProductDetailVO.getMaximumQty() != null) {
                                                if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                                    mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                                                }
                                            }
                                            mEditTextTotalQty.setText(Integer.toString(mIntQty));
                                        }
                                    }
                                    mProgressBarMain.setVisibility(View.GONE);
                                    mLinearLayoutBottomButtons.setVisibility(View.VISIBLE);

                                    // Non-configurable products use their own product id as the
                                    // selected package id, set before updateCartUI runs.
                                    if(!mProductDetailVO.isConfigurable())
                                        mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                                    updateCartUI();

                                } else {
                                    Snackbar.with(mainActivity)
                                            .text(serverResponseVO.getMsg())
                                            .show(mainActivity);
                                    // On failure the content is hidden and the screen pops itself
                                    // 800 ms later, so the snackbar is briefly visible. The
                                    // Handler is created in onLoadFinished, which runs on the main
                                    // thread, so the message and the delayed back press both run
                                    // there.
                                    mProgressBarMain.setVisibility(View.GONE);
                                    mStickyScrollView.setVisibility(View.GONE);

                                    //After a delay exiting from the screen
                                    new Handler() {
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 1) {
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        mainActivity.onBackPressed();
                                                    }
                                                }, 800);
                                            }
                                        }

                                    }.sendEmptyMessage(1);
                                }
                            } else {
                                Snackbar.with(mainActivity)
                                        .text(serverResponseVO.getMsg())
                                        .show(mainActivity);
                                // Same exit as the failed-status path: the content is hidden and
                                // onBackPressed runs 800 ms later.
                                mProgressBarMain.setVisibility(View.GONE);
                                mStickyScrollView.setVisibility(View.GONE);

                                //After a delay exiting from the screen
                                new Handler() {
                                    public void handleMessage(Message msg) {
                                        if (msg.what == 1) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    mainActivity.onBackPressed();
                                                }
                                            }, 800);
                                        }
                                    }

                                }.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });

        mLinearLayoutRatingReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentRatingReviewsDetails mFragmentRatingReviewsDetails = new FragmentRatingReviewsDetails();
                Bundle mBundle = new Bundle();
                // FragmentRatingReviewsDetails receives the product id under the app_name key;
                // prices and the discount are passed as strings.
                mBundle.putString(getString(R.string.app_name), mProductDetailVO.getProductId());
                mBundle.putString(Tags.PRODUCTDETAIL_NAME, mProductDetailVO.getProduct_name());
                mBundle.putString(Tags.PRODUCT_TOTAL_PRICE, String.valueOf(mProductDetailVO.getEachPrice()));
                mBundle.putString(Tags.PRODUCT_SPECIAL_PRICE, String.valueOf(mProductDetailVO.getSpecialPrice()));
                mBundle.putString(Tags.AVERAGE_RATINGS, mProductDetailVO.getAvg_rating());
                mBundle.putString(Tags.PRODUCT_DISCOUNT, String.valueOf(mProductDetailVO.getDiscount()));
                mBundle.putString(Tags.TOTAL_REVIEW_CUSTOMERS, mProductDetailVO.getTotal_reviews());
                mFragmentRatingReviewsDetails.setArguments(mBundle);
                mainActivity.addFragment(mFragmentRatingReviewsDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentRatingReviewsDetails.getClass().getName());

            }
        });

        mLinearLayoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForPrice();
            }
        });

        mTextViewRequestPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForPrice();
            }
        });

        Utility.debugger("jvs mStringWishlistPrice...."+mStringWishlistPrice);
        Utility.debugger("jvs mString user status...."+mGetLoginData.getData().getUser().getIs_active());


        mTextViewViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user with is_active "2" under price mode "3" is sent to the login screen with
                // IS_FROM_MIDDLE set. Every other case requests the price.
                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                        FragmentLoginScreen mFragmentLoginScreen = new FragmentLoginScreen();
                        Bundle fBundle = new Bundle();
                        fBundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                        fBundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                        mFragmentLoginScreen.setArguments(fBundle);
                        mainActivity.addFragment(mFragmentLoginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentLoginScreen.getClass().getName());
                    } else {
                        requestForPrice();
                    }
                } else {
                    requestForPrice();
                }
            }
        });

        mLinearLayoutPriceWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                        FragmentLoginScreen mFragmentLoginScreen = new FragmentLoginScreen();
                        Bundle fBundle = new Bundle();
                        fBundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                        fBundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                        mFragmentLoginScreen.setArguments(fBundle);
                        mainActivity.addFragment(mFragmentLoginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentLoginScreen.getClass().getName());
                    } else {
                        requestForPrice();
                    }
                } else {
                    requestForPrice();
                }
            }
        });


        //Share Button
        mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getString requires the fragment to be attached, so the share is skipped once it
                // is detached.
                if(isAdded()) {
                    // Get deep link from Firebase
                    FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLink(Uri.parse(getString(R.string.deep_link3,
                                    mProductDetailVO.getProductId(),
                                    mProductDetailVO.getProductHomeType())))
                            .setDynamicLinkDomain(getString(R.string.deep_link_host))
                            .setAndroidParameters(
                                    new DynamicLink.AndroidParameters.Builder(Tags.PACKAGENAME)
                                            .build())
                            .setIosParameters(
                                    new DynamicLink.IosParameters.Builder("com.example.shopapp")
                                            .setAppStoreId("YOUR_APP_STORE_ID")
                                            .build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(mainActivity, new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                    Utility.debugger("jvs task..." + task.isSuccessful());
                                    Utility.debugger("jvs task exception..." + task.getException());
                                    Utility.debugger("jvs task tostring..." + task.toString());
                                    if (task.isSuccessful()) {
                                        // Short link created
                                        Uri shortLink = task.getResult().getShortLink();

                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setType("*/*");
                                        String mSharedText = "";

                                        // Mode "1" shares the price, plus discount and special
                                        // price lines when the discount is non-zero. Modes "0" and
                                        // "2" share only the name. Mode "3" shares only the name
                                        // for users whose is_active is "2" and otherwise follows
                                        // mode "1". Any other mode shares empty text with the
                                        // image.
                                        if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                            if(mProductDetailVO.getDiscount()!=0) {
                                                mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                    + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n"
                                                    + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n"
                                                    + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n"
                                                    + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + shortLink;
                                            }else{
                                                mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                        + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n"
                                                        + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + shortLink;
                                            }
                                        } else if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("2")) {
                                            mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                    + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + shortLink;
                                        } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                                                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                    mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                            + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + shortLink;
                                                } else {
                                                    if(mProductDetailVO.getDiscount()!=0) {
                                                        mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                                + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n"
                                                                + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n"
                                                                + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n"
                                                                + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + shortLink;
                                                    }else{
                                                        mSharedText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n"
                                                                + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n"
                                                                + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + shortLink;                                                        }
                                                }
                                            }
                                        }
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, mSharedText);
                                        try {
                                            // The product image is fetched from getImage and
                                            // written out through getLocalBitmapUri for
                                            // EXTRA_STREAM. If the image cannot be decoded, the
                                            // launcher icon is shared instead. If
                                            // getLocalBitmapUri returns null for the fetched
                                            // image, no chooser opens. A malformed URL or an I/O
                                            // failure ends the share with only a stack trace.
                                            URL url = new URL(mProductDetailVO.getImage());
                                            Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                            Bitmap bitmapFallback = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                            if (bitmap != null) {
                                                Utility.debugger("jvs task in if.....");
                                                Uri imageUri = getLocalBitmapUri(bitmap);
                                                if (imageUri != null) {
                                                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                                    startActivity(Intent.createChooser(sendIntent, mGetLanguage.getSharevia()));
                                                }
                                            } else {
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmapFallback));
                                                Utility.debugger("jvs task in else.....");
                                                startActivity(Intent.createChooser(sendIntent, mGetLanguage.getSharevia()));
                                            }
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        //Handle Failure
                                        Utility.debugger("jvs task not successful");
                                        // When the short link cannot be built, sharing falls back
                                        // to deepLinkShare.
                                        deepLinkShare();
                                    }
                                }
                            });
                }
            }
        });


        //this is used to event of details
        mRelativeLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full description opens only when online. It is passed under the app_name
                // key, with the product name as title.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    FragmentProductDetailFullDescription mFragmentProductDetailsFullDescription = new FragmentProductDetailFullDescription();
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.app_name), mProductDetailVO.getDescription());
                    bundle.putString(Tags.TITLE_INTENT, mProductDetailVO.getProduct_name());
                    bundle.putBoolean("fromabout", false);
                    mFragmentProductDetailsFullDescription.setArguments(bundle);
                    mainActivity.addFragment(mFragmentProductDetailsFullDescription, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProductDetailsFullDescription.getClass().getName());
                }
            }
        });



        mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity changes are refused while offline, and the field is left unchanged.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    // Focus is cleared before the text is read, which ends any edit in progress.
                    mEditTextTotalQty.clearFocus();
                    // The field must hold an integer here; Integer.valueOf throws
                    // NumberFormatException on empty or non-numeric text.
                    mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                    // With no stock left, the number read from the field is written back
                    // unchanged.
                    if (mIntAvailableQty > 0) {
                        // Above the minimum, the quantity drops by qtyIncrement, or by 1 when none
                        // is set: 6 with an increment of 2 becomes 4. At or below the minimum it
                        // snaps to the minimum. getMinimumQty and getQtyIncrement must be numeric
                        // strings here.
                        if (mIntQty > Integer.valueOf(mProductDetailVO.getMinimumQty())) {
                            if (mProductDetailVO.getQtyIncrement() != null) {
                                mIntQty = mIntQty - Integer.valueOf(mProductDetailVO.getQtyIncrement());
                            } else {
                                mIntQty--;
                            }
                        } else {
                            mIntQty = Integer.valueOf(mProductDetailVO.getMinimumQty());
                        }
                    }
                    Utility.debugger("jvs selectedPrice plus..."+selectedPrice);
                    Utility.debugger("jvs discountPrice plus..."+discountPrice);
                    // The totals are reset to the unit prices; quantity is not multiplied in.
                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                }
            }
        });

        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mEditTextTotalQty.clearFocus();
                    mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                    // Growth is capped by the smaller of mIntMaxQty and mIntAvailableQty, and a
                    // maximum of 0 leaves only stock as the limit. Example: with stock 8, maximum
                    // 5 and an increment of 2, a quantity of 3 becomes 5, and a further tap keeps
                    // it at 5.
                    if (mIntAvailableQty > 0) {
                        if (mIntMaxQty != 0) {
                            Utility.debugger("jvs mIntQty......." + mIntQty);
                            if (mIntAvailableQty >= mIntMaxQty) {
                                Utility.debugger("jvs available00..");
                                if (mIntQty >= mIntMaxQty) {
                                    Utility.debugger("jvs available11..");
                                    mIntQty = mIntMaxQty;
                                } else {
                                    Utility.debugger("jvs available22..");
                                    if (mProductDetailVO.getQtyIncrement() != null) {
                                        mIntQty = mIntQty + Integer.valueOf(mProductDetailVO.getQtyIncrement());
                                    } else {
                                        mIntQty++;
                                    }
                                }
                            } else if (mIntAvailableQty < mIntMaxQty) {
                                if (mIntQty >= mIntAvailableQty) {
                                    mIntQty = mIntAvailableQty;
                                } else {
                                    if (mProductDetailVO.getQtyIncrement() != null) {
                                        mIntQty = mIntQty + Integer.valueOf(mProductDetailVO.getQtyIncrement());
                                    } else {
                                        mIntQty++;
                                    }
                                }
                            }
                        } else {
                            // With no maximum set, stock alone is the ceiling: a quantity of 4
                            // with stock 4 stays 4.
                            if (mIntQty >= mIntAvailableQty) {
                                mIntQty = mIntAvailableQty;
                            } else {
                                if (mProductDetailVO.getQtyIncrement() != null) {
                                    mIntQty = mIntQty + Integer.valueOf(mProductDetailVO.getQtyIncrement());
                                } else {
                                    mIntQty++;
                                }
                            }

                        }
                    }
                    Utility.debugger("jvs selectedPrice plus..."+selectedPrice);
                    Utility.debugger("jvs discountPrice plus..."+discountPrice);
                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                }

            }
        });


        mEditTextTotalQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Clamps a typed quantity when the keyboard's Done action fires; other IME
                    // actions leave the text untouched.
                    int currentVal = 0, getMinVal = 0, getMaxVal = 0, qty;


                        String currentText = mEditTextTotalQty.getText().toString().trim();
                        try {
                            currentVal = Integer.parseInt(currentText);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Empty or non-numeric text is treated as 1.
                            currentVal = 1;
                        }

                    try {
                        getMinVal = Integer.parseInt(mProductDetailVO.getMinimumQty());
                    }catch (Exception e){
                        e.printStackTrace();
                        // A missing or non-numeric minimum falls back to 1.
                        getMinVal = 1;
                         }

                    try {
                        getMaxVal = Integer.parseInt(mProductDetailVO.getMaximumQty());
                    }catch (Exception e){
                        e.printStackTrace();
                        // When the maximum cannot be parsed, the maximum becomes 0 and the minimum
                        // is reset to 1, even if the minimum itself parsed.
                        getMaxVal = 0;
                        getMinVal = 1;

                    }



                    // The quantity is raised to the minimum first: typing 1 with a minimum of 3
                    // gives 3.
                    if (currentVal >= getMinVal) {
                        qty = currentVal;
                    } else {
                        qty = getMinVal;
                    }


                    // Only a quantity above the available stock is capped. If the maximum exceeds
                    // stock the cap is the stock; if it is below stock the cap is the maximum; if
                    // the two are equal the quantity is left as is. Example: typing 12 with
                    // maximum 10 and stock 8 gives 8; with maximum 6 and stock 8 it gives 6.
                    if (qty > mIntAvailableQty) {
                        if (getMaxVal > mIntAvailableQty) {
                            qty = mIntAvailableQty;
                        } else if (getMaxVal < mIntAvailableQty) {
                            qty = getMaxVal;
                        }
                    }

                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;

                    // Writing the text back triggers the TextWatcher below, which recomputes the
                    // package prices.
                    mEditTextTotalQty.setText(String.valueOf(qty));

                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });

        // onTextChanged also fires for every setText made in code, so the stepper buttons, the
        // Done handler and the initial quantity all pass through here, not only typing. Nothing
        // happens until mProductDetailVO has arrived.
        mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mProductDetailVO != null) {
                    try {
                        // With app type "B2C" only "configurable" products recompute here; simple
                        // products keep the prices set when the details loaded. Any other app type
                        // always recomputes from the selected package.
                        if (mStringAppType.equalsIgnoreCase("B2C")) {
                            //B2C MinQty
                            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                                // The package is looked up by selectedPackageID. If no package
                                // matches, get returns null and the resulting exception lands in
                                // the catch below, so the previous prices stay in place.
                                selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();

                                if (!String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getDiscount()).equalsIgnoreCase("")) {
                                    // In this branch discountPrice takes the package's discount
                                    // value as it is, with no conversion to an amount.
                                    discountPrice = stringPackageVOHashMap.get(selectedPackageID).getDiscount();

                                }
                            }
                        } else {
                            //B2B MinQty
                            mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();

                            if (!String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getDiscount()).equalsIgnoreCase("")) {
                                // The package discount is used as a percentage of the package
                                // price: a discount of 10 on a price of 500 gives a discountPrice
                                // of 50.
                                discountPrice = (stringPackageVOHashMap.get(selectedPackageID).getDiscount() * selectedPrice) / 100;

                            }
                            // totalPrice and discountTotalPrice hold unit values; the quantity is
                            // not multiplied in.
                            totalPrice = selectedPrice;
                            discountTotalPrice = discountPrice;
                        }
                    }catch (Exception e){
                        // Non-numeric quantity text and a missing package both end here, and the
                        // prices keep their last values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The image, the label and the whole row all start the same cartClick.
        mImageViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartClick();
            }
        });

        mTextViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartClick();
            }
        });

        mLinearLayoutAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartClick();
            }
        });

        // The wishlist toggle runs only when online; offline taps show a snackbar instead.
        mLinearLayoutWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    resetFavorite();
                }
            }
        });

        mLinearLayoutWishlistNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    resetFavoriteWishlistCall();
                }
            }
        });

        mTextViewCODButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mEditTextZipcode must be set by the time zipcodeDialog() returns, or
                // requestFocus throws.
                zipcodeDialog();
                mEditTextZipcode.requestFocus();
            }
        });

        //for Click Guard
        ClickGuard.guard(mImageViewAddToCart);
        ClickGuard.guard(mTextViewAddToCart);
        ClickGuard.guard(mLinearLayoutAddToCart);
        ClickGuard.guard(mImageViewShare);
        ClickGuard.guard(mLinearLayoutWishlist);
        ClickGuard.guard(mTextViewCODButton);
        ClickGuard.guard(mLinearLayoutCall);
        ClickGuard.guard(mTextViewRequestPrice);

        return fragmentView;
    }
}
