/*
 * Shows the signed-in user's notifications in a list, first from the local database on resume and
 * then from the server in a background task started when the view is built and on each
 * pull-to-refresh. A broadcast on "com.action.updatelist" can also replace the list contents. The
 * list field, the last server response, the unread count and the progress dialog are shared fields
 * that the lifecycle methods, the receiver, the adapter's click handlers and both background tasks
 * read and write. The unread count is recounted on refresh, lowered on row taps and deletes, and
 * sent to the host activity in a count broadcast. Tapping a row marks it read through the
 * UpdateNotificationStatus service and opens a home, product or category screen based on the
 * notification's ids.
 */
package com.fenlalia.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.services.webservice.FetchDeleteNotificationService;
import com.fenlalia.comman.services.webservice.FetchNotificationListService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UpdateNotificationStatus;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.TransparentProgressDialog;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment class to display list of notifications. Get notifications data.
 */
@SuppressLint("DefaultLocale")
public class FragmentNotification extends NonCartFragment implements BundleInterface {

    public static final String FRAGMENT_ID = "8";
    SwipeRefreshLayout swipeRefreshLayout;
    Dialog notificationDialog;
    private View fragmentView = null;
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private GetLoginData mGetLoginData;
    DBService dbService;
    private GetLanguageData.GetLanguage mGetLanguage;
    private GetNotificationData mGetNotificationData;
    /**
     * Backing list handed to the adapter; the receiver and tasks clear and refill this same
     * instance so a bound adapter sees the change, but onResume replaces the reference with the
     * database result and then builds a new adapter over it.
     */
    private ArrayList<GetNotificationData.NotificationDetail> mArrayListNotification;
    private MyBaseAdapter mBaseAdapter;
    private ListView mListViewNotification;
    private TextView mTextViewNoData;
    /**
     * One intent reused for every count broadcast; each putExtra under the same key overwrites the
     * previous value before sending.
     */
    private Intent mIntent1;
    /**
     * Registered with the activity in onResume and unregistered in onPause, so list updates arrive
     * only while the fragment is resumed.
     */
    private MyBroadcastReceiver receiver = new MyBroadcastReceiver();
    private IntentFilter intentFilter = new IntentFilter("com.action.updatelist");
    /**
     * Local tally of unread notifications: set by counting is_read "0" entries after a refresh,
     * reduced by one when an unread row is tapped or deleted, never taken below zero on delete.
     */
    private int count = 0;
    /**
     * Shared between onResume and the delete task, each of which creates a new dialog here; the
     * refresh task dismisses whichever dialog is current when it finishes.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * constructor
     */
    public FragmentNotification() {
    }

    /**
     * Builds the helpers and an empty list before any view exists; the cast requires the host
     * activity to be a MainActivity or it throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetNotificationData = new GetNotificationData();
        mArrayListNotification = new ArrayList<GetNotificationData.NotificationDetail>();
        mIntent1 = new Intent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the list layout, loads the localized strings and the stored login data, then
        // starts the server fetch.
        fragmentView = inflater.inflate(R.layout.fragment_notifications_listview, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.fragment_notifications_swipeToRefresh);
        mListViewNotification = (ListView) fragmentView.findViewById(R.id.fragment_notifications_listview_list);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_notifications_textview_nodata);
        mTextViewNoData.setText(mGetLanguage.getNonotificationyet());
        // Login data must be loaded before the task below starts, because its doInBackground reads
        // the user id from this object.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Clearing instead of replacing keeps the same list instance that any existing adapter is
        // bound to.
        if (mArrayListNotification != null) {
            mArrayListNotification.clear();
        }
        // Fetch runs off the main thread; its onPostExecute fills the list, recounts unread items
        // and rebinds the adapter.
        new RefreshNotificationData().execute();
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.blue_color),
                getResources().getColor(R.color.blue_color),
                getResources().getColor(R.color.blue_color),
                getResources().getColor(R.color.blue_color),
                getResources().getColor(R.color.blue_color));
        // The user must pull 100 dips before the refresh listener fires.
        swipeRefreshLayout.setDistanceToTriggerSync(100);// in dips
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);// LARGE also can be used
        // Set the swipeRefreshLayout
        // listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Each pull starts a new fetch task; that task's onPostExecute turns the spinner
                // off again.
                new RefreshNotificationData().execute();

            }
        });
        mListViewNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only redraws the list; each row's own click listener set in getView does the
                // per-item handling.
                mBaseAdapter.notifyDataSetChanged();
            }
        });
        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, which is caught and logged here.
        if (receiver != null) {
            try {
                mainActivity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * To get instance of this fragment
     *
     * @return notification fragment
     */
    public static FragmentNotification newInstance() {
        return new FragmentNotification();
    }

