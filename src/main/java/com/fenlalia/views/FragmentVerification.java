/*
 * Runs the account verification screen, where the user types the code that was sent to them, or
 * asks for it to be sent again. onCreate must run before onCreateView, because it sets
 * mainActivity and mPostParseGet, and the view setup reads both. Each server call goes through a
 * LoaderTask that wraps one of the inner executors on loader id 0. The executor writes its reply
 * into the shared serverResponseVO field, and onLoadFinished reads that field. When the server
 * accepts the code, the profile is reloaded and saved, and the user is sent into the app or on to
 * the cart.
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
import com.fenlalia.comman.services.webservice.FetchResendVerificationPasswordService;
import com.fenlalia.comman.services.webservice.FetchVerificationCodeService;
import com.fenlalia.comman.services.webservice.FetchViewProfileService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;

/**
 * Also acts as the click listener for both buttons, so every tap goes through onClick.
 */
public class FragmentVerification extends CartFragments implements View.OnClickListener,BundleInterface {

	private EditText mEditTextVerification;
	private TextView mTextViewSubmit,mTextViewEmailId,mTextViewResendCode;
	private View fragmentView = null;
	private MainActivity mainActivity;
	/**
	 * Strings start empty rather than null, but the argument getters can still set them to null.
	 * mStringCartInfoData later picks the destination after verification.
	 */
	private String mStringVerificationCode="",mStringCartInfoData = "",mStringGuestID = "",mStringPhoneCode = "";
	public static final String FRAGMENT_ID = "16";
	/**
	 * Every request, whether verify, resend or profile, overwrites this one field. Each callback
	 * reads it only after its own loader finishes.
	 */
	private ServerResponseVO serverResponseVO;
	private PostParseGet mPostParseGet;
	private CommonHelper mCommonHelper;
	private TextInputLayout mTextInputLayoutVerification;
	private GetLoginData mGetLoginData;
	private GetLanguageData.GetLanguage mGetLanguage;
	private Bundle mBundle;
	private boolean isFromMiddle = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		mGetLanguage = new GetLanguageData.GetLanguage();

		mBundle = getArguments();
		if (mBundle!=null){
			// The cart data is read under the app_name string resource, used as the argument key.
			mStringCartInfoData = getArguments().getString(getString(R.string.app_name));
			isFromMiddle = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
			mStringGuestID = getArguments().getString(Tags.GUEST_ACTIVE);
			mStringPhoneCode = getArguments().getString(Tags.PHONE_CODE);
			Utility.debugger("dbg get mStringPhoneCode......."+mStringPhoneCode);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_verification, container, false);

		// Swaps the language object made in onCreate for the saved one, so every label below uses
		// the current language.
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
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
		// If no phone code came in the arguments, or it is empty, the saved user's phone code is
		// used for the label in setUserData.
		if (mStringPhoneCode==null ||mStringPhoneCode.equalsIgnoreCase("")){
			mStringPhoneCode = mGetLoginData.getData().getUser().getPhone_code();
		}
		// Every change clears the field error whatever the length, so an error shown after submit
		// goes away as soon as the user edits.
		mEditTextVerification.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
				
