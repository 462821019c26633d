/*
 * Shows a product search screen that fills one list from three sources: past searches saved in the
 * local database, server suggestions fetched once the typed text reaches three characters, and
 * text from voice input. GetSearchItemFromDB loads the saved searches into stringArrayList for
 * MyBaseAdapter. GetIntelligentProduct runs through a loader, stores the server reply in
 * mServerResponseVO, and onLoadFinished turns it into rows for IntelligentSearchBaseAdapter. A row
 * click, the keyboard search key or a voice result opens a product listing or product details
 * fragment through MainActivity. onCreate must run before onCreateView, which reads language data
 * and the supplier and group ids that both lookups use.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.FetchIntelligentSearchResult;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CircularProgressBar;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.BarcodeCaptureFragment;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.SearchParamVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class FragmentSearchScreen extends NonCartFragment {

	/**
	 * Public id string for this fragment; no code shown here reads it.
	 */
	public static final String FRAGMENT_ID = "41";
	private View fragmentView = null;

	private MainActivity mainActivity;

	AutoCompleteTextView mAutoCompleteSearch;

	CircularProgressBar mProgressBar;

	CommonHelper mCommonHelper;

	boolean mHideForSearch;

	private String mStringCategoryId = "";

	Bundle mArguments;

	private MyBaseAdapter mBaseAdapter;

	/**
	 * Trimmed query text, shared by the listeners, the adapters and the background task. It is
	 * logged with the search event, and the clear button, doWork, onDestroyView and onDestroy
	 * reset it to "".
	 */
	private String mStringSearch = "";

	private DBService mDbService;

	private IntelligentSearchBaseAdapter mIntelligentSearchBaseAdapter;

	/**
	 * Saved searches for the current supplier. A background thread writes this list, and the main
	 * thread reads it when it builds MyBaseAdapter, which keeps the same list object as its data.
	 */
	private ArrayList<SearchParamVO> stringArrayList;

	private ListView mListViewSuggestion, mListViewIntelligent;

	private ImageView mImageViewClear, mImageViewBarcode, mImageViewRecord;

	/**
	 * Latest intelligent search reply. The loader thread writes it in execute2 and onLoadFinished
	 * reads it; it is null after a failed request.
	 */
	private ServerResponseVO mServerResponseVO;

	/* configure the shared preferences */
	private SharedPreferences mSharedPreferencesSupplier,
			mSharedPreferencesGroupID;

	/* variable defining the shared preferences */
	private String mStringSupplierId = "", mStringGroupID = "";

	private GetLoginData mGetLoginData;

	/**
	 * GetLanguage class object for fetching the language list form the POST and
	 * get class
	 */
	private GetLanguageData.GetLanguage mGetLanguage;

	/**
	 * Rows of the last successful server reply. Each reply replaces this list with a new one.
	 */
	private ArrayList<GetOrderData.ProductList> mProductLists;

	private TextView mTextViewNoData;

	private RelativeLayout mRelativeEdittext;

	/**
	 * Comes from the "FROM_SEARCH" argument; when true, onCreateView shows the search bar and
	 * loads saved searches at once.
	 */
	boolean mFromSearch = false;

	private PostParseGet mPostParseGet;

	/**
	 * Request code that onActivityResult checks to pick out the speech recognizer's reply.
	 */
	public static int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be MainActivity: the cast throws for any other activity, and later code
		// uses its addFragment method and its toolbar fields.
		mainActivity = (MainActivity) getActivity();
		// Built here because onCreateView needs it for language and login data before any view is
		// bound.
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		mDbService = new DBService();
		mProductLists = new ArrayList<GetOrderData.ProductList>();
		mServerResponseVO = new ServerResponseVO();
		mArguments = getArguments();
		/** initialize the language data */
		mGetLanguage = new GetLanguageData.GetLanguage();
		// With no arguments both flags stay false, so the search bar is not forced visible and
		// history is not loaded when the view is created.
		if (mArguments != null) {
			mFromSearch = mArguments.getBoolean("FROM_SEARCH");
			mHideForSearch = getArguments().getBoolean(Tags.isForSearchHide);
			Utility.debugger("jvs get category......" + mStringCategoryId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_search_screen,
				container, false);
		/** initialize the language data */
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
		mProgressBar = (CircularProgressBar) fragmentView
				.findViewById(R.id.fragment_search_screen_pgbProductList);
		mListViewSuggestion = (ListView) fragmentView
				.findViewById(R.id.fragment_search_screen_listview_data);
		mListViewIntelligent = (ListView) fragmentView
				.findViewById(R.id.fragment_search_screen_listview_data_intelligent);
		mImageViewClear = (ImageView) fragmentView
				.findViewById(R.id.fragment_search_screen_imageview_cancel);
		mImageViewBarcode = (ImageView) fragmentView
				.findViewById(R.id.fragment_search_screen_imageview_barcode);
		mImageViewRecord = (ImageView) fragmentView
				.findViewById(R.id.fragment_search_screen_imageview_record);
		mAutoCompleteSearch = (AutoCompleteTextView) fragmentView
				.findViewById(R.id.fragment_search_screen_edittext_search);
		mAutoCompleteSearch.setHint(mGetLanguage.getSearchproduct());
		mRelativeEdittext = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_search_screen_relative_main);
		mTextViewNoData = (TextView) fragmentView
				.findViewById(R.id.fragment_search_screen_textview_no_data);
		mTextViewNoData.setText(mGetLanguage.getNosearchresult());
		/**
		 * Initialize the shared preferences for group id selected by the user
		 */
		mSharedPreferencesGroupID = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
		// The group id defaults to "" when none is stored; it is sent with each intelligent search
		// request.
		mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");
		/**
		 * Initialize the shared preferences for supplier id selected by the
		 * user
		 */
		mSharedPreferencesSupplier = mainActivity
				.getSharedPreferences(
						Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID,
						Context.MODE_PRIVATE);
		// Falls back to Tags.SUPPLIER_ID when the user has not picked a supplier. Saved searches
		// are read and written under this id.
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
		/* initialize the login data class object */
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		/* handling when soft input method will shown */
		if (Build.VERSION.SDK_INT >= 21) {
			mainActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		}
		mImageViewClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with length 0, which shows the history
				// list and hides this button. The history is then reloaded from the database.
				mAutoCompleteSearch.setText("");
				mStringSearch = "";
				mListViewSuggestion.setVisibility(View.VISIBLE);
				mListViewIntelligent.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.GONE);
				new GetSearchItemFromDB().execute();

			}
		});

		mImageViewRecord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		mImageViewBarcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap creates a new barcode capture fragment and hands it to
				// MainActivity.addFragment.
				BarcodeCaptureFragment barcodeCaptureFragment = new BarcodeCaptureFragment();
				mainActivity.addFragment(barcodeCaptureFragment, true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
						barcodeCaptureFragment.getClass().getName());
			}
		});
		mAutoCompleteSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text shows the saved searches and hides the clear button. Any typed text
				// hides the saved searches.
				if (s.length() == 0) {
					mListViewSuggestion.setVisibility(View.VISIBLE);
					mImageViewClear.setVisibility(View.GONE);
					mTextViewNoData.setVisibility(View.GONE);
				} else {
					mListViewSuggestion.setVisibility(View.GONE);
					mImageViewClear.setVisibility(View.VISIBLE);
				}
				// Three or more characters start a server lookup; fewer hide the server list and
				// the progress bar. For example "sh" shows nothing from the server, while "shi"
				// restarts loader 0. Every later keystroke restarts it again.
				if (s.length() >= 3) {
					mProgressBar.setVisibility(View.VISIBLE);
					loadIntelligentData();
				} else {
					mTextViewNoData.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.GONE);
					mListViewIntelligent.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Sets the clear button from the old text; onTextChanged then sets it again from
				// the new text.
				if (s.length() == 0) {
					mImageViewClear.setVisibility(View.GONE);
				} else {
					mImageViewClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		mAutoCompleteSearch.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs for every touch event, not only taps, so one gesture can start several
				// history loads. Returning false lets the field still take focus and place the
				// cursor.
				mListViewSuggestion.setVisibility(View.VISIBLE);
				mListViewIntelligent.setVisibility(View.GONE);
				mTextViewNoData.setVisibility(View.GONE);
				new GetSearchItemFromDB().execute();
				return false;
			}
		});

		mAutoCompleteSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Only the keyboard's search action is handled. A query that is blank
						// after trimming does nothing.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							mStringSearch = mAutoCompleteSearch.getText().toString()
									.trim();
							if (!mStringSearch.equalsIgnoreCase("")) {
								FragmentProductListing fragmentProductListing = new FragmentProductListing();
								Bundle bundle = new Bundle();
								// The same four extras are built wherever a listing is opened by
								// text: not from search, empty category, the search word, and the
								// hide flag set. Keep all copies alike.
								bundle.putBoolean("FROM_SEARCH", false);
								bundle.putString(Tags.CATEGORY_KEY, "");
								bundle.putString(Tags.CATEGORY_SEARCH_WORD,
										mStringSearch);
								bundle.putBoolean(Tags.isForSearchHide, true);
								fragmentProductListing.setArguments(bundle);
								mainActivity.addFragment(fragmentProductListing,
										true,
										FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
										fragmentProductListing.getClass()
												.getName());
							}
						}
						// Returning false leaves the event to the field's default handling, even
						// after a listing was opened.
						return false;
					}
				});
		// Saved searches load at once only when opened with FROM_SEARCH; otherwise they wait for a
		// touch, the clear button or onResumeData.
		if (mFromSearch) {
			mRelativeEdittext.setVisibility(View.VISIBLE);
			new GetSearchItemFromDB().execute();
		}
		ClickGuard.guard(mImageViewRecord);
		ClickGuard.guard(mImageViewClear);
		ClickGuard.guard(mImageViewBarcode);
		return fragmentView;
	}

	/**
	 * Showing speech input dialog
	 */
	private void promptSpeechInput() {
		// Asks for free-form dictation with no partial results, in the device language.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag exists from API 21, so newer devices send a tag such as "en-US" and older
		// ones send the toString form "en_US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra("android.speech.extra.DICTATION_MODE", true);
		intent.putExtra(
				RecognizerIntent.EXTRA_PARTIAL_RESULTS,
				false);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// If no app on the device can handle speech recognition, a short message from the language
		// data is shown.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(mainActivity, mGetLanguage.getDevicenotsupportspeech(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SPEECH_INPUT) {
			// Only a successful reply with data is used; a cancelled prompt is ignored without any
			// message.
			if (resultCode == mainActivity.RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Uses the first hypothesis in the result list. If it is empty, the user is asked
				// to try again.
				if (!result.get(0).equalsIgnoreCase("")) {
					// setText fires the TextWatcher, so a result of three or more characters also
					// starts a server lookup before the listing fragment is added.
					mAutoCompleteSearch.setText(result.get(0));
					mStringSearch = mAutoCompleteSearch.getText().toString()
							.trim();
					FragmentProductListing fragmentProductListing = new FragmentProductListing();
					Bundle bundle = new Bundle();
					bundle.putBoolean("FROM_SEARCH", false);
					bundle.putString(Tags.CATEGORY_KEY, "");
					bundle.putString(Tags.CATEGORY_SEARCH_WORD,
							mStringSearch);
					bundle.putBoolean(Tags.isForSearchHide, true);
					fragmentProductListing.setArguments(bundle);
					mainActivity.addFragment(fragmentProductListing, true,
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							fragmentProductListing.getClass().getName());
				} else {
					Snackbar.with(mainActivity).text(mGetLanguage.getPleasetryagain())
							.show(mainActivity);
				}
			}
		}
	}

	public void loadIntelligentData() {
		// Uses loader id 0 with no arguments, because the task reads the query from the field
		// itself. Calling restart on each keystroke swaps in a new task for the same id.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
				GetIntelligentProduct getCategories = new GetIntelligentProduct(
						mainActivity, null);
				return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
						mainActivity, getCategories);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0,
					TaskExecutor arg1) {
				// Skips all UI work if the fragment has been detached while the request ran.
				if (isAdded()) {
					// Destroying loader 0 here means the next restartLoader call makes a fresh
					// task.
					getLoaderManager().destroyLoader(0);
					// The network error flag on mPostParseGet is checked before the other error
					// flag, and the reply is read only when neither is set.
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet())
								.show(mainActivity);
					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity)
								.text(mGetLanguage.getNotabletocommunicatewithserver())
								.show(mainActivity);
					} else {
						// A null reply, left by a failed request, changes no list; only the
						// progress bar is hidden below.
						if (mServerResponseVO != null
								&& mServerResponseVO.getStatus() != null) {
							Utility.debugger("jvs status..."
									+ mServerResponseVO.getStatus());
							// Status "1" means results were found. Any other status hides both
							// lists and shows the no-results text.
							if (mServerResponseVO.getStatus().equalsIgnoreCase(
									"1")) {
								if (mServerResponseVO.getData() != null) {
									mCommonHelper.logSearchedEvent(mainActivity, "intelligent", mStringSearch, true);
									mImageViewClear.setVisibility(View.VISIBLE);
									mProgressBar.setVisibility(View.GONE);
									mTextViewNoData.setVisibility(View.GONE);
									// The previous rows are cleared before the field takes the new
									// list from the reply.
									mProductLists.clear();
									mProductLists = (ArrayList<GetOrderData.ProductList>) mServerResponseVO.getData();
									Utility.debugger("jvs mProductLists size...."
											+ mProductLists.size());
									// The server list is shown and the history hidden only when
									// the reply has at least one product.
									if (mProductLists != null
											&& mProductLists.size() > 0) {
										mListViewIntelligent
												.setVisibility(View.VISIBLE);
										mIntelligentSearchBaseAdapter = new IntelligentSearchBaseAdapter(
												mainActivity,
												R.layout.row_suggestion,
												mProductLists);
										mListViewIntelligent
												.setAdapter(mIntelligentSearchBaseAdapter);
										mListViewSuggestion
												.setVisibility(View.GONE);
									}
								}
							} else {
								mListViewIntelligent.setVisibility(View.GONE);
								mListViewSuggestion.setVisibility(View.GONE);
								mTextViewNoData.setVisibility(View.VISIBLE);
							}
						}
					}
					// Hides the progress bar for every outcome once the fragment is still added.
					mProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {
			}
		});
	}

	/**
	 * Filters the saved searches by a case-insensitive substring match on each entry's text and
	 * writes the matches into the adapter's visible list. The original list is never changed.
	 */
	private class CustomFilter extends Filter {

		MyBaseAdapter adapter;

		public CustomFilter(MyBaseAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// RESET FILTER RESULTS
			FilterResults filterresults = new FilterResults();
			// Lower-cases in the device locale and trims. For example " Sh" becomes "sh", which
			// matches "Shirt" and "brush".
			String text = constraint.toString().toLowerCase(Locale.getDefault())
					.trim();
			// if CONSTRAINT HAS SOME TEXT, FIND ITEMS MATCHING PATTERN
			if (text != null && text.length() != 0) {

				// STORES THE FILTERED LIST BEFORE PUSHING THEM TO
				// INITIAL LIST
				ArrayList<SearchParamVO> filterList = new ArrayList<SearchParamVO>();

				// STORES ORIGINAL LIST
				ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(
						adapter.getOriginalDataSet());

				// Filtering runs over a copy of the original list, because Filter runs
				// performFiltering on a worker thread.
				int count = list.size();

				for (int i = 0; i < count; i++) {
					String section = list.get(i).getParam().toLowerCase(Locale.getDefault());

					if (section.contains(text)) {
						// ADD THE CURRENTITEM IN FILTERED LIST
						filterList.add(list.get(i));
					}
				}

				// SET THE FILTERED RESULT TO THE FILTER RESULTS OBJECT

				filterresults.values = filterList;
				filterresults.count = filterList.size();
			} else {

				// A blank constraint returns the whole original list, so clearing the filter
				// brings back every entry.
				ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(
						adapter.getOriginalDataSet());

				filterresults.values = list;
				filterresults.count = list.size();
			}
			return filterresults;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the main thread; the adapter copies the list and refreshes.
			ArrayList<SearchParamVO> list = (ArrayList<SearchParamVO>) results.values;
			adapter.setSearchDataSet(list);
		}
	}

	/**
	 * Holds a row's views so a recycled row skips findViewById; both adapters share it.
	 */
	static class ViewHolder {
		TextView textName;
		ImageView imageMain;
	}

	/**
	 * Lists saved searches. originalDataSet keeps the full list for filtering, and searchDataSet
	 * holds the rows shown. Both start as the same list object passed in.
	 */
	public class MyBaseAdapter extends ArrayAdapter<SearchParamVO> {

		private Filter filter;

		ArrayList<SearchParamVO> originalDataSet;

		ArrayList<SearchParamVO> searchDataSet;

		public MyBaseAdapter(Context context, int text,
				ArrayList<SearchParamVO> dataSet) {

			super(context, text, dataSet);

			originalDataSet = dataSet;
			searchDataSet = dataSet;
		}

		public ArrayList<SearchParamVO> getOriginalDataSet() {
			return originalDataSet;
		}

		public ArrayList<SearchParamVO> getSearchDataSet() {
			return searchDataSet;
		}

		public void setSearchDataSet(ArrayList<SearchParamVO> list) {
			// Copies the list, so later removals from the shown rows do not touch originalDataSet.
			searchDataSet = new ArrayList<SearchParamVO>(list);
			notifyDataSetChanged();
		}

		@Override
		public Filter getFilter() {

			if (filter == null) {
				filter = new CustomFilter(this);
			}

			return filter;
		}

		@Override
		public int getCount() {
			// The row count comes from searchDataSet, not from the list given to the superclass,
			// so the shown rows follow filtering and deletes.
			return searchDataSet.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = mainActivity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_suggestion, parent,
						false);
				holder = new ViewHolder();

				holder.textName = (TextView) convertView
						.findViewById(R.id.row_suggestion_textview_name);
				holder.imageMain = (ImageView) convertView
						.findViewById(R.id.row_suggestion_imageview_main);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textName.setText(searchDataSet.get(position).getParam());
			// The delete icon's tag holds the row text, which is the key passed to the database
			// delete.
			holder.imageMain.setTag(searchDataSet.get(position).getParam());
			holder.imageMain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = (String) v.getTag();
					int result = mDbService.deleteSingleSearchItem(
							mainActivity, name);
					// The row is removed from the shown list only when the database reports
					// exactly one deleted row; any other result leaves the list as it is.
					if (result == 1) {
						searchDataSet.remove(position);
						// Notifies through the mBaseAdapter field, the adapter last built by
						// GetSearchItemFromDB.
						mBaseAdapter.notifyDataSetChanged();
					}
				}
			});

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An entry with a null or empty product id was a text search, so it opens a
					// product listing for that text. An entry with a product id opens that
					// product's details.
					if (searchDataSet.get(position).getProductId() != null) {
						if (searchDataSet.get(position).getProductId()
								.equalsIgnoreCase("")) {
							mAutoCompleteSearch.setText(searchDataSet.get(position)
									.getParam());
							FragmentProductListing fragmentProductListing = new FragmentProductListing();
							Bundle bundle = new Bundle();
							bundle.putBoolean("FROM_SEARCH", false);
							bundle.putString(Tags.CATEGORY_KEY, "");
							bundle.putString(Tags.CATEGORY_SEARCH_WORD,
									searchDataSet.get(position).getParam());
							bundle.putBoolean(Tags.isForSearchHide, true);
							fragmentProductListing.setArguments(bundle);
							mainActivity.addFragment(fragmentProductListing,
									true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									fragmentProductListing.getClass().getName());
						} else {
							mAutoCompleteSearch.setText(searchDataSet.get(position)
									.getParam());
							mStringSearch = mAutoCompleteSearch.getText()
									.toString().trim();
							// Saves the search again. The product id and SKU here, and in the
							// bundle below, are read from originalDataSet at the same position as
							// the clicked row.
							new DBService().insertSearchParams(mainActivity,
									mStringSearch,
									mStringSupplierId,
									originalDataSet.get(position).getProductId(),
									originalDataSet.get(position).getSku());
							FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
							Bundle bundle = new Bundle();
							bundle.putString(Tags.Sku_id,
									originalDataSet.get(position).getSku());
							bundle.putString(Tags.Product_id, originalDataSet
									.get(position).getProductId());
							bundle.putBoolean(Tags.isFromOrder, true);
							bundle.putBoolean(Tags.isForSearchHide, true);
							fragmentProductDetails.setArguments(bundle);
							mainActivity.addFragment(fragmentProductDetails, true,
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
									fragmentProductDetails.getClass()
											.getName());
						}
					} else {
						mAutoCompleteSearch.setText(searchDataSet.get(position)
								.getParam());
						FragmentProductListing fragmentProductListing = new FragmentProductListing();
						Bundle bundle = new Bundle();
						bundle.putBoolean("FROM_SEARCH", false);
						bundle.putString(Tags.CATEGORY_KEY, "");
						bundle.putString(Tags.CATEGORY_SEARCH_WORD,
								searchDataSet.get(position).getParam());
						bundle.putBoolean(Tags.isForSearchHide, true);
						fragmentProductListing.setArguments(bundle);
						mainActivity.addFragment(fragmentProductListing, true,
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								fragmentProductListing.getClass().getName());
					}

				}
			});

			return convertView;
		}

	}

	/**
	 * Shows the product names from the server reply. The click listener reads its own products
	 * list, not mProductLists.
	 */
	public class IntelligentSearchBaseAdapter extends
			ArrayAdapter<GetOrderData.ProductList> {
		ArrayList<GetOrderData.ProductList> products;

		public IntelligentSearchBaseAdapter(Context context, int text,
				ArrayList<GetOrderData.ProductList> products) {

			super(context, text, products);
			this.products = products;
		}

		@Override
		public int getCount() {

			return products.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = mainActivity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.row_suggestion, parent,
						false);
				holder = new ViewHolder();

				holder.textName = (TextView) convertView
						.findViewById(R.id.row_suggestion_textview_name);
				holder.imageMain = (ImageView) convertView
						.findViewById(R.id.row_suggestion_imageview_main);
				// The delete icon is hidden once, when the row is first inflated, so recycled rows
				// stay without it.
				holder.imageMain.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textName.setText(products.get(position).getName());
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A product with an empty name does nothing when clicked.
					if (!products.get(position).getName()
							.equalsIgnoreCase("")) {
						// setText fires the TextWatcher, so a name of three or more characters
						// starts another server lookup.
						mAutoCompleteSearch.setText(products.get(position)
								.getName());
						mStringSearch = mAutoCompleteSearch.getText()
								.toString().trim();
						// Apostrophes are removed before saving, so "Kid's Shoe" is stored as
						// "Kids Shoe".
						new DBService().insertSearchParams(mainActivity,
								mStringSearch.replaceAll("'", ""),
								mStringSupplierId,
								products.get(position).getProduct_id(),
								products.get(position).getSku());
						FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
						Bundle bundle = new Bundle();
						bundle.putString(Tags.Sku_id, products.get(position)
								.getSku());
						bundle.putString(Tags.Product_id, products.get(position)
								.getProduct_id());
						bundle.putBoolean(Tags.isFromOrder, true);
						bundle.putBoolean(Tags.isForSearchHide, true);
						fragmentProductDetails.setArguments(bundle);
						mainActivity.addFragment(fragmentProductDetails, true,
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
								fragmentProductDetails.getClass().getName());
					}

				}
			});
			return convertView;
		}

	}

	/**
	 * Reads the saved searches for the current supplier off the main thread and then builds the
	 * history adapter on it.
	 */
	public class GetSearchItemFromDB extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(Void... arg0) {

			// Writes the shared stringArrayList from the background thread; onPostExecute reads it
			// afterwards.
			stringArrayList = mDbService.getSearchItemNames(
					mainActivity, mStringSupplierId);
			return null;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			if (isAdded()) {
				Utility.debugger("jvs stringArrayList size from db..."
						+ (stringArrayList != null ? stringArrayList.size() : 0));

				// A null or empty result leaves the earlier adapter and list visibility as they
				// were.
				if (stringArrayList != null && stringArrayList.size() > 0) {
					mListViewSuggestion.setVisibility(View.VISIBLE);
					mListViewIntelligent.setVisibility(View.GONE);
					mBaseAdapter = new MyBaseAdapter(mainActivity,
							R.layout.row_suggestion, stringArrayList);
					mListViewSuggestion.setAdapter(mBaseAdapter);
					// onPostExecute already runs on the main thread, so this Runnable is only
					// queued and runs after the current message.
					mainActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mBaseAdapter != null) {
								mBaseAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the intelligent search results for the typed text from the
	 * server.
	 */
	public class GetIntelligentProduct extends TaskExecutor {

		protected GetIntelligentProduct(Context mContext, Bundle mData) {
			super(mContext, mData);
		}

		@Override
		protected Object execute2() {
			try {
				// The query is read from the field when the task runs, not when the key was
				// pressed, so the request always uses the latest text. The result is stored in
				// mServerResponseVO for onLoadFinished to read. If any exception is thrown, it is
				// printed and mServerResponseVO is cleared, so no earlier result is shown again.
				mStringSearch = mAutoCompleteSearch.getText().toString()
						.trim();
				// Sends the query, the user id and email from the login data, and the group id. If
				// the login data holds no user, the NullPointerException is caught below and the
				// reply is cleared.
				FetchIntelligentSearchResult fetchIntelligentSearchResult = new FetchIntelligentSearchResult();
				mServerResponseVO = fetchIntelligentSearchResult
						.fetchIntelligentSearch(mainActivity,
								AllURL.NEW_CRM1_URL
										+ Tags.IntelligentSearchWebservice,
								mStringSearch, mGetLoginData.getData().getUser()
										.getQes_app_user_id(), mGetLoginData
										.getData().getUser().getApp_user_email(),
								mStringGroupID);
			} catch (Exception e) {
				e.printStackTrace();
				mServerResponseVO = null;
			}
			// The reply is passed back through mServerResponseVO, not through this return value.
			return null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void doWork() {
		super.doWork();
		mStringSearch = "";
		mAutoCompleteSearch.setText("");
		onResumeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each MainActivity view is checked for null first. The options bar and toolbar are shown,
		// and the main search icon is made invisible but keeps its space.
		if (mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		}
		if (mainActivity.mImageViewSearch != null) {
			mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		// Hides the keyboard and empties the field before the view goes away, so a recreated view
		// starts blank.
		mCommonHelper.hideKeyboard(mainActivity);
		mStringSearch = "";
		mAutoCompleteSearch.setText("");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mCommonHelper.freeMemory();
		mCommonHelper.hideKeyboard(mainActivity);
		mStringSearch = "";
		mAutoCompleteSearch.setText("");
		// Destroys loader 0 so a pending server lookup does not deliver to this fragment after it
		// is gone.
		getLoaderManager().destroyLoader(0);
		super.onDestroy();
	}

	/**
	 * Does the same toolbar setup as onResume, then reloads saved searches; doWork calls it after
	 * clearing the query.
	 */
	public void onResumeData() {
		Utility.debugger("jvs is from search screen...."
				+ mFromSearch);
		if (mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		}
		if (mainActivity.mImageViewSearch != null) {
			mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}
		new GetSearchItemFromDB().execute();

	}
}
