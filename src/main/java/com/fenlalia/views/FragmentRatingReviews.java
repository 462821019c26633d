/*
 * Lets the user rate an ordered product with a title and message, then posts the review in the
 * background. onCreate takes the order item from the arguments. onCreateView loads the language
 * strings and the saved login, and sets up a rating bar whose value is kept only after a finger
 * lift. The submit button checks connectivity, rating, title and message in that order before
 * starting AddReviewProcess. That task reads the fields rating, reviewTitle, reviewMessage, item
 * and loginData, and stores the server reply in reviewResponse. On success it shows the reply and
 * leaves the screen.
 */
package com.fenlalia.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.AddReviewService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.ActionEditText;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

public class FragmentRatingReviews extends NonCartFragment {

    MainActivity activity;

    CommonHelper commonHelper;

    PostParseGet postParser;

    GetLoginData loginData;

    GetOrderDetailsData.ItemList item;

    EditText titleEditText;


    ActionEditText messageEditText;


    TextInputLayout titleLayout;

    TextInputLayout messageLayout;

    RatingBar ratingBar;
    private GetLanguageData.GetLanguage mGetLanguage;

    private View fragmentView = null;

    private TextView mTextViewProductName;

    /**
     * Stays "" until the user rates; after that it holds the float as text, such as "4.0".
     */
    String rating = "";

    String reviewMessage = "";

    String reviewTitle = "";


    /**
     * Set when a finger lifts off the rating bar and cleared once the change listener has used it.
     */
    boolean ratingTouched = false;

    TransparentProgressDialog progressDialog;
    private TextView mTextViewSubmit;
    ServerResponseVO reviewResponse;
    Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        commonHelper = new CommonHelper();
        postParser = new PostParseGet(activity);
        loginData = new GetLoginData();
        item = new GetOrderDetailsData.ItemList();
        arguments = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();

        if (arguments != null) {
            // The item is looked up under the app name string resource, so the caller must store
            // it under that same key.
            item = (GetOrderDetailsData.ItemList) arguments.getParcelable(getString(R.string.app_name));
            Utility.debugger("jvs product id...."+item.getProduct_id());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.fragment_rating_reviews, container, false);
        // Replaces the empty language object created in onCreate; every hint, label and message
        // below comes from it.
        mGetLanguage = postParser.getLangDataObj(activity);