				if (charSequence.length()>0) {
					if (charSequence.length()==4) {
						mTextInputLayoutVerification.setErrorEnabled(false);
					} else {
						mTextInputLayoutVerification.setErrorEnabled(false);
					}
				} else {
					mTextInputLayoutVerification.setErrorEnabled(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Must run after mGetLoginData and mStringPhoneCode are set above, because the label is
		// built from both.
		setUserData();
		ClickGuard.guard(mTextViewResendCode);
		ClickGuard.guard(mTextViewSubmit);
		return fragmentView;
	}

	/**
	 * Builds the "code sent to" label. If the email is set and the mobile is empty, %1$s becomes
	 * the email text. If both are set, the phone code and mobile are added, for example a phone
	 * code of 91 and mobile 5550100 add " and 91-5550100". If the email is empty, a fixed message
	 * is shown. The email and mobile must not be null, because equalsIgnoreCase is called on them.
	 */
	public void setUserData(){
		Utility.debugger("dbg email...."+mGetLoginData.getData().getUser().getApp_user_email());
		Utility.debugger("dbg phone...."+mGetLoginData.getData().getUser().getApp_user_mobileno());
		if(!mGetLoginData.getData().getUser().getApp_user_email().equalsIgnoreCase("")){
			if(mGetLoginData.getData().getUser().getApp_user_mobileno().equalsIgnoreCase("")){
				mTextViewEmailId.setText(mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val,Tags.Email_Id)));
			}else{
				mTextViewEmailId.setText(mGetLanguage.getSentverificationcodeon().replace("%1$s", getString(R.string.dynamic_val,Tags.Email_Id))+" "+mGetLanguage.getAnd()+" "+mStringPhoneCode+"-"+mGetLoginData.getData().getUser().getApp_user_mobileno());
			}
		}else{
			mTextViewEmailId.setText(mGetLanguage.getSentverificationcodeonemailid());	
		}
	}

	/**
	 * The toolbar is hidden both on resume and when the host calls doWork.
	 */
	public void onResumeData() {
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
		// Hides the soft keyboard so it does not stay open after this screen is torn down.
		mCommonHelper.hideKeyboard(mainActivity);
	}

	@Override
	public void onClick(View view) {
		// Connectivity is checked before the button is dispatched. When offline, only a snackbar
		// shows and no request starts.
		if (!mCommonHelper.check_Internet(getActivity())) {
			Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
		} else {
			switch (view.getId()) {

			case R.id.fragment_verification_textview_submit:
				mStringVerificationCode = mEditTextVerification.getText().toString().trim();
				mTextInputLayoutVerification.setErrorEnabled(false);
				// Validation only checks the length: "" shows the valid-code error and "12" shows
				// the four-digit error. "1234" goes ahead, and so does a longer code.
				if(mStringVerificationCode.equalsIgnoreCase("")){
					mTextInputLayoutVerification.setError(mGetLanguage.getEntervalidcode());
				}else if (mStringVerificationCode.length()<4) {
					mTextInputLayoutVerification.setError(mGetLanguage.getEnter4digitcode());
				}else {
					// restartLoader on id 0 drops any loader still running on that id, so the
					// newest request wins. Resend and profile reload use the same id.
					getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
						@Override
						public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
							VerificationCodeExecutor mTaskExecutor = new VerificationCodeExecutor(mainActivity, null);
							return new LoaderTask(mainActivity, mTaskExecutor);
						}

						@Override
						public void onLoadFinished(Loader<TaskExecutor> loader,TaskExecutor taskExecutor) {
							// isAdded stops view and snackbar work after the fragment is detached.
							// Destroying loader 0 keeps this result from being delivered again
							// later.
							if (isAdded()) {
								getLoaderManager().destroyLoader(0);
								// The transport error flags on mPostParseGet are checked first. If
								// serverResponseVO is null or has no status and no flag is set,
								// nothing is shown.
								if(mPostParseGet.isNetError) {
									Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
								}
								else if(mPostParseGet.isOtherError) {
									Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
								}
								else if (null != serverResponseVO && serverResponseVO.getStatus()!=null ) {
									if(serverResponseVO.getStatus().equalsIgnoreCase("1")) {
										// Code accepted: reload the user profile
										Handler mHandler = new Handler() {
											@Override
											public void handleMessage(Message msg) {
												if (msg.what == 1) {
													loadUserProfileData();
												}
											}
										};
										mHandler.sendEmptyMessage(1);
									} else {
										// A rejected code shows the server message twice: in a
										// snackbar and as the field error.
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
										mTextInputLayoutVerification.setError(serverResponseVO.getMsg());
									}
								}
							}
						}
						@Override
						public void onLoaderReset(Loader<TaskExecutor> loader) {}
					});
				}
				break;
			case R.id.fragment_verification_textview_resend_code:
				getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
					@Override
					public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
						ResendVerificationCodeExecutor mTaskExecutor = new ResendVerificationCodeExecutor(mainActivity, null);
						return new LoaderTask(mainActivity, mTaskExecutor);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> loader,TaskExecutor taskExecutor) {
						if (isAdded()) {
							getLoaderManager().destroyLoader(0);
							if(mPostParseGet.isNetError) {
								Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
							}
							else if(mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
							}
							else if (null != serverResponseVO && serverResponseVO.getStatus()!=null ) {
								// Both branches show the server message, so resend success and
								// failure look the same to the user.
								if(serverResponseVO.getStatus().equalsIgnoreCase("1")) {
									Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
								} else {
									Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
								}
							}
						}
					}
					@Override
					public void onLoaderReset(Loader<TaskExecutor> loader) {}
				});
				break;
			}
		}
	}

	@Override
	public Bundle getBundle(Object msgObject) {
		return null;
	}

	/**
	 * execute2 sends the saved email, the entered code and the guest id. The reply goes into
	 * serverResponseVO and null is returned, so the callbacks read the field and not the loader
	 * result.
	 */
	public class VerificationCodeExecutor extends TaskExecutor {

		protected VerificationCodeExecutor(Context context, Bundle data) {
			super(context, data);
		}

		@Override
		protected Object execute2() {
			try {
				FetchVerificationCodeService service = new FetchVerificationCodeService();
				serverResponseVO = service.fetchVerificationCode(mainActivity, AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mStringVerificationCode,mStringGuestID);
			} catch (Exception e) {
				// Clearing the field on failure makes onLoadFinished skip the status branch, so no
				// stale reply is shown.
				serverResponseVO = null;
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Sends only the saved user's email to the resend endpoint.
	 */
	public class ResendVerificationCodeExecutor extends TaskExecutor {

		protected ResendVerificationCodeExecutor(Context context, Bundle data) {
			super(context, data);
		}

		@Override
		protected Object execute2() {
			try {
				FetchResendVerificationPasswordService service = new FetchResendVerificationPasswordService();
				serverResponseVO = service.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice,mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				// On an exception, serverResponseVO keeps whatever value it held before this call.
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Called only after a code is accepted. On status "1" it saves the returned profile data,
	 * reloads mGetLoginData from the store, then leaves this screen. Any other status shows
	 * nothing.
	 */
	public void loadUserProfileData() {
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
			@Override
			public Loader<TaskExecutor> onCreateLoader(int id,Bundle args) {
				ViewUserProfileExecutor mTaskExecutor = new ViewUserProfileExecutor(mainActivity, null);
				return new LoaderTask(mainActivity, mTaskExecutor);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> loader,TaskExecutor taskExecutor) {
				if (isAdded()) {
					getLoaderManager().destroyLoader(0);
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
					} else if (null != serverResponseVO && serverResponseVO.getStatus() != null) {
						if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
							// Saving and navigation run in a later message, after this loader
							// callback has returned.
							Handler mHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									if (msg.what == 1) {
										mPostParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
										mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
										// Null or empty cart data both call enterApplication. Any
										// other value, for example cart data from a guest
										// checkout, switches out of guest mode and opens
										// FragmentCart.
										if(mStringCartInfoData==null){
											mainActivity.enterApplication();
										}
										if(mStringCartInfoData!=null){
											if(mStringCartInfoData.equalsIgnoreCase("")){
												mainActivity.enterApplication();
											}else{
												mainActivity.enterLoginFromGuest();
												FragmentCart mFragmentCart = new FragmentCart();
												mainActivity.addFragment(mFragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentCart.getClass().getName());
											}
										}
									}
								}
							};
							mHandler.sendEmptyMessage(1);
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
	 * execute2 requests the profile for the Tags.User_Id value and stores the reply in
	 * serverResponseVO for the callback.
	 */
	public class ViewUserProfileExecutor extends TaskExecutor {

		protected ViewUserProfileExecutor(Context context, Bundle data) {
			super(context, data);
		}

		@Override
		protected Object execute2() {
			try {
				FetchViewProfileService service = new FetchViewProfileService();
				serverResponseVO = service.fetchViewProfileInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, Tags.User_Id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
