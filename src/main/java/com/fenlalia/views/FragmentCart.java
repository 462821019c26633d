/*
 * Shows the signed-in user's server-side cart as a list, lets the user change quantities, remove
 * items or move them to the wishlist, keeps a grand total, and routes checkout to a review,
 * store-address, login or message screen. onCreateView reads preferences, takes a one-off location
 * fix and wires the checkout and continue-shopping buttons. doWork calls onResumeData, which
 * starts the GetCartData loader; its result fills mProductDetailVOList, the same list object that
 * MyBaseAdapter renders. Quantity buttons mark items with setIsUpdate and set hasQtyChanged;
 * changed items go to the server at checkout through CheckoutExecutor, or through
 * sendAndUpdateCart when a row is tapped or the fragment is destroyed. Every support-library
 * loader here uses id 0, so starting one replaces any other that is still running.
 */
package com.fenlalia.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.LoaderTaskAndroid;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddWishlistService;
import com.fenlalia.comman.services.webservice.DeleteCartService;
import com.fenlalia.comman.services.webservice.FetchCountryData;
import com.fenlalia.comman.services.webservice.GetAllCartService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UpdateCartService;
import com.fenlalia.comman.services.webservice.UpdatecartIntentService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.UpdateCartVO;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.SweetAlertDialogVerticle;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.PaymentRequestVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * CONTAINS THE OPERATIONS TO EXECUTE ON FRAGMENT_CART
 */
