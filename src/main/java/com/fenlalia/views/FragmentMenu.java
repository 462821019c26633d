/*
 * Builds the account side menu: it shows or hides each row based on the cached user's is_active
 * value, the wishlist-price setting and the return-system setting, then wires each row to its
 * action. Most rows check for internet and then push another fragment through
 * MainActivity.addFragment. The logout row runs LogoutExecutor through a loader with id 0.
 * LogoutExecutor stores the server reply in the shared serverResponseVO field, and onLoadFinished
 * reads that field to clear local data and switch to a login or home screen. Menu labels come from
 * the language object loaded in onCreateView, so it must run before any click handler.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchLogoutInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;
import com.zopim.android.sdk.api.ChatApi;
import com.zopim.android.sdk.api.ZopimChatApi;

import java.io.File;

import org.json.JSONObject;

/**
 * The class combines fragment lifecycle hooks, an inner loader task for the sign-out request, and
 * a refresh method that onResume and doWork both call.
 */
@SuppressLint("DefaultLocale")
public class FragmentMenu extends NonCartFragment implements BundleInterface {



    /**
     * Public identifier constant for this fragment, kept as a string.
     */
    public static final String FRAGMENT_ID = "6";
    /**
     * Inflated root view, assigned in onCreateView and returned from it.
     */
    public View fragmentView = null;

    /**
     * Host activity, cast once in onCreate. Every navigation, broadcast and preferences call in
     * the class goes through it.
     */
    public MainActivity mainActivity;
    public TextView mTextViewMyOrders, mTextViewMyAddress, mTextViewReturns, mTextViewProfile, mTextViewLogin, mTextViewLogout, mTextViewSettings, mTextViewRateApp, mTextViewShareApp, mTextViewClearHistory;
    public LinearLayout mLinearLayoutMyOrders, mLinearLayoutMyAddress, mLinearLayoutProfile, mLinearLayoutReturns, mLinearLayoutLogin, mLinearLayoutLogout, mLinearLayoutRateApp, mLinearLayoutShareApp, mLinearLayoutSettings, mLinearLayoutClearHistory;


    /**
     * Preferences file named "favoritelist". Logout writes an empty "favoritecount" to it.
     */
    SharedPreferences favoriteListPrefs;
    SharedPreferences.Editor favoriteListEditor;

    DBService dbService;
    /**
     * Written by LogoutExecutor.execute2 and read by onLoadFinished. The loader's own result is
     * not used to pass the reply.
     */
    public ServerResponseVO serverResponseVO;

    SharedPreferences shareAppPrefs;
    CommonHelper commonHelper;

    /**
     * Reads and writes the cached user and language objects; logout also stores a rebuilt guest
     * user through it.
     */
    public PostParseGet mPostParseGet;
    public GetLoginData mGetLoginData;
    public SharedPreferences mSharedPreferencesSupplier;
    /**
     * mStringAndroidId is the device's Settings.Secure ANDROID_ID and is sent with the sign-out
     * request. Both fields start as empty strings until onCreateView fills them.
     */
    public String mStringSupplierId = "", mStringAndroidId = "";

    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Editors opened in onCreateView; logout writes through them to reset the supplier and group
     * preferences.
     */
    public SharedPreferences.Editor mEditorSupplierId, mEditorGroupID;
    /**
     * Filled from preferences in onCreateView. A missing key gives a single space here, not an
     * empty string.
     */
    public String mStringWishlistPrice = "", mStringReturnSystem = "", mStringShareApp = "";
    public SharedPreferences mPreferencesWishlistPrice, mPreferencesReturnSystem, mSharedPreferencesGroupID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host to be a MainActivity. Any other host makes this throw a
        // ClassCastException before the later helpers are built.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        dbService = new DBService();
        commonHelper = new CommonHelper();

