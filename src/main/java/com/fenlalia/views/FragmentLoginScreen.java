/*
 * Runs the login and signup screen inside MainActivity. It covers email and password login, signup
 * with a country phone code, guest entry, forgot password, Google and Facebook sign-in, and a
 * seller-code dialog that switches the server. Each server call runs through a LoaderManager
 * loader, or an AsyncTask for GCM registration and the seller lookup, and its executor writes the
 * reply into a ServerResponseVO field that the matching onLoadFinished then reads. A successful
 * login is chained: the user data is stored through webService, version info is fetched by
 * loadVersionData, and loginProcess or signupProcess then saves preferences and routes to
 * verification, the cart or the main app. Most actions first make sure Tags.mStringGCMID is
 * non-empty, and a GCMRegister task runs first when it is empty.
 */
package com.fenlalia.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetCurrencyData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetPhoneCodeData;
import com.fenlalia.comman.services.gsonvo.GetPhoneCodeData.PhonecodeDetail;
import com.fenlalia.comman.services.webservice.FetchCountryData;
import com.fenlalia.comman.services.webservice.FetchCurrencyService;
import com.fenlalia.comman.services.webservice.FetchForgotPasswordService;
import com.fenlalia.comman.services.webservice.FetchGuestUserInfoService;
import com.fenlalia.comman.services.webservice.FetchLoginUserInfoService;
import com.fenlalia.comman.services.webservice.FetchSellerID;
import com.fenlalia.comman.services.webservice.FetchSignupUserInfoService;
import com.fenlalia.comman.services.webservice.FetchSocialLoginInfoService;
import com.fenlalia.comman.services.webservice.FetchVersionInfoService;
import com.fenlalia.comman.services.webservice.FetchViewProfileService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.ConnectionDetector;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.WakeLocker;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.GCMClientManager;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.AppVersionVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the country search box built in DialogPhoneCode, as the connection
 * and failure listener for the Google client built in buidNewGoogleApiClient, and as the
 * ResultCallback whose people results arrive in onResult. The class-wide deprecation suppression
 * covers the ProgressDialog, getDrawable and getColor calls used throughout.
 */
@SuppressWarnings("deprecation")
public class FragmentLoginScreen extends CartFragments implements TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>, BundleInterface {

