/*
 * Shows the tracking screen for one order. onCreate reads the order from the fragment arguments
 * and tries to get a device location, storing it as latitude and longitude strings. onCreateView
 * fills the localized labels and, from the first details entry, the date, status, payment,
 * shipping, delivery and courier fields. It then builds a row of step names and a row of step
 * dates, and animates a progress bar to the share of completed steps. The map button uses the
 * stored location as the route start, so onCreate must finish before the view is built; onDestroy
 * removes the location listener registered there.
 */
package com.fenlalia.views;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * This class is used to show the Track Order details.
 */

public class FragmentTrackOrder extends NonCartFragment {

    /**
     * Holds the inflated layout; every findViewById in onCreateView goes through it, and it is
     * returned as the fragment's view.
     */
    private View fragmentView = null;
    /**
     * Set in onCreate by casting the host activity, so this fragment only works inside
     * MainActivity; it is used as the Context for services, preferences and new views.
     */
    MainActivity activity;
    CommonHelper commonHelper;
    private PostParseGet mPostParseGet;
    private SharedPreferences mPreferencesAppPlatform;
    private SharedPreferences mSharedPreferencesSupplier;
    private GetLoginData mGetLoginData;
    /**
     * Starts as an empty object but is replaced in onCreate by the parcelable passed in the
     * arguments, which then drives every field shown on screen.
     */
    private GetOrderDetailsData mGetOrderDetailsData;
    /**
     * Read from the supplier preferences in onCreateView, with an empty string when no id is
     * stored.
     */
    private String mStringSupplierId = "";
    /**
     * Holds the currency symbol after HTML unescaping, forced to an empty string when the server
     * gives null, empty or the text "null".
     */
    private String mStringCurrencySymbolFinal = "";
    // add order details list
    ArrayList<GetOrderDetailsData> orderDetailsList;
    /**
     * Collects the tracking steps of the order; its size sets the number of step and date views,
     * the layout weight sums and the progress denominator.
     */
    ArrayList<GetOrderDetailsData.TrackOrder> trackOrders;
    LinearLayout mainLayout;
    LinearLayout dateLayout;
    RelativeLayout trackingDetailLayout;
    Bundle arguments;
    TextView orderNumberText;
    TextView dateText;
    TextView statusText;
    TextView deliverNameText;
    TextView deliverAddressText;
    TextView paymentName;
    TextView courierName;
    TextView trackingNumber;
    TextView shippingText;
    TextView trackingDetail;
    TextView deliverTitle;
    TextView paymentTitle;
    TextView courierTitle;
    TextView trackingTitle;
    TextView orderLabel;
    TextView statusLabel;
    ImageView mapImage;

    /*
     * Location Manager is used to mange location related services android device.
     * */
    private LocationManager locationManager;
    /*
     *@provider used to get best location providers based on selected criteria
     * */
    private String provider;
    /*
     * @mylistener object for Location listener class
     * */
    private MyLocationListener mylistener;
    /*
     * Criteria is used to select the best location provider.
     * */
    private Criteria criteria;
    /*
     * Location is object used to get Location.
     * */
    private Location location;

    /**
     * Stay empty when no location is found; an empty value or "0" hides the map button for pickup
     * orders.
     */
    String latitude = "";
    String longitude = "";

    ProgressBar progressBar;
    /**
     * Counts the steps whose status is "1" and is the numerator of the progress percentage.
     */
    int completedCount = 0;
    /**
     * Percentage of completed steps, computed once in onCreateView and passed to the progress bar
     * animation.
     */
    float progress = 0;
    private GetLanguageData.GetLanguage mGetLanguage;

