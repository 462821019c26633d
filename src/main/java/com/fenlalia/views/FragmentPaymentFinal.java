/*
 * Runs the last checkout step. It lists the payment methods stored for the current supplier as
 * radio buttons, shows the grand total plus any surcharge for the chosen method, and sends the
 * order. A tap on place order starts CheckUserActiveProcess. That task either forces a logout
 * (status "5") or, depending on the chosen method's otp flag, goes through PlaceOrderOTPProcess,
 * dialogOTP and VerifyOTPProcess before it calls placeOrder. placeOrder runs PlaceOrderOnServer
 * through loader 0 and, by the response status, opens a payment web view, opens a confirmation
 * screen or returns to the cart. The totals, request JSON, selected index and server responses are
 * shared instance fields. onCreate, onCreateView and the radio listener fill them, so those must
 * run before any task reads them.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchCODOTPService;
import com.fenlalia.comman.services.webservice.FetchCustomerCheckService;
import com.fenlalia.comman.services.webservice.FetchLogoutInfoService;
import com.fenlalia.comman.services.webservice.FetchUserOTPService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.PaymentRequestVO;
import com.fenlalia.vos.PaymentVO;
import com.fenlalia.vos.ServerResponseVO;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the final payment step. It overrides doWork from CartFragments, so the parent class
 * can ask it to refresh its user data and re-enable the place order button.
 */
@SuppressLint("DefaultLocale")
public class FragmentPaymentFinal extends CartFragments
{
    public static final String FRAGMENT_ID = "26";

    /**
     * Root view inflated in onCreateView. onCreateView also returns it to the framework.
     */
    public View fragmentView = null;

    public MainActivity mainActivity;
    public PostParseGet mPostParseGet;
    public GetLoginData mGetLoginData;
    CommonHelper commonHelper;
    PaymentVO paymentVO;
    DBService dbService;

    public GetLanguageData.GetLanguage mGetLanguage;
    RadioGroup.LayoutParams radioLayoutParams;
    /**
     * Each response field is written by a background step (doInBackground or execute2) and read in
     * the matching onPostExecute or onLoadFinished on the UI thread. A null value there means the
     * call gave nothing back or, for placeOrderResponse, that building or sending the request
     * threw.
     */
    ServerResponseVO placeOrderResponse,verifyOtpResponse,otpResponse,customerCheckResponse,logoutResponse;
    TextView noDataView,placeOrderButton,paymentLabelView,grandTotalItemsView,grandTotalView,itemTaxTotalView,taxView,subtotalView,shipmentTotalView, discountView;
    EditText noteEditText;
    TextInputLayout noteInputLayout;
    public RadioGroup mRadioGroup;
    Bundle arguments;
    ScrollView scrollView;
    LinearLayout bottomLayout;
    public SharedPreferences mSharedPreferencesSupplier,mSharedPreferencesCCAvenue;
    SharedPreferences appPlatformPreferences,commonPaymentPreferences,currencyRatePreferences;
    TransparentProgressDialog progressDialog;

    /**
     * Captured from noteEditText when place order is tapped. Text typed after that tap is not sent
     * with the current attempt.
     */
    String orderNote = "";
    /**
     * Read from the selected-address preferences in onCreateView and again in onResumeData. It is
     * 0 when nothing is stored.
     */
    int selectedAddressId = 0;
    /**
     * The supplier id picks which payment types are loaded from the local database. The product
     * count is shown in the total label and passed on to the next screen.
     */
    public String mStringSupplierId = "", mStringTotalProducts = "";
    /**
     * mStringFinalRequest holds the order JSON handed over by the previous screen. mStringCODPrice
     * is the selected method's surcharge, formatted and with commas removed, or empty when the
     * method has none.
     */
    public String mStringFinalRequest = "", mStringAndroidId = "",mStringCODPrice="",mStringAppPlatform="",mStringSellerCountry="";
    /**
     * Set from the dialog's text field just before VerifyOTPProcess starts. That task sends this
     * value.
     */
    public String mStringOTP="";
    /**
     * Editor kept for logoutUser, which writes the default supplier id and name back through it.
     */
    public SharedPreferences.Editor mEditorSupplierId;
    private SharedPreferences mSharedPreferencesSelectedAddress;

    Dialog otpDialog;

    /**
     * Separates a resend from the first OTP request. PlaceOrderOTPProcess opens dialogOTP only
     * while this is false, so a resend does not stack a second dialog.
     */
    boolean isResendOtp = false;
    /**
     * Position of the checked payment method. It equals the radio button's id because the ids are
     * set to list positions, and it is used to read the method's otp flag.
     */
    int selectedPaymentIndex = 0;
    /**
     * The amounts come from the arguments in onCreate. currencyRate stays 0.0 unless a rate is
     * found in preferences, and is handed as is to the Utility formatting helpers.
     */
    double grandTotal,subtotal,shippingAmount,taxAmount,discountAmount,currencyRate = 0.0,orderDiscount;
    /**
     * Display format for the grand total. It groups thousands and keeps at most two decimals, so
     * 1234.5 shows as 1,234.5 and 1234.567 as 1,234.57 where the locale uses comma grouping.
     */
    DecimalFormat priceFormat;
    /**
     * finalTotal is the grand total plus the selected surcharge. codPriceValue is the raw
     * surcharge of the selected method, or 0 when it has none.
     */
    float finalTotal = 0,codPriceValue = 0;

    /**
     * Runs before onCreateView. It creates the helpers and copies the checkout amounts and request
     * JSON out of the arguments. Without arguments every amount stays 0 and mStringFinalRequest
     * stays empty, so the JSON parse in onCreateView throws and is caught.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mainActivity = (MainActivity) getActivity();

        // A single DecimalFormat instance is reused by every total shown in the radio listener.
        priceFormat = new DecimalFormat("##,###,##0.##");

        mPostParseGet = new PostParseGet(mainActivity);

        mGetLoginData = new GetLoginData();
        commonHelper = new CommonHelper();
        paymentVO = new PaymentVO();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();

        /************************** get bundle data ***********************************/

        arguments = this.getArguments();