    /**
     * Runs the parent's work and then shows the host toolbar controls again.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();

    }

    /**
     * Makes the host's options bar, search icon and toolbar visible, skipping any that the
     * activity has not created yet.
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
        // Registration here and removal in onPause keep the receiver active only while the
        // fragment is visible.
        mainActivity.registerReceiver(receiver, intentFilter);
        onResumeData();
        if (mArrayListNotification != null) {
            mArrayListNotification.clear();
        }

        // The dialog is shown only while the cached list is read below; both branches dismiss it
        // before this method returns.
        mProgressDialog = new TransparentProgressDialog(mainActivity,
                0, false);
        mProgressDialog.show();
        // Reloads login data so the cached list is read only for a signed-in user; with no user
        // the list stays cleared and the empty message is shown.
        mGetLoginData = new PostParseGet(mainActivity).getUserDataObj(mainActivity);
        if (mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
            try {
                // Swaps in the database copy as a new list object; if the read throws, the cleared
                // previous list is kept.
                mArrayListNotification = dbService.getNotificationData(mainActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty cache shows the list; anything else, including a null result, shows the "no
        // notification yet" text.
        if (mArrayListNotification != null && mArrayListNotification.size() > 0) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mTextViewNoData.setVisibility(View.GONE);
            mListViewNotification.setVisibility(View.VISIBLE);
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mTextViewNoData.setVisibility(View.VISIBLE);
            mListViewNotification.setVisibility(View.GONE);
        }
        // A new adapter is needed because mArrayListNotification may now refer to a different list
        // than the one the old adapter holds.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_notification, mArrayListNotification);
        mListViewNotification.setAdapter(mBaseAdapter);
    }

    /**
     * Receiver class to refresh the list data.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the updated notification data from the broadcast extra and stores it in the
            // same field the tasks write.
            mGetNotificationData = intent.getParcelableExtra("com.action.updatelistdata");
            // Only a non-empty detail list replaces the contents; an empty or missing payload
            // leaves the current list and unread count unchanged.
            if (mGetNotificationData != null
                    && mGetNotificationData.getData() != null
                    && mGetNotificationData.getData().getDetails() != null
                    && mGetNotificationData.getData().getDetails().size() > 0) {
                mArrayListNotification.clear();
                mArrayListNotification.addAll(mGetNotificationData.getData().getDetails());
                if (mBaseAdapter != null) {
                    mBaseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adapter to show notifications
     */
    public class MyBaseAdapter extends ArrayAdapter<GetNotificationData.NotificationDetail> {
        /**
         * Same list object passed in by the fragment, so changes made to mArrayListNotification
         * show up here without rebuilding the adapter.
         */
        ArrayList<GetNotificationData.NotificationDetail> notificationList;
        CommonHelper commonHelper;
        /**
         * Adapter-wide fields overwritten on each row tap and read right away to pick the screen
         * to open.
         */
        String categoryId = "", categoryName = "", productId = "", sku = "";