        // Placeholder language object. onCreateView replaces it with the cached one before any
        // label or dialog reads from it.
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    /**
     * Implements BundleInterface without supplying data; callers always get null.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }




    /**
     * To create the  layout of fragment
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        fragmentView = inflater.inflate(R.layout.fragment_menu, container, false);

        // Loads the language strings before the setText calls below. Every label and dialog text
        // in this fragment reads from this object.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mLinearLayoutMyOrders = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_my_orders);
        mLinearLayoutMyAddress = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_my_address);
        mLinearLayoutReturns = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_returns);
        mLinearLayoutProfile = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_profile);
        mLinearLayoutLogin = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_login);
        mLinearLayoutRateApp = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_rate_app);
        mLinearLayoutShareApp = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_share_app);
        mLinearLayoutSettings = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_settings);
        mLinearLayoutLogout = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_logout);
        mLinearLayoutClearHistory = (LinearLayout) fragmentView.findViewById(R.id.fragment_menu_linear_clear_history);

        // Each label is found and given its localized text at once, so a TextView missing from the
        // layout would fail here.
        mTextViewMyOrders = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_my_orders);
        mTextViewMyOrders.setText(mGetLanguage.getMyorders());
        mTextViewMyAddress = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_my_address);
        mTextViewMyAddress.setText(mGetLanguage.getMyaddresses());
        mTextViewReturns = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_returns);
        mTextViewReturns.setText(mGetLanguage.getReturns());
        mTextViewProfile = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_profile);
        mTextViewProfile.setText(mGetLanguage.getProfile());
        mTextViewLogin = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_login);
        mTextViewLogin.setText(mGetLanguage.getLogin());
        mTextViewSettings = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_settings);
        mTextViewSettings.setText(mGetLanguage.getSettings());
        mTextViewRateApp = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_rate_app);
        mTextViewRateApp.setText(mGetLanguage.getRateapp());
        mTextViewShareApp = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_share_app);
        mTextViewShareApp.setText(mGetLanguage.getShareapp());
        mTextViewLogout = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_logout);
        mTextViewLogout.setText(mGetLanguage.getLogout());
        mTextViewClearHistory = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_clear_history);
        mTextViewClearHistory.setText(mGetLanguage.getClearhistory());

        // Supplier preferences. The id is read here and the editor is kept so logout can reset it
        // to the default supplier.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();

        // Cached login object; the visibility rules and the login row's click handler both read
        // it.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The favorites editor is kept because logout writes through it.
        favoriteListPrefs = mainActivity.getSharedPreferences("favoritelist", Context.MODE_PRIVATE);
        favoriteListEditor = favoriteListPrefs.edit();

        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
        // Default is a single space. Only a stored "0" (any case) counts as a zero wishlist price
        // in the checks below.
        mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");
        Utility.debugger("jvs mStringWishlistPrice adapter...." + mStringWishlistPrice);

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
        mEditorGroupID = mSharedPreferencesGroupID.edit();

        // Custom share text. When the key is absent, mStringShareApp is a single space, which is
        // non-empty, so the share handler takes its stored-text branch.
        shareAppPrefs = mainActivity.getSharedPreferences("SHARE_APP", Context.MODE_PRIVATE);
        mStringShareApp = shareAppPrefs.getString("SHARE_APP_VALUE", " ");
        // Return-system flag. Only "Yes" (any case) shows the Returns row when the wishlist price
        // is not "0".
        mPreferencesReturnSystem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_RETURN_SYSTEM", Context.MODE_PRIVATE);
        mStringReturnSystem = mPreferencesReturnSystem.getString(Tags.TAG_RETURN_SYSTEM, " ");
        Utility.debugger("jvs mStringReturnSystem..." + mStringReturnSystem);

        Utility.debugger("jvs mStringReturnSystem..." + mStringReturnSystem);

        if (mGetLoginData != null && mGetLoginData.getData() != null) Utility.debugger("jvs user status ..." + mGetLoginData.getData().getUser().getIs_active());

        // With no cached login data or no data part, no visibility is changed and the layout's
        // default visibility stays.
        if (mGetLoginData != null && mGetLoginData.getData() != null) {
            // When is_active equals "2", the Login, Rate, Share and Settings rows are shown and
            // the account rows plus Logout are hidden. Clear History is then shown unless the
            // wishlist price is "0". For example, price " " (default) shows it, and price "0"
            // hides it.
            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                if (mStringWishlistPrice.equalsIgnoreCase("0")) {
                    mLinearLayoutClearHistory.setVisibility(View.GONE);
                } else {
                    mLinearLayoutClearHistory.setVisibility(View.VISIBLE);
                }
                mLinearLayoutLogin.setVisibility(View.VISIBLE);
                mLinearLayoutMyOrders.setVisibility(View.GONE);
                mLinearLayoutMyAddress.setVisibility(View.GONE);
                mLinearLayoutReturns.setVisibility(View.GONE);
                mLinearLayoutProfile.setVisibility(View.GONE);
                mLinearLayoutRateApp.setVisibility(View.VISIBLE);
                mLinearLayoutShareApp.setVisibility(View.VISIBLE);
                mLinearLayoutSettings.setVisibility(View.VISIBLE);
                mLinearLayoutLogout.setVisibility(View.GONE);
            } else {
                // For any other is_active value: a wishlist price of "0" always shows Orders and
                // Returns. Otherwise Orders is shown and Returns depends on the return flag. For
                // example, price "5" with flag "no" hides Returns, and with "YES" shows it.
                if (mStringWishlistPrice.equalsIgnoreCase("0")) {
                    Utility.debugger("jvs in if.....");
                    mLinearLayoutMyOrders.setVisibility(View.VISIBLE);
                    mLinearLayoutReturns.setVisibility(View.VISIBLE);
                } else {
                    Utility.debugger("jvs in else....." + mStringReturnSystem);
                    mLinearLayoutMyOrders.setVisibility(View.VISIBLE);
                    if (mStringReturnSystem.equalsIgnoreCase("Yes")) {


                        mLinearLayoutReturns.setVisibility(View.VISIBLE);


                    } else {
                        mLinearLayoutReturns.setVisibility(View.GONE);
                    }


                }
                // In this branch Login and Clear History are always hidden and the other account
                // rows plus Logout are shown.
                mLinearLayoutLogin.setVisibility(View.GONE);
                mLinearLayoutMyAddress.setVisibility(View.VISIBLE);
                mLinearLayoutProfile.setVisibility(View.VISIBLE);
                mLinearLayoutRateApp.setVisibility(View.VISIBLE);
                mLinearLayoutShareApp.setVisibility(View.VISIBLE);
                mLinearLayoutSettings.setVisibility(View.VISIBLE);
                mLinearLayoutLogout.setVisibility(View.VISIBLE);
                mLinearLayoutClearHistory.setVisibility(View.GONE);
            }
        }
        // Pushes the login screen only when online; offline, it shows the localized check-internet
        // snackbar instead.
        mLinearLayoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                    // The current user's qes_app_user_id is passed under the app-name string key.
                    // The handler reads mGetLoginData as it is at click time, which onResumeData
                    // refreshes.
                    bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                    fragmentLoginScreen.setArguments(bundle);
                    mainActivity.addFragment(fragmentLoginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentLoginScreen.getClass().getName());
                }
            }
        });
        // Asks for confirmation before wiping local data. Unlike the other rows, this handler does
        // not check for internet.
        mLinearLayoutClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(mainActivity).setContentText(mGetLanguage.getWanttoclearcartwishlistdata())
                        .setConfirmText(mGetLanguage.getYes())
                        .setCancelText(mGetLanguage.getNo())
                        .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // On confirm, the session becomes a guest one and the stored addresses,
                        // cart and wishlist are deleted. Both badge counts are then refreshed so
                        // the UI matches the emptied storage.
                        mainActivity.loginAsGuestUser();
                        DBService dbSerice = new DBService();
                        dbSerice.deleteAllAdressCartAndWishlistItem(mainActivity);
                        mainActivity.checkCartCount();
                        mainActivity.updateWishListCountNavigation();
                        Intent notificatioIntent = new Intent();
                        // The notification count is broadcast as the int 0 here. The logout path
                        // sends an empty string under the same extra key instead.
                        notificatioIntent.putExtra(getString(R.string.notification_count), 0);
                        notificatioIntent.setAction(getString(R.string.notification_action));
                        mainActivity.sendBroadcast(notificatioIntent);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
            }
        });
        mLinearLayoutMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentMyOrders fragmentMyOrders = new FragmentMyOrders();
                    mainActivity.addFragment(fragmentMyOrders, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentMyOrders.getClass().getName());
                }
            }
        });
        mLinearLayoutMyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentChangeAddress fragmentChangeAddress = new FragmentChangeAddress();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromMenu", true);
                    fragmentChangeAddress.setArguments(bundle);
                    mainActivity.addFragment(fragmentChangeAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentChangeAddress.getClass().getName());
                }
            }
        });
        mLinearLayoutReturns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentReturnsList fragmentReturnsList = new FragmentReturnsList();
                    mainActivity.addFragment(fragmentReturnsList, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentReturnsList.getClass().getName());
                }
            }
        });
        // Shares plain text through the system chooser. Any exception while building or launching
        // it is caught and dropped, so the tap then does nothing.
        mLinearLayoutShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    String shareSubject;
                    shareSubject = getString(R.string.app_name);

                    // The body starts with the localized recommendation line between newlines,
                    // followed by either the stored share text or the Play Store details link for
                    // Tags.PACKAGENAME.
                    String middleContent = "\n" + mGetLanguage.getLetmerecommentapp() + "\n\n";
                    String footerContent = "https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME;

                    // Only an exactly empty stored value falls back to the store link. The
                    // missing-key default of " " keeps the stored-text branch, giving the middle
                    // text followed by a space.
                    if (!mStringShareApp.equalsIgnoreCase("")) {
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, (middleContent + mStringShareApp));
                    } else {
                        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, (middleContent + footerContent));
                    }
                    startActivity(Intent.createChooser(shareIntent, mGetLanguage.getSharevia()));
                } catch (Exception e) {
                    e.toString();
                }

            }
        });
        mLinearLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentUpdateProfile fragmentUpdateProfile = new FragmentUpdateProfile();
                    mainActivity.addFragment(fragmentUpdateProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentUpdateProfile.getClass().getName());
                }
            }
        });
        // Opens the store listing through CommonHelper.launchPlaystore, but only when online.
        mLinearLayoutRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    commonHelper.launchPlaystore(mainActivity);
                }
            }
        });
        mLinearLayoutSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentSettings fragmentSettings = new FragmentSettings();
                    mainActivity.addFragment(fragmentSettings, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentSettings.getClass().getName());
                }
            }
        });
        // Logout needs internet and a confirmation. The sign-out request runs through a loader,
        // and local cleanup happens only after the server reports status "1".
        mLinearLayoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    com.fenlalia.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    new SweetAlertDialog(mainActivity).setContentText(mGetLanguage.getWanttologout())
                            .setConfirmText(mGetLanguage.getYes())
                            .setCancelText(mGetLanguage.getNo())
                            .showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The dialog is dismissed without animation before the loader
                            // restarts.
                            sweetAlertDialog.dismiss();
                            // restartLoader with id 0 discards any earlier loader with that id, so
                            // each confirmed logout starts a new request.
                            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                                @Override
                                public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                                    // A null bundle is passed; LogoutExecutor takes its inputs
                                    // from the enclosing fragment's fields instead.
                                    LogoutExecutor logoutExecutor = new LogoutExecutor(mainActivity, null);
                                    return new LoaderTask<>(mainActivity, logoutExecutor);
                                }

                                @Override
                                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {

                                    // Skips all work if the fragment is no longer attached, since
                                    // getLoaderManager and getString need an attached fragment.
                                    // The loader is destroyed first so its result is not delivered
                                    // again.
                                    if (isAdded()) {
                                        getLoaderManager().destroyLoader(0);
                                        // Cleanup runs only when the reply exists and its status
                                        // equals "1" ignoring case. A null reply, meaning the
                                        // request threw, or any other status leaves every local
                                        // state unchanged.
                                        if (serverResponseVO != null) {
                                            if (serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                                Utility.debugger("jvs serverResponseVO.getGuest_login()....." + serverResponseVO.getGuest_login());
                                                DBService dbSerice = new DBService();
                                                // Shared cleanup for both guest_login outcomes: it
                                                // clears the local tables, the favorites count,
                                                // notification badges, supplier and group
                                                // preferences, the two cleared preference files, the
                                                // social sessions and the floating service.
                                                dbSerice.deleteAllAdressCartAndWishlistItem(mainActivity);

                                                mainActivity.updateWishListCountNavigation();
                                                favoriteListEditor.putString("favoritecount", "");
                                                favoriteListEditor.commit();
                                                Intent notificatioIntent = new Intent();
                                                notificatioIntent.putExtra(getString(R.string.notification_count), "");
                                                notificatioIntent.setAction(getString(R.string.notification_action));
                                                mainActivity.sendBroadcast(notificatioIntent);
                                                // Resets the supplier to the default
                                                // Tags.SUPPLIER_ID, named after the app, and clears
                                                // the group id with an empty string rather than
                                                // removing the key.
                                                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                                mEditorSupplierId.commit();

                                                mEditorGroupID.putString(Tags.GROUP_ID, "");
                                                mEditorGroupID.commit();

                                                mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE).edit().clear().commit();

                                                mainActivity.getSharedPreferences("savesellerid", Context.MODE_PRIVATE).edit().clear().commit();



                                                // Google
                                                FragmentLoginScreen.gPlusSignOut();
                                                // Facebook
                                                LoginManager.getInstance().logOut();
                                                // Clearing the Facebook access token after
                                                // LoginManager.logOut also drops the in-memory
                                                // current token.
                                                AccessToken.setCurrentAccessToken(null);

                                                //Stop Floating Service
                                                mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));

                                                // A null guest_login stops here, after the shared
                                                // cleanup: no chat is ended, no user object is
                                                // rebuilt and no screen change happens.
                                                if (serverResponseVO.getGuest_login() != null) {


                                                    // guest_login "0" leads to the login screen. Any
                                                    // other non-null value stores a rebuilt guest user
                                                    // and returns to the home screen.
                                                    if (serverResponseVO.getGuest_login().equalsIgnoreCase("0")) {
                                                        // A Handler built without a Looper binds to the
                                                        // current thread. sendEmptyMessage(1) queues this
                                                        // block, so it runs after onLoadFinished returns
                                                        // rather than inside it.
                                                        Handler handler = new Handler() {
                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                if (msg.what == 1) {
                                                                    // Ends the chat session only if the chat API reports
                                                                    // it has not ended already.
                                                                    ChatApi chatApi = ZopimChatApi.start(mainActivity);
                                                                    if (!chatApi.hasEnded()) {
                                                                        chatApi.endChat();
                                                                    }

                                                                    // Clears the activity's tag data plus the email,
                                                                    // email-id and password preference files.
                                                                    mainActivity.clearTagsSharedPrefData();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE).edit().clear().commit();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_EMAIL_ID, Context.MODE_PRIVATE).edit().clear().commit();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_PASSWORD, Context.MODE_PRIVATE).edit().clear().commit();

                                                                    try {
                                                                        // Deletes the Recentlyview path under external
                                                                        // storage; failures are only printed.
                                                                        final File externalFileDir = Environment.getExternalStorageDirectory();

                                                                        File folderPath = new File(externalFileDir + Tags.FOLDERPATH + mainActivity.getString(R.string.app_name) + "/Recentlyview");
                                                                        File filePath = folderPath;
                                                                        filePath.delete();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    try {
                                                                        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE).edit().clear().commit();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    // The login screen is added with false for the flag
                                                                    // that the menu's other navigations pass as true,
                                                                    // and with the login fragment tag.
                                                                    FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                                                                    fragmentLoginScreen.setArguments(bundle);
                                                                    mainActivity.addFragment(fragmentLoginScreen, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_LOGIN);

                                                                }
                                                            }
                                                        };
                                                        handler.sendEmptyMessage(1);
                                                    } else {
                                                        // Builds {"data":{"user":{...}}} with the reply's
                                                        // user id and is_active, the guest name and an empty
                                                        // email. It is stored as the cached user object, so
                                                        // later getUserDataObj calls return this guest. A
                                                        // JSON failure is printed, and navigation still
                                                        // runs.
                                                        try {
                                                            JSONObject jsonObject = new JSONObject();
                                                            JSONObject jsonObject_data = new JSONObject();
                                                            JSONObject jsonObject_user = new JSONObject();
                                                            jsonObject_user.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
                                                            jsonObject_user.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                                            jsonObject_user.put("app_user_email", "");
                                                            jsonObject_user.put("is_active", serverResponseVO.getIs_active());
                                                            jsonObject_data.put("user", jsonObject_user);
                                                            jsonObject.put("data", jsonObject_data);
                                                            mPostParseGet.setUserDataObj(mainActivity, jsonObject);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Same deferred cleanup as the guest_login "0"
                                                        // branch, plus deletion of the Homescreen path. It
                                                        // ends on a home screen instead of the login screen.
                                                        Handler handler = new Handler() {
                                                            @Override
                                                            public void handleMessage(Message msg) {
                                                                if (msg.what == 1) {
                                                                    ChatApi chatApi = ZopimChatApi.start(mainActivity);
                                                                    if (!chatApi.hasEnded()) {
                                                                        chatApi.endChat();
                                                                    }


                                                                    mainActivity.clearTagsSharedPrefData();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE).edit().clear().commit();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_EMAIL_ID, Context.MODE_PRIVATE).edit().clear().commit();
                                                                    mainActivity.getSharedPreferences(Tags.TAG_PASSWORD, Context.MODE_PRIVATE).edit().clear().commit();

                                                                    try {
                                                                        final File externalFileDir = Environment.getExternalStorageDirectory();

                                                                        File folderPath = new File(externalFileDir + Tags.FOLDERPATH + mainActivity.getString(R.string.app_name) + "/Recentlyview");
                                                                        File filePath = folderPath;
                                                                        filePath.delete();

                                                                        File folderPath1 = new File(externalFileDir + Tags.FOLDERPATH + mainActivity.getString(R.string.app_name) + "/Homescreen");
                                                                        File filePath1 = folderPath1;
                                                                        filePath1.delete();

                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    // An empty Tags.AppTheme skips navigation entirely.
                                                                    // "1" opens FragmentHome, and any other value opens
                                                                    // FragmentHomeNewTheme with false stored under the
                                                                    // app-name key.
                                                                    if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                                                        if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                                                            FragmentHome fragmentHome = new FragmentHome();
                                                                            mainActivity.addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                                                        } else {
                                                                            FragmentHomeNewTheme fragmentHome = new FragmentHomeNewTheme();
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putBoolean(getString(R.string.app_name), false);
                                                                            fragmentHome.setArguments(bundle);
                                                                            mainActivity.addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                                                        }
                                                                    }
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
                                public void onLoaderReset(Loader<TaskExecutor> loader) {

                                }
                            });
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
                }
            }
        });
        return fragmentView;
    }

    /**
     * Non-static inner class, so execute2 can read mainActivity and mStringAndroidId and write the
     * fragment's serverResponseVO.
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        /**
         * Sends the sign-out request to AllURL.NEW_CRM1_URL plus Tags.SignOutWebservice, together
         * with the device's ANDROID_ID.
         */
        @Override
        protected Object execute2() {
            try {
                FetchLogoutInfoService fetchLogoutInfoService = new FetchLogoutInfoService();
                // The response is stored in the enclosing fragment's serverResponseVO, which
                // onLoadFinished reads. If the call throws, the exception is logged and the
                // field is cleared, so no earlier response is reused.
                serverResponseVO = fetchLogoutInfoService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
            } catch (Exception e) {
                serverResponseVO = null;
                e.printStackTrace();
            }
            // Returns null; the loader callback reads the reply from the shared field instead of
            // this return value.
            return null;
        }
    }

    /**
     * Reloads the cached login object, so later clicks use the current user. It also shows the
     * activity's options bar, search icon and toolbar, each only if it exists. Row visibility is
     * not recomputed here.
     */
    public void onResumeData() {
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Runs the parent's doWork first, then the same refresh as onResume.
     */
    @Override
    public void doWork() {
        super.doWork();

        onResumeData();

    }
    /**
     * Refreshes after the parent's resume logic, so the toolbar and user data are current each
     * time the menu comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }



}
