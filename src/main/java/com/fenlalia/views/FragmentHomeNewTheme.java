package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetCurrencyData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetPhoneCodeData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.FetchAddressService;
import com.fenlalia.comman.services.webservice.FetchCartDataIntentService;
import com.fenlalia.comman.services.webservice.FetchNotificationData;
import com.fenlalia.comman.services.webservice.FetchWishlistDataIntentService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.StoreHomePageServiceNewTheme_copy;
import com.fenlalia.comman.services.webservice.StoreHomePageServiceRecentlyViewed;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CirclePageIndicator;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.CustomAdapterInfinite;
import com.fenlalia.comman.utils.InfiniteViewPager;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.comman.utils.ui.HorizontalListAdapter;
import com.fenlalia.comman.utils.ui.RateUs;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.StoreProduct;
import com.fenlalia.vos.UserDetailsVO;
import com.squareup.picasso.Picasso;
import com.dorvero.android.ads.api.VmaxAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Overrides doWork and setDrawerStatus and implements View.OnClickListener for the product views
 * built in the UI pass. Those views use homeInstance as their listener, which is a second instance
 * created with new. Its onClick still reaches the right screen because performClickAction and
 * performClickActionCategory use only the static mainActivity and newly created fragments, never
 * fields of the instance itself.
 */
