/*
 * Drives a checkout review screen: a list of cart products topped by a header holding the delivery
 * address, the shipping method choices and a coupon field, and ending in one summary row that
 * carries subtotal, discount, tax and shipping. The address comes from the local database; when
 * none is found, getAllAddresses fetches addresses, stores them and then calls onFinishUpdateData.
 * onFinishUpdateData runs GetCartData through loader 0 to fetch the cart, build the payment
 * request with generatePaymentRequest and post it. Its callback rebuilds the shared product list,
 * appends the summary, builds the shipping radio buttons and fills paymentRequest. The proceed
 * button checks the address, shipping and server state before opening the final payment screen.
 * Fields written inside the loader tasks are read later by the loader callbacks and the click
 * handlers.
 */
package com.fenlalia.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.GetAllAddressService;
import com.fenlalia.comman.services.webservice.GetAllCartService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CoupanCode;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.PaymentRequestVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.ShippingTypeVO;
import com.fenlalia.vos.TaxChargeVO;
import com.fenlalia.vos.TaxChargeVO2;
import com.fenlalia.vos.UserDetailsVO;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

public class FragmentProductReview extends CartFragments implements BundleInterface {
    public static final String FRAGMENT_ID = "24";
    /**
     * Package ID given to the synthetic "Each" package that getView builds for a product whose
     * package list is null or empty.
     */
    public static final int DEFAULT_PACK_ID = -1111;
    public static final String PARAM_BILLING_ADDRESS = "billing_address";
    public static final String PARAM_CITY = "city";
    public static final String PARAM_COUNTRY_ID = "country_id";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_LATITUDE = "latitude";
    public static final String PARAM_LONGITUDE = "longitude";
    public static final String PARAM_PICKUP_ID = "pickup_id";
    public static final String PARAM_POSTCODE = "postcode";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_REGION = "region";
    public static final String PARAM_REGION_ID = "region_id";
    public static final String PARAM_SHIPPING_ADDRESS = "shipping_address";
    public static final String PARAM_STORE_NAME = "store_name";
    public static final String PARAM_STREET = "street";
    public static final String PARAM_TELEPHONE = "telephone";
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Used for connectivity checks, hiding the keyboard, freeing memory in onDestroy and logging
     * the checkout event for each product.
     */
    CommonHelper commonHelper;
    ProductDetailVO productDetail;
    /**
     * Two separate DBService instances: one reads and stores addresses, the other looks up stored
     * coupon codes when Apply is pressed.
     */
    DBService addressDbService, couponDbService;
    /**
     * Filled from the selected address in onResumeData and passed to the edit-address screen;
     * until then it is the empty object made in onCreate.
     */
    UserDetailsVO userDetails;
    ImageView deleteCodeImage;
    EditText promoEditText;
    TextInputLayout promoInputLayout;
    /**
     * Request builder shared by the loader task and the UI handlers: generatePaymentRequest fills
     * user, device and cart fields, onLoadFinished and the shipping listener set the amounts, and
     * the coupon handlers set or clear the code.
     */
    PaymentRequestVO paymentRequest;
    private View fragmentView = null;
    private TextView mTextViewTotalItems, mTextViewTotalPrice, mTextViewProceedToPay, mTextViewName, mTextViewMobile,
            mTextViewCountry, mTextViewAdd1, mTextViewAdd2, mTextViewOrderTitle, mTextViewApply, mTextViewShippingTitle;
    private ListView mListViewReview;
    private ViewGroup headerView = null;
    private MyBaseAdapter mBaseAdapter;
    /**
     * The main list is the same instance the adapter displays, so changes to it appear after
     * notifyDataSetChanged; when a cart load succeeds its last element is the TaxChargeVO2 summary
     * row. The temp list is replaced by GetCartData with the fetched cart.
     */
    private ArrayList<ProductDetailVO> mProductDetailVOListMain, mProductDetailVOListTemp;
    /**
     * Filled by the loader tasks GetCartData and GetAddressList and read afterwards in the loader
     * callbacks, not passed as return values.
     */
    private ServerResponseVO mServerResponseVOCart, serverResponseVOAddress;
    /**
     * Two of these handles point at the same preferences file, the selected-address file.
     */
    private SharedPreferences mSharedPreferencesLastSelectedAdd, mSharedPreferencesSelectedAddress,
            mSharedPreferencesSupplier, mSharedPreferencesCurrencyValue, mSharedPreferencesCurrency;
    private SharedPreferences.Editor mEditorSelectedAdd, mEditorSupplierId;
    private TextView mTextViewAddressTitle, mTextViewGiftCard;
    private TextView mTextViewAddAddress;
    private RadioGroup mRadioGroup;
    private SharedPreferences mPreferencesAppPlatform;
    /**
     * Platform and supplier ID are read once in onCreateView, each defaulting to an empty string
     * when not stored.
     */
    private String mStringAppPlatform = "", mStringSupplierId = "";
    private GetLoginData mGetLoginData;
    private PostParseGet mPostParseGet;
    /**
     * Result of the cart upload in GetCartData; its status string selects how onLoadFinished
     * reacts, and the proceed handler reads it again to block ordering.
     */
    private ServerResponseVO serverResponseVOMain;
    /**
     * grandTotal is subtotal plus tax plus shipping; finalTotal is that sum after rounding, less
     * the absolute discount. The shipping listener overwrites both with its own sum.
     */
    double grandTotal = 0.0, roundedGrandTotal = 0.0, finalTotal = 0.0;
    private String mFirst = "", mLast = "";
    CoupanCode coupanCode;
    /**
     * mStringPromocode holds the trimmed text the user entered; mStringPromocodeToApply holds the
     * code actually sent, which may be a stored hidden code.
     */
    private String mStringPromocode = "";
    private String mStringPromocodeToApply = "";
    private TextView mTextViewPromoCodeDetail;
    private GetLanguageData.GetLanguage mGetLanguage;
    double cartTotal = 0.0;
    JSONObject paymentRequestJson;
    private TextView mTextViewShippingMessage;
    /**
     * Shipping code of the checked radio button; while it is empty the proceed handler refuses to
     * continue.
     */
    private String mStringSelectedShipping = "";
    ArrayList<UserDetailsVO> addressList;
    ImageView editAddressImage, arrowImage;
    LinearLayout addressMiddleLayout, addressTwoLayout, radioButtonLayout, shipmentMethodsLayout, promoLayout;
    /**
     * taxCharge is only created here; cartSummary is replaced by the summary from each successful
     * cart response and read by the proceed handler.
     */
    TaxChargeVO taxCharge;
    TaxChargeVO2 cartSummary;
    RadioGroup.LayoutParams radioLayoutParams;
    /**
     * Copied from the fragment arguments in onCreate and sent with every payment request built by
     * generatePaymentRequest.
     */
    private String mStringDeliverytype = "";
    private String mStringLat = "";
    private String mStringLong = "";
    private String mPriceRoundOff = "";
    RelativeLayout promoMainLayout, promoRelativeLayout;
    DecimalFormat priceFormat;
    Bundle arguments;
    /**
     * ID of the chosen address, read from the selected-address preferences under the key
     * Tags.USER_FIRST_NAME, defaulting to 0.
     */
    int selectedAddressId = 0;
    /**
     * Remains 0.0 unless a stored rate string is present; it is passed to every Utility price
     * format call in this class.
     */
    double currencyRate = 0.0;
    /**
     * These four amounts are refreshed on each cart load and by the shipping listener, and are
     * handed to FragmentPaymentFinal as separate arguments.
     */
    double shippingAmount = 0.0;
    double discountAmount = 0.0;
    double taxAmount = 0.0;
    double subTotal = 0.0;
    private String mStringCurrency = "";
    /**
     * Date of the screen's creation in yyyy-MM-dd form, sent as the request's current time.
     */
    private String currentDateTime = "";
    /**
     * App versionName, left empty if the package lookup fails.
     */
    private String versionMain = "";

    /**
     * Sets no arguments, so onCreate skips its argument block and the cart total, delivery type,
     * location and round-off fields keep their defaults.
     */
    public static FragmentProductReview newInstance() {
        return new FragmentProductReview();
    }

    /**
     * Always returns null; the interface's bundle is not built by this fragment.
     */
    @Override
    public Bundle getBundle(Object o) {
        return null;
    }

    /**
     * Called through BundleInterface to refresh the screen; it reloads the address and cart by way
     * of onResumeData, because onResume only logs.
     */
    @Override
    public void doWork() {
        Utility.debugger("jvs on do work....");
        onResumeData();
    }

