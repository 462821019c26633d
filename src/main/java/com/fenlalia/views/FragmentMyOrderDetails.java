/*
 * Shows one order's details: onCreate reads the order id, return reasons and policy from the
 * arguments, and onCreateView starts GetOrderDetailProcess, which fetches the order off the UI
 * thread and hands the result to fillOrderData. fillOrderData reads the header, totals, status
 * colour and which actions to show from the first entry of orderDetailsList. It also flattens the
 * entries' item lists into itemList, which MyBaseAdapter renders. The reorder, cancel and track
 * actions start ReOrderDataProcess, open the password dialog that runs UpdateOrderDataProcess, or
 * open the tracking screen. Both tasks read orderDetailsList.get(0), so they need the details to
 * have loaded first. The currency symbol found in fillOrderData is stored in a field and also
 * decides how the adapter formats each row price.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.gsonvo.GetReasonData;
import com.fenlalia.comman.services.webservice.FetchCancelOrderService;
import com.fenlalia.comman.services.webservice.FetchCartDataIntentService;
import com.fenlalia.comman.services.webservice.FetchGetOrderDetailService;
import com.fenlalia.comman.services.webservice.FetchReOrderService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringEscapeUtils;

@SuppressLint("DefaultLocale")
public class FragmentMyOrderDetails extends NonCartFragment implements BundleInterface {
    public static final String FRAGMENT_ID = "23";
    public SharedPreferences mSharedPreferencesSupplier;
    public SharedPreferences mSharedPreferencesZopimKey;
    public SharedPreferences mPreferencesAppPlatform;
    Bundle bundleArguments;
    GetReasonData reasonData;
    /**
     * Filled only by GetOrderDetailProcess on a status "1" response. Entry 0 is the order that the
     * header, reorder, cancel and the rows' review check all read.
     */
    ArrayList<GetOrderDetailsData.OrderDetails> orderDetailsList;
    /**
     * All item lists of every entry in orderDetailsList, joined in order. It is the same list
     * object that MyBaseAdapter holds as items.
     */
    ArrayList<GetOrderDetailsData.ItemList> itemList;
    ProductDetailVO productDetail;
    TextView textDate, textOrderNumber, textDiscountCoupon;
    TextView textOrderLabel, textTotalLabel, textStatusLabel, textShippingLabel, textSubTotalLabel, textTaxLabel, textDiscountLabel;
    TextView textTotal, textSubTotal, textShipping, textCodPrice, textDiscount, textTax;
    TextView textStatus, textCancel, textReorder, textTrack;
    DBService dbService;
    /**
     * Shared by all three AsyncTasks. Each onPreExecute puts a new dialog here, and each
     * onPostExecute dismisses whatever the field holds at that moment.
     */
    TransparentProgressDialog progressDialog;
    Dialog cancelDialog;
    ListView listView;
    private View fragmentView = null;
    private MainActivity mainActivity;
    private GetLoginData mGetLoginData;
    /**
     * Response of the detail fetch. Besides feeding orderDetailsList, the whole object is passed
     * as a parcelable to the tracking screen.
     */
    private GetOrderDetailsData mGetOrderData;
    /**
     * Reused for both the reorder and the cancel responses. Only its status and message are read.
     */
    private GetOrderDetailsData mGetOrderDetailsData;
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private RelativeLayout mRelativeLayoutMain, mRelativeLayoutCODPrice;
    private LinearLayout mLinearLayoutCancel, mLinearLayoutReorder, mLinearLayoutTrack;
    private MyBaseAdapter mBaseAdapter;
    private String mStringSupplierId = "";
    private String mStringAppPlatform = "";
    public SharedPreferences mPreferencesWishlistPrice;
    /**
     * Set in fillOrderData. When it is empty, every price, including the adapter's row prices,
     * goes through getDecimalFormateForCheckout. Otherwise this symbol is prefixed to the result
     * of getDecimalFormateForCheckoutWithoutCurrency.
     */
    private String mStringCurrencySymbolFinal = "";
    /**
     * Trimmed password from the cancel dialog. It is written on the UI thread before
     * UpdateOrderDataProcess starts and read in its doInBackground.
     */
    private String mStringPasswordDialog = "";
    /**
     * Sent to the detail service and forwarded unchanged to the return form.
     */
    private String mStringOrderId = "";
    private String mStringPolicy = "";
    /**
     * Read from preferences in onCreateView. On the "Free" platform a value of "2" or "0" hides
     * the reorder action for orders that are not cancelled.
     */
    private String mStringWishlistPrice = "";
    int count=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        // This empty default survives only when the fragment has no arguments. With arguments,
        // getParcelable below replaces it, and it becomes null if the bundle lacks "reason_data".
        reasonData = new GetReasonData();
        mGetOrderData = new GetOrderDetailsData();
        orderDetailsList = new ArrayList<GetOrderDetailsData.OrderDetails>();
        itemList = new ArrayList<GetOrderDetailsData.ItemList>();
        mGetOrderDetailsData = new GetOrderDetailsData();
        productDetail = new ProductDetailVO();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();
        // Arguments are null when the fragment comes from newInstance(). Then the order id and
        // policy stay "". When a bundle is present but lacks a key, Bundle.getString returns null
        // for it.
        bundleArguments = this.getArguments();
        if (bundleArguments != null) {
            mStringOrderId = bundleArguments.getString(Tags.MYORDER_INTENT);
            reasonData = (GetReasonData) bundleArguments.getParcelable("reason_data");
            mStringPolicy = bundleArguments.getString("policy");
            Utility.debugger("jvs get mStringPolicy ..." + mStringPolicy);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_my_order_details_new, container, false);
        // Replaces the empty language object made in onCreate. Every label below, and the
        // adapter's row labels, read their text from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        listView = (ListView) fragmentView.findViewById(R.id.fragment_my_order_details_listview);
        mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id.fragment_my_order_details_relative_main);
        // Kept hidden until fillOrderData has filled every value, so no blank totals show while
        // the fetch runs.
        mRelativeLayoutMain.setVisibility(View.GONE);
        mLinearLayoutCancel = (LinearLayout) fragmentView.findViewById(R.id.fragment_my_order_details_linear_cancel);
        mLinearLayoutReorder= (LinearLayout) fragmentView.findViewById(R.id.fragment_my_order_details_linear_reorder);
        mLinearLayoutTrack = (LinearLayout) fragmentView.findViewById(R.id.fragment_my_order_details_linear_track_reorder);
        mRelativeLayoutCODPrice = (RelativeLayout) fragmentView.findViewById(R.id.fragment_my_order_details_relative_cod_lable);

        textDate = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_date);
        textOrderNumber = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_order_number);

        textOrderLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_order_lable);
        textOrderLabel.setText(mGetLanguage.getOrderonly());

        textTotal = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_total);
        textTotalLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_total_lable);
        textTotalLabel.setText(mGetLanguage.getGranttotal());

        textSubTotal = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_sub_total);
        textSubTotalLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_sub_total_lable);
        textSubTotalLabel.setText(mGetLanguage.getSubtotal());

        textShipping = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_shipping_handling);
        textShippingLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_shipping_lable);
        textShippingLabel.setText(mGetLanguage.getShippinghandling());

        textCodPrice = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_codprice);

        textStatus = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_status);
        textStatusLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_status_lable);
        textStatusLabel.setText(mGetLanguage.getStatuonly());

        textTax = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_tax);
        textTaxLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_tax_lable);
        textTaxLabel.setText(mGetLanguage.getTax());


        textDiscount = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_discount);
        textDiscountLabel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_discount_lable);
        textDiscountLabel.setText(mGetLanguage.getDiscount());

        textDiscountCoupon = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_discount_coupon);
        textCancel = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_cancel);
        textCancel.setText(mGetLanguage.getCancel());
        textReorder = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_reorder);
        textReorder.setText(mGetLanguage.getReorder());
        textTrack = (TextView) fragmentView.findViewById(R.id.fragment_my_order_details_textview_track);
        textTrack.setText(mGetLanguage.getTrack());
        // The supplier id must be read before the task starts, because its doInBackground sends
        // mStringSupplierId. A missing preference gives "".
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, 0);
        // fillOrderData and UpdateOrderDataProcess compare this platform value with "Free" to
        // decide the track and reorder buttons and the cancelled status spelling.
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");


        mPreferencesWishlistPrice= mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", 0);
        mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, "");
        Utility.debugger("jvs mStringWishlistPrice adapter...." + mStringWishlistPrice);

        mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, 0);

        // Must run before execute(), because doInBackground dereferences
        // mGetLoginData.getData().getUser() for the user id.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Started each time the view is created, after the fields it reads are set above.
        new GetOrderDetailProcess().execute();

        // Reorder asks for confirmation first. Only the confirm button runs ReOrderDataProcess,
        // which posts the id of orderDetailsList.get(0). Cancelling just dismisses the dialog.
        textReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SweetAlertDialog(mainActivity).setContentText(mGetLanguage.getWanttoreorder()).setConfirmText(mGetLanguage.getYes()).setCancelText(mGetLanguage.getNo()).showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        new ReOrderDataProcess().execute();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
            }
        });
        // Connectivity is checked before the password dialog opens, so an offline tap only shows
        // the snackbar.
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                }
                else {
                    dialogCancelOrder();
                }
            }
        });
        // Passes the whole fetched response, not just the id, under the same MYORDER_INTENT key
        // that this fragment reads as a string.
        textTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTrackOrder fragmentTrackOrder = new FragmentTrackOrder();
                Bundle bundle = new Bundle();
                bundle.putParcelable(Tags.MYORDER_INTENT, mGetOrderData);
                fragmentTrackOrder.setArguments(bundle);
                mainActivity.addFragment(fragmentTrackOrder, true, 4097, fragmentTrackOrder.getClass().getName());
            }
        });
        ClickGuard.guard(textReorder);
        ClickGuard.guard(textCancel);
        ClickGuard.guard(textTrack);
        return fragmentView;
    }

    /**
     * Does nothing when no detail entry has arrived. Otherwise entry 0 supplies the date, totals,
     * order number and status, and the actions shown depend on that status, the platform and the
     * wishlist price preference.
     */
    public void fillOrderData() {
        if (orderDetailsList != null && orderDetailsList.size() > 0) {
            String currentDateTime = orderDetailsList.get(0).getUpdated_date();

            // Reads the server timestamp and re-renders it as weekday, month, day and year,
            // separated by commas, in the default locale. If parsing fails, the stack trace is
            // printed, the date view keeps its layout text and the rest of the method still runs.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(
                    "yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "EEE, MMM, d, yyyy");
            Date date = null;
            try {
                date = dateFormat2.parse(currentDateTime);
                String sStartDate = dateFormat.format(date);
                textDate.setText(sStartDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Turns HTML entities such as "&euro;" into their characters. A null symbol, an empty
            // one or the literal text "null" all end up as "", which selects the branch without a
            // symbol.
            mStringCurrencySymbolFinal = StringEscapeUtils.unescapeHtml(orderDetailsList.get(0).getCurrency_symbol());
            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("")
                    || mStringCurrencySymbolFinal.equalsIgnoreCase("null")) {
                mStringCurrencySymbolFinal = "";
            }
            if (!mStringCurrencySymbolFinal.equalsIgnoreCase("")) {
                // In this branch the grand total, shipping, subtotal and discount must be numeric
                // strings, because Double.parseDouble throws NumberFormatException on anything
                // else, including "".
                textTotal.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getGrand_total()), 0.0, "##,###,##0.##"));
                textShipping.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getShipping()), 0.0, "##,###,##0.##"));

                // The COD row appears only when cod_price is non-empty. Commas are removed before
                // parsing, so "1,250.50" becomes 1250.5.
                if (orderDetailsList.get(0).getCod_price() != null && !orderDetailsList.get(0).getCod_price().equalsIgnoreCase("")) {
                    mRelativeLayoutCODPrice.setVisibility(View.VISIBLE);
                    textCodPrice.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getCod_price().replaceAll(",", "")), 0.0, "##,###,##0.##"));
                } else {
                    mRelativeLayoutCODPrice.setVisibility(View.GONE);
                }

                textSubTotal.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getSubtotal()), 0.0, "##,###,##0.##"));
                // An empty tax string is shown as zero here and in the no-symbol branch.
                if (!orderDetailsList.get(0).getTax().equalsIgnoreCase("")) {
                    textTax.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getTax()), 0.0, "##,###,##0.##"));
                } else {
                    textTax.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble("0"), 0.0, "##,###,##0.##"));
                }
                textDiscount.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(orderDetailsList.get(0).getDiscount()), 0.0, "##,###,##0.##"));

                // A null coupon code leaves the coupon view as the layout set it, and an empty
                // code hides it. Otherwise "%1$s" in the template is replaced by the code plus
                // ")", so code SAVE10 fills in "SAVE10)".
                if (orderDetailsList.get(0).getCoupon_code() != null) {
                    if (orderDetailsList.get(0).getCoupon_code().equalsIgnoreCase("")) {
                        textDiscountCoupon.setVisibility(View.GONE);
                    } else {
                        textDiscountCoupon.setVisibility(View.VISIBLE);
                        if (orderDetailsList.get(0).getCoupon_code() != null && !orderDetailsList.get(0).getCoupon_code().equalsIgnoreCase("")) {
                            textDiscountCoupon.setText(mGetLanguage.getStrcouponvalue().replace("%1$s", orderDetailsList.get(0).getCoupon_code() + ")"));
                        } else {
                            textDiscountCoupon.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Without a symbol, an empty grand total, shipping or tax string is shown as zero.
                // Subtotal and discount still parse directly.
                if (!orderDetailsList.get(0).getGrand_total().equalsIgnoreCase("")) {
                    textTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getGrand_total()), 0.0, "##,###,##0.##"));
                } else {
                    textTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble("0"), 0.0, "##,###,##0.##"));
                }
                if (!orderDetailsList.get(0).getShipping().equalsIgnoreCase("")) {
                    textShipping.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getShipping()), 0.0, "##,###,##0.##"));
                } else {
                    textShipping.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble("0"), 0.0, "##,###,##0.##"));
                }

                if (orderDetailsList.get(0).getCod_price() != null && !orderDetailsList.get(0).getCod_price().equalsIgnoreCase("")) {
                    mRelativeLayoutCODPrice.setVisibility(View.VISIBLE);
                    textCodPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getCod_price().replaceAll(",", "")), 0.0, "##,###,##0.##"));
                } else {
                    mRelativeLayoutCODPrice.setVisibility(View.GONE);
                }

                textSubTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getSubtotal()), 0.0, "##,###,##0.##"));
                textTax.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getTax().equalsIgnoreCase("") ? "0" : orderDetailsList.get(0).getTax()), 0.0, "##,###,##0.##"));
                textDiscount.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(orderDetailsList.get(0).getDiscount()), 0.0, "##,###,##0.##"));

                if (orderDetailsList.get(0).getCoupon_code() != null) {
                    if (orderDetailsList.get(0).getCoupon_code().equalsIgnoreCase("")) {
                        textDiscountCoupon.setVisibility(View.GONE);
                    } else {
                        textDiscountCoupon.setVisibility(View.VISIBLE);
                        // Unlike the symbol branch, this uses the getCouponcode template and adds
                        // a leading "(". Code SAVE10 gives "(" followed by the template with
                        // "%1$s" replaced by "SAVE10)".
                        textDiscountCoupon.setText("(" + mGetLanguage.getCouponcode().replace("%1$s", orderDetailsList.get(0).getCoupon_code() + ")"));
                    }
                }
            }
            // Order code is shown with a "#" prefix, so code 1001 displays as "#1001".
            textOrderNumber.setText("#" + orderDetailsList.get(0).getOrder_code());
            textStatus.setText(orderDetailsList.get(0).getStatus());
            // These six fixed status words are compared ignoring case, and any of them hides
            // cancel, so "Processing" hides it while "Pending" shows it. INVISIBLE keeps the
            // button's space in the layout.
            if (orderDetailsList.get(0).getStatus().equalsIgnoreCase("Canceled")|| orderDetailsList.get(0).getStatus().equalsIgnoreCase("Cancelled")
                    || orderDetailsList.get(0).getStatus().equalsIgnoreCase("Complete")|| orderDetailsList.get(0).getStatus().equalsIgnoreCase("Completed")
                    || orderDetailsList.get(0).getStatus().equalsIgnoreCase("Closed")|| orderDetailsList.get(0).getStatus().equalsIgnoreCase("Processing")) {

                textCancel.setText("");
                mLinearLayoutCancel.setVisibility(View.INVISIBLE);
            }
            else{
                mLinearLayoutCancel.setVisibility(View.VISIBLE);
                textCancel.setText(mGetLanguage.getCancel());
            }

            Utility.debugger("jvs plast....."+mStringAppPlatform);

            // Track and reorder are offered only on the "Free" platform. Here the cancelled check
            // uses the language strings, not the fixed words above, so its result follows the
            // localized status text.
            if(mStringAppPlatform.equalsIgnoreCase("Free")) {
                if (orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCanceled()) || orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCancelled())) {
                    mLinearLayoutTrack.setVisibility(View.INVISIBLE);
                    mLinearLayoutReorder.setVisibility(View.VISIBLE);
                    Utility.debugger("jvs com0.....");
                }else{
                    // For an order that is not cancelled, reorder uses GONE when the wishlist
                    // price preference is "2" or "0" and VISIBLE otherwise. Track is always shown
                    // in this case.
                    if(mStringWishlistPrice.equalsIgnoreCase("2")||mStringWishlistPrice.equalsIgnoreCase("0")) {
                        mLinearLayoutReorder.setVisibility(View.GONE);
                    } else{
                        mLinearLayoutReorder.setVisibility(View.VISIBLE);
                    }

                    mLinearLayoutTrack.setVisibility(View.VISIBLE);
                    Utility.debugger("jvs com1.....");
                }

            }
            else {
                // On any other platform value, including "", both buttons are INVISIBLE and keep
                // their space.
                mLinearLayoutTrack.setVisibility(View.INVISIBLE);
                mLinearLayoutReorder.setVisibility(View.INVISIBLE);
                Utility.debugger("jvs com2.....");
            }

            // Pending is red, complete or completed is dark green, and anything else is black. The
            // comparisons use localized strings, ignoring case.
            if (orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getPending())) {
                textStatus.setTextColor(getResources().getColor(R.color.red_color));
            } else if (orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getComplete()) || orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCompleted())) {
                textStatus.setTextColor(getResources().getColor(R.color.dark_green));
            } else {
                textStatus.setTextColor(getResources().getColor(R.color.black_color));
            }
            // Entries whose item list is null or empty add nothing. Items keep the order of their
            // entries, so the rows of entry 0 come first.
            for (int i = 0; i < orderDetailsList.size(); i++) {
                if (orderDetailsList.get(i).getItem_list() != null) {
                    if (orderDetailsList.get(i).getItem_list().size() > 0) {
                        itemList.addAll(orderDetailsList.get(i).getItem_list());
                    }
                }
            }
            mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_my_order_details, itemList);
            listView.setAdapter(mBaseAdapter);
            // The main layout becomes visible only after the adapter is set, so values and rows
            // appear together.
            mRelativeLayoutMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the order: onPreExecute shows the progress dialog on the UI thread, doInBackground
     * stores the service result in mGetOrderData, and onPostExecute fills the screen.
     */
    public class GetOrderDetailProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchGetOrderDetailService fetchGetOrdersService = new FetchGetOrderDetailService();
            // The supplier id, user id and order id are all read from fields set before execute().
            mGetOrderData = fetchGetOrdersService.fetchGetOrdersDetail(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id(), mStringOrderId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips all view work if the fragment is no longer attached, because getResources and
            // the views need an attached fragment.
            if (isAdded()) {

                // Connectivity is checked after the request. When offline, a snackbar replaces
                // whatever was fetched.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A null response or missing data only dismisses the dialog. Status "1"
                    // appends the details and fills the screen, and any other status shows the
                    // server's message.
                    if (mGetOrderData != null && mGetOrderData.getData() != null) {
                        if (mGetOrderData.getData().getStatus().equalsIgnoreCase("1")) {
                            orderDetailsList.addAll(mGetOrderData.getData().getDetails());
                            if (orderDetailsList != null && orderDetailsList.size() > 0) {
                                fillOrderData();
                            }
                        } else {
                            Snackbar.with(mainActivity).text(mGetOrderData.getData().getMsg()).show(mainActivity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the server to reorder entry 0 by its id, not its order code. Success shows the server
     * message and starts FetchCartDataIntentService.
     */
    public class ReOrderDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchReOrderService fetchReOrdersService = new FetchReOrderService();
            // Runs off the UI thread and needs orderDetailsList to hold at least one entry, or
            // get(0) throws.
            mGetOrderDetailsData = fetchReOrdersService.reOrders(mainActivity, orderDetailsList.get(0).getId(), mGetLoginData.getData().getUser().getQes_app_user_id());
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            if (isAdded()) {

                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Both a success and a failure status show the server message. Only status "1"
                    // also starts the cart service.
                    if (mGetOrderDetailsData != null && mGetOrderDetailsData.getData() != null) {
                        if (mGetOrderDetailsData.getData().getStatus().equalsIgnoreCase("1")) {
                            Snackbar.with(mainActivity).text(mGetOrderDetailsData.getData().getMsg()).show(mainActivity);
                            Intent intent = new Intent(mainActivity, FetchCartDataIntentService.class);
                            mainActivity.startService(intent);
                        } else {
                            Snackbar.with(mainActivity).text(mGetOrderDetailsData.getData().getMsg()).show(mainActivity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the cancel-order dialog that asks for the account password, with the email pre-filled
     * from the login data. A successful submit stores the password and starts
     * UpdateOrderDataProcess.
     */
    public void dialogCancelOrder() {
        cancelDialog = new Dialog(mainActivity);
        cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelDialog.setContentView(R.layout.popup_order_password);
        // Touching outside does not close the dialog. Only the close image or a successful submit
        // dismisses it.
        cancelDialog.setCanceledOnTouchOutside(false);

        final TextView cancelOrderText = (TextView) cancelDialog.findViewById(R.id.popup_order_password_textview_cancel_order);
        final TextView alertText = (TextView) cancelDialog.findViewById(R.id.popup_order_password_textview_alert);
        final EditText emailEdit = (EditText) cancelDialog.findViewById(R.id.popup_order_password_edittext_email);
        final EditText passwordEdit = (EditText) cancelDialog.findViewById(R.id.popup_order_password_edittext_password);
        final ImageView closeImage = (ImageView) cancelDialog.findViewById(R.id.popup_order_password_imageview_close);
        final TextView passwordLabelText = (TextView) cancelDialog.findViewById(R.id.popup_order_password_textview_password_lable);
        final CheckBox eyeCheckBox = (CheckBox) cancelDialog.findViewById(R.id.popup_order_password_imageview_eye_login);
        final RelativeLayout passwordLayout = (RelativeLayout) cancelDialog.findViewById(R.id.popup_order_password_relative_password);


        cancelOrderText.setText(mGetLanguage.getCancelorder());
        emailEdit.setText(mGetLoginData.getData().getUser().getApp_user_email());

        // The eye checkbox toggles between plain and masked password text and swaps its own icon
        // to match.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end of the text after the transformation
                    // changes, and does the same in the masked branch.
                    passwordEdit.setSelection(passwordEdit.getText().length());

                } else {
                    eyeCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
            }
        });

        // The cancel-order text acts as the submit button. An empty or all-whitespace password
        // shows the alert and keeps the dialog open. Anything else is stored, the dialog closes
        // and the cancel request starts.
        cancelOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStringPasswordDialog = passwordEdit.getText().toString().trim();
                if (mStringPasswordDialog.equalsIgnoreCase("")) {

                    alertText.setVisibility(View.VISIBLE);
                    alertText.setText(mGetLanguage.getPleaseenterpassword());
                    alertText.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    alertText.setVisibility(View.INVISIBLE);
                    cancelDialog.dismiss();
                    new UpdateOrderDataProcess().execute();
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
        // Focus moves to the password field once the dialog is shown.
        passwordEdit.requestFocus();
    }

    /**
     * Sends the cancel request for entry 0's order code. On success it updates the status and
     * buttons locally instead of fetching the order again.
     */
    public class UpdateOrderDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchCancelOrderService cancelOrdersService = new FetchCancelOrderService();
            // The email sent comes from the login data, not from the dialog's email field. The
            // password is the value stored by the submit handler.
            mGetOrderDetailsData = cancelOrdersService.cancelOrders(mainActivity, orderDetailsList.get(0).getOrder_code(), mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), mStringPasswordDialog);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            if (isAdded()) {

                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (mGetOrderDetailsData != null && mGetOrderDetailsData.getData() != null) {
                        if (mGetOrderDetailsData.getData().getStatus().equalsIgnoreCase("1")) {
                            // The "Free" platform writes "Cancelled" and other platforms write
                            // "Canceled". Both spellings are among the fixed words that
                            // fillOrderData treats as cancelled.
                            if(mStringAppPlatform.equalsIgnoreCase("Free")) {
                                textStatus.setText("Cancelled");
                                textStatus.setTextColor(Color.BLACK);
                                mLinearLayoutCancel.setVisibility(View.INVISIBLE);
                                mLinearLayoutReorder.setVisibility(View.VISIBLE);
                                mLinearLayoutTrack.setVisibility(View.INVISIBLE);
                                // Also updates the selected order held by the activity, so any
                                // other screen reading that object sees the new status.
                                mainActivity.getSelectedOrder().setStatus("Cancelled");
                                Snackbar.with(mainActivity).text(mGetOrderDetailsData.getData().getMsg()).show(mainActivity);
                            }else{
                                textStatus.setText("Canceled");
                                textStatus.setTextColor(Color.BLACK);
                                mLinearLayoutReorder.setVisibility(View.VISIBLE);
                                mLinearLayoutTrack.setVisibility(View.INVISIBLE);
                                mLinearLayoutCancel.setVisibility(View.INVISIBLE);
                                mainActivity.getSelectedOrder().setStatus("Canceled");
                                Snackbar.with(mainActivity).text(mGetOrderDetailsData.getData().getMsg()).show(mainActivity);
                            }
                        } else {
                            Snackbar.with(mainActivity).text(mGetOrderDetailsData.getData().getMsg()).show(mainActivity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * An adapter over the shared itemList. Each row shows image, price, quantity, attributes, name
     * with SKU, and optional review and return links.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetOrderDetailsData.ItemList> {
        ArrayList<GetOrderDetailsData.ItemList> items;
        public MyBaseAdapter(Context context, int resource, ArrayList<GetOrderDetailsData.ItemList> objects) {
            super(context, resource, objects);
            items = objects;
        }

        @Override
        public int getCount() {
            // Counts the list held in items, which is the same object as the fragment's itemList.
            return items.size();
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row is inflated once and its views are cached in the tag. A
            // recycled row only fetches the cached holder. The quantity and return labels are
            // fixed text, so they are set only at inflation.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_my_order_details, parent, false);
                holder.priceText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_price);
                holder.qtyText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_qty);
                holder.qtyLabel = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_qty_lable);
                holder.qtyLabel.setText(mGetLanguage.getQty());
                holder.skuText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_sku);
                holder.nameText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_name);
                holder.writeReviewText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_write_review);
                holder.returnText = (TextView) convertView.findViewById(R.id.row_my_order_details_textview_return);
                holder.returnText.setText(mGetLanguage.getReturnlable());
                holder.image = (ImageView) convertView.findViewById(R.id.row_my_order_details_imageview_main);
                convertView.setTag(holder); // the view's tag is our viewHolder

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // The review link depends on the order's status in entry 0, not on the item, so every
            // row shows or hides it the same way.
            if (orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getComplete()) || orderDetailsList.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCompleted())) {
                holder.writeReviewText.setVisibility(View.VISIBLE);
            } else {
                holder.writeReviewText.setVisibility(View.GONE);
            }

            // Each bind stores the row's item in the link views' tags. The click listeners read
            // the item from the tag, so a recycled view always acts on its current item.
            holder.writeReviewText.setTag(items.get(position));
            holder.returnText.setTag(items.get(position));
            // A null or empty image URL loads the placeholder drawable itself. Exceptions from
            // loading a URL are caught and printed.
            if (items.get(position).getImage() != null && !items.get(position).getImage().equalsIgnoreCase("")) {
                try {
                    Picasso.with(getActivity()).load(
                            items.get(position).getImage())
                            .placeholder(R.drawable.bg_placeholder).into(
                            holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Picasso.with(getActivity()).load(R.drawable.bg_placeholder)
                        .placeholder(R.drawable.bg_placeholder).into(
                        holder.image);
            }

            // Line total is quantity times unit price, so qty "3" and price "4.5" give 13.5. Both
            // must be numeric strings, or parseDouble throws.
            double price = Double.parseDouble(items.get(position).getQty()) * Double.parseDouble(items.get(position).getPrice());
            // Uses the same symbol rule as the header, since fillOrderData has set
            // mStringCurrencySymbolFinal before the adapter exists.
            if (!mStringCurrencySymbolFinal.equalsIgnoreCase("")) {
                holder.priceText.setText(mStringCurrencySymbolFinal + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, price, 0.0, "##,###,##0.##"));
                Utility.debugger("jvs in if price...." + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, price, 0.0, "##,###,##0.##"));
            } else {
                holder.priceText.setText(Utility.getDecimalFormateForCheckout(mainActivity, price, 0.0, "##,###,##0.##"));
                Utility.debugger("jvs in else price...." + Utility.getDecimalFormateForCheckout(mainActivity, price, 0.0, "##,###,##0.##"));
            }
            holder.qtyText.setText(items.get(position).getQty());
            holder.skuText.setText(items.get(position).getAttribute_string());
            // Name and SKU are joined with " #", so name "Shirt" and SKU "S1" show "Shirt #S1".
            holder.nameText.setText(items.get(position).getName() + " #" + items.get(position).getSku());

            // Return is shown only for "1" and hidden for any other value. A null value leaves the
            // label's visibility as it was in the inflated or recycled view.
            if (items.get(position).getProduct_return() != null) {
                if (items.get(position).getProduct_return().equalsIgnoreCase("1")) {
                    holder.returnText.setVisibility(View.VISIBLE);
                } else {
                    holder.returnText.setVisibility(View.GONE);
                }
            }

            // Opens the rating screen with the tagged item, stored under the app_name string as
            // the bundle key.
            holder.writeReviewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetOrderDetailsData.ItemList itemTag = (GetOrderDetailsData.ItemList) v.getTag();
                    FragmentRatingReviews fragmentRatingReviews = new FragmentRatingReviews();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(getString(R.string.app_name), itemTag);
                    fragmentRatingReviews.setArguments(bundle);
                    mainActivity.addFragment(fragmentRatingReviews, true, 4097, fragmentRatingReviews.getClass().getName());

                }
            });
            // Opens the return form with the tagged item, plus the order id, reason data and
            // policy this fragment received in its own arguments.
            holder.returnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetOrderDetailsData.ItemList returnTag = (GetOrderDetailsData.ItemList) v.getTag();
                    FragmentAddReturnForm fragmentAddReturnForm = new FragmentAddReturnForm();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(getString(R.string.app_name), returnTag);
                    bundle.putString("orderid", mStringOrderId);
                    bundle.putParcelable("reason_data", reasonData);
                    bundle.putString("policy", mStringPolicy);
                    fragmentAddReturnForm.setArguments(bundle);
                    mainActivity.addFragment(fragmentAddReturnForm, true, 4097, fragmentAddReturnForm.getClass().getName());
                }
            });
            ClickGuard.guard(holder.returnText);
            ClickGuard.guard(holder.writeReviewText);
            return convertView;
        }
    }

    /**
     * Cached row views, created once per inflated row and kept as that row's tag.
     */
    public class ViewHolder {
        TextView priceText, qtyText, qtyLabel, skuText, nameText, writeReviewText, returnText;
        ImageView image;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the whole deep-link preference file when the fragment is destroyed. commit()
        // writes it synchronously.
        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).edit().clear().commit();

    }

    @Override
    public Bundle getBundle(Object object) {
        // Always returns null, whatever object is passed.
        return null;
    }

    @Override
    public void doWork() {
        // Runs the parent's work, then makes the activity's options, search and toolbar visible
        // again.
        super.doWork();
        onResumeData();
    }

    /**
     * Creates the fragment without arguments, so onCreate leaves the order id and policy as "" and
     * keeps the default reason data.
     */
    public static FragmentMyOrderDetails newInstance() {
        return new FragmentMyOrderDetails();
    }

    /**
     * Each activity view is null-checked before it is made visible, so views the activity never
     * set are skipped.
     */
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
    public void onResume() {
        super.onResume();
        // Repeats the toolbar restoration each time the fragment resumes, in addition to doWork.
        onResumeData();
    }

}
