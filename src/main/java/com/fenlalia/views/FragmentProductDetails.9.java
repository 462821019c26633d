package com.fenlalia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.services.webservice.AddCartService;
import com.fenlalia.comman.services.webservice.AddWishlistService;
import com.fenlalia.comman.services.webservice.DeleteWishlistService;
import com.fenlalia.comman.services.webservice.FetchCODInfoService;
import com.fenlalia.comman.services.webservice.FetchLogoutInfoService;
import com.fenlalia.comman.services.webservice.FetchProductDetailIntentService;
import com.fenlalia.comman.services.webservice.MultiAttributeProductService;
import com.fenlalia.comman.services.webservice.RelatedProductDetailService;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProductDetails extends NonCartFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        AttributeSelectionManagerTemp.OnAttributeChangeListener {

    public MainActivity mainActivity;
    public ServerResponseVO serverResponseVOWishlist;
    public ServerResponseVO mServerResponseVODelete;
    public ServerResponseVO mServerResponseVOCOD;
    public ServerResponseVO serverResponseVOLogout;
    public ServerResponseVO serverResponseVOCart;
    public ServerResponseVO serverResponseVO;
    public GetLoginData mGetLoginData;
    /**
     * These default to empty strings instead of null, so the string concatenations in the requests
     * never insert "null".
     */
    public String mStringSku = "", mStringZipcode = "", mStringProductId = "",
            mStringAndroidId = "", mStringGroupID = "";
    public TextView mTextViewAlert;

    public Dialog mDialogZipcode;
    public RelatedProductDetailService mRelatedProductDetailService;
    public CommonHelper mCommonHelper;

    boolean isFavorite = false;
    private GetLanguageData.GetLanguage mGetLanguage;
    ArrayList<StoreCategoryVO> relatedCategories;
    ArrayList<ProductDetailVO> cartProductList;
    ArrayList<ProductVO> productList;
    ArrayList<String> attributeStringList;
    boolean fromOrder;
    TransparentProgressDialog progressDialog;
    static JSONArray customOptionArray;
    static String cachedValue = "", firstOptionValue = "",
            cachedThirdValue = "", secondOptionValue = "";
    static boolean isStaticFlag = false;
    boolean hasPendingSelection = false, isAnyOptionSelected = false;
    double basePrice2 = 0.00;

    // Logic for custom option
    public static JSONArray createCustomOptionJsonSingleNew() {

        JSONObject customOptJson = new JSONObject();
        try {
            // The static fields are shared by every instance of this fragment, so each call
            // rebuilds customOptionArray from whatever selection was cached last. While
            // isStaticFlag is set, the array is always reset to empty and no cached option is
            // sent.
            if (isStaticFlag == false) {
                JSONObject customOption1 = new JSONObject();
                JSONObject customOption2 = new JSONObject();

                try {
                    customOptionArray = new JSONArray();
                    // An option is added only when its attribute id is non-empty, so the array
                    // holds zero, one or two entries. The first option always comes before the
                    // second.
                    if (!cachedValue.equalsIgnoreCase("")) {
                        Utility.debugger("jvs newValue_newValue111...");
                        customOption1.put("attribute_id", cachedValue);
                        customOption1.put("value", firstOptionValue);
                        customOptionArray.put(customOption1);
                    }

                    if (!cachedThirdValue.equalsIgnoreCase("")) {
                        Utility.debugger("jvs newValue_newValue222...");
                        customOption2.put("attribute_id", cachedThirdValue);
                        customOption2.put("value", secondOptionValue);
                        customOptionArray.put(customOption2);
                    }
                    Utility.debugger("jvs newValue_newValue..." + customOptionArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception while filling the array leaves the options added so far in place
                // rather than clearing them.
                customOptJson.put("custom_option", customOptionArray);
            } else {
                customOptionArray = new JSONArray();
                customOptJson.put("custom_option", customOptionArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.debugger("jvs 11 single array.." + customOptionArray);
        return customOptionArray;
    }

    /**
     * Unlike createCustomOptionJsonSingleNew, this never rebuilds the array. It returns the last
     * built one, creating an empty array only when none exists yet.
     */
    public static JSONArray customOptionSingleSelection() {

        JSONObject customOptJson = new JSONObject();
        try {
            if (customOptionArray == null) {
                customOptionArray = new JSONArray();
                customOptJson.put("custom_option", customOptionArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.debugger("jvs finallll.." + customOptionArray);
        return customOptionArray;
    }


    public class DeleteWishlistExecutor extends TaskExecutor {
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle bundle) {
            super(context, bundle);
            // The product id is read under a key equal to the app_name string resource, so callers
            // must store it under that same key.
            productId = bundle.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        @Override
        protected Object execute2() {
            try {
                DeleteWishlistService mDeleteWishlistService = new DeleteWishlistService();
                // The response is left in mServerResponseVODelete rather than returned; code
                // reading it must wait until this task has run. A thrown exception leaves the
                // previous value in place.
                mServerResponseVODelete = mDeleteWishlistService
                        .deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.DeleteWishlistWebservice, mGetLoginData
                                .getData().getUser().getApp_user_email(),
                                mGetLoginData.getData().getUser()
                                        .getQes_app_user_id(), productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class AddWishlistData extends TaskExecutor {
        protected AddWishlistData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            AddWishlistService mAddWishlistService = new AddWishlistService();
            // Like the other executors, this hands its result back only through a field. execute2
            // always returns null.
            serverResponseVOWishlist = mAddWishlistService.addWishlist(mainActivity, productList,
                    mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    public class AddCartData extends TaskExecutor {
        protected AddCartData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            AddCartService mAddCartService = new AddCartService();
            serverResponseVOCart = mAddCartService.addCart(mainActivity, cartProductList,
                    mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    class GetRelatedProduct extends TaskExecutor {

        protected GetRelatedProduct(Context context, Bundle bundle) {
            super(context, bundle);

        }

        @Override
        protected Object execute2() {
            try {
                ServerResponseVO mServerResponseCatProduct;

                mServerResponseCatProduct = mRelatedProductDetailService
                        .getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.RelatedItemsWebservice, mStringProductId, mGetLoginData
                                .getData().getUser().getQes_app_user_id(), mGetLoginData
                                .getData().getUser().getApp_user_email());
                // A null response, a null status or status "0" keeps the current related list
                // unchanged.
                if (mServerResponseCatProduct != null
                        && mServerResponseCatProduct.getStatus() != null
                        && !mServerResponseCatProduct.getStatus().equalsIgnoreCase("0")) {
                    // The list is cleared before the new data is cast and added. If getData is not
                    // an ArrayList, the cast fails after the clear, and the list is left empty.
                    relatedCategories.clear();
                    relatedCategories.addAll((ArrayList<StoreCategoryVO>)
                            mServerResponseCatProduct.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }

    public class GetProductDetails extends TaskExecutor {

        protected GetProductDetails(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            // Product JSON passed in the arguments takes precedence over a network fetch. Only a
            // missing or empty string falls through to the request.
            String productDetailString = getArguments().getString(Tags.Product_json,
                    null);
            Utility.debugger("jvs mStringProductId..." + mStringProductId);
            Utility.debugger("jvs mStringGroupID in detail page..." + mStringGroupID);
            if (productDetailString != null && !productDetailString.equalsIgnoreCase("")) {
                Utility.debugger("jvs productDetailString in if...");
                JSONObject mainObject = null;
                try {
                    // If parsing fails, mainObject stays null and is still handed to the parser.
                    // Whether that yields status "1" or "0" depends only on whether a
                    // ProductDetailVO comes back.
                    mainObject = new JSONObject(productDetailString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                ProductDetailVO productDetailVO = multiAttributeProductService
                        .parseDirectJSONObject(mainActivity, mainObject);

                if (productDetailVO != null) {
                    serverResponseVO = new ServerResponseVO();
                    serverResponseVO.setStatus("1");
                    serverResponseVO.setData(productDetailVO);
                } else {
                    serverResponseVO = new ServerResponseVO();
                    serverResponseVO.setStatus("0");
                    serverResponseVO.setData(null);

                }
            } else {
                Utility.debugger("jvs productDetailString in else isFromOrder..." + fromOrder);
                try {
                    if (fromOrder) {
                        ResponseVO responseVO = new ResponseVO();
                        responseVO.setPageId("12");
                        // With supplier "S", sku "A1", user "7" and product "9", the request
                        // params are "SA17" and the response id is "12SA19". The response id uses
                        // the product id where the params use the user id.
                        responseVO.setRequestParams(Tags.SUPPLIER_ID + mStringSku
                                + mGetLoginData.getData().getUser().getQes_app_user_id());
                        responseVO.setResponseId("12" + Tags.SUPPLIER_ID + mStringSku
                                + mStringProductId);
                        MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                        // An exception here leaves serverResponseVO holding whatever the previous
                        // run stored.
                        serverResponseVO = multiAttributeProductService
                                .getProductDetailVONamePare(mainActivity, responseVO,
                                        mStringProductId, mGetLoginData.getData()
                                                .getUser().getQes_app_user_id(),
                                        mGetLoginData.getData().getUser()
                                                .getApp_user_email(), mStringGroupID, false);
                    } else {
                        ResponseVO responseVO = new ResponseVO();
                        responseVO.setPageId("12");
                        responseVO.setRequestParams(Tags.SUPPLIER_ID + mStringSku
                                + mGetLoginData.getData().getUser().getQes_app_user_id());
                        responseVO.setResponseId("12" + Tags.SUPPLIER_ID + mStringSku
                                + mStringProductId);

                        MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
                        serverResponseVO = multiAttributeProductService
                                .getProductDetailVONamePare(mainActivity, responseVO,
                                        mStringProductId, mGetLoginData.getData()
                                                .getUser().getQes_app_user_id(),
                                        mGetLoginData.getData().getUser()
                                                .getApp_user_email(), mStringGroupID, false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The intent service is started on every run, whether the details came from the
            // arguments or the request, and even when parsing produced status "0".
            Intent intent = new Intent(mainActivity,
                    FetchProductDetailIntentService.class);
            intent.putExtra(Tags.INTENT_PARAM_SKU, mStringSku);
            intent.putExtra(Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
            mainActivity.startService(intent);
            return null;

        }

    }

    public class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }

        // Keeps navigation inside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView the URL was handled, so only the explicit loadUrl
            // call loads it.
            view.loadUrl(url);

            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

        }
    }

    public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            FetchCODInfoService fetchCODInfoService = new FetchCODInfoService();

            mServerResponseVOCOD = fetchCODInfoService.fetchCODInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.PincodeCheckerWebservice, mStringZipcode);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog created here is dismissed in onPostExecute on both the offline path and
            // the normal path.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The result is ignored once the fragment is no longer attached, because
            // mainActivity-based UI calls would then target a detached screen. Nothing in that
            // case dismisses the progress dialog.
            if (isAdded()) {
                // Connectivity is checked only after the request has finished. When offline, the
                // response is never looked at and the zipcode dialog stays open.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Snackbar.with(mainActivity).text(
                            mGetLanguage.getCheckinternet()).show(mainActivity);
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mCommonHelper.hideKeyboard(mainActivity);
                if (mServerResponseVOCOD != null) {

                    // Only status "1" closes the zipcode dialog. Any other status keeps the dialog
                    // open and shows the server message in mTextViewAlert.
                    if (mServerResponseVOCOD.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(mServerResponseVOCOD.getMsg()).show(mainActivity);
                        if (mDialogZipcode != null) {
                            mDialogZipcode.dismiss();
                        }
                    } else {
                        mTextViewAlert.setVisibility(View.VISIBLE);
                        mTextViewAlert.setText(mServerResponseVOCOD.getMsg());
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    public class LogoutExecutor extends TaskExecutor {
        protected LogoutExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            try {
                FetchLogoutInfoService mFetchLogoutInfoService = new FetchLogoutInfoService();
                // The logout request is keyed by mStringAndroidId, which defaults to an empty
                // string if it was never set.
                serverResponseVOLogout = mFetchLogoutInfoService
                        .fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.SignOutWebservice, mStringAndroidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