    /**
     * Creates the helpers and value objects that later methods assume exist, then copies the
     * checkout inputs from the arguments. Bundle.getString returns null for a missing key, so a
     * bundle without one of these keys leaves that field null rather than empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        paymentRequest = new PaymentRequestVO(mainActivity);
        addressDbService = new DBService();
        couponDbService = new DBService();
        commonHelper = new CommonHelper();
        productDetail = new ProductDetailVO();
        taxCharge = new TaxChargeVO();
        cartSummary = new TaxChargeVO2();
        userDetails = new UserDetailsVO();
        serverResponseVOMain = new ServerResponseVO();
        serverResponseVOAddress = new ServerResponseVO();
        mProductDetailVOListMain = new ArrayList<>();
        mProductDetailVOListTemp = new ArrayList<>();
        addressList = new ArrayList<>();
        coupanCode = new CoupanCode();
        mGetLanguage = new GetLanguageData.GetLanguage();
        arguments = getArguments();
        if (arguments != null) {
            cartTotal = arguments.getDouble(Tags.CART_TOTAL);
            mStringDeliverytype = arguments.getString(Tags.DELIVERY_TYPE);
            mStringLat = arguments.getString(Tags.latitude);
            mStringLong = arguments.getString(Tags.longitude);
            // The round-off value is read under the literal key "roundoff" and sent unchanged by
            // generatePaymentRequest.
            mPriceRoundOff = arguments.getString("roundoff");
        }
    }

    /**
     * Builds the view hierarchy, loads stored preferences and the current address, starts the
     * first data load, and wires every click handler. Each handler that opens another screen or
     * applies a code first checks connectivity and shows a snackbar when offline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_review, container, false);
        // Language strings are fetched before any label is set, because every visible text below
        // comes from this object.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        // Groups the integer part in threes and keeps up to two decimals, so 1234.5 formats as
        // "1,234.5" with the locale's separators.
        priceFormat = new DecimalFormat("##,###,##0.##");
        mListViewReview = (ListView) fragmentView.findViewById(R.id.fragment_review_listview);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total);
        mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total_items);
        mTextViewProceedToPay = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_proceed);
        mTextViewProceedToPay.setText(mGetLanguage.getProceedtopay());
        // The header is inflated against the list for layout parameters but not attached;
        // addHeaderView attaches it, and it is added before setAdapter, which older ListView
        // versions require.
        headerView = (ViewGroup) inflater.inflate(R.layout.fragment_payment, mListViewReview, false);
        mListViewReview.addHeaderView(headerView);
        editAddressImage = (ImageView) headerView.findViewById(R.id.fragment_review_textview__editaddress);
        mTextViewAddressTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address_title);
        mTextViewAddressTitle.setText(mGetLanguage.getDeliveryaddress());
        mTextViewGiftCard = (TextView) headerView.findViewById(R.id.fragment_review_textview_promocode_lable);
        mTextViewGiftCard.setText(mGetLanguage.getGiftcards());
        mTextViewAddAddress = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address);
        mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
        mTextViewShippingTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_shipping_title);
        mTextViewShippingTitle.setText(mGetLanguage.getShippingmethods());
        mTextViewOrderTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_title);
        mTextViewOrderTitle.setText(mGetLanguage.getRevieworder());
        addressMiddleLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_relative_address_middle);
        mTextViewName = (TextView) headerView.findViewById(R.id.fragment_review_textview_name);
        mTextViewName.setHint(mGetLanguage.getAddaddress());
        mTextViewMobile = (TextView) headerView.findViewById(R.id.fragment_review_textview_mobile);
        mTextViewAdd1 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_one);
        mTextViewAdd2 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_two);
        mTextViewCountry = (TextView) headerView.findViewById(R.id.fragment_review_textview_country);
        addressTwoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_add_two);
        radioButtonLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_radiobutton);
        shipmentMethodsLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_shipment_mthods);
        promoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_promo);
        promoRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo);
        promoMainLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo_main);
        mRadioGroup = (RadioGroup) headerView.findViewById(R.id.fragment_review_payment_radiogroup);
        arrowImage = (ImageView) headerView.findViewById(R.id.fragment_review_imageview_arrow);
        mTextViewPromoCodeDetail = (TextView) headerView.findViewById(R.id.fragment_review_textview_promocode_detail);
        // The apply button, coupon input, delete icon and shipping message are looked up in the
        // fragment's own layout rather than in the header.
        mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_apply);
        mTextViewApply.setText(mGetLanguage.getApply());
        promoInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput);
        mTextViewShippingMessage = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_shipping_message);
        promoEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_promocode);
        promoInputLayout.setHint(mGetLanguage.getEntercode());
        deleteCodeImage = (ImageView) fragmentView.findViewById(R.id.fragment_review_imageview_delete_code);
        // The adapter receives mProductDetailVOListMain itself, so later changes to that list are
        // what the rows show.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_review, mProductDetailVOListMain);
        mListViewReview.setAdapter(mBaseAdapter);
        mSharedPreferencesLastSelectedAdd = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        mEditorSelectedAdd = mSharedPreferencesLastSelectedAdd.edit();
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags
                .TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        // Same file and key that onResumeData reads again, so an address picked on another screen
        // is seen on the next doWork.
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID,
                Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,
                Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
                Context.MODE_PRIVATE);
        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY",
                Context.MODE_PRIVATE);
        // Currency code and rate come from two preference files under the same key; the rate
        // string is parsed only when it is not empty, and a non-numeric stored value makes
        // parseDouble throw NumberFormatException here.
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }
        // The version name goes into every payment request; on NameNotFoundException the stack
        // trace is printed and the field stays empty.
        try {
            versionMain = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0)
                    .versionName;
            Utility.debugger("jvs version..." + versionMain);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Formats today's date as yyyy-MM-dd, for example a day in March of year 2000 becomes
        // "2000-03-15".
        Date dateTime = Calendar.getInstance().getTime();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDateTime = dateTimeFormat.format(dateTime);
        Utility.debugger("jvs address onAttach called....");
        // On a first creation addressList is the empty list made in onCreate, so this takes the
        // else branch and fetches addresses from the server; a re-created view with a loaded list
        // reloads the cart instead.
        if (addressList != null && addressList.size() > 0) {
            Utility.debugger("jvs address onAttach in ifff....");
            onFinishUpdateData();
        } else {
            Utility.debugger("jvs address onAttach in elseee....");
            getAllAddresses();
        }
        // The loader result is handled later in its own callback; meanwhile the header is drawn
        // from the database, where the second query's result replaces the first.
        addressList = addressDbService.getAddressData(mainActivity);
        addressList = addressDbService.getSingleAddressData(mainActivity, selectedAddressId, 1);
        mFirst = "";
        mLast = "";
        if (addressList != null && addressList.size() > 0) {
            // A stored address with an empty mobile number is treated like no address: the header
            // falls back to the add-address state below.
            if (!addressList.get(0).getApp_user_mobileno().equalsIgnoreCase("")) {
                mTextViewAddAddress.setText(mGetLanguage.getChange());
                // Capitalizes the first letter and keeps the rest, so "maria" becomes "Maria"; an
                // empty name is left as an empty string.
                if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
                    mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() +
                            addressList.get(0).getApp_user_firstname().substring(1);
                }
                if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
                    mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() +
                            addressList.get(0).getApp_user_lastname().substring(1);
                } else {
                    mLast = "";
                }
                editAddressImage.setVisibility(View.VISIBLE);
                mTextViewName.setText(mFirst + " " + mLast);
                mTextViewMobile.setVisibility(View.VISIBLE);
                mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
                mTextViewAdd1.setVisibility(View.VISIBLE);
                mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
                // The second address line is shown only when it is non-empty; otherwise its whole
                // row is hidden.
                if (!addressList.get(0).getApp_user_address2().equals("")) {
                    addressTwoLayout.setVisibility(View.VISIBLE);
                    mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
                } else {
                    addressTwoLayout.setVisibility(View.GONE);
                }
                Utility.debugger("jvs state name....." + addressList.get(0).getApp_user_state_name());
                // Without a state the line reads "Country, City-Zip"; with one it reads "Country,
                // State, City-Zip".
                if (addressList.get(0).getApp_user_state_name().equalsIgnoreCase("")) {
                    mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " +
                            addressList.get(0).getApp_user_city_id() + "-" +
                            addressList.get(0).getApp_user_zip_id());
                } else {
                    mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " +
                            addressList.get(0).getApp_user_state_name() + ", " +
                            addressList.get(0).getApp_user_city_id() + "-" +
                            addressList.get(0).getApp_user_zip_id());
                }
            } else {
                // Add-address state: clears every address label and hides the mobile and
                // first-line views while keeping their space (INVISIBLE, not GONE).
                editAddressImage.setVisibility(View.GONE);
                mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
                mTextViewName.setText("");
                mTextViewMobile.setText("");
                mTextViewMobile.setVisibility(View.INVISIBLE);
                mTextViewAdd1.setText("");
                mTextViewAdd1.setVisibility(View.INVISIBLE);
                mTextViewAdd2.setText("");
                mTextViewCountry.setText("");
            }
        } else {
            editAddressImage.setVisibility(View.GONE);
            mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");
        }
        // Clearing the code also resets the request's coupon and reloads the cart so totals come
        // back without the discount; toggleSoftInput flips keyboard visibility rather than only
        // showing it.
        deleteCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                Utility.debugger("jvs mStringPromocodeToApply..." + mStringPromocodeToApply);
                // When the field is already empty the click changes nothing beyond the keyboard
                // toggle.
                if (!promoEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    promoEditText.setText("");
                    deleteCodeImage.setVisibility(View.INVISIBLE);
                    mTextViewPromoCodeDetail.setVisibility(View.GONE);
                    mStringPromocodeToApply = "";
                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                    onFinishUpdateData();
                }
            }
        });
        // Applies the entered code and reloads the cart so the server recomputes totals with it.
        // The entry is always upper-cased before it is compared or sent.
        mTextViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    mStringPromocode = promoEditText.getText().toString().trim();
                    if (mStringPromocode.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getEnterpromocode()).show(mainActivity);
                    } else {
                        // Stored coupons are looked up for Tags.SUPPLIER_ID, not for the supplier
                        // ID read from preferences.
                        coupanCode = couponDbService.getCoupanCodes(mainActivity, Tags.SUPPLIER_ID);
                        try {
                            if (coupanCode != null) {
                                // Scans the stored coupons in order. Every entry that does not
                                // match sets the upper-cased entry as the code; the first match
                                // sends its hidden code when one is stored, reloads and returns at
                                // once. For stored codes [A, B] and entry "b", index 0 sets "B",
                                // then index 1 matches and sends B's hidden code if present.
                                if (coupanCode.getPaymentTypeVOs().size() > 0) {
                                    for (int i = 0; i < coupanCode.getPaymentTypeVOs().size(); i++) {
                                        Utility.debugger("jvs coup code 0...." + coupanCode.getPaymentTypeVOs()
                                                .get(i).getCoupon_code());
                                        Utility.debugger("jvs coup code hid 1...." + coupanCode.getPaymentTypeVOs()
                                                .get(i).getHidden_coupon_code());
                                        // This is a whole-code test on the stored code. For
                                        // example, an entry of "save10" is upper-cased to "SAVE10" and
                                        // matches a stored "SAVE10".
                                        if (coupanCode.getPaymentTypeVOs().get(i).getCoupon_code().equals
                                                (mStringPromocode.toUpperCase())) {

                                            // A non-empty hidden code replaces the typed one in
                                            // the request, so the server receives the stored value
                                            // rather than what the user saw.
                                            if (!coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code()
                                                    .equalsIgnoreCase("")) {
                                                mStringPromocodeToApply = coupanCode.getPaymentTypeVOs()
                                                        .get(i).getHidden_coupon_code();
                                            } else {
                                                mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                            }
                                            Utility.debugger("jvs IF coup to pass...." + coupanCode.getPaymentTypeVOs()
                                                    .get(i).getHidden_coupon_code());
                                            if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                                paymentRequest.setCouponCode(mStringPromocodeToApply);
                                                Utility.debugger("jvs in 11111.");
                                                onFinishUpdateData();
                                            }
                                            return;
                                        } else {
                                            mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                            Utility.debugger("jvs ELSE coup to pass...." + mStringPromocode);
                                            if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                                paymentRequest.setCouponCode(mStringPromocodeToApply);
                                                Utility.debugger("jvs in 22222.");
                                            }
                                        }
                                    }
                                    // Reached only when no stored code matched; the cart is
                                    // reloaded once with the upper-cased entry.
                                    onFinishUpdateData();
                                } else {
                                    // With no stored coupons, or no coupon object at all, the
                                    // upper-cased entry is sent without any lookup.
                                    mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                    if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                        paymentRequest.setCouponCode(mStringPromocodeToApply);
                                        Utility.debugger("jvs in 33333.");
                                        onFinishUpdateData();
                                    }
                                }
                            } else {
                                mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                                    Utility.debugger("jvs in 33333.");
                                    onFinishUpdateData();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the lookup is printed, and no reload is started for
                            // that click.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Keeps the delete icon in step with the field: visible while it has text, invisible when
        // empty, including after the code clears it.
        promoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    deleteCodeImage.setVisibility(View.VISIBLE);
                } else {
                    deleteCodeImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Opens the address form in edit mode with userDetails, which holds the selected address
        // only after onResumeData has filled it.
        editAddressImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentAddAddress fragmentAddAddress = new FragmentAddAddress();
                    Bundle args = new Bundle();
                    args.putParcelable(Tags.KEY_ADDRESS_DATA, userDetails);
                    args.putBoolean(Tags.isFromEdit, true);
                    fragmentAddAddress.setArguments(args);
                    mainActivity.addFragment(fragmentAddAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                            fragmentAddAddress.getClass().getName());
                    Utility.debugger("jvs default pass ..." + userDetails.getIs_default());
                }
            }
        });
        // With addresses loaded the button opens the address picker; without any it opens a blank
        // add-address form.
        mTextViewAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (addressList != null && addressList.size() > 0) {
                        FragmentChangeAddress fragmentChangeAddress = new FragmentChangeAddress();
                        mainActivity.addFragment(fragmentChangeAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragmentChangeAddress.getClass().getName());
                    } else {
                        FragmentAddAddress fragmentAddAddress = new FragmentAddAddress();
                        Bundle args = new Bundle();
                        args.putBoolean(Tags.isFromEdit, false);
                        fragmentAddAddress.setArguments(args);
                        mainActivity.addFragment(fragmentAddAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragmentAddAddress.getClass().getName());
                    }
                }
            }
        });
        // The middle of the address card only reacts when there is no address, opening the same
        // blank add form; with an address the tap does nothing.
        addressMiddleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (addressList == null || addressList.size() <= 0) {
                        FragmentAddAddress fragmentAddAddress = new FragmentAddAddress();
                        Bundle args = new Bundle();
                        args.putBoolean(Tags.isFromEdit, false);
                        fragmentAddAddress.setArguments(args);
                        mainActivity.addFragment(fragmentAddAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragmentAddAddress.getClass().getName());
                    }
                }
            }
        });
        // Checks run in a fixed order and the first failing one shows its message and stops:
        // connectivity, an address, available shipping methods, no pending shipping message, a
        // chosen method, no shipping-rule message on the summary row, and a server status that is
        // neither missing nor "0".
        mTextViewProceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonHelper.hideKeyboard(mainActivity);
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (addressList != null && addressList.size() != 0) {
                        // With no shipping methods the snackbar repeats the shipping message,
                        // which createShippingMethods set when the summary carried one.
                        if (cartSummary.getSippingTypeVOs() == null || cartSummary.getSippingTypeVOs().size() == 0) {
                            Snackbar.with(mainActivity)
                                    .text(mTextViewShippingMessage.getText()
                                            .toString()).show(mainActivity);
                        } else {
                            // Any text left in the shipping message blocks ordering even when
                            // methods exist, though createShippingMethods clears it whenever
                            // methods are present.
                            if (mTextViewShippingMessage.getText().toString().length() != 0) {
                                Snackbar.with(mainActivity)
                                        .text(mTextViewShippingMessage.getText()
                                                .toString()).show(mainActivity);
                            } else {
                                Utility.debugger("jvs mStringSelectedShipping...." + mStringSelectedShipping);
                                if (mStringSelectedShipping.equalsIgnoreCase("")) {
                                    if (!mTextViewShippingMessage.getText().toString().equalsIgnoreCase("")) {
                                        Snackbar.with(mainActivity)
                                                .text(mTextViewShippingMessage.getText()
                                                        .toString()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);
                                    }
                                } else {
                                    // This reads the last element as the summary row when a
                                    // successful cart load has appended one.
                                    if (mProductDetailVOListMain != null && mProductDetailVOListMain.size() > 0
                                            && mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1)
                                            instanceof TaxChargeVO2) {
                                        TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) mProductDetailVOListMain
                                                .get
                                                        (mProductDetailVOListMain.size() - 1);
                                        // A shipping-rule message with a non-empty amount blocks
                                        // the order; the amount string is parsed and shown with
                                        // the currency rate, so "25" becomes 25 formatted after
                                        // the message.
                                        if (taxChargeVO2.getShippingRuleMessage() != null &&
                                                !taxChargeVO2.getShippingRuleMessage().equalsIgnoreCase("") &&
                                                !taxChargeVO2.getShippingRuleMessageAmt().equalsIgnoreCase("")) {
                                            Snackbar.with(mainActivity)
                                                    .text(taxChargeVO2.getShippingRuleMessage() + ", " +
                                                            Utility.getDecimalFormateForCheckout(mainActivity, Double
                                                                            .parseDouble(taxChargeVO2
                                                                                    .getShippingRuleMessageAmt()),
                                                                    currencyRate, "##,###,##0.##"))
                                                    .show(mainActivity);
                                            return;
                                        }
                                    }
                                    // A cart upload with no status shows a failure, and status "0"
                                    // shows the server's own message; both stop here.
                                    if (serverResponseVOMain != null) {
                                        if (serverResponseVOMain.getStatus() == null) {
                                            Snackbar.with(mainActivity)
                                                    .text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                                            return;
                                        } else if (serverResponseVOMain.getStatus()
                                                .equalsIgnoreCase("0")) {
                                            Snackbar.with(mainActivity)
                                                    .text(serverResponseVOMain
                                                            .getMsg()).show(mainActivity);
                                            return;
                                        }
                                    }
                                    // If no code was ever entered, the request's coupon is cleared
                                    // before the final object is built.
                                    if (mStringPromocode.equalsIgnoreCase("")) {
                                        paymentRequest.setCouponCode("");
                                        promoEditText.setText(mStringPromocode);
                                    }
                                    // A Handler made on the main thread delivers message 1 on a
                                    // later pass of the message loop, so the payment screen is
                                    // added after this click handler returns.
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            switch (msg.what) {
                                                case 1:
                                                    FragmentPaymentFinal fragmentPaymentFinal = new
                                                            FragmentPaymentFinal();
                                                    Bundle args = new Bundle();
                                                    // Passes the totals last computed by onLoadFinished
                                                    // or the shipping listener, whichever ran later.
                                                    args.putDouble(Tags.REVIEW_TOTAL, finalTotal);
                                                    args.putDouble("subtotalamt", subTotal);
                                                    args.putDouble("shipamt", shippingAmount);
                                                    args.putDouble("taxamt", taxAmount);
                                                    args.putDouble("discamt", discountAmount);
                                                    // The final request JSON is regenerated now, so it
                                                    // carries the shipping method, tax and totals set by
                                                    // the most recent radio selection.
                                                    args.putString(Tags.FINAL_REQUEST_STRING, paymentRequest
                                                            .generateFinalObject().toString());
                                                    // Counts products by dropping the summary row, so 3
                                                    // products plus the summary send "3".
                                                    args.putString(Tags.FINAL_TOAL_PRODUCT,
                                                            String.valueOf(mProductDetailVOListMain.size() - 1));
                                                    fragmentPaymentFinal.setArguments(args);
                                                    mainActivity.addFragment(fragmentPaymentFinal, true, FragmentTransaction
                                                                    .TRANSIT_FRAGMENT_OPEN,
                                                            Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                                    break;
                                            }
                                        }
                                    }.sendEmptyMessage(1);
                                }
                            }
                        }
                    } else {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);
                    }
                }
            }
        });
        // ClickGuard is applied to five clickable views; the edit-address icon is not among them.
        ClickGuard.guard(mTextViewProceedToPay);
        ClickGuard.guard(mTextViewAddAddress);
        ClickGuard.guard(addressMiddleLayout);
        ClickGuard.guard(mTextViewApply);
        ClickGuard.guard(deleteCodeImage);
        return fragmentView;
    }

    /**
     * Shows one radio button per shipping method and recalculates totals as the user picks one,
     * or, when there are none, shows the summary's shipping message instead. Called by
     * onLoadFinished right after the summary row is appended, so the last list element is that
     * summary.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void createShippingMethods(final ArrayList<ShippingTypeVO> shippingTypeVOs) {
        if (shippingTypeVOs != null && shippingTypeVOs.size() > 0) {
            radioButtonLayout.setVisibility(View.VISIBLE);
            mTextViewShippingMessage.setText("");
            mTextViewShippingMessage.setVisibility(View.GONE);
            // Having methods clears and hides any earlier shipping message and re-enables the
            // proceed button.
            mTextViewProceedToPay.setEnabled(true);

            // Old buttons from a previous cart load are removed before the new set is added.
            mRadioGroup.removeAllViews();
            mRadioGroup.removeAllViewsInLayout();
            for (int i = 0; i < shippingTypeVOs.size(); i++) {
                RadioButton radioButton = new RadioButton(mainActivity);
                radioButton.setText(shippingTypeVOs.get(i).getShippingTitle());
                radioButton.setTag(shippingTypeVOs.get(i));
                // A fresh selector drawable per button, sized as a square of R.integer.radiobutton
                // pixels and drawn on the right; the standard button drawable is made transparent
                // so only this selector shows.
                Drawable img = getResources().getDrawable(R.drawable.radio_button_selector);
                img.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources()
                        .getInteger(R.integer.radiobutton));
                radioButton.setCompoundDrawables(null, null, img, null);
                // Each button's ID equals its index in shippingTypeVOs, which the listener relies
                // on to turn the checked ID into both a child position and a list index.
                radioButton.setId(i);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundDrawable(null);
                radioButton.setTextSize(13);
                radioButton.setTextColor(Color.BLACK);
                radioButton.setGravity(Gravity.LEFT);
                radioButton.setPadding(10, 12, 10, 12);
                // Below Jelly Bean the deprecated setBackgroundDrawable is used; the TargetApi
                // annotation covers the setBackground call on newer versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                } else {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                }
                radioLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mRadioGroup.addView(radioButton, radioLayoutParams);
            }

            // Recomputes totals for the chosen method. appliedShippingTax remembers the shipping
            // tax the previous choice added to the summary, so switching first removes it: base
            // tax 5, method A tax 1, then B tax 2 gives 5 then 6 for A, and 6 minus 1 then 7 for
            // B. Each call to createShippingMethods makes a new listener starting at 0.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                private double appliedShippingTax = 0.0;

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) mRadioGroup.getChildAt(checkedId);
                    rb.setChecked(true);
                    int selectedId = mRadioGroup.getCheckedRadioButtonId();
                    ShippingTypeVO shippingTypeVO = shippingTypeVOs.get(selectedId);
                    int n = mRadioGroup.getCheckedRadioButtonId();
                    mStringSelectedShipping = shippingTypeVOs.get(n).getShippingCode();
                    // Casts the last list element to the summary; if the list does not end with
                    // one this throws ClassCastException.
                    TaxChargeVO2 cartSummary = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain
                            .size
                                    () - 1);
                    cartSummary.setTaxAmount(cartSummary.getTaxAmount() - appliedShippingTax);
                    cartSummary.setShipmentAmount(shippingTypeVO.getShippingPrice());
                    // The total adds the discount as stored and is computed before the new
                    // method's shipping tax is added back, so it includes the base tax but not
                    // that method's shipping tax.
                    finalTotal = grandTotal = cartSummary.getSubTotal() + cartSummary.getDiscount() +
                            cartSummary.getTaxAmount() + cartSummary.getShipmentAmount();
                    Utility.debugger("jvs total grand..." + grandTotal);
                    // This label uses the currency-rate formatter, while onLoadFinished writes the
                    // dollar-sign label with priceFormat.
                    mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal,
                            currencyRate, "##,###,##0.##"));
                    cartSummary.setTaxAmount(cartSummary.getTaxAmount() + shippingTypeVO.getShippingTaxAmount());
                    appliedShippingTax = shippingTypeVO.getShippingTaxAmount();
                    shippingAmount = cartSummary.getShipmentAmount();
                    taxAmount = cartSummary.getTaxAmount();
                    // The request receives the tax including the method's shipping tax, the
                    // method's code and the listener's grand total.
                    paymentRequest.setTax(cartSummary.getTaxAmount());
                    paymentRequest.setShippingAmount(cartSummary.getShipmentAmount());
                    paymentRequest.setShippingMethod(shippingTypeVO.getShippingCode());
                    paymentRequest.setSubTotal(cartSummary.getSubTotal());
                    paymentRequest.setGrandTotal(grandTotal);
                    // Redraws the rows so the summary row shows the new tax and shipping amounts.
                    mBaseAdapter.notifyDataSetChanged();
                }
            });
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        } else {
            // With no methods the summary's message is shown, prefixed with "* " and followed by
            // the formatted amount when one is present; a non-numeric amount string makes
            // parseDouble throw.
            TaxChargeVO2 cartSummary = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size
                    () - 1);
            if (cartSummary.getShippingMessageAmt() != null) {
                if (!cartSummary.getShippingMessageAmt().equalsIgnoreCase("")) {
                    mTextViewShippingMessage.setText("* " + cartSummary.getShippingMessage() + " " +
                            Utility.getDecimalFormateForCheckout(mainActivity, Double
                                            .parseDouble(cartSummary
                                                    .getShippingMessageAmt()),
                                    currencyRate, "##,###,##0.##"));
                } else {
                    if (!cartSummary.getShippingMessage().equalsIgnoreCase(""))
                        mTextViewShippingMessage.setText("* " + cartSummary.getShippingMessage());
                }
            } else {
                Utility.debugger("jvs ship amt elseee..." + cartSummary.getShippingMessage());
                if (!cartSummary.getShippingMessage().equalsIgnoreCase(""))
                    mTextViewShippingMessage.setText("* " + cartSummary.getShippingMessage());
            }
            // The message stays visible and the radio section is hidden, which makes the proceed
            // handler block with this message.
            mTextViewShippingMessage.setVisibility(View.VISIBLE);
            radioButtonLayout.setVisibility(View.GONE);
            if (cartSummary.getShippingMessageAmt() != null) {
                if (!cartSummary.getShippingMessageAmt().equalsIgnoreCase(""))
                    Snackbar.with(mainActivity)
                            .text(cartSummary.getShippingMessage() + " " + Utility
                                    .getDecimalFormateForCheckout(mainActivity, Double
                                                    .parseDouble(cartSummary
                                                            .getShippingMessageAmt()),
                                            currencyRate, "##,###,##0.##"));
            } else {
                if (!cartSummary.getShippingMessage().equalsIgnoreCase(""))
                    Snackbar.with(mainActivity)
                            .text(cartSummary.getShippingMessage());
            }
        }
    }

    /**
     * Releases helper resources after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commonHelper.freeMemory();
    }

    /**
     * Reloads the cart and recomputes every total. Uses loader ID 0, the same ID as
     * getAllAddresses, so calling one while the other is pending replaces its callbacks.
     */
    public void onFinishUpdateData() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                // Drops summary rows before the reload so the list holds only products until the
                // new summary arrives.
                for (int j = 0; j < mProductDetailVOListMain.size(); j++) {
                    if (mProductDetailVOListMain.get(j) instanceof TaxChargeVO2) {
                        mProductDetailVOListMain.remove(j);
                    }
                }
                // The task is built with a null bundle; it reads everything it needs from this
                // fragment's fields.
                GetCartData getCartData = new GetCartData(mainActivity, null);
                return new LoaderTask<>(mainActivity, getCartData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor taskExecutor) {
                // Results are ignored once the fragment is detached; the loader is destroyed so it
                // is not kept for redelivery and the next call starts a fresh one.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // Network and other failures are read from flags on the shared PostParseGet,
                    // and on either one the list and totals are left as they were.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        commonHelper.hideKeyboard(mainActivity);
                        // The displayed list is rebuilt from the list GetCartData produced, which
                        // is empty when the cart request failed.
                        mProductDetailVOListMain.clear();
                        if (mProductDetailVOListTemp != null && mProductDetailVOListTemp.size() > 0)
                            mProductDetailVOListMain.addAll(mProductDetailVOListTemp);
                        if (serverResponseVOMain != null) {
                            if (serverResponseVOMain.getStatus() != null)
                                if (serverResponseVOMain.getStatus().equalsIgnoreCase("5")) {
                                    SweetAlertDialogSingleButton alertDialog = new SweetAlertDialogSingleButton(mainActivity)
                                            .setContentText(serverResponseVOMain.getMsg())
                                            .setConfirmText(mGetLanguage.getOk())
                                            .setConfirmClickListener(new SweetAlertDialogSingleButton
                                                    .OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialogSingleButton sDialog) {
                                                    sDialog.dismiss();
                                                }
                                            });
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                    return;
                                } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("7")) {
                                    Snackbar.with(mainActivity)
                                            .text(serverResponseVOMain
                                                    .getMsg()).show(mainActivity);
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            switch (msg.what) {
                                                case 1:
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mainActivity.onBackPressed();
                                                        }
                                                    }, 1000);
                                                    break;
                                            }
                                        }
                                    }.sendEmptyMessage(1);
                                    return;
                                } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0")) {
                                    Snackbar.with(mainActivity)
                                            .text(serverResponseVOMain
                                                    .getMsg()).show(mainActivity);
                                    radioButtonLayout.setVisibility(View.GONE);
                                } else {
                                    // Any other status reveals the coupon, shipping and order
                                    // sections, appends the server's summary row and builds the
                                    // shipping buttons from it.
                                    promoMainLayout.setVisibility(View.VISIBLE);
                                    mTextViewShippingTitle.setVisibility(View.VISIBLE);
                                    mTextViewOrderTitle.setVisibility(View.VISIBLE);
                                    shipmentMethodsLayout.setVisibility(View.VISIBLE);
                                    if (serverResponseVOMain.getData() instanceof TaxChargeVO2) {
                                        cartSummary = (TaxChargeVO2) serverResponseVOMain.getData();
                                        if (cartSummary != null) {
                                            mProductDetailVOListMain.add(cartSummary);
                                            createShippingMethods(cartSummary.getSippingTypeVOs());
                                        }
                                    }
                                }
                        }
                        // When the list ends with a summary row its amounts and messages are
                        // copied into the request and the amount fields passed to the payment
                        // screen.
                        if (mProductDetailVOListMain != null && mProductDetailVOListMain.size() > 0) {
                            if (mProductDetailVOListMain
                                    .get(mProductDetailVOListMain.size() - 1) instanceof TaxChargeVO2) {
                                TaxChargeVO2 cartSummary = (TaxChargeVO2) mProductDetailVOListMain
                                        .get(mProductDetailVOListMain.size() - 1);
                                paymentRequest.setCouponMessage(cartSummary.getCouponMessage());
                                paymentRequest.setShippingMessage(cartSummary.getShippingMessage());
                                paymentRequest.setShippingMessageAmt(cartSummary.getShippingMessageAmt());
                                if (cartSummary.getShippingRuleMessage() != null)
                                    paymentRequest.setShippingRuleMessage(cartSummary.getShippingRuleMessage());
                                if (cartSummary.getShippingRuleMessageAmt() != null)
                                    paymentRequest.setShippingRuleMessageAmt(cartSummary.getShippingRuleMessageAmt());
                                Utility.debugger("jvs discount...." + cartSummary.getDiscount());
                                paymentRequest.setDiscount(cartSummary.getDiscount());
                                paymentRequest.setTax(cartSummary.getTaxAmount());
                                paymentRequest.setShippingAmount(cartSummary.getShipmentAmount());
                                paymentRequest.setSubTotal(cartSummary.getSubTotal());
                                shippingAmount = cartSummary.getShipmentAmount();
                                taxAmount = cartSummary.getTaxAmount();
                                subTotal = cartSummary.getSubTotal();
                                discountAmount = cartSummary.getDiscount();
                                // A shipping-rule message is shown only when there is no ordinary
                                // shipping message and the rule carries a non-empty amount.
                                if (cartSummary.getShippingMessage()
                                        .equalsIgnoreCase("") && cartSummary.getShippingRuleMessage() != null &&
                                        !cartSummary.getShippingRuleMessage().equalsIgnoreCase("") && !cartSummary
                                        .getShippingRuleMessageAmt().equalsIgnoreCase("")) {
                                    Snackbar.with(mainActivity)
                                            .text(cartSummary.getShippingRuleMessage() + ", " +
                                                    Utility.getDecimalFormateForCheckout(mainActivity, Double
                                                            .parseDouble(cartSummary
                                                                    .getShippingRuleMessageAmt()),
                                                            currencyRate, "##,###,##0.##"))
                                            .show(mainActivity);
                                }
                                // grandTotal excludes the discount; the rounded total minus the
                                // rounded absolute discount gives finalTotal. If the formatter
                                // returns "115.5" for the total and "12.35" for a discount of
                                // -12.345, finalTotal is 103.15.
                                grandTotal = cartSummary.getSubTotal() + cartSummary.getTaxAmount() +
                                        cartSummary.getShipmentAmount();
                                roundedGrandTotal = Double.valueOf(Utility.getDecimalFormateForCheckoutWithoutCurrency
                                        (mainActivity, grandTotal, currencyRate, "0.##"));
                                double grandTotaldisc = Math.abs(cartSummary.getDiscount());
                                String grandTotaldisc2 = Utility.getDecimalFormateForCheckoutWithoutCurrency
                                        (mainActivity, grandTotaldisc, currencyRate, "0.##");
                                Utility.debugger("jvs total grandTotaldisc..." + grandTotaldisc2);
                                finalTotal = roundedGrandTotal - Double.parseDouble(grandTotaldisc2);
                                // The item count leaves out the summary row, so three products
                                // fill "%1$s" with 3.
                                mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s",
                                        getString(R.string.dynamic_val, mProductDetailVOListMain.size() - 1)));
                                Utility.debugger("jvs total grandTotal2..." + finalTotal);
                                Utility.debugger("jvs total grandTotal5..." + grandTotal);
                                mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat
                                        .format(finalTotal));
                                // An empty coupon status means no coupon was evaluated, and the
                                // detail line stays hidden.
                                if (!cartSummary.getCouponStatus().equalsIgnoreCase("")) {
                                    mTextViewPromoCodeDetail.setVisibility(View.VISIBLE);
                                    // For messages containing "should be", the text up to the last
                                    // space is kept. When the last word parses as a double, it is
                                    // re-shown as a formatted price; otherwise the message is shown
                                    // as it is. For example, "Minimum order
                                    // should be 50" becomes "Minimum order should be" plus 50
                                    // formatted with the currency rate.
                                    if (cartSummary.getCouponMessage().contains("should be")) {
                                        String apiResponse = cartSummary.getCouponMessage().substring(0, cartSummary
                                                .getCouponMessage().lastIndexOf(" "));
                                        String[] arrApi = cartSummary.getCouponMessage().split(" ");
                                        try {
                                            double amount = Double.parseDouble(arrApi[arrApi.length - 1]);
                                            mTextViewPromoCodeDetail.setText(apiResponse + " " +
                                                    Utility.getDecimalFormateForCheckout(mainActivity, amount,
                                                            currencyRate, "##,###,##0.##"));
                                        } catch (NumberFormatException e) {
                                            mTextViewPromoCodeDetail.setText(cartSummary.getCouponMessage());
                                        }
                                    } else {
                                        mTextViewPromoCodeDetail.setText(cartSummary.getCouponMessage());
                                    }
                                    // Status "1" colors the message green; status "0" colors it
                                    // red and clears the code from the request and the field so
                                    // the next reload sends none.
                                    if (cartSummary.getCouponStatus().equalsIgnoreCase("1")) {
                                        mTextViewPromoCodeDetail.setTextColor(getResources().getColor(R.color
                                                .dark_green));
                                    } else if (cartSummary.getCouponStatus().equalsIgnoreCase("0")) {
                                        mTextViewPromoCodeDetail.setTextColor(Color.RED);
                                        paymentRequest.setCouponCode("");
                                        mStringPromocode = "";
                                        mStringPromocodeToApply = "";
                                        promoEditText.setText(mStringPromocode);
                                    }
                                }
                            } else {
                                // Without a summary row the label keeps the previous finalTotal
                                // and the count uses the full list size.
                                Utility.debugger("jvs total grand2..." + grandTotal);
                                mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat
                                        .format(finalTotal));
                                mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s",
                                        getString(R.string.dynamic_val, mProductDetailVOListMain.size())));
                            }
                            // The request's grand total is the pre-discount sum.
                            paymentRequest.setGrandTotal(grandTotal);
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
     * Only logs; the data refresh runs from doWork.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utility.debugger("jvs on resume....");
    }

    /**
     * Refreshes the screen when doWork is called: stops the floating view service, hides the
     * activity's options panel and the coupon UI, rereads the selected address, and then reloads
     * the cart or fetches addresses.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);
        mTextViewPromoCodeDetail.setVisibility(View.GONE);
        // The coupon section stays hidden until a cart load with a non-error status shows it
        // again.
        promoMainLayout.setVisibility(View.GONE);
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags
                .TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
        Utility.debugger("jvs address mIntRawId on dowork..." + selectedAddressId);
        try {
            DBService dbService = new DBService();
            // Reads the saved address for the stored ID; exceptions here are printed and leave
            // addressList as the database call last set it.
            addressList = dbService.getSavedSingleAddressData(mainActivity, selectedAddressId);
            if (addressList != null && addressList.size() > 0) {
                Utility.debugger("jvs address in ifff...");
                // Copies every field of the selected address into userDetails, the object handed
                // to the edit form.
                userDetails.setQes_app_user_id(addressList.get(0).getQes_app_user_id());
                userDetails.setApp_user_firstname(addressList.get(0).getApp_user_firstname());
                userDetails.setApp_user_lastname(addressList.get(0).getApp_user_lastname());
                userDetails.setApp_user_company_name(addressList.get(0).getApp_user_company_name());
                userDetails.setApp_user_mobileno(addressList.get(0).getApp_user_mobileno());
                userDetails.setApp_user_contactno(addressList.get(0).getApp_user_contactno());
                userDetails.setApp_user_address1(addressList.get(0).getApp_user_address1());
                userDetails.setApp_user_address2(addressList.get(0).getApp_user_address2());
                userDetails.setCountry_name(addressList.get(0).getCountry_name());
                userDetails.setApp_user_state_name(addressList.get(0).getApp_user_state_name());
                userDetails.setApp_user_country_id(addressList.get(0).getApp_user_country_id());
                userDetails.setApp_user_city_id(addressList.get(0).getApp_user_city_id());
                userDetails.setApp_user_zip_id(addressList.get(0).getApp_user_zip_id());
                userDetails.setApp_user_state_id(addressList.get(0).getApp_user_state_id());
                userDetails.setIs_default(addressList.get(0).getIs_default());
                userDetails.setAddress_id(addressList.get(0).getAddress_id());
                Utility.debugger("jvs default in resume..." + addressList.get(0).getIs_default());
                Utility.debugger("jvs get size in if..." + addressList.size());
                mTextViewAddAddress.setText(mGetLanguage.getChange());
                mFirst = "";
                mLast = "";
                // Same display rules as in onCreateView: capitalized names, optional second line,
                // and the state included only when non-empty.
                if (addressList != null && addressList.size() > 0) {
                    if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
                        mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() +
                                addressList.get(0).getApp_user_firstname().substring(1);
                    }
                    if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
                        mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() +
                                addressList.get(0).getApp_user_lastname().substring(1);
                    } else {
                        mLast = "";
                    }
                    editAddressImage.setVisibility(View.VISIBLE);
                    mTextViewName.setText(mFirst + " " + mLast);
                    mTextViewMobile.setVisibility(View.VISIBLE);
                    mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
                    mTextViewAdd1.setVisibility(View.VISIBLE);
                    mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
                    if (!addressList.get(0).getApp_user_address2().equals("")) {
                        addressTwoLayout.setVisibility(View.VISIBLE);
                        mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
                    } else {
                        addressTwoLayout.setVisibility(View.GONE);
                    }
                    if (addressList.get(0).getApp_user_state_name().equalsIgnoreCase("")) {
                        mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " +
                                addressList.get(0).getApp_user_city_id() + "-" +
                                addressList.get(0).getApp_user_zip_id());
                    } else {
                        mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " +
                                addressList.get(0).getApp_user_state_name() + ", " +
                                addressList.get(0).getApp_user_city_id() + "-" +
                                addressList.get(0).getApp_user_zip_id());
                    }
                } else {
                    mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
                    editAddressImage.setVisibility(View.GONE);
                    mTextViewName.setText("");
                    mTextViewMobile.setText("");
                    mTextViewMobile.setVisibility(View.INVISIBLE);
                    mTextViewAdd1.setText("");
                    mTextViewAdd1.setVisibility(View.INVISIBLE);
                    mTextViewAdd2.setText("");
                    mTextViewCountry.setText("");

                }
            } else {
                Utility.debugger("jvs address in else...");
                mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
                editAddressImage.setVisibility(View.GONE);
                mTextViewName.setText("");
                mTextViewMobile.setText("");
                mTextViewMobile.setVisibility(View.INVISIBLE);
                mTextViewAdd1.setText("");
                mTextViewAdd1.setVisibility(View.INVISIBLE);
                mTextViewAdd2.setText("");
                mTextViewCountry.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an address the cart is loaded right away; otherwise addresses are fetched first,
        // and that callback loads the cart if any arrive.
        if (addressList != null && addressList.size() > 0) {
            onFinishUpdateData();
        } else {
            getAllAddresses();
        }
    }

    /**
     * Fetches the user's addresses on loader 0, stores them, shows the first stored one and then
     * loads the cart. Only status "1" with data changes the screen; other statuses leave it
     * untouched.
     */
    public void getAllAddresses() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GetAddressList getAddressList = new GetAddressList(mainActivity, null);
                return new LoaderTask<>(mainActivity, getAddressList);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor taskExecutor) {
                // Same detach, destroy and error-flag handling as the cart loader.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOAddress != null) {
                        if (serverResponseVOAddress.getStatus() != null) {
                            if (serverResponseVOAddress.getStatus().equalsIgnoreCase("1")) {
                                if (serverResponseVOAddress.getData() != null) {
                                    // The server list is written to the database, and addressList
                                    // is then reread from the database, so the screen shows stored
                                    // rows.
                                    addressList = (ArrayList<UserDetailsVO>) serverResponseVOAddress.getData();
                                    addressDbService.insertAllAddress(mainActivity, addressList);
                                    addressList = addressDbService.getAddressData(mainActivity);
                                    if (addressList != null && addressList.size() > 0) {
                                        mTextViewAddAddress.setText(mGetLanguage.getChange());
                                        mFirst = "";
                                        mLast = "";
                                        if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
                                            mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() +
                                                    addressList.get(0).getApp_user_firstname().substring(1);
                                        }
                                        if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
                                            mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() +
                                                    addressList.get(0).getApp_user_lastname().substring(1);
                                        } else {
                                            mLast = "";
                                        }
                                        editAddressImage.setVisibility(View.VISIBLE);
                                        mTextViewName.setText(mFirst + " " + mLast);
                                        mTextViewMobile.setVisibility(View.VISIBLE);
                                        mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
                                        mTextViewAdd1.setVisibility(View.VISIBLE);
                                        mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
                                        if (!addressList.get(0).getApp_user_address2().equals("")) {
                                            addressTwoLayout.setVisibility(View.VISIBLE);
                                            mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
                                        } else {
                                            addressTwoLayout.setVisibility(View.GONE);
                                        }
                                        // Unlike the other address displays, this one always
                                        // includes the state, so an empty state gives "Country, ,
                                        // City-Zip".
                                        mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " +
                                                addressList.get(0).getApp_user_state_name() + ", " +
                                                addressList.get(0).getApp_user_city_id() + "-" +
                                                addressList.get(0).getApp_user_zip_id());
                                    } else {
                                        mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
                                        editAddressImage.setVisibility(View.GONE);
                                        mTextViewName.setText("");
                                        mTextViewMobile.setText("");
                                        mTextViewMobile.setVisibility(View.INVISIBLE);
                                        mTextViewAdd1.setText("");
                                        mTextViewAdd1.setVisibility(View.INVISIBLE);
                                        mTextViewAdd2.setText("");
                                        mTextViewCountry.setText("");

                                    }
                                    // With addresses the cart load follows; with none the user is
                                    // asked to add one and the shipping and order sections are
                                    // hidden.
                                    if (addressList != null && addressList.size() > 0) {
                                        onFinishUpdateData();
                                    } else {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);
                                        mTextViewShippingTitle.setVisibility(View.GONE);
                                        mTextViewOrderTitle.setVisibility(View.GONE);
                                        shipmentMethodsLayout.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                            }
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
     * Loader task whose result is left in serverResponseVOAddress; execute2 returns null and the
     * callback reads the field.
     */
    public class GetAddressList extends TaskExecutor {
        protected GetAddressList(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {
            try {
                // get all addresses of user
                GetAllAddressService getAllAddressService = new GetAllAddressService();
                // The request needs a logged-in user from mGetLoginData; any exception, including
                // a missing user, is printed and leaves the field unchanged.
                serverResponseVOAddress = getAllAddressService.getAllAddress(mainActivity, AllURL.NEW_CRM1_URL +
                                Tags.GetAllAddressWebservice, mGetLoginData.getData().getUser()
                                .getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loader task that fetches the cart, builds the payment request from it and uploads it,
     * leaving results in mProductDetailVOListTemp and serverResponseVOMain.
     */
    public class GetCartData extends TaskExecutor {
        protected GetCartData(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {
            GetAllCartService getAllCart = new GetAllCartService();
            try {
                // A failed fetch is printed and keeps the previous mServerResponseVOCart.
                mServerResponseVOCart = getAllCart.getAllCart(mainActivity, AllURL.NEW_CRM1_URL +
                                Tags.GetAllCartWebservice, mGetLoginData.getData().getUser()
                                .getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The temp list starts empty and takes the response data only when login data and a
            // response exist, so a failed fetch yields an empty cart.
            mProductDetailVOListTemp = new ArrayList<>();
            if (mGetLoginData != null) {
                if (mGetLoginData.getData() != null && mServerResponseVOCart != null) {
                    mProductDetailVOListTemp = (ArrayList<ProductDetailVO>)
                            mServerResponseVOCart.getData();
                }
            }
            // The request is built even for an empty cart; generatePaymentRequest then keeps
            // whatever products the request already held.
            paymentRequestJson = generatePaymentRequest(mProductDetailVOListTemp);
            System.out.println("jvs Review Reqest Object " + paymentRequestJson);
            UploadCart uploadCartService = new UploadCart();
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("PREFRENCE_URLS",
                    Context.MODE_PRIVATE);
            // Upload URL is the stored cart base URL plus the method-version path; with nothing
            // stored the base is an empty string.
            String platformUrl = sharedPreferences.getString("PREFRENCE_CART_URL", "") + AllURL
                    .GET_INFO_METHOD_VERSION;
            // The upload result replaces serverResponseVOMain, which onLoadFinished and the
            // proceed handler read.
            serverResponseVOMain = uploadCartService.uploadCartPhase1(mainActivity, paymentRequestJson, platformUrl);
            return null;
        }
    }

    /**
     * Copies user, device, address and checkout settings into the shared request and returns its
     * JSON. The user and email come from login data, so a missing user throws.
     */
    public JSONObject generatePaymentRequest(ArrayList<ProductDetailVO> productData) {
        paymentRequest.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
        paymentRequest.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
        paymentRequest.setCurrency(mStringCurrency);
        paymentRequest.setDeliveryType(mStringDeliverytype);
        // The device ID is the platform's ANDROID_ID setting.
        paymentRequest.setDeviceId(android.provider.Settings.Secure.getString(mainActivity.getContentResolver(), Settings
                .Secure.ANDROID_ID));
        paymentRequest.setAppVersion(versionMain);
        paymentRequest.setDeviceType(getString(R.string.device_type));
        paymentRequest.setPriceRoundOff(mPriceRoundOff);
        // A null or empty product list leaves the request's existing products in place.
        if (productData != null)
            if (productData.size() > 0) {
                paymentRequest.setProductDetailVOs(productData);
            }
        // Sends the address list with the latitude and longitude passed in the fragment's
        // arguments.
        paymentRequest.setShippingAddressVos(addressList, mStringLat, mStringLong);
        paymentRequest.setSuppilierId(mStringSupplierId);
        paymentRequest.setCurentTime(currentDateTime);
        return paymentRequest.generateFinalObject();
    }

    /**
     * Adapter for the review list; products is the same list as mProductDetailVOListMain, and
     * getCount reports its current size, summary row included.
     */
    public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        ArrayList<ProductDetailVO> products;
        /**
         * SKUs already logged by this adapter, so scrolling or redrawing a row does not log its
         * checkout event again.
         */
        private final HashSet<String> loggedSkus = new HashSet<>();

        public MyBaseAdapter(Context context, int textViewResourceId,
                             ArrayList<ProductDetailVO> objects) {
            super(context, textViewResourceId, objects);
            products = objects;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its ViewHolder when one is passed in; otherwise inflates
            // row_review and caches its views in the tag.
            View row = convertView;
            ViewHolder holder = null;
            int intQty;
            double doublePriceEach;
            double doubleTotal;
            PackageVO pkgVo = new PackageVO();
            if (row == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_review, parent, false);
                holder = new ViewHolder();

                holder.mTextViewItemTotal = (TextView) row.findViewById(R.id.row_review_textview_item_total);
                holder.mTextViewName = (TextView) row.findViewById(R.id.row_review_textview_name);
                holder.mTextViewItemSub = (TextView) row.findViewById(R.id.row_review_textview_product_type);
                holder.mTextViewQty = (TextView) row.findViewById(R.id.row_review_textview_item_qty);
                holder.mImageViewAd = (ImageView) row.findViewById(R.id.row_review_imageview_main);
                holder.mTextViewMessage = (TextView) row.findViewById(R.id.row_review_textview_msg);
                holder.mTextViewTotalTax = (TextView) row.findViewById(R.id.row_review_textview_item_tax_total);
                holder.mTextViewTax = (TextView) row.findViewById(R.id.row_review_textview_tax);
                holder.mTextViewTotalShiping = (TextView) row.findViewById(R.id
                        .row_review_textview_item_shipment_total);
                holder.mTextViewTotSubtotal = (TextView) row.findViewById(R.id.row_review_textview_item_subtotal_total);
                holder.mTextViewTotDiscount = (TextView) row.findViewById(R.id.row_review_textview_item_discount);
                holder.mRelativeLayoutPayment = (RelativeLayout) row.findViewById(R.id.row_review_linear_catalog_payment);
                holder.mRelativeLayoutMain = (RelativeLayout) row.findViewById(R.id.row_review_main_relative);
                holder.mRelativeLayoutTop = (RelativeLayout) row.findViewById(R.id.row_review_linear_catalog_top);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // The summary row hides the product parts and shows subtotal, discount, tax and
            // shipping, each formatted with the currency rate.
            if (products.get(position) instanceof TaxChargeVO2) {
                holder.mRelativeLayoutTop.setVisibility(View.GONE);
                holder.mRelativeLayoutPayment.setVisibility(View.VISIBLE);
                holder.mImageViewAd.setVisibility(View.GONE);
                TaxChargeVO2 cartSummary = (TaxChargeVO2) products.get(position);
                Utility.debugger("jvs tax..." + cartSummary.getTaxAmount());
                Utility.debugger("jvs ship..." + cartSummary.getShipmentAmount());
                Utility.debugger("jvs disc..." + cartSummary.getDiscount());
                holder.mTextViewTotSubtotal.setText("" +
                        Utility.getDecimalFormateForCheckout(mainActivity, cartSummary.getSubTotal(),
                                currencyRate, "##,###,##0.##"));
                holder.mTextViewTotDiscount.setText("" +
                        Utility.getDecimalFormateForCheckout(mainActivity, cartSummary.getDiscount(),
                                currencyRate, "##,###,##0.##"));
                holder.mTextViewTotalTax.setText("" +
                        Utility.getDecimalFormateForCheckout(mainActivity, cartSummary.getTaxAmount(),
                                currencyRate, "##,###,##0.##"));
                holder.mTextViewTotalShiping.setText("" +
                        Utility.getDecimalFormateForCheckout(mainActivity, cartSummary.getShipmentAmount(),
                                currencyRate, "##,###,##0.##"));
            } else {
                holder.mImageViewAd.setVisibility(View.VISIBLE);
                holder.mRelativeLayoutTop.setVisibility(View.VISIBLE);
                holder.mRelativeLayoutPayment.setVisibility(View.GONE);
                if (products.get(position).getPackageList() != null) {
                    if (products.get(position).getPackageList().size() > 0) {
                        String strAtt = "";
                        for (String key : products.get(position).getPackageList()
                                .get(0).getAttributeMap().keySet()) {
                            strAtt = strAtt + products.get(position).getPackageList()
                                    .get(0).getAttributeMap().get(key).getTitle() + ", ";
                        }
                        strAtt.substring(0, strAtt.length() - 2);
                    }
                }
            }
            holder.mTextViewItemSub.setText(products.get(position).getAttribute_string());
            holder.mTextViewName.setText(products.get(position).getProduct_name());
            Utility.debugger("jvs cart status..." + products.get(position).getCart_status());
            Utility.debugger("jvs cart msg..." + products.get(position).getCart_msg());
            Utility.debugger("jvs cart name..." + products.get(position).getProduct_name());
            // A null or empty package list gets a synthetic "Each" package priced at the product's
            // each price; otherwise the first package in the list is taken.
            PackageVO selectedPackage;
            if (products.get(position).getPackageList() == null) {
                selectedPackage = new PackageVO();
                selectedPackage.setPackageName("Each");
                selectedPackage.setPackageID(String.valueOf(DEFAULT_PACK_ID));
                selectedPackage.setPackagePrice(products.get(position).getEachPrice());
                selectedPackage.setMinimumQty(products.get(position).getMinimumQty());
            } else if (products.get(position).getPackageList().size() > 0) {
                pkgVo.setPackageID(products.get(position).getSelectedPakageId());
                int indexOfPack = products.get(position).getPackageList().indexOf(pkgVo);
                selectedPackage = products.get(position).getPackageList().get(0);
            } else {
                selectedPackage = new PackageVO();
                selectedPackage.setPackageName("Each");
                selectedPackage.setPackageID(String.valueOf(DEFAULT_PACK_ID));
                selectedPackage.setPackagePrice(products.get(position).getEachPrice());
                selectedPackage.setMinimumQty(products.get(position).getMinimumQty());
            }
            intQty = products.get(position).getSelectedQuantity();
            Utility.debugger("jvs selected qty...." + products.get(position).getSelectedQuantity());
            try {
                Picasso.with(mainActivity)
                        .load(products.get(position).getImage())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(holder.mImageViewAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unit price: a non-zero custom option price is added to the special price when a
            // discount exists, otherwise to the each price; without one the special or each price
            // is used alone. Each 20, special 15, discount 5, option 3 and quantity 2 give 18
            // times 2, so 36.
            if (products.get(position).getCustonoptionPrice() != 0) {
                if (products.get(position).getDiscount() != 0) {
                    doublePriceEach = products.get(position).getSpecialPrice() + products.get(position)
                            .getCustonoptionPrice();
                    Utility.debugger("jvs review in if selectedPrice...." + doublePriceEach);
                } else {
                    doublePriceEach = products.get(position).getEachPrice() + products.get(position)
                            .getCustonoptionPrice();
                    Utility.debugger("jvs review in else selectedPrice...." + doublePriceEach);
                }
            } else if (products.get(position).getDiscount() != 0) {
                doublePriceEach = products.get(position).getSpecialPrice();
                Utility.debugger("jvs review in else if discount...." + products.get(position).getDiscount());
                Utility.debugger("jvs review in else if special Price...." + products.get(position).getSpecialPrice());
                Utility.debugger("jvs review in else if selectedPrice...." + doublePriceEach);
                Utility.debugger("jvs review in else if each...." + products.get(position).getEachPrice());
            } else {
                doublePriceEach = products.get(position).getEachPrice();
                Utility.debugger("jvs review in else else selectedPrice...." + doublePriceEach);
            }
            Utility.debugger("jvs review final selectedPrice...." + doublePriceEach);
            doubleTotal = intQty * doublePriceEach;
            Utility.debugger("jvs mIntQty..." + Integer.toString(intQty));
            // The quantity is placed into the language template's "%1$s" placeholder through the
            // dynamic_val string.
            holder.mTextViewQty.setText("" + mGetLanguage.getQtyvalue().replace("%1$s", getString(R.string
                    .dynamic_val, Integer.toString(intQty))));
            Utility.debugger("jvs review total price...." + doubleTotal);
            Utility.debugger("jvs review mADoubleCurrencyRate...." + currencyRate);
            // The row total is formatted with the current currency rate like the summary amounts.
            holder.mTextViewItemTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, doubleTotal,
                    currencyRate, "##,###,##0.##"));
            // The event is logged once per product SKU for this adapter, and never for the
            // summary row.
            if (!(products.get(position) instanceof TaxChargeVO2)
                    && loggedSkus.add(products.get(position).getSku())) {
                commonHelper.logInitiatedCheckoutEvent(mainActivity, products.get(position).getSku(),
                        products.get(position).getProduct_name(), intQty, mStringDeliverytype,
                        mStringCurrency, doubleTotal);
            }
            return row;
        }
    }

    /**
     * Holds a row's views so recycled rows skip findViewById; the summary and product layouts
     * share one holder type.
     */
    static class ViewHolder {
        TextView mTextViewItemTotal, mTextViewName, mTextViewItemSub, mTextViewQty, mTextViewTax;
        TextView mTextViewMessage, mTextViewTotalTax, mTextViewTotalShiping, mTextViewTotSubtotal, mTextViewTotDiscount;
        ImageView mImageViewAd;
        RelativeLayout mRelativeLayoutMain, mRelativeLayoutTop, mRelativeLayoutPayment;
    }
}
