/*
 * Shows the result of a placed order. onCreate reads the order id, status title and message,
 * cash-on-delivery flags, item count and total from the fragment arguments. onCreateView turns
 * these into the thank-you, order-id and message texts, using language strings loaded through
 * PostParseGet. When an order id is present it logs a purchase event through CommonHelper, and
 * when the success flag is set it deletes the user's cart rows for the current supplier and resets
 * the cart badge to zero. The continue button resets the shared order id and the back stack, then
 * opens one of two home fragments chosen by Tags.AppTheme.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

/**
 * This is a class to show the order confirmation with order ID to customer.
 *
 */

@SuppressLint("DefaultLocale")
public class FragmentConfirmOrder extends CartFragments {

    public static final String FRAGMENT_ID = "28";
    public TextView mTextViewConfirmEmail, mTextViewThankYou, mTextViewOrderId, mTextViewContinue;
    public Bundle mBundle;
    public MainActivity mainActivity;
    public View fragmentView = null;
    public CommonHelper mCommonHelper;
    public SharedPreferences mSharedPreferencesSupplier, currencyPreferences;
    public GetLoginData mGetLoginData;
    public GetLanguageData.GetLanguage mGetLanguage;
    public String mStringSupplierId = "", mStringOrderId = "", mStringMsg = "", mStringTitle = "",
            mStringCODSuccess = "", mStringTotalItems = "", mStringCurrency = "";
    /**
     * Both flags stay false unless the arguments bundle is present and carries them.
     */
    boolean wasSuccesful, codThankYou = false;
    public PostParseGet mPostParseGet;
    double totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mGetLanguage = new GetLanguageData.GetLanguage();
        // When no arguments were set, as with newInstance alone, every string field keeps its ""
        // start value and both flags stay false.
        mBundle = getArguments();//Data sent from previous fragment

