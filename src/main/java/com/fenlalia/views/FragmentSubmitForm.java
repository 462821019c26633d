/*
 * Shows a product inquiry form, pre-filled from the stored login when that user is active, and
 * sends it to the CRM inquiry web service. Product id, SKU and name arrive as fragment arguments
 * in onCreate; onCreateView builds the localized form and its submit handler. The handler copies
 * trimmed field text into the String fields and validates them, and only then starts
 * SubmitFormProcess. That task reads those fields on a background thread, stores the reply in
 * serverResponse, and reports it on the UI thread, going back a screen on success.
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
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchSubmitFormService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.ActionEditText;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Form values and the server reply live in instance fields so the click handler, the background
 * task and its result callback all share them.
 */
public class FragmentSubmitForm extends NonCartFragment {
    private View fragmentView = null;
    MainActivity activity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    TransparentProgressDialog progressDialog;
    ServerResponseVO serverResponse;
    GetLoginData loginData;
    Bundle arguments;
    private GetLanguageData.GetLanguage mGetLanguage;
    private TextView mTextViewSubmit;
    EditText firstNameField;
    EditText lastNameField;
    EditText phoneField;
    EditText cityField;
    EditText emailField;
    ActionEditText suggestionField;
    TextInputLayout firstNameLayout, lastNameLayout, phoneLayout, emailLayout, cityLayout, messageLayout;

    /**
     * Filled by the submit click handler just before SubmitFormProcess starts, then read by
     * doInBackground.
     */
    String firstName = "", lastName = "", phone = "", email = "", city = "", suggestion = "";

    /**
     * The empty defaults only hold when no arguments bundle is passed; a bundle lacking a key
     * makes Bundle.getString return null for that value.
     */
    String productId = "", productSku = "", productName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(activity);
        commonHelper = new CommonHelper();
        // Placeholder objects; loginData is replaced in onCreateView and serverResponse by the
        // background task.
        serverResponse = new ServerResponseVO();
        loginData = new GetLoginData();
        arguments = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();