@SuppressLint("DefaultLocale")
public class FragmentCart extends ParentFragment implements OnClickListener,
		OnItemSelectedListener, BundleInterface {
	public static final String FRAGMENT_ID = "1";
	public SharedPreferences mPreferencesZopimStop;
	public SharedPreferences mSharedPreferencesZopimKey;
	public SharedPreferences mSharedPreferencesSupplier;
	public SharedPreferences mSharedPreferencesZopimGuest;
	public SharedPreferences mSharedPreferencesDeliveryType;
	public SharedPreferences mSharedPreferencesCurrencyValue;
	SharedPreferences.Editor supplierEditor;
	LinearLayout layoutEmpty;
	LinearLayout layoutBottom;
	private final static int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * The whole array goes to requestPermissions, so the user is asked for both location
	 * permissions and CALL_PHONE in one prompt, whichever of them is missing.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CALL_PHONE };

	/**
	 * Used, as a string, for the package id of the synthetic "Each" package that getView builds
	 * for products with no package list.
	 */
	public final static int DEFAULT_PACK_ID = -1111;
	public View fragmentView = null;
	private LocationManager locationManager;
	public TextView mTextViewCheckout;
	public TextView mTextViewGrandTotal;
	public TextView mTextViewTotalItems;
	private ListView mListViewCart;
	private MyBaseAdapter mBaseAdapter;
	/**
	 * Starts true, so the first onItemSelected call is used up without changing the product.
	 * onItemSelected and sendAndUpdateCart set it false, and the delayed refresh in onItemSelected
	 * sets it back to true.
	 */
	private boolean hasDataSetChanged = true;
	private DBService mDbService;
	private CommonHelper mCommonHelper;
	public TextView mTextViewCartEmptyShopping;
	private RelativeLayout mRelativeLayoutTop;
	private MainActivity mainActivity;
	GetLoginData loginData;
	String supplierId = "";
	String deliveryType = "";
	private PostParseGet mPostParseGet;
	/**
	 * After a successful fetch, this is the same object the adapter holds as products. Row
	 * removals in the delete and wishlist handlers therefore also change what updateTotal,
	 * CheckoutExecutor and sendAndUpdateCart see. The field is replaced on each successful fetch.
	 */
	private ArrayList<ProductDetailVO> mProductDetailVOList;
	/**
	 * Scratch list of the non-null pickup codes of the cart items, rebuilt on each checkout and
	 * read only by the status-flag mapping.
	 */
	private ArrayList<String> mProductDetailVOListStrings;
	GetLanguageData.GetLanguage language;
	/**
	 * Written by GetCartData on the loader's background thread and read on the main thread in
	 * onLoadFinished and in the checkout dialogs; null after a fetch that threw.
	 */
	ServerResponseVO cartResponse;
	/**
	 * Shared by the plain delete path and the move-to-wishlist path, each of which reads it in its
	 * own onLoadFinished.
	 */
	ServerResponseVO deleteResponse;
	Bundle arguments;
	public SharedPreferences mPreferencesAppPlatform;
	/**
	 * Set once in onCreateView from the best available fix and left empty when no fix exists;
	 * passed unchanged to FragmentProductReview.
	 */
	String longitude = "";
	String latitude = "";
	private String provider;
	private Location location;
	private MyLocationListener mylistener;
	private Criteria criteria;
	private String mStringZopimKey = "";
	private String mStringZopimStop = "";
	private String mStringZopimGuest = "";
	/**
	 * Combined pickup code from "0" to "4", worked out at checkout from the items' pickup codes.
	 * It picks the next screen only when the platform preference is "Free". It is not reset
	 * between checkouts, so an empty code list keeps the earlier value, and the first value is "".
	 */
	private String mStringMainStatusFlag = "";
	private String mStringAppPlatform = "";
	/**
	 * Copied from the cart response on each successful fetch and forwarded as "roundoff" to the
	 * review and store-address screens.
	 */
	private String mStringPriceRoundOff = "";
	double cartTotal = 0;
	Dialog dialog;
	/**
	 * Rate passed to every Utility price-formatting call; it stays 0.0 unless the stored
	 * preference string is non-empty, in which case it is parsed with Double.parseDouble.
	 */
	double currencyRate = 0.0;

	ServerResponseVO wishlistResponse;
	/**
	 * Holds exactly the one product being moved; AddWishlistData sends this list.
	 */
	ArrayList<ProductVO> wishlistProducts;
	/**
	 * Set true by the quantity buttons and by a row tap, and reset to false in onResumeData.
	 * CheckoutExecutor and sendAndUpdateCart send nothing while it is false.
	 */
	boolean hasQtyChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mProductDetailVOList = new ArrayList<ProductDetailVO>();
		mProductDetailVOListStrings = new ArrayList<String>();
		mDbService = new DBService();
		loginData = new GetLoginData();
		wishlistProducts = new ArrayList<>();
		language = new GetLanguageData.GetLanguage();
		arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_cart, container,
				false);
		// Replaces the empty language object made in onCreate; every label, snackbar and dialog
		// text in this class is read from it.
		language = mPostParseGet.getLangDataObj(mainActivity);
		mTextViewCheckout = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_save);
		mTextViewCheckout.setText(language.getCheckout());
		mTextViewGrandTotal = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_grand_total);
		mTextViewTotalItems = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_grand_total_items);
		layoutEmpty = (LinearLayout) fragmentView.findViewById(R.id.fragment_cart_relative_empty);
		mTextViewCartEmptyShopping = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_cart_shopping);
		mTextViewCartEmptyShopping.setText(language.getContinueshopping());
		mRelativeLayoutTop = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_cart_relative_top);
		layoutBottom = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_cart_linear_bottom);
		// The bottom bar stays hidden until a cart fetch returns status "1".
		layoutBottom.setVisibility(View.GONE);
		mListViewCart = (ListView) fragmentView
				.findViewById(R.id.fragment_cart_listview);
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		// Falls back to Tags.SUPPLIER_ID when nothing is stored. Only updateCartQuantity reads
		// this field; the server calls and DB calls elsewhere pass Tags.SUPPLIER_ID directly.
		supplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID,
				Tags.SUPPLIER_ID);
		supplierEditor = mSharedPreferencesSupplier.edit();
		mPreferencesAppPlatform = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
		mStringAppPlatform = mPreferencesAppPlatform.getString(
				Tags.PLATFORMKEY, "");
		mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_RATE", 0);
		mSharedPreferencesDeliveryType = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_DELIVERY_TYPE", 0);
		// Read once per view creation; "", "0", "1" and "2" choose the checkout route when the
		// platform is not "Free".
		deliveryType = mSharedPreferencesDeliveryType.getString(
				Tags.TAG_SHARED_DELIVERY_TYPE, "");

		mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, 0);
		mStringZopimKey = mSharedPreferencesZopimKey.getString(
				Tags.ZOPIMKEY, "");
		mPreferencesZopimStop = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_ZOPIM_STOP", 0);
		mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");
		mSharedPreferencesZopimGuest = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, 0);
		mStringZopimGuest = mSharedPreferencesZopimGuest.getString(
				Tags.ZOPIMGUEST, "");

		// Coarse accuracy with no cost allowed. Because getBestProvider is called with enabledOnly
		// false, the chosen provider may be one that is currently disabled.
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setCostAllowed(false);
		if (!mSharedPreferencesCurrencyValue.getString("", "")
				.equalsIgnoreCase("")) {
			currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue
					.getString("", ""));
		}
		locationManager = (LocationManager) mainActivity
				.getSystemService(mainActivity.LOCATION_SERVICE);
		provider = locationManager.getBestProvider(criteria, false);
		if (provider != null) {
			location = locationManager.getLastKnownLocation(provider);
			mylistener = new MyLocationListener();

			if (location != null) {
				Utility.debugger("abc location not null..");
				mylistener.onLocationChanged(location);
				// Asks for updates at most every 10 ms and 1 metre of movement. MyLocationListener
				// ignores them, so latitude and longitude keep the values read below.
				// onDestroyView removes the registration.
				locationManager.requestLocationUpdates(provider, 10, 1,
						mylistener);
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
			} else {
				// Falls back to the most accurate last fix across enabled providers; this can
				// still be null.
				location = getLastKnownLocation();
				mylistener.onLocationChanged(location);
				locationManager.requestLocationUpdates(provider, 10, 1,
						mylistener);
				// When no provider has any fix, location is null, getLatitude throws, and the
				// catch leaves latitude and longitude empty.
				try {
					latitude = String.valueOf(location.getLatitude());
					longitude = String.valueOf(location.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				Utility.debugger("abc location null..");
			}
		}

		// Starts the FetchCountryData service only when the local country table is empty, so later
		// checkout screens can use country data.
		if (mDbService.getCountryCount(mainActivity) == 0) {
			Intent i = new Intent(mainActivity, FetchCountryData.class);
			mainActivity.startService(i);
		}

		// Later code calls loginData.getData().getUser() without null checks in most places, so
		// this object is expected to hold a user, guest or signed in.
		loginData = mPostParseGet.getUserDataObj(mainActivity);

		// Opens the home screen with the app_name flag set to false; it runs when the cart is
		// empty and this link is visible.
		mTextViewCartEmptyShopping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentHomeNewTheme fragmentHomeNewTheme = new FragmentHomeNewTheme();
				Bundle bundleHome = new Bundle();
				bundleHome.putBoolean(getString(R.string.app_name), false);
				fragmentHomeNewTheme.setArguments(bundleHome);
				mainActivity.addFragment(fragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
						Tags.TAG_FRAGMENT_HOME_NEW_THEME);
			}
		});

		mTextViewCheckout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks connectivity first; offline, only a snackbar is shown and no loader
				// starts.
				if(mCommonHelper.check_Internet(getActivity())) {
					// The first item with cart_status "0" (the rows that getView dims and
					// disables) stops checkout and shows that item's own message.
					for (int i = 0; i < mProductDetailVOList.size(); i++) {
						if (mProductDetailVOList.get(i).getCart_status()
								.equalsIgnoreCase("0")) {
							Snackbar.with(mainActivity)
									.text(mProductDetailVOList.get(i)
											.getCart_msg())
									.show(mainActivity);
							return;
						}
					}

					// For delivery type "1", the prompt appears only when none of the three
					// permissions is granted. requestPermissions does not block, so checkout goes
					// on without waiting for the answer.
					if (deliveryType.equalsIgnoreCase("1")) {
						if (ActivityCompat.checkSelfPermission(mainActivity,
								Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
								&& ActivityCompat
								.checkSelfPermission(
										mainActivity,
										Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
								&& ActivityCompat
								.checkSelfPermission(
										mainActivity,
										Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							verifyStoragePermissions(mainActivity);
						}
					}

					// Two steps in order: onCreateLoader's CheckoutExecutor sends the pending
					// quantity changes on a background thread, and only after it finishes does
					// onLoadFinished decide where checkout goes.
					LoaderCallbacks<TaskExecutor> mDownloaderLoader = new LoaderCallbacks<TaskExecutor>() {

						@Override
						public void onLoaderReset(Loader<TaskExecutor> arg0) {
						}

						@Override
						public void onLoadFinished(
								Loader<TaskExecutor> arg0,
								TaskExecutor arg1) {
							// Built from the current cart list; its generated final object is used
							// only for the guest-login bundle below.
							final PaymentRequestVO pVO = new PaymentRequestVO(
									mainActivity);
							pVO.setProductDetailVOs(mProductDetailVOList);
							// The Handler is created on the main thread inside onLoadFinished, so
							// the routing in handleMessage runs in a later loop turn, after the
							// loader callback returns and before any fragment is added.
							Handler handler = new Handler() {
								public void handleMessage(
										Message msg) {
									switch (msg.what) {
										case 1:
											// Users whose is_active is "2" or "0" go to
											// FragmentLoginScreen. The serialized payment request
											// goes under GUEST_INTENT, IS_FROM_MIDDLE is true, and
											// the current user id goes under the app_name key.
											if (loginData.getData().getUser()
													.getIs_active()
													.equalsIgnoreCase("2")
													|| loginData.getData().getUser()
													.getIs_active()
													.equalsIgnoreCase("0")) {
												FragmentLoginScreen mFragmentLoginScreen = new FragmentLoginScreen();
												Bundle b = new Bundle();
												b.putString(
														Tags.GUEST_INTENT,
														pVO.generateFinalObject()
																.toString());
												b.putBoolean(
														Tags.IS_FROM_MIDDLE,
														true);
												b.putString(getString(R.string.app_name), loginData.getData().getUser().getQes_app_user_id());
												mFragmentLoginScreen.setArguments(b);
												mainActivity.addFragment(
														mFragmentLoginScreen,
														true,
														FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
														mFragmentLoginScreen
																.getClass()
																.getName());
											} else {
												// Collects the non-null pickup code of each item;
												// items without a code do not affect the flag.
												if (mProductDetailVOList != null && mProductDetailVOList.size() > 0) {
													mProductDetailVOListStrings.clear();
													for (int i = 0; i < mProductDetailVOList.size(); i++) {
														if(mProductDetailVOList.get(i).getPickupCod() != null) {
															mProductDetailVOListStrings.add(mProductDetailVOList.get(i).getPickupCod());
														}
													}

													if(mProductDetailVOListStrings != null && mProductDetailVOListStrings.size() > 0) {
														// Any "4" gives flag "4". Otherwise the set of codes
														// present picks the flag in the order the conditions
														// are tested. For example, {"1","3"} gives "0",
														// {"0","2"} gives "1", {"2","3"} gives "3" and {"0"}
														// alone gives "2".
														if (!mProductDetailVOListStrings.contains("4")) {
															if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("2") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("2")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "2";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("2") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("2") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("1")) {
																mStringMainStatusFlag = "0";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("2")) {
																mStringMainStatusFlag = "1";
															} else if (mProductDetailVOListStrings.contains("0") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "2";
															} else if (mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("2")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("1") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "0";
															} else if (mProductDetailVOListStrings.contains("2") && mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "3";
															} else if (mProductDetailVOListStrings.contains("0")) {
																mStringMainStatusFlag = "2";
															} else if (mProductDetailVOListStrings.contains("1")) {
																mStringMainStatusFlag = "0";
															} else if (mProductDetailVOListStrings.contains("2")) {
																mStringMainStatusFlag = "1";
															} else if (mProductDetailVOListStrings.contains("3")) {
																mStringMainStatusFlag = "0";
															}
														} else {
															mStringMainStatusFlag = "4";
														}
													}
												}

												Utility.debugger("abc pickup status final..." + mStringMainStatusFlag);

												// Platforms other than "Free" route by the
												// deliveryType preference and ignore the status
												// flag.
												if (!mStringAppPlatform.equalsIgnoreCase("Free")) {
													// Delivery types "" and "0" both open
													// FragmentProductReview with the cart total, the
													// delivery key, the captured coordinates and the
													// round-off value.
													if (deliveryType.equalsIgnoreCase("")) {
														FragmentProductReview mFragmentProductReview = new FragmentProductReview();
														Bundle args = new Bundle();
														args.putDouble(
																Tags.CART_TOTAL,
																cartTotal);
														args.putString(
																Tags.DELIVERY_TYPE,
																mainActivity.getResources().getString(R.string.key_delivery));
														args.putString(
																Tags.latitude,
																latitude);
														args.putString(
																Tags.longitude,
																longitude);
														args.putString(
																"roundoff",
																mStringPriceRoundOff);
														mFragmentProductReview.setArguments(args);

														mainActivity.addFragment(
																mFragmentProductReview,
																true,
																FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																mFragmentProductReview.getClass().getName());
													} else if (deliveryType
															.equalsIgnoreCase("0")) {
														FragmentProductReview mFragmentProductReview = new FragmentProductReview();
														Bundle args = new Bundle();
														args.putDouble(
																Tags.CART_TOTAL,
																cartTotal);
														args.putString(
																Tags.DELIVERY_TYPE,
																mainActivity.getResources().getString(R.string.key_delivery));
														args.putString(
																Tags.latitude,
																latitude);
														args.putString(
																Tags.longitude,
																longitude);
														args.putString(
																"roundoff",
																mStringPriceRoundOff);
														mFragmentProductReview.setArguments(args);

														mainActivity.addFragment(
																mFragmentProductReview,
																true,
																FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																mFragmentProductReview.getClass().getName());
													} else if (deliveryType
															.equalsIgnoreCase("1")) {
														// Delivery type "1" opens FragmentStoreAddress with
														// only the cart total and round-off; no coordinates
														// are passed.
														FragmentStoreAddress mFragmentStoreAddress = new FragmentStoreAddress();
														Bundle args = new Bundle();
														args.putDouble(
																Tags.CART_TOTAL,
																cartTotal);
														args.putString(
																"roundoff",
																mStringPriceRoundOff);
														mFragmentStoreAddress
																.setArguments(args);
														mainActivity.addFragment(
																mFragmentStoreAddress,
																true,
																FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																mFragmentStoreAddress
																		.getClass()
																		.getName());
													} else if (deliveryType
															.equalsIgnoreCase("2")) {
														// Here the prompt appears when any of the three
														// permissions is missing. The dialog then opens
														// whether or not permission is granted.
														if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
															verifyStoragePermissions(mainActivity);
														}
														// The confirm button leads to the store-address
														// screen and the cancel button to the review screen;
														// neither choice is stored for later checkouts.
														SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(
																mainActivity)
																.setContentText(
																		language.getSelectdeliveryoption())
																.setConfirmText(
																		language.getPickup())
																.setCancelText(
																		language.getHomedelivery())
																.showCancelButton(true)
																.setConfirmClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sweetAlertDialog) {
																				sweetAlertDialog
																						.dismissWithAnimation();
																				FragmentStoreAddress mFragmentStoreAddress = new FragmentStoreAddress();
																				Bundle args = new Bundle();
																				args.putDouble(
																						Tags.CART_TOTAL,
																						cartTotal);
																				args.putString(
																						"roundoff",
																						mStringPriceRoundOff);
																				mFragmentStoreAddress
																						.setArguments(args);
																				mainActivity
																						.addFragment(
																								mFragmentStoreAddress,
																								true,
																								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																								mFragmentStoreAddress
																										.getClass()
																										.getName());
																			}
																		})
																.setCancelClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sweetAlertDialog) {
																				sweetAlertDialog
																						.dismissWithAnimation();
																				FragmentProductReview mFragmentProductReview = new FragmentProductReview();
																				Bundle args = new Bundle();
																				args.putDouble(
																						Tags.CART_TOTAL,
																						cartTotal);
																				args.putString(
																						Tags.DELIVERY_TYPE,
																						mainActivity.getResources().getString(R.string.key_delivery));
																				args.putString(
																						Tags.latitude,
																						latitude);
																				args.putString(
																						Tags.longitude,
																						longitude);
																				args.putString(
																						"roundoff",
																						mStringPriceRoundOff);
																				mFragmentProductReview
																						.setArguments(args);

																				mainActivity
																						.addFragment(
																								mFragmentProductReview,
																								true,
																								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																								mFragmentProductReview
																										.getClass()
																										.getName());
																			}
																		});
														// Back or an outside touch closes the dialog and
														// leaves the user on the cart.
														mSweetAlertDialog
																.setCancelable(true);
														mSweetAlertDialog
																.setCanceledOnTouchOutside(true);
														mSweetAlertDialog
																.show();
													}
												} else {
													// On the "Free" platform the combined flag decides:
													// "0" opens the review screen, with the same bundle
													// as the paid delivery route.
													if(mStringMainStatusFlag.equalsIgnoreCase("0")) {
														FragmentProductReview mFragmentProductReview = new FragmentProductReview();
														Bundle args = new Bundle();
														args.putDouble(
																Tags.CART_TOTAL,
																cartTotal);
														args.putString(
																Tags.DELIVERY_TYPE,
																mainActivity.getResources().getString(R.string.key_delivery));
														args.putString(
																Tags.latitude,
																latitude);
														args.putString(
																Tags.longitude,
																longitude);
														args.putString(
																"roundoff",
																mStringPriceRoundOff);
														mFragmentProductReview.setArguments(args);

														mainActivity.addFragment(
																mFragmentProductReview,
																true,
																FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																mFragmentProductReview.getClass().getName());
													} else if(mStringMainStatusFlag.equalsIgnoreCase("1")) {
														// Flag "1" opens the store-address screen.
														FragmentStoreAddress mFragmentStoreAddress = new FragmentStoreAddress();
														Bundle args = new Bundle();
														args.putDouble(
																Tags.CART_TOTAL,
																cartTotal);
														args.putString(
																"roundoff",
																mStringPriceRoundOff);
														mFragmentStoreAddress
																.setArguments(args);
														mainActivity.addFragment(
																mFragmentStoreAddress,
																true,
																FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																mFragmentStoreAddress
																		.getClass()
																		.getName());
													} else if(mStringMainStatusFlag.equalsIgnoreCase("3")) {
														// Flag "3" only shows an informational dialog with
														// the server's pickup-only message; closing it
														// leaves the user on the cart.
														dialog = new Dialog(mainActivity);
														dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
																Color.TRANSPARENT));
														dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
														dialog.setContentView(R.layout.cart_dialog);
														dialog.setCanceledOnTouchOutside(false);
														mCommonHelper.hideKeyboard(mainActivity);

														TextView mTextViewSubmit = (TextView) dialog
																.findViewById(R.id.cart_dialog_textview_submit);

														TextView mTextViewMsg = (TextView) dialog
																.findViewById(R.id.cart_dialog_textview_cart_msg);

														// Reads cartResponse from the last fetch, which
														// needs a non-null response at this point.
														mTextViewMsg.setText(cartResponse.getPickuponly_status_msg());

														mTextViewSubmit
																.setOnClickListener(new OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		dialog.dismiss();
																	}
																});
														dialog.show();
													} else if(mStringMainStatusFlag.equalsIgnoreCase("4")) {
														// Flag "4" shows the server's no-payment message
														// with a single OK button; there is no navigation.
														SweetAlertDialogSingleButton mSweetAlertDialogSingleButton = new SweetAlertDialogSingleButton(
																mainActivity)
																.setContentText(
																		cartResponse.getNo_payment_msg())
																.setConfirmText(
																		language.getOk())
																.setConfirmClickListener(
																		new SweetAlertDialogSingleButton.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialogSingleButton sweetAlertDialog) {
																				sweetAlertDialog
																						.dismiss();
																			}
																		});
														mSweetAlertDialogSingleButton
																.setCancelable(true);
														mSweetAlertDialogSingleButton
																.show();
													} else if(mStringMainStatusFlag.equalsIgnoreCase("2") || mStringMainStatusFlag.equalsIgnoreCase("")) {
														SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(
																mainActivity)
																.setContentText(
																		language.getSelectdeliveryoption())
																.setConfirmText(
																		language.getPickup())
																.setCancelText(
																		language.getHomedelivery())
																.showCancelButton(true)
																.setConfirmClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sweetAlertDialog) {
																				sweetAlertDialog
																						.dismissWithAnimation();
																				FragmentStoreAddress mFragmentStoreAddress = new FragmentStoreAddress();
																				Bundle args = new Bundle();
																				args.putDouble(
																						Tags.CART_TOTAL,
																						cartTotal);
																				args.putString(
																						"roundoff",
																						mStringPriceRoundOff);
																				mFragmentStoreAddress
																						.setArguments(args);
																				mainActivity
																						.addFragment(
																								mFragmentStoreAddress,
																								true,
																								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																								mFragmentStoreAddress
																										.getClass()
																										.getName());
																			}
																		})
																.setCancelClickListener(
																		new SweetAlertDialog.OnSweetClickListener() {
																			@Override
																			public void onClick(
																					SweetAlertDialog sweetAlertDialog) {
																				sweetAlertDialog
																						.dismissWithAnimation();
																				FragmentProductReview mFragmentProductReview = new FragmentProductReview();
																				Bundle args = new Bundle();
																				args.putDouble(
																						Tags.CART_TOTAL,
																						cartTotal);
																				args.putString(
																						Tags.DELIVERY_TYPE,
																						mainActivity.getResources().getString(R.string.key_delivery));
																				args.putString(
																						Tags.latitude,
																						latitude);
																				args.putString(
																						Tags.longitude,
																						longitude);
																				args.putString(
																						"roundoff",
																						mStringPriceRoundOff);
																				mFragmentProductReview
																						.setArguments(args);

																				mainActivity
																						.addFragment(
																								mFragmentProductReview,
																								true,
																								FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																								mFragmentProductReview
																										.getClass()
																										.getName());
																			}
																		});
														mSweetAlertDialog
																.setCancelable(true);
														mSweetAlertDialog
																.setCanceledOnTouchOutside(true);
														mSweetAlertDialog
																.show();
													}
												}
											}
											break;
									}
								}
							};
							// Message 1 is the only case handleMessage handles.
							handler.sendEmptyMessage(1);
						}

						@Override
						public Loader<TaskExecutor> onCreateLoader(int arg0,
																   Bundle arg1) {
							// Built with null args; everything it needs comes from this fragment's
							// fields.
							final CheckoutExecutor checkoutExecutor = new CheckoutExecutor(
									mainActivity,
									null);
							return new LoaderTask<>(
									mainActivity, checkoutExecutor);
						}
					};
					// restartLoader cancels any loader with id 0 still working, such as a cart
					// fetch or delete, and starts the checkout loader in its place.
					getLoaderManager().restartLoader(0, null, mDownloaderLoader);
				} else {
					Snackbar.with(mainActivity)
							.text(language.getCheckinternet())
							.show(mainActivity);
				}
			}
		});
		ClickGuard.guard(mTextViewCheckout);
		ClickGuard.guard(mTextViewCartEmptyShopping);
		return fragmentView;
	}

	/**
	 * Fetches the cart in the background and then rebuilds the list, the empty-state views, the
	 * total and the activity's cart badge. A network or server error shows a snackbar and leaves
	 * the current list as it is.
	 */
	public void getCartData() {
		LoaderManager.LoaderCallbacks<TaskExecutor> mDownloaderLoader = new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0,
									   TaskExecutor arg1) {
				// The result can arrive after the fragment is detached; touching views or
				// getLoaderManager then would fail, so the whole result is dropped.
				if(isAdded()) {
					// Destroying the finished loader stops its result from being delivered again
					// when the loader manager restarts.
					getLoaderManager().destroyLoader(0);
					// The error flags sit on the shared mPostParseGet and are checked before the
					// response, so a transport failure always wins over whatever cartResponse
					// holds.
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity)
								.text(language.getCheckinternet())
								.show(mainActivity);
					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity)
								.text(language.getNotabletocommunicatewithserver())
								.show(mainActivity);
					} else {
						if (cartResponse != null && cartResponse.getStatus() != null) {
							if (cartResponse.getStatus().equalsIgnoreCase("1")) {
								layoutBottom.setVisibility(View.VISIBLE);
								// The seller's country code from the response is saved in the
								// supplier preferences for use elsewhere; commit writes it
								// synchronously.
								supplierEditor.putString("sellercountrycode",
										cartResponse.getSellercountrycode());
								supplierEditor.commit();
								mStringPriceRoundOff = cartResponse.getPriceRoundoff();
								if (cartResponse.getData() != null) {
									if (mProductDetailVOList != null) {
										// Empties the old list object, which the previous adapter
										// may still reference, before the field is pointed at the
										// new data.
										mProductDetailVOList.clear();
									}
									mProductDetailVOList = (ArrayList<ProductDetailVO>) cartResponse
											.getData();
									if (mProductDetailVOList != null
											&& mProductDetailVOList.size() > 0) {
										layoutEmpty.setVisibility(View.GONE);
										mTextViewCartEmptyShopping.setVisibility(View.GONE);
										mRelativeLayoutTop.setVisibility(View.VISIBLE);
										// A new adapter is created per fetch, so any row state the
										// old adapter kept is dropped.
										mBaseAdapter = new MyBaseAdapter(
												mainActivity,
												R.layout.row_cart,
												mProductDetailVOList);
										mListViewCart.setAdapter(mBaseAdapter);
									} else {
										layoutBottom.setVisibility(View.GONE);
										layoutEmpty.setVisibility(View.VISIBLE);
										mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
										mRelativeLayoutTop.setVisibility(View.GONE);
									}
									// Runs for an empty list too, so the total shows zero and the
									// item count resets.
									updateTotal();
									DBService dbService = new DBService();
									// The badge comes from the local database count, not from the
									// server list.
									mainActivity.updateCartCount(dbService.getTotalCartCount(mainActivity,
											Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id()));
								}
							} else {
								// Any status other than "1" counts as an empty cart, and the local
								// cart rows for this user and supplier are deleted to match.
								layoutBottom.setVisibility(View.GONE);
								layoutEmpty.setVisibility(View.VISIBLE);
								mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
								mRelativeLayoutTop
										.setVisibility(View.GONE);
								DBService dbService = new DBService();
								dbService.deleteAllCartItem(mainActivity,
										loginData.getData().getUser().getQes_app_user_id(),
										Tags.SUPPLIER_ID);
								mainActivity.updateCartCount(dbService.getTotalCartCount(mainActivity,
										Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id()));
							}
						} else {
							// A null response or status, for example after GetCartData caught an
							// exception, shows the server error and the empty state.
							Snackbar.with(mainActivity)
									.text(language.getNotabletocommunicatewithserver())
									.show(mainActivity);
							layoutBottom.setVisibility(View.GONE);
							layoutEmpty.setVisibility(View.VISIBLE);
							mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
							mRelativeLayoutTop
									.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0,
													   Bundle arg1) {
				final GetCartData cartData = new GetCartData(
						mainActivity,
						null);
				return new LoaderTask<>(
						mainActivity,
						cartData);
			}
		};
		getLoaderManager().restartLoader(0, null, mDownloaderLoader);
	}

	/**
	 * Spinner selection of a package. With hasDataSetChanged true, the call is taken to come from
	 * a rebind and is ignored once. Otherwise the chosen package id is stored on the product that
	 * the spinner carries as its tag.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		if (hasDataSetChanged) {
			hasDataSetChanged = false;
		} else {
			final ProductDetailVO productDetailVO = (ProductDetailVO) parent
					.getTag();
			// position indexes the product's package list, so the spinner must have been filled
			// from that same list in the same order.
			productDetailVO
					.setSelectedPakageId(productDetailVO.getPackageList().get(position)
							.getPackageID());
			// The refresh runs about 50 ms later on the UI thread and sets hasDataSetChanged back
			// to true, so the selection callback that the rebind triggers is skipped.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hasDataSetChanged = true;
							mBaseAdapter.notifyDataSetChanged();
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Fragment-level quantity handler; the clicked view's tag must be the row's ProductDetailVO.
	 * It changes the quantity by exactly one and leaves the total to the later refresh.
	 */
	@Override
	public void onClick(View v) {
		final ProductDetailVO productDetailVO = (ProductDetailVO) v.getTag();
		final int quantity = productDetailVO.getSelectedQuantity();
		switch (v.getId()) {

			case R.id.row_cart_textview_qty_minus:
				PackageVO selectedPackage = new PackageVO();
				selectedPackage.setPackageID(productDetailVO
						.getSelectedPakageId());
				// The lookup goes through PackageVO.equals with a probe that carries only the
				// selected id, so a product whose selected id is not in its list gets index -1.
				int index = productDetailVO.getPackageList().indexOf(selectedPackage);
				selectedPackage = productDetailVO.getPackageList().get(index);
				int minQuantity = Integer
						.parseInt(selectedPackage.getMinimumQty());
				// At the package minimum the quantity stays put; otherwise it drops by one. For
				// example, minimum 4 and quantity 4 stays at 4, and quantity 6 becomes 5.
				if (quantity == minQuantity) {
					productDetailVO.setSelectedQuantity(minQuantity);
				} else {
					productDetailVO.setSelectedQuantity(quantity - 1);
				}
				break;
			case R.id.row_cart_textview_qty_plus:
				// Raises by one but not past available stock: stock 3 and quantity 3 stays 3, and
				// quantity 2 becomes 3.
				productDetailVO
						.setSelectedQuantity(quantity >= productDetailVO.getAvailableStock() ? productDetailVO.getAvailableStock() : quantity + 1);
				break;
		}
		// The short delay posts the rebind after this click handler has returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mBaseAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Caches one row's views in the row's tag, so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder {
		TextView nameView;
		TextView discountView;
		TextView mainPriceView;
		TextView priceView;
		TextView qtyMinusView;
		TextView qtyPlusView;
		TextView itemTotalView;
		TextView availableForView;
		EditText qtyField;
		TextView productTypeView;
		ImageView mainImage;
		ImageView deleteImage;
		TextView messageView;
		RelativeLayout mainLayout;
		LinearLayout bottomLayout;
		ImageView deliveryImage;
		ImageView pickupStoreImage;
	}

	/**
	 * Renders cart rows from the list passed in; row actions change that list in place and call
	 * notifyDataSetChanged.
	 */
	public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
		ArrayList<ProductDetailVO> products;

		public MyBaseAdapter(Context context, int resource,
							 ArrayList<ProductDetailVO> objects) {
			super(context, resource, objects);
			// Keeps the caller's list object itself, which is mProductDetailVOList when built from
			// getCartData.
			products = objects;
		}

		@Override
		public int getCount() {
			// Counts the kept list, so removals made through products are reflected at once.
			return products.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Probe carrying only a package id, used to look up the selected package.
			final PackageVO searchPackageVO = new PackageVO();
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater()
						.inflate(R.layout.row_cart, parent, false);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_name);
				holder.availableForView = (TextView) convertView
						.findViewById(R.id.tvAvailableFor);
				holder.itemTotalView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_total);
				holder.mainPriceView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_price_main);
				holder.discountView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_discount);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_price);
				holder.qtyMinusView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_qty_minus);
				holder.qtyPlusView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_qty_plus);
				holder.productTypeView = (TextView) convertView
						.findViewById(R.id.row_cart_textview_product_type_name);
				holder.qtyField = (EditText) convertView.findViewById(R.id.row_cart_textview_total_qty);
				holder.mainImage = (ImageView) convertView
						.findViewById(R.id.row_cart_imageview_main);
				holder.deleteImage = (ImageView) convertView
						.findViewById(R.id.row_cart_imageview_delete);
                holder.messageView = (TextView) convertView.findViewById(R.id.row_cart_textview_msg);
                holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.row_cart_main_relative);
				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.relative_bottom);
				holder.deliveryImage = (ImageView) convertView.findViewById(R.id.row_cart_delivery);
				holder.pickupStoreImage = (ImageView) convertView.findViewById(R.id.row_cart_pickupstore);
				// These tags are set only when a row is first inflated; the listener below is
				// rebuilt on every bind and carries the current product itself.
				holder.qtyMinusView
						.setTag(products.get(position));
				holder.qtyPlusView.setTag(products.get(position));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.availableForView.setText(language.getAvailablefor());
			// Pickup code to icons: "0" shows both, "1" delivery only, "2" store pickup only, and
			// "3" and "4" hide the bar. An unknown code leaves the icons as the recycled view had
			// them.
			if(products.get(position).getPickupCod() != null) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
				if(products.get(position).getPickupCod().equalsIgnoreCase("0")) {
					holder.deliveryImage.setVisibility(View.VISIBLE);
					holder.pickupStoreImage.setVisibility(View.VISIBLE);
				} else if(products.get(position).getPickupCod().equalsIgnoreCase("1")) {
					holder.deliveryImage.setVisibility(View.VISIBLE);
					holder.pickupStoreImage.setVisibility(View.GONE);
				} else if(products.get(position).getPickupCod().equalsIgnoreCase("2")) {
					holder.deliveryImage.setVisibility(View.GONE);
					holder.pickupStoreImage.setVisibility(View.VISIBLE);
				} else if(products.get(position).getPickupCod().equalsIgnoreCase("3")) {
					holder.deliveryImage.setVisibility(View.GONE);
					holder.pickupStoreImage.setVisibility(View.GONE);
					holder.bottomLayout.setVisibility(View.GONE);
				} else if(products.get(position).getPickupCod().equalsIgnoreCase("4")) {
					holder.bottomLayout.setVisibility(View.GONE);
				}
			} else {
				holder.bottomLayout.setVisibility(View.GONE);
			}

			holder.deleteImage.setTag(products.get(position));
            // Rows with cart_status "0" show their message, dim the image and disable the row and
            // both buttons. The else branch restores all of these, which recycled views need.
            if(products.get(position).getCart_status().equalsIgnoreCase("0")) {
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.messageView.setVisibility(View.VISIBLE);
                holder.messageView.setText(products.get(position).getCart_msg());

                convertView.setClickable(false);
                convertView.setEnabled(false);
                holder.qtyMinusView.setClickable(false);
                holder.qtyPlusView.setClickable(false);
                holder.qtyMinusView.setEnabled(false);
                holder.qtyPlusView.setEnabled(false);
                holder.mainImage.setAlpha(0.5f);
            } else {
                holder.mainLayout.setVisibility(View.GONE);
                holder.messageView.setVisibility(View.GONE);
                holder.messageView.setText("");

                convertView.setClickable(true);
                convertView.setEnabled(true);
                holder.qtyMinusView.setClickable(true);
                holder.qtyPlusView.setClickable(true);
                holder.qtyMinusView.setEnabled(true);
                holder.qtyPlusView.setEnabled(true);
                holder.mainImage.setAlpha(1.0f);
            }

			// Tapping a row first sends any pending quantity changes through the intent service,
			// then opens the product details with its sku and product id.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hasQtyChanged = true;
					sendAndUpdateCart();
					FragmentProductDetails mFragmentProductDetails = new FragmentProductDetails();
					Bundle b = new Bundle();
					b.putString(Tags.Sku_id, products.get(position)
							.getSku());
					b.putString(Tags.Product_id, products.get(position)
							.getProductId());
					b.putBoolean(Tags.isFromOrder,true);
					b.putBoolean(Tags.isForSearchHide,false);
					mFragmentProductDetails.setArguments(b);
					mainActivity.addFragment(mFragmentProductDetails, true,
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							mFragmentProductDetails.getClass().getName());
				}
			});
			// Online, a dialog offers Remove as confirm and Move to wishlist as cancel; offline,
			// only the internet snackbar is shown.
			holder.deleteImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCommonHelper.check_Internet(getActivity())) {
						SweetAlertDialogVerticle mSweetAlertDialogVerticle = new SweetAlertDialogVerticle(
                                mainActivity)
                                .setContentText(language.getRemoveormovetowishlist())
                                .setCancelText(language.getMovetowishlist())
                                .setConfirmText(language.getRemove())
                                .showCancelButton(true)
                                .setConfirmClickListener(
                                        new SweetAlertDialogVerticle.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialogVerticle sweetAlertDialog) {
												sweetAlertDialog.dismiss();
												// The product and item ids go in this bundle, which
												// DeleteCartExecutor reads in its constructor.
												Bundle b = new Bundle();
												b.putString("productid",
														products.get(position)
																.getProductId());
												b.putString("itemid",
														products.get(position)
																.getItemId());
												LoaderCallbacks<TaskExecutor> mDownloaderLoader = new LoaderCallbacks<TaskExecutor>() {

													@Override
													public void onLoaderReset(
															Loader<TaskExecutor> arg0) {
													}

													@Override
													public void onLoadFinished(
															Loader<TaskExecutor> arg0,
															TaskExecutor arg1) {
														if(isAdded()) {
															getLoaderManager().destroyLoader(0);
															if (mPostParseGet.isNetError) {
																Snackbar.with(mainActivity)
																		.text(language.getCheckinternet())
																		.show(mainActivity);
															} else if (mPostParseGet.isOtherError) {
																Snackbar.with(
																		mainActivity)
																		.text(language.getNotabletocommunicatewithserver())
																		.show(mainActivity);
															} else {
																if (deleteResponse != null && deleteResponse.getStatus() != null) {
																	if (deleteResponse.getStatus()
																			.equalsIgnoreCase("1")) {
																		DBService dbService = new DBService();
																		Utility.debugger("abc pass item id..." + products.get(position).getItemId());
																		// On server success the item is updated in memory
																		// and in the local database before being taken off
																		// the shared list, so updateTotal and the badge
																		// agree with the server.
																		products.get(position)
																				.setIsInCart(false);
																		dbService.deleteSingleCartItem(
																				mainActivity,
																				loginData.getData()
																						.getUser()
																						.getQes_app_user_id(),
																				Tags.SUPPLIER_ID,
																				products.get(position)
																						.getProductId(),
                                                                                products.get(position)
                                                                                        .getItemId());
																		// Removing by the bound position shifts later rows
																		// down one; notifyDataSetChanged rebinds them with
																		// their new positions.
																		products.remove(position);

																		mBaseAdapter
																				.notifyDataSetChanged();
																		updateTotal();
																		if (products.size() == 0) {
																			layoutEmpty.setVisibility(View.VISIBLE);
																			mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
																			mRelativeLayoutTop
																					.setVisibility(View.GONE);
																		}
																		Snackbar.with(mainActivity)
																				.text(deleteResponse.getMsg())
																				.show(mainActivity);
																	} else {
																		Snackbar.with(mainActivity)
																				.text(deleteResponse.getMsg())
																				.show(mainActivity);
																	}
																} else {
																	Snackbar.with(mainActivity)
																			.text(language.getNotabletocommunicatewithserver())
																			.show(mainActivity);
																}
															}
														}
													}

													@Override
													public Loader<TaskExecutor> onCreateLoader(
															int arg0,
															Bundle arg1) {
														final DeleteCartExecutor deleteExecutor = new DeleteCartExecutor(
																mainActivity,
																b,
																products.get(position));
														return new LoaderTask<>(
                                                                mainActivity,
																deleteExecutor);
													}
												};
												// Shares id 0 with the fetch and checkout loaders,
												// so starting it cancels either of those if still
												// running.
												getLoaderManager().restartLoader(0, b, mDownloaderLoader);
											}
										})
                                .setCancelClickListener(
                                        new SweetAlertDialogVerticle.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialogVerticle sweetAlertDialog) {
												sweetAlertDialog.dismissWithAnimation();
												((ProductDetailVO) v.getTag()).setIsInOrderList(true);
												final ProductVO t = new ProductVO();
												t.setIsAvailable(true);
												t.setProduct_id(((ProductDetailVO) v.getTag()).getProductId());
												t.setSupplier_id(((ProductDetailVO) v.getTag()).getSupplierId());
												t.setProductdetailtype(((ProductDetailVO) v.getTag()).getProductdetailtype());
												t.setImage(((ProductDetailVO) v.getTag()).getImage());
												t.setSku(((ProductDetailVO) v.getTag()).getSku());
												t.setName(((ProductDetailVO) v.getTag()).getProduct_name());
												t.setUpc(((ProductDetailVO) v.getTag()).getUpcNumber());

												// Cleared first, so each move sends exactly one
												// product.
												wishlistProducts.clear();
												wishlistProducts.add(t);

												// Uses the activity's framework LoaderManager rather
												// than the fragment's support one, so its id 0 does
												// not clash with the cart loaders.
												android.app.LoaderManager.LoaderCallbacks<TaskExecutor> mDownloaderLoader = new android.app.LoaderManager.LoaderCallbacks<TaskExecutor>() {

													@Override
													public void onLoaderReset(
															android.content.Loader<TaskExecutor> arg0) {
													}

													@Override
													public void onLoadFinished(
															android.content.Loader<TaskExecutor> arg0,
															TaskExecutor arg1) {
														try {
															// There is no isAdded check here; any exception in
															// this block, including one from a detached
															// fragment, falls to the catch below.
															mainActivity.getLoaderManager().destroyLoader(0);
															if (wishlistResponse != null && wishlistResponse.getStatus() != null) {
																// Moving an item to the wishlist is two server calls
																// in sequence. The cart delete is started only after
																// the wishlist add returns status "1". If the add
																// fails or returns another status, the item stays in
																// the cart and a message is shown.
																if (wishlistResponse.getStatus().equalsIgnoreCase("1")) {
																	// On wishlist success the product is recorded in the
																	// local order table before the cart delete starts.
																	DBService dbService = new DBService();
																	dbService.insertSingleOrderItem(
																			mainActivity, t,
																			loginData.getData().getUser().getQes_app_user_id());
																	Bundle b = new Bundle();
																	b.putString("productid",
																			products.get(position)
																					.getProductId());
																	b.putString("itemid",
																			products.get(position)
																					.getItemId());
																	final LoaderCallbacks<TaskExecutor> mDownloaderLoader = new LoaderCallbacks<TaskExecutor>() {

																		@Override
																		public void onLoaderReset(
																				Loader<TaskExecutor> arg0) {
																		}

																		@Override
																		public void onLoadFinished(
																				Loader<TaskExecutor> arg0,
																				TaskExecutor arg1) {
																			if(isAdded()) {
																				getLoaderManager().destroyLoader(0);
																				if (mPostParseGet.isNetError) {
																					Snackbar.with(mainActivity)
																							.text(language.getCheckinternet())
																							.show(mainActivity);
																				} else if (mPostParseGet.isOtherError) {
																					Snackbar.with(mainActivity)
																							.text(language.getNotabletocommunicatewithserver())
																							.show(mainActivity);
																				} else {
																					if (deleteResponse != null
																							&& deleteResponse.getStatus() != null) {
																						if (deleteResponse.getStatus().equalsIgnoreCase("1")) {
																							products.get(position).setIsInCart(false);
																							DBService service = new DBService();
																							service.deleteSingleCartItem(
																									mainActivity,
																									loginData.getData().getUser().getQes_app_user_id(),
																									Tags.SUPPLIER_ID,
																									products.get(position).getProductId(),
																									products.get(position).getItemId());
																							products.remove(position);

																							mBaseAdapter.notifyDataSetChanged();
																							updateTotal();
																							if (products.size() == 0) {
																								layoutEmpty.setVisibility(View.VISIBLE);
																								mTextViewCartEmptyShopping.setVisibility(View.VISIBLE);
																								mRelativeLayoutTop.setVisibility(View.GONE);
																							}
																							// When both calls succeed, the wishlist response's
																							// message is shown rather than the delete message.
																							Snackbar.with(mainActivity)
																									.text(wishlistResponse.getMsg())
																									.show(mainActivity);
																						} else {
																							Snackbar.with(mainActivity)
																									.text(deleteResponse.getMsg())
																									.show(mainActivity);
																						}
																					} else {
																						Snackbar.with(mainActivity)
																								.text(language.getNotabletocommunicatewithserver())
																								.show(mainActivity);
																					}
																				}
																			}
																		}

																		@Override
																		public Loader<TaskExecutor> onCreateLoader(
																				int arg0,
																				Bundle arg1) {
																			final DeleteCartExecutor deleteExecutor = new DeleteCartExecutor(
																					mainActivity,
																					b,
																					products.get(position));
																			return new LoaderTask<TaskExecutor>(
                                                                                    mainActivity,
																					deleteExecutor);
																		}
																	};
																	// This support loader is started from inside the
																	// framework loader's callback; its result comes back
																	// through the isAdded-guarded handler above.
																	getLoaderManager().restartLoader(0, b, mDownloaderLoader);
																} else {
																	Snackbar.with(mainActivity)
																			.text(wishlistResponse.getMsg())
																			.show(mainActivity);
																}
															} else {
																Snackbar.with(mainActivity)
																		.text(language.getNotabletocommunicatewithserver())
																		.show(mainActivity);
															}
														} catch (Exception e) {
															e.printStackTrace();
															Snackbar.with(mainActivity)
																	.text(language.getNotabletocommunicatewithserver())
																	.show(mainActivity);
														}
													}

													@Override
													public android.content.Loader<TaskExecutor> onCreateLoader(
															int arg0,
															Bundle arg1) {
														// Built with null args; the product travels in the
														// shared wishlistProducts field.
														final AddWishlistData wishlistData = new AddWishlistData(
                                                                mainActivity,
																null);
														return new LoaderTaskAndroid<>(
                                                                mainActivity,
																wishlistData);
													}
												};
												mainActivity.getLoaderManager().restartLoader(0, null, mDownloaderLoader);
											}
										});

						mSweetAlertDialogVerticle.setCanceledOnTouchOutside(true);
						mSweetAlertDialogVerticle.show();
					} else {
						Snackbar.with(mainActivity)
								.text(language.getCheckinternet())
								.show(mainActivity);
					}
				}
			});

			holder.nameView.setText(products.get(position).getProduct_name());
			if (products.get(position).getProductHomeType() != null) {
				if ((products.get(position).getProductHomeType()
						.equalsIgnoreCase("simple"))
						|| (products.get(position).getProductHomeType()
						.equalsIgnoreCase("configurable"))) {
					// Shows the discount badge and the struck-through getEachPrice value only for
					// "simple" or "configurable" products whose discount, as a string, is neither
					// "" nor "0.0"; e.g. 15.0 is shown with the "% OFF" suffix.
					if ((String.valueOf(products.get(position).getDiscount()) != null)
							&& (!String.valueOf(products.get(position).getDiscount()).equalsIgnoreCase(""))
									&& (!String.valueOf(products.get(position).getDiscount()).equalsIgnoreCase("0.0"))) {
						holder.discountView.setVisibility(View.VISIBLE);
						holder.mainPriceView.setVisibility(View.VISIBLE);
						holder.discountView
								.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
										Double.valueOf(products.get(position).getDiscount()), 0.0, "##,###,##0.##") + "% " + "OFF");
						Utility.debugger("abc main price..." + products.get(position).getEachPrice());
						Utility.debugger("abc main currenccy rate..." + currencyRate);
						holder.mainPriceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
								products.get(position).getEachPrice(), currencyRate, "##,###,##0.##"));
						// The strike-through flag is ORed into the existing paint flags of the
						// view.
						holder.mainPriceView.setPaintFlags(holder.mainPriceView
								.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						holder.discountView.setVisibility(View.GONE);
						holder.mainPriceView.setVisibility(View.GONE);
					}
				} else {
					holder.discountView.setVisibility(View.GONE);
					holder.mainPriceView.setVisibility(View.GONE);
				}
			} else {
				holder.discountView.setVisibility(View.GONE);
				holder.mainPriceView.setVisibility(View.GONE);
			}
			PackageVO selectedPackage;
			// With packages present, the selectedPackage given to the listener is the first entry
			// of the list; otherwise an "Each" package is made from the product's own price and
			// minimum.
			if (products.get(position).getPackageList() != null
					&& products.get(position).getPackageList().size() > 0) {
				searchPackageVO.setPackageID(products.get(position)
						.getSelectedPakageId());
				int index = products.get(position).getPackageList().indexOf(searchPackageVO);
				selectedPackage = products.get(position).getPackageList().get(0);

			} else {
				selectedPackage = new PackageVO();
				selectedPackage.setPackageName("Each");
				selectedPackage.setPackageID(String.valueOf(DEFAULT_PACK_ID));
				selectedPackage.setPackagePrice(products.get(position)
						.getEachPrice());
				selectedPackage.setMinimumQty(products.get(position)
						.getMinimumQty());
			}
			holder.productTypeView.setText(products.get(position)
					.getAttribute_string());
			// The row total multiplies this stored quantity by the unit price picked below.
			int productQty = products.get(position).getSelectedQuantity();
			double totalPriceProduct;
			// The unit price is the special price when it is non-zero, otherwise getEachPrice,
			// plus the custom option price. For example, quantity 3 with special 8 and option 2
			// shows a unit price of 10 and a row total of 30.
			if (products.get(position).getCustonoptionPrice() != 0.0) {
				if (products.get(position).getSpecialPrice() != 0.0) {
					holder.priceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							products.get(position).getSpecialPrice() + products.get(position).getCustonoptionPrice(),
							currencyRate, "##,###,##0.##"));
					totalPriceProduct = productQty
							* (products.get(position).getSpecialPrice() + products
							.get(position).getCustonoptionPrice());
					Utility.debugger("abc in if 88..." + products.get(position).getSpecialPrice());
				} else {
					holder.priceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							products.get(position).getEachPrice() + products.get(position).getCustonoptionPrice(),
							currencyRate, "##,###,##0.##"));
					totalPriceProduct = productQty
							* (products.get(position).getEachPrice() + products
							.get(position).getCustonoptionPrice());
					Utility.debugger("abc in if 99..." + products.get(position).getEachPrice());
				}
			} else {
				if (products.get(position).getSpecialPrice() != 0.0) {
					holder.priceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							products.get(position).getSpecialPrice() + products.get(position).getCustonoptionPrice(),
							currencyRate, "##,###,##0.##"));
					totalPriceProduct = productQty
							* (products.get(position).getSpecialPrice() + products
							.get(position).getCustonoptionPrice());
					Utility.debugger("abc in else 88..." + products.get(position).getEachPrice());
				} else {
					holder.priceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							products.get(position).getEachPrice() + products.get(position).getCustonoptionPrice(),
							currencyRate, "##,###,##0.##"));
					totalPriceProduct = productQty
							* (products.get(position).getEachPrice() + products
							.get(position).getCustonoptionPrice());
					Utility.debugger("abc in else 99..." + products.get(position).getEachPrice());
				}
			}

			// Picasso loads the image URL when it is present; a null or empty URL loads the
			// placeholder drawable itself.
			if ((products.get(position).getImage() != null)
					&& (!products.get(position).getImage()
					.equalsIgnoreCase(""))) {
				Picasso.with(mainActivity)
						.load(products.get(position).getImage())
						.placeholder(R.drawable.bg_placeholder).into(holder.mainImage);
			} else {
				Picasso.with(mainActivity).load(R.drawable.bg_placeholder)
						.placeholder(R.drawable.bg_placeholder).into(holder.mainImage);
			}

			// The field is display-only; it changes through the plus and minus buttons.
			holder.qtyField.setText(Integer.toString(productQty));
			holder.qtyField.setEnabled(false);
			holder.itemTotalView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
					totalPriceProduct, currencyRate, "##,###,##0.##"));
			// A new listener per bind captures this row's product and views, so a recycled row
			// never acts on the product it showed before.
			CustomeClickListener clickListener = new CustomeClickListener(
					products.get(position), selectedPackage,
					holder.qtyField, holder.itemTotalView);
			holder.qtyMinusView.setOnClickListener(clickListener);
			holder.qtyPlusView.setOnClickListener(clickListener);

			ClickGuard.guard(convertView);
			ClickGuard.guard(holder.deleteImage);
			return convertView;
		}
	}

	/**
	 * Row quantity handler. It works from a quantity snapshot taken at bind time, applies the
	 * increment and the limits, writes the result back to the product, updates the row's field and
	 * total, then refreshes the grand total.
	 */
	public class CustomeClickListener implements OnClickListener {
		ProductDetailVO productDetail;
		PackageVO selectedPackage;
		EditText quantityField;
		TextView totalPriceView;
		int minimumQty;
		int quantity;

		CustomeClickListener(ProductDetailVO productDetail,
				PackageVO selectedPackage, EditText quantityField,
				TextView totalPriceView) {

			this.productDetail = productDetail;
			this.quantityField = quantityField;
			this.totalPriceView = totalPriceView;
			this.selectedPackage = selectedPackage;
			// Snapshot taken at bind; later clicks change this copy and the product together, so a
			// second click goes on from the new value.
			this.quantity = productDetail.getSelectedQuantity();
			try {
				// A minimum that is missing or not numeric falls back to 1.
				minimumQty = Integer.parseInt(productDetail.getMinimumQty());
			} catch (Exception e) {
				minimumQty = 1;
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View v) {
			// The item is marked for the next update request even if the internet check below
			// fails.
			productDetail.setIsUpdate(true);
			double newTotal = 0;
			switch (v.getId()) {
			case R.id.row_cart_textview_qty_minus:
				if (mCommonHelper.check_Internet(getActivity())) {
					hasQtyChanged = true;
					// Minus subtracts getQtyIncrement or 1, then clamps to the minimum. For
					// example, minimum 2 and increment "2": 5 becomes 3, and 3 becomes 1, which is
					// raised to 2.
					if (quantity > minimumQty) {
						if (productDetail.getQtyIncrement() != null) {
							quantity = quantity
									- Integer.valueOf(productDetail
											.getQtyIncrement());
						} else {
							quantity = quantity - 1;
						}
						if (quantity < minimumQty) {
							quantity = minimumQty;
						}
					} else {
						quantity = minimumQty;
					}
					productDetail.setSelectedQuantity(quantity);
					quantityField.setText(String.valueOf(quantity));
					// Same price choice as getView: quantity times (special price if non-zero,
					// otherwise getEachPrice) plus quantity times the custom option price.
					if (productDetail.getCustonoptionPrice() != 0.0) {
						if (productDetail.getSpecialPrice() != 0.0) {
							newTotal = ((productDetail.getSelectedQuantity() * productDetail
									.getCustonoptionPrice()) +
									(productDetail.getSelectedQuantity() * productDetail
											.getSpecialPrice()));
						} else {
							newTotal = ((productDetail.getSelectedQuantity() * productDetail
									.getCustonoptionPrice()) +
									(productDetail.getSelectedQuantity() * productDetail.getEachPrice()));
						}
					} else {
						if (productDetail.getSpecialPrice() != 0.0) {
							newTotal = (productDetail.getSelectedQuantity() * productDetail
									.getSpecialPrice());
						} else {
							newTotal = (productDetail.getSelectedQuantity() * productDetail
									.getEachPrice());
						}
					}
					totalPriceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							newTotal, currencyRate, "##,###,##0.##"));
				} else {
					Snackbar.with(mainActivity)
							.text(language.getCheckinternet())
							.show(mainActivity);
					return;
				}

				break;
			case R.id.row_cart_textview_qty_plus:
				if (mCommonHelper.check_Internet(getActivity())) {
					hasQtyChanged = true;
					// With no stock the quantity is left as it was; otherwise it grows by the
					// increment toward the lower of stock and maximum.
					if (productDetail.getAvailableStock() > 0) {
						if (productDetail.getMaximumQty() != null) {
							if (!productDetail.getMaximumQty().equalsIgnoreCase("")) {
								if (productDetail.getAvailableStock() >= Integer
										.parseInt(productDetail.getMaximumQty())) {
									if (quantity >= Integer
											.parseInt(productDetail
													.getMaximumQty())) {
										quantity = Integer
												.parseInt(productDetail
														.getMaximumQty());
									} else {
										if (productDetail.getQtyIncrement() != null) {
											quantity = quantity
													+ Integer
															.valueOf(productDetail
																	.getQtyIncrement());
										} else {
											quantity = quantity + 1;
										}
									}
								} else if (productDetail.getAvailableStock() < Integer
										.parseInt(productDetail.getMaximumQty())) {
									if (quantity >= productDetail
											.getAvailableStock()) {
										quantity = productDetail
												.getAvailableStock();
									} else {
										if (productDetail.getQtyIncrement() != null) {
											quantity = quantity
													+ Integer
															.valueOf(productDetail
																	.getQtyIncrement());
										} else {
											quantity = quantity + 1;
										}
									}
								}
							} else {
								if (quantity >= productDetail
										.getAvailableStock()) {
									quantity = productDetail
											.getAvailableStock();
								} else {
									if (productDetail.getQtyIncrement() != null) {
										quantity = quantity
												+ Integer
														.valueOf(productDetail
																.getQtyIncrement());
									} else {
										quantity = quantity + 1;
									}
								}
							}
						} else {
							if (quantity >= productDetail.getAvailableStock()) {
								quantity = productDetail.getAvailableStock();
							} else {
								if (productDetail.getQtyIncrement() != null) {
									quantity = quantity
											+ Integer.valueOf(productDetail
													.getQtyIncrement());
								} else {
									quantity = quantity + 1;
								}
							}
						}
						// Final clamps after the increment. For example, stock 5, maximum "3",
						// increment "2", quantity 2: the step gives 4, stock allows it, and the
						// maximum brings it to 3.
						if (quantity > productDetail.getAvailableStock()) {
							quantity = productDetail.getAvailableStock();
						}
						if (productDetail.getMaximumQty() != null
								&& !productDetail.getMaximumQty().equalsIgnoreCase("")
								&& quantity > Integer.parseInt(productDetail.getMaximumQty())) {
							quantity = Integer.parseInt(productDetail.getMaximumQty());
						}
					}
					productDetail.setSelectedQuantity(quantity);
					if (productDetail.getCustonoptionPrice() != 0.0) {
						if (productDetail.getSpecialPrice() != 0.0) {
							newTotal = ((productDetail.getSelectedQuantity() * productDetail
									.getCustonoptionPrice()) +
									(productDetail.getSelectedQuantity() * productDetail
											.getSpecialPrice()));
						} else {
							newTotal = ((productDetail.getSelectedQuantity() * productDetail
									.getCustonoptionPrice()) +
									(productDetail.getSelectedQuantity() * productDetail.getEachPrice()));
						}
					} else {
						if (productDetail.getSpecialPrice() != 0.0) {
							newTotal = (productDetail.getSelectedQuantity() * productDetail
									.getSpecialPrice());
						} else {
							newTotal = (productDetail.getSelectedQuantity() * productDetail
									.getEachPrice());
						}
					}
					quantityField.setText(String.valueOf(quantity));
					totalPriceView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							newTotal, currencyRate, "##,###,##0.##"));
				} else {
					Snackbar.with(mainActivity)
							.text(language.getCheckinternet())
							.show(mainActivity);
					return;
				}
				break;
			}
			// Only reached for the two button ids when online; the offline branches return before
			// the grand total is redone.
			updateTotal();
		}
	}

	@Override
	public Bundle getBundle(Object object) {
		// This fragment supplies no bundle through BundleInterface.
		return null;
	}

	/**
	 * Background step of checkout: sends the marked items synchronously, so the server has the new
	 * quantities before onLoadFinished routes onward.
	 */
	public class CheckoutExecutor extends TaskExecutor {
		protected CheckoutExecutor(Context context, Bundle args) {
			super(context, args);
		}

		@Override
		protected Object execute2() {
			Utility.debugger("abc hasQtyChanged..." + hasQtyChanged);
			// Items not flagged with isUpdate are left out; with hasQtyChanged false no request is
			// made.
			if(hasQtyChanged) {
				ArrayList<ProductDetailVO> tempList = new ArrayList<>(
						0);
				for (ProductDetailVO vO : mProductDetailVOList) {
					if (vO.isUpdate()) {
						tempList.add(vO);
					}
				}
				UpdateCartService mUpdateCartService = new UpdateCartService();
				mUpdateCartService.updateCart(mainActivity, (generateRequestJSON(
						tempList, loginData.getData().getUser()
								.getApp_user_email(), loginData.getData()
								.getUser().getQes_app_user_id(),
						Tags.SUPPLIER_ID)));
			}
			return null;
		}
	}

	/**
	 * Sends the marked items from a started service instead of a loader, so the request can still
	 * go out after this fragment is gone; it is called on row taps and from onDestroy.
	 */
	public void sendAndUpdateCart() {
		Utility.debugger("abc hasQtyChanged..." + hasQtyChanged);
		if(hasQtyChanged) {
			ArrayList<ProductDetailVO> tempList = new ArrayList<>(
					0);
			Utility.debugger("abc update tempList size..." + tempList.size());
			Utility.debugger("abc update mProductDetailVOList size..." + mProductDetailVOList.size());
			for (ProductDetailVO vO : mProductDetailVOList) {
				if (vO.isUpdate()) {
					tempList.add(vO);
				}
			}
			// The JSON request string travels as the "request_string" extra;
			// UpdatecartIntentService does the network call.
			Intent i = new Intent(mainActivity, UpdatecartIntentService.class);
			i.putExtra(
					"request_string",
					generateRequestJSON(
							tempList,
							loginData.getData().getUser().getApp_user_email(),
							loginData.getData().getUser().getQes_app_user_id(),
							Tags.SUPPLIER_ID));
			mainActivity.startService(i);
			// The next spinner selection callback is treated as a rebind and ignored.
			hasDataSetChanged = false;
		}
	}

	/**
	 * Loops once per item but passes the whole list to dbServive.updateCartQuantity each time,
	 * with that item's attribute string and the supplierId read from preferences. Nothing happens
	 * without items or a user.
	 */
	public void updateCartQuantity() {
		DBService dbServive = new DBService();
		if(mProductDetailVOList != null && mProductDetailVOList.size() > 0) {
			if(loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
				for (int i = 0; i < mProductDetailVOList.size(); i++) {
					dbServive.updateCartQuantity(mainActivity, mProductDetailVOList,
							loginData.getData().getUser().getQes_app_user_id(),
							mProductDetailVOList.get(i).getAttribute_string(), supplierId);
				}
			}
		}
		super.onPause();
	}

	/**
	 * Background step of the move-to-wishlist flow; the result is handed over through the shared
	 * wishlistResponse field.
	 */
	public class AddWishlistData extends TaskExecutor {
		protected AddWishlistData(Context context, Bundle args) {
			super(context, args);
		}

		@Override
		protected Object execute2() {
			AddWishlistService mAddWishlistService = new AddWishlistService();
			wishlistResponse = mAddWishlistService.addWishlist(mainActivity,
					wishlistProducts, loginData.getData().getUser().getApp_user_email(),
					loginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Background step of getCartData; it reads the user id and email from loginData, which must
	 * already hold a user.
	 */
	public class GetCartData extends TaskExecutor {
		protected GetCartData(Context context, Bundle args) {
			super(context, args);
		}

		@Override
		protected Object execute2() {
			GetAllCartService mGetAllCartService = new GetAllCartService();
			try {
				// If the call throws, cartResponse is cleared, so onLoadFinished does not show
				// the previous fetch as current.
				cartResponse = mGetAllCartService.getAllCart(mainActivity,
						AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, loginData.getData().getUser()
								.getQes_app_user_id(), loginData.getData().getUser()
								.getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
				cartResponse = null;
			}
			return null;
		}
	}

	/**
	 * Background step of both delete paths; the product and item ids come from the bundle, so args
	 * must not be null.
	 */
	public class DeleteCartExecutor extends TaskExecutor {
		String productId;
		String itemId;
		ProductDetailVO productDetail;

		protected DeleteCartExecutor(Context context, Bundle args,
				ProductDetailVO productDetail) {
			super(context, args);
			productId = args.getString("productid");
			itemId = args.getString("itemid");
			this.productDetail = productDetail;
		}

		@Override
		protected Object execute2() {
			try {
				DeleteCartService mDeleteCartService = new DeleteCartService();
				// If the call throws, deleteResponse is cleared, so the result handler does not
				// act on an earlier delete's response.
				deleteResponse = mDeleteCartService.deleteCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteCartWebservice, loginData.getData().getUser()
						.getApp_user_email(), loginData.getData().getUser()
						.getQes_app_user_id(), productId, itemId);
			} catch (Exception e) {
				e.printStackTrace();
				deleteResponse = null;
			}
			return null;
		}
	}

	@Override
	public void doWork() {
		// Called through the interface this fragment overrides; all cart loading starts from here,
		// not from onResume.
		onResumeData();
	}

	/**
	 * Hides the activity's options bar, shows the toolbar, rereads the stop flag, clears
	 * pending-change state and refetches the cart before updating the floating service.
	 */
	public void onResumeData() {
		if(mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
		}
		if(mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}
		mCommonHelper.hideKeyboard(mainActivity);
		mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", 0);
		mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");
		// Cleared before the fetch, so quantity edits made before this point are not sent by the
		// next checkout unless made again.
		hasQtyChanged = false;
		getCartData();
		initializeView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Adds a line total for every item in the shared list and writes the grand total and the item
	 * count; it needs onCreateView to have run, because it writes to its text views.
	 */
	public void updateTotal() {
		double totalPrice = 0;
		for (int i = 0; i <mProductDetailVOList.size(); i++) {
			double productTotal;
			// Every type adds quantity × custom option price, as the row totals do. For example,
			// quantity 2, each price 10, custom option 3 gives 26. A null type id throws here.
			if (mProductDetailVOList.get(i).getTypeId().
					equalsIgnoreCase("configurable")) {
				if (mProductDetailVOList.get(i).getSpecialPrice() != 0.0) {
					productTotal = (mProductDetailVOList.get(i)
							.getSelectedQuantity() * mProductDetailVOList.get(i)
							.getSpecialPrice())
							+ (mProductDetailVOList.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
							.getCustonoptionPrice());
				} else {
					productTotal = (mProductDetailVOList.get(i)
							.getSelectedQuantity() * mProductDetailVOList.get(i)
							.getEachPrice())
							+ (mProductDetailVOList.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
							.getCustonoptionPrice());
				}
			} else {
				if (mProductDetailVOList.get(i).getCustonoptionPrice() != 0) {
					if (mProductDetailVOList.get(i).getSpecialPrice() != 0.0) {
						Utility.debugger("abc g2 innn 33....");
						productTotal = (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getSpecialPrice())
								+ (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getCustonoptionPrice());
					} else {
						Utility.debugger("abc g2 innn 44....");
						productTotal = (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getEachPrice())
								+ (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getCustonoptionPrice());
					}
					Utility.debugger("abc g innn...." + mProductDetailVOList
							.get(i).getSelectedQuantity());
					Utility.debugger("abc g innn00...." + mProductDetailVOList
							.get(i).getEachPrice());
					Utility.debugger("abc g innn11...." + mProductDetailVOList
							.get(i).getSpecialPrice());
					Utility.debugger("abc g innn22...." + mProductDetailVOList
							.get(i).getCustonoptionPrice());
				} else {
					if (mProductDetailVOList.get(i).getSpecialPrice() != 0.0) {
						Utility.debugger("abc g2 innn 66....");
						productTotal = (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getSpecialPrice());
					} else {
						Utility.debugger("abc g2 innn 77....");
						productTotal = (mProductDetailVOList
								.get(i).getSelectedQuantity() * mProductDetailVOList.get(i)
								.getEachPrice());
					}
					Utility.debugger("abc g1 innn...." + mProductDetailVOList
							.get(i).getSelectedQuantity());
					Utility.debugger("abc g1 innn00...." + mProductDetailVOList
							.get(i).getEachPrice());
					Utility.debugger("abc g1 innn11...." + mProductDetailVOList
							.get(i).getSpecialPrice());
					Utility.debugger("abc g1 innn22...." + mProductDetailVOList
							.get(i).getCustonoptionPrice());
				}
			}
			totalPrice += productTotal;
		}
		Utility.debugger("abc g mDoubleFinalPrice...." + totalPrice);
		// Formatted through Utility with currencyRate and the same pattern as the row totals.
		mTextViewGrandTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity,
				totalPrice, currencyRate, "##,###,##0.##"));
		Utility.debugger("abc mGetLanguage.getStrtotal()..." + language.getStrtotal());
		Utility.debugger("abc mProductDetailVOList size..." + mProductDetailVOList.size());
		// The localized total template's "%1$s" is replaced with the item count formatted through
		// R.string.dynamic_val.
		mTextViewTotalItems.setText(language.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, mProductDetailVOList.size())));
	}

	/**
	 * Wraps the items and user identity in an UpdateCartVO and serializes the RequestFactory
	 * result to a string; both update paths send this string.
	 */
	public String generateRequestJSON(
			ArrayList<ProductDetailVO> productDetailList,
			String appUserEmailId, String appUserId, String supplierId) {
		return new RequestFactory().getFinalRequestObject(
				new UpdateCartVO(productDetailList, appUserEmailId, appUserId,
						supplierId)).toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utility.debugger("abc on destroy call...");
		// Sends any pending quantity changes as the fragment is destroyed; hasQtyChanged decides
		// whether anything is sent.
		sendAndUpdateCart();
		mCommonHelper.freeMemory();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops any id-0 loader on stop so its callbacks do not touch this fragment while it is
		// stopped.
		getLoaderManager().destroyLoader(0);
		Utility.debugger("abc on stop call...");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mylistener is null when no provider was found, so updates are removed only if they were
		// requested.
		if (locationManager != null && mylistener != null) {
			locationManager.removeUpdates(mylistener);
		}
		Utility.debugger("abc on destroyview call...");
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have location permission
		int permissionWrite = ActivityCompat.checkSelfPermission(
				activity, Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionRead = ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// If either location permission is missing, this prompts for the location and phone
		// permissions in PERMISSIONS_STORAGE. The result arrives under request code
		// REQUEST_EXTERNAL_STORAGE (1).
		if (permissionWrite != PackageManager.PERMISSION_GRANTED || permissionRead != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Every callback is empty; the registration keeps updates flowing, but the coordinates in the
	 * fields are never changed by it.
	 */
	private class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {

		}

		@Override
		public void onProviderEnabled(String s) {

		}

		@Override
		public void onProviderDisabled(String s) {

		}
	}

	/**
	 * Looks at each enabled provider's last fix and keeps the one with the smallest accuracy
	 * radius. For example, fixes of 20 m and 50 m give the 20 m one; it returns null when no
	 * provider has a fix.
	 */
	private Location getLastKnownLocation() {
		List<String> providers = locationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers) {
			if (ActivityCompat.checkSelfPermission(mainActivity,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(mainActivity,
					android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			}
			Location l = locationManager.getLastKnownLocation(provider);
			if (l == null) {
				continue;
			}
			if (bestLocation == null
					|| l.getAccuracy() < bestLocation.getAccuracy()) {
				bestLocation = l;
			}
		}
		return bestLocation;
	}

	/**
	 * Starts or stops FloatingViewService from the stored key, stop flag and guest flag. Nothing
	 * happens when the key is empty, and no service starts when the user data is missing.
	 */
	private void initializeView() {
		if (!mStringZopimKey.equalsIgnoreCase("")) {
			// A stop flag of "false" stops the service; any other value, including "", goes on to
			// start it.
			if (mStringZopimStop.equalsIgnoreCase("false")) {
				Intent mStartServiceIntent = new Intent(mainActivity,
						FloatingViewService.class);
				mainActivity.stopService(mStartServiceIntent);
			} else {
				if ((loginData != null)
						&& (loginData.getData() != null)
						&& (loginData.getData().getUser() != null)) {
					Utility.debugger("abc service call");
					// With a guest flag of "1", is_active "2" sends startzopim "2" with the key
					// only, and other users send "1" with name, email and phone. Any other guest
					// flag sends "3" with the key.
					if (mStringZopimGuest.equalsIgnoreCase("1")) {
						if ((loginData.getData().getUser().getIs_active()
								.equalsIgnoreCase("2"))) {
							Intent mStartServiceIntent = new Intent(
									mainActivity, FloatingViewService.class);
							mStartServiceIntent.putExtra("startzopim", "2");
							mStartServiceIntent.putExtra("startzopimkey",
									mStringZopimKey);
							mainActivity.startService(mStartServiceIntent);
						} else {
							Intent mStartServiceIntent = new Intent(
									mainActivity, FloatingViewService.class);
							mStartServiceIntent.putExtra("startzopim", "1");
							mStartServiceIntent.putExtra("startzopimkey",
									mStringZopimKey);
							mStartServiceIntent.putExtra("startzopimname",
									loginData.getData().getUser()
											.getApp_user_firstname()
											+ " "
											+ loginData.getData().getUser()
											.getApp_user_lastname());
							mStartServiceIntent.putExtra("startzopimemail",
									loginData.getData().getUser()
											.getApp_user_email());
							mStartServiceIntent.putExtra("startzopimphone",
									loginData.getData().getUser()
											.getApp_user_mobileno());
							mainActivity.startService(mStartServiceIntent);
						}
					} else {
						Intent mStartServiceIntent = new Intent(mainActivity,
								FloatingViewService.class);
						mStartServiceIntent.putExtra("startzopim", "3");
						mStartServiceIntent.putExtra("startzopimkey",
								mStringZopimKey);
						mainActivity.startService(mStartServiceIntent);
					}
				}
			}
		}
	}
}
