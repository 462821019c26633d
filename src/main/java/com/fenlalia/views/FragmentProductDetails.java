/*
 * Shows one product and lets the user add it to the cart or wishlist, share it, check delivery or
 * request its price. onCreate reads the arguments; onCreateView builds the views, applies stored
 * settings and restarts loader 0 with GetProductDetails, whose callback fills each section and
 * then chains loadRelatedItems. All loaders here use id 0, so each restart replaces the last one,
 * and each executor hands its result back through fields that its callback reads. The option
 * pickers write shared price fields and static option values, which
 * createCustomOptionJsonSingleNew turns into JSON before cartClick sends the product.
 */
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;
import android.annotation.TargetApi;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.os.AsyncTask;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CustomViewPager;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.fenlalia.comman.utils.ui.HorizontalListAdapterAttribute;
import com.fenlalia.comman.utils.ui.ZeroChildException;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.services.webservice.AddCartService;
import com.fenlalia.comman.services.webservice.FetchLogoutInfoService;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.AddWishlistService;
import com.fenlalia.comman.services.webservice.DeleteWishlistService;
import com.fenlalia.vos.StoreProduct;
import com.fenlalia.comman.services.webservice.FetchCODInfoService;
import com.fenlalia.comman.services.webservice.FetchProductDetailIntentService;
import com.fenlalia.comman.services.webservice.MultiAttributeProductService;
import com.fenlalia.vos.ResponseVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.io.File;
import java.io.FileOutputStream;
import org.json.JSONArray;
import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONObject;

