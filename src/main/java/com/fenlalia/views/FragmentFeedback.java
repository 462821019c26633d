/*
 * Collects a name, email and message and posts them to the contact-us web service. onCreateView
 * builds the form with localized hints, and for an active logged-in user it fills in the name and
 * email from the stored login data. A submit click checks connectivity, then checks the name, the
 * email, the email format and the message in that order, showing a message for the first failure,
 * and starts ContactUsProcess only when every check passes. That AsyncTask shows a progress
 * dialog, calls FetchContactInfoService on a background thread and stores the reply in
 * serverResponse. Back on the UI thread it shows the server's message and leaves the screen when
 * the status is "1".
 */
package com.fenlalia.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchContactInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.ActionEditText;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

/**
 * This is a class to show screen to enter feedback on feedback.
 *
 */
public class FragmentFeedback extends NonCartFragment {
    MainActivity mainActivity;
    ServerResponseVO serverResponse;
    TextInputLayout nameLayout, messageLayout, emailLayout;
    TransparentProgressDialog progressDialog;
    PostParseGet postParseGet;
    GetLoginData loginData;
    EditText nameEditText, emailEditText;
    /**
     * Filled with trimmed input at click time and read later by the background task, so these
     * fields carry the form data from the click handler to ContactUsProcess.
     */
    String userEmail = "", suggestion = "", userName = "";
    ActionEditText suggestionEditText;
    RelativeLayout topLayout;
    public View fragmentView = null;
    CommonHelper commonHelper;
    public TextView mTextViewSubmit;
    public GetLanguageData.GetLanguage mGetLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        serverResponse = new ServerResponseVO();
        loginData = new GetLoginData();
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.fragment_contact_us, container, false);

        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        topLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_contact_us_relative_top);
        emailLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_contact_us_input_layout_email);
        emailLayout.setHint(mGetLanguage.getEmailmadatory());
        nameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_contact_us_input_layout_name);
        nameLayout.setHint(mGetLanguage.getNamemadatory());
        messageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_contact_us_input_layout_message);
        messageLayout.setHint(mGetLanguage.getWriteamessage());
        nameEditText = (EditText) fragmentView.findViewById(R.id.fragment_contact_us_edittext_user_name);
        emailEditText = (EditText) fragmentView.findViewById(R.id.fragment_contact_us_edittext_user_email);
        suggestionEditText = (ActionEditText) fragmentView.findViewById(R.id.fragment_contact_us_edittext_suggestion);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_contact_us_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
        // This may be null when no user is stored, so every level is null-checked here and again
        // in doInBackground.
        loginData = postParseGet.getUserDataObj(mainActivity);

        if (loginData != null) {
            if (loginData.getData() != null) {
                if (loginData.getData().getUser() != null) {
                    // Only an active user ("1") gets the name as "first last" plus the email
                    // filled in; any other status leaves both fields empty.
                    if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {// If already login then auto fill the data.
                        nameEditText.setText(loginData.getData().getUser().getApp_user_firstname() +
                                " " + loginData.getData().getUser().getApp_user_lastname());
                        emailEditText.setText(loginData.getData().getUser().getApp_user_email());
                    }else{
                        nameEditText.setText("");
                        emailEditText.setText("");
                    }

                }
            }
        }

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the fields are read, so no validation message is
                // shown while offline.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    userEmail = emailEditText.getText().toString().trim();
                    suggestion = suggestionEditText.getText().toString().trim();
                    userName = nameEditText.getText().toString().trim();

                    // The checks stop at the first failure, so each tap shows at most one message;
                    // for example, an empty name and an empty email give only the enter-name
                    // message.
                    if (userName.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntername()).show(mainActivity);
                    } else if (userEmail.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnteremail()).show(mainActivity);
                    } else if (validateEmail()) {
                        if (suggestion.equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getPleaseentermessage()).show(mainActivity);
                        } else {
                            // A new task is built for each submit because one AsyncTask instance
                            // can execute only once.
                            new FragmentFeedback.ContactUsProcess().execute();// Execute the task if all parameters were filled.
                        }
                    }
                }
            }
        });
        ClickGuard.guard(mTextViewSubmit);
        return fragmentView;
    }

    /**
     * This method was used to check the valid email Id or not.
     *
     * @return true if the entered email is valid
     */
    private boolean validateEmail() {
        // Returns false for an empty address or one that CommonHelper.isValidEmail rejects, puts
        // the localized enter-email error on the layout, focuses the field and hides the keyboard;
        // on success it turns the error off so an earlier error disappears.
        boolean isValid = false;
        String email = emailEditText.getText().toString().trim();

        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            emailLayout.setError(mGetLanguage.getEnteremail());
            requestFocus(emailEditText);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            isValid = true;
            emailLayout.setErrorEnabled(false);
        }
        return isValid;
    }

    private void requestFocus(View view) {
        // The window's soft-input mode is changed only if the view actually took focus.
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * This method will return a new instance of the fragment.
     *
     * @return new FragmentFeedback
     */
    public static FragmentFeedback newInstance() {
        return new FragmentFeedback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Switches the window back to always-hidden, so the always-visible mode that requestFocus
        // may have set does not carry over to the next screen.
        mainActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();// enabling drawer
    }

    /**
     * Each activity view is null-checked before the options bar, search icon and toolbar are made
     * visible again.
     */
    public void onResumeData() {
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

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();

    }

    /**
     * This class is called the service which will send the form data to server.
     *
     */
    public class ContactUsProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a fragment field so that onPostExecute can dismiss it.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FetchContactInfoService contactInfoService = new FetchContactInfoService();
            // The endpoint is NEW_CRM1_URL joined with the ContactUsWebservice path; a guest sends
            // "" as the user id.
            serverResponse = contactInfoService.fetchContactUsInformation(mainActivity,
                    AllURL.NEW_CRM1_URL
                            + Tags.ContactUsWebservice,
                    userName, userEmail, suggestion,
                    (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null)
                            ? loginData.getData().getUser().getQes_app_user_id() : "");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed first, whatever the outcome of the request.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // If the fragment was detached while the request ran, no other UI is touched.
            if (isAdded()) {

                // Connectivity is checked again after the call, so a connection lost during the
                // request shows the internet message instead of the server reply.
                if (!commonHelper.check_Internet(mainActivity)) {
                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {

                    // A null response shows nothing, since the dialog is already closed.
                    if (serverResponse != null) {

                        Utility.debugger("jvs mServerResponseVO status...." + serverResponse.getStatus());
                        Utility.debugger("jvs mServerResponseVO msgggg...." + serverResponse.getMsg());
                        // Status "1" shows the server message and returns to the previous screen;
                        // any other status shows the message and keeps the form filled in for
                        // editing.
                        if (serverResponse.getStatus().equalsIgnoreCase("1")) {// status code 1 will indicate success response
                            Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                            mainActivity.onBackPressed();
                        } else {
                            Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            super.onPostExecute(aVoid);
        }
    }

}
