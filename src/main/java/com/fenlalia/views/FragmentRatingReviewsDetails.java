/*
 * Shows a product's rating summary, name, prices and discount from the fragment arguments, then
 * loads that product's reviews from a web service and lists them with expandable text. onCreate
 * copies the argument strings into fields. onCreateView fills the header views from those fields
 * and calls getAllReviews. getAllReviews restarts loader 0, whose GetReviewList task writes the
 * service result into the shared response field. onLoadFinished then reads that field together
 * with the postParser error flags and either shows a snackbar or binds a MyBaseAdapter, whose rows
 * collapse each review to three lines with More and Less toggles.
 */
package com.fenlalia.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.fenlalia.comman.services.webservice.GetReviewsService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.GetReviewVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

public class FragmentRatingReviewsDetails extends NonCartFragment {

    private View fragmentView = null;
    MainActivity activity;
    CommonHelper commonHelper;
    Bundle arguments;
    PostParseGet postParser;
    GetLoginData loginData;
    GetReviewsService reviewsService;
    MyBaseAdapter reviewAdapter;
    ArrayList<GetReviewVO> reviews;
    ServerResponseVO response;
    SharedPreferences currencyPrefs;
    /**
     * Shared by every row's layout listener. The first listener to see it set clears it, so a
     * single layout pass acts on it once.
     */
    boolean expandOnLayout;
    /**
     * The empty defaults hold only when there are no arguments. onCreate replaces each one with
     * the bundle value, which is null for a missing key, and onCreateView calls methods on these
     * values, so the bundle must carry every key.
     */
    String productId = "", averageRatings = "", totalCustomers = "", productName = "", totalPrice = "", specialPrice = "", discount = "";

    /**
     * Multiplier handed to the price formatters. It stays 1.0 unless onCreateView finds a stored
     * rate.
     */
    double currencyRate = 1.0;

