/*
 * Fetches the signed-in user's orders and shows them in a tabbed pager with one tab per order
 * status. onCreateView reads the supplier id, platform and login data, then getReason runs
 * GetReasonDataProcess through a loader to fetch reason data. If the loader finishes with no error
 * flag set, it starts GetMyOrderDataProcess and stores the policy. That task fetches the orders,
 * fills the order and status lists, and builds MyPagerAdapter. Its getItem gives each tab a
 * FragmentMyOrderList with the full list, its status title, the reason data and the policy, and
 * that page does the filtering. onResume and doWork re-show the activity's toolbar, options bar
 * and search icon.
 */
package com.fenlalia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData.GetLanguage;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData.OrderDetails;
import com.fenlalia.comman.services.gsonvo.GetReasonData;
import com.fenlalia.comman.services.webservice.FetchMyOrderService;
import com.fenlalia.comman.services.webservice.FetchReasonDetailService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.PagerSlidingTabStrip;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

import java.util.ArrayList;

/**
 * FragmentMyOrders which displays fragment_myorder.xml
 *
 */
public class FragmentMyOrders extends NonCartFragment implements ViewPager.OnPageChangeListener,BundleInterface {

	private MainActivity mainActivity;
	public static final String FRAGMENT_ID = "32";

	/**
	 * FragmentMyOrderList compares its title with this value to skip filtering, so a status named
	 * "All" in the server list shows every order.
	 */
	public static final String TITLE_ORDER_STATUS_ALL = "All";

	public static final String ORDER_STATUS_PENDING = "Pending";
	public static final String FREE_ORDER_STATUS_CANCELLED = "Cancelled";
	public static final String ORDER_STATUS_COMPLETED = "Complete";
	public static final String ORDER_STATUS_CANCELED = "Canceled";
	/**
	 * These keys name the arguments that getItem puts in each page's bundle; FragmentMyOrderList
	 * reads ORDER_STATUS and ORDER_LIST back.
	 */
	public static final String ORDER_STATUS = "order_status";
	public static final String ORDER_STATUS_ID = "order_status_id";
	public static final String ORDER_LIST = "order_list";

	private View fragmentView = null;

	/** For Showing Custom Progress Dialog **/
	private TransparentProgressDialog mProgressDialog;
	/** For getting result of fetching my orders **/
	private GetOrderDetailsData mGetOrderData;
	/** FragmentNotificationsType. **/
	private FragmentMyOrderList mFragmentNotificationsType;
	private ViewPager mViewPager;
	/** For Showing Custom Indication in PagerSlidingTabStrip **/
	private PagerSlidingTabStrip mPagerTabStrip;
	private RelativeLayout mRelativeLayout;
	private TextView mTextViewNoData;
	/**  Custom PagerSlidingTab Adapter for ViewPager. **/
	private MyPagerAdapter adapter;
	/** ArrayList for Store All Orders. **/
	private ArrayList<OrderDetails> mArrayListMyOrders;
	/** ArrayList for Store All Status. **/
	private ArrayList<String> mArrayListStatus;
	/** For Getting SupplierId Value. **/
	private SharedPreferences mSharedPreferencesSupplier;
	/** For Getting AppPlatform Value. **/
	private SharedPreferences mPreferencesAppPlatform;
	/** mStringAppPlatform. **/
	private String mStringSupplierId = "", mStringAppPlatform = "";
	private CommonHelper mCommonHelper;
	/** For getting login details **/
	private GetLoginData mGetLoginData;

	private PostParseGet mPostParseGet;
	private GetLanguage mGetLanguage;
	// Child fragment manager for the pager
	private FragmentManager mFragmentManager;

	/**
	 * This is replaced by the loader's background fetch and then handed to every page and to the
	 * details screen.
	 */
	GetReasonData reasonData;
	String policy="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		mCommonHelper = new CommonHelper();
		reasonData=new GetReasonData();

		mGetLanguage = new GetLanguageData.GetLanguage();

		mArrayListMyOrders = new ArrayList<OrderDetails>();
		mArrayListStatus = new ArrayList<String>();
		mGetOrderData = new GetOrderDetailsData();

