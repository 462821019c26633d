/*
 * Lists a category's or a search's products in a list or a grid, loads more pages as the user
 * scrolls, and offers sorting, filtering and a search box with stored and server-side suggestions.
 * onCreate reads the arguments, and onCreateView wires the views and then starts either the
 * stored-suggestion load (GetSearchItemFromDB) or the first product request (loadData). Every
 * product request runs GetProductList on a loader task that writes the shared field
 * mServerResponseVO, and the loader callbacks then read that field instead of the loader's data
 * argument. Paging state lives in mIntPageCount and mIntTotalPages, price bounds in the min/max
 * fields and in the static Tags filter prices, and the sort choice in three flags that
 * GetProductList turns into a sort code. onResumeData re-reads cart and order membership from the
 * local database and, after a return from the filter screen, reloads page one with the chosen
 * filter.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.FetchIntelligentSearchResult;
import com.fenlalia.comman.services.webservice.FetchProductListIntentService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.ProductDetailServiceNew;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CircularProgressBar;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.SingleCatlogProductAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.FilterSubTypeVO;
import com.fenlalia.vos.FilterTypeVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.SearchParamVO;
import com.fenlalia.vos.SearchVO;
import com.fenlalia.vos.ServerResponseVO;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.VmaxAdListener;
import com.dorvero.android.ads.exception.VmaxAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentProductListing extends NonCartFragment implements BundleInterface {

    /**
     * Sent as the page id of every product request and placed first in the response id that
     * GetProductList builds.
     */
    public static final String FRAGMENT_ID = "22";
    ResponseVO serverRequest;
    /**
     * Result slot shared by the background tasks and the loader callbacks: GetIntelligentProduct
     * and GetProductList overwrite it, or set it to null when their request throws, and each
     * onLoadFinished reads it rather than the data argument it is passed.
     */
    public ServerResponseVO mServerResponseVO;
    public DBService mDbService;
    public View fragmentView = null;
    public ListView mListView, mListViewSuggestion, mListViewIntelligent;
    public GridView mGridView;
    public LinearLayout mLinearLayoutFilter, mLinearLayoutProducts, mLinearLayoutType, mLinearLayoutFilterTab, mLinearLayoutSort;
    public MainActivity mainActivity;
    public ProductDetailServiceNew mProductDetailService;
    public PostParseGet mPostParseGet;
    public GetLoginData mGetLoginData;
    public SharedPreferences mSharedPreferencesGroupID, mSharedPreferencesSupplier, mSharedPreferencesViewType, mPreferencesNotification, mPreferencesWishlistPrice;
    /**
     * Backing list of both product adapters, so the list and the grid show the same objects.
     * loadData and loadSecondData clear and refill it, and loadDataNew appends a page to it. The
     * sort dialog and the filter tab open only while it has items.
     */
    public ArrayList<ProductDetailVO> arrayListProductDetails;
    public GetLanguageData.GetLanguage mGetLanguage;
    public MyBaseAdapter mBaseAdapter;
    public IntelligentSearchBaseAdapter mIntelligentSearchBaseAdapter;
    /**
     * View type read from preferences: "List" in any case selects the list view, and any other
     * value, including an empty one, selects the grid.
     */
    public String mStringViewType = "";
    /**
     * mStringMinPrice and mStringMaxPrice are the price bounds sent with a request, where an empty
     * string sends no bound. mStringSearch holds the trimmed search text, is sent with both
     * request kinds and is part of the response id.
     */
    public String mStringCategoryId = "", mStringMinPrice = "", mStringMaxPrice = "", mStringTotalProduct = "", mStringSearch = "", mStringCurrencySymbol = "";
    /**
     * Group id from preferences, sent with every product and suggestion request and appended to
     * the response id.
     */
    public String mStringGroupID = "";
    /**
     * Page count reported by the last successful response; the scroll listeners load more only
     * while mIntPageCount does not exceed it.
     */
    public int mIntTotalPages = 1;
    /**
     * Number of the next page to request. It is set to 1 before a fresh load and raised by one
     * after each successful response, so after page 1 of 3 it is 2, and scrolling keeps loading
     * until it reaches 4.
     */
    public int mIntPageCount = 1;
    public TextView mTextViewTotalProducts, mTextViewNoData, mTextViewSort, mTextViewFilter;
    public ImageView mImageViewType, mImageViewClear;
    public ArrayList<GetOrderData.ProductList> mProductLists;
    ViewFlipper viewFlipper;
    AutoCompleteTextView searchEditText;
    CommonHelper commonHelper;
    DBService localDbService;
    CircularProgressBar progressBar, footerProgressBar;
    /**
     * True while the list is visible and the grid hidden; showListGrid flips it on each tap.
     */
    boolean isListShowing;
    View sortDivider;
    public RelativeLayout mRelativeEdittext;
    SingleCatlogProductAdapter listAdapter, gridAdapter;
    SearchVO searchVO;
    public ArrayList<SearchParamVO> stringArrayList;
    /**
     * Read from the arguments; in this class it is only written to the debug log.
     */
    boolean isForSearchHide;
    /**
     * Each sort option sets all three flags, so exactly one is true at a time, starting with
     * new-first. GetProductList maps them to sort code 2 for high-to-low, 1 for low-to-high and 0
     * otherwise.
     */
    boolean isSortedLowToHigh = false, isSortedHighToLow = false, isSortedNewFirst = true;
    public String mStringSupplierId = "";
    public String mStringSortType = "";

    /**
     * Null until the first successful loadData creates it. It is handed to the filter screen by
     * reference, and onResumeData and GetProductList choose their path from its applied and reset
     * flags.
     */
    public FilterObject filterObject;
    FragmentSearchScreen searchScreenFragment;

    public View mViewFooterView;
    String wishlistPrice = "";
    Bundle arguments;
    boolean fromSearch = false;
    VmaxAdView adView;
    RelativeLayout adContainer;
    /**
     * Static, so it counts listing views across instances of this fragment. It rises once per
     * onCreateView and goes back to 0 when the interstitial fails or is dismissed.
     */
    static int adLoadCount = 0;
    /**
     * The Original pair holds the price range of the last fresh loadData response. The Final pair
     * is the working range passed to the filter screen and used by GetProductList; it is copied
     * from Original on loadData and zeroed before a fresh load or when a server suggestion is
     * tapped.
     */
    double minPriceOriginal = 0.0, maxPriceOriginal = 0.0, minPriceFinal = 0.0, maxPriceFinal = 0.0;

    /**
     * Creates the helpers and the empty lists once per fragment instance, then reads the category
     * id, search word and flags from the arguments. A missing search word becomes an empty string,
     * so the later equalsIgnoreCase checks and response-id concatenation have a value to work
     * with.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MainActivity; the cast fails otherwise, and many later
        // steps use its fields and addFragment.
        mainActivity = ((MainActivity) getActivity());
        mPostParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        mGetLoginData = new GetLoginData();
        mDbService = new DBService();
        searchScreenFragment = new FragmentSearchScreen();
        searchVO = new SearchVO();
        mProductDetailService = new ProductDetailServiceNew();
        mProductLists = new ArrayList<>();
        arrayListProductDetails = new ArrayList<>();
        mServerResponseVO = new ServerResponseVO();
        arguments = this.getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();

        if (arguments != null) {
            mStringCategoryId = getArguments().getString(Tags.CATEGORY_KEY);
            mStringSearch = arguments.getString(Tags.CATEGORY_SEARCH_WORD);
            isForSearchHide = getArguments().getBoolean(Tags.isForSearchHide);
            fromSearch = arguments.getBoolean("FROM_SEARCH");
            Utility.debugger("jvs get mStringSearch ......" + mStringSearch);
            Utility.debugger("jvs get category......" + mStringCategoryId);
            if (mStringSearch == null) {
                mStringSearch = "";
            }
        }
    }

    /**
     * Inflates the layout, applies language strings, reads preferences, sets the tab bar from the
     * wishlist-price setting, wires all listeners and then starts either the suggestion load or
     * the first product load. It runs again whenever the view is recreated, which also raises the
     * ad counter and replaces the ad view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_product_list_new, container, false);
        // The language object loaded here replaces the empty one made in onCreate; every label,
        // hint and snackbar text below reads from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        progressBar = (CircularProgressBar) fragmentView.findViewById(R.id.pgbProductList);
        footerProgressBar = (CircularProgressBar) fragmentView.findViewById(R.id.fragment_product_list_footer_progressbar);
        LayoutInflater inflater1 = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewFooterView = inflater1.inflate(R.layout.footer_progressdialog, null, false);
        mGridView = (GridView) fragmentView.findViewById(R.id.fragment_product_list_gridview);
        adContainer = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_list_relative_advertise);

        adView = (VmaxAdView) fragmentView.findViewById(R.id.fragment_product_list_advertise);
        adView.setRefreshRate(20);
        mListViewSuggestion = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview_data);
        mListViewIntelligent = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview_data_intelligent);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview);
        mImageViewClear = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_cancel);
        viewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment__product_list_viewFlipper);

        searchEditText = (AutoCompleteTextView) fragmentView.findViewById(R.id.fragment_product_list_edittext_search);

        searchEditText.setHint(mGetLanguage.getSearchproducts());

        mImageViewType = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_type);
        mLinearLayoutFilter = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_filter);
        mLinearLayoutFilter.setVisibility(View.GONE);
        mLinearLayoutFilterTab = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_filtertab);
        mRelativeEdittext = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_list_relative_main);

        sortDivider = fragmentView.findViewById(R.id.fragment_product_list_view_sort);

        mLinearLayoutSort = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_sort);

        mTextViewSort = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_sort);
        mTextViewFilter = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_filter);

        mLinearLayoutProducts = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_products);
        mLinearLayoutType = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_type);
        mTextViewTotalProducts = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_total_products);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_no_data);
        mTextViewNoData.setText(mGetLanguage.getNodatafound());
        mTextViewSort.setText(mGetLanguage.getSort());
        mTextViewFilter.setText(mGetLanguage.getFilter());

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        // The supplier id falls back to Tags.SUPPLIER_ID when none is stored, and it scopes the
        // local cart, order and search-history queries.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        mSharedPreferencesViewType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, 0);
        mStringViewType = mSharedPreferencesViewType.getString(Tags.VIEWTYPE, "");

        Utility.debugger("jvs listing view type......" + mStringViewType);

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
        mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, 0);
        // Stored push-notification data is cleared on each view creation and again in
        // onResumeData.
        mPreferencesNotification.edit().clear().commit();

        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
        // A missing setting reads as a single space, which matches none of the values checked
        // below and so takes the final branch that shows the sort tab.
        wishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");

        Utility.debugger("jvs listing mStringWishlistPrice...." + wishlistPrice);

        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");

        Utility.debugger("jvs splash currency..." + mStringCurrencySymbol);

        // When a symbol is stored, it is HTML-unescaped into the shared Tags label, so an
        // entity-encoded symbol is shown as its character elsewhere in the app.
        if (!mStringCurrencySymbol.equalsIgnoreCase("")) {
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
        }

        Utility.debugger("jvs splash currency symb..." + Tags.LABEL_DOLLAR_SIGN);

        // The count is raised before the load check further down, so the check passes on the visit
        // that brings it to 4.
        adLoadCount++;
        // Replaces the ad view found in the layout with an interstitial built from a string
        // resource id; the listener, loadAd, the state check and both destroy calls act on this
        // new object.
        adView = new VmaxAdView(mainActivity, getString(R.string.vmax_interstitialview_id), VmaxAdView.UX_INTERSTITIAL);

        // set ad specific listener
        adView.setAdListener(new VmaxAdListener() {

            // The listener's adView parameter shadows the field, so both the passed view and the
            // field are made visible.
            @Override
            public void onAdReady(VmaxAdView adView) {
                adView.setVisibility(View.VISIBLE);
                FragmentProductListing.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdError(VmaxAdError vmaxAdError) {
                Utility.debugger("jvs list ad error..." + vmaxAdError.toString());
                Utility.debugger("jvs list ad error title..." + vmaxAdError.getErrorTitle());
                adView.setVisibility(View.GONE);
                adLoadCount = 0;
            }

            @Override
            public void onAdDismissed(VmaxAdView adView) {
                adView.setVisibility(View.GONE);
                FragmentProductListing.this.adView.setVisibility(View.GONE);
                adLoadCount = 0;
            }

            @Override
            public void onAdEnd(boolean b, long l) {

            }
        });

        // the interstitial is only loaded for this supplier on the fourth listing opened
        if (Tags.SUPPLIER_ID.equalsIgnoreCase("1238") && adLoadCount == 4) {
            adView.loadAd();
        }


        // Tab weights: with the sort tab hidden, products, filter and type get 60, 25 and 15; with
        // it shown, sort, products, filter and type get 25, 35, 25 and 15. Both sets add up to
        // 100. Values "0" and "2" always hide sort, and "3" hides it only when the user's
        // is_active is "2".
        if (wishlistPrice.equalsIgnoreCase("0") || wishlistPrice.equalsIgnoreCase("2")) {
            Utility.debugger("jvs listing mStringWishlistPrice in if...." + wishlistPrice);

            mLinearLayoutSort.setVisibility(View.GONE);
            sortDivider.setVisibility(View.GONE);

            mLinearLayoutProducts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 60));
            mLinearLayoutFilterTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
            mLinearLayoutType.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15));
        } else if (wishlistPrice.equalsIgnoreCase("3")) {
            Utility.debugger("jvs listing mStringWishlistPrice in else if...." + wishlistPrice);
            // This branch reads the stored login user, so stored login data with a user is
            // required whenever the setting is "3".
            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                mLinearLayoutSort.setVisibility(View.GONE);
                sortDivider.setVisibility(View.GONE);

                mLinearLayoutProducts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 60));
                mLinearLayoutFilterTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
                mLinearLayoutType.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15));
            } else {
                Utility.debugger("jvs listing mStringWishlistPrice in else...." + wishlistPrice);

                mLinearLayoutSort.setVisibility(View.VISIBLE);
                sortDivider.setVisibility(View.VISIBLE);
                mLinearLayoutSort.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
                mLinearLayoutProducts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 35));
                mLinearLayoutFilterTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
                mLinearLayoutType.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15));
            }
        } else {
            Utility.debugger("jvs listing mStringWishlistPrice in else else...." + wishlistPrice);
            mLinearLayoutSort.setVisibility(View.VISIBLE);
            sortDivider.setVisibility(View.VISIBLE);
            mLinearLayoutSort.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
            mLinearLayoutProducts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 35));
            mLinearLayoutFilterTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25));
            mLinearLayoutType.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15));
        }


        // Grid is the default when no view type is stored. The button image shows the layout a tap
        // would switch to, not the one on screen.
        if (mStringViewType != null && !mStringViewType.equalsIgnoreCase("")) {
            if (mStringViewType.equalsIgnoreCase("List")) {
                isListShowing = true;
                mListView.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                mImageViewType.setImageResource(R.drawable.ic_type_grid);
            } else {
                isListShowing = false;
                mListView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                mImageViewType.setImageResource(R.drawable.ic_type_list);
            }
        } else {
            isListShowing = false;
            mListView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mImageViewType.setImageResource(R.drawable.ic_type_list);
        }

        viewFlipper.setInAnimation(mainActivity, android.R.anim.fade_in);
        viewFlipper.setOutAnimation(mainActivity, android.R.anim.fade_out);
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);


        // The clear button empties the query and returns to stored suggestions: it hides the
        // results, the filter bar and the no-data text, then reloads the history from the
        // database.
        mImageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                mStringSearch = "";
                mListViewSuggestion.setVisibility(View.VISIBLE);
                mListViewIntelligent.setVisibility(View.GONE);
                viewFlipper.setVisibility(View.GONE);
                mLinearLayoutFilter.setVisibility(View.GONE);
                mTextViewNoData.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            // Runs on the text before the change, so the visibility set here is corrected by
            // onTextChanged right after.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                if (s.length() == 0) {
                    mImageViewClear.setVisibility(View.GONE);
                } else {
                    mImageViewClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    mImageViewClear.setVisibility(View.GONE);
                } else {
                    mImageViewClear.setVisibility(View.VISIBLE);
                }
                // mStringSearch is updated on every keystroke, and both GetIntelligentProduct and
                // GetProductList read it while building their request.
                mStringSearch = s.toString().trim();
                // The length check uses the untrimmed text while the stored query is trimmed, so
                // typing "ab " starts a server lookup for "ab". Below three characters, the stored
                // suggestions are shown again.
                if (s.length() >= 3) {
                    loadIntelligentData();
                } else {
                    mListViewSuggestion.setVisibility(View.VISIBLE);
                    mListViewIntelligent.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // A touch switches back to stored suggestions and reloads them. Returning false lets the
        // box handle the touch as usual, for focus and cursor placement.
        searchEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mListViewSuggestion.setVisibility(View.VISIBLE);
                mListViewIntelligent.setVisibility(View.GONE);
                viewFlipper.setVisibility(View.GONE);
                mLinearLayoutFilter.setVisibility(View.GONE);
                mTextViewNoData.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();
                return false;
            }
        });

        // Only the keyboard's search action starts a product load, and only when the trimmed text
        // is not empty. Returning false leaves the editor's default handling in place.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!mStringSearch.equalsIgnoreCase("")) {
                            loadData();
                        }
                        break;
                    default:
                        break;
                }
                return b;
            }
        });

        // Builds the sort dialog on each tap, with its radio images set from the current flags.
        // Choosing the option already active just closes it. Choosing another sets the flags, goes
        // back to page 1 and reloads through loadSecondData, which keeps the price and filter
        // state that loadData would clear.
        mLinearLayoutSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mainActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_sort);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView textViewTitle = (TextView) dialog.findViewById(R.id.dialog_sort_title);
                RelativeLayout relativeLayoutHighToLow = (RelativeLayout) dialog.findViewById(R.id.dialog_sort_relative_price_high_low);
                RelativeLayout relativeLayoutLowToHigh = (RelativeLayout) dialog.findViewById(R.id.dialog_sort_relative_price_low_high);
                RelativeLayout relativeLayoutNewFirst = (RelativeLayout) dialog.findViewById(R.id.dialog_sort_relative_price_new_first);
                final ImageView mImageViewtPriceHighToLow = (ImageView) dialog.findViewById(R.id.dialog_sort_imageview_price_high_low);
                final ImageView mImageViewtPriceLowToHigh = (ImageView) dialog.findViewById(R.id.dialog_sort_imageview_price_low_high);
                final ImageView mImageViewtPriceNewFirst = (ImageView) dialog.findViewById(R.id.dialog_sort_imageview_price_new_first);

                textViewTitle.setText(mGetLanguage.getSortby());

                if (isSortedHighToLow) {
                    mImageViewtPriceHighToLow.setImageResource(R.drawable.checked_radio_button);
                    mImageViewtPriceLowToHigh.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewtPriceNewFirst.setImageResource(R.drawable.unchecked_radio_button);
                }
                if (isSortedLowToHigh) {
                    mImageViewtPriceLowToHigh.setImageResource(R.drawable.checked_radio_button);
                    mImageViewtPriceHighToLow.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewtPriceNewFirst.setImageResource(R.drawable.unchecked_radio_button);
                }
                if (isSortedNewFirst) {
                    mImageViewtPriceNewFirst.setImageResource(R.drawable.checked_radio_button);
                    mImageViewtPriceHighToLow.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewtPriceLowToHigh.setImageResource(R.drawable.unchecked_radio_button);
                }


                relativeLayoutNewFirst.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isSortedNewFirst) {
                            dialog.dismiss();
                        } else {
                            isSortedLowToHigh = false;
                            isSortedHighToLow = false;
                            isSortedNewFirst = true;

                            mImageViewtPriceHighToLow.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewtPriceLowToHigh.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewtPriceNewFirst.setImageResource(R.drawable.checked_radio_button);

                            // Relies on filterObject being set; a successful loadData creates it
                            // in the same callback that first fills the product list this dialog
                            // requires.
                            Utility.debugger("jvs filterObject.isFilterApplied()....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied()....." + filterObject.isResetApplied());

                            // The page is reset before the reload, so GetProductList asks for the
                            // first page in the new order.
                            mIntPageCount = 1;
                            loadSecondData();
                            dialog.dismiss();
                        }
                    }
                });

                relativeLayoutHighToLow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isSortedHighToLow) {
                            dialog.dismiss();
                        } else {
                            isSortedLowToHigh = false;
                            isSortedHighToLow = true;
                            isSortedNewFirst = false;

                            mImageViewtPriceHighToLow.setImageResource(R.drawable.checked_radio_button);
                            mImageViewtPriceLowToHigh.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewtPriceNewFirst.setImageResource(R.drawable.unchecked_radio_button);

                            Utility.debugger("jvs filterObject.isFilterApplied()....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied()....." + filterObject.isResetApplied());

                            mIntPageCount = 1;
                            loadSecondData();
                            dialog.dismiss();
                        }
                    }
                });

                relativeLayoutLowToHigh.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (isSortedLowToHigh) {
                            dialog.dismiss();
                        } else {

                            isSortedLowToHigh = true;
                            isSortedHighToLow = false;
                            isSortedNewFirst = false;

                            mImageViewtPriceLowToHigh.setImageResource(R.drawable.checked_radio_button);
                            mImageViewtPriceHighToLow.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewtPriceNewFirst.setImageResource(R.drawable.unchecked_radio_button);

                            Utility.debugger("jvs filterObject.isFilterApplied....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied....." + filterObject.isResetApplied());

                            mIntPageCount = 1;
                            loadSecondData();
                            dialog.dismiss();

                        }
                    }
                });


                // With no products listed, the dialog is built but never shown.
                if (arrayListProductDetails != null && arrayListProductDetails.size() > 0) {
                    dialog.show();
                }
            }
        });

        // Opens the filter screen only when products are listed; with an empty list a tap does
        // nothing.
        mLinearLayoutFilterTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (arrayListProductDetails != null && arrayListProductDetails.size() > 0) {
                    enterFilterPage();
                }

            }
        });

        mImageViewType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showListGrid();
            }
        });

        // A search entry shows the box and loads stored suggestions with no product request. Any
        // other entry shows the spinner and asks for the first product page directly.
        if (fromSearch) {
            mRelativeEdittext.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            new GetSearchItemFromDB().execute();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            mRelativeEdittext.setVisibility(View.GONE);
            loadData();
        }

        // The interstitial is shown only if it already reports ready at this point; onAdReady
        // makes it visible if it becomes ready later.
        if (adView.getAdState() == VmaxAdView.AdState.STATE_AD_READY) {
            adView.showAd();
        }
        ClickGuard.guard(mImageViewType);
        ClickGuard.guard(mLinearLayoutFilterTab);
        ClickGuard.guard(mLinearLayoutSort);
        return fragmentView;
    }

    /**
     * Opens the filter screen with the category id, the shared filterObject (its reset flag
     * cleared first), the working price range and any previously applied filter prices. The range
     * is 0 to 0 when the wishlist-price setting is "0" or "2", and also for "3" when is_active is
     * "2". Otherwise it is the range taken from the last loadData.
     */
    public void enterFilterPage() {
        FragmentFilterCategory fragmentFilter = new FragmentFilterCategory();
        Bundle bundle = new Bundle();

        bundle.putString("filter_category_id", mStringCategoryId);
        fragmentFilter.setArguments(bundle);
        if (filterObject != null) {
            filterObject.setIsResetApplied(false);
        }
        fragmentFilter.setFilterObject(filterObject);

        // For "3" the check below also runs; "3" is neither "2" nor "0", so its else branch writes
        // the same keys again with the values set here. For example, is_active "2" leaves 0.0 and
        // 0.0 in the bundle.
        if (wishlistPrice.equalsIgnoreCase("3")) {
            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                minPriceFinal = 0.0;
                maxPriceFinal = 0.0;
                bundle.putDouble(getString(R.string.demo_min_label), minPriceFinal);
                bundle.putDouble(getString(R.string.demo_max_label), maxPriceFinal);
            } else {
                bundle.putDouble(getString(R.string.demo_min_label), minPriceFinal);
                bundle.putDouble(getString(R.string.demo_max_label), maxPriceFinal);
            }
        }

        // Zeroing the working pair here also changes what GetProductList sends later, because it
        // drops a bound whose working value is 0.0.
        if (wishlistPrice.equalsIgnoreCase("2") || wishlistPrice.equalsIgnoreCase("0")) {
            minPriceFinal = 0.0;
            maxPriceFinal = 0.0;

            bundle.putDouble(getString(R.string.demo_min_label), minPriceFinal);
            bundle.putDouble(getString(R.string.demo_max_label), maxPriceFinal);

        } else {
            bundle.putDouble(getString(R.string.demo_min_label), minPriceFinal);
            bundle.putDouble(getString(R.string.demo_max_label), maxPriceFinal);
        }

        Utility.debugger("jvs pass from new design mDoubleMinFinal..." + minPriceFinal);
        Utility.debugger("jvs pass from new design mADoubleMaxFinal..." + maxPriceFinal);

        // The applied filter prices travel only when set. Being static Tags fields, they must hold
        // parseable numbers when not empty, or parseDouble throws here.
        if (!Tags.FILTER_MIN_PRICE.equalsIgnoreCase("")) {
            bundle.putDouble(getString(R.string.demo_filtered_min_label), Double.parseDouble(Tags.FILTER_MIN_PRICE));
        }

        if (!Tags.FILTER_MAX_PRICE.equalsIgnoreCase("")) {
            bundle.putDouble(getString(R.string.demo_filtered_max_label), Double.parseDouble(Tags.FILTER_MAX_PRICE));
        }

        // The filter screen is added through the activity with the open transition.
        mainActivity.addFragment(fragmentFilter, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentFilter.getClass().getName());
    }

    /**
     * Runs GetIntelligentProduct without a progress dialog on loader 0. On success with a
     * non-empty product list, the server suggestions replace the stored-suggestion list. loadData
     * and loadSecondData also use loader 0, so restarting it here replaces any of their loaders
     * still registered under that id.
     */
    public void loadIntelligentData() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id,
                                                       Bundle args) {
                GetIntelligentProduct aMValidateLoginUser_CustomerService = new GetIntelligentProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, aMValidateLoginUser_CustomerService);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader,
                                       TaskExecutor data) {
                // Nothing is touched once the fragment is no longer attached to its activity.
                if (!isAdded()) {
                    return;
                }
                // The loader is destroyed after its one result, so the next call to this method
                // builds a fresh task.
                getLoaderManager().destroyLoader(0);
                // Error flags are read from the shared PostParseGet before the response field;
                // either flag stops the result from being used.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else {
                    if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                        Utility.debugger("jvs status..." + mServerResponseVO.getStatus());
                        // Status "1" with data shows the server suggestions. Any other status
                        // brings back the stored list. An empty product list leaves both lists as
                        // they were, apart from the clear button and the no-data text.
                        if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                            if (mServerResponseVO.getData() != null) {

                                mImageViewClear.setVisibility(View.VISIBLE);
                                mTextViewNoData.setVisibility(View.GONE);
                                mProductLists.clear();
                                // The response data is cast to a product-list ArrayList and
                                // becomes the new adapter's backing list.
                                mProductLists = (ArrayList<GetOrderData.ProductList>) mServerResponseVO.getData();

                                if (mProductLists != null && mProductLists.size() > 0) {
                                    mListViewIntelligent.setVisibility(View.VISIBLE);


                                    mIntelligentSearchBaseAdapter = new IntelligentSearchBaseAdapter(mainActivity, R.layout.row_suggestion, mProductLists);
                                    mListViewIntelligent.setAdapter(mIntelligentSearchBaseAdapter);

                                    mListViewSuggestion.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mListViewIntelligent.setVisibility(View.GONE);
                            mListViewSuggestion.setVisibility(View.VISIBLE);
                        }
                    }

                    // The spinner is hidden only when no error flag was set.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }


    /**
     * Starts a fresh product search. It hides the keyboard, clears every price bound including the
     * static filter prices, and runs GetProductList on loader 0 for page 1. On success it rebuilds
     * both adapters, makes a new filterObject from the response's filter types and records the
     * response's price range; earlier filter choices are dropped together with the old
     * filterObject.
     */
    public void loadData() {

        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        Tags.FILTER_MIN_PRICE = "";
        Tags.FILTER_MAX_PRICE = "";
        mStringMinPrice = "";
        mStringMaxPrice = "";
        minPriceOriginal = 0.0;
        maxPriceOriginal = 0.0;
        minPriceFinal = 0.0;
        maxPriceFinal = 0.0;

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The page is reset inside onCreateLoader, which restartLoader calls before the
                // task runs, so the request always asks for page 1.
                mIntPageCount = 1;

                AsyncTaskLoader<TaskExecutor> task;

                // A search entry uses the task with a progress dialog; any other entry uses the
                // one without, while the layout's spinner, shown in onCreateView, marks the load.
                if (fromSearch) {
                    GetProductList aMValidateLoginUser_CustomerService = new FragmentProductListing.GetProductList(mainActivity, null);
                    task = new LoaderTask<TaskExecutor>(mainActivity, aMValidateLoginUser_CustomerService);

                } else {
                    GetProductList aMValidateLoginUser_CustomerService = new FragmentProductListing.GetProductList(mainActivity, null);
                    task = new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, aMValidateLoginUser_CustomerService);

                }

                return task;
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else {

                    if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                        if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                            if (mServerResponseVO.getData() != null) {
                                mImageViewClear.setVisibility(View.VISIBLE);
                                mListViewSuggestion.setVisibility(View.GONE);
                                mListViewIntelligent.setVisibility(View.GONE);
                                // getPageCount and getTotalCount must hold whole numbers, since
                                // both go through Integer.parseInt here. A total of exactly 1
                                // picks the singular label, and any other count the plural one.
                                mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());

                                Utility.debugger("jvs mIntTotalPages load......" + mIntTotalPages);


                                if (Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) == 1)
                                    mStringTotalProduct = mGetLanguage.getProduct();
                                else
                                    mStringTotalProduct = mGetLanguage.getProducts();

                                mTextViewNoData.setVisibility(View.GONE);
                                viewFlipper.setVisibility(View.VISIBLE);

                                // After page 1 arrives, this makes 2 the next page the scroll
                                // listeners will request.
                                mIntPageCount = mIntPageCount + 1;

                                searchVO = (SearchVO) mServerResponseVO.getData();

                                // The shared list is cleared and refilled instead of replaced, so
                                // any adapter still holding it sees the new contents.
                                arrayListProductDetails.clear();

                                arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());

                                // A new FilterObject starts with both flags false, so
                                // GetProductList takes its unfiltered branch until those flags
                                // change.
                                filterObject = new FilterObject();

                                if (searchVO.getFilterTypeVOs() != null && searchVO.getFilterTypeVOs().size() > 0) {
                                    filterObject.setFilterTypeVOs(searchVO.getFilterTypeVOs());
                                }

                                // The response's range becomes both the original and the working
                                // range; enterFilterPage passes the working pair to the filter
                                // screen.
                                minPriceOriginal = searchVO.getMinPrice();
                                maxPriceOriginal = searchVO.getMaxPrice();

                                minPriceFinal = minPriceOriginal;
                                maxPriceFinal = maxPriceOriginal;

                                Utility.debugger("jvs mADoubleMinPrice...." + minPriceOriginal);
                                Utility.debugger("jvs searchVO getMinPrice...." + searchVO.getMinPrice());

                                Utility.debugger("jvs mADoubleMinPriceFinal...." + minPriceFinal);

                                localDbService = new DBService();

                                // Both lookups are scoped to the current supplier and run on the
                                // main thread inside this callback.
                                ArrayList<String> orderItemProdIdArray = localDbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);
                                ArrayList<String> cartProdSkuArray = localDbService.getAllCartProductSku(mainActivity, mStringSupplierId);

                                // A product is marked in the order list when its product id is
                                // among the local order items, and in the cart when its SKU is in
                                // the local cart. The adapters read these flags when drawing rows.
                                for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                    if (orderItemProdIdArray.contains(arrayListProductDetails.get(i).getProductId())) {
                                        arrayListProductDetails.get(i).setIsInOrderList(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInOrderList(false);
                                    }
                                    if (cartProdSkuArray.contains(arrayListProductDetails.get(i).getSku())) {
                                        arrayListProductDetails.get(i).setIsInCart(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInCart(false);
                                    }
                                }

                                // Both views get new adapters over the shared list, so the hidden
                                // one is ready when showListGrid switches; the last argument is
                                // false for the list layout and true for the grid layout.
                                listAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_catlog_test, false);
                                mListView.setAdapter(listAdapter);

                                gridAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_product_grid_new_test, true);
                                mGridView.setAdapter(gridAdapter);


                                // Scroll listeners are attached only for results with more than
                                // one page. With one page, a listener left from an earlier result
                                // does nothing, because mIntPageCount is 2 and fails the check
                                // against a total of 1.
                                if (mIntTotalPages > 1) {
                                    mListView.setOnScrollListener(onScrollListener());
                                    mGridView.setOnScrollListener(onScrollListenerGrid());

                                }
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                // The total shown is the server's overall count, not the number of
                                // rows loaded so far.
                                mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);
                            }
                        } else {
                            // A status other than "1" shows the server's message both as the
                            // no-data text and as a snackbar, and keeps the filter bar visible.
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            viewFlipper.setVisibility(View.GONE);
                            mListViewSuggestion.setVisibility(View.GONE);
                            mListViewIntelligent.setVisibility(View.GONE);
                            mTextViewTotalProducts.setText("");
                            mTextViewNoData.setText(mServerResponseVO.getMsg());

                            Snackbar.with(mainActivity)
                                    .text(mServerResponseVO.getMsg())
                                    .show(mainActivity);
                        }
                    } else {
                        // A null response, which includes a request that threw in GetProductList,
                        // shows the localized no-data text.
                        mLinearLayoutFilter.setVisibility(View.VISIBLE);
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        viewFlipper.setVisibility(View.GONE);
                        mListViewSuggestion.setVisibility(View.GONE);
                        mListViewIntelligent.setVisibility(View.GONE);
                        mTextViewTotalProducts.setText("");
                        mTextViewNoData.setText(mGetLanguage.getNodatafound());

                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNodatafound())
                                .show(mainActivity);
                    }

                    // The spinner is hidden only on this path; after a network or server error it
                    // stays as it was.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Reloads the list after a sort or filter change, with a progress dialog, keeping the current
     * price bounds and filterObject; callers set mIntPageCount to 1 first. On success it replaces
     * the list, copies any applied static filter prices into the new searchVO and rebuilds both
     * adapters. Unlike loadData it neither clears prices nor records the response's price range.
     */
    public void loadSecondData() {
        // The footer spinner of a pending page load is hidden, since this reload replaces the
        // whole list.
        if (footerProgressBar != null) {
            footerProgressBar.setVisibility(View.GONE);
        }
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetProductList aMValidateLoginUser_CustomerService = new FragmentProductListing.GetProductList(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, aMValidateLoginUser_CustomerService);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // Destroying loader 0 after the result means the next sort or filter change builds
                // a fresh task.
                getLoaderManager().destroyLoader(0);
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else {

                    if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                        if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                            if (mServerResponseVO.getData() != null) {
                                mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());

                                Utility.debugger("jvs mIntTotalPages load...." + mIntTotalPages);


                                if (Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) == 1)
                                    mStringTotalProduct = mGetLanguage.getProduct();
                                else
                                    mStringTotalProduct = mGetLanguage.getProducts();

                                mTextViewNoData.setVisibility(View.GONE);
                                viewFlipper.setVisibility(View.VISIBLE);

                                mIntPageCount = mIntPageCount + 1;

                                searchVO = (SearchVO) mServerResponseVO.getData();

                                // The list is cleared because the reload starts again from page 1.
                                arrayListProductDetails.clear();

                                arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());

                                Utility.debugger("jvs load second Tags.FILTER_MIN_PRICE..." + Tags.FILTER_MIN_PRICE);
                                Utility.debugger("jvs load second Tags.FILTER_MAX_PRICE..." + Tags.FILTER_MAX_PRICE);

                                // The filter prices are stored on searchVO so that a later
                                // filtered request can fall back on them when a bound reads "0.0".
                                if (!Tags.FILTER_MIN_PRICE.equalsIgnoreCase("")) {
                                    searchVO.setFilterMinPrice(Double.parseDouble(Tags.FILTER_MIN_PRICE));
                                }
                                if (!Tags.FILTER_MAX_PRICE.equalsIgnoreCase("")) {
                                    searchVO.setFilterMaxPrice(Double.parseDouble(Tags.FILTER_MAX_PRICE));
                                }

                                localDbService = new DBService();

                                ArrayList<String> orderItemProdIdArray = localDbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);
                                ArrayList<String> cartProdSkuArray = localDbService.getAllCartProductSku(mainActivity, mStringSupplierId);

                                for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                    if (orderItemProdIdArray.contains(arrayListProductDetails.get(i).getProductId())) {
                                        arrayListProductDetails.get(i).setIsInOrderList(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInOrderList(false);
                                    }
                                    if (cartProdSkuArray.contains(arrayListProductDetails.get(i).getSku())) {
                                        arrayListProductDetails.get(i).setIsInCart(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInCart(false);
                                    }
                                }

                                listAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_catlog_test, false);
                                mListView.setAdapter(listAdapter);

                                gridAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_product_grid_new_test, true);
                                mGridView.setAdapter(gridAdapter);


                                // Listeners are attached again only when more than one page
                                // exists, with the same page check as after loadData.
                                if (mIntTotalPages > 1) {

                                    mListView.setOnScrollListener(onScrollListener());
                                    mGridView.setOnScrollListener(onScrollListenerGrid());

                                }
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);
                            }
                        } else {
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            viewFlipper.setVisibility(View.GONE);
                            mTextViewTotalProducts.setText("");
                            mTextViewNoData.setText(mServerResponseVO.getMsg());
                            Snackbar.with(mainActivity)
                                    .text(mServerResponseVO.getMsg())
                                    .show(mainActivity);
                        }
                    } else {
                        mLinearLayoutFilter.setVisibility(View.VISIBLE);
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        viewFlipper.setVisibility(View.GONE);
                        mTextViewTotalProducts.setText("");
                        mTextViewNoData.setText(mGetLanguage.getNodatafound());
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNodatafound())
                                .show(mainActivity);
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }


    /**
     * Loads the next page on loader 1, separate from loader 0, and appends it to the shared list.
     * The existing adapters are only notified, not replaced. Both scroll listeners call it once
     * the last row is visible.
     */
    public void loadDataNew() {

        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetProductList aMValidateLoginUser_CustomerService = new FragmentProductListing.GetProductList(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, aMValidateLoginUser_CustomerService);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // Only loader 1 is destroyed, so a loader 0 request that is still running is not
                // affected.
                getLoaderManager().destroyLoader(1);
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else {
                    // The footer spinner is hidden before the status check but only when no error
                    // flag is set; after an error it stays visible.
                    footerProgressBar.setVisibility(View.GONE);
                    if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {

                        if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                            if (mServerResponseVO.getData() != null) {
                                mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());

                                Utility.debugger("jvs total page count loadDataNew...." + mIntTotalPages);


                                if (Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) == 1)
                                    mStringTotalProduct = mGetLanguage.getProduct();
                                else
                                    mStringTotalProduct = mGetLanguage.getProducts();

                                mTextViewNoData.setVisibility(View.GONE);
                                viewFlipper.setVisibility(View.VISIBLE);

                                // With 3 pages, after page 3 this reaches 4 and the listeners stop
                                // asking for more.
                                mIntPageCount = mIntPageCount + 1;


                                searchVO = (SearchVO) mServerResponseVO.getData();

                                // The page is appended rather than swapped in: after pages 1 and 2
                                // of 20 items each, the list holds 40.
                                arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());

                                localDbService = new DBService();

                                ArrayList<String> orderItemProdIdArray = localDbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);
                                ArrayList<String> cartProdSkuArray = localDbService.getAllCartProductSku(mainActivity, mStringSupplierId);
                                // Cart and order flags are recomputed for the whole list, not just
                                // the newly added page.
                                for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                    if (orderItemProdIdArray.contains(arrayListProductDetails.get(i).getProductId())) {
                                        arrayListProductDetails.get(i).setIsInOrderList(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInOrderList(false);
                                    }
                                    if (cartProdSkuArray.contains(arrayListProductDetails.get(i).getSku())) {
                                        arrayListProductDetails.get(i).setIsInCart(true);
                                    } else {
                                        arrayListProductDetails.get(i).setIsInCart(false);
                                    }
                                }


                                // Both adapters must already exist; this holds because a scroll
                                // listener is attached only after loadData or loadSecondData has
                                // created them.
                                listAdapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);

                                // Listeners are attached again only while pages remain. After the
                                // last page mIntPageCount exceeds mIntTotalPages, so they are not
                                // attached again, and the existing ones also fail their check.
                                if (mIntTotalPages > 1 && mIntPageCount <= mIntTotalPages) {

                                    mListView.setOnScrollListener(onScrollListener());
                                    mGridView.setOnScrollListener(onScrollListenerGrid());

                                }


                                mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);
                            }
                        } else {
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            viewFlipper.setVisibility(View.GONE);
                            mTextViewTotalProducts.setText("");
                            mTextViewNoData.setText(mServerResponseVO.getMsg());
                            Snackbar.with(mainActivity)
                                    .text(mServerResponseVO.getMsg())
                                    .show(mainActivity);
                        }
                    } else {
                        mLinearLayoutFilter.setVisibility(View.VISIBLE);
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        viewFlipper.setVisibility(View.GONE);
                        mTextViewTotalProducts.setText("");
                        mTextViewNoData.setText(mGetLanguage.getNodatafound());
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getNodatafound())
                                .show(mainActivity);
                    }


                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }


    /**
     * Builds the list view's listener. When scrolling stops with the last row visible and pages
     * remain, it shows the footer spinner and calls loadDataNew. With threshold 1 and 40 rows, the
     * last visible position must be at least 39, the last row. onScroll is empty, so loading
     * starts only when scrolling comes to rest.
     */
    private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, final int scrollState) {

                int threshold = 1;
                int count = mListView.getCount();
                Utility.debugger("jvs mIntPageCount onScrollListener..." + mIntPageCount);
                Utility.debugger("jvs mIntTotalPages onScrollListener..." + mIntTotalPages);
                if (scrollState == SCROLL_STATE_IDLE) {
                    Utility.debugger("jvs onScrollListener if...");
                    if (mListView.getLastVisiblePosition() >= count - threshold && mIntPageCount <= mIntTotalPages) {

                        Utility.debugger("jvs loadDataNew from 1.....");
                        footerProgressBar.setVisibility(View.VISIBLE);
                        loadDataNew();

                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    /**
     * Same rule as the list listener, applied to the grid's item count and last visible position.
     */
    private AbsListView.OnScrollListener onScrollListenerGrid() {
        return new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, final int scrollState) {

                int threshold = 1;
                int count = mGridView.getCount();
                Utility.debugger("jvs mGridView mIntPageCount onScrollListener....." + mIntPageCount);
                Utility.debugger("jvs mGridView mIntTotalPages onScrollListener...." + mIntTotalPages);

                if (scrollState == SCROLL_STATE_IDLE) {
                    Utility.debugger("jvs mGridView onScrollListener if...");
                    if (mGridView.getLastVisiblePosition() >= count - threshold && mIntPageCount <= mIntTotalPages) {
                        Utility.debugger("jvs mGridView loadDataNew from 1...");
                        footerProgressBar.setVisibility(View.VISIBLE);
                        loadDataNew();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }


    /**
     * Sorts the given list in place by getEachPrice in ascending order, so an item priced 5 comes
     * before one priced 9. Collections.sort is stable, so items with equal prices keep their
     * order. A null list is left alone.
     */
    public void sortByPriceHighToLow(List<ProductDetailVO> productDetailVOs) {
        if (productDetailVOs != null) {
            Collections.sort(productDetailVOs, new Comparator<ProductDetailVO>() {
                @Override
                public int compare(final ProductDetailVO object1,
                                   final ProductDetailVO object2) {
                    return object1.getEachPrice() > object2.getEachPrice() ? 1
                            : (object1
                            .getEachPrice() == object2
                            .getEachPrice() ? 0 : -1);
                }
            });
        }
    }

    /**
     * Sorts the given list in place by getEachPrice in descending order, so an item priced 9 comes
     * before one priced 5. Items with equal prices keep their order, and a null list is left
     * alone.
     */
    public void sortByPriceLowToHigh(List<ProductDetailVO> productDetailVOs) {
        if (productDetailVOs != null) {
            Collections.sort(productDetailVOs, new Comparator<ProductDetailVO>() {
                @Override
                public int compare(final ProductDetailVO object1,
                                   final ProductDetailVO object2) {
                    return object1.getEachPrice() > object2.getEachPrice() ? -1
                            : (object1
                            .getEachPrice() == object2
                            .getEachPrice() ? 0 : 1);

                }
            });
        }
    }

    /**
     * Runs the server-side suggestion lookup in the loader's task and leaves the result in
     * mServerResponseVO. A thrown exception leaves the field null, so the callback shows no earlier
     * response.
     */
    public class GetIntelligentProduct extends TaskExecutor {

        protected GetIntelligentProduct(Context context, Bundle bundle) {
            super(context, bundle);
        }

        /**
         * Sends the trimmed search text with the logged-in user's id and email and the group id.
         * It returns null because the result travels through mServerResponseVO.
         */
        @Override
        protected Object execute2() {
            try {
                FetchIntelligentSearchResult fetchIntelligentSearchResult = new FetchIntelligentSearchResult();
                mServerResponseVO = fetchIntelligentSearchResult.fetchIntelligentSearch(mainActivity, AllURL.NEW_CRM1_URL + Tags.IntelligentSearchWebservice, mStringSearch, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), mStringGroupID);
            } catch (Exception e) {
                e.printStackTrace();
                mServerResponseVO = null;
            }
            return null;
        }
    }

    /**
     * Background task behind loadData, loadSecondData and loadDataNew. It picks a request form
     * from filterObject's flags, builds the price and sort parameters, calls the product service
     * for the current page, stores the response in mServerResponseVO and then starts
     * FetchProductListIntentService with the same parameters.
     */
    public class GetProductList extends TaskExecutor {

        protected GetProductList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            try {

                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                // Three request forms: with no filterObject yet, no filter is sent; when its two
                // flags are equal, an empty filter is sent with the bounds derived below; when
                // applied is true and reset false, the selected options are sent.
                if (filterObject != null) {
                    Utility.debugger("jvs in if applied......");
                    Utility.debugger("jvs filterObject.isResetApplied...." + filterObject.isResetApplied());

                    Utility.debugger("jvs filterObject.isFilterApplied...." + filterObject.isFilterApplied());
                    // Both flags false is the state right after loadData; both true is treated the
                    // same way, with an empty filter.
                    if ((!filterObject.isFilterApplied() && !filterObject.isResetApplied()) || (filterObject.isFilterApplied() && filterObject.isResetApplied())) {
                        if (isSortedHighToLow) {
                            mStringSortType = "2";
                        } else if (isSortedLowToHigh) {
                            mStringSortType = "1";
                        } else {
                            mStringSortType = "0";
                        }

                        // A working bound of 0.0 sends no bound. Otherwise a bound of "0.0" is
                        // cleared, and an empty one takes the working value, so minPriceFinal 12.5
                        // with an empty mStringMinPrice sends "12.5". Any other text already
                        // there, such as a filter price copied in onResumeData, is kept.
                        if (minPriceFinal == 0.0) {
                            mStringMinPrice = "";
                        } else {
                            if (mStringMinPrice.equalsIgnoreCase("0.0")) {
                                mStringMinPrice = "";
                            } else if (mStringMinPrice.equalsIgnoreCase("")) {
                                mStringMinPrice = String.valueOf(minPriceFinal);
                            }
                        }

                        if (maxPriceFinal == 0.0) {
                            mStringMaxPrice = "";
                        } else {
                            if (mStringMaxPrice.equalsIgnoreCase("0.0")) {
                                mStringMaxPrice = "";
                            } else if (mStringMaxPrice.equalsIgnoreCase("")) {
                                mStringMaxPrice = String.valueOf(maxPriceFinal);
                            }
                        }

                        Utility.debugger("jvs mStringMinPrice....." + mStringMinPrice);
                        Utility.debugger("jvs mStringMaxPrice....." + mStringMaxPrice);

                        Utility.debugger("jvs mADoubleMinPrice....." + minPriceOriginal);
                        Utility.debugger("jvs mADoubleMaxPrice....." + maxPriceOriginal);
                        Utility.debugger("jvs mADoubleMinPriceFinal....." + String.valueOf(minPriceFinal));
                        Utility.debugger("jvs mADoubleMaxPriceFinal....." + String.valueOf(maxPriceFinal));

                        // The text "0.00" is sent as "0".
                        if (mStringMinPrice.equalsIgnoreCase("0.00")) {
                            mStringMinPrice = "0";
                        }
                        if (mStringMaxPrice.equalsIgnoreCase("0.00")) {
                            mStringMaxPrice = "0";
                        }
                        // This local JSONObject shadows the filterObject field within the branch,
                        // so the request carries an empty filter object.
                        JSONObject filterObject = new JSONObject();

                        serverRequest = new ResponseVO();
                        serverRequest.setPageId(FRAGMENT_ID);
                        serverRequest.setRequestParams(Tags.SUPPLIER_ID + mStringCategoryId);
                        // The response id joins the screen id, supplier, category, search text,
                        // both bounds, page, sort code and group id, so a change in any of them
                        // gives a different id; pages 2 and 3 of the same query differ only in the
                        // page part.
                        serverRequest.setResponseId(FRAGMENT_ID + Tags.SUPPLIER_ID + mStringCategoryId + mStringSearch + mStringMinPrice + mStringMaxPrice + String.valueOf(mIntPageCount) + mStringSortType + mStringGroupID);

                        mServerResponseVO = mProductDetailService.getCategoryProduct(serverRequest, mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice, mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, filterObject, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType, mStringGroupID, true, false);

                    }


                    // This is not an else. Both-false and both-true fail this test, so at most one
                    // request is sent. With applied false and reset true, neither branch runs, and
                    // mServerResponseVO keeps the previous response.
                    if (filterObject.isFilterApplied() && !filterObject.isResetApplied()) {
                        if (isSortedHighToLow) {
                            mStringSortType = "2";
                        } else if (isSortedLowToHigh) {
                            mStringSortType = "1";
                        } else {
                            mStringSortType = "0";
                        }

                        // A bound of exactly "0.0" falls back to the filter price that
                        // loadSecondData saved on searchVO; an empty bound stays empty.
                        if (mStringMinPrice.equalsIgnoreCase("0.0")) {
                            mStringMinPrice = String.valueOf(searchVO.getFilterMinPrice());
                        }
                        if (mStringMaxPrice.equalsIgnoreCase("0.0")) {
                            mStringMaxPrice = String.valueOf(searchVO.getFilterMaxPrice());
                        }
                        serverRequest = new ResponseVO();
                        serverRequest.setPageId(FRAGMENT_ID);
                        serverRequest.setRequestParams(Tags.SUPPLIER_ID + mStringCategoryId);
                        // The filter JSON is appended to the response id, so different option
                        // selections give different ids. generateJSONObject runs twice in this
                        // branch, and each run sets filterApplied when any option is selected.
                        serverRequest.setResponseId(FRAGMENT_ID + Tags.SUPPLIER_ID + mStringCategoryId + mStringSearch + mStringMinPrice + mStringMaxPrice + String.valueOf(mIntPageCount) + mStringSortType + mStringGroupID + filterObject.generateJSONObject());

                        mServerResponseVO = mProductDetailService.getCategoryProduct(serverRequest, mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice, mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, filterObject.generateJSONObject(), mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType, mStringGroupID, true, false);

                    }
                } else {
                    // No filterObject means no successful loadData yet, so the current bounds are
                    // sent as they are, with an empty filter and the sort code from the flags.
                    if (isSortedHighToLow) {
                        mStringSortType = "2";
                    } else if (isSortedLowToHigh) {
                        mStringSortType = "1";
                    } else {
                        mStringSortType = "0";
                    }
                    JSONObject filterObject = new JSONObject();

                    serverRequest = new ResponseVO();
                    serverRequest.setPageId(FRAGMENT_ID);
                    serverRequest.setRequestParams(Tags.SUPPLIER_ID + mStringCategoryId);
                    serverRequest.setResponseId(FRAGMENT_ID + Tags.SUPPLIER_ID + mStringCategoryId + mStringSearch + mStringMinPrice + mStringMaxPrice + String.valueOf(mIntPageCount) + mStringSortType + mStringGroupID);

                    mServerResponseVO = mProductDetailService.getCategoryProduct(serverRequest, mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice, mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, filterObject, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType, mStringGroupID, true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request leaves the field null, which the callbacks show as no data.
                mServerResponseVO = null;
            }

            // The intent service is started after every attempt with the same parameters, even
            // when the request above threw, because the catch does not return. This part
            // sits outside the try and reads the login user again, so it needs stored login data
            // with a user.
            Intent intent = new Intent(mainActivity, FetchProductListIntentService.class);
            intent.putExtra("mStringCategoryId", mStringCategoryId);
            intent.putExtra("mStringSearch", mStringSearch);
            intent.putExtra("mStringMinPrice", mStringMinPrice);
            intent.putExtra("mStringMaxPrice", mStringMaxPrice);
            intent.putExtra("mStringSortType", mStringSortType);
            intent.putExtra("mIntPageCount", String.valueOf(mIntPageCount));
            intent.putExtra("mStringUserID", mGetLoginData.getData().getUser().getQes_app_user_id());
            intent.putExtra("mStringUserEmail", mGetLoginData.getData().getUser().getApp_user_email());
            mainActivity.startService(intent);

            return null;
        }
    }

    /**
     * Switches between list and grid. Both adapters are refreshed first so the view being shown is
     * current; the other view is then hidden, the button shows the layout a further tap would
     * choose, and isListShowing is flipped. The choice is not written to the view-type preference
     * here.
     */
    public void showListGrid() {

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (isListShowing) {

            Utility.debugger("jvs isListShowing in list..." + isListShowing);
            mGridView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mImageViewType.setImageResource(R.drawable.ic_type_list);
        } else {

            Utility.debugger("jvs isListShowing in else...." + isListShowing);
            mGridView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mImageViewType.setImageResource(R.drawable.ic_type_grid);
        }

        if (!isListShowing) {
            isListShowing = true;
        } else {
            isListShowing = false;
        }
    }

    /**
     * Overrides the base fragment's doWork: after the base work it runs the same refresh as
     * onResume.
     */
    @Override
    public void doWork() {
        super.doWork();
        Utility.debugger("jvs isForSearchHide.." + isForSearchHide);
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Frees memory through the helper on each pause; onDestroy does so again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utility.debugger("jvs listing pause...");
        commonHelper.freeMemory();
    }

    /**
     * The interstitial is destroyed with the view, and onDestroy calls onDestroy on it again when
     * the fragment itself goes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utility.debugger("jvs list destroyview...");
        if (adView != null) {
            adView.onDestroy();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.debugger("jvs list destroy...");
        commonHelper.freeMemory();
        if (adView != null) {
            adView.onDestroy();
        }
    }


    /**
     * Refreshes state on each resume. It clears stored notification data, shows the activity's
     * options, search icon and toolbar, clears the activity's message object and then acts on
     * filterObject. Reset plus applied clears sort and price state; applied reloads page 1 through
     * loadSecondData with the static filter prices; neither flag on a search entry reloads stored
     * suggestions. Finally the cart and order flags are recomputed and checkCart is called.
     */
    public void onResumeData() {
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, 0);
        mPreferencesNotification.edit().clear().commit();

        Utility.debugger("jvs is from searcch new design...." + fromSearch);
        Utility.debugger("jvs in ListingNewDesign..");
        // Each activity view is checked for null before use, since this also runs from doWork.
        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        mainActivity.setMsgObject(null);
        if (filterObject != null) {
            // With reset and applied both true, sorting goes back to new-first with no bounds. The
            // applied block below then overwrites the bounds with the static filter prices and
            // reloads, and GetProductList sends an empty filter because both flags are true.
            if ((filterObject.isFilterApplied() && filterObject.isResetApplied())) {
                Utility.debugger("jvs filter reset applied.....");
                LayoutInflater inflater1 = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mViewFooterView = inflater1.inflate(R.layout.footer_progressdialog, null, false);

                mListView = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview);
                mGridView = (GridView) fragmentView.findViewById(R.id.fragment_product_list_gridview);

                mIntTotalPages = 1;

                isSortedHighToLow = false;
                isSortedLowToHigh = false;
                isSortedNewFirst = true;

                mStringMinPrice = "";
                mStringMaxPrice = "";

                Utility.debugger("jvs get min price on resume reset...." + mStringMinPrice);
                Utility.debugger("jvs get max price on resume reset...." + mStringMaxPrice);
            }

            Utility.debugger("jvs filter applied value....." + filterObject.isFilterApplied());

            // An applied filter copies the static filter prices into the request bounds and
            // reloads page 1. Nothing in this method clears the flag, so this reload happens on
            // each resume while it stays true.
            if ((filterObject.isFilterApplied())) {
                mStringMinPrice = Tags.FILTER_MIN_PRICE;
                mStringMaxPrice = Tags.FILTER_MAX_PRICE;
                Utility.debugger("jvs get min price on resume filtered...." + mStringMinPrice);
                Utility.debugger("jvs get max price on resume filtered...." + mStringMaxPrice);
                mIntPageCount = 1;
                loadSecondData();
            }

            // A search entry with no filter action reloads the stored history instead of products.
            if (!(filterObject.isFilterApplied()) && !(filterObject.isResetApplied()) && fromSearch) {
                mRelativeEdittext.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();
            }
        } else {
            // Without a filterObject, the static filter prices are cleared so they are not carried
            // into the next request.
            Utility.debugger("jvs filter null...");
            if (fromSearch) {
                mRelativeEdittext.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();

            }
            Tags.FILTER_MIN_PRICE = "";
            Tags.FILTER_MAX_PRICE = "";
        }

        // Cart and order flags are recomputed on each resume, so changes made on other screens
        // show when the user comes back.
        localDbService = new DBService();

        ArrayList<String> orderItemProdIdArray = localDbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);
        ArrayList<String> cartProdSkuArray = localDbService.getAllCartProductSku(mainActivity, mStringSupplierId);

        for (int i = 0; i < arrayListProductDetails.size(); i++) {
            if (orderItemProdIdArray.contains(arrayListProductDetails.get(i).getProductId())) {
                arrayListProductDetails.get(i).setIsInOrderList(true);
            } else {
                arrayListProductDetails.get(i).setIsInOrderList(false);
            }
            if (cartProdSkuArray.contains(arrayListProductDetails.get(i).getSku())) {
                arrayListProductDetails.get(i).setIsInCart(true);
            } else {
                arrayListProductDetails.get(i).setIsInCart(false);
            }
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        // checkCart is the base fragment's method and runs after the flags and adapters are
        // refreshed.
        checkCart();
    }

    /**
     * Filter state shared with the filter screen: the applied and reset flags, plus the filter
     * types from the last loadData, whose sub-types carry the selected options. As a static nested
     * class it holds no reference to the fragment.
     */
    public static class FilterObject {

        boolean filterApplied = false, resetApplied = false;
        ArrayList<FilterTypeVO> filterTypeVOs;

        public boolean isResetApplied() {
            return resetApplied;
        }

        public void setIsResetApplied(boolean resetApplied) {
            this.resetApplied = resetApplied;
        }

        public boolean isFilterApplied() {
            return filterApplied;
        }

        public void setIsFilterApplied(boolean filterApplied) {
            this.filterApplied = filterApplied;
        }

        public ArrayList<FilterTypeVO> getFilterTypeVOs() {
            return filterTypeVOs;
        }

        public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
            this.filterTypeVOs = filterTypeVOs;
        }

        /**
         * Builds a map from each filter type's code to an array of its selected option ids. Types
         * with no sub-types or no selection are skipped, so two selected options under one code
         * give that code an array of two ids. Any selection also sets filterApplied as a side
         * effect. If filterTypeVOs is null, the outer catch returns an empty object.
         */
        public JSONObject generateJSONObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < filterTypeVOs.size(); i++) {
                    ArrayList<FilterSubTypeVO> filterSubTypeVOs = filterTypeVOs.get(i).getFilterSubTypeVOs();
                    if (filterSubTypeVOs == null) {
                        continue;
                    }
                    JSONArray optionED = new JSONArray();
                    for (int j = 0; j < filterSubTypeVOs.size(); j++) {
                        if (filterSubTypeVOs.get(j).isSelected()) {
                            filterApplied = true;
                            try {
                                optionED.put(filterSubTypeVOs.get(j).getOptionID());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A type is added only when at least one option was selected, so unused types
                    // never appear as empty arrays.
                    if (optionED.length() > 0) {
                        jsonObject.put(filterTypeVOs.get(i).getCode(), optionED);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * Holds the row views in each suggestion row's tag so recycled rows skip findViewById; both
     * suggestion adapters use it.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView nameText;
    }

    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * Adapter for the stored search history. originalDataSet is the list read from the database
     * and searchDataSet the list on screen, which CustomFilter narrows by substring. Tapping a row
     * either runs a text search or opens the product the entry was saved with; tapping its image
     * deletes the entry.
     */
    public class MyBaseAdapter extends ArrayAdapter<SearchParamVO> {

        private Filter filter;
        ArrayList<SearchParamVO> searchDataSet;
        ArrayList<SearchParamVO> originalDataSet;

        public ArrayList<SearchParamVO> getOriginalDataSet() {
            return originalDataSet;
        }

        public ArrayList<SearchParamVO> getSearchDataSet() {
            return searchDataSet;
        }

        /**
         * The filter result is copied, so later removals from the shown list do not change the
         * list that CustomFilter returned.
         */
        public void setSearchDataSet(ArrayList<SearchParamVO> searchDataSet) {
            this.searchDataSet = new ArrayList<SearchParamVO>(searchDataSet);
            notifyDataSetChanged();
        }

        public MyBaseAdapter(Context context, int textViewResourceId,
                             ArrayList<SearchParamVO> calendarVOs) {
            super(context, textViewResourceId, calendarVOs);
            // Both fields start as the same list object, so until a filter result arrives,
            // removing a row from searchDataSet also removes it from originalDataSet.
            originalDataSet = calendarVOs;
            searchDataSet = calendarVOs;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter(this);
            }
            return filter;
        }

        /**
         * The count comes from searchDataSet, not from the list given to the superclass, so a
         * filter result changes the number of rows shown.
         */
        @Override
        public int getCount() {
            return searchDataSet.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.row_suggestion_textview_name);
                holder.imageView = (ImageView) view.findViewById(R.id.row_suggestion_imageview_main);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameText.setText(searchDataSet.get(position).getParam());
            // The row's text is stored in the image's tag, and the delete handler reads it from
            // there.
            holder.imageView.setTag(searchDataSet.get(position).getParam());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = (String) v.getTag();
                    // The row is removed from the shown list only when the database reports status
                    // 1, using the position captured when the row was bound.
                    int status = mDbService.deleteSingleSearchItem(mainActivity, keyword);
                    if (status == 1) {
                        searchDataSet.remove(position);
                        // mBaseAdapter is the field, which points to this adapter because
                        // GetSearchItemFromDB assigns each new adapter to it.
                        mBaseAdapter.notifyDataSetChanged();
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty product id marks a text entry, which starts a fresh product
                    // search. setText fires the text watcher, which sets mStringSearch and, for
                    // three or more characters, starts loadIntelligentData on loader 0; loadData
                    // then restarts loader 0 and replaces it. An entry with a product id is saved
                    // again and its product's detail screen opens.
                    if (searchDataSet.get(position).getProductId() != null) {
                        if (searchDataSet.get(position).getProductId().equalsIgnoreCase("")) {
                            searchEditText.setText(searchDataSet.get(position).getParam());
                            commonHelper.hideKeyboard(mainActivity);
                            mIntPageCount = 1;
                            loadData();
                        } else {
                            searchEditText.setText(searchDataSet.get(position).getParam());
                            mStringSearch = searchEditText.getText().toString().trim();
                            commonHelper.hideKeyboard(mainActivity);
                            // The product id and SKU are read from originalDataSet at the tapped
                            // position, while the text came from searchDataSet.
                            new DBService().insertSearchParams(mainActivity, mStringSearch, mStringSupplierId, originalDataSet.get(position).getProductId(), originalDataSet.get(position).getSku());
                            FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                            Bundle bundle = new Bundle();
                            bundle.putString(Tags.Sku_id, originalDataSet.get(position).getSku());
                            bundle.putString(Tags.Product_id, originalDataSet.get(position).getProductId());
                            bundle.putBoolean(Tags.isFromOrder, true);
                            fragmentProductDetails.setArguments(bundle);

                            mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductDetails.getClass().getName());
                        }

                    } else {
                        searchEditText.setText(searchDataSet.get(position).getParam());
                        commonHelper.hideKeyboard(mainActivity);
                        mIntPageCount = 1;
                        loadData();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Adapter for server suggestions. Rows hide the delete image, and tapping a product with a
     * non-empty name opens its detail screen.
     */
    public class IntelligentSearchBaseAdapter extends ArrayAdapter<GetOrderData.ProductList> {

        ArrayList<GetOrderData.ProductList> items;

        public IntelligentSearchBaseAdapter(Context context, int textViewResourceId,
                                            ArrayList<GetOrderData.ProductList> items) {
            super(context, textViewResourceId, items);
            this.items = items;


        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.row_suggestion_textview_name);
                holder.imageView = (ImageView) view.findViewById(R.id.row_suggestion_imageview_main);
                // The image is hidden only when a row is first inflated; rows this list recycles
                // were made by this adapter and already have it hidden.
                holder.imageView.setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Utility.debugger("jvs namesss...." + items.get(position).getName());
            holder.nameText.setText(items.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!items.get(position).getName().equalsIgnoreCase("")) {
                        // Price state is cleared before leaving, so the next loadSecondData or
                        // filter screen does not reuse this search's range.
                        mStringMinPrice = "";
                        mStringMaxPrice = "";
                        minPriceOriginal = 0.0;
                        maxPriceOriginal = 0.0;
                        minPriceFinal = 0.0;
                        maxPriceFinal = 0.0;
                        // setText fires the text watcher, which updates mStringSearch and, for
                        // three or more characters, starts another suggestion lookup; the line
                        // below reads the same trimmed text again.
                        searchEditText.setText(items.get(position).getName());
                        mStringSearch = searchEditText.getText().toString().trim();
                        // The tapped product is stored in search history with its id and SKU, so
                        // it shows up later among the stored suggestions and opens its detail
                        // screen again.
                        new DBService().insertSearchParams(mainActivity, mStringSearch, mStringSupplierId, items.get(position).getProduct_id(), items.get(position).getSku());
                        commonHelper.hideKeyboard(mainActivity);

                        FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                        Bundle bundle = new Bundle();
                        bundle.putString(Tags.Sku_id, items.get(position).getSku());
                        bundle.putString(Tags.Product_id, items.get(position).getProduct_id());
                        bundle.putBoolean(Tags.isFromOrder, true);
                        fragmentProductDetails.setArguments(bundle);
                        mainActivity.addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductDetails.getClass().getName());
                    }
                }
            });
            return view;
        }
    }

    /**
     * Case-insensitive substring filter over a copy of the original stored list; blank text gives
     * back the whole list. For example "Shoe" matches entries "running shoes" and "SHOEHORN".
     * performFiltering runs on the Filter's worker thread, and publishResults, on the main thread,
     * is the only step that changes the adapter.
     */
    private class CustomFilter extends Filter {

        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence cs) {
            FilterResults fre = new FilterResults();
            // The text is lower-cased with the default locale and trimmed, and each stored entry
            // is lower-cased the same way before the contains check.
            String charText = cs.toString().toLowerCase(Locale.getDefault()).trim();
            if (charText == null || charText.length() == 0) {
                ArrayList<SearchParamVO> arrayList = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());
                fre.values = arrayList;
                fre.count = arrayList.size();
            } else {
                // The filter reads a copy of originalDataSet, so a delete happening at the same
                // time on the main thread does not change the list being scanned.
                ArrayList<SearchParamVO> arrayList = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());
                ArrayList<SearchParamVO> filterList = new ArrayList<SearchParamVO>();
                int count = arrayList.size();
                for (int i = 0; i < count; i++) {
                    String str = arrayList.get(i).getParam().toLowerCase(Locale.getDefault());
                    if (str.contains(charText)) {
                        filterList.add(arrayList.get(i));
                    }
                }
                fre.values = filterList;
                fre.count = filterList.size();
            }
            return fre;
        }

        @Override
        protected void publishResults(CharSequence charSequence,
                                      FilterResults filterResults) {
            // publishResults hands the result to setSearchDataSet, which copies it and refreshes
            // the rows.
            adapter.setSearchDataSet((ArrayList<SearchParamVO>) filterResults.values);

        }
    }

    /**
     * Reads this supplier's stored search entries off the main thread. If there are any, they are
     * shown in the suggestion list through a new MyBaseAdapter, and the results and filter bar are
     * hidden. An empty result leaves the views as they are.
     */
    public class GetSearchItemFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result goes into the stringArrayList field, which onPostExecute reads on the
            // main thread.
            stringArrayList = mDbService.getSearchItemNames(mainActivity, mStringSupplierId);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Views are changed only while the fragment is still attached; a result that arrives
            // after it is removed is ignored.
            if (FragmentProductListing.this.isAdded()) {
                Utility.debugger("jvs stringArrayList size from db..." + stringArrayList.size());
                if (stringArrayList != null && stringArrayList.size() > 0) {

                    mListViewSuggestion.setVisibility(View.VISIBLE);
                    mListViewIntelligent.setVisibility(View.GONE);
                    viewFlipper.setVisibility(View.GONE);
                    mLinearLayoutFilter.setVisibility(View.GONE);

                    // A new adapter over the fresh list is set on each load and stored in
                    // mBaseAdapter for the delete handler.
                    mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_suggestion, stringArrayList);
                    mListViewSuggestion.setAdapter(mBaseAdapter);
                    // onPostExecute already runs on the main thread, so this posted refresh runs
                    // there right away.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mBaseAdapter != null) {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            super.onPostExecute(result);
        }
    }


}
