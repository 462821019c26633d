/*
 * Shows the stored user in an editable form, refreshes it from the profile service as soon as the
 * view is built, and sends the edited names, mobile number and city back through the update
 * service. Both calls run through loader 0 with a ProfileCallbacks that carries a loading flag.
 * The ProfileExecutor it creates makes the web call and leaves the answer in mProfileResponse or
 * mUpdateResponse, which onLoadFinished then reads. A successful answer holding data.user is
 * written back as the stored user and read again, so the form and later screens see the server's
 * values. A successful save also closes the screen.
 */
package com.fenlalia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchUpdateUserProfileService;
import com.fenlalia.comman.services.webservice.FetchViewProfileService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * The signed-in user's profile: loads it from the server, lets the names, mobile number and city
 * be changed and saves them; the answer becomes the stored user. Opened from the menu, and from
 * payment (argument "frompayment") when the mobile number the OTP needs is missing.
 */
public class FragmentUpdateProfile extends NonCartFragment {

    /**
     * Host activity, kept from onCreate; onResumeData changes its toolbar and options layout.
     */
    private MainActivity mainActivity;
    /**
     * Reads and writes the stored language texts and user; built in onCreate, so it exists before
     * onCreateView needs it.
     */
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * The stored user. ProfileExecutor takes the user id and phone code from it, and it is
     * replaced after a successful answer that carries a user.
     */
    private GetLoginData mGetLoginData;
    /**
     * Written by ProfileExecutor.execute2 and read by onLoadFinished, since execute2 returns null
     * and the answer has no other way back. Each field belongs to one of the two calls.
     */
    private ServerResponseVO mProfileResponse, mUpdateResponse;
    private TextView mTextViewEmail;
    /**
     * The editable fields; ProfileExecutor copies their trimmed text when it is created.
     */
    private EditText mEditTextFirstName, mEditTextLastName, mEditTextMobile, mEditTextCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainActivity host; any other host throws ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_update_profile, container, false);
        // Language and user are read here rather than in onCreate, so each rebuild of the view
        // uses the latest stored values.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_update_profile_textview_title)).setText(mGetLanguage.getProfile());
        mTextViewEmail = (TextView) fragmentView.findViewById(R.id.fragment_update_profile_textview_email);
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_first_name);
        mEditTextFirstName.setHint(mGetLanguage.getFirstname());
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_last_name);
        mEditTextLastName.setHint(mGetLanguage.getLastname());
        mEditTextMobile = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_mobile);
        mEditTextMobile.setHint(mGetLanguage.getMobilenumber());
        mEditTextCity = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_city);
        mEditTextCity.setHint(mGetLanguage.getCity());
        // Fills the form from the stored user first, so it is not empty while the profile call
        // runs.
        showUser(mGetLoginData);

        TextView save = (TextView) fragmentView.findViewById(R.id.fragment_update_profile_textview_save);
        save.setText(mGetLanguage.getSave());
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ClickGuard.guard(save);
        // Started last, once the fields and mGetLoginData exist, because ProfileExecutor reads
        // both.
        loadProfile();
        return fragmentView;
    }

    /**
     * Copies the user's fields into the form; when the data or user part is null, the form keeps
     * what it already shows.
     */
    private void showUser(GetLoginData loginData) {
        if (loginData.getData() != null && loginData.getData().getUser() != null) {
            GetLoginData.User user = loginData.getData().getUser();
            mTextViewEmail.setText(user.getApp_user_email());
            mEditTextFirstName.setText(user.getApp_user_firstname());
            mEditTextLastName.setText(user.getApp_user_lastname());
            mEditTextMobile.setText(user.getApp_user_mobileno());
            mEditTextCity.setText(user.getCity_name());
        }
    }

    /** The server's profile replaces the stored user and fills the form. */
    private void loadProfile() {
        // restartLoader drops any loader 0 still running, a save included, and starts a new one
        // with the loading flag set.
        getLoaderManager().restartLoader(0, null, new ProfileCallbacks(true));
    }

    private void save() {
        // Checks stop at the first field that is empty after trimming, so only that field shows
        // its error. For example, first name "  " with an empty last name marks only the first
        // name. City may be empty.
        if (mEditTextFirstName.getText().toString().trim().equalsIgnoreCase("")) {
            mEditTextFirstName.setError(mGetLanguage.getFirstnamemandatory());
        } else if (mEditTextLastName.getText().toString().trim().equalsIgnoreCase("")) {
            mEditTextLastName.setError(mGetLanguage.getLastnamemandatory());
        } else if (mEditTextMobile.getText().toString().trim().equalsIgnoreCase("")) {
            mEditTextMobile.setError(mGetLanguage.getMobilenumbermandatory());
        } else {
            // Uses the same id 0 as loading, so a save started while the profile is still loading
            // replaces that load.
            getLoaderManager().restartLoader(0, null, new ProfileCallbacks(false));
        }
    }

    /** One loader for both calls: the view call when loading, the update call when saving. */
    private class ProfileCallbacks implements LoaderManager.LoaderCallbacks<TaskExecutor> {
        /**
         * True for the view call and false for the update call; it picks both the web call in
         * ProfileExecutor and the handling in onLoadFinished.
         */
        private final boolean loading;

        ProfileCallbacks(boolean loading) {
            this.loading = loading;
        }

        @Override
        public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
            // The executor is built when the loader is created, so it copies the field texts at
            // the moment the load or save starts. No Bundle arguments are passed.
            return new LoaderTask<TaskExecutor>(mainActivity, new ProfileExecutor(mainActivity, null, loading));
        }

        @Override
        public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
            // Ignored when the fragment is no longer attached, since the steps below need its
            // managers and views.
            if (!isAdded()) {
                return;
            }
            // Destroying loader 0 keeps this finished result from being delivered again, and lets
            // the next restartLoader start fresh.
            getLoaderManager().destroyLoader(0);
            ServerResponseVO response = loading ? mProfileResponse : mUpdateResponse;
            // A null response or a null status counts as no contact with the server, and both
            // calls then show the generic message.
            if (response == null || response.getStatus() == null) {
                Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                return;
            }
            // Only a save shows the server's message, on success and failure alike; a load stays
            // silent unless the call failed.
            if (!loading) {
                Snackbar.with(mainActivity).text(response.getMsg()).show(mainActivity);
            }
            // Status "1" is the only success. Any other status leaves the form and the stored user
            // as they are, and a failed save keeps the screen open.
            if (response.getStatus().equalsIgnoreCase("1")) {
                try {
                    // The answer's data is cast to JSONObject and must hold data.user before it
                    // replaces the stored user. A missing "data" key or another type throws and is
                    // caught, which leaves the stored user unchanged while the steps below still
                    // run.
                    if (((JSONObject) response.getData()).getJSONObject("data").has("user")) {
                        mPostParseGet.setUserDataObjs(mainActivity, response.getData());
                        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After a load the form shows the fresh user; after a save the screen is popped
                // and the previous one comes back.
                if (loading) {
                    showUser(mGetLoginData);
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TaskExecutor> loader) {
        }
    }

    /**
     * Runs one web call for ProfileCallbacks. The constructor reads the text fields instead of
     * execute2, so the call uses the values from when it started and the loader's work does not
     * touch views.
     */
    public class ProfileExecutor extends TaskExecutor {
        private final boolean loading;
        private final String firstName, lastName, mobile, city;

        protected ProfileExecutor(Context context, Bundle bundle, boolean loading) {
            super(context, bundle);
            this.loading = loading;
            firstName = mEditTextFirstName.getText().toString().trim();
            lastName = mEditTextLastName.getText().toString().trim();
            mobile = mEditTextMobile.getText().toString().trim();
            city = mEditTextCity.getText().toString().trim();
        }

        @Override
        protected Object execute2() {
            // Both calls use the stored user's id, which requires the stored user to have its data
            // and user parts set.
            GetLoginData.User user = mGetLoginData.getData().getUser();
            if (loading) {
                mProfileResponse = new FetchViewProfileService().fetchViewProfileInfo(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, user.getQes_app_user_id());
            } else {
                // The update service takes positional arguments. Only the user id, names, mobile,
                // city and phone code carry values here; the rest are sent as empty strings.
                mUpdateResponse = new FetchUpdateUserProfileService().fetchUpdateUserProfileInfo(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.UpdateUserProfileWebservice, user.getQes_app_user_id(),
                        firstName, lastName, "", "", mobile, "", "", "", "", city, "", "", "", user.getPhone_code());
            }
            // The answer goes back through mProfileResponse or mUpdateResponse, not through this
            // return value.
            return null;
        }
    }

    /**
     * MainActivity calls this when the screen comes back on top of the back stack, where onResume
     * is not called, so both paths restore the same toolbar state.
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
     * Hides the activity's options layout and shows the toolbar, both reached through public
     * fields of MainActivity.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
