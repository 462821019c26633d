/*
 * Runs the app's launch screen. It resets stored preferences after an app update, asks for storage
 * and contacts permissions, and loads the language strings from external storage or from bundled
 * assets. It then fetches version settings from a list of base URLs, moving to the next URL
 * whenever a response or its status is missing. A successful version response stores theme, URL
 * and feature values in SharedPreferences and in static Tags and AllURL fields, and may show a
 * forced or optional update dialog. After that a chain runs: fetchHomeData on a worker thread,
 * then the currency list, then the language list, then navigation to IntroductionScreen or
 * MainActivity. Each network step uses loader id 0, leaves its result in a field rather than
 * returning it, and destroys the loader before the next step restarts id 0.
 */
package com.fenlalia.controllers;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.jaredrummler.android.device.DeviceName;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.db.helpers.DataBaseHelper;
import com.fenlalia.comman.loaders.LoaderTaskAndroidWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.FetchCountryData;
import com.fenlalia.comman.services.webservice.FetchCurrencyService;
import com.fenlalia.comman.services.webservice.FetchSocialURLIntentService;
import com.fenlalia.comman.services.webservice.FetchVersionInfoService;
import com.fenlalia.comman.services.webservice.GetLanguageService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CircularProgressBar;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.DownloadServiceLanguage;
import com.fenlalia.vos.AppVersionVO;
import com.fenlalia.vos.LanguageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled in onCreate. The ServerResponseVO fields are written by the executors'
 * execute2 methods and read back in the matching onLoadFinished callbacks, so each response field
 * is only meaningful after its loader has finished.
 */
public class ActivitySplashScreen extends Activity {
    GetLoginData loginData;

    GetLanguageData.GetLanguage languageData;
    PostParseGet postParseGet;
    SharedPreferences.Editor processIdEditor;

    TextView poweredByText;
    ImageView logoImage;
    SharedPreferences.Editor loginFirstEditor;

    /**
     * Three separate DBService instances, each used for one write: countryDbService for the
     * country list, listDbService to delete list data when the process changes, and
     * currencyDbService for the currency rows.
     */
    DBService countryDbService, listDbService, currencyDbService;
    AppVersionVO appVersion;
    /**
     * versionResponse being null, or having a null status, is the signal in loadVersionData's
     * onLoadFinished to advance urlIndex and try the next base URL.
     */
    ServerResponseVO versionResponse, languageResponse;
    ServerResponseVO currencyResponse;
    ArrayList<StoreCategoryVO> storeCategories;

    public SharedPreferences.Editor mEditorAppVersion, mEditorDeeplink, mEditorDialogTheme, mEditorDialog, mEditorLangDate, mEditorPullToRefresh;
    public SharedPreferences.Editor mEditorZopimKey, mEditorGroupID, mEditorZopimGuest, mEditorSupplierId;
    public SharedPreferences mSharedPreferences, mSharedPreferenceRegId, mSharedPreferencesLangDate, mSharedPreferencesAppTheme, mSharedPreferencesAppVersion;
    public SharedPreferences mSharedPreferencesDeeplink, mSharedPreferencesDialog, mSharedPreferencesDialogValue, mSharedPreferencesLoginFirst;
    public SharedPreferences mSharedPreferencesZopimKey, mSharedPreferencesGroupID, mSharedPreferencesZopimGuest, mSharedPreferencesPullToRefresh;
    public SharedPreferences mSharedPreferencesSupplierId;
    public SharedPreferences mSharedPreferencesProcessID;
    ArrayList<LanguageVO> languages;
    /**
     * The order of baseUrls is the fallback order: index 0 is AllURL.BASE_URL as it stood when
     * onCreate ran, followed by the three fixed alternates added in onCreate.
     */
    ArrayList<String> baseUrls;

    CircularProgressBar progressBar;
    CommonHelper commonHelper;

    public SharedPreferences sharedPreferencesLanguage;
    /**
     * Read from the intro preferences with a default of true. True sends runOnUIThread to
     * IntroductionScreen; false sends it to MainActivity with the deeplink extra.
     */
    boolean fromSplash = true;

    /**
     * mSelectedLanguageFile names the language JSON read by getresponse and falls back to en.json
     * when nothing is stored. mStringLangDateTemp is sent as the date parameter of the language
     * request only when no date has been stored under "dateval".
     */
    public String mStringAppVersion = "", mStringCurrentDate = "", mSelectedLanguage = "", mSelectedLanguageFile = "en.json", mStringLangDate = "",
            mStringLangDateTemp = "2018-03-14 12:00:00", mStringCurrencySymbol = "";
    String androidVersion = "";
    /**
     * Persisted under Tags.APP_DIALOG. Once true, the optional-update dialog is skipped and
     * startup continues straight to fetchHomeData; clearing the dialog preferences on a forced
     * update resets the stored value.
     */
    boolean dialogShown = false;
    /**
     * urlIndex is the position in baseUrls of the host being tried. It only grows, by one per
     * missing version response. For example, with four entries, reaching index 4 makes callURL
     * hide the progress bar and show the exit dialog.
     */
    int screenWidth = 0, urlIndex = 0;
    /**
     * A running total of bytes written by copyAssets across all copied files; nothing in this
     * class resets it.
     */
    long bytesCopied = 0;
    String screenResolution = "", deeplinkId = "";
    String versionName = "";

    /**
     * langFolder is filled in onCreate as "/" plus the folder_name_lang string. externalStorageDir
     * + Tags.FOLDERPATH + app_name + langFolder is the language directory that copyAssets writes
     * to and getresponse reads from.
     */
    String langFolder = "", externalStorageDir = Environment.getExternalStorageDirectory().toString();
    /**
     * The order matters: permissions[0] alone is rechecked in onActivityResult and onPostResume,
     * and it is also the key of the flag kept in permissionStatus.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Holds a boolean under the key permissions[0]. check_permission sets it after any check that
     * finds a permission missing, so a later denial with no rationale leads to the settings dialog
     * rather than a fresh request.
     */
    public SharedPreferences permissionStatus;
    public static final int PERMISSION_CALLBACK_CONSTANT = 100;
    public static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * While true, onStop does not finish the activity, and onPostResume retries the startup chain
     * once permissions[0] is granted.
     */
    public boolean sentToSettings = false;