    private TextView mTextViewAverageRatings, mTextViewProductName, mTextViewTotalPrice, mTextViewSpecialPrice, mTextViewCustomers, mTextViewDiscount, mTextViewPriceLable;
    private ListView mListView;
    private LinearLayout mLinearLayout;
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * Builds the helpers and reads the product values from the arguments. A fragment without
     * arguments keeps the empty defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        commonHelper = new CommonHelper();
        postParser = new PostParseGet(activity);
        loginData = new GetLoginData();
        reviewsService = new GetReviewsService();
        reviews = new ArrayList<GetReviewVO>();
        mGetLanguage = new GetLanguageData.GetLanguage();
        arguments = getArguments();
        if (arguments != null) {
            productId = arguments.getString(getString(R.string.app_name));
            averageRatings = arguments.getString(Tags.AVERAGE_RATINGS);
            totalCustomers = arguments.getString(Tags.TOTAL_REVIEW_CUSTOMERS);
            productName = arguments.getString(Tags.PRODUCTDETAIL_NAME);
            discount = arguments.getString(Tags.PRODUCT_DISCOUNT);
            specialPrice = arguments.getString(Tags.PRODUCT_SPECIAL_PRICE);
            totalPrice = arguments.getString(Tags.PRODUCT_TOTAL_PRICE);
            Utility.debugger("jvs discount......" + discount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_rating_reviews_details, container, false);
        // Replaces the empty language object made in onCreate with loaded language data, so every
        // label set below and in the rows uses that data.
        mGetLanguage = postParser.getLangDataObj(activity);

        mTextViewAverageRatings = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_average_rating);
        mTextViewProductName = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_name);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_price);
        mTextViewSpecialPrice = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_special_price);
        mTextViewDiscount = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_discount);
        mTextViewCustomers = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_customers);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_listview);
        mLinearLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_details_linear_price_discount);
        mTextViewPriceLable = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_linear_price_lable);
        mTextViewPriceLable.setText(mGetLanguage.getPrice());
        currencyPrefs = activity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);

        // A stored rate replaces 1.0 only when the stored string is non-empty. It must then be a
        // number, or parseDouble throws.
        if (!currencyPrefs.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(currencyPrefs
                    .getString("", ""));
        }
        // The rating is shown as a fraction of 5, so "4.2" becomes "4.2 / 5". An empty value
        // leaves the layout's own text.
        if (!averageRatings.equalsIgnoreCase("")) {
            mTextViewAverageRatings.setText(averageRatings + " / 5");
        }
        mTextViewProductName.setText(productName);

        // A discount that parses to zero, such as "0" or "0.00", hides the discount row and shows
        // the full price as the current price. Any other value shows the percentage with " OFF"
        // and the special price, which must then also parse as a number.
        if (Double.parseDouble(discount) == 0) {
            mLinearLayout.setVisibility(View.GONE);
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(totalPrice), currencyRate, "##,###,##0.##"));
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
            mTextViewDiscount.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(activity, Double.parseDouble(discount), 0, "##,###,##0.##") + "% OFF");
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(specialPrice), currencyRate, "##,###,##0.##"));
        }
        // The total price is set and struck through in both branches.
        mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(totalPrice), currencyRate, "##,###,##0.##"));
        // to apply strike on text
        mTextViewTotalPrice.setPaintFlags(mTextViewTotalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Exactly "1" picks the singular phrase, and any other non-empty count, including "0",
        // picks the plural one. The count is formatted through R.string.dynamic_val and then
        // replaces the %1$s placeholder.
        if (!totalCustomers.equalsIgnoreCase("")) {
            if (totalCustomers.equalsIgnoreCase("1")) {
                mTextViewCustomers.setText(mGetLanguage.getFromcustomer().replace("%1$s", getString(R.string.dynamic_val, totalCustomers)));
            } else {
                mTextViewCustomers.setText(mGetLanguage.getFromcustomers().replace("%1$s", getString(R.string.dynamic_val, totalCustomers)));
            }
        }
        // Starting the load here means each newly created view sends a fresh request.
        getAllReviews();
        return fragmentView;
    }

    /**
     * restartLoader discards any loader 0 still running, so only the latest request reaches
     * onLoadFinished. The task's return value is ignored. Results arrive only through the response
     * field and postParser's flags, which execute2 must have set by the time the loader finishes.
     */
    public void getAllReviews() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetReviewList executor = new GetReviewList(activity, null);
                return new LoaderTask<TaskExecutor>(activity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Results that arrive after the fragment is detached are dropped, because the
                // snackbar and list calls need the activity and the views.
                if (!isAdded()) {
                    return;
                }
                // Loader 0 is destroyed once its result is handled, so that finished result is not
                // delivered to these callbacks again.
                getLoaderManager().destroyLoader(0);
                // Errors are checked in a fixed order: first a network error, then any other error
                // flagged by postParser, and only then the response itself.
                if (postParser.isNetError) {
                    Snackbar.with(activity).text(mGetLanguage.getCheckinternet()).show(activity);
                } else if (postParser.isOtherError) {
                    Snackbar.with(activity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(activity);
                } else if (response != null) {
                    // Only status "1" fills the list. Another non-null status shows nothing, while
                    // a null status shows the server's message and hides the list.
                    if (response.getStatus() != null) {
                        if (response.getStatus().equalsIgnoreCase("1")) {
                            if (response.getData() != null) {
                                reviews = (ArrayList<GetReviewVO>) response.getData();
                                // An empty list binds no adapter, so the list stays blank with no
                                // message. getView inflates its own row layout, so the layout id
                                // passed here is not used for rows.
                                if (reviews != null && reviews.size() > 0) {
                                    reviewAdapter = new MyBaseAdapter(activity, R.layout.row_change_address, reviews);
                                    mListView.setAdapter(reviewAdapter);
                                }
                            }
                        }
                    } else {
                        Snackbar.with(activity).text(response.getMsg()).show(activity);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when execute2 left response null, for example after the service call
                    // threw an exception.
                    Snackbar.with(activity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(activity);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * <h2>newInstance</h2>
     * method used to create instance of this fragment
     *
     * @return new instance of FragmentRatingReviewsDetails
     */
    public static FragmentRatingReviewsDetails newInstance() {
        // Sets no arguments. Callers must call setArguments with the product keys before the view
        // is created, because onCreateView parses the price and discount values.
        return new FragmentRatingReviewsDetails();
    }

    /**
     * onResumeData is empty, so doWork and onResume do nothing beyond their superclass calls.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();

    }

    /**
     * <h2>onResumeData</h2>
     * method used to handle onResume data
     */
    public void onResumeData() {

    }

    /**
     * <h2>onResume</h2>
     * onResume method
     */
    @Override
    public void onResume() {
        super.onResume();
        onResumeData();

    }


    /**
     * <h2>onDestroy</h2>
     * onDestroy method
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /*--------------------------------WS-calling-------------------------------------------------*/
    public class GetReviewList extends TaskExecutor {

        /**
         * Receives a null parameter bundle. The request takes productId from the enclosing
         * fragment instead.
         */
        protected GetReviewList(Context context, Bundle parameters) {
            super(context, parameters);
        }

        /**
         * Calls the review service with the review endpoint URL and productId, and stores the
         * result in the fragment's response field rather than returning it. Any exception is
         * printed and leaves response null. onLoadFinished reports that as a server communication
         * failure unless postParser flagged an error first.
         */
        @Override
        protected Object execute2() {
            try {
                response = reviewsService.getRatingProduct(activity,
                        AllURL.NEW_CRM1_URL
                                + Tags.GetReviewWebservice, productId);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return null;
        }
    }

    /*--------------------------------list-adapter-----------------------------------------------*/
    public class MyBaseAdapter extends ArrayAdapter<GetReviewVO> {
        /**
         * The same list given to the ArrayAdapter superclass, so getView indexes exactly the rows
         * the adapter counts.
         */
        ArrayList<GetReviewVO> reviewList;

        public MyBaseAdapter(Context context, int textViewResourceId,
                             ArrayList<GetReviewVO> reviewList) {
            super(context, textViewResourceId, reviewList);
            this.reviewList = reviewList;

        }

        public ArrayList<GetReviewVO> getArrayList() {
            return reviewList;
        }

        /**
         * Reuses rows through a ViewHolder kept in the view's tag. Every bind resets the texts,
         * the line limit and the Less toggle, so a recycled row always starts collapsed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.row_rating_review, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ratingText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_start);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_title);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_date);
                viewHolder.messageText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_msg);
                viewHolder.userNameText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_user_name);
                viewHolder.moreText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_more);
                viewHolder.lessText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_less);
                viewHolder.starLayout = (RelativeLayout) convertView.findViewById(R.id.row_rating_review_star);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.moreText.setText(mGetLanguage.getMore());
            viewHolder.lessText.setText(mGetLanguage.getLess());
            viewHolder.messageText.setTag(position);
            viewHolder.moreText.setTag(position);
            viewHolder.lessText.setTag(position);

            // Ratings "1" and "2" each get their own color. Any other rating must be an integer,
            // because Integer.valueOf throws on other text, and a value of 3 or more, such as "5",
            // gets green.
            if (reviewList.get(position).getRating().equalsIgnoreCase("1")) {
                viewHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_color));
            } else if (reviewList.get(position).getRating().equalsIgnoreCase("2")) {
                viewHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_cart));
            } else if (Integer.valueOf(reviewList.get(position).getRating()) >= 3) {
                viewHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_green));
            }
            viewHolder.ratingText.setText(reviewList.get(position).getRating());
            viewHolder.titleText.setText(reviewList.get(position).getReview_title());
            viewHolder.userNameText.setText(mGetLanguage.getBy().replace("%1$s", getString(R.string.dynamic_val, reviewList.get(position).getName())));
            viewHolder.dateText.setText(reviewList.get(position).getCreated_at());
            viewHolder.messageText.setText(reviewList.get(position).getReview_description());
            // Collapsing to three lines and hiding Less on every bind means an expanded review
            // does not stay expanded after its row scrolls away.
            viewHolder.messageText.setMaxLines(3);
            viewHolder.lessText.setVisibility(View.GONE);


            // The line count is known only after layout, so this check is posted to run later.
            // Three or more lines show More. More stays hidden if Less became visible in the
            // meantime, for example after a tap that happened before the runnable ran.
            viewHolder.messageText.post(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.messageText.getLineCount() >= 3) {
                        viewHolder.moreText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.moreText.setVisibility(View.GONE);
                    }
                    if (viewHolder.lessText.getVisibility() == View.VISIBLE) {
                        viewHolder.moreText.setVisibility(View.GONE);
                    }
                }
            });

            // A recycled row still holds its previous listener on the view tree observer. Removing
            // it stops listeners from piling up with each bind.
            if (viewHolder.layoutListener != null) {
                viewHolder.messageText.getViewTreeObserver().removeGlobalOnLayoutListener(viewHolder.layoutListener);
            }
            // When expandOnLayout is set, the first row to lay out clears it. If that row's text
            // has three or more lines, it shows More and sets maxLines to 3 through a zero-length
            // animator.
            viewHolder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    if (expandOnLayout) {
                        expandOnLayout = false;
                        if (viewHolder.messageText.getLineCount() >= 3) {
                            viewHolder.moreText.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(viewHolder.messageText, "maxLines", 3).setDuration(0).start();
                        }
                    }
                }
            };
            viewHolder.messageText.getViewTreeObserver().addOnGlobalLayoutListener(viewHolder.layoutListener);

            // More lifts the line limit to Integer.MAX_VALUE and swaps itself for Less, while Less
            // restores three lines. Both handlers capture the final viewHolder, so they act only
            // on this row's views.
            viewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.moreText.setVisibility(View.GONE);
                    viewHolder.lessText.setVisibility(View.VISIBLE);
                    viewHolder.messageText.setMaxLines(Integer.MAX_VALUE);
                }
            });

            viewHolder.lessText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.lessText.setVisibility(View.GONE);
                    viewHolder.moreText.setVisibility(View.VISIBLE);
                    viewHolder.messageText.setMaxLines(3);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's views so findViewById runs only when a row is inflated. It also keeps the
     * row's current layout listener so the next bind can remove it.
     */
    static class ViewHolder {
        TextView ratingText, dateText, messageText, userNameText, titleText, moreText, lessText;
        RelativeLayout starLayout;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    }
}