        // Bundle.getDouble returns 0.0 for any key the previous screen did not put.
        if (arguments != null)
        {
            // The grand total before any payment surcharge. The radio listener adds the surcharge
            // to it to get finalTotal.
            grandTotal = arguments.getDouble(Tags.REVIEW_TOTAL);
            subtotal = arguments.getDouble("subtotalamt");
            shippingAmount = arguments.getDouble("shipamt");
            taxAmount = arguments.getDouble("taxamt");
            discountAmount = arguments.getDouble("discamt");
            mStringTotalProducts = arguments.getString(Tags.FINAL_TOAL_PRODUCT);
            // The order request JSON, which must contain a "data" array. onCreateView reads the
            // discount from it, and PaymentRequestVO builds the payment request from it.
            mStringFinalRequest = arguments.getString(Tags.FINAL_REQUEST_STRING);
            Utility.debugger("jvs final mADoubleDisc....." + discountAmount);
            Utility.debugger("jvs final req before payment....." + mStringFinalRequest);
            Utility.debugger("jvs final mADoubleGrandTotal..." + grandTotal);
            Utility.debugger("jvs final mStringTotalProducts..." + mStringTotalProducts);
        }
    }

    /**
     * Builds the screen. It binds views, loads localized labels and stored preferences, and
     * creates one radio button per stored payment type. It also wires the place order button and
     * reads the order discount out of the request JSON.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Later lookups use the fragmentView field, so it must be assigned here, before them.
        fragmentView = inflater.inflate(R.layout.fragment_payment_final, container, false);

        //**************** get language data from shared preference ****************

        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        /************************ Initialize Method *********************/

        scrollView = (ScrollView) fragmentView.findViewById(R.id.fragment_payment_final_scrollview);
        // Shown in place of the list and bottom bar when no payment method is available.
        noDataView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_no_data);
        noDataView.setText(mGetLanguage.getPaymentmethodnotavailable());
        bottomLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_payment_final_linear_bottom);

        /********************  radiogroup for payment gateway  ********************/

        mRadioGroup = (RadioGroup) fragmentView.findViewById(R.id.fragment_payment_final_radiogroup);

        // The note field's hint comes from the language data. Its text is read only when place
        // order is tapped.
        noteInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput_note);
        noteInputLayout.setHint(mGetLanguage.getComment());
        noteEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_note);

        paymentLabelView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_lable);
        paymentLabelView.setText(mGetLanguage.getSelectpaymentmethod());
        grandTotalView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total);
        grandTotalItemsView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total_items);
        // The place order button. Its enabled state acts as a lock: every path that ends an
        // attempt without moving to another screen enables it again.
        placeOrderButton = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_place_order);
        placeOrderButton.setText(mGetLanguage.getPlaceorder());
        itemTaxTotalView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_tax_total);
        taxView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_tax);
        shipmentTotalView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_shipment_total);
        subtotalView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_subtotal_total);
        discountView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_discount);

        /************ Device ID *******************/

        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        /**************  shared preference for supplier id *********************/

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID,Context.MODE_PRIVATE);
        // Defaults to an empty string when no supplier is saved. The value is the key for the
        // payment types read from DBService below.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        // The editor is created once here and kept for logoutUser.
        mEditorSupplierId = mSharedPreferencesSupplier.edit();

        // The seller country code is compared with the user's phone code. For otp flag "1", an OTP
        // is asked for and the mobile number is marked as verified only when the two are equal.
        mStringSellerCountry = mSharedPreferencesSupplier.getString("sellercountrycode","");

        appPlatformPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,Context.MODE_PRIVATE);
        // The platform key chooses, in PlaceOrderOnServer, whether the surcharge-inclusive
        // finalTotal or the plain grandTotal is sent as the grand total.
        mStringAppPlatform = appPlatformPreferences.getString(Tags.PLATFORMKEY, "");

        currencyRatePreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);

        if (!currencyRatePreferences.getString("","").equalsIgnoreCase(""))
        {
            currencyRate = Double.parseDouble(currencyRatePreferences.getString("",""));
        }

        /***************** gets tag shared preference ccavenue saved *****************/

        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA",Context.MODE_PRIVATE);
        commonPaymentPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);

        // Stored user data: email, user id, mobile number and phone code. The customer check, the
        // OTP calls and the order request read these fields through getData().getUser().
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        Utility.debugger("jvs SellerCountryCode..." + mStringSellerCountry);
        Utility.debugger("jvs SellerPhoneCode..." + mGetLoginData.getData().getUser().getPhone_code());

        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS,Context.MODE_PRIVATE);
        // The selected address id is stored as an int under the key Tags.USER_FIRST_NAME and falls
        // back to 0.
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

        /*********************  Set Value   ****************************/

        grandTotalItemsView.setText(mGetLanguage.getStrtotal().replace("%1$s",getString(R.string.dynamic_val, mStringTotalProducts)));

        /* Start To Place Order */

        placeOrderButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The connection is checked first. When offline, only a message is shown and the
                // button keeps its state.
                if (!commonHelper.check_Internet(getActivity()))
                {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                }
                else
                {
                    // Disabled here so a second tap cannot start another check while one is
                    // running. Each failure path in the tasks enables it again.
                    placeOrderButton.setEnabled(false);

                    orderNote = noteEditText.getText().toString().trim();

                    // Starts the chain. CheckUserActiveProcess decides between logout, OTP and
                    // placing the order directly.
                    new CheckUserActiveProcess().execute();
                }
            }
        });

        // Loads the payment types saved for this supplier from the local database.
        paymentVO = dbService.getPaymentTypes(mainActivity, mStringSupplierId);

        // A null value object, a null list and an empty list all hide the scroll view and bottom
        // bar and show the no-data text. Only a non-empty list shows the payment options.
        if (paymentVO != null)
        {
            if (paymentVO.getPaymentTypeVOs() != null)
            {
                if (paymentVO.getPaymentTypeVOs().size() == 0)
                {
                    bottomLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
                else
                {
                    bottomLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            }
            else
            {
                bottomLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            bottomLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        try
        {
            // If paymentVO exists but its list is null, size() throws here. The catch below then
            // disables the button.
            if (paymentVO != null && paymentVO.getPaymentTypeVOs().size() > 0)
            {
                placeOrderButton.setEnabled(true);
                placeOrderButton.setClickable(true);
                placeOrderButton.setAlpha(1);

                for (int i = 0; i < paymentVO.getPaymentTypeVOs().size(); i++)
                {
                    // Each stored payment type becomes a radio button in list order.
                    RadioButton rb = new RadioButton(mainActivity);

                    // A method with an empty price shows only its label. Otherwise the label is
                    // followed by " (+ ", the price as formatted by Utility with currencyRate, and
                    // ")".
                    if (paymentVO.getPaymentTypeVOs().get(i).getPrice().equalsIgnoreCase(""))
                    {
                        rb.setText(paymentVO.getPaymentTypeVOs().get(i).getPaymentLbl());
                    }
                    else
                    {
                        Utility.debugger("jvs extra price...." + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(paymentVO.getPaymentTypeVOs().get(i).getPrice()), currencyRate,"##,###,##0.##"));
                        rb.setText(paymentVO.getPaymentTypeVOs().get(i).getPaymentLbl() + " (+ " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(paymentVO.getPaymentTypeVOs().get(i).getPrice()), currencyRate,"##,###,##0.##") + ")");
                    }

                    // A selector drawable serves as the check mark. It is drawn on the right side,
                    // square, with each side set by the R.integer.radiobutton resource.
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.radio_button_selector);

                    btnDrawable.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton),
                            getResources().getInteger(R.integer.radiobutton));

                    rb.setCompoundDrawables(null, null,
                            btnDrawable, null);
                    // The id is the list position. placeOrder and PlaceOrderOnServer use
                    // getCheckedRadioButtonId directly as an index into getPaymentTypeVOs, so this
                    // mapping must hold.
                    rb.setId(i);

                    // Hides the platform's own radio circle so only the right-hand drawable shows
                    // the checked state.
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setBackgroundDrawable(null);
                    rb.setTextSize(13);
                    rb.setTextColor(Color.BLACK);
                    rb.setGravity(Gravity.LEFT);
                    rb.setPadding(10, 12, 10, 12);
                    // View.setBackground exists only from API 16, so older devices use the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16)
                    {
                        rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                    }
                    else
                    {
                        rb.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                    }

                    // Each button fills the group's width and is stacked vertically by the
                    // RadioGroup.
                    radioLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.MATCH_PARENT);

                    mRadioGroup.addView(rb, radioLayoutParams);
                }

                // On each selection this listener stores the index and recomputes the surcharge
                // and finalTotal. It then refreshes the grand total label.
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i)
                    {
                        ((RadioButton) mRadioGroup.getChildAt(i)).setChecked(true);

                        // Because ids equal positions, the id given to the listener is also the
                        // list index.
                        selectedPaymentIndex = i;

                        // Reset first, so a surcharge from the previous selection is not carried
                        // into a method without one.
                        finalTotal = 0;
                        codPriceValue = 0;

                        // Both codPriceValue and mStringCODPrice end up taken from the checked
                        // entry i. They hold its price and its formatted price, or 0 and an empty
                        // string when its price is empty.
                        for (int j = 0; j < paymentVO.getPaymentTypeVOs().size(); j++)
                        {
                            if (!paymentVO.getPaymentTypeVOs().get(i).getPrice().equalsIgnoreCase(""))
                            {
                                codPriceValue = Float.parseFloat(paymentVO.getPaymentTypeVOs().get(i).getPrice());

                                mStringCODPrice = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,Float.parseFloat(paymentVO.getPaymentTypeVOs().get(i).getPrice()),currencyRate,"##,###,##0.##");
                            }
                            else
                            {
                                mStringCODPrice = "";
                            }
                        }

                        // Removes grouping commas so Float.parseFloat accepts the value. For
                        // example, "1,250" becomes "1250".
                        mStringCODPrice = mStringCODPrice.replaceAll(",","");

                        if (!mStringCODPrice.equalsIgnoreCase(""))
                        {
                            // With grandTotal 100 and a surcharge string "15", finalTotal becomes
                            // 115.0, and the label below shows the dollar sign followed by "115".
                            finalTotal = (float) (grandTotal + Float.parseFloat(mStringCODPrice));
                        }
                        else
                        {
                            // With no surcharge, the total shown and sent to later screens is just
                            // the grand total.
                            finalTotal = (float)grandTotal;
                        }

                        Utility.debugger("jvs finalVal..." + finalTotal);

                        // The label uses the Tags.LABEL_DOLLAR_SIGN prefix followed by
                        // priceFormat's output.
                        grandTotalView.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat.format(finalTotal));
                    }
                });

                ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
            }
        }
        catch (Exception e)
        {
            // Any failure while building the list or computing a price, such as a price string
            // that is not a number, leaves the button disabled and dimmed to half opacity.
            e.printStackTrace();
            placeOrderButton.setEnabled(false);
            placeOrderButton.setClickable(false);
            placeOrderButton.setAlpha((float) 0.5);
        }

        try
        {
            // Parses the request handed over in the arguments and expects a "data" array of
            // objects, each with a numeric "discount".
            JSONObject requestBodyObject = new JSONObject(mStringFinalRequest);
            JSONArray dataArray = requestBodyObject.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject cartObject = dataArray.getJSONObject(i);

                // Overwritten on every pass, so after the loop orderDiscount holds the discount of
                // the last entry. PlaceOrderOnServer sends that value.
                orderDiscount = cartObject.getDouble("discount");
                Utility.debugger("jvs final disc...." + orderDiscount);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Prevent repeated clicks on place order
        ClickGuard.guard(placeOrderButton);

        // The view returned here becomes the fragment's content.
        return fragmentView;
    }

    /**
     * Builds and shows the OTP entry dialog. PlaceOrderOTPProcess calls it after the first
     * successful OTP request. Submit runs VerifyOTPProcess with the typed code, and resend runs
     * PlaceOrderOTPProcess again with isResendOtp set, so no second dialog opens.
     */
    public void dialogOTP()
    {
        otpDialog = new Dialog(mainActivity);

        // Transparent window background, so only the layout's own shape shows.
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        otpDialog.setContentView(R.layout.popup_order_password);

        // A tap outside the dialog does not close it. Back still cancels it, which runs the cancel
        // listener below.
        otpDialog.setCanceledOnTouchOutside(false);

        // Clearing these window flags lets the dialog's text field take focus and bring up the
        // keyboard.
        otpDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView cutOrderView = (TextView) otpDialog.findViewById(R.id.popup_order_password_textview_cancel_order);
        final TextView alertView = (TextView) otpDialog.findViewById(R.id.popup_order_password_textview_alert);
        final TextView lablePassword = (TextView) otpDialog.findViewById(R.id.popup_order_password_textview_password_lable);
        final TextInputLayout emailInputLayout = (TextInputLayout) otpDialog.findViewById(R.id.popup_order_password_input_layout_email);
        final EditText otpView = (EditText) otpDialog.findViewById(R.id.popup_order_password_edittext_otp);
        final TextInputLayout otpInputLayout = (TextInputLayout) otpDialog.findViewById(R.id.popup_order_password_input_layout_otp);
        final RelativeLayout otpRelative = (RelativeLayout) otpDialog.findViewById(R.id.popup_order_password_relative_otp);
        final RelativeLayout passwordRealtive = (RelativeLayout) otpDialog.findViewById(R.id.popup_order_password_relative_password);
        final TextView resendOtp = (TextView) otpDialog.findViewById(R.id.popup_order_password_textview_resend);
        // The layout is shared with a password prompt. Only the OTP section and the resend link
        // are made visible here.
        resendOtp.setVisibility(View.VISIBLE);

        otpView.requestFocus();
        emailInputLayout.setVisibility(View.GONE);
        otpRelative.setVisibility(View.VISIBLE);
        passwordRealtive.setVisibility(View.GONE);

        // The label shows the full number with one leading "+". Phone code "1" and mobile
        // "5550100" give "+15550100", and a code already starting with "+" is used unchanged.
        if (mGetLoginData.getData().getUser().getPhone_code().contains("+"))
        {
            lablePassword.setText(mGetLanguage.getSendotpon().replace("%1$s", getString(R.string.dynamic_val, mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno())));
        }
        else
        {
            lablePassword.setText(mGetLanguage.getSendotpon().replace("%1$s", getString(R.string.dynamic_val, "+" + mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno())));
        }

        otpInputLayout.setHint(mGetLanguage.getOtpvalue());
        cutOrderView.setText(mGetLanguage.getSubmit());
        alertView.setText(mGetLanguage.getPleaseenterotp());
        // The red alert text asks for the OTP. Submit shows it again when the field is empty.
        alertView.setTextColor(mainActivity.getResources().getColor(R.color.red_color));

        // Cancelling the dialog ends this attempt without an order, so the place order button is
        // enabled again.
        otpDialog.setOnCancelListener(new Dialog.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                placeOrderButton.setEnabled(true);
            }
        });

        // While the OTP field has focus, the dialog window keeps the keyboard shown.
        otpView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if (b)
                {
                    otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Forces the keyboard up as soon as the dialog opens, so the user can type the code right
        // away.
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        resendOtp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The resend link checks the connection first and shows a message when offline.
                if (!commonHelper.check_Internet(mainActivity))
                {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                }
                else
                {
                    // Set before the request so PlaceOrderOTPProcess only sends a new code and
                    // leaves this dialog as the only one open.
                    isResendOtp = true;
                    new PlaceOrderOTPProcess().execute();
                }
            }
        });

        cutOrderView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!commonHelper.check_Internet(mainActivity))
                {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                }
                else
                {
                    // Stored in the field because VerifyOTPProcess reads mStringOTP in the
                    // background.
                    mStringOTP = otpView.getText().toString().trim();

                    // An empty code is not sent. The alert is shown instead and the dialog stays
                    // open.
                    if (mStringOTP.equalsIgnoreCase(""))
                    {
                        alertView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // the server checks the code; the dialog stays for another try until it agrees
                        alertView.setVisibility(View.GONE);

                        // Hides the keyboard before the progress dialog of the verification
                        // appears.
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                        new VerifyOTPProcess().execute();
                    }
                }
            }
        });

        // Shown only after all listeners are attached.
        otpDialog.show();
    }

    /**************  AsyncTask Executor for placing order ***************/

    public class PlaceOrderOnServer extends TaskExecutor
    {
        protected PlaceOrderOnServer(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2()
        {
            // The checked button's id doubles as the list index, because onCreateView gave each
            // button its position as id.
            int selectedId = mRadioGroup.getCheckedRadioButtonId();
            // The payment value is the code sent to the server, unlike the label shown on the
            // button.
            final String paymentMathod = paymentVO.getPaymentTypeVOs().get(selectedId).getPaymentValue();

            try
            {
                Utility.debugger("jvs  paymentMethod " + paymentMathod);

                PaymentRequestVO paymentreqVO = new PaymentRequestVO(mStringFinalRequest, mainActivity);
                paymentreqVO.setPaymentMethod(paymentMathod);

                // The selected method's otp flag decides the verified fields. With "1" they are
                // set only when the seller country equals the user's phone code, which is when an
                // OTP was asked for. With "2" they are always set. Any other value clears them,
                // and a null flag leaves them untouched.
                if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp() != null)
                {
                    if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp().equalsIgnoreCase("1"))
                    {
                        if (mStringSellerCountry.equalsIgnoreCase(mGetLoginData.getData().getUser().getPhone_code()))
                        {
                            // The number gets exactly one leading "+": the code is used as is when
                            // it already contains "+", and "+" is put in front otherwise.
                            if (mGetLoginData.getData().getUser().getPhone_code().contains("+"))
                            {
                                try
                                {
                                    paymentreqVO.setVerifiedMobileNo(mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno());
                                    paymentreqVO.setVerifiedCOD("1");
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                try
                                {
                                    paymentreqVO.setVerifiedMobileNo("+" + mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno());
                                    paymentreqVO.setVerifiedCOD("1");
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            try
                            {
                                // With flag "1" and a different country, no OTP was taken, so both
                                // verified fields are sent empty.
                                paymentreqVO.setVerifiedMobileNo("");
                                paymentreqVO.setVerifiedCOD("");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp().equalsIgnoreCase("2"))
                    {
                        if (mGetLoginData.getData().getUser().getPhone_code().contains("+"))
                        {
                            try
                            {
                                paymentreqVO.setVerifiedMobileNo(mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno());
                                paymentreqVO.setVerifiedCOD("1");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            try
                            {
                                paymentreqVO.setVerifiedMobileNo("+" + mGetLoginData.getData().getUser().getPhone_code() + mGetLoginData.getData().getUser().getApp_user_mobileno());
                                paymentreqVO.setVerifiedCOD("1");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            paymentreqVO.setVerifiedMobileNo("");
                            paymentreqVO.setVerifiedCOD("");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // The float surcharge is turned into text, commas are removed, and the text is
                // parsed back to a double. For example 15.0f becomes "15.0" and then 15.0, which
                // Utility formats with currencyRate for the request.
                Utility.debugger("jvs  float price" + Float.toString(codPriceValue).replace(",",""));

                paymentreqVO.setCODPrice(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,Double.parseDouble(Float.toString(codPriceValue).replace(",","")),currencyRate,"##,###,##0.##"));

                Utility.debugger("jvs mStringAppPlatform..." + mStringAppPlatform);
                // On any platform except "Free", the plain grandTotal is sent without the
                // surcharge. On "Free", finalTotal is sent when a surcharge exists. With
                // grandTotal 100 and a surcharge of 15, the first case sends 100 and the second
                // sends 115.
                if (!mStringAppPlatform.equalsIgnoreCase("Free"))
                {
                    Utility.debugger("jvs in if platform.." + grandTotal);

                    // Formatted with rate 1 and the pattern "0.##", which has no grouping commas,
                    // so Double.parseDouble can read the result back.
                    double grandTotalValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal,1,"0.##"));

                    paymentreqVO.setGrandTotal(grandTotalValue);

                }
                else
                {
                    if (codPriceValue != 0)
                    {
                        Utility.debugger("jvs in else platform free1.." + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,finalTotal,1,"##,###,##0.##"));

                        double grandTotalValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, finalTotal,1,"0.##"));

                        paymentreqVO.setGrandTotal(grandTotalValue);
                    }
                    else
                    {
                        Utility.debugger("jvs in else platform free2.." + grandTotal);

                        double grandTotalValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal,1,"0.##"));

                        paymentreqVO.setGrandTotal(grandTotalValue);
                    }
                }

                // Unlike the grand total, the subtotal, shipping and tax are formatted with
                // currencyRate before they are parsed back to doubles.
                double subTotalValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, subtotal,currencyRate,"0.##"));
                double shippingValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, shippingAmount,currencyRate,"0.##"));
                double taxValue = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, taxAmount,currencyRate,"0.##"));

                paymentreqVO.setSubTotal(subTotalValue);
                paymentreqVO.setShippingAmount(shippingValue);
                paymentreqVO.setTax(taxValue);
                // The discount comes from the request JSON, read in onCreateView, and not from the
                // "discamt" argument.
                paymentreqVO.setDiscount(orderDiscount);

                // An empty note is sent as an empty string, so the field is always set on the
                // request.
                if (!orderNote.equalsIgnoreCase(""))
                {
                    paymentreqVO.setOrderNote(orderNote);
                }
                else
                {
                    paymentreqVO.setOrderNote("");
                }

                // generateFinalObject produces the JSON body from everything set above, so every
                // setter must run before this call.
                final JSONObject finalObject = paymentreqVO.generateFinalObject();

                UploadCart placeOrder = new UploadCart();

                // Endpoint built from the base URL and the payment method path.
                String PAYMENT_URL = AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL;

                // The reply is read on the UI thread in placeOrder's onLoadFinished.
                placeOrderResponse = placeOrder.uploadCartNewPaymentMethod(mainActivity, finalObject, PAYMENT_URL);
            }
            catch (Exception e)
            {
                // Any exception while building or sending the request leaves placeOrderResponse
                // null. onLoadFinished reports that as a failed order.
                e.printStackTrace();
                placeOrderResponse = null;
            }

            return null;
        }
    }

    /**
     * Asks the server to send an OTP to the user's mobile number. With status "1" it opens
     * dialogOTP, unless this was a resend. Any other status shows the server's message and enables
     * the button again.
     */
    public class PlaceOrderOTPProcess extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            FetchUserOTPService fetchOTPService = new FetchUserOTPService();
            // Sends email, user id, device type, device id, mobile number and phone code from the
            // stored login data.
            otpResponse = fetchOTPService.verifyOTP(mainActivity, AllURL.NEW_CRM1_URL + Tags.VerifyUserOTPWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), getString(R.string.device_type), Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID),mGetLoginData.getData().getUser().getApp_user_mobileno(),mGetLoginData.getData().getUser().getPhone_code());

            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void resultt)
        {
            // If the fragment has been detached while the call ran, its views and dialogs are not
            // touched.
            if (!isAdded())
                return;

            // The connection is checked again after the call. When offline, a message is shown and
            // the attempt ends, whatever the response was.
            if (!commonHelper.check_Internet(mainActivity))
            {
                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                if (progressDialog != null)
                    progressDialog.dismiss();
                placeOrderButton.setEnabled(true);
            }
            else
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                // Only a response that carries a status is acted on.
                if (otpResponse != null && otpResponse.getStatus() != null)
                {
                    if (otpResponse.getStatus().equalsIgnoreCase("1"))
                    {
                        Utility.debugger("jvs get otp received...");

                        Utility.debugger("jvs isFromResend..." + isResendOtp);


                        // On a resend the dialog is already open, so only the first request opens
                        // it.
                        if (!isResendOtp)
                        {
                            dialogOTP();
                        }
                    }
                    else
                    {
                        Snackbar.with(mainActivity).text(otpResponse.getMsg()).show(mainActivity);
                        placeOrderButton.setEnabled(true);
                    }
                }
            }

            super.onPostExecute(resultt);
        }

        /**
         * Runs on the UI thread before doInBackground. The progress dialog goes into the shared
         * progressDialog field, and onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute()
        {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Sends the code typed in the dialog for checking. Status "1" closes the dialog and places the
     * order. Any other status shows the server's message and leaves the dialog open for another
     * try.
     */
    public class VerifyOTPProcess extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            FetchCODOTPService verifyOtpService = new FetchCODOTPService();
            // The OTP is sent together with email, user id, mobile number, device type and device
            // id.
            verifyOtpResponse = verifyOtpService.verifyCODOTP(mainActivity, AllURL.NEW_CRM1_URL + Tags.VerifyOTPWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_mobileno(), mStringOTP, getString(R.string.device_type), Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void resultt)
        {
            // Skips all UI work when the fragment is no longer attached.
            if (!isAdded())
                return;

            if (!commonHelper.check_Internet(mainActivity))
            {
                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                if (progressDialog != null)
                    progressDialog.dismiss();
                placeOrderButton.setEnabled(true);
            }
            else
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                if (verifyOtpResponse != null && verifyOtpResponse.getStatus() != null)
                {
                    if (verifyOtpResponse.getStatus().equalsIgnoreCase("1"))
                    {
                        // The dialog is closed before placeOrder, so it does not stay over the
                        // next screen.
                        otpDialog.dismiss();
                        placeOrder();
                    }
                    else
                    {
                        Snackbar.with(mainActivity).text(verifyOtpResponse.getMsg()).show(mainActivity);
                        placeOrderButton.setEnabled(true);
                    }
                }
            }

            super.onPostExecute(resultt);
        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

    }

    /**************  AsyncTask Executor to fetch data from Server ***************/

    public class LogoutExecutor extends TaskExecutor {
        protected LogoutExecutor(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {

            try {
                FetchLogoutInfoService logoutService = new FetchLogoutInfoService();
                logoutResponse = logoutService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**************** method to logout user *******************/

    public void logoutUser() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                               Bundle args) {
                        LogoutExecutor exec = new LogoutExecutor(mainActivity,
                                null);
                        return new LoaderTask<>(
                                mainActivity, exec);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor exec) {
                        // Skips all work when the fragment is no longer attached.
                        if (!isAdded())
                            return;

                        // The loader is destroyed once its result is read, so a later
                        // restartLoader(0) from placeOrder starts fresh and this result is not
                        // delivered again.
                        getLoaderManager().destroyLoader(0);

                        // Local state is cleared only when the server confirms the logout with
                        // status "1".
                        if (logoutResponse != null
                                && logoutResponse.getStatus() != null
                                && logoutResponse.getStatus().equalsIgnoreCase(
                                "1")) {

                            /************* send notification to update count ***********************/

                            Intent mIntent = new Intent();

                            // Broadcasts an empty count under the notification action, so
                            // receivers of that action update the count they show.
                            mIntent.putExtra(getString(R.string.notification_count), "");

                            mIntent.setAction(getString(R.string.notification_action));
                            mainActivity.sendBroadcast(mIntent);

                            /************* reset values in preference ********************/

                            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

                            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                            mEditorSupplierId.commit();

                            // Clears the stored phone-code selection.
                            mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED",Context.MODE_PRIVATE).edit().clear().commit();

                            // Signs out of the Google account through FragmentLoginScreen, logs
                            // out of Facebook and clears its current access token.
                            FragmentLoginScreen.gPlusSignOut();
                            LoginManager.getInstance().logOut();
                            AccessToken accessToken = null;
                            AccessToken.setCurrentAccessToken(accessToken);

                            /******************  replace the stored user with a guest user ***********/

                            try {
                                // Builds {"data":{"user":{...}}} with the server's user id and
                                // active flag, the guest name and an empty email. setUserDataObj
                                // stores it, so later getUserDataObj calls return this guest.
                                JSONObject rootObject = new JSONObject();
                                JSONObject dataObject = new JSONObject();
                                JSONObject userObject = new JSONObject();

                                userObject.put("qes_app_user_id",
                                        logoutResponse.getQes_app_user_id());
                                userObject.put("app_user_firstname",
                                        Tags.GUEST_USER_NAME);
                                userObject.put("app_user_email", "");
                                userObject.put("is_active",
                                        logoutResponse.getIs_active());

                                dataObject.put("user", userObject);

                                rootObject.put("data", dataObject);

                                mPostParseGet.setUserDataObj(mainActivity,
                                        rootObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The Handler posts the clean-up and navigation to the main thread's
                            // queue, so they run after this callback returns.
                            Handler mHandle = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        // Clears the activity's tag preferences, then deletes
                                        // every stored address, cart item and wishlist item.
                                        mainActivity.clearTagsSharedPrefData();

                                       /****************  delete all addresses, cart and wishlist items **********************/

                                        dbService.deleteAllAdressCartAndWishlistItem(mainActivity);

                                        // An AppTheme of "1" opens FragmentHome. Any other
                                        // non-empty value opens FragmentHomeNewTheme with the app
                                        // name key set to false. An empty value opens no home
                                        // screen.
                                        if (!Tags.AppTheme
                                                .equalsIgnoreCase("")) {
                                            if (Tags.AppTheme
                                                    .equalsIgnoreCase("1")) {
                                                FragmentHome fragHome = new FragmentHome();
                                                mainActivity
                                                        .addFragment(
                                                                fragHome,
                                                                false,
                                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                                Tags.TAG_FRAGMENT_HOME);
                                            } else {
                                                FragmentHomeNewTheme fragHome = new FragmentHomeNewTheme();
                                                Bundle b =new Bundle();
                                                b.putBoolean(getString(R.string.app_name), false);
                                                fragHome.setArguments(b);
                                                mainActivity
                                                        .addFragment(
                                                                fragHome,
                                                                false,
                                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                                Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                            }
                                        }
                                    }
                                }
                            };
                            // What is sent is the message 1 that the handler checks for.
                            mHandle.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                });
    }

    /**
     * First step after place order is tapped. It asks the server whether the customer is still
     * allowed. Status "5" shows an alert that leads to logout. Otherwise the selected method's otp
     * flag chooses between asking for an OTP, sending the user to the profile screen, or calling
     * placeOrder directly.
     */
    public class CheckUserActiveProcess extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            FetchCustomerCheckService customerCheck = new FetchCustomerCheckService();
            // Sends the stored user id and email to the customer status service.
            customerCheckResponse = customerCheck.fetchCustomerCheckInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.CheckCustomerStatusWebservice,mGetLoginData.getData().getUser().getQes_app_user_id(),mGetLoginData.getData().getUser().getApp_user_email());
            return null;
        }

        @Override
        protected void onPostExecute(Void resultt)
        {
            // Skips all work when the fragment is no longer attached.
            if (!isAdded())
                return;

            if (!commonHelper.check_Internet(mainActivity))
            {
                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                if (progressDialog != null)
                    progressDialog.dismiss();
                placeOrderButton.setEnabled(true);
            }
            else
            {
                // finish progress bar
                if (progressDialog != null)
                    progressDialog.dismiss();

                // Hides the keyboard opened for the note before any dialog or screen change.
                commonHelper.hideKeyboard(mainActivity);

                if (customerCheckResponse != null && customerCheckResponse.getStatus() != null)
                {
                    // Status "5" enables the button and shows a single-button alert that cannot be
                    // cancelled. Its OK button closes it and calls logoutUser.
                    if (customerCheckResponse.getStatus().equalsIgnoreCase("5"))
                    {
                        placeOrderButton.setEnabled(true);

                        SweetAlertDialogSingleButton alertDialog = new SweetAlertDialogSingleButton(mainActivity)
                                .setContentText(customerCheckResponse.getMsg())
                                .setConfirmText(mGetLanguage.getOk())
                                .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialogSingleButton sDialog)
                                    {
                                        sDialog.dismiss();
                                        logoutUser();
                                    }
                                });

                        alertDialog.setCancelable(false);

                        alertDialog.show();
                    }
                    else
                    {
                        // Stays disabled while the order is routed. The OTP, verification and
                        // order steps each enable it again when they fail.
                        placeOrderButton.setEnabled(false);

                        // A null or empty otp flag places the order directly. "1" needs a mobile
                        // number and asks for an OTP only when the seller country equals the
                        // user's phone code. "2" needs a mobile number and always asks for an OTP.
                        // Any other value places the order directly.
                        if (paymentVO != null && paymentVO.getPaymentTypeVOs() != null && paymentVO.getPaymentTypeVOs().size() > 0)
                        {
                            if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp() != null && !paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp().equalsIgnoreCase(""))
                            {
                                Utility.debugger("jvs place order in if...");

                                if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp().equalsIgnoreCase("1"))
                                {
                                    // Without a mobile number, a message is shown and, 800 ms
                                    // later, FragmentUpdateProfile opens with "frompayment" set to
                                    // true so the user can add one.
                                    if (mGetLoginData.getData().getUser().getApp_user_mobileno().equalsIgnoreCase(""))
                                    {
                                        Snackbar.with(mainActivity).text(mGetLanguage.getFillalluservalue()).show(mainActivity);

                                        Handler mHandler = new Handler()
                                        {
                                            @Override
                                            public void handleMessage(Message msg)
                                            {
                                                if (msg.what == 1)
                                                {
                                                    new Handler().postDelayed(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            FragmentUpdateProfile mFragmentUpdateProfile = new FragmentUpdateProfile();
                                                            Bundle mBundle = new Bundle();
                                                            mBundle.putBoolean("frompayment", true);
                                                            mFragmentUpdateProfile.setArguments(mBundle);

                                                            mainActivity.addFragment(mFragmentUpdateProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentUpdateProfile.getClass().getName());

                                                        }
                                                    }, 800);

                                                }
                                            }
                                        };
                                        mHandler.sendEmptyMessage(1);
                                    }
                                    else
                                    {
                                        // The OTP is needed only when the seller country code
                                        // equals the user's phone code. Otherwise the order is
                                        // placed at once.
                                        if (mStringSellerCountry.equalsIgnoreCase(mGetLoginData.getData().getUser().getPhone_code()))
                                        {
                                            Utility.debugger("jvs place order in if 0000...");

                                            // Cleared before the first request so
                                            // PlaceOrderOTPProcess opens the OTP dialog.
                                            isResendOtp = false;

                                            new PlaceOrderOTPProcess().execute();
                                        }
                                        else
                                        {
                                            Utility.debugger("jvs place order in if 11111...");

                                            placeOrder();
                                        }
                                    }
                                }
                                else if (paymentVO.getPaymentTypeVOs().get(selectedPaymentIndex).getOtp().equalsIgnoreCase("2"))
                                {
                                    if (mGetLoginData.getData().getUser().getApp_user_mobileno().equalsIgnoreCase(""))
                                    {
                                        Snackbar.with(mainActivity).text(mGetLanguage.getFillalluservalue()).show(mainActivity);

                                        Handler mHandler = new Handler()
                                        {
                                            @Override
                                            public void handleMessage(Message msg)
                                            {
                                                if (msg.what == 1)
                                                {
                                                    new Handler().postDelayed(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            FragmentUpdateProfile mFragmentUpdateProfile = new FragmentUpdateProfile();
                                                            Bundle mBundle = new Bundle();
                                                            mBundle.putBoolean("frompayment", true);
                                                            mFragmentUpdateProfile.setArguments(mBundle);

                                                            mainActivity.addFragment(mFragmentUpdateProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentUpdateProfile.getClass().getName());

                                                        }
                                                    }, 800);

                                                }
                                            }
                                        };
                                        mHandler.sendEmptyMessage(1);
                                    }
                                    else
                                    {
                                        // Flag "2" always goes through the OTP step. Clearing the
                                        // flag makes the dialog open once the code has been sent.
                                        isResendOtp = false;

                                        new PlaceOrderOTPProcess().execute();
                                    }
                                }
                                else
                                {
                                    placeOrder();
                                }
                            }
                            else
                            {
                                Utility.debugger("jvs place order in else...");

                                placeOrder();
                            }
                        }
                    }
                }
                else
                {
                    // With no response or no status, the attempt ends with a generic failure
                    // message.
                    placeOrderButton.setEnabled(true);
                    Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                }
            }

            super.onPostExecute(resultt);
        }

        /**
         * Runs on the UI thread before the background call and puts the progress dialog in the
         * shared field, replacing any earlier reference.
         */
        @Override
        protected void onPreExecute()
        {
            // starting progress bar
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**************  Method to place order ***************/

    public void placeOrder()
    {
        // Read before the loader starts. Its result handling keeps this payment value for the next
        // screen's arguments.
        final int selectedId = mRadioGroup.getCheckedRadioButtonId();
        final String paymentMathod = paymentVO.getPaymentTypeVOs().get(selectedId).getPaymentValue();

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id,
                                                       Bundle args) {
                PlaceOrderOnServer exec = new PlaceOrderOnServer(mainActivity, null);
                return new LoaderTask<>(mainActivity, exec);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader,
                                       TaskExecutor exec) {
                // Only a response that carries a status is acted on. Anything else is reported as
                // a failed order.
                if (placeOrderResponse != null && placeOrderResponse.getStatus() != null) {
                    // Status "7" shows the server's message and, one second later, pops the back
                    // stack down to the cart entry, which stays on top because the flags are 0.
                    if (placeOrderResponse.getStatus().equalsIgnoreCase("7")) {
                        Snackbar.with(mainActivity)
                                .text(placeOrderResponse.getMsg())
                                .show(mainActivity);

                        Handler mHandle = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity
                                                    .getSupportFragmentManager()
                                                    .popBackStack(
                                                            Tags.TAG_FRAGMENT_CART,
                                                            0);
                                        }
                                    }, 1000);
                                }
                            }
                        };

                        mHandle.sendEmptyMessage(1);
                    } else if (placeOrderResponse.getStatus().equalsIgnoreCase("1")) {
                        // The button is enabled again before leaving, so it works if the user
                        // comes back to this screen.
                        placeOrderButton.setEnabled(true);

                        Handler mHandle = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    // A non-empty URL means the payment continues in a web view.
                                    // Without one the order is complete and the confirmation
                                    // screen is shown.
                                    if (placeOrderResponse.getUrl() != null && !placeOrderResponse.getUrl().equalsIgnoreCase("")) {
                                        FragmentPaymentWebview fragTwo = new FragmentPaymentWebview();
                                        Bundle bundle = new Bundle();
                                        // The response's data field is cast to String and passed
                                        // as the order id. The order number comes from
                                        // getOrder_id.
                                        bundle.putString(Tags.FINAL_ORDER_ID, (String) placeOrderResponse.getData());
                                        bundle.putString(Tags.FINAL_ORDER_NUMBER, placeOrderResponse.getOrder_id());
                                        bundle.putString(Tags.PAYMENT_METHOD, paymentMathod);
                                        bundle.putString("totalproducts", mStringTotalProducts);
                                        // finalTotal includes the selected surcharge.
                                        bundle.putDouble("totalprice",finalTotal);

                                        // Here PaymentMethod "paywithamazon" for payment with amazon
                                        if (paymentMathod.equalsIgnoreCase("paywithamazon"))
                                        {
                                            bundle.putString("amazon_after_loggedin_url", placeOrderResponse.getAmazon_after_loggedin_url());
                                        }

                                        // Builds the request again with only the payment method
                                        // set and passes it to the web view as a string. A failure
                                        // only leaves that argument out.
                                        try {
                                            PaymentRequestVO paymentreqVO = new PaymentRequestVO(mStringFinalRequest, mainActivity);
                                            paymentreqVO.setPaymentMethod(paymentMathod);

                                            final JSONObject finalObject = paymentreqVO.generateFinalObject();

                                            bundle.putString(Tags.FINAL_REQUEST_STRING, finalObject.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        fragTwo.setArguments(bundle);
                                        // The web view is added with true as the second argument,
                                        // while the confirmation screen below passes false.
                                        mainActivity.addFragment(fragTwo, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                Tags.TAG_FRAGMENT_PAYMENTWEBVIEW);
                                    } else {
                                        FragmentConfirmOrder fragThree = new FragmentConfirmOrder();
                                        Bundle bundle = new Bundle();
                                        // On this path the order id comes from getOrder_id. The
                                        // flags mark a completed cash-style order for
                                        // FragmentConfirmOrder.
                                        bundle.putString(Tags.FINAL_ORDER_ID, placeOrderResponse.getOrder_id());
                                        bundle.putString("codsuccess",mGetLanguage.getOrderconfirm());
                                        bundle.putString("totalproducts",mStringTotalProducts);
                                        bundle.putDouble("totalprice", finalTotal);
                                        bundle.putBoolean("codthankyou",true);
                                        bundle.putBoolean("final_order_status_code",true);

                                        fragThree.setArguments(bundle);
                                        mainActivity.addFragment(fragThree, false,
                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                    }
                                }
                            }
                        };

                        mHandle.sendEmptyMessage(1);
                    } else {
                        // Any other status shows the server's message and enables the button for
                        // another attempt.
                        placeOrderButton.setEnabled(true);

                        Snackbar.with(mainActivity)
                                .text(placeOrderResponse.getMsg())
                                .show(mainActivity);
                    }
                } else {
                    placeOrderButton.setEnabled(true);

                    Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {


            }});
    }

    /**
     * Moves focus to the given view and, when that works, keeps the activity's keyboard shown.
     */
    private void requestFocus(View view)
    {
        if (view.requestFocus())
        {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called through CartFragments. It reloads the user and address data and enables the place
     * order button again, for example after the user comes back from updating the profile.
     */
    @Override
    public void doWork()
    {
        onResumeData();

        Utility.debugger("jvs do work called...");

        // The button exists only after onCreateView, so it is null when this runs earlier.
        if (placeOrderButton != null)
        {
            placeOrderButton.setEnabled(true);
        }
    }

    /**
     * Hides the activity's options bar and the keyboard. It then re-reads the selected address
     * and, if user data was loaded before, the stored user data. A mobile number added on the
     * profile screen is therefore used on the next attempt.
     */
    public void onResumeData()
    {
        Utility.debugger("jvs on resume called...");

        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);

        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS,Context.MODE_PRIVATE);
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

        // User data is reloaded only when it was loaded before. Until onCreate has run, the field
        // is still null.
        if (mGetLoginData != null)
        {
            mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

            Utility.debugger("jvs SellerPhoneCode onresume..." + mGetLoginData.getData().getUser().getApp_user_mobileno());
        }
    }

    /**
     * Refreshes the same data each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        onResumeData();
    }

}