        public MyBaseAdapter(Context context, int layoutResourceId, ArrayList<GetNotificationData.NotificationDetail> data) {
            super(context, layoutResourceId, data);
            this.notificationList = data;
            commonHelper = new CommonHelper();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its ViewHolder when Android passes one in, so findViewById
            // runs only for newly inflated rows.
            View row = convertView;
            ViewHolder holder = null;
            if (row == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                row = inflater.inflate(R.layout.row_notification, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) row.findViewById(R.id.row_notification_textview_name);
                holder.detailsText = (TextView) row.findViewById(R.id.row_notification_textview_details);
                holder.dateTimeText = (TextView) row.findViewById(R.id.row_notification_textview_date_time);
                holder.mainImage = (ImageView) row.findViewById(R.id.row_notification_imageview_main);
                holder.deleteImage = (ImageView) row.findViewById(R.id.row_notification_imageview_delete);
                holder.infoImage = (ImageView) row.findViewById(R.id.row_notification_imageview_info);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // An is_read of "0" means unread and is drawn bold in black; any other value is drawn
            // normal in dark grey, with the same icon in both cases.
            if (notificationList.get(position).getIs_read().equalsIgnoreCase("0")) {
                holder.dateTimeText.setTypeface(null,
                        Typeface.BOLD);
                holder.nameText.setTypeface(null,
                        Typeface.BOLD);
                holder.detailsText.setTypeface(null,
                        Typeface.BOLD);
                holder.dateTimeText.setTextColor(getResources().getColor(R.color.black_color));
                holder.nameText.setTextColor(getResources().getColor(R.color.black_color));
                holder.detailsText.setTextColor(getResources().getColor(R.color.black_color));
                holder.mainImage.setImageResource(R.drawable.ic_notification_hover);
            } else {
                holder.dateTimeText.setTypeface(null,
                        Typeface.NORMAL);
                holder.nameText.setTypeface(null,
                        Typeface.NORMAL);
                holder.detailsText.setTypeface(null,
                        Typeface.NORMAL);
                holder.dateTimeText.setTextColor(getResources().getColor(R.color.dark_grey));
                holder.nameText.setTextColor(getResources().getColor(R.color.dark_grey));
                holder.detailsText.setTextColor(getResources().getColor(R.color.dark_grey));
                holder.mainImage.setImageResource(R.drawable.ic_notification_hover);
            }

            // The notification id rides on the delete and info icons' tags; the delete listener
            // reads it back from the clicked view.
            holder.deleteImage.setTag(notificationList.get(position).getNotification_id());
            holder.infoImage.setTag(notificationList.get(position).getNotification_id());

            Date newDate2 = null;
            // Server time is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted with a weekday and a
            // 12-hour clock, so a time of 14:07:00 shows as 02:07 PM.
            SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date1 = notificationList.get(position).getCreated_date();
            try {
                newDate2 = form.parse(date1);
                SimpleDateFormat newDateFormat2 = new SimpleDateFormat("EEE MMM dd,yyyy hh:mm a");
                String datenew2 = newDateFormat2.format(newDate2);
                holder.dateTimeText.setText(datenew2);
                Utility.debugger("jvs date...." + datenew2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.nameText.setText(notificationList.get(position).getTitle());
            holder.detailsText.setText(notificationList.get(position).getMessage());


            holder.infoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A new dialog is built on every tap and stored in the fragment field, which
                    // the submit button then dismisses.
                    notificationDialog = new Dialog(mainActivity);
                    notificationDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    // Android requires the no-title feature to be requested before setContentView,
                    // so this order must be kept.
                    notificationDialog
                            .requestWindowFeature(Window.FEATURE_NO_TITLE);
                    notificationDialog
                            .setContentView(R.layout.popup_notification);
                    // Tapping outside the popup does not close it; the submit button does.
                    notificationDialog.setCanceledOnTouchOutside(false);
                    TextView submitBtn = (TextView) notificationDialog.findViewById(R.id.popup_notification_textview_submit);
                    TextView heading = (TextView) notificationDialog.findViewById(R.id.popup_notification_textview_title);
                    TextView detailsText = (TextView) notificationDialog.findViewById(R.id.popup_notification_textview_message);
                    heading.setText(notificationList.get(position).getTitle());
                    detailsText.setText(notificationList.get(position).getMessage());
                    submitBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            notificationDialog.dismiss();

                        }
                    });
                    notificationDialog.show();

                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deletion needs connectivity; offline the user only sees the check-internet
                    // message.
                    if (!commonHelper.check_Internet(getActivity())) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getCheckinternet())
                                .show(mainActivity);
                    } else {
                        // Passes the id stored on the icon's tag to the background delete.
                        new DeleteNotificationData((String) v.getTag()).execute();

                    }
                }
            });

            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opening a notification also requires connectivity, since it starts a status
                    // update and loads a new screen.
                    if (!commonHelper.check_Internet(getActivity())) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getCheckinternet())
                                .show(mainActivity);
                    } else {
                        categoryId = notificationList.get(position).getCategory_id();
                        categoryName = notificationList.get(position).getCategory_name();
                        productId = notificationList.get(position).getProductid();
                        sku = notificationList.get(position).getSku();
                        // Only an unread item lowers the badge; an already-read item still sends
                        // the status service call but changes no count.
                        if (!notificationList.get(position).getIs_read().equalsIgnoreCase("1")) {
                            notificationList.get(position).setIs_read("1");

                            // Redraws at once so the row switches to the read style before the
                            // server call completes.
                            notifyDataSetChanged();
                            Intent intent = new Intent(mainActivity, UpdateNotificationStatus.class);
                            intent.putExtra("notification_id", notificationList.get(position).getNotification_id());
                            mainActivity.startService(intent);
                            // This local count shadows the field, hence the qualified assignment
                            // below; if the activity reports 5, the broadcast carries 4 and the
                            // field becomes 4.
                            int count = mainActivity.getNotificationCount();
                            Utility.debugger("jvs count in list before...." + count);
                            Intent countIntent = new Intent();
                            countIntent.putExtra(getString(R.string.notification_count), count - 1);
                            FragmentNotification.this.count = count - 1;
                            countIntent.setAction(getString(R.string.notification_action));
                            Utility.debugger("jvs count in list after...." + count);
                            mainActivity.sendBroadcast(countIntent);
                        } else {
                            Intent intent = new Intent(mainActivity, UpdateNotificationStatus.class);
                            intent.putExtra("notification_id", notificationList.get(position).getNotification_id());
                            mainActivity.startService(intent);
                        }
                        // If product and category both id is not available then open whichever theme applied if any one them applied
                        if (categoryId.equalsIgnoreCase("") && productId.equalsIgnoreCase("")) {
                            mainActivity.clearBackStackZero();
                            if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                    FragmentHome fragment = new FragmentHome();
                                    mainActivity.addFragment(fragment, false,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_HOME);
                                } else {
                                    FragmentHomeNewTheme fragment = new FragmentHomeNewTheme();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(getString(R.string.app_name), false);
                                    fragment.setArguments(bundle);
                                    mainActivity.addFragment(fragment, false,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                }
                            }
                            // If product id and sku are available then open product details page
                        } else if (!productId.equalsIgnoreCase("") && !sku.equalsIgnoreCase("")) {
                            FragmentProductDetails mFragmentProductDetails = new FragmentProductDetails();
                            Bundle mBundle = new Bundle();
                            mBundle.putString(Tags.Sku_id, sku);
                            mBundle.putString(Tags.Product_id, productId);
                            mBundle.putBoolean(Tags.isFromOrder, true);
                            mBundle.putBoolean(Tags.isForSearchHide, false);
                            mFragmentProductDetails.setArguments(mBundle);
                            mainActivity.addFragment(mFragmentProductDetails,
                                    true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                    mFragmentProductDetails.getClass().getName());
                            // If category id is available then open category listing page will open
                        } else if (!categoryId.equalsIgnoreCase("")) {
                            FragmentProductListing productListing = new FragmentProductListing();
                            Bundle bundle = new Bundle();
                            bundle.putString(Tags.PRODUCT_KEY, "");
                            bundle.putString(Tags.PRODUCT_NAME,
                                    categoryName);
                            bundle.putString(Tags.CATEGORY_KEY, categoryId);
                            productListing.setArguments(bundle);
                            mainActivity.addFragment(productListing,
                                    true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                    productListing.getClass().getName());
                        } else {
                            if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                    FragmentHome fragment = new FragmentHome();
                                    mainActivity.addFragment(fragment, false,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_HOME);
                                } else {

                                    FragmentHomeNewTheme fragment = new FragmentHomeNewTheme();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(getString(R.string.app_name), false);
                                    fragment.setArguments(bundle);
                                    mainActivity.addFragment(fragment, false,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                }
                            }
                        }
                    }
                }
            });

            // ClickGuard is applied to the row and both icons after their listeners are attached,
            // on every getView call, including for recycled rows.
            ClickGuard.guard(row);
            ClickGuard.guard(holder.infoImage);
            ClickGuard.guard(holder.deleteImage);
            return row;
        }
    }

    /**
     * Holder class to handle views in adapter
     */
    public class ViewHolder {
        /**
         * Caches the row's child views so a recycled row skips repeated findViewById lookups.
         */
        TextView nameText, detailsText, dateTimeText;
        ImageView mainImage, infoImage, deleteImage;
    }

    /**
     * AsyncTask to remove notification
     */
    public class DeleteNotificationData extends AsyncTask<Void, Void, Void> {
        /**
         * Id of the notification to delete, fixed when the task is built from the delete icon's
         * tag.
         */
        String notificationId = "";

        public DeleteNotificationData(String notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        protected void onPreExecute() {
            // Replaces the shared progress dialog field with a new modal dialog shown for the
            // length of the delete.
            mProgressDialog = new TransparentProgressDialog(mainActivity,
                    0, false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FetchDeleteNotificationService mDeleteNotificationService = new FetchDeleteNotificationService();
            // The response goes into the shared mGetNotificationData field, which the refresh task
            // and the receiver also write; the user id comes from login data loaded in
            // onCreateView.
            mGetNotificationData = mDeleteNotificationService.deleteNotification(mainActivity, mGetLoginData.getData().getUser()
                    .getQes_app_user_id(), notificationId);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed even if the fragment has been detached; the rest touches
            // views and strings, so it runs only while the fragment is attached.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (isAdded()) {
                // Network and other error flags on mPostParseGet are checked before any response
                // data is read.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else if (mGetNotificationData != null && mGetNotificationData.getData() != null) {
                    // A status of "1" means the server deleted the item; it is then removed
                    // locally by id, matched ignoring case.
                    if (mGetNotificationData.getData().getStatus().equalsIgnoreCase("1")) {
                        if (mBaseAdapter != null) {
                            for (int i = 0; i < mArrayListNotification.size(); i++) {
                                if (mArrayListNotification.get(i).getNotification_id().equalsIgnoreCase(notificationId)) {
                                    // Deleting an unread item lowers the tally, stopping at zero:
                                    // from 3 it becomes 2, from 0 it stays 0.
                                    if (mArrayListNotification.get(i).getIs_read().equalsIgnoreCase("0")) {
                                        if (count > 0)
                                            --count;
                                        else
                                            count = 0;
                                    }
                                    mArrayListNotification.remove(i);
                                    // Stops at the first matching id, so only one entry is
                                    // removed.
                                    break;
                                }
                            }
                            mBaseAdapter.notifyDataSetChanged();
                        }
                        // The count is broadcast after every successful delete, even when no
                        // adapter is bound yet.
                        mIntent1.putExtra(getString(R.string.notification_count), count);
                        mIntent1.setAction(getString(R.string.notification_action));
                        mainActivity.sendBroadcast(mIntent1);
                        if (mArrayListNotification != null && mArrayListNotification.size() > 0) {
                            mTextViewNoData.setVisibility(View.GONE);
                            mListViewNotification.setVisibility(View.VISIBLE);
                        } else {
                            // When the last item is gone, the server's message is shown along with
                            // the empty-list text.
                            Snackbar.with(mainActivity)
                                    .text(mGetNotificationData.getData().getMsg())
                                    .show(mainActivity);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            mListViewNotification.setVisibility(View.GONE);
                        }
                    } else {
                        // A status other than "1" leaves the list unchanged and shows the server's
                        // message.
                        Snackbar.with(mainActivity)
                                .text(mGetNotificationData.getData().getMsg())
                                .show(mainActivity);
                    }
                } else {
                    // No response data to read a message from
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);

                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Asynctask class to refresh notification list data
     */
    public class RefreshNotificationData extends AsyncTask<Void, Void, Void> {

        /**
         * Does nothing beyond the base class; no progress dialog is shown for a refresh.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            FetchNotificationListService mService = new FetchNotificationListService();
            // Needs a signed-in user in mGetLoginData; the response is stored in the shared
            // mGetNotificationData field.
            mGetNotificationData = mService.listNotification(mainActivity, mGetLoginData.getData().getUser().getQes_app_user_id());
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Runs only while attached; any dialog and the swipe spinner are stopped before the
            // response is read.
            if (isAdded()) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Network and other error flags on mPostParseGet are checked before the response
                // itself.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else if (mGetNotificationData != null && mGetNotificationData.getData() != null) {
                    // On status "1" the list is shown; a non-empty detail list replaces the
                    // contents and the unread tally is recounted from scratch, so is_read values
                    // "0", "1", "0" broadcast a count of 2.
                    if (mGetNotificationData.getData().getStatus().equalsIgnoreCase("1")) {
                        mTextViewNoData.setVisibility(View.GONE);
                        mListViewNotification.setVisibility(View.VISIBLE);
                        if (mGetNotificationData != null
                                && mGetNotificationData.getData() != null) {
                            if (mGetNotificationData.getData().getDetails() != null
                                    && mGetNotificationData.getData().getDetails().size() > 0) {
                                mArrayListNotification.clear();
                                mArrayListNotification.addAll(mGetNotificationData.getData().getDetails());
                                count = 0;
                                for (int i = 0; i < mArrayListNotification.size(); i++) {
                                    if (mArrayListNotification.get(i).getIs_read().equalsIgnoreCase("0"))
                                        ++count;
                                }
                                Utility.debugger("jvs notification count in fragment...." + count);
                                mIntent1.putExtra(getString(R.string.notification_count), count);
                                mIntent1.setAction(getString(R.string.notification_action));
                                mainActivity.sendBroadcast(mIntent1);
                            } else {
                                // With an empty detail list an empty string is broadcast under the
                                // count key, and the list keeps its earlier contents.
                                mIntent1.putExtra(getString(R.string.notification_count), "");
                                mIntent1.setAction(getString(R.string.notification_action));
                                mainActivity.sendBroadcast(mIntent1);
                            }
                        }
                        // The adapter is rebuilt over the refilled list after every successful
                        // response.
                        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_notification, mArrayListNotification);
                        mListViewNotification.setAdapter(mBaseAdapter);
                    } else {
                        // A status other than "1" broadcasts the current tally unchanged, shows
                        // the server's message and switches to the empty-list text.
                        mIntent1.putExtra(getString(R.string.notification_count), count);
                        mIntent1.setAction(getString(R.string.notification_action));
                        mainActivity.sendBroadcast(mIntent1);
                        Snackbar.with(mainActivity)
                                .text(mGetNotificationData.getData().getMsg())
                                .show(mainActivity);
                        mTextViewNoData.setVisibility(View.VISIBLE);
                        mListViewNotification.setVisibility(View.GONE);
                    }
                }
            }

            super.onPostExecute(result);
        }

    }

    /**
     * Returns no bundle for any input object.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }
}
