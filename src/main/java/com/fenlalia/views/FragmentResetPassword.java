/*
 * Lets the user choose a new password. The email comes from the fragment's arguments. The two
 * typed passwords are checked on the device before a change request is sent through a loader. The
 * background executor writes the server's answer into the serverResponseVO field, and the loader
 * callback reads that field rather than the loader's result, so the field is the only link between
 * the two. A status of "1" pops back past the verification screen; any other answer only shows the
 * server's message.
 */
package com.fenlalia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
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
import com.fenlalia.comman.services.webservice.FetchChangePasswordService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Sets a new password once FragmentVerificationForgotPassword has checked the code sent to the
 * email (argument under the app_name key). On success the user is back on the login screen.
 */
public class FragmentResetPassword extends CartFragments {

    /**
     * These are fields, not locals, because ResetPasswordExecutor reads the email and both
     * passwords when it builds the request. The email stays empty when no arguments were given,
     * and that empty email is what then gets sent.
     */
    private String mStringEmail = "", mStringPassword = "", mStringConfirmPassword = "";
    private EditText mEditTextPassword, mEditTextConfirmPassword;
    private TextInputLayout mTextInputLayoutPassword, mTextInputLayoutConfirmPassword;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private CommonHelper mCommonHelper;
    /**
     * ResetPasswordExecutor writes this and onLoadFinished reads it. If the service gives back no
     * answer object it stays null, which the callback treats as a failed connection.
     */
    private ServerResponseVO serverResponseVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        if (getArguments() != null) {
            // The key is the app_name string resource itself, so the screen that opens this one
            // must put the email under that same key. A missing key gives the empty default.
            mStringEmail = getArguments().getString(getString(R.string.app_name), "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Every label and hint below comes from this language object, so it must be loaded first.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_reset_password_textview_title)).setText(mGetLanguage.getSetyourpassword());
        mTextInputLayoutPassword = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_reset_password);
        mTextInputLayoutPassword.setHint(mGetLanguage.getNewpassword());
        mTextInputLayoutConfirmPassword = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_reset_confirm_password);
        mTextInputLayoutConfirmPassword.setHint(mGetLanguage.getConfirmpassword());
        mEditTextPassword = (EditText) fragmentView.findViewById(R.id.fragment_reset_password_edittext_password);
        mEditTextConfirmPassword = (EditText) fragmentView.findViewById(R.id.fragment_reset_password_edittext_confirm_password);

        TextView submit = (TextView) fragmentView.findViewById(R.id.fragment_reset_password_textview_submit);
        submit.setText(mGetLanguage.getSubmit());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ClickGuard.guard(submit);
        return fragmentView;
    }

    /** At least 8 characters, typed twice the same. */
    private void submit() {
        // Both inputs are trimmed, so surrounding spaces neither count toward the length nor get
        // sent: "  abcdefgh " becomes the 8-character "abcdefgh" and passes.
        mStringPassword = mEditTextPassword.getText().toString().trim();
        mStringConfirmPassword = mEditTextConfirmPassword.getText().toString().trim();
        mTextInputLayoutPassword.setErrorEnabled(false);
        mTextInputLayoutConfirmPassword.setErrorEnabled(false);
        // The checks run in order and stop at the first failure. A 7-character password marks only
        // the first field, even when the confirmation also differs.
        if (mStringPassword.length() < 8) {
            mTextInputLayoutPassword.setError(mGetLanguage.getMin8characters());
            return;
        }
        if (!mStringPassword.equals(mStringConfirmPassword)) {
            mTextInputLayoutConfirmPassword.setError(mGetLanguage.getPasswordnotmatch());
            return;
        }
        // Connectivity is checked only after both fields are valid, so input errors still show
        // offline.
        if (!mCommonHelper.check_Internet(mainActivity)) {
            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
            return;
        }
        // Loader 0 is restarted on every valid submit, so each tap builds a fresh executor from
        // the current field values.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new ResetPasswordExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    // Destroying the finished loader keeps its result from being delivered again
                    // when the fragment's loaders start later. A second delivery would repeat the
                    // message and the back-stack pop.
                    getLoaderManager().destroyLoader(0);
                    // The executor returns null, so the answer is taken from the field. A null
                    // response or a null status means there was no usable reply.
                    if (serverResponseVO == null || serverResponseVO.getStatus() == null) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        // The status is compared as text, ignoring case, and only "1" counts as
                        // success; the server's message has already been shown in either case.
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            // back to the login screen that asked for the code
                            getFragmentManager().popBackStack(FragmentVerificationForgotPassword.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class ResetPasswordExecutor extends TaskExecutor {

        protected ResetPasswordExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            // Runs inside the loader. The fourth argument goes as an empty string, and the result
            // is stored in the fragment field instead of being returned.
            serverResponseVO = new FetchChangePasswordService().changePassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.ResetPasswordWebservice,
                    mStringEmail, "", mStringPassword, mStringConfirmPassword);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the doWork step inherited from the base fragment each time the screen resumes.
        doWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard left open by the password fields.
        mCommonHelper.hideKeyboard(mainActivity);
    }
}
