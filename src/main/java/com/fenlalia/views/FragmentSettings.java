/*
 * Drives a settings screen where a signed-in user changes their password, toggles push
 * notifications and a floating chat service, picks a display currency from a searchable list, and
 * switches the app language from a JSON file on external storage. Choices persist in separate
 * SharedPreferences files that onCreateView reads once and listeners write back. Two loader
 * callbacks (IDs 0 and 1) run the currency fetch and the password change in the background; each
 * executor stores its response in a fragment field that the matching onLoadFinished then reads.
 * MyBaseAdapter and CustomFilterState share one currency list, which is filtered as the user types
 * in the currency dialog.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetCurrencyData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.FetchChangePasswordService;
import com.fenlalia.comman.services.webservice.FetchCurrencyService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.LanguageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen: change password, push notifications, chat, currency and language.
 */

@SuppressLint("DefaultLocale")
public class FragmentSettings extends NonCartFragment implements TextWatcher,
		BundleInterface {
	public static final String FRAGMENT_ID = "13";
	private View fragmentView = null;
	private MainActivity mainActivity;

	private PostParseGet mPostParseGet;
	private EditText mEditTextOldPassword, mEditTextNewPassword,
			mEditTextConfirmPassword;
	private TextView mTextViewChangePassword, mTextViewPushnotification,
			mTextViewCurrency, mTextViewCurrencySymbol, mTextViewSave,
			mTextViewLanguage, mTextViewEnableChat;
	private TextView mTextViewLanguageName;
	private CheckBox mCheckBoxShowPassword;
	private Switch mToggleButton,mToggleButtonChat;
	private LinearLayout mLinearLayoutChangePassword,
			mLinearLayoutChangeCurrency, mLinearLayoutNotification,mLinearLayoutLanguage,mLinearLayoutChat;
	private RelativeLayout mRelativeLayout;
	private ImageView mImageView;
	/**
	 * Tracks whether the password panel is open; openCloseView flips it after every open or close,
	 * so it can read true just after a close (see closePending).
	 */
	boolean passwordViewOpen = false;
	private Animation animation1;
	private String mStringOldPassword = "", mStringNewPassword = "",
			mStringConfirmPassword = "", mStringPasswordLoginPref = "",mStringPushNotification="";
	TextInputLayout inputLayoutOldPassword, inputLayoutNewPassword,
			inputLayoutConfirmPassword;
	private SharedPreferences mSharedPreferences,mSharedPreferencesNotification;
	private GetLoginData mGetLoginData;
	private CommonHelper mCommonHelper;
	private ServerResponseVO serverResponseVO;
	/**
	 * Set by closeView so the next tap on the password row knows passwordViewOpen was flipped back
	 * to true after closing, and resets it before reopening.
	 */
	boolean closePending;
	MyBaseAdapter currencyAdapter;
	EditText editTextSearch;
	ListView listViewCurrency;
	View currencyView,chatView;
	/**
	 * Filled from the local database, or from the server when the database is empty; the currency
	 * adapter is built on this same list.
	 */
	ArrayList<GetCurrencyData.CurrencyDetail> currencies;
	ArrayList<String> currencyNames;
	private SharedPreferences currencyNamePrefs,currencySymbolPrefs,currencyBasePrefs,currencyRatePrefs,currencyPrefs,mPreferencesZopimStop;
	private SharedPreferences.Editor mEditor,mEditorNotification,mEditorZopimStop;
	private String mStringCurrencyName = "",mStringCurrencyRate = "",mStringCurrency = "",mStringCurrencySymbol = "",mStringCurrencyBase = "",mStringZopimStop="";
	private String mStringAppPlatform = "";
	private String mStringLanguageName = "",mStringLanguageID = "",mStringLanguageCode = "",mStringLanguageFile = "",mStringSavedLanguageName = "";
	ServerResponseVO currencyResponse;
	private GetLanguageData.GetLanguage mGetLanguage;
	SharedPreferences selectedCurrencyPrefs,languagePrefs,languageNamePrefs;
	TextView textViewDialogTitle;
	Dialog dialog;
	SharedPreferences.Editor currencyNameEditor,currencySymbolEditor,currencyBaseEditor,currencyRateEditor,currencyEditor,selectedCurrencyEditor,languageEditor,languageNameEditor;
	private SharedPreferences mPreferencesAppPlatform;
	/**
	 * Stays at -1 when no currency has been picked; otherwise it is the row index tapped in the
	 * currency list, which may be an index into a filtered list.
	 */
	int selectedCurrencyPosition = 0;
	TextView textViewSpanish,textViewFrench,textViewArabic,textViewEnglish;
	/**
	 * Computed once, when the fragment object is constructed, and later joined with the app folder
	 * and language folder to find language files.
	 */
	String externalStorageDir = Environment.getExternalStorageDirectory().toString();
	String langFolderPath ="";
	private ArrayList<LanguageVO> languageList;
	private String mStringMultiLang="",mStringZopimKey="";
	DBService currencyDbService,currencyDbWriter;
	Locale locale;
	private SharedPreferences mSharedPreferencesZopimKey;

	/**
	 * Creates the helpers and empty lists before any view exists, so onCreateView can use them
	 * straight away. The cast means the host activity must be a MainActivity, or a
	 * ClassCastException is thrown here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity  = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		currencies = new ArrayList<>();
		mGetLoginData = new GetLoginData();
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		currencyDbService=new DBService();
		currencyDbWriter=new DBService();
		currencyNames = new ArrayList<>();
		languageList = new ArrayList<>();
		mGetLanguage=new GetLanguageData.GetLanguage();
		// Becomes a path segment with a leading slash; getresponse appends "/" and the file name
		// to it.
		langFolderPath = "/" +mainActivity.getString(R.string.folder_name_lang);
	}


	/**
	 * Builds the screen in a fixed order: load the language strings, bind the views and label
	 * them, read every preference, apply the stored state through getData, load the currencies,
	 * and only then attach listeners. Because the listeners come last, the setChecked calls in
	 * getData cannot fire them, so opening the screen neither starts nor stops the chat service.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_setting, container,
				false);
		// Every label below is taken from this object, so it must be loaded before the first
		// setText.
		mGetLanguage=mPostParseGet.getLangDataObj(mainActivity);
		mCheckBoxShowPassword=(CheckBox) fragmentView
				.findViewById(R.id.fragment_setting_checkbox_eye);
		mCheckBoxShowPassword.setText(mGetLanguage.getShowpassword());
		mToggleButton=(Switch) fragmentView.findViewById(R.id.fragment_setting_togglebutton_promotional);
		mToggleButtonChat=(Switch) fragmentView.findViewById(R.id.fragment_setting_togglebutton_zopimchat);
		mEditTextOldPassword=(EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_old_password);
		mEditTextOldPassword.setTransformationMethod(new PasswordTransformationMethod());
		inputLayoutOldPassword = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_setting_inputlayout_old_password);
		inputLayoutOldPassword.setHint(mGetLanguage.getOldpassword());
		mEditTextNewPassword=(EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_new_password);
		mEditTextNewPassword.setTransformationMethod(new PasswordTransformationMethod());
		inputLayoutNewPassword = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_setting_inputlayout_new_password);
		inputLayoutNewPassword.setHint(mGetLanguage.getNewpassword());
		inputLayoutConfirmPassword = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_setting_inputlayout_confirm_password);
		inputLayoutConfirmPassword.setHint(mGetLanguage.getConfirmpassword());
		mEditTextConfirmPassword=(EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_confirm_password);
		mEditTextConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
		mTextViewLanguage= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_change_language);
		mTextViewLanguage.setText(mGetLanguage.getChangelanguage());
		mTextViewLanguageName= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_current_language);
		mTextViewCurrency= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_current_currency);
		mTextViewCurrencySymbol= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_change_currency);
		mTextViewCurrencySymbol.setText(mGetLanguage.getCurrency());
		currencyView= fragmentView
				.findViewById(R.id.fragment_setting_view_change_currency);
		chatView= fragmentView
				.findViewById(R.id.fragment_setting_chat_view);
		mTextViewSave= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_save);
		mTextViewSave.setText(mGetLanguage.getSave());
		mTextViewPushnotification= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_push_notification);
		mTextViewPushnotification.setText(mGetLanguage.getPushnotification());
		mTextViewEnableChat= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_zopimchat);
		mTextViewEnableChat.setText(mGetLanguage.getEnablechat());
		mTextViewChangePassword= (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_change_password);
		mTextViewChangePassword.setText(mGetLanguage.getChangepassword());
		mRelativeLayout= (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_password);
		mLinearLayoutChangePassword=(LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_change_password);
		mLinearLayoutNotification=(LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_push_notification);
		mLinearLayoutChangeCurrency=(LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_change_currency);
		mLinearLayoutLanguage=(LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_change_language);
		mLinearLayoutChat=(LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_zopimchatenable);
		mImageView=(ImageView) fragmentView
				.findViewById(R.id.fragment_setting_imageview_arrow);
		mSharedPreferencesNotification = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION,
				Context.MODE_PRIVATE);
		// A missing value counts as "Y", meaning notifications on; it is written straight back so
		// the key exists from then on.
		mStringPushNotification = mSharedPreferencesNotification.getString(Tags.PUSH_NOTIFICATION_KEY,"Y");
		mEditorNotification=mSharedPreferencesNotification.edit();
		mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
		mEditorNotification.commit();
		currencyNamePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);
		// An empty saved currency name means the user has never picked one, and the base currency
		// is shown instead further down.
		mStringCurrencyName =currencyNamePrefs.getString("","");
		currencyNameEditor=currencyNamePrefs.edit();


		selectedCurrencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SLECTED", Context.MODE_PRIVATE);
		// Returns -1 when nothing has been saved.
		selectedCurrencyPosition =selectedCurrencyPrefs.getInt("",-1);
		selectedCurrencyEditor=selectedCurrencyPrefs.edit();

		currencySymbolPrefs = mainActivity
				.getSharedPreferences(
						"SHARED_PREFRENCE_CURRENCY_SYMBOL",
						Context.MODE_PRIVATE);
		currencySymbolEditor = currencySymbolPrefs.edit();

		mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
		mEditorZopimStop = mPreferencesZopimStop.edit();
		mStringZopimStop=mPreferencesZopimStop.getString("zopim","");

		currencyBasePrefs = mainActivity
				.getSharedPreferences(
						"SHARED_PREFRENCE_CURRENCY_BASE",
						Context.MODE_PRIVATE);
		currencyBaseEditor = currencyBasePrefs.edit();

		currencyRatePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		currencyRateEditor=currencyRatePrefs.edit();

		currencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
		mStringCurrency =currencyPrefs.getString("","");
		currencyEditor=currencyPrefs.edit();

		mPreferencesAppPlatform = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,
				Context.MODE_PRIVATE);
		mStringAppPlatform=mPreferencesAppPlatform.getString(Tags.PLATFORMKEY,"");
		languagePrefs = mainActivity
				.getSharedPreferences(
						"SHARED_PREFRENCE_LANGUAGE",
						Context.MODE_PRIVATE);
		languageEditor = languagePrefs.edit();

		// With no stored file the screen assumes "en.json", so choosing English then shows the
		// already-selected message instead of reloading.
		mStringLanguageFile =languagePrefs.getString("langfile","en.json");

		languageNamePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_SELECTED_LANGUAGENAME", Context.MODE_PRIVATE);
		languageNameEditor=languageNamePrefs.edit();
		mStringSavedLanguageName=languageNamePrefs.getString("","");

		mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY,
				Context.MODE_PRIVATE);
		mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY, "");
		// Only the stored value "1" (case-insensitive) shows the language row; any other value
		// hides it.
		mStringMultiLang = mSharedPreferencesZopimKey.getString("multilang", "");
		Utility.debugger("jvs lang file...."+mStringLanguageFile);
		Utility.debugger("jvs lang name...."+mStringSavedLanguageName);
		if(mStringMultiLang.equalsIgnoreCase("1"))
		{
			mLinearLayoutLanguage.setVisibility(View.VISIBLE);
		}else
		{
			mLinearLayoutLanguage.setVisibility(View.GONE);
		}
		mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
		// Must run after the login data and chat preferences above are loaded, because it decides
		// from them which rows and toggles are visible.
		getData();
		// The database list replaces the empty list made in onCreate; if it is empty, the server
		// fetch runs and fills it in later.
		currencies=currencyDbService.getCurrencies(mainActivity);
		Utility.debugger("jvs mGetCurrencyDetails ...."+currencies.size());
		// Each label has the form "name (code)"; for example "Euro" and "EUR" give "Euro (EUR)".
		if (currencies!=null && currencies.size()>0){
			for (int i=0;i<currencies.size();i++){
				currencyNames.add(currencies.get(i).getCurrency_name()+
						" ("+currencies.get(i).getCurrency()+")");
			}
		}else{
			currencyDataExecute();
		}
		mSharedPreferences = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_EMAIL,
				Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
		mStringPasswordLoginPref = mSharedPreferences.getString(
				Tags.TAG_PASSWORD, "");
		// An empty saved language name falls back to the label "English".
		if(!mStringSavedLanguageName.equalsIgnoreCase(""))
		{
			mTextViewLanguageName.setText(mStringSavedLanguageName);
		}else
		{
			mTextViewLanguageName.setText("English");
		}
		// When a currency was saved, its code is shown in brackets. Otherwise the loop shows every
		// entry whose base flag is "1", so if several match, the last one is what stays on screen.
		if(!mStringCurrencyName.equalsIgnoreCase("")) {
			mTextViewCurrency.setText("("+mStringCurrency+")");
		}else {
			for (int i = 0; i < currencies.size(); i++)
			{
				if (currencies.get(i).getBase_currency().equalsIgnoreCase("1")) {
					mTextViewCurrency.setText("(" + currencies.get(i).getCurrency() + ")");
				}
			}
		}
		// Switches all three password fields between visible and masked text together, then moves
		// each cursor to the end, because changing the transformation method resets the selection.
		mCheckBoxShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCheckBoxShowPassword.setChecked(true);
					mEditTextOldPassword.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
					mEditTextNewPassword.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
					mEditTextConfirmPassword.setTransformationMethod( HideReturnsTransformationMethod.getInstance());
					mEditTextOldPassword.setSelection(mEditTextOldPassword.getText().length());
					mEditTextNewPassword.setSelection(mEditTextNewPassword.getText().length());
					mEditTextConfirmPassword.setSelection(mEditTextConfirmPassword.getText().length());
				} else {
					mCheckBoxShowPassword.setChecked(false);
					mEditTextOldPassword.setTransformationMethod( PasswordTransformationMethod.getInstance());
					mEditTextNewPassword.setTransformationMethod( PasswordTransformationMethod.getInstance());
					mEditTextConfirmPassword.setTransformationMethod( PasswordTransformationMethod.getInstance());
					mEditTextOldPassword.setSelection(mEditTextOldPassword.getText().length());
					mEditTextNewPassword.setSelection(mEditTextNewPassword.getText().length());
					mEditTextConfirmPassword.setSelection(mEditTextConfirmPassword.getText().length());

				}
			}
		});
		Utility.debugger("jvs selectedPosition...." + selectedCurrencyPosition);
		// Persists "Y" or "N" right away with commit, so the choice survives even if the screen is
		// left without saving.
		mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			  if (mToggleButton.isChecked())
			  {
				  mStringPushNotification="Y";
				  mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
				  mEditorNotification.commit();
			  }else
			  {
				  mStringPushNotification="N";
				  mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
				  mEditorNotification.commit();
			  }
			}
		});

		// Turning chat on starts FloatingViewService and stores "true"; turning it off stores
		// "false" and stops the service. getData reads this stored flag on the next visit.
		mToggleButtonChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (mToggleButtonChat.isChecked())
				{
					// The service only starts when the login data has a user; the stored flag is
					// written either way.
					if(mGetLoginData!=null && mGetLoginData.getData()!=null && mGetLoginData.getData().getUser()!=null) {

						// Users whose is_active is "2" get mode "2" with only the chat key. All
						// other users get mode "1" with their name, email and phone number.
						if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
							Intent intent = new Intent(mainActivity, FloatingViewService.class);
							intent.putExtra("startzopim", "2");
							intent.putExtra("startzopimkey", mStringZopimKey);
							mainActivity.startService(intent);
						} else {
							Intent intent = new Intent(mainActivity, FloatingViewService.class);
							intent.putExtra("startzopim", "1");
							intent.putExtra("startzopimkey", mStringZopimKey);
							intent.putExtra("startzopimname", mGetLoginData.getData().getUser().getApp_user_firstname()
									+ " " + mGetLoginData.getData().getUser().getApp_user_lastname());
							intent.putExtra("startzopimemail", mGetLoginData.getData().getUser().getApp_user_email());
							intent.putExtra("startzopimphone", mGetLoginData.getData().getUser().getApp_user_mobileno());
							mainActivity.startService(intent);
						}
					}
					mEditorZopimStop.putString("zopim","true");
					mEditorZopimStop.commit();
				}else
				{
					mEditorZopimStop.putString("zopim", "false");
					mEditorZopimStop.commit();
					mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
				}
			}
		});

		// Checks connectivity first, then validates in this order: old password not empty, new
		// password not empty, new password at least 8 characters, confirmation not empty, and
		// confirmation equal to the new password. For example, a new password "abc123" has 6
		// characters and gets the 8-character message even when the confirmation matches.
		mTextViewSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(mGetLanguage.getCheckinternet())
							.show(mainActivity);
				} else {
					// The values are trimmed and kept in fields, because ChangePasswordExecutor
					// reads them from there on the background thread.
					mStringOldPassword = mEditTextOldPassword.getText().toString()
							.trim();
					mStringNewPassword = mEditTextNewPassword.getText().toString()
							.trim();
					mStringConfirmPassword = mEditTextConfirmPassword.getText().toString()
							.trim();
					if (mStringOldPassword.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getEnteroldpassword())
								.show(mainActivity);
					} else if (mStringNewPassword.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getEnternewpassword())
								.show(mainActivity);
					} else if (!(mStringNewPassword.length() == 0)&& mStringNewPassword.length() >= 8)
					{
						if (mStringConfirmPassword.equalsIgnoreCase("")) {
							Snackbar.with(mainActivity)
									.text(mGetLanguage.getEnterretypepassword())
									.show(mainActivity);
						} else if (!mStringConfirmPassword.equals(mStringNewPassword)) {
							Snackbar.with(mainActivity)
									.text(mGetLanguage.getPasswordnotmatch())
									.show(mainActivity);
						} else {
							changeUserPassword();
						}
					}else
					{
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getEnter8characters())
								.show(mainActivity);
					}
				}
			}
		});
		// The currency dialog opens only when there are at least two currencies; with zero or one
		// currency, a tap does nothing.
		mLinearLayoutChangeCurrency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.debugger("jvs curr size...."+currencies.size());
				if (currencies!=null && currencies.size()>1){
					DialogCurrency();
				}
			}
		});
		mTextViewCurrency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.debugger("jvs curr size...."+currencies.size());
				if (currencies!=null && currencies.size()>1){
					DialogCurrency();
				}
			}
		});
		mTextViewCurrencySymbol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.debugger("jvs curr size...."+currencies.size());
				if (currencies!=null && currencies.size()>1){
					DialogCurrency();
				}
			}
		});
		// Trace: the panel is closed with passwordViewOpen false. A tap opens it and sets the flag
		// to true. The next tap calls closeView, which sets false, and then openCloseView flips it
		// back to true while closePending is true. The tap after that sees closePending, resets
		// the flag to false, and so opens the panel instead of closing it a second time.
		mTextViewChangePassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(mGetLanguage.getCheckinternet())
							.show(mainActivity);
				} else {
					if (closePending) {
						passwordViewOpen = false;
						closePending = false;
					}
					openCloseView();
				}
			}
		});
		mLinearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(mGetLanguage.getCheckinternet())
							.show(mainActivity);
				} else {
					if (closePending) {
						passwordViewOpen = false;
						closePending = false;
					}
					openCloseView();
				}
			}
		});
		// The language row, its title and the current language name all open the same dialog.
		mLinearLayoutLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogLanguageTest();
			}
		});

		mTextViewLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogLanguageTest();
			}
		});

		mTextViewLanguageName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogLanguageTest();
			}
		});
		return fragmentView;
	}
	/**
	 * Sets the process default locale and the activity's resource configuration to the given
	 * language code, saves the code, shows the "language changed" message and then leaves the
	 * screen through the back action.
	 */
	public void changeLocale(String lang) {
		locale = new Locale(lang);
		saveLocale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		mainActivity.getResources().updateConfiguration(config,
				mainActivity.getResources().getDisplayMetrics());
		Snackbar.with(mainActivity)
				.text(mGetLanguage.getLangchanged())
				.show(mainActivity);
		mainActivity.onBackPressed();
	}

	/**
	 * Stores the code under the same empty key that changeLang writes, so both paths store the
	 * current language code in one place.
	 */
	public void saveLocale(String lang) {
		languageEditor
				.putString("", lang);
		languageEditor.commit();
	}
	/**
	 * Builds a new dialog each time and keeps it in the shared dialog field; changeLang later
	 * dismisses whatever dialog that field holds.
	 */
	public void DialogLanguageTest() {
		dialog = new Dialog(mainActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_country_test);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		textViewDialogTitle= (TextView) dialog.findViewById(R.id.dialog_country_title);
		textViewDialogTitle.setText(mGetLanguage.getChooselanguage());
		textViewEnglish= (TextView) dialog.findViewById(R.id.dialog_country_test_english);
		textViewFrench= (TextView) dialog.findViewById(R.id.dialog_country_test_french);
		textViewSpanish= (TextView) dialog.findViewById(R.id.dialog_country_test_spanish);
		textViewArabic= (TextView) dialog.findViewById(R.id.dialog_country_test_Arabic);

		textViewEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing happens when no language file name is known. Choosing the language that
				// is already active only shows a message; any other choice loads its file through
				// getresponse.
				if (!mStringLanguageFile.equalsIgnoreCase("")) {
					if (mStringLanguageFile.equalsIgnoreCase("en.json")) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getThislanguageselected())
								.show(mainActivity);
					} else {
						getresponse("en.json","English");
					}
				}
			}
		});
		textViewFrench.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		textViewSpanish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utility.debugger("jvs spanish called....");
				if (!mStringLanguageFile.equalsIgnoreCase("")) {
					if (mStringLanguageFile.equalsIgnoreCase("sp.json")) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getThislanguageselected())
								.show(mainActivity);
					} else {
						getresponse("sp.json","Spanish");
					}
				}
			}
		});
		textViewArabic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		dialog.show();
	}
	/**
	 * Reads the language file line by line, trims each line and joins the lines with no separator,
	 * then passes the text to saveLanguage. If the file cannot be opened, the text stays empty,
	 * parsing fails in saveLanguage, and no language change takes place.
	 */
	public void getresponse(String LanguageFile, String languagename)
	{
		// The path is the external storage root, then Tags.FOLDERPATH, then the app name, then the
		// language folder, and then the file name.
		File file = new File(externalStorageDir+ Tags.FOLDERPATH+getString(R.string.app_name)+langFolderPath+"/"+LanguageFile);
		StringBuilder text = new StringBuilder();

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line.trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally so the file handle is released even when reading
			// fails partway through.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Utility.debugger("jvs text..."+text.toString());
		saveLanguage(LanguageFile, text.toString(), languagename);
	}
	/**
	 * Expects a JSON object whose "data" member holds the strings. Those strings are stored
	 * through PostParseGet and loaded again, so mGetLanguage uses the new language before
	 * changeLang runs. If parsing throws, the exception is caught and the stored language stays
	 * the same.
	 */
	public void saveLanguage(String LanguageFile,String languagedata,String languagename)
	{
		Utility.debugger("jvs save lang..."+languagedata);

		try {

			JSONObject json_LanguageDataObject = new JSONObject(languagedata);
			JSONObject json_languages = json_LanguageDataObject
					.getJSONObject("data");

			mPostParseGet.setLangDataObjs(mainActivity,json_languages);
			mGetLanguage=mPostParseGet.getLangDataObj(mainActivity);
			// The code is the file name without ".json"; for example "sp.json" becomes "sp".
			changeLang(LanguageFile,LanguageFile.replace(".json",""),languagename);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Saves the language code and file name, then the display name, updates the label, closes the
	 * dialog and hands the code to MainActivity.setLanguage.
	 */
	public void changeLang(String fileName, String code, String languagename)
	{

		languageEditor
				.putString("", code);
		languageEditor.putString("langfile", fileName);
		languageEditor.commit();
		languageNameEditor
				.putString("", languagename);
		languageNameEditor.commit();
		mTextViewLanguageName.setText(languagename);
		dialog.dismiss();
		mainActivity.setLanguage(code);
	}
	/**
	 * Loader 0 fetches every currency from the server, writes the list to the local database and
	 * reads it back. Because restartLoader is used, a second call replaces a pending run instead
	 * of running alongside it.
	 */
	public void currencyDataExecute()
	{
		Utility.debugger("jvs curency method call ....");
		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {
					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
															   Bundle bundle) {
						CurrencyDataExecutor exe = new CurrencyDataExecutor(
								mainActivity, null);
						return new LoaderTask<TaskExecutor>(mainActivity, exe);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> loader,
											   TaskExecutor data) {
						// Skips all UI work if the fragment is no longer attached when the
						// background work finishes.
						if (isAdded()) {
							// The finished loader is destroyed so that the next restartLoader with
							// ID 0 starts a new fetch.
							getLoaderManager().destroyLoader(0);
							// A network error takes priority over other errors; a response is only
							// parsed when its status is "1".
							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getCheckinternet())
										.show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getNotabletocommunicatewithserver())
										.show(mainActivity);
							} else if (currencyResponse != null
									&& currencyResponse.getStatus() != null
									&& currencyResponse.getStatus().equalsIgnoreCase("1")) {
								try {
									// The response data is turned into a string and parsed again;
									// the list is read from data.details.
									JSONObject jsonObject = new JSONObject(String.valueOf(currencyResponse.getData()));
									JSONObject jsonObject1 = jsonObject.getJSONObject("data");
									JSONArray jsonArray=jsonObject1.getJSONArray("details");
									ArrayList<HashMap<String, String>> list =new  ArrayList<>();
									// Each entry must contain all five keys; getString throws for
									// a missing key, and the catch below then drops the whole
									// batch.
									for (int i=0;i<jsonArray.length();i++){
										JSONObject jsonObject2=jsonArray.getJSONObject(i);
										String currency=jsonObject2.getString("currency");
										String currency_name=jsonObject2.getString("currency_name");
										String currency_rate=jsonObject2.getString("currency_rate");
										String currency_symbol=jsonObject2.getString("currency_symbol");
										String base_currency=jsonObject2.getString("base_currency");
										HashMap<String, String> hashMap =new HashMap<>();
										hashMap.put("currency",currency);
										hashMap.put("currency_name",currency_name);
										hashMap.put("currency_rate",currency_rate);
										hashMap.put("currency_symbol",currency_symbol);
										hashMap.put("base_currency",base_currency);
										list.add(hashMap);
									}
									Utility.debugger("jvs list size..."+list.size());
									// One DBService writes the rows and a second one reads them
									// back, and the result replaces the currencies field.
									currencyDbWriter.insertCurrencyNew(mainActivity,list);
									currencies=currencyDbService.getCurrencies(mainActivity);
									Utility.debugger("jvs mGetCurrencyDetails new...."+currencies.size());
									if (currencies!=null && currencies.size()>0){
										for (int i=0;i<currencies.size();i++){
											currencyNames.add(currencies.get(i).getCurrency_name()+
													" ("+currencies.get(i).getCurrency()+")");
										}
									}
									// Shows the saved currency code, which is the empty string
									// when none has been picked, giving "()".
									mTextViewCurrency.setText("("+mStringCurrency+")");
								} catch (Exception e1) {
									e1.printStackTrace();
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
	 * The adapter wraps the currencies list itself, and this fragment is the dialog's TextWatcher,
	 * so every keystroke in the search box filters that adapter.
	 */
	public void DialogCurrency() {
		dialog = new Dialog(mainActivity);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_country);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		editTextSearch = (EditText) dialog
				.findViewById(R.id.dialog_country_autocomplettext);
		editTextSearch.addTextChangedListener(this);
		listViewCurrency = (ListView) dialog.findViewById(R.id.dialog_country_listview);
		textViewDialogTitle= (TextView) dialog.findViewById(R.id.dialog_country_title);
		textViewDialogTitle.setText(mGetLanguage.getChoosecurrency());
		currencyAdapter = new MyBaseAdapter(mainActivity,
				R.layout.row_title,currencies);
		listViewCurrency.setAdapter(currencyAdapter);
		dialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	/**
	 * Filters on every change. The null check covers calls made before any currency dialog has
	 * been built.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (currencyAdapter!=null){
			currencyAdapter.getFilter().filter(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Filters by replacing searchDataSet with a copy, while originalDataSet stays as the full
	 * list. getCount and getView read only searchDataSet, so row positions refer to the filtered
	 * list.
	 */
	public class MyBaseAdapter extends ArrayAdapter<GetCurrencyData.CurrencyDetail> {
		ArrayList<GetCurrencyData.CurrencyDetail> originalDataSet;
		ArrayList<GetCurrencyData.CurrencyDetail> searchDataSet;
		private Filter filter;
		public MyBaseAdapter(Context context, int textViewResourceId,
							 ArrayList<GetCurrencyData.CurrencyDetail> objects) {

			super(context, textViewResourceId, objects);
			// Both fields start as the same list object until the first filter result replaces
			// searchDataSet with a copy.
			originalDataSet=objects;
			searchDataSet=objects;
		}

		public ArrayList<GetCurrencyData.CurrencyDetail> getOriginalDataSet(){
			return this.originalDataSet;
		}

		public ArrayList<GetCurrencyData.CurrencyDetail> getSearchDataSet(){
			return this.searchDataSet;
		}
		/**
		 * Copies the filter result and redraws the list; filter results arrive here on the UI
		 * thread.
		 */
		public void setSearchDataSet(ArrayList<GetCurrencyData.CurrencyDetail> dataset){
			this.searchDataSet=new ArrayList<GetCurrencyData.CurrencyDetail>(dataset);
			notifyDataSetChanged();
		}
		@Override
		public Filter getFilter() {

			// The filter is created once and then reused, so every search runs against the same
			// adapter.
			if(filter==null){
				filter=new CustomFilterState(this);
			}
			return filter;
		}
		@Override
		public int getCount() {
			return searchDataSet.size();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolderState holderCountry;

			// Rows are recycled: a new row is inflated only when none is offered, and the holder
			// kept in the tag avoids calling findViewById again.
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);
				holderCountry = new ViewHolderState();
				holderCountry.nameText = (TextView) convertView.findViewById(R.id.row_name_textview_name);
				convertView.setTag(holderCountry);
			} else {
				holderCountry = (ViewHolderState) convertView.getTag();
			}

			// The label format "name (code)" matches the one built in onCreateView.
			holderCountry.nameText.setText(searchDataSet.get(position).getCurrency_name()+
					" ("+searchDataSet.get(position).getCurrency()+")");

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the entry at the tapped position in the current filtered list and
					// saves its code, name, symbol, rate and base flag, each to its own
					// preferences file, committing each one before the dialog closes.
					mStringCurrency = searchDataSet.get(position).getCurrency();
					mStringCurrencyName = searchDataSet.get(position).getCurrency_name();
					mStringCurrencyRate = searchDataSet.get(position).getCurrency_rate();
					mStringCurrencySymbol = searchDataSet.get(position).getCurrency_symbol();
					mStringCurrencyBase = searchDataSet.get(position).getBase_currency();

					currencyNameEditor.putString("", mStringCurrencyName);
					currencyNameEditor.commit();

					currencyEditor.putString("", mStringCurrency);
					currencyEditor.commit();

					currencySymbolEditor.putString("", mStringCurrencySymbol);
					currencySymbolEditor.commit();

					currencyRateEditor.putString("", mStringCurrencyRate);
					currencyRateEditor.commit();
					Utility.debugger("jvs put mStringCurrencyBase..."+mStringCurrencyBase);
					currencyBaseEditor.putString("", mStringCurrencyBase);
					currencyBaseEditor.commit();

					// The stored position is the index in the filtered list that was on screen at
					// the time of the tap.
					selectedCurrencyPosition = position;
					selectedCurrencyEditor.putInt("", selectedCurrencyPosition);
					selectedCurrencyEditor.commit();
					// Unescapes HTML entities in the symbol into a static field that other code
					// can read; for example "&amp;" becomes "&".
					Tags.LABEL_DOLLAR_SIGN =StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
					mTextViewCurrency.setText("(" + mStringCurrency + ")");
					dialog.dismiss();
					mCommonHelper.hideKeyboard(mainActivity);
				}
			});
			return convertView;
		}
	}
	/**
	 * Matches the lower-cased, trimmed query against each currency's name and code. A query that
	 * is empty after trimming returns a copy of the full list.
	 */
	private class CustomFilterState extends Filter {

		MyBaseAdapter adapter;

		public CustomFilterState(MyBaseAdapter adapter2) {
			adapter = adapter2;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();
			// The default locale is used for lower-casing, the same locale used for the names
			// below, so the comparison is case-insensitive.
			final String filterString = constraint.toString().toLowerCase(Locale.getDefault()).trim();

			if (filterString != null && filterString.length() != 0) {

				ArrayList<GetCurrencyData.CurrencyDetail> arr = new ArrayList<>(adapter.getOriginalDataSet());
				ArrayList<GetCurrencyData.CurrencyDetail> temparr = new ArrayList<>();
				int c = arr.size();

				for (int i = 0; i < c; i++) {
					String str1 = arr.get(i).getCurrency_name().toLowerCase(Locale.getDefault());

					String str2 = arr.get(i).getCurrency().toLowerCase(Locale.getDefault());
					// An entry is added once at most, even if both its name and its code match;
					// for example "eur" matches the code "EUR".
					if (str1.contains(filterString)) {

						temparr.add(arr.get(i));

					}else if (str2.contains(filterString)) {

						temparr.add(arr.get(i));

					}
				}

				results.values = temparr;
				results.count = temparr.size();
			}else {

				ArrayList<GetCurrencyData.CurrencyDetail> temparr = new ArrayList<>(adapter.getOriginalDataSet());
				results.values = temparr;
				results.count = temparr.size();
			}
			return results;
		}
		/**
		 * Runs on the UI thread and hands the result to the adapter, which redraws.
		 */
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			adapter.setSearchDataSet((ArrayList<GetCurrencyData.CurrencyDetail>) results.values);
		}
	}

	/**
	 * View holder i.e the row for the list
	 */
	static class ViewHolderState {
		TextView nameText;
	}

	/**
	 * Opens or closes the change-password section.
	 */
	public void openCloseView() {
		// Opening shows the panel with a down arrow and a slide animation. Closing goes through
		// closeView, and the flip on the last line runs after either branch.
		if (!passwordViewOpen) {
			mRelativeLayout.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.ic_down_arrow);
			animation1 = AnimationUtils.loadAnimation(mainActivity,R.anim.slide_bottom);
			mRelativeLayout.startAnimation(animation1);
		} else {
			closeView();
		}
		passwordViewOpen = !passwordViewOpen;
	}

	public void closeView() {
		mImageView.setImageResource(R.drawable.ic_next);
		clearData();
		animation1 = AnimationUtils.loadAnimation(mainActivity,R.anim.slide_up);
		mRelativeLayout.startAnimation(animation1);
		mRelativeLayout.setVisibility(View.GONE);
		passwordViewOpen = false;
		// Tells the next tap on the password row to reset passwordViewOpen before it calls
		// openCloseView.
		closePending = true;
	}

	/**
	 * Applies the stored preferences and the login state to the settings views.
	 */
	public void getData() {

		// An empty flag leaves the switch as the layout defines it; "Y" turns it on and any other
		// value turns it off.
		if (!mStringPushNotification.equalsIgnoreCase(""))
		{
			if (mStringPushNotification.equalsIgnoreCase("Y"))
			{
				mToggleButton.setChecked(true);
			}else
			{
				mToggleButton.setChecked(false);
			}
		}
		// Chat controls are hidden when no chat key is stored. Otherwise they are shown, and the
		// switch is off only when the stored flag is exactly "false", so a flag that was never set
		// shows as on.
		if(mGetLoginData!=null && mGetLoginData.getData()!=null) {
			if (mStringZopimKey.equalsIgnoreCase("")) {
				chatView.setVisibility(View.GONE);
				mLinearLayoutChat.setVisibility(View.GONE);
				mToggleButtonChat.setVisibility(View.GONE);
			} else {
				Utility.debugger("jvs get mStringZopimStop...."+mStringZopimStop);
				if (mStringZopimStop.equalsIgnoreCase("false")) {
					chatView.setVisibility(View.VISIBLE);
					mLinearLayoutChat.setVisibility(View.VISIBLE);
					mToggleButtonChat.setVisibility(View.VISIBLE);
					mToggleButtonChat.setChecked(false);
				} else {
					chatView.setVisibility(View.VISIBLE);
					mLinearLayoutChat.setVisibility(View.VISIBLE);
					mToggleButtonChat.setVisibility(View.VISIBLE);
					mToggleButtonChat.setChecked(true);
				}
			}
		}
		if(mGetLoginData!=null && mGetLoginData.getData()!=null) {
			// Users whose is_active is "2" do not see the password and notification rows; every
			// signed-in user sees the currency row.
			if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
				mLinearLayoutChangePassword.setVisibility(View.GONE);
				mLinearLayoutNotification.setVisibility(View.GONE);
				mLinearLayoutChangeCurrency.setVisibility(View.VISIBLE);
			} else {
				mLinearLayoutChangePassword.setVisibility(View.VISIBLE);
				mLinearLayoutNotification.setVisibility(View.VISIBLE);
				mLinearLayoutChangeCurrency.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Calls the change-password service and shows its result.
	 */
	public void changeUserPassword() {
		// Loader 1 is separate from the currency loader 0, so a password change and a currency
		// fetch can both be pending without replacing each other.
		getLoaderManager().restartLoader(1, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {
					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
															   Bundle bundle) {
						ChangePasswordExecutor exe = new ChangePasswordExecutor(
								mainActivity, null);
						return new LoaderTask<TaskExecutor>(mainActivity, exe);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> loader,
											   TaskExecutor data) {
						if (isAdded()) {
							// Destroyed so that the next Save starts a new request instead of
							// returning this result again.
							getLoaderManager().destroyLoader(1);
							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getCheckinternet())
										.show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getNotabletocommunicatewithserver())
										.show(mainActivity);
							} else if (serverResponseVO != null
									&& serverResponseVO.getStatus() != null) {
								// Status "1" means success: the panel closes and its fields are
								// cleared, the saved login password is removed, and the server's
								// message is shown. Any other status only shows the message.
								if (serverResponseVO.getStatus()
										.equalsIgnoreCase("1"))
								{
									closeView();
									mEditor.remove(Tags.TAG_PASSWORD);
									mEditor.commit();
									Snackbar.with(mainActivity)
											.text(serverResponseVO.getMsg())
											.show(mainActivity);
								} else {
									Snackbar.with(mainActivity)
											.text(serverResponseVO.getMsg())
											.show(mainActivity);
								}
							} else {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getNotabletocommunicatewithserver())
										.show(mainActivity);

							}
						}
					}
					@Override
					public void onLoaderReset(Loader<TaskExecutor> loader) {

					}
				});
	}

	/**
	 * Loader task that calls the change-password service.
	 */
	public class ChangePasswordExecutor extends TaskExecutor {
		protected ChangePasswordExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		/**
		 * Runs in the background and sends the account email with all three entered passwords. Any
		 * exception sets the response to null, which onLoadFinished reports as a failure to reach
		 * the server, unless a network error flag was already set.
		 */
		@Override
		protected Object execute2() {
			try {
				FetchChangePasswordService fetchChangePasswordService = new FetchChangePasswordService();
				serverResponseVO = fetchChangePasswordService
						.changePassword(mainActivity, AllURL.NEW_CRM1_URL
										+ Tags.ChangePasswordWebservice,
								mGetLoginData.getData().getUser().getApp_user_email(),
								mStringOldPassword,
								mStringNewPassword,
								mStringConfirmPassword);
			} catch (Exception e) {
				serverResponseVO = null;
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The password fields are cleared when the view is destroyed and again when the fragment is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearData();
	}

	/**
	 * Clears the password fields.
	 */
	public void clearData() {
		mEditTextOldPassword.setText("");
		mEditTextNewPassword.setText("");
		mEditTextConfirmPassword.setText("");
	}

	/**
	 * Runs the base class work, then shows the activity's options bar, search icon and toolbar
	 * again.
	 */
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}
	public void onResumeData()
	{
		// Each activity view is shown only if it exists, so a missing view is simply skipped.
		if (mainActivity.mRelativeLayoutOptions != null)mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		if (mainActivity.mImageViewSearch != null)mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		if (mainActivity.toolbar != null)mainActivity.toolbar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}
	/**
	 * Fetches every currency for the signed-in user's email and stores the response in
	 * currencyResponse for loader 0 to read. Exceptions are only printed, so a failed call leaves
	 * the previous value in the field.
	 */
	public class CurrencyDataExecutor extends TaskExecutor {
		protected CurrencyDataExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}
		@Override
		protected Object execute2() {
			try {
				FetchCurrencyService fetchCurrencyService = new FetchCurrencyService();
				currencyResponse = fetchCurrencyService.fetchCurrencyInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice,
						mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	/**
	 * Always returns null.
	 */
	@Override
	public Bundle getBundle(Object data) {
		return null;
	}
}
