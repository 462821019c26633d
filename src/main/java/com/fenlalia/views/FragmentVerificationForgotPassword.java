/*
 * Runs the forgot-password code step: the user types the code that was sent, submits it to a
 * verify-code web service, and on status "1" is moved to the reset-password screen, or asks for
 * the code to be sent again. onCreate reads the email and phone from the arguments. onCreateView
 * binds the localized labels, reads the stored user's phone code and then calls setUserData to
 * build the "code sent to" text. Both buttons start a loader under id 0 whose executor runs a
 * service call in the background and stores the reply in serverResponseVO, which onLoadFinished
 * then reads together with the error flags on mPostParseGet.
 */
package com.fenlalia.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.fenlalia.comman.services.webservice.FetchForgotPasswordService;
import com.fenlalia.comman.services.webservice.FetchVerificationCodeForgotService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

//Fragment to verify code
public class FragmentVerificationForgotPassword extends CartFragments implements View.OnClickListener, BundleInterface {
    public static final String FRAGMENT_ID = "16";
    Bundle arguments;
    // View
    private View fragmentView = null;

    // Widgets
    private TextView mTextViewResendCode, mTextViewSubmit, mTextViewEmailId;

    // Variables
    private TransparentProgressDialog mProgressDialog;
    /**
     * Shared by both executors and both onLoadFinished callbacks: an executor writes the reply
     * here and the callback reads it, so it always holds the reply of whichever request ran last.
     */
    private ServerResponseVO serverResponseVO;
    private MainActivity mainActivity;
    private CommonHelper mCommonHelper;
    /**
     * Start as empty strings so that setUserData can call equalsIgnoreCase on them; the email and
     * phone are overwritten from the arguments, and Bundle.getString gives null when a key is
     * absent.
     */
    private String mStringEmail = "", mStringPhone = "", mStringVerificationCode = "", mStringPhoneCode = "";


    // Variables
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;

    // Variables

    private EditText mEditTextVerification;
    private GetLoginData mGetLoginData;

    private TextInputLayout mTextInputLayoutVerification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();

        arguments = getArguments();
        mGetLoginData = new GetLoginData();
        mGetLanguage = new GetLanguageData.GetLanguage();
        if (null != arguments) {
            // The email is stored under the app_name string used as the key, which is the same key
            // this fragment later uses when it passes the email to FragmentResetPassword.
            mStringEmail = arguments.getString(getString(R.string.app_name));
            mStringPhone = arguments.getString(Tags.PHONE_CODE);
            System.out.println("jvs verification meail....." + mStringPhone);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_verification, container, false);

        // Replaces the empty language object created in onCreate with the stored one, so every
        // label set below and every later message uses its strings.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        mTextInputLayoutVerification = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_verification);
        mTextInputLayoutVerification.setHint(mGetLanguage.getVerificationcode());