    int currentPid = 0, previousPid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_eselling);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        langFolder = "/" + getString(R.string.folder_name_lang);
        postParseGet = new PostParseGet(this);
        countryDbService = new DBService();
        listDbService = new DBService();
        currencyDbService = new DBService();
        storeCategories = new ArrayList<>();
        languages = new ArrayList<>();
        commonHelper = new CommonHelper();

        baseUrls = new ArrayList<>();

        loginData = new GetLoginData();

        languageData = new GetLanguageData.GetLanguage();

        // Delete old Shared Preferences
        deleteOldPreferences();

        // previousPid has to be read before the current pid overwrites the stored value. The
        // stored value persists across process restarts, so a differing pid means this onCreate
        // runs in a new process.
        mSharedPreferencesProcessID = getSharedPreferences("APP_PROCESS_ID", MODE_PRIVATE);
        processIdEditor = mSharedPreferencesProcessID.edit();
        previousPid = mSharedPreferencesProcessID.getInt("androidprocessid", 0);
        currentPid = android.os.Process.myPid();
        processIdEditor.putInt("androidprocessid", currentPid);
        processIdEditor.commit();

        Utility.debugger("jvs ProceessID current...." + currentPid);
        Utility.debugger("jvs ProceessID previous...." + previousPid);

        // On the first launch previousPid is 0, so the list data is deleted. Recreating the
        // activity inside the same process finds equal pids and keeps the list data.
        if (currentPid != previousPid) {
            Utility.debugger("jvs ProceessID in if....");
            listDbService.deleteDetails_ListData(getApplicationContext());
        } else {
            Utility.debugger("jvs ProceessID in else....");
        }


        // Replaces the empty GetLoginData with the stored user object. If it has no user,
        // GetVersionInfoExecutor sends an empty email.
        loginData = postParseGet.getUserDataObj(this);
        androidVersion = Build.VERSION.RELEASE;
        //FOR DEVICE NAME
        DeviceName.Request request = DeviceName.with(this).setCodename(Build.DEVICE);
        request.setModel(Build.MODEL);
        // The device name arrives through this callback and is written to Tags.ANDROID_DEVICE_NAME
        // when it comes. On error the tag keeps its previous value, which the version request then
        // sends.
        request.request((DeviceName.Callback) (info, error) -> {
            if (error == null) {
                Tags.ANDROID_DEVICE_NAME = info.getName();
                Utility.debugger("jvs device...." + info.getName());
            }
        });

         /*Get currency symbol*/
        mStringCurrencySymbol = getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");
        Utility.debugger("jvs splash currency..." + mStringCurrencySymbol);

        // An empty stored symbol leaves Tags.LABEL_DOLLAR_SIGN untouched. A non-empty one is
        // HTML-unescaped first, so for example "&amp;" is stored as "&".
        if (!mStringCurrencySymbol.equalsIgnoreCase("")){
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
        }

        Utility.debugger("jvs splash currency symb..." + Tags.LABEL_DOLLAR_SIGN);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width in pixels is later sent to the version service as a string, e.g. 1080 becomes
        // "1080".
        screenWidth = metrics.widthPixels;

        Utility.debugger("jvs width...." + screenWidth);

        Tags.APPOPEN = "true";
        // versionName feeds the versioned CRM URL and method names in loadVersionData. If the
        // lookup fails it stays "", and a base URL ending in "svc/" then becomes "svc_/".
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            Utility.debugger("jvs version..." + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        screenResolution = CommonHelper.getScreenResolution(getApplicationContext());

        appVersion = new AppVersionVO();

        progressBar = (CircularProgressBar) findViewById(R.id.progressbar_circular);
        logoImage = (ImageView) findViewById(R.id.quick_eselling_imageview_logo);
        poweredByText = (TextView) findViewById(R.id.quick_eselling_textview_powered_by);

        Tags.PACKAGENAME = getApplicationContext().getPackageName();
        // ANDROID_ID is sent with both the version request and the language request.
        Tags.ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Date dt = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd string is the current-date parameter of the version request.
        mStringCurrentDate = sdf.format(dt);

        mSharedPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, MODE_PRIVATE);

        // This read comes after deleteOldPreferences, which may have cleared the intro file. In
        // that case the default of true applies.
        fromSplash = mSharedPreferences.getBoolean("FROM_SPLASH", true);

        mSharedPreferenceRegId = PreferenceManager.getDefaultSharedPreferences(this);

        // AppTheme Preferences
        mSharedPreferencesAppTheme = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, MODE_PRIVATE);
        mEditorDialogTheme = mSharedPreferencesAppTheme.edit();
        // Deeplinking Preferences
        mSharedPreferencesDeeplink = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, MODE_PRIVATE);
        mEditorDeeplink = mSharedPreferencesDeeplink.edit();
        // AppVersion Preferences
        mSharedPreferencesAppVersion = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, MODE_PRIVATE);
        mEditorAppVersion = mSharedPreferencesAppVersion.edit();
        // The bundled app_version string is written here and read back into mStringAppVersion
        // further down. The comparison with the server's device_version therefore always uses the
        // value shipped in this build.
        mEditorAppVersion.putString(Tags.APP_VERSION_KEY, getString(R.string.app_version));
        mEditorAppVersion.commit();

        // Dialog Preferences
        mSharedPreferencesDialogValue = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, MODE_PRIVATE);
        // Defaults to false, so on a fresh install or after the dialog preferences are cleared,
        // the optional-update dialog is shown.
        if (mSharedPreferencesDialogValue != null) {
            dialogShown = mSharedPreferencesDialogValue.getBoolean(Tags.APP_DIALOG, false);
            Utility.debugger("jvs isToshow in shared..." + dialogShown);
        }


        mSharedPreferencesDialog = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, MODE_PRIVATE);
        mEditorDialog = mSharedPreferencesDialog.edit();


        mStringAppVersion = mSharedPreferencesAppVersion.getString(Tags.APP_VERSION_KEY, "");

        mSharedPreferencesLoginFirst = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        loginFirstEditor = mSharedPreferencesLoginFirst.edit();
        // hasLoggedIn is set to true on every launch, even when deleteOldPreferences has just
        // cleared MyPrefsFile.
        loginFirstEditor.putBoolean("hasLoggedIn", true);
        loginFirstEditor.commit();

        // Groupid Preferences
        mSharedPreferencesGroupID = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, MODE_PRIVATE);
        mEditorGroupID = mSharedPreferencesGroupID.edit();

        // Zopim Preferences
        mSharedPreferencesZopimKey = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, MODE_PRIVATE);
        mEditorZopimKey = mSharedPreferencesZopimKey.edit();

        // Zopim Preferences
        mSharedPreferencesZopimGuest = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, MODE_PRIVATE);
        mEditorZopimGuest = mSharedPreferencesZopimGuest.edit();

        // Date to send response to get multilanguage
        mSharedPreferencesLangDate = getSharedPreferences("changelangpref", MODE_PRIVATE);
        mEditorLangDate = mSharedPreferencesLangDate.edit();

        // An empty mStringLangDate makes GetLanguageExecutor use mStringLangDateTemp instead.
        // languageDataExecute stores the server's date here after a successful response.
        if (mSharedPreferencesLangDate != null) {
            mStringLangDate = mSharedPreferencesLangDate.getString("dateval", "");
        }

        // get selected language
        sharedPreferencesLanguage = getSharedPreferences("SHARED_PREFRENCE_LANGUAGE", MODE_PRIVATE);
        if (sharedPreferencesLanguage != null) {
            mSelectedLanguage = sharedPreferencesLanguage.getString("", "");
            mSelectedLanguageFile = sharedPreferencesLanguage.getString("langfile", "");
        }

        // A stored empty file name falls back to en.json, the same asset name that getresponse
        // uses as its last resort.
        if (mSelectedLanguageFile.equalsIgnoreCase("")) {
            mSelectedLanguageFile = "en.json";
        }

        // pull to refresh
        mSharedPreferencesPullToRefresh = getSharedPreferences("pulltorefresh", MODE_PRIVATE);
        mEditorPullToRefresh = mSharedPreferencesPullToRefresh.edit();

        Utility.debugger("jvs code....." + mSelectedLanguage);
        // Index 0 must hold the current BASE_URL, because callURL(0) overwrites AllURL.BASE_URL
        // with whatever that entry holds.
        baseUrls.add(AllURL.BASE_URL);
        baseUrls.add("https://backend-one.example/");
        baseUrls.add("https://backend-two.example/");
        baseUrls.add("https://backend-three.example/");

        // The stored registration id is copied into Tags.mStringGCMID only when it is non-empty;
        // otherwise the tag keeps its current value.
        if (!mSharedPreferenceRegId.getString(Tags.REG_ID, "").equalsIgnoreCase("")) {
            Tags.mStringGCMID = mSharedPreferenceRegId.getString(Tags.REG_ID, "");
        }

        /*hash key*/
        try {
            // Each signing certificate is hashed with SHA, the SHA-1 alias, and Base64-encoded
            // only for the debug log; nothing is stored. The final catch keeps any other failure
            // from stopping onCreate.
            PackageInfo info = getPackageManager().getPackageInfo(Tags.PACKAGENAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Utility.debugger("jvs hash key.." + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        // Called last, because when all permissions are already granted it loads the language and
        // calls callURL at once. Those steps need every field set above.
        check_permission();
    }


    /**
     * Points the global AllURL.BASE_URL at baseUrls[urlIndex] before the version request, since
     * GetVersionInfoExecutor builds its URL from that field. An index past the end means every
     * host has been tried, e.g. callURL(4) with four entries.
     */
    public void callURL(int urlIndex) {

        if (baseUrls.size() > urlIndex) {

            AllURL.BASE_URL = baseUrls.get(urlIndex);
            loadVersionData();

        } else {
            progressBar.setVisibility(View.GONE);
            callExitAppSweetAlertDialog();
        }

    }

    /**
     * Checks connectivity, then runs GetVersionInfoExecutor as loader 0. onLoadFinished then
     * branches on versionResponse and either continues startup, retries with the next URL, or ends
     * in a dialog.
     */
    public void loadVersionData() {
        // Without a connection the user can only confirm, which finishes the activity; no retry is
        // offered here.
        if (!commonHelper.check_Internet(ActivitySplashScreen.this)) {
            SweetAlertDialogSingleButton sd = new SweetAlertDialogSingleButton(ActivitySplashScreen.this)
                    .setContentText(languageData.getCheckinternet())
                    .setConfirmText(languageData.getOk()).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            ActivitySplashScreen.this.finish();
                        }
                    });
            sd.setCancelable(false);
            sd.show();


        } else {
            // restartLoader, rather than initLoader, makes each call, including a retry with the
            // next URL, run a new GetVersionInfoExecutor instead of reusing an earlier result
            // under id 0.
            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                    return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>(ActivitySplashScreen.this, new GetVersionInfoExecutor(ActivitySplashScreen.this, null));
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor t) {
                    try {
                        // Destroying id 0 here frees it for the retry and for the later currency
                        // and language loaders, which also use id 0.
                        getLoaderManager().destroyLoader(0);
                        if (versionResponse != null && versionResponse.getStatus() != null) {
                            // Status "1" continues startup. Any other non-null status shows the
                            // server's message and finishes. A null response or null status falls
                            // through to the retry branch below.
                            if (versionResponse.getStatus().equalsIgnoreCase("1")) {

                                appVersion = (AppVersionVO) versionResponse.getData();
                                // A missing or empty baseurl is treated like a server failure and
                                // shows the exit dialog.
                                if (appVersion != null && appVersion.getBaseurl() != null && !appVersion.getBaseurl().equalsIgnoreCase("")) {
                                    //SECOND CRM URL with version name
                                    AllURL.NEW_CRM1_URL = appVersion.getBaseurl().substring(0, appVersion.getBaseurl().length() - 1) + "_" + versionName.replace(".", "_") + "/";

                                    // Only the first ".php" needs to match: with versionName
                                    // "2.4.1", a name like "getinfo.php" becomes
                                    // "getinfo_2_4_1.php".
                                    AllURL.GET_INFO_METHOD_VERSION = AllURL.GET_INFO_METHOD.replace(".php", "_" + versionName.replace(".", "_") + ".php");
                                    AllURL.ORDER_METHOD_VERSION = AllURL.ORDER_METHOD.replace(".php", "_" + versionName.replace(".", "_") + ".php");

                                    // The theme and CRM URL are persisted here, and the theme is
                                    // read back into Tags.AppTheme after the other values have
                                    // been written.
                                    mEditorDialogTheme.putString(Tags.THEME, appVersion.getApp_theme());
                                    mEditorDialogTheme.putString(Tags.CRMURL, AllURL.NEW_CRM1_URL);
                                    mEditorDialogTheme.commit();

                                    //Groupid editor
                                    mEditorGroupID.putString(Tags.GROUP_ID, appVersion.getGroup_id());
                                    mEditorGroupID.commit();

                                    //Multi language
                                    if (appVersion.getMultilanguage() != null) {
                                        if (!appVersion.getMultilanguage().equalsIgnoreCase("")) {
                                            mEditorZopimKey.putString("multilang", appVersion.getMultilanguage());
                                            mEditorZopimKey.commit();
                                        } else {
                                            mEditorZopimKey.putString("multilang", "");
                                            mEditorZopimKey.commit();
                                        }
                                    } else {
                                        mEditorZopimKey.putString("multilang", "");
                                        mEditorZopimKey.commit();
                                    }

                                    //POWERED BY
                                    if (appVersion.getPoweredby() != null) {
                                        if (!appVersion.getPoweredby().equalsIgnoreCase("")) {
                                            mEditorZopimKey.putString("powerby", appVersion.getPoweredby());
                                            mEditorZopimKey.commit();
                                        } else {
                                            mEditorZopimKey.putString("powerby", "");
                                            mEditorZopimKey.commit();
                                        }
                                    } else {
                                        mEditorZopimKey.putString("powerby", "");
                                        mEditorZopimKey.commit();
                                    }

                                    //SIGN UP FLAG
                                    if (appVersion.getSignupflag() != null) {
                                        if (!appVersion.getSignupflag().equalsIgnoreCase("")) {
                                            mEditorZopimKey.putString("signupflag", appVersion.getSignupflag());
                                            mEditorZopimKey.commit();
                                        } else {
                                            mEditorZopimKey.putString("signupflag", "");
                                            mEditorZopimKey.commit();
                                        }
                                    } else {
                                        mEditorZopimKey.putString("signupflag", "");
                                        mEditorZopimKey.commit();
                                    }

                                    //ZOPIM
                                    if (appVersion.getZopimKey() != null) {
                                        if (!appVersion.getZopimKey().equalsIgnoreCase("")) {
                                            mEditorZopimKey.putString(Tags.ZOPIMKEY, appVersion.getZopimKey());
                                            mEditorZopimKey.commit();
                                        } else {
                                            mEditorZopimKey.putString(Tags.ZOPIMKEY, "");
                                            mEditorZopimKey.commit();
                                        }
                                    } else {
                                        mEditorZopimKey.putString(Tags.ZOPIMKEY, "");
                                        mEditorZopimKey.commit();
                                    }

                                    //PULL TO REFRESH
                                    Utility.debugger("jvs pull refresh splash..." + appVersion.getPull_to_refresh());
                                    // Unlike the keys above, a null pull_to_refresh stores "1",
                                    // while an empty string is stored as it is.
                                    if (appVersion.getPull_to_refresh() != null) {
                                        mEditorPullToRefresh.putString("pulltorefreshkey", appVersion.getPull_to_refresh());
                                        mEditorPullToRefresh.commit();
                                    } else {
                                        mEditorPullToRefresh.putString("pulltorefreshkey", "1");
                                        mEditorPullToRefresh.commit();
                                    }

                                    //ZOPIM GUEST ONE
                                    if (appVersion.getZopimGuest() != null) {
                                        if (!appVersion.getZopimGuest().equalsIgnoreCase("")) {
                                            mEditorZopimGuest.putString(Tags.ZOPIMGUEST, appVersion.getZopimGuest());
                                            mEditorZopimGuest.commit();
                                        } else {
                                            mEditorZopimGuest.putString(Tags.ZOPIMGUEST, "");
                                            mEditorZopimGuest.commit();
                                        }
                                    } else {
                                        mEditorZopimGuest.putString(Tags.ZOPIMGUEST, "");
                                        mEditorZopimGuest.commit();
                                    }
                                    // The theme is read back from the preferences after commit. A
                                    // null app_theme passed to putString removes the key, so
                                    // Tags.AppTheme becomes "" in that case.
                                    Tags.AppTheme = mSharedPreferencesAppTheme.getString(Tags.THEME, "");
                                    Utility.debugger("jvs appTheme...." + Tags.AppTheme);
                                    Utility.debugger("jvs NEW_CRM1_URL...." + AllURL.NEW_CRM1_URL);
                                    //DEEPLINK
                                    FirebaseDynamicLinks.getInstance()
                                            .getDynamicLink(getIntent())
                                            .addOnSuccessListener(ActivitySplashScreen.this, new OnSuccessListener<PendingDynamicLinkData>() {
                                                @Override
                                                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                                    if (pendingDynamicLinkData != null) {
                                                        Uri deepLink = pendingDynamicLinkData.getLink();
                                                        Utility.debugger("jvs mStringDeeplinkingID link..." + pendingDynamicLinkData.getLink());
                                                        Utility.debugger("jvs mStringDeeplinkingID splash2..." + deepLink.getQueryParameter("p_id"));
                                                        // getQueryParameter returns null when the link has
                                                        // no p_id. Passing null to putString removes the
                                                        // "deeplink" key instead of storing a value.
                                                        deeplinkId = deepLink.getQueryParameter("p_id");
                                                        Utility.debugger("jvs get ID mStringDeeplinkingID...." + deeplinkId);
                                                        mEditorDeeplink.putString("deeplink", deeplinkId);
                                                        mEditorDeeplink.commit();
                                                    } else {
                                                        Utility.debugger("jvs uri null....");
                                                        deeplinkId = "";
                                                        mEditorDeeplink.putString("deeplink", deeplinkId);
                                                        mEditorDeeplink.commit();
                                                    }
                                                }
                                            })
                                            .addOnFailureListener(ActivitySplashScreen.this, new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    Utility.debugger("jvs getDynamicLink:onFailure" + e.toString());
                                                }
                                            });

                                    //UPDATE STATUS
                                    Utility.debugger("jvs String AppVersion...." + mStringAppVersion);
                                    // The update prompt only comes up when the bundled app_version
                                    // differs from the server's device_version, e.g. "1.0" against
                                    // "1.1". Equal strings, compared without regard to case, go
                                    // straight to fetchHomeData.
                                    if (!mStringAppVersion.equalsIgnoreCase(appVersion.getDevice_version())) {

                                        // update_status must be non-null here; a null value throws
                                        // into the outer catch, which shows the exit dialog.
                                        // Status "1" is a forced update: the dialog cannot be
                                        // dismissed, and its only button opens the store without
                                        // ever starting fetchHomeData.
                                        if (appVersion.getUpdate_status().equalsIgnoreCase("1")) {
                                            try {
                                                // Clearing the dialog file resets the stored
                                                // Tags.APP_DIALOG flag, so a later optional update
                                                // is prompted again.
                                                SharedPreferences preferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, MODE_PRIVATE);
                                                preferences.edit().clear().commit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            SweetAlertDialogSingleButton sd = new SweetAlertDialogSingleButton(ActivitySplashScreen.this)
                                                    .setContentText(appVersion.getUpdate_message())
                                                    .setConfirmText(languageData.getUpdate()).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                            // Opening the store puts this activity in the
                                                            // background, and onStop then finishes it, because
                                                            // sentToSettings is false on this path.
                                                            launchPlaystore();
                                                        }
                                                    });
                                            sd.setCancelable(false);
                                            sd.show();

                                        } else if (appVersion.getUpdate_status().equalsIgnoreCase("3")) {  // Optional update

                                            // UPDATE DIALOG
                                            if (dialogShown) { //Check dialog shown or not
                                                // Status "3" with the prompt already seen continues
                                                // startup without asking again.
                                                new Thread(fetchHomeData).start();
                                            } else { // Show dialog
                                                // Both buttons store dialogShown as true, so the
                                                // optional prompt appears at most once until the
                                                // dialog preferences are cleared. Update opens the
                                                // store and does not continue startup; Cancel
                                                // continues with fetchHomeData.
                                                SweetAlertDialog sd = new SweetAlertDialog(ActivitySplashScreen.this)
                                                        .setContentText(appVersion.getUpdate_message())
                                                        .setConfirmText(languageData.getUpdate())
                                                        .setCancelText(languageData.getCancel())
                                                        .showCancelButton(true)
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                launchPlaystore();
                                                                dialogShown = true;

                                                                mEditorDialog.putBoolean(Tags.APP_DIALOG, dialogShown);
                                                                mEditorDialog.commit();

                                                            }
                                                        })
                                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                new Thread(fetchHomeData).start();
                                                                dialogShown = true;

                                                                mEditorDialog.putBoolean(Tags.APP_DIALOG, dialogShown);
                                                                mEditorDialog.commit();

                                                            }
                                                        });
                                                sd.setCancelable(false);
                                                sd.show();
                                            }

                                        } else {

                                            // Any other update_status value continues startup
                                            // without a dialog.
                                            new Thread(fetchHomeData).start();
                                        }
                                    } else {
                                        new Thread(fetchHomeData).start();
                                    }

                                } else {
                                    callExitAppSweetAlertDialog();
                                }


                            } else {
                                progressBar.setVisibility(View.GONE);
                                SweetAlertDialogSingleButton sd = new SweetAlertDialogSingleButton(ActivitySplashScreen.this)
                                        .setContentText(versionResponse.getMsg())
                                        .setConfirmText(languageData.getOk())
                                        .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                ActivitySplashScreen.this.finish();
                                            }
                                        });
                                sd.setCancelable(false);
                                sd.show();

                            }
                        } else {
                            // Reached when the response or its status is null, which includes an
                            // exception swallowed inside execute2. The next host is tried via
                            // callURL, which ends in the exit dialog once the list is exhausted.
                            urlIndex = urlIndex + 1;
                            callURL(urlIndex);

                            Utility.debugger("jvs mIntURLindex..." + urlIndex);

                        }
                    } catch (Exception e) {
                        // Any exception while handling the response, such as a null update_status,
                        // ends startup with the exit dialog.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        callExitAppSweetAlertDialog();
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {

                }
            });


        }
    }

    /**
     * Runs the version request for loadVersionData's loader. Its result is left in versionResponse
     * and execute2 returns null.
     */
    public class GetVersionInfoExecutor extends TaskExecutor {

        protected GetVersionInfoExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {

            // The stored user's email is sent only when loginData, its data and its user are all
            // non-null; otherwise an empty string is sent in its place. The two branches differ
            // only in that argument.
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                try {
                    FetchVersionInfoService fetchDataService = new FetchVersionInfoService();
                    versionResponse = fetchDataService.fetchVersionInformation(ActivitySplashScreen.this,
                            AllURL.BASE_URL + AllURL.API_VERSION,
                            Tags.ANDROID_ID, mStringCurrentDate, String.valueOf(screenWidth), getString(R.string.device_type),
                            loginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME, androidVersion, screenResolution);

                } catch (Exception e) {
                    // The exception is only printed, so versionResponse keeps its earlier value.
                    // On this path that value is null or has a null status, so onLoadFinished
                    // moves to the next base URL.
                    e.printStackTrace();
                }
            } else {
                try {
                    FetchVersionInfoService fetchDataService = new FetchVersionInfoService();
                    versionResponse = fetchDataService.fetchVersionInformation(ActivitySplashScreen.this,
                            AllURL.BASE_URL + AllURL.API_VERSION,
                            Tags.ANDROID_ID, mStringCurrentDate, String.valueOf(screenWidth), getString(R.string.device_type),
                            "", Tags.ANDROID_DEVICE_NAME, androidVersion, screenResolution);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

    }


    /**
     * Runs on a new Thread started from the version callback. The database and asset work here
     * stays off the UI thread, and the loader step is handed back to the UI thread at the end.
     */
    public Runnable fetchHomeData = new Runnable() {
        @Override
        public void run() {


            DataBaseHelper dbHelper = new DataBaseHelper(ActivitySplashScreen.this, "Qesdemo.sqlite", getPackageName());
            // checkAndModify is called first, ahead of savePhoneAssets, which inserts the phone
            // codes through DBService.
            dbHelper.checkAndModify();

            savePhoneAssets();

            //Fetch social URL
            Intent socialintent = new Intent(ActivitySplashScreen.this, FetchSocialURLIntentService.class);
            // Both services are started without waiting for a result, so the currency step below
            // does not depend on them.
            startService(socialintent);

            //Fetch Country list
            Intent contryintent = new Intent(ActivitySplashScreen.this, FetchCountryData.class);
            startService(contryintent);

            // STORE LEVEL CHANGES
            mSharedPreferencesSupplierId = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
            mEditorSupplierId = mSharedPreferencesSupplierId.edit();
            // The supplier id comes from the static Tags.SUPPLIER_ID and the name from the
            // app_name string, written on every pass through this runnable.
            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            // Loader calls must happen on the main thread, so currencyDataExecute is posted there
            // instead of being called from this worker thread.
            ActivitySplashScreen.this.runOnUiThread(ActivitySplashScreen.this::currencyDataExecute);
        }
    };


    /**
     * Called directly with run() from the language loader's onLoadFinished, so it executes on
     * whichever thread delivered that callback. It is the last step of startup, and finish()
     * removes the splash from the back stack.
     */
    public Runnable runOnUIThread = new Runnable() {
        @Override
        public void run() {

            if (!fromSplash) {
                Intent startNextActivity = new Intent(ActivitySplashScreen.this, MainActivity.class);
                startNextActivity.putExtra("deeplink", deeplinkId);
                startActivity(startNextActivity);
                ActivitySplashScreen.this.finish();
            } else {
                Intent startNextActivity = new Intent(ActivitySplashScreen.this, IntroductionScreen.class);
                startActivity(startNextActivity);
                ActivitySplashScreen.this.finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used for every unrecoverable startup failure. Its text comes from languageData, which holds
     * the strings loaded by getresponse, and confirming finishes the activity.
     */
    public void callExitAppSweetAlertDialog() {
        SweetAlertDialogSingleButton sd = new SweetAlertDialogSingleButton(ActivitySplashScreen.this)
                .setContentText(languageData.getNotabletocommunicatewithserver())
                .setConfirmText(languageData.getOk())
                .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        ActivitySplashScreen.this.finish();
                    }
                });
        sd.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash, for example to the store, finishes it. Only the settings path sets
        // sentToSettings so that the activity survives until the user returns.
        if (!sentToSettings) {
            finish();
        }
    }


    /**
     * Reads the whole countrylist.json asset in one read sized by available() and decodes it as
     * UTF-8. It returns null if opening or reading throws an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("countrylist.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }


    /**
     * Same approach as loadJSONFromAsset, for phone.json. savePhoneAssets parses its result.
     */
    public String loadPhoneJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("phone.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Reads the bundled en.json. getresponse uses it as the fallback when the language file on
     * external storage cannot be read.
     */
    public String loadLanguageFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("en.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }


    //Get Currency List
    public void currencyDataExecute() {
        // Fetches the currency list as loader 0. This is the second loader in the chain and runs
        // only after fetchHomeData has finished on its worker thread.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>(ActivitySplashScreen.this, new CurrencyDataExecutor(ActivitySplashScreen.this, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor t) {
                try {
                    getLoaderManager().destroyLoader(0);
                    // The language step starts before the currency data is parsed, so it runs
                    // whether or not the currency response succeeded or parses.
                    languageDataExecute();
                    if (currencyResponse != null && currencyResponse.getStatus() != null) {
                        if (currencyResponse.getStatus().equalsIgnoreCase("1")) {
                            try {
                                // The data must stringify to JSON shaped as
                                // {"data":{"details":[...]}}. Any other shape throws a
                                // JSONException, which is caught below, and no currency is
                                // inserted.
                                JSONObject jsonRootObject = new JSONObject(String.valueOf(currencyResponse.getData()));
                                JSONObject dataObject = jsonRootObject.getJSONObject("data");
                                JSONArray jsonArrayOrders = dataObject.getJSONArray("details");

                                ArrayList<HashMap<String, String>> listData = new ArrayList<>();
                                Utility.debugger("jvs cur size..." + jsonArrayOrders.length());
                                for (int i = 0; i < jsonArrayOrders.length(); i++) {

                                    JSONObject jsonobject = jsonArrayOrders.getJSONObject(i);

                                    // Each of these five keys must be present in every entry; a
                                    // single missing key aborts the whole list before the insert.
                                    // iso2_code alone is optional and defaults to "".
                                    String currency = jsonobject.getString("currency");
                                    String currency_name = jsonobject.getString("currency_name");
                                    String currency_rate = jsonobject.getString("currency_rate");
                                    String currency_symbol = jsonobject.getString("currency_symbol");
                                    String base_currency = jsonobject.getString("base_currency");
                                    String iso2_code = "";
                                    if (jsonobject.has("iso2_code")) {
                                        iso2_code = jsonobject.getString("iso2_code");
                                    }

                                    HashMap<String, String> order = new HashMap<String, String>();
                                    order.put("currency", currency);
                                    order.put("currency_name", currency_name);
                                    order.put("currency_rate", currency_rate);
                                    order.put("currency_symbol", currency_symbol);
                                    order.put("base_currency", base_currency);
                                    order.put("iso2_code", iso2_code);

                                    listData.add(order);
                                }

                                // The whole parsed list is handed to the database in one call,
                                // only after every entry has been read.
                                currencyDbService.insertCurrencyNew(ActivitySplashScreen.this, listData);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Fetches the currency list from NEW_CRM1_URL. That URL is only set once the version step has
     * succeeded, which is guaranteed here because this loader is only reached after that step.
     */
    public class CurrencyDataExecutor extends TaskExecutor {

        protected CurrencyDataExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            try {
                FetchCurrencyService changeDataService = new FetchCurrencyService();
                // The result is left in currencyResponse for currencyDataExecute's callback, and
                // an exception leaves the field unchanged.
                currencyResponse = changeDataService.fetchCurrencyInfo(ActivitySplashScreen.this,
                        AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }


    //Get Language List
    public void languageDataExecute() {
        // Fetches the list of language files as loader 0. Whatever the outcome, this step ends by
        // calling runOnUIThread, which navigates away from the splash.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>(ActivitySplashScreen.this, new GetLanguageExecutor(ActivitySplashScreen.this, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor t) {
                try {
                    getLoaderManager().destroyLoader(0);
                    if (languageResponse != null && languageResponse.getStatus() != null) {
                        if (languageResponse.getStatus().equalsIgnoreCase("1")) {
                            try {

                                // getDate must be non-null; an empty date keeps the previously
                                // stored "dateval". The stored date becomes the request date on
                                // the next launch.
                                if (!languageResponse.getDate().equalsIgnoreCase("")) {
                                    mEditorLangDate.putString("dateval", languageResponse.getDate());
                                    mEditorLangDate.commit();
                                }

                                // One DownloadServiceLanguage start per entry, each given the
                                // entry's URL and file name; an empty or null list starts none.
                                languages = (ArrayList<LanguageVO>) languageResponse.getData();
                                if (languages != null && languages.size() > 0) {
                                    Utility.debugger("jvs call in ifff....");
                                    for (int i = 0; i < languages.size(); i++) {

                                        Intent intent = new Intent(ActivitySplashScreen.this, DownloadServiceLanguage.class);
                                        intent.putExtra("urlpath", languages.get(i).getLangurl());
                                        intent.putExtra("filename", languages.get(i).getLangfilename());
                                        startService(intent);

                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-"1" status, like the missing response below, reloads the
                            // currently selected language file from local storage instead of
                            // downloading.
                            getresponse(mSelectedLanguageFile);

                        }
                    } else {
                        getresponse(mSelectedLanguageFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so navigation happens after success, after failure, and
                // after any caught exception alike.
                runOnUIThread.run();
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Requests the language list from NEW_CRM1_URL and leaves it in languageResponse. The language
     * code argument is "en" on both paths.
     */
    public class GetLanguageExecutor extends TaskExecutor {

        protected GetLanguageExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            // When no date has been stored yet, mStringLangDateTemp is sent instead; the two
            // branches differ only in the date argument.
            if (mStringLangDate.equalsIgnoreCase("")) {
                try {
                    GetLanguageService fetchDataService = new GetLanguageService();
                    languageResponse = fetchDataService.getLanguageData(ActivitySplashScreen.this,
                            AllURL.NEW_CRM1_URL + Tags.GetlanguageWebservice,
                            mStringLangDateTemp, Tags.ANDROID_ID,
                            getString(R.string.device_type), getString(R.string.app_version),
                            "en");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    GetLanguageService fetchDataService = new GetLanguageService();
                    languageResponse = fetchDataService.getLanguageData(ActivitySplashScreen.this,
                            AllURL.NEW_CRM1_URL + Tags.GetlanguageWebservice,
                            mStringLangDate, Tags.ANDROID_ID,
                            getString(R.string.device_type), getString(R.string.app_version),
                            "en");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

    }

    /**
     * Copies every file at the asset root into the language directory on external storage, then
     * loads the selected language. The callers invoke it only when that directory does not exist
     * yet.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // A failed listing leaves files null, so nothing is copied, but getresponse at the end
        // still runs.
        if (files != null) for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;

            try {
                Utility.debugger("filename..." + filename);


                in = assetManager.open(filename);
                // mkdirs runs at most once, on the first file; later iterations find the directory
                // already present.
                File dir = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String newFileName = dir.getAbsolutePath() + "/" + filename;
                out = new FileOutputStream(newFileName);
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks. For example, a 2500-byte file takes three reads of
                // 1024, 1024 and 452 bytes, and bytesCopied grows by 2500.
                while ((read = in.read(buffer)) != -1) {
                    bytesCopied += read;
                    out.write(buffer, 0, read);
                }
                out.flush();
                out.close();

                in.close();
            } catch (IOException e) {
                // An IOException skips only the current file: both streams are closed quietly and
                // the loop continues with the next asset.
                e.printStackTrace();
                Utility.closeQuietly(in);
                Utility.closeQuietly(out);
            }


        }

        // Runs after the copy, so a freshly copied language file can be read from the directory
        // the loop has just filled.
        getresponse(mSelectedLanguageFile);
    }


    /**
     * Parses countrylist.json, whose data.detail array must give country_id, iso2_code, iso3_code
     * and name for every entry, then inserts all rows in one call. A JSONException anywhere
     * inserts nothing.
     */
    public void saveCountryFromAssets() {
        try {

            JSONObject jsonRootObject = new JSONObject(loadJSONFromAsset());
            JSONObject dataObject = jsonRootObject.getJSONObject("data");

            JSONArray jsonArrayOrders = dataObject.getJSONArray("detail");

            ArrayList<HashMap<String, String>> listData = new ArrayList<>();

            for (int i = 0; i < jsonArrayOrders.length(); i++) {

                JSONObject jsonobject = jsonArrayOrders.getJSONObject(i);

                String country_id = jsonobject.getString("country_id");
                String iso2_code = jsonobject.getString("iso2_code");
                String iso3_code = jsonobject.getString("iso3_code");
                String name = jsonobject.getString("name");

                HashMap<String, String> order = new HashMap<String, String>();
                order.put("country_id", country_id);
                order.put("iso2_code", iso2_code);
                order.put("iso3_code", iso3_code);
                order.put("name", name);

                listData.add(order);
            }
            /**
             *Inserting country list into DB
             **/
            countryDbService.insertCountryNew(this, listData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as saveCountryFromAssets for phone.json: every detail entry needs id, code,
     * code3, name and phone_code, and the rows are inserted only after the whole array parses.
     */
    public void savePhoneAssets() {
        try {

            JSONObject jsonRootObject = new JSONObject(loadPhoneJSONFromAsset());
            JSONObject dataObject = jsonRootObject.getJSONObject("data");

            JSONArray jsonArrayOrders = dataObject.getJSONArray("detail");

            ArrayList<HashMap<String, String>> listData = new ArrayList<>();

            for (int i = 0; i < jsonArrayOrders.length(); i++) {

                JSONObject jsonobject = jsonArrayOrders.getJSONObject(i);

                String id = jsonobject.getString("id");
                String code = jsonobject.getString("code");
                String code3 = jsonobject.getString("code3");
                String name = jsonobject.getString("name");
                String phone_code = jsonobject.getString("phone_code");

                HashMap<String, String> order = new HashMap<String, String>();
                order.put("id", id);
                order.put("code", code);
                order.put("code3", code3);
                order.put("phone_code", phone_code);
                order.put("name", name);


                listData.add(order);
            }
            /**
             *Inserting phone code list into DB
             **/
            (new DBService()).insertPhoneCode(this, listData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text must be a JSON object with a "data" object. That object is stored through
     * postParseGet, and languageData is then reloaded from it, so later dialogs show the new
     * strings. On a parse error languageData keeps its previous strings.
     */
    public void saveLanguage(String fileData) {
        Utility.debugger("jvs save lang..." + fileData);
        try {

            JSONObject data = new JSONObject(fileData);


            JSONObject dataObject = data.getJSONObject("data");

            postParseGet.setLangDataObjs(ActivitySplashScreen.this, dataObject);
            languageData = postParseGet.getLangDataObj(ActivitySplashScreen.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a language file from the external language directory, joining its trimmed lines
     * without separators, which keeps JSON valid. Whatever text results is passed to saveLanguage.
     */
    public void getresponse(String fileName) {
        File jsonFile = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder + "/" + fileName);
        Utility.debugger("jvs file name get response..." + fileName);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(jsonFile));
            try {
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line.trim());
                }
            } finally {
                br.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file discards any partial text and falls back to the bundled
            // en.json. If that fails too, the empty text makes saveLanguage's parse fail, and
            // languageData is left unchanged.
            e.printStackTrace();
            text.setLength(0);
            String assetJson = loadLanguageFromAsset();
            if (assetJson != null) {
                text.append(assetJson);
            }
        }

        Utility.debugger("jvs text..." + text.toString());
        saveLanguage(text.toString());
    }

    //Launch Playstore
    private void launchPlaystore() {

        // Opens the store details page for this package. If no app can handle the view intent, a
        // snackbar is shown instead of crashing.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Snackbar mSnackBar = Snackbar.with(this).text("Sorry, Unable to find application");
            mSnackBar.show(this);
        }
    }

    /**
     * Must run before onCreate reads the intro, currency-symbol and other preference files,
     * because it may clear them. The local packageName actually holds the installed versionName,
     * which is compared with the copy stored under VERSION_ID.
     */
    public void deleteOldPreferences() {
        String packageName = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            packageName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences mSharedPreferencesAppVersion = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, MODE_PRIVATE);
        if (mSharedPreferencesAppVersion != null) {

            // Any difference clears the listed files. For example, "2.4.0" stored against "2.4.1"
            // installed clears them, and so does a first install, where the stored value is "".
            // VERSION_ID is then updated so the clearing happens once per version.
            if (!mSharedPreferencesAppVersion.getString("VERSION_ID", "").equalsIgnoreCase(packageName)) {

                try {
                    // Each file is cleared and committed on its own, so if one call throws, the
                    // files after it in this list are left as they were.
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("PREFRENCE_URLS", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("SHARED_PREFRENCE_CURRENCY", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", MODE_PRIVATE).edit().clear().commit();
                    getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", MODE_PRIVATE).edit().clear().commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences.Editor editor = mSharedPreferencesAppVersion.edit();
                editor.putString("VERSION_ID", packageName);
                editor.commit();
            }
        } else {
            SharedPreferences appVersionPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, MODE_PRIVATE);
            SharedPreferences mSharedPreferencesMYID = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, MODE_PRIVATE);
            if (mSharedPreferencesMYID != null) {
                mSharedPreferencesMYID.edit().clear().commit();
            }

            SharedPreferences.Editor editor = appVersionPreferences.edit();
            editor.putString("VERSION_ID", packageName);
            editor.commit();

        }
    }

    /**
     * If all four permissions are granted, the language is loaded and startup begins. Otherwise
     * the user is asked in one of three ways, chosen from the system rationale state and the
     * permissionStatus flag.
     */
    public void check_permission() {
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED
        ) {

            Utility.debugger("jvs in splash0...");
            // Only a missing directory triggers copyAssets. An existing directory is trusted to
            // hold the language files and is read directly.
            File dir = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder);
            if (!dir.exists()) {
                copyAssets();
            } else {
                getresponse(mSelectedLanguageFile);
            }
            callURL(urlIndex);
        } else {
            // A rationale is due when the user has denied at least one of the permissions before;
            // the dialog then re-requests all four together.
            if (ActivityCompat.shouldShowRequestPermissionRationale(ActivitySplashScreen.this,
                    permissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[3])
            ) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySplashScreen.this);
                alertDialog.setTitle("Need Multiple Permissions");
                alertDialog.setMessage("This app needs Camera and Location permissions.");
                alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ActivitySplashScreen.this, permissions, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            } else if (permissionStatus.getBoolean(permissions[0], false)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySplashScreen.this);
                alertDialog.setTitle("Need Multiple Permissions");
                alertDialog.setMessage("This app needs Camera and Location permissions.");
                alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Set before leaving, so that onStop keeps the activity alive and
                        // onPostResume resumes startup on return.
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Contacts and Storage", Toast.LENGTH_LONG).show();
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            } else {
                Utility.debugger("jvs in splash1...");
                // First-ever request. sentToSettings is set here as well, so the system permission
                // dialog does not cause onStop to finish the activity.
                sentToSettings = true;
                ActivityCompat.requestPermissions(ActivitySplashScreen.this, permissions, PERMISSION_CALLBACK_CONSTANT);
            }
            // Recorded after every check that finds a permission missing; the next such check can
            // then reach the settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        }
    }

    /**
     * Handles the answer to the four-permission request made with PERMISSION_CALLBACK_CONSTANT.
     * Full approval starts the same loading path as check_permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // A single denial breaks out with false. An empty grantResults array, as when the
            // request is cancelled, also leaves false.
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            if (allgranted) {
                File dir = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder);
                if (!dir.exists()) {
                    copyAssets();
                } else {
                    getresponse(mSelectedLanguageFile);
                }
                callURL(urlIndex);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[3])) {
                // The user denied, but can still be asked again, so a dialog offers another
                // request for all four permissions.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySplashScreen.this);
                alertDialog.setTitle("Need Multiple Permissions");
                alertDialog.setMessage("This app needs Contacts and Storage permissions.");
                alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ActivitySplashScreen.this, ActivitySplashScreen.this.permissions, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            } else {
                // With no rationale left to show, the user only gets a toast, and the splash stays
                // in place without starting the startup chain.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returning from the settings screen opened by check_permission. Only permissions[0] is
     * checked before the startup chain runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                File dir = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder);
                if (!dir.exists()) {
                    copyAssets();
                } else {
                    getresponse(mSelectedLanguageFile);
                }
                callURL(urlIndex);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Utility.debugger("jvs in sentToSettings..." + sentToSettings);
        // sentToSettings is set when permissions were requested or the settings screen was opened.
        // On every later resume with permissions[0] granted, the language load and callURL run
        // from here.
        if (sentToSettings) {
            Utility.debugger("jvs in if sentToSettings...");
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                File dir = new File(externalStorageDir + Tags.FOLDERPATH + getString(R.string.app_name) + langFolder);
                if (!dir.exists()) {
                    copyAssets();
                } else {
                    getresponse(mSelectedLanguageFile);
                }
                callURL(urlIndex);
            }
        }
    }
}
