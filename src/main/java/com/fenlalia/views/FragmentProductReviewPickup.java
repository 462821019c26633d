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
import com.fenlalia.vos.CoupanVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.PaymentRequestVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.ShippingTypeVO;
import com.fenlalia.vos.StoreAddressVO;
import com.fenlalia.vos.SubAttributeVO;
import com.fenlalia.vos.TaxChargeVO;
import com.fenlalia.vos.TaxChargeVO2;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Pickup review screen built on CartFragments. Its BundleInterface method getBundle returns null,
 * and doWork is the hook that starts the first load.
 */
public class FragmentProductReviewPickup extends CartFragments implements BundleInterface {

    public static final String FRAGMENT_ID = "24";
    /**
     * Package ID given to the Each package that getView builds for products without a package
     * list.
     */
    public static final int DEFAULT_PACK_ID = -1111;
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_PRODUCT_ID = "product_id";
    /**
     * Position of the chosen pickup store. It is read from the selected-address preferences under
     * the key pickupaddress and defaults to 0. getStoreSingleAddressData uses it to pick the one
     * address that is shown and sent.
     */
    int pickupAddressIndex = 0;
    LinearLayout addressTwoLayout, radioButtonLayout, shipmentMethodsLayout, promoLayout, addressMiddleLayout;
    RelativeLayout promoRelativeLayout, promoMainLayout;
    ImageView editAddressIcon, arrowImage, deletePromoButton;
    /**
     * Order being assembled, shared by every handler. generatePaymentRequest fills the identity
     * and address fields, the promo buttons set or clear the coupon, and reloads and shipping
     * choices set the amounts. Its state carries over between reloads.
     */
    PaymentRequestVO paymentRequest;
    CommonHelper commonHelper;
    RadioGroup.LayoutParams radioLayoutParams;

    DecimalFormat decimalFormat;

    TextInputLayout promoInputLayout;
    EditText promoEditText;
    JSONObject paymentRequestJson;
    /**
     * Reply of the last cart upload, written by GetCartData and set to null when the cart fetch
     * throws. onLoadFinished and the proceed button branch on its status string.
     */
    private ServerResponseVO serverResponseVOMain;
    DBService dbService;
    ProductDetailVO productDetail;
    CoupanCode coupanCode;
    DBService couponDbService;
    TaxChargeVO taxCharge;
    /**
     * Summary taken from the last reply whose data was a TaxChargeVO2. The same object is appended
     * to the displayed list as its last row, so changes made by the shipping listener show in that
     * row.
     */
    TaxChargeVO2 taxChargeSummary;
    StoreAddressVO storeAddress;
    /**
     * Starts as the full stored store list and is then replaced in onCreateView by the single
     * address at pickupAddressIndex. Only its first element is displayed, and the whole list is
     * sent as the order's shipping and billing address. When it is empty or null, both loading and
     * proceeding are refused.
     */
    ArrayList<StoreAddressVO> storeAddressList;
    Bundle arguments;
    private View fragmentView = null;
    /**
     * Row adapter. It wraps mProductDetailVOList itself rather than a copy.
     */
    private MyBaseAdapter mBaseAdapter;
    /**
     * mProductDetailVOList is what the adapter renders: products, followed by at most one summary
     * row. mProductDetailVOListTemp holds the fetched products until onLoadFinished copies them
     * across.
     */
    private ArrayList<ProductDetailVO> mProductDetailVOList, mProductDetailVOListTemp;
    /**
     * Raw reply of the cart fetch. Its data becomes the temporary product list.
     */
    private ServerResponseVO mServerResponseVOCart;
    private GetLanguageData.GetLanguage mGetLanguage;
    // data members
    private SharedPreferences mSharedPreferencesSelectedAddress;
    private SharedPreferences.Editor mEditorSelectedAdd;
    private SharedPreferences mSharedPreferencesLastSelectedAdd;
    private SharedPreferences mSharedPreferencesCurrency, mSharedPreferencesCurrencyValue, mSharedPreferencesCCAvenue;
    // SharedPreference
    private SharedPreferences mSharedPreferencesSupplier, mPreferencesAppPlatform;
    private PostParseGet mPostParseGet;
    private GetLoginData mGetLoginData;
    // views
    private TextView mTextViewPromoCodeDetail, mTextViewShippingTitle, mTextViewOrderTitle, mTextViewName, mTextViewMobile, mTextViewAdd1, mTextViewAdd2,
            mTextViewCountry, mTextViewTotalPrice, mTextViewTotalItems, mTextViewProceedToPay, mTextViewAddAddress, mTextViewTitle, mTextViewApply,
            mTextViewShippingMessage;
    private ListView mListViewReview;
    private ViewGroup headerView = null;
    private RadioGroup mRadioGroup;
    private SharedPreferences.Editor mEditorSupplierId;
    private String mStringAppPlatform = "", mStringSupplierId = "";
    /**
     * Amounts handed to FragmentPaymentFinal. subTotal, taxAmount, shippingAmount and
     * discountAmount come from the summary row. grandTotal and finalTotal come from whichever ran
     * last: a reload or a shipping selection. cartTotal is only read from the launch arguments.
     */
    double grandTotal = 0.0d, roundedGrandTotal = 0.0d, finalTotal = 0.0d, cartTotal = 0.0d, shippingAmount = 0.0d, discountAmount = 0.0d, taxAmount = 0.0d,
            subTotal = 0.0d;
    /**
     * mStringPromocode is the text last submitted through the apply button.
     * mStringSelectedShipping is the chosen shipping code; it stays empty until a radio button is
     * checked, and proceeding is refused while it is empty. mStringLat and mStringLong come from
     * the arguments and are copied into the request.
     */
    private String mStringPromocode = "", mStringSelectedShipping = "", mStringInfo = "", mStringLat = "", mStringLong = "", versionMain = "",
            mPriceRoundOff = "";
    /**
     * Rate passed to every currency formatting call. It stays 0.0 unless a value is stored in the
     * currency rate preferences.
     */
    double currencyRate = 0.0d;
    private String mStringCurrency = "";
    /**
     * Order date, fixed when the view is created and sent with every request.
     */
    private String currentDateTime = "";
    private String mStringDeliverytype = "";
    /**
     * Code actually sent to the server. It is either the hidden code of a matching stored coupon
     * or the typed code in upper case, and it is cleared when the server reports coupon status 0
     * or the delete button is used.
     */
    private String mStringPromocodeToApply = "";
    private MainActivity mainActivity;

