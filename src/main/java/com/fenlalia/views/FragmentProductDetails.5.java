package com.fenlalia.views;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.webservice.AddWishlistService;
import com.fenlalia.comman.services.webservice.DeleteWishlistService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;
import java.util.ArrayList;

/**
 * This fragment will show details of products
 *
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {

    boolean isFavorite=false;
    boolean isMultipleSelected;
    public TextView  mTextViewAddToCart;
    public ServerResponseVO mServerResponseVODelete;
    public PostParseGet mPostParseGet;

    public SharedPreferences mPreferencesNotification;
    public MainActivity mainActivity;


    static String cachedValue = "";
    static String firstOptionValue = "";
    static String cachedThirdValue = "";
    static String secondOptionValue = "";
    public CommonHelper mCommonHelper;
    public GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    public DBService mDbService;
    public ImageView mImageViewFavorite, mImageViewAddToCart, mImageViewFavoriteCall;
    /**
     * Starting quantity until listesumeData replaces it with the product's or first package's
     * minimum.
     */
    public int mIntQty=1;
    public EditText mEditTextTotalQty;
    public String mStringSupplierId = "";
    public String mStringProductId = "";
    public String mStringCurrency = "";

    boolean hasPendingSelection = false;
    int cartCount = 0;

    public ProductDetailVO mProductDetailVO;

    ArrayList<ProductVO> productList;
    public ServerResponseVO serverResponseVOWishlist;

    /**
     *  service for delete wishlist
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle data) {
            super(context, data);
            // The product id is read under the app_name string resource as key. resetFavorite and
            // resetFavoriteWishlistCall store it under the same key, so the two must stay in step.
            productId = data.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        @Override
        protected Object execute2() {

            try {

                DeleteWishlistService service = new DeleteWishlistService();
                mServerResponseVODelete = service.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(), productId);

            } catch (Exception e) {
                // Failures are only logged. mServerResponseVODelete then keeps whatever the
                // previous call left in it, and the callback reads that value.
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     *  service for add to wishlist
     */
    public class AddWishlistData extends TaskExecutor {

        protected AddWishlistData(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object execute2() {

            AddWishlistService service = new AddWishlistService();
            // Sends the current contents of productList with the shared supplier constant. The
            // reply is left in serverResponseVOWishlist for the UI callback to read.
            serverResponseVOWishlist = service.addWishlist(mainActivity, productList, mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(),Tags.SUPPLIER_ID);

            return null;
        }
    }


    /**
     *  reset  Favorite
     */
    public void resetFavorite(){

        Utility.debugger("dbg mStringSku..."+mProductDetailVO.getSku());
        if (isFavorite) {
            final Bundle data = new Bundle();
            data.putString(getString(R.string.app_name),mProductDetailVO.getProductId());
            // Add and delete both use loader id 0, so restarting replaces any wishlist request
            // still running from an earlier tap.
            getLoaderManager().restartLoader(0,data,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle bundle) {

                    DeleteWishlistExecutor executor = new DeleteWishlistExecutor(mainActivity, data);
                    return new LoaderTask<>(mainActivity, executor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor result) {
                    // A reply can arrive after the fragment is detached. Past this point
                    // getLoaderManager and the language strings need an attached fragment.
                    if (!isAdded()) {
                        return;
                    }

                    // The loader is destroyed once its result is handled, so a later init of id 0
                    // does not deliver this finished result a second time.
                    getLoaderManager().destroyLoader(0);

                    // Transport errors from the shared parser are checked before the response
                    // object, which may still hold a value from an earlier call.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (mServerResponseVODelete == null || mServerResponseVODelete.getStatus() == null) {
                            Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                        } else {

                            // The server reports success as status "1", compared ignoring case.
                            // Only then are the local list and the icons changed.
                            if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                DBService dbService=new DBService();

                                ProductVO productVO=new ProductVO();
                                productVO.setSku(mProductDetailVO.getSku());
                                productVO.setProduct_id(mProductDetailVO.getProductId());
                                productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                productVO.setIsAvailable(false);
                                StoreProduct storeProduct=new StoreProduct();
                                storeProduct.setInOrderList(false);
                                // This local shadows the productList field; it wraps the single
                                // product for the local delete.
                                GetOrderData.ProductList productList=new GetOrderData.ProductList(productVO);
                                dbService.deleteSingleItem(mainActivity,productList);
                                mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                mainActivity.updateWishListCountNavigation();
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);

                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        } else {
            ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(mProductDetailVO.getSmallImageUrl());
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            StoreProduct storeProduct=new StoreProduct();
            storeProduct.setInOrderList(true);
            // The add service sends the whole productList field, so it is cleared first and holds
            // exactly the current product.
            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0,null,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle data) {

                    AddWishlistData addWishlistData = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, addWishlistData);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {

                        if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {

                            mCommonHelper.logAddedToWishlistEvent(mainActivity,mProductDetailVO.getSku(),"Product",mStringCurrency, mProductDetailVO.getEachPrice());
                            DBService dbService=new DBService();
                            // The productVO built before the request is captured here and stored
                            // in the local order list under the logged-in user's id. listesumeData
                            // reads that list by SKU to decide the favourite state.
                            dbService.insertSingleOrderItem(mainActivity,productVO,mGetLoginData.getData().getUser().getQes_app_user_id());

                            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                            mainActivity.updateWishListCountNavigation();
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        } else {
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        }

        // The flag flips as soon as the request is started, not when the server replies. It is
        // flipped whatever the outcome. The callbacks only change the icons, the local list and
        // the snackbar.
        isFavorite = !isFavorite;
    }
    /**
     *  reset  Favorite cart click
     */

    public void resetFavoriteWishlistCall(){


        if (isFavorite) {
            final Bundle data = new Bundle();
            data.putString(getString(R.string.app_name),mProductDetailVO.getProductId());
            getLoaderManager().restartLoader(0,data,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle bundle) {

                    DeleteWishlistExecutor executor = new DeleteWishlistExecutor(mainActivity, data);
                    return new LoaderTask<>(mainActivity, executor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor result) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);

                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (mServerResponseVODelete == null || mServerResponseVODelete.getStatus() == null) {
                            Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                        } else {

                            if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                DBService dbService=new DBService();

                                ProductVO productVO=new ProductVO();
                                productVO.setSku(mProductDetailVO.getSku());
                                productVO.setProduct_id(mProductDetailVO.getProductId());
                                productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                productVO.setIsAvailable(false);
                                StoreProduct storeProduct=new StoreProduct();
                                storeProduct.setInOrderList(false);
                                GetOrderData.ProductList productList=new GetOrderData.ProductList(productVO);
                                dbService.deleteSingleItem(mainActivity,productList);
                                mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                mainActivity.updateWishListCountNavigation();
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);

                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        } else {
            ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(mProductDetailVO.getSmallImageUrl());
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            StoreProduct storeProduct=new StoreProduct();
            storeProduct.setInOrderList(true);
            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0,null,new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                @Override
                public Loader<TaskExecutor> onCreateLoader(int id,Bundle data) {

                    AddWishlistData addWishlistData = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, addWishlistData);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (!isAdded()) {
                        return;
                    }

                    getLoaderManager().destroyLoader(0);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {

                        if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {

                            mCommonHelper.logAddedToWishlistEvent(mainActivity,mProductDetailVO.getSku(),"Product",mStringCurrency, mProductDetailVO.getEachPrice());
                            DBService dbService=new DBService();
                            dbService.insertSingleOrderItem(mainActivity,productVO,mGetLoginData.getData().getUser().getQes_app_user_id());

                            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                            mainActivity.updateWishListCountNavigation();
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        } else {
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVOWishlist.getMsg())
                                    .show(mainActivity);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        }

        isFavorite = !isFavorite;
    }

    /**
     * Refreshes the cart, wishlist and quantity state shown for the current product
     */

    public void listesumeData() {
        mCommonHelper.hideKeyboard(mainActivity);
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        // Every stored push-notification value is cleared with a synchronous commit each time this
        // runs, not just one entry.
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {
            // A product with no option string is looked up with a single space as its option
            // value, so cart rows for such products must be stored the same way.
            if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {
                hasPendingSelection = mDbService.isProductAvailableInCart(mainActivity, (mProductDetailVO.getMagentoId()), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
            } else {
                hasPendingSelection = mDbService.isProductAvailableInCart(mainActivity, (mProductDetailVO.getMagentoId()), mProductDetailVO.getSku(), mStringSupplierId, " ",
                        mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
            }
        }

        // A product already in the cart turns the button into a go-to-cart action.
        // isMultipleSelected mirrors this state.
        if (hasPendingSelection) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
            isMultipleSelected = true;
        }
        else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
            isMultipleSelected = false;
        }

        // The favourite state is taken from the local order list by SKU, not from the server.
        isFavorite= new DBService().getProductFromOrderList(mainActivity,mProductDetailVO.getSku()) != null;
        // The cart badge counts every cart item for this supplier and user, not only this product.
        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
        mainActivity.updateCartCount(cartCount);

        displayFavorite();
        checkCart();
        if(mProductDetailVO!=null) {
            // With package details, the first package's minimum quantity is used. If the package
            // list is null, mIntQty keeps its previous value, 1 on a new fragment.
            if (mProductDetailVO.getPackageDetails()!=null) {
                if (mProductDetailVO.getPackageList() != null) {
                    PackageVO packageVO = (PackageVO) mProductDetailVO.getPackageList().get(0);
                    mIntQty= packageVO.getMinimumQuantity();
                }

            }else{
                // getMinimumQty must hold a decimal integer. For example "12" shows 12, while a
                // null or non-numeric value throws NumberFormatException.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());

            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
        }

    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();

        // These fields are static, so they are shared by every instance of this fragment. They are
        // reset only after the refresh has run.
        cachedValue = "";
        firstOptionValue = "";
        cachedThirdValue = "";
        secondOptionValue = "";
    }

    /**
     * this method will update layout when resume from back activity
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each activity view is null-checked because this may run before the activity has set that
        // view.
        if(mainActivity.mRelativeLayoutOptions!=null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if(mainActivity.mImageViewSearch!=null)
            mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
        if(mainActivity.toolbar!=null)
            mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
