/*
 * Shows a form for creating or editing an address, fills it from an address passed in the fragment
 * arguments (or from the logged-in user's profile for empty name and mobile fields), and sends it
 * to a web service on save. The country is chosen in a searchable dialog backed by countries from
 * the local database. Choosing one starts a background fetch of that country's states, whose reply
 * decides whether the state field is a pick list (status "1") or optional free text. Save
 * validates the fields in a fixed order and then runs AddAddressExecutor through a loader, which
 * calls the add or edit service depending on fromEdit and leaves the reply in serverResponse. On a
 * status "1" reply the address is written to the local database and the fragment navigates back;
 * the mString* fields are the shared state that the save click, the dialog rows, the executor and
 * the success handler all read and write.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetCountryData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetStateData;
import com.fenlalia.comman.services.webservice.AddSingleAddressService;
import com.fenlalia.comman.services.webservice.EditSingleAddressService;
import com.fenlalia.comman.services.webservice.FetchStateService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.UserDetailsVO;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements TextWatcher so that one listener, attached to the search box of whichever picker
 * dialog is open, drives the country and state filters. BundleInterface supplies doWork, which
 * re-applies the keyboard and toolbar state, and getBundle, which hands nothing back.
 */
public class FragmentAddAddress extends CartFragments implements TextWatcher, BundleInterface {

    /**
     * Replaced in onCreateView by the object from getLangDataObj, and from then on every label,
     * hint and snackbar message on this screen is taken from it.
     */
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Its isNetError and isOtherError flags are read after each state fetch and each save to
     * choose between the no-internet and the server-error message before the reply itself is
     * looked at.
     */
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    /**
     * mTextViewCountry is an EditText used as a button: its click opens the country dialog and its
     * text is read back on save. mEditTextState shows a state picked from the list,
     * mEditTextStateEditable takes a typed state, and only one of their layouts is visible at a
     * time.
     */
    private EditText mEditTextFirstName, mEditTextLastName, mEditTextAddressOne, mEditTextAddressTwo, mEditTextContact,
            mEditTextMobile, mEditTextZipcode, mEditTextCompanyName, mEditTextCity, mEditTextState, mEditTextStateEditable, mTextViewCountry;
    public TextView mTextViewSave;
    public static final String FRAGMENT_ID = "25";
    public View fragmentView = null;
    private GetLoginData mGetLoginData;
    /**
     * Snapshot of the form taken on save; the executor sends these values and the success handler
     * copies them into addressData. mStringCountryID and mStringStateID are instead set by the
     * dialog rows or by prefilling, because the visible fields only hold names.
     */
    private String mStringFirstName = "", mStringLastName = "", mStringCompanyName = "", mStringAddressOne = "", mStringAddressTwo = "",
            mStringZipcode = "", mStringMobile = "", mStringContact = "", mStringCountry = "", mStringState = "", mStringStateID = "",
            mStringCity = "", mStringCountryID = "";
    private MainActivity mainActivity;
    public String mStringAppPlatform = "";
    /**
     * Loaded from DBService in onCreateView; the same list is the full, unfiltered data of every
     * country adapter.
     */
    ArrayList<GetCountryData.CountryDetail> countries;
    ArrayList<String> countryNames;
    DBService dbService;
    Dialog dialog;
    /**
     * Backing list of StateAdapter. The state tasks clear and refill this same list object, so a
     * StateAdapter created later by DialogState sees the latest fetch.
     */
    ArrayList<GetStateData.StateDetail> states;
    ArrayList<String> stateNames;
    /**
     * Written in doInBackground of either state task and read in its onPostExecute.
     */
    GetStateData stateData;
    SharedPreferences appPlatformPrefs;
    MyBaseAdapter countryAdapter;
    StateAdapter stateAdapter;
    /**
     * Holds "1" or "0" once the switch is toggled; before that it carries the prefilled address's
     * is_default value as given.
     */
    private String mStringSwitchValue = "";
    Switch defaultSwitch;
    /**
     * The address being edited, or an empty UserDetailsVO for a new one. After a successful save
     * it is filled with the sent values and the server's address id, then inserted into the local
     * database.
     */
    UserDetailsVO addressData;
    /**
     * Set by AddAddressExecutor; null when the service call throws. onLoadFinished reads it to
     * decide between success and the server-error message.
     */
    ServerResponseVO serverResponse;
    Bundle arguments;
    /**
     * Selects the edit service over the add service, pops just this fragment after success, and
     * makes the switch unclickable when the edited address is already the default.
     */
    boolean fromEdit;
    SharedPreferences.Editor prefsEditor;
    /**
     * Receives the saved address id, through prefsEditor, only in the flow that is neither an edit
     * nor opened from the menu.
     */
    SharedPreferences selectedAddressPrefs;
    /**
     * Shared by both picker dialogs; each open rebinds them to the views of a newly created
     * dialog.
     */
    EditText dialogSearchText;
    TextView dialogTitle;
    ListView dialogListView;
    /**
     * Shared by both state tasks; each onPreExecute replaces it with a new dialog before showing
     * it.
     */
    TransparentProgressDialog progressDialog;
    LinearLayout switchLayout;