    // This method will return the new instance of the class,
    public static FragmentProductReviewPickup newInstance() {

        // No arguments are set here. When the fragment is made this way, onCreate keeps cartTotal
        // at 0.0 and leaves the delivery type, coordinates and round-off at their field defaults.
        return new FragmentProductReviewPickup();

    }

    /**
     * Creates the helper objects and empty value holders before any view exists, then reads the
     * launch arguments. The activity is cast to MainActivity here, so the fragment must be hosted
     * by that activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();

        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        paymentRequest = new PaymentRequestVO(mainActivity);
        dbService = new DBService();
        commonHelper = new CommonHelper();
        productDetail = new ProductDetailVO();
        couponDbService = new DBService();
        taxCharge = new TaxChargeVO();
        taxChargeSummary = new TaxChargeVO2();
        storeAddress = new StoreAddressVO();
        serverResponseVOMain = new ServerResponseVO();
        mProductDetailVOList = new ArrayList<ProductDetailVO>();
        mProductDetailVOListTemp = new ArrayList<ProductDetailVO>();
        storeAddressList = new ArrayList<StoreAddressVO>();
        coupanCode = new CoupanCode();
        mGetLanguage = new GetLanguageData.GetLanguage();

        //Getting arguments
        arguments = getArguments();

        // Bundle.getString returns null for an absent key. So a missing delivery type, coordinate
        // or round-off replaces the empty default with null, and that null is later copied into
        // the payment request.
        if (arguments != null) {
            cartTotal = arguments.getDouble(Tags.CART_TOTAL);
            mStringDeliverytype = arguments.getString(Tags.DELIVERY_TYPE);
            mStringLat = arguments.getString(Tags.latitude);
            mStringLong = arguments.getString(Tags.longitude);
            mPriceRoundOff = arguments.getString("roundoff");
        }

    }

    /**
     * Inflates the review layout and adds the address, shipping and promo block as a list header.
     * It then reads preferences, shows the pickup address and wires the three buttons. No cart
     * load starts here; the first load waits for doWork.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_review, container, false);
        // Groups by thousands and keeps at most two decimals. For example, 1234567.891 formats as
        // 1,234,567.89 and 5.0 formats as 5.
        decimalFormat = new DecimalFormat("##,###,##0.##");

        // Replaces the empty language object created in onCreate with the stored translations.
        // Every label set below reads from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        // Component init
        mListViewReview = (ListView) fragmentView.findViewById(R.id.fragment_review_listview);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total);
        mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total_items);
        mTextViewProceedToPay = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_proceed);
        mTextViewProceedToPay.setText(mGetLanguage.getProceedtopay());

        // list header
        headerView = (ViewGroup) inflater.inflate(R.layout.fragment_payment, mListViewReview, false);
        // The header is added before setAdapter is called, which older platform versions require.
        // All address, radio group and promo detail views are looked up inside this header.
        mListViewReview.addHeaderView(headerView);
        editAddressIcon = (ImageView) headerView.findViewById(R.id.fragment_review_textview__editaddress);
        editAddressIcon.setVisibility(View.GONE);
        mTextViewAddAddress = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address);
        mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
        mTextViewAddAddress.setVisibility(View.GONE);
        mTextViewTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address_title);
        mTextViewTitle.setText(mGetLanguage.getPickupaddress());
        mTextViewShippingTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_shipping_title);
        mTextViewShippingTitle.setText(mGetLanguage.getShippingmethods());
        mTextViewOrderTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_title);
        mTextViewOrderTitle.setText(mGetLanguage.getRevieworder());
        addressMiddleLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_relative_address_middle);
        mTextViewName = (TextView) headerView.findViewById(R.id.fragment_review_textview_name);
        mTextViewMobile = (TextView) headerView.findViewById(R.id.fragment_review_textview_mobile);
        mTextViewAdd1 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_one);
        mTextViewAdd2 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_two);
        mTextViewAdd2.setVisibility(View.GONE);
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

        // fragment_review.xml components
        mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_apply);
        mTextViewApply.setText(mGetLanguage.getApply());
        promoInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput);
        mTextViewShippingMessage = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_shipping_message);
        promoEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_promocode);
        promoInputLayout.setHint(mGetLanguage.getEntercode());
        deletePromoButton = (ImageView) fragmentView.findViewById(R.id.fragment_review_imageview_delete_code);

        // setting arraylist and adapter of list view
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_cart, mProductDetailVOList);
        mListViewReview.setAdapter(mBaseAdapter);

        // init preferences etc
        mSharedPreferencesLastSelectedAdd = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, 0);
        mEditorSelectedAdd = mSharedPreferencesLastSelectedAdd.edit();

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, 0);
        // Defaults to the first store when no index has been saved.
        pickupAddressIndex = mSharedPreferencesSelectedAddress.getInt("pickupaddress", 0);
        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", 0);
        mStringInfo = mSharedPreferencesCCAvenue.getString(Tags.PAYNETZ_INFO, "");
        //Application Platform
        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");
        //currency rate
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0);
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }
        // get app version
        try {
            // The version name is sent with the order. If the package lookup fails, versionMain
            // stays empty.
            versionMain = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
            Utility.debugger("jvs version..." + versionMain);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Get current order time
        Date curDate = Calendar.getInstance().getTime();
        // Only the date is kept, as year-month-day with no time part, formatted in the default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDateTime = dateFormat.format(curDate);
        storeAddressList = dbService.getStoreAddressData(mainActivity);
        // Copies the first stored store's fields into storeAddress one by one. With no stored
        // stores, storeAddress keeps its empty fields.
        if (storeAddressList != null && storeAddressList.size() > 0) {
            storeAddress.setPickup_id(storeAddressList.get(0).getPickup_id());
            storeAddress.setStore_name(storeAddressList.get(0).getStore_name());
            storeAddress.setStreet(storeAddressList.get(0).getStreet());
            storeAddress.setCity(storeAddressList.get(0).getCity());
            storeAddress.setRegion_id(storeAddressList.get(0).getRegion_id());
            storeAddress.setCountry_name(storeAddressList.get(0).getCountry_name());
            storeAddress.setCountry_id(storeAddressList.get(0).getCountry_name());
            storeAddress.setRegion_name(storeAddressList.get(0).getRegion_name());
            storeAddress.setTelephone(storeAddressList.get(0).getTelephone());
            storeAddress.setPostcode(storeAddressList.get(0).getPostcode());
            storeAddress.setEmail(storeAddressList.get(0).getEmail());
        }

        // From here on, storeAddressList holds at most the store at pickupAddressIndex. An empty
        // or null result blanks the address views and hides the phone and street lines instead of
        // showing stale text.
        storeAddressList = dbService.getStoreSingleAddressData(mainActivity, pickupAddressIndex);
        if (storeAddressList != null && storeAddressList.size() > 0) {
            mTextViewName.setText(storeAddressList.get(0).getStore_name());
            mTextViewMobile.setVisibility(View.VISIBLE);
            mTextViewMobile.setText(storeAddressList.get(0).getTelephone());
            mTextViewAdd1.setVisibility(View.VISIBLE);
            mTextViewAdd1.setText(storeAddressList.get(0).getStreet());
            // Shown as Country, Region, City-Postcode, with comma separators and a hyphen before
            // the postcode.
            mTextViewCountry.setText(storeAddressList.get(0).getCountry_name() + ", " + storeAddressList.get(0).getRegion_name() + ", "
                    + storeAddressList.get(0).getCity() + "-" + storeAddressList.get(0).getPostcode());
        } else {
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");
        }
        // When the field is already blank, only the keyboard toggle happens. Otherwise the code is
        // cleared from the field, from mStringPromocodeToApply and from paymentRequest, the coupon
        // detail is hidden, and a reload reprices the order without a coupon.
        deletePromoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager keyboard = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                Utility.debugger("jvs mStringPromocodeToApply..." + mStringPromocodeToApply);
                if (!promoEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    promoEditText.setText("");
                    deletePromoButton.setVisibility(View.INVISIBLE);
                    mTextViewPromoCodeDetail.setVisibility(View.GONE);
                    mStringPromocodeToApply = "";
                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                    onFinishUpdateData();
                }
            }
        });
        // Needs connectivity and a non-blank entry. The entry is then compared with the coupons
        // stored for Tags.SUPPLIER_ID before a reload sends it to the server.
        mTextViewApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                } else {
                    commonHelper.hideKeyboard(mainActivity);

                    mStringPromocode = promoEditText.getText().toString().trim();

                    if (mStringPromocode.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterpromocode()).show(mainActivity);

                    } else {
                        coupanCode = couponDbService.getCoupanCodes(mainActivity, Tags.SUPPLIER_ID);
                        try {
                            // With stored coupons, every non-matching entry sets the upper-cased
                            // typed code without reloading, and the first match sets its own code,
                            // reloads and returns. If no entry matches, the single reload after
                            // the loop sends the upper-cased typed code. Example: with stored
                            // SAVE10 carrying hidden code H1, typing save10 sends H1, while typing
                            // other sends OTHER.
                            if (coupanCode != null && coupanCode.getPaymentTypeVOs().size() > 0) {
                                for (int i = 0; i < coupanCode.getPaymentTypeVOs().size(); i++) {
                                    Utility.debugger("jvs coup code 0...." + coupanCode.getPaymentTypeVOs().get(i).getCoupon_code());
                                    Utility.debugger("jvs coup code hid 1...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());

                                    // The entry must equal a stored code, ignoring case. A
                                    // non-empty hidden code is sent in place of the typed one.
                                    if (coupanCode.getPaymentTypeVOs().get(i).getCoupon_code().equalsIgnoreCase(mStringPromocode)) {
                                        if (!coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code().equalsIgnoreCase(""))
                                            mStringPromocodeToApply = coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code();
                                        else
                                            mStringPromocodeToApply = mStringPromocode.toUpperCase();

                                        Utility.debugger("jvs IF coup to pass...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());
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
                                onFinishUpdateData();
                            } else {
                                // With no stored coupons, the typed code is sent upper-cased with
                                // no local check. The coupon status in the reply then decides
                                // whether it stays.
                                mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                                    Utility.debugger("jvs in 33333.");
                                    onFinishUpdateData();

                                }
                            }
                        } catch (Exception e) {
                            // Any exception during the lookup is printed and swallowed. Whatever
                            // code was set on paymentRequest before the exception stays there, and
                            // no reload follows.
                            e.printStackTrace();
                        }

                    }
                }

            }

        });
        promoEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the delete button only while the field holds at least one character.
                if (s.length() > 0) {
                    deletePromoButton.setVisibility(View.VISIBLE);
                } else {
                    deletePromoButton.setVisibility(View.INVISIBLE);
                }
            }

        });


        // Checks run in order, and the first failure shows its message and stops. The order is:
        // connectivity, a pickup address, a reply status other than 0, a chosen shipping method, a
        // summary row at the end of the list, and no blocking shipping rule.
        mTextViewProceedToPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commonHelper.hideKeyboard(mainActivity);
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                } else {
                    // check for no address
                    if (storeAddressList == null || storeAddressList.size() == 0) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);

                    }

                    // check for status 0
                    else if (serverResponseVOMain != null && "0".equalsIgnoreCase(serverResponseVOMain.getStatus())) {
                        Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);

                    }

                    // nothing is selected right now
                    else if (mStringSelectedShipping.equalsIgnoreCase("")) {
                        // With no method chosen, the shipping message written by
                        // createShippingMethods is preferred over the generic
                        // unable-to-place-order text.
                        if (!mTextViewShippingMessage.getText().toString().equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);

                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);

                        }
                    }

                    else if (mProductDetailVOList.isEmpty() || !(mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2)) {
                        // Reached when the list is empty or its last element is not a summary, for
                        // example after a reload whose reply carried no TaxChargeVO2 or after a
                        // failed fetch.
                        Snackbar.with(mainActivity).text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);
                    }

                    else {

                        // A non-empty shipping rule message with a non-empty amount blocks the
                        // order. The amount string must parse as a double; it is formatted with
                        // the currency rate and appended after a comma.
                        TaxChargeVO2 taxChargeVO2temp = ((TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1));
                        if (taxChargeVO2temp.getShippingRuleMessage() != null && !taxChargeVO2temp.getShippingRuleMessage().equalsIgnoreCase("")
                                && !taxChargeVO2temp.getShippingRuleMessageAmt().equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(
                                    taxChargeVO2temp.getShippingRuleMessage() + ", "
                                            + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2temp.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##"))
                                    .show(mainActivity);

                        } else {
                            // The earlier status check lets a null status through, so a null
                            // status is caught here and reported as a failed order. A missing
                            // reply object skips both checks.
                            if (serverResponseVOMain != null) {
                                if (serverResponseVOMain.getStatus() == null) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);

                                    return;
                                } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0")) {
                                    Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);

                                    return;
                                }
                            }

                            // promo setting
                            if (mStringPromocode.equalsIgnoreCase("")) {

                                // When nothing was applied through the apply button, any coupon
                                // left on the request and any unapplied text in the field are
                                // cleared before the final request is built.
                                paymentRequest.setCouponCode("");
                                promoEditText.setText("");
                            }
                            // The fragment transaction is posted as message 1 to a Handler on the
                            // current thread's looper, so it runs after this click handler returns
                            // rather than inside it.
                            Handler paymentHandler = new Handler() {
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        FragmentPaymentFinal fragment = new FragmentPaymentFinal();
                                        Bundle bundle = new Bundle();
                                        // These amounts come from the last cart reload or the
                                        // last shipping selection.
                                        bundle.putDouble(Tags.REVIEW_TOTAL, finalTotal);
                                        // These amounts were copied from the summary during the
                                        // last reload or shipping change, not recomputed at this
                                        // point.
                                        bundle.putDouble("subtotalamt", subTotal);
                                        bundle.putDouble("shipamt", shippingAmount);
                                        bundle.putDouble("taxamt", taxAmount);
                                        bundle.putDouble("discamt", discountAmount);
                                        // The final request is generated from paymentRequest's
                                        // current state, which includes the coupon, shipping
                                        // method and totals set so far.
                                        bundle.putString(Tags.FINAL_REQUEST_STRING, paymentRequest.generateFinalObject().toString());
                                        // The summary row is last at this point, so the list size
                                        // minus one is the number of products.
                                        bundle.putString(Tags.FINAL_TOAL_PRODUCT, String.valueOf(mProductDetailVOList.size() - 1));
                                        fragment.setArguments(bundle);
                                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                    }
                                }
                            };
                            paymentHandler.sendEmptyMessage(1);

                        }
                    }

                }
            }

        });
        ClickGuard.guard(mTextViewProceedToPay);
        ClickGuard.guard(mTextViewApply);
        return fragmentView;

    }

    /**
     * When methods exist, builds one radio button per method, tags each with its ShippingTypeVO,
     * and checks the first, which prices the order at once. When there are none, it shows the
     * summary's shipping message and hides the radio area. Both paths read the summary as the
     * list's last element, so callers must append it first.
     */
    @TargetApi(16)
    public void createShippingMethods(final ArrayList<ShippingTypeVO> shippingTypeVOs) {
        if (shippingTypeVOs != null && shippingTypeVOs.size() > 0) {
            radioButtonLayout.setVisibility(View.VISIBLE);
            mTextViewShippingMessage.setVisibility(View.GONE);
            mTextViewProceedToPay.setEnabled(true);

            // Old buttons are removed so that a reload does not stack methods from the previous
            // reply on top of the new ones.
            mRadioGroup.removeAllViews();
            mRadioGroup.removeAllViewsInLayout();

            for (int i = 0; i < shippingTypeVOs.size(); i++) {
                RadioButton rb = new RadioButton(mainActivity); // dynamically
                // creating
                // RadioButton
                rb.setText(shippingTypeVOs.get(i).getShippingTitle());
                rb.setTag(shippingTypeVOs.get(i));
                Drawable img = getResources().getDrawable(R.drawable.radio_button_selector);

                // setCompoundDrawables draws nothing unless bounds are set. Width and height both
                // come from the radiobutton integer resource.
                img.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));

                rb.setCompoundDrawables(null, null, img, null);
                // IDs run 0 to n-1 and match the list positions. The listener uses the checked ID
                // both as the child position in the group and as the index into shippingTypeVOs.
                rb.setId(i);
                rb.setButtonDrawable(android.R.color.transparent);
                rb.setBackgroundDrawable(null);
                rb.setTextSize(13);
                rb.setTextColor(Color.BLACK);
                rb.setGravity(Gravity.LEFT);
                rb.setPadding(10, 12, 10, 12);

                // setBackground exists only from API level 16, so older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                else
                    rb.setBackground(getResources().getDrawable(R.drawable.custom_divider));

                radioLayoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.FILL_PARENT, RadioGroup.LayoutParams.FILL_PARENT);

