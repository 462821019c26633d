/*
 * Lists the stores where an order can be picked up, fetched from a web service for the device's
 * position or a chosen city, and hands the tapped store on to the pickup review screen. onCreate
 * reads a last-known location fix, reverse-geocodes it into city, state and country strings and
 * keeps the cart total and round-off from the arguments. onCreateView shows the country and starts
 * the load through getAllAddresses, or first asks the user to turn on GPS. GetStoreAddressList
 * puts its result in the serverResponse field; the loader callback reads it, stores the rows in
 * the database, builds MyBaseAdapter and keeps the first row's city list for DialogCity. Each row
 * can open directions, dial the store, or save its pickup id in preferences and open the pickup
 * review fragment.
 */
package com.fenlalia.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.GetAllStoredAddressService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreAddressVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This Class is for showing address and contact information of stores
 */
@SuppressLint("DefaultLocale")
public class FragmentStoreAddress extends CartFragments implements BundleInterface {
    public final static String FRAGMENT_ID = "27";
    /**
     * Address
     */
    ArrayList<StoreAddressVO> storeAddresses;
    /**
     * Service used to get all addresses
     */
    GetAllStoredAddressService storedAddressService;
    /**
     * Main activity
     */
    private MainActivity mainActivity;
    /**
     * Instance variable for view
     */
    private View fragmentView = null;
    /**
     * Store list view
     */
    ListView listView;
    /**
     * Available city list (String complex data type)
     */
    ArrayList<String> cityList;
    /**
     * Supplier id
     */
    String supplierId = "";
    /**
     * Shared preference for supplier
     */
    SharedPreferences supplierPrefs;
    /**
     * Latitude, longitude, selected city & this city
     */
    String latitude = "", longitude = "", selectedCity = "", city = "";
    /**
     * Preferences file where a tapped row's pickup id is written under the key "pickupaddress"
     * through addressEditor, which onCreateView opens once per view.
     */
    SharedPreferences addressPrefs;
    SharedPreferences.Editor addressEditor;
    /**
     * Country
     */
    String country = "";
    /**
     * Criteria
     */
    private Criteria criteria;
    /**
     * Location manager
     */
    private LocationManager locationManager;
    /**
     * Location information provider name
     */
    private String provider;
    /**
     * Object of Geocoder
     */
    private Geocoder geocoder;
    /**
     * State
     */
    String state = "";
    /**
     * Round off cart total value
     */
    String roundOff = "";
    /**
     * Own created common helper object
     */
    CommonHelper commonHelper;
    /**
     * Object of Bundle pickup data from previous screen
     */
    Bundle arguments;
    /**
     * Cart total
     */
    double cartTotal = 0.0;
    /**
     * Customized base adapter object
     */
    private MyBaseAdapter mBaseAdapter;
    /**
     * TextViews
     */
    TextView noteTextView, locationTextView;
    /**
     * Own web service class (PostParseGet) object
     */
    private PostParseGet mPostParseGet;
    /**
     * GetLoginData object
     */
    private GetLoginData mGetLoginData;
    /**
     * EditText & TextInputLayout
     */
    EditText cityEditText;
    TextInputLayout cityInputLayout;
    /**
     * DBService
     */
    DBService dbService;
    /**
     * Own class objects
     */
    private MyLocationListener mylistener;
    /**
     * Created empty in onCreate and replaced in onCreateView by the language object from
     * mPostParseGet; every dialog, hint and snackbar text in this screen is read from it.
     */
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Permission storage string array & request external storage instance variable
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The set passed to requestPermissions by verifyStoragePermissions: both location permissions
     * plus the call permission that the row call button checks before dialing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE
    };
    /**
     * Server response
     */
    ServerResponseVO serverResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mainActivity is cast here and used by almost every later step, so this fragment can only
        // be attached to a MainActivity.
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        commonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        storedAddressService = new GetAllStoredAddressService();
        storeAddresses = new ArrayList<StoreAddressVO>();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();
        cityList = new ArrayList<String>();

        criteria = new Criteria();
        // Coarse accuracy with no cost allowed; getBestProvider uses these criteria here and again
        // in onResumeData.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);

        // The location lookup, the geocoding and the reading of the arguments all run unless both
        // location permissions are denied. If either one is granted, this else branch is taken.
        if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// TODO: Consider calling ActivityCompat#requestPermissions here to request the missing permissions, and then overriding public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) to handle the case where the user grants the permission. See the documentation forActivityCompat#requestPermissions for more details.
            // On this path locationManager stays null, so onCreateView neither loads addresses nor
            // shows the GPS dialog, and latitude, longitude and country stay empty.
            verifyStoragePermissions(mainActivity);

        } else {

            locationManager = (LocationManager) mainActivity.getSystemService(
                    Context.LOCATION_SERVICE);

            // Pick the best provider for the criteria
            provider = locationManager.getBestProvider(criteria, false);

            if (provider != null) { // Get the last location

                // location is a field, so the fix read here stays available to the rest of the
                // instance.
                location = locationManager.getLastKnownLocation(provider);
                mylistener = new MyLocationListener();

                Utility.debugger("jvs Provider not null..");
                Utility.debugger("jvs location Lattitude.." + latitude);
                Utility.debugger("jvs location Longitude.." + longitude);

                if (location != null) { // Initialize the location fields

                    Utility.debugger("jvs location not null..");
                    mylistener.onLocationChanged(location);
                    // Asks for updates every 10 ms and every 1 m of movement; the same listener is
                    // unregistered in onDestroy, which is why it is kept in mylistener.
                    locationManager.requestLocationUpdates(provider, 10, 1, mylistener);
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());

                } else {

                    // Falls back to the most accurate fix over all enabled providers, which is
                    // null when none of them has one.
                    location = getLastKnownLocation();
                    mylistener.onLocationChanged(location);
                    locationManager.requestLocationUpdates(provider, 10, 1, mylistener);

                    // When location is null the getLatitude call throws, the catch swallows it,
                    // and latitude and longitude stay empty, so geocoding is skipped and the
                    // request later sends "0" for both.
                    try {
                        latitude = String.valueOf(location.getLatitude());
                        longitude = String.valueOf(location.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utility.debugger("jvs location null..");
                }

            } else {

                Utility.debugger("jvs provider null..");
            }

            geocoder = new Geocoder(mainActivity, Locale.getDefault());

            try {
                // Create a list to contain the result address
                List<Address> addresses = null;

                Utility.debugger("jvs address Lattitude.." + latitude);
                Utility.debugger("jvs address Longitude.." + longitude);

                // Reverse geocoding runs only when both coordinates were found; asking for at most
                // one result means only addresses.get(0) is read.
                if (!latitude.equalsIgnoreCase("") && !longitude.equalsIgnoreCase("")) {
                    addresses = geocoder.getFromLocation(Double.valueOf(latitude),
                            Double.valueOf(longitude), 1);

                    if (addresses != null && addresses.size() > 0) {

                        if (addresses.get(0).getAddressLine(0) != null) {
                            city = addresses.get(0).getAddressLine(0);
                        }
                        if (addresses.get(0).getAddressLine(1) != null) {
                            state = addresses.get(0).getAddressLine(1);
                        }
                        if (addresses.get(0).getAddressLine(2) != null) {
                            country = addresses.get(0).getAddressLine(2);
                        }

                        // When the address has fewer than three lines, country falls back to the
                        // country name field, so locationTextView can still show a value.
                        if (country.equalsIgnoreCase("") && addresses.get(0).getCountryName() != null) {
                            country = addresses.get(0).getCountryName();
                        }

                        Utility.debugger("jvs locality....." + addresses.get(0).getLocality());
                        Utility.debugger("jvs Country....." + addresses.get(0).getCountryName());
                    }

                    Utility.debugger("jvs city name....." + city);
                    Utility.debugger("jvs state name....." + state);
                    Utility.debugger("jvs country name....." + country);
                }

            } catch (IOException e) {
                // A failed geocoder lookup leaves city, state and country as they were, empty on
                // first creation, and the screen then shows the not-available text.
                e.printStackTrace();
            }

            arguments = getArguments();
            if (arguments != null) {
                // getDouble gives 0.0 when the key is missing; both values are passed unchanged
                // into the bundle for the pickup review screen.
                cartTotal = arguments.getDouble(Tags.CART_TOTAL);
                roundOff = arguments.getString("roundoff");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_store_address, container, false);

        // Must run before the hint and note texts below, since both read from the language object
        // returned here.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        listView = (ListView) fragmentView.findViewById(R.id.fragment_store_address_listview);
        cityEditText = (EditText) fragmentView.findViewById(R.id.fragment_store_address_textview_city);
        cityInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_store_address_input_layout_city);
        cityInputLayout.setHint(mGetLanguage.getSelectcity());
        noteTextView = (TextView) fragmentView.findViewById(R.id.fragment_store_address_textview_note);
        noteTextView.setText(mGetLanguage.getCurrentlocation());
        locationTextView = (TextView) fragmentView.findViewById(R.id.fragment_store_address_textview_location);

        supplierPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        supplierId = supplierPrefs.getString(Tags.TAG_SUP_ID, "");

        addressPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        addressEditor = addressPrefs.edit();

        // The city picker opens only after a successful load has filled cityList; before that, or
        // with an empty list, taps do nothing.
        cityEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cityList != null) {
                    if (cityList.size() > 0) {
                        DialogCity();
                    }
                }
            }
        });

        if (!country.equalsIgnoreCase("")) {
            locationTextView.setText(country);
        } else {
            locationTextView.setText(getString(R.string.not_available));
        }
        // The user data is needed by GetStoreAddressList, which sends the user's email with the
        // request.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // A recreated view starts with no rows until the next load; the list is replaced, not
        // appended to, when a response arrives.
        if (storeAddresses != null) {
            storeAddresses.clear();
        }

        // locationManager is non-null only when onCreate took the permitted branch or onResume
        // already ran on this instance, so a view rebuilt from the back stack also reaches this
        // check.
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER)) {
                // With GPS off the load waits until the user dismisses the dialog; with it on the
                // load starts at once.
                buildAlertMessageNoGps();
            } else {
                getAllAddresses();
            }
        }

        return fragmentView;
    }

    public static FragmentStoreAddress newInstance() {
        return new FragmentStoreAddress();
    }

    /**
     * Runs on every resume and through doWork; it hides the activity's options bar and refreshes
     * locationManager and provider, so they are set even when onCreate skipped them.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.GONE);
        locationManager = (LocationManager) mainActivity.getSystemService(
                Context.LOCATION_SERVICE);
        provider = locationManager.getBestProvider(criteria, false);
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because mylistener is created only when a provider was found and
        // locationManager only when a location permission was granted or onResume ran.
        if (locationManager != null && mylistener != null) {
            locationManager.removeUpdates(mylistener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Last fix read in onCreate; its coordinates are copied into the latitude and longitude
     * strings used for the request and for directions.
     */
    private Location location;

    /**
     * Most accurate last known location over all enabled providers
     */
    private Location getLastKnownLocation() {
        // Only enabled providers are asked; for example, fixes with accuracy radii of 20 m and 5 m
        // give the 5 m one, since a smaller getAccuracy value is more precise.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {// TODO: Consider calling ActivityCompat#requestPermissions here to request the missing permissions, and then overriding public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) to handle the case where the user grants the permission. See the documentation forActivityCompat#requestPermissions for more details.
            }
            Location l = locationManager.getLastKnownLocation(provider);
            // A provider with no stored fix is skipped rather than ending the search.
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    /**
     * Not cancelable, so the user must press a button; the confirm button carries the cancel label
     * and still loads the addresses without GPS, while the cancel button carries the settings
     * label and opens location settings.
     */
    private void buildAlertMessageNoGps() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mainActivity).setContentText(mGetLanguage.getTogetnearestdistance()).
                setConfirmText(mGetLanguage.getCancel()).
                setCancelText(mGetLanguage.getSettings()).
                showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // confirm
                        sweetAlertDialog.dismissWithAnimation();
                        getAllAddresses();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // cancel
                        sDialog.dismissWithAnimation();
                        Intent alarmIntent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(alarmIntent1);
                    }
                });
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }

    /**
     * Registered with requestLocationUpdates and removed in onDestroy; its callbacks change no
     * fields, so latitude and longitude come only from the fix read in onCreate.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call itself.
     */
    private void startDialActivity(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);

        intent.setData(Uri.parse("tel:" + number));

        startActivity(intent);
    }

    /**
     * Viewholder class for list item
     */
    public class ViewHolder {
        /**
         * Caches the row's views in the row's tag so recycled rows skip the findViewById calls.
         */
        TextView nameView, mobileView, addressLineView, stateView, cityView, countryView, postcodeView, distanceView;
        ImageView callImage;
        LinearLayout imageLayout;

    }

    /**
     * Returns null whatever object is passed.
     */
    @Override
    public android.os.Bundle getBundle(Object object) {

        return null;
    }

    /**
     * Customized base adapter
     */
    public class MyBaseAdapter extends ArrayAdapter<StoreAddressVO> {

        /**
         * The same list object handed to the constructor; getView reads every row field from it by
         * position.
         */
        ArrayList<StoreAddressVO> storeList;

        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<StoreAddressVO> objects) {
            super(context, textViewResourceId, objects);
            storeList = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row is inflated and its holder saved as the tag;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_store_address, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.row_store_address_textview_store_name);
                holder.distanceView = (TextView) convertView.findViewById(R.id.row_store_address_textview_store_distance);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.row_store_address_relative_image);
                holder.mobileView = (TextView) convertView.findViewById(R.id.row_store_address_textview_mobile);
                holder.addressLineView = (TextView) convertView.findViewById(R.id.row_store_address_textview_address_line_one);
                holder.postcodeView = (TextView) convertView.findViewById(R.id.row_store_address_textview_postcode);
                holder.cityView = (TextView) convertView.findViewById(R.id.row_store_address_textview_city);
                holder.stateView = (TextView) convertView.findViewById(R.id.row_store_address_textview_state);
                holder.countryView = (TextView) convertView.findViewById(R.id.row_store_address_textview_country);
                holder.callImage = (ImageView) convertView.findViewById(R.id.row_store_address_imageview_call);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The call button's click listener reads this tag back as the number to dial, so the
            // tag must be set for each position, including recycled rows.
            holder.callImage.setTag(storeList.get(position).getTelephone());
            // Stores the row's coordinates as latitude and longitude joined by a space, for
            // example "12.5 77.6".
            String str = storeList.get(position).getLattitude() + " " + storeList.get(position).getLongitude();
            holder.imageLayout.setTag(str);

            holder.nameView.setText(storeList.get(position).getStore_name());
            // Distance and the directions button are shown only when the device latitude is known;
            // after a load without a fix execute2 has set latitude to "0", so this hides them.
            if (!latitude.equalsIgnoreCase("") && !latitude.equalsIgnoreCase("0") && !latitude.equalsIgnoreCase("0.00")) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.distanceView.setText(storeList.get(position).getDistance());
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }
            holder.mobileView.setText(storeList.get(position).getTelephone());
            holder.addressLineView.setText(storeList.get(position).getStreet());
            holder.cityView.setText(storeList.get(position).getCity());
            holder.stateView.setText(storeList.get(position).getRegion_name());
            holder.countryView.setText(storeList.get(position).getCountry_name());
            holder.postcodeView.setText(storeList.get(position).getPostcode());

            holder.imageLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {


                    ApplicationInfo info = null;
                    try {
                        // Looks up the maps package; NameNotFoundException leaves info null when
                        // it is not installed.
                        info = mainActivity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                    } catch (PackageManager.NameNotFoundException nnfe) {
                        nnfe.printStackTrace();
                    }
                    // True only when the maps package is installed and enabled, despite the name;
                    // only then is the external maps activity used.
                    boolean isAppDisabled = info != null && info.enabled;
                    Utility.debugger("jvs isAppDisabled..." + isAppDisabled);
                    if (isAppDisabled) {
                        // The route goes from the device coordinates as saddr to the store
                        // coordinates as daddr, for example saddr=12.9,77.6 and daddr=13.0,77.7.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr="
                                        + latitude + "," + longitude + "&daddr="
                                        + storeList.get(position).getLattitude()
                                        + "," + storeList.get(position).getLongitude()));
                        Utility.debugger("jvs url...http://maps.google.com/maps?saddr="
                                + latitude + "," + longitude + "&daddr="
                                + storeList.get(position).getLattitude()
                                + "," + storeList.get(position).getLongitude());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    } else {
                        // Without the maps package, the in-app MapActivity gets the same start and
                        // destination coordinates plus the store name and street as string extras.
                        Intent in = new Intent(getActivity(), MapActivity.class);
                        Bundle extra = new Bundle();
                        extra.putString("lat", latitude);
                        extra.putString("long", longitude);
                        extra.putString("destlat", storeList.get(position).getLattitude());
                        extra.putString("destlong", storeList.get(position).getLongitude());
                        extra.putString("store", storeList.get(position).getStore_name());
                        extra.putString("address", storeList.get(position).getStreet());
                        in.putExtras(extra);
                        startActivity(in);
                    }
                }
            });
            holder.callImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Without the call permission only a snackbar is shown; the number is dialed
                    // only when the permission is already granted.
                    if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {// TODO: Consider calling ActivityCompat#requestPermissions here to request the missing permissions, and then overriding public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) to handle the case where the user grants the permission. See the documentation forActivityCompat#requestPermissions for more details.
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnablephonepermission()).show(mainActivity);
                    } else {
                        String numString = (String) v.getTag();
                        startDialActivity(numString);
                    }
                }
            });
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Without a connection the row tap only shows a snackbar and nothing is saved.
                    if (!commonHelper.check_Internet(getActivity())) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else {
                        // The pickup id must be a decimal integer string, since parseInt turns it
                        // into the int saved for the next screen; commit writes it before that
                        // screen opens.
                        addressEditor.putInt("pickupaddress", Integer.parseInt(storeList.get(position).getPickup_id()));
                        addressEditor.commit();
                        FragmentProductReviewPickup pickupDetailMap = new FragmentProductReviewPickup();
                        Bundle bundle = new Bundle();
                        // The bundle forwards the cart total, the pickup delivery type, the device
                        // coordinates and the round-off taken from this fragment's own arguments.
                        bundle.putDouble(Tags.CART_TOTAL, cartTotal);
                        bundle.putString(Tags.DELIVERY_TYPE, mainActivity.getResources().getString(R.string.key_pickup));
                        bundle.putString(Tags.latitude, latitude);
                        bundle.putString(Tags.longitude, longitude);
                        bundle.putString("roundoff", roundOff);
                        pickupDetailMap.setArguments(bundle);
                        mainActivity.addFragment(pickupDetailMap, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, pickupDetailMap.getClass().getName());

                    }
                }
            });
            ClickGuard.guard(convertView);
            ClickGuard.guard(holder.callImage);
            ClickGuard.guard(holder.imageLayout);
            return convertView;
        }
    }

    /**
     * Get all addresses of pickups, servicecenters etc using web service
     */
    public void getAllAddresses() {

        // restartLoader with id 0 discards any running load of the same id, so a new city choice
        // replaces an earlier request instead of queueing behind it.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                TaskExecutor mTaskExecutor = new GetStoreAddressList(mainActivity, null);
                return new LoaderTask(mainActivity, mTaskExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
                // isAdded stops the callback from touching views or snackbars after the fragment
                // has left its activity; destroying loader 0 lets the next restart start a fresh
                // task.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // Error flags on mPostParseGet are checked first; the rows are shown only when
                    // neither the network error nor the other error flag is set.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        // The task returns null, so the result is read from the serverResponse
                        // field that GetStoreAddressList.execute2 filled; a status of "1" with
                        // non-null data counts as success.
                        if (serverResponse != null) {
                            if (serverResponse.getStatus() != null && serverResponse.getStatus().equalsIgnoreCase("1") && serverResponse.getData() != null) {
                                storeAddresses.clear();
                                // The old list is cleared and then replaced by the server's list,
                                // so the adapter and the database insert both work on the new
                                // rows.
                                storeAddresses = (ArrayList<StoreAddressVO>) serverResponse.getData();
                                dbService.insertAllStoreAddress(mainActivity, storeAddresses);
                                // The layout id passed here is not what rows show, since getView
                                // inflates row_store_address itself.
                                mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_change_address, storeAddresses);
                                listView.setAdapter(mBaseAdapter);
                                if (storeAddresses != null) {
                                    if (storeAddresses.size() > 0) {
                                        // The city list is taken from the first store only and
                                        // kept only when non-empty, so a response without cities
                                        // leaves the previous list in place.
                                        if (storeAddresses.get(0).getmStringArrayListCity() != null) {
                                            if (storeAddresses.get(0).getmStringArrayListCity().size() > 0) {
                                                cityList = storeAddresses.get(0).getmStringArrayListCity();
                                            }
                                        }
                                    }
                                }

                            }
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
     * Display available cities
     */
    public void DialogCity() {
        // The dialog indexes match cityList order, so index v maps straight back to
        // cityList.get(v); -1 means no item starts checked.
        final CharSequence[] cities = cityList.toArray(new CharSequence[cityList.size()]);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mainActivity);
        dialog.setSingleChoiceItems(cities, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int v) {

                // The chosen city is sent with the next request, and getAllAddresses reloads the
                // list at once for it.
                selectedCity = cityList.get(v);
                cityEditText.setText(selectedCity);
                dialog.dismiss();
                getAllAddresses();
            }
        });

        dialog.create().show();

    }

    /**
     * Get store addresses
     */
    public class GetStoreAddressList extends TaskExecutor {

        /**
         * Instantiates a new task executor.
         *
         * @param mContext   the context
         * @param mArguments the arguments
         */
        protected GetStoreAddressList(Context mContext, Bundle mArguments) {
            super(mContext, mArguments);
        }

        @Override
        protected Object execute2() {
            try {
                // Empty coordinates are replaced by "0" in the shared fields themselves, not in
                // copies, so the adapter later treats the location as unknown and hides distances.
                if (latitude.equalsIgnoreCase("")) {
                    latitude = "0";
                }
                if (longitude.equalsIgnoreCase("")) {
                    longitude = "0";
                }
                // Sends the coordinates, selectedCity, which stays empty until a city is picked,
                // an empty string and the user's email; an exception here only prints, leaving
                // serverResponse with its previous value for onLoadFinished.
                serverResponse = storedAddressService.getAllStoreAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAdditionalStoresWebservice, latitude, longitude, selectedCity, "", mGetLoginData.getData().getUser().getApp_user_email());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Checking permission for read and write on external storage
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);


        // Asks for the PERMISSIONS_STORAGE set when either storage permission is missing or when
        // both location permissions are missing, under request code REQUEST_EXTERNAL_STORAGE.
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED
                || (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


}
