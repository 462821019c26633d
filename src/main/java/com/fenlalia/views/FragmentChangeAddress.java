/*
 * Lists the signed-in user's saved addresses and lets them add, edit, delete or, when not opened
 * from the menu, pick one. doWork starts GetAddressListProcess, whose background step fetches the
 * list. Its main-thread step fills the ListView through MyBaseAdapter, caches the list with
 * DBService and sets the count label; getAllAddresses does the same through a loader running
 * GetAddressList. Background steps return nothing and hand results back through the fields
 * addressListResponse and deleteResponse, plus the error flags on mPostParseGet. The selected
 * address id lives in shared preferences, and the requests use the user that onCreateView loads
 * into mGetLoginData.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.DeleteAddressService;
import com.fenlalia.comman.services.webservice.GetAllAddressService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.UserDetailsVO;

import java.util.ArrayList;

/**
 * Fragment for the address book screen; the views it touches are created in onCreateView, so the
 * loaders and tasks below expect that method to have run first.
 */
@SuppressLint("DefaultLocale")
public class FragmentChangeAddress extends CartFragments implements
		BundleInterface {

	public static final String FRAGMENT_ID = "27";
	private View fragmentView = null;
	private MainActivity mainActivity;
	RelativeLayout mainLayout;
	private MyBaseAdapter mBaseAdapter;
	ListView addressListView;
	TextView addAddressText, totalAddressText, noAddressText;
	private GetLanguageData.GetLanguage mGetLanguage;
	private PostParseGet mPostParseGet;
	/**
	 * Written on a background thread by the fetch and delete executors and read afterwards on the
	 * main thread by the result handlers; neither is passed as a return value.
	 */
	ServerResponseVO addressListResponse, deleteResponse;
	CommonHelper commonHelper;
	/**
	 * Replaced wholesale by the list inside each successful fetch response, so after a load it
	 * refers to the same list object that the adapter holds as items.
	 */
	ArrayList<UserDetailsVO> addressList;
	/**
	 * Singular or plural label appended after the address count, chosen again after every load and
	 * every delete.
	 */
	String savedAddressLabel = "";
	private GetLoginData mGetLoginData;
	GetAllAddressService getAllAddressService;
	/**
	 * Preference file holding the id of the address chosen for checkout; it is read once into
	 * selectedAddressId and written through prefsEditor.
	 */
	SharedPreferences selectedAddressPrefs;
	/**
	 * Snapshot of the stored selection taken in onCreateView; row clicks and deletes write the
	 * preference but do not update this field.
	 */
	int selectedAddressId = 0;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Stays false unless the arguments carry "fromMenu"; when true, a row click does nothing and
	 * add or edit pass the flag on.
	 */
	boolean fromMenu;
	DBService dbService;
	TransparentProgressDialog progressDialog;
	Bundle arguments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a MainActivity; the
		// fields of MainActivity are used throughout.
		mainActivity = (MainActivity) getActivity();
		commonHelper = new CommonHelper();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		getAllAddressService = new GetAllAddressService();
		addressList = new ArrayList<UserDetailsVO>();

		dbService = new DBService();
		arguments = this.getArguments();
		mGetLanguage = new GetLanguageData.GetLanguage();

		// Without arguments, fromMenu keeps its default of false, which enables the
		// pick-and-return behaviour on row clicks.
		if (arguments != null) {
			fromMenu = getArguments().getBoolean("fromMenu");
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_change_address,
				container, false);
		// Swaps the empty language object created in onCreate for the loaded one, so every label
		// set below and in the handlers uses real text.
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
		addressListView = (ListView) fragmentView
				.findViewById(R.id.fragment_change_address_listview);
		addAddressText = (TextView) fragmentView
				.findViewById(R.id.fragment_change_address_textview_add_address);
		addAddressText.setText(mGetLanguage.getAddaddress());
		totalAddressText = (TextView) fragmentView
				.findViewById(R.id.fragment_change_address_textview_total_address);
		noAddressText = (TextView) fragmentView
				.findViewById(R.id.fragment_change_address_textview_no_address);
		noAddressText.setText(mGetLanguage.getNoaddressfound());
		mainLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_change_address_relative_main);

		// selectedAddressId
		// --------------------------------------------------------
		selectedAddressPrefs = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, 0);
		// The selected address id is stored under the key Tags.USER_FIRST_NAME, and 0 is returned
		// when nothing has been stored yet.
		selectedAddressId = selectedAddressPrefs.getInt(
				Tags.USER_FIRST_NAME, 0);
		// Editor kept for the row click and delete handlers, which both store a new selected id.
		prefsEditor = selectedAddressPrefs.edit();

		// -------- On click of add address ---------------------------
		addAddressText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each click handler here checks connectivity first and only shows a message when
				// offline, so no screen change happens without a network.
				if (!commonHelper.check_Internet(getActivity())) {

					Snackbar.with(mainActivity)
							.text(mGetLanguage.getCheckinternet())
							.show(mainActivity);

				} else {
					// Both branches open the add screen in create mode; they differ only in the
					// "fromMenu" value passed on, which equals this fragment's own flag.
					if (fromMenu) {

						FragmentAddAddress fragAddAddress = new FragmentAddAddress();
						Bundle mBundle = new Bundle();
						mBundle.putBoolean(Tags.isFromEdit, false);
						mBundle.putBoolean("fromMenu", true);
						fragAddAddress.setArguments(mBundle);
						mainActivity.addFragment(fragAddAddress, true,
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								fragAddAddress.getClass().getName());
					} else {
						FragmentAddAddress fragAddAddress = new FragmentAddAddress();
						Bundle mBundle = new Bundle();
						mBundle.putBoolean(Tags.isFromEdit, false);
						mBundle.putBoolean("fromMenu", false);
						fragAddAddress.setArguments(mBundle);
						mainActivity.addFragment(fragAddAddress, true,
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								fragAddAddress.getClass().getName());
					}

				}
			}
		});

		// Loads the signed-in user whose id and email every background request reads; before this
		// runs, mGetLoginData holds only the empty object from onCreate.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
		// Empties whatever list an earlier load left behind; the next successful fetch replaces
		// the reference anyway.
		if (addressList != null) {
			addressList.clear();
		}
		return fragmentView;
	}

	public static FragmentChangeAddress newInstance() {
		return new FragmentChangeAddress();
	}

	/**
	 * Applies the same toolbar state as the end of doWork: options area hidden, toolbar shown.
	 */
	public void onResumeData() {

		if (mainActivity.mRelativeLayoutOptions != null) { // Toolbar
																			// views
			mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The fetch runs asynchronously, so the toolbar changes below take effect before any address
	 * data arrives.
	 */
	@Override
	public void doWork() {

		new GetAddressListProcess().execute();
		if (mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}

	}

	// -------- Get Address List Process -----------------------------

	public class GetAddressListProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// A new dialog is created for each run and kept in the shared field so that
			// onPostExecute can dismiss it.
			progressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The URL is NEW_CRM1_URL plus the list endpoint, and the user id and email come
				// from mGetLoginData. Any exception, including null login data, is printed and
				// leaves addressListResponse as it was.
				addressListResponse = getAllAddressService.getAllAddress(
						mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.GetAllAddressWebservice, mGetLoginData
								.getData().getUser().getQes_app_user_id(),
						mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before the isAdded check, so the dialog closes even if the fragment has
			// left the screen.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// The task can finish after the fragment is detached, and then no views are touched.
			if (isAdded()) {

				// Connectivity is checked again after the request; if the device is offline now,
				// the result is ignored and only the message is shown.
				if (!commonHelper.check_Internet(mainActivity)) {

					Snackbar.with(mainActivity)
							.text(mGetLanguage
									.getCheckinternet())
							.show(mainActivity);

					return;
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				// The network error flag takes precedence over the other-error flag; both live on
				// the shared mPostParseGet used by the services.
				if (mPostParseGet.isNetError) {
					Snackbar.with(mainActivity)
							.text(mGetLanguage
									.getCheckinternet())
							.show(mainActivity);
				} else if (mPostParseGet.isOtherError) {
					Snackbar.with(mainActivity)
							.text(mGetLanguage
									.getNotabletocommunicatewithserver())
							.show(mainActivity);
				} else {
					// Only a non-null response whose status equals "1" (ignoring case) with
					// non-null data changes the screen; any other outcome leaves the views as they
					// were.
					if (addressListResponse != null
							&& addressListResponse.getStatus() != null) {
						if (addressListResponse.getStatus().equalsIgnoreCase(
								"1")) {
							if (addressListResponse.getData() != null) {

								// Unchecked cast of the response data; from here addressList, the
								// adapter's items and the cached rows are the same entries.
								addressList = (ArrayList<UserDetailsVO>) addressListResponse
										.getData();
								if (addressList != null
										&& addressList.size() > 0) {

									noAddressText.setVisibility(View.GONE);
									addressListView.setVisibility(View.VISIBLE);
									mBaseAdapter = new MyBaseAdapter(
											mainActivity,
											R.layout.row_change_address,
											addressList);
									addressListView.setAdapter(mBaseAdapter);

									// Writes the fetched addresses to the local database, which
									// the delete handler later updates row by row.
									dbService.insertAllAddress(mainActivity,
											addressList);

									// Exactly one address gets the singular label. For example,
									// three addresses show "3 " followed by the plural label.
									if (addressList.size() == 1) {
										savedAddressLabel = mGetLanguage
												.getSavedaddress();
									} else {
										savedAddressLabel = mGetLanguage
												.getSavedaddresses();
									}

									totalAddressText.setText(addressList.size()
											+ " " + savedAddressLabel);
								} else {
									// A successful response with an empty list hides the list and
									// shows the no-address text.
									noAddressText.setVisibility(View.VISIBLE);
									addressListView.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Returns null whatever object is passed in.
	 */
	@Override
	public Bundle getBundle(Object object) {
		return null;
	}

	/**
	 * Binds one row per address and attaches the row click, edit and delete handlers. Each handler
	 * captures the row's position, so its actions refer to items at that index.
	 */
	public class MyBaseAdapter extends ArrayAdapter<UserDetailsVO> {

		ArrayList<UserDetailsVO> items;

		public MyBaseAdapter(Context context, int item,
				ArrayList<UserDetailsVO> items) {
			super(context, item, items);
			// Keeps the same list object passed to the constructor; deletes remove entries through
			// this reference.
			this.items = items;
		}

		@SuppressLint({ "InflateParams", "DefaultLocale" })
		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			final ViewHolder holder;
			// Inflates and looks up the child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the view tag.
			if (view == null) {
				holder = new ViewHolder();
				view = mainActivity.getLayoutInflater().inflate(
						R.layout.row_change_address, parent, false);
				holder.nameText = (TextView) view
						.findViewById(R.id.row_change_address_textview_name);
				holder.mobileText = (TextView) view
						.findViewById(R.id.row_change_address_textview_mobile);
				holder.addressLineOneText = (TextView) view
						.findViewById(R.id.row_change_address_textview_address_line_one);
				holder.addressLineTwoText = (TextView) view
						.findViewById(R.id.row_change_address_textview_address_line_two);
				holder.countryCityText = (TextView) view
						.findViewById(R.id.row_change_address_textview_country_city);

				holder.deleteButton = (ImageView) view
						.findViewById(R.id.row_change_address_imageview_delete);
				holder.editButton = (ImageView) view
						.findViewById(R.id.row_change_address_imageview_edit);
				holder.addressLineTwoLayout = (LinearLayout) view
						.findViewById(R.id.row_change_address_linear_add_two);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			/**
			 * To delete
			 */
			holder.deleteButton.setTag(items.get(position));

			// Both buttons carry the row's address object, which the edit and delete handlers read
			// back with getTag.
			holder.editButton.setTag(items.get(position));

			/**
			 * To set name
			 */
			String nameFirst = "";
			// Name getters must not return null, since equalsIgnoreCase is called on their result;
			// empty names are skipped so that substring(0, 1) never runs on an empty string.
			String nameLast = "";
			if (!items.get(position).getApp_user_firstname()
					.equalsIgnoreCase("")) {
				// Only the first letter is upper-cased and the rest is kept as is, so "john"
				// becomes "John" and "mCdonald" becomes "MCdonald".
				nameFirst = items.get(position).getApp_user_firstname()
						.substring(0, 1).toUpperCase()
						+ items.get(position).getApp_user_firstname()
								.substring(1);
			}
			if (!items.get(position).getApp_user_lastname()
					.equalsIgnoreCase("")) {
				nameLast = items.get(position).getApp_user_lastname()
						.substring(0, 1).toUpperCase()
						+ items.get(position).getApp_user_lastname()
								.substring(1);
			}
			// With an empty first name the text starts with a space, such as " Smith".
			holder.nameText.setText(nameFirst + " " + nameLast);

			/**
			 * To set phone number
			 */
			if (!items.get(position).getApp_user_mobileno()
					.equalsIgnoreCase("")) {
				// An empty mobile number falls back to the not-available string resource.
				holder.mobileText.setText(items.get(position)
						.getApp_user_mobileno());
			} else {
				holder.mobileText.setText(getString(R.string.not_available));
			}

			/**
			 * To set address 1 and address 2
			 */
			if (!items.get(position).getApp_user_address1()
					.equalsIgnoreCase("")) {
				holder.addressLineOneText.setText(items.get(position)
						.getApp_user_address1());
			} else {
				holder.addressLineOneText
						.setText(getString(R.string.not_available));
			}

			// An empty second line hides its whole layout; the placeholder text is still set so
			// that a recycled row never shows stale text.
			if (!items.get(position).getApp_user_address2()
					.equalsIgnoreCase("")) {
				holder.addressLineTwoLayout.setVisibility(View.VISIBLE);
				holder.addressLineTwoText.setText(items.get(position)
						.getApp_user_address2());
			} else {
				holder.addressLineTwoLayout.setVisibility(View.GONE);
				holder.addressLineTwoText
						.setText(getString(R.string.not_available));
			}

			/**
			 * City, state, country
			 */
			if (!items.get(position).getApp_user_state_name()
					.equalsIgnoreCase("")) {
				// Shown as "city - zip, state, country" using the raw city and zip id values.
				holder.countryCityText.setText(items.get(position)
						.getApp_user_city_id()
						+ " - "
						+ items.get(position).getApp_user_zip_id()
						+ ", "
						+ items.get(position).getApp_user_state_name()
						+ ", "
						+ items.get(position).getCountry_name());
			} else {
				// With an empty state name the part is dropped, giving "city - zip, country".
				holder.countryCityText.setText(items.get(position)
						.getApp_user_city_id()
						+ " - "
						+ items.get(position).getApp_user_zip_id()
						+ ", "
						+ items.get(position).getCountry_name());
			}

			/**
			 * On Click of the whole row to send the address selected for the
			 * core process
			 */
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!commonHelper.check_Internet(getActivity())) {

						Snackbar.with(mainActivity)
								.text(mGetLanguage
										.getCheckinternet())
								.show(mainActivity);

					} else {

						// Picking only works when the screen was not opened from the menu. The
						// address id must be a decimal integer string, or parseInt throws
						// NumberFormatException.
						if (!fromMenu) {
							
							prefsEditor.putInt(Tags.USER_FIRST_NAME,
									Integer.parseInt(items.get(position)
											.getAddress_id()));
							// commit writes synchronously, so the new selection is stored before
							// the back stack pops.
							prefsEditor.commit();

							mainActivity.getSupportFragmentManager()
									.popBackStack();
						}

					}

				}
			});

			// To edit address

			holder.editButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!commonHelper.check_Internet(getActivity())) {

						Snackbar.with(mainActivity)
								.text(mGetLanguage
										.getCheckinternet())
								.show(mainActivity);

					} else {

						// The address object comes from the button tag set during binding, not
						// from the position.
						UserDetailsVO addressData = (UserDetailsVO) v.getTag();
						// The menu branch passes "fromMenu" true; the other branch passes no
						// "fromMenu" key at all. Both open the add screen in edit mode with the
						// address.
						if (fromMenu) {
							FragmentAddAddress fragAddAddress = new FragmentAddAddress();
							Bundle mBundle = new Bundle();
							mBundle.putParcelable(Tags.KEY_ADDRESS_DATA,
									addressData);
							mBundle.putBoolean(Tags.isFromEdit, true);
							mBundle.putBoolean("fromMenu", true);
							fragAddAddress.setArguments(mBundle);
							mainActivity.addFragment(fragAddAddress, true,
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									fragAddAddress.getClass().getName());
						} else {

							FragmentAddAddress fragAddAddress = new FragmentAddAddress();
							Bundle mBundle = new Bundle();
							mBundle.putParcelable(Tags.KEY_ADDRESS_DATA,
									addressData);
							mBundle.putBoolean(Tags.isFromEdit, true);
							fragAddAddress.setArguments(mBundle);
							mainActivity.addFragment(fragAddAddress, true,
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									fragAddAddress.getClass().getName());
						}

					}

				}
			});

			// To delete address

			holder.deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					if (!commonHelper.check_Internet(getActivity())) {

						Snackbar.with(mainActivity)
								.text(mGetLanguage
										.getCheckinternet())
								.show(mainActivity);

					} else {

						// An address whose default flag equals "1" cannot be deleted; only a
						// message is shown and no dialog opens.
						if (items.get(position).getIs_default()
								.equalsIgnoreCase("1")) {
							Snackbar.with(mainActivity)
									.text(mGetLanguage
											.getCannotdeletedefaultaddress())
									.show(mainActivity);

						} else {
							// Deletion starts only after the user confirms in this dialog; cancel
							// just closes it.
							new SweetAlertDialog(mainActivity)
									.setContentText(
											mGetLanguage.getRemovethisaddress())
									.setConfirmText(mGetLanguage.getYes())
									.setCancelText(mGetLanguage.getNo())
									.showCancelButton(true)
									.setConfirmClickListener(
											new SweetAlertDialog.OnSweetClickListener() {

												@Override
												public void onClick(
														SweetAlertDialog sDialog) {
													sDialog.dismiss();

													// To delete addres
													Bundle bundle = new Bundle();
													// The app_name string resource serves as the bundle
													// key, and DeleteAddressExecutor reads the id back
													// with the same key.
													bundle.putString(
															getString(R.string.app_name),
															items.get(position)
																	.getAddress_id());

													// Uses loader id 0, the same id as getAllAddresses,
													// so restarting replaces any running loader with
													// that id.
													getLoaderManager()
															.restartLoader(
																	0,
																	bundle,
																	new LoaderManager.LoaderCallbacks<TaskExecutor>() {
																		@Override
																		public Loader<TaskExecutor> onCreateLoader(
																				int id,
																				Bundle arg1) {
																			DeleteAddressExecutor deleteAddressFetchDBExecutor = new DeleteAddressExecutor(
																					mainActivity,
																					bundle);
																			return new LoaderTask<TaskExecutor>(
																					mainActivity,
																					deleteAddressFetchDBExecutor);
																		}

																		@Override
																		public void onLoadFinished(
																				Loader<TaskExecutor> loader,
																				TaskExecutor data) {
																			// Destroying loader 0 stops the same delete result
																			// from being delivered again.
																			if (isAdded()) {

																				getLoaderManager()
																						.destroyLoader(
																								0);

																				if (mPostParseGet.isNetError) {
																					Snackbar.with(mainActivity)
																							.text(mGetLanguage
																									.getCheckinternet())
																							.show(mainActivity);
																				} else if (mPostParseGet.isOtherError) {
																					Snackbar.with(mainActivity)
																							.text(mGetLanguage
																									.getNotabletocommunicatewithserver())
																							.show(mainActivity);
																				} else {
																					// deleteResponse is null when the request threw,
																					// which leads to the can't-communicate message
																					// below.
																					if (deleteResponse != null
																							&& deleteResponse
																									.getStatus() != null) {
																						if (deleteResponse
																								.getStatus()
																								.equalsIgnoreCase(
																										"1")) {
																							// The outer click's view is the delete button, so
																							// this is the address object tagged during binding.
																							UserDetailsVO addressData = (UserDetailsVO) view
																									.getTag();
																							// Deleting the selected address moves the selection to another stored one
																							if (String
																									.valueOf(selectedAddressId)
																									.equals(items
																											.get(position)
																											.getAddress_id())) {
																								// Compares against the snapshot from onCreateView.
																								// If the deleted address was the selected one, the
																								// local row is removed and the id returned by
																								// getAddressRawId is stored as the new selection.
																								int deleteStatus = dbService
																										.deleteSingleAddress(
																												mainActivity,
																												addressData
																														.getAddress_id());
																								int rowId = dbService
																										.getAddressRawId(mainActivity);
																								prefsEditor
																										.putInt(Tags.USER_FIRST_NAME,
																												rowId);
																								prefsEditor
																										.commit();
																								// The local list changes only when the database
																								// delete returned 1. In this branch the preference
																								// has already been updated either way.
																								if (deleteStatus == 1) {
																									// Removes by index, so the captured position must
																									// still match the row.
																									items.remove(position);
																									mBaseAdapter.notifyDataSetChanged();
																									// addressList and items are the same list when the
																									// adapter was built from addressList. For example,
																									// deleting one of two addresses leaves 1 and selects
																									// the singular label; removing the last one clears
																									// the count text.
																									if (addressList != null
																											&& addressList
																													.size() > 0) {
																										if (addressList
																												.size() == 1) {
																											savedAddressLabel = mGetLanguage
																													.getSavedaddress();
																										} else {
																											savedAddressLabel = mGetLanguage
																													.getSavedaddresses();
																										}

																										totalAddressText
																												.setText(items
																														.size()
																														+ " "
																														+ savedAddressLabel);

																									} else {
																										totalAddressText
																												.setText("");
																									}
																								}
																							} else {
																								// Same as the branch above, without touching the
																								// stored selection.
																								int deleteStatus = dbService
																										.deleteSingleAddress(
																												mainActivity,
																												addressData
																														.getAddress_id());
																								if (deleteStatus == 1) {
																									items.remove(position);
																									mBaseAdapter.notifyDataSetChanged();
																									if (addressList != null
																											&& addressList
																													.size() > 0) {
																										if (addressList
																												.size() == 1) {
																											savedAddressLabel = mGetLanguage
																													.getSavedaddress();
																										} else {
																											savedAddressLabel = mGetLanguage
																													.getSavedaddresses();
																										}

																										totalAddressText
																												.setText(items
																														.size()
																														+ " "
																														+ savedAddressLabel);

																									} else {
																										totalAddressText
																												.setText("");
																									}
																								}
																							}

																							
																							// On success the server's own message is shown after
																							// the local list is updated.
																							Snackbar.with(mainActivity)
																									.text(deleteResponse
																											.getMsg())
																									.show(mainActivity);
																						} else {
																							// A status other than "1" shows the server message
																							// and leaves the local data and list unchanged.
																							Snackbar.with(mainActivity)
																									.text(deleteResponse
																											.getMsg())
																									.show(mainActivity);
																						}
																					} else {
																						// A null response or null status means the request
																						// failed or was not parsed.
																						Snackbar.with(mainActivity)
																								.text(mGetLanguage
																										.getNotabletocommunicatewithserver())
																								.show(mainActivity);
																					}
																				}
																			}

																		}

																		@Override
																		public void onLoaderReset(
																				Loader<TaskExecutor> arg0) {

																		}

																	});
												}
											})
									.setCancelClickListener(
											new SweetAlertDialog.OnSweetClickListener() {
												@Override
												public void onClick(
														SweetAlertDialog sDialog) {
													// Cancel closes the dialog with its animation, and
													// nothing is sent.
													sDialog.dismissWithAnimation();
												}
											}).show();
						}
					}

				}
				
				
			});

			ClickGuard.guard(holder.deleteButton);
			ClickGuard.guard(holder.editButton);

			return view;
		}

	}

	/**
	 * Caches a row's child view lookups; stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		TextView nameText, mobileText, addressLineOneText,
				addressLineTwoText, countryCityText;
		ImageView deleteButton, editButton;
		LinearLayout addressLineTwoLayout;

	}

	/**
	 * Loader-based version of the list fetch. Unlike GetAddressListProcess, it shows no progress
	 * dialog and does not check connectivity again after the request, and it shares loader id 0
	 * with the delete flow.
	 */
	public void getAllAddresses() {

		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {
					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle arg1) {

						GetAddressList getAllAddressExecutor = new GetAddressList(
								mainActivity, null);
						return new LoaderTask<TaskExecutor>(mainActivity,
								getAllAddressExecutor);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> loader,
							TaskExecutor data) {
						if (isAdded()) {

							// Destroys loader 0 so the same list result is not delivered twice.
							getLoaderManager().destroyLoader(0);

							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage
												.getCheckinternet())
										.show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage
												.getNotabletocommunicatewithserver())
										.show(mainActivity);
							} else {
								// The same success rules as onPostExecute apply: a non-null
								// response with status "1" and non-null data.
								if (addressListResponse != null
										&& addressListResponse.getStatus() != null) {
									if (addressListResponse.getStatus()
											.equalsIgnoreCase("1")) {
										if (addressListResponse.getData() != null) {

											addressList = (ArrayList<UserDetailsVO>) addressListResponse
													.getData();
											if (addressList != null
													&& addressList.size() > 0) {

												noAddressText
														.setVisibility(View.GONE);
												addressListView
														.setVisibility(View.VISIBLE);

												// Here the database insert and count label come
												// before the adapter is set; in onPostExecute the
												// adapter is set first. The final state is the same.
												dbService.insertAllAddress(
														mainActivity,
														addressList);

												if (addressList.size() == 1) {
													savedAddressLabel = mGetLanguage
															.getSavedaddress();
												} else {
													savedAddressLabel = mGetLanguage
															.getSavedaddresses();
												}

												totalAddressText
														.setText(addressList
																.size()
																+ " "
																+ savedAddressLabel);

												mBaseAdapter = new MyBaseAdapter(
														mainActivity,
														R.layout.row_change_address,
														addressList);
												addressListView
														.setAdapter(mBaseAdapter);
											} else {

												noAddressText
														.setVisibility(View.VISIBLE);
												addressListView
														.setVisibility(View.GONE);
											}
										}
									}
								}
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {

					}

				});

	}

	// ----- Delete Address Executor ----------------------------

	public class DeleteAddressExecutor extends TaskExecutor {
		/**
		 * Id of the address to delete, read from the loader bundle in the constructor.
		 */
		String addressId;

		protected DeleteAddressExecutor(Context context, Bundle args) {
			super(context, args);
			// The key must match the app_name key used when the bundle was built in the delete
			// handler; a missing key leaves addressId null.
			addressId = args.getString(FragmentChangeAddress.this
					.getString(R.string.app_name));
		}

		@Override
		protected Object execute2() {

			// Cleared first so that the handler never sees the response of an earlier delete.
			deleteResponse = null;
			try {
				DeleteAddressService deleteAddressService = new DeleteAddressService();
				// The result goes into the fragment field deleteResponse, which onLoadFinished
				// reads, and execute2 itself returns null. A failure is caught and leaves
				// deleteResponse null.
				deleteResponse = deleteAddressService
						.deleteAddress(mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.AddAddressWebservice, mGetLoginData
								.getData().getUser().getApp_user_email(),
								mGetLoginData.getData().getUser().getQes_app_user_id(), addressId);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Runs the same list request as GetAddressListProcess inside a loader; it takes no arguments
	 * and leaves its result in addressListResponse.
	 */
	public class GetAddressList extends TaskExecutor {

		protected GetAddressList(Context context, Bundle args) {
			super(context, args);

		}

		@Override
		protected Object execute2() {
			try {
				// Any exception is printed and leaves addressListResponse unchanged, so
				// onLoadFinished may show the previous response.
				addressListResponse = getAllAddressService.getAllAddress(
						mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.GetAllAddressWebservice, mGetLoginData
								.getData().getUser().getQes_app_user_id(),
						mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

}
