/*
 * Builds the store home screen: a top banner pager of featured products, followed by rows of
 * products for each category, filled after a background fetch. onCreate and onCreateView read
 * arguments, preferences and login data into fields. When a fragment animation finishes, or cannot
 * be loaded on entry, loadData runs GetStoreData through the loader manager, which fills
 * categoryList. Its onLoadFinished then binds the banner and category rows, starts background
 * refresh services and reveals the content. loadCart and loadRecentlyViewed follow the same
 * pattern with GetCartData and GetRecentlyViewed, passing results through the fields
 * serverResponse and recentlyViewList rather than the loader result. The static banner pager is
 * auto-scrolled on resume and stopped on pause, stop, view destruction and navigation away.
 */
package com.fenlalia.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.FetchCartDataIntentService;
import com.fenlalia.comman.services.webservice.FetchCategoriesIntentService;
import com.fenlalia.comman.services.webservice.FetchNotificationData;
import com.fenlalia.comman.services.webservice.FetchStoreURL;
import com.fenlalia.comman.services.webservice.FetchWishlistDataIntentService;
import com.fenlalia.comman.services.webservice.GetAllCartService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.StoreHomePageService;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.MyPagerAdapterImageNew;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.fenlalia.comman.utils.ui.HorizontalListAdapter;
import com.fenlalia.comman.utils.ui.RateUs;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.io.File;
import java.util.ArrayList;

import org.unbescape.html.HtmlEscape;

/**
 * Home tab fragment, also acting as the page-change listener so the dot indicator in
 * pager_indicator can follow the selected banner page. It needs a MainActivity host, because
 * onCreate casts getActivity() to it.
 */