    /*
     * onCreate is called when a Fragment is first created.
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the helpers, then the location lookup, which must run here so that latitude and
        // longitude are ready before onCreateView decides whether to show the map button.
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        commonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(activity);
        mGetLoginData = new GetLoginData();
        mGetOrderDetailsData = new GetOrderDetailsData();
        orderDetailsList = new ArrayList<GetOrderDetailsData>();
        trackOrders = new ArrayList<GetOrderDetailsData.TrackOrder>();


        // Medium accuracy with no cost allowed is the only filter getBestProvider applies when
        // choosing a provider below.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setCostAllowed(false);
        mGetLanguage = new GetLanguageData.GetLanguage();

        arguments = getArguments();
        if (arguments != null) {
            // Replaces the empty order object with the one passed by the caller; when the bundle
            // has no entry under this key, the field becomes null.
            mGetOrderDetailsData = arguments.getParcelable(Tags.MYORDER_INTENT);
        }
        /**
         * getSystemService is used to get the Location Manager.
         * */
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        /**
         *getBestProvider is used to get best provider based on selected criteria.
         * */
        provider = locationManager.getBestProvider(criteria, false);
        // getBestProvider was called with enabledOnly false, so a disabled provider can be
        // returned; when no provider matches at all, nothing below runs and latitude and longitude
        // stay empty.
        if (provider != null) {

            // Asks the chosen provider for its cached fix; this can be null if that provider has
            // never produced one.
            location = locationManager.getLastKnownLocation(provider);
             /*
             * mylistener object for Location Listener
             * */
            mylistener = new MyLocationListener();

            if (location != null) {
                Utility.debugger("jvs location not null..");

                // Passes the cached fix to the listener, whose callbacks have empty bodies, so
                // this call changes no field.
                mylistener.onLocationChanged(location);
                /**
                 * requestLocationUpdates is used to request location updates based on denoted criteria.
                 * */
                locationManager.requestLocationUpdates(provider, (long) 10, (float) (1), mylistener);

                // Stores the coordinates as text, for example 12.5 becomes "12.5", because they
                // are later joined into a maps URL and passed as string extras.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());

            } else {
                // Falls back to scanning every enabled provider for the most accurate cached fix,
                // which can still be null.
                location = getLastKnownLocation();
                mylistener.onLocationChanged(location);
                locationManager.requestLocationUpdates(provider, (long) 10, (float) (1), mylistener);

                // When the fallback also finds nothing, getLatitude on null throws; the exception
                // is caught so latitude and longitude simply stay empty.
                try {

                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.debugger("jvs location null..");
            }

        } else {
            // With no provider, no listener is created, which is why onDestroy checks mylistener
            // for null.
            Utility.debugger("jvs provider null..");
        }
    }

    /**
     * The onCreateView method is called when Fragment should create its View object hierarchy, either dynamically or via XML layout inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_track_order, container, false);
        // Loads the language data that supplies every label and also the words that delivery type
        // and status are compared against below.
        mGetLanguage = mPostParseGet.getLangDataObj(activity);
        mapImage = (ImageView) fragmentView.findViewById(R.id.fragment_track_order_imageview_map);

        deliverTitle = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_title);
        orderLabel = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_order_lable);
        //set language based
        orderLabel.setText(mGetLanguage.getOrderonly());
        dateText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_date);
        orderNumberText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_order_number);
        statusText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_status);
        statusLabel = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_status_lable);
        statusLabel.setText(mGetLanguage.getStatuonly());
        mainLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_main);
        dateLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_date);
        trackingDetailLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_track_order_relative_tracking_detail);

        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_track_order_progressbar);
        deliverNameText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_name);
        deliverAddressText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_address);
        courierName = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_courier_name);
        trackingNumber = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_number);
        paymentName = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_payment_name);

        paymentTitle = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_payment_title);
        paymentTitle.setText(mGetLanguage.getPaymenttype());
        // shippingText first points at the shipping title view to set its label, then is
        // reassigned to the shipping name view further down, where the shipping method is written.
        shippingText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_shipping_title);
        shippingText.setText(mGetLanguage.getShippingtype());

        courierTitle = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_courier_title);
        courierTitle.setText(mGetLanguage.getCourier());
        trackingTitle = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_title);
        trackingTitle.setText(mGetLanguage.getTracking());

        trackingDetail = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_detail);
        trackingDetail.setText(mGetLanguage.getViewtrackingdetails());

        // From here shippingText refers to the name view, so the title keeps the label set above.
        shippingText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_shipping_name);
        //sharedpreference for getting supplier id
        mSharedPreferencesSupplier = activity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // Returns an empty string when no supplier id was saved.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mGetLoginData = mPostParseGet.getUserDataObj(activity);


        // Wraps the single order in a list; after this add the list holds at least one entry, so
        // the size check below passes.
        orderDetailsList.add(mGetOrderDetailsData);

        if (orderDetailsList != null && orderDetailsList.size() > 0) {

            /*
            * Set Delivery type and delivery address*/
            Utility.debugger("jvs mStringLattitude..." + latitude);
            // Only the first details entry of the order is read here and in the rest of the
            // method.
            String delvierytype = orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_type();
            // The delivery type is compared case-insensitively with the localized pickup word, so
            // a pickup order is recognized only when the server uses the same wording as the
            // language data.
            if (delvierytype.equalsIgnoreCase(mGetLanguage.getPickup())) {
                deliverTitle.setText(mGetLanguage.getPickupfrom() + " - " + orderDetailsList.get(0).getData().getDetails().get(0).getStore_name());
                // The map button appears only for pickup orders with a usable location; an empty
                // latitude or "0" hides it.
                if (!latitude.equalsIgnoreCase("") && !latitude.equalsIgnoreCase("0")) {
                    mapImage.setVisibility(View.VISIBLE);
                } else {
                    mapImage.setVisibility(View.GONE);
                }
            } else {
                // Home deliveries never show the map button, whatever the location.
                deliverTitle.setText(mGetLanguage.getDeliveredto());
                mapImage.setVisibility(View.GONE);
            }
            //convert given date format to defrnt date format
            String input_date = orderDetailsList.get(0).getData().getDetails().get(0).getUpdated_date();

