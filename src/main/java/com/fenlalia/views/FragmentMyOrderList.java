/*
 * Shows the orders for one status tab. onCreate takes the full order list, the tab's status title,
 * the reason data and the policy from the arguments that FragmentMyOrders.MyPagerAdapter.getItem
 * builds. onCreateView copies the matching orders into filteredOrders and binds them to the list
 * through MyBaseAdapter, or shows the no-data text instead. Tapping a row opens
 * FragmentMyOrderDetails with that order's code, reason data and policy, and passes the order to
 * MainActivity. onResume and doWork both make the activity's toolbar, options bar and search icon
 * visible again.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLanguageData.GetLanguage;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData.OrderDetails;
import com.fenlalia.comman.services.gsonvo.GetReasonData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * FragmentMyOrderList which displays fragment_order_list.xml
 * 
 */
@SuppressLint("DefaultLocale")
public class FragmentMyOrderList extends NonCartFragment implements BundleInterface{

	public static final String FRAGMENT_ID = "33";

	private MainActivity mainActivity;
	private View fragmentView = null;

	Bundle arguments;

	private MyBaseAdapter mBaseAdapter;

	ListView listView;
	TextView noDataView;

	/**
	 * orders holds every order passed in; filteredOrders holds the subset shown for this tab and
	 * is the list the adapter reads. filteredOrders is created here, so clear() in onCreateView
	 * works on the first pass.
	 */
	ArrayList<OrderDetails> orders, filteredOrders = new ArrayList<OrderDetails>(0);
	/**
	 * Empty defaults keep these non-null when the fragment has no arguments; the arguments
	 * overwrite them in onCreate.
	 */
	String orderStatus = "", supplierId = "",policy="";
	GetReasonData reasonData;
	/** Getting value from shared preferences **/
	SharedPreferences supplierPreferences;
	/** For getting login details **/
	private GetLoginData mGetLoginData;
	
	private PostParseGet mPostParseGet;
	private GetLanguage mGetLanguage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		reasonData = new GetReasonData();
		mGetLanguage = new GetLanguageData.GetLanguage();
		orders = new ArrayList<OrderDetails>();

		arguments = getArguments();
		if (arguments != null) {


			// This replaces the empty list made above, and it can become null when the key is
			// absent; onCreateView guards against that.
			orders = arguments
					.getParcelableArrayList(FragmentMyOrders.ORDER_LIST);
			orderStatus = arguments
					.getString(FragmentMyOrders.ORDER_STATUS);
			reasonData=arguments.getParcelable("reason_data");
			policy=arguments.getString("policy");
			Utility.debugger("jvs get title...." + orderStatus);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_order_list,
				container, false);
		// The language object is fetched again here, replacing the empty one from onCreate, so
		// every label and the no-data text comes from it.
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

		listView = (ListView) fragmentView
				.findViewById(R.id.fragment_test_notifications_listview_list);
		noDataView = (TextView) fragmentView
				.findViewById(R.id.fragment_test_notifications_textview_nodata);

		noDataView.setText(mGetLanguage.getNoorderstodisplay());

		// Getting value from shared preferences
		supplierPreferences = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		supplierId = supplierPreferences.getString(Tags.TAG_SUP_ID, "");