public class FragmentHome extends NonCartFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Identifier string for this fragment; the page id sent with home requests uses the same
     * literal "4".
     */
    public static final String FRAGMENT_ID = "4";
    /**
     * Host activity captured in onCreate and used for preferences, services, snackbars and
     * navigation throughout.
     */
    public MainActivity mainActivity;
    private SharedPreferences mPreferencesTimeStampBanner;
    private View fragmentView = null;
    /**
     * Home categories written by GetStoreData and read by loadData and loadRecentlyViewed; it
     * stays null if the first fetch throws.
     */
    private ArrayList<StoreCategoryVO> categoryList;
    /**
     * Cart items from the last successful cart response; loadCart replaces it rather than merging.
     */
    private ArrayList<ProductDetailVO> mProductLists;
    private LinearLayout lnrCategoryContainer;
    private LayoutInflater viewInflater;
    private Bundle mBundle;
    private SharedPreferences mPreferencesTimeStamp, mPreferencesAppPlatform;
    /**
     * Values read from the arguments and preferences in onCreate and onCreateView. Both time
     * stamps default to a single space when missing. This matters in loadData, where the local
     * banner folder is considered only when the banner stamp is exactly empty.
     */
    private String mStringStoreUrl = "", mStringSupplierId = "",
            mStringCategoryId = "", mStringAppPlatform = "",
            mStringTimeStampCategory = "", mStringTimeStampBanner = "",
            mStringGroupID = "";

    private ScrollView mScrollViewHome;

    /**
     * Banner adapter, rebuilt from mStoreProductsList each time loadData completes.
     */
    MyPagerAdapterImageNew pagerAdapter;
    /**
     * This is static, so it holds the pager from the most recently created view until that view is
     * destroyed. stopAllScroll acts on that pager and does nothing while none is set.
     */
    private static AutoScrollViewPager mViewPagerMain;
    /**
     * Service used for the home and recently viewed requests; GetStoreData replaces it with a new
     * instance on each run.
     */
    private StoreHomePageService mStoreHomePageService;
    /**
     * Set by refreshData from the recently viewed fetch and consumed by loadRecentlyViewed.
     */
    private ArrayList<StoreProduct> recentlyViewList;
    private LinearLayout pager_indicator;
    /**
     * Number of indicator dots; onPageSelected loops up to it, so it must match the length of
     * dots.
     */
    private int dotsCount;
    private ImageView[] dots;
    private SharedPreferences mSharedPreferencesGroupID;
    /**
     * Paths or URLs of banner images. They only decide banner visibility and whether auto-scroll
     * starts, because the adapter itself takes mStoreProductsList.
     */
    private ArrayList<String> mArrayListImageArray;
    /**
     * Products of categories whose index is 1, shown in the top banner.
     */
    private ArrayList<StoreProduct> mStoreProductsList;
    private RelativeLayout mRelativeLayoutTopBanner;
    /**
     * Parser for the stored login data; loadCart reads its isNetError and isOtherError flags to
     * report failures.
     */
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    private GetLoginData mGetLoginData;
    /**
     * Read from the arguments; it picks the final flag passed to getStoreData and decides whether
     * the rate dialog may show.
     */
    boolean showRateApp = false;
    /**
     * Last cart response written by GetCartData; it keeps its previous value when the request
     * throws.
     */
    ServerResponseVO serverResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);

        mCommonHelper = new CommonHelper();
        mStoreHomePageService = new StoreHomePageService();
        mArrayListImageArray = new ArrayList<>();
        mProductLists = new ArrayList<>();
        // Empty login object until onCreateView loads the stored user into this field.
        mGetLoginData = new GetLoginData();
        mBundle = getArguments();

        // Arguments are optional; without them the store URL stays empty and the rate dialog stays
        // off. The rate flag is stored under the app name string as its key.
        if (mBundle != null) {
            mStringStoreUrl = mBundle.getString(Tags.STORE_URL);
            showRateApp = mBundle.getBoolean(getString(R.string.app_name));
        }
    }

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewInflater = getLayoutInflater(savedInstanceState);
        fragmentView = inflater.inflate(R.layout.fragment_home, container,
                false);

        // A fresh empty list for every created view, so banner products from an earlier view are
        // not carried over.
        mStoreProductsList = new ArrayList<>(0);
        mScrollViewHome = (ScrollView) fragmentView.findViewById(R.id.scrlViewHome);


        // Published to the static field so stopAllScroll can reach this pager.
        mViewPagerMain = (AutoScrollViewPager) fragmentView.findViewById(R.id.fragment_home_viewpager_top);
        pager_indicator = (LinearLayout) fragmentView
                .findViewById(R.id.fragment_home_indicator);

        lnrCategoryContainer = (LinearLayout) fragmentView
                .findViewById(R.id.fragment_home_relative_best_seller);
        mRelativeLayoutTopBanner = (RelativeLayout) fragmentView.findViewById(R.id.fragment_home_relative_viewpager);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.indeterminate_progress_large_native);
        // Loader panel shown while data loads; loadData hides it and reveals mScrollViewHome.
        mLinearLayoutLoader = (LinearLayout) fragmentView.findViewById(R.id.fragment_home_relative_loader);

        // The supplier id falls back to the built-in Tags.SUPPLIER_ID when none is stored.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(
                Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        mPreferencesTimeStamp = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
        mStringTimeStampCategory = mPreferencesTimeStamp.getString(
                Tags.TAG_DATE_STAMP, " ");

        mPreferencesTimeStampBanner = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, Context.MODE_PRIVATE);
        mStringTimeStampBanner = mPreferencesTimeStampBanner.getString(
                Tags.TAG_DATE_STAMP_BANNER, " ");

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(
                Tags.PLATFORMKEY, "");

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(
                Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);

        // The group id is read only when the entry under TAG_SHARED_PREFERENCE_GROUP_ID is
        // non-empty. Otherwise mStringGroupID stays empty, and that empty value is what the home
        // request sends.
        if (!mSharedPreferencesGroupID.getString(
                Tags.TAG_SHARED_PREFERENCE_GROUP_ID, "")
                .equalsIgnoreCase("")) {
            mStringGroupID = mSharedPreferencesGroupID.getString(
                    Tags.GROUP_ID, "");
        }

        // Replaces the empty object from onCreate with the stored user. Later requests read
        // getData().getUser() from it directly, so they need it to carry a user.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        return fragmentView;
    }

    /**
     * Re-applies the home screen state: it restarts banner auto-scroll at a 3000 ms interval,
     * refreshes the cart count, hides the keyboard, shows the activity's options, search icon and
     * toolbar, then calls checkCart. It runs from onResume, doWork and the end of loadData. It
     * uses mViewPagerMain directly, so the view must exist.
     */
    public void onResumeData() {
        mViewPagerMain.startAutoScroll(3000);
        mViewPagerMain.setInterval(3000);

        mainActivity.checkCartCount();
        mCommonHelper.hideKeyboard(mainActivity);
        // Each activity view is touched only when present.
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }

        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }

        checkCart();
    }

    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();
    }

    /**
     * After the base class work, the home state is re-applied as on resume.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();

        onResumeData();
    }

    /**
     * Fetches the user's cart in the background with GetCartData. On status "1" it replaces the
     * local cart database with the response and broadcasts a cart-count update. Loader id 0 is
     * shared with loadData and loadRecentlyViewed, so restarting it replaces whichever of them is
     * registered. Each of them destroys id 0 when it finishes, so the next call starts a fresh
     * loader.
     */
    public void loadCart() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        // Args are null because the task reads everything from fragment fields.
                        TaskExecutor exe = new GetCartData(mainActivity, null);

                        return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                                mainActivity, exe);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        // Callbacks can arrive after the fragment is detached. getLoaderManager
                        // and getString need it attached, so nothing runs in that case.
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);

                            // A network error is checked before other errors, and either one
                            // leaves the local cart untouched.
                            if (mPostParseGet.isNetError) {
                                Snackbar.with(mainActivity)
                                        .text(FragmentHome.this
                                                .getString(R.string.error_internet)).show(mainActivity);
                            } else if (mPostParseGet.isOtherError) {
                                Snackbar.with(mainActivity)
                                        .text(getString(R.string.error_response)).show(mainActivity);
                            } else {
                                // Only status "1" counts as success; a null response, a null
                                // status or any other status changes nothing.
                                if (serverResponse != null && serverResponse.getStatus() != null) {
                                    if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                                        // Clears the old list object before the field is pointed
                                        // at the response data.
                                        mProductLists.clear();
                                        mProductLists = (ArrayList<ProductDetailVO>) serverResponse.getData();

                                        DBService dbService = new DBService();
                                        // All cart rows for this user and the built-in
                                        // Tags.SUPPLIER_ID are deleted before the response items
                                        // are added. The local cart then mirrors the server, so an
                                        // item removed on the server also disappears locally.
                                        dbService.deleteAllCartItem(mainActivity, mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
                                        dbService.addOrUpdateMultipleItemToCart(mainActivity, mProductLists);

                                        Intent cartIntent = new Intent();
                                        // The broadcast action is the cart_count string, so
                                        // receivers must register that same action to refresh
                                        // their count.
                                        cartIntent.setAction(getString(R.string.cart_count));
                                        mainActivity.sendBroadcast(cartIntent);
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

    /**
     * Main home load: GetStoreData fetches categoryList. onLoadFinished then fills the banner from
     * index-1 categories and binds a horizontal product list to each category row. It shows the
     * rate dialog if enabled, re-applies resume state when home is on top, starts the wishlist,
     * cart, notification and category services, and swaps the loader for the content.
     * onCreateAnimation triggers it.
     */
    public void loadData() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        TaskExecutor exe = new GetStoreData(mainActivity, null);

                        return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                                mainActivity, exe);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);

                            // The stored currency symbol is HTML-unescaped (for example "&amp;"
                            // becomes "&") and published in the static Tags.LABEL_DOLLAR_SIGN
                            // before any rows are bound.
                            Tags.LABEL_DOLLAR_SIGN = HtmlEscape.unescapeHtml(mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0).getString("", ""));
                            // Everything up to the rate dialog is skipped when the fetch produced
                            // no categories; the loader is still hidden and the services are still
                            // started.
                            if (categoryList != null && categoryList.size() > 0) {
                                // Categories with index 1 supply the banner. For example,
                                // categories with indexes 1, 3 and 1 holding 2, 4 and 3 products
                                // add 5 products to the banner list. The list is appended to, not
                                // cleared, here.
                                for (int j = 0; j < categoryList.size(); j++) {
                                    if (categoryList.get(j).getIndex() == 1) {
                                        mStoreProductsList
                                                .addAll(categoryList.get(j)
                                                        .getProductList());
                                    }
                                }

                                mArrayListImageArray.clear();
                                // Image sources come from the local folder only when the banner
                                // stamp is empty and the folder exists; otherwise they come from
                                // each banner product's image URL.
                                if (mStringTimeStampBanner.equalsIgnoreCase("")) {
                                    File mFile = new File(
                                            Environment
                                                    .getExternalStorageDirectory()
                                                    + "/"
                                                    + getString(R.string.folder_name)
                                                    + "/");
                                    boolean exists = mFile.exists();

                                    if (exists) {
                                        File imageFileLoacation = new File(
                                                mFile.getAbsolutePath());
                                        File[] listFile = imageFileLoacation
                                                .listFiles();

                                        // listFiles returns null when the path is not a readable
                                        // directory, and then no local images are added.
                                        if (listFile != null) {
                                            for (File file : listFile) {
                                                String imageSaveName = file
                                                        .getName();
                                                // Each entry is the folder path plus the file name,
                                                // in the unsorted order that the directory listing
                                                // returns.
                                                mArrayListImageArray.add(mFile
                                                        + "/" + imageSaveName);
                                            }
                                        }
                                    } else {
                                        for (int j = 0; j < mStoreProductsList.size(); j++) {
                                            mArrayListImageArray
                                                    .add(mStoreProductsList
                                                            .get(j).getImgUrl());
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < mStoreProductsList.size(); j++) {
                                        mArrayListImageArray
                                                .add(mStoreProductsList.get(j)
                                                        .getImgUrl());
                                    }
                                }

                                // The banner is hidden when no image source was found, for example
                                // with no banner products and no local files.
                                if (mArrayListImageArray != null
                                        && mArrayListImageArray.size() > 0) {
                                    mRelativeLayoutTopBanner.setVisibility(View.VISIBLE);
                                } else {
                                    mRelativeLayoutTopBanner.setVisibility(View.GONE);
                                }

                                // The adapter receives the products, not the image list, and is
                                // hosted in the child fragment manager under the pager's id.
                                pagerAdapter = new MyPagerAdapterImageNew(
                                        FragmentHome.this.getActivity(),
                                        getChildFragmentManager(),
                                        R.id.fragment_home_viewpager_top,
                                        mStoreProductsList);

                                mViewPagerMain.setAdapter(pagerAdapter);
                                // Auto-scroll starts here only with two or more images, for
                                // example not with a single banner image. onResumeData, called
                                // further down, can still start it.
                                if (mArrayListImageArray.size() >= 2) {
                                    mViewPagerMain.startAutoScroll(3000);
                                    mViewPagerMain.setInterval(3000);
                                }

                                // Jumps to the adapter's FIRST_PAGE with smooth scrolling.
                                mViewPagerMain
                                        .setCurrentItem(pagerAdapter.FIRST_PAGE,
                                                true);
                                if (pagerAdapter != null) {
                                    pagerAdapter.notifyDataSetChanged();
                                }

                                // Row i of lnrCategoryContainer is taken to belong to category i,
                                // so the container must already hold at least as many children as
                                // there are categories. Parts of each row are reached by view
                                // tags.
                                for (int i1 = 0; i1 < categoryList.size(); i1++) {
                                    // Final copy so the View All listener can look up the category
                                    // title at click time.
                                    final int catIndex = i1;

                                    // Untitled categories with products get the banner-style row
                                    // layout and the true flag, whatever their index; no title or
                                    // View All link is set for them.
                                    if (categoryList.get(i1).getTitle().equals("")) {
                                        if (categoryList.get(i1).getProductList() != null && categoryList.get(i1).getProductList().size() > 0) {
                                            View layoutBestSeller = lnrCategoryContainer.getChildAt(catIndex);
                                            CenterLockHorizontalScrollview horizontalViewScrlView = (CenterLockHorizontalScrollview) layoutBestSeller.findViewWithTag("horizontalViewScrlView");
                                            HorizontalListAdapter adpBestSellerProduct = new HorizontalListAdapter(
                                                    mainActivity,
                                                    R.layout.row_product_bottom_banner, categoryList
                                                    .get(i1).getProductList(), true, "products_horizontal");
                                            horizontalViewScrlView.setAdapter(mainActivity, adpBestSellerProduct);
                                            adpBestSellerProduct.notifyDataSetChanged();
                                        }

                                    } else {
                                        // Titled categories with products and an index other than
                                        // 1 get a title, a View All link and a row_product list.
                                        // Titled index-1 categories are left to the banner.
                                        if (categoryList.get(i1).getProductList() != null && categoryList.get(i1).getProductList().size() > 0 && categoryList.get(i1).getIndex() != 1) {
                                            View layoutBestSeller = lnrCategoryContainer.getChildAt(catIndex);
                                            // Overwritten on every matching row, so after the loop
                                            // it holds only the last id; each link keeps its own
                                            // id in its tag.
                                            mStringCategoryId = categoryList.get(catIndex).getCategory_id();
                                            TextView txtViewAll = (TextView) layoutBestSeller.findViewWithTag("categoryViewAll");

                                            if (txtViewAll != null) {
                                                // The category id lives in the view's tag and is
                                                // read back in onClick, so each link opens its own
                                                // category.
                                                txtViewAll.setTag(mStringCategoryId);
                                                // Category id "0" hides the link.
                                                if (!categoryList.get(i1).getCategory_id().equalsIgnoreCase("0")) {
                                                    txtViewAll.setVisibility(View.VISIBLE);
                                                } else {
                                                    txtViewAll.setVisibility(View.GONE);
                                                }

                                            txtViewAll.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Without connectivity, only a snackbar is shown and
                                                    // no navigation happens.
                                                    if (!mCommonHelper.check_Internet(getActivity())) {
                                                        Snackbar.with(mainActivity)
                                                                .text(getString(R.string.error_internet)).show(mainActivity);
                                                    } else {
                                                        // The listing receives the category title, an empty
                                                        // product key and the id from the clicked view's
                                                        // tag, with both search flags false.
                                                        FragmentProductListing fragProductListing = new FragmentProductListing();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(Tags.PRODUCT_NAME, categoryList.get(catIndex).getTitle());
                                                        bundle.putString(Tags.PRODUCT_KEY, "");
                                                        bundle.putString(Tags.CATEGORY_KEY, (String) v.getTag());
                                                        bundle.putBoolean("FROM_SEARCH", false);
                                                        bundle.putBoolean(Tags.isForSearchHide, false);
                                                        fragProductListing.setArguments(bundle);
                                                        // The listing is added to the back stack, then the
                                                        // banner is stopped so it does not keep scrolling
                                                        // behind the new screen.
                                                        mainActivity.addFragment(fragProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragProductListing.getClass().getName());
                                                        FragmentHome.stopAllScroll();
                                                    }
                                                }
                                            });
                                            }

                                            TextView horizontalViewTxt = (TextView) layoutBestSeller
                                                    .findViewWithTag("horizontalViewTxt");
                                            horizontalViewTxt.setText(categoryList
                                                    .get(i1).getTitle());
                                            horizontalViewTxt.setVisibility(View.VISIBLE);

                                            CenterLockHorizontalScrollview horizontalViewScrlView = (CenterLockHorizontalScrollview) layoutBestSeller
                                                    .findViewWithTag("horizontalViewScrlView");
                                            HorizontalListAdapter adpBestSellerProduct =
                                                    new HorizontalListAdapter(
                                                            mainActivity,
                                                            R.layout.row_product,
                                                            categoryList
                                                                    .get(i1)
                                                                    .getProductList(), false, "products_horizontal");

                                            horizontalViewScrlView.setAdapter(
                                                    mainActivity,
                                                    adpBestSellerProduct);
                                            adpBestSellerProduct
                                                    .notifyDataSetChanged();
                                            // Makes the row visible once it is populated; rows
                                            // that match neither branch keep their layout
                                            // visibility.
                                            layoutBestSeller.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            // Runs whether or not any categories arrived.
                            showRateAppDialog();

                            // Resume state is re-applied only when home is the visible screen:
                            // either the back stack is empty, or its top entry's name equals
                            // TAG_FRAGMENT_HOME.
                            int count = mainActivity.getSupportFragmentManager()
                                    .getBackStackEntryCount();
                            if (count > 0) {
                                if (mainActivity
                                        .getSupportFragmentManager()
                                        .getBackStackEntryAt(count - 1)
                                        .getName()
                                        .equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                                    onResumeData();
                                }
                            } else {
                                onResumeData();
                            }

                            mainActivity.setGuestData();

                            Utility.debugger("jvs call from home...");
                            mainActivity.setSocialData();

                            // Background refreshes start only after the home data is in, each as a
                            // separate service.
                            Intent wishListIntent = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                            mainActivity.startService(wishListIntent);

                            Intent cartIntent = new Intent(mainActivity, FetchCartDataIntentService.class);
                            mainActivity.startService(cartIntent);

                            Intent notificationIntent = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(notificationIntent);

                            Intent catService = new Intent(mainActivity, FetchCategoriesIntentService.class);
                            // The category stamp goes under the app name key, the same key used
                            // for the rate flag in the arguments.
                            catService.putExtra(getString(R.string.app_name), mStringTimeStampCategory);
                            mainActivity.startService(catService);

                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }

                            // Swaps the loader for the content even when no categories were
                            // loaded.
                            mLinearLayoutLoader.setVisibility(View.GONE);
                            mScrollViewHome.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                });
    }

    /**
     * Delegates to RateUs only when the arguments enabled the rate flag.
     */
    public void showRateAppDialog() {
        if (showRateApp) {
            RateUs.app_launched(mainActivity,
                    getString(R.string.menu_rate_app),
                    getString(R.string.rate_dialog_msg),
                    getString(R.string.rate_dialog_ok),
                    getString(R.string.rate_dialog_later));
        }
    }

    /**
     * Fetches recently viewed products with GetRecentlyViewed and binds them to every category row
     * whose title contains "Recently Viewed". It needs categoryList from an earlier loadData and
     * shares loader id 0 with the other loads.
     */
    public void loadRecentlyViewed() {
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        TaskExecutor exe = new GetRecentlyViewed(mainActivity,
                                null);
                        return new LoaderTaskWithoutProgressDialog<>(
                                mainActivity, exe);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);

                            // Nothing is bound when the list is empty or no categories are loaded.
                            if (recentlyViewList != null
                                    && recentlyViewList.size() > 0
                                    && categoryList != null) {
                                for (int i1 = 0; i1 < categoryList.size(); i1++) {
                                    // Uses the same child-per-category mapping as loadData.
                                    View layoutBestSeller = lnrCategoryContainer
                                            .getChildAt(i1);
                                    if (categoryList != null
                                            && categoryList.size() > 0) {
                                        // Case-sensitive substring match on the title, so
                                        // "Recently Viewed Items" matches but "recently viewed"
                                        // does not.
                                        if (categoryList.get(i1).getTitle()
                                                .contains("Recently Viewed")) {

                                            CenterLockHorizontalScrollview horizontalViewScrlView = (CenterLockHorizontalScrollview) layoutBestSeller.findViewWithTag("horizontalViewScrlView");
                                            HorizontalListAdapter adpBestSellerProduct =
                                                    new HorizontalListAdapter(
                                                            mainActivity,
                                                            R.layout.row_product,
                                                            recentlyViewList,
                                                            false, "products_horizontal");

                                            horizontalViewScrlView.setAdapter(
                                                    mainActivity,
                                                    adpBestSellerProduct);
                                            adpBestSellerProduct
                                                    .notifyDataSetChanged();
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

    /**
     * Pause, stop and view destruction each stop auto-scroll; onResumeData starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAllScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAllScroll();
        // The static pager is cleared only if it is the pager of this fragment's view; a pager
        // published by a newer instance is kept.
        if (fragmentView != null && fragmentView.findViewById(R.id.fragment_home_viewpager_top) == mViewPagerMain) {
            mViewPagerMain = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Background task for loadData: it starts FetchStoreURL with the store URL, builds cache keys
     * from the supplier and user ids, and stores the home categories in categoryList. Exceptions
     * are printed and swallowed, leaving categoryList unchanged. Its null return value is not used
     * by the loader callbacks.
     */
    public class GetStoreData extends TaskExecutor {
        protected GetStoreData(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object execute2() {
            Intent intent = new Intent(mainActivity, FetchStoreURL.class);
            intent.putExtra(Tags.CART_LOGIN_URL, mStringStoreUrl);
            mainActivity.startService(intent);

            mStoreHomePageService = new StoreHomePageService();

            try {
                ResponseVO mResponseVO = new ResponseVO();

                // Logged-in users get their id appended to the keys. For example, supplier "12"
                // and user "77" give request params "1277" and response id "41277"; without a user
                // id they are "12" and "412".
                if (mGetLoginData.getData().getUser().getQes_app_user_id() != null
                        && !mGetLoginData.getData().getUser()
                        .getQes_app_user_id().equalsIgnoreCase("")) {
                    mResponseVO.setRequestParams(""
                            + mStringSupplierId
                            + mGetLoginData.getData().getUser()
                            .getQes_app_user_id());
                    mResponseVO.setResponseId("4"
                            + mStringSupplierId
                            + mGetLoginData.getData().getUser()
                            .getQes_app_user_id());
                } else {
                    mResponseVO.setRequestParams("" + mStringSupplierId);
                    mResponseVO.setResponseId("4"
                            + mStringSupplierId);
                }
                // Page id "4", the same literal as FRAGMENT_ID.
                mResponseVO.setPageId("4");

                // The two calls differ only in the last flag, which mirrors showRateApp.
                if (showRateApp) {
                    categoryList = mStoreHomePageService.getStoreData(
                            mainActivity, AllURL.NEW_CRM1_URL
                                    + Tags.HomeScreenWebservice, mGetLoginData
                                    .getData().getUser().getQes_app_user_id(),
                            mGetLoginData.getData().getUser()
                                    .getApp_user_email(), mStringGroupID,
                            mResponseVO, true);
                } else {
                    categoryList = mStoreHomePageService.getStoreData(
                            mainActivity, AllURL.NEW_CRM1_URL
                                    + Tags.HomeScreenWebservice, mGetLoginData
                                    .getData().getUser().getQes_app_user_id(),
                            mGetLoginData.getData().getUser()
                                    .getApp_user_email(), mStringGroupID,
                            mResponseVO, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    private LinearLayout mLinearLayoutLoader;
    private SharedPreferences mSharedPreferencesSupplier;

    /**
     * Background task for loadRecentlyViewed; it only runs refreshData and returns null.
     */
    public class GetRecentlyViewed extends TaskExecutor {
        protected GetRecentlyViewed(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object execute2() {
            refreshData();

            return null;
        }

    }

    /**
     * Builds the same keys as GetStoreData and stores the recently viewed products in
     * recentlyViewList. Exceptions are not caught here and reach the caller.
     */
    public void refreshData() {
        ResponseVO mResponseVO = new ResponseVO();

        if (mGetLoginData.getData().getUser().getQes_app_user_id() != null
                && !mGetLoginData.getData().getUser().getQes_app_user_id()
                .equalsIgnoreCase("")) {
            mResponseVO.setRequestParams(""
                    + mStringSupplierId
                    + mGetLoginData.getData().getUser().getQes_app_user_id());
            mResponseVO.setResponseId("4"
                    + mStringSupplierId
                    + mGetLoginData.getData().getUser().getQes_app_user_id());
        } else {
            mResponseVO.setRequestParams("" + mStringSupplierId);
            mResponseVO.setResponseId("4" + mStringSupplierId);
        }

        mResponseVO.setPageId("4");

        // Uses whichever mStoreHomePageService is current at call time; GetStoreData replaces it
        // on each run.
        recentlyViewList = mStoreHomePageService.fetchRecentlyViewed(
                mainActivity, mResponseVO);
    }

    /**
     * Background task for loadCart: it stores the getAllCart response for the current user in
     * serverResponse. On an exception it prints the trace and the previous response stays.
     */
    public class GetCartData extends TaskExecutor {

        protected GetCartData(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object execute2() {
            GetAllCartService service = new GetAllCartService();
            try {
                serverResponse = service.getAllCart(
                        mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void setUiPageViewController() {
        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mainActivity);
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));
    }

    /**
     * Static, so code such as the View All listener can stop the banner without a fragment
     * reference; it acts on the most recently published pager.
     */
    public static void stopAllScroll() {
        if (mViewPagerMain != null) {
            mViewPagerMain.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Resets every dot to the unselected drawable, then marks the dot at the selected position;
     * the position must be below dotsCount.
     */
    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));
        }

        dots[arg0].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));
    }

    /**
     * Starts the home data load from the animation lifecycle: loadData runs when the loaded
     * animation ends, or at once when loading fails for an entering transition.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // If the animation cannot be loaded, the exception is printed and null is returned, and an
        // entering fragment calls loadData directly.
        Animation anim = null;

        try {
            // A nextAnim of 0, meaning no animation, makes loadAnimation throw
            // Resources.NotFoundException, which takes the catch path.
            anim = AnimationUtils.loadAnimation(mainActivity, nextAnim);
            // Store data is loaded once the enter animation has finished
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // The listener is attached for any transition, so loadData also runs when a
                // non-entering animation ends.
                @Override
                public void onAnimationEnd(Animation animation) {
                    loadData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (enter) {
                loadData();
            }
        }

        // When null is returned, the framework applies no custom animation for this transition.
        return anim;
    }
}