            // Parses the server timestamp and reformats it as weekday, month, day and year
            // separated by commas, using the default locale.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat dt1 = new SimpleDateFormat("EEE, MMM, d, yyyy");
            try {
                Date dateobj = dt.parse(input_date);
                String out_date = dt1.format(dateobj);
                dateText.setText(out_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //for currency symbol
            mStringCurrencySymbolFinal = StringEscapeUtils.unescapeHtml(orderDetailsList.get(0).getData().getDetails().get(0).getCurrency_symbol());

            // Covers a missing symbol and the literal text "null" the server may send, so the
            // stored symbol is never null.
            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") || mStringCurrencySymbolFinal.equalsIgnoreCase("null")) {
                mStringCurrencySymbolFinal = "";
            }
            //set order number
            orderNumberText.setText("#" + orderDetailsList.get(0).getData().getDetails().get(0).getOrder_code());
            //set status
            statusText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getStatus());

            //set payment and shiping method
            if (!orderDetailsList.get(0).getData().getDetails().get(0).getPayment_method().equalsIgnoreCase("")) {
                // An empty payment method is shown as "-".
                paymentName.setText(orderDetailsList.get(0).getData().getDetails().get(0).getPayment_method());
            } else {
                paymentName.setText("-");
            }

            // The same "-" placeholder is used for an empty shipping method, written into the
            // shipping name view.
            if (!orderDetailsList.get(0).getData().getDetails().get(0).getShipping_method().equalsIgnoreCase("")) {
                shippingText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getShipping_method());
            } else {
                shippingText.setText("-");
            }

            // The name, address, courier and tracking fields are filled only when a delivery
            // address object exists; otherwise they keep their layout text.
            if (orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address() != null) {
                //set delivery name and address
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname().equalsIgnoreCase("")) {
                    // The name line is hidden when the full name is empty, so the address moves
                    // up.
                    deliverNameText.setVisibility(View.VISIBLE);
                    deliverNameText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname());
                } else {
                    deliverNameText.setVisibility(View.GONE);
                }
                // Builds three lines: street address, then state and country, then city and zip
                // code.
                deliverAddressText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_address() + "\n"
                        + orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_state()
                        + ", " + orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_country() + "\n"
                        + orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_city()
                        + " - " + orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_zipcode());
                //set courier name or tracking number

                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_name().equalsIgnoreCase("")) {
                    // An empty courier name or tracking id is shown as "-".
                    courierName.setText(orderDetailsList.get(0).getData().getDetails().get(0).getTracking_name());
                } else {
                    courierName.setText("-");
                }
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_id().equalsIgnoreCase("")) {
                    trackingNumber.setText(orderDetailsList.get(0).getData().getDetails().get(0).getTracking_id());
                } else {
                    trackingNumber.setText("-");
                }

            }

            //set status color red for pending, green for complete or completed and black otherwise
            if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getPending())) {
                // Status colour is chosen by matching the status text against the localized
                // pending, complete and completed words, with black for anything else.
                statusText.setTextColor(getResources().getColor(R.color.red_color));
            } else if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getComplete())) {
                statusText.setTextColor(getResources().getColor(R.color.dark_green));
            } else if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCompleted())) {
                statusText.setTextColor(getResources().getColor(R.color.dark_green));
            } else {
                statusText.setTextColor(getResources().getColor(R.color.black_color));
            }
            //set view for track order details
            for (int pos = 0; pos < orderDetailsList.size(); pos++) {

                // Steps are added only when the order has at least one item; createTextView and
                // createDate then each add one view per step except the last.
                if (orderDetailsList.get(pos).getData().getDetails().get(0).getItem_list() != null &&
                        orderDetailsList.get(pos).getData().getDetails().get(0).getItem_list().size() > 0) {
                    trackOrders.addAll(orderDetailsList.get(pos).getData().getDetails().get(0).getTrack_order());
                    createTextView(trackOrders);
                    createDate(trackOrders);
                }
            }

            // The weight sum equals the number of step views added, so those views share the row
            // width; for example 5 steps give 4 views and a sum of 4.
            mainLayout.setWeightSum(trackOrders.size() - 1);

            //code for find completed count
            for (int j = 0; j < trackOrders.size(); j++) {
                //condition for completed status
                if (trackOrders.get(j).getStatus().equalsIgnoreCase("1")) {
                    // Status "1" marks a finished step; the same test turns step names green in
                    // createTextView.
                    completedCount = completedCount + 1;
                }
            }
            //progressbar percentage for process    // 100 % for completed and less complete corresponding percentage
            if (trackOrders.size() > 1) {
                // The division is done on ints before it is stored as a float; for example 3 of 5
                // steps complete gives 300 / 4 = 75. With one step or none, progress stays 0.
                progress = (completedCount * 100) / (trackOrders.size() - 1);
            }
            // Truncates the stored float to the int value the animator needs.
            int progressInPercent = (int) progress;
            //used for animation for progress bar
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", progressInPercent);
            anim.setDuration(2000);
            anim.setInterpolator(new LinearInterpolator());
            anim.start();
        }
        // Opens the tracking page inside the app when the order has a tracking URL; otherwise it
        // shows the localized "not available" message.
        trackingDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show tracking details if not empty
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_url().equalsIgnoreCase("")) {
                    // The URL reaches the web view fragment through its arguments under the
                    // URL_GENERAL key.
                    FragmentWebviewGeneral mFragmentWebviewGeneral = new FragmentWebviewGeneral();
                    Bundle args = new Bundle();
                    args.putString(Tags.URL_GENERAL, orderDetailsList.get(0).getData().getDetails().get(0).getTracking_url());
                    mFragmentWebviewGeneral.setArguments(args);
                    activity.addFragment(mFragmentWebviewGeneral, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentWebviewGeneral.getClass().getName());
                } else {
                    Snackbar.with(activity).text(mGetLanguage.getTrackingdetailsnotavailable()).show(activity);
                }
            }
        });
        /*
        * Image view on click to show map from current location to store location
        * */
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ai stays null when Google Maps is not installed, because the
                // NameNotFoundException is caught.
                ApplicationInfo ai = null;
                try {
                    ai = activity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Google Maps is used only when it is installed and enabled
                boolean isAppEnabled = ai != null && ai.enabled;
                Utility.debugger("jvs isAppDisabled..." + isAppEnabled);
                if (isAppEnabled) {
                    // The route starts at the device location stored in onCreate and ends at the
                    // coordinates the order gives for the store.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + orderDetailsList.get(0).getData().getDetails().get(0).getLatitude() + "," + orderDetailsList.get(0).getData().getDetails().get(0).getLongitude()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Naming the Maps activity explicitly skips the app chooser and opens Google
                    // Maps directly.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);

                } else {

                    // The in-app map gets the start and destination coordinates, the store name
                    // and, when a delivery address exists, the street address as string extras.
                    Intent i = new Intent(getActivity(), MapActivity.class);
                    Bundle bnd = new Bundle();
                    bnd.putString("lat", latitude);
                    bnd.putString("long", longitude);
                    bnd.putString("destlat", orderDetailsList.get(0).getData().getDetails().get(0).getLatitude());
                    bnd.putString("destlong", orderDetailsList.get(0).getData().getDetails().get(0).getLongitude());
                    bnd.putString("store", orderDetailsList.get(0).getData().getDetails().get(0).getStore_name());
                    if (orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address() != null) {
                        bnd.putString("address", orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_address());
                    }
                    i.putExtras(bnd);
                    startActivity(i);
                }

            }
        });

        //guard from double click for all view
        ClickGuard.guard(trackingDetailLayout);
        ClickGuard.guard(mapImage);


        // The returned view becomes the fragment's UI; all listeners set above stay tied to its
        // child views.
        return fragmentView;
    }

    /**
     * This method is used for create textview with custom style for horizontal scroll view
     */
    public void createTextView(final ArrayList<GetOrderDetailsData.TrackOrder> arraylist_obj) {
        for (int p = 0; p < arraylist_obj.size() - 1; p++) {
            // A new array is made on each pass and only index p is filled; the view survives
            // because mainLayout keeps a reference to it once added.
            TextView[] arrayOfValues = new TextView[arraylist_obj.size()];
            arrayOfValues[p] = new TextView(activity);
            // Set the text
            arrayOfValues[p].setText(arraylist_obj.get(p).getName());
            if (arraylist_obj.get(p).getStatus().equalsIgnoreCase("1")) {
                arrayOfValues[p].setTextColor(getResources().getColor(R.color.green_instock));
            } else {
                arrayOfValues[p].setTextColor(Color.BLACK);
            }

            arrayOfValues[p].setBackgroundColor(Color.WHITE);
            arrayOfValues[p].setTextSize((float) 14.0);
            arrayOfValues[p].setPadding(2, 2, 2, 2);
            // Wrap-content size with 15-pixel side margins and weight 1.2, matching the date views
            // so names and dates line up in columns.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(15, 0, 15, 0);

            layoutParams.weight = (float) 1.2;
            arrayOfValues[p].setLayoutParams(layoutParams);

            // Add the TextView to the Horizontal Scroll View
            mainLayout.addView(arrayOfValues[p]);
        }
    }

    /**
     * This method is used to create date textview with custom style for horizontal scroll view
     */
    public void createDate(final ArrayList<GetOrderDetailsData.TrackOrder> arraylist_obj) {
        for (int p = 0; p < arraylist_obj.size() - 1; p++) {
            TextView[] arrayOfValues = new TextView[arraylist_obj.size()];
            arrayOfValues[p] = new TextView(activity);

            arrayOfValues[p].setBackgroundColor(Color.WHITE);
            arrayOfValues[p].setTextColor(Color.BLACK);
            arrayOfValues[p].setTextSize((float) 13.0);
            arrayOfValues[p].setPadding(2, 2, 2, 2);

            // A date is shown only for a finished step with a non-empty date; unfinished steps and
            // empty dates both show "-".
            if (arraylist_obj.get(p).getStatus().equalsIgnoreCase("1")) {
                // Set the text
                if (!arraylist_obj.get(p).getDate().equalsIgnoreCase("")) {
                    arrayOfValues[p].setText(arraylist_obj.get(p).getDate());
                } else {
                    arrayOfValues[p].setText("-");
                }
            } else {
                arrayOfValues[p].setText("-");
            }

            // Sets the same weight sum on every pass, the number of date views, mirroring
            // mainLayout.
            dateLayout.setWeightSum(arraylist_obj.size() - 1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(15, 0, 15, 0);

            layoutParams.weight = (float) 1.2;
            arrayOfValues[p].setLayoutParams(layoutParams);

            // Add the TextView to the Horizontal Scroll View
            dateLayout.addView(arrayOfValues[p]);
        }
    }

    @Override
    public void doWork() {
        // Runs the parent's work first, then shows the host's toolbar and options again, as
        // onResume does.
        super.doWork();
        onResumedata();
    }

    /**
     * Makes the host activity's options panel, search icon and toolbar visible, checking each for
     * null because the activity may not have created them yet.
     */
    public void onResumedata() {
        if (activity.mRelativeLayoutOptions != null) {
            activity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (activity.mImageViewSearch != null) {
            activity.mImageViewSearch.setVisibility(View.VISIBLE);

        }
        if (activity.toolbar != null) {
            activity.toolbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * on Resume is called,when activity will start interacting with user
     */
    @Override
    public void onResume() {
        super.onResume();


        // Runs on every return to this screen, so the toolbar and options reappear after another
        // fragment has hidden them.
        onResumedata();
    }

    /**
     * onDestroy stops the location updates requested in onCreate.
     */
    @Override
    public void onDestroy() {
        // Both checks are needed: when onCreate found no provider, no listener was created or
        // registered.
        if (locationManager != null && mylistener != null) {
            locationManager.removeUpdates(mylistener);
        }
        super.onDestroy();
    }


    /**
     * Receives the updates requested in onCreate; each callback has an empty body, so latitude and
     * longitude keep the values set in onCreate.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {


        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /*
   * @getLastKnownLocation for finding the most accurate last location of all enabled providers
   * */
    private Location getLastKnownLocation() {
        // getProviders(true) lists only enabled providers, so a disabled provider is never asked
        // for a fix.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }
            Location l = locationManager.getLastKnownLocation(provider);
            // Providers with no cached fix are skipped instead of replacing a usable one.
            if (l == null) {
                continue;
            }
            // A smaller accuracy value is a tighter radius in metres, so a 20 m fix replaces a 50
            // m one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

}
