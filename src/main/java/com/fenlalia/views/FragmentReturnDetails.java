/*
 * Shows the details of one product return request and lets the user cancel it or open its message
 * thread. onCreate reads the return, order and product ids from the fragment arguments, and
 * onCreateView inflates the layout, sets localized labels, reads the currency rate and wires the
 * buttons. doWork calls onResumeData, which calls getReturnDetailData; its loader runs
 * GetReturnDetail, which stores the service response in mGetOrderData or sets a failure flag.
 * onLoadFinished checks the error flags and passes the detail to fillOrderData, which fills the
 * text views, the product list and the image gallery. Cancelling goes through a confirmation
 * dialog and then CancelReturnDataProcess, which switches the screen to the cancelled state when
 * the server reports success.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetReturnDetailsData;
import com.fenlalia.comman.services.webservice.FetchCancelReturnService;
import com.fenlalia.comman.services.webservice.FetchReturnDetailService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.CenterLockHorizontalScrollviewImage;
import com.fenlalia.comman.utils.ui.HorizontalImageAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class FragmentReturnDetails extends NonCartFragment implements BundleInterface {

    public static final String FRAGMENT_ID = "23";
    private View fragmentView = null;
    private MainActivity mainActivity;
    private CommonHelper mCommonHelper;
    private PostParseGet mPostParseGet;
    private GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Latest response of the return detail service. It starts as an empty object so it is never
     * null before the first load. GetReturnDetail replaces it, and onLoadFinished and both message
     * buttons read it.
     */
    private GetReturnDetailsData mGetOrderData;
    /**
     * Only CancelReturnDataProcess creates this dialog. Both that task and onLoadFinished dismiss
     * it when it exists.
     */
    TransparentProgressDialog progressDialog;
    DBService dbService;
    ServerResponseVO serverResponse;
    /**
     * Holds at most one entry, the loaded return detail, which is cleared and re-added in
     * onLoadFinished. fillOrderData and both message buttons read index 0, so they rely on a
     * successful load having happened.
     */
    ArrayList<GetReturnDetailsData.ReturnDetail> returnDetails;
    /**
     * Backing lists for the product adapter and the image gallery. fillOrderData refills them from
     * the loaded detail.
     */
    ArrayList<GetReturnDetailsData.ItemList> itemList;
    ArrayList<GetReturnDetailsData.Image> imageList;
    private SharedPreferences mSharedPreferencesCurrencyBase, mSharedPreferencesCurrencyValue;
    /**
     * The three ids come from the arguments in onCreate and stay empty when no arguments are set.
     * mStringConsignment is taken from reasonEdit when a message button is pressed.
     */
    private String mStringConsignment = "", mStringReturnId = "", mStringProductId = "", mStringOrderId = "", mStringCurrencyBase = "";
    ProductDetailVO productDetail;
    private GetReturnDetailsData mGetOrderDetailsData;
    /**
     * Written by GetReturnDetail.execute2 through the loader and read in onLoadFinished; volatile
     * makes the write visible to the thread that reads it.
     */
    private volatile boolean mBooleanReturnLoadFailed = false;

    // Widget GUI
    ListView listViewProducts;
    /**
     * mLinearLayoutBoth and mLinearLayoutSendMessageOne are shown alternately. fillOrderData and
     * the cancel task show one and hide the other depending on whether the return is still open.
     */
    private LinearLayout mLinearLayoutImages, mLinearLayoutConsignmentNo, mLinearLayoutSendMessage,mLinearLayoutImageMain,
            mLinearLayoutCancel, mLinearLayoutSendMessageOne, mLinearLayoutBoth;
    private RelativeLayout mRelativeLayoutMain;
    TextView orderNumberView, statusView, packageConditionView, resolutionTypeView, createdOnView,
            additionalInfoView, adminConsignmentView, orderLabelView,statusLabelView,
            packageLabelView, resolutionLabelView,createdLabelView,additionalInfoLabelView,
            adminConsignmentLabelView,productsLabelView,imagesLabelView,sendMessageOneView,
            cancelView;
    EditText reasonEdit;
    TextInputLayout reasonLayout;
    private MyBaseAdapter mBaseAdapter;
    private Bundle arguments;

    // Currency Update
    int flag = 0;
    /**
     * Multiplier handed to Utility.getDecimalFormateForCheckout for every product price;
     * onCreateView sets it from shared preferences.
     */
    double currencyRate = 0.0;

    /**
     * Android re-creates fragments through a public no-argument constructor, so the ids are passed
     * through the arguments Bundle instead.
     */
    public FragmentReturnDetails() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host; the fragment only works inside MainActivity, whose fields are used
        // throughout.
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mGetOrderData = new GetReturnDetailsData();
        returnDetails = new ArrayList<>();
        itemList = new ArrayList<>();
        imageList = new ArrayList<>();
        mGetOrderDetailsData = new GetReturnDetailsData();
        productDetail = new ProductDetailVO();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();
        arguments = getArguments();
        if (arguments != null) {
            mStringReturnId = arguments.getString("returnid");
            mStringOrderId = arguments.getString("orderid");
            mStringProductId = arguments.getString("productid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.fragment_return_detail, container, false);

        // Replaces the empty language object from onCreate. Every label below and every snackbar
        // text later comes from this object.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        orderLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_order_lable);
        orderLabelView.setText(mGetLanguage.getOrderonly());

        statusLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_status_lable);
        statusLabelView.setText(mGetLanguage.getStatuonly());

        packageLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_package_lable);
        packageLabelView.setText(mGetLanguage.getPakagecondition());

        resolutionLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_resolution_lable);
        resolutionLabelView.setText(mGetLanguage.getResolutiontype());

        additionalInfoLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_info_lable);
        additionalInfoLabelView.setText(mGetLanguage.getAddadditionalinfo());

        adminConsignmentLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_admin_consignment_no_lable);
        adminConsignmentLabelView.setText(mGetLanguage.getAdminconsignment());

        productsLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_products);
        productsLabelView.setText(mGetLanguage.getItemsrequestedrma());

        imagesLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_images);
        imagesLabelView.setText(mGetLanguage.getAdditionalimages());

        sendMessageOneView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_sendmessage_one);
        sendMessageOneView.setText(mGetLanguage.getSendmessage());

        cancelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_cancel);
        cancelView.setText(mGetLanguage.getReturncancel());

        createdLabelView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_created_lable);
        createdLabelView.setText(mGetLanguage.getCreatedon());

        // The hint on the consignment field comes from the language data.
        reasonLayout=(TextInputLayout)fragmentView.findViewById(R.id.fragment_return_form_relative_reason);
        reasonLayout.setHint(mGetLanguage.getConsignmentmandatory());

        // Holds the customer consignment number. fillOrderData pre-fills it and the message
        // buttons read and trim it.
        reasonEdit=(EditText)fragmentView.findViewById(R.id.fragment_return_form_edittext_reason);
        listViewProducts = (ListView) fragmentView.findViewById(R.id.fragment_return_detail_listview);
        mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_detail_relative_top);
        orderNumberView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_order_number);
        statusView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_status);
        packageConditionView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_package_condition);
        resolutionTypeView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_resolution_type);
        createdOnView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_createdon);
        additionalInfoView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_additional_info);
        adminConsignmentView = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_admin_consignment_no);
        mLinearLayoutImages = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_image_dynamic);
        mLinearLayoutConsignmentNo = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_consignment_no);
        mLinearLayoutSendMessage = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_sendmessage);
        mLinearLayoutCancel = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_cancel);
        mLinearLayoutSendMessageOne = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_sendmessageone);
        mLinearLayoutBoth = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_both_buttons);
        mLinearLayoutImageMain = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_images);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // Mode 0 is Context.MODE_PRIVATE. The rate is 1.0 when the base string is empty, and any
        // non-empty stored rate then overrides it; for example, a stored rate "3.5" gives 3.5
        // whatever the base holds. Double.parseDouble throws NumberFormatException on a
        // non-numeric stored value.
        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", 0);
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
        if (mStringCurrencyBase.equalsIgnoreCase("")) {
            currencyRate = 1.0;
        }
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0);
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        // Only shows the confirmation dialog; the cancel request is sent only when the user
        // confirms.
        mLinearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancelReturn();
            }
        });

        // Opens the message thread. With delivery_status "1" the consignment field must not be
        // empty; for example, status "1" with a blank field shows a snackbar, while status "0"
        // opens the thread with an empty consignment.
        mLinearLayoutSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    mStringConsignment = reasonEdit.getText().toString().trim();

                    // Reads returnDetails index 0, so the button is usable only after the detail
                    // has loaded.
                    if (returnDetails.get(0).getDelivery_status().equalsIgnoreCase("1") && mStringConsignment.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterconsignmentmandatory()).show(mainActivity);
                    } else {

                        FragmentReturnsMessageList fragmentReturnMessage = new FragmentReturnsMessageList();
                        Bundle args = new Bundle();
                        // Passes the loaded detail object as a Parcelable, together with the
                        // trimmed consignment text.
                        args.putParcelable("returndata", mGetOrderData.getData().getDetail());
                        args.putString("consignment",mStringConsignment);
                        fragmentReturnMessage.setArguments(args);
                        mainActivity.addFragment(fragmentReturnMessage, true, 4097, fragmentReturnMessage.getClass().getName());
                    }
                }
            }
        });

        // The single message button that fillOrderData shows for solved or cancelled returns. It
        // applies the same connectivity and consignment checks as the other message button.
        mLinearLayoutSendMessageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    mStringConsignment = reasonEdit.getText().toString().trim();

                    if (returnDetails.get(0).getDelivery_status().equalsIgnoreCase("1") && mStringConsignment.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterconsignmentmandatory()).show(mainActivity);
                    } else {
                        FragmentReturnsMessageList fragmentReturnMessage = new FragmentReturnsMessageList();
                        Bundle args = new Bundle();
                        args.putParcelable("returndata", mGetOrderData.getData().getDetail());
                        fragmentReturnMessage.setArguments(args);
                        args.putString("consignment",mStringConsignment);
                        mainActivity.addFragment(fragmentReturnMessage, true, 4097, fragmentReturnMessage.getClass().getName());
                    }
                }
            }
        });

        // Lets ancestors intercept touches again and returns false so the list still gets the
        // event. Because the list is stretched to full height, scrolling is left to the enclosing
        // container.
        listViewProducts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        ClickGuard.guard(mLinearLayoutCancel);
        ClickGuard.guard(mLinearLayoutSendMessage);
        ClickGuard.guard(mLinearLayoutSendMessageOne);
        return fragmentView;
    }

    /**
     * Starts the detail fetch. restartLoader with id 0 drops any earlier loader with that id, so
     * each call runs a new GetReturnDetail. onLoadFinished receives no data; it reads the fields
     * the task filled.
     */
    public void getReturnDetailData()
    {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetReturnDetail mWebservice = new GetReturnDetail(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, mWebservice);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader,
                                       TaskExecutor taskExecutor) {
                if (isAdded()) {

                    // Destroys the finished loader so its result is not delivered again. The next
                    // getReturnDetailData call then starts a new one.
                    getLoaderManager().destroyLoader(0);
                    // Errors are checked in a fixed order: network error, other service error,
                    // then the task's own failure flag. The data is used only when none of them is
                    // set.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (mBooleanReturnLoadFailed) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (isAdded()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (mGetOrderData != null && mGetOrderData.getData() != null) {
                                // Status "1" means success; any other status shows the server
                                // message and leaves the views as they are.
                                if (mGetOrderData.getData().getStatus().equalsIgnoreCase("1")) {
                                    returnDetails.clear();
                                    returnDetails.add(mGetOrderData.getData().getDetail());
                                    if (returnDetails != null && returnDetails.size() > 0) {
                                        fillOrderData();
                                    }
                                } else {
                                    Snackbar.with(mainActivity).text(mGetOrderData.getData().getMsg()).show(mainActivity);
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
     * Binds the detail at index 0 to the views, then fills the product list and the image gallery,
     * and finally shows the main layout.
     */
    public void fillOrderData() {

        if (returnDetails != null && returnDetails.size() > 0) {
            // For order id "100" and return id "7" the header reads "#100 - 7".
            orderNumberView.setText("#" + returnDetails.get(0).getOrder_id() + " - " + returnDetails.get(0).getReturn_id());
            statusView.setText(returnDetails.get(0).getStatus());
            Utility.debugger("jvs statussss..." + returnDetails.get(0).getStatus());
            // Compares the server status text with the localized solved and cancelled strings,
            // ignoring case. On a match only the single message button is shown; otherwise the
            // cancel and message pair is shown.
            if(returnDetails.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getSolved()) ||
                    returnDetails.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCancelled()))
            {
                mLinearLayoutBoth.setVisibility(View.GONE);
                mLinearLayoutSendMessageOne.setVisibility(View.VISIBLE);
            }
            else
            {
                mLinearLayoutBoth.setVisibility(View.VISIBLE);
                mLinearLayoutSendMessageOne.setVisibility(View.GONE);
            }
            packageConditionView.setText(returnDetails.get(0).getPackage_condition());
            resolutionTypeView.setText(returnDetails.get(0).getResolution_type());
            String expiryDate = returnDetails.get(0).getRequest_date();
            // Reformats the request date from "yyyy-MM-dd HH:mm:ss" to a weekday and month-name
            // form. The formatters use the default locale, so the names follow the device. If
            // parsing fails, the created-on view keeps its previous text.
            SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat output = new SimpleDateFormat("EEE, MMM, d, yyyy  HH:mm:ss");
            try {
                String finalExpiryDate = output.format(parserSDF.parse(expiryDate));
                createdOnView.setText(finalExpiryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            additionalInfoView.setText(returnDetails.get(0).getAdditional_info());

            // An empty admin consignment number is shown as "-".
            if(!returnDetails.get(0).getAdmin_consignment_number().equalsIgnoreCase(""))
            {
                adminConsignmentView.setText(returnDetails.get(0).getAdmin_consignment_number());
            }
            else
            {
                adminConsignmentView.setText("-");
            }

            // The consignment row is hidden when delivery_status is empty or "0" and shown for any
            // other value. The message buttons require a consignment number only for "1".
            if(!returnDetails.get(0).getDelivery_status().equalsIgnoreCase(""))
            {
                if(returnDetails.get(0).getDelivery_status().equalsIgnoreCase("0"))
                {
                    mLinearLayoutConsignmentNo.setVisibility(View.GONE);
                }
                else
                {
                    mLinearLayoutConsignmentNo.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                mLinearLayoutConsignmentNo.setVisibility(View.GONE);
            }

            reasonEdit.setText(returnDetails.get(0).getCustomer_consignment_number());

            // Copies products and images from each detail that has products. returnDetails holds
            // one entry, so this is that entry's lists; if it has no products, both lists keep
            // their earlier contents.
            for(int i = 0 ; i < returnDetails.size() ; i++)
            {
                if(returnDetails.get(i).getProducts() != null && returnDetails.get(i).getProducts().size() > 0)
                {
                    itemList.clear();
                    itemList.addAll(returnDetails.get(i).getProducts());
                    imageList.clear();
                    imageList.addAll(returnDetails.get(i).getImages());
                }
            }
            Utility.debugger("jvs item size..." + itemList);
            // A new adapter is set on every fill, and the list is then stretched to fit all rows
            // inside the scrolling layout.
            mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_return_product, itemList);
            listViewProducts.setAdapter(mBaseAdapter);
            setListViewHeightBasedOnChildren(listViewProducts);


            if(imageList != null && imageList.size() > 0)
            {
                mLinearLayoutImageMain.setVisibility(View.VISIBLE);
                // The gallery is found by its tag, so this string must match the tag set in the
                // layout.
                CenterLockHorizontalScrollviewImage mGallery = (CenterLockHorizontalScrollviewImage) fragmentView.findViewWithTag("horizontalViewScrlView");

                HorizontalImageAdapter adapter = new HorizontalImageAdapter(mainActivity, R.layout.row_gridview, imageList);
                mGallery.setAdapter(mainActivity, adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                mLinearLayoutImageMain.setVisibility(View.GONE);
            }



            mRelativeLayoutMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the list a fixed height equal to the sum of its measured rows plus the dividers
     * between them. Each row is measured with the list width as an upper bound and no height
     * limit. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. A null
     * adapter leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back as convertView, so one view is rebound and measured for
            // each position.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sets no arguments, so the return, order and product ids stay empty strings.
     */
    public static FragmentReturnDetails newInstance() {
        return new FragmentReturnDetails();
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    /**
     * Starts the fetch first. The toolbar, search icon and options bar are set visible when
     * MainActivity has them.
     */
    public void onResumeData() {
        getReturnDetailData();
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

    /**
     * Inner adapter that reads the fragment's mainActivity, mGetLanguage and currencyRate. items
     * is the fragment's itemList, so getCount follows that list.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetReturnDetailsData.ItemList> {

        ArrayList<GetReturnDetailsData.ItemList> items;

        public MyBaseAdapter(Context context, int resource, ArrayList<GetReturnDetailsData.ItemList> items) {
            super(context, resource, items);
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            // View holder pattern: subviews are looked up once per inflated row and cached in the
            // row's tag for recycled rows.
            ViewHolder holder = null;

            if (rowView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                rowView = inflater.inflate(R.layout.row_return_product, parent, false);
                holder.priceView = (TextView) rowView.findViewById(R.id.row_return_products_textview_price);
                holder.qtyView = (TextView) rowView.findViewById(R.id.row_return_products_textview_qty);
                holder.reasonView = (TextView) rowView.findViewById(R.id.row_return_products_textview_reason);
                holder.nameView = (TextView) rowView.findViewById(R.id.row_return_products_textview_name);
                holder.priceLabelView = (TextView) rowView.findViewById(R.id.row_return_products_textview_price_lable);
                holder.skuLabelView = (TextView) rowView.findViewById(R.id.row_return_products_textview_sku_lable);
                holder.qtyLabelView = (TextView) rowView.findViewById(R.id.row_return_products_textview_qty_lable);
                holder.imageView = (ImageView)rowView.findViewById(R.id.row_return_products_imageview_main);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.priceLabelView.setText(mGetLanguage.getPricevalue());
            holder.skuLabelView.setText(mGetLanguage.getReason());
            holder.qtyLabelView.setText(mGetLanguage.getQty());

            // Picasso loads the product image asynchronously with a placeholder. Any exception is
            // only printed, so the row still gets its text.
            try {
                Picasso.with(getActivity()).load(items.get(position).getProduct_image()).placeholder(R.drawable.bg_placeholder).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The price string must be numeric, or Double.parseDouble throws. The value is
            // converted with currencyRate and formatted with the given pattern by Utility.
            double mStringTotalPrice = Double.parseDouble(items.get(position).getProduct_price());
            Utility.debugger("jvs mStringTotalPrice..." + mStringTotalPrice);
            Utility.debugger("jvs mADoubleCurrencyRate..." + currencyRate);
            Utility.debugger("jvs final..." + Utility.getDecimalFormateForCheckout(mainActivity, mStringTotalPrice, currencyRate, "##,###,##0.##"));
            holder.priceView.setText(Utility.getDecimalFormateForCheckout(mainActivity, mStringTotalPrice, currencyRate, "##,###,##0.##"));
            holder.qtyView.setText(items.get(position).getProduct_qty());
            holder.reasonView.setText(items.get(position).getReason_name());
            holder.nameView.setText(items.get(position).getProduct_name() + " #" + items.get(position).getProduct_sku());

            return rowView;
        }
    }

    /**
     * Cached row subviews, stored as the row tag by MyBaseAdapter.
     */
    public class ViewHolder {
        TextView nameView,qtyView,reasonView,priceView,priceLabelView,skuLabelView,
                qtyLabelView;
        ImageView imageView;
    }

    /**
     * Loader work unit. execute2 clears the failure flag, calls the return detail service with the
     * logged-in user's email and the three ids, and stores the response in mGetOrderData. Any
     * exception sets the failure flag. It returns null because onLoadFinished reads the fields
     * instead.
     */
    public class GetReturnDetail extends TaskExecutor {
        protected GetReturnDetail(Context context, Bundle bundle) {
            super(context, bundle);
        }
        @Override
        protected Object execute2() {
            mBooleanReturnLoadFailed = false;
            try {
                FetchReturnDetailService mWebservice = new FetchReturnDetailService();
                mGetOrderData = mWebservice.fetchReturnData(mainActivity, mGetLoginData.getData().getUser().getApp_user_email(), mStringOrderId, mStringReturnId,mStringProductId);
            } catch (Exception e) {
                mBooleanReturnLoadFailed = true;
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public Bundle getBundle(Object value) {
        return null;
    }

    /**
     * Sends the cancel request. onPreExecute shows a progress dialog, and doInBackground calls the
     * cancel service with the return id and user email, storing the reply in serverResponse.
     * onPostExecute dismisses the dialog and, on status "1", marks the status as cancelled and
     * swaps the buttons without reloading.
     */
    public class CancelReturnDataProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity,
                    0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            FetchCancelReturnService mWebservice = new FetchCancelReturnService();
            // The endpoint is the base URL joined with the cancel webservice tag. The reply is
            // kept in a fragment field for onPostExecute.
            serverResponse = mWebservice.fetchCancelReturnInfo(mainActivity,AllURL.NEW_CRM1_URL + Tags.CancelReturnWebservice,mStringReturnId,mGetLoginData.getData().getUser().getApp_user_email());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(isAdded()) {
                // Connectivity is checked again after the request, so with no connection the
                // internet message is shown instead of the server reply.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {

                    // A null reply shows nothing. Any status other than "1" only shows the server
                    // message.
                    if (serverResponse != null) {
                        if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                            Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                            statusView.setText(mGetLanguage.getCancelled());
                            mLinearLayoutBoth.setVisibility(View.GONE);
                            mLinearLayoutSendMessageOne.setVisibility(View.VISIBLE);
                        } else {
                            Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                        }
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks for confirmation with localized yes and no texts. Yes closes the dialog and starts a
     * new CancelReturnDataProcess; no only closes the dialog.
     */
    public void dialogCancelReturn() {
        new SweetAlertDialog(getActivity()).setContentText(mGetLanguage.getWanttocancelreturn())
                .setConfirmText(mGetLanguage.getYes())
                .setCancelText(mGetLanguage.getNo())
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                new CancelReturnDataProcess().execute();
                            }
                        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }
}
