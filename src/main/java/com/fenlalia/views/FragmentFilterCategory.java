/*
 * Builds a product filter screen with two panes: a price range slider, and a list of filter types
 * beside the sub-types of the chosen type. onCreate reads the full and previously chosen price
 * bounds from the arguments. onCreateView wires the views and listeners, then starts a loader; its
 * completion picks which pane shows, seeds the slider and searchVO, and fills the lists from the
 * FilterObject given through setFilterObject. Slider moves write the chosen bounds into searchVO.
 * Apply and Reset copy those bounds into the static Tags.FILTER_MIN_PRICE and
 * Tags.FILTER_MAX_PRICE strings, and Apply then leaves with a back press.
 */
package com.fenlalia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.RangeSeekBar;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FilterSubTypeAdapter;
import com.fenlalia.comman.utils.ui.FilterTypeAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.FilterSubTypeVO;
import com.fenlalia.vos.FilterTypeVO;
import com.fenlalia.vos.SearchVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentFilterCategory extends CartFragments {

    public static final String FRAGMENT_ID = "31";
    public static final String FILTER_CATEGORY_ID = "filter_category_id";
    /**
     * Shared with the caller through setFilterObject; it supplies the type list and receives the
     * applied flag, so it must be set before the slider is moved or Apply is pressed.
     */
    FragmentProductListing.FilterObject filterObject;
    /**
     * Set true when the slider moves or applyFilter finds a selected sub-type.
     */
    boolean filterChanged = false;
    private MainActivity mainActivity;
    private View fragmentView = null;
    private ListView lstFilterTitles;
    private ListView lstFilterSubTypes;
    private CommonHelper mCommonHelper;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private TextView mTextViewApply, mTextViewReset, mTextViewMinPrice, mTextViewMaxPrice, mTextViewPriceLable;
    private RangeSeekBar mRangeSeekBar;
    private FilterTypeAdapter filterTypeAdapter;
    private FilterSubTypeAdapter filterSubTypeAdapter;
    private SearchVO searchVO;

    /**
     * Replaced by the FilterObject's own list once loading finishes; starts empty so applyFilter's
     * loop does nothing before then.
     */
    private ArrayList<FilterTypeVO> filterTypeVOs = new ArrayList<>(0);
    /**
     * Flat collection of every sub-type from every filter type, filled in onLoadFinished so
     * resetAllFilter can clear selections across all types at once.
     */
    private ArrayList<FilterSubTypeVO> allSubTypes = new ArrayList<>(0);
    /**
     * Stays 0 unless a stored rate is found in onCreateView; passed to every price formatter.
     */
    double currencyRate = 0;
    private GetLoginData mGetLoginData;
    private SharedPreferences mSharedPreferencesCurrencyValue;
    private RelativeLayout mRelativeLayoutMain;
    /**
     * Full price bounds from the arguments; 0 when the argument is missing, and a maxPrice of 0
     * makes the screen fall back to searchVO's own range.
     */
    double minPrice = 0;
    double maxPrice = 0;
    /**
     * Bounds the user chose earlier; 0 means none was chosen, so the matching full bound is used
     * instead.
     */
    double filteredMinPrice = 0;
    double filteredMaxPrice = 0;
    /**
     * Tracks which pane is visible: true for the price slider, false for the sub-type list.
     */
    boolean showPriceRange = true;
    private LinearLayout mLinearLayoutRange;
    private TextView mTextViewNoData;
    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        searchVO = new SearchVO();
        mBundle = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();
        if (mBundle != null) {
            // Bundle.getDouble returns 0.0 for an absent key, which the rest of the class reads as
            // "not set".
            minPrice = mBundle.getDouble(getString(R.string.demo_min_label));
            maxPrice = mBundle.getDouble(getString(R.string.demo_max_label));
            filteredMinPrice = mBundle.getDouble(getString(R.string.demo_filtered_min_label));
            filteredMaxPrice = mBundle.getDouble(getString(R.string.demo_filtered_max_label));
            Utility.debugger("jvs 0 get mADoubleMinPrice....." + minPrice);
            Utility.debugger("jvs 0 get mADoubleMaxPrice....." + maxPrice);
            Utility.debugger("jvs 0 get mADoubleFilteredMinPrice....." + filteredMinPrice);
            Utility.debugger("jvs 0 get mADoubleFilteredMaxPrice....." + filteredMaxPrice);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_filter_new_category, container, false);
        // Replaces the empty language object made in onCreate; every label set below reads its
        // text from this one.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        lstFilterTitles = (ListView) fragmentView.findViewById(R.id.lstFilterTitles_category);
        lstFilterSubTypes = (ListView) fragmentView.findViewById(R.id.lstFilterSubTypes_category);
        mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_imageview_done);
        mTextViewApply.setText(mGetLanguage.getApply());
        mTextViewReset = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_textview_reset);
        mTextViewReset.setText(mGetLanguage.getReset());
        mRangeSeekBar = (RangeSeekBar) fragmentView.findViewById(R.id.fragment_filter_new_category_seekbar_price);
        mTextViewMaxPrice = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_edittext_heigh_price);
        mTextViewMinPrice = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_edittext_low_price);

        mTextViewPriceLable = (TextView) fragmentView.findViewById(R.id.row_filter_title_category_textview_name);
        mTextViewPriceLable.setText(mGetLanguage.getPrice());

        mLinearLayoutRange = (LinearLayout) fragmentView.findViewById(R.id.fragment_filter_new_category_linear_range);
        mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id.fragment_filter_new_category_relative_price);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_textview_nodata);
        mTextViewNoData.setText(mGetLanguage.getNodataavailable());
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Mode 0 is Context.MODE_PRIVATE; the stored rate is parsed only when the saved string is
        // non-empty, otherwise currencyRate keeps its 0.
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        // Tapping the price label switches to the slider pane, clears the type highlight with -1,
        // and draws the label as selected.
        mTextViewPriceLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceRange = true;
                if (filterTypeAdapter != null) {
                    filterTypeAdapter.setSelectedPosition(-1);
                }
                lstFilterSubTypes.setVisibility(View.GONE);
                mLinearLayoutRange.setVisibility(View.VISIBLE);
                mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));
            }
        });
        mTextViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a snackbar is shown and no filter state changes.
                if (mCommonHelper.check_Internet(mainActivity) == false) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    new SweetAlertDialog(getActivity())
                            .setContentText(mGetLanguage.getYouliketoresetfilters())
                            .setConfirmText(mGetLanguage.getReset())
                            .setCancelText(mGetLanguage.getCancel())
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Filters are cleared only after the user confirms; Cancel
                                    // just closes the dialog.
                                    resetAllFilter();

                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        });
        mTextViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonHelper.check_Internet(mainActivity) == false) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    Utility.debugger("jvs pass from new design min price..." + searchVO.getFilterMinPrice());
                    Utility.debugger("jvs pass from new design max price..." + searchVO.getFilterMaxPrice());
                    // A zero bound is stored as "0" rather than String.valueOf's "0.0"; for
                    // example 49.5 becomes "49.5" and 0.0 becomes "0".
                    if (searchVO.getFilterMinPrice() == 0) {
                        Tags.FILTER_MIN_PRICE = "0";
                    } else {
                        Tags.FILTER_MIN_PRICE = String.valueOf(searchVO.getFilterMinPrice());
                    }
                    if (searchVO.getFilterMaxPrice() == 0) {
                        Tags.FILTER_MAX_PRICE = "0";
                    } else {
                        Tags.FILTER_MAX_PRICE = String.valueOf(searchVO.getFilterMaxPrice());
                    }
                    Utility.debugger("jvs pass Tags.FILTER_MIN_PRICE......" + Tags.FILTER_MIN_PRICE);
                    Utility.debugger("jvs pass Tags.FILTER_MAX_PRICE......" + Tags.FILTER_MAX_PRICE);
                    // applyFilter runs only after the Tags bounds are written, so the screen that
                    // the back press returns to reads the new values.
                    applyFilter();
                }
            }
        });

        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                searchVO.setFilterMaxPrice((Double) maxValue);
                searchVO.setFilterMinPrice((Double) minValue);
                mTextViewMinPrice.setText(Tags.LABEL_DOLLAR_SIGN
                        + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        (Double) minValue, currencyRate,
                        "##,###,##0.##"));
                mTextViewMaxPrice.setText(Tags.LABEL_DOLLAR_SIGN
                        + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                        (Double) maxValue, currencyRate,
                        "##,###,##0.##"));
                filterChanged = true;
                // filterObject is used here without a null check, so setFilterObject must have run
                // first.
                filterObject.setIsFilterApplied(true);
            }
        });
        // Starts the load on every view creation; all view setup below depends on its completion
        // callback.
        getFilterFromServer();
        return fragmentView;
    }


    /**
     * Loader 0 runs GetFilterData and then builds the whole screen from the argument prices and
     * filterObject; the loader's result is not read.
     */
    public void getFilterFromServer() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetFilterData getFilterData = new GetFilterData(mainActivity, null);
                return new LoaderTask<>(mainActivity, getFilterData);

            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Destroying loader 0 first keeps the LoaderManager from delivering this result
                // again, for instance when the view is recreated.
                getLoaderManager().destroyLoader(0);
                mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));
                // With no maximum, or equal bounds such as min 10 and max 10, there is no range to
                // slide, so the slider and price label are hidden and the sub-type list shows
                // instead.
                if (maxPrice == 0) {
                    Utility.debugger("jvs in if....");
                    showPriceRange = false;
                    mLinearLayoutRange.setVisibility(View.GONE);
                    lstFilterSubTypes.setVisibility(View.VISIBLE);
                    mTextViewPriceLable.setVisibility(View.GONE);
                } else if (minPrice == maxPrice) {
                    Utility.debugger("jvs in else if....");
                    showPriceRange = false;
                    mLinearLayoutRange.setVisibility(View.GONE);
                    lstFilterSubTypes.setVisibility(View.VISIBLE);
                    mTextViewPriceLable.setVisibility(View.GONE);
                } else {
                    Utility.debugger("jvs in else else....");
                    showPriceRange = true;
                    mLinearLayoutRange.setVisibility(View.VISIBLE);
                    lstFilterSubTypes.setVisibility(View.GONE);
                }

                // A maxPrice of 0 means no bounds came in the arguments, so searchVO's own minimum
                // and maximum become the slider range.
                if (maxPrice == 0) {
                    mRangeSeekBar.setRangeValues(searchVO.getMinPrice(), searchVO.getMaxPrice());
                } else {
                    mRangeSeekBar.setRangeValues(minPrice, maxPrice);
                }

                // Example: min 5, max 200, filteredMin 0, filteredMax 120 gives a slider selection
                // of 5 to 120, and searchVO's filter bounds become 5 to 120.
                if (filteredMinPrice == 0) {
                    mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, minPrice, currencyRate, "##,###,##0.##"));
                    mRangeSeekBar.setSelectedMinValue(minPrice);
                    searchVO.setFilterMinPrice(minPrice);
                } else {
                    mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, filteredMinPrice, currencyRate, "##,###,##0.##"));
                    mRangeSeekBar.setSelectedMinValue(filteredMinPrice);
                    searchVO.setFilterMinPrice(filteredMinPrice);
                }
                if (filteredMaxPrice == 0) {
                    mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, maxPrice, currencyRate, "##,###,##0.##"));
                    mRangeSeekBar.setSelectedMaxValue(maxPrice);
                    searchVO.setFilterMaxPrice(maxPrice);
                } else {
                    mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, filteredMaxPrice, currencyRate, "##,###,##0.##"));
                    mRangeSeekBar.setSelectedMaxValue(filteredMaxPrice);
                    searchVO.setFilterMaxPrice(filteredMaxPrice);
                }
                // Type lists exist only when filterObject holds at least one type; otherwise the
                // else branch decides between the price-only view and the no-data text.
                if (filterObject != null && filterObject.getFilterTypeVOs() != null && filterObject.getFilterTypeVOs().size() > 0) {
                    mTextViewNoData.setVisibility(View.GONE);
                    mRelativeLayoutMain.setVisibility(View.VISIBLE);
                    filterTypeVOs = filterObject.getFilterTypeVOs();
                    filterTypeAdapter = new FilterTypeAdapter(mainActivity, R.layout.row_filter_title, filterTypeVOs);
                    lstFilterTitles.setAdapter(filterTypeAdapter);
                    // The first type's sub-types are loaded up front so the sub-type pane has
                    // content even before any type is tapped.
                    if (filterTypeVOs.get(0).getFilterSubTypeVOs() != null) {
                        filterSubTypeAdapter = new FilterSubTypeAdapter(mainActivity, R.layout.row_filter_sub_category, filterTypeVOs.get(0).getFilterSubTypeVOs());
                        lstFilterSubTypes.setAdapter(filterSubTypeAdapter);
                    }
                    // While the price pane is showing, no filter type is highlighted.
                    if (showPriceRange) {
                        filterTypeAdapter.setSelectedPosition(-1);
                    }
                    if (filterTypeVOs != null) {
                        // The same sub-type objects held by the adapters are added, so clearing
                        // them in resetAllFilter also changes what the lists show.
                        for (int i = 0; i < filterTypeVOs.size(); i++) {
                            if (filterTypeVOs.get(i).getFilterSubTypeVOs() != null)
                                allSubTypes.addAll(filterTypeVOs.get(i).getFilterSubTypeVOs());
                        }
                    }
                    lstFilterTitles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing a type switches to the sub-type pane, draws the price label
                            // as unselected, and shows a fresh adapter for that type; a type with
                            // no sub-types leaves the pane hidden.
                            showPriceRange = false;
                            lstFilterSubTypes.setVisibility(View.VISIBLE);
                            mLinearLayoutRange.setVisibility(View.GONE);
                            mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.seperator_color_light));
                            mTextViewPriceLable.setTextColor(getResources().getColor(R.color.blue_color));
                            if (filterTypeVOs.get(position).getFilterSubTypeVOs() != null) {
                                lstFilterSubTypes.setAdapter(new FilterSubTypeAdapter(mainActivity, R.layout.row_filter_sub_category, filterTypeVOs.get(position).getFilterSubTypeVOs()));
                            } else {
                                lstFilterSubTypes.setVisibility(View.GONE);
                            }
                            filterTypeAdapter.setSelectedPosition(position);
                        }
                    });
                } else {
                    // With no filter types and equal bounds nothing can be filtered, so only the
                    // no-data text shows; otherwise the price section remains.
                    if (minPrice == maxPrice) {
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        mRelativeLayoutMain.setVisibility(View.GONE);
                    } else {
                        mTextViewNoData.setVisibility(View.GONE);
                        mRelativeLayoutMain.setVisibility(View.VISIBLE);
                    }
                    mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    @Override
    public void doWork() {
        // Both this callback and onResume hide the activity's options bar, so it stays hidden
        // whichever path brings the fragment forward.
        onResumeData();
    }

    public void onResumeData() {
        // INVISIBLE hides the bar but keeps its layout space.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Clears every sub-type selection, sets the slider and searchVO back to the full range, and
     * rewrites the Tags bounds using the same zero-to-"0" rule as Apply.
     */
    public void resetAllFilter() {
        if (allSubTypes != null && allSubTypes.size() > 0) {
            for (int i = 0; i < allSubTypes.size(); i++) {
                allSubTypes.get(i).setIsSelected(false);
            }
            ((ArrayAdapter) lstFilterSubTypes.getAdapter()).notifyDataSetChanged();
        }
        // Like the loader, this branch keys on maxPrice being 0, and only then resets to
        // searchVO's range rather than the argument range.
        if (maxPrice == 0) {
            searchVO.setFilterMaxPrice(searchVO.getMaxPrice());
            searchVO.setFilterMinPrice(searchVO.getMinPrice());
        } else {
            searchVO.setFilterMaxPrice(maxPrice);
            searchVO.setFilterMinPrice(minPrice);
        }

        // The slider handles are moved after searchVO is set, so they take the reset bounds.
        mRangeSeekBar.setSelectedMinValue(searchVO.getFilterMinPrice());
        mRangeSeekBar.setSelectedMaxValue(searchVO.getFilterMaxPrice());
        if (maxPrice == 0) {
            mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, searchVO.getMinPrice(), currencyRate, "##,###,##0.##"));
            mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, searchVO.getMaxPrice(), currencyRate, "##,###,##0.##"));
        } else {
            mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, minPrice, currencyRate, "##,###,##0.##"));
            mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, maxPrice, currencyRate, "##,###,##0.##"));
        }
        // Reset also writes Tags immediately, so a back press without Apply still leaves the
        // cleared bounds in place.
        if (searchVO.getFilterMinPrice() == 0) {
            Tags.FILTER_MIN_PRICE = "0";
        } else {
            Tags.FILTER_MIN_PRICE = String.valueOf(searchVO.getFilterMinPrice());
        }
        if (searchVO.getFilterMaxPrice() == 0) {
            Tags.FILTER_MAX_PRICE = "0";
        } else {
            Tags.FILTER_MAX_PRICE = String.valueOf(searchVO.getFilterMaxPrice());
        }
    }

    /**
     * Marks the filter as applied when any sub-type is selected, then leaves through a back press.
     * A filter type with a null sub-type list is skipped. If the loop throws, the catch skips the
     * remaining types, and the back press still runs.
     */
    public void applyFilter() {
        JSONObject jsonObjectMain = new JSONObject();
        try {
            for (int i = 0; i < filterTypeVOs.size(); i++) {
                ArrayList<FilterSubTypeVO> subTypeVOs = filterTypeVOs.get(i).getFilterSubTypeVOs();
                if (subTypeVOs == null) {
                    continue;
                }
                JSONArray jsonArray = new JSONArray();
                for (int k = 0; k < subTypeVOs.size(); k++) {
                    if (subTypeVOs.get(k).isSelected()) {
                        filterChanged = true;
                        filterObject.setIsFilterApplied(true);
                    }
                }
                if (jsonArray.length() > 0) {
                    jsonObjectMain.put(filterTypeVOs.get(i).getCode(), jsonArray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainActivity.onBackPressed();
    }

    /**
     * Task that LoaderTask runs for loader 0; execute2 returns null and onLoadFinished does not
     * read the result.
     */
    public class GetFilterData extends TaskExecutor {
        protected GetFilterData(Context mContext, Bundle args) {
            super(mContext, args);
        }

        @Override
        protected Object execute2() {
            return null;
        }
    }

    /**
     * Must be called before the load completes for the type lists to appear, since onLoadFinished
     * reads filterObject once.
     */
    public void setFilterObject(FragmentProductListing.FilterObject filterObject) {
        this.filterObject = filterObject;
    }
}