		// The child fragment manager is used so that the tab pages are nested inside this fragment
		// and not the activity.
		mFragmentManager = getChildFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.fragment_myorder, container, false);
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

		/** Initializing PagerSlidingTab View.**/
		mPagerTabStrip = (PagerSlidingTabStrip) fragmentView
				.findViewById(R.id.fragment_notifications_tab_strip);
		mViewPager = (ViewPager) fragmentView.findViewById(R.id.fragment_notifications_pager);
		mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_notifications_textview_no_data);
		mTextViewNoData.setText(mGetLanguage.getNodatafound());
		mRelativeLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_notifications_relativelayout_top);

		/** For Getting SupplierId Value Start **/
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, "");
		/** For Getting SupplierId Value End **/

		/** For Getting AppPlatform Value Start **/
		mPreferencesAppPlatform = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
		mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");
		/** For Getting AppPlatform Value End **/

		/** For getting login details **/
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);


		// This starts the whole load chain: first the reason data, then the orders.
		getReason();

		return fragmentView;
	}

	public void onResumeData(){




		// A fresh adapter is installed only after a successful order fetch has created one. On the
		// first resume, before the fetch returns, adapter is null and the pager is left alone.
		if(adapter != null){

			adapter = new MyPagerAdapter(mFragmentManager);
			mViewPager.setAdapter(adapter);
		}


		if(mainActivity.mRelativeLayoutOptions != null){
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		}

		if(mainActivity.mImageViewSearch != null){
			mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		}
		if(mainActivity.toolbar != null){

			mainActivity.toolbar.setVisibility(View.VISIBLE);		}}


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


	/** Calls once viewpager page has cahanged. **/
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// The keyboard is hidden on every scroll callback so it does not stay open while the user
		// swipes between tabs.
		mCommonHelper.hideKeyboard(mainActivity);
	}

	/** Calls onPage Scrolled. **/
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		mCommonHelper.hideKeyboard(mainActivity);
	}

	/** Calls onPage Selected. **/
	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * AsyncTask - GetMyOrderDataProcess
	 **/
	public class GetMyOrderDataProcess extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The dialog is dismissed in onPostExecute, or in onDestroyView if the view goes
			// first.
			mProgressDialog = new TransparentProgressDialog(
					mainActivity, 0, false);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Service Call
			FetchMyOrderService mFetchMyOrders = new FetchMyOrderService();
			// This runs off the main thread and requires the login data, its data and its user to
			// be non-null. The result is stored in the field that onPostExecute reads.
			mGetOrderData = mFetchMyOrders.fetchMyOrders(
					mainActivity, mStringSupplierId,
					mGetLoginData.getData().getUser().getQes_app_user_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Views are touched only while the fragment is still attached. If it is detached, this
			// branch skips the dismiss and onDestroyView handles it.
			if (isAdded()) {
				// Connectivity is checked after the call. When offline, the fetched result is
				// ignored and only the no-internet message is shown.
				if (mCommonHelper.check_Internet(mainActivity)) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}

					// A null response only dismisses the dialog; the tabs and no-data view stay as
					// they were.
					if(mGetOrderData != null && mGetOrderData.getData() != null){
						if (mGetOrderData.getData().getStatus().equalsIgnoreCase("1")) {

							mRelativeLayout.setVisibility(View.VISIBLE);
							mTextViewNoData.setVisibility(View.GONE);

							// Clearing before adding makes a repeated load replace the lists
							// instead of appending. The pager adapter reads these same lists for
							// titles, count and pages.
							mArrayListMyOrders.clear();
							mArrayListStatus.clear();
							mArrayListMyOrders.addAll(mGetOrderData.getData().getDetails());
							mArrayListStatus.addAll(mGetOrderData.getData().getOrder_status());

							adapter = new MyPagerAdapter(
									mFragmentManager);
							mViewPager.setAdapter(adapter);
							// This converts 4 dp to pixels for the gap between pages; for example,
							// a density of 2.0 gives 8 px.
							final int pageMargin = (int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
							mViewPager.setPageMargin(pageMargin);
							mPagerTabStrip.setViewPager(mViewPager);
						} else {

							mRelativeLayout.setVisibility(View.GONE);
							mTextViewNoData.setVisibility(View.VISIBLE);

							Snackbar.with(mainActivity)
									.text(mGetOrderData.getData().getMsg()).show(mainActivity);
						}
					}
				} else {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					Snackbar.with(mainActivity)
							.text(mGetLanguage.getCheckinternet()).show(mainActivity);
					return;
				}
			}
			super.onPostExecute(result);
		}
	}

	public void getReason() {

		// restartLoader with id 0 discards any earlier loader under that id. onLoadFinished
		// destroys it, so its result is not delivered again.
		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
															   Bundle bundle) {
						GetReasonDataProcess mGetUserData = new GetReasonDataProcess(
								mainActivity, null);
						return new LoaderTask<TaskExecutor>(mainActivity,
								mGetUserData);
					}

					@Override
					public void onLoadFinished(
							Loader<TaskExecutor> loader,
							TaskExecutor loaderData) {

						if (isAdded()) {
							getLoaderManager().destroyLoader(0);

							// These error flags on the shared PostParseGet instance are checked in
							// turn, and the order fetch starts only when neither is set.
							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getCheckinternet())
										.show(mainActivity);

							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity)
										.text(mGetLanguage.getNotabletocommunicatewithserver())
										.show(mainActivity);

							} else {

								// Service Call
								new GetMyOrderDataProcess().execute();

								// The policy is kept only when the reason response has status "1";
								// otherwise it stays "" and pages receive the empty value.
								if(reasonData!=null && reasonData.getData()!=null && reasonData.getData().getStatus().equalsIgnoreCase("1")){

									policy=reasonData.getData().getPolicy();
									Utility.debugger("jvs policy..."+policy);
									Utility.debugger("jvs reason size..."+reasonData.getData().getReason().size());

								}
							}
						}

					}

					@Override
					public void onLoaderReset(
							Loader<TaskExecutor> loader) {

					}

				});
	}


	/**
	 * GetReasonDataProcess
	 **/
	public class GetReasonDataProcess extends TaskExecutor {
		protected GetReasonDataProcess(Context mContext, Bundle mBundle) {
			super(mContext, mBundle);
		}

		@Override
		protected Object execute2() {

			// Service Call
			FetchReasonDetailService fetchReasonDetailService = new FetchReasonDetailService();

			try {
				// This runs inside the loader and assigns the shared field directly. If the call
				// throws, the exception is printed and reasonData keeps its previous value. A null
				// return is handled by the check in onLoadFinished.
				reasonData = fetchReasonDetailService
						.fetchReasonDetail(
								mainActivity,
								mGetLoginData.getData().getUser()
										.getApp_user_email());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}


	/** Pager Adapter for the order status tabs **/
	public class MyPagerAdapter extends FragmentPagerAdapter {

		/** Adapter Constructor for the Adapter. **/
		public MyPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		/** This methods, used for get name for the page position. **/
		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles and tab count both come from the status list, so tabs appear in the order
			// the server sent the statuses.
			return mArrayListStatus.get(position);

		}

		/** For Getting Tabs Count. **/
		@Override
		public int getCount() {
			return mArrayListStatus.size();
		}

		/**
		 * Creates the order list fragment for the page position.
		 **/
		@Override
		public Fragment getItem(int position) {

			// Each call builds a new page and bundle with the full order list, the status at this
			// position, the reason data and the policy. FragmentMyOrderList does the filtering by
			// status.
			mFragmentNotificationsType = new FragmentMyOrderList();
			Bundle bumdle = new Bundle();

			for (int i = 0; i < mArrayListStatus.size(); i++) {
				bumdle.putParcelable("reason_data",reasonData);
				bumdle.putString("policy",policy);
				bumdle.putString(FragmentMyOrders.ORDER_STATUS,
						mArrayListStatus.get(position));

				bumdle.putParcelableArrayList(ORDER_LIST, mArrayListMyOrders);
				bumdle.putString(ORDER_STATUS_ID, mArrayListStatus.get(position));

				mFragmentNotificationsType.setArguments(bumdle);
			}

			return mFragmentNotificationsType;
		}
	}

	@Override
	public void onDestroyView() {
		// The progress dialog is dismissed so it does not outlive this fragment's view.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public Bundle getBundle(Object object) {
		return null;
	}
	
}