        titleEditText = (EditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review_title);
        messageEditText = (ActionEditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review);
        titleLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_input_layout_title);
        titleLayout.setHint(mGetLanguage.getTitle());
        messageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_input_layout_message);
        messageLayout.setHint(mGetLanguage.getMessage());
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
        mTextViewProductName  = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_how_you_rate);
        ratingBar  = (RatingBar) fragmentView.findViewById(R.id.fragment_rating_reviews_ratingbar);
        // The login read here supplies the user id, email and name that the task sends.
        loginData = postParser.getUserDataObj(activity);

        if (item != null)
        {
            // Replaces the literal "%1$s" in the language text with the item name, formatted
            // through R.string.dynamic_val.
            mTextViewProductName.setText(mGetLanguage.getHowwouldyourate().replace("%1$s", getString(R.string.dynamic_val, item.getName())));
        }

        ratingBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {

                    // Returning false below lets the rating bar still handle the touch itself;
                    // only the lift sets the flag.
                    case MotionEvent.ACTION_UP: //finger got removed from the view

                        ratingTouched = true;
                }
                return false;
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only take ratings set by the user's touch
                if(ratingTouched) {
                    // A change that does not follow a finger lift, such as one set from code,
                    // leaves rating as it was.
                    FragmentRatingReviews.this.rating = String.valueOf(rating);
                    ratingTouched =false;
                }

            }
        });


        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing is read from the form and no request is made.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(activity).text(mGetLanguage.getCheckinternet()).show(activity);
                }
                else {
                    reviewMessage = messageEditText.getText().toString().trim();
                    reviewTitle = titleEditText.getText().toString().trim();

                    // "" means the bar was never rated and "0.0" means it was set to zero; both
                    // ask for a rating. Each tap shows at most one message: rating first, then
                    // title, then message.
                    if (!rating.equalsIgnoreCase("") && !rating.equalsIgnoreCase("0.0")) {

                        if (reviewTitle.equalsIgnoreCase("")) {
                            Snackbar.with(activity).text(mGetLanguage.getPleaseentertitle()).show(activity);

                        } else if (reviewMessage.equalsIgnoreCase("")) {
                            Snackbar.with(activity).text(mGetLanguage.getPleaseentermessage()).show(activity);

                        } else {

                            // The task reads rating, reviewTitle and reviewMessage from the fields
                            // set just above, so they must be filled before execute.
                            FragmentRatingReviews.AddReviewProcess svc = new FragmentRatingReviews.AddReviewProcess();
                            svc.execute();

                        }
                    } else {
                        Snackbar.with(activity).text(mGetLanguage.getPleasegiverating()).show(activity);
                    }
                }
            }
        });
        return fragmentView;
    }


    public static FragmentRatingReviews newInstance() {
        return new FragmentRatingReviews();
    }

    @Override
    public void doWork() {
        // Reapplies the activity's toolbar and options visibility, just as onResume does.
        super.doWork();

        onResumeData();

    }

    // Shows the options, search and toolbar of the activity
    public void onResumeData() {

        // Each activity view is checked for null on its own, so a missing one does not stop the
        // others from being shown.
        if (activity.mRelativeLayoutOptions != null)
            activity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);

            if (activity.mImageViewSearch != null)
                activity.mImageViewSearch.setVisibility(View.VISIBLE);

        if(activity.toolbar!=null)
            activity.toolbar.setVisibility(View.VISIBLE);



    }

    @Override
    public void onResume() {
        super.onResume();

        onResumeData();
    }

    @Override
    public void onDestroy() {
        // A review still being sent when the screen goes (the activity is recreated) drops its
        // result, so its progress dialog is closed here.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public class AddReviewProcess extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a field so that onPostExecute and onDestroy can both close it.
            progressDialog = new TransparentProgressDialog(activity, 0, false);
            progressDialog.show();
            super.onPreExecute();

        }


        protected Void doInBackground(Void... params) {

            AddReviewService svc = new AddReviewService();

            // Runs off the main thread and only stores the reply. The pattern "[.0]+$" drops
            // trailing dots and zeros, so "4.0" is sent as "4" and "2.5" stays "2.5". First and
            // last names are joined with one space.
            reviewResponse = svc.addReview(activity, item.getProduct_id(), loginData.getData().getUser().getQes_app_user_id(),
                    loginData.getData().getUser().getApp_user_email(), loginData.getData().getUser().getApp_user_firstname() + " " +
                            loginData.getData().getUser().getApp_user_lastname(), rating.replaceAll("[.0]+$",""), reviewTitle, reviewMessage);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // If the fragment is no longer attached, the reply is ignored and no message is shown.
            if (isAdded()) {
                // Connectivity is checked again after the call, and when offline the reply is
                // ignored even if one came back.
                if (!commonHelper.check_Internet(activity)) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Snackbar.with(activity).text(mGetLanguage.getCheckinternet()).show(activity);
                    return;
                }
                else {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    // A null reply closes the dialog without showing any message.
                    if (reviewResponse != null) {
                        Utility.debugger("jvs AddReviewProcess status...." + reviewResponse.getStatus());
                        Utility.debugger("jvs AddReviewProcess msgggg...." + reviewResponse.getMsg());
                        // Status "1" counts as success: the server message is shown and
                        // onBackPressed leaves the form. Any other status shows the message and
                        // keeps the form open for another try.
                        if (reviewResponse.getStatus().equalsIgnoreCase("1")) {
                            Snackbar.with(activity).text(reviewResponse.getMsg()).show(activity);
                            activity.onBackPressed();
                        } else {
                            Snackbar.with(activity).text(reviewResponse.getMsg()).show(activity);

                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }
}