        mEditTextVerification = (EditText) fragmentView.findViewById(R.id.fragment_verification_edittext_verification_code);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
        mTextViewEmailId = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_verification_lable);
        mTextViewResendCode = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_resend_code);
        mTextViewResendCode.setText(mGetLanguage.getResendverificationcode());
        mTextViewSubmit.setOnClickListener(this);
        mTextViewResendCode.setOnClickListener(this);

        // The stored login data supplies the phone code and mobile number that setUserData reads,
        // so this must stay before the setUserData call at the end of this method.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mStringPhoneCode=mGetLoginData.getData().getUser().getPhone_code();

        mEditTextVerification.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every branch only disables the error, so any edit, at any length, removes the
                // message left by the last submit.
                if(s.length()>0) {
                    if (s.length()==4) {
                        mTextInputLayoutVerification.setErrorEnabled(false);

                    } else {
                        mTextInputLayoutVerification.setErrorEnabled(false);
                    }
                }
                    else{
                        mTextInputLayoutVerification.setErrorEnabled(false);

                    }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setUserData();
        ClickGuard.guard(mTextViewResendCode);
        ClickGuard.guard(mTextViewSubmit);
        return fragmentView;
    }

    // Updates the UI
    public void setUserData() {
        // Setting the email or mobile number
        Utility.debugger("jvs email...."+mStringEmail);
        Utility.debugger("jvs mStringMobile...."+mStringPhone);
        Utility.debugger("jvs mStringPhoneCode...."+mStringPhoneCode);
        // Picks the text from what is known. With an email and a stored phone code, the text names
        // the email and the mobile number, with the code in front and a '+' added when the code
        // has none, so code "91" gives "+91-" followed by the number. With an email but no code,
        // the mobile number is added only if a phone argument came in. With no email, the generic
        // email message is shown.
        if (!mStringEmail.equalsIgnoreCase("")) {
            if (!mStringPhoneCode.equalsIgnoreCase("")) {

                if (mStringPhoneCode.contains("+")) {
                    // Fills the "%1$s" placeholder of the language string with the email,
                    // formatted through the dynamic_val resource.
                    mTextViewEmailId.setText(
                            mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val, mStringEmail)) +
                                    " " + mGetLanguage.getAnd() + " " + mStringPhoneCode + "-" + mGetLoginData.getData().getUser().getApp_user_mobileno());
                } else {
                    mTextViewEmailId.setText(
                            mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val, mStringEmail)) +
                                    " " + mGetLanguage.getAnd() + " " + "+" + mStringPhoneCode + "-" + mGetLoginData.getData().getUser().getApp_user_mobileno());
                }
            } else {
                if (!mStringPhone.equalsIgnoreCase("")) {
                    mTextViewEmailId.setText(
                            mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val, mStringEmail)) +
                                    " " + mGetLanguage.getAnd() + " " + mGetLoginData.getData().getUser().getApp_user_mobileno());
                } else {
                    mTextViewEmailId.setText(
                            mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val, mStringEmail)));
                }
            }
        } else {
            mTextViewEmailId.setText(mGetLanguage.getSentverificationcodeonemailid());
        }
    }

    // Do on resume functionality
    public void onResumeData() {
        // Hides the activity toolbar for this screen; it runs on every resume and also from
        // doWork.
        mainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard when the fragment is destroyed, because the code field may still
        // hold focus.
        mCommonHelper.hideKeyboard(mainActivity);
    }

    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before either button does anything; when there is none, only the
        // snackbar appears and no loader is started.
        if (!mCommonHelper.check_Internet(getActivity())) {
            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
        } else {
            switch (v.getId()) {
                case R.id.fragment_verification_textview_submit:
                    mStringVerificationCode = mEditTextVerification.getText().toString().trim();
                    // Clears the error from any earlier attempt before the checks below, so only
                    // the current problem is shown.
                    mTextInputLayoutVerification.setErrorEnabled(false);

                    if (mStringVerificationCode.equalsIgnoreCase("")) {
                        mTextInputLayoutVerification.setError(mGetLanguage.getEntervalidcode());
                        return;
                    }
                    // Only a length under four is rejected; longer input is sent as typed, so
                    // "12345" passes this check.
                    if(mStringVerificationCode.length()<4){
                        mTextInputLayoutVerification.setError(mGetLanguage.getEnter4digitcode());
                        return;
                    }
                    // restartLoader with id 0 discards any earlier loader at that id, so every tap
                    // builds a new callbacks object and executor; the resend branch uses the same
                    // id, so the latest tap of either button wins.
                    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {


                        @Override
                        public Loader<TaskExecutor> onCreateLoader(int id, Bundle args
                        ) {

                            final VerificationCodeExecutor mExecutor = new VerificationCodeExecutor(mainActivity, null);
                            return new LoaderTask(mainActivity, mExecutor);

                        }

                        @Override
                        public void onLoadFinished(Loader<TaskExecutor> taskLoader, TaskExecutor taskExecutor) {
                            // The result is ignored once the fragment is detached. Destroying
                            // loader 0 at once stops the same finished result from being delivered
                            // again later.
                            if (isAdded()) {
                                getLoaderManager().destroyLoader(0);
                                // The network flag is checked first, then the other-error flag,
                                // then the reply. When neither flag is set and the reply or its
                                // status is null, nothing is shown.
                                if (mPostParseGet.isNetError) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                } else if (mPostParseGet.isOtherError) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                                } else if (null != serverResponseVO && null != serverResponseVO.getStatus()) {
                                    if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {

                                        // For showing the change password screen
                                        class Inform extends Handler {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    case 1:
                                                        final FragmentResetPassword resetPassword = new FragmentResetPassword();
                                                        Bundle bundle = new Bundle();
                                                        // The reset screen gets the email under the same
                                                        // app_name key that this fragment read it from.
                                                        bundle.putString(getString(R.string.app_name), mStringEmail);
                                                        resetPassword.setArguments(bundle);
                                                        mainActivity.addFragment(resetPassword, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, resetPassword.getClass().getName());
                                                        break;

                                                }
                                            }
                                        }
                                        new Inform().sendEmptyMessage(1);

                                    } else {
                                        // Any status other than "1" shows the server message both
                                        // as a snackbar and as the error under the code field.
                                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                        mTextInputLayoutVerification.setError(serverResponseVO.getMsg());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<TaskExecutor> loader) {
                        }
                    });
                    break;
                case R.id.fragment_verification_textview_resend_code:
                    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {


                        @Override
                        public Loader<TaskExecutor> onCreateLoader(int id, Bundle args
                        ) {
                            final ResendVerificationCodeExecutor mExecutor = new ResendVerificationCodeExecutor(mainActivity, null);
                            return new LoaderTask(mainActivity, mExecutor);

                        }

                        @Override
                        public void onLoadFinished(Loader<TaskExecutor> taskLoader, TaskExecutor taskExecutor) {
                            if (isAdded()) {
                                getLoaderManager().destroyLoader(0);
                                if (mPostParseGet.isNetError) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                } else if (mPostParseGet.isOtherError) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                                } else if (null != serverResponseVO && null != serverResponseVO.getStatus()) {
                                    // Both branches show the server message, so success and
                                    // failure look the same to the user except for the text.
                                    if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<TaskExecutor> loader) {
                        }
                    });
                    break;
            }
        }
    }

    // Web service to verify code
    public class VerificationCodeExecutor extends TaskExecutor {
        protected VerificationCodeExecutor(Context mContext, Bundle data) {
            super(mContext, data);
        }

        @Override
        protected Object execute2() {
            // Cleared first, so if the call throws, the field stays null and onLoadFinished shows
            // nothing unless an error flag is set.
            serverResponseVO = null;
            try {
                FetchVerificationCodeForgotService verificationCodeForgotService = new FetchVerificationCodeForgotService();
                // Sends the email and the trimmed code to the verify endpoint; the value returned
                // by execute2 is not used, because the callbacks read serverResponseVO instead.
                serverResponseVO = verificationCodeForgotService.fetchVerificationCodeForgot(mainActivity, AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, mStringEmail, mStringVerificationCode, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Web service for resend code
    public class ResendVerificationCodeExecutor extends TaskExecutor {
        protected ResendVerificationCodeExecutor(Context mContext, Bundle data) {
            super(mContext, data);
        }

        @Override
        protected Object execute2() {
            try {
                FetchForgotPasswordService fetchForgotPasswordService = new FetchForgotPasswordService();
                // Asks the forgot-password endpoint to send a new code to the email. This executor
                // does not clear serverResponseVO first, so if the call throws, onLoadFinished
                // reads the reply that was stored before.
                serverResponseVO = fetchForgotPasswordService.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
