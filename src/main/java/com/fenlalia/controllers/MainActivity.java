package com.fenlalia.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData.OrderDetails;
import com.fenlalia.comman.services.webservice.FetchGuestUserInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.views.FragmentAboutNewPage;
import com.fenlalia.views.FragmentCart;
import com.fenlalia.views.FragmentCategoryList;
import com.fenlalia.views.FragmentFeedback;
import com.fenlalia.views.FragmentHome;
import com.fenlalia.views.FragmentHomeNewTheme;
import com.fenlalia.views.FragmentLoginScreen;
import com.fenlalia.views.FragmentMenu;
import com.fenlalia.views.FragmentNotification;
import com.fenlalia.views.FragmentPaymentWebview;
import com.fenlalia.views.FragmentProductDetails;
import com.fenlalia.views.FragmentSearchScreen;
import com.fenlalia.views.FragmentWishList;
import com.fenlalia.views.ParentFragment;
import com.fenlalia.vos.ServerResponseVO;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The shop's main screen: a toolbar with search, notification, wishlist and cart counts, the
 * drawer (FragmentMenu fills its menu container; the category tree, the about pages, feedback and
 * the social links sit below it) and the container that the screens are added to,
 * one on top of the other. It shows home at start and opens the deep link it is handed.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RelativeLayout mRelativeLayoutOptions;
    public ImageView mImageViewSearch, mImageViewBack, mImageViewMenu, mImageViewCart;
    public TextView mTextViewWishlistBadge, mTextViewCartBadge, mTextViewNotificationBadge;

    private DrawerLayout mDrawerLayout;
    private LinearLayout mLinearLayoutSocial;
    private PostParseGet mPostParseGet;
    private ServerResponseVO mGuestResponse;
    private OrderDetails mSelectedOrder;
    private Object mMsgObject;
    private int mNotificationCount;
    private boolean mReceiverRegistered;
    private boolean mOpenAfterGuestLogin;

    /**
     * Redraws the cart badge on cart_count, the wishlist badge on wishlist_count and the
     * notification badge on notification_action.
     */
    private final BroadcastReceiver mCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getString(R.string.cart_count).equals(intent.getAction())) {
                checkCartCount();
            } else if (getString(R.string.wishlist_count).equals(intent.getAction())) {
                updateWishListCountNavigation();
            } else {
                // The count comes as an int, or as "" when it is reset
                Object count = intent.getExtras() == null ? null : intent.getExtras().get(getString(R.string.notification_count));
                mNotificationCount = count instanceof Integer ? (Integer) count : 0;
                setBadge(mTextViewNotificationBadge, mNotificationCount);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPostParseGet = new PostParseGet(this);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        mLinearLayoutSocial = (LinearLayout) findViewById(R.id.main_linear_social);
        mRelativeLayoutOptions = (RelativeLayout) findViewById(R.id.main_relative_options);
        mImageViewMenu = (ImageView) findViewById(R.id.main_imageview_menu);
        mImageViewBack = (ImageView) findViewById(R.id.main_imageview_back);
        mImageViewSearch = (ImageView) findViewById(R.id.main_imageview_search);
        mImageViewCart = (ImageView) findViewById(R.id.main_imageview_cart);
        mTextViewCartBadge = (TextView) findViewById(R.id.main_textview_cart_badge);
        mTextViewWishlistBadge = (TextView) findViewById(R.id.main_textview_wishlist_badge);
        mTextViewNotificationBadge = (TextView) findViewById(R.id.main_textview_notification_badge);

        mImageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSearchScreen fragmentSearchScreen = new FragmentSearchScreen();
                Bundle bundle = new Bundle();
                bundle.putBoolean("FROM_SEARCH", true);
                fragmentSearchScreen.setArguments(bundle);
                addFragment(fragmentSearchScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_SEARCH_SCREEN);
            }
        });
        findViewById(R.id.main_imageview_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(FragmentNotification.newInstance(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_NOTIFICATIONALL);
            }
        });
        findViewById(R.id.main_imageview_wishlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new FragmentWishList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_WISHLIST);
            }
        });
        mImageViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new FragmentCart(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CART);
            }
        });
        findViewById(R.id.main_textview_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(FragmentCategoryList.newInstance(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CATEGORY_LIST);
            }
        });
        // FragmentMenu picks its rows for the user (guest or signed in) when it is made: a new one
        // each time the drawer starts to open, by the menu button or a swipe
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState != DrawerLayout.STATE_IDLE && !mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame_menu, new FragmentMenu(), Tags.TAG_FRAGMENT_MENU).commitNowAllowingStateLoss();
                }
            }
        });
        findViewById(R.id.main_textview_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                addFragment(new FragmentAboutNewPage(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_ABOUTNEWPAGE);
            }
        });
        findViewById(R.id.main_textview_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                addFragment(FragmentFeedback.newInstance(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_FEEDBACK);
            }
        });

        // The screen on top, added or come back (which is not resumed again), loads its data and
        // restores its toolbar in doWork: the cart, the addresses, the wishlist and a return's
        // details load only there
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
                if (top instanceof ParentFragment) {
                    ((ParentFragment) top).setDrawerStatus();
                    ((ParentFragment) top).doWork();
                }
            }
        });

        Tags.AppTheme = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, MODE_PRIVATE).getString(Tags.THEME, "");
        mNotificationCount = new DBService().getUnreadNotifications(this);
        setBadge(mTextViewNotificationBadge, mNotificationCount);
        registerBroadcast();
        updateWishListCountNavigation();

        GetLoginData loginData = mPostParseGet.getUserDataObj(this);
        // screens restored with the saved state stay; home opens only into an empty container
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.main_frame_container) != null;
        if (loginData.getData() == null || loginData.getData().getUser() == null) {
            // home and a linked product read the user: they open once the guest is stored
            mOpenAfterGuestLogin = !restored;
            loginAsGuestUser();
        } else if (!restored) {
            openStartScreens();
        }
    }

    /** Home, and the product of the deep link the activity was started with. */
    private void openStartScreens() {
        enterApplication();

        String deeplink = getIntent().getStringExtra("deeplink");
        if (deeplink != null && !deeplink.equalsIgnoreCase("")) {
            // Opened here, so home does not open it a second time
            getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, MODE_PRIVATE).edit().clear().commit();
            FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, "");
            bundle.putString(Tags.Product_id, deeplink);
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fragmentProductDetails.setArguments(bundle);
            addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        }
    }

    /**
     * Adds the screen on top of the container, closing the drawer it may be opened from. The enter
     * animation is what starts the loading of the screens that load in onCreateAnimation; the back
     * stack entry is named by the tag.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String tag) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, 0);
        transaction.setTransition(transition);
        transaction.add(R.id.main_frame_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void clearBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Pops the entries above index zero. */
    public void clearBackStackZero() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), 0);
        }
    }

    /** Empties the container, the screens added without a back stack entry too. */
    public void removeAllBackFragments() {
        clearBackStack();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_frame_container) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /** Shows home alone: FragmentHome for theme "1", FragmentHomeNewTheme for the others, none without a theme. */
    public void enterApplication() {
        removeAllBackFragments();
        enableDrawer();
        if (!Tags.AppTheme.equalsIgnoreCase("")) {
            if (Tags.AppTheme.equalsIgnoreCase("1")) {
                addFragment(new FragmentHome(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
            } else {
                FragmentHomeNewTheme fragmentHome = new FragmentHomeNewTheme();
                Bundle bundle = new Bundle();
                bundle.putBoolean(getString(R.string.app_name), false);
                fragmentHome.setArguments(bundle);
                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
            }
        }
    }

    /** After a login from the guest's cart: the guest's cart and list rows become the user's. */
    public void enterLoginFromGuest() {
        GetLoginData loginData = mPostParseGet.getUserDataObj(this);
        new DBService().replaceCartAndWishlistItem(this, loginData.getData().getUser().getQes_app_user_id());
        enterApplication();
    }

    /** Asks the server for a guest user and stores it as the current user (is_active "2"). */
    public void loginAsGuestUser() {
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(MainActivity.this, new GuestUserExecutor(MainActivity.this, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                getSupportLoaderManager().destroyLoader(0);
                if (mGuestResponse != null && "1".equals(mGuestResponse.getStatus())) {
                    try {
                        JSONObject user = new JSONObject();
                        user.put("qes_app_user_id", mGuestResponse.getQes_app_user_id());
                        user.put("app_user_firstname", Tags.GUEST_USER_NAME);
                        user.put("app_user_email", "");
                        user.put("is_active", "2");
                        mPostParseGet.setUserDataObj(MainActivity.this, new JSONObject().put("data", new JSONObject().put("user", user)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mOpenAfterGuestLogin) {
                    mOpenAfterGuestLogin = false;
                    openStartScreens();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class GuestUserExecutor extends TaskExecutor {

        protected GuestUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            mGuestResponse = new FetchGuestUserInfoService().fetchGuestUserInformation(MainActivity.this,
                    AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice,
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                    Tags.mStringGCMID, getString(R.string.device_type));
            return null;
        }
    }

    /** Shows the drawer's menu button; the main-level screens call this. */
    public void enableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mImageViewMenu.setVisibility(View.VISIBLE);
        mImageViewBack.setVisibility(View.GONE);
    }

    /** Locks the drawer and shows the back button instead of the menu button. */
    public void disableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mImageViewMenu.setVisibility(View.GONE);
        mImageViewBack.setVisibility(View.VISIBLE);
    }

    public void updateCartCount(int count) {
        setBadge(mTextViewCartBadge, count);
    }

    /** The number of lines in the current user's cart, from the local database. */
    public void checkCartCount() {
        GetLoginData loginData = mPostParseGet.getUserDataObj(this);
        if (loginData.getData() != null && loginData.getData().getUser() != null) {
            updateCartCount(new DBService().getTotalCartCount(this, Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id()));
        } else {
            updateCartCount(0);
        }
    }

    /**
     * Shows the number of products in the local wishlist. Home's background service calls this
     * from its own thread, where setting the badge would stop the window's later layouts (the
     * wishlist's rows kept after a removal): the badge is set on the UI thread.
     */
    public void updateWishListCountNavigation() {
        final int count = new DBService().getWishListCount(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBadge(mTextViewWishlistBadge, count);
            }
        });
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }

    /** Listens for the cart, wishlist and notification counts; registering again does nothing. */
    public void registerBroadcast() {
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(getString(R.string.notification_action));
            filter.addAction(getString(R.string.cart_count));
            filter.addAction(getString(R.string.wishlist_count));
            registerReceiver(mCountReceiver, filter);
            mReceiverRegistered = true;
        }
    }

    /** A guest user stored as the current one becomes the session's user in Tags. */
    public void setGuestData() {
        GetLoginData loginData = mPostParseGet.getUserDataObj(this);
        if (loginData.getData() != null && loginData.getData().getUser() != null
                && "2".equals(loginData.getData().getUser().getIs_active())) {
            Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
            Tags.User_name = Tags.GUEST_USER_NAME;
            Tags.Email_Id = "";
        }
    }

    /** Shows a link in the drawer for each social page FetchSocialURLIntentService stored. */
    public void setSocialData() {
        mLinearLayoutSocial.removeAllViews();
        SharedPreferences social = getSharedPreferences(Tags.SHARED_PREFRENCE_SOCIAL_URL_DATA, MODE_PRIVATE);
        String[] keys = {Tags.FACEBOOK_URL, Tags.GOOGLE_URL, Tags.TWITTER_URL, Tags.YOUTUBE_URL, Tags.LINKEDIN_URL, Tags.PINTEREST_URL, Tags.INSTAGRAM_URL};
        String[] names = {"Facebook", "Google+", "Twitter", "YouTube", "LinkedIn", "Pinterest", "Instagram"};
        for (int i = 0; i < keys.length; i++) {
            final String url = social.getString(keys[i], "");
            if (!url.equalsIgnoreCase("")) {
                TextView link = new TextView(this);
                link.setText(names[i]);
                link.setPadding(0, 8, 24, 8);
                link.setTextColor(getResources().getColor(R.color.blue_color));
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                mLinearLayoutSocial.addView(link);
            }
        }
    }

    /** Forgets the signed-in user's session: the user in Tags, the saved login and the selected address. */
    public void clearTagsSharedPrefData() {
        Tags.User_Id = "";
        Tags.User_name = "";
        Tags.Email_Id = "";
        getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, MODE_PRIVATE).edit().clear().commit();
    }

    public void setLanguage(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        Utility.debugger("jvs language set..." + code);
    }

    public void setMsgObject(Object msgObject) {
        mMsgObject = msgObject;
    }

    /** The order whose details are open; its status follows a cancel made there. */
    public OrderDetails getSelectedOrder() {
        return mSelectedOrder;
    }

    public void changeOrderStatus(OrderDetails order) {
        mSelectedOrder = order;
    }

    private void setBadge(TextView badge, int count) {
        badge.setText(String.valueOf(Math.max(count, 0)));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (top instanceof FragmentPaymentWebview) {
            // leaving the payment page abandons the payment: the order is canceled
            ((FragmentPaymentWebview) top).cancelOrder();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentLoginScreen.fbActivityResult(requestCode, resultCode, data);
        FragmentLoginScreen.myActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mReceiverRegistered) {
            unregisterReceiver(mCountReceiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }
}
