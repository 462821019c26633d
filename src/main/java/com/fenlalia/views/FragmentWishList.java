/*
 * Shows the logged-in user's wishlist, fetched from the server by a loader and copied into the
 * local database. doWork restarts loader 0 with a GetWishlistList task, which stores the server
 * reply in the field wishlistResponse. onLoadFinished then checks the PostParseGet error flags,
 * takes the returned product list, switches between the list and the empty layout, and builds a
 * new MyBaseAdapter. Each row's delete icon asks for confirmation and restarts loader 0 with a
 * DeleteWishlistExecutor, whose reply lands in deleteResponse. On status "1" that row is removed
 * from the list, the database and the badge count, and tapping a row opens product details.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData.GetLanguage;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.gsonvo.GetOrderData.ProductList;
import com.fenlalia.comman.services.webservice.DeleteWishlistService;
import com.fenlalia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.fenlalia.comman.services.webservice.GetAllWishlistService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentWishList extends NonCartFragment implements BundleInterface {
    private PostParseGet mPostParseGet;
    private MainActivity mainActivity;

    /**
     * Filled by GetWishlistList.execute2 and read in the wishlist onLoadFinished callback. It is
     * set to null when the request throws, which makes that callback show the cannot-communicate
     * message.
     */
    ServerResponseVO wishlistResponse;
    /**
     * Filled by DeleteWishlistExecutor.execute2 and read by the delete callback in MyBaseAdapter;
     * null after a thrown request.
     */
    ServerResponseVO deleteResponse;

    private GetLanguage mGetLanguage;
    private ListView mListView;
    private TextView mTextViewNoData;
    private TextView mTextViewContinueShopping;

    private View fragmentView = null;
    GetLoginData loginData;
    LinearLayout emptyLayout;

    public static final String FRAGMENT_ID = "11";

    private GetOrderData mGetOrderData;
    private CommonHelper mCommonHelper;
    /**
     * A successful load points this field at the server's list, and the adapter built right after
     * is given that same object. setBadge and updateListView read its size.
     */
    private ArrayList<ProductList> mProductLists;
    private MyBaseAdapter mBaseAdapter;
    private DBService mDBService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mGetOrderData = new GetOrderData();
        mDBService = new DBService();

        mProductLists = new ArrayList<>();
        // Only a placeholder: onCreateView replaces it with the stored language data before any
        // label or snackbar text is read.
        mGetLanguage = new GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_wishlist, container,
                false);

        // Every visible label, dialog text and snackbar message in this fragment comes from this
        // language object.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        mListView = (ListView) fragmentView
                .findViewById(R.id.fragment_order_listview);

        mTextViewNoData = (TextView) fragmentView
                .findViewById(R.id.fragment_order_textview_nodata);
        mTextViewNoData.setText(mGetLanguage.getNoproductinwishlist());
        emptyLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_order_linear_empty);
        mTextViewContinueShopping = (TextView) fragmentView.findViewById(R.id.fragment_order_textview_cart_shopping);
        mTextViewContinueShopping.setText(mGetLanguage.getContinueshopping());
        // Read once per view creation. The fetch, the delete and the database insert all call
        // loginData.getData().getUser(), so they assume a logged-in user.
        loginData = mPostParseGet.getUserDataObj(mainActivity);

        mTextViewContinueShopping.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentHomeNewTheme mFragmentHomeNewTheme = new FragmentHomeNewTheme();
                Bundle mBundle = new Bundle();
                // The boolean goes under the app-name string as key; this file uses the same key
                // to pass a product id to the delete task.
                mBundle.putBoolean(getString(R.string.app_name), false);
                mFragmentHomeNewTheme.setArguments(mBundle);
                mainActivity.addFragment(mFragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
            }
        });
        ClickGuard.guard(mTextViewContinueShopping);
        return fragmentView;
    }

    @Override
    public Bundle getBundle(Object dataObject) {
        // This screen builds no bundle from a data object; callers always get null.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Leaving this screen clears the push-notification preferences file. commit writes it
        // synchronously, so the data is gone before onDestroyView returns.
        SharedPreferences preferences = mainActivity
                .getSharedPreferences(
                        Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA,
                        Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    /**
     * Re-shows the options bar, search icon and toolbar, each only if the activity has created it.
     * Screens such as the web view below hide them, so this runs from both onResume and doWork.
     */
    public void onResumeData() {
        mCommonHelper.hideKeyboard(mainActivity);
        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if (mainActivity.mImageViewSearch != null)
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        if (mainActivity.toolbar != null)
            mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();

        // restartLoader, unlike initLoader, creates a new loader on every call, so each doWork
        // fetches the wishlist again. Id 0 is also used by the delete flow, which replaces these
        // callbacks with its own.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The task ignores its bundle, so null is passed.
                GetWishlistList getOrderList = new GetWishlistList(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, getOrderList);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The load can finish after the fragment has been detached; without this check the
                // view fields and getString would be used without an activity.
                if (isAdded()) {
                    // A network error takes priority over any other error, and wishlistResponse is
                    // looked at only when neither flag is set.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);

                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);

                    } else {

                        if (wishlistResponse != null) {

                            if (wishlistResponse.getStatus() != null) {
                                // Only status "1", compared case-insensitively, counts as success.
                                // Any other status shows the server's msg and the empty layout. A
                                // null status leaves the screen as it was.
                                if (wishlistResponse.getStatus().equalsIgnoreCase("1")) {
                                    if (wishlistResponse.getData() != null) {

                                        // The list the current adapter holds is emptied before the
                                        // field is re-pointed. For example, an adapter showing 3
                                        // rows briefly sees 0 until setAdapter installs the new
                                        // one.
                                        mProductLists.clear();
                                        // The cast assumes getData() returns an ArrayList of
                                        // ProductList; any other runtime type throws
                                        // ClassCastException.
                                        mProductLists = (ArrayList<ProductList>) wishlistResponse.getData();

                                        if (mProductLists != null && mProductLists.size() > 0) {
                                            emptyLayout.setVisibility(View.GONE);

                                            mListView.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            mListView.setVisibility(View.GONE);
                                            // A null or empty reply becomes a new empty list, so
                                            // the database insert and the adapter never receive
                                            // null.
                                            mProductLists = new ArrayList<>(0);
                                        }
                                        // The whole server list, even when empty, goes to the
                                        // local wishlist table before the navigation count is
                                        // refreshed.
                                        mDBService.insertAllWishlist(mainActivity, mProductLists, loginData.getData().getUser().getQes_app_user_id());
                                        mainActivity.updateWishListCountNavigation();

                                        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_order_list, mProductLists);
                                        mListView.setAdapter(mBaseAdapter);
                                    }
                                } else {
                                    Snackbar.with(mainActivity).text(wishlistResponse.getMsg()).show(mainActivity);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                    // Only the field is reset here; the list view is hidden, so
                                    // any earlier adapter stays attached but out of sight.
                                    mProductLists = new ArrayList<>(0);
                                }
                            }
                        } else {
                            // A null response means the request threw or returned nothing, so the
                            // generic server message is shown.
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Checks whether the device has a camera.
     *
     * @return A boolean for camera existence
     */
    public boolean isCameraAvailable() {
        // Uses the host activity's package manager, so the fragment must be attached when this is
        // called.
        return getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Loads the whole wishlist for the logged-in user. If the call throws, the trace is printed
     * and wishlistResponse is cleared.
     */
    public class GetWishlistList extends TaskExecutor {

        /**
         * savedInstanceState is passed straight to TaskExecutor; doWork passes null.
         */
        protected GetWishlistList(Context context, Bundle savedInstanceState) {
            super(context, savedInstanceState);
        }

        @Override
        protected Object execute2() {

            try {
                GetAllWishlistService gpc = new GetAllWishlistService();
                // The user id goes before the email here, while the delete call passes the email
                // first.
                wishlistResponse = gpc.getAllWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice, loginData.getData().getUser().getQes_app_user_id(), loginData.getData().getUser().getApp_user_email());

            } catch (Exception e) {
                e.printStackTrace();
                wishlistResponse = null;
            }
            return null;
        }

    }

    /**
     * Removes one product from the server wishlist. The constructor reads the product id from the
     * bundle under the app-name key, so the bundle must be non-null. The confirm listener in
     * MyBaseAdapter builds it.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle savedInstanceState) {
            super(context, savedInstanceState);
            productId = savedInstanceState.getString(getString(R.string.app_name));
        }

        /**
         * Like the fetch task, this returns null and reports through deleteResponse, which is null
         * after any thrown exception.
         */
        @Override
        protected Object execute2() {

            try {
                DeleteWishlistService gpc = new DeleteWishlistService();

                deleteResponse = gpc.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, loginData.getData().getUser().getApp_user_email(), loginData.getData().getUser().getQes_app_user_id(), productId);

            } catch (Exception e) {
                e.printStackTrace();
                deleteResponse = null;
            }
            return null;
        }

    }

    /**
     * Sorts the list in place by SKU as strings, and a null list is ignored. String.valueOf turns
     * a null SKU into "null" instead of throwing. Comparison goes character by character, so "10"
     * sorts before "9".
     */
    public void sortByOrderName(List<ProductList> itemList) {

        if (itemList != null) {
            Collections.sort(itemList, new Comparator<ProductList>() {
                public int compare(ProductList one, ProductList other) {
                    return String.valueOf(one.getSku()).compareTo(String.valueOf(other.getSku()));
                }
            });
        }
    }

    /**
     * An ArrayAdapter whose products field is the same list given to super. Removing from products
     * changes the row count the adapter reports after notifyDataSetChanged.
     */
    public class MyBaseAdapter extends ArrayAdapter<ProductList> {

        ArrayList<ProductList> products;

        /**
         * Returns the backing list itself, not a copy; updateListView changes it directly.
         */
        public ArrayList<ProductList> getArrayList() {
            return products;
        }

        public MyBaseAdapter(Context context, int textViewResourceId,
                             ArrayList<ProductList> paramArrayList) {
            super(context, textViewResourceId, paramArrayList);
            this.products = paramArrayList;
        }

        @Override
        public View getView(final int position, View mView, ViewGroup parent) {

            final ViewHolder viewHolder;

            // findViewById runs only when a row is first inflated. Recycled rows take the cached
            // views from the tag.
            if (mView == null) {
                mView = mainActivity.getLayoutInflater().inflate(
                        R.layout.row_wishlist, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.nameView = (TextView) mView.findViewById(R.id.row_order_list_textview_name);
                viewHolder.itemNumberView = (TextView) mView.findViewById(R.id.row_order_list_textview_item_number);
                viewHolder.mainImageView = (ImageView) mView.findViewById(R.id.row_order_list_imageview_main);
                viewHolder.deleteImageView = (ImageView) mView.findViewById(R.id.row_order_list_imageview_delete);

                mView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) mView.getTag();
            }

            // A null or empty image URL loads the placeholder drawable instead. Every branch calls
            // into, so a recycled row never keeps the previous row's picture.
            if (products.get(position).getImage() != null && !products.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.with(mainActivity).load(products.get(position).getImage()).placeholder(R.drawable.bg_placeholder).into(viewHolder.mainImageView);
            } else {
                Picasso.with(mainActivity).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(viewHolder.mainImageView);
            }
            viewHolder.nameView.setText(products.get(position).getName());
            // The localized pattern's "%1$s" is replaced as plain text, not through String.format.
            // With "SKU# %1$s", the row reads "SKU# " followed by the dynamic_val string filled
            // with the SKU.
            viewHolder.itemNumberView.setText(mGetLanguage.getSkuhash().replace("%1$s", getString(R.string.dynamic_val,products.get(position).getSku())));
            // The listener is set again on each bind and captures that bind's position; the dialog
            // and the delete both read products at that index.
            viewHolder.deleteImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(mainActivity)
                            .setContentText(mGetLanguage.getRemovefromwishlist().replace("%1$s", getString(R.string.dynamic_val,products.get(position).getName())))
                            .setConfirmText(mGetLanguage.getYes())
                            .setCancelText(mGetLanguage.getNo())
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog is closed before the request starts, so it does
                                    // not stay on screen while the delete runs.
                                    sDialog.dismiss();

                                    final Bundle bundle = new Bundle();
                                    // The id comes from getProductid, which DeleteWishlistExecutor
                                    // reads back from this key; opening details uses getProduct_id
                                    // instead.
                                    bundle.putString(getString(R.string.app_name), products.get(position).getProductid());
                                    // Restarting id 0 replaces any wishlist-fetch loader and its
                                    // callbacks with this delete task.
                                    getLoaderManager().restartLoader(0, bundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                                        @Override
                                        public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                                            DeleteWishlistExecutor deleteWishlistExecutor = new DeleteWishlistExecutor(mainActivity, bundle);
                                            return new LoaderTask<TaskExecutor>(mainActivity, deleteWishlistExecutor);
                                        }

                                        @Override
                                        public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                                            if (isAdded()) {
                                                // The loader is destroyed once its result is read,
                                                // so the LoaderManager does not deliver this delete
                                                // result again.
                                                getLoaderManager().destroyLoader(0);
                                                if (mPostParseGet.isNetError) {
                                                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                                } else if (mPostParseGet.isOtherError) {
                                                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                                                } else if (deleteResponse != null && deleteResponse.getStatus() != null) {
                                                    if (deleteResponse.getStatus().equalsIgnoreCase("1")) {
                                                        // The product is read from the list for the database
                                                        // delete before it is removed, and the count and
                                                        // views update without fetching the wishlist again.
                                                        mDBService.deleteSingleItem(mainActivity, products.get(position));
                                                        products.remove(products.get(position));

                                                        mainActivity.updateWishListCountNavigation();

                                                        mBaseAdapter.notifyDataSetChanged();

                                                        Intent intent = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
                                                        mainActivity.startService(intent);

                                                        if (products != null) {
                                                            if (products.size() > 0) {
                                                                emptyLayout.setVisibility(View.GONE);

                                                                mListView.setVisibility(View.VISIBLE);
                                                            } else {
                                                                emptyLayout.setVisibility(View.VISIBLE);
                                                                mListView.setVisibility(View.GONE);
                                                            }
                                                        }
                                                        Snackbar.with(mainActivity).text(deleteResponse.getMsg()).show(mainActivity);
                                                    } else {
                                                        // Nothing was removed on a non-success status, so
                                                        // the list stays visible and only the server's
                                                        // message is shown.
                                                        emptyLayout.setVisibility(View.GONE);
                                                        mListView.setVisibility(View.VISIBLE);
                                                        Snackbar.with(mainActivity).text(deleteResponse.getMsg()).show(mainActivity);
                                                    }
                                                } else {
                                                    // Reached when the response is null or its status is
                                                    // null. A non-null response shows its own msg;
                                                    // otherwise the generic message is shown.
                                                    Snackbar.with(mainActivity).text(deleteResponse != null ? deleteResponse.getMsg() : mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoaderReset(Loader<TaskExecutor> loader) {

                                        }
                                    });
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            });

            // A tap outside the delete icon opens product details for this row, passing its SKU
            // and product id.
            mView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    FragmentProductDetails productDetails = new FragmentProductDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.Sku_id, products.get(position).getSku());
                    bundle.putString(Tags.Product_id, products.get(position).getProduct_id());
                    bundle.putBoolean(Tags.isFromOrder, true);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    productDetails.setArguments(bundle);
                    mainActivity.addFragment(productDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, productDetails.getClass().getName());
                }
            });
            ClickGuard.guard(mView);
            return mView;
        }

    }

    /**
     * Row views cached once per inflated row and stored as that row's tag by getView.
     */
    static class ViewHolder {

        ImageView mainImageView;
        TextView nameView;
        TextView itemNumberView;
        ImageView deleteImageView;
    }

    /**
     * Requires a successful load first, since mBaseAdapter is created only there. The backing list
     * is cleared, then refilled from the filter. The badge and empty state then use mProductLists,
     * which is the same object after a successful load.
     */
    public void updateListView(ArrayList<ProductList> mProductListFilter) {
        mBaseAdapter.getArrayList().clear();
        mBaseAdapter.getArrayList().addAll(mProductListFilter);

        setBadge();

        mBaseAdapter.notifyDataSetChanged();

        if (mProductLists != null) {
            if (mProductLists.size() > 0) {
                emptyLayout.setVisibility(View.GONE);

                mListView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors mProductLists' size in the activity's wishlist badge. With 3 items it is visible
     * with "3"; with 0 it is hidden and reset to "0".
     */
    public void setBadge() {
        if (mProductLists.size() == 0) {
            mainActivity.mTextViewWishlistBadge.setVisibility(View.GONE);
            mainActivity.mTextViewWishlistBadge.setText("0");
        } else {
            mainActivity.mTextViewWishlistBadge.setVisibility(View.VISIBLE);
            mainActivity.mTextViewWishlistBadge.setText(String.valueOf(mProductLists.size()));
        }
    }
}