                mRadioGroup.addView(rb, radioLayoutParams);
            }

            // Holds the shipping tax added by the previous selection, in a one-element array so
            // the anonymous listener can update it. Each change subtracts it from the summary's
            // tax before the new method's tax is added, so switching methods does not add tax more
            // than once. It starts at 0 on every call.
            final double[] appliedShippingTax = {0.0d};
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // This will get the radiobutton that has changed in its check
                    // state
                    ((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(true);

                    ShippingTypeVO s = (shippingTypeVOs.get(mRadioGroup.getCheckedRadioButtonId()));
                    int selectedId = mRadioGroup.getCheckedRadioButtonId();
                    mStringSelectedShipping = (shippingTypeVOs.get(selectedId)).getShippingCode();
                    TaxChargeVO2 taxChargeVO2 = ((TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1));
                    taxChargeVO2.setShipmentAmount(s.getShippingPrice());
                    taxChargeVO2.setTaxAmount(taxChargeVO2.getTaxAmount() - appliedShippingTax[0]);
                    // Computed after the old shipping tax is removed and before the new one is
                    // added. Example: subtotal 100, discount -10, tax 8 including 2 from the
                    // previous method, and a new method priced 5 with tax 1. Tax becomes 6, the
                    // total is 100 - 10 + 6 + 5 = 101, and tax then becomes 7.
                    grandTotal = taxChargeVO2.getSubTotal() + taxChargeVO2.getDiscount() + taxChargeVO2.getTaxAmount() + taxChargeVO2.getShipmentAmount();
                    Utility.debugger("jvs total grand..." + grandTotal);
                    mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal, currencyRate, "##,###,##0.##"));
                    Utility.debugger("jvs ONCheckChanged  " + s.getShippingTaxAmount());
                    taxChargeVO2.setTaxAmount(taxChargeVO2.getTaxAmount() + s.getShippingTaxAmount());
                    // The new method's tax is recorded here so that the next selection can
                    // subtract it.
                    appliedShippingTax[0] = s.getShippingTaxAmount();
                    paymentRequest.setTax(taxChargeVO2.getTaxAmount());
                    shippingAmount = taxChargeVO2.getShipmentAmount();
                    taxAmount = taxChargeVO2.getTaxAmount();
                    // finalTotal and the request's grand total take this figure. It replaces the
                    // reload's figure until the next reload.
                    finalTotal = grandTotal;
                    paymentRequest.setShippingAmount(taxChargeVO2.getShipmentAmount());
                    paymentRequest.setShippingMethod(s.getShippingCode());
                    paymentRequest.setSubTotal(taxChargeVO2.getSubTotal());
                    paymentRequest.setGrandTotal(grandTotal);
                    // Redraws the rows so the summary row shows the new shipment and tax amounts.
                    mBaseAdapter.notifyDataSetChanged();

                }
            });

            // selecting first radio button by default
            ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
        } else {


            // The shipping message includes the formatted amount only when the summary has a
            // non-empty amount string. When the amount is null, only a non-empty message is shown.
            TaxChargeVO2 taxChargeVO2 = ((TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1));
            if (taxChargeVO2.getShippingMessageAmt() != null) {
                if (!taxChargeVO2.getShippingMessageAmt().equalsIgnoreCase(""))
                    mTextViewShippingMessage.setText("* " + taxChargeVO2.getShippingMessage() + " "
                            + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingMessageAmt()), currencyRate, "##,###,##0.##"));
            } else {
                if (!taxChargeVO2.getShippingMessage().equalsIgnoreCase(""))
                    mTextViewShippingMessage.setText("* " + taxChargeVO2.getShippingMessage());
            }
            mTextViewShippingMessage.setVisibility(View.VISIBLE);

            radioButtonLayout.setVisibility(View.GONE);
            if (taxChargeVO2.getShippingMessageAmt() != null) {
                if (!taxChargeVO2.getShippingMessageAmt().equalsIgnoreCase(""))
                    Snackbar.with(mainActivity).text(
                            taxChargeVO2.getShippingMessage() + " "
                                    + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingMessageAmt()), currencyRate, "##,###,##0.##"));
            } else {
                if (!taxChargeVO2.getShippingMessage().equalsIgnoreCase(""))
                    Snackbar.with(mainActivity).text(taxChargeVO2.getShippingMessage());
            }

        }
    }

    /**
     * Overrides the parent's hook and runs onResumeData, which redraws the address and starts the
     * reload.
     */
    @Override
    public void doWork() {

        onResumeData();

    }

    /**
     * Lets the parent tear down first, then releases the helper's memory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // free memory
        commonHelper.freeMemory();

    }

    /**
     * Restarts loader 0 with a new callback, so every call repeats the cart fetch and upload even
     * when an earlier load exists. The results are handled in onLoadFinished, which runs on the
     * main thread.
     */
    public void onFinishUpdateData() {

        LoaderManager.LoaderCallbacks<TaskExecutor> callback = new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                // Summary rows are taken out of the displayed list before the task starts, so the
                // list holds only products while the new reply is awaited.
                for (int k = 0; k < mProductDetailVOList.size(); k++) {
                    if (mProductDetailVOList.get(k) instanceof TaxChargeVO2) {
                        mProductDetailVOList.remove(k);
                    }

                }
                // No bundle is passed. The task reads the fragment's fields directly and writes
                // its results back into them.
                TaskExecutor taskExecutor = new GetCartData(
                        mainActivity,

                        null);
                Loader<TaskExecutor> loader = new LoaderTask<TaskExecutor>(
                        mainActivity,
                        taskExecutor);

                return loader;

            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader,
                                       TaskExecutor lo) {
                // Results are dropped when the fragment is no longer added. Otherwise loader 0 is
                // destroyed so that it does not deliver the same result again.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    // On a network or server error flag, the list keeps its products without a
                    // summary, so the proceed button refuses until a reload succeeds.
                    if (mPostParseGet.isNetError) {

                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {

                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else {
                        commonHelper.hideKeyboard(mainActivity);

                        // The displayed list is rebuilt from the fetched products. After a failed
                        // fetch it becomes empty.
                        mProductDetailVOList.clear();
                        mProductDetailVOList.addAll(mProductDetailVOListTemp);

                        if (serverResponseVOMain != null) {
                            if (serverResponseVOMain.getStatus() != null) {

                                if (serverResponseVOMain.getStatus().equalsIgnoreCase("7")) {
                                    // For status 7, the reply's message is shown and the activity
                                    // goes back one screen after a 1000 ms delay; the method
                                    // returns without a summary.
                                    Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);

                                    Handler paymentHandler = new Handler() {
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 1) {
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        mainActivity.onBackPressed();
                                                    }
                                                }, 1000);
                                            }
                                        }
                                    };
                                    paymentHandler.sendEmptyMessage(1);
                                    return;

                                }

                                else if (serverResponseVOMain.getStatus().equalsIgnoreCase("5")) {
                                    // For status 5, the reply's message appears in a dialog that
                                    // cannot be cancelled and whose confirm listener has an empty
                                    // body. The method returns with the list still lacking a
                                    // summary.
                                    SweetAlertDialogSingleButton pDialog;
                                    pDialog = new SweetAlertDialogSingleButton(mainActivity).setContentText(serverResponseVOMain.getMsg())
                                            .setConfirmText(mGetLanguage.getOk()).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {

                                                @Override
                                                public void onClick(SweetAlertDialogSingleButton sDialog) {

                                                }
                                            });
                                    pDialog.setCancelable(false);
                                    pDialog.show();

                                    return;
                                } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0")) {
                                    // For status 0, the message is shown and the shipping choices
                                    // are hidden. The proceed button keeps refusing while this
                                    // status stands.
                                    Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);

                                    radioButtonLayout.setVisibility(View.GONE);

                                } else {

                                    // Any other status reveals the promo, shipping and order
                                    // sections that onResumeData hid. The reply's data is appended
                                    // as the summary only when it is a TaxChargeVO2.
                                    promoMainLayout.setVisibility(View.VISIBLE);
                                    mTextViewShippingTitle.setVisibility(View.VISIBLE);
                                    mTextViewOrderTitle.setVisibility(View.VISIBLE);
                                    shipmentMethodsLayout.setVisibility(View.VISIBLE);

                                    if (serverResponseVOMain.getData() instanceof TaxChargeVO2) {
                                        taxChargeSummary = (TaxChargeVO2) (serverResponseVOMain.getData());

                                        if (taxChargeSummary != null) {
                                            // Appended before createShippingMethods runs, because
                                            // that method reads the summary as the last element of
                                            // the list.
                                            mProductDetailVOList.add(taxChargeSummary);
                                            createShippingMethods(taxChargeSummary.getSippingTypeVOs());
                                        }
                                    }

                                }
                            }
                        }

                        if (mProductDetailVOList != null && mProductDetailVOList.size() > 0) {

                            // When the summary is present, its messages and amounts are copied
                            // into paymentRequest and the total fields. Its shipment and tax
                            // already include the first shipping method applied by
                            // createShippingMethods.
                            if (mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2) {
                                final TaxChargeVO2 taxChargeVO2 = ((TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1));
                                paymentRequest.setCouponMessage(taxChargeVO2.getCouponMessage());
                                paymentRequest.setShippingMessage(taxChargeVO2.getShippingMessage());

                                paymentRequest.setShippingMessageAmt(taxChargeVO2.getShippingMessageAmt());

                                // Delivery rule
                                if (taxChargeVO2.getShippingRuleMessage() != null) {
                                    paymentRequest.setShippingRuleMessage(taxChargeVO2.getShippingRuleMessage());
                                }
                                if (taxChargeVO2.getShippingRuleMessageAmt() != null) {
                                    paymentRequest.setShippingRuleMessageAmt(taxChargeVO2.getShippingRuleMessageAmt());
                                }

                                paymentRequest.setDiscount(taxChargeVO2.getDiscount());
                                paymentRequest.setTax(taxChargeVO2.getTaxAmount());
                                paymentRequest.setShippingAmount(taxChargeVO2.getShipmentAmount());
                                paymentRequest.setSubTotal(taxChargeVO2.getSubTotal());

                                shippingAmount = taxChargeVO2.getShipmentAmount();
                                taxAmount = taxChargeVO2.getTaxAmount();
                                subTotal = taxChargeVO2.getSubTotal();
                                discountAmount = taxChargeVO2.getDiscount();
                                // The rule message is shown only when there is no plain shipping
                                // message and both the rule message and its amount are non-empty.
                                if (taxChargeVO2.getShippingMessage().equalsIgnoreCase("") && taxChargeVO2.getShippingRuleMessage() != null
                                        && !taxChargeVO2.getShippingRuleMessage().equalsIgnoreCase("")
                                        && !taxChargeVO2.getShippingRuleMessageAmt().equalsIgnoreCase("")) {

                                    Snackbar.with(mainActivity).text(
                                            taxChargeVO2.getShippingRuleMessage() + ", "
                                                    + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##"))
                                            .show(mainActivity);
                                }
                                // recalculating total
                                grandTotal = taxChargeVO2.getSubTotal() + taxChargeVO2.getTaxAmount() + taxChargeVO2.getShipmentAmount();
                                roundedGrandTotal = Double.valueOf(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, currencyRate, "0.##"));
                                double discountVal = Math.abs(taxChargeVO2.getDiscount());
                                String discntString = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, discountVal, currencyRate, "0.##");
                                Utility.debugger("jvs total grandTotaldisc..." + discntString);

                                finalTotal = Double.valueOf(roundedGrandTotal - Double.parseDouble(discntString));
                                // The item count is the list size minus the summary row. It is
                                // inserted at the %1$s placeholder of the translated total text.
                                mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, mProductDetailVOList.size() - 1)));

                                Utility.debugger("jvs total grandTotal2..." + finalTotal);
                                // Unlike the row amounts, this label is built from
                                // Tags.LABEL_DOLLAR_SIGN and decimalFormat rather than the
                                // currency formatter.
                                mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + decimalFormat.format(finalTotal));

                                // if coupan is avlaiable
                                if (!taxChargeVO2.getCouponStatus().equalsIgnoreCase("")) {
                                    // A non-empty coupon status shows the coupon message. Status 1
                                    // colours it green. Status 0 colours it red and clears the
                                    // coupon from the request, from both code fields and from the
                                    // input, so the next reload goes out without it.
                                    mTextViewPromoCodeDetail.setVisibility(View.VISIBLE);

                                    if (taxChargeVO2.getCouponMessage().contains("should be")) {
                                        // A message containing should be is taken to end in a
                                        // number, which is reformatted with the currency rate. For
                                        // example, a message ending in 50 keeps all text before
                                        // its last space and appends 50 in the chosen currency
                                        // format.
                                        String substring = taxChargeVO2.getCouponMessage().substring(0, taxChargeVO2.getCouponMessage().lastIndexOf(" "));

                                        String priceAmount[] = taxChargeVO2.getCouponMessage().split(" ");
                                        double amont = Double.parseDouble(priceAmount[priceAmount.length - 1]);
                                        mTextViewPromoCodeDetail.setText(substring + " "
                                                + Utility.getDecimalFormateForCheckout(mainActivity, amont, currencyRate, "##,###,##0.##"));

                                    } else
                                        mTextViewPromoCodeDetail.setText(taxChargeVO2.getCouponMessage());
                                    if (taxChargeVO2.getCouponStatus().equalsIgnoreCase("1"))
                                        mTextViewPromoCodeDetail.setTextColor(getResources().getColor(R.color.dark_green));
                                    else if (taxChargeVO2.getCouponStatus().equalsIgnoreCase("0")) {
                                        mTextViewPromoCodeDetail.setTextColor(Color.RED);
                                        paymentRequest.setCouponCode("");

                                        mStringPromocode = "";
                                        mStringPromocodeToApply = "";
                                        promoEditText.setText("");

                                    }

                                }
                            } else {
                                // With no summary, the last known finalTotal is shown and every
                                // row counts as an item.
                                mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + decimalFormat.format(finalTotal));
                                mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, (mProductDetailVOList.size()))));

                            }

                            // The request's grand total follows finalTotal in both branches. This
                            // replaces the value the shipping listener set during this load.
                            paymentRequest.setGrandTotal(finalTotal); // setting grand total
                        }
                    }

                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
                // nothing
            }
        };
        getLoaderManager().restartLoader(0, null, callback);
    }

    /**
     * No reload happens here. Loading is started only through doWork, the promo buttons, and
     * onResumeData.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Stops the floating view service, hides the activity's options bar, and hides the promo area
     * and coupon detail until a reload succeeds. It then redraws the pickup address and reloads
     * only when an address exists.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);

        commonHelper.hideKeyboard(mainActivity);
        mTextViewPromoCodeDetail.setVisibility(View.GONE);
        promoMainLayout.setVisibility(View.GONE);
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, 0);
        // The index is read again, but storeAddressList is not queried again here, so the address
        // drawn is the one loaded in onCreateView.
        pickupAddressIndex = mSharedPreferencesSelectedAddress.getInt("pickupaddress", 0);
        if (storeAddressList != null && storeAddressList.size() > 0) {
            mTextViewName.setText(storeAddressList.get(0).getStore_name());
            mTextViewMobile.setVisibility(View.VISIBLE);
            mTextViewMobile.setText(storeAddressList.get(0).getTelephone());
            mTextViewAdd1.setVisibility(View.VISIBLE);
            mTextViewAdd1.setText(storeAddressList.get(0).getStreet());
            mTextViewCountry.setText(storeAddressList.get(0).getCountry_name() + ", " + storeAddressList.get(0).getRegion_name() + ", "
                    + storeAddressList.get(0).getCity() + "-" + storeAddressList.get(0).getPostcode());
        } else {
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");

        }
        if (storeAddressList != null && storeAddressList.size() > 0)
            onFinishUpdateData();

    }

    /**
     * Called from GetCartData with the fetched products. It fills paymentRequest and returns the
     * request's final JSON. The stored login data must hold a user, because the user ID, email and
     * names are all read from it.
     */
    public JSONObject generatePaymentRequest(ArrayList<ProductDetailVO> mProductDetailVOList) {

        paymentRequest.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
        paymentRequest.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
        paymentRequest.setCurrency(mStringCurrency);
        paymentRequest.setDeliveryType(mStringDeliverytype);
        paymentRequest.setLat(mStringLat);
        paymentRequest.setLong(mStringLong);
        // The device ID is the platform's ANDROID_ID from secure settings.
        paymentRequest.setDeviceId(Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
        paymentRequest.setDeviceType(getString(R.string.device_type));
        paymentRequest.setPriceRoundOff(mPriceRoundOff);
        paymentRequest.setAppVersion(versionMain);
        // add product list
        paymentRequest.setProductDetailVOs(mProductDetailVOList);
        // set shipping address
        paymentRequest.setStoreShippingAddressVos(storeAddressList, mGetLoginData.getData().getUser().getApp_user_firstname(), mGetLoginData
                .getData().getUser().getApp_user_lastname());
        // set supplier ID
        paymentRequest.setSuppilierId(mStringSupplierId);

        // set current time
        paymentRequest.setCurentTime(currentDateTime);

        // set billing address
        paymentRequest.setStoreBillingAddressVos(storeAddressList, mGetLoginData.getData().getUser().getApp_user_firstname(), mGetLoginData
                .getData().getUser().getApp_user_lastname());

        return paymentRequest.generateFinalObject();
    }

    /**
     * This fragment supplies no bundle through BundleInterface.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * Caches a row's views in the row's tag so that recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {

        TextView productTypeText, nameText, totalText, qtyText, taxTotalText, shipmentTotalText, taxText, subTotalText,
                discountText;
        ImageView productImage;
        RelativeLayout paymentLayout, topLayout;

    }

    /**
     * Renders product rows and the summary row from the fragment's shared list. Prices are
     * formatted with the fragment's currencyRate, and labels come from its language data.
     */
    public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        ArrayList<ProductDetailVO> productList;
        /**
         * SKUs this adapter has already logged as initiated checkout. The set lives as long as the
         * adapter, so reloads and scrolling do not log a product twice.
         */
        private final HashSet<String> loggedCheckoutSkus = new HashSet<String>();

        public MyBaseAdapter(Context context, int resource,
                             ArrayList<ProductDetailVO> productList) {
            super(context, resource, productList);
            this.productList = productList;
        }

        /**
         * Counts from the shared list, so a summary appended by onLoadFinished becomes the last
         * row.
         */
        @Override
        public int getCount() {
            return productList.size();
        }

        /**
         * Each row shows either the summary amounts or a product. Both kinds then run through the
         * shared name, image, quantity and price code below; the summary uses the fields it
         * inherits from ProductDetailVO.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            PackageVO packageVo = new PackageVO();
            if (view == null) {
                view = mainActivity.getLayoutInflater().inflate(R.layout.row_review, parent, false);
                holder = new ViewHolder();
                holder.totalText = (TextView) view.findViewById(R.id.row_review_textview_item_total);
                holder.nameText = (TextView) view.findViewById(R.id.row_review_textview_name);
                holder.productTypeText = (TextView) view.findViewById(R.id.row_review_textview_product_type);
                holder.qtyText = (TextView) view.findViewById(R.id.row_review_textview_item_qty);
                holder.productImage = (ImageView) view.findViewById(R.id.row_review_imageview_main);

                holder.taxTotalText = (TextView) view.findViewById(R.id.row_review_textview_item_tax_total);
                holder.taxText = (TextView) view.findViewById(R.id.row_review_textview_tax);

                holder.shipmentTotalText = (TextView) view.findViewById(R.id.row_review_textview_item_shipment_total);
                holder.subTotalText = (TextView) view.findViewById(R.id.row_review_textview_item_subtotal_total);
                holder.discountText = (TextView) view.findViewById(R.id.row_review_textview_item_discount);
                holder.paymentLayout = (RelativeLayout) view.findViewById(R.id.row_review_linear_catalog_payment);
                holder.topLayout = (RelativeLayout) view.findViewById(R.id.row_review_linear_catalog_top);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The summary row hides the product layout and image and shows subtotal, discount, tax
            // and shipment through the currency formatter.
            if (productList.get(position) instanceof TaxChargeVO2) {
                holder.topLayout.setVisibility(View.GONE);
                holder.paymentLayout.setVisibility(View.VISIBLE);
                holder.productImage.setVisibility(View.GONE);

                TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) productList.get(position);
                holder.subTotalText.setText(""
                        + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getSubTotal(), currencyRate, "##,###,##0.##"));
                holder.discountText.setText(""
                        + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getDiscount(), currencyRate, "##,###,##0.##"));
                holder.taxTotalText.setText(""
                        + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getTaxAmount(), currencyRate, "##,###,##0.##"));
                holder.shipmentTotalText.setText(""
                        + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getShipmentAmount(), currencyRate, "##,###,##0.##"));
            } else {
                holder.productImage.setVisibility(View.VISIBLE);
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.paymentLayout.setVisibility(View.GONE);

                if (productList.get(position).getPackageList() != null && productList.get(position).getPackageList().size() > 0) {
                    String attri = "";
                    for (String k : productList.get(position).getPackageList().get(0).getAttributeMap().keySet()) {
                        attri += productList.get(position).getPackageList().get(0).getAttributeMap().get(k).getTitle() + ", ";
                    }
                    if (attri.length() >= 2)
                        attri = attri.substring(0, attri.length() - 2);
                }
            }
            holder.productTypeText.setText(productList.get(position).getAttribute_string());
            holder.nameText.setText(productList.get(position).getProduct_name());

            if (productList.get(position).getPackageList() != null && productList.get(position).getPackageList().size() > 0) {
                packageVo.setPackageID(productList.get(position).getSelectedPakageId());

                (productList.get(position).getPackageList()).indexOf(packageVo);
                PackageVO packageVO2 = productList.get(position).getPackageList().get(0);
            } else {
                PackageVO packageVO = new PackageVO();
                packageVO.setPackageName("Each");
                packageVO.setPackageID(String.valueOf(DEFAULT_PACK_ID));
                packageVO.setPackagePrice(productList.get(position).getEachPrice());
                packageVO.setMinimumQty(productList.get(position).getMinimumQty());
            }

            int mIntQty = productList.get(position).getSelectedQuantity();

            // Rows without an image URL load the placeholder drawable, so a recycled row does not
            // keep an earlier product's picture. A failing load of a real URL is printed and
            // ignored.
            if (productList.get(position).getImage() != null && !productList.get(position).getImage().equalsIgnoreCase("")) {

                try {
                    Picasso.with(mainActivity).load(productList.get(position).getImage()).placeholder(R.drawable.bg_placeholder).into(holder.productImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.with(mainActivity).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(holder.productImage);
            }
            Utility.debugger("jvs review custom...." + productList.get(position).getCustonoptionPrice());

            Utility.debugger("jvs review special...." + productList.get(position).getSpecialPrice());
            Utility.debugger("jvs review mIntQty...." + mIntQty);
            Utility.debugger("jvs review discount...." + productList.get(position).getDiscount());

            // The unit price uses the special price when the product has a non-zero discount,
            // otherwise the each price. A non-zero custom option price is added on top. Example:
            // each 20, special 15, discount non-zero, option 3 gives 15 + 3 = 18.
            double sellingPrice = 0.0;

            // If option file is not null or empty
            if (productList.get(position).getCustonoptionPrice() != 0.0)

            {
                // if discount s not 0
                if (productList.get(position).getDiscount() != 0.0)

                {
                    sellingPrice = productList.get(position).getSpecialPrice() + productList.get(position).getCustonoptionPrice();
                }

                else

                {
                    sellingPrice = productList.get(position).getEachPrice() + productList.get(position).getCustonoptionPrice();
                }

            } else {
                if (productList.get(position).getDiscount() != 0.0)

                {
                    sellingPrice = productList.get(position).getSpecialPrice();
                } else
                    sellingPrice = productList.get(position).getEachPrice();
            }

            Utility.debugger("jvs review selectedPrice...." + sellingPrice);
            // The line total is quantity times unit price; for example, 2 × 18.0 = 36.0. It is
            // shown through the currency formatter.
            double totalPrice = mIntQty * sellingPrice;
            // The quantity is inserted at the %1$s placeholder of the translated quantity text.
            holder.qtyText.setText(mGetLanguage.getQtyvalue().replace("%1$s", getString(R.string.dynamic_val, Integer.toString(mIntQty))));
            Utility.debugger("jvs review total price...." + totalPrice);
            Utility.debugger("jvs review mADoubleCurrencyRate...." + currencyRate);

            holder.totalText
                    .setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, currencyRate, "##,###,##0.##"));
            // The event is logged once per product SKU for this adapter; the summary row is
            // skipped.
            if (!(productList.get(position) instanceof TaxChargeVO2) && loggedCheckoutSkus.add(String.valueOf(productList.get(position).getSku())))
                commonHelper.logInitiatedCheckoutEvent(mainActivity, productList.get(position).getSku(), productList.get(position).getProduct_name(), mIntQty,
                        mStringDeliverytype, mStringCurrency, totalPrice);
            return view;
        }
    }

    // This class is to hit GetCartData webservice asynchronously
    public class GetCartData extends TaskExecutor {

        /**
         * Built by onFinishUpdateData's loader. The context and bundle are passed on to
         * TaskExecutor.
         */
        protected GetCartData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        /**
         * Fetches the cart for the logged-in user, uploads a payment request built from it, and
         * stores the reply in serverResponseVOMain for onLoadFinished. It returns null on every
         * path. If the fetch throws, the temporary list is emptied, the reply is nulled and the
         * upload is skipped.
         */
        @Override
        protected Object execute2() {

            GetAllCartService getAllCartService = new GetAllCartService();
            try {

                mServerResponseVOCart = getAllCartService.getAllCart(
                        mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
                mProductDetailVOListTemp.clear();
                serverResponseVOMain = null;
                return null;
            }

            DBService dbService = new DBService();
            // clearing tempList in each call to avoid duplication and shifting
            mProductDetailVOListTemp.clear();
            // The fetched data replaces the temporary list only when both the login data and the
            // cart data are present. Otherwise the list stays empty and an empty product list is
            // uploaded.
            if (mGetLoginData != null) {
                if (mGetLoginData.getData() != null && mServerResponseVOCart.getData() != null)


                    mProductDetailVOListTemp = (ArrayList<ProductDetailVO>) mServerResponseVOCart.getData();

            }
            // Besides building the JSON, this also updates the shared paymentRequest, which keeps
            // the coupon set by the apply or delete button.
            paymentRequestJson = generatePaymentRequest(mProductDetailVOListTemp);
            System.out.println("jvs Review Reqest Object " + paymentRequestJson);
            UploadCart uploadCart = new UploadCart();

            SharedPreferences sharedPreferencesURL = mainActivity.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE);
            // The upload URL is the cart URL stored in the PREFRENCE_URLS preferences with
            // AllURL.GET_INFO_METHOD_VERSION appended.
            String cartUrl = sharedPreferencesURL.getString("PREFRENCE_CART_URL", "");

            serverResponseVOMain = uploadCart.uploadCartPhase1(mainActivity,
                    paymentRequestJson, cartUrl + AllURL.GET_INFO_METHOD_VERSION);

            return null;
        }

    }

}