/**
 * Detail Fragment, display one product's details
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
    /**
     * Root view inflated in onCreateView and returned from it; every screen view field below is
     * looked up inside it, while the option-picker fields come from popupViewSingleSelection
     * instead.
     */
    public View fragmentView = null;

    /**
     * The id "12". GetProductDetails writes the same text literally as the ResponseVO page id and
     * as the first part of its response id, so changing this constant alone does not change those
     * requests.
     */
    public final static String FRAGMENT_ID = "12";
    /**
     * Type name for products with packages. The type checks in this class compare getTypeId
     * case-insensitively with the literal "configurable", so they do not read this constant.
     */
    public final static String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";
    /**
     * Type name for plain products. cartClick's package branch runs for every type whose text is
     * not "simple", so a product of any third type also takes the package path there.
     */
    public final static String PARAM_PRODUCT_TYPE_SIMPLE = "simple";

    /**
     * Spinner shown while ZipCodeCheckProcess runs; onPreExecute creates a new one on each run,
     * and onPostExecute dismisses it on both the offline path and the answered path.
     */
    TransparentProgressDialog progressDialog;
    /**
     * Formats the discount in the share texts with digit grouping and at most two decimals, so
     * 12.5 prints as "12.5" and 10.0 as "10".
     */
    DecimalFormat decimalFormat;
    WebView webViewDescription;
    EditText editTextInput;

    /**
     * Host activity, cast in onCreate. The fragment calls MainActivity members such as
     * addFragment, updateCartCount and the toolbar fields, so attaching it to any other activity
     * fails with a ClassCastException at that cast.
     */
    public MainActivity mainActivity;
    public Bundle mBundle;
    public DBService mDbService;
    /**
     * Stored user. onCreateView replaces this empty object with the saved one, and most code then
     * chains getData().getUser() on it with no null check, so saved user data must exist before
     * this screen opens.
     */
    public GetLoginData mGetLoginData;
    /**
     * Zipcode dialog; zipcodeDialog creates a new one on each check click, and ZipCodeCheckProcess
     * closes it only when the server answers with status "1".
     */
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
    /**
     * Holds one prebuilt vertical row per attribute. The configurable branch takes child number a
     * for attribute a, so the layout must contain at least as many rows as the product has
     * attributes, or getChildAt returns null.
     */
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
    /**
     * Radio list inside popupViewSingleSelection; singleOptionsView empties it on each call before
     * adding one button per option.
     */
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
    /**
     * Wrapper of the whole description section; the detail callback shows it when either the full
     * or the short description has text.
     */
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


    /**
     * Banner adapter over attributeStringList; onAttributeChanged replaces it with a new adapter
     * whenever a package or product image list is applied.
     */
    public ProductDetailBannerAdapter mAdapter;
    public HorizontalListAdapter scrollAdapter;
    public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;


    /**
     * Top image pager; the layout holds a CustomViewPager, stored here under the plain ViewPager
     * type.
     */
    public ViewPager mViewPagerTop;
    public LinearLayout pager_indicator;
    /**
     * Number of indicator dots, equal to the adapter count after setUiPageViewController;
     * onPageSelected loops up to it, so it must match the length of dots.
     */
    public int dotsCount;
    /**
     * Indicator dot views, one per banner image, rebuilt together with dotsCount.
     */
    public ImageView[] dots;
    public StickyScrollView mStickyScrollView;
    public LinearLayout linearLayoutRelatedContainer;
    public TextView txtBottomItemTitle;
    /**
     * Chosen option of the last single-selection click; each radio check replaces it with a new
     * one-element list that is also stored in optionHashMap.
     */
    public ArrayList<OptionVO> optionVOArrayListSingleMain;

    //Extras
    boolean isFavorite = false;
    /**
     * Quantity to add to the cart. It starts at 1, is set to the minimum on load and on resume,
     * moves with the plus and minus buttons, and is copied into the product in cartClick.
     */
    public int mIntQty = 1;
    /**
     * Stock of the product or of the chosen package. The plus and minus buttons change the
     * quantity only while it is above zero, and it caps both the plus button and typed quantities.
     */
    public int mIntAvailableQty = 1;
    /**
     * Maximum order quantity, where 0 means the plus button is capped by stock alone.
     */
    public int mIntMaxQty = 0;
    /**
     * Quantity reset to the package minimum in onAttributeChanged, falling back to 1 when that
     * minimum is not a number.
     */
    public int mIntTotalQty = 1;

    /**
     * Sku from the arguments; onCreate replaces null with an empty string because it is joined
     * into request ids and passed to the detail service intent.
     */
    public String mStringSku = "";
    /**
     * Product JSON from the arguments; GetProductDetails reads the same argument again directly
     * rather than this copy.
     */
    public String mStringJson = "";
    /**
     * Trimmed zipcode, written by the dialog's submit click just before ZipCodeCheckProcess reads
     * it in doInBackground.
     */
    public String mStringZipcode = "";
    /**
     * App platform from preferences; "Free" switches the delivery row to the pickup codes and
     * switches shareIntentProduct to the image-and-text share.
     */
    public String mStringAppPlatform = "";
    public String mStringCurrencySymbol = "";
    public String mStringSupplierId = "";
    public String mStringProductId = "";
    /**
     * App type from preferences; "B2C" hides the quantity stepper and selects the B2C branch of
     * the quantity text watcher.
     */
    public String mStringAppType = "";
    /**
     * Device ANDROID_ID, sent with the sign-out request by LogoutExecutor.
     */
    public String mStringAndroidId = "";
    /**
     * Unique id of the chosen package, used as the key into stringPackageVOHashMap. While it is
     * empty or null, cartClick refuses to add a configurable product and shakes the attribute
     * rows.
     */
    public String selectedPackageID = "";
    public String mStringCustomOptonID = "";
    public String mStringCurrencyBase = "";
    public String mStringAndroidLink = "";
    public String mStringiOSLink = "";
    /**
     * Names of the options ticked in the last multiple picker, each followed by a comma; rebuilt
     * on each OK click.
     */
    public String optionString = "";
    /**
     * optionString without its last comma, so "Red,Blue," becomes "Red,Blue".
     */
    public String newStringOption = "";
    /**
     * Price display mode from preferences, "0" to "3". It picks which of the cart, call and
     * price-request blocks show, what the share texts contain, and whether option labels include
     * prices.
     */
    public String mStringWishlistPrice = "";
    public String mStringCallNumber = "";
    /**
     * When "1", the price-request buttons open FragmentSubmitForm and read "request for price";
     * with any other value they dial mStringCallNumber.
     */
    public String mStringInquiryForm = "";
    /**
     * Name and value of the option chosen in the latest single-selection click, before they are
     * copied into the first or second slot.
     */
    public String mStringSingleName = "";
    public String mStringSingleID = "";
    /**
     * Option label sent to the cart and used to tell cart rows apart. Text fields set it to the
     * typed text, and the pickers set it to the joined first and second slot names.
     */
    public String mStringFinalName = "";
    /**
     * Option ids matching mStringFinalName, joined with a comma when both slots are filled;
     * emptying a text field clears it.
     */
    public String mStringFinalID = "";
    /**
     * Label of the picker whose view id is 10, the first slot.
     */
    public String mStringMultipleNameFirst = "";
    /**
     * Label of the picker whose view id is 11, the second slot.
     */
    public String mStringMultipleNameSecond = "";
    public String mStringMultipleNameFirstID = "";
    public String mStringMultipleNameSecondID = "";
    /**
     * Customer group id from preferences, passed with the product detail request.
     */
    public String mStringGroupID = "";
    /**
     * Text appended to the fallback share messages; it defaults to a single space when nothing is
     * stored.
     */
    public String mStringShareApp = "";
    /**
     * Currency code passed to the viewed-content, added-to-cart and added-to-wishlist analytics
     * events.
     */
    public String mStringCurrency = "";

    ArrayList<String> attributeNameList;
    ArrayList<String> valueList;
    /**
     * One-element list holding the product that AddWishlistData sends; both favorite toggles clear
     * and refill it before each add.
     */
    ArrayList<ProductVO> productList;
    /**
     * One-element list holding mProductDetailVO, refilled by cartClick and read by AddCartData.
     */
    ArrayList<ProductDetailVO> cartProductList;
    /**
     * Related product sections. GetRelatedProduct refills it when the service returns a status
     * other than "0", and loadRelatedItems turns each entry into a row.
     */
    ArrayList<StoreCategoryVO> relatedCategories;
    /**
     * Option prices multiplied by the currency rate, kept as text; rebuilt on each radio check.
     */
    List<String> optionPriceStrings;
    /**
     * Request helper. Its isNetError and isOtherError flags are read after every loader finishes,
     * to choose between the no-internet message, the server-error message and the normal result.
     */
    public PostParseGet mPostParseGet;
    public CommonHelper mCommonHelper;
    /**
     * Service that GetRelatedProduct uses to fetch the related sections.
     */
    public RelatedProductDetailService mRelatedProductDetailService;
    /**
     * Loaded product, null until the detail loader succeeds. cartClick and onAttributeChanged
     * write the chosen package's prices, ids and quantities into this same object before it is
     * sent.
     */
    public ProductDetailVO mProductDetailVO;
    /**
     * Package last picked through onItemSelected.
     */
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
    /**
     * Editor for the supplier preference; logoutUser uses it to reset the supplier id and name to
     * the defaults.
     */
    public SharedPreferences.Editor mEditorSupplierId;
    public SharedPreferences mSharedPreferencesSupplier;
    public SharedPreferences mSharedPreferencesGroupID;

    /**
     * One EditText per custom option, added in the same order as getCustomOptionList, so index i
     * in cartClick's mandatory check refers to option i.
     */
    public ArrayList<EditText> mEditTextArrayList;

    public LinearLayout mLinearLayoutCall;
    public ImageView mImageViewArrow;
    public ImageView mImageViewPlaceholder;

    /**
     * One dialog serves both pickers; onClick shows the radio layout for single selection or the
     * checkbox layout for multiple selection before opening it.
     */
    public Dialog popupViewSingleSelection;

    /**
     * Attribute selection manager, created only for configurable products; it reports choices back
     * through onAttributeChanged and onItemSelected.
     */
    public AttributeSelectionManagerTemp manager;
    /**
     * Attributes of a configurable product, one row each in lnrAttributeContainer.
     */
    public ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(0);
    /**
     * Sub-attribute values keyed by attribute key; each attribute row's adapter is built from the
     * list stored under its key.
     */
    public HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);

    // Map of each package name and its VO objects
    public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    /**
     * Detail response, set by GetProductDetails.execute2 and read in the detail loader's callback.
     */
    public ServerResponseVO serverResponseVO;
    /**
     * Add-to-cart response, set by AddCartData and read in cartClick's callback.
     */
    public ServerResponseVO serverResponseVOCart;
    /**
     * Sign-out response, set by LogoutExecutor and read in logoutUser's callback; its user id and
     * active flag become the new guest user.
     */
    public ServerResponseVO serverResponseVOLogout;
    /**
     * Zipcode check response, set in ZipCodeCheckProcess.doInBackground and read in its
     * onPostExecute.
     */
    public ServerResponseVO mServerResponseVOCOD;
    /**
     * Wishlist delete response, set by DeleteWishlistExecutor and read by both favorite toggles.
     */
    public ServerResponseVO mServerResponseVODelete;


    // Custom option
    public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<>(0);

    /**
     * Wishlist add response, set by AddWishlistData and read by both favorite toggles.
     */
    public ServerResponseVO serverResponseVOWishlist;

    /**
     * Cart row count for this supplier and user, pushed to the activity's cart badge.
     */
    int cartCount = 0;

    /**
     * True when required custom options have values. The text watchers and the pickers set it, and
     * cartClick recomputes it for each required option before sending.
     */
    boolean isRelatedLoaded = false;
    boolean hideForSearch;
    /**
     * From the arguments; GetProductDetails logs it and branches on it.
     */
    boolean fromOrder;
    boolean isDataLoaded;
    boolean isCustomOptionSelected = false;
    boolean isAttributeSelected = false;
    boolean isPriceUpdated = false;
    /**
     * Cart icon; its image and mTextViewAddToCart switch between the add and go-to-cart states in
     * updateCartUI.
     */
    public ImageView mImageViewAddToCart;
    public TextView mTextViewAddToCart;

    // Price values
    double optionPrice = 0.0;
    double optionSpecialPrice = 0.0;
    /**
     * Sum of the prices ticked in the multiple picker with id 10. It is cleared when that picker,
     * or a single picker with id 10, is cleared, and is added into every displayed total.
     */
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
     * Unit price on which the struck-through price of configurable products is built; the quantity
     * controls and the B2B watcher reset it to selectedPrice.
     */
    public double totalPrice = 0.0;
    /**
     * Regular unit price of the product or of the chosen package.
     */
    public double selectedPrice = 0.0;
    /**
     * Special unit price of the chosen package or product; the B2B quantity watcher stores the
     * discount amount here instead, e.g. 10 percent of 200 gives 20.
     */
    public double discountPrice = 0.0;
    /**
     * Copy of discountPrice, taken together with totalPrice by the quantity controls.
     */
    public double discountTotalPrice = 0.0;
    ArrayList<Integer> selectedIndexList = new ArrayList<>();
    ArrayList<Integer> selectedIdList = new ArrayList<>();

    /**
     * Localised labels. onCreate starts with an empty object, and onCreateView replaces it with
     * the stored language data before any text is set.
     */
    private GetLanguageData.GetLanguage mGetLanguage;


    /**
     * Creates helpers and empty lists and reads the arguments; no views exist yet, so view work
     * waits for onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later callbacks use this field rather than getActivity, and several of them check
        // isAdded before touching views.
        mainActivity = (MainActivity) this.getActivity();
        // Digit grouping plus at most two decimals, e.g. 1234567.891 formats as "1,234,567.89" and
        // 10.0 as "10".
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

        mBundle = getArguments();
        mDbService = new DBService();
        // customOptionArray and stringList are static, so creating any instance of this fragment
        // resets them for every instance.
        customOptionArray = new JSONArray();
        stringList = new ArrayList<>();
        optionPriceStrings = new ArrayList<>();
        mGetLanguage = new GetLanguageData.GetLanguage();

        // Read the product arguments from the bundle
        if (mBundle != null) {
            // Missing keys give null strings and false flags, which is what the Bundle getters
            // return.
            mStringSku = getArguments().getString(Tags.Sku_id);
            mStringProductId = getArguments().getString(Tags.Product_id);
            mStringJson = getArguments().getString(Tags.Product_json);
            fromOrder = getArguments().getBoolean(Tags.isFromOrder);
            hideForSearch = getArguments().getBoolean(Tags.isForSearchHide);
        }
        // Only the sku gets a default; a missing product id stays null.
        if (mStringSku == null) {
            mStringSku = "";
        }
        // Allows network and disk work on the main thread from now on. The share callback
        // downloads the product image and getLocalBitmapUri writes a file on the main thread,
        // which would otherwise throw NetworkOnMainThreadException for the download.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }


    /**
     * When true, createCustomOptionJsonSingleNew returns an empty array instead of the chosen
     * picker values.
     */
    static boolean isStaticFlag = false;
    /**
     * Custom option JSON shared by all instances; createCustomOptionJsonSingleNew rebuilds it, and
     * a cart success or the sign-out prompt replaces it with an empty array.
     */
    static JSONArray customOptionArray;
    static List<String> stringList;
    /**
     * Custom option id of the first picker (view id 10), empty when nothing is chosen there; an
     * empty value leaves that picker out of the JSON.
     */
    static String cachedValue = "";
    /**
     * Value, or comma-joined values, chosen in the first picker.
     */
    static String firstOptionValue = "";
    /**
     * Custom option id of the second picker (view id 11), empty when nothing is chosen there.
     */
    static String cachedThirdValue = "";
    /**
     * Value, or comma-joined values, chosen in the second picker.
     */
    static String secondOptionValue = "";

    EditText mEditTextZipcode;
    WebView mWebViewDescription;

    /**
     * Image URLs shown by the banner; the first adapter keeps a reference to this list, so the
     * detail callback fills it in place and then notifies the adapter.
     */
    ArrayList<String> attributeStringList;

    /**
     * Builds the screen: looks up the views, prepares the option dialog, reads stored settings,
     * starts the detail loader and wires every click. Listeners that read mProductDetailVO assume
     * the loader has already filled it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_product_details_new_design,container,false);

        // Labels are read once here; the texts set below and in every callback come from this
        // object.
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
        // Screen size in pixels, used only to size the multiple-choice area inside the option
        // dialog.
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Built once per view; both option pickers reuse it, and onClick sets its height before
        // each show.
        popupViewSingleSelection = new Dialog(mainActivity);
        popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupViewSingleSelection.setContentView(R.layout.dialog_singleselection);
        popupViewSingleSelection.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The radio group and the multiple-choice views live in the dialog's layout, not in the
        // fragment's.
        mRadioGroup = (RadioGroup) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_radiogroup);

        mRelativeLayoutMultipleMain = (RelativeLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_multiple);
        mRelativeLayoutRadio = (RelativeLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_singleselection);
        mLinearMultipleMain = (LinearLayout)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_linear_multiple);

        mTextViewDialogOK = (TextView)popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_ok);
        mTextViewDialogCancel = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_cancel);
        mTextViewOptionsTitle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title);
        mTextViewOptionsTitleSingle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title_single);

        // Device id kept for the sign-out request.
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(),Settings.Secure.ANDROID_ID);

        // The multiple-choice area is 150 px narrower and 500 px shorter than the screen, e.g. 930
        // x 1420 on a 1080 x 1920 display.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width - 150,height - 500);
        mRelativeLayoutMultipleMain.setLayoutParams(lp);

        attributeStringList = new ArrayList<>();

        // Saved user replaces the empty object from onCreate; the code below reads getIs_active
        // from it with no null checks.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // Currency symbol saved by an earlier screen; an empty value leaves the shared label
        // unchanged, as described below.
        mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0).getString("", "");
        Utility.debugger("jvs splash currency..."+mStringCurrencySymbol);

        // A non-empty stored symbol is HTML-unescaped into the shared Tags.LABEL_DOLLAR_SIGN, so
        // "&euro;" becomes "€". Every screen that reads that field sees the change; an empty
        // symbol keeps the previous value.
        if(!mStringCurrencySymbol.equalsIgnoreCase("")) {
            Tags.LABEL_DOLLAR_SIGN=StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
        }
        // Adapter over the still empty image list; the detail callback fills the list and notifies
        // it.
        mAdapter = new ProductDetailBannerAdapter(mainActivity,attributeStringList);
        mViewPagerTop.setAdapter(mAdapter);
        mViewPagerTop.setOnPageChangeListener(this);
        // Returning false leaves every touch to the pager's own swipe handling.
        mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //for SharedPref
        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
        // Group id sent with the detail request.
        mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", 0);
        // Base currency; only whether it is empty matters, in the rate choice below.
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");

        mSharedPreferencesInquiryForm = mainActivity.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", 0);
        // Inquiry form flag, where "1" makes the request buttons open the form.
        mStringInquiryForm = mSharedPreferencesInquiryForm.getString(Tags.TAG_INQUIRY_FORM, "");

        Utility.debugger("jvs mStringInquiryForm value...."+mStringInquiryForm);

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
        // Price display mode, read once here; the block below and later click handlers branch on
        // it.
        mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, "");
        Utility.debugger("jvs mStringWishlistPrice detail...."+mStringWishlistPrice);

        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0);
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");
        Utility.debugger("jvs mStringCurrency detail...."+mStringCurrency);

        mSharedPreferencesShare = mainActivity.getSharedPreferences("SHARE_APP", 0);
        // Defaults to a single space when nothing is stored.
        mStringShareApp = mSharedPreferencesShare.getString("SHARE_APP_VALUE", " ");

        mPreferencesNumber = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", 0);
        // Seller phone number for the dial path of requestForPrice.
        mStringCallNumber = mPreferencesNumber.getString(Tags.TAG_CALL_FOR_PRICE, " ");
        Utility.debugger("jvs mStringCallNumber detail...."+mStringCallNumber);

            // Reads getIs_active with no null checks, so saved user data must be present when this
            // view is built.
            Utility.debugger("jvs mUser active status...." + mGetLoginData.getData().getUser().getIs_active());

            // Mode "0" shows only the call block, labelled request-for-price when the inquiry form
            // is on and get-price otherwise; the price, cart and wishlist-price blocks are hidden.
            if (mStringWishlistPrice.equalsIgnoreCase("0")) {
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
                // Mode "2" shows the wishlist-and-price-request block and hides the price; its
                // label depends on the inquiry form flag.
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

                // Mode "3" depends on the user: an is_active of "2" gets the mode "2" layout with
                // a view-price label, anyone else the mode "1" layout. Values outside "0" to "3"
                // leave the layout's own visibility.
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


        // With no base currency stored the rate is 1.0; a stored rate, when present, then
        // overrides it.
        if (!mStringCurrencyBase.equalsIgnoreCase("")) {
        } else {
            currencyRate = 1.0;
        }

        // Any stored rate wins and is passed to every price formatting call; text that is not a
        // number throws NumberFormatException here.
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
        // Pending push-notification data is discarded whenever this view is built, and again on
        // each resume refresh.
        mPreferencesNotification.edit().clear().commit();

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
            // Editor kept so logoutUser can reset the supplier after sign-out.
            mEditorSupplierId = mSharedPreferencesSupplier.edit();

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // B2C apps hide the quantity stepper; mIntQty still starts at the minimum and is sent with
        // the cart item.
        if(mStringAppType.equalsIgnoreCase("B2C")){
            mLinearLayoutUpdateQty.setVisibility(View.GONE);
        }else {
            mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
        }

        // Getting Product Details
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            // Loader id 0 is shared with the cart, wishlist, related and logout loaders, so
            // starting any of them replaces whichever is running.
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The executor reads the arguments and either parses the passed JSON or requests
                // the product.
                GetProductDetails mGetProductDetails = new GetProductDetails(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<>(mainActivity, mGetProductDetails);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor task) {
                // Destroying the loader first lets the next restartLoader on id 0, such as
                // loadRelatedItems below, start from scratch.
                getLoaderManager().destroyLoader(0);
                // Spinner stays visible while the sections are filled and is hidden at the end of
                // the success path.
                mProgressBarMain.setVisibility(View.VISIBLE);

                // A network failure only shows a message and leaves the spinner showing.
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
                        // Any answer, success or not, consumes the pending deep link: its
                        // preference and the home screen's static deep-link fields are cleared.
                        if (serverResponseVO!=null) {
                            mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).edit().clear().commit();
                            FragmentHomeNewTheme.mStringDeeplink="";
                            FragmentHomeNewTheme.fromhome="";
                            // Status "1" with a ProductDetailVO payload is the only path that
                            // fills the screen.
                            if (serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                mProductDetailVO = (ProductDetailVO)serverResponseVO.getData();
                                if (mProductDetailVO != null) {
                                    // Logs a viewed-content event with the sku, the currency and
                                    // the each price.
                                    mCommonHelper.logViewedContentEvent(mainActivity, "Product", mProductDetailVO.getSku(), FragmentProductDetails.this.mStringCurrency, mProductDetailVO.getEachPrice());

                                    // The product counts as a favorite when the local order-list
                                    // table has a row for its sku.
                                    ProductVO cartFavVO = new DBService().getProductFromOrderList(mainActivity, mProductDetailVO.getSku());
                                    isFavorite = cartFavVO != null;


                                    // Form links and the custom-type rule apply only when the
                                    // detail type is present.
                                    if (mProductDetailVO.getProductdetailtype()!=null){
                                        // Each load inflates one link row; only lists of exactly
                                        // one or two links set text and show their halves, while
                                        // other sizes leave the row as inflated.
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

                                                // First link opens its URL in FragmentFormWebview;
                                                // the URL travels under the app-name key, which the
                                                // other fragments here also use for their main
                                                // argument.
                                                mTextViewFormLink.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        FragmentFormWebview mFragmentFormWebview = new FragmentFormWebview();
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                                                        mFragmentFormWebview.setArguments(mBundle);
                                                        mainActivity.addFragment(mFragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentFormWebview.getClass().getName());
                                                    }
                                                });

                                                // Second link opens entry 1 of the list the same
                                                // way.
                                                mTextViewFormSize.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        FragmentFormWebview mFragmentFormWebview = new FragmentFormWebview();
                                                        Bundle mBundle = new Bundle();
                                                        mBundle.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(1).getUrl());
                                                        mFragmentFormWebview.setArguments(mBundle);
                                                        mainActivity.addFragment(mFragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentFormWebview.getClass().getName());
                                                    }
                                                });
                                                mLinearLayoutForm.addView(view);
                                            }else{
                                                mLinearLayoutForm.setVisibility(View.GONE);
                                            }

                                        }
                                        else{
                                            mLinearLayoutForm.setVisibility(View.GONE);
                                        }
                                        // Types other than the simple-custom type hide the custom
                                        // section here, but a non-empty custom option list below
                                        // shows it again.
                                        if(!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)){
                                            mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                            mLinearLayoutMainCustom.setVisibility(View.GONE);

                                        }

                                    }
                                    // Builds one input per custom option in list order: a one-line
                                    // field, a five-line area, or a read-only picker field for
                                    // selection types.
                                    if(mProductDetailVO.getCustomOptionList()!=null && mProductDetailVO.getCustomOptionList().size()>0){
                                        mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
                                        mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                                            // Text field option: typing sets the option label and
                                            // id directly and reprices the main price.
                                            if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD)) {
                                                LinearLayout.LayoutParams lpTextArea = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                                final EditText editText = new EditText(mainActivity);
                                                editText.setLayoutParams(lpTextArea);
                                                // Field id is the option's index; the picker fields
                                                // below use index + 10 instead.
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
                                                final int finalI = i;
                                                // The initial flag follows this option only; with
                                                // several options the last one built decides, until
                                                // a watcher or cartClick changes it.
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
                                                        // the typed text goes into the cart as the option, named by the option's id
                                                        mStringFinalName = editable.toString();
                                                        // The id is kept only while there is text, so
                                                        // emptying the field also clears the option id.
                                                        mStringFinalID = editable.length() > 0 ? mProductDetailVO.getCustomOptionList().get(finalI).getId() : "";

                                                        if (editable.length() > 0) {


                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = true;
                                                            }
                                                            // Shown price = option price + each price − each
                                                            // price × discount / 100; with each 200, discount 10
                                                            // and option 15 that is 15 + 200 − 20 = 195.
                                                            double selectedPrice = mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO.getEachPrice() -
                                                                    (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            // Refreshes the static option JSON; typed text does
                                                            // not touch the picker values, so only picker
                                                            // choices appear there.
                                                            createCustomOptionJsonSingleNew();


                                                        } else {
                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = false;
                                                            }
                                                            // Without text the option price drops out: each 200
                                                            // with discount 10 gives 200 − 20 = 180.
                                                            double discountPrice = (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;
                                                            double selectedPrice =  mProductDetailVO.getEachPrice() - discountPrice;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        }

                                                    }
                                                });
                                                textInputLayout.addView(editText);
                                                mEditTextArrayList.add(editText);
                                                mLinearLayoutMainCustomViews.addView(textInputLayout);
                                            } else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA)) {
                                                LinearLayout.LayoutParams lpTextArea = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                                                // As for the field, the initial flag is true only
                                                // when this option is optional.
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
                                                        mStringFinalName = editable.toString();
                                                        // Same label and id rules as the one-line field.
                                                        mStringFinalID = editable.length() > 0 ? mProductDetailVO.getCustomOptionList().get(finalI).getId() : "";

                                                        if (editable.length() > 0) {

                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = true;
                                                            }
                                                            // Same price formula as the field above: option
                                                            // price plus the discounted each price.
                                                            double selectedPrice = mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO.getEachPrice() -
                                                                    (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0;

                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice, currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        } else {
                                                            if(mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1")){

                                                                isRelatedLoaded = false;
                                                            }
                                                            // An empty area shows the discounted each price
                                                            // alone.
                                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice() - (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100.0, currencyRate, "##,###,##0.##"));
                                                            createCustomOptionJsonSingleNew();


                                                        }

                                                    }
                                                });
                                                textInputLayout.addView(editText);
                                                mEditTextArrayList.add(editText);
                                                mLinearLayoutMainCustomViews.addView(textInputLayout);

                                            } else {
                                                // Single and multiple selection options use a
                                                // read-only field with a delete icon; tapping the
                                                // field opens the picker and tapping the icon clears
                                                // it.
                                                LinearLayout.LayoutParams lpLinearSingleMultiple = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                                LinearLayout mLinearLayoutCustomView = new LinearLayout(mainActivity);
                                                mLinearLayoutCustomView.setLayoutParams(lpLinearSingleMultiple);
                                                mLinearLayoutCustomView.setOrientation(LinearLayout.HORIZONTAL);
                                                mLinearLayoutCustomView.setGravity(Gravity.CENTER_VERTICAL);
                                                // Picker ids are index + 10, so options at index 0
                                                // and 1 get 10 and 11, the two ids the picker code
                                                // stores as first and second slot.
                                                mLinearLayoutCustomView.setId(i + 10);

                                                // Picker field width comes from an integer resource,
                                                // in pixels.
                                                LinearLayout.LayoutParams lpVendorNamea = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_custom_option_detail), ViewGroup.LayoutParams.WRAP_CONTENT);

                                                final TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                                textInputLayout.setHintAnimationEnabled(true);

                                                Drawable drawable;
                                                // The theme-aware getDrawable overload exists from
                                                // API 21.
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
                                                // The field instance is kept in a shared field that
                                                // is reassigned for each picker option.
                                                mEdittextCustomTitle = new EditText(mainActivity);
                                                mEdittextCustomTitle.setLayoutParams(lpVendorNamea);
                                                mEdittextCustomTitle.setId(i + 10);
                                                // Not focusable in touch mode, so a tap reaches the
                                                // click listener instead of opening the keyboard.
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
                                                        // drawable, where the delete icon was set.
                                                        final int DRAWABLE_RIGHT = 2;

                                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                                            // A release whose raw x is at or beyond the field's
                                                            // right edge minus the icon width counts as a tap on
                                                            // the icon.
                                                            if (event.getRawX() >= (mEdittextCustomTitle.getRight() - mEdittextCustomTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                                                // Touch on the right drawable opens the option list
                                                                if (mProductDetailVO.getCustomOptionList().get(finalI1).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                                                    CustomOptionVO mCustomOptionVO = (CustomOptionVO) v.getTag();
                                                                    // The picker is called with clear = true, which
                                                                    // resets that option's choice and price instead of
                                                                    // opening the list.
                                                                    singleOptionsView(mCustomOptionVO, mCustomOptionVO.getmOptionVOs(), (EditText) v, true);
                                                                } else {
                                                                    CustomOptionVO mCustomOptionVO = (CustomOptionVO) v.getTag();
                                                                    multipleOptionsView(mCustomOptionVO, mCustomOptionVO.getmOptionVOs(), (EditText) v, true);
                                                                }
                                                                return true;
                                                            }
                                                        }
                                                        // Other touches fall through to the normal click
                                                        // handling, which opens the picker.
                                                        return false;
                                                    }
                                                });

                                                // Long press does nothing, so the field shows no
                                                // text-selection menu.
                                                mEdittextCustomTitle.setOnLongClickListener(new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {

                                                        return false;
                                                    }
                                                });
                                                mEdittextCustomTitle.setLongClickable(false);

                                                int padding_10 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                                textInputLayout.setPadding(padding_10, padding_10, padding_10, padding_10);
                                                // The CustomOptionVO tag is what onClick, the touch
                                                // handler and the price loops read back.
                                                mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));

                                                // Added at the same index as the option, keeping
                                                // mEditTextArrayList aligned with the option list.
                                                mEditTextArrayList.add(mEdittextCustomTitle);


                                                // Required pickers get an asterisk after the name in
                                                // the hint.
                                                if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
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
                                                        // Hint colour is set again before each edit.
                                                        mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        if (!(s.toString().length() > 0)) {
                                                            mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                        }
                                                    }

                                                });
                                                // Clicks go to this fragment's onClick, which opens
                                                // the single or multiple picker dialog.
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

                                    // Wishlist icons follow isFavorite, set above from the local
                                    // table.
                                    displayFavorite();

                                    Utility.debugger("jvs detail platform..."+mStringAppPlatform);

                                    // Delivery row: platforms other than "Free" read the
                                    // cash-on-delivery code, "Free" platforms read the pickup
                                    // code.
                                    if(!mStringAppPlatform.equalsIgnoreCase("Free")) {
                                        if (mProductDetailVO.getCashondelivery()!=null) {
                                            // Code "0": not available, no check button; "1":
                                            // available with the zipcode check button; "2":
                                            // available without it; "3": the whole row is hidden.
                                            // Other codes leave the row as laid out.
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
                                        // Pickup codes: "0" pickup-and-COD text with the check
                                        // button; "1" COD text with the check button; "2" pickup
                                        // text without it; "3" not-available text with the cross
                                        // icon; "4" hides the row.
                                        if(mProductDetailVO.getPickupCod()!=null){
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

                                    // Product images replace the placeholder;
                                    // setUiPageViewController needs at least one image, which this
                                    // size check ensures.
                                    if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0) {
                                        attributeStringList.addAll(mProductDetailVO.getImageUrls());
                                        mAdapter.notifyDataSetChanged();
                                        setUiPageViewController();
                                        mViewPagerTop.setCurrentItem(0);
                                        mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                                        mImageViewPlaceholder.setVisibility(View.GONE);
                                    } else {
                                        // No images: the pager is hidden and the placeholder
                                        // shown.
                                        mViewPagerTop.setVisibility(View.GONE);
                                        mImageViewPlaceholder.setVisibility(View.VISIBLE);
                                    }


                                    // The short description is HTML rendered in the WebView with
                                    // JavaScript on and the app cache off.
                                    if(mProductDetailVO.getShortdescription()!=null && !mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                        mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
                                        mWebViewDescription.getSettings().setJavaScriptEnabled(true);
                                        mWebViewDescription.getSettings().setAppCacheEnabled(false);
                                        mWebViewDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                        // This client is replaced below by the one that hands http
                                        // and https links to another app.
                                        mWebViewDescription.setWebViewClient(new AppWebViewClient());
                                        mWebViewDescription.setLongClickable(true);
                                        // Consuming the long press keeps the WebView from starting
                                        // text selection.
                                        mWebViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                return true;
                                            }
                                        });

                                        // loadDataWithBaseURL takes the HTML string as it is, so a
                                        // percent sign or hash in it is shown as written.
                                        mWebViewDescription.loadDataWithBaseURL(null, mProductDetailVO.getShortdescription(), "text/html", "UTF-8", null);
                                    }
                                    else{
                                        mRelativeLayoutShortDesc.setVisibility(View.GONE);
                                    }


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

                                    // Set after the short-description branch, so it applies even
                                    // when that branch did not run.
                                    mWebViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            return true;
                                        }
                                    });

                                    mWebViewDescription.setLongClickable(false);
                                    mWebViewDescription.setHapticFeedbackEnabled(false);

                                    // The description block is hidden only when both descriptions
                                    // are empty or missing.
                                    if(TextUtils.isEmpty(mProductDetailVO.getDescription()) && TextUtils.isEmpty(mProductDetailVO.getShortdescription())) {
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

                                    // Return period text is shown only when present and non-empty.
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

                                    // Title shows the name and the sku, e.g. "Shirt # SH-01".
                                    mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # " + mProductDetailVO.getSku());
                                    // Localised sku label with its %1$s placeholder replaced by
                                    // the sku formatted through the dynamic_val string.
                                    mTextViewSkuNumber.setText(mGetLanguage.getSkuhash().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getSku())));

                                    mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());
                                    // The ratings block is hidden when the total is missing, empty
                                    // or "0".
                                    if (mProductDetailVO.getTotal_rating() != null) {

                                        if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating().equalsIgnoreCase("0")) {
                                            mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                                            // The average rating must parse as a number; null or
                                            // other text throws here.
                                            Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                                            Utility.debugger("jvs mDoubleRating..." + mDoubleRating);
                                            // One decimal with half-even rounding, e.g. 4.25 shows
                                            // "4.2" and 4.0 shows "4".
                                            mTextViewAvgRating.setText(new DecimalFormat("##.#").format(mDoubleRating));
                                            // Colour bands: exactly 1 is red, above 1 and below 3
                                            // the cart colour, 3 or more dark green; averages
                                            // below 1 keep the default colour.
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
                                            // Counts are shown as received, followed by the
                                            // localised word, e.g. "12 Ratings".
                                            mTextViewTotalRating.setText(mProductDetailVO.getTotal_rating() + " " + mGetLanguage.getRatingsonly());
                                            mTextViewTotalReviews.setText(mProductDetailVO.getTotal_reviews() + " " + mGetLanguage.getReviewsonly());
                                        } else {
                                            mLinearLayoutRatingReviews.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mLinearLayoutRatingReviews.setVisibility(View.GONE);
                                    }

                                    // Content becomes visible before the price and quantity part
                                    // is filled, in the same pass.
                                    mRelativeLayoutData.setVisibility(View.VISIBLE);
                                    mStickyScrollView.setVisibility(View.VISIBLE);

                                    // Starts the related loader on id 0, which is free because
                                    // this loader was destroyed above.
                                    loadRelatedItems();

                                    Utility.debugger("jvs type..." + mProductDetailVO.getTypeId());
                                    Utility.debugger("jvs type size..." + (mProductDetailVO.getPackageList() != null ? mProductDetailVO.getPackageList().size() : 0));

                                    // Price and quantity setup splits on type: configurable
                                    // products read their first package, others the product
                                    // itself.
                                    if (mProductDetailVO.getTypeId() != null) {
                                        if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {

                                            mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                                            // Quantity starts at the first package's minimum; a
                                            // minimum of 0 keeps the current value.
                                            if (mProductDetailVO.getPackageList().get(0).getMinimumQuantity() != 0) {
                                                mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                                            }

                                            // Stock and maximum come from the first package until
                                            // a package is chosen.
                                            mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();

                                            if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0) {
                                                mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                                            }

                                            // Unit and special price of the first package,
                                            // replaced when onAttributeChanged runs.
                                            selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                                            discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();

                                            mEditTextTotalQty.setText(Integer.toString(mIntQty));
                                            // Minimum-order label text; it stays hidden until
                                            // onAttributeChanged reports an in-stock package.
                                            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumordervalue().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));

                                            // Both branches hide the stock and minimum labels;
                                            // onAttributeChanged shows them once a package is
                                            // known.
                                            if (mProductDetailVO.getStockStatus()!=null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                                                mTextViewInStock.setText(mGetLanguage.getInstock());
                                                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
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

                                            // The maximum label is filled in but kept hidden.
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

                                            // Whole-number discounts print without decimals, e.g.
                                            // 10.0 gives "10%", others with up to two, e.g. 12.5
                                            // gives "12.5%", followed by the localised word for
                                            // off on a new line.
                                            if (mProductDetailVO.getPackageList().get(0).getDiscount() % 1 == 0) {
                                                mTextViewDiscountPercentage.setText(String.valueOf((int)mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            } else {
                                                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            }

                                            // The struck-through price is the product's each
                                            // price.
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                            // Both values are cast to int first, so a special
                                            // price or discount below 1 counts as none: the
                                            // discount block is hidden and the main price shows
                                            // the each price.
                                            if((int) mProductDetailVO.getSpecialPrice()==0 || (int) mProductDetailVO.getDiscount()==0){
                                                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                // With the discount block hidden, the special-price
                                                // block gets the whole row (weight 100).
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
                                            // Attributes, their values and the packages are copied
                                            // into the fragment's own collections before the rows
                                            // are built.
                                            if (mProductDetailVO.getAttributeList() != null)
                                            attributeVOs.addAll(mProductDetailVO.getAttributeList());

                                            // Add Sub Attributes
                                            if (mProductDetailVO.getSubAttributeVOHashMap() != null)
                                            stringSubAttributeVOHashMap.putAll(mProductDetailVO.getSubAttributeVOHashMap());
                                            // Add Package
                                            if (mProductDetailVO.getPackageList() != null) {
                                                // Packages are keyed by unique id, the id the
                                                // attribute manager reports back as the selected
                                                // package.
                                                for (PackageVO packageVO : mProductDetailVO.getPackageList()) {
                                                    stringPackageVOHashMap.put(packageVO.getUniqueID(), packageVO);
                                                }
                                            }
                                            // Create Attribute Manager & Listener
                                            manager = new AttributeSelectionManagerTemp(FragmentProductDetails.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),mProductDetailVO);

                                            // Inflate Attributes
                                            for (int a = 0; a < attributeVOs.size(); a++) {

                                                // Reuses the a-th prebuilt row; the layout must
                                                // provide a row for each attribute.
                                                LinearLayout vertical_layout = (LinearLayout) lnrAttributeContainer.getChildAt(a);
                                                vertical_layout.setVisibility(View.VISIBLE);

                                                // Each row holds a scroller tagged
                                                // "horizontalViewScrlView" that receives the value
                                                // chips.
                                                CenterLockHorizontalScrollviewAttribute thumbnail_HorizontalScrollView = (CenterLockHorizontalScrollviewAttribute) vertical_layout.findViewWithTag("horizontalViewScrlView");
                                                // Adapter over this attribute's values, linked to
                                                // the manager so a tap can update the selection.
                                                HorizontalListAdapterAttribute horizontal_adapter = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap.get(attributeVOs.get(a).getKey()), attributeVOs.get(a).getKey(), manager, thumbnail_HorizontalScrollView);
                                                // The row's first child is its title.
                                                TextView mTextViewTitleAttr = (TextView) vertical_layout.getChildAt(0);
                                                mTextViewTitleAttr.setText(attributeVOs.get(a).getTitle() + "");
                                                // Set Adapter on container view
                                                thumbnail_HorizontalScrollView.setAdapter(mainActivity, horizontal_adapter);
                                                // The manager keeps every adapter so it can update
                                                // all rows when one value changes.
                                                manager.addAdapter(horizontal_adapter);
                                                // A row with no values throws ZeroChildException,
                                                // which is printed, and the loop goes on to the next
                                                // attribute.
                                                try {
                                                    thumbnail_HorizontalScrollView.fillViewWithAdapter(horizontal_adapter);
                                                } catch (ZeroChildException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // A single package is preselected through its
                                            // attribute map.
                                            if (mProductDetailVO.getPackageList().size() == 1){
                                                manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
                                            }
                                            // Set even before any package is chosen; cartClick
                                            // checks for an empty selectedPackageID first, so
                                            // package values are copied only once one is chosen.
                                            hasPackageSelected = true;
                                        } else {
                                            // Products without packages read stock, maximum and
                                            // prices from the product itself.
                                            mLinearLayoutAttributeMain.setVisibility(View.GONE);
                                            mIntAvailableQty = mProductDetailVO.getAvailableStock();

                                            // An empty or missing maximum keeps 0, meaning no
                                            // maximum; text that is not a number throws.
                                            if (mProductDetailVO.getMaximumQty() != null) {
                                                if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                                    mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                                                }
                                            }
                                            Utility.debugger("jvs simple each....."+mProductDetailVO.getEachPrice());
                                            Utility.debugger("jvs simple discount...."+mProductDetailVO.getDiscount());
                                            Utility.debugger("jvs simple special...."+mProductDetailVO.getSpecialPrice());


                                            // The struck-through each price, shown only when there
                                            // is a discount.
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                            // No special price: only the each price shows, full
                                            // width. Special price but no discount: the special
                                            // price shows alone. Both: the special price is the
                                            // main price, with the each price struck through and
                                            // the badge shown.
                                            if (mProductDetailVO.getSpecialPrice() == 0) {
                                                Utility.debugger("jvs simple special1....");

                                                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100.0f));
                                                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));

                                            } else {
                                                Utility.debugger("jvs simple special2....");
                                                if (mProductDetailVO.getDiscount() == 0) {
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

                                            // Same whole-number rule for the badge as in the
                                            // configurable branch.
                                            if (mProductDetailVO.getDiscount() % 1 == 0) {
                                                mTextViewDiscountPercentage.setText(String.valueOf((int)mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            } else {
                                                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
                                            }

                                            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumordervalue().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));

                                            // In stock shows the minimum labels; out of stock
                                            // hides them.
                                            if (mProductDetailVO.getStockStatus() != null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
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

                                            // Unit and special prices feed the quantity controls,
                                            // which copy them into the totals.
                                            selectedPrice = mProductDetailVO.getEachPrice();
                                            discountPrice = mProductDetailVO.getSpecialPrice();

                                            totalPrice = selectedPrice;
                                            discountTotalPrice = discountPrice;

                                           // Quantity starts at the product minimum when one is
                                           // given; text that is not a number throws.
                                           if (mProductDetailVO.getMinimumQty() != null) {
                                                if (!mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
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
                                    // Spinner off and bottom buttons on once every section is
                                    // filled.
                                    mProgressBarMain.setVisibility(View.GONE);
                                    mLinearLayoutBottomButtons.setVisibility(View.VISIBLE);

                                    // Non-configurable products use their own id as the package
                                    // id, so the cart checks and the cart row carry an id.
                                    if(!mProductDetailVO.isConfigurable())
                                        mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                                    // Sets the cart button to add or go-to-cart from the local
                                    // cart table.
                                    updateCartUI();

                                } else {
                                    // Failure status: the server message is shown, the content
                                    // hidden, and the screen closes itself.
                                    Snackbar.with(mainActivity)
                                            .text(serverResponseVO.getMsg())
                                            .show(mainActivity);
                                    mProgressBarMain.setVisibility(View.GONE);
                                    mStickyScrollView.setVisibility(View.GONE);

                                    //After a delay exiting from the screen
                                    new Handler() {
                                        // Message 1 is sent at once; its handler then posts the
                                        // back press 800 ms later on the main thread.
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

        // Opens the reviews screen with the product id under the app-name key, plus name, prices,
        // discount and rating counts as strings.
        mLinearLayoutRatingReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentRatingReviewsDetails mFragmentRatingReviewsDetails = new FragmentRatingReviewsDetails();
                Bundle mBundle = new Bundle();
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

        // Both request buttons share requestForPrice.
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


        // Users whose is_active is "2" are sent to login with their current id when the mode is
        // "3"; everyone else gets requestForPrice.
        mTextViewViewPrice.setOnClickListener(new View.OnClickListener() {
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

        // Same rule as the view-price label above.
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
                // Builds a Firebase short link from the deep_link3 pattern filled with the product
                // id and home type, on the deep_link_host domain, with Android parameters for the
                // app package. The listener is bound to the activity, so it runs on the main
                // thread.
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
                                    // On success the share text depends on the price mode and ends
                                    // with the short link, and an image is attached.
                                    if (task.isSuccessful()) {
                                        // Short link created
                                        Uri shortLink = task.getResult().getShortLink();

                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                        sendIntent.setType("*/*");
                                        String mSharedText = "";

                                        // Mode "1" includes the price, plus discount and special
                                        // price when there is a discount; modes "0" and "2" give
                                        // the name only; mode "3" gives the name only for
                                        // is_active "2" users and the mode "1" text otherwise. Any
                                        // other mode shares an empty text.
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
                                        // The text is attached before the image download so the
                                        // chooser receives both.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, mSharedText);
                                        try {
                                            // The image is downloaded synchronously on the main
                                            // thread, which the StrictMode policy set in onCreate
                                            // allows.
                                            URL url = new URL(mProductDetailVO.getImage());
                                            InputStream imageStream = url.openConnection().getInputStream();
                                            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                                            imageStream.close();
                                            // Launcher icon decoded as the fallback image for when
                                            // the download does not decode.
                                            Bitmap bitmapFallback = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                            // A decoded product image is saved and attached; if
                                            // saving returns a null URI, no chooser opens.
                                            if (bitmap != null) {
                                                Utility.debugger("jvs task in if.....");
                                                Uri imageUri = getLocalBitmapUri(bitmap);
                                                if (imageUri != null) {
                                                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                                    startActivity(Intent.createChooser(sendIntent, mGetLanguage.getSharevia()));
                                                }
                                            } else {
                                                // Without a decodable image the launcher icon is
                                                // saved and attached instead.
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmapFallback));
                                                Utility.debugger("jvs task in else.....");
                                                startActivity(Intent.createChooser(sendIntent, mGetLanguage.getSharevia()));
                                            }
                                        } catch (MalformedURLException e) {
                                            // A malformed image URL or a failed download is only
                                            // printed; no chooser opens.
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        //Handle Failure
                                        Utility.debugger("jvs task not successful");
                                        // When the short link cannot be built, deepLinkShare
                                        // shares the same kind of text, ending with the stored
                                        // share text instead of the link.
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

                // Offline only shows a message; online opens the full description with its HTML,
                // the product name as title and the fromabout flag set to false.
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



        // Decrease: above the minimum the quantity drops by the increment, or by 1 when none is
        // set; at or below the minimum it is set to the minimum. E.g. minimum 4, increment 3: 10 →
        // 7 → 4 → 4.
        mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mEditTextTotalQty.clearFocus();
                    // Empty text keeps the current quantity; Integer.valueOf throws
                    // NumberFormatException on non-numeric text.
                    String qtyText = mEditTextTotalQty.getText().toString().trim();
                    if (!qtyText.isEmpty()) mIntQty = Integer.valueOf(qtyText);
                    // Out-of-stock products keep their quantity.
                    if (mIntAvailableQty > 0) {
                        // Minimum and increment must parse as integers; both are read as text from
                        // the product on each click.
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
                    // Totals are reset to the unit prices; the shown price is not multiplied by
                    // quantity.
                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    // Writing the text fires the quantity watcher, which recomputes the unit
                    // prices.
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                }
            }
        });

        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increase, capped by the maximum or by stock: with a maximum not above stock, the
                // cap is the maximum; with a maximum above stock, or none (0), the cap is stock.
                // Below the cap the quantity rises by the increment, or by 1.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mEditTextTotalQty.clearFocus();
                    String qtyText = mEditTextTotalQty.getText().toString().trim();
                    // A typed value becomes the starting point, so the buttons continue from what
                    // the user entered.
                    if (!qtyText.isEmpty()) mIntQty = Integer.valueOf(qtyText);
                    if (mIntAvailableQty > 0) {
                        if (mIntMaxQty != 0) {
                            Utility.debugger("jvs mIntQty......." + mIntQty);
                            // E.g. maximum 10, stock 20: 10 stays 10, and 9 becomes 10 when no
                            // increment is set.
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
                                // E.g. maximum 10, stock 6: 6 stays 6, and 5 becomes 6 when no
                                // increment is set.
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
                            // No maximum: stock is the cap, e.g. stock 5 turns quantity 3 into 4,
                            // and 5 stays 5.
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


        // Done on the keyboard clamps the typed quantity to the minimum and to stock or the
        // maximum, then writes it back.
        mEditTextTotalQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Parsing falls back to defaults: unreadable text counts as 1, an unreadable
                    // minimum as 1, and an unreadable maximum as 0, which also resets the minimum
                    // to 1.
                    int currentVal = 0, getMinVal = 0, getMaxVal = 0, qty;


                        String currentText = mEditTextTotalQty.getText().toString().trim();
                        try {
                            currentVal = Integer.parseInt(currentText);
                        }catch (Exception e){
                            e.printStackTrace();
                            currentVal = 1;
                        }

                    try {
                        getMinVal = Integer.parseInt(mProductDetailVO.getMinimumQty());
                    }catch (Exception e){
                        e.printStackTrace();
                        getMinVal = 1;
                         }

                    try {
                        getMaxVal = Integer.parseInt(mProductDetailVO.getMaximumQty());
                    }catch (Exception e){
                        e.printStackTrace();
                        getMaxVal = 0;
                        getMinVal = 1;

                    }



                    // Below the minimum becomes the minimum, e.g. typing 2 with minimum 5 gives 5.
                    if (currentVal >= getMinVal) {
                        qty = currentVal;
                    } else {
                        qty = getMinVal;
                    }


                    // Only a quantity above the available stock is capped. If the maximum is 0 or exceeds
                    // stock the cap is the stock; if it is below stock the cap is the maximum; if
                    // the two are equal the quantity is left as is. Example: typing 12 with
                    // maximum 10 and stock 8 gives 8; with maximum 6 and stock 8 it gives 6.
                    if (qty > mIntAvailableQty) {
                        if (getMaxVal == 0 || getMaxVal > mIntAvailableQty) {
                            qty = mIntAvailableQty;
                        } else if (getMaxVal < mIntAvailableQty) {
                            qty = getMaxVal;
                        }
                    }

                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;

                    // The clamped value replaces the text and fires the quantity watcher.
                    mEditTextTotalQty.setText(String.valueOf(qty));

                }
                // Returning false lets the keyboard's default Done handling run as well.
                return false;
            }
        });

        // Recomputes the unit prices whenever the quantity text changes; nothing runs until the
        // product has loaded.
        mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mProductDetailVO != null) {
                    try {
                        // B2C recomputes only for configurable products and keeps the package
                        // discount as stored; B2B converts it into an amount and also refreshes
                        // the totals.
                        if (mStringAppType.equalsIgnoreCase("B2C")) {
                            //B2C MinQty
                            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                                // The package lookup uses selectedPackageID; with no package
                                // chosen it returns null and the resulting exception is caught
                                // below.
                                selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();

                                if (!String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getDiscount()).equalsIgnoreCase("")) {
                                    discountPrice = stringPackageVOHashMap.get(selectedPackageID).getDiscount();

                                }
                            }
                        } else {
                            //B2B MinQty
                            mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();

                            if (!String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getDiscount()).equalsIgnoreCase("")) {
                                // Discount percentage to amount: 10 percent of a 200 package price
                                // gives 20.
                                discountPrice = (stringPackageVOHashMap.get(selectedPackageID).getDiscount() * selectedPrice) / 100;

                            }
                            totalPrice = selectedPrice;
                            discountTotalPrice = discountPrice;
                        }
                    }catch (Exception e){
                        // Empty or non-numeric text and missing packages end here; fields assigned
                        // before the failure keep their new values.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The icon, the label and the surrounding row all start cartClick.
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

        // The first wishlist button toggles the favorite through resetFavorite when online.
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

        // The second wishlist button does the same through resetFavoriteWishlistCall.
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
                // zipcodeDialog creates mEditTextZipcode, so focusing it must come after the call.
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

        // Returned before the detail loader finishes; its callback fills and shows the content
        // later.
        return fragmentView;
    }

    /**
     * True when the current product and option label already have a cart row; cartClick then opens
     * the cart instead of adding.
     */
    boolean isMultipleSelected;
    /**
     * Result of the cart check in listesumeData.
     */
    boolean hasPendingSelection = false;
    /**
     * True once a usable package is chosen; cartClick copies that package into the product only
     * when it is set.
     */
    boolean hasPackageSelected = false;
    /**
     * Sum of the two single-selection option prices, firstOptionPrice + secondOptionPrice.
     */
    double singleOptionPrice = 0;
    /**
     * Sum of the options ticked in the multiple picker with id 11.
     */
    double optionsPrice = 0;
    /**
     * Extra price of all custom options, basePrice + optionsPrice + singleOptionPrice, sent as the
     * custom option price of simple products.
     */
    double finalPriceCart = 0;
    /**
     * Adds the product to the cart after checks, in this order: internet, login in mode "3",
     * package chosen, non-zero price, required options filled, not already in the cart, in stock.
     * The first failing check shows its message and returns.
     */
    public void cartClick() {
        if (!mCommonHelper.check_Internet(getActivity())) {
            Snackbar.with(mainActivity)
                    .text(mGetLanguage.getCheckinternet())
                    .show(mainActivity);

        } else if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2") &&
                mStringWishlistPrice.equalsIgnoreCase("3")) {
            // open the login fragment
            FragmentLoginScreen mFragmentLoginScreen = new FragmentLoginScreen();
            // Users whose is_active is "2" must log in first in mode "3"; their current id travels
            // under the app-name key.
            Bundle bundle = new Bundle();
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
            bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
            mFragmentLoginScreen.setArguments(bundle);
            mainActivity.addFragment(mFragmentLoginScreen, true, 4097, mFragmentLoginScreen.getClass().getName());
        } else {
            if (mProductDetailVO != null) {
                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID cart click..." + selectedPackageID);
                    // No package: a message, a 200 ms vibration and a shake of the attribute rows.
                    if (selectedPackageID == null || selectedPackageID.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getSelectproductoption())
                                .show(mainActivity);
                        Vibrator vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        Animation shake = AnimationUtils.loadAnimation(mainActivity, R.anim.shake);
                        lnrAttributeContainer.startAnimation(shake); // starts animation
                        return;
                    }
                }
                Utility.debugger("jvs price get2......." + mProductDetailVO.getEachPrice());
                // A zero each price cannot be bought.
                if (mProductDetailVO.getEachPrice() == 0) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getYoucannotpurchaseproduct()).show(mainActivity);
                    return;
                }
            }

            // user is in logged in state or its guest user
            // check here custom option
            if (mProductDetailVO.getCustomOptionList() != null
                    && mProductDetailVO.getCustomOptionList().size() > 0) {
                // Each required option must have text in its field; for pickers that text is the
                // chosen label.
                for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {

                    // check weather it is mandatory filled or not
                    if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                        // Recomputed here for each required option, overriding whatever the
                        // watchers last set.
                        isRelatedLoaded =
                                !mEditTextArrayList.get(i).getText().toString().trim().equalsIgnoreCase("");
                        if (!isRelatedLoaded) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getFillallmadatoryfields())
                                    .show(mainActivity);
                            return;
                        }
                    }
                }
            }
            Utility.debugger("jvs isProductAvailableInCart 1.." + mStringFinalName);

            // but first check weather this items is available in cart for same supplier id or not
            isMultipleSelected = mDbService.isProductAvailableInCart(mainActivity,
                    mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                    mStringFinalName, mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getProductHomeType());
            // Refreshes the static option JSON from the current picker choices before the request
            // is built.
            createCustomOptionJsonSingleNew();
            // E.g. first multiple picker 30, second none, single options 15: 30 + 0 + 15 = 45.
            finalPriceCart = basePrice + optionsPrice + singleOptionPrice;
            Utility.debugger("jvs final name.." + mStringFinalName);
            Utility.debugger("jvs final ID.." + mStringFinalID);

            // this product is already in the cart for the same supplier id, open the cart

            if (isMultipleSelected) {
                // Already in the cart with the same option label: the cart opens instead.
                FragmentCart mFragmentCart = new FragmentCart();
                mainActivity.addFragment(mFragmentCart, true, 4097, mFragmentCart.getClass().getName());
            } else {
                // Quantity, user and supplier travel inside the product object.
                mProductDetailVO.setSelectedQuantity(mIntQty);
                mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
                mProductDetailVO.setSupplierId(mStringSupplierId);

                // this product is not in cart and call add to cart webservice
                Utility.debugger("jvs selectedPackageID cart...." + selectedPackageID);
                // Any type other than "simple" uses the chosen package.
                if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple")) {
                    if (stringPackageVOHashMap.get(selectedPackageID) != null) {
                        // A chosen package with stock status 0 cannot be added.
                        if (stringPackageVOHashMap.get(selectedPackageID).getStockStatus() == 0) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getSorryproductoutofstock())
                                    .show(mainActivity);
                            return;
                        }
                    }
                    // The package's minimum, maximum, stock, details, prices, discount and ids
                    // overwrite the product's own values, so the screen's product object describes
                    // the package from here on.
                    if (hasPackageSelected) {
                        mProductDetailVO.setMinimumQty(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getMinimumQuantity()));

                        mProductDetailVO.setMaximumQty(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getMaximumQuantity()));
                        mProductDetailVO.setAvailableStock(stringPackageVOHashMap.get(selectedPackageID).
                                getAvailableStock());
                        mProductDetailVO.setPackageDetails(stringPackageVOHashMap.get(selectedPackageID)
                                .getPackageDetialJSON());
                        mProductDetailVO.setEachPrice(Double.parseDouble(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getPackagePrice())));
                        mProductDetailVO.setSpecialPrice(Double.parseDouble(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                getSpecialPrice())));
                        mProductDetailVO.setDiscount(stringPackageVOHashMap.get(selectedPackageID)
                                .getDiscount());
                        mProductDetailVO.setSelectedPakageId(selectedPackageID);
                        mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());
                        // The request list holds only this product.
                        cartProductList.clear();
                        cartProductList.add(mProductDetailVO);
                    }

                } else {
                    // Simple products need a stock status other than "0".
                    if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getSorryproductoutofstock())
                                .show(mainActivity);
                        return;
                    }

                    try {
                        // Simple products use their own id as package and sub-product id, and
                        // carry the option label, the option ids and finalPriceCart.
                        mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                        mProductDetailVO.setMagentoId(mProductDetailVO.getProductId());
                        mProductDetailVO.setOptionstring(mStringFinalName);
                        mProductDetailVO.setAttribute_string(mStringFinalName);
                        mProductDetailVO.setOptionStringID(mStringFinalID);
                        mProductDetailVO.setCustonoptionPrice(Double.parseDouble(String.valueOf(finalPriceCart)));
                        cartProductList.clear();
                        cartProductList.add(mProductDetailVO);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Loader id 0 again, replacing whatever loader may be running.
                getLoaderManager().restartLoader(
                        0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                            @Override
                            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                                TaskExecutor aTaskExecuter = new AddCartData(
                                        mainActivity, null);
                                return new LoaderTask(mainActivity,
                                        aTaskExecuter);
                            }

                            @Override
                            public void onLoadFinished(
                                    Loader<TaskExecutor> arg0,
                                    TaskExecutor aTaskExecuterPreviuos) {
                                // Results that arrive after the fragment has left its activity are
                                // ignored.
                                if (isAdded()) {
                                    getLoaderManager().destroyLoader(0);
                                    if (mPostParseGet.isNetError) {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage
                                                        .getCheckinternet())
                                                .show(mainActivity);

                                    } else if (mPostParseGet.isOtherError) {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage
                                                        .getNotabletocommunicatewithserver())
                                                .show(mainActivity);

                                    } else {
                                        // Status "5" asks the user to confirm and then signs out;
                                        // "1" updates the local cart; anything else shows the
                                        // server message.
                                        if (serverResponseVOCart != null && serverResponseVOCart.getStatus() != null) {
                                            if (serverResponseVOCart.getStatus().equalsIgnoreCase("5")) {
                                                // The prompt cannot be cancelled, so its confirm
                                                // button is the only way out.
                                                SweetAlertDialogSingleButton pDialog = new SweetAlertDialogSingleButton(
                                                        mainActivity)
                                                        .setContentText(serverResponseVOCart.getMsg())
                                                        .setConfirmText(mGetLanguage.getOk())
                                                        .setConfirmClickListener(
                                                                new SweetAlertDialogSingleButton.OnSweetClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            SweetAlertDialogSingleButton sDialog) {
                                                                        sDialog.dismiss();
                                                                        // The option JSON is emptied before signing out.
                                                                        customOptionArray = new JSONArray();
                                                                        logoutUser();
                                                                    }
                                                                });
                                                pDialog.setCancelable(false);
                                                pDialog.show();

                                            } else if (serverResponseVOCart.getStatus().equalsIgnoreCase("1")) {
                                                // Success: analytics event, local cart row added or
                                                // updated with the option label, new count sent to
                                                // the activity badge, button switched to go-to-cart,
                                                // option JSON emptied.
                                                mCommonHelper.logAddedToCartEvent(
                                                        mainActivity, mProductDetailVO.getSku(),
                                                        "Product", mStringCurrency, mProductDetailVO.getEachPrice());

                                                Utility.debugger("jvs isProductAvailableInCart 2.." + mProductDetailVO.getOptionstring());
                                                mDbService.isProductAvailableInCart(mainActivity,
                                                        mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(),
                                                        mStringSupplierId, mProductDetailVO.getOptionstring(),
                                                        mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getProductHomeType());

                                                // now here insert or update into local database
                                                mDbService.addOrUpdateSingleItemToCartDetail(
                                                        mainActivity, mProductDetailVO, mProductDetailVO.getOptionstring());

                                                // The count is per supplier and user.
                                                cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                                                        mGetLoginData.getData().getUser().getQes_app_user_id());
                                                mainActivity.updateCartCount(cartCount);
                                                Utility.debugger("jvs cart count after...." + cartCount);

                                                // The button now reads go-to-cart, since the row
                                                // exists.
                                                updateCartUI();
                                                customOptionArray = new JSONArray();

                                                Snackbar.with(mainActivity)
                                                        .text(serverResponseVOCart.getMsg())
                                                        .show(mainActivity);

                                            } else {

                                                Snackbar.with(mainActivity)
                                                        .text(serverResponseVOCart.getMsg())
                                                        .show(mainActivity);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onLoaderReset(
                                    Loader<TaskExecutor> arg0) {
                            }
                        });
            }
        }
    }
    /**
     * Signs the user out on the server, then turns the app into a guest session: notification
     * count broadcast, default supplier, cleared phone code, Google and Facebook sign-out, guest
     * user data, emptied local cart, wishlist and addresses, and a new home screen.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(
                0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                        TaskExecutor aTaskExecuter = new LogoutExecutor(mainActivity, null);
                        return new LoaderTask(mainActivity, aTaskExecuter);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor aTaskExecuterPreviuos) {
                        // Only a status "1" answer signs out locally; other answers change
                        // nothing.
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (serverResponseVOLogout != null) {
                                if (serverResponseVOLogout.getStatus() != null
                                        && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {
                                    // Broadcast on the app's notification action with an empty
                                    // notification count extra.
                                    Intent intent = new Intent();
                                    intent.putExtra(getString(R.string.notification_count), "");
                                    intent.setAction(getString(R.string.notification_action));
                                    mainActivity.sendBroadcast(intent);

                                    // The supplier falls back to the default id and the app name.
                                    mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                    mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                    mEditorSupplierId.commit();
                                    mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED"
                                            , Context.MODE_PRIVATE).edit().clear().commit();

                                    // sign out of Google and Facebook
                                    FragmentLoginScreen.gPlusSignOut();
                                    // Facebook sign-out: the login manager logs out and the
                                    // current access token is set to null.
                                    LoginManager.getInstance().logOut();
                                    AccessToken.setCurrentAccessToken(null);

                                    try {
                                        JSONObject mainJson = new JSONObject();
                                        JSONObject dataJson = new JSONObject();
                                        JSONObject userJson = new JSONObject();
                                        // Guest user stored in the same data → user shape that
                                        // getData().getUser() reads, with the returned id and
                                        // active flag, the guest name and an empty email.
                                        userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
                                        userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                        userJson.put("app_user_email", "");
                                        userJson.put("is_active", serverResponseVOLogout.getIs_active());
                                        dataJson.put("user", userJson);
                                        mainJson.put("data", dataJson);
                                        mPostParseGet.setUserDataObj(mainActivity, mainJson);

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                    // now delete all local db contents here
                                    new Handler() {
                                        // Message 1 is handled on a later turn of the main loop,
                                        // after this callback returns, and does the local reset
                                        // there.
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 1) {
                                                // Clears the activity's stored tag data, then the
                                                // local address, cart and wishlist tables.
                                                mainActivity.clearTagsSharedPrefData();
                                                // delete from sqlite
                                                mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);

                                                // Home screen follows Tags.AppTheme: "1" opens
                                                // FragmentHome, any other non-empty value
                                                // FragmentHomeNewTheme with its app-name flag false;
                                                // an empty theme opens nothing.
                                                if (!Tags.AppTheme.equalsIgnoreCase("")) {

                                                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                                        FragmentHome mFragmentHome = new FragmentHome();
                                                        mainActivity.addFragment(mFragmentHome, false,
                                                                4097, Tags.TAG_FRAGMENT_HOME);
                                                    } else {
                                                        FragmentHomeNewTheme mFragmentHome =
                                                                new FragmentHomeNewTheme();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean(getString(R.string.app_name), false);
                                                        mFragmentHome.setArguments(bundle);
                                                        mainActivity.addFragment(mFragmentHome, false,
                                                                4097, Tags.TAG_FRAGMENT_HOME);
                                                    }

                                                }
                                            }
                                        }
                                    }.sendEmptyMessage(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> arg0) {
                    }
                });
    }
    /**
     * Sends the sign-out request with the device id; the answer lands in serverResponseVOLogout,
     * and an exception leaves that field unchanged.
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context aContext, Bundle aBundle) {
            super(aContext, aBundle);

        }

        @Override
        protected Object execute2() {
            try {

                FetchLogoutInfoService mFetchLogoutInfoService = new FetchLogoutInfoService();
                serverResponseVOLogout = mFetchLogoutInfoService.fetchLogoutInformation(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * Sends cartProductList with the user's email and id and the default supplier id, storing the
     * answer in serverResponseVOCart.
     */
    public class AddCartData extends TaskExecutor {

        protected AddCartData(Context aContext, Bundle aBundle) {
            super(aContext, aBundle);
        }

        @Override
        protected Object execute2() {

                AddCartService mAddCartService = new AddCartService();
                serverResponseVOCart = mAddCartService.addCart(mainActivity,
                        cartProductList, mGetLoginData.getData().getUser().getApp_user_email()
                        , mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);

            return null;
        }
    }
    /**
     * With the inquiry form on, opens FragmentSubmitForm with the product id, name and sku;
     * otherwise dials the stored seller number, or shows a message when it is empty.
     */
    public void requestForPrice() {

        Utility.debugger("jvs mStringInquiryForm click..."+mStringInquiryForm);
        if (mStringInquiryForm.equalsIgnoreCase("1")) {
            FragmentSubmitForm mFragmentSubmitForm = new FragmentSubmitForm();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", mProductDetailVO.getProductId());
            bundle.putString("product_name", mProductDetailVO.getProduct_name());
            bundle.putString("product_sku", mProductDetailVO.getSku());
            mFragmentSubmitForm.setArguments(bundle);
            mainActivity.addFragment(mFragmentSubmitForm, true, 4097, mFragmentSubmitForm.getClass().getName());

        } else {

            if (mStringCallNumber.equalsIgnoreCase("")) {
                Snackbar.with(mainActivity)
                        .text(mGetLanguage.getNumberofsellernotavailble())
                        .show(mainActivity);
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mStringCallNumber));
                startActivity(intent);
            }
        }
    }

    /**
     * Currency multiplier handed to every price formatting call; onCreateView sets it from the
     * stored rate or 1.0.
     */
    double currencyRate = 0.0;
    boolean mFlag = false;
    /**
     * Shows the dialog used for the zipcode check
     */
    public void zipcodeDialog() {
        // Builds a new zipcode dialog on each call; Submit is enabled only with three or more
        // characters and starts ZipCodeCheckProcess.
        mDialogZipcode = new Dialog(mainActivity);
        mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogZipcode.setContentView(R.layout.popup_zipcode);
        // Touching outside closes the dialog without a check.
        mDialogZipcode.setCanceledOnTouchOutside(true);
        TextView textViewPsswordLable = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_password_lable);
        textViewPsswordLable.setText(mGetLanguage.getDeliveryzipcode());
        final TextView textViewSubmit = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
        textViewSubmit.setText(mGetLanguage.getSubmitcapital());
        mTextViewAlert = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);
        mEditTextZipcode = (EditText) mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);
        TextInputLayout mInputLayoutZipcode = (TextInputLayout) mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
        mInputLayoutZipcode.setHint(mGetLanguage.getZipcode());
        //enable submit once at least 3 characters are entered
        mEditTextZipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text, so an empty old value disables Submit and
                // hides the alert.
                if (s.length() == 0) {
                    textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    textViewSubmit.setEnabled(false);
                    textViewSubmit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    textViewSubmit.setEnabled(false);
                    textViewSubmit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                } else {
                    // E.g. "12" keeps Submit grey and disabled, "123" turns it blue and enabled.
                    if (s.length() >= 3) {
                        textViewSubmit.setTextColor(getResources().getColor(R.color.blue_color));
                        textViewSubmit.setEnabled(true);
                        textViewSubmit.setClickable(true);
                    } else {
                        textViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                        textViewSubmit.setEnabled(false);
                        textViewSubmit.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //on submit click
        textViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonHelper.hideKeyboard(mainActivity);
                // The trimmed text is what the check sends; input made only of spaces becomes
                // empty and shows the enter-zipcode alert.
                mStringZipcode = mEditTextZipcode.getText().toString().trim();
                mEditTextZipcode.clearFocus();
                if (mStringZipcode.equalsIgnoreCase("")) {
                    mTextViewAlert.setVisibility(View.VISIBLE);
                    mTextViewAlert.setText(mGetLanguage.getEnterzipcode());
                    mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    //CHECK ZIP CODE SERVICE
                    ZipCodeCheckProcess zipCodeCheckProcess = new ZipCodeCheckProcess();
                    // A new task per click, since an AsyncTask runs at most once.
                    zipCodeCheckProcess.execute();
                }
            }
        });
        mDialogZipcode.show();
    }

    /**
     * "Free" platform: shares text with name, price, discount and special price plus the product
     * image. Other platforms: shares the product URL as plain text, or nothing when it is empty.
     */
    public void shareIntentProduct() {
        if (mStringAppPlatform.equalsIgnoreCase("Free")) {
            try {
                String shareText;
                if (mProductDetailVO.getDiscount() != 0) {
                    // The discount is printed as an int here, so 12.5 shows "12".
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + (int) mProductDetailVO.getDiscount() + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                }
                // The image is downloaded on the calling thread.
                URL url = new URL(mProductDetailVO.getImage());
                InputStream imageStream = url.openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                // A null bitmap makes getLocalBitmapUri throw; the outer catch prints it and
                // nothing is shared.
                Uri uri = getLocalBitmapUri(bitmap);
                if (uri != null) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // From API 19 the chooser is started for a result with request code 1; below
                    // that the activity starts it.
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                } else {
                    // Without a saved image only the text is shared.
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mProductDetailVO.getUrl() != null && !mProductDetailVO.getUrl().equalsIgnoreCase("")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mGetLanguage.getHeycheckthisout());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, mProductDetailVO.getUrl());
                startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
            }
        }
    }

    /**
     * Fallback share without a short link: the same price-mode texts as the Firebase path, ending
     * with the stored share text, and the product image when it can be saved.
     */
    public void deepLinkShare() {
        try {
            // Modes outside "0" to "3", or mode "3" without user data, share an empty text.
            String shareText = "";
            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                //Show Product Price and Discount Rate
                if (mProductDetailVO.getDiscount() != 0) {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {
                    shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                }
            } else if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("2")) {
                //Do not show product price
                shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + mStringShareApp;
            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                //Show product price depending on the logged in user
                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                    //Price not shown
                    if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                        shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n\n" + mStringShareApp;
                    } else {
                        //Price shown
                        if (mProductDetailVO.getDiscount() != 0) {
                            shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + decimalFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                        } else {
                            shareText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##") + "\n\n" + mStringShareApp;
                        }
                    }

                }
            }
            // The image URL must be valid and reachable; a failure is printed and nothing is
            // shared.
            URL url = new URL(mProductDetailVO.getImage());
            InputStream imageStream = url.openConnection().getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            // An image that does not decode makes getLocalBitmapUri throw, which the catch below
            // prints, so nothing is shared.
            Uri uri = getLocalBitmapUri(bitmap);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The stream extra is added only when the file was saved.
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Get Local Bitmap
     *
     * @param bmp the bitmap image
     * @return Uri  uri of local image
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        // Writes the bitmap as PNG to a new file in the app's external Pictures folder and returns
        // its file URI; an IOException returns null.
        Uri bmpUri = null;
        try {
            // A millisecond timestamp in the name gives each share its own file; earlier files are
            // not removed here.
            File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     *  service for delete wishlist
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        /**
         * Product id taken from the bundle's app-name key; the bundle must not be null.
         */
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle data) {
            super(context, data);
            productId = data.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        @Override
        protected Object execute2() {

            try {

                DeleteWishlistService service = new DeleteWishlistService();
                // Delete request for this user's wishlist entry of the product.
                mServerResponseVODelete = service.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(), productId);

            } catch (Exception e) {
                // Failures are logged and clear the response, so the callback never reads a
                // previous call's answer.
                e.printStackTrace();
                mServerResponseVODelete = null;
            }

            return null;
        }
    }


    /**
     *  service for add to wishlist
     */
    public class AddWishlistData extends TaskExecutor {

        protected AddWishlistData(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {

            AddWishlistService service = new AddWishlistService();
            // Sends productList, the one product the toggle just put there, with the user's email
            // and id and the default supplier id.
            serverResponseVOWishlist = service.addWishlist(mainActivity, productList, mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(),Tags.SUPPLIER_ID);

            return null;
        }
    }


    /**
     *  reset  Favorite
     */
    public void resetFavorite(){

        // Toggles the favorite: a favorite is deleted on the server, otherwise added; the local
        // table, icons and count change only after a status "1" answer.
        Utility.debugger("dbg mStringSku..."+mProductDetailVO.getSku());
        if (isFavorite) {
            // The product id goes both into the loader arguments and, through the captured bundle,
            // into the executor.
            final Bundle data = new Bundle();
            data.putString(getString(R.string.app_name),mProductDetailVO.getProductId());
            getLoaderManager().restartLoader(0,data,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle bundle) {

                    DeleteWishlistExecutor executor = new DeleteWishlistExecutor(mainActivity, data);
                    return new LoaderTask<>(mainActivity, executor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor result) {
                    // Results after the fragment leaves are dropped, so the flag and icons keep
                    // their state.
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);

                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        // A null response shows the generic server message; a response without
                        // status shows its own message.
                        if (mServerResponseVODelete == null || mServerResponseVODelete.getStatus() == null) {
                            Snackbar.with(mainActivity).text(mServerResponseVODelete == null ? mGetLanguage.getNotabletocommunicatewithserver() : mServerResponseVODelete.getMsg()).show(mainActivity);
                        } else {

                            if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                DBService dbService=new DBService();

                                // A throwaway ProductVO carries the sku, id and type to the local
                                // delete.
                                ProductVO productVO=new ProductVO();
                                productVO.setSku(mProductDetailVO.getSku());
                                productVO.setProduct_id(mProductDetailVO.getProductId());
                                productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                productVO.setIsAvailable(false);
                                StoreProduct storeProduct=new StoreProduct();
                                storeProduct.setInOrderList(false);
                                // The flag is cleared before the row is deleted, and both wishlist
                                // icons turn blue.
                                isFavorite = false;
                                GetOrderData.ProductList productList=new GetOrderData.ProductList(productVO);
                                dbService.deleteSingleItem(mainActivity,productList);
                                mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                // The navigation wishlist count is refreshed from the table.
                                mainActivity.updateWishListCountNavigation();
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);

                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        } else {
            // Adding builds the wishlist item from the detail, with the product id from the
            // arguments and the current supplier.
            ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(mProductDetailVO.getSmallImageUrl());
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            StoreProduct storeProduct=new StoreProduct();
            storeProduct.setInOrderList(true);
            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0,null,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle data) {

                    AddWishlistData addWishlistData = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, addWishlistData);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {

                        if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {

                            // Success: analytics event, flag set, local row inserted for this
                            // user, both icons turned red and the navigation count refreshed.
                            mCommonHelper.logAddedToWishlistEvent(mainActivity,mProductDetailVO.getSku(),"Product",mStringCurrency, mProductDetailVO.getEachPrice());
                            DBService dbService=new DBService();
                            isFavorite = true;
                            dbService.insertSingleOrderItem(mainActivity,productVO,mGetLoginData.getData().getUser().getQes_app_user_id());

                            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                            mainActivity.updateWishListCountNavigation();
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        } else {
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        }

        // The flag changes only when the server reports success, together with the icons and the
        // local list.
    }
    /**
     *  reset  Favorite cart click
     */

    public void resetFavoriteWishlistCall(){


        // Same toggle as resetFavorite, used by the second wishlist button; both update both
        // icons, so either button shows the same state.
        if (isFavorite) {
            final Bundle data = new Bundle();
            data.putString(getString(R.string.app_name),mProductDetailVO.getProductId());
            getLoaderManager().restartLoader(0,data,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle bundle) {

                    DeleteWishlistExecutor executor = new DeleteWishlistExecutor(mainActivity, data);
                    return new LoaderTask<>(mainActivity, executor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor result) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);

                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (mServerResponseVODelete == null || mServerResponseVODelete.getStatus() == null) {
                            Snackbar.with(mainActivity).text(mServerResponseVODelete == null ? mGetLanguage.getNotabletocommunicatewithserver() : mServerResponseVODelete.getMsg()).show(mainActivity);
                        } else {

                            if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                DBService dbService=new DBService();

                                ProductVO productVO=new ProductVO();
                                productVO.setSku(mProductDetailVO.getSku());
                                productVO.setProduct_id(mProductDetailVO.getProductId());
                                productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                productVO.setIsAvailable(false);
                                StoreProduct storeProduct=new StoreProduct();
                                storeProduct.setInOrderList(false);
                                isFavorite = false;
                                GetOrderData.ProductList productList=new GetOrderData.ProductList(productVO);
                                dbService.deleteSingleItem(mainActivity,productList);
                                mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                mainActivity.updateWishListCountNavigation();
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);

                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        } else {
            ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(mProductDetailVO.getSmallImageUrl());
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            StoreProduct storeProduct=new StoreProduct();
            storeProduct.setInOrderList(true);
            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0,null,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle data) {

                    AddWishlistData addWishlistData = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, addWishlistData);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {

                        if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {

                            mCommonHelper.logAddedToWishlistEvent(mainActivity,mProductDetailVO.getSku(),"Product",mStringCurrency, mProductDetailVO.getEachPrice());
                            DBService dbService=new DBService();
                            isFavorite = true;
                            dbService.insertSingleOrderItem(mainActivity,productVO,mGetLoginData.getData().getUser().getQes_app_user_id());

                            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                            mainActivity.updateWishListCountNavigation();
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        } else {
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        }

    }

    /**
     * Refreshes the cart, wishlist and quantity state shown for the current product
     */

    public void listesumeData() {
        // Refreshes the cart button, favorite flag, cart badge and quantity after returning to the
        // screen.
        mCommonHelper.hideKeyboard(mainActivity);
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {
            // The cart lookup uses the stored option label, or a single space when there is none.
            if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {
                hasPendingSelection = mDbService.isProductAvailableInCart(mainActivity, (mProductDetailVO.getMagentoId()), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
            } else {
                hasPendingSelection = mDbService.isProductAvailableInCart(mainActivity, (mProductDetailVO.getMagentoId()), mProductDetailVO.getSku(), mStringSupplierId, " ",
                        mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
            }
        }

        // An existing row shows go-to-cart; otherwise the button reads add-to-cart.
        if (hasPendingSelection) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
            isMultipleSelected = true;
        }
        else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
            isMultipleSelected = false;
        }

        // The favorite flag is re-read from the local table, so changes made on other screens show
        // up.
        isFavorite= new DBService().getProductFromOrderList(mainActivity,mProductDetailVO.getSku()) != null;
        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
        mainActivity.updateCartCount(cartCount);

        displayFavorite();
        checkCart();
        if(mProductDetailVO!=null) {
            // Quantity resets to the first package's minimum when package details exist, otherwise
            // to the product minimum, which must parse as an integer.
            if (mProductDetailVO.getPackageDetails()!=null) {
                if (mProductDetailVO.getPackageList() != null) {
                    PackageVO packageVO = mProductDetailVO.getPackageList().get(0);
                    mIntQty= packageVO.getMinimumQuantity();
                }

            }else{
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());

            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
        }

    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void doWork() {
        // Runs the resume refresh, then clears the four static picker values so the next option
        // JSON starts empty.
        super.doWork();
        onResumeData();

        cachedValue = "";
        firstOptionValue = "";
        cachedThirdValue = "";
        secondOptionValue = "";
    }

    /**
     * this method will update layout when resume from back activity
     */
    @Override
    public void onResume() {
        // The toolbar is shown with its options and without the search icon while this screen is
        // active.
        super.onResume();

        if(mainActivity.mRelativeLayoutOptions!=null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if(mainActivity.mImageViewSearch!=null)
            mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
        if(mainActivity.toolbar!=null)
            mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Resume refresh: toolbar, keyboard, push data, cart button, favorite, cart badge and
     * quantity, then the price. Configurable products re-apply the chosen package; others
     * recompute the shown price with the option total.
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

        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {
            updateCartUI();
            DBService service = new DBService();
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
                    mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                }

            } else {
                // The product minimum must parse as an integer; otherwise NumberFormatException
                // stops the rest of the refresh.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));

            if (mProductDetailVO.getTypeId() != null) {

                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID..." + selectedPackageID);
                    // A chosen package is applied again, which also resets quantity and prices
                    // from it.
                    if (selectedPackageID != null && !selectedPackageID.equalsIgnoreCase("")) {
                        onAttributeChanged(selectedPackageID);
                    }

                } else {
                    Utility.debugger("jvs discount..." + String.valueOf(mProductDetailVO.getDiscount()));
                    // String.valueOf of a double gives "0.0" for zero, so this test is true for
                    // any discount other than zero.
                    if (!String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("") && !String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0") && !String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0.0")) {
                        mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                        mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                        // With options priced, the main price is the special price plus the option
                        // total, e.g. 180 + 45 = 225.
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
                        // No discount: the each price plus the option total, full width, e.g. 200
                        // + 45 = 245.
                        mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100));
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, (finalPriceCart + mProductDetailVO.getEachPrice()), currencyRate, "##,###,##0.##"));
                    }
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Utility.debugger("jvs detail pause...");
        // Leaving the screen frees memory through the helper and clears the deep-link preference
        // and the home screen's static deep-link fields.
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.debugger("jvs detail destroy...");
        mCommonHelper.freeMemory();
    }

    /**
     * Initialize dots
     */
    private void setUiPageViewController() {

        // Rebuilds the indicator: one unselected dot per image, then marks the first. Both callers
        // check that at least one image exists, which dots[0] needs.
        pager_indicator.removeAllViews();

        dotsCount = mAdapter.getCount();
        Utility.debugger("jvs dotsCount...." + dotsCount);
        dots = new ImageView[dotsCount];

        for (int i1 = 0; i1 < dotsCount; i1++) {
            dots[i1] = new ImageView(mainActivity);
            dots[i1].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 3 px on each side between dots.
            params.setMargins(3, 0, 3, 0);

            pager_indicator.addView(dots[i1], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }

    /**
     * Applies a package chosen in the attribute rows: stock label, package ids and quantities on
     * the product, its images and its prices. An unknown id only clears hasPackageSelected.
     */
    @Override
    public void onAttributeChanged(String selectedPackageID) {
        Utility.debugger("jvs onAttributeChanged called id..." + selectedPackageID);
        if (stringPackageVOHashMap.get(selectedPackageID) != null) {
            Utility.debugger("jvs config stock status..." + stringPackageVOHashMap.get(selectedPackageID).getStockStatus());
            // Stock status 1 shows in stock and the minimum labels; any other status shows out of
            // stock and hides them.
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
            // The id is stored for out-of-stock packages too; cartClick then stops on the
            // package's stock status.
            this.selectedPackageID = selectedPackageID;
            Utility.debugger("jvs selectedPackageID..." + this.selectedPackageID);
            // The product now carries the package's sub-product id, package id, and minimum and
            // maximum quantities as text.
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());

            mProductDetailVO.setSelectedPakageId(this.selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(this.selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(this.selectedPackageID).getMaximumQuantity()));

            // Images: the package's own list when non-empty, else the product's list, else the
            // placeholder.
            if (stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls() != null && stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls().size() > 0) {
                attributeStringList.clear();
                attributeStringList.addAll(stringPackageVOHashMap.get(this.selectedPackageID).getImageUrls());
                // A new adapter and a rebuilt indicator keep the dots in step with the new list.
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

            // Quantity resets to the package minimum, or to 1 when it is not a number.
            try {
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty = 1;
                mIntTotalQty = 1;
                e.printStackTrace();
            }

            // Prices: the package price is struck through, and the special price, when not 0, is
            // the main price. E.g. package 250, special 220 shows 220 with 250 struck.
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
        // Runs for found and unknown ids alike, so the button matches the current package.
        updateCartUI();
    }


    /**
     * Switches the cart button between go-to-cart and add-to-cart by looking up a local row for
     * this product, option label, supplier, user and home type.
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

    /**
     * Click on a picker field: reads its CustomOptionVO tag and opens the shared dialog in single
     * or multiple mode at 850 px high, centred. In this class only the picker fields register this
     * listener; other option types open nothing.
     */
    @Override
    public void onClick(View v) {
        CustomOptionVO choiceVO = (CustomOptionVO) v.getTag();

        if (choiceVO.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
            // clear = false fills the radio list.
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
        // Loads the related sections on loader id 0 and appends one row per section: title,
        // horizontal product list and a view-all link.
        LoaderManager manager = getLoaderManager();
        manager.restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                GetRelatedProduct task = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, task);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskLoader) {
                // Results after the fragment leaves are dropped.
                if (!isAdded())
                    return;
                getLoaderManager().destroyLoader(0);

                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                } else {
                    if (mProductDetailVO != null) {
                        // An empty result hides the related block and its spinner.
                        if (relatedCategories != null && relatedCategories.size() > 0) {
                            for (int i = 0; i < relatedCategories.size(); i++) {
                                // Inflate a layout and add it to the parent ViewGroup.
                                LayoutInflater inflater = mainActivity.getLayoutInflater();
                                // Inflated against the container for its layout params but
                                // attached only at the end of the loop body.
                                View rowView = inflater.inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer, false);

                                horizontalSrollViewOtherItems = (CenterLockHorizontalScrollview) rowView.findViewById(R.id.horizontalSrollViewOtherItems);
                                txtBottomItemTitle = (TextView) rowView.findViewById(R.id.txtBottomItemTitle);

                                TextView txtViewAll = (TextView) rowView.findViewWithTag("horizontalViewTxtviewAll");
                                // The view-all tag holds the product id, which its click sends as
                                // the category key.
                                txtViewAll.setTag(mStringProductId);

                                // Sections with category id "0" have no view-all link.
                                if (!relatedCategories.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                    txtViewAll.setVisibility(View.VISIBLE);
                                } else {
                                    txtViewAll.setVisibility(View.GONE);
                                }

                                txtViewAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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

                                // Products of this section shown with the row_product layout.
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, relatedCategories.get(i).getProductList(), false, "products_horizontal");
                                horizontalSrollViewOtherItems.setAdapter(mainActivity, scrollAdapter);
                                horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                                mProgressBarRelated.setVisibility(View.GONE);
                                linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                                // Rows are appended, so the block grows by one row per section.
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
        // Red icons for a favorite, blue otherwise, on both wishlist buttons.
        if (isFavorite) {
            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
        } else {
            mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
        }
    }

	/**
	 * Price of the last single-selection option scanned, times the currency rate.
	 */
	double optionPriceDisplay = 0.0;

	/**
	 * Shows a package picked through the attribute manager: quantity at its minimum, its stock,
	 * unit and special prices, minimum label, discount badge and prices.
	 */
	@Override
	public void onItemSelected(String currentpackage) {
		Utility.debugger("jvs onItemSelected...");
		if (stringPackageVOHashMap.get(currentpackage) != null) {
			tempPackageVO = stringPackageVOHashMap.get(currentpackage);
			mIntQty = tempPackageVO.getMinimumQuantity();
			mIntAvailableQty = tempPackageVO.getAvailableStock();
			selectedPrice = tempPackageVO.getPackagePrice();
			discountPrice = tempPackageVO.getSpecialPrice();
			mEditTextTotalQty.setText(Integer.toString(mIntQty));
			mTextViewMinimumQtyB2C
					.setText(mGetLanguage
							.getStrminimumordervalue()
							.replace(
									"%1$s",
									getString(
											R.string.dynamic_val,
											tempPackageVO
													.getMinimumQuantity())));

			// Whole-number discounts print as integers, e.g. 15.0 gives "15%"; others use up to
			// two decimals.
			if ((tempPackageVO.getDiscount() % 1 == 0)) {
				mTextViewDiscountPercentage
						.setText(String
								.valueOf((int) tempPackageVO.getDiscount())
								+ "%\n" + mGetLanguage.getOff());
			} else {
				mTextViewDiscountPercentage.setText(new DecimalFormat("##.##")
						.format(tempPackageVO.getDiscount())
						+ "%\n" + mGetLanguage.getOff());
			}

			// A discount below 1 after the int cast hides the badge and the struck price and gives
			// the special price the full row.
			if ((int) tempPackageVO.getDiscount() == 0) {
				Utility.debugger("jvs discount in if config....");
				Utility.debugger("jvs discount in else config....");
				Utility.debugger("jvs package spe price0...."
						+ tempPackageVO.getSpecialPrice());
				Utility.debugger("jvs package pack price0...."
						+ tempPackageVO.getPackagePrice());
				Utility.debugger("jvs package disc 0...."
						+ tempPackageVO.getDiscount());
				mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
				mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
				mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
				mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 100));

			} else {

				Utility.debugger("jvs discount in else config....");
				Utility.debugger("jvs package price1...."
						+ tempPackageVO.getSpecialPrice());
				Utility.debugger("jvs package price2...."
						+ tempPackageVO.getPackagePrice());
				mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setVisibility(View.VISIBLE);
				mLinearLayoutDiscount.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setVisibility(View.VISIBLE);
				mTextViewDiscountPrice.setText(Utility
						.getDecimalFormateForCheckout(mainActivity,
								tempPackageVO.getPackagePrice(), currencyRate,
								"##,###,##0.##"));
				if ((tempPackageVO.getDiscount() % 1 == 0)) {
					mTextViewDiscountPercentage.setText(String
							.valueOf((int) tempPackageVO.getDiscount()) + "%\n" + mGetLanguage.getOff());
				} else {
					mTextViewDiscountPercentage
							.setText(new DecimalFormat("##.##")
									.format(tempPackageVO.getDiscount())
									+ "%\n" + mGetLanguage.getOff());
				}
				// With a discount the special-price block takes half the row (width 0, weight 50).
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 50));
				mLinearLayoutSpecialPrice
						.setLayoutParams(new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT, 50));
			}

			// Struck-through package price and the special price as main price, e.g. 250 struck
			// and 220 shown.
			mTextViewDiscountPrice.setText(Utility
					.getDecimalFormateForCheckout(mainActivity,
							tempPackageVO.getPackagePrice(), currencyRate,
							"##,###,##0.##"));
			mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice
					.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			double totalDiscount = tempPackageVO.getPackagePrice()
					* tempPackageVO.getDiscount() / 100;
			mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(
					mainActivity, tempPackageVO.getSpecialPrice(), currencyRate,
					"##,###,##0.##"));

		}

	}

	/**
	 * Discount amount of the product's each price, recomputed by the pickers.
	 */
	double discountAmount = 0.0;
	/**
	 * Price of the option chosen in the single picker with id 10, cast to a whole number.
	 */
	double firstOptionPrice = 0.0;
	/**
	 * Same for the single picker with id 11.
	 */
	double secondOptionPrice = 0.0;

	@Override
	public void onPageScrollStateChanged(int pos) {

	}

	@Override
	public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

	}

	/**
	 * Marks the dot of the shown page; dots and dotsCount must come from the same rebuild.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageDrawable(getResources().getDrawable(
					R.drawable.nonselection));
		}
		dots[position].setImageDrawable(getResources().getDrawable(
				R.drawable.selection));

	}
	
	/**
	 * Single line selection view
	 */
	@TargetApi(16)
	@SuppressWarnings("deprecation")
	public void singleOptionsView(final CustomOptionVO customOptionVO,
			final ArrayList<OptionVO> optionVOList, final EditText editText,
			boolean clear) {

		// The shared radio list is emptied on each call. clear = true resets this picker's choice
		// and reprices; clear = false fills the list for the dialog.
		mRadioGroup.removeAllViews();
		Utility.debugger("jvs isToClear..." + clear);
		// Clearing drops the chosen options of every picker from optionHashMap, resets this slot's
		// static values and price, and recomputes the shown prices.
		if (clear) {
			singleOptionPrice = 0.0;
			optionHashMap.clear();
			editText.setText("");
			ArrayList<OptionVO> optionVOList2 = new ArrayList<OptionVO>();
			mStringFinalID = "";
			mProductDetailVO.setOptionStringID("");
			// Id 10 is the first slot and shares basePrice with the first multiple picker, so both
			// are zeroed; other ids reset the second slot and optionsPrice.
			if (editText.getId() == 10) {
				cachedValue = "";
				firstOptionValue = "";
				Utility.debugger("jvs edit 10..." + editText.getText().toString());
				firstOptionPrice = 0;
				basePrice = 0;
				mStringMultipleNameFirst = "";
			} else {
				Utility.debugger("jvs edit 11..." + editText.getText().toString());
				cachedThirdValue = "";
				secondOptionValue = "";
				secondOptionPrice = 0;
				optionsPrice = 0;
				mStringMultipleNameSecond = "";
			}
			Utility.debugger("jvs after add 1st..." + firstOptionPrice);
			Utility.debugger("jvs after add 2nd..." + secondOptionPrice);
			// Main price: special price (or each price when there is no special) plus the
			// remaining option prices, e.g. special 180 with 15 left in the second slot gives 195.
			double mainPrice = 0;
			if (mProductDetailVO.getSpecialPrice() != 0) {
				mainPrice = mProductDetailVO.getSpecialPrice() + basePrice + optionsPrice
						+ firstOptionPrice + secondOptionPrice;
			} else {
				mainPrice = mProductDetailVO.getEachPrice() + basePrice + optionsPrice
						+ firstOptionPrice + secondOptionPrice;
			}
			Utility.debugger("jvs special price..."
					+ mProductDetailVO.getSpecialPrice() + basePrice
					+ optionsPrice + firstOptionPrice + secondOptionPrice);
			Utility.debugger("jvs each price..."
					+ mProductDetailVO.getEachPrice() + basePrice + optionsPrice
					+ firstOptionPrice + secondOptionPrice);
			mTextViewMainPrice.setText(Utility
					.getDecimalFormateForCheckout(mainActivity, mainPrice,
							currencyRate, "##,###,##0.##"));
			// The struck-through price is the each price plus the same option prices.
			mTextViewDiscountPrice
					.setText(Utility
							.getDecimalFormateForCheckout(
									mainActivity,
									(mProductDetailVO.getEachPrice() + basePrice
											+ optionsPrice + firstOptionPrice + secondOptionPrice),
									currencyRate, "##,###,##0.##"));
			// The product's option label is emptied, and updateCartUI re-checks the cart for the
			// product without a label.
			mProductDetailVO.setOptionstring("");

			updateCartUI();
			
		} else {

			// Opening: dialog title from the option name, then one radio button per option.
			if (customOptionVO.getName() != null
					&& !customOptionVO.getName().equalsIgnoreCase("")) {
				mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
			}

			try {

				if (optionVOList != null && optionVOList.size() > 0) {
					Utility.debugger("jvs optionVOList in if...");
					for (int i = 0; i < optionVOList.size(); i++) {
						final RadioButton radioButton = new RadioButton(
								mainActivity);
						// Labels show the option price except for free options and for users whose
						// is_active is "2" in modes "0" and "3".
						if (optionVOList.get(i).getPrice() == 0) {
							radioButton.setText(optionVOList.get(i).getName());
						} else if (mGetLoginData
								.getData()
								.getUser()
								.getIs_active()
								.equalsIgnoreCase("2")) {

							if (mStringWishlistPrice.equalsIgnoreCase("0")
									|| mStringWishlistPrice
											.equalsIgnoreCase("3")) {

								radioButton.setText(optionVOList.get(i)
										.getName());
							} else {

								radioButton.setText(optionVOList.get(i)
										.getName()
										+ " "
										+ Utility
												.getDecimalFormateForCheckout(
														mainActivity,
														optionVOList.get(i)
																.getPrice(),
														currencyRate,
														"##,###,##0.##"));
							}
						} else {

							radioButton.setText(optionVOList.get(i).getName()
									+ " "
									+ Utility.getDecimalFormateForCheckout(
											mainActivity, optionVOList.get(i)
													.getPrice(), currencyRate,
											"##,###,##0.##"));
						}

						getResources()
								.getDrawable(R.drawable.radio_button_selector)
								.setBounds(
										0,
										0,
										getResources().getInteger(
												R.integer.radiobutton),
										getResources().getInteger(
												R.integer.radiobutton));
						radioButton.setCompoundDrawables(null, null, null, null);
						// Button id is the list index, and the tag is the OptionVO read back on
						// check.
						radioButton.setId(i);
						// Transparent button drawable and no default background, so the options
						// look like a plain list with dividers.
						radioButton.setButtonDrawable(android.R.color.transparent);
						radioButton.setBackgroundDrawable(null);
						radioButton.setTextSize(13f);
						radioButton.setTag(optionVOList.get(i));
						radioButton.setTextColor(Color.BLACK);
						radioButton.setGravity(Gravity.LEFT);
						radioButton.setPadding(10, 12, 10, 12);

						// On check: stores the choice, closes the dialog, fills the field and slot
						// names, updates the static option values and reprices.
						radioButton
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {

										// Both lists are replaced, so optionHashMap holds just
										// this option for this custom option.
										optionPriceStrings = new ArrayList<String>(
												0);
										optionVOArrayListSingleMain = new ArrayList<OptionVO>(
												0);
										optionVOArrayListSingleMain
												.add((OptionVO) buttonView
														.getTag());
										optionHashMap.put(customOptionVO,
												optionVOArrayListSingleMain);
										popupViewSingleSelection.dismiss();
										for (int j = 0; j < optionVOArrayListSingleMain
												.size(); j++) {

											mStringCustomOptonID = customOptionVO
													.getId();
											editText.setTextColor(getResources()
													.getColor(
															R.color.blue_color));
											// Field text shows the name, plus the price under the
											// same rule as the radio labels.
											if (optionHashMap.get(customOptionVO)
													.get(j).getPrice() == 0) {
												editText.setText(optionHashMap
														.get(customOptionVO)
														.get(j).getName());
												mStringSingleName = optionHashMap
														.get(customOptionVO)
														.get(j).getName();
												// The option value, not its name, becomes the id
												// sent with the cart item.
												mStringSingleID = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											} else {
												if (mGetLoginData
														.getData()
														.getUser()
														.getIs_active()
														.equalsIgnoreCase("2")) {

													if (mStringWishlistPrice
															.equalsIgnoreCase("0")
															|| mStringWishlistPrice
																	.equalsIgnoreCase("3")) {

														editText.setText(optionHashMap
																.get(customOptionVO)
																.get(j)
																.getName());
													} else {

														editText.setText(optionHashMap
																.get(customOptionVO)
																.get(j)
																.getName()
																+ " "
																+ Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				optionHashMap
																						.get(customOptionVO)
																						.get(j)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));
													}
												} else {

													editText.setText(optionHashMap
															.get(customOptionVO)
															.get(j)
															.getName()
															+ " "
															+ Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			optionHashMap
																					.get(customOptionVO)
																					.get(j)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));
												}
												mStringSingleName = optionHashMap
														.get(customOptionVO)
														.get(j).getName();
												mStringSingleID = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											}

											// Id 10 fills the first static slot and any other id
											// the second; createCustomOptionJsonSingleNew reads
											// them.
											if (editText.getId() == 10) {
												cachedValue = customOptionVO
														.getId();
												firstOptionValue = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();

											} else {

												cachedThirdValue = customOptionVO
														.getId();
												secondOptionValue = optionHashMap
														.get(customOptionVO)
														.get(j).getValue();
											}
										}

										// Slot names and ids for the combined label.
										if (editText.getId() == 10) {
											mStringMultipleNameFirst = mStringSingleName;
											mStringMultipleNameFirstID = mStringSingleID;
										} else if (editText.getId() == 11) {
											mStringMultipleNameSecond = mStringSingleName;
											mStringMultipleNameSecondID = mStringSingleID;
										}

										// Collects one price per single-selection field that has a
										// choice; each entry is the just-selected option's price
										// cast to int.
										ArrayList<Integer> optionPriceSingleList = new ArrayList<Integer>();
										for (int k = 0; k < mEditTextArrayList
												.size(); k++) {
											CustomOptionVO customOptionTag = (CustomOptionVO) mEditTextArrayList
													.get(k).getTag();
											ArrayList<OptionVO> selectedOptions = optionHashMap
													.get(customOptionTag);

											if (selectedOptions != null
													&& selectedOptions.size() > 0) {
												if (customOptionTag
														.getType()
														.equalsIgnoreCase(
																Tags.CUSTOM_SINGLESELECTION_VIEW)) {

													for (int j = 0; j < selectedOptions
															.size(); j++) {

														optionPriceStrings
																.add(String
																		.valueOf(selectedOptions
																				.get(j)
																				.getPrice()
																				* currencyRate));
														optionPriceDisplay = Double
																.valueOf(optionPriceStrings
																		.get(j));
														// price of the option just selected, not of the tagged one
														optionPriceSingleList
																.add((int) optionHashMap
																		.get(customOptionVO)
																		.get(j)
																		.getPrice());
													}
												}
											}
										}
										// d ends as the last entry, e.g. an option priced 15.75
										// gives 15.
										double d = 0;

										for (int i = 0; i < optionPriceSingleList
												.size(); i++) {
											d = optionPriceSingleList.get(i);
										}

										// Combined label: one filled slot alone, or "first -
										// second", e.g. "Red - Large" with ids "4,9".
										if (mStringMultipleNameSecond
												.equalsIgnoreCase("")) {
											mStringFinalName = mStringMultipleNameFirst;
											mStringFinalID = mStringMultipleNameFirstID;
										} else if (mStringMultipleNameFirst
												.equalsIgnoreCase("")) {
											mStringFinalName = mStringMultipleNameSecond;
											mStringFinalID = mStringMultipleNameSecondID;
										} else {
											mStringFinalName = mStringMultipleNameFirst
													+ " - "
													+ mStringMultipleNameSecond;
											mStringFinalID = mStringMultipleNameFirstID
													+ ","
													+ mStringMultipleNameSecondID;
										}
										Utility.debugger("jvs single final name..." + mStringFinalName);

										mProductDetailVO.setOptionstring(mStringFinalName);
										mProductDetailVO.setOptionStringID(mStringFinalID);

										updateCartUI();
										discountAmount = mProductDetailVO
												.getEachPrice() * currencyRate
												* mProductDetailVO.getDiscount() / 100;
										double specialPrice = 0.0;
										// Base for the shown price: the special price when both
										// discount and special are non-zero, otherwise the each
										// price.
										if (!(mProductDetailVO.getDiscount() == 0)
												&& !(mProductDetailVO
														.getSpecialPrice() == 0)) {

											specialPrice = mProductDetailVO
													.getSpecialPrice();
										} else {
											specialPrice = mProductDetailVO
													.getEachPrice();
										}
										// The int price goes into this field's slot.
										if (editText.getId() == 10) {
											firstOptionPrice = d;

										} else if (editText.getId() == 11) {
											secondOptionPrice = d;

										}
										double mDoubleFinalPriceSingle = specialPrice;
										Utility.debugger("jvs mDoubleFinalPriceSingle..." + mDoubleFinalPriceSingle);
										// Main price = base + both single slots + both multiple
										// totals, e.g. 180 + 15 + 30 + 0 = 225; the struck price
										// uses the each price instead of the base.
										singleOptionPrice = firstOptionPrice + secondOptionPrice;
										Utility.debugger("jvs mDoublePriceSngleOption..." + singleOptionPrice);

										double mDoubleCustomPriceSingle = mDoubleFinalPriceSingle
												+ singleOptionPrice + basePrice;
										double mDoublecombinedPriceSingle = mDoubleCustomPriceSingle
												+ optionsPrice;
										Utility.debugger("jvs mDoubleCustomPriceSingle..." + mDoublecombinedPriceSingle);

										mTextViewMainPrice
												.setText(Utility
														.getDecimalFormateForCheckout(
																mainActivity,
																mDoublecombinedPriceSingle,
																currencyRate,
																"##,###,##0.##"));

										Utility.debugger("jvs m in else..." + mProductDetailVO.getSpecialPrice() + singleOptionPrice
												+ basePrice + optionsPrice);

										mTextViewDiscountPrice
												.setText(Utility
														.getDecimalFormateForCheckout(
																mainActivity,
																(mProductDetailVO
																		.getEachPrice()
																		+ singleOptionPrice
																		+ basePrice + optionsPrice),
																currencyRate,
																"##,###,##0.##"));
									}
								});

						// setBackground exists from API 16; older versions use the deprecated
						// setter.
						if (Build.VERSION.SDK_INT < 16) {
							radioButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.custom_divider));
						} else {
							radioButton.setBackground(getResources()
									.getDrawable(R.drawable.custom_divider));

						}

						mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
								RadioGroup.LayoutParams.MATCH_PARENT,
								RadioGroup.LayoutParams.MATCH_PARENT);

						mRadioGroup.addView(radioButton,
								mRadioGroupLayoutParams);

					}
				}
				
			} catch (Exception e) {
				// A failure while building the list is printed; buttons already added stay in it.
				e.printStackTrace();
			}
		}

	}

    /**
     * Last price shown by the multiple picker.
     */
    double finalPrice = 0.0;

    boolean isFirstLoad = false;
    boolean isOptionsLoaded = false;
    /**
     * True once the OK loop has met a ticked option.
     */
    boolean isAnyOptionSelected = false;
    /**
     * Base of the multiple-picker price: the special price when discount and special are non-zero,
     * otherwise the each price.
     */
    double basePrice2 = 0.0;

    /**
     * Whole-number prices of the options ticked in the first multiple picker, rebuilt on each OK
     * click.
     */
    ArrayList<Integer> firstOptionPrices = new ArrayList<Integer>();
    /**
     * Same for the second multiple picker.
     */
    ArrayList<Integer> secondOptionPrices = new ArrayList<Integer>();

    // The edit text with id 10 holds the first multiple-choice option, the one with id 11 the second.
    public void multipleOptionsView(final CustomOptionVO customOption, final ArrayList<OptionVO> options,
                                    final EditText editText, final boolean isToClear)
    {

        Utility.debugger("jvs edit id..." + editText.getId());

        // The checkbox list is emptied on each call. clear = true unticks everything and reprices;
        // otherwise the list is rebuilt from the options' selected flags.
        mLinearMultipleMain.removeAllViews();
        Utility.debugger("jvs isToClear in multi..." + isToClear);
        if (isToClear)
        {
            isAnyOptionSelected = false;
            if (!isAnyOptionSelected)
            {
                // Clearing empties optionHashMap for every picker, empties this slot's name and
                // rebuilds the combined label from the other slot.
                optionHashMap.clear();
                optionString = "";
                if (editText.getId() == 10)
                {
                    mStringMultipleNameFirst = "";
                }
                if (editText.getId() == 11)
                {
                    mStringMultipleNameSecond = "";
                }
                if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                {
                    mStringFinalName = mStringMultipleNameFirst;
                    mStringFinalID = mStringMultipleNameFirstID;
                }
                else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                {
                    mStringFinalName = mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameSecondID;
                }
                else
                {
                    mStringFinalName =  mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                    mStringFinalID =  mStringMultipleNameFirstID + " , " + mStringMultipleNameSecondID;
                }
                if (options != null && options.size() > 0)
                {
                    for (int i = 0; i < options.size(); i++)
                    {
                        // The flags live on the shared OptionVO objects, so unticking them here
                        // makes the list open empty next time.
                        options.get(i).setSelected(false);
                    }
                }

                editText.setText("");
                // Id 10 zeroes the first slot's static values, firstOptionPrice and basePrice; id
                // 11 zeroes the second slot's values and optionsPrice.
                if (editText.getId() == 10)
                {
                    cachedValue = "";
                    firstOptionValue = "";
                    firstOptionPrice = 0.0;
                    basePrice = 0.0;
                }
                if (editText.getId() == 11)
                {
                    cachedThirdValue = "";
                    secondOptionValue = "";
                    secondOptionPrice = 0.0;
                    optionsPrice = 0.0;
                }
                Utility.debugger("jvs come in if mStringFinalName..." + mStringFinalName);
                Utility.debugger("jvs mDoublePriceSngleOption..." + singleOptionPrice);
                Utility.debugger("jvs mTotalMultipleOneMultiple..." + basePrice);
                Utility.debugger("jvs mTotalMultipleTwoMultiple..." + optionsPrice);
                mProductDetailVO.setOptionstring(mStringFinalName);
                mProductDetailVO.setOptionStringID(mStringFinalID);
                // Price after clearing: special (or each) price + single options + the remaining
                // multiple totals.
                if (mProductDetailVO.getSpecialPrice() != 0.0)
                {
                    finalPrice = mProductDetailVO.getSpecialPrice() + singleOptionPrice;
                }
                else
                {
                    finalPrice = mProductDetailVO.getEachPrice() + singleOptionPrice;
                }

                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(
                        mainActivity, (finalPrice + basePrice + optionsPrice), currencyRate, "##,###,##0.##"));
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(
                        mainActivity, (mProductDetailVO.getEachPrice() + singleOptionPrice + basePrice + optionsPrice), currencyRate,
                        "##,###,##0.##"));

                updateCartUI();
            }

        }
        else
        {
            // A required option counts as unfilled until OK is pressed.
            if (customOption.getIs_required().equalsIgnoreCase("1"))
            {
                isRelatedLoaded = false;
            }
            else
            {
                isRelatedLoaded = true;
            }

            if (customOption.getName() != null && !customOption.getName().equalsIgnoreCase(""))
            {
                mTextViewOptionsTitle.setText(customOption.getName());
            }
            try
            {
                if (options != null && options.size() > 0)
                {

                    for (int i = 0; i < options.size(); i++)
                    {

                        // One checkbox per option, labelled with the price under the same rule as
                        // the radio list.
                        CheckBox relatedProductCheckBox = new CheckBox(mainActivity);
                        if (options.get(i).getPrice() == 0)
                        {
                            relatedProductCheckBox.setText(options.get(i).getName());
                        }
                        else
                        {
                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2"))
                            {

                                if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("3"))
                                {

                                    relatedProductCheckBox.setText(options.get(i).getName());
                                }
                                else
                                {

                                    relatedProductCheckBox.setText(options.get(i).getName() + " "
                                            + Utility.getDecimalFormateForCheckout(mainActivity, options.get(i).getPrice(),
                                            currencyRate, "##,###,##0.##"));
                                }

                            }
                            else
                            {

                                relatedProductCheckBox.setText(options.get(i).getName() + " "
                                        + Utility.getDecimalFormateForCheckout(mainActivity, options.get(i).getPrice(),
                                        currencyRate, "##,###,##0.##"));
                            }


                        }

                        // Checkbox id is the list index, which the change listener uses to find
                        // its OptionVO.
                        relatedProductCheckBox.setId(i);
                        relatedProductCheckBox.setTag(options.get(i));

                        // Earlier choices stay ticked because the state is read from the OptionVO.
                        if (options.get(i).isSelected())
                            relatedProductCheckBox.setChecked(true);
                        else
                            relatedProductCheckBox.setChecked(false);

                        relatedProductCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {

                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
                            {
                                int index = ((CheckBox) buttonView).getId();

                                // Only the flag and the map change here; labels and prices wait
                                // for OK.
                                options.get(index).setSelected(isChecked);

                                // The whole options list is stored for this custom option; the OK
                                // loop reads it back by index.
                                optionHashMap.put(customOption, options);

                            }
                        });
                        mReLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        mLinearMultipleMain.addView(relatedProductCheckBox, mReLayoutParams);
                    }
                    // OK: closes the dialog, rebuilds the label, ids and price from the ticked
                    // options, and updates the static slot values.
                    mTextViewDialogOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            isAnyOptionSelected = false;
                            popupViewSingleSelection.dismiss();

                            // The price lists restart, so each OK sums only the currently ticked
                            // options.
                            firstOptionPrices.clear();
                            secondOptionPrices.clear();

                            double doubleFirstTotal = 0.0;
                            double doubleSecondTotal = 0.0;

                            optionString = "";
                            if (customOption.getIs_required().equalsIgnoreCase("1"))
                            {
                                isRelatedLoaded = true;
                            }
                            if (options != null && options.size() > 0)
                            {
                                String strControllinName = "";
                                String strShowName2 = "";
                                String strControllinPrice = "";
                                String strShowName = "";
                                String strShowPrice = "";
                                String strShowID2 = "";
                                String strValue2 = "";
                                String strValue = "";
                                String strMandatory = "0";

                                // Walks every option; each ticked one extends the strings and
                                // recomputes the label, ids and price.
                                for (int i = 0; i < options.size(); i++)
                                {

                                    if (options.get(i).isSelected())
                                    {
                                        isAnyOptionSelected = true;
                                        // Names for optionString, e.g. "Red,Blue,".
                                        optionString = optionString + optionHashMap.get(customOption).get(i).getName() + ",";
                                        // Free options add their name only; priced ones add name
                                        // and price to the shown label, unless the user's
                                        // is_active is "2" in mode "0" or "3".
                                        if (optionHashMap.get(customOption).get(i).getPrice() == 0)
                                        {
                                            strControllinName = strControllinName + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                            strControllinPrice = strControllinPrice + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                        }
                                        else
                                        {
                                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2"))
                                            {
                                                if (mStringWishlistPrice.equalsIgnoreCase("0") || mStringWishlistPrice.equalsIgnoreCase("3"))
                                                {

                                                    strControllinName = strControllinName
                                                            + optionHashMap.get(customOption).get(i).getName() + ", ";
                                                }
                                                else
                                                {

                                                    strControllinName = strControllinName
                                                            + optionHashMap.get(customOption).get(i).getName()
                                                            + " "
                                                            + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap
                                                            .get(customOption).get(i).getPrice(), currencyRate, "##,###,##0.##")
                                                            + ", ";
                                                }

                                            }
                                            else
                                            {

                                                strControllinName = strControllinName
                                                        + optionHashMap.get(customOption).get(i).getName() + " "
                                                        + Utility.getDecimalFormateForCheckout(mainActivity,
                                                        optionHashMap.get(customOption).get(i).getPrice(), currencyRate,
                                                        "##,###,##0.##") + ", ";
                                            }

                                            // strControllinPrice holds names only and later
                                            // becomes the slot name.
                                            strControllinPrice = strControllinPrice + optionHashMap.get(customOption).get(i).getName()
                                                    + ", ";
                                        }
                                        // Option values joined with commas, e.g. "4,9,", used for
                                        // the ids and the JSON.
                                        strShowName2 = strShowName2 + optionHashMap.get(customOption).get(i).getValue() + ",";
                                        strValue2 = strValue2 + optionHashMap.get(customOption).get(i).getValue() + ",";

                                        // Slot name from the names: "Red, Blue, " trimmed has its
                                        // last comma at index 9, leaving "Red, Blue", and
                                        // replacing "," with " -" gives "Red - Blue".
                                        int priceCommaIndex = strControllinPrice.trim().lastIndexOf(",");
                                        if (priceCommaIndex != -1)
                                        {
                                            strShowPrice = strControllinPrice.substring(0, priceCommaIndex)
                                                    .replace(",", " -");
                                        }
                                        // Field label without its trailing comma and space.
                                        if (strControllinName.lastIndexOf(",") != -1)
                                        {
                                            strShowName = strControllinName.substring(0, strControllinName.lastIndexOf(","));
                                        }
                                        // Value list without the last comma, e.g. "4,9".
                                        if (strShowName2.lastIndexOf(",") != -1)
                                        {
                                            strShowID2 = strShowName2.substring(0, strShowName2.lastIndexOf(","));
                                        }
                                        if (optionString.lastIndexOf(",") != -1)
                                        {
                                            newStringOption = optionString.substring(0, optionString.lastIndexOf(","));
                                        }
                                        // Id 10 writes the first slot, id 11 the second.
                                        if (editText.getId() == 10)
                                        {
                                            mStringMultipleNameFirst = strShowPrice;
                                            mStringMultipleNameFirstID = strShowID2;

                                        }
                                        else if (editText.getId() == 11)
                                        {
                                            mStringMultipleNameSecond = strShowPrice;
                                            mStringMultipleNameSecondID = strShowID2;
                                        }


                                        // Combined label as in the single picker: one filled slot
                                        // alone, otherwise "first - second".
                                        if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameFirst;
                                            mStringFinalID = mStringMultipleNameFirstID;
                                        }
                                        else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameSecondID;
                                        }
                                        else
                                        {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                        }
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        editText.setTextColor(getResources().getColor(R.color.blue_color));
                                        editText.setText(strShowName);
                                        if (strValue2.lastIndexOf(",") != -1)
                                        {
                                            strValue = strValue2.substring(0, strValue2.lastIndexOf(","));
                                        }
                                        Utility.debugger("jvs strValue...." + strValue2);
                                        mProductDetailVO.setOptionStringID(mStringFinalID);

                                        mStringCustomOptonID = customOption.getId();

                                        doubleFirstTotal = 0.0;
                                        // Whole-number prices are summed per slot, e.g. 10.5 and
                                        // 20 give 10 + 20 = 30; a slot total of 0 leaves basePrice
                                        // or optionsPrice as they were.
                                        if (editText.getId() == 10)
                                        {
                                            firstOptionPrices.add((int) optionHashMap.get(customOption).get(i).getPrice());
                                            for (int k = 0; k < firstOptionPrices.size(); k++)
                                            {
                                                doubleFirstTotal += firstOptionPrices.get(k);
                                            }
                                        }
                                        else
                                        {
                                            doubleSecondTotal = 0.0;
                                            if (editText.getId() == 11)
                                            {
                                                secondOptionPrices.add((int) optionHashMap.get(customOption).get(i).getPrice());
                                                for (int k = 0; k < secondOptionPrices.size(); k++)
                                                {
                                                    doubleSecondTotal += secondOptionPrices.get(k);
                                                }
                                            }
                                            doubleFirstTotal = 0.0;
                                        }

                                        if (doubleFirstTotal != 0.0)
                                            basePrice = doubleFirstTotal;
                                        if (doubleSecondTotal != 0.0)
                                            optionsPrice = doubleSecondTotal;

                                        discountAmount = (mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount())
                                                / 100;
                                        // Base: the special price when both discount and special
                                        // are non-zero, otherwise the each price.
                                        if (mProductDetailVO.getDiscount() != 0.0 && mProductDetailVO.getSpecialPrice() != 0.0)
                                        {
                                            basePrice2 = mProductDetailVO.getSpecialPrice();
                                        }
                                        else
                                        {
                                            basePrice2 = mProductDetailVO.getEachPrice();
                                        }
                                        Utility.debugger("jvs 2 mDoubleFinalPrice ..." + basePrice2);
                                        // E.g. special 180, first slot 30, second 0, single
                                        // options 15: 225.
                                        finalPrice = basePrice2 + basePrice + optionsPrice + singleOptionPrice;
                                        Utility.debugger("jvs 2 mTotalMultipleOneMultiple..." + basePrice);
                                        Utility.debugger("jvs 2 mTotalMultipleTwoMultiple..." + optionsPrice);
                                        Utility.debugger("jvs 2 mDoublePriceSngleOption..." + singleOptionPrice);
                                        Utility.debugger("jvs 2 mDoubleFinal..." + finalPrice);
                                        updateCartUI();
                                        mTextViewMainPrice
                                                .setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPrice,
                                                        currencyRate, "##,###,##0.##"));
                                        // Struck price: simple products use the each price plus
                                        // options, configurable ones totalPrice plus options.
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    (mProductDetailVO.getEachPrice() + basePrice + optionsPrice + singleOptionPrice),
                                                    currencyRate, "##,###,##0.##"));
                                        }
                                        else
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    (totalPrice + basePrice + optionsPrice + singleOptionPrice), currencyRate,
                                                    "##,###,##0.##"));
                                        }
                                        // Marks that a ticked option was handled, which keeps the
                                        // static slot values below.
                                        strMandatory = "1";

                                    }
                                    else if (!isAnyOptionSelected)
                                    {
                                        // Unticked options met before any ticked one blank the
                                        // field and reset the price to the base plus single
                                        // options.
                                        if (editText.getId() == 10)
                                        {
                                            mStringMultipleNameFirst = strShowPrice;
                                        }
                                        else if (editText.getId() == 11)
                                        {
                                            mStringMultipleNameSecond = strShowPrice;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameFirst;
                                        }
                                        else if (mStringMultipleNameFirst.equalsIgnoreCase(""))
                                        {
                                            mStringFinalName = mStringMultipleNameSecond;
                                        }
                                        else
                                        {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                        }
                                        editText.setText("");
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        mProductDetailVO.setOptionstring(strValue2);
                                        finalPrice = basePrice2 + doubleFirstTotal + doubleSecondTotal + singleOptionPrice;
                                        mTextViewMainPrice
                                                .setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPrice,
                                                        currencyRate, "##,###,##0.##"));
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice(), currencyRate, "##,###,##0.##"));
                                        }
                                        else
                                        {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice, currencyRate, "##,###,##0.##"));
                                        }
                                        updateCartUI();
                                    }
                                }

                                // The static slot gets the custom option id and the chosen values,
                                // e.g. "4,9"; with nothing ticked both are emptied below, so this
                                // picker drops out of the JSON.
                                if (editText.getId() == 10)
                                {
                                    cachedValue = mStringCustomOptonID;
                                    firstOptionValue = strValue;
                                }
                                else
                                {
                                    cachedThirdValue = mStringCustomOptonID;
                                    secondOptionValue = strValue;
                                }
                                if (strMandatory.equalsIgnoreCase("0"))
                                {
                                    if (editText.getId() == 10)
                                    {
                                        cachedValue = "";
                                        firstOptionValue = "";
                                    }
                                    else
                                    {
                                        cachedThirdValue = "";
                                        secondOptionValue = "";
                                    }
                                }
                            }
                        }
                    });
                    // Cancel closes the dialog; ticks made before it stay on the OptionVOs, but
                    // labels and prices are not recomputed.
                    mTextViewDialogCancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            popupViewSingleSelection.dismiss();
                        }
                    });
                }
            }
            catch (Exception e)
            {
                // A failure while building the list is printed.
                e.printStackTrace();
            }
        }
    }

    // Logic for custom option
    public static JSONArray createCustomOptionJsonSingleNew() {

        // Rebuilds customOptionArray with up to two objects, {"attribute_id": custom option id,
        // "value": chosen values}, for the first and second slots, skipping empty slots. With
        // isStaticFlag set it returns an empty array.
        JSONObject customOptJson = new JSONObject();
        try {
            if (isStaticFlag == false) {
                JSONObject customOption1 = new JSONObject();
                JSONObject customOption2 = new JSONObject();

                try {
                    // A new array on each call, so cleared slots disappear.
                    customOptionArray = new JSONArray();
                    // E.g. first slot id "7" with values "4,9" gives
                    // [{"attribute_id":"7","value":"4,9"}].
                    if (!cachedValue.equalsIgnoreCase("")) {
                        Utility.debugger("jvs newValue_newValue111...");
                        customOption1.put("attribute_id", cachedValue);
                        customOption1.put("value", firstOptionValue);
                        customOptionArray.put(customOption1);
                    }

                    if (!cachedThirdValue.equalsIgnoreCase("")) {
                        Utility.debugger("jvs newValue_newValue222...");
                        customOption2.put("attribute_id", cachedThirdValue);
                        customOption2.put("value", secondOptionValue);
                        customOptionArray.put(customOption2);
                    }
                    Utility.debugger("jvs newValue_newValue..." + customOptionArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                customOptJson.put("custom_option", customOptionArray);
            } else {
                customOptionArray = new JSONArray();
                customOptJson.put("custom_option", customOptionArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.debugger("jvs 11 single array.." + customOptionArray);
        return customOptionArray;
    }

    /**
     * Returns the shared option array, creating an empty one if it is still null.
     */
    public static JSONArray customOptionSingleSelection() {

        JSONObject customOptJson = new JSONObject();
        try {
            if (customOptionArray == null) {
                customOptionArray = new JSONArray();
                customOptJson.put("custom_option", customOptionArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.debugger("jvs finallll.." + customOptionArray);
        return customOptionArray;
    }

    /**
     * Fetches the related sections for the product and user; a status other than "0" replaces
     * relatedCategories, while a failure or status "0" keeps the previous list.
     */
    class GetRelatedProduct extends TaskExecutor {

        protected GetRelatedProduct(Context context, Bundle bundle) {
            super(context, bundle);

        }

        @Override
        protected Object execute2() {
            try {
                ServerResponseVO mServerResponseCatProduct;

                mServerResponseCatProduct = mRelatedProductDetailService
                        .getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.RelatedItemsWebservice, mStringProductId, mGetLoginData
                                .getData().getUser().getQes_app_user_id(), mGetLoginData
                                .getData().getUser().getApp_user_email());
                if (mServerResponseCatProduct != null
                        && mServerResponseCatProduct.getStatus() != null
                        && !mServerResponseCatProduct.getStatus().equalsIgnoreCase("0")) {
                    relatedCategories.clear();
                    // The response data is cast to a list of StoreCategoryVO.
                    relatedCategories.addAll((ArrayList<StoreCategoryVO>)
                            mServerResponseCatProduct.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }

    /**
     * Produces serverResponseVO for the detail callback: from the product JSON argument when
     * present, otherwise from the detail service. Either way it then starts
     * FetchProductDetailIntentService with the sku and product id.
     */
    public class GetProductDetails extends TaskExecutor {

        protected GetProductDetails(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            // Reads the fragment arguments directly, so the fragment must still be attached while
            // this runs.
            String productDetailString = getArguments().getString(Tags.Product_json,
                    null);
            Utility.debugger("jvs mStringProductId..." + mStringProductId);
            Utility.debugger("jvs mStringGroupID in detail page..." + mStringGroupID);
            // Passed JSON is parsed locally; a null parse result becomes status "0", which the
            // callback treats as a failure.
            if (productDetailString != null && !productDetailString.equalsIgnoreCase("")) {
                Utility.debugger("jvs productDetailString in if...");
                JSONObject mainObject = null;
                try {
                    // Malformed JSON leaves mainObject null, and that null is passed to the
                    // parser.
                    mainObject = new JSONObject(productDetailString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                ProductDetailVO productDetailVO = multiAttributeProductService
                        .parseDirectJSONObject(mainActivity, mainObject);

                if (productDetailVO != null) {
                    serverResponseVO = new ServerResponseVO();
                    serverResponseVO.setStatus("1");
                    serverResponseVO.setData(productDetailVO);
                } else {
                    serverResponseVO = new ServerResponseVO();
                    serverResponseVO.setStatus("0");
                    serverResponseVO.setData(null);

                }
            } else {
                Utility.debugger("jvs productDetailString in else isFromOrder..." + fromOrder);
                try {
                    if (fromOrder) {
                        // Request identity: page "12", params supplier id + sku + user id,
                        // response id "12" + supplier id + sku + product id.
                        ResponseVO responseVO = new ResponseVO();
                        responseVO.setPageId("12");
                        responseVO.setRequestParams(Tags.SUPPLIER_ID + mStringSku
                                + mGetLoginData.getData().getUser().getQes_app_user_id());
                        responseVO.setResponseId("12" + Tags.SUPPLIER_ID + mStringSku
                                + mStringProductId);
                        MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                        // Fetches with the product id, user id, email and group id; an exception
                        // leaves serverResponseVO unchanged.
                        serverResponseVO = multiAttributeProductService
                                .getProductDetailVONamePare(mainActivity, responseVO,
                                        mStringProductId, mGetLoginData.getData()
                                                .getUser().getQes_app_user_id(),
                                        mGetLoginData.getData().getUser()
                                                .getApp_user_email(), mStringGroupID, false);
                    } else {
                        ResponseVO responseVO = new ResponseVO();
                        responseVO.setPageId("12");
                        responseVO.setRequestParams(Tags.SUPPLIER_ID + mStringSku
                                + mGetLoginData.getData().getUser().getQes_app_user_id());
                        responseVO.setResponseId("12" + Tags.SUPPLIER_ID + mStringSku
                                + mStringProductId);

                        MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                        serverResponseVO = multiAttributeProductService
                                .getProductDetailVONamePare(mainActivity, responseVO,
                                        mStringProductId, mGetLoginData.getData()
                                                .getUser().getQes_app_user_id(),
                                        mGetLoginData.getData().getUser()
                                                .getApp_user_email(), mStringGroupID, false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Started on every run, after either path.
            Intent intent = new Intent(mainActivity,
                    FetchProductDetailIntentService.class);
            intent.putExtra(Tags.INTENT_PARAM_SKU, mStringSku);
            intent.putExtra(Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
            mainActivity.startService(intent);
            return null;

        }

    }

    /**
     * WebView client that loads every followed link inside the same view; the other overrides only
     * call the defaults.
     */
    public class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        // Keeps navigation inside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps navigation in this WebView.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

        }
    }

    /**
     * Checks the entered zipcode with the COD service: spinner before, request in doInBackground,
     * then the result message after.
     */
    public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            FetchCODInfoService fetchCODInfoService = new FetchCODInfoService();

            // Uses the zipcode read on submit; the response lands in mServerResponseVOCOD.
            mServerResponseVOCOD = fetchCODInfoService.fetchCODInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.PincodeCheckerWebservice, mStringZipcode);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Created on each run; onPostExecute dismisses it.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Results after the fragment leaves are ignored, though the task still runs to the
            // end.
            if (isAdded()) {
                // Connectivity is checked after the request; offline shows the no-internet message
                // and keeps the zipcode dialog open.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Snackbar.with(mainActivity).text(
                            mGetLanguage.getCheckinternet()).show(mainActivity);
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mCommonHelper.hideKeyboard(mainActivity);
                if (mServerResponseVOCOD != null) {

                    // Status "1" shows the message and closes the zipcode dialog; other statuses
                    // show the message in the dialog's alert line.
                    if (mServerResponseVOCOD.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(mServerResponseVOCOD.getMsg()).show(mainActivity);
                        if (mDialogZipcode != null) {
                            mDialogZipcode.dismiss();
                        }
                    } else {
                        mTextViewAlert.setVisibility(View.VISIBLE);
                        mTextViewAlert.setText(mServerResponseVOCOD.getMsg());
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

}
