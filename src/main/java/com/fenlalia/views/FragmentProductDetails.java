package com.fenlalia.views;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.RelatedProductDetailService;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.fenlalia.comman.utils.ui.HorizontalListAdapter;
import com.fenlalia.comman.utils.ui.ProductDetailBannerAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.AttributeVO;
import com.fenlalia.vos.CustomOptionVO;
import com.fenlalia.vos.OptionVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.SubAttributeVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;

/**
 * Detail Fragment, display one product's details
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
    public View fragmentView = null;

    /**
     * This is the fixed string id of this fragment.
     */
    public final static String FRAGMENT_ID = "12";
    /**
     * This is the product type value for products that need attribute selection.
     */
    public final static String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";
    /**
     * This is the product type value for products that have no attribute selection.
     */
    public final static String PARAM_PRODUCT_TYPE_SIMPLE = "simple";

    TransparentProgressDialog progressDialog;
    DecimalFormat decimalFormat;
    WebView webViewDescription;
    EditText editTextInput;

    public MainActivity mainActivity;
    public Bundle mBundle;
    public DBService mDbService;
    public GetLoginData mGetLoginData;
    public Dialog mDialogZipcode;

    public ProgressBar mProgressBarMain;
    public ProgressBar mProgressBarRelated;
    public TextView mTextViewOptionsTitle;
    public TextView mTextViewOptionsTitleSingle;
    public TextView mTextViewQtyPlus;
    public TextView mTextViewQtyMinus;
    public TextView mTextViewSkuNumber;
    public TextView mTextViewTotalReviews;
    public TextView mTextViewTotalRating;
    public TextView mTextViewAvgRating;
    public LinearLayout lnrAttributeContainer;
    public LinearLayout mLinearLayoutForm;
    public LinearLayout mLinearLayoutAttributeMain;
    public LinearLayout mLinearLayoutPriceSection;
    public LinearLayout mLinearLayoutBottomButtons;
    public EditText mEditTextTotalQty;
    public RelativeLayout mLinearLayoutRatingReviews;
    public EditText mEdittextCustomTitle;
    public RelativeLayout mRelativeLayoutShortDesc;
    public LinearLayout mLinearLayoutPincode;
    public LinearLayout mLinearLayoutDiscount;
    public TextView mTextViewMainPrice;
    public LinearLayout mLinearLayoutSpecialPrice;
    public TextView mTextViewDiscountPercentage;
    public TextView mTextViewDiscountPrice;
    public RelativeLayout mRelativeLayoutSize;
    public TextView mTextViewFormSize;

    public TextView mTextViewFormLink;
    public TextView mTextViewQtylable;
    public LinearLayout mLinearLayoutAddToCart;
    public TextView mTextViewReturnDetail;
    public RelativeLayout mRelativeLayoutMultipleMain;
    public LinearLayout mRelativeLayoutReturn;
    public RelativeLayout mRelativeLayoutLink;
    public RadioGroup mRadioGroup;
    public RadioGroup.LayoutParams mRadioGroupLayoutParams;
    public RelativeLayout.LayoutParams mReLayoutParams;
    public RelativeLayout mRelativeLayoutRadio;
    public RelativeLayout mRelativeLayoutRating;
    public TextView mTextViewProductDetailLable;
    public RelativeLayout mRelativeLayoutDetail;

    public LinearLayout mLinearMultipleMain;
    public LinearLayout mLinearLayoutMainCustom;
    public LinearLayout mLinearLayoutMainCustomMain;
    public LinearLayout mLinearLayoutMainCustomViews;
    public LinearLayout mLinearLayoutUpdateQty;
    public LinearLayout mLinearLayoutCOD;
    public LinearLayout mLinearLayoutWishlist;
    public LinearLayout mLinearLayoutWishlistNew;
    public LinearLayout getmLinearLayoutWishlistPrice;
    public ImageView mImageViewCOD;
    public ImageView mImageViewFavorite;
    public ImageView mImageViewFavoriteCall;
    public TextView mTextViewCODButton;
    public TextView mTextViewWishlist;
    public TextView mTextViewWishlistNew;
    public LinearLayout mLinearLayoutCartWishlist;
    public LinearLayout mTextViewMainDesc;
    public RelativeLayout mRelativeLayoutData;
    public TextView mTextViewCustomeOptLable;

    public TextView mTextViewAlert;
    public TextView mTextViewViewPrice;
    public TextView mTextViewRequestPrice;
    public TextView mTextViewInStock;
    public TextView mTextViewMinimumQty;
    public TextView mTextViewMinimumQtyB2C;
    public TextView mTextViewMaxnimumQty;
    public TextView mTextViewProductName;
    public TextView mTextViewProductType;
    public TextView mTextViewAttributeLable;
    public TextView mTextViewAttributeTitle;
    public TextView mTextViewReturnLable;
    public TextView mTextViewDialogCancel;
    public TextView mTextViewDialogOK;
    public ImageView mImageViewShare;
    public LinearLayout mLinearLayoutPriceWishlist;
    public TextView mTextViewCODAvailibity;


    public ProductDetailBannerAdapter mAdapter;
    public HorizontalListAdapter scrollAdapter;
    public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;


    public ViewPager mViewPagerTop;
    public LinearLayout pager_indicator;
    public int dotsCount;
    public ImageView[] dots;
    public StickyScrollView mStickyScrollView;
    public LinearLayout linearLayoutRelatedContainer;
    public TextView txtBottomItemTitle;
    public ArrayList<OptionVO> optionVOArrayListSingleMain;

    //Extras
    boolean isFavorite = false;
    /**
     * Quantity defaults before any product data is read. Requested, available and total quantities
     * all start at 1.
     */
    public int mIntQty = 1;
    public int mIntAvailableQty = 1;
    /**
     * The maximum quantity starts at 0, not 1, unlike the other quantity fields.
     */
    public int mIntMaxQty = 0;
    public int mIntTotalQty = 1;

    public String mStringSku = "";
    public String mStringJson = "";
    public String mStringZipcode = "";
    public String mStringAppPlatform = "";
    public String mStringCurrencySymbol = "";
    public String mStringSupplierId = "";
    public String mStringProductId = "";
    public String mStringAppType = "";
    public String mStringAndroidId = "";
    public String selectedPackageID = "";
    public String mStringCustomOptonID = "";
    public String mStringCurrencyBase = "";
    public String mStringAndroidLink = "";
    public String mStringiOSLink = "";
    public String optionString = "";
    public String newStringOption = "";
    public String mStringWishlistPrice = "";
    public String mStringCallNumber = "";
    public String mStringInquiryForm = "";
    public String mStringSingleName = "";
    public String mStringSingleID = "";
    public String mStringFinalName = "";
    public String mStringFinalID = "";
    public String mStringMultipleNameFirst = "";
    public String mStringMultipleNameSecond = "";
    public String mStringMultipleNameFirstID = "";
    public String mStringMultipleNameSecondID = "";
    public String mStringGroupID = "";
    public String mStringShareApp = "";
    public String mStringCurrency = "";

    ArrayList<String> attributeNameList;
    ArrayList<String> valueList;
    ArrayList<ProductVO> productList;
    ArrayList<ProductDetailVO> cartProductList;
    ArrayList<StoreCategoryVO> relatedCategories;
    List<String> optionPriceStrings;
    public PostParseGet mPostParseGet;
    public CommonHelper mCommonHelper;
    public RelatedProductDetailService mRelatedProductDetailService;
    public ProductDetailVO mProductDetailVO;
    public PackageVO tempPackageVO;
    public SharedPreferences mPreferencesNotification;
    public SharedPreferences mSharedPreferencesAndroidLink;
    public SharedPreferences mSharedPreferencesiOSLink;
    public SharedPreferences mPreferencesAppPlatform;
    public SharedPreferences mPreferencesAppType;
    public SharedPreferences mPreferencesWishlistPrice;
    public SharedPreferences mPreferencesNumber;
    public SharedPreferences mSharedPreferencesInquiryForm;
    public SharedPreferences mSharedPreferencesShare;

    public SharedPreferences mSharedPreferencesCurrencyValue;
    public SharedPreferences mSharedPreferencesCurrencyBase;
    public SharedPreferences mSharedPreferencesCurrency;
    public SharedPreferences.Editor mEditorSupplierId;
    public SharedPreferences mSharedPreferencesSupplier;
    public SharedPreferences mSharedPreferencesGroupID;

    public ArrayList<EditText> mEditTextArrayList;

    public LinearLayout mLinearLayoutCall;
    public ImageView mImageViewArrow;
    public ImageView mImageViewPlaceholder;

    public Dialog popupViewSingleSelection;

    public AttributeSelectionManagerTemp manager;
    /**
     * The initial capacity is 0, so the first add makes the list grow.
     */
    public ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(0);
    public HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);

    // Map of each package name and its VO objects
    public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    public ServerResponseVO serverResponseVO;
    public ServerResponseVO serverResponseVOCart;
    public ServerResponseVO serverResponseVOLogout;
    public ServerResponseVO mServerResponseVOCOD;
    public ServerResponseVO mServerResponseVODelete;


    // Custom option
    public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<>(0);

    public ServerResponseVO serverResponseVOWishlist;

    int cartCount = 0;

    boolean isRelatedLoaded = false;
    boolean hideForSearch;
    boolean fromOrder;
    boolean isDataLoaded;
    boolean isCustomOptionSelected = false;
    boolean isAttributeSelected = false;
    boolean isPriceUpdated = false;
    public ImageView mImageViewAddToCart;
    public TextView mTextViewAddToCart;

    // Price values
    double optionPrice = 0.0;
    double optionSpecialPrice = 0.0;
    double basePrice = 0.0;
    double specialPrice = 0.0;
    double packagePrice = 0.0;
    double packageSpecialPrice = 0.0;
    double customPrice = 0.0;
    double customSpecialPrice = 0.0;
    double attributePrice = 0.0;
    double attributeSpecialPrice = 0.0;
    double finalOptionPrice = 0.0;
    /**
     * Totals are public so other classes can read them directly.
     */
    public double totalPrice = 0.0;
    public double selectedPrice = 0.0;
    public double discountPrice = 0.0;
    public double discountTotalPrice = 0.0;
    /**
     * Both lists hold Integer objects. Calling remove with an int argument removes by position,
     * not by value.
     */
    ArrayList<Integer> selectedIndexList = new ArrayList<>();
    ArrayList<Integer> selectedIdList = new ArrayList<>();

    private GetLanguageData.GetLanguage mGetLanguage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        mainActivity = (MainActivity) this.getActivity();
        // Trailing zeros are dropped, and the result is rounded to at most two decimals using
        // DecimalFormat's default HALF_EVEN mode. The grouping size comes from the last separator,
        // which is every three digits. For example, 1234567.891 gives "1,234,567.89", 12.50 gives
        // "12.5" and 5 gives "5". Separators follow the default locale.
        decimalFormat = new DecimalFormat("##,###,##0.##");
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mRelatedProductDetailService = new RelatedProductDetailService();
        attributeNameList = new ArrayList<>();
        productList = new ArrayList<>();
        cartProductList = new ArrayList<>();
        relatedCategories = new ArrayList<>();
        mEditTextArrayList = new ArrayList<>();
        optionVOArrayListSingleMain = new ArrayList<>();
        mGetLoginData = new GetLoginData();

        // This is the same bundle that the reads below fetch again through getArguments().
        mBundle = getArguments();
        mDbService = new DBService();
        // customOptionArray is static, so creating a second fragment replaces the array the first
        // one was still using.
        customOptionArray = new JSONArray();
        // stringList is static as well, so the same sharing applies here.
        stringList = new ArrayList<>();
        optionPriceStrings = new ArrayList<>();
        mGetLanguage = new GetLanguageData.GetLanguage();

        // Read the product arguments from the bundle
        if (mBundle != null) {
            // A missing key makes getString return null, which overwrites the "" default. Only the
            // SKU is reset below, so mStringProductId and mStringJson can still be null.
            mStringSku = getArguments().getString(Tags.Sku_id);
            mStringProductId = getArguments().getString(Tags.Product_id);
            mStringJson = getArguments().getString(Tags.Product_json);
            // A missing key gives false for both flags.
            fromOrder = getArguments().getBoolean(Tags.isFromOrder);
            hideForSearch = getArguments().getBoolean(Tags.isForSearchHide);
        }
        // Keeps mStringSku non-null for later string use, whether the bundle was absent or had no
        // SKU entry.
        if (mStringSku == null) {
            mStringSku = "";
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // This policy applies to the whole calling thread, the main thread here, and not only to
        // this fragment. After this call, network or disk work on that thread no longer fails
        // StrictMode checks, for any code that runs on it later.
        StrictMode.setThreadPolicy(policy);
    }


    /**
     * These fields are static, so every instance of this fragment shares them, and they outlive
     * any single instance. Only customOptionArray and stringList are replaced in onCreate. The
     * string fields keep whatever an earlier instance left in them.
     */
    static boolean isStaticFlag = false;
    static JSONArray customOptionArray;
    static List<String> stringList;
    static String cachedValue = "";
    static String firstOptionValue = "";
    static String cachedThirdValue = "";
    static String secondOptionValue = "";

}