		/** For getting login details **/
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		// When orders is null or empty, neither visibility branch below runs, so the list and
		// no-data view keep their layout defaults.
		if (orders != null && orders.size() > 0) {

			filteredOrders.clear();
			// orderStatus must be non-null here. The title "All" keeps every order; any other
			// title is compared case-insensitively with each order's status, so a "pending" tab
			// keeps an order whose status is "Pending".
			if (orderStatus
					.equalsIgnoreCase(FragmentMyOrders.TITLE_ORDER_STATUS_ALL)) {
				for (int i = 0; i < orders.size(); i++) {
					filteredOrders.add(orders.get(i));
				}
			} else {
				for (int i = 0; i < orders.size(); i++) {
					if (orderStatus.equalsIgnoreCase(orders.get(i).getStatus())) {
						filteredOrders.add(orders.get(i));
					}
				}
			}

			if (filteredOrders != null && filteredOrders.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);

				// The adapter is given filteredOrders itself, so a row position indexes the
				// filtered list, not the full one.
				mBaseAdapter = new MyBaseAdapter(mainActivity,
						R.layout.row_my_order, filteredOrders);
				listView.setAdapter(mBaseAdapter);

			} else {
				listView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}

		}

		
		return fragmentView;
	}

	/** Creates new instance of FragmentMyOrderList **/
	public static FragmentMyOrderList newInstance() {
		return new FragmentMyOrderList();
	}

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
	public void doWork() {
		super.doWork();
		onResumeData();
	}

	@Override
	public void onResume() {
		super.onResume();

		onResumeData();
	}

	/**
	 * MyBaseAdapter for listview
	 * 
	 */
	public class MyBaseAdapter extends ArrayAdapter<OrderDetails> {
		ArrayList<OrderDetails> orders;

		public MyBaseAdapter(Context context, int textViewResourceId,
				ArrayList<OrderDetails> orders) {
			super(context, textViewResourceId, orders);
			// The adapter keeps its own reference to the list so getView and the click handler can
			// look orders up by position.
			this.orders = orders;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A newly inflated row gets its views looked up and its fixed labels set once, then
			// its holder is stored as the tag. A recycled row only reads the holder back.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mainActivity.getLayoutInflater().inflate(
						R.layout.row_my_order, parent, false);

				holder.totalView = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_total);
				holder.statusValue = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_status_value);
				holder.orderValue = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_order_value);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_date);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.row_my_order_imageview_main);

				holder.orderLabel = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_order);
				holder.orderLabel.setText(mGetLanguage.getOrderonly());

				holder.totalLabel = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_total_lable);
				holder.totalLabel.setText(mGetLanguage.getTotal());

				holder.statusLabel = (TextView) convertView
						.findViewById(R.id.row_my_order_textview_status);
				holder.statusLabel.setText(mGetLanguage.getStatuonly());
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Total with the order's own currency symbol when it has one
			if (orders.get(position).getCurrency_symbol() != null
					&& !orders.get(position).getCurrency_symbol()
							.equalsIgnoreCase("")) {
				// The symbol is unescaped from HTML entities (for example "&pound;" becomes "£")
				// and is put before the amount. The amount is formatted by the helper that adds no
				// currency. Grand total must parse as a double, or NumberFormatException is
				// thrown.
				holder.totalView
						.setText(StringEscapeUtils.unescapeHtml(orders.get(
								position).getCurrency_symbol())
								+ Utility
										.getDecimalFormateForCheckoutWithoutCurrency(
												mainActivity,
												Double.parseDouble(orders.get(
														position)
														.getGrand_total()),
												0.00, "##,###,##0.##"));
			} else {
				// When there is no symbol, the helper that supplies the currency itself formats
				// the amount.
				holder.totalView.setText(Utility
						.getDecimalFormateForCheckout(
								mainActivity,
								Double.parseDouble(orders.get(position)
										.getGrand_total()), 0.00,
								"##,###,##0.##"));
			}

			holder.statusValue.setText(orders.get(position).getStatus());
			holder.orderValue.setText("#"
					+ orders.get(position).getOrder_code());

			// Both colours are set every time because a recycled row would otherwise keep the red
			// of a previous "Pending" order; the match ignores case.
			if (orders.get(position).getStatus()
					.equalsIgnoreCase("Pending")) {
				holder.statusValue.setTextColor(Color.RED);
			} else {
				holder.statusValue.setTextColor(Color.BLACK);
			}

			// Date formatting:
			String currentDateAndTime = orders.get(position).getUpdated_date();
			// Input format: yyyy-MM-dd hh:mm:ss
			SimpleDateFormat sdfInput = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			// Output format: EEE, MMM, d, yyyy
			SimpleDateFormat sdfOutput = new SimpleDateFormat(
					"EEE, MMM, d, yyyy");
			Date date;
			try {
				// The updated date must match the input pattern. If parsing fails, dateView keeps
				// its previous text, which on a recycled row is the date of whichever order used
				// it before.
				date = sdfInput.parse(currentDateAndTime);
				String formattedDate = sdfOutput.format(date);
				holder.dateView.setText(formattedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			/** Order list item clicked **/
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// moving to next screen
					FragmentMyOrderDetails mMyOrderDetails = new FragmentMyOrderDetails();
					Bundle orderBundle = new Bundle();
					orderBundle.putString(Tags.MYORDER_INTENT, orders
							.get(position).getOrder_code());
					orderBundle.putParcelable("reason_data",reasonData);
					orderBundle.putString("policy",policy);
					mMyOrderDetails.setArguments(orderBundle);
					mainActivity.addFragment(mMyOrderDetails, true,
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							mMyOrderDetails.getClass().getName());

					// The activity is told about the selected order after the details fragment has
					// been added.
					mainActivity.changeOrderStatus(orders.get(position));
				}
			});

			return convertView;
		}

	}

	/**
	 * ViewHolder class
	 */
	public class ViewHolder {
		TextView totalView, statusValue, orderValue, dateView, orderLabel,
				totalLabel, statusLabel;
		ImageView imageView;
	}

	@Override
	public Bundle getBundle(Object object) {
		return null;
	}

	

}