    /**
     * Request code for the Google account picker started by gPlusSignIn and matched in
     * onActivityResult. It has the same value, 0, as GOOGLE_SIGN_IN_CODE, so a result carrying
     * code 0 meets both checks.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code that verifyStoragePermissions passes when it asks for every entry of
     * PERMISSIONS_STORAGE at once.
     */
    public final static int REQUEST_EXTERNAL_STORAGE = 1;
    public static GoogleApiAvailability google_api_availability;
    /**
     * Set to true while a resolution started by resolveSignInError is running, and cleared when a
     * result comes back through onActivityResult or myActivityResult. While it is true,
     * onConnectionFailed neither records nor resolves new failures.
     */
    public static boolean is_intent_inprogress;
    /**
     * onConnectionFailed calls resolveSignInError only while this is true. onConnected, a
     * cancelled picker and a cancelled resolution all reset it to false.
     */
    public static boolean is_signInBtn_clicked;
    /**
     * Static so that the static result hooks and sign-out helpers can reach the host. onCreate
     * assigns it from getActivity, so it always refers to the activity of the most recently
     * created instance.
     */
    public static MainActivity mainActivity;
    /**
     * Static and shared by the Google flow. getProfileInformation resets it before reading each
     * picker result, and passwordDialogGoogle overwrites it with whatever the user submits.
     */
    public static String mStringSocialEmail = "";
    /**
     * Written by myActivityResult and later passed as the request code of the availability error
     * dialog in onConnectionFailed.
     */
    public static int request_code;
    public static int REQUEST_CODE_ASK_PERMISSIONS;
    /**
     * A new manager is created on every facebookLogin call. fbActivityResult feeds activity
     * results into it, and that is what makes the registered FacebookCallback run.
     */
    static CallbackManager callbackManager;
    public static GoogleApiClient google_api_client;
    /**
     * Static so that the static myActivityResult can dismiss it. onCreate creates it, gPlusSignIn
     * shows it, and the Google result handlers dismiss it.
     */
    static ProgressDialog progressDialog;
    /**
     * onCreate and verifyStoragePermissions check four of these permissions. When any of the four
     * is missing, all five entries are requested together.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public SharedPreferences sharedPreferencesSlectedItem;
    /**
     * Request code for the connection resolution started in resolveSignInError, and the only code
     * myActivityResult reacts to.
     */
    public static int GOOGLE_SIGN_IN_CODE = 0;
    public static final String FRAGMENT_ID = "5";
    Bundle arguments;
    /**
     * Shared reply slot for the login, signup, guest and both forgot-password executors, all of
     * which run on loader id 0. The signup branch of loadVersionData still reads the signup reply
     * from here after the profile fetch, because that fetch writes serverResponseVOUserProfile
     * instead.
     */
    public ServerResponseVO serverResponseVO;
    /**
     * Reply slot for the Google social login, read only by loginGoogle's onLoadFinished.
     */
    public ServerResponseVO serverResponseVOSocial;
    public ServerResponseVO serverResponseVOUserProfile;
    /**
     * Reply slot for the Facebook social login, kept apart from the Google slot and read only by
     * loginFacebook's onLoadFinished.
     */
    public ServerResponseVO serverResponseVOSocialFB;
    public ServerResponseVO serverResponseVOAppVersion;
    /**
     * Written by GetSellerIDProcess.doInBackground and read in its onPostExecute. currencyResponse
     * below plays the same role for the currency loader.
     */
    ServerResponseVO sellerIdResponse;
    ServerResponseVO currencyResponse;
    /**
     * Holds the last connection failure recorded by onConnectionFailed, so that resolveSignInError
     * can start its resolution.
     */
    public ConnectionResult connection_result;
    AppVersionVO appVersion;
    public EditText mEditTextEmailIDSignup, mEditTextPasswordSignup, mEditTextConfirmPasswordSignup, mEditTextFirstName, mEditTextLastName, mEditTextEmailIDLogin, mEditTextPasswordLogin, mEditTextPhoneNumber, mEditTextPhoneCode;
    public CheckBox mImageViewEyes, mImageViewEyesLogin;
    public RelativeLayout mRelativeLayoutSignupPwdField, mRelativeLayoutPwdField;
    public LinearLayout mLinearLayoutEmail, mLinearLayoutSignup;
    public TextView mTextViewSignupButton, mTextViewLoginButton, mTextViewForgotPasswordLogin, mTextViewForgotPasswordSignup, mTextViewLoginChangeSeller;
    public TextView mTextViewErrorPasswordSignup, mTextViewErrorConfirmPasswordSignup;
    public TextView mTextViewSignupBottom, mTextViewLoginBottom;
    public ImageView mTextViewGooglePlus, mTextViewFacebook, mTextViewGooglePlusSignup, mTextViewFacebookSignup;
    public TextView mTextViewLoginGuest;
    public TextView mTextViewMinChar;
    /**
     * True when the caller passed Tags.IS_FROM_MIDDLE in the arguments. It hides the guest option
     * and is forwarded to FragmentVerification.
     */
    public boolean mBooleanVerification = false;
    public SharedPreferences.Editor loginPrefsEditor;
    public SharedPreferences.Editor mEditorIntro;
    public SharedPreferences mSharedPreferencesIntro;
    public SharedPreferences mSharedPreferencesAppTheme, mSharedPreferencesID;
    public SharedPreferences.Editor mEditorLoginId, mEditorID, mEditorGroupID;
    public SharedPreferences.Editor mEditorSlecetedItem;
    public SharedPreferences mSharedPreferencesLoginID;
    public SharedPreferences mSharedPreferencesGroupID;
    public SharedPreferences mSharedPreferencesLogin;
    public SharedPreferences mSharedPreferenceLogin, mSharedPreferencesZopimKey;
    public SharedPreferences.Editor mEditorEmail;
    public SharedPreferences mSharedPreferencesLoginEmail, mSharedPreferencesSellerID;
    public SharedPreferences mSharedPreferencesLoginEmailValue, mSharedPreferencesSupplierId, mSharedPreferencesGuestLogin;
    GetLanguageData.GetLanguage languageData;
    public SharedPreferences.Editor mEditorSupplierId, mEditorSellerID;
    public String mStringEmailIDLogin = "";
    public String mStringPasswordLogin = "";
    public String mStringEmailIDLoginPref = "";
    public String mStringPasswordLoginPref = "";
    public String mStringDeviceIdPref = "";
    public String mStringPasswordDialog = "";
    public String mStringFirstName = "";
    public String mStringLastName = "";
    public String mStringEmailIDSignup = "";
    public String mStringPasswordSignup = "";
    public String mStringConfirmPasswordSignup = "";
    public String mStringSocialFirstName = "";
    public String mStringSocialLastName = "";
    public String mStringSocialId = "";
    public String mStringNotificationKey = "";
    public String mStringCartInfoData = "";
    /**
     * simCountryCode stays empty unless the SIM reports ready, and that decides which currency
     * branch onCreateView takes. savedSellerId and savedOldSellerId are read once per view and
     * compared in supplierIDDialog. phoneCode and phoneNumber hold the signup values that
     * SignupUserExecutor sends.
     */
    String facebookFirstName = "", facebookLastName = "", facebookEmail = "", facebookId = "", simCountryCode = "", guestLoginFlag = "", appTheme = "", androidId = "", guestId = "", sellerCode = "", phoneCode = "", phoneNumber = "", screenResolution = "", savedSellerId = "", savedOldSellerId = "", currencySymbol = "", signupFlag = "";
    String osVersion = "";
    public View fragmentView = null;
    View separatorView;
    Dialog popupDialog, facebookPopupDialog, countryDialog;
    Bundle facebookRequestParams;
    PostParseGet webService;
    GetLoginData loginData;
    CommonHelper commonHelper;
    TransparentProgressDialog loadingDialog;
    ProfileTracker profileTracker;
    DBService baseCurrencyDbService, dbService, currencyDbService;
    TextInputLayout loginEmailLayout, loginPasswordLayout, firstNameLayout, lastNameLayout, signupEmailLayout, signupPasswordLayout, confirmPasswordLayout, phoneNumberLayout, phoneCodeLayout;
    RadioButton selectedRadioButton;
    ViewFlipper viewFlipper;
    ArrayList<GetCurrencyData.CurrencyDetail> currencyDetails;
    ArrayList<String> currencyNames;
    EditText countrySearchEdit;
    ListView countryListView;
    GoogleSignInAccount googleAccount;
    GoogleSignInOptions googleSignInOptions;
    private MyBaseAdapter mBaseAdapter;
    GCMClientManager gcmClientManager;
    /**
     * Loaded from preferences in onCreateView and rewritten by every country row tap. It is -1
     * until a row has been tapped at least once.
     */
    int selectedPhoneCodeIndex = 0;
    JSONObject facebookProfileJson;
    Profile facebookProfile;
    ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodes;
    ArrayList<String> phoneCodeNames;
    /**
     * Registered by each GCMRegister task that finds a network, and unregistered in onDestroy. On
     * a broadcast it reads the message extra, then acquires and releases a wake lock through
     * WakeLocker.
     */
    private BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            WakeLocker.acquire(getActivity());
            WakeLocker.release();
        }
    };

    /**
     * Builds the helpers and lists, reads the caller's arguments, builds the Google client and
     * seeds the GCM id before any view exists, because onCreateView, onStart and the click
     * handlers all use them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        webService = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        appVersion = new AppVersionVO();
        loginData = new GetLoginData();
        languageData = new GetLanguageData.GetLanguage();
        dbService = new DBService();
        baseCurrencyDbService = new DBService();
        currencyDbService = new DBService();
        phoneCodes = new ArrayList<>();
        phoneCodeNames = new ArrayList<>();
        currencyDetails = new ArrayList<>();
        currencyNames = new ArrayList<>();

        // The arguments can carry a notification key, cart data under Tags.GUEST_INTENT, the
        // IS_FROM_MIDDLE flag, and a guest id stored under the app-name string key. If they are
        // absent, guestId keeps its empty default and the login executors send their non-guest
        // variant. If the guest key alone is missing, guestId becomes null, and the executors turn
        // that back into an empty string.
        arguments = getArguments();
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
            mStringCartInfoData = getArguments().getString(Tags.GUEST_INTENT);
            mBooleanVerification = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
            guestId = getArguments().getString(getString(R.string.app_name));
        }
        // Must run here, before onStart, because onStart calls connect on google_api_client
        // without a null check.
        buidNewGoogleApiClient();


        // Takes the id from GCMRegistrar only when none is held yet. onCreateView later replaces
        // this value with the id saved in preferences at the last login.
        if (Tags.mStringGCMID.equalsIgnoreCase("")) {
            Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
        }


        // Created on every onCreate and stored in the static field, so the static result hooks
        // always dismiss the dialog of the latest instance.
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setMessage(getString(R.string.wait));


        // When any of the four runtime permissions is missing, the whole set is requested through
        // the activity. Only when all four are already granted does the else branch run.
        if (ActivityCompat.checkSelfPermission(mainActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mainActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mainActivity,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mainActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            verifyStoragePermissions(mainActivity);
        } else {
            // Reached only when location, call and camera permissions are all granted. It installs
            // a permit-all StrictMode thread policy for the current thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    /**
     * Exposes mBooleanVerification, which is true when the screen was opened with
     * Tags.IS_FROM_MIDDLE.
     */
    public boolean getInnerFlag() {
        return mBooleanVerification;
    }

    /**
     * Inflates the flipper that holds the login and signup forms, labels every field from
     * languageData, and loads saved preferences. It then starts GCM and Facebook setup, wires all
     * listeners, and derives the phone code and currency symbol from the SIM. The preference reads
     * come before the listeners, because the listeners compare typed input against them.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_login_temp, container, false);
        // Reloads the language object each time the view is built, so every hint and label set
        // below follows the current language data.
        languageData = webService.getLangDataObj(mainActivity);


        viewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment_login_temp_viewFlipper);
        mLinearLayoutEmail = (LinearLayout) fragmentView.findViewById(R.id.fragment_login_temp_linear_main);
        mLinearLayoutSignup = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_linear_main);
        // Read once per view. GetVersionInfoExecutor sends it, together with osVersion, in every
        // version request.
        screenResolution = CommonHelper.getScreenResolution(mainActivity);
        loginEmailLayout = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_name);
        loginEmailLayout.setHint(languageData.getEmail());
        loginPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_password);
        loginPasswordLayout.setHint(languageData.getPassword());
        firstNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_first_name);
        firstNameLayout.setHint(languageData.getFirstname());
        lastNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_last_name);
        lastNameLayout.setHint(languageData.getLastname());
        signupEmailLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_email_id);
        signupEmailLayout.setHint(languageData.getEmail());
        signupPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_password);
        signupPasswordLayout.setHint(languageData.getPassword());
        confirmPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_re_type_password);
        confirmPasswordLayout.setHint(languageData.getRetypepassword());
        phoneNumberLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_number);
        phoneNumberLayout.setHint(languageData.getMobilenumber());
        phoneCodeLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_code);
        phoneCodeLayout.setHint(languageData.getCode());
        mEditTextEmailIDLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_username);
        mTextViewMinChar = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_errorpassword);
        mTextViewMinChar.setText(languageData.getMin8characters());
        mEditTextPasswordLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_password);
        mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_firstname);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_lastname);
        mEditTextEmailIDSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_email_id);
        mEditTextPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_password);
        mEditTextPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_code);
        mEditTextPhoneNumber = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_number);
        mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mRelativeLayoutSignupPwdField = (RelativeLayout) fragmentView.findViewById(R.id.fragment_signup_relative_signup_password);
        mRelativeLayoutPwdField = (RelativeLayout) fragmentView.findViewById(R.id.fragment_login_temp_relative_passwordfield);
        mEditTextConfirmPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_re_type_password);
        mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mTextViewLoginButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_login);
        mTextViewLoginButton.setText(languageData.getLogin());
        mTextViewSignupButton = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_signup);
        mTextViewSignupButton.setText(languageData.getSignup());
        mTextViewForgotPasswordLogin = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
        mTextViewForgotPasswordLogin.setText(languageData.getForgotpassword());
        mTextViewForgotPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_forgotpassword);
        mTextViewForgotPasswordSignup.setText(languageData.getAlreadyaccount());
        mTextViewGooglePlus = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_google_plus);
        mTextViewFacebook = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_facebook);
        mTextViewGooglePlusSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_google_plus);
        mTextViewFacebookSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_facebook);
        mTextViewSignupBottom = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_signup);
        mTextViewSignupBottom.setText(languageData.getSignup());
        mTextViewLoginBottom = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_login);
        mTextViewLoginBottom.setText(languageData.getLogin());
        mTextViewErrorPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_password);
        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
        mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_retype_password);
        mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);
        mTextViewLoginGuest.setText(languageData.getContinueguest());
        mTextViewLoginChangeSeller = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_change_seller);
        mImageViewEyes = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye);
        mImageViewEyesLogin = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye_login);
        separatorView = fragmentView.findViewById(R.id.fragment_login_temp_view);

        // The platform release string, for example "8.1.0", sent in each version request.
        osVersion = Build.VERSION.RELEASE;

        // Two separate preference files are used here. The savesellerid file holds, under
        // newsellerid, the last seller code typed in supplierIDDialog. The savedsellerid file
        // holds, under newdsellerid, the seller id the server returned for that code.
        mSharedPreferencesID = mainActivity.getSharedPreferences("savesellerid", 0);
        mEditorID = mSharedPreferencesID.edit();
        mSharedPreferencesSellerID = mainActivity.getSharedPreferences("savedsellerid", 0);
        mEditorSellerID = mSharedPreferencesSellerID.edit();

        // Both values are read once per view. supplierIDDialog compares a newly typed code with
        // savedSellerId and, when they are equal, reuses savedOldSellerId without a request.
        if (mSharedPreferencesID != null) {
            savedSellerId = mSharedPreferencesID.getString("newsellerid", "");
            Utility.debugger("jvs saved code..." + savedSellerId);
        }
        if (mSharedPreferencesSellerID != null) {
            savedOldSellerId = mSharedPreferencesSellerID.getString("newdsellerid", "");
            Utility.debugger("jvs saved old code..." + savedOldSellerId);
        }


        mSharedPreferencesIntro = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, 0);
        mEditorIntro = mSharedPreferencesIntro.edit();
        // Clears the FROM_SPLASH flag every time the login view is built.
        mEditorIntro.putBoolean("FROM_SPLASH", false);
        mEditorIntro.commit();


        mSharedPreferencesAppTheme = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, 0);
        appTheme = mSharedPreferencesAppTheme.getString(Tags.THEME, "");
        Utility.debugger("jvs login app theme...." + appTheme);

        mSharedPreferencesGuestLogin = mainActivity.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", 0);

        // How the guest link is shown depends on this flag. When it is empty, the link keeps the
        // visibility set in the layout. "1" shows the link, and any other value hides it, as
        // decided after the listeners are wired.
        guestLoginFlag = mSharedPreferencesGuestLogin.getString(Tags.TAG_GUEST_LOGIN, "");
        Utility.debugger("jvs login guest login...." + guestLoginFlag);


        mSharedPreferencesLoginID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, 0);
        mEditorLoginId = mSharedPreferencesLoginID.edit();
        // Replaces the id that onCreate got from GCMRegistrar with the id saved at the last
        // successful login, which may be empty. The registerIfNeeded callback below can replace it
        // again.
        Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "");


        sharedPreferencesSlectedItem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", 0);
        // Falls back to -1 when no country row has been tapped yet.
        selectedPhoneCodeIndex = sharedPreferencesSlectedItem.getInt("", -1);

        mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();
        mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, 0);

        // A stored value of "0" hides the signup link and its separator. Any other value,
        // including none, shows both.
        signupFlag = mSharedPreferencesZopimKey.getString("signupflag", "");

        mSharedPreferencesLoginEmail = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, 0);
        mEditorEmail = mSharedPreferencesLoginEmail.edit();
        mSharedPreferenceLogin = mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, 0);
        loginPrefsEditor = mSharedPreferenceLogin.edit();
        mSharedPreferencesSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mEditorSupplierId = mSharedPreferencesSupplierId.edit();

        // Loads the stored user, if there is one. The guest click handler and
        // GetVersionInfoExecutor both branch on whether a user is present.
        loginData = webService.getUserDataObj(mainActivity);

        // The device's secure Android id. It is sent as the device identifier with login, signup,
        // guest and social requests.
        androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, 0);

        // Email, password and device id kept from earlier sessions. The login click compares the
        // typed values with them before choosing its path.
        mStringEmailIDLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");
        mStringPasswordLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
        mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
        mSharedPreferencesLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sets Tags.BACK_FLAG_NEW in the default preferences every time the view is built.
        mSharedPreferencesLogin.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();
        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
        mEditorGroupID = mSharedPreferencesGroupID.edit();


        Utility.debugger("jvs flag signup value..." + signupFlag);
        // For example, a stored "0" hides both views, while "1" or an empty value leaves both
        // visible.
        if (signupFlag.equalsIgnoreCase("0")) {
            separatorView.setVisibility(View.GONE);
            mTextViewSignupBottom.setVisibility(View.GONE);
        } else {
            separatorView.setVisibility(View.VISIBLE);
            mTextViewSignupBottom.setVisibility(View.VISIBLE);
        }

        // The country rows come from the local database. phoneCodeNames mirrors their names in the
        // same order, and both lists stay empty if the database returns nothing.
        phoneCodes = dbService.getPhonecodes(mainActivity);
        if (phoneCodes != null && phoneCodes.size() > 0) {
            for (int i = 0; i < phoneCodes.size(); i++) {
                phoneCodeNames.add(phoneCodes.get(i).getName());
            }
        }
        // GCM
        gcmClientManager = new GCMClientManager(mainActivity, Tags.SENDER_ID);

        // Completes asynchronously. On success the registration id replaces Tags.mStringGCMID. On
        // failure the id is cleared, so the next login, signup, guest or social tap goes through a
        // GCMRegister task first.
        gcmClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {

                Utility.debugger("jvs DEVICE TOKEN..." + registrationId);
                Tags.mStringGCMID = registrationId;
                Utility.debugger("jvs DEVICEEE success..." + Tags.mStringGCMID);
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                Tags.mStringGCMID = "";
                Utility.debugger("jvs  DEVICEEE failure" + ex);
            }
        });
        // Registers the Facebook callback once per view, so that results from the Facebook buttons
        // below have a handler.
        facebookLogin();
        // Sets the slide animations used when showNext and showPrevious switch between the login
        // and signup pages.
        viewFlipper.setInAnimation(mainActivity, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(mainActivity, android.R.anim.slide_out_right);

        // Opens the seller-code dialog only when commonHelper reports a connection; otherwise it
        // shows the check-internet message.
        mTextViewLoginChangeSeller.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    supplierIDDialog();
                }
            }
        });


        // While the box is checked, the signup password is shown as plain text and the eye icon
        // turns blue. The setSelection call moves the cursor back to the end after the
        // transformation method is swapped.
        mImageViewEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                } else {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                }
            }
        });
        // Same toggle for the login password field, using the login eye checkbox.
        mImageViewEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                }
            }
        });


        // Flips to the signup page, also swaps the two containers' visibility, and opens the
        // keyboard on the first-name field. The login link below does the reverse.
        mTextViewSignupBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewFlipper.showNext();
                mLinearLayoutSignup.setVisibility(View.VISIBLE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                commonHelper.showKeyboard(mainActivity, mEditTextFirstName);
            }
        });
        // Flips back to the login page, hides the signup container and opens the keyboard on the
        // login email field.
        mTextViewLoginBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
                mLinearLayoutSignup.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.VISIBLE);
                commonHelper.showKeyboard(mainActivity, mEditTextEmailIDLogin);
            }
        });


        // Opens the searchable country list. The phone code field is filled only by tapping a row
        // there, or by the SIM match below.
        mEditTextPhoneCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DialogPhoneCode();
            }

        });


        // Each MyTextWatcher re-runs the validator chosen by the id of the view it watches after
        // every edit.
        mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDLogin));
        mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(mEditTextPasswordLogin));
        mEditTextFirstName.addTextChangedListener(new MyTextWatcher(mEditTextFirstName));
        mEditTextLastName.addTextChangedListener(new MyTextWatcher(mEditTextLastName));
        mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDSignup));


        // After each edit, the minimum-length hint turns red for 1 to 7 characters and grey at 8
        // or more, or when the field is empty. For example, "abc1234" (7) shows red and "abc12345"
        // (8) shows grey.
        mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            public void afterTextChanged(Editable s) {
                mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                if (s.length() > 0) {
                    if (s.length() < 8) {
                        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                    } else {
                        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                    }
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("") && !s.toString().equalsIgnoreCase(mStringConfirmPasswordSignup)) {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    }
                } else {
                    mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                }
            }
        });

        mEditTextConfirmPasswordSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    }
                }
                return false;
            }
        });

        // Compares the confirm field with the signup password using case-sensitive equals. A match
        // turns the message black, a difference shows the mismatch text in red, and an empty field
        // hides the message.
        mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                if (s.length() > 0) {
                    if (s.toString().equals(mStringPasswordSignup)) {
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
                    } else {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, languageData.getPasswordnotmatch());
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }
                } else {
                    commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
            }
        });

        // With a network, a held GCM id leads straight to gPlusSignIn. Without an id,
        // GCMRegisterGoogle registers first and calls gPlusSignIn from its onPostExecute.
        mTextViewGooglePlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                        new GCMRegisterGoogle().execute();
                    } else {
                        gPlusSignIn();
                    }
                }
            }
        });
        // The signup-page Google button follows exactly the same path as the login-page one.
        mTextViewGooglePlusSignup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                        new GCMRegisterGoogle().execute();
                    } else {
                        gPlusSignIn();
                    }
                }
            }
        });
        // The Facebook buttons do not check the network. With a GCM id held, this one asks
        // LoginManager for the public_profile and email permissions, and the outcome reaches the
        // callback registered in facebookLogin once fbActivityResult forwards it.
        mTextViewFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterFacebook().execute();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile", "email"));
                }
            }
        });

        mTextViewFacebookSignup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterFacebook().execute();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile", "email"));
                }
            }
        });


        // Sends the email login after validation; both of the paths below end in loginExecute.
        mTextViewLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every click, because failed logins store the current GCM id under
                // this key.
                mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");

                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    mStringPasswordLogin = mEditTextPasswordLogin.getText().toString().trim();
                    // validateEmail marks the field and returns false for an empty or malformed
                    // address. Nothing is sent until both the email and the password pass.
                    if (validateEmail()) {
                        if (mStringEmailIDLogin.length() > 0) {
                            loginEmailLayout.setErrorEnabled(false);
                        }
                        if (validateLoginPassword()) {
                            System.out.println("jvs login tag gcm........" + Tags.mStringGCMID);
                            // When email, password and GCM id all equal the saved values, the
                            // login goes out at once. Otherwise a missing GCM id is first obtained
                            // by GCMRegisterLogin, whose onPostExecute calls loginExecute.
                            if (mStringEmailIDLogin.equalsIgnoreCase(mStringEmailIDLoginPref) && mStringPasswordLogin.equalsIgnoreCase(mStringPasswordLoginPref) && Tags.mStringGCMID.equalsIgnoreCase(mStringDeviceIdPref)) {
                                System.out.println("jvs login in if....");
                                loginExecute();
                            } else {
                                System.out.println("jvs login in else....");
                                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                                    new GCMRegisterLogin().execute();
                                } else {
                                    loginExecute();
                                }
                            }

                        }
                    }
                }
            }
        });
        // Reads every signup field, trimmed, into the fields that SignupUserExecutor sends, then
        // validates them in order.
        mTextViewSignupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
                    mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                    phoneCode = mEditTextPhoneCode.getText().toString().trim();
                    // The && chain stops at the first failing check, so only that field shows an
                    // error. For example, an empty last name leaves the mobile field unchecked.
                    if (validateFirstName() && validateLastName() && validateMobile()) {
                        // A mobile number shorter than 10 characters stops here with a snackbar.
                        // For example, "98765" (5) fails. The length counts characters, not
                        // digits.
                        if (phoneNumber.length() < 10) {
                            Snackbar.with(mainActivity).text(languageData.getValidmobilenumber()).show(mainActivity);
                        } else if (validateSignUpEmail() && validateSignupPassword()) {
                            // validateSignupPassword rejects only an empty password, so the
                            // 8-character minimum is enforced here. For example, "pass123" (7) is
                            // rejected and focus moves to the password field.
                            if (mStringPasswordSignup.length() < 8) {
                                mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                                commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, languageData.getMin8characters());
                                signupPasswordLayout.setError(languageData.getEnterpassword());
                                requestFocus(mEditTextPasswordSignup);
                            } else if (!phoneNumber.equalsIgnoreCase("")) {
                                // A number needs a country code. When the code field is empty,
                                // validatePhoneCode only marks that field and nothing is sent.
                                if (phoneCode.equalsIgnoreCase("")) {
                                    validatePhoneCode();
                                } else {
                                    if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                                        new GCMRegisterSignUp().execute();
                                    } else {
                                        signupExecute();
                                    }
                                }
                            } else {
                                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                                    new GCMRegisterSignUp().execute();
                                } else {
                                    signupExecute();
                                }
                            }
                        }
                    }
                }
            }
        });
        // Uses the login email field. Once validateEmail passes, forgotPasswordLoginExecute asks
        // the server for a reset code and opens the verification screen on success.
        mTextViewForgotPasswordLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    if (validateEmail()) {
                        forgotPasswordLoginExecute();
                    }
                }
            }
        });

        // An empty flag leaves the link as the layout defines it, "1" shows it, and any other
        // value hides it.
        if (!guestLoginFlag.equalsIgnoreCase("")) {
            if (guestLoginFlag.equalsIgnoreCase("1")) {
                mTextViewLoginGuest.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoginGuest.setVisibility(View.GONE);
            }
        }
        // Placed after the flag check, so a screen opened with IS_FROM_MIDDLE never shows the
        // guest option, whatever the flag holds.
        if (mBooleanVerification) {
            mTextViewLoginGuest.setVisibility(View.GONE);
        }


        // Starts a guest session after the network and GCM checks. Without a GCM id,
        // GCMRegisterGuest registers first and then calls guestExecute directly.
        mTextViewLoginGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                        new GCMRegisterGuest().execute();
                    } else {
                        // A stored user whose is_active is "2", the value guestExecute writes into
                        // its own guest record, just pops back to the previous screen. A stored
                        // user with any other value makes the tap do nothing. Only when no user is
                        // stored does a new guest session start.
                        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                mainActivity.getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            guestExecute();
                        }
                    }
                }

            }
        });
        // Derives the default phone code and the currency symbol from the SIM state. Only
        // SIM_STATE_READY sets simCountryCode; every other state leaves it empty, which sends the
        // code after the switch to the base-currency branch.
        TelephonyManager telephonyManager = ((TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE));

        switch (telephonyManager.getSimState()) {

            // With no SIM, the base currency from the database is used. Its symbol is
            // HTML-unescaped, so an entity such as &euro; becomes €.
            case TelephonyManager.SIM_STATE_ABSENT:
                Utility.debugger("jvs SIM_STATE_ABSENT");
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Utility.debugger("jvs SIM_STATE_NETWORK_LOCKED");
                break;

            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PIN_REQUIRED");
                break;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PUK_REQUIRED");
                break;

            // Reads the SIM's ISO country code and uses it to pick the phone code. Any exception
            // here is printed and leaves simCountryCode as far as it got.
            case TelephonyManager.SIM_STATE_READY:
                Utility.debugger("jvs SIM_STATE_READY");
                try {
                    TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCodeValue = tm.getSimCountryIso();
                    simCountryCode = countryCodeValue;
                    Utility.debugger("jvs >>> country code..." + simCountryCode);
                    Utility.debugger("jvs >>> country SimCountryIso..." + tm.getSimCountryIso());
                    Utility.debugger("jvs >>> country getAllCellInfo..." + tm.getAllCellInfo());


                    // preselect the phone code matching the SIM country
                    if (!simCountryCode.equalsIgnoreCase("")) {
                        // The loop does not stop at a match, so if two rows share an ISO code the
                        // last one fills the field. A SIM code of "in" matches a row coded "IN"
                        // because the comparison ignores case.
                        for (int i = 0; i < phoneCodes.size(); i++) {
                            if (phoneCodes.get(i).getCode().equalsIgnoreCase(simCountryCode)) {
                                mEditTextPhoneCode.setText("+" + phoneCodes.get(i).getPhone_code());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case TelephonyManager.SIM_STATE_UNKNOWN:
                Utility.debugger("jvs SIM_STATE_UNKNOWN");
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;
        }

        // With a SIM country, a currency symbol saved earlier wins, and Tags.LABEL_DOLLAR_SIGN is
        // not touched when one exists. Only when nothing is saved are the currency rows searched.
        // Without a SIM country, the base currency is used.
        if (!simCountryCode.equalsIgnoreCase("")) {
            SharedPreferences sharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0);
            currencySymbol = sharedPreferencesCurrencySymbol.getString("", "");
            Utility.debugger("jvs mStringCurrencySymbol ...." + currencySymbol);
            // No symbol is saved yet, so each currency row's ISO2 code is compared with the
            // uppercased SIM country using case-sensitive equals. For example, "us" becomes "US".
            if (currencySymbol.equalsIgnoreCase("")) {
                currencyDetails = dbService.getCurrencies(mainActivity);
                Utility.debugger("jvs mGetCurrencyDetails ...." + currencyDetails.size());
                Utility.debugger("jvs mcountrycode...." + simCountryCode.toUpperCase());
                if (currencyDetails != null && currencyDetails.size() > 0) {
                    for (int i = 0; i < currencyDetails.size(); i++) {
                        Utility.debugger("jvs iso code2..." + currencyDetails.get(i).getIso2_code());
                        if (currencyDetails.get(i).getIso2_code().equals(simCountryCode.toUpperCase())) {
                            try {
                                // Five separate preference files each hold one value of the
                                // matched row: symbol, currency, rate, base currency and name. All
                                // five are written for every matching row, so a later match
                                // overwrites an earlier one.
                                SharedPreferences sharedPreferencesSymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0);
                                SharedPreferences sharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0);
                                SharedPreferences sharedPreferencesRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
                                SharedPreferences sharedPreferencesBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", 0);
                                SharedPreferences sharedPreferencesName = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", 0);
                                SharedPreferences.Editor editorCurrencySymbol = sharedPreferencesSymbol.edit();
                                SharedPreferences.Editor editorCurrency = sharedPreferencesCurrency.edit();
                                SharedPreferences.Editor editorRate = sharedPreferencesRate.edit();
                                SharedPreferences.Editor editorBase = sharedPreferencesBase.edit();
                                SharedPreferences.Editor editorName = sharedPreferencesName.edit();
                                String mStringCurrencySymbol1 = currencyDetails.get(i).getCurrency_symbol();
                                String mStringCurrencyRate = currencyDetails.get(i).getCurrency_rate();
                                String mStringCurrency = currencyDetails.get(i).getCurrency();
                                String mStringBaseCurrency = currencyDetails.get(i).getBase_currency();
                                String mStringCurrencyName = currencyDetails.get(i).getCurrency_name();
                                Utility.debugger("jvs symbol currency..." + mStringCurrency);
                                Utility.debugger("jvs symbol..." + mStringCurrencySymbol1);
                                editorCurrencySymbol.putString("", mStringCurrencySymbol1);
                                editorCurrency.putString("", mStringCurrency);
                                editorRate.putString("", mStringCurrencyRate);
                                editorBase.putString("", mStringBaseCurrency);
                                editorName.putString("", mStringCurrencyName);
                                editorBase.commit();
                                editorCurrencySymbol.commit();
                                editorCurrency.commit();
                                editorRate.commit();
                                editorName.commit();
                            } catch (Exception ee) {
                            }
                        }
                    }
                    // Reads the symbol back after the loop, so the label uses whatever the loop
                    // stored in the symbol file.
                    SharedPreferences sharedPreferencesCurrencySymbol1 = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0);
                    currencySymbol = sharedPreferencesCurrencySymbol1.getString("", "");
                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                    Utility.debugger("jvs symbol tag ..." + Tags.LABEL_DOLLAR_SIGN);
                }
            }
        } else {
            currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
        }
        // Applied last, after every guarded view already has its click listener.
        ClickGuard.guard(mTextViewLoginButton);
        ClickGuard.guard(mTextViewSignupButton);
        ClickGuard.guard(mTextViewForgotPasswordLogin);
        ClickGuard.guard(mTextViewLoginGuest);
        ClickGuard.guard(mTextViewLoginChangeSeller);

        return fragmentView;
    }

    /**
     * Shows a dialog that takes a seller code and a server choice from a radio group. On Go, the
     * chosen button's text becomes AllURL.BASE_URL and the code is saved before any lookup. The
     * dialog closes whether or not a lookup starts.
     */
    public void supplierIDDialog() {
        popupDialog = new Dialog(mainActivity);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.sellerid_dialog);
        popupDialog.setCanceledOnTouchOutside(false);

        TextView mTextViewCancel = (TextView) popupDialog.findViewById(R.id.sellerid_dialog_textview_go);
        TextView mTextViewCancel1 = (TextView) popupDialog.findViewById(R.id.sellerid_dialog_textview_cancel);
        mTextViewCancel1.setText(languageData.getCancel());
        final EditText mEditTextCode = (EditText) popupDialog.findViewById(R.id.sellerid_dialog_edittext_email);
        final RadioGroup radioGroup = (RadioGroup) popupDialog.findViewById(R.id.radiourls);

        mTextViewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code keeps the dialog open and shows a toast.
                sellerCode = mEditTextCode.getText().toString().trim();
                if (sellerCode.equalsIgnoreCase("")) {
                    Toast.makeText(mainActivity, getString(R.string.please_enter_code), Toast.LENGTH_SHORT).show();
                } else {


                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    selectedRadioButton = (RadioButton) popupDialog.findViewById(selectedId);

                    String s = (String) selectedRadioButton.getText();
                    Utility.debugger("jvs selected url..." + s);
                    // The selected radio button's label is used as the base URL, so later version
                    // and seller requests go to that server.
                    AllURL.BASE_URL = s;
                    mEditorID.putString("newsellerid", mEditTextCode.getText().toString().trim());
                    mEditorID.commit();

                    // A code equal to the one saved when the view was built reuses the stored
                    // seller id without a request. A new code, or no saved code, runs
                    // GetSellerIDProcess. For example, with "ABC" saved and "ABC" typed,
                    // Tags.SUPPLIER_ID is set from savedOldSellerId.
                    if (!savedSellerId.equalsIgnoreCase("")) {
                        if (savedSellerId.equalsIgnoreCase(mEditTextCode.getText().toString().trim())) {
                            Tags.SUPPLIER_ID = savedOldSellerId;
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            new GetSellerIDProcess().execute();
                        }
                    } else {
                        commonHelper.hideKeyboard(mainActivity);
                        new GetSellerIDProcess().execute();
                    }
                    popupDialog.dismiss();


                }
            }
        });

        mTextViewCancel1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        popupDialog.show();
    }

    /**
     * Fetches every currency through CurrencyDataExecutor on loader id 1. That keeps it apart from
     * loader id 0, which GetSellerIDProcess restarts through loadVersionData right after calling
     * this.
     */
    public void currencyDataExecute() {
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                CurrencyDataExecutor mTaskExecutor = new CurrencyDataExecutor(mainActivity, null);
                return new LoaderTask<>(mainActivity, mTaskExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0,
                                       TaskExecutor arg1) {
                try {
                    // Frees the finished loader before handling the reply. The outer catch prints
                    // any failure, so a bad reply leaves the stored currencies unchanged.
                    getLoaderManager().destroyLoader(1);
                    if (currencyResponse != null) {
                        if (currencyResponse.getStatus() != null) {
                            if (currencyResponse.getStatus().equalsIgnoreCase("1")) {
                                try {
                                    // The reply data is turned back into JSON text and must
                                    // contain a data object holding a details array. A missing key
                                    // throws JSONException, which is printed, and nothing is
                                    // inserted. Each details entry becomes a map with the five
                                    // currency keys, and the whole list is inserted in one call.
                                    JSONObject mJsonObject = new JSONObject(String.valueOf(currencyResponse.getData()));
                                    JSONObject mJsonObjectData = mJsonObject.getJSONObject("data");
                                    JSONArray mJsonArrayData = mJsonObjectData.getJSONArray("details");
                                    ArrayList<HashMap<String, String>> currencyList = new ArrayList<HashMap<String, String>>();
                                    Utility.debugger("jvs cur size..." + mJsonArrayData.length());
                                    for (int i = 0; i < mJsonArrayData.length(); i++) {
                                        JSONObject mJsonObject1 = mJsonArrayData.getJSONObject(i);
                                        String currency = mJsonObject1.getString("currency");
                                        String currency_name = mJsonObject1.getString("currency_name");
                                        String currency_rate = mJsonObject1.getString("currency_rate");
                                        String currency_symbol = mJsonObject1.getString("currency_symbol");
                                        String base_currency = mJsonObject1.getString("base_currency");
                                        HashMap<String, String> currencMap = new HashMap<String, String>();
                                        currencMap.put("currency", currency);
                                        currencMap.put("currency_name", currency_name);
                                        currencMap.put("currency_rate", currency_rate);
                                        currencMap.put("currency_symbol", currency_symbol);
                                        currencMap.put("base_currency", base_currency);
                                        currencyList.add(currencMap);
                                    }
                                    currencyDbService.insertCurrencyNew(mainActivity, currencyList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }


    /**
     * Creates a new CallbackManager and registers this callback with the LoginManager singleton.
     * On success it reads the profile with a Graph "me" request and sends the social login built
     * from the reply. Cancel and error only end the flow.
     */
    public void facebookLogin() {
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
            Utility.debugger("jvs facebookLogin called is active value..." + loginData.getData().getUser().getIs_active());
        }

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The tracker stops itself on its first profile change and leaves facebookProfile
                // set to the SDK's current profile.
                profileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                        if (currentProfile != null) {
                            if (oldProfile != null) {
                                facebookProfile = currentProfile;
                            }
                        }
                        profileTracker.stopTracking();
                        facebookProfile = Profile.getCurrentProfile();
                    }
                };
                profileTracker.startTracking();

                // Asks only for the fields set in the parameters below: id, first_name, last_name,
                // email and gender. The request runs asynchronously, and onCompleted parses the
                // raw response.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject user, GraphResponse response) {
                                Utility.debugger("jvs LoginActivity FACEBOOK....." + response.getRawResponse());
                                String rawResponse = response.getRawResponse();
                                Utility.debugger("jvs Response getRawResponse object..." + rawResponse);
                                Utility.debugger("jvs FACEBOOOKKK JSSSOOONNN...." + rawResponse);
                                try {
                                    // A null raw response skips the login. A reply missing id,
                                    // first_name or last_name throws JSONException, which is only
                                    // printed. A missing email just clears facebookEmail.
                                    if (rawResponse != null) {
                                        facebookProfileJson = new JSONObject(rawResponse);
                                        facebookId = facebookProfileJson.getString("id");
                                        facebookFirstName = facebookProfileJson.getString("first_name");
                                        facebookLastName = facebookProfileJson.getString("last_name");
                                        if (facebookProfileJson.has("email")) {
                                            facebookEmail = facebookProfileJson.getString("email");
                                        } else {
                                            facebookEmail = "";
                                        }
                                        // Sends the social login straight away, with
                                        // mStringPasswordDialog as it stands. That field is filled
                                        // only when a password dialog is submitted.
                                        loginFacebook();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                facebookRequestParams = new Bundle();
                facebookRequestParams.putString("fields", "id,first_name,last_name,email,gender");
                request.setParameters(facebookRequestParams);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("ERROR FACEBOOK" + error);

            }
        });

    }

    /**
     * Asks for a password and, when Facebook gave no email, for an email too. Submitting a valid
     * email with a password of 8 or more characters dismisses the dialog and calls loginFacebook
     * with the typed values.
     */
    public void passwordDialogFacebook() {
        facebookPopupDialog = new Dialog(mainActivity);
        facebookPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        facebookPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        facebookPopupDialog.setContentView(R.layout.popup_password);
        facebookPopupDialog.setCanceledOnTouchOutside(false);

        final TextView mTextViewCancel = (TextView) facebookPopupDialog.findViewById(R.id.popup_password_textview_submit);
        final TextView mTextViewPassword = (TextView) facebookPopupDialog.findViewById(R.id.popup_password_textview_error_password);
        final TextInputLayout textInputLayoutPassword = (TextInputLayout) facebookPopupDialog.findViewById(R.id.popup_password_input_layout_password);
        final TextInputLayout textInputLayoutEmail = (TextInputLayout) facebookPopupDialog.findViewById(R.id.popup_password_input_layout_email);
        TextView mTextViewLabel = (TextView) facebookPopupDialog.findViewById(R.id.popup_password_textview_password_lable);

        final EditText mEditText = (EditText) facebookPopupDialog.findViewById(R.id.popup_password_edittext_email);
        final EditText mEditTextPassword = (EditText) facebookPopupDialog.findViewById(R.id.popup_password_edittext_password);
        ImageView mEditTextCancel = (ImageView) facebookPopupDialog.findViewById(R.id.popup_password_imageview_close);
        final CheckBox eyeCheckBox = (CheckBox) facebookPopupDialog.findViewById(R.id.popup_password_imageview_eye_login);
        textInputLayoutEmail.setHint(languageData.getEmail());
        textInputLayoutPassword.setHint(languageData.getPassword());
        mTextViewPassword.setText(languageData.getMin8characters());
        mTextViewCancel.setText(languageData.getSubmit());


        Utility.debugger("jvs email facebook...." + facebookEmail);
        // A known email is shown locked, so only the password can change. Otherwise both fields
        // stay editable and the label asks for both.
        if (!facebookEmail.equalsIgnoreCase("")) {
            mEditText.setText(facebookEmail);
            mEditText.setEnabled(false);
            mTextViewLabel.setText(languageData.getSetyourpassword());
        } else {
            mEditText.setEnabled(true);
            mTextViewLabel.setText(languageData.getSetyouremailpassword());
        }


        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                } else {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                }
            }
        });
        // submit is enabled only for passwords of at least 8 characters
        mEditTextPassword.addTextChangedListener(new TextWatcher() {
            // Runs before each edit. When the field was empty, it disables the submit button
            // again.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 7 characters keep submit grey and disabled. The 8th character turns
                // it blue and enables it, and deleting back to 7 disables it again.
                if (s.length() == 0) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                } else if (s.length() >= 8) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.blue_color));
                    mTextViewCancel.setEnabled(true);
                    mTextViewCancel.setClickable(true);
                } else {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTextViewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are read at submit time. The email typed here replaces
                // facebookEmail, which FacebookLoginExecutor sends.
                mStringPasswordDialog = mEditTextPassword.getText().toString().trim();
                facebookEmail = mEditText.getText().toString().trim();
                if (validateEmailDialog(mEditText, textInputLayoutEmail)) {
                    // These branches repeat the watcher's length rule and only recolor the hint;
                    // the dialog stays open.
                    if (mStringPasswordDialog.equalsIgnoreCase("")) {
                        mTextViewPassword.setTextColor(getResources().getColor(R.color.blue_color));
                    } else if (mStringPasswordDialog.length() < 8) {
                        mTextViewPassword.setTextColor(getResources().getColor(R.color.blue_color));
                    } else {
                        facebookPopupDialog.dismiss();
                        loginFacebook();
                    }
                }
            }
        });

        mEditTextCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookPopupDialog.dismiss();

            }
        });

        facebookPopupDialog.show();
    }

    /**
     * Builds a client for Google Sign-In that requests the user's email.
     */
    private void buidNewGoogleApiClient() {

        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client to the activity and registers this fragment as its
        // failure listener. The fragment's own onStart, onPause, onStop and onResumeData also
        // connect and disconnect it.
        google_api_client = new GoogleApiClient.Builder(mainActivity)
                .enableAutoManage(mainActivity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
    }

    /**
     * Clears the sign-in click flag, so a later connection failure is recorded but not resolved
     * automatically.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        is_signInBtn_clicked = false;
    }

    /**
     * Starts the account picker with RC_SIGN_IN. The progress dialog stays up until
     * onActivityResult or getProfileInformation dismisses it.
     */
    private void gPlusSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(google_api_client);
        startActivityForResult(signInIntent, RC_SIGN_IN);

        progressDialog.show();
    }

    /**
     * Reconnects at once whenever the connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int i) {
        google_api_client.connect();
    }

    /**
     * A failure without a resolution shows the availability error dialog when
     * google_api_availability is set. Otherwise, if no resolution is running, the result is kept
     * and, when the user had tapped sign-in, resolved right away.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution() && google_api_availability != null) {
            google_api_availability.getErrorDialog(mainActivity, result.getErrorCode(), request_code).show();
            return;
        }

        if (!is_intent_inprogress) {
            connection_result = result;

            if (is_signInBtn_clicked) {
                resolveSignInError();
            }
        }
    }

    /**
     * Starts the resolution only when the stored failure has one.
     */
    private void resolveSignInError() {
        if (connection_result != null && connection_result.hasResolution()) {
            try {
                // Marked before the resolution starts, so further failures are ignored until it
                // finishes. If the intent cannot be sent, the mark is cleared and the client
                // reconnects to produce a fresh result.
                is_intent_inprogress = true;
                connection_result.startResolutionForResult(getActivity(), GOOGLE_SIGN_IN_CODE);
            } catch (IntentSender.SendIntentException e) {
                is_intent_inprogress = false;
                google_api_client.connect();
            }
        }
    }

    /**
     * Static so that other screens can sign out. It does nothing unless the shared client is
     * connected, and it clears the default account before disconnecting, so the next sign-in shows
     * the picker again.
     */
    public static void gPlusSignOut() {
        if (google_api_client != null && google_api_client.isConnected()) {
            google_api_client.clearDefaultAccountAndReconnect();
            google_api_client.disconnect();
        }

    }

    /**
     * Logs out of LoginManager and drops the current access token. Every successful login and
     * guest entry calls it.
     */
    public static void fbSignout() {
        LoginManager.getInstance().logOut();
        AccessToken.setCurrentAccessToken(null);

    }

    /**
     * Handles only the Google picker result. A cancelled or failed result dismisses the progress
     * dialog, and the client is reconnected if it is not already connecting.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (responseCode != MainActivity.RESULT_OK) {
                is_signInBtn_clicked = false;
                progressDialog.dismiss();
            }

            if (!google_api_client.isConnecting()) {
                google_api_client.connect();
            }
            is_intent_inprogress = false;

            // The result is parsed even after a cancel, so a cancel ends in
            // getProfileInformation's cannot-fetch message.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            getProfileInformation(result);
        }
    }


    /**
     * Copies name, email and id from a successful result. It opens the Google password dialog only
     * when an email came through.
     */
    private void getProfileInformation(GoogleSignInResult result) {
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
        }
        // Reset first, so a failed result never reaches the dialog with the previous account's
        // email.
        mStringSocialEmail = "";
        progressDialog.dismiss();
        if (result.isSuccess()) {
            googleAccount = result.getSignInAccount();

            if (googleAccount != null) {
                mStringSocialFirstName = googleAccount.getGivenName();
                mStringSocialLastName = googleAccount.getFamilyName();
                mStringSocialEmail = googleAccount.getEmail();
                mStringSocialId = googleAccount.getId();
            }
            progressDialog.dismiss();
        }
        if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
            passwordDialogGoogle();
        } else {
            Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
        }
    }

    /**
     * When the request code matches and the first permission was denied, it dismisses the progress
     * dialog and shows the cannot-fetch message. When granted, it opens the Google password dialog
     * only if a social email is already held. Any other code goes straight to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
                return;
            }
            Utility.debugger("jvs version MMM Percmission granted....");
            progressDialog.dismiss();
            if (mStringSocialEmail == null || mStringSocialEmail.equalsIgnoreCase("")) {
                Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
                return;
            }
            passwordDialogGoogle();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Uses the same layout as passwordDialogFacebook, bound to the Google fields. A valid submit
     * stores the typed email and password in mStringSocialEmail and mStringPasswordDialog before
     * loginGoogle sends them.
     */
    public void passwordDialogGoogle() {

        // Assigns popupDialog, the same field supplierIDDialog uses, so opening one replaces the
        // other's reference.
        popupDialog = new Dialog(mainActivity);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.popup_password);
        popupDialog.setCanceledOnTouchOutside(false);

        final TextView mTextViewCancel = (TextView) popupDialog.findViewById(R.id.popup_password_textview_submit);
        final TextView mTextViewPassword = (TextView) popupDialog.findViewById(R.id.popup_password_textview_error_password);
        final TextInputLayout textInputLayoutPassword = (TextInputLayout) popupDialog.findViewById(R.id.popup_password_input_layout_password);
        final TextInputLayout textInputLayoutEmail = (TextInputLayout) popupDialog.findViewById(R.id.popup_password_input_layout_email);
        TextView mTextViewLabel = (TextView) popupDialog.findViewById(R.id.popup_password_textview_password_lable);

        final EditText mEditTextPassword = (EditText) popupDialog.findViewById(R.id.popup_password_edittext_password);
        final EditText mEditTextEmail = (EditText) popupDialog.findViewById(R.id.popup_password_edittext_email);
        ImageView mEditTextCancel = (ImageView) popupDialog.findViewById(R.id.popup_password_imageview_close);
        final CheckBox eyeCheckBox = (CheckBox) popupDialog.findViewById(R.id.popup_password_imageview_eye_login);
        textInputLayoutEmail.setHint(languageData.getEmail());
        textInputLayoutPassword.setHint(languageData.getPassword());
        mTextViewPassword.setText(languageData.getMin8characters());
        mTextViewCancel.setText(languageData.getSubmit());


        Utility.debugger("jvs email google...." + mStringSocialEmail);
        // A non-empty account email is shown locked with the set-password label. Otherwise the
        // email stays editable and the label asks for both values.
        if (!mStringSocialEmail.equalsIgnoreCase("")) {
            mEditTextEmail.setText(mStringSocialEmail);
            mEditTextEmail.setEnabled(false);
            mTextViewLabel.setText(languageData.getSetyourpassword());
        } else {
            mEditTextEmail.setEnabled(true);
            mTextViewLabel.setText(languageData.getSetyouremailpassword());
        }


        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                } else {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPassword.setSelection(mEditTextPassword.getText().length());
                }
            }
        });
        // submit is enabled only for passwords of at least 8 characters
        mEditTextPassword.addTextChangedListener(new TextWatcher() {
            // Runs before each edit. When the field was empty, the submit button is disabled
            // again; onTextChanged below sets the final state.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                } else if (s.length() >= 8) {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.blue_color));
                    mTextViewCancel.setEnabled(true);
                    mTextViewCancel.setClickable(true);
                } else {
                    mTextViewCancel.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    mTextViewCancel.setEnabled(false);
                    mTextViewCancel.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextViewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mStringPasswordDialog = mEditTextPassword.getText().toString().trim();
                // The email is re-read from the field, so an address the user typed replaces the
                // one taken from the Google account.
                mStringSocialEmail = mEditTextEmail.getText().toString().trim();
                if (validateEmailDialog(mEditTextEmail, textInputLayoutEmail)) {
                    if (mStringPasswordDialog.equalsIgnoreCase("")) {
                        mTextViewPassword.setTextColor(getResources().getColor(R.color.blue_color));
                    } else if (mStringPasswordDialog.length() < 8) {
                        mTextViewPassword.setTextColor(getResources().getColor(R.color.blue_color));
                    } else {
                        popupDialog.dismiss();
                        loginGoogle();
                    }
                }
            }
        });

        mEditTextCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();

            }
        });

        popupDialog.show();
    }


    /**
     * Static hook through which the host activity passes resolution results started by
     * resolveSignInError. It records the code, clears the in-progress flag and reconnects the
     * client, so a resolved account can connect.
     */
    public static void myActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == GOOGLE_SIGN_IN_CODE) {
            request_code = requestCode;
            if (responseCode != Activity.RESULT_OK) {
                is_signInBtn_clicked = false;
                progressDialog.dismiss();
            }

            is_intent_inprogress = false;

            if (google_api_client != null && !google_api_client.isConnecting()) {
                google_api_client.connect();
            }
        }
    }

    /**
     * Static hook the host activity calls so that Facebook login results reach the SDK. It does
     * nothing before the first facebookLogin call has created the manager.
     */
    public static void fbActivityResult(int requestCode, int responseCode, Intent intent) {

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * Copies display names and image URLs from a successful people result into local lists. Any
     * other status is only logged.
     */
    @Override
    public void onResult(People.LoadPeopleResult loadPeopleResult) {
        if (loadPeopleResult.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            PersonBuffer personBuffer = loadPeopleResult.getPersonBuffer();
            ArrayList<String> circles = new ArrayList<String>();
            ArrayList<String> imagesCircles = new ArrayList<String>();
            try {
                int count = personBuffer.getCount();
                for (int i = 0; i < count; i++) {
                    circles.add(personBuffer.get(i).getDisplayName());
                    imagesCircles.add(personBuffer.get(i).getImage().getUrl());
                }
            } finally {
                // Released in finally, so the buffer is freed even when reading a person throws.
                personBuffer.release();
            }
        } else {
            Utility.debugger("jvs Error requesting visible circles: " + loadPeopleResult.getStatus());
        }
    }

    /**
     * Fetches version info on loader id 0 and saves the returned group id, then the flags pick the
     * next step. In this class at most one flag is true per call: login, Facebook and Google
     * continue to loginProcess, and signup continues to signupProcess. With all four false, only
     * the group id is saved.
     */
    public void loadVersionData(final boolean isFromLogin, final boolean isFromSignup, final boolean isFromFacebook, final boolean isFromGoogle) {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.GetVersionInfoExecutor mTaskExecutor = new FragmentLoginScreen.GetVersionInfoExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @SuppressLint("HandlerLeak")
                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        // Replies that arrive after the fragment is no longer added are ignored,
                        // so they touch neither views nor preferences.
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVOAppVersion != null) {
                                    if (serverResponseVOAppVersion.getStatus() != null) {
                                        // Status "1" stores the group id from the reply; any other
                                        // status stores an empty group id. The follow-on step
                                        // below runs in both cases, as long as a status was
                                        // returned.
                                        if (serverResponseVOAppVersion.getStatus().equalsIgnoreCase("1")) {
                                            appVersion = (AppVersionVO) serverResponseVOAppVersion.getData();
                                            mEditorGroupID.putString(Tags.GROUP_ID, appVersion.getGroup_id());
                                            mEditorGroupID.commit();

                                            Utility.debugger("jvs version in if...." + appVersion.getGroup_id());

                                        } else {
                                            mEditorGroupID.putString(Tags.GROUP_ID, "");
                                            mEditorGroupID.commit();
                                            Utility.debugger("jvs version in else...." + appVersion.getGroup_id());
                                        }

                                        // Runs the login continuation only when this load was
                                        // started by loginExecute.
                                        if (isFromLogin) {
                                            Utility.debugger("jvs version isfrom login...");
                                            // Posting message 1 to a Handler on the current looper
                                            // runs loginProcess after onLoadFinished has returned,
                                            // so the fragment changes it makes happen outside the
                                            // loader callback.
                                            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        loginProcess();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);
                                        } else if (isFromSignup) {
                                            Utility.debugger("jvs version isFromSignup...");
                                            // Reads the signup reply still held in
                                            // serverResponseVO, since the profile fetch in between
                                            // wrote serverResponseVOUserProfile instead.
                                            Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                            Tags.Email_Id = serverResponseVO.getEmail();
                                            Utility.debugger("jvs signup email version...." + Tags.Email_Id);

                                            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        signupProcess();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);
                                        } else if (isFromFacebook) {
                                            Utility.debugger("jvs version isFromFacebook...");
                                            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        loginProcess();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else if (isFromGoogle) {
                                            Utility.debugger("jvs version isFromGoogle...");
                                            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        loginProcess();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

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
     * Creates a guest session on the server on loader id 0. It then stores a local user record for
     * it, signs out of the social providers and enters the app.
     */
    public void guestExecute() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.GuestUserExecutor mTaskExecutor = new FragmentLoginScreen.GuestUserExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVO != null) {
                                    if (serverResponseVO.getStatus() != null) {
                                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {

                                            // store a local guest user record
                                            try {
                                                // The record mirrors the data.user shape of a login
                                                // reply, so getUserDataObj can read it back. The
                                                // is_active value 2 is what the guest click handler
                                                // compares against.
                                                JSONObject jsonObjectNew = new JSONObject();
                                                JSONObject jsonObjectUser = new JSONObject();
                                                JSONObject jsonObjectUserData = new JSONObject();

                                                jsonObjectUserData.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
                                                jsonObjectUserData.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                                jsonObjectUserData.put("app_user_email", "");
                                                jsonObjectUserData.put("is_active", 2);
                                                jsonObjectUser.put("user", jsonObjectUserData);
                                                jsonObjectNew.put("data", jsonObjectUser);
                                                webService.setUserDataObj(mainActivity, jsonObjectNew);
                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                            }
                                            // Deferred until after the loader callback. It saves
                                            // the current supplier id and name, removes the back
                                            // fragments, enters the main app, and signs out of
                                            // Google and Facebook.
                                            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                                        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                                        mEditorSupplierId.commit();
                                                        mainActivity.removeAllBackFragments();
                                                        mainActivity.enterApplication();
                                                        gPlusSignOut();
                                                        fbSignout();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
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
     * Sends the email login on loader id 0. Success stores the returned user data and chains to
     * loadVersionData(true, ...), which ends in loginProcess.
     */
    public void loginExecute() {

        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.LoginUserExecutor mTaskExecutor = new FragmentLoginScreen.LoginUserExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVO != null) {
                                    if (serverResponseVO.getStatus() != null) {
                                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                            commonHelper.hideKeyboard(mainActivity);
                                            // Stores the reply and reloads loginData from the
                                            // store, because loginProcess and
                                            // GetVersionInfoExecutor read loginData rather than
                                            // the reply.
                                            webService.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                            loginData = webService.getUserDataObj(mainActivity);

                                            loadVersionData(true, false, false, false);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                            // Even on a rejected login, the current GCM id is
                                            // saved as the device id that the next click compares
                                            // against.
                                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                            mEditorEmail.commit();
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
     * Sends the signup on loader id 0. Success stores the user, copies the user id and email into
     * Tags, and runs loadUserProfileData. Its success chains to loadVersionData(false, true, ...)
     * and from there to signupProcess.
     */
    public void signupExecute() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.SignupUserExecutor mTaskExecutor = new FragmentLoginScreen.SignupUserExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVO != null) {
                                    if (serverResponseVO.getStatus() != null) {
                                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                            commonHelper.hideKeyboard(mainActivity);

                                            webService.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                            loginData = webService.getUserDataObj(mainActivity);
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        // Tags.User_Id has to be set before
                                                        // loadUserProfileData, because
                                                        // ViewUserProfileExecutor requests the profile for
                                                        // that id.
                                                        Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                                        Tags.Email_Id = serverResponseVO.getEmail();
                                                        Utility.debugger("jvs signup email...." + Tags.Email_Id);
                                                        loadUserProfileData();
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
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
     * Asks the server to send a reset code to the login email. On success, the reply replaces the
     * stored user data and FragmentVerificationForgotPassword opens.
     */
    public void forgotPasswordLoginExecute() {

        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.ForgotPasswordLoginExecutor mTaskExecutor = new FragmentLoginScreen.ForgotPasswordLoginExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVO != null) {
                                    if (serverResponseVO.getStatus() != null) {
                                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                            webService.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                            loginData = webService.getUserDataObj(mainActivity);

                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        FragmentVerificationForgotPassword fragmentVerificationForgotPassword = new FragmentVerificationForgotPassword();
                                                        Bundle bundle = new Bundle();
                                                        // The email goes under the app-name string key, and
                                                        // the stored user's mobile number goes under
                                                        // Tags.PHONE_CODE, both read from loginData after it
                                                        // has been reloaded.
                                                        bundle.putString(getString(R.string.app_name), mStringEmailIDLogin);
                                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getApp_user_mobileno());
                                                        fragmentVerificationForgotPassword.setArguments(bundle);
                                                        mainActivity.addFragment(fragmentVerificationForgotPassword, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerificationForgotPassword.getClass().getName());

                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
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
     * Same flow as forgotPasswordLoginExecute, but for the signup email field, passing the stored
     * user's phone details to the verification screen.
     */
    public void forgetPasswordSignupExecute() {

        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        ForgotPasswordSignupExecutor mTaskExecutor = new ForgotPasswordSignupExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVO != null) {
                                    if (serverResponseVO.getStatus() != null) {
                                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                            webService.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                            loginData = webService.getUserDataObj(mainActivity);
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        FragmentVerificationForgotPassword fragmentVerificationForgotPassword = new FragmentVerificationForgotPassword();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(getString(R.string.app_name), mStringEmailIDSignup);
                                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getApp_user_mobileno());
                                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getPhone_code());
                                                        fragmentVerificationForgotPassword.setArguments(bundle);
                                                        mainActivity.addFragment(fragmentVerificationForgotPassword, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerificationForgotPassword.getClass().getName());

                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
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
     * Loads the profile of Tags.User_Id after a signup. Success stores it as the user data and
     * continues to loadVersionData for signup. A status other than "1" ends the chain without a
     * message.
     */
    public void loadUserProfileData() {

        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FragmentLoginScreen.ViewUserProfileExecutor mTaskExecutor = new FragmentLoginScreen.ViewUserProfileExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @SuppressLint("HandlerLeak")
                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVOUserProfile != null) {
                                    if (serverResponseVOUserProfile.getStatus() != null) {
                                        if (serverResponseVOUserProfile.getStatus().equalsIgnoreCase("1")) {
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        webService.setUserDataObjs(mainActivity, serverResponseVOUserProfile.getData());
                                                        loginData = webService.getUserDataObj(mainActivity);
                                                        // Reached only after the profile replaced the stored
                                                        // user, so the version request that follows sends
                                                        // that user's email.
                                                        loadVersionData(false, true, false, false);

                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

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
     * Sends the Google social login on loader id 0. Success chains through loadVersionData to
     * loginProcess. Failure shows the server message and saves the GCM id as the device id.
     */
    public void loginGoogle() {
        commonHelper.hideKeyboard(mainActivity);
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        GoogleLoginExecutor mTaskExecutor = new GoogleLoginExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVOSocial != null) {
                                    if (serverResponseVOSocial.getStatus() != null) {
                                        if (serverResponseVOSocial.getStatus().equalsIgnoreCase("1")) {
                                            commonHelper.hideKeyboard(mainActivity);
                                            webService.setUserDataObjs(mainActivity, serverResponseVOSocial.getData());
                                            loginData = webService.getUserDataObj(mainActivity);
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        loadVersionData(false, false, false, true);
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVOSocial.getMsg()).show(mainActivity);

                                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                            mEditorEmail.commit();

                                            // Clears the default Google account after a rejected
                                            // login, so the picker is offered again on the next
                                            // tap.
                                            if (google_api_client != null) {
                                                google_api_client.clearDefaultAccountAndReconnect();
                                            }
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
     * Sends the Facebook social login on loader id 0 and, on success, chains through
     * loadVersionData(false, false, true, false) to loginProcess.
     */
    public void loginFacebook() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        FacebookLoginExecutor mTaskExecutor = new FacebookLoginExecutor(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mTaskExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0,
                                               TaskExecutor arg1) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (webService.isNetError) {
                                Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                            } else if (webService.isOtherError) {
                                Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                            } else {
                                if (serverResponseVOSocialFB != null) {
                                    if (serverResponseVOSocialFB.getStatus() != null) {
                                        if (serverResponseVOSocialFB.getStatus().equalsIgnoreCase("1")) {
                                            commonHelper.hideKeyboard(mainActivity);
                                            webService.setUserDataObjs(mainActivity, serverResponseVOSocialFB.getData());
                                            loginData = webService.getUserDataObj(mainActivity);
                                            Handler handler = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 1) {
                                                        loadVersionData(false, false, true, false);
                                                    }
                                                }
                                            };
                                            handler.sendEmptyMessage(1);

                                        } else {
                                            commonHelper.hideKeyboard(mainActivity);
                                            Snackbar.with(mainActivity).text(serverResponseVOSocialFB.getMsg()).show(mainActivity);
                                            // A rejected Facebook login still saves the current
                                            // GCM id as the device id.
                                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                            mEditorEmail.commit();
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

    /* TASK EXECUTOR*/

    public class ForgotPasswordLoginExecutor extends TaskExecutor {

        protected ForgotPasswordLoginExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        /**
         * Runs the request for forgotPasswordLoginExecute and leaves the reply in
         * serverResponseVO. Like every executor here it returns null, and an exception is printed
         * and leaves the field as it was.
         */
        @Override
        protected Object execute2() {

            try {

                FetchForgotPasswordService mFetchForgotPasswordService = new FetchForgotPasswordService();
                serverResponseVO = mFetchForgotPasswordService.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDLogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class ForgotPasswordSignupExecutor extends TaskExecutor {

        protected ForgotPasswordSignupExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        /**
         * Same request as the login variant, but it sends the signup email field.
         */
        @Override
        protected Object execute2() {

            try {

                FetchForgotPasswordService mFetchForgotPasswordService = new FetchForgotPasswordService();
                serverResponseVO = mFetchForgotPasswordService.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDSignup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class SignupUserExecutor extends TaskExecutor {

        protected SignupUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object execute2() {

            // Drops the country code when no number was given, so a code is only ever sent
            // together with a number.
            if (phoneNumber.equalsIgnoreCase("")) {
                phoneCode = "";
            }

            try {
                FetchSignupUserInfoService mFetchSignupUserInfoService = new FetchSignupUserInfoService();
                serverResponseVO = mFetchSignupUserInfoService.fetchSignupUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignupWebservice, mStringEmailIDSignup,
                        mStringPasswordSignup, androidId, Tags.mStringGCMID, mStringFirstName, mStringLastName,
                        phoneCode, phoneNumber, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class LoginUserExecutor extends TaskExecutor {

        protected LoginUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object execute2() {

            try {
                FetchLoginUserInfoService mFetchLoginUserInfoService = new FetchLoginUserInfoService();
                // A null guest id becomes empty, and with no guest id a single space is sent in
                // the guest slot. The else branch sends the guest id passed in the arguments
                // instead.
                if (guestId == null) {
                    guestId = "";
                }
                Utility.debugger("jvs login mStringGuestId..." + guestId);
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        Utility.debugger("jvs login URL...." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = mFetchLoginUserInfoService.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin,
                                " ", mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type));
                    } else {
                        Utility.debugger("jvs login URL....." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = mFetchLoginUserInfoService.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin,
                                guestId, mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class GuestUserExecutor extends TaskExecutor {

        protected GuestUserExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object execute2() {

            try {
                FetchGuestUserInfoService mFetchGuestUserInfoService = new FetchGuestUserInfoService();
                serverResponseVO = mFetchGuestUserInfoService.fetchGuestUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice, androidId, Tags.mStringGCMID, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class GetVersionInfoExecutor extends TaskExecutor {

        protected GetVersionInfoExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object execute2() {

            // With a stored user, the request identifies the device by that user's email. Without
            // one, it sends Tags.ANDROID_ID instead. Both go to AllURL.BASE_URL, which
            // supplierIDDialog may have changed.
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                try {
                    FetchVersionInfoService mFetchVersionInfoService = new FetchVersionInfoService();
                    serverResponseVOAppVersion = mFetchVersionInfoService.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, "", "", "", getString(R.string.device_type),
                            loginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME, osVersion, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FetchVersionInfoService mFetchVersionInfoService = new FetchVersionInfoService();
                    serverResponseVOAppVersion = mFetchVersionInfoService.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, Tags.ANDROID_ID, "", "", getString(R.string.device_type), "",
                            Tags.ANDROID_DEVICE_NAME, osVersion, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public class CurrencyDataExecutor extends TaskExecutor {

        protected CurrencyDataExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        /**
         * Fetches all currencies into currencyResponse, which currencyDataExecute's onLoadFinished
         * parses.
         */
        @Override
        protected Object execute2() {

            try {
                FetchCurrencyService mFetchCurrencyService = new FetchCurrencyService();
                currencyResponse = mFetchCurrencyService.fetchCurrencyInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }


    public class GoogleLoginExecutor extends TaskExecutor {

        protected GoogleLoginExecutor(Context serviceContext, Bundle b) {
            super(serviceContext, b);
        }

        @Override
        protected Object execute2() {
            // Sends the Google profile, the dialog password and Tags.SOCIAL_GOOGLE to the social
            // login endpoint, adding the guest id when one was passed in.
            FetchSocialLoginInfoService mSocialLoginInfoService = new FetchSocialLoginInfoService();
            try {
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    // Without a social email, nothing is sent and serverResponseVOSocial keeps its
                    // previous value. Only the cannot-fetch snackbar appears.
                    if (mStringSocialEmail == null || mStringSocialEmail.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
                    } else {
                        if (guestId.equalsIgnoreCase("")) {
                            serverResponseVOSocial = mSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail,
                                    mStringPasswordDialog, androidId, Tags.mStringGCMID, mStringSocialFirstName, mStringSocialLastName, "",
                                    mStringSocialId, Tags.SOCIAL_GOOGLE, "", getString(R.string.device_type));


                        } else {
                            serverResponseVOSocial = mSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail,
                                    mStringPasswordDialog, androidId, Tags.mStringGCMID, mStringSocialFirstName, mStringSocialLastName, "",
                                    mStringSocialId, Tags.SOCIAL_GOOGLE, guestId, getString(R.string.device_type));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class FacebookLoginExecutor extends TaskExecutor {

        protected FacebookLoginExecutor(Context serviceContext, Bundle b) {
            super(serviceContext, b);
        }

        @Override
        protected Object execute2() {

            // Sends the Facebook id, names, email and dialog password with Tags.SOCIAL_FACEBOOK,
            // adding the guest id when one was passed in.
            FetchSocialLoginInfoService mSocialLoginInfoService = new FetchSocialLoginInfoService();
            try {
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        serverResponseVOSocialFB = mSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, facebookEmail,
                                mStringPasswordDialog, androidId, Tags.mStringGCMID, facebookFirstName, facebookLastName, "",
                                facebookId, Tags.SOCIAL_FACEBOOK, "", getString(R.string.device_type));
                    } else {
                        serverResponseVOSocialFB = mSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, facebookEmail,
                                mStringPasswordDialog, androidId, Tags.mStringGCMID, facebookFirstName, facebookLastName, "",
                                facebookId, Tags.SOCIAL_FACEBOOK, guestId, getString(R.string.device_type));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class ViewUserProfileExecutor extends TaskExecutor {

        protected ViewUserProfileExecutor(Context serviceContext, Bundle b) {
            super(serviceContext, b);
        }

        /**
         * Fetches the profile of Tags.User_Id into serverResponseVOUserProfile, leaving
         * serverResponseVO holding the signup reply.
         */
        @Override
        protected Object execute2() {

            try {
                FetchViewProfileService mFetchViewProfileService = new FetchViewProfileService();
                serverResponseVOUserProfile = mFetchViewProfileService.fetchViewProfileInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, Tags.User_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Watches one view and, after every edit, calls the validator chosen by that view's id. An id
     * that matches no case does nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Each validator both marks and clears its own field, so running it on every edit removes
         * an error as soon as the input becomes valid.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.fragment_signup_input_phone_number:
                    validateMobile();
                    break;
                case R.id.input_layout_name:
                    validateEmail();
                    break;
                case R.id.input_layout_password:
                    validateLoginPassword();
                    break;
                case R.id.fragment_signup_input_first_name:
                    validateFirstName();
                    break;
                case R.id.fragment_signup_input_last_name:
                    validateLastName();
                    break;
                case R.id.fragment_signup_input_email_id:
                    validateSignUpEmail();
                    break;
                case R.id.fragment_signup_input_password:
                    validateSignupPassword();
                    break;
            }
        }
    }

    // Each GCMRegister task registers with GCM if needed, then continues once an id is available
    public class GCMRegisterLogin extends AsyncTask<Void, Void, Void> {

        /**
         * Shows a progress dialog that stays until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // With a network, it checks device and manifest support, registers the message
            // receiver and, if no id is held, asks GCMRegistrar to register. Without a network it
            // does nothing, and onPostExecute reports the failure.
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isAdded()) {
                // Continues only if Tags.mStringGCMID is non-empty when this runs. If the id is
                // still empty here, the server error is shown and nothing is sent until the user
                // taps again.
                if (!(Tags.mStringGCMID.equalsIgnoreCase(""))) {
                    loginExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    public class GCMRegisterGuest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isAdded()) {
                if (!(Tags.mStringGCMID.equalsIgnoreCase(""))) {
                    // Unlike the other GCMRegister tasks, the guest task saves the id as the
                    // device id before continuing.
                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                    mEditorEmail.commit();
                    guestExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    public class GCMRegisterSignUp extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isAdded()) {
                if (!(Tags.mStringGCMID.equalsIgnoreCase(""))) {
                    signupExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    public class GCMRegisterFacebook extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isAdded()) {
                // With an id, it opens the Facebook permission request. The result then reaches
                // the callback registered in facebookLogin.
                if (!(Tags.mStringGCMID.equalsIgnoreCase(""))) {
                    LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile", "email"));
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    public class GCMRegisterGoogle extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            Boolean isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (isAdded()) {
                // With an id, it opens the Google account picker through gPlusSignIn.
                if (!(Tags.mStringGCMID.equalsIgnoreCase(""))) {
                    gPlusSignIn();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Looks up the seller id for sellerCode on the server chosen in supplierIDDialog, with a
     * progress dialog shown while the request runs.
     */
    public class GetSellerIDProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog = new TransparentProgressDialog(mainActivity, 0, false);
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchSellerID mFetchSellerID = new FetchSellerID();
            // The code and the device type go to AllURL.BASE_URL plus the seller-from-code path.
            sellerIdResponse = mFetchSellerID.fetchSellerIDInformation(mainActivity, AllURL.BASE_URL + AllURL.SELLERFROMCODE_VERSION, sellerCode, getString(R.string.device_type));
            return null;
        }

        protected void onPostExecute(Void result) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            commonHelper.hideKeyboard(mainActivity);
            if (sellerIdResponse != null) {
                // Status "1" with a non-empty seller id switches Tags.SUPPLIER_ID and saves it
                // under the key onCreateView reads as savedOldSellerId. It then reloads currencies
                // and version info and starts FetchCountryData. The server message is shown for
                // status "1" whether or not an id came back; any other status reopens the code
                // dialog.
                if (sellerIdResponse.getStatus().equalsIgnoreCase("1")) {
                    if (!sellerIdResponse.getSeller_id().equalsIgnoreCase("")) {
                        Tags.SUPPLIER_ID = sellerIdResponse.getSeller_id();
                        mEditorSellerID.putString("newdsellerid", sellerIdResponse.getSeller_id());
                        mEditorSellerID.commit();
                        currencyDataExecute();
                        loadVersionData(false, false, false, false);
                        Intent i = new Intent(mainActivity, FetchCountryData.class);
                        mainActivity.startService(i);
                    }
                    Snackbar.with(mainActivity).text(sellerIdResponse.getMsg()).show(mainActivity);
                } else {
                    supplierIDDialog();
                    Snackbar.with(mainActivity).text(sellerIdResponse.getMsg()).show(mainActivity);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Connects on every start. This relies on onCreate having built google_api_client.
     */
    @Override
    public void onStart() {
        super.onStart();
        google_api_client.connect();
    }

    /**
     * Disconnects on stop, but only when the client is connected.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (google_api_client != null && google_api_client.isConnected()) {
            google_api_client.disconnect();
        }
    }

    /**
     * Stops the activity's auto-management before disconnecting, so after the first pause only
     * onStart and onResumeData connect the client.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (google_api_client != null) {
            google_api_client.stopAutoManage(mainActivity);
            if (google_api_client.isConnected()) {
                google_api_client.disconnect();
            }
        }
    }

    /**
     * Shared by onResume and doWork. It stops FloatingViewService, hides the toolbar, re-reads the
     * notification key, fills the GCM id from GCMRegistrar when none is held, and reconnects the
     * Google client.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.toolbar.setVisibility(View.GONE);
        System.gc();
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
        }


        if (Tags.mStringGCMID.equalsIgnoreCase("")) {
            Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
        }
        if (!google_api_client.isConnected()) {
            google_api_client.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * On failure, each validator below sets its layout's error, requests focus, hides the keyboard
     * and returns false; on success it clears the error. This one also clears the error text
     * itself.
     */
    private boolean validateFirstName() {
        if (mEditTextFirstName.getText().toString().trim().isEmpty()) {
            firstNameLayout.setError(languageData.getEnterfirstname());
            requestFocus(mEditTextFirstName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            firstNameLayout.setError(null);
            firstNameLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Fails only for an empty or whitespace-only last name.
     */
    private boolean validateLastName() {
        if (mEditTextLastName.getText().toString().trim().isEmpty()) {
            lastNameLayout.setError(languageData.getEnterlastname());
            requestFocus(mEditTextLastName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
        }
        return true;

    }

    private boolean validateEmail() {
        String email = mEditTextEmailIDLogin.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            loginEmailLayout.setError(languageData.getEnteremail());
            requestFocus(mEditTextEmailIDLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            loginEmailLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Applies the rule of validateEmail to any email field and layout. Both password dialogs use
     * it.
     */
    private boolean validateEmailDialog(EditText editText, TextInputLayout textInputLayout) {
        String email = editText.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            textInputLayout.setError(languageData.getEnteremail());
            requestFocus(editText);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            textInputLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Applies the same email rule to the signup email field.
     */
    private boolean validateSignUpEmail() {
        String email = mEditTextEmailIDSignup.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            signupEmailLayout.setError(languageData.getEnteremail());
            requestFocus(mEditTextEmailIDSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            signupEmailLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Checks only that a mobile number is present. The 10-character minimum is enforced in the
     * signup click.
     */
    private boolean validateMobile() {
        String mobile = mEditTextPhoneNumber.getText().toString().trim();
        if (mobile.isEmpty()) {
            phoneNumberLayout.setError(languageData.getEntermobilenumber());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneNumberLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Rejects only an empty login password; the server checks the password itself.
     */
    private boolean validateLoginPassword() {
        if (mEditTextPasswordLogin.getText().toString().trim().isEmpty()) {
            loginPasswordLayout.setError(languageData.getEnterpassword());
            requestFocus(mEditTextPasswordLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            loginPasswordLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Rejects only an empty signup password, and also shows the 8-character hint in red.
     */
    private boolean validateSignupPassword() {

        if (mEditTextPasswordSignup.getText().toString().trim().isEmpty()) {
            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
            commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, languageData.getMin8characters());
            signupPasswordLayout.setError(languageData.getPassword());
            requestFocus(mEditTextPasswordSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            signupPasswordLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Rejects an empty field, using the 8-character text as the error. Unlike the others, it hides
     * the keyboard only on success.
     */
    private boolean validateSignupDialogPassword(EditText editText, TextInputLayout textInputLayout) {
        if (editText.getText().toString().trim().isEmpty()) {
            textInputLayout.setError(languageData.getMin8characters());
            requestFocus(editText);
            return false;
        } else {
            commonHelper.hideKeyboard(mainActivity);
            textInputLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Fails below 10 characters. For example, "123456789" (9) fails and "1234567890" (10) passes.
     */
    private boolean validatePhoneNumber() {
        if (mEditTextPhoneNumber.getText().toString().trim().length() < 10) {
            phoneNumberLayout.setError(languageData.getEnter10digit());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneNumberLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Fails when the code field is empty. The signup click calls it only in that case.
     */
    private boolean validatePhoneCode() {
        if (mEditTextPhoneCode.getText().toString().trim().isEmpty()) {
            phoneCodeLayout.setError(languageData.getCode());
            requestFocus(mEditTextPhoneCode);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            phoneCodeLayout.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Forces the soft keyboard to stay visible only when the view actually took focus.
     * onDestroyView sets the mode back to always hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }


    }

    /**
     * Called through BundleInterface. It refreshes the same state that onResume refreshes.
     */
    @Override
    public void doWork() {
        System.gc();
        onResumeData();
    }

    /**
     * Returns no bundle, whatever object is passed.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * Signs out of Google and Facebook, marks the login as saved with the signup email as the
     * username, then routes through getUserDataSignup.
     */
    public void signupProcess() {

        gPlusSignOut();
        fbSignout();


        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDSignup);
        loginPrefsEditor.commit();
        getUserDataSignup();

    }

    /**
     * Runs once a login reply has been stored in loginData, which must hold a user, or the first
     * Tags read throws. It copies the user id, name and email into Tags, saves the login flag,
     * user id, GCM id and email, removes any stored password, then routes through
     * getUserLoginData.
     */
    public void loginProcess() {
        gPlusSignOut();
        fbSignout();
        Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
        Tags.User_name = loginData.getData().getUser().getApp_user_firstname();
        Tags.Email_Id = loginData.getData().getUser().getApp_user_email();

        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDLogin);
        loginPrefsEditor.commit();
        mEditorLoginId.putString(Tags.TAG_USER_ID, loginData.getData().getUser().getQes_app_user_id());
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();
        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDLogin);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();

        getUserLoginData();

    }

    /**
     * Clears local addresses, cart and wishlist, then routes by the user's is_active value.
     */
    public void getUserLoginData() {
        new DBService().deleteAllAdressCartAndWishlistItem(mainActivity);
        // File.delete removes only a file or an empty directory; otherwise it returns false
        // without throwing.
        new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + "/Homescreen").delete();

        // "0" opens FragmentVerification with the email, cart data, guest id and middle flag, and
        // "3" shows the user's error message. Any other value clears the back stack, saves the
        // supplier and enters the app or the cart.
        if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
            FragmentVerification mFragmentVerification = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.KEY, loginData.getData().getUser().getApp_user_email());
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
            mFragmentVerification.setArguments(bundle);
            mainActivity.addFragment(mFragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentVerification.getClass().getName());
        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
        } else {
            mainActivity.clearBackStack();
            mainActivity.clearBackStackZero();
            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            // A null cart value enters the app directly. An empty one clears the back stack once
            // more first. Any other value goes through enterLoginFromGuest and opens FragmentCart.
            if (mStringCartInfoData != null) {
                if (mStringCartInfoData.equalsIgnoreCase("")) {
                    mainActivity.clearBackStack();
                    mainActivity.enterApplication();
                } else {
                    mainActivity.enterLoginFromGuest();
                    FragmentCart mFragmentCart = new FragmentCart();
                    mainActivity.addFragment(mFragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentCart.getClass().getName());
                }
            } else {
                mainActivity.enterApplication();
            }
        }

    }

    /**
     * Clears local cart data and saves the GCM id and signup email before routing on the stored
     * reply.
     */
    public void getUserDataSignup() {
        new DBService().deleteAllAdressCartAndWishlistItem(mainActivity);
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();
        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDSignup);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();

        // Data status "1" opens verification for is_active "0" and enters the app or the cart
        // otherwise. Under any other status, is_active "3" shows the user's error, "1" shows the
        // reply message, and anything else opens verification with the phone code.
        if (loginData.getData().getStatus().equalsIgnoreCase("1")) {
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
                FragmentVerification mFragmentVerification = new FragmentVerification();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                bundle.putString(Tags.GUEST_ACTIVE, guestId);
                bundle.putString(Tags.PHONE_CODE, phoneCode);
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                mFragmentVerification.setArguments(bundle);
                mainActivity.addFragment(mFragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentVerification.getClass().getName());
            } else {
                mainActivity.clearBackStack();
                mainActivity.clearBackStackZero();

                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                mEditorSupplierId.commit();
                if (mStringCartInfoData != null) {
                    if (mStringCartInfoData.equalsIgnoreCase("")) {
                        mainActivity.clearBackStack();
                        mainActivity.enterApplication();
                    } else {
                        mainActivity.enterLoginFromGuest();
                        FragmentCart mFragmentCart = new FragmentCart();
                        mainActivity.addFragment(mFragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentCart.getClass().getName());
                    }
                } else {
                    mainActivity.enterApplication();
                }


            }
        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
            Snackbar.with(mainActivity).text(loginData.getData().getMsg()).show(mainActivity);
        } else {

            FragmentVerification mFragmentVerification = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putString(Tags.PHONE_CODE, phoneCode);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
            mFragmentVerification.setArguments(bundle);
            mainActivity.addFragment(mFragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentVerification.getClass().getName());
        }

    }

    /**
     * Builds a new country dialog on every call, with a search box and a list.
     */
    public void DialogPhoneCode() {
        countryDialog = new Dialog(mainActivity);
        countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countryDialog.setContentView(R.layout.dialog_country);
        countryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countrySearchEdit = (EditText) countryDialog.findViewById(R.id.dialog_country_autocomplettext);
        // This fragment is the search box's TextWatcher, so typing filters mBaseAdapter through
        // onTextChanged.
        countrySearchEdit.addTextChangedListener(this);
        countryListView = (ListView) countryDialog.findViewById(R.id.dialog_country_listview);
        // The adapter starts on the phoneCodes list itself. Filtering works on copies, leaving
        // phoneCodes unchanged.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, phoneCodes);
        countryListView.setAdapter(mBaseAdapter);
        countryDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters on every keystroke. Filter does the work on a worker thread and publishes the result
     * on the main thread.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mBaseAdapter != null) {
            mBaseAdapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows the rows of searchData, which starts as the full list and is replaced by each filter
     * result. originalData stays the full list that every search starts from.
     */
    public class MyBaseAdapter extends ArrayAdapter<PhonecodeDetail> {
        private Filter filter;

        ArrayList<PhonecodeDetail> originalData;

        ArrayList<PhonecodeDetail> searchData;

        /**
         * Both references point to the same list at first. Only setSearchDataSet makes them
         * differ.
         */
        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<PhonecodeDetail> originalData) {
            super(context, textViewResourceId, originalData);
            this.originalData = originalData;
            this.searchData = originalData;
        }

        public ArrayList<PhonecodeDetail> getOriginalDataSet() {
            return originalData;
        }

        public ArrayList<PhonecodeDetail> getSearchDataSet() {
            return searchData;
        }

        public void setSearchDataSet(ArrayList<PhonecodeDetail> data) {
            // Copies the result, so the list on screen is never shared with filtering, then
            // redraws.
            searchData = new ArrayList<>(data);
            notifyDataSetChanged();
        }

        /**
         * Creates the filter once and reuses it for every search.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter(this);
            }
            return filter;
        }

        /**
         * The row count follows the filtered list, not the list handed to ArrayAdapter.
         */
        @Override
        public int getCount() {
            return searchData.size();
        }

        /**
         * Reuses recycled rows through ViewHolder and binds the country name at this position in
         * the filtered list.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mTextViewName = (TextView) convertView.findViewById(R.id.row_name_textview_name);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();

            }
            mViewHolder.mTextViewName.setText(searchData.get(position).getName());


            // A tap puts a plus sign before the chosen code, so code 91 becomes "+91", saves the
            // tapped position and closes the dialog. The position is counted within the list as
            // currently filtered.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneCode = searchData.get(position).getPhone_code();
                    mEditTextPhoneCode.setText("+" + phoneCode);
                    selectedPhoneCodeIndex = position;
                    mEditorSlecetedItem.putInt("", selectedPhoneCodeIndex);
                    mEditorSlecetedItem.commit();
                    countryDialog.dismiss();
                    commonHelper.hideKeyboard(mainActivity);
                }
            });
            return convertView;

        }

    }

    /**
     * Caches the name view of a recycled row, so getView skips findViewById on reuse.
     */
    static class ViewHolder {
        TextView mTextViewName;

    }

    /**
     * Case-insensitive search over country names, used by MyBaseAdapter.getFilter.
     */
    private class CustomFilter extends Filter {
        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults filterResults = new FilterResults();
            // Lowercases with the default locale and trims. A blank search returns a copy of the
            // whole list.
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();
            ArrayList<PhonecodeDetail> searchList;
            if (prefix == null || prefix.length() == 0) {
                searchList = new ArrayList<>(adapter.getOriginalDataSet());
                filterResults.values = searchList;
                filterResults.count = searchList.size();
            } else {
                searchList = new ArrayList<>(adapter.getOriginalDataSet());
                ArrayList<PhonecodeDetail> filterSearchList = new ArrayList<>();
                for (int i = 0, l = searchList.size(); i < l; i++) {
                    PhonecodeDetail value = searchList.get(i);
                    String valueText = value.getName().toLowerCase(Locale.getDefault());

                    Utility.debugger("value: " + valueText + " prefix: " + prefix + " compare: " + valueText.contains(prefix));
                    // prefix is matched anywhere in the name, not only at its start. For example,
                    // "ia" keeps both "India" and "Australia".
                    if (valueText.contains(prefix)) {
                        filterSearchList.add(value);
                    }
                }
                filterResults.values = filterSearchList;
                filterResults.count = filterSearchList.size();
            }
            return filterResults;
        }

        /**
         * Hands the list to setSearchDataSet, which copies it and refreshes the rows.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.setSearchDataSet((ArrayList<PhonecodeDetail>) results.values);
        }

    }

    /**
     * Hides the keyboard and resets the soft input mode that requestFocus may have set to always
     * visible.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonHelper.hideKeyboard(mainActivity);
        mainActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The receiver is registered only after a GCMRegister task has run with a network. The
     * IllegalArgumentException that unregisterReceiver throws for an unknown receiver is therefore
     * expected and ignored.
     */
    @Override
    public void onDestroy() {
        try {
            mainActivity.unregisterReceiver(mBroadcastMessageReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        super.onDestroy();
    }

    /**
     * When any of the four checked permissions is missing, it requests all of PERMISSIONS_STORAGE
     * with REQUEST_EXTERNAL_STORAGE. The request goes through the activity, so the result is
     * delivered to the activity's onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int fineLocationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int callPhonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED
                || callPhonePermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

}
