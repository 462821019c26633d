package com.fenlalia.views;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddCartService;
import com.fenlalia.comman.services.webservice.FetchLogoutInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ServerResponseVO;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product detail screen. It validates the current selection, adds it to the cart through a
 * background loader, forces a logout when the server answers status "5", and routes price requests
 * to a form or the dialer.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
    public PostParseGet mPostParseGet;
    public MainActivity mainActivity;
    public GetLoginData mGetLoginData;
    public String mStringWishlistPrice = "";
    public String mStringSupplierId = "";
    public SharedPreferences.Editor mEditorSupplierId;
    // decalre the root object reference
    public ProductDetailVO mProductDetailVO;
    public DBService mDbService;
    public ServerResponseVO serverResponseVOLogout;
    public CommonHelper mCommonHelper;
    public ServerResponseVO serverResponseVOCart;
    public ArrayList<EditText> mEditTextArrayList;
    public String mStringCallNumber = "";
    public String mStringInquiryForm = "";
    public int mIntQty = 1;
    public LinearLayout lnrAttributeContainer;
    private GetLanguageData.GetLanguage mGetLanguage;
    public String selectedPackageID = "";
    public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    public String mStringFinalName = "";
    public String mStringFinalID = "";
    public String mStringCurrency = "";
    ArrayList<ProductDetailVO> cartProductList;
    ArrayList<String> attributeStringList;
    boolean isMultipleSelected;
    boolean hasPendingSelection = false;
    boolean hasPackageSelected = false;
    int cartCount = 0;
    boolean isRelatedLoaded = false;
    static JSONArray customOptionArray;
    double singleOptionPrice = 0;
    double basePrice = 0;
    double optionsPrice = 0;
    double finalPriceCart = 0;
    /**
     * Checks run in this order: connectivity, then an inactive guest (is_active "2" with
     * mStringWishlistPrice "3") who is sent to login, then a configurable product with no package,
     * a zero price, and empty required custom options. After that comes the local cart lookup and
     * the add-to-cart call. Every failed check returns before any cart state changes.
     */
    public void cartClick() {
        if (!mCommonHelper.check_Internet(getActivity())) {
            Snackbar.with(mainActivity)
                    .text(mGetLanguage.getCheckinternet())
                    .show(mainActivity);

        } else if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2") &&
                mStringWishlistPrice.equalsIgnoreCase("3")) {
            // open the login fragment
            FragmentLoginScreen mFragmentLoginScreen = new FragmentLoginScreen();
            Bundle bundle = new Bundle();
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
            // The bundle key is the app_name string resource and the value is the current user id.
            // The login screen has to read it under the same key.
            bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
            mFragmentLoginScreen.setArguments(bundle);
            mainActivity.addFragment(mFragmentLoginScreen, true, 4097, mFragmentLoginScreen.getClass().getName());
        } else {
            if (mProductDetailVO != null) {
                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID cart click..." + selectedPackageID);
                    // An empty selectedPackageID means no configurable option is chosen yet. The
                    // user gets a message, a 200 ms vibration and a shake of the attribute
                    // container, and nothing is sent.
                    if (selectedPackageID == null || selectedPackageID.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getSelectproductoption())
                                .show(mainActivity);
                        Vibrator vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        Animation shake = AnimationUtils.loadAnimation(mainActivity, R.anim.shake);
                        lnrAttributeContainer.startAnimation(shake); // starts animation
                        return;
                    }
                }
                Utility.debugger("jvs price get2......." + mProductDetailVO.getEachPrice());
                // A product whose each-price is exactly 0 can never be added to the cart from
                // here.
                if (mProductDetailVO.getEachPrice() == 0) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getYoucannotpurchaseproduct()).show(mainActivity);
                    return;
                }
            }

            // user is in logged in state or its guest user
            // check here custom option
            if (mProductDetailVO.getCustomOptionList() != null
                    && mProductDetailVO.getCustomOptionList().size() > 0) {
                // mEditTextArrayList is read with the same index as the custom option list. The
                // two lists must stay the same length and in the same order, or the wrong field is
                // checked or get(i) throws. Input made only of whitespace counts as empty because
                // of trim().
                for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {

                    // check weather it is mandatory filled or not
                    if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                        // isRelatedLoaded is overwritten here for each required option. Its value
                        // after cartClick reflects only the last required option checked.
                        isRelatedLoaded =
                                !mEditTextArrayList.get(i).getText().toString().trim().equalsIgnoreCase("");
                        if (!isRelatedLoaded) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getFillallmadatoryfields())
                                    .show(mainActivity);
                            return;
                        }
                    }
                }
            }
            Utility.debugger("jvs isProductAvailableInCart 1.." + mStringFinalName);

            // but first check weather this items is available in cart for same supplier id or not
            isMultipleSelected = mDbService.isProductAvailableInCart(mainActivity,
                    mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                    mStringFinalName, mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getProductHomeType());
            createCustomOptionJsonSingleNew();
            // The three price parts are read after createCustomOptionJsonSingleNew has run. For
            // example, base 100 + options 20 + single option 5 gives 125, which the simple-product
            // branch stores as the custom option price.
            finalPriceCart = basePrice + optionsPrice + singleOptionPrice;
            Utility.debugger("jvs final name.." + mStringFinalName);
            Utility.debugger("jvs final ID.." + mStringFinalID);

            // this product is already in the cart for the same supplier id, open the cart

            if (isMultipleSelected) {
                FragmentCart mFragmentCart = new FragmentCart();
                mainActivity.addFragment(mFragmentCart, true, 4097, mFragmentCart.getClass().getName());
            } else {
                mProductDetailVO.setSelectedQuantity(mIntQty);
                mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
                mProductDetailVO.setSupplierId(mStringSupplierId);

                // this product is not in cart and call add to cart webservice
                Utility.debugger("jvs selectedPackageID cart...." + selectedPackageID);
                // Any type other than "simple" takes its price, stock limits and id from the
                // selected package. A missing map entry skips the stock check below.
                if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple")) {
                    if (stringPackageVOHashMap.get(selectedPackageID) != null) {
                        if (stringPackageVOHashMap.get(selectedPackageID).getStockStatus() == 0) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getSorryproductoutofstock())
                                    .show(mainActivity);
                            return;
                        }
                    }
                    // cartProductList is rebuilt only here and in the simple branch. Each request
                    // sends exactly one product, because the list is cleared before adding.
                    if (hasPackageSelected) {
                        mProductDetailVO.setMinimumQty(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getMinimumQuantity()));

                        mProductDetailVO.setMaximumQty(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getMaximumQuantity()));
                        mProductDetailVO.setAvailableStock(stringPackageVOHashMap.get(selectedPackageID).
                                getAvailableStock());
                        mProductDetailVO.setPackageDetails(stringPackageVOHashMap.get(selectedPackageID)
                                .getPackageDetialJSON());
                        mProductDetailVO.setEachPrice(Double.parseDouble(
                                String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                        getPackagePrice())));
                        mProductDetailVO.setSpecialPrice(Double.parseDouble(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).
                                getSpecialPrice())));
                        mProductDetailVO.setDiscount(stringPackageVOHashMap.get(selectedPackageID)
                                .getDiscount());
                        mProductDetailVO.setSelectedPakageId(selectedPackageID);
                        // The magento id is replaced with the package's sub-product id, so the
                        // server and the local cart record the chosen variant rather than the
                        // parent.
                        mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());
                        cartProductList.clear();
                        cartProductList.add(mProductDetailVO);
                    }

                } else {
                    // The simple product's stock status is a string, so it is compared to "0"
                    // rather than to the number 0.
                    if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getSorryproductoutofstock())
                                .show(mainActivity);
                        return;
                    }

                    try {
                        // A simple product uses its own product id as both the package id and the
                        // magento id. The option string and the attribute string both take
                        // mStringFinalName.
                        mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                        mProductDetailVO.setMagentoId(mProductDetailVO.getProductId());
                        mProductDetailVO.setOptionstring(mStringFinalName);
                        mProductDetailVO.setAttribute_string(mStringFinalName);
                        mProductDetailVO.setOptionStringID(mStringFinalID);
                        mProductDetailVO.setCustonoptionPrice(Double.parseDouble(String.valueOf(finalPriceCart)));
                        cartProductList.clear();
                        cartProductList.add(mProductDetailVO);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Loader id 0 is shared with logoutUser. restartLoader drops any running task
                // under that id. Both callbacks destroy loader 0 when finished, so the next
                // restart always creates a fresh task.
                getLoaderManager().restartLoader(
                        0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                            @Override
                            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                                TaskExecutor aTaskExecuter = new AddCartData(
                                        mainActivity, null);
                                Loader<TaskExecutor> loadersave = new LoaderTask(mainActivity,
                                        aTaskExecuter);
                                return loadersave;
                            }

                            @Override
                            public void onLoadFinished(
                                    Loader<TaskExecutor> arg0,
                                    TaskExecutor aTaskExecuterPreviuos) {
                                // The result can arrive after the fragment has been detached. In
                                // that case no UI, getString or loader-manager work is done.
                                if (isAdded()) {
                                    getLoaderManager().destroyLoader(0);
                                    // The network and server error flags on mPostParseGet are
                                    // checked before serverResponseVOCart is looked at.
                                    if (mPostParseGet.isNetError) {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage
                                                        .getCheckinternet())
                                                .show(mainActivity);

                                    } else if (mPostParseGet.isOtherError) {
                                        Snackbar.with(mainActivity)
                                                .text(mGetLanguage
                                                        .getNotabletocommunicatewithserver())
                                                .show(mainActivity);

                                    } else {
                                        if (serverResponseVOCart != null && serverResponseVOCart.getStatus() != null) {
                                            // Status "5" shows a dialog that cannot be cancelled.
                                            // Confirming it is the only way out, and it always
                                            // logs the user out. Status "1" is success. Any other
                                            // status just shows the server message.
                                            if (serverResponseVOCart.getStatus().equalsIgnoreCase("5")) {
                                                SweetAlertDialogSingleButton pDialog = new SweetAlertDialogSingleButton(
                                                        mainActivity)
                                                        .setContentText(serverResponseVOCart.getMsg())
                                                        .setConfirmText(mGetLanguage.getOk())
                                                        .setConfirmClickListener(
                                                                new SweetAlertDialogSingleButton.OnSweetClickListener() {

                                                                    @Override
                                                                    public void onClick(
                                                                            SweetAlertDialogSingleButton sDialog) {
                                                                        sDialog.dismiss();
                                                                        // customOptionArray is static, so this reset affects
                                                                        // every instance of this fragment.
                                                                        customOptionArray = new JSONArray();
                                                                        logoutUser();
                                                                    }
                                                                });
                                                pDialog.setCancelable(false);
                                                pDialog.show();

                                            } else if (serverResponseVOCart.getStatus().equalsIgnoreCase("1")) {
                                                mCommonHelper.logAddedToCartEvent(
                                                        mainActivity, mProductDetailVO.getSku(),
                                                        "Product", mStringCurrency, mProductDetailVO.getEachPrice());

                                                Utility.debugger("jvs isProductAvailableInCart 2.." + mProductDetailVO.getOptionstring());
                                                mDbService.isProductAvailableInCart(mainActivity,
                                                        mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(),
                                                        mStringSupplierId, mProductDetailVO.getOptionstring(),
                                                        mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getProductHomeType());

                                                // now here insert or update into local database
                                                mDbService.addOrUpdateSingleItemToCartDetail(
                                                        mainActivity, mProductDetailVO, mProductDetailVO.getOptionstring());

                                                // The badge count is recomputed from the local
                                                // database for this supplier and user, not from the
                                                // server response.
                                                cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                                                        mGetLoginData.getData().getUser().getQes_app_user_id());
                                                mainActivity.updateCartCount(cartCount);
                                                Utility.debugger("jvs cart count after...." + cartCount);

                                                updateCartUI();
                                                // The static option array is cleared only on
                                                // success. After a failed request, the next attempt
                                                // still sees the previous options.
                                                customOptionArray = new JSONArray();

                                                Snackbar.with(mainActivity)
                                                        .text(serverResponseVOCart.getMsg())
                                                        .show(mainActivity);

                                            } else {

                                                Snackbar.with(mainActivity)
                                                        .text(serverResponseVOCart.getMsg())
                                                        .show(mainActivity);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onLoaderReset(
                                    Loader<TaskExecutor> arg0) {
                            }
                        });
            }
        }
    }
    /**
     * Runs the sign-out service on loader id 0. On status "1" it broadcasts an empty notification
     * count, resets the supplier and phone-code preferences, and signs out of Google and Facebook.
     * It then stores a guest user, clears local data and opens the home screen.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(
                0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                        TaskExecutor aTaskExecuter = new LogoutExecutor(mainActivity, null);
                        Loader<TaskExecutor> loadersave = new LoaderTask(mainActivity, aTaskExecuter);
                        return loadersave;
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor aTaskExecuterPreviuos) {
                        if (isAdded()) {
                            getLoaderManager().destroyLoader(0);
                            if (serverResponseVOLogout != null) {
                                if (serverResponseVOLogout.getStatus() != null
                                        && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {
                                    Intent intent = new Intent();
                                    intent.putExtra(getString(R.string.notification_count), "");
                                    intent.setAction(getString(R.string.notification_action));
                                    mainActivity.sendBroadcast(intent);

                                    // The supplier id is reset to the default Tags.SUPPLIER_ID
                                    // with the app name. commit() writes the change synchronously
                                    // before the next step.
                                    mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                    mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                    mEditorSupplierId.commit();
                                    mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED"
                                            , Context.MODE_PRIVATE).edit().clear().commit();

                                    // sign out of Google and Facebook
                                    FragmentLoginScreen.gPlusSignOut();
                                    LoginManager.getInstance().logOut();
                                    AccessToken.setCurrentAccessToken(null);

                                    try {
                                        // The guest record is nested as data.user, the same shape
                                        // read through mGetLoginData.getData().getUser(). The user
                                        // id and is_active come from the logout response.
                                        JSONObject mainJson = new JSONObject();
                                        JSONObject dataJson = new JSONObject();
                                        JSONObject userJson = new JSONObject();
                                        userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
                                        userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                        userJson.put("app_user_email", "");
                                        userJson.put("is_active", serverResponseVOLogout.getIs_active());
                                        dataJson.put("user", userJson);
                                        mainJson.put("data", dataJson);
                                        mPostParseGet.setUserDataObj(mainActivity, mainJson);

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                    // now delete all local db contents here
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 1) {
                                                mainActivity.clearTagsSharedPrefData();
                                                // delete from sqlite
                                                mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);

                                                // An empty AppTheme clears the data but does not
                                                // navigate. "1" opens the classic home screen, and
                                                // any other value opens the new-theme home.
                                                if (!Tags.AppTheme.equalsIgnoreCase("")) {

                                                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                                        FragmentHome mFragmentHome = new FragmentHome();
                                                        mainActivity.addFragment(mFragmentHome, false,
                                                                4097, Tags.TAG_FRAGMENT_HOME);
                                                    } else {
                                                        FragmentHomeNewTheme mFragmentHome =
                                                                new FragmentHomeNewTheme();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean(getString(R.string.app_name), false);
                                                        mFragmentHome.setArguments(bundle);
                                                        mainActivity.addFragment(mFragmentHome, false,
                                                                4097, Tags.TAG_FRAGMENT_HOME);
                                                    }

                                                }
                                            }
                                        }
                                    }.sendEmptyMessage(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> arg0) {
                    }
                });
    }
    /**
     * Runs on the loader's worker. The result goes into serverResponseVOLogout rather than being
     * returned, and onLoadFinished reads that field. If an exception occurs, the field keeps
     * whatever value it held before.
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context aContext, Bundle aBundle) {
            super(aContext, aBundle);

        }

        @Override
        protected Object execute2() {
            try {

                FetchLogoutInfoService mFetchLogoutInfoService = new FetchLogoutInfoService();
                serverResponseVOLogout = mFetchLogoutInfoService.fetchLogoutInformation(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * Sends cartProductList as built by cartClick, together with the user's email and id. It
     * passes the fixed Tags.SUPPLIER_ID rather than mStringSupplierId. The outcome is read from
     * serverResponseVOCart.
     */
    public class AddCartData extends TaskExecutor {

        protected AddCartData(Context aContext, Bundle aBundle) {
            super(aContext, aBundle);
        }

        @Override
        protected Object execute2() {

                AddCartService mAddCartService = new AddCartService();
                serverResponseVOCart = mAddCartService.addCart(mainActivity,
                        cartProductList, mGetLoginData.getData().getUser().getApp_user_email()
                        , mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);

            return null;
        }
    }
    /**
     * An inquiry form value of "1" opens the form with the product id, name and sku. Any other
     * value falls back to the seller's phone number.
     */
    public void requestForPrice() {

        Utility.debugger("jvs mStringInquiryForm click..."+mStringInquiryForm);
        if (mStringInquiryForm.equalsIgnoreCase("1")) {
            FragmentSubmitForm mFragmentSubmitForm = new FragmentSubmitForm();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", mProductDetailVO.getProductId());
            bundle.putString("product_name", mProductDetailVO.getProduct_name());
            bundle.putString("product_sku", mProductDetailVO.getSku());
            mFragmentSubmitForm.setArguments(bundle);
            mainActivity.addFragment(mFragmentSubmitForm, true, 4097, mFragmentSubmitForm.getClass().getName());

        } else {

            if (mStringCallNumber.equalsIgnoreCase("")) {
                Snackbar.with(mainActivity)
                        .text(mGetLanguage.getNumberofsellernotavailble())
                        .show(mainActivity);
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mStringCallNumber));
                startActivity(intent);
            }
        }
    }


}
