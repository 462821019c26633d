/*
 * Collects a return request for one ordered item and posts it to the return web service. The
 * request covers quantity, reason, package condition, resolution type, delivery status,
 * consignment number, free text, agreement and up to three photos. onCreate reads the order item,
 * order id, policy text and reason list from the arguments; onCreateView binds the views, sets
 * localized labels and wires each control so that picker dialogs write straight into the form's
 * string fields. Photos pass through selectDialouge1 to 3, onActivityResult and doCrop, doCrop2
 * and doCrop3, and end up as Base64 JPEG text in three static slots shared by every instance of
 * the form. Submit checks the fields in a fixed order and only then runs SubmitReturnDataProcess,
 * which calls the service off the main thread and closes the form when the status is "1".
 */
package com.fenlalia.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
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
import android.widget.Toast;

import com.fenlalia.R;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.gsonvo.GetReasonData;
import com.fenlalia.comman.services.webservice.FetchAddReturnInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.CropOption;
import com.fenlalia.comman.utils.ui.CropOptionAdapter;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ImageVO;
import com.fenlalia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Return form fragment hosted by MainActivity. The view fields below are bound in onCreateView,
 * and the plain string fields collect the user's choices until submit reads them.
 */
@SuppressLint("DefaultLocale")
public class FragmentAddReturnForm extends NonCartFragment {
    /**
     * mTextViewReturPolicy and mTextViewPolicy are bound to the same view id, so both names refer
     * to one TextView.
     */
    public TextView mTextViewName, mTextViewQtyValue, mTextViewPrice, mTextViewQtyMinus, mTextViewQtyPlus, mTextViewPolicy, mTextViewSubmit, mTextViewReturPolicy;
    public View fragmentView = null;
    LinearLayout consignmentContainer, priceLayout;
    GetLoginData loginData;
    Dialog reasonDialog;
    TextView dialogTitle;
    EditText dialogSearchText;
    ListView reasonListView;
    ReturnAdapter reasonAdapter;
    /**
     * quantityText holds the quantity the plus and minus buttons adjust. The reason, package,
     * resolution and delivery fields are filled by picker dialogs rather than by typing.
     */
    EditText quantityText, reasonEdit, packageEdit, resolutionEdit, deliveryEdit, consignmentEdit, informationEdit;
    TextInputLayout reasonLayout, packageLayout, resolutionLayout, deliveryLayout, consignmentLayout, informationLayout;
    /**
     * Every value starts empty, and submit treats empty as not chosen. packageCondition,
     * resolutionType and deliveryStatus hold the localized label the user picked, and the first
     * two are sent to the server as that label. deliveryFlag is "1" for delivered and "0" for not
     * delivered. reasonId is set only by a row click in the reason dialog.
     */
    String quantity = "", reasonId = "", reasonText = "", consignmentNumber = "", additionalInfo = "", packageCondition = "", deliveryStatus = "", deliveryFlag = "", resolutionType = "";
    /**
     * "1" while the agree checkbox is checked and "" otherwise. Submit refuses to go on while it
     * is "".
     */
    String agreeFlag = "";
    CheckBox agreeCheckBox;
    ImageView productImage;
    Bundle arguments;
    TransparentProgressDialog progressDialog;
    ImageView thumbnailView1, thumbnailView2, thumbnailView3, deleteButton1, deleteButton2, deleteButton3;
    RelativeLayout imageContainer1, imageContainer2, imageContainer3;
    TextView uploadText;
    /**
     * Copy of the reason list from reasonData. It backs ReturnAdapter and decides whether the
     * reason dialog can open.
     */
    private ArrayList<GetReasonData.ReasonDetails> mProductDetailVOList;
    GetReasonData reasonData;
    public SharedPreferences mSharedPreferencesSupplier;
    JSONArray jsonItems;
    private PostParseGet mPostParseGet;
    private MainActivity mainActivity;
    String supplierId = "";
    String orderId = "";
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private ArrayList<ImageVO> mImageVOArrayList;
    /**
     * Written by SubmitReturnDataProcess on its worker thread and read back in onPostExecute on
     * the main thread.
     */
    ServerResponseVO serverResponse;
    String returnPolicy = "";
    /**
     * Camera request codes, one per photo slot. Gallery codes follow at 200 to 202 and crop codes
     * at 300 to 302. onActivityResult tests each code in its own if, so each code belongs to
     * exactly one slot.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE3 = 102;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together under REQUEST_EXTERNAL_STORAGE. The camera flow writes files under
     * external storage.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Gallery pick request codes, one per slot. Each result is passed on to that slot's crop step.
     */
    private static final int RESULT_LOAD_IMAGE1 = 200;
    private static final int RESULT_LOAD_IMAGE2 = 201;
    private static final int RESULT_LOAD_IMAGE3 = 202;
    String imageFileName1;
    static String imageFileName2;
    static String imageFileName3;
    /**
     * Photo slots. A slot is "" when empty, briefly holds a file path while a capture is handled,
     * and ends as Base64 JPEG text. Any non-empty value counts as filled, both for the upload
     * button and for hiding the upload text. Because the slots are static, every instance of the
     * form shares them, and createCustomOptionJsonSingleNew reads them too.
     */
    static String imageData1 = "";
    static String imageData2 = "";
    static String imageData3 = "";
    /**
     * Crop request codes. Their results carry the cropped bitmap in the "data" extra.
     */
    private static final int CROP_FROM_CAMERA1 = 300;
    private static final int CROP_FROM_CAMERA2 = 301;
    private static final int CROP_FROM_CAMERA3 = 302;
    /**
     * For a camera capture, each Uri is set to the target file before the camera starts. For a
     * gallery pick, it is replaced by the picked Uri. The crop step reads it, and the cleanup
     * after cropping deletes the file behind it only when its path contains imageDirectory.
     */
    private Uri fileUri1, fileUri2, fileUri3;
    GetOrderDetailsData.ItemList orderItem;
    public static final String FRAGMENT_ID = "1";
    /**
     * The plus and minus buttons keep currentQty between 1 and orderedQty. orderedQty comes from
     * the order item's quantity in onCreateView.
     */
    int currentQty = 1;
    int orderedQty = 1;
    /**
     * Appended to the app's folder under external storage for captured and cropped images. The
     * same text is used as a marker to decide whether a file belongs to this form and may be
     * deleted.
     */
    String imageDirectory = "/ImageDirectory";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the helpers and empty defaults first, so fields the arguments do not supply still
        // hold objects.
        super.onCreate(savedInstanceState);
        // The host must be MainActivity; any other activity makes this cast throw.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mImageVOArrayList = new ArrayList<>();
        loginData = new GetLoginData();
        orderItem=new GetOrderDetailsData.ItemList();
        arguments = this.getArguments();
        jsonItems = new JSONArray();
        reasonData = new GetReasonData();
        mProductDetailVOList = new ArrayList<>();
        mGetLanguage = new GetLanguageData.GetLanguage();