        // Product details are optional and are sent as-is with the inquiry.
        if (arguments != null) {
            productId = getArguments().getString("product_id");
            productSku = getArguments().getString("product_sku");
            productName = getArguments().getString("product_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_submit_form, container, false);

        // Replaces the empty language object from onCreate with the stored localized strings,
        // which every hint, label and snackbar in this screen reads.
        mGetLanguage = postParseGet.getLangDataObj(activity);

        emailLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_email);
        emailLayout.setHint(mGetLanguage.getEmailmadatory());
        firstNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_first_name);
        firstNameLayout.setHint(mGetLanguage.getFirstnamemandatory());
        lastNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_last_name);
        lastNameLayout.setHint(mGetLanguage.getLastnamemandatory());
        phoneLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_phone);
        phoneLayout.setHint(mGetLanguage.getMobilenumbermandatory());
        cityLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_city);
        cityLayout.setHint(mGetLanguage.getCity());
        messageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_message);
        messageLayout.setHint(mGetLanguage.getWriteamessage());
        
        firstNameField = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_user_first_name);
        lastNameField = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_user_last_name);
        cityField = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_city);
        phoneField = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_phone);
        emailField = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_email);
        suggestionField = (ActionEditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_suggestion);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_submit_form_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        // Stored user session; also reused by SubmitFormProcess to decide whether a user id goes
        // with the inquiry.
        loginData = postParseGet.getUserDataObj(activity);

        // Prefill the form with the active user's details
        if (loginData != null && loginData.getData() != null) {
            if (loginData.getData().getUser() != null) {
                // Only a user whose active flag is "1" gets pre-filled fields; if loginData or its
                // data is null, no branch runs and the fields keep their current text.
                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    firstNameField.setText(loginData.getData().getUser().getApp_user_firstname());
                    lastNameField.setText(loginData.getData().getUser().getApp_user_lastname());
                    emailField.setText(loginData.getData().getUser().getApp_user_email());
                    phoneField.setText(loginData.getData().getUser().getApp_user_mobileno());
                    cityField.setText(loginData.getData().getUser().getCity_name());
                } else {
                    firstNameField.setText("");
                    lastNameField.setText("");
                    emailField.setText("");
                    phoneField.setText("");
                    cityField.setText("");
                }
            } else {
                firstNameField.setText("");
                lastNameField.setText("");
                emailField.setText("");
                phoneField.setText("");
                cityField.setText("");
            }
        }
        // Checks run in a fixed order and stop at the first failure, so at most one message shows
        // per tap.
        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is read or validated.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(activity).text(mGetLanguage.getCheckinternet()).show(activity);
                } else {
                    // Trimming means input of only spaces counts as empty.
                    lastName = lastNameField.getText().toString().trim();
                    city = cityField.getText().toString().trim();
                    phone = phoneField.getText().toString().trim();
                    email = emailField.getText().toString().trim();
                    suggestion = suggestionField.getText().toString().trim();
                    firstName = firstNameField.getText().toString().trim();

                    if (firstName.equalsIgnoreCase("")) {
                        Snackbar.with(activity).text(mGetLanguage.getEnterfirstname()).show(activity);
                    } else if (lastName.equalsIgnoreCase("")) {
                        Snackbar.with(activity).text(mGetLanguage.getEnterlastname()).show(activity);
                    } else if (email.equalsIgnoreCase("")) {
                        Snackbar.with(activity).text(mGetLanguage.getEnteremail()).show(activity);
                    } else if (validateEmail()) {
                        if (phone.equalsIgnoreCase("")) {
                            Snackbar.with(activity).text(mGetLanguage.getEnterphoneno()).show(activity);
                        } else if(!commonHelper.checkPhoneNumber(phone)){
                            Snackbar.with(activity).text(mGetLanguage.getEntervalidmobilenumber()).show(activity);
                        } else if (phone.length() < 10) {
                            Snackbar.with(activity).text(mGetLanguage.getEntervalidmobilenumber()).show(activity);
                        } else if (city.equalsIgnoreCase("")) {
                            Snackbar.with(activity).text(mGetLanguage.getEntercityname()).show(activity);
                        } else if (suggestion.equalsIgnoreCase("")) {
                            Snackbar.with(activity).text(mGetLanguage.getPleaseentermessage()).show(activity);
                        } else {
                            // A new task per tap, because an AsyncTask instance can run only once.
                            new SubmitFormProcess().execute();
                        }
                    }
                }
            }
        });

        return fragmentView;
    }

    /**
     * Rereads the field instead of the email field of the class, sets or clears the layout error,
     * and returns true only for a non-empty address that isValidEmail accepts.
     */
    private boolean validateEmail() {
        boolean flag = false;
        String email = emailField.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            emailLayout.setError(mGetLanguage.getEnteremail());
            requestFocus(emailField);
            // Hides the keyboard right after focusing the invalid field, so the error shows
            // without the keyboard covering it.
            commonHelper.hideKeyboard(activity);
        } else {
            emailLayout.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    /**
     * Asks for the keyboard to stay visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static FragmentSubmitForm newInstance() {
        return new FragmentSubmitForm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the always-visible keyboard mode that requestFocus may have set on the shared
        // activity window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void doWork() {
        super.doWork();
        onResumedata();
    }

    /**
     * Each of the options layout, search icon and toolbar is shown only when it exists on the
     * activity.
     */
    public void onResumedata() {
        if (activity.mRelativeLayoutOptions != null) {
            activity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (activity.mImageViewSearch != null) {
            activity.mImageViewSearch.setVisibility(View.VISIBLE);
        }

        if (activity.toolbar != null) {
            activity.toolbar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumedata();
    }
    
    
    /**
     * Runs the network call off the UI thread; the form fields must be set before execute, since
     * doInBackground reads them without looking at the views.
     */
    public class SubmitFormProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog stays open until onPostExecute dismisses it.
            progressDialog = new TransparentProgressDialog(activity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchSubmitFormService fetchSubmitFormService = new FetchSubmitFormService();
            // Sends the user id only for an active logged-in user; otherwise an empty string goes
            // in its place, and the other values are sent the same way in all three branches.
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    serverResponse = fetchSubmitFormService.fetchSubmitForm(activity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice,
                            firstName, lastName, email, city, phone, suggestion, loginData.getData().getUser().getQes_app_user_id(),
                            productId, productSku, productName);
                } else {
                    serverResponse = fetchSubmitFormService.fetchSubmitForm(activity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice,
                            firstName, lastName, email, city, phone, suggestion, "",
                            productId, productSku, productName);
                }
            } else {
                serverResponse = fetchSubmitFormService.fetchSubmitForm(activity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice,
                        firstName, lastName, email, city, phone, suggestion, "",
                        productId, productSku, productName);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the isAdded check so the dialog closes even if the fragment has
            // since left its activity.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Skips all UI work once the fragment is detached, since the snackbar and back
            // navigation need a live activity.
            if (isAdded()) {
                // Connectivity is checked again here, so a lost connection shows the internet
                // message instead of the server reply.
                if (!commonHelper.check_Internet(activity)) {
                    Snackbar.with(activity).text(mGetLanguage.getCheckinternet()).show(activity);
                } else {
                    // A null reply shows nothing at all.
                    if (serverResponse != null) {
                        Utility.debugger("jvs mServerResponseVO status...." + serverResponse.getStatus());
                        Utility.debugger("jvs mServerResponseVO msgggg...." + serverResponse.getMsg());
                        // Status "1" counts as success: the server message is shown and the
                        // activity navigates back from the form; any other status shows the
                        // message and keeps the form for another try.
                        if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                            Snackbar.with(activity).text(serverResponse.getMsg()).show(activity);
                            activity.onBackPressed();
                        } else {
                            Snackbar.with(activity).text(serverResponse.getMsg()).show(activity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }

    }
}