        if (mBundle != null) {
            mStringOrderId = mBundle.getString(Tags.FINAL_ORDER_ID);// Final order id
            mStringMsg = mBundle.getString("final_order_status_msg");// Order status message
            mStringTitle = mBundle.getString("final_order_status_title");// Order status title
            wasSuccesful = mBundle.getBoolean("final_order_status_code", false);// Order status code(True or false)
            mStringCODSuccess = mBundle.getString("codsuccess");// Cash on delivery success message
            codThankYou = mBundle.getBoolean("codthankyou");// If cash on delivery status code is success
            mStringTotalItems = mBundle.getString("totalproducts");
            totalPrice = mBundle.getDouble("totalprice");

            // Bundle.getString gives null for a missing key, so these three strings are set to ""
            // before onCreateView compares and concatenates them.
            if (mStringMsg == null) {
                mStringMsg = "";
            }

            if (mStringTitle == null) {
                mStringTitle = "";
            }

            if (mStringCODSuccess == null) {
                mStringCODSuccess = "";
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_confirmation, container, false);
        // Replaces the empty GetLanguage built in onCreate with the stored language data, which
        // supplies every label text set below.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewConfirmEmail = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_email);
        mTextViewThankYou = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_thankyou);
        mTextViewContinue = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_continue);
        mTextViewContinue.setText(mGetLanguage.getContinueshopping());
        mTextViewOrderId = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_order_id);
        // The supplier id read here is used only when the cart is cleared after a successful
        // order.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, ""); // Getting supplier ID

        currencyPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0); // Getting currency
        mStringCurrency = currencyPreferences.getString("", "");

        try {
            Utility.debugger("jvs in Confirm Order...");
            Utility.debugger("jvs in Confirm Order mStringOrderId..." + mStringOrderId);
            Utility.debugger("jvs in Confirm Order mStringMsg..." + mStringMsg);
            Utility.debugger("jvs in Confirm Order mStringTitle..." + mStringTitle);
            Utility.debugger("jvs in Confirm Order CODThankYou..." + codThankYou);
            Utility.debugger("jvs in Confirm Order mStringCODSuccess..." + mStringCODSuccess);
            Utility.debugger("jvs in Confirm Order wasSuccesful..." + wasSuccesful);

        } catch (Exception e) {
            e.toString();
        }
        // The logged-in user supplies the user id that deleteAllCartItem needs further down.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // With the COD flag set, the localized thank-you text and the COD success message are
        // shown on two lines; otherwise the status title is shown, which may be "".
        if (codThankYou) {
            mTextViewThankYou.setText(mGetLanguage.getThankyou() + "\n" + mStringCODSuccess);// Success message
        } else {
            mTextViewThankYou.setText(mStringTitle);// Order status title
        }

        // A non-blank order id decides both whether the order-id row is shown and whether a
        // purchase event is logged.
        if (!mStringOrderId.trim().equalsIgnoreCase("")) {
            Utility.debugger("jvs in if Confirm Order mStringOrderId..." + mStringOrderId);
            mTextViewOrderId.setVisibility(View.VISIBLE);
            // The localized order template holds a "%1$s" placeholder, which is replaced by the
            // dynamic_val string resource formatted with the order id.
            String orderIdMessage = mGetLanguage.getStryourorder().
                    replace("%1$s",
                            getString(R.string.dynamic_val,
                                    mStringOrderId));
            mTextViewOrderId.setText(orderIdMessage);// Final order ID
            // With a title, the message box shows the status message alone; without one, the
            // message is followed by the localized thank-you-for-order text, whether or not a COD
            // success message exists.
            if (!mStringTitle.equalsIgnoreCase("")) {
                Utility.debugger("jvs order 111....");
                mTextViewConfirmEmail.setText(mStringMsg);// Title available: show the message alone.
            } else {
                if (mStringCODSuccess.equalsIgnoreCase("")) {
                    Utility.debugger("jvs order 222....");
                    mTextViewConfirmEmail.setText(mStringMsg + " " + mGetLanguage.getThankyoufororder());
                } else {
                    mTextViewConfirmEmail.setText(mStringMsg + " " + mGetLanguage.getThankyoufororder());// Order status message
                    Utility.debugger("jvs order 333....");
                }
            }
            Utility.debugger("jvs confirm order event...."+mStringOrderId+"..>"+mStringTotalItems+"..>>"+totalPrice+"..>>>"+Tags.LABEL_DOLLAR_SIGN);
            // The item count arrives as a string and is parsed here; for example "3" items and a
            // total of 49.5 are logged with type "Product", the order id and the stored currency.
            mCommonHelper.logPurchasedEvent(mainActivity,
                    Integer.parseInt(mStringTotalItems),
                    "Product",
                    mStringOrderId,
                    mStringCurrency,
                    totalPrice);
        } else {
            Utility.debugger("jvs in else Confirm Order mStringOrderId..." + mStringOrderId);
            // With no order id the row is hidden and emptied, and only the status message is
            // shown.
            mTextViewOrderId.setVisibility(View.GONE);
            mTextViewOrderId.setText("");
            mTextViewConfirmEmail.setText(mStringMsg); //Order status message
        }
        // Only a successful order empties the stored cart; otherwise the cart rows stay as they
        // were.
        if (wasSuccesful) {//Order status code
            DBService mDatabase = new DBService(); // Clear cart items from database
            mDatabase.deleteAllCartItem(mainActivity, mGetLoginData.getData().getUser().qes_app_user_id,
                    mStringSupplierId);
            // Resets the badge so the shown count matches the emptied cart table.
            mainActivity.updateCartCount(0);
        }

        mTextViewContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tags.FINAL_ORDER_ID is the same static value used as the bundle key in onCreate.
                Tags.FINAL_ORDER_ID = "";
                // The back stack is cleared first, so the home fragment added next sits directly
                // above the entry at index zero.
                mainActivity.clearBackStackZero();// Clear the fragments from the back stack above index zero.
                System.gc();
                // Theme "1" opens FragmentHome and any other non-empty value opens
                // FragmentHomeNewTheme; an empty theme leaves the stack cleared and adds no home
                // fragment.
                if (!Tags.AppTheme.equalsIgnoreCase("")) {
                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                        FragmentHome mFragmentHome = new FragmentHome();
                        Bundle bundle = new Bundle();
                        // Both home fragments get the same true flag, stored under the app_name
                        // string resource as its key.
                        bundle.putBoolean(
                                getString(R.string.app_name), true);
                        mFragmentHome.setArguments(bundle);
                        mainActivity.addFragment(mFragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                Tags.TAG_FRAGMENT_HOME);
                    } else {
                        FragmentHomeNewTheme mFragmentHomeNewTheme = new FragmentHomeNewTheme();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(
                                getString(R.string.app_name), true);
                        mFragmentHomeNewTheme.setArguments(bundle);
                        mainActivity.addFragment(mFragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                    }
                }

            }
        });
        return fragmentView;
    }

    /**
     * This method will return a new instance of the fragment.
     *
     * @return new FragmentConfirmOrder
     */
    public static FragmentConfirmOrder newInstance() {
        return new FragmentConfirmOrder();
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Called from both doWork and onResume, so the options bar is hidden and the keyboard closed
     * each time the screen returns to the front; INVISIBLE keeps the bar's layout space.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mCommonHelper.hideKeyboard(mainActivity);

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();

    }
}
