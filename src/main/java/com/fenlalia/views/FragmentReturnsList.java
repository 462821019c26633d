/*
 * Shows the signed-in user's returns as a list whose rows open each return's details. doWork makes
 * the toolbar visible and calls getReturnList, which runs GetReturnList through a loader. The
 * executor stores the server answer in mReturnsResponse. The loader callback then refills the one
 * list that ReturnsAdapter was built on and switches between the list and the no-data text.
 * Tapping a row passes that return's return, order and product ids to FragmentReturnDetails.
 */
package com.fenlalia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.GetReturnListService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ReturnListVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * The user's returns, opened from the drawer menu: one row a return, which opens its details.
 */
public class FragmentReturnsList extends NonCartFragment {

    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * GetReturnList writes this and onLoadFinished reads it; the executor's own return value is
     * always null.
     */
    private ServerResponseVO mReturnsResponse;
    /**
     * Created once in onCreate and given to the adapter in onCreateView. Later loads clear and
     * refill this same object, because an ArrayAdapter keeps showing the list it was built with.
     */
    private ArrayList<ReturnListVO> mReturnList;
    private ListView mListView;
    private TextView mTextViewNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mReturnList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_returns_list, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        // The stored login data supplies the user id that the list request is sent with.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_returns_list_listview);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_returns_list_textview_nodata);
        mTextViewNoData.setText(mGetLanguage.getNodatafound());
        // The adapter starts on the empty list; rows appear only after a load fills it and
        // notifies the adapter.
        mListView.setAdapter(new ReturnsAdapter(mainActivity, mReturnList));
        return fragmentView;
    }

    /**
     * Asks for the user's returns again each time the screen comes on top, so a return cancelled
     * in its details shows its new status here.
     */
    public void getReturnList() {
        // Restarting loader 0 starts a fresh request each time the list is asked for.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new GetReturnList(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
                if (isAdded()) {
                    // Dropping the finished loader keeps its old result from being delivered again
                    // later.
                    getLoaderManager().destroyLoader(0);
                    // The list is cleared before the answer is checked. A failed answer, or one
                    // whose status is not "1", therefore leaves it empty, and the no-data text
                    // shows. The connection error message appears only when no usable reply came
                    // back.
                    mReturnList.clear();
                    if (mReturnsResponse == null || mReturnsResponse.getStatus() == null) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (mReturnsResponse.getStatus().equalsIgnoreCase("1")) {
                        // The data is cast to a list of returns without a type check, so a success
                        // answer must carry that list type.
                        mReturnList.addAll((ArrayList<ReturnListVO>) mReturnsResponse.getData());
                    }
                    ((ReturnsAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    // Exactly one of the two views is visible: with 0 returns the no-data text
                    // shows, with 3 the list shows.
                    mListView.setVisibility(mReturnList.isEmpty() ? View.GONE : View.VISIBLE);
                    mTextViewNoData.setVisibility(mReturnList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * The list service names its one field order_id; the server answers there with the returns of
     * the order, or of the user, that it names. This screen names the user.
     */
    public class GetReturnList extends TaskExecutor {
        protected GetReturnList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object execute2() {
            // The logged-in user's id is the only value sent with the request.
            mReturnsResponse = new GetReturnListService().getAllReturnData(mainActivity, AllURL.NEW_CRM1_URL + Tags.ReasonListWebservice,
                    mGetLoginData.getData().getUser().getQes_app_user_id());
            Utility.debugger("jvs returns status..." + mReturnsResponse.getStatus());
            return null;
        }
    }

    public class ReturnsAdapter extends ArrayAdapter<ReturnListVO> {

        public ReturnsAdapter(Context context, ArrayList<ReturnListVO> returns) {
            super(context, R.layout.row_returns_list, returns);
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. A recycled row is fully
            // rewritten below, click handler included, so it never keeps the previous item's text
            // or target.
            if (rowView == null) {
                rowView = mainActivity.getLayoutInflater().inflate(R.layout.row_returns_list, parent, false);
            }
            // For order 1052 and return 77, the first line reads the translated order label
            // followed by " #1052 - 77".
            final ReturnListVO item = getItem(position);
            ((TextView) rowView.findViewById(R.id.row_returns_list_textview_order)).setText(
                    mGetLanguage.getOrderonly() + " #" + item.getOrder_id() + " - " + item.getReturn_id());
            ((TextView) rowView.findViewById(R.id.row_returns_list_textview_status)).setText(
                    mGetLanguage.getStatuonly() + ": " + item.getStatus());
            ((TextView) rowView.findViewById(R.id.row_returns_list_textview_date)).setText(
                    mGetLanguage.getCreatedon() + ": " + item.getRequest_date());
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentReturnDetails fragmentReturnDetails = new FragmentReturnDetails();
                    Bundle bundle = new Bundle();
                    // The details screen gets three ids as strings, and it must read them under
                    // these same keys.
                    bundle.putString("returnid", item.getReturn_id());
                    bundle.putString("orderid", item.getOrder_id());
                    bundle.putString("productid", item.getProduct_id());
                    fragmentReturnDetails.setArguments(bundle);
                    mainActivity.addFragment(fragmentReturnDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentReturnDetails.getClass().getName());
                }
            });
            return rowView;
        }
    }

    /**
     * Shows the toolbar and its options, and loads the list.
     */
    @Override
    public void doWork() {
        super.doWork();
        // The options bar and toolbar belong to the activity and are shown only when they exist;
        // the list is loaded either way.
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        getReturnList();
    }
}