        if (arguments != null) {
            // The order item is stored under the app_name string as its key. "orderid", "policy"
            // and "reason_data" carry the rest of the input.
            orderItem =  arguments.getParcelable(getString(R.string.app_name));
            orderId = arguments.getString("orderid");
            returnPolicy = arguments.getString("policy");

            reasonData = arguments.getParcelable("reason_data");
        }

        // Prompts when any of the three permissions is missing. The request is asynchronous,
        // and the fragment carries on without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            verifyStoragePermissions(mainActivity);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_return_form, container, false);
        // Every label, hint and message on this screen comes from this language object, fetched
        // again each time the view is created.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        mTextViewReturPolicy = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_returnpolicy);
        mTextViewReturPolicy.setText(mGetLanguage.getReturnpolicy());
        mTextViewName = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_name);
        mTextViewQtyValue = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_value);
        priceLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_form_linear_price);
        mTextViewPrice = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_price_value);
        mTextViewQtyMinus = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_minus);
        quantityText = (EditText) fragmentView.findViewById(R.id.fragment_return_form_textview_total_qty);
        mTextViewQtyPlus = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_qty_plus);
        reasonEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_reason);
        reasonLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_reason);
        reasonLayout.setHint(mGetLanguage.getSelectreasonmandatory());
        packageEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_package);
        packageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_package);
        packageLayout.setHint(mGetLanguage.getSelectpakagecondition());
        resolutionEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_resolutiontype);
        resolutionLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_resolutiontype);
        resolutionLayout.setHint(mGetLanguage.getSelectresolutiontype());
        deliveryEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_delivery_status);
        deliveryLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_delivery_status);
        deliveryLayout.setHint(mGetLanguage.getProductdeliverystatus());
        consignmentEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_consignment_number_status);
        consignmentLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_consignment_number);
        consignmentLayout.setHint(mGetLanguage.getEnterconsignmentmandatory());
        informationEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_information);
        informationLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_information);
        informationLayout.setHint(mGetLanguage.getAdditionalinformationmandatory());
        thumbnailView1 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview1);
        thumbnailView2 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview2);
        thumbnailView3 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview3);
        deleteButton1 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview1_delete);
        deleteButton2 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview2_delete);
        deleteButton3 = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview3_delete);
        imageContainer1 = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img1);
        imageContainer2 = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img2);
        imageContainer3 = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_form_img3);
        uploadText = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_upload_image);
        uploadText.setText(mGetLanguage.getUploadimages());
        // Same view id as mTextViewReturPolicy. The text is set twice on one view, and the click
        // listener further down applies to it.
        mTextViewPolicy = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_returnpolicy);
        mTextViewPolicy.setText(mGetLanguage.getReturnpolicy());
        agreeCheckBox = (CheckBox) fragmentView.findViewById(R.id.fragment_return_form_checkbox_agree);
        agreeCheckBox.setText(mGetLanguage.getIagree());
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_return_form_textview_submit_request);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
        // Same id as consignmentLayout. TextInputLayout is a LinearLayout, so this is that
        // consignment field, shown or hidden by the delivery status choice.
        consignmentContainer = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_consignment_number);
        productImage = (ImageView) fragmentView.findViewById(R.id.fragment_return_form_imageview_main);
        // Mode 0 is MODE_PRIVATE. When no id has been stored, supplierId falls back to
        // Tags.SUPPLIER_ID.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
        supplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        // The quantity starts at 1, which matches currentQty's initial value.
        quantityText.setText("1");

        // Expects "reason_data" in the arguments. Bundle.getParcelable returns null for a missing
        // key, and this line would then throw.
        mProductDetailVOList.addAll(reasonData.getData().getReason());
        Utility.debugger("abc size...."+mProductDetailVOList.size());

        if (orderItem != null) {
            // getQty must be an integer string; Integer.parseInt throws otherwise. The value is
            // the ceiling for the plus button.
            orderedQty = Integer.parseInt(orderItem.getQty());
            Utility.debugger("abc orderedQty..."+orderedQty);
            // The title shows the name followed by " #" and the SKU.
            mTextViewName.setText(orderItem.getName() + " #" + orderItem.getSku());
            mTextViewQtyValue.setText(orderItem.getQty());
            // A null or empty image Url shows the placeholder. Load failures from a non-empty Url
            // are caught and only logged.
            if (orderItem.getImage() != null) {
                if (!orderItem.getImage().equalsIgnoreCase("")) {
                    try{
                        Picasso.with(getActivity()).load(orderItem.getImage()).placeholder(R.drawable.bg_placeholder).into(productImage);
                    }
                    catch(Exception e){e.printStackTrace();}

                } else {
                    Picasso.with(getActivity()).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(productImage);
                }
            } else {
                Picasso.with(getActivity()).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(productImage);
            }
            // A non-empty attribute string fills the price row; null or empty hides the whole row.
            if (orderItem.getAttribute_string() != null) {
                if (!orderItem.getAttribute_string().equalsIgnoreCase("")) {
                    mTextViewPrice.setText(orderItem.getAttribute_string());
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
            }
        }


        // Stored login data supplies the user id and email sent with the request.
        loginData = mPostParseGet.getUserDataObj(mainActivity);
        // Each picker builds a fresh list dialog on every click. The chosen label goes into both
        // the string field and the EditText.
        packageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(mGetLanguage.getSelectpakagecondition());
                // The options are localized labels, so the value sent for the package condition
                // depends on the current language data.
                final String[] options = new String[] {mGetLanguage.getOpen(), mGetLanguage.getPacked(), mGetLanguage.getDamaged()};
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        packageCondition = options[which];
                        packageEdit.setText(packageCondition);
                    }
                });
                builder.create().show();
            }
        });
        // Same picker pattern as the package condition, with two options: refund and exchange.
        resolutionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(mGetLanguage.getSelectresolutiontype());
                final String[] options = new String[] {mGetLanguage.getRefund(), mGetLanguage.getExchange()};
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        resolutionType = options[which];
                        resolutionEdit.setText(resolutionType);
                    }
                });
                builder.create().show();
            }
        });
        // Besides storing the label, this picker sets deliveryFlag and toggles the consignment
        // field. Only the delivered option shows the field and sets "1"; the other option hides it
        // and sets "0".
        deliveryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommonHelper.hideKeyboard(mainActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setTitle(mGetLanguage.getSelectdeliverystatus());
                final String[] options = new String[] {mGetLanguage.getNotdeliveredyet(),mGetLanguage.getDelivered()};
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        deliveryStatus = options[which];
                        deliveryEdit.setText(deliveryStatus);
                        // The check compares labels, not indexes, so it works only while
                        // getDelivered returns the same text as the second option.
                        if (deliveryStatus.equalsIgnoreCase(mGetLanguage.getDelivered())) {
                            consignmentContainer.setVisibility(View.VISIBLE);
                            deliveryFlag = "1";
                        }else {
                            consignmentContainer.setVisibility(View.GONE);
                            deliveryFlag = "0";
                        }
                    }
                });
                builder.create().show();
            }
        });
        // An empty reason list shows a message instead of opening an empty dialog.
        reasonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mProductDetailVOList != null && mProductDetailVOList.size() > 0) {
                    dialogReason();
                }else {
                    Snackbar.with(mainActivity).text(mGetLanguage.getReturnreasonnotavilable()).show(mainActivity);
                }
            }
        });

        // Quantity changes are refused while offline and show the no-internet message instead.
        mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    // Reads the quantity back from the field's text, keeping the last value when
                    // the text does not parse as an integer.
                    currentQty = parseQuantity();
                    Utility.debugger("abc mIntQty minus...." + currentQty);
                    Utility.debugger("abc morderedQty minus...." + orderedQty);

                    // The value is lowered by one only when it is above 1 and not above
                    // orderedQty. For example, with orderedQty 3 and a field value of 3, it
                    // becomes 2; at 1 it stays 1.
                    if (currentQty > 1) {
                        if (orderedQty >= currentQty) {
                            currentQty = currentQty - 1;
                        }
                    } else {
                        currentQty = currentQty;
                    }
                    quantityText.setText(String.valueOf(currentQty));
                }
            }
        });

        // Raises the quantity by one up to orderedQty, and pulls a larger typed value back down to
        // it. For example, with orderedQty 3, a value of 2 becomes 3, and 3 or 7 becomes 3.
        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    currentQty = parseQuantity();
                    Utility.debugger("abc mIntQty plus...." + currentQty);
                    Utility.debugger("abc morderedQty plus...." + orderedQty);
                    if (currentQty < orderedQty) {
                        currentQty = currentQty + 1;

                    } else {
                        currentQty = orderedQty;
                    }
                    quantityText.setText(String.valueOf(currentQty));
                }
            }
        });

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    agreeFlag = "1";
                } else {
                    agreeFlag = "";
                }
            }
        });
        // Reads the text fields only now, so typing after an earlier failed check is picked up.
        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    quantity=quantityText.getText().toString().trim();
                    consignmentNumber=consignmentEdit.getText().toString().trim();
                    additionalInfo=informationEdit.getText().toString().trim();
                    // When "not delivered" is chosen, any consignment text is discarded so that it
                    // is not sent.
                    if (deliveryFlag.equalsIgnoreCase("0")) {
                        consignmentNumber = "";
                    }
                    // Checks run in this order and stop at the first failure with its message:
                    // consignment when delivered, reason, package condition, resolution type,
                    // delivery status, additional information, agreement. Quantity is not checked
                    // here.
                    if(deliveryFlag.equalsIgnoreCase("1") && consignmentNumber.equalsIgnoreCase("")){
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterconsignment()).show(mainActivity);
                    }else if(reasonId.equalsIgnoreCase("")){
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectreason()).show(mainActivity);
                    }else if(packageCondition.equalsIgnoreCase("")){
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectpakagecondition()).show(mainActivity);
                    }else if(resolutionType.equalsIgnoreCase("")){
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectresolutiontype()).show(mainActivity);
                    }else if(deliveryFlag.equalsIgnoreCase("")){
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectdeliverystatus()).show(mainActivity);
                    }else if (additionalInfo.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getAddadditionalinfo()).show(mainActivity);
                    } else if (agreeFlag.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getSelectagreetocontinue()).show(mainActivity);
                    } else {
                        // The list always carries one ImageVO with all three slots, so empty slots
                        // are sent as "".
                        mImageVOArrayList.clear();
                        mImageVOArrayList.add(new ImageVO(imageData1, imageData2, imageData3));
                        // A new task runs on each press that passes the checks.
                        new SubmitReturnDataProcess().execute();
                    }
                }
            }
        });
        // Opens the policy text in FragmentCommonDescription, passing returnPolicy under the
        // app_name key.
        mTextViewReturPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCommonDescription fragment = new FragmentCommonDescription();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name),returnPolicy);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment,true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,fragment.getClass().getName());
            }
        });
        // Deleting a photo empties its slot and shows the upload text again, so the slot is
        // offered again on the next upload click.
        deleteButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageContainer1.setVisibility(View.GONE);
                imageData1 = "";
                deleteButton1.setVisibility(View.GONE);
                thumbnailView1.setImageResource(R.drawable.bg_placeholder);
                uploadText.setVisibility(View.VISIBLE);
            }
        });
        deleteButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageContainer2.setVisibility(View.GONE);
                imageData2 = "";
                deleteButton2.setVisibility(View.GONE);
                thumbnailView2.setImageResource(R.drawable.bg_placeholder);
                uploadText.setVisibility(View.VISIBLE);
            }
        });
        deleteButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageContainer3.setVisibility(View.GONE);
                imageData3 = "";
                deleteButton3.setVisibility(View.GONE);
                thumbnailView3.setImageResource(R.drawable.bg_placeholder);
                uploadText.setVisibility(View.VISIBLE);
            }
        });
        thumbnailView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        thumbnailView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        thumbnailView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens the source dialog for the first empty slot, in order 1, 2, 3. Nothing happens when
        // all three are filled.
        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.debugger("abc mStringImage1...." + imageData1);
                Utility.debugger("abc mStringImage2...." + imageData2);
                Utility.debugger("abc mStringImage3...." + imageData3);
                if (imageData1.equalsIgnoreCase("")) {
                    selectDialouge1();
                } else if (imageData2.equalsIgnoreCase("")) {
                    selectDialouge2();
                } else if (imageData3.equalsIgnoreCase("")) {
                    selectDialouge3();
                }
            }
        });


        // The submit button, the pickers, the upload text, the delete buttons and the policy link
        // are all passed to ClickGuard.guard.
        ClickGuard.guard(mTextViewSubmit);
        ClickGuard.guard(reasonEdit);
        ClickGuard.guard(deliveryEdit);
        ClickGuard.guard(resolutionEdit);
        ClickGuard.guard(packageEdit);
        ClickGuard.guard(uploadText);
        ClickGuard.guard(deleteButton3);
        ClickGuard.guard(deleteButton2);
        ClickGuard.guard(deleteButton1);
        ClickGuard.guard(mTextViewReturPolicy);

        return fragmentView;
    }

    /**
     * Returns a timestamped JPEG File in a "CameraDemo" folder under the public Pictures
     * directory, or null when that folder cannot be created. The time is formatted with the
     * default locale, to the second.
     */
    private static File getOutputMediaFile() {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraDemo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Offers camera, gallery or cancel for slot 1. Choosing any item of a setItems list closes the
     * dialog by itself.
     */
    public void selectDialouge1() {
        CharSequence[] items = new CharSequence[]{mGetLanguage.getCamera(), mGetLanguage.getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // Captures are written under external storage, below Tags.FOLDERPATH, the app
                    // name and imageDirectory. The folder is created on demand.
                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    // File names have minute precision ("IMG_" plus year, month, day, "_", hour
                    // and minute), so captures made within the same minute get the same name.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    // The Uri is kept before the camera starts because the camera writes to
                    // EXTRA_OUTPUT, and onActivityResult reads the file back from fileUri1.
                    fileUri1 = Uri.fromFile(file);
                    Utility.debugger("abc directory_path " + file.getAbsolutePath());
                    System.out.println("directory_path1111");

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
                    startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

                } else if (item == 1) {

                    // On Lollipop and later the MediaStore image picker is used. Older versions
                    // get a chooser over ACTION_GET_CONTENT, and a missing handler is caught and
                    // only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE1);
                    } else {

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                } else if (item == 3) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same flow as selectDialouge1, for slot 2: fileUri2, camera code 101 and gallery code 201.
     */
    public void selectDialouge2() {
        CharSequence[] items = new CharSequence[]{mGetLanguage.getCamera(), mGetLanguage.getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    System.out.println("directory_path222 " + file.getAbsolutePath());
                    fileUri2 = Uri.fromFile(file);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2);

                    startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);

                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE2);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 3) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Same flow as selectDialouge1, for slot 3: fileUri3, camera code 102 and gallery code 202.
     */
    public void selectDialouge3() {
        CharSequence[] items = new CharSequence[]{mGetLanguage.getCamera(), mGetLanguage.getGallery(), mGetLanguage.getCancel()};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(mGetLanguage.getSelectoption());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                    System.out.println("directory_path3333 " + file.getAbsolutePath());
                    fileUri3 = Uri.fromFile(file);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri3);

                    startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE3);

                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            intent.putExtra("return-data", true);
                            startActivityForResult(Intent.createChooser(intent, mGetLanguage.getCompleteactionusing()), RESULT_LOAD_IMAGE3);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (item == 3) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block below tests its own request code, and exactly one matches any result.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("directory_path444 "+requestCode + "--" +resultCode + "---"+data);
        // Only a successful pick with a result intent is used; a cancelled pick changes nothing.
        // The picked content Uri replaces fileUri1 and goes to the crop step.
        if (requestCode == RESULT_LOAD_IMAGE1 && resultCode == Activity.RESULT_OK && null != data) {

            fileUri1 = data.getData();
            System.out.println("directory_path444 ");
            doCrop();

        }
        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK && null != data) {

            fileUri2 = data.getData();
            System.out.println("directory_path5555 ");
            doCrop2();
        }
        if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK && null != data) {

            fileUri3 = data.getData();
            System.out.println("directory_path6666 ");
            doCrop3();
        }
        // The camera wrote the image to fileUri1 through EXTRA_OUTPUT, so the result intent may be
        // null and is never read in this branch.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Below Lollipop the capture goes through the crop step. From Lollipop on, the
                // file is read directly, shrunk and shown without cropping.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop();
                    System.out.println("directory_path1111 ");
                } else {
                    System.out.println("abc str_ImagePath..." + fileUri1);
                    // The slot holds the file path for now, so it already counts as filled in the
                    // visibility check below. It is replaced by Base64 at the end of this branch.
                    imageData1 = fileUri1.getPath();
                    imageFileName1 = imageData1.substring(imageData1.lastIndexOf("/") + 1);
                    String str_ImagePath = fileUri1.getPath();
                    System.out.println("abc str_ImagePath..." + str_ImagePath);
                    System.out.println("abc fileName..." + imageFileName1);
                    // Decodes at a reduced sample size near 100x100 and then turns the image a
                    // quarter turn, so a portrait capture reads upright; width and height swap.
                    Bitmap bb = ShrinkBitmap(new File(str_ImagePath).getAbsolutePath(), 100, 100);
                    Bitmap b = RotateBitmap(bb,90);

                    thumbnailView1.setImageBitmap(b);

                    deleteButton1.setVisibility(View.VISIBLE);
                    imageContainer1.setVisibility(View.VISIBLE);
                    // Slot 1 and the slot after it are shown, so the next thumbnail place appears
                    // once this one is used.
                    imageContainer2.setVisibility(View.VISIBLE);
                    if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                        uploadText.setVisibility(View.GONE);
                    } else {
                        uploadText.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Slot 1 is encoded at quality 100; the other capture branches use 70. NO_WRAP
                    // keeps the Base64 text on one line.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArray = baos.toByteArray();
                    imageData1 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();

            } else {
                // failed to capture image
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();

            }
        }
        // Same steps as the slot-1 capture, for slot 2, using fileUri2 and revealing slot 3's
        // container.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
            System.out.println("abc str_ImagePath2...");
            System.out.println("abc str_ImagePath2...1111111111");
            if (resultCode == Activity.RESULT_OK) {

                // successfully captured the image
                // display it in image view
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop2();
                } else {
                    imageData2 = fileUri2.getPath();
                    imageFileName2 = imageData2.substring(imageData2.lastIndexOf("/") + 1);
                    String str_ImagePath = fileUri2.getPath();
                    System.out.println("abc str_ImagePath2..." + str_ImagePath);
                    System.out.println("abc fileName2..." + imageFileName2);
                    Bitmap bb = ShrinkBitmap(new File(str_ImagePath).getAbsolutePath(), 100, 100);
                    Bitmap b = RotateBitmap(bb,90);

                    thumbnailView2.setImageBitmap(b);

                    deleteButton2.setVisibility(View.VISIBLE);
                    imageContainer2.setVisibility(View.VISIBLE);
                    imageContainer3.setVisibility(View.VISIBLE);
                    if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                        uploadText.setVisibility(View.GONE);
                    } else {
                        uploadText.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] byteArray = baos.toByteArray();
                    imageData2 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    System.out.println("abc BIT MMMAAAAPP out22222...." + imageData2);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();

            }
        }
        // Same steps for slot 3, except that the shrunken bitmap is used without the 90-degree
        // rotation and no further container is revealed.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE3) {

            if (resultCode == Activity.RESULT_OK) {
                // successfully captured the image
                // display it in image view
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    doCrop3();

                } else {
                    imageData3 = fileUri3.getPath();
                    imageFileName3 = imageData3.substring(imageData3.lastIndexOf("/") + 1);
                    String str_ImagePath = fileUri3.getPath();
                    System.out.println("abc str_ImagePath3..." + str_ImagePath);
                    System.out.println("abc fileName3..." + imageFileName3);
                    Bitmap b = ShrinkBitmap(new File(str_ImagePath).getAbsolutePath(), 100, 100);

                    thumbnailView3.setImageBitmap(b);

                    deleteButton3.setVisibility(View.VISIBLE);
                    imageContainer3.setVisibility(View.VISIBLE);
                    if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                        uploadText.setVisibility(View.GONE);
                    } else {
                        uploadText.setVisibility(View.VISIBLE);
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] byteArray = baos.toByteArray();
                    imageData3 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                    System.out.println("abc BIT MMMAAAAPP out33333...." + imageData3);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getContext(), mGetLanguage.getCancelledimagecapture(), Toast.LENGTH_SHORT).show();

            } else {
                // failed to capture image
                Toast.makeText(getContext(), mGetLanguage.getFailedtocaptureimage(), Toast.LENGTH_SHORT).show();

            }
        }
        // The result code is not tested. A crop that returns no intent makes data.getExtras()
        // throw, and the outer catch only logs it, leaving the slot as it was.
        if (requestCode == CROP_FROM_CAMERA1) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // With "return-data" set in doCrop, the crop app returns the cropped bitmap in
                    // the "data" extra.
                    Bitmap thePic = (Bitmap) extras.get("data");

                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                    // The path is stored first and replaced by Base64 further down. If the file
                    // cannot be opened the slot is emptied again; any other exception in between
                    // leaves the path, and the slot still counts as filled.
                    imageData1 = file.getAbsolutePath();
                    imageFileName1 = imageData1.substring(imageData1.lastIndexOf("/") + 1);
                    String str_ImagePath = file.getAbsolutePath();
                    System.out.println("abc str_ImagePath1..." + str_ImagePath);
                    System.out.println("abc fileName1..." + imageFileName1);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // The file copy is written as PNG, while the upload text below is a
                        // separate JPEG encoding at quality 70.
                        thePic.compress(Bitmap.CompressFormat.PNG, 70, out);

                        thumbnailView1.setVisibility(View.VISIBLE);
                        thumbnailView1.setImageBitmap(thePic);

                        deleteButton1.setVisibility(View.VISIBLE);
                        imageContainer1.setVisibility(View.VISIBLE);
                        imageContainer2.setVisibility(View.VISIBLE);
                        // At this point imageData1 holds the file path, so slot 1 already counts
                        // as filled.
                        if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                            uploadText.setVisibility(View.GONE);
                        } else {
                            uploadText.setVisibility(View.VISIBLE);
                        }


                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thePic.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                        byte[] byteArray = baos.toByteArray();
                        String str = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                        imageData1 = str;
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        imageData1 = "";
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Utility.closeQuietly(out);
                    }

                }

                // Deletes the source behind fileUri1 only when it is a capture in the image folder,
                // never a picked gallery photo. This runs even when no extras came back.
                File f = new File(fileUri1.getPath());
                if (f.exists() && f.getPath().contains(imageDirectory)) {
                    f.delete();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        // Same steps as the slot-1 crop branch, for slot 2, revealing slot 3's container.
        if (requestCode == CROP_FROM_CAMERA2) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // getParcelable and get return the same Bitmap for this key.
                    Bitmap thePic = (Bitmap) extras.getParcelable("data");

                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                    imageData2 = file.getAbsolutePath();
                    imageFileName2 = imageData2.substring(imageData2.lastIndexOf("/") + 1);
                    String str_ImagePath = file.getAbsolutePath();
                    System.out.println("abc str_ImagePath2..." + str_ImagePath);
                    System.out.println("abc fileName2..." + imageFileName2);

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        thePic.compress(Bitmap.CompressFormat.PNG, 70, out);

                        deleteButton2.setVisibility(View.VISIBLE);
                        thumbnailView2.setImageBitmap(thePic);
                        imageContainer2.setVisibility(View.VISIBLE);
                        imageContainer3.setVisibility(View.VISIBLE);
                        if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                            uploadText.setVisibility(View.GONE);
                        } else {
                            uploadText.setVisibility(View.VISIBLE);
                        }

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thePic.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                        byte[] byteArray = baos.toByteArray();
                        String str = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                        imageData2 = str;
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        imageData2 = "";
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Utility.closeQuietly(out);
                    }

                }
                // Removes the source only when it lies in this form's image folder, so a picked
                // gallery photo is kept.
                File f = new File(fileUri2.getPath());
                if (f.exists() && f.getPath().contains(imageDirectory)) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same steps as the slot-1 crop branch, for slot 3. No further container is revealed.
        if (requestCode == CROP_FROM_CAMERA3) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap thePic = (Bitmap) extras.getParcelable("data");
                    File folder = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH + getString(R.string.app_name) + imageDirectory);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date());
                    File file = new File(folder.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                    imageData3 = file.getAbsolutePath();
                    imageFileName3 = imageData3.substring(imageData3.lastIndexOf("/") + 1);
                    String str_ImagePath = file.getAbsolutePath();
                    System.out.println("abc str_ImagePath3..." + str_ImagePath);
                    System.out.println("abc fileName3..." + imageFileName3);

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        thePic.compress(Bitmap.CompressFormat.PNG, 70, out);

                        deleteButton3.setVisibility(View.VISIBLE);
                        thumbnailView3.setImageBitmap(thePic);
                        imageContainer3.setVisibility(View.VISIBLE);
                        if (!imageData1.equalsIgnoreCase("") && !imageData2.equalsIgnoreCase("") && !imageData3.equalsIgnoreCase("")) {
                            uploadText.setVisibility(View.GONE);
                        } else {
                            uploadText.setVisibility(View.VISIBLE);
                        }

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thePic.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                        byte[] byteArray = baos.toByteArray();
                        String str = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                        imageData3 = str;
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        imageData3 = "";
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Utility.closeQuietly(out);
                    }

                }
                // Same cleanup rule as for slots 1 and 2.
                File f = new File(fileUri3.getPath());
                if (f.exists() && f.getPath().contains(imageDirectory)) {
                    f.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a crop of fileUri1 with the app that handles the crop action, or lets the user choose
     * when several apps do. The result comes back under CROP_FROM_CAMERA1.
     */
    private void doCrop() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // Activities are looked up with the type only, before the data Uri is set.
        List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        System.out.println("size_size " + size);
        // With no crop app installed the method returns quietly. Nothing is shown, and the slot
        // stays as it was.
        if (size == 0) {
            return;
        } else {
            intent.setData(fileUri1);
            // Asks for a square 200x200 result, scaled, and returned as a bitmap in the result
            // intent rather than as a file.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            // A single app is launched directly with an explicit component, without a chooser.
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA1);
            } else {
                // Each app gets a CropOption with its label, icon and its own explicit copy of the
                // intent. Choosing a row launches that copy.
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();
                    co.title = getContext().getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getContext().getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }
                CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(mGetLanguage.getChoosecropapp());
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA1);

                    }
                });

                // Dismissing the chooser deletes a captured image file at fileUri1 and clears the
                // Uri.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (fileUri1 != null) {
                            if ("file".equals(fileUri1.getScheme()) && fileUri1.getPath().contains(imageDirectory)) {
                                new File(fileUri1.getPath()).delete();
                            }
                            fileUri1 = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Same as doCrop, for fileUri2 with results under CROP_FROM_CAMERA2.
     */
    private void doCrop2() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            return;
        } else {
            intent.setData(fileUri2);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA2);
            } else {
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();
                    co.title = getContext().getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getContext().getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }
                CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(mGetLanguage.getChoosecropapp());
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA2);

                    }
                });

                // Cancelling the chooser deletes a captured file in the image folder and clears
                // fileUri2.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (fileUri2 != null) {
                            if ("file".equals(fileUri2.getScheme()) && fileUri2.getPath().contains(imageDirectory)) {
                                new File(fileUri2.getPath()).delete();
                            }
                            fileUri2 = null;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Same as doCrop, for fileUri3 with results under CROP_FROM_CAMERA3.
     */
    private void doCrop3() {
        final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            return;
        } else {
            intent.setData(fileUri3);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_FROM_CAMERA3);
            } else {
                for (ResolveInfo res : list) {
                    final CropOption co = new CropOption();
                    co.title = getContext().getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    co.icon = getContext().getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    co.appIntent = new Intent(intent);
                    co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }
                CropOptionAdapter adapter = new CropOptionAdapter(getContext(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(mGetLanguage.getChoosecropapp());
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        startActivityForResult(cropOptions.get(item).appIntent, CROP_FROM_CAMERA3);

                    }
                });

                // Cancelling the chooser deletes a captured file in the image folder and clears
                // fileUri3.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (fileUri3 != null) {
                            if ("file".equals(fileUri3.getScheme()) && fileUri3.getPath().contains(imageDirectory)) {
                                new File(fileUri3.getPath()).delete();
                            }
                            fileUri3 = null;
                        }

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Decodes an image file at a reduced size close to width by height. The first pass reads only
     * the bounds, and the second pass decodes with inSampleSize set to the larger rounded-up
     * ratio.
     */
    public static Bitmap ShrinkBitmap(String file, int width, int height) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the bitmap it
        // returns is not used.
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

        // Example: a 4000x3000 image with target 100x100 gives heightRatio ceil(30.0) = 30 and
        // widthRatio ceil(40.0) = 40. The sample size becomes 40, shrinking each side by roughly
        // that factor.
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
                / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
                / (float) width);

        // An image already within the target size keeps the default sample size and is decoded at
        // full size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }

        bmpFactoryOptions.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);
        return bitmap;
    }

    /**
     * Returns a new bitmap turned by the given angle about the origin, with filtering. The source
     * bitmap is left unchanged.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns the trimmed field text as an int; for example, " 2 " gives 2. Empty or non-numeric
     * text returns currentQty unchanged, so the plus and minus buttons act on the last known
     * value.
     */
    private int parseQuantity() {
        try {
            return Integer.parseInt(quantityText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return currentQty;
        }
    }

    /**
     * Sends the form in the background. onPreExecute runs on the main thread before
     * doInBackground, and onPostExecute after it.
     */
    public class SubmitReturnDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A new progress dialog is made for each run and dismissed in onPostExecute.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FetchAddReturnInfoService mFetchReview = new FetchAddReturnInfoService();
            // The request uses the values captured when submit passed its checks. It needs
            // orderItem and stored login data with a user, since their getters are dereferenced
            // here.
            serverResponse = mFetchReview.fetchAddReturnInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.AddOrderReturnWebservice, orderId, orderItem.getItem_id(), quantity, reasonId, loginData.getData().getUser().getQes_app_user_id(), consignmentNumber, additionalInfo, packageCondition, deliveryFlag, resolutionType, loginData.getData().getUser().getApp_user_email(), mImageVOArrayList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may have been removed while the request ran; in that case the UI is
            // left alone.
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // No status while offline means the request could not be made, so the no-internet
                // message is shown.
                if (serverResponse.getStatus() == null && !mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (serverResponse.getStatus() != null) {
                        Utility.debugger("abc mServerResponseVOSubmit status..." + serverResponse.getStatus());
                        Utility.debugger("abc mServerResponseVOSubmit msgggg..." + serverResponse.getMsg());
                        // Status "1" means success: the slots are cleared and the form closes
                        // through back navigation. Any other status only shows the server's
                        // message. A response without a status shows nothing.
                        if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                            imageData1 = "";
                            imageData2 = "";
                            imageData3 = "";
                            Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);

                            mainActivity.onBackPressed();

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
     * Builds a new reason dialog on each call, reusing the country dialog layout with its search
     * box hidden. The rows come from mProductDetailVOList, and the row click in ReturnAdapter
     * dismisses this dialog through reasonDialog.
     */
    public void dialogReason(){
        reasonDialog = new Dialog(mainActivity);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_country);
        reasonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTitle=(TextView) reasonDialog.findViewById(R.id.dialog_country_title);
        dialogSearchText =(EditText) reasonDialog.findViewById(R.id.dialog_country_autocomplettext);
        dialogSearchText.setVisibility(View.GONE);
        dialogTitle.setText(mGetLanguage.getSelectreason());
        reasonListView =(ListView) reasonDialog.findViewById(R.id.dialog_country_listview);
        reasonAdapter = new  ReturnAdapter(mainActivity, R.layout.row_title, mProductDetailVOList);
        reasonListView.setAdapter(reasonAdapter);
        reasonDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Shows the host's options bar, search icon and toolbar when they exist, and hides the
     * keyboard.
     */
    public void onResumeData(){
        if(mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if(mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if(mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        mCommonHelper.hideKeyboard(mainActivity);
    }
    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroy() {
        // Empties the static photo slots so the next form starts with no photos.
        super.onDestroy();
        imageData1 = "";
        imageData2 = "";
        imageData3 = "";
    }

    /**
     * Builds a JSON object with keys img1 to img3 from the static slots. Each value is "", a file
     * path or Base64 text, depending on the slot's state at call time. Any exception from put is
     * logged, and the object built so far is returned.
     */
    public static JSONObject createCustomOptionJsonSingleNew() {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("img1", imageData1);
            mJsonObject.put("img2", imageData2);
            mJsonObject.put("img3", imageData3);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return mJsonObject;
    }

    /**
     * Asks for all three permissions together when any one is missing. The answer arrives
     * asynchronously in the activity's permission result callback under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have camera and storage permissions
        int permission1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission1 != PackageManager.PERMISSION_GRANTED || permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Caches the name TextView of a reason row in the row's tag, so recycled rows skip the view
     * lookup.
     */
    static class ViewHolderState {
        TextView nameView;
    }

    /**
     * Lists the return reasons. A row click copies the reason's id and text into the form and
     * closes the dialog.
     */
    public class ReturnAdapter extends ArrayAdapter<GetReasonData.ReasonDetails> {
        ArrayList<GetReasonData.ReasonDetails> reasonList;
        public ReturnAdapter(Context context, int resource, ArrayList<GetReasonData.ReasonDetails> reasonList) {
            super(context, resource,reasonList);
            this.reasonList = reasonList;
        }

        @Override
        public int getCount() {
            // The count comes from the list passed in, which is mProductDetailVOList itself in
            // dialogReason.
            return reasonList.size();
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            ViewHolderState state;
            // Rows are inflated only when no recycled row is offered; otherwise the cached holder
            // is reused.
            if (row == null) {
                row = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);
                state = new ViewHolderState();
                state.nameView = (TextView) row.findViewById(R.id.row_name_textview_name);
                row.setTag(state);
            } else {
                state = (ViewHolderState) row.getTag();
            }
            state.nameView.setText(reasonList.get(position).getReturn_reason());
            // The listener is replaced on every bind, so a recycled row always acts for its
            // current position.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reasonId is what submit checks and sends; reasonText and the EditText carry
                    // the visible label.
                    reasonId = reasonList.get(position).getReason_id();
                    reasonText = reasonList.get(position).getReturn_reason();
                    reasonEdit.setText(reasonList.get(position).getReturn_reason());
                    reasonDialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);
                }
            });
            // Each bound row is passed to ClickGuard.guard, as the form's other clickable views
            // are.
            ClickGuard.guard(row);
            return row;
        }
    }
}