    TextInputLayout inputLayoutFirstName, inputLayoutLastName, inputLayoutAddressOne, inputLayoutAddressTwo, inputLayoutContact, inputLayoutEmail,
            inputLayoutMobile, inputLayoutZipcode, inputLayoutCompanyName, inputLayoutCity, inputLayoutState, inputLayoutStateEditable, inputLayoutCountry;

    /**
     * Copied from the "fromMenu" argument; when true and not editing, success returns with
     * onBackPressed instead of popping to the review entry.
     */
    boolean openedFromMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only helpers and empty lists are made here, since the views do not exist yet;
        // onCreateView replaces countries and fills the rest.
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        countries = new ArrayList<>();
        countryNames = new ArrayList<>();
        dbService = new DBService();
        states = new ArrayList<>();
        stateNames = new ArrayList<>();
        stateData = new GetStateData();
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_add_address_temp, container, false);
        // Reloaded here, so the object created in onCreate is not the one the views use.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mEditTextCompanyName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_company_name);
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_first_name);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_last_name);
        mEditTextAddressOne = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_address_line_one);
        mEditTextAddressTwo = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_address_line_two);
        mEditTextZipcode = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_zipcode);
        mEditTextMobile = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_mobile);
        mEditTextContact = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_contact);
        mTextViewCountry = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_textview_country);
        mEditTextState = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_state);
        mEditTextStateEditable = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_state_editable);
        mEditTextCity = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_city);
        mTextViewSave = (TextView) fragmentView.findViewById(R.id.fragment_add_address_temp_textview_save);
        mTextViewSave.setText(mGetLanguage.getSaveaddress());

        inputLayoutFirstName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_first_name);
        inputLayoutFirstName.setHint(mGetLanguage.getFirstnamemandatory());
        inputLayoutLastName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_last_name);
        inputLayoutLastName.setHint(mGetLanguage.getLastnamemandatory());
        inputLayoutMobile = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_mobile);
        inputLayoutMobile.setHint(mGetLanguage.getContactnumbermandatory());
        inputLayoutAddressOne = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_address_line_one);
        inputLayoutAddressOne.setHint(mGetLanguage.getAddress1());
        inputLayoutAddressTwo = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_address_line_two);
        inputLayoutAddressTwo.setHint(mGetLanguage.getAddress2());

        inputLayoutCountry = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_country);
        inputLayoutCountry.setHint(mGetLanguage.getCountry());

        inputLayoutState = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_state);
        inputLayoutStateEditable = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_state_editable);

        inputLayoutState.setHint(mGetLanguage.getState());
        inputLayoutStateEditable.setHint(mGetLanguage.getState());
        inputLayoutCity = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_city);
        inputLayoutCity.setHint(mGetLanguage.getCity());
        inputLayoutZipcode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_zipcode);
        inputLayoutZipcode.setHint(mGetLanguage.getZipcode());
        inputLayoutEmail = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_email);
        // The email and contact layouts are hidden; the contact text is still read on save and
        // copied into addressData, though neither service call receives it.
        inputLayoutEmail.setVisibility(View.GONE);
        inputLayoutCompanyName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_company_name);
        inputLayoutCompanyName.setHint(mGetLanguage.getCompanyname());
        inputLayoutContact = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_contact);
        inputLayoutContact.setVisibility(View.GONE);

        switchLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_linear_switch);
        defaultSwitch = (Switch) fragmentView.findViewById(R.id.fragment_add_address_temp_switch);
        defaultSwitch.setText(mGetLanguage.getSetasdefault());
        // The platform string is "" when nothing has been stored under PLATFORMKEY.
        appPlatformPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
        mStringAppPlatform = appPlatformPrefs.getString(Tags.PLATFORMKEY, "");
        mGetLoginData = new GetLoginData();
        addressData = new UserDetailsVO();
        arguments = getArguments();
        // Arguments may carry the address parcel, the isFromEdit flag and the "fromMenu" flag.
        // When the parcel is missing, the empty UserDetailsVO keeps addressData non-null for the
        // getters called below.
        if (arguments != null) {
            addressData = arguments.getParcelable(Tags.KEY_ADDRESS_DATA);
            if (addressData == null)
                addressData = new UserDetailsVO();
            fromEdit = arguments.getBoolean(Tags.isFromEdit);

            openedFromMenu = getArguments().getBoolean("fromMenu");
        }
        selectedAddressPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, 0);
        prefsEditor = selectedAddressPrefs.edit();
        // May return null, which is why the loop below checks before reading it.
        countries = dbService.getCountries(mainActivity);


        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        if (mStringAppPlatform.equalsIgnoreCase("Free")) {
            switchLayout.setVisibility(View.VISIBLE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
        }
        // Builds a names list in the same order as countries.
        if (countries != null && countries.size() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                countryNames.add(countries.get(i).getName());
            }
        }
        if (addressData != null) {
            Utility.debugger("jvs country id...." + addressData.getCountry_id());
            Utility.debugger("jvs default getsss...." + addressData.getIs_default());
            Utility.debugger("jvs default add id...." + addressData.getAddress_id());
            // The switch starts checked only for is_default "1"; any other value, including "",
            // leaves it off.
            if (addressData.getIs_default().equalsIgnoreCase("1")) {
                defaultSwitch.setChecked(true);
            } else {
                defaultSwitch.setChecked(false);
            }
            mStringSwitchValue = addressData.getIs_default();
            // Each of name, last name and mobile prefers the address's own value and falls back to
            // the login profile. For example, an empty address first name with a profile first
            // name "Ana" fills "Ana".
            if (!addressData.getApp_user_firstname().equalsIgnoreCase("")) {
                mEditTextFirstName.setText(addressData.getApp_user_firstname());
            } else {
                mEditTextFirstName.setText(mGetLoginData.getData().getUser().getApp_user_firstname());
            }
            if (!addressData.getApp_user_lastname().equalsIgnoreCase("")) {
                mEditTextLastName.setText(addressData.getApp_user_lastname());
            } else {
                mEditTextLastName.setText(mGetLoginData.getData().getUser().getApp_user_lastname());
            }
            if (!addressData.getApp_user_mobileno().equalsIgnoreCase("")) {
                mEditTextMobile.setText(addressData.getApp_user_mobileno());
            } else {
                mEditTextMobile.setText(mGetLoginData.getData().getUser().getApp_user_mobileno());
            }
            mEditTextAddressOne.setText(addressData.getApp_user_address1());
            mEditTextAddressTwo.setText(addressData.getApp_user_address2());
            mEditTextContact.setText(addressData.getApp_user_contactno());
            mEditTextCompanyName.setText(addressData.getApp_user_company_name());
            mTextViewCountry.setText(addressData.getCountry_name());
            Utility.debugger("jvs state name......" + addressData.getApp_user_state_name());
            // A stored state id means the state came from a pick list, so the picker field shows
            // the stored name. No id means it was typed, so the free-text field shows the name and
            // the picker field is cleared.
            if (!addressData.getApp_user_state_id().equalsIgnoreCase("")) {
                inputLayoutState.setVisibility(View.VISIBLE);
                inputLayoutStateEditable.setVisibility(View.GONE);
                mEditTextState.setText(addressData.getApp_user_state_name());
                mEditTextState.setClickable(true);
                mEditTextState.setEnabled(true);

            } else {
                inputLayoutState.setVisibility(View.GONE);
                inputLayoutStateEditable.setVisibility(View.VISIBLE);
                mEditTextStateEditable.setHint(mGetLanguage.getState());
                mEditTextStateEditable.setText(addressData.getApp_user_state_name());
                mEditTextState.setText("");
            }
            // The city and zip text are taken from the getters named city_id and zip_id, and they
            // are stored back through the matching setters after success.
            mEditTextCity.setText(addressData.getApp_user_city_id());
            mEditTextZipcode.setText(addressData.getApp_user_zip_id());
            // The IDs are prefilled so that saving without reopening either dialog still sends the
            // stored country and state ids.
            mStringCountryID = addressData.getApp_user_country_id();
            mStringStateID = addressData.getApp_user_state_id();

        } else {
            mEditTextFirstName.setText(mGetLoginData.getData().getUser().getApp_user_firstname());
            mEditTextLastName.setText(mGetLoginData.getData().getUser().getApp_user_lastname());
            mEditTextMobile.setText(mGetLoginData.getData().getUser().getApp_user_mobileno());
        }
        // When the address has a country id, GetStateDataProcessEdit fetches the states for
        // mStringCountryID, set just above, so the state picker works without clearing the
        // prefilled state.
        if (!addressData.getCountry_id().equalsIgnoreCase("")) {

            new GetStateDataProcessEdit().execute();
        }
        Utility.debugger("jvs default...." + addressData.getIs_default());
        // When editing the address that is already the default, the switch cannot be clicked, so
        // the default cannot be switched off from here.
        if (fromEdit) {
            if (addressData.getIs_default().equalsIgnoreCase("1")) {
                defaultSwitch.setClickable(false);
            } else {
                defaultSwitch.setClickable(true);
            }
        }
        // Registered after setChecked above, so prefilling does not fire it; from here on each
        // toggle rewrites mStringSwitchValue as "1" or "0".
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mStringSwitchValue = "1";
                } else {
                    mStringSwitchValue = "0";
                }
            }
        });
        mTextViewCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCountry();

            }
        });

        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any field is read; without it nothing is
                // validated or sent.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {

                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringAddressOne = mEditTextAddressOne.getText().toString().trim();
                    mStringAddressTwo = mEditTextAddressTwo.getText().toString().trim();
                    mStringMobile = mEditTextMobile.getText().toString().trim();
                    mStringContact = mEditTextContact.getText().toString().trim();
                    mStringCompanyName = mEditTextCompanyName.getText().toString().trim();
                    mStringCountry = mTextViewCountry.getText().toString().trim();
                    // The visible state layout decides the source. The picker field must be
                    // non-empty, and an empty one stops the save here. Typed text clears
                    // mStringStateID, so a state id from an earlier pick is not sent alongside
                    // free text.
                    if (inputLayoutState.getVisibility() == View.VISIBLE) {
                        mStringState = mEditTextState.getText().toString().trim();
                        if (mStringState.equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);
                            return;
                        }
                    } else {
                        mStringState = mEditTextStateEditable.getText().toString().trim();
                        mStringStateID = "";
                    }

                    mStringCity = mEditTextCity.getText().toString().trim();
                    mStringZipcode = mEditTextZipcode.getText().toString().trim();
                    // Checks run in this order and only the first failure shows its message; only
                    // when all pass does addSingleAddress run. For example, mobile "12345" has
                    // length 5, below 10, so it gets the valid-mobile message and checkPhoneNumber
                    // is not reached, and zipcode "12" with length 2 gets the valid-zipcode
                    // message. Company, second address line and state text are not checked here.
                    if (mStringFirstName.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);
                    else if (mStringLastName.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);
                    else if (mStringMobile.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);
                    else if (mStringMobile.length() < 10)
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntervalidmobilenumber()).show(mainActivity);
                    else if (!mCommonHelper.checkPhoneNumber(mStringMobile))
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntervalidmobilenumber()).show(mainActivity);

                    else if (mStringAddressOne.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);

                    else if (mStringCountry.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);

                    else if (mStringCity.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);

                    else if (mStringZipcode.equalsIgnoreCase(""))
                        Snackbar.with(mainActivity).text(mGetLanguage.getFillallmandatoryfields()).show(mainActivity);
                    else if (mStringZipcode.length() < 3) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntervalidzipcode()).show(
                                mainActivity);
                    } else
                        addSingleAddress();
                }
            }
        });

        return fragmentView;
    }

    public void DialogCountry() {
        // A new dialog is built on every call and assigned to the shared dialog field, which the
        // row click later dismisses.
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSearchText = (EditText) dialog.findViewById(R.id.dialog_country_autocomplettext);
        // Typing in the search box reaches onTextChanged of this fragment.
        dialogSearchText.addTextChangedListener(this);
        dialogListView = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        dialogTitle = (TextView) dialog.findViewById(R.id.dialog_country_title);
        dialogTitle.setText(mGetLanguage.getChoosecountry());
        // A new adapter over the full countries list is built on every open, so each open starts
        // unfiltered.
        countryAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, countries);
        dialogListView.setAdapter(countryAdapter);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each adapter created so far is filtered with the same text; once both dialogs have been
        // opened, typing in either one filters both adapters.
        if (countryAdapter != null)
            countryAdapter.getFilter().filter(s.toString());
        if (stateAdapter != null)
            stateAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps originalData, the full list, apart from searchData, the list shown. getCount and
     * getView read only searchData, so filtering changes what is listed without touching the full
     * list.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetCountryData.CountryDetail> {

        ArrayList<GetCountryData.CountryDetail> originalData, searchData;
        private Filter filter;

        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<GetCountryData.CountryDetail> data) {
            super(context, textViewResourceId, data);
            // Both start as the same list; setSearchDataSet later swaps in a copy, so the filter
            // never changes originalData.
            originalData = data;
            searchData = data;
        }

        public ArrayList<GetCountryData.CountryDetail> getOriginalDataSet() {
            return originalData;
        }

        public ArrayList<GetCountryData.CountryDetail> getSearchDataSet() {
            return searchData;
        }

        public void setSearchDataSet(ArrayList<GetCountryData.CountryDetail> newOriginalData) {
            // Copies the filter result and redraws the list with notifyDataSetChanged.
            this.searchData = new ArrayList<>(newOriginalData);
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // Created on first use and then reused, so one adapter always has one filter.
            if (filter == null)
                filter = new CustomFilter(this);
            return filter;
        }

        @Override
        public int getCount() {
            return searchData.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given; otherwise the cached
            // ViewHolder avoids another findViewById.
            View rowView = convertView;
            ViewHolder viewHolder;
            if (rowView == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_title, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) rowView.findViewById(R.id.row_name_textview_name);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            viewHolder.nameView.setText(searchData.get(position).getName());
            // The listener is set again on every bind, so a recycled row uses its current position
            // in searchData and picks the country actually shown in the filtered list.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pick stores the country id and name, shows the name, and clears the state
                    // text because it belonged to the previous country. It then closes the dialog
                    // and the keyboard and starts GetStateDataProcess for the new
                    // mStringCountryID.
                    mStringCountryID = searchData.get(position).getCountry_id();
                    mStringCountry = searchData.get(position).getName();
                    mTextViewCountry.setText(mStringCountry);
                    mEditTextState.setText("");

                    dialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);

                    new GetStateDataProcess().execute();
                }
            });


            return rowView;

        }

    }


    /**
     * Matches country names case-insensitively by substring, not only by prefix, in the default
     * locale. For example, "land" keeps every name that contains "land" anywhere. Empty or blank
     * text restores the full list.
     */
    private class CustomFilter extends Filter {

        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults results = new FilterResults();
            // The text is lowercased and trimmed, so "  IND " is matched as "ind".
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();
            if (prefix == null || prefix.length() == 0) {
                ArrayList<GetCountryData.CountryDetail> list = new ArrayList<>(adapter.getOriginalDataSet());
                results.values = list;
                results.count = list.size();
            } else {
                // The full list is copied before it is scanned, and each match is added to a new
                // list, so the adapter's lists are not changed while filtering.
                ArrayList<GetCountryData.CountryDetail> originalData = new ArrayList<>(adapter.getOriginalDataSet());
                ArrayList<GetCountryData.CountryDetail> newbandArray = new ArrayList<>();
                for (int i = 0, l = originalData.size(); i < l; i++) {
                    GetCountryData.CountryDetail countryDetail = originalData.get(i);
                    String value = countryDetail.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));
                    if (value.contains(prefix)) {
                        newbandArray.add(countryDetail);
                    }
                }
                results.values = newbandArray;
                results.count = newbandArray.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Hands the matches to the adapter, which copies them into searchData and refreshes
            // the list view.
            adapter.setSearchDataSet((ArrayList<GetCountryData.CountryDetail>) results.values);
        }

    }


    /**
     * Caches a row's name view in the row's tag.
     */
    static class ViewHolder {
        TextView nameView;

    }

    public void DialogState() {
        // Built like the country dialog with the same layout and search box, but it lists the
        // states currently in states. If no fetch has filled that list, the dialog opens with an
        // empty list.
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogSearchText = (EditText) dialog.findViewById(R.id.dialog_country_autocomplettext);
        dialogSearchText.addTextChangedListener(this);
        dialogListView = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        dialogTitle = (TextView) dialog.findViewById(R.id.dialog_country_title);
        dialogTitle.setText(mGetLanguage.getChoosestate());
        stateAdapter = new StateAdapter(mainActivity, R.layout.row_title, states);
        dialogListView.setAdapter(stateAdapter);
        dialog.show();
    }

    /**
     * Same two-list scheme as MyBaseAdapter, over state details: originalData stays full and
     * searchData is what is shown.
     */
    public class StateAdapter extends ArrayAdapter<GetStateData.StateDetail> {

        ArrayList<GetStateData.StateDetail> originalData, searchData;
        private Filter filter;

        public StateAdapter(Context context, int textViewResourceId, ArrayList<GetStateData.StateDetail> data) {
            super(context, textViewResourceId, data);
            originalData = data;
            searchData = data;
        }

        public ArrayList<GetStateData.StateDetail> getOriginalDataSet() {
            return originalData;
        }

        public ArrayList<GetStateData.StateDetail> getSearchDataSet() {
            return searchData;
        }

        public void setSearchDataSet(ArrayList<GetStateData.StateDetail> newOriginalData) {
            this.searchData = new ArrayList<>(newOriginalData);
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new CustomFilterState(this);
            return filter;
        }

        @Override
        public int getCount() {
            return searchData.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolderState viewHolder;
            if (rowView == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_title, parent, false);
                viewHolder = new ViewHolderState();
                viewHolder.nameView = (TextView) rowView.findViewById(R.id.row_name_textview_name);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderState) rowView.getTag();
            }
            viewHolder.nameView.setText(searchData.get(position).getName());
            // Rebound on each bind, like the country rows, so the click uses the row's current
            // position in searchData.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Save later re-reads the state name from mEditTextState, but mStringStateID
                    // keeps the region id set here.
                    mStringState = searchData.get(position).getName();
                    mStringStateID = searchData.get(position).getRegion_id();
                    mEditTextState.setText(mStringState);
                    dialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);
                }
            });


            return rowView;

        }

    }


    /**
     * Same substring matching as CustomFilter, applied to state names.
     */
    private class CustomFilterState extends Filter {

        StateAdapter adapter;

        public CustomFilterState(StateAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults results = new FilterResults();
            // Same lowercasing and trimming as the country filter, so case and surrounding spaces
            // in the search text are ignored.
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();
            if (prefix == null || prefix.length() == 0) {
                ArrayList<GetStateData.StateDetail> list = new ArrayList<>(adapter.getOriginalDataSet());
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<GetStateData.StateDetail> originalData = new ArrayList<>(adapter.getOriginalDataSet());
                ArrayList<GetStateData.StateDetail> newbandArray = new ArrayList<>();
                for (int i = 0, l = originalData.size(); i < l; i++) {
                    GetStateData.StateDetail stateDetail = originalData.get(i);
                    String value = stateDetail.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));
                    if (value.contains(prefix)) {
                        newbandArray.add(stateDetail);
                    }
                }
                results.values = newbandArray;
                results.count = newbandArray.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Passes the matched states to StateAdapter, which copies them and redraws.
            adapter.setSearchDataSet((ArrayList<GetStateData.StateDetail>) results.values);
        }

    }

    static class ViewHolderState {
        TextView nameView;

    }

    @Override
    public void doWork() {
        // The BundleInterface entry point reuses the resume steps.
        onResumeData();
    }

    public void onResumeData() {
        // Hides the keyboard, hides the activity's options bar and shows the toolbar. Each
        // activity view is checked for null first, since it may not have been set.
        mCommonHelper.hideKeyboard(mainActivity);
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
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

    @Override
    public Bundle getBundle(Object object) {
        // Returns null; no bundle is produced here.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard when the view goes away, so it does not stay open over the next
        // screen.
        mCommonHelper.hideKeyboard(mainActivity);
    }

    /**
     * Runs after a country pick: a progress dialog shows while the states for mStringCountryID are
     * fetched into stateData. When the fetch ends, the reply either makes the state field a pick
     * list or switches it to optional free text.
     */
    public class GetStateDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {

            FetchStateService fetchStateService = new FetchStateService();
            stateData = fetchStateService.fetchStateData(mainActivity, mStringCountryID);

            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            // All UI work is skipped when the fragment is no longer added to its activity.
            if (isAdded()) {
                // Connectivity is checked again after the fetch, and the progress dialog is
                // dismissed on both branches before any message is shown.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (mPostParseGet.isNetError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    else if (mPostParseGet.isOtherError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    else {
                        if (stateData != null && stateData.getData() != null) {
                            Utility.debugger("jvs status...." + stateData.getData().getStatus());
                            // Status "1" means the country has a state list, so the picker field
                            // is shown, enabled and wired to DialogState. states is refilled only
                            // when the reply has at least one detail.
                            if (stateData.getData().getStatus().equalsIgnoreCase("1")) {
                                mEditTextState.setHint(mGetLanguage.getState());
                                inputLayoutState.setVisibility(View.VISIBLE);
                                inputLayoutStateEditable.setVisibility(View.GONE);
                                mEditTextState.setClickable(true);
                                mEditTextState.setEnabled(true);

                                mEditTextState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogState();

                                    }
                                });
                                if (stateData.getData().getDetails() != null && stateData.getData().getDetails().size() > 0) {
                                    // The list is cleared and refilled in place rather than
                                    // replaced, so adapters built over states keep seeing current
                                    // data.
                                    states.clear();
                                    states.addAll(stateData.getData().getDetails());
                                    stateNames.clear();
                                    for (int i = 0; i < stateData.getData().getDetails().size(); i++) {
                                        stateNames.add(stateData.getData().getDetails().get(i).getName());
                                    }
                                }
                            } else {
                                // Any status other than "1" leaves the state optional: both state
                                // texts are cleared and only the free-text field is shown.
                                mEditTextState.setText("");
                                mEditTextStateEditable.setText("");
                                mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                                inputLayoutState.setVisibility(View.GONE);
                                inputLayoutStateEditable.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A reply without data is handled like a country without states.
                            mEditTextState.setText("");
                            mEditTextStateEditable.setText("");
                            mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                            inputLayoutState.setVisibility(View.GONE);
                            inputLayoutStateEditable.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Runs once from onCreateView for a prefilled address. On status "1" it only refills states
     * and attaches the picker click, keeping the visibility and state name set during prefilling.
     * On another status it switches to the optional free-text field and clears only the picker
     * text, so a typed state name stays. A reply without data changes nothing.
     */
    public class GetStateDataProcessEdit extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {

            FetchStateService fetchStateService = new FetchStateService();
            stateData = fetchStateService.fetchStateData(mainActivity, mStringCountryID);

            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            if (isAdded()) {
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (mPostParseGet.isNetError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    else if (mPostParseGet.isOtherError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    else {
                        if (stateData != null && stateData.getData() != null) {
                            if (stateData.getData().getStatus().equalsIgnoreCase("1")) {

                                if (stateData.getData().getDetails() != null && stateData.getData().getDetails().size() > 0) {
                                    states.clear();
                                    states.addAll(stateData.getData().getDetails());
                                    stateNames.clear();
                                    for (int i = 0; i < stateData.getData().getDetails().size(); i++) {
                                        stateNames.add(stateData.getData().getDetails().get(i).getName());
                                    }
                                }

                                mEditTextState.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogState();

                                    }
                                });
                            } else {
                                // Shows the free-text field and makes the state optional while
                                // keeping any stored typed name in it.
                                inputLayoutState.setVisibility(View.GONE);
                                inputLayoutStateEditable.setVisibility(View.VISIBLE);
                                mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                                mEditTextState.setText("");
                            }
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }

    }


    public void addSingleAddress() {

        // Loader id 0 is restarted on every save, so each tap starts a new executor instead of
        // reusing an earlier result.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The executor gets no args bundle; it reads the form values from the fragment's
                // fields.
                AddAddressExecutor associateExecutor = new AddAddressExecutor(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, associateExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor assignmentListExecutor) {
                if (isAdded()) {
                    // The loader is destroyed once its result is handled, so the same finished
                    // result is not handed back again.
                    getLoaderManager().destroyLoader(0);

                    if (mPostParseGet.isNetError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    else if (mPostParseGet.isOtherError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    else {
                        // Only a status of "1" counts as success. Any other status ends here
                        // without navigating; a missing response reports a server error.
                        if (serverResponse != null && serverResponse.getStatus() != null) {
                            if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                                // The success steps are posted as message 1 on the current thread,
                                // so the database write and back-stack changes run after
                                // onLoadFinished has returned.
                                new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {

                                        if (msg.what == 1) {

                                            // addressData is filled from the saved form values.
                                            // country_code gets the same country name text as
                                            // country_name, and the address id comes from the
                                            // server reply.
                                            addressData.setQes_app_user_id(mGetLoginData.getData().getUser().getQes_app_user_id());
                                            addressData.setApp_user_firstname(mStringFirstName);
                                            addressData.setApp_user_lastname(mStringLastName);
                                            addressData.setApp_user_mobileno(mStringMobile);
                                            addressData.setApp_user_company_name(mStringCompanyName);
                                            addressData.setApp_user_contactno(mStringContact);
                                            addressData.setApp_user_address1(mStringAddressOne);
                                            addressData.setApp_user_address2(mStringAddressTwo);
                                            addressData.setCountry_name(mStringCountry);
                                            addressData.setApp_user_state_name(mStringState);
                                            addressData.setApp_user_city_id(mStringCity);
                                            addressData.setApp_user_zip_id(mStringZipcode);
                                            addressData.setApp_user_country_id(mStringCountryID);
                                            addressData.setCountry_code(mStringCountry);
                                            addressData.setApp_user_state_id(mStringStateID);
                                            addressData.setAddress_id(serverResponse.getAddress_id());
                                            addressData.setIs_default(mStringSwitchValue);
                                            // When the local insert returns a positive value,
                                            // addressId becomes the server's id parsed as an int.
                                            // For example, insert returning 1 with server id "57"
                                            // gives 57; a result of 0 or less is kept as it is. A
                                            // non-numeric server id makes parseInt throw
                                            // NumberFormatException.
                                            int addressId = dbService.insertAddress(mainActivity, addressData, addressData.getAddress_id());
                                            if (addressId > 0) {
                                                addressId = Integer.parseInt(addressData.getAddress_id());
                                            }
                                            // Editing pops just this fragment, and a menu-opened
                                            // add goes back once. Otherwise the new id is saved
                                            // and the stack pops back to the review fragment's
                                            // entry, with flag 0 leaving that entry on top.
                                            if (fromEdit) {
                                                mainActivity.getSupportFragmentManager().popBackStack();
                                            } else if (openedFromMenu) {
                                                mainActivity.onBackPressed();
                                            } else {
                                                // The address id is stored under the USER_FIRST_NAME
                                                // key in the selected-address preferences; commit
                                                // writes it synchronously.
                                                prefsEditor.putInt(Tags.USER_FIRST_NAME, addressId);
                                                prefsEditor.commit();
                                                mainActivity.getSupportFragmentManager().popBackStack(Tags.TAG_FRAGMENT_REVIEW, 0);
                                            }
                                        }
                                    }
                                }.sendEmptyMessage(1);
                            }
                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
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
     * execute2 calls the edit or the add service with the strings captured on save and leaves the
     * reply in serverResponse, which onLoadFinished reads; its own return value is always null.
     */
    public class AddAddressExecutor extends TaskExecutor {
        String appName;

        protected AddAddressExecutor(Context context, Bundle args) {
            super(context, args);
            appName = arguments.getString(getString(R.string.app_name));
        }

        @Override
        protected Object execute2() {
            try {

                AddSingleAddressService addSingleAddressService = new AddSingleAddressService();
                EditSingleAddressService editSingleAddressService = new EditSingleAddressService();
                // Only the edit call sends the existing address id; both calls take the user's
                // email and id from the login data.
                if (fromEdit) {
                    serverResponse = editSingleAddressService.editSingleAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice,
                            addressData.getAddress_id(), mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(),
                            mStringState, mStringCity, mStringAddressOne, mStringAddressTwo, mStringCompanyName, mStringZipcode, mStringFirstName, mStringLastName,
                            mStringMobile, mStringCountryID, mStringStateID, mStringSwitchValue);

                } else {
                    // On add, an unchecked switch forces "0", so a new address whose is_default
                    // started as "" sends "0" unless the switch was turned on.
                    if (!defaultSwitch.isChecked()) {
                        mStringSwitchValue = "0";
                    }
                    serverResponse = addSingleAddressService.addSingleAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice,
                            mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(),
                            mStringState, mStringCity, mStringAddressOne, mStringAddressTwo, mStringCompanyName, mStringZipcode, mStringFirstName, mStringLastName,
                            mStringMobile, mStringCountryID, mStringStateID, mStringSwitchValue);

                }
            } catch (Exception e) {
                // Any exception from either service leaves serverResponse null, which
                // onLoadFinished reports as a server error unless a network or other error flag is
                // set.
                serverResponse = null;
                e.printStackTrace();
            }
            return null;
        }

    }

}