public class FragmentHomeNewTheme extends NonCartFragment implements
        View.OnClickListener {

    /**
     * Page id used in the home response cache keys. DownloadService prefixes it to the supplier
     * and user ids to form the response id, and also sets it as the page id.
     */
    public static final String FRAGMENT_ID = "4";

    /**
     * Set in onCreate and read by DownloadService, setCurrency, BroadcastVertical and
     * refreshHomeData. The service and the static methods have no fragment of their own and reach
     * the activity only through this field, so it must be set before any of them runs.
     */
    public static MainActivity mainActivity;
    /**
     * Parser created in onCreate against mainActivity. It supplies the stored language strings and
     * the logged-in user object, and DownloadService re-reads the user through it before each
     * fetch.
     */
    public static PostParseGet mPostParseGet;

    /**
     * Shared helper used to free memory, hide the keyboard and check connectivity behind the View
     * all links.
     */
    private static CommonHelper mCommonHelper;
    /**
     * Sections for the home screen, shared across threads. DownloadService replaces it on its
     * worker thread. The UI pass copies the reference into a local before it builds views, so a
     * later run that assigns a new list does not change a pass already in progress. The UI pass
     * also sorts this list in place.
     */
    private static ArrayList<StoreCategoryVO> categoryList;

    /**
     * Container that receives one inflated section view per category in the UI pass. Its children
     * are removed at the start of each pass, so two loads never stack their sections.
     */
    public static LinearLayout fragment_home_relative_top;
    public static ScrollView fragment_home_scrlViewHome;
    public StoreHomePageServiceRecentlyViewed mStoreHomePageServiceRecentlyViewed;

    /**
     * Loader overlay. Pull-to-refresh hides it, and the UI thread hides it again once
     * DownloadService has finished its fetch step.
     */
    public static LinearLayout mLinearLayoutLoader;
    public static ProgressBar progressBar;
    /**
     * Adapter of the last medium_banner section built; each such section replaces it.
     */
    public static CustomAdapterInfinite mCustomAdapterInfinite;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Pager of the last medium_banner section built in the UI pass, or null before any such
     * section exists. onResume and onPause start and stop its auto-scroll, so with two
     * medium_banner sections only the later one is paused and resumed here.
     */
    public static InfiniteViewPager viewpager_infinite;
    public ImageView mImageViewCloseAd;
    /**
     * Page indicator of the last medium_banner section. It is bound to the pager only when that
     * section has more than one product.
     */
    public static CirclePageIndicator indicator;
    /**
     * Address rows read from the database in the UI pass for users whose status is "1". An empty
     * result starts FetchAddressService.
     */
    public static ArrayList<UserDetailsVO> mArrayListUserDetailVO;

    /**
     * Listener set on each generated product image, name text, price text and card container. It
     * is created anew in onCreateView.
     */
    static FragmentHomeNewTheme homeInstance;
    /**
     * Home JSON read from the cache file, or "" when the file is missing or its content is not a
     * JSON object. DownloadService renders from it whenever it is non-empty, except right after a
     * pull-to-refresh for a user with login data. For that reason doWork and refreshHomeData clear
     * it to force a network fetch, and BroadcastVertical reloads it to force a cached render.
     */
    static String sdcardData = "";
    /**
     * Group id read from preferences by DownloadService and passed to each network fetch.
     */
    static String groupId = "";

    /**
     * Logged-in user data. It is reloaded in onCreateView, onResumeData and each DownloadService
     * run. Status "2" together with a non-empty user id sends onRefresh and onCreateAnimation
     * straight to loadData.
     */
    public static GetLoginData mGetLoginData;
    /**
     * Localised strings used for the View all label and the rate-app dialog. onCreateView replaces
     * this object with the parser's stored copy.
     */
    public static GetLanguageData.GetLanguage mGetLanguage;

    public static ArrayList<GetPhoneCodeData.PhonecodeDetail> mGetPhonecodeDetails;
    public static ArrayList<String> mStringArrayList;

    public static ArrayList<GetCurrencyData.CurrencyDetail> mGetCurrencyDetails;
    public static ArrayList<String> mStringArrayListCurrency;

    /**
     * Handles to the preference files read in onCreateView and re-read by DownloadService. Each
     * one is paired with a string field below that caches the value read.
     */
    public static SharedPreferences mSharedPreferences;
    public static SharedPreferences mSharedPreferencesZopimKey;
    public static SharedPreferences mSharedPreferencesZopimGuest;
    public static SharedPreferences mSharedPreferencesPullToRefresh;
    public static SharedPreferences mSharedPreferencesCurrencyValue;
    public static SharedPreferences mSharedPreferencesDeeplink;
    public static SharedPreferences mSharedPreferencesSupplier;
    public static SharedPreferences mPreferencesImageSize;
    public static SharedPreferences mPreferencesWishlistPrice;

    public static String mStringZopimGuest = "";
    public static String mStringZopimKey = "";
    /**
     * Pull-to-refresh setting. "0" disables the gesture, and any other non-empty value makes a
     * pull reload the home data. An empty value leaves the gesture enabled, but a pull then only
     * marks isFromNewTheme and stops the spinner.
     */
    public static String mStringPullToRefresh = "";
    /**
     * Category id of the section most recently built with products. The View all link of that
     * section uses it as its tag.
     */
    public static String mStringCategoryId = "";
    public static String mStringSupplierId = "";
    /**
     * Image scale setting. "1" gives CENTER_CROP on multiple_banner images and FIT_CENTER on
     * multiple_product images, and any other non-empty value gives CENTER_INSIDE. When nothing is
     * stored the value read is a single space, which counts as non-empty and so gives
     * CENTER_INSIDE.
     */
    public static String mStringSize = "";
    /**
     * Product name setting for multiple_product cards. "1" hides the name, and any other non-empty
     * value adds it under the image. An empty value leaves the name out of the card altogether,
     * because neither branch runs.
     */
    public static String mStringScaleSize = "";
    /**
     * Price and fetch mode. "1" shows prices and starts the cart fetch. "3" shows prices only when
     * the user's status is not "2"; it starts the cart fetch on the pull-to-refresh path and,
     * elsewhere, only under that same condition. "0" hides prices and also skips the wishlist
     * fetch. An unset value reads as a single space, which hides prices and skips the cart fetch
     * but still starts the wishlist fetch.
     */
    public static String mStringWishlistPrice = "";
    /**
     * Product id waiting to be opened from a deep link. DownloadService clears the stored copy
     * before opening it, so each link opens once.
     */
    public static String mStringDeeplink = "";
    /**
     * Value of the "fromhome" argument, or "" when it is absent. "Yes", in any case, stops doWork
     * from scheduling a reload and stops DownloadService from starting the side fetches on its
     * logged-in, non-refresh network path. Pull-to-refresh resets it to "".
     */
    public static String fromhome = "";

    /**
     * Set once doWork has run; in this class it is read only for a debug log.
     */
    static boolean isDoWorkCalled = false;
    /**
     * Set from the arguments. When true, the next loadData shows the rate-app prompt and clears
     * the flag, so the prompt is offered once for each such argument.
     */
    public static boolean isFromConfirm = false;
    /**
     * Set by pull-to-refresh and by the "fromnewtheme" argument, and consumed by DownloadService.
     * When it is true and user data exists, the next run clears it and fetches from the network
     * with the "1" flag, ignoring the cached file.
     */
    static boolean isFromNewTheme = false;
    /**
     * Number of images in the first multiple_banner row: 2 when the section has at least two
     * products, otherwise 1.
     */
    static int bannerItemCount = -1;
    /**
     * Rate handed to the price formatter with each price. It is read from preferences or set by
     * setCurrency, and it keeps its previous value (1 at start) when nothing is stored.
     */
    static double currencyRate = 1;

    Animation animation = null;
    Bundle arguments;
    View rootView = null;
    /**
     * Two database services. mDbService reads list, address and currency data, and
     * mDbServiceGetCurrency supplies the base currency in setCurrency.
     */
    public static DBService mDbService;
    public static DBService mDbServiceGetCurrency;
    public String mStringZopimStop = "";
    public static SharedPreferences mPreferencesZopimStop;
    /**
     * Receiver for "verticalview" broadcasts. It is non-null exactly while registered, because
     * onResume registers it only when null and onStop clears it.
     */
    BroadcastVertical verticalReceiver;
    RelativeLayout advertiseLayout;


    /**
     * Request code passed when the overlay permission screen is opened in onResumeData.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    /**
     * Static, so the permission screen is opened at most once per process, even when the fragment
     * is recreated.
     */
    private static boolean overlayPermissionRequested = false;

    /**
     * Set true just before each reload trigger and false in onResume; within this class it is only
     * written.
     */
    static boolean shouldReload = false;
    int screenWidth;
    int screenHeight;
    /**
     * Banner ad view from the layout; its refresh rate is set once in onCreateView.
     */
    public static VmaxAdView adViewBanner;
    /**
     * Adapter of the last product_vertical section built.
     */
    static HorizontalListAdapter productsVerticalAdapter;

    /**
     * Lower-case ISO country code of the SIM, set by setCurrency when the SIM is ready.
     */
    public static String countryCode = "";
    /**
     * Stored or derived currency symbol in HTML-escaped form. It is unescaped into
     * Tags.LABEL_DOLLAR_SIGN.
     */
    public static String mStringCurrencySymbol = "";

    /**
     * Creates the shared helpers and empty lists and reads the arguments. These fields are static,
     * so creating the fragment again resets them for every user of the class. This must happen
     * before any DownloadService intent is handled, because the service relies on mainActivity and
     * mPostParseGet set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();

        categoryList = new ArrayList<>();
        mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
        mGetLoginData = new GetLoginData();
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetPhonecodeDetails = new ArrayList<GetPhoneCodeData.PhonecodeDetail>();
        mStringArrayList = new ArrayList<String>();
        mGetCurrencyDetails = new ArrayList<GetCurrencyData.CurrencyDetail>();
        mStringArrayListCurrency = new ArrayList<String>();
        mDbService = new DBService();
        mDbServiceGetCurrency = new DBService();
        mArrayListUserDetailVO = new ArrayList<UserDetailsVO>();
        // Arguments are optional. Without them, isFromConfirm, isFromNewTheme and fromhome keep
        // the static values left by earlier instances.
        arguments = getArguments();
        if (arguments != null) {
            // The rate-prompt flag is stored under the app name string as its key.
            isFromConfirm = arguments.getBoolean(getString(R.string.app_name));
            isFromNewTheme = arguments.getBoolean("fromnewtheme");
            fromhome = arguments.getString("fromhome");
        }

        // Bundle.getString returns null when the key is missing, so fromhome is set to "" to keep
        // the later equalsIgnoreCase calls working.
        if (fromhome == null) {
            fromhome = "";
        }

        Utility.debugger("jvs home from start...." + fromhome);
    }

    /**
     * Inflates the layout, binds the shared view fields, loads the stored settings into the static
     * strings, and sets up pull-to-refresh and the ad close button. No data is loaded here; the
     * load starts from the listener set in onCreateAnimation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_new_theme_copy1, container, false);

        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        // A separate instance acts as the click listener for the dynamically built home views
        homeInstance = new FragmentHomeNewTheme();
        // Reads the cached home JSON now, so the first DownloadService run after creation can
        // render it without waiting for the network.
        sdcardData = getdata_sdcard();
        fragment_home_scrlViewHome = (ScrollView) rootView.findViewById(R.id.fragment_home_scrlViewHome);
        fragment_home_relative_top = (LinearLayout) rootView.findViewById(R.id.fragment_home_new_theme_linear_top_main);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_home_swipeToRefresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.indeterminate_progress_large_native);
        mLinearLayoutLoader = (LinearLayout) rootView.findViewById(R.id.fragment_home_new_theme_relative_loader);
        mImageViewCloseAd = (ImageView) rootView.findViewById(R.id.fragment_home_new_theme_imageview_close_ad);
        advertiseLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_home_new_theme_relative_advertise);
        adViewBanner = (VmaxAdView) rootView.findViewById(R.id.fragment_home_new_theme_advertise);
        adViewBanner.setRefreshRate(20);

        // Each preference is read once here. DownloadService re-reads the same keys after its
        // fetch, so values stored in the meantime take effect in the UI pass.
        mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
        mStringScaleSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
        Utility.debugger("jvs home theme StringScaleSize..." + mStringScaleSize);

        mSharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
        mStringDeeplink = mSharedPreferencesDeeplink.getString("deeplink", "");

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // When no supplier id is stored, the default from Tags is used. This value goes into both
        // cache keys built by DownloadService.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        mPreferencesImageSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
        mStringSize = mPreferencesImageSize.getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");

        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
        mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // The rate is parsed only when a value is stored. For example, a stored "0.85" sets
        // currencyRate to 0.85, while an empty value leaves the previous rate in place.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }


        mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
        mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY, "");


        mSharedPreferencesZopimGuest = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE);
        mStringZopimGuest = mSharedPreferencesZopimGuest.getString(Tags.ZOPIMGUEST, "");

        mSharedPreferencesPullToRefresh = mainActivity.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
        mStringPullToRefresh = mSharedPreferencesPullToRefresh.getString("pulltorefreshkey", "");


        mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
        mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");

        // The user object read here decides the routing in the refresh listener and in
        // onCreateAnimation.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);



        // Screen size in pixels, kept in screenWidth and screenHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The spinner uses the same colour in all five slots of its colour scheme.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color));
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        if(mStringPullToRefresh==null){
            mStringPullToRefresh = "";
        }
        // The null check above turns a missing value into the empty-string mode, so exactly one of
        // three modes is chosen here: disabled, reloading, or spinner-only.
        if (!mStringPullToRefresh.equalsIgnoreCase("")) {
            Utility.debugger("jvs isFromNewTheme 11...");
            if (mStringPullToRefresh.equalsIgnoreCase("0")) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
                Utility.debugger("jvs isFromNewTheme 22...");
                // Reloading listener. It does not stop the spinner itself; the spinner stops when
                // the UI pass at the end of DownloadService finds it still refreshing.
                mSwipeRefreshLayout.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                Utility.debugger("jvs isFromNewTheme 33...");
                                System.gc();
                                // Clears stored list data and fromhome and sets isFromNewTheme.
                                // The next DownloadService run with user data therefore fetches
                                // with the "1" flag instead of rendering the cached file.
                                mDbService.deleteDetails_ListData(mainActivity);
                                fromhome = "";
                                isFromNewTheme = true;
                                mCommonHelper.freeMemory();

                                // The overlay and progress bar are hidden so that only the swipe
                                // spinner shows during the reload.
                                mLinearLayoutLoader.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);

                                // A user with a non-empty id and status "2" goes straight to
                                // loadData. Everyone else first runs the recently-viewed loader,
                                // whose completion also calls loadData. Missing data, a missing
                                // user or an empty id all take the loader path.
                                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                                    if (mGetLoginData.getData().getUser() != null) {
                                        if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")
                                                && mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                            loadData();
                                        } else {
                                            loadRecentlyViewNewData();
                                        }
                                    } else {
                                        loadRecentlyViewNewData();
                                    }
                                } else {
                                    loadRecentlyViewNewData();
                                }
                            }

                    });
            }
        } else {
            Utility.debugger("jvs isFromNewTheme 44..." + isFromNewTheme);
            mSwipeRefreshLayout.setEnabled(true);
            // With no stored setting, a pull only marks isFromNewTheme and stops the spinner. The
            // next DownloadService run started by some other trigger then consumes the flag.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            System.gc();
                            isFromNewTheme = true;
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );
        }

        Utility.debugger("jvs isFromNewTheme def..." + isFromNewTheme);

        // Hides the whole advertising block, not just the ad view. It stays hidden until the view
        // is created again.
        mImageViewCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertiseLayout.setVisibility(View.GONE);
            }
        });


        return rootView;
    }


    /**
     * Shared by onResume, doWork and loadData. Reloads the user, shows the activity's options,
     * search icon and toolbar when they exist, refreshes the cart count, hides the keyboard and
     * back button, and then either offers the overlay permission or passes control to
     * initializeView.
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


        mainActivity.checkCartCount();
        mCommonHelper.hideKeyboard(mainActivity);
        mainActivity.mImageViewBack.setVisibility(View.GONE);
        checkCart();


        // The stop flag is read again here, so a change made since onCreateView is seen by
        // initializeView.
        mStringZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE).getString("zopim", "");


        // From API 23 on, drawing over other apps needs a user grant. While it is missing and an
        // overlay key exists, the first call opens the system permission screen for this package, and
        // FloatingViewService is not started in that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mainActivity)) {

            if (!mStringZopimKey.equalsIgnoreCase("") && !overlayPermissionRequested) {
                overlayPermissionRequested = true;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mainActivity.getPackageName()));
                startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        } else {
            // Reached below API 23 or once the permission is granted. initializeView then starts
            // or stops the overlay service, provided a key is stored.
            if (!mStringZopimKey.equalsIgnoreCase("")) {
                initializeView();
            }
        }
    }

    /**
     * Enables the activity's navigation drawer whenever this hook runs; the home screen never
     * disables it.
     */
    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();
    }

    /**
     * After the base work, refreshes the screen state and marks doWork as run. Unless fromhome is
     * "Yes" (any case), it schedules a network reload 3000 ms later.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
        isDoWorkCalled = true;
        Utility.debugger("jvs on home dowork..." + fromhome);
        if (!fromhome.equalsIgnoreCase("Yes")) {
            Handler handler = new Handler();
            // The Handler is bound to the calling thread's looper. isAdded is checked only when
            // the delay fires, so a fragment removed within those 3 s starts no download.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utility.debugger("jvs on home dowork fromhome not yes...");
                    if (isAdded()) {
                        shouldReload = true;
                        // Clearing the cached JSON makes the next DownloadService run take a
                        // network path instead of rendering the file.
                        sdcardData = "";
                        Intent intent = new Intent(mainActivity, DownloadService.class);
                        mainActivity.startService(intent);
                    }
                }
            }, 3000);

        }

    } // end work

    /**
     * Restarts banner auto-scroll (paired with onPause) and registers a BroadcastVertical for
     * "verticalview" when none is registered; it is unregistered in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utility.debugger("jvs onresume call...");

        // The pager exists only after a UI pass has built a medium_banner section. Auto-scroll is
        // restarted with the same 5000 ms interval used when the section was built.
        if (viewpager_infinite != null) {
            viewpager_infinite.startAutoScroll();
            viewpager_infinite.setAutoScrollTime(5000);
        }
        onResumeData();
        mainActivity.registerBroadcast();

        // Reset on each resume. The receiver is registered only when none is held, so a second
        // onResume without an onStop in between does not register it twice.
        shouldReload = false;
        if (verticalReceiver == null) {
            verticalReceiver = new BroadcastVertical();
            mainActivity.registerReceiver(verticalReceiver, new IntentFilter("verticalview"));
        }

    }


    /**
     * Starts FloatingViewService in one of three modes, or stops it when the stop flag reads
     * "false". Nothing happens without a stored key or without a user object. Guest flag "1" with
     * status "2" gives mode "2" with only the key. Guest flag "1" with any other status gives mode
     * "1" plus the user's name, email and mobile number. Any other guest flag gives mode "3" with
     * only the key.
     */
    private void initializeView() {
        if (!mStringZopimKey.equalsIgnoreCase("")) {
            if (mStringZopimStop.equalsIgnoreCase("false")) {
                Intent service = new Intent(mainActivity, FloatingViewService.class);
                mainActivity.stopService(service);
            } else {
                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                    Utility.debugger("jvs service call");
                    if (mStringZopimGuest.equalsIgnoreCase("1")) {
                        if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "2");
                            intent.putExtra("startzopimkey", mStringZopimKey);
                            mainActivity.startService(intent);
                        } else {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "1");
                            intent.putExtra("startzopimkey", mStringZopimKey);
                            // The name extra is the first and last name joined by one space. For a
                            // first name "A" and last name "B" it is "A B".
                            intent.putExtra("startzopimname", mGetLoginData.getData().getUser().getApp_user_firstname() + " " + mGetLoginData.getData().getUser().getApp_user_lastname());
                            intent.putExtra("startzopimemail", mGetLoginData.getData().getUser().getApp_user_email());
                            intent.putExtra("startzopimphone", mGetLoginData.getData().getUser().getApp_user_mobileno());
                            mainActivity.startService(intent);
                        }
                    } else {
                        Intent intent = new Intent(mainActivity, FloatingViewService.class);
                        intent.putExtra("startzopim", "3");
                        intent.putExtra("startzopimkey", mStringZopimKey);
                        mainActivity.startService(intent);
                    }
                }
            }
        }
    }

    /**
     * Starts DownloadService when attached and refreshes the cart. It reruns onResumeData only
     * when the back stack is empty or its top entry carries the home tag, so when another screen
     * is on top, that screen's toolbar state is left alone. It ends with the guest data and the
     * one-time rate prompt.
     */
    public void loadData() {
        Utility.debugger("jvs call load Data .....");
        if (isAdded()) {
            getActivity().startService(new Intent(getActivity(), DownloadService.class));
        }
        checkCart();

        // Example: if the top entry's name is the home tag, onResumeData runs; if it is the
        // product-detail tag, onResumeData is skipped.
        int backStackCount = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager.BackStackEntry backStackEntry = mainActivity.getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1);

            String tag = backStackEntry.getName();
            if (tag.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                onResumeData();
            }
        } else {
            onResumeData();
        }


        // Guest data is refreshed on each load, whether or not onResumeData ran.
        mainActivity.setGuestData();

        showRateAppDialog();

    }

    /**
     * Runs the recently-viewed request in a loader and then calls loadData, so that request
     * finishes before the home download starts.
     */
    public void loadRecentlyViewNewData() {

        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        // restartLoader with id 0 drops any earlier loader using that id, so each call runs a
        // fresh GetRecentlyViewData. The loader type shows no progress dialog.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetRecentlyViewData getRecentlyViewData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, getRecentlyViewData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {

                // The loader is destroyed once it finishes, so its result is not delivered again
                // when the fragment's loaders are restarted. loadData then starts the home
                // download.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    loadData();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }


    /**
     * Loader task that requests the home counts of the current user from the recently-viewed
     * service. Its result is not used; only its completion matters, because that triggers
     * loadData.
     */
    public class GetRecentlyViewData extends TaskExecutor {
        protected GetRecentlyViewData(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {
            mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
            try {
                // This call needs login data with a user object. Without it, the call throws
                // inside the try, the trace is printed, and the task still completes, so loadData
                // still runs.
                mStoreHomePageServiceRecentlyViewed.getRecentlyViewData(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetHomeCountWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null on both success and failure, so onLoadFinished cannot tell them apart.
            return null;
        }
    }

    /**
     * Shows the rate-app prompt through RateUs.app_launched with localised strings, only while
     * isFromConfirm is set. The flag is cleared afterwards so later loads skip the prompt.
     */
    public void showRateAppDialog() {

        if (isFromConfirm) {

            RateUs.app_launched(mainActivity,
                    mGetLanguage.getRateapp(),
                    mGetLanguage.getEnjoyappgiverating(), mGetLanguage.getRatenow(),
                    mGetLanguage.getLater());
            isFromConfirm = false;
        }

    }

    /**
     * Stops banner auto-scroll while the fragment is not in the foreground; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewpager_infinite != null) {
            viewpager_infinite.stopAutoScroll();

        }
    }

    /**
     * Unregisters the broadcast receiver. If unregistering throws, for example
     * IllegalArgumentException for a receiver no longer registered, the field is still cleared, so
     * the next onResume registers a new one.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (verticalReceiver != null) {
                Utility.debugger("jvs broadcast unregister stop....");
                mainActivity.unregisterReceiver(verticalReceiver);
                verticalReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            verticalReceiver = null;
        }

    }


    /**
     * Releases memory held by the shared helper. The static view fields still point at the old
     * views until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCommonHelper.freeMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Loads the transition animation and starts the home load when it ends, so data loading waits
     * until the screen is in place. If loading the animation throws, for example for a missing
     * resource id, the trace is printed and no listener is set. That call then starts no load, and
     * the field's current value is returned.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            animation = AnimationUtils.loadAnimation(mainActivity, nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Uses the same routing as the refresh listener. A user with a non-empty id
                    // and status "2" goes to loadData; all others run the recently-viewed loader
                    // first.
                    if (mGetLoginData != null && mGetLoginData.getData() != null) {
                        if (mGetLoginData.getData().getUser() != null) {
                            if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")
                                    && mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                Utility.debugger("jvs on resume in if....");
                                loadData();
                            } else {
                                Utility.debugger("jvs on resume in else....");
                                loadRecentlyViewNewData();
                            }
                        } else {
                            Utility.debugger("jvs on resume in else 1....");
                            loadRecentlyViewNewData();
                        }
                    } else {
                        Utility.debugger("jvs on resume in else 2....");
                        loadRecentlyViewNewData();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    /**
     * Handles taps on generated product views. The tag is the section's StoreCategoryVO and the
     * view id is the product's index in that section's list; for example, tapping the banner image
     * with id 2 opens product 2 of that section. Views without a tag, such as the card containers,
     * do nothing here, and view types other than the two below are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // multiple_banner products may point to a category instead of a product, so this
            // branch passes the category id to performClickActionCategory as well.
            if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_banner")) {
                Utility.debugger("jvs click 1111....");
                FragmentHomeNewTheme.this.performClickActionCategory(((StoreCategoryVO) v.getTag()).getProductList().get(v.getId()).getProduct_id(), ((StoreCategoryVO) v.getTag()).getProductList().get(v.getId()).getCategoryId(), ((StoreCategoryVO) v.getTag()).getProductList().get(v.getId()).getSku());
            }
            // multiple_product taps always lead to a product, so only the product id and SKU are
            // passed.
            if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_product")) {
                Utility.debugger("jvs click 222....");
                FragmentHomeNewTheme.this.performClickAction(((StoreCategoryVO) v.getTag()).getProductList().get(v.getId()).getProduct_id(), ((StoreCategoryVO) v.getTag()).getProductList().get(v.getId()).getSku());
            }
        }
    }

    /**
     * Opens product details for a non-empty product id, passing the SKU and the two flags. An
     * empty id does nothing. Only mainActivity is used, so this works when called on homeInstance.
     */
    public void performClickAction(String Product_id, String Sku_id) {

        if (!Product_id.equalsIgnoreCase("") && !Product_id.equalsIgnoreCase("")) {
            FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, Sku_id);
            bundle.putString(Tags.Product_id, Product_id);
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fragmentProductDetails.setArguments(bundle);
            mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        }
    }

    /**
     * A non-empty product id takes priority and opens product details. Otherwise a non-empty
     * category id opens the product listing for it, and when both are empty nothing happens.
     * Example: id "" with category "15" adds a listing fragment whose CATEGORY_KEY is "15" and
     * whose name and key are empty.
     */
    public void performClickActionCategory(String Product_id, String category_id, String sku) {

        if (!Product_id.equalsIgnoreCase("") || !category_id.equalsIgnoreCase("")) {
            if (!Product_id.equalsIgnoreCase("")) {
                FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.Sku_id, sku);
                bundle.putString(Tags.Product_id, Product_id);
                bundle.putBoolean(Tags.isFromOrder, true);
                bundle.putBoolean(Tags.isForSearchHide, false);
                fragmentProductDetails.setArguments(bundle);
                mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
            } else {
                FragmentProductListing fragmentProductListing = new FragmentProductListing();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.PRODUCT_NAME, "");
                bundle.putString(Tags.PRODUCT_KEY, "");

                Utility.debugger("jvs category id in copy file perform click..."+category_id);

                bundle.putString(Tags.CATEGORY_KEY, category_id);
                bundle.putBoolean("FROM_SEARCH", false);
                bundle.putBoolean(Tags.isForSearchHide, false);
                fragmentProductListing.setArguments(bundle);
                mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
            }
        }
    }

    /**
     * Reads the cached home screen JSON from a file named Homescreen under this app's folder on
     * external storage. Returns it re-serialised, or "" when the file is missing or its content is
     * not a JSON object.
     */
    public String getdata_sdcard() {
        File file = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + "/" + "Homescreen");
        String ret = "";
        StringBuilder text = new StringBuilder();

        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                try {
                    String line;
                    // Lines are joined with '\n'. An IOException while reading is ignored, and
                    // whatever text was read so far still goes through the JSON check below.
                    while ((line = br.readLine()) != null) {
                        text.append(line);
                        text.append('\n');
                    }
                } finally {
                    br.close();
                }
            } catch (IOException e) {

            }
            // Parsing and re-serialising checks that the text is one JSON object. An empty file
            // makes JSONObject throw, and the method then returns "".
            try {
                JSONObject jsonObject = new JSONObject(text.toString());
                ret = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                ret = "";
            }
        }

        return ret;
    }


    /**
     * Worker-thread loader for the home screen. Each intent refreshes the login data, builds the
     * cache keys, and fills categoryList from the network or from the cached JSON, starting the
     * cart, wishlist and notification fetches according to the mode. It then re-reads the
     * settings, resolves the currency label, opens any pending deep link and posts the UI pass.
     * The class is static but reads the fragment's static fields, so it depends on a fragment
     * having set them.
     */
    public static class DownloadService extends IntentService {
        private static final String TAG = "DownloadService";

        public DownloadService() {
            // Used to name the worker thread, important only for debugging.
            super("DownloadService");
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        /**
         * IntentService handles intents one at a time on a single worker thread, so two triggers
         * in a row produce two full passes in order.
         */
        @Override
        protected void onHandleIntent(Intent intent) {
            Utility.debugger("jvs intent service called...");
            try {
                new DBService();
                // Everything below reads the outer static fields directly; mainActivity and
                // mPostParseGet must already have been set by onCreate.
                groupId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE).getString(Tags.GROUP_ID, "");
                // The user is reloaded at the start of each run, so a login or logout since the
                // previous run changes both the cache keys and the path chosen below.
                mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

                try {
                    // Cache keys: with supplier "12" and user id "345", the request params are
                    // "12345" and the response id is "412345". Without a user id they are "12" and
                    // "412". When data exists but has no user object, neither is set, and only the
                    // page id below applies.
                    ResponseVO responseVO = new ResponseVO();
                    if (mGetLoginData != null && mGetLoginData.getData() != null) {
                        if (mGetLoginData.getData().getUser() != null) {
                            if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {
                                responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                                responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                            } else {
                                responseVO.setRequestParams("" + mStringSupplierId);
                                responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
                            }
                        }
                    } else {
                        responseVO.setRequestParams("" + mStringSupplierId);
                        responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
                    }
                    responseVO.setPageId(FRAGMENT_ID);


                    Utility.debugger("isFromNewTheme1.." + isFromNewTheme);

                    // Replaced with an empty list before the fetch so that a fetch which throws
                    // leaves an empty list. The UI pass then removes the old sections and draws none.
                    categoryList = new ArrayList<>();

                    // Four paths follow. With user data: after a pull-to-refresh, a network fetch
                    // with flag "1"; otherwise a network fetch with flag "0" when no cached JSON
                    // is held, or else a parse of the cached JSON. Without user data: a network
                    // fetch with an empty user id and email, or the cached JSON. Side fetches are
                    // started only on network paths.
                    if (mGetLoginData != null && mGetLoginData.getData() != null) {

                        Utility.debugger("jvs home download fromhome.." + fromhome);
                        Utility.debugger("jvs home download isDoWorkCall.." + isDoWorkCalled);
                        // The flag is cleared before fetching, so a later trigger does not force
                        // the network again.
                        if (isFromNewTheme) {
                            isFromNewTheme = false;

                            // On this path, "1" and "3" both start the cart fetch regardless of
                            // the user's status.
                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                mainActivity.startService(intents);
                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                mainActivity.startService(intents);
                            }

                            // Any value other than "0" starts the wishlist fetch, including the
                            // unset single-space value.
                            if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                Intent intents1 = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                mainActivity.startService(intents1);
                            }

                            Utility.debugger("isFromNewTheme3.." + isFromNewTheme);
                            // Fetches and parses the home sections. The string argument is "1" on
                            // this path and "0" on the other network paths.
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), "1", groupId, responseVO, true);

                            // On this path and on the guest path, the notification fetch starts
                            // after the home fetch; on the logged-in non-refresh path it starts
                            // before. The wishlist count in the navigation is updated afterwards.
                            Intent intent3 = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(intent3);

                            mainActivity.updateWishListCountNavigation();
                        } else {
                            if (sdcardData.equalsIgnoreCase("")) {

                                // With fromhome "Yes", the side fetches are skipped, but the home
                                // fetch below still runs.
                                if (!fromhome.equalsIgnoreCase("Yes")) {
                                    if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                        Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                        mainActivity.startService(intents);
                                    } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                        // For mode "3", the cart fetch starts only when the user's
                                        // status is not "2".
                                        if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                            Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                            mainActivity.startService(intents);
                                        }
                                    }

                                    if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                        Intent intents1 = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                        mainActivity.startService(intents1);
                                    }


                                    Intent intent2 = new Intent(mainActivity, FetchNotificationData.class);
                                    mainActivity.startService(intent2);

                                    mainActivity.updateWishListCountNavigation();
                                }


                                Utility.debugger("isFromNewTheme12.." + isFromNewTheme);
                                categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), "0", groupId, responseVO, true);


                            } else {
                                Utility.debugger("isFromNewTheme13.." + isFromNewTheme);
                                Utility.debugger("jvs sdcard_responce " + sdcardData);
                                // Renders from the file read earlier; no network request is made
                                // on this path.
                                categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                            }
                        }
                    } else {
                        if (sdcardData.equalsIgnoreCase("")) {

                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                mainActivity.startService(intents);
                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                // In this branch user data is missing, so this condition is false
                                // and mode "3" starts no cart fetch.
                                if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                    Intent intents = new Intent(mainActivity, FetchCartDataIntentService.class);
                                    mainActivity.startService(intents);
                                }
                            }

                            if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                Intent intents1 = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                mainActivity.startService(intents1);
                            }

                            // Guest fetch with an empty user id and email and flag "0".
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, "", "", "0", groupId, responseVO, true);
                            Intent intent2 = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(intent2);

                            mainActivity.updateWishListCountNavigation();


                        } else {
                            Utility.debugger("jvs sdcard_responce2 " + sdcardData);
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                            Utility.debugger("jvs sdcard_categoryList2 " + categoryList);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The settings are read again after the fetch, so the UI pass uses values stored
                // since onCreateView.
                mSharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
                mStringDeeplink = mSharedPreferencesDeeplink.getString("deeplink", "");

                mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
                mStringScaleSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");

                Utility.debugger("jvs home theme StringScaleSize download..." + mStringScaleSize);


                mPreferencesImageSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
                mStringSize = mPreferencesImageSize.getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");

                mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
                mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");

                mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
                // Same parse as in onCreateView, so a rate stored by setCurrency during an earlier
                // run is picked up here.
                if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
                    currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
                }

                mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
                mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY, "");


                mSharedPreferencesZopimGuest = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE);
                mStringZopimGuest = mSharedPreferencesZopimGuest.getString(Tags.ZOPIMGUEST, "");

                mSharedPreferencesPullToRefresh = mainActivity.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
                mStringPullToRefresh = mSharedPreferencesPullToRefresh.getString("pulltorefreshkey", "");


                // The overlay is hidden once the fetch step ends, even when that step threw,
                // because its exception is caught just above.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLinearLayoutLoader.setVisibility(View.GONE);
                    }
                });

                // A stored currency symbol is HTML-unescaped into the app-wide label; for example
                // "&pound;" becomes "£". When none is stored, setCurrency derives one from the
                // SIM.
                mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");

                // setCurrency runs on this worker thread and only reads the SIM state, preferences
                // and the database before setting the shared label.
                if (!mStringCurrencySymbol.equalsIgnoreCase("")) {
                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                } else {
                    FragmentHomeNewTheme.setCurrency();
                }


                Utility.debugger("jvs Deeplink get id..." + mStringDeeplink);
                // A deep-link product id opens product details once. The id is copied to a final
                // local, the stored value is cleared, and a Handler on the main looper adds the
                // fragment, because fragment transactions have to run on the main thread.
                if (mStringDeeplink != null && !mStringDeeplink.equalsIgnoreCase("")) {
                    final String deeplinkProductId = mStringDeeplink;
                    // commit writes synchronously, so the next DownloadService run already reads
                    // the cleared value.
                    mSharedPreferencesDeeplink.edit().putString("deeplink", "").commit();
                    new Handler(Looper.getMainLooper()) {
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1:
                                    Utility.debugger("jvs get mStringDeeplink..." + mStringDeeplink);
                                    FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Tags.Sku_id, "");
                                    bundle.putString(Tags.Product_id, deeplinkProductId);
                                    bundle.putBoolean(Tags.isFromOrder, true);
                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                    fragmentProductDetails.setArguments(bundle);
                                    mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                                    break;
                            }
                        }
                    }.sendEmptyMessage(1);
                }


                // UI pass on the main thread that rebuilds the home sections from categoryList.
                // For each section it inflates a card, sets the title and View all link, and fills
                // the body according to view_type; sections with no products are hidden. Inside
                // this runnable, getResources, getString and getApplicationContext belong to the
                // enclosing DownloadService, which is the Context used here.
                mainActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("ResourceType")
                    public void run() {
                        // The local keeps the list this pass started with, even if another service
                        // run assigns a new list to the static field meanwhile.
                        final ArrayList<StoreCategoryVO> categoryList = FragmentHomeNewTheme.categoryList;

                        // Old sections are removed only when at least one exists.
                        if (fragment_home_relative_top.getChildAt(0) != null) {
                            fragment_home_relative_top.removeAllViews();
                            Utility.debugger("jvs view removed...");
                        }

                        // The activity's social data is refreshed on each pass, even when no
                        // sections arrive.
                        mainActivity.setSocialData();

                        // A null or empty list builds nothing; the spinner is still stopped after
                        // this block.
                        if (categoryList != null && categoryList.size() > 0) {


                            Utility.debugger("jvs Category size..." + categoryList.size());

                            // One section view per entry. Views are inflated without a parent and
                            // added to fragment_home_relative_top at the end of each iteration.
                            for (int i = 0; i < categoryList.size(); i++) {
                                LayoutInflater mInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = mInflater.inflate(R.layout.fragment_home_new_theme_copy_item, null);

                                LinearLayout linearLayoutTop = (LinearLayout) view.findViewById(R.id.fragment_home_new_theme_linear_top);

                                LinearLayout linear_view = (LinearLayout) view.findViewById(R.id.fragment_home_new_theme_linear_view);
                                TextView textView_title = (TextView) view.findViewById(R.id.fragment_home_new_theme_textview_title);
                                TextView textView_viewAll = (TextView) view.findViewById(R.id.fragment_home_new_theme_textview_viewall);
                                // The View all label comes from the localised strings, not from a
                                // resource.
                                textView_viewAll.setText(mGetLanguage.getViewall());
                                final RelativeLayout relative_viewpager = (RelativeLayout) view.findViewById(R.id.relative_viewpager);
                                RelativeLayout fragment_home_new_theme_relative_title = (RelativeLayout) view.findViewById(R.id.fragment_home_new_theme_relative_title);

                                final CenterLockHorizontalScrollview scrollview = (CenterLockHorizontalScrollview) view.findViewById(R.id.fragment_home_new_theme_horizontalscrollview);

                                LinearLayout.LayoutParams layoutParams_top = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

                                // Only the last section gets a 10 px bottom margin. The others get
                                // 0, so the next section's 10 px top margin forms the gap. With
                                // three sections, only the third has a bottom margin.
                                if ((i + 1) == categoryList.size()) {
                                    layoutParams_top.setMargins(10, 10, 10, 10);
                                } else {
                                    layoutParams_top.setMargins(10, 10, 10, 0);
                                }
                                linearLayoutTop.setLayoutParams(layoutParams_top);
                                linearLayoutTop.setBackground(getResources().getDrawable(R.drawable.shape_white_detail_new_theme));
                                linearLayoutTop.requestLayout();
                                fragment_home_new_theme_relative_title.setPadding(20, 0, 20, 0);

                                // The section root's tag is its index. onClick reads tags only
                                // from product views, whose tag is the section's StoreCategoryVO.
                                view.setTag(i);

                                // Sorting happens before get(i) is read, so the first iteration
                                // already uses the sorted order. Later iterations sort a list that
                                // is already sorted, and because Collections.sort is stable it
                                // stays unchanged. The shared list is changed in place.
                                Collections.sort(categoryList, new Comparator<StoreCategoryVO>() {
                                    @Override
                                    public int compare(StoreCategoryVO o1, StoreCategoryVO o2) {

                                        return o1.compareTo(o2);
                                    }
                                });

                                Utility.debugger("jvs Category size>>>..." + categoryList.size());

                                if (categoryList.size() > 0) {


                                    // A section with an empty product list is hidden here. A null
                                    // list skips this block, and the view-type handlers below
                                    // decide what happens.
                                    if (categoryList.get(i).getProductList() != null) {

                                        if (categoryList.get(i).getProductList().size() > 0) {

                                            // When this section's id is null, mStringCategoryId
                                            // keeps the id from an earlier section.
                                            if(categoryList.get(i).getCategory_id()!=null) {
                                                mStringCategoryId = categoryList.get(i).getCategory_id();
                                            }

                                            // An empty title is hidden with INVISIBLE, which keeps
                                            // its space in the header.
                                            if (!(categoryList.get(i).getTitle().equalsIgnoreCase(""))) {
                                                textView_title.setVisibility(View.VISIBLE);
                                                textView_title.setText(categoryList.get(i).getTitle());
                                            } else {
                                                textView_title.setVisibility(View.INVISIBLE);
                                            }

                                            if (textView_viewAll != null) {
                                                // The link carries the category id as its tag, and
                                                // its listener reads the id back from the tag, so
                                                // each link opens its own category.
                                                textView_viewAll.setTag(mStringCategoryId);

                                                if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                                    // Category id "0" hides the link.
                                                    if (!categoryList.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                                        textView_viewAll.setVisibility(View.VISIBLE);
                                                        textView_viewAll.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v1) {

                                                                // Checks connectivity first and shows a snackbar
                                                                // when offline; otherwise it opens the product
                                                                // listing for the tagged category.
                                                                if (!mCommonHelper.check_Internet(getApplicationContext())) {
                                                                    Snackbar.with(mainActivity)
                                                                            .text(getString(R.string.error_internet))
                                                                            .show(mainActivity);
                                                                } else {

                                                                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString(Tags.PRODUCT_KEY, "");
                                                                    Utility.debugger("jvs category id in copy file..."+v1.getTag());
                                                                    bundle.putString(Tags.CATEGORY_KEY, (String) v1.getTag());
                                                                    bundle.putBoolean("FROM_SEARCH", false);
                                                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                                                    fragmentProductListing.setArguments(bundle);
                                                                    mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        textView_viewAll.setVisibility(View.GONE);
                                                    }
                                                }

                                            }

                                        } else {
                                            // Empty sections also lose their white card background
                                            // before being hidden.
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    }

                                    // Category "0" combined with an empty title hides both the
                                    // title and the link with GONE, removing their space too.
                                    if (categoryList.get(i).getCategory_id().equalsIgnoreCase("0")&&categoryList.get(i).getTitle().equalsIgnoreCase("")) {
                                        textView_viewAll.setVisibility(View.GONE);
                                        textView_title.setVisibility(View.GONE);
                                    }

                                    // Shared body params: full width, wrap height, centred.
                                    // Several view types reuse this same object.
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER);
                                    // single_product: a horizontal scroller of row_single_product
                                    // rows. The link visibility is set again here from the
                                    // category id.
                                    if (categoryList.get(i).getView_type().equalsIgnoreCase("single_product")) {
                                        if (!categoryList.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                            textView_viewAll.setVisibility(View.VISIBLE);
                                        } else {
                                            textView_viewAll.setVisibility(View.GONE);
                                        }
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        linear_view.setLayoutParams(layoutParams);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            // The adapter is given the layout, the product list
                                            // and a mode string; the scroller builds the rows from
                                            // it.
                                            final HorizontalListAdapter productsAdapter1 = new HorizontalListAdapter(mainActivity, R.layout.row_single_product, (categoryList.get(i).getProductList()), false, "singleproduct");
                                            scrollview.setAdapter(mainActivity, productsAdapter1);
                                            view.setVisibility(View.VISIBLE);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("multiple_banner")) {


                                        // multiple_banner: a fixed-height vertical body, sized
                                        // from the multibaner_main_height resource, holding up to
                                        // two rows that share the height by weight.
                                        relative_viewpager.setVisibility(View.GONE);
                                        layoutParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                        linear_view.setLayoutParams(layoutParams);
                                        linear_view.getLayoutParams().height = getResources().getInteger(R.integer.multibaner_main_height);
                                        linear_view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                                        linear_view.setOrientation(LinearLayout.VERTICAL);
                                        linear_view.setGravity(Gravity.CENTER_HORIZONTAL);
                                        linear_view.setWeightSum(1.0f);
                                        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);

                                        LinearLayout linear_banner_one = new LinearLayout(mainActivity);
                                        // Height 0 with weight 0.5 inside a body with weightSum 1
                                        // gives each row half of the body's height.
                                        linear_banner_one.setLayoutParams(new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f));
                                        linear_banner_one.setGravity(Gravity.CENTER);
                                        linear_banner_one.setWeightSum(1.0f);
                                        linear_banner_one.setOrientation(LinearLayout.HORIZONTAL);
                                        LinearLayout linear_banner_two = new LinearLayout(mainActivity);
                                        linear_banner_two.setLayoutParams(new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f));
                                        linear_banner_two.setGravity(Gravity.CENTER);
                                        linear_banner_two.setWeightSum(1.0f);
                                        linear_banner_two.setOrientation(LinearLayout.HORIZONTAL);

                                        ImageView imageView;

                                        // Example: 1 product gives one image in row one, and 2
                                        // products give two. With 5 products, row one gets two
                                        // images and row two gets the other three.
                                        if (categoryList.get(i).getProductList().size() >= 2) {
                                            bannerItemCount = 2;
                                        } else {
                                            bannerItemCount = 1;
                                        }
                                        // Each image sits in its own cell with width 0 and weight
                                        // 0.5. The first cell gets a right margin and the second a
                                        // left margin of padding_5, so the two share a gap.
                                        for (int j = 0; j < bannerItemCount; ) {
                                            LinearLayout innerLinear = new LinearLayout(mainActivity);

                                            LinearLayout.LayoutParams layoutInnerList_one = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
                                            layoutInnerList_one.gravity = Gravity.CENTER;

                                            if (j == 0) {
                                                layoutInnerList_one.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                            } else if (j == 1) {
                                                layoutInnerList_one.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                            }

                                            innerLinear.setLayoutParams(layoutInnerList_one);
                                            innerLinear.setGravity(Gravity.CENTER);

                                            imageView = new ImageView(mainActivity);

                                            // Ids 0 and 1 are the product indexes that onClick
                                            // reads back; the tag is the whole section.
                                            imageView.setId(j);
                                            imageView.setAdjustViewBounds(true);
                                            imageView.setBackgroundColor(Color.WHITE);
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            imageView.setTag(categoryList.get(i));
                                            // A loading error is printed and skipped, so one bad
                                            // image URL does not stop the section from being
                                            // built.
                                            try {
                                                Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(j).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Applied after the default CENTER_INSIDE set above,
                                            // so "1" switches this image to CENTER_CROP.
                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }

                                            if (j == 0) {
                                                imageView.setLayoutParams(layoutParamsImage);
                                            } else if (j == 1) {
                                                imageView.setLayoutParams(layoutParamsImage);
                                            }
                                            imageView.setOnClickListener(homeInstance);
                                            innerLinear.addView(imageView);

                                            linear_banner_one.addView(innerLinear);
                                            j++;
                                        }
                                        // Row two takes each product from index 2 on, and only
                                        // indexes 2 and 3 get the gap margins. Its image ids
                                        // continue from 2, so onClick maps them to the same
                                        // products.
                                        for (int k = 2; k < categoryList.get(i).getProductList().size(); ) {
                                            LinearLayout innerList_two = new LinearLayout(mainActivity);
                                            LinearLayout.LayoutParams layoutInnerList_two = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.5f);
                                            layoutInnerList_two.gravity = Gravity.CENTER;
                                            if (k == 2) {
                                                layoutInnerList_two.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                            } else if (k == 3) {
                                                layoutInnerList_two.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                            }
                                            innerList_two.setGravity(Gravity.CENTER);
                                            innerList_two.setLayoutParams(layoutInnerList_two);
                                            ImageView imageView2 = new ImageView(mainActivity);

                                            // These images get no scale type before this check, so
                                            // an empty size setting leaves the ImageView default.
                                            imageView2.setId(k);
                                            imageView2.setBackgroundColor(Color.WHITE);
                                            imageView2.setTag(categoryList.get(i));
                                            try {
                                                Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(k).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }


                                            if (k == 2) {
                                                imageView2.setLayoutParams(layoutParamsImage);
                                            } else if (k == 3) {
                                                imageView2.setLayoutParams(layoutParamsImage);
                                            }

                                            imageView2.setOnClickListener(homeInstance);
                                            innerList_two.addView(imageView2);
                                            linear_banner_two.addView(innerList_two);
                                            k++;
                                        }
                                        // Row two is attached only when there are more than two
                                        // products; otherwise it is hidden and never added.
                                        if (categoryList.get(i).getProductList().size() <= 2) {
                                            linear_view.addView(linear_banner_one);
                                            linear_banner_two.setVisibility(View.GONE);
                                        } else {
                                            linear_view.addView(linear_banner_one);
                                            linear_view.addView(linear_banner_two);
                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("multiple_product")) {
                                        relative_viewpager.setVisibility(View.GONE);
                                        linear_view.setOrientation(LinearLayout.VERTICAL);
                                        linear_view.setLayoutParams(layoutParams);
                                        linear_view.setPadding(5, 0, 0, 0);

                                        // Four price rows, one per card, each sized from the
                                        // width_image_test and dynamic_textview_height resources.
                                        // Each row later receives the bold price and, for
                                        // discounted products, the struck-through original price.
                                        final LinearLayout linear_banner_one = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_one_card = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        linear_banner_one.setBackgroundColor(Color.WHITE);
                                        layoutParams_one_card.setMargins(3, 0, 0, 3);
                                        linear_banner_one.setLayoutParams(layoutParams_one_card);

                                        final LinearLayout linear_banner_two = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_two_card = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        linear_banner_two.setOrientation(LinearLayout.HORIZONTAL);
                                        layoutParams_two_card.setMargins(3, 0, 0, 3);
                                        linear_banner_two.setBackgroundColor(Color.WHITE);
                                        linear_banner_two.setLayoutParams(layoutParams_two_card);

                                        final LinearLayout linear_banner_third = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_third_card = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        linear_banner_third.setOrientation(LinearLayout.HORIZONTAL);
                                        layoutParams_third_card.setMargins(3, 0, 0, 3);
                                        linear_banner_third.setBackgroundColor(Color.WHITE);
                                        linear_banner_third.setLayoutParams(layoutParams_third_card);

                                        final LinearLayout linear_banner_fourth = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_fourth_card = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        layoutParams_fourth_card.setMargins(3, 0, 0, 3);
                                        linear_banner_fourth.setOrientation(LinearLayout.HORIZONTAL);
                                        linear_banner_fourth.setBackgroundColor(Color.WHITE);
                                        linear_banner_fourth.setLayoutParams(layoutParams_fourth_card);

                                        // Cards one and three use plain wrap params. Cards two and
                                        // four share params with a 10 px left margin, which makes
                                        // the gap between the two columns.
                                        LinearLayout.LayoutParams layoutParams_card = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                        LinearLayout linear_card_one = new LinearLayout(mainActivity);
                                        linear_card_one.setPadding(7, 7, 7, 7);
                                        linear_card_one.setOrientation(LinearLayout.VERTICAL);
                                        linear_card_one.setLayoutParams(layoutParams_card);
                                        linear_card_one.setBackground(getResources().getDrawable(R.drawable.shape_black));
                                        LinearLayout.LayoutParams layoutParams_card_two = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                        layoutParams_card_two.setMargins(10, 0, 0, 0);
                                        LinearLayout linear_card_two = new LinearLayout(mainActivity);
                                        linear_card_two.setPadding(7, 7, 7, 7);
                                        linear_card_two.setOrientation(LinearLayout.VERTICAL);
                                        linear_card_two.setLayoutParams(layoutParams_card_two);
                                        linear_card_two.setBackground(getResources().getDrawable(R.drawable.shape_black));
                                        LinearLayout linear_card_third = new LinearLayout(mainActivity);
                                        linear_card_third.setPadding(7, 7, 7, 7);
                                        linear_card_third.setOrientation(LinearLayout.VERTICAL);
                                        linear_card_third.setLayoutParams(layoutParams_card);
                                        linear_card_third.setBackground(getResources().getDrawable(R.drawable.shape_black));
                                        LinearLayout linear_card_fourth = new LinearLayout(mainActivity);
                                        linear_card_fourth.setPadding(7, 7, 7, 7);
                                        linear_card_fourth.setOrientation(LinearLayout.VERTICAL);
                                        linear_card_fourth.setLayoutParams(layoutParams_card_two);
                                        linear_card_fourth.setBackground(getResources().getDrawable(R.drawable.shape_black));


                                        // inner_box_one holds the top row (cards one and two) and
                                        // inner_box_two the bottom row (cards three and four). The
                                        // params built alongside are applied to the card images,
                                        // not to the boxes.
                                        LinearLayout inner_box_one = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_inner_box = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        inner_box_one.setPadding(10, 10, 10, 5);

                                        layoutParams_inner_box.setMargins(3, 3, 3, 3);

                                        LinearLayout inner_box_two = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_inner_box_two = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        inner_box_two.setPadding(10, 10, 10, 5);
                                        inner_box_two.setGravity(Gravity.CENTER);
                                        layoutParams_inner_box_two.setMargins(3, 3, 3, 3);

                                        LinearLayout inner_box_one_one = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_inner_box_one_one = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        inner_box_one_one.setPadding(10, 0, 10, 10);
                                        layoutParams_inner_box_one_one.setMargins(3, 3, 0, 0);

                                        LinearLayout inner_box_two_two = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams layoutParams_inner_box_two_two = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        inner_box_two_two.setPadding(10, 0, 10, 10);
                                        layoutParams_inner_box_two_two.setMargins(3, 3, 3, 3);
                                        // Each view in card one has id 0 and the section as its
                                        // tag, so a tap on its image, name or any price text opens
                                        // product 0.
                                        final ImageView imageView_product_one = new ImageView(mainActivity);
                                        imageView_product_one.setId(0);
                                        imageView_product_one.setTag(categoryList.get(i));
                                        // Card one is built only when the list is non-null and
                                        // non-empty and its first entry is not null.
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getProductList().get(0) != null) {
                                                if (categoryList.get(i).getProductList().get(0).getImgUrl() != null) {
                                                    try {
                                                        Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(0).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView_product_one);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                    if (mStringSize.equalsIgnoreCase("1")) {
                                                        imageView_product_one.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                    } else {
                                                        imageView_product_one.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    }
                                                }

                                                imageView_product_one.setLayoutParams(layoutParams_inner_box);
                                                imageView_product_one.setBackgroundColor(Color.WHITE);
                                                // The image, name and price texts each carry their
                                                // own listener; the card's own listener receives
                                                // only taps outside them.
                                                imageView_product_one.setOnClickListener(homeInstance);
                                                linear_card_one.addView(imageView_product_one);
                                                final TextView view_product_one = new TextView(mainActivity);
                                                view_product_one.setId(0);
                                                view_product_one.setTag(categoryList.get(i));
                                                LinearLayout.LayoutParams layoutParams_one = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                layoutParams_one.setMargins(3, 0, 0, 0);
                                                view_product_one.setLayoutParams(layoutParams_one);
                                                view_product_one.setPadding(5, 0, 5, 0);
                                                view_product_one.setTextColor(Color.BLACK);
                                                view_product_one.setGravity(Gravity.LEFT);
                                                view_product_one.setSingleLine(true);
                                                view_product_one.setEllipsize(TextUtils.TruncateAt.END);
                                                view_product_one.setBackgroundColor(Color.WHITE);
                                                view_product_one.setTextSize(getResources().getDimension(R.dimen.category_textsize));


                                                if (categoryList.get(i).getProductList().get(0).getName() != null) {
                                                    view_product_one.setText(categoryList.get(i).getProductList().get(0).getName());
                                                }
                                                view_product_one.setOnClickListener(homeInstance);
                                                final TextView tcustomText = new TextView(mainActivity);
                                                tcustomText.setId(0);
                                                tcustomText.setTag(categoryList.get(i));
                                                LinearLayout.LayoutParams customTextLL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                customTextLL.setMargins(10, 0, 20, 5);
                                                tcustomText.setLayoutParams(customTextLL);
                                                tcustomText.setGravity(Gravity.LEFT);
                                                tcustomText.setTextColor(Color.BLACK);
                                                tcustomText.setSingleLine(true);
                                                tcustomText.setEllipsize(TextUtils.TruncateAt.END);
                                                tcustomText.setBackgroundColor(Color.WHITE);
                                                tcustomText.setTypeface(null, Typeface.BOLD);
                                                tcustomText.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                tcustomText.setOnClickListener(homeInstance);


                                                final TextView tcustomCutText = new TextView(mainActivity);
                                                tcustomCutText.setId(0);
                                                tcustomCutText.setTag(categoryList.get(i));
                                                tcustomCutText.setGravity(Gravity.LEFT);
                                                tcustomCutText.setTextColor(Color.BLACK);
                                                tcustomCutText.setSingleLine(true);
                                                tcustomCutText.setEllipsize(TextUtils.TruncateAt.END);
                                                tcustomCutText.setTextSize(getResources().getDimension(R.dimen.category_textsize_small));
                                                final LinearLayout.LayoutParams customCutTextLL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                customCutTextLL.setMargins(10, 0, 20, 5);
                                                tcustomCutText.setLayoutParams(customCutTextLL);
                                                // The original price is drawn with strike-through.
                                                // It is added to the row only when a special price
                                                // exists.
                                                tcustomCutText.setPaintFlags(tcustomCutText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                tcustomCutText.setOnClickListener(homeInstance);


                                                final TextView tcustomPertext = new TextView(mainActivity);
                                                tcustomPertext.setId(0);

                                                tcustomPertext.setTag(categoryList.get(i));
                                                tcustomPertext.setGravity(Gravity.LEFT);
                                                tcustomPertext.setSingleLine(true);
                                                tcustomPertext.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                LinearLayout.LayoutParams customPerTextLL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                // The negative top margin pulls the badge 15 px up,
                                                // over the bottom of the image above it.
                                                customPerTextLL.setMargins(3, -15, 5, 5);
                                                tcustomPertext.setPadding(5, 0, 5, 5);
                                                tcustomPertext.setLayoutParams(customPerTextLL);
                                                tcustomPertext.setEllipsize(TextUtils.TruncateAt.END);
                                                tcustomPertext.setTextColor(Color.WHITE);
                                                tcustomPertext.setOnClickListener(homeInstance);

                                                // The price text is added before the branch, and the
                                                // struck-through price is appended only for
                                                // discounted products, so it sits to its right in
                                                // the horizontal row.
                                                linear_banner_one.addView(tcustomText);

                                                // A special price counts only when it is non-null,
                                                // non-empty and not "0". In that case the bold price
                                                // is the special price, the struck price is the
                                                // regular one and the badge is red. Otherwise the
                                                // badge gets the white background and the bold price
                                                // is the regular one. Example: price 100, special
                                                // "80" and discount "20" show 80, a struck 100 and
                                                // "20%\nOFF", each price formatted with
                                                // currencyRate.
                                                if (categoryList.get(i).getProductList().get(0).getSpecialprice() != null && !categoryList.get(i).getProductList().get(0).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(0).getSpecialprice().equalsIgnoreCase("0")) {
                                                    tcustomText.setText(Utility.getDecimalFormateForCheckout(mainActivity,Double.parseDouble(categoryList.get(i).getProductList().get(0).getSpecialprice()),currencyRate,"##,###,##0.##"));
                                                    tcustomCutText.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(0).getPrice(),currencyRate,"##,###,##0.##"));
                                                    // Card one formats the discount locally with "##.##"
                                                    // and puts "OFF" on a second line. For example 12.5
                                                    // gives "12.5%\nOFF", 40 gives "40%\nOFF", and
                                                    // 33.333 gives "33.33%\nOFF". Cards two to four
                                                    // instead pass the discount through
                                                    // Utility.getDecimalFormateForCheckoutWithoutCurrency
                                                    // with a rate of 1 and append "% OFF" on the same
                                                    // line.
                                                    tcustomPertext.setText(new DecimalFormat("##.##").format(Double.parseDouble(categoryList.get(i).getProductList().get(0).getDiscount())) + "%\nOFF");
                                                    linear_banner_one.addView(tcustomCutText);
                                                    tcustomPertext.setBackground(getResources().getDrawable(R.drawable.shape_red_rectangle));
                                                } else {
                                                    tcustomPertext.setBackground(getResources().getDrawable(R.drawable.shape_white_rectangle));
                                                    tcustomText.setGravity(Gravity.LEFT);
                                                    tcustomText.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(0).getPrice(),currencyRate,"##,###,##0.##"));
                                                }


                                                // Top-to-bottom card order: image, discount badge,
                                                // optional name, then the price row.
                                                linear_card_one.addView(tcustomPertext);
                                                Utility.debugger("jvs scale...." + mStringScaleSize);
                                                if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                    if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                        Utility.debugger("jvs scale in if....");
                                                        view_product_one.setVisibility(View.GONE);
                                                    } else {
                                                        Utility.debugger("jvs scale in else....");
                                                        linear_card_one.addView(view_product_one);
                                                    }
                                                }
                                                linear_card_one.addView(linear_banner_one);
                                                linear_card_one.setOnClickListener(homeInstance);

                                                // This visibility rule is repeated for cards two to
                                                // four, so a change has to be made in all four
                                                // places.
                                                if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                    tcustomText.setVisibility(View.VISIBLE);
                                                    tcustomCutText.setVisibility(View.VISIBLE);
                                                    tcustomPertext.setVisibility(View.VISIBLE);
                                                } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                    if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                        tcustomText.setVisibility(View.VISIBLE);
                                                        tcustomCutText.setVisibility(View.VISIBLE);
                                                        tcustomPertext.setVisibility(View.VISIBLE);
                                                    } else {
                                                        tcustomText.setVisibility(View.GONE);
                                                        tcustomCutText.setVisibility(View.GONE);
                                                        tcustomPertext.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    tcustomText.setVisibility(View.GONE);
                                                    tcustomCutText.setVisibility(View.GONE);
                                                    tcustomPertext.setVisibility(View.GONE);
                                                }
                                            }


                                            // Cards two, three and four are built only inside this
                                            // block, because a section with a single product
                                            // cannot have them.
                                            if (categoryList.get(i).getProductList().size() > 1) {

                                                final ImageView imageView_product_two = new ImageView(mainActivity);
                                                imageView_product_two.setId(1);
                                                imageView_product_two.setTag(categoryList.get(i));
                                                if (categoryList.get(i).getProductList().get(1) != null) {
                                                    if (categoryList.get(i).getProductList().get(1).getImgUrl() != null) {
                                                        try {
                                                            Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView_product_two);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                        if (mStringSize.equalsIgnoreCase("1")) {
                                                            imageView_product_two.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        } else {
                                                            imageView_product_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        }
                                                    }


                                                    imageView_product_two.setLayoutParams(layoutParams_inner_box_two);
                                                    imageView_product_two.setBackgroundColor(Color.WHITE);
                                                    imageView_product_two.setOnClickListener(homeInstance);
                                                    linear_card_two.addView(imageView_product_two);

                                                    final TextView view_product_two = new TextView(mainActivity);
                                                    view_product_two.setId(1);
                                                    view_product_two.setTag(categoryList.get(i));
                                                    LinearLayout.LayoutParams layoutParams_two = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    layoutParams_two.setMargins(3, 0, 0, 0);
                                                    view_product_two.setLayoutParams(layoutParams_two);
                                                    view_product_two.setGravity(Gravity.LEFT);
                                                    view_product_two.setPadding(5, 0, 5, 0);
                                                    view_product_two.setSingleLine(true);
                                                    view_product_two.setEllipsize(TextUtils.TruncateAt.END);
                                                    view_product_two.setTextColor(Color.BLACK);
                                                    view_product_two.setBackgroundColor(Color.WHITE);
                                                    view_product_two.setTextSize(getResources().getDimension(R.dimen.category_textsize));


                                                    if (categoryList.get(i).getProductList().get(1).getName() != null) {
                                                        view_product_two.setText(categoryList.get(i).getProductList().get(1).getName());
                                                    }
                                                    view_product_two.setOnClickListener(homeInstance);

                                                    final TextView tcustomText_one = new TextView(mainActivity);
                                                    tcustomText_one.setId(1);
                                                    tcustomText_one.setTag(categoryList.get(i));
                                                    LinearLayout.LayoutParams customTextLL_one = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                    customTextLL_one.setMargins(10, 0, 20, 5);
                                                    tcustomText_one.setLayoutParams(customTextLL_one);
                                                    tcustomText_one.setGravity(Gravity.LEFT);
                                                    tcustomText_one.setSingleLine(true);
                                                    tcustomText_one.setEllipsize(TextUtils.TruncateAt.END);
                                                    tcustomText_one.setTextColor(Color.BLACK);
                                                    tcustomText_one.setBackgroundColor(Color.WHITE);
                                                    tcustomText_one.setTypeface(null, Typeface.BOLD);
                                                    tcustomText_one.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                    // The regular price is set first and is replaced by
                                                    // the special price in the branch below when one
                                                    // exists.
                                                    tcustomText_one.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(1).getPrice(),currencyRate,"##,###,##0.##"));
                                                    tcustomText_one.setOnClickListener(homeInstance);


                                                    final TextView tcustomCutText_one = new TextView(mainActivity);
                                                    tcustomCutText_one.setId(1);
                                                    tcustomCutText_one.setTag(categoryList.get(i));
                                                    tcustomCutText_one.setGravity(Gravity.LEFT);
                                                    tcustomCutText_one.setTextColor(Color.BLACK);
                                                    tcustomCutText_one.setSingleLine(true);
                                                    tcustomCutText_one.setEllipsize(TextUtils.TruncateAt.END);
                                                    LinearLayout.LayoutParams customCutTextLL_one = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                    customCutTextLL_one.setMargins(10, 0, 20, 5);
                                                    tcustomCutText_one.setLayoutParams(customCutTextLL_one);
                                                    tcustomCutText_one.setTextSize(getResources().getDimension(R.dimen.category_textsize_small));
                                                    tcustomCutText_one.setPaintFlags(tcustomCutText_one.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    tcustomCutText_one.setOnClickListener(homeInstance);


                                                    final TextView tcustomPertext_one = new TextView(mainActivity);
                                                    tcustomPertext_one.setId(1);
                                                    tcustomPertext_one.setTag(categoryList.get(i));
                                                    tcustomPertext_one.setGravity(Gravity.LEFT);
                                                    tcustomPertext_one.setSingleLine(true);
                                                    tcustomPertext_one.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                    LinearLayout.LayoutParams customPerTextLL_one = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                    customPerTextLL_one.setMargins(3, -15, 5, 5);
                                                    tcustomPertext_one.setPadding(5, 0, 5, 5);
                                                    tcustomPertext_one.setLayoutParams(customPerTextLL_one);
                                                    tcustomPertext_one.setEllipsize(TextUtils.TruncateAt.END);
                                                    tcustomPertext_one.setTextColor(Color.WHITE);
                                                    tcustomPertext_one.setOnClickListener(homeInstance);

                                                    linear_banner_two.addView(tcustomText_one);

                                                    if (categoryList.get(i).getProductList().get(1).getSpecialprice() != null && !categoryList.get(i).getProductList().get(1).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(1).getSpecialprice().equalsIgnoreCase("0")) {
                                                        tcustomText_one.setText(Utility.getDecimalFormateForCheckout(mainActivity,Double.parseDouble(categoryList.get(i).getProductList().get(1).getSpecialprice()),currencyRate,"##,###,##0.##"));
                                                        // Unlike card one, this badge is formatted through
                                                        // the shared formatter with a rate of 1, so the
                                                        // discount is not scaled by currencyRate.
                                                        tcustomPertext_one.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,Double.valueOf(categoryList.get(i).getProductList().get(1).getDiscount()),1,"##,###,##0.##") + "% OFF");
                                                        tcustomCutText_one.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(1).getPrice(),currencyRate,"##,###,##0.##"));
                                                        linear_banner_two.addView(tcustomCutText_one);
                                                        tcustomPertext_one.setBackground(getResources().getDrawable(R.drawable.shape_red_rectangle));
                                                    } else {
                                                        tcustomPertext_one.setBackground(getResources().getDrawable(R.drawable.shape_white_rectangle));
                                                        tcustomText_one.setGravity(Gravity.LEFT);
                                                        tcustomText_one.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                                    }


                                                    linear_card_two.addView(tcustomPertext_one);

                                                    if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                        if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                            view_product_two.setVisibility(View.GONE);
                                                        } else {
                                                            linear_card_two.addView(view_product_two);
                                                        }
                                                    }
                                                    // Same card order as card one: image, badge,
                                                    // optional name, price row.
                                                    linear_card_two.addView(linear_banner_two);
                                                    linear_card_two.setOnClickListener(homeInstance);


                                                    if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                        tcustomText_one.setVisibility(View.VISIBLE);
                                                        tcustomCutText_one.setVisibility(View.VISIBLE);
                                                        tcustomPertext_one.setVisibility(View.VISIBLE);
                                                    } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                        if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                            tcustomText_one.setVisibility(View.VISIBLE);
                                                            tcustomCutText_one.setVisibility(View.VISIBLE);
                                                            tcustomPertext_one.setVisibility(View.VISIBLE);
                                                        } else {
                                                            tcustomText_one.setVisibility(View.GONE);
                                                            tcustomCutText_one.setVisibility(View.GONE);
                                                            tcustomPertext_one.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        tcustomText_one.setVisibility(View.GONE);
                                                        tcustomCutText_one.setVisibility(View.GONE);
                                                        tcustomPertext_one.setVisibility(View.GONE);
                                                    }
                                                }
                                                Utility.debugger("jvs product size..." + categoryList.get(i).getProductList().size());
                                                // Card three needs at least a third product.
                                                if (categoryList.get(i).getProductList().size() > 2) {

                                                    final ImageView imageView_product_third = new ImageView(mainActivity);
                                                    imageView_product_third.setId(2);
                                                    imageView_product_third.setTag(categoryList.get(i));
                                                    if (categoryList.get(i).getProductList().get(2) != null) {
                                                        if (categoryList.get(i).getProductList().get(2).getImgUrl() != null) {
                                                            try {
                                                                Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(2).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView_product_third);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                            if (mStringSize.equalsIgnoreCase("1")) {
                                                                imageView_product_third.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                            } else {
                                                                imageView_product_third.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                            }
                                                        }

                                                        // Cards three and four use params with a
                                                        // zero-padding top, so the bottom row sits closer to
                                                        // the top row.
                                                        imageView_product_third.setLayoutParams(layoutParams_inner_box_one_one);
                                                        imageView_product_third.setBackgroundColor(Color.WHITE);
                                                        imageView_product_third.setOnClickListener(homeInstance);

                                                        linear_card_third.addView(imageView_product_third);
                                                        final TextView view_product_third = new TextView(mainActivity);
                                                        view_product_third.setId(2);
                                                        view_product_third.setTag(categoryList.get(i));
                                                        LinearLayout.LayoutParams layoutParams_third = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                        layoutParams_third.setMargins(3, 0, 0, 0);
                                                        view_product_third.setLayoutParams(layoutParams_third);
                                                        view_product_third.setPadding(5, 0, 5, 0);
                                                        view_product_third.setGravity(Gravity.LEFT);
                                                        view_product_third.setSingleLine(true);
                                                        view_product_third.setTextColor(Color.BLACK);
                                                        view_product_third.setEllipsize(TextUtils.TruncateAt.END);
                                                        view_product_third.setBackgroundColor(Color.WHITE);
                                                        view_product_third.setTextSize(getResources().getDimension(R.dimen.category_textsize));


                                                        if (categoryList.get(i).getProductList().get(2).getName() != null) {
                                                            view_product_third.setText(categoryList.get(i).getProductList().get(2).getName());
                                                        }
                                                        view_product_third.setOnClickListener(homeInstance);


                                                        final TextView tcustomText_two = new TextView(mainActivity);
                                                        tcustomText_two.setId(2);
                                                        tcustomText_two.setTag(categoryList.get(i));
                                                        LinearLayout.LayoutParams customTextLL_two = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                        customTextLL_two.setMargins(10, 0, 20, 5);
                                                        tcustomText_two.setLayoutParams(customTextLL_two);
                                                        tcustomText_two.setLayoutParams(customTextLL_two);
                                                        tcustomText_two.setGravity(Gravity.LEFT);
                                                        tcustomText_two.setSingleLine(true);
                                                        tcustomText_two.setEllipsize(TextUtils.TruncateAt.END);
                                                        tcustomText_two.setTextColor(Color.BLACK);
                                                        tcustomText_two.setBackgroundColor(Color.WHITE);
                                                        tcustomText_two.setTypeface(null, Typeface.BOLD);
                                                        tcustomText_two.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                        tcustomText_two.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(2).getPrice(),currencyRate,"##,###,##0.##"));
                                                        tcustomText_two.setOnClickListener(homeInstance);


                                                        final TextView tcustomCutText_two = new TextView(mainActivity);
                                                        tcustomCutText_two.setId(2);
                                                        tcustomCutText_two.setTag(categoryList.get(i));
                                                        tcustomCutText_two.setGravity(Gravity.LEFT);
                                                        tcustomCutText_two.setSingleLine(true);
                                                        tcustomCutText_two.setEllipsize(TextUtils.TruncateAt.END);
                                                        tcustomCutText_two.setTextColor(Color.BLACK);
                                                        tcustomCutText_two.setTextSize(getResources().getDimension(R.dimen.category_textsize_small));
                                                        LinearLayout.LayoutParams customCutTextLL_two = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                        customCutTextLL_two.setMargins(10, 0, 20, 5);
                                                        tcustomCutText_two.setLayoutParams(customCutTextLL_two);
                                                        tcustomCutText_two.setPaintFlags(tcustomCutText_two.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                        tcustomCutText_two.setOnClickListener(homeInstance);

                                                        final TextView tcustomPertext_two = new TextView(mainActivity);
                                                        tcustomPertext_two.setId(2);
                                                        tcustomPertext_two.setTag(categoryList.get(i));
                                                        tcustomPertext_two.setGravity(Gravity.LEFT);
                                                        tcustomPertext_two.setSingleLine(true);
                                                        tcustomPertext_two.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                        LinearLayout.LayoutParams customPerTextLL_two = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                        customPerTextLL_two.setMargins(3, -15, 5, 5);
                                                        tcustomPertext_two.setPadding(5, 0, 5, 5);
                                                        tcustomPertext_two.setLayoutParams(customPerTextLL_two);
                                                        tcustomPertext_two.setEllipsize(TextUtils.TruncateAt.END);
                                                        tcustomPertext_two.setTextColor(Color.WHITE);
                                                        tcustomPertext_two.setOnClickListener(homeInstance);

                                                        linear_banner_third.addView(tcustomText_two);

                                                        if (categoryList.get(i).getProductList().get(2).getSpecialprice() != null && !categoryList.get(i).getProductList().get(2).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(2).getSpecialprice().equalsIgnoreCase("0")) {

                                                            tcustomText_two.setText(Utility.getDecimalFormateForCheckout(mainActivity,Double.parseDouble(categoryList.get(i).getProductList().get(2).getSpecialprice()),currencyRate,"##,###,##0.##"));
                                                            tcustomCutText_two.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(2).getPrice(),currencyRate,"##,###,##0.##"));
                                                            tcustomPertext_two.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,Double.valueOf(categoryList.get(i).getProductList().get(2).getDiscount()),1,"##,###,##0.##") + "% OFF");
                                                            linear_banner_third.addView(tcustomCutText_two);
                                                            tcustomPertext_two.setBackground(getResources().getDrawable(R.drawable.shape_red_rectangle));
                                                        } else {
                                                            tcustomPertext_two.setBackground(getResources().getDrawable(R.drawable.shape_white_rectangle));
                                                            tcustomText_two.setGravity(Gravity.LEFT);
                                                            tcustomText_two.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(2).getPrice(),currencyRate,"##,###,##0.##"));
                                                        }


                                                        linear_card_third.addView(tcustomPertext_two);


                                                        if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                            if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                                view_product_third.setVisibility(View.GONE);
                                                            } else {
                                                                linear_card_third.addView(view_product_third);
                                                            }
                                                        }
                                                        linear_card_third.addView(linear_banner_third);
                                                        linear_card_third.setOnClickListener(homeInstance);


                                                        if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                            tcustomText_two.setVisibility(View.VISIBLE);
                                                            tcustomCutText_two.setVisibility(View.VISIBLE);
                                                            tcustomPertext_two.setVisibility(View.VISIBLE);
                                                        } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                            if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                                tcustomText_two.setVisibility(View.VISIBLE);
                                                                tcustomCutText_two.setVisibility(View.VISIBLE);
                                                                tcustomPertext_two.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tcustomText_two.setVisibility(View.GONE);
                                                                tcustomCutText_two.setVisibility(View.GONE);
                                                                tcustomPertext_two.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            tcustomText_two.setVisibility(View.GONE);
                                                            tcustomCutText_two.setVisibility(View.GONE);
                                                            tcustomPertext_two.setVisibility(View.GONE);
                                                        }

                                                    }
                                                    // Card four is built inside a try. With exactly
                                                    // three products, get(3) throws
                                                    // IndexOutOfBoundsException, the catch prints it,
                                                    // and the fourth card stays empty; the size check
                                                    // below hides that card in this case anyway.
                                                    try {
                                                        final ImageView imageView_product_fourth = new ImageView(mainActivity);
                                                        imageView_product_fourth.setId(3);
                                                        imageView_product_fourth.setTag(categoryList.get(i));
                                                        Utility.debugger("jvs cat size  0000>>>>>>>" + categoryList.size());
                                                        if (categoryList.get(i).getProductList().get(3) != null) {
                                                            if (categoryList.get(i).getProductList().get(3).getImgUrl() != null) {
                                                                try {
                                                                    Picasso.with(mainActivity).load(categoryList.get(i).getProductList().get(3).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(imageView_product_fourth);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                                    imageView_product_fourth.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                } else {
                                                                    imageView_product_fourth.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                                }
                                                            }

                                                            imageView_product_fourth.setLayoutParams(layoutParams_inner_box_two_two);
                                                            imageView_product_fourth.setBackgroundColor(Color.WHITE);
                                                            imageView_product_fourth.setOnClickListener(homeInstance);
                                                            linear_card_fourth.addView(imageView_product_fourth);

                                                            final TextView view_product_fourth = new TextView(mainActivity);
                                                            view_product_fourth.setId(3);
                                                            view_product_fourth.setTag(categoryList.get(i));
                                                            LinearLayout.LayoutParams layoutParams_fourth = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                            layoutParams_fourth.setMargins(3, 0, 0, 0);
                                                            view_product_fourth.setPadding(5, 0, 5, 0);
                                                            view_product_fourth.setLayoutParams(layoutParams_fourth);
                                                            view_product_fourth.setGravity(Gravity.LEFT);
                                                            view_product_fourth.setSingleLine(true);
                                                            view_product_fourth.setEllipsize(TextUtils.TruncateAt.END);
                                                            view_product_fourth.setBackgroundColor(Color.WHITE);
                                                            view_product_fourth.setTextColor(Color.BLACK);
                                                            view_product_fourth.setTextSize(getResources().getDimension(R.dimen.category_textsize));


                                                            if (categoryList.get(i).getProductList().get(3).getName() != null) {
                                                                view_product_fourth.setText(categoryList.get(i).getProductList().get(3).getName());
                                                            }
                                                            view_product_fourth.setOnClickListener(homeInstance);


                                                            final TextView tcustomText_third = new TextView(mainActivity);
                                                            tcustomText_third.setId(3);
                                                            tcustomText_third.setTag(categoryList.get(i));
                                                            LinearLayout.LayoutParams customTextLL_three = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                            customTextLL_three.setMargins(10, 0, 20, 5);
                                                            tcustomText_third.setLayoutParams(customTextLL_three);
                                                            tcustomText_third.setGravity(Gravity.LEFT);
                                                            tcustomText_third.setSingleLine(true);
                                                            tcustomText_third.setEllipsize(TextUtils.TruncateAt.END);
                                                            tcustomText_third.setBackgroundColor(Color.WHITE);
                                                            tcustomText_third.setTextColor(Color.BLACK);
                                                            tcustomText_third.setTypeface(null, Typeface.BOLD);
                                                            tcustomText_third.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                            tcustomText_third.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(3).getPrice(),currencyRate,"##,###,##0.##"));
                                                            tcustomText_third.setOnClickListener(homeInstance);

                                                            final TextView tcustomCutText_third = new TextView(mainActivity);
                                                            tcustomCutText_third.setId(3);
                                                            tcustomCutText_third.setTag(categoryList.get(i));
                                                            tcustomCutText_third.setGravity(Gravity.LEFT);
                                                            tcustomCutText_third.setSingleLine(true);
                                                            tcustomCutText_third.setEllipsize(TextUtils.TruncateAt.END);
                                                            tcustomCutText_third.setTextColor(Color.BLACK);
                                                            tcustomCutText_third.setTextSize(getResources().getDimension(R.dimen.category_textsize_small));
                                                            LinearLayout.LayoutParams customCutTextLL_three = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                            customCutTextLL_three.setMargins(10, 0, 20, 5);
                                                            tcustomCutText_third.setLayoutParams(customCutTextLL_three);
                                                            tcustomCutText_third.setPaintFlags(tcustomCutText_third.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                            tcustomCutText_third.setOnClickListener(homeInstance);


                                                            final TextView tcustomPertext_third = new TextView(mainActivity);
                                                            tcustomPertext_third.setId(3);
                                                            tcustomPertext_third.setTag(categoryList.get(i));
                                                            tcustomPertext_third.setGravity(Gravity.LEFT);
                                                            tcustomPertext_third.setSingleLine(true);
                                                            tcustomPertext_third.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                            LinearLayout.LayoutParams customPerTextLL_three = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT);
                                                            customPerTextLL_three.setMargins(3, -15, 5, 5);
                                                            tcustomPertext_third.setPadding(5, 0, 5, 5);
                                                            tcustomPertext_third.setLayoutParams(customPerTextLL_three);
                                                            tcustomPertext_third.setEllipsize(TextUtils.TruncateAt.END);
                                                            tcustomPertext_third.setTextColor(Color.WHITE);
                                                            tcustomPertext_third.setOnClickListener(homeInstance);


                                                            linear_banner_fourth.addView(tcustomText_third);
                                                            // Same special-price rule as the other cards; here
                                                            // the struck price text is set before the bold
                                                            // price, which does not change the result.
                                                            if (categoryList.get(i).getProductList().get(3).getSpecialprice() != null && !categoryList.get(i).getProductList().get(3).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(3).getSpecialprice().equalsIgnoreCase("0")) {

                                                                tcustomCutText_third.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(3).getPrice(),currencyRate,"##,###,##0.##"));
                                                                tcustomText_third.setText(Utility.getDecimalFormateForCheckout(mainActivity,Double.parseDouble(categoryList.get(i).getProductList().get(3).getSpecialprice()),currencyRate,"##,###,##0.##"));
                                                                tcustomPertext_third.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,Double.valueOf(categoryList.get(i).getProductList().get(3).getDiscount()),1,"##,###,##0.##") + "% OFF");
                                                                tcustomPertext_third.setBackground(getResources().getDrawable(R.drawable.shape_red_rectangle));
                                                                linear_banner_fourth.addView(tcustomCutText_third);

                                                            } else {
                                                                tcustomPertext_third.setBackground(getResources().getDrawable(R.drawable.shape_white_rectangle));
                                                                tcustomText_third.setGravity(Gravity.LEFT);
                                                                tcustomText_third.setText(Utility.getDecimalFormateForCheckout(mainActivity,categoryList.get(i).getProductList().get(3).getPrice(),currencyRate,"##,###,##0.##"));
                                                            }


                                                            linear_card_fourth.addView(tcustomPertext_third);
                                                            if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                                if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                                    view_product_fourth.setVisibility(View.GONE);
                                                                } else {
                                                                    linear_card_fourth.addView(view_product_fourth);
                                                                }
                                                            }
                                                            linear_card_fourth.addView(linear_banner_fourth);
                                                            linear_card_fourth.setOnClickListener(homeInstance);

                                                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                                tcustomText_third.setVisibility(View.VISIBLE);
                                                                tcustomCutText_third.setVisibility(View.VISIBLE);
                                                                tcustomPertext_third.setVisibility(View.VISIBLE);
                                                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                                if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                                    tcustomText_third.setVisibility(View.VISIBLE);
                                                                    tcustomCutText_third.setVisibility(View.VISIBLE);
                                                                    tcustomPertext_third.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    tcustomText_third.setVisibility(View.GONE);
                                                                    tcustomCutText_third.setVisibility(View.GONE);
                                                                    tcustomPertext_third.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                tcustomText_third.setVisibility(View.GONE);
                                                                tcustomCutText_third.setVisibility(View.GONE);
                                                                tcustomPertext_third.setVisibility(View.GONE);
                                                            }

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        // Grid assembly by product count: 1 shows card one; 2
                                        // shows cards one and two in the top row; 3 adds card
                                        // three in the bottom row; 4 or more fill both rows, and
                                        // products beyond the fourth are not shown.
                                        if (categoryList.get(i).getProductList().size() == 1) {
                                            inner_box_one.addView(linear_card_one);
                                            linear_card_two.setVisibility(View.GONE);
                                            linear_card_third.setVisibility(View.GONE);
                                            linear_card_fourth.setVisibility(View.GONE);
                                            linear_view.addView(inner_box_one);
                                        } else if (categoryList.get(i).getProductList().size() <= 2) {
                                            inner_box_one.addView(linear_card_one);
                                            inner_box_one.addView(linear_card_two);
                                            linear_card_third.setVisibility(View.GONE);
                                            linear_card_fourth.setVisibility(View.GONE);
                                            linear_view.addView(inner_box_one);
                                        } else if (categoryList.get(i).getProductList().size() <= 3) {
                                            inner_box_one.addView(linear_card_one);
                                            inner_box_one.addView(linear_card_two);
                                            inner_box_two.addView(linear_card_third);
                                            linear_card_fourth.setVisibility(View.GONE);
                                            linear_view.addView(inner_box_one);
                                            linear_view.addView(inner_box_two);
                                        } else {
                                            inner_box_one.addView(linear_card_one);
                                            inner_box_one.addView(linear_card_two);
                                            inner_box_two.addView(linear_card_third);
                                            inner_box_two.addView(linear_card_fourth);
                                            linear_view.addView(inner_box_one);
                                            linear_view.addView(inner_box_two);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("small_banner")) {

                                        // small_banner: a wrap-size horizontal body with
                                        // row_small_banner rows in the scroller.
                                        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER);
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        linear_view.setLayoutParams(layoutParams1);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter4 = new HorizontalListAdapter(mainActivity, R.layout.row_small_banner, (categoryList.get(i).getProductList()), false, "small");
                                            scrollview.setAdapter(mainActivity, productsAdapter4);


                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner")) {
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        linear_view.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter3 = new HorizontalListAdapter(mainActivity, R.layout.row_large_banner, (categoryList.get(i).getProductList()), false, "large");
                                            scrollview.setAdapter(mainActivity, productsAdapter3);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("medium_banner")) {
                                        // medium_banner: a single item is centred and several
                                        // items are left-aligned. The scroller is hidden and the
                                        // infinite pager shows the products instead.
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getProductList().size() == 1) {
                                                linear_view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
                                            } else {
                                                linear_view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT, Gravity.LEFT));
                                            }
                                        }
                                        scrollview.setVisibility(View.GONE);
                                        relative_viewpager.setVisibility(View.VISIBLE);
                                        // The static pager and indicator fields are overwritten,
                                        // so they always refer to the last medium_banner section
                                        // built.
                                        viewpager_infinite = (InfiniteViewPager) view.findViewById(R.id.viewpager_infinite);
                                        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getProductList().size() == 1) {
                                                // With one product there is no indicator and no
                                                // auto-scroll. With several, the indicator is bound
                                                // and auto-scroll moves every 5000 ms.
                                                mCustomAdapterInfinite = new CustomAdapterInfinite(mainActivity, categoryList.get(i).getProductList());
                                                viewpager_infinite.setAdapter(mCustomAdapterInfinite);
                                            } else {

                                                mCustomAdapterInfinite = new CustomAdapterInfinite(mainActivity, categoryList.get(i).getProductList());
                                                viewpager_infinite.setAdapter(mCustomAdapterInfinite);
                                                indicator.setViewPager(viewpager_infinite);
                                                if (viewpager_infinite != null) {
                                                    viewpager_infinite.startAutoScroll();
                                                    viewpager_infinite.setAutoScrollTime(5000);
                                                }
                                            }
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("medium_banner_small")) {
                                        // medium_banner_small: a left-aligned horizontal strip
                                        // without scrollbars.
                                        linear_view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, WRAP_CONTENT, Gravity.LEFT));
                                        scrollview.setVerticalScrollBarEnabled(false);
                                        scrollview.setHorizontalScrollBarEnabled(false);
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter1 = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner_small, (categoryList.get(i).getProductList()), false, "medium_small");
                                            scrollview.setAdapter(mainActivity, productsAdapter1);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner_horizontal_split")) {

                                        // large_banner_horizontal_split uses the
                                        // row_verticle_banner_split layout with adapter mode
                                        // "vertical". The vertical_split type below uses the
                                        // horizontal layout and mode instead.
                                        linear_view.setOrientation(LinearLayout.VERTICAL);
                                        linear_view.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter2 = new HorizontalListAdapter(mainActivity, R.layout.row_verticle_banner_split, (categoryList.get(i).getProductList()), false, "vertical");
                                            scrollview.setAdapter(mainActivity, productsAdapter2);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner_vertical_split")) {
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        linear_view.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter3 = new HorizontalListAdapter(mainActivity, R.layout.row_horizontal_banner_split, (categoryList.get(i).getProductList()), false, "horizontal");
                                            scrollview.setAdapter(mainActivity, productsAdapter3);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("product_horizontal")) {
                                        // product_horizontal: a horizontal product row with its
                                        // scrollbar shown.
                                        linear_view.setPadding(5, 5, 5, 5);
                                        scrollview.setHorizontalScrollBarEnabled(true);
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            final HorizontalListAdapter productsAdapter5 = new HorizontalListAdapter(mainActivity, R.layout.row_product, (categoryList.get(i).getProductList()), false, "products_horizontal");
                                            scrollview.setAdapter(mainActivity, productsAdapter5);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("product_vertical")) {
                                        linear_view.setPadding(0, 0, 0, 0);
                                        linear_view.setOrientation(LinearLayout.VERTICAL);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            relative_viewpager.setVisibility(View.GONE);
                                            // The adapter is kept in a static field; like the
                                            // pager, it refers to the last section of this type
                                            // built.
                                            productsVerticalAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, (categoryList.get(i).getProductList()), false, "products_vertical");
                                            scrollview.setAdapter(mainActivity, productsVerticalAdapter);
                                        } else {
                                            linearLayoutTop.setBackgroundColor(Color.TRANSPARENT);
                                            view.setVisibility(View.GONE);
                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("recently_viewed")) {

                                        // recently_viewed has no empty check of its own. An empty
                                        // list was already hidden by the product-count check
                                        // earlier in the loop.
                                        linear_view.setPadding(0, 0, 0, 0);
                                        linear_view.setOrientation(LinearLayout.HORIZONTAL);
                                        relative_viewpager.setVisibility(View.GONE);
                                        final HorizontalListAdapter productsAdapter6 = new HorizontalListAdapter(mainActivity, R.layout.row_product, (categoryList.get(i).getProductList()), false, "products_horizontal_recently");
                                        scrollview.setAdapter(mainActivity, productsAdapter6);

                                    }


                                    // Stops the spinner once a section is built; the check after
                                    // the loop covers the case where no section is built.
                                    if (mSwipeRefreshLayout.isRefreshing()) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                }


                                // Runs once per section. For users with status "1" and no address
                                // rows in the database, it starts FetchAddressService through the
                                // service's own startService.
                                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {

                                    mArrayListUserDetailVO = mDbService.getAddressData(mainActivity);

                                    if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {
                                        Utility.debugger("jvs address blank come in if...");
                                    } else {
                                        Utility.debugger("jvs address full in else...");
                                        Intent intent2 = new Intent(mainActivity, FetchAddressService.class);
                                        startService(intent2);
                                    }
                                }


                                Utility.debugger("jvs view added...");
                                // Sections are appended in sorted order, one per iteration,
                                // including hidden ones whose visibility is GONE.
                                fragment_home_relative_top.addView(view);

                                progressBar.setVisibility(View.GONE);

                                // When Tags.APPOPEN is set, refreshHomeData schedules a second
                                // download 1 s later and the flag is cleared, so this happens once
                                // per setting even when there are many sections.
                                if(!Tags.APPOPEN.equalsIgnoreCase("")){
                                    refreshHomeData();
                                    Tags.APPOPEN = "";
                                }
                            }
                        }
                        // Covers empty and null lists, where the loop above never runs.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the currency label from the SIM state. An absent or unknown SIM gives the database
     * base currency. A ready SIM with a country code uses the stored symbol, or on first use saves
     * the currency whose iso2 code matches the country to five preference files along with its
     * rate. A ready SIM without a country code gives the base currency. The locked, PIN and PUK
     * states only log and leave the label unchanged. DownloadService calls this on its worker
     * thread when no symbol is stored.
     */
    public static void setCurrency() {

        TelephonyManager telephonyManager = ((TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE));

        switch (telephonyManager.getSimState()) {
            // No SIM: the base currency from the database becomes the label.
            case TelephonyManager.SIM_STATE_ABSENT:
                Utility.debugger("jvs SIM_STATE_ABSENT");
                Utility.debugger("jvs symbol..." + mStringCurrencySymbol);
                mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);

                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);

                break;
            // Locked and PIN or PUK states fall through to a log only; the label keeps its current
            // value.
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Utility.debugger("jvs SIM_STATE_NETWORK_LOCKED");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PIN_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PUK_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Utility.debugger("jvs SIM_STATE_READY");
                // getSimCountryIso returns a lower-case code such as "de", so it is upper-cased
                // before being compared with the stored iso2 codes.
                countryCode = telephonyManager.getSimCountryIso();
                Utility.debugger("jvs >>> country code..." + countryCode);

                if (!countryCode.equalsIgnoreCase("")) {

                    mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");


                    // The currency table is consulted only when no symbol has been stored yet.
                    if (mStringCurrencySymbol.equalsIgnoreCase("")) {
                        mGetCurrencyDetails = mDbService.getCurrencies(mainActivity);

                        if (mGetCurrencyDetails != null && mGetCurrencyDetails.size() > 0) {
                            // The loop does not stop at a match, so when two currencies share a
                            // country, the later one is the one stored. Example: country "de"
                            // matches iso2 "DE". If the database returns no currencies, the label
                            // is left unchanged.
                            for (int i = 0; i < mGetCurrencyDetails.size(); i++) {
                                if (mGetCurrencyDetails.get(i).getIso2_code().equals(countryCode.toUpperCase())) {
                                    // Any failure while saving is swallowed. A rate that does not
                                    // parse as a number leaves all five values committed but
                                    // currencyRate unchanged.
                                    try {
                                        SharedPreferences preferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                                        SharedPreferences preferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
                                        SharedPreferences preferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
                                        SharedPreferences preferencesBaseCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
                                        SharedPreferences preferencesCurrencyName = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);

                                        SharedPreferences.Editor prefsEditorCurrencySymbol = preferencesCurrencySymbol.edit();
                                        SharedPreferences.Editor prefsEditorCurrency = preferencesCurrency.edit();
                                        SharedPreferences.Editor prefsEditorCurrencyValue = preferencesCurrencyValue.edit();
                                        SharedPreferences.Editor prefsEditorBaseCurrency = preferencesBaseCurrency.edit();
                                        String symbol = mGetCurrencyDetails.get(i).getCurrency_symbol();
                                        SharedPreferences.Editor prefsEditorCurrencyName = preferencesCurrencyName.edit();

                                        String currency = mGetCurrencyDetails.get(i).getCurrency();
                                        String currency_value = mGetCurrencyDetails.get(i).getCurrency_rate();
                                        String base_currency = mGetCurrencyDetails.get(i).getBase_currency();
                                        String currency_name = mGetCurrencyDetails.get(i).getCurrency_name();

                                        Utility.debugger("jvs symbol currency..." + currency);
                                        Utility.debugger("jvs symbol..." + symbol);
                                        prefsEditorCurrencySymbol.putString("", symbol);
                                        prefsEditorCurrency.putString("", currency);
                                        prefsEditorCurrencyValue.putString("", currency_value);
                                        prefsEditorBaseCurrency.putString("", base_currency);
                                        prefsEditorCurrencyName.putString("", currency_name);
                                        prefsEditorBaseCurrency.commit();

                                        prefsEditorCurrencySymbol.commit();
                                        prefsEditorCurrency.commit();
                                        prefsEditorCurrencyValue.commit();
                                        prefsEditorCurrencyName.commit();

                                        // The rate is read back from the value just committed; a
                                        // stored "1.2" sets currencyRate to 1.2.
                                        currencyRate = Double.parseDouble(preferencesCurrencyValue.getString("", ""));


                                    } catch (Exception ex) {

                                    }
                                }
                            }

                            // The label is set from whatever symbol the loop stored.
                            mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");
                            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                        }

                    } else {
                        // A symbol is already stored, so the database lookup is skipped and the
                        // stored symbol is used; for example, "&euro;" becomes "€".
                        mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");
                        Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                    }

                } else {

                    // No country code: the database base currency is used instead.
                    Utility.debugger("jvs mStringCurrencySymbol else ..." + mStringCurrencySymbol);
                    mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);

                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);

                    Utility.debugger("jvs symbol tag else ..." + Tags.LABEL_DOLLAR_SIGN);
                }

                break;
            // Unknown state: treated like an absent SIM.
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Utility.debugger("jvs SIM_STATE_UNKNOWN");

                mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);

                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);

                break;

        }

    }

    /**
     * Reload trigger for the "verticalview" broadcast. It is an inner class so that it can call
     * isAdded and getdata_sdcard of its fragment. It is registered in onResume and unregistered in
     * onStop, so broadcasts sent while the fragment is stopped are not received.
     */
    public class BroadcastVertical extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Utility.debugger("jvs on receive called.....");
            // Ignored when the fragment is detached, because getdata_sdcard calls getString, which
            // needs an attached fragment.
            if (isAdded()) {
                shouldReload = true;

                // Reloading the file means DownloadService renders from the cache when the file is
                // valid, unless a pull-to-refresh is pending for a user with data.
                sdcardData = getdata_sdcard();

                Intent inn = new Intent(mainActivity, DownloadService.class);
                mainActivity.startService(inn);
            }
        }
    }

    /**
     * Schedules a network reload 1000 ms later by clearing sdcardData, so DownloadService skips
     * the cached file. Unlike doWork's delayed reload, it does not check whether the fragment is
     * still added.
     */
    public static void refreshHomeData(){
        // new Handler() binds to the calling thread's looper; it is called from the UI pass, so
        // the delay runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.debugger("jvs on home dowork fromhome not yes...");

                sdcardData = "";
                Intent intent = new Intent(mainActivity, DownloadService.class);
                mainActivity.startService(intent);
            }
        }, 1000);
    }

}
