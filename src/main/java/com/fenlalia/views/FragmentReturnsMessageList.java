/*
 * Shows the message thread of one return and lets the user add to it. The return's details arrive
 * as a parcelable argument and supply the order id, return id and status that every request
 * carries. Both loading and sending go through getMessages: an empty message only fetches the
 * thread, and a non-empty one is sent with it. Either way, the answer replaces the whole list.
 * GetMessages writes the answer into mMessagesResponse, which the loader callback reads to update
 * the list, the input box and the no-data text.
 */
package com.fenlalia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.comman.loaders.LoaderTask;
import com.fenlalia.comman.loaders.TaskExecutor;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetReturnDetailsData;
import com.fenlalia.comman.services.webservice.FetchReturnMessageService;
import com.fenlalia.comman.services.webservice.GetMessageAfterSendService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.ClickGuard;
import com.fenlalia.comman.utils.CommonHelper;
import com.fenlalia.comman.utils.Snackbar;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.CommentVO;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * The messages of a return, opened from its details ("returndata", with the consignment number
 * the user gave there under "consignment"): the messages so far, and a box to send one more.
 */
public class FragmentReturnsMessageList extends NonCartFragment {

    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Must be supplied as the returndata argument, because the title and every request read it
     * directly.
     */
    private GetReturnDetailsData.ReturnDetail mReturnDetail;
    /**
     * Used only in the title; it is not passed to either service.
     */
    private String mStringConsignment = "";
    private ServerResponseVO mMessagesResponse;
    /**
     * The adapter is built on this same object, so each answer is copied into it in place rather
     * than replacing it.
     */
    private ArrayList<CommentVO> mMessageList;
    private ListView mListView;
    private TextView mTextViewNoData, mTextViewSend;
    private EditText mEditTextMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mMessageList = new ArrayList<>();
        if (getArguments() != null) {
            mReturnDetail = getArguments().getParcelable("returndata");
            mStringConsignment = getArguments().getString("consignment", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_returns_message_list, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        TextView titleView = (TextView) fragmentView.findViewById(R.id.fragment_returns_message_list_textview_title);
        // For example, order 1052, return 77 and consignment ABC give "#1052 - 77  ABC". With no
        // consignment, the title ends after the return id.
        titleView.setText("#" + mReturnDetail.getOrder_id() + " - " + mReturnDetail.getReturn_id()
                + (mStringConsignment.equalsIgnoreCase("") ? "" : "  " + mStringConsignment));
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_returns_message_list_listview);
        mListView.setAdapter(new MessageAdapter(mainActivity, mMessageList));
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_returns_message_list_textview_nodata);
        mTextViewNoData.setText(mGetLanguage.getNodatafound());
        mEditTextMessage = (EditText) fragmentView.findViewById(R.id.fragment_returns_message_list_edittext_message);
        mEditTextMessage.setHint(mGetLanguage.getWriteamessage());
        mTextViewSend = (TextView) fragmentView.findViewById(R.id.fragment_returns_message_list_textview_send);
        mTextViewSend.setText(mGetLanguage.getSendmessage());
        mTextViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is trimmed, so one made only of spaces counts as empty and is not
                // sent.
                String message = mEditTextMessage.getText().toString().trim();
                // The connection is checked before the text, so offline the user sees the
                // connection message even with an empty box.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (message.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getPleaseentermessage()).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    getMessages(message);
                }
            }
        });
        ClickGuard.guard(mTextViewSend);
        return fragmentView;
    }

    /**
     * Asks for the return's messages, sending the message first when there is one; the answer
     * holds all of them either way.
     */
    public void getMessages(String message) {
        // The message travels in the loader's arguments bundle, which onCreateLoader hands to the
        // new GetMessages. An empty string selects the fetch-only request.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        // Loader 0 is restarted for both fetching and sending, so each call starts a new request.
        getLoaderManager().restartLoader(0, bundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new GetMessages(mainActivity, args));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
                if (isAdded()) {
                    // Dropping the finished loader keeps its old result from being delivered again
                    // later.
                    getLoaderManager().destroyLoader(0);
                    if (mMessagesResponse == null || mMessagesResponse.getStatus() == null) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (!mMessagesResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(mMessagesResponse.getMsg()).show(mainActivity);
                    } else {
                        // On success the input is emptied, after a plain fetch as well, and the
                        // list is refilled with the full thread from the answer.
                        mEditTextMessage.setText("");
                        mMessageList.clear();
                        mMessageList.addAll((ArrayList<CommentVO>) mMessagesResponse.getData());
                        ((MessageAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    }
                    // Only the no-data text is toggled, while the list view stays visible. This
                    // also runs after a failure, reflecting whichever list was kept.
                    mTextViewNoData.setVisibility(mMessageList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Both services send a message request (date, order, return, status, message, start date);
     * the second sends it with the user's message.
     */
    public class GetMessages extends TaskExecutor {
        /**
         * Read once from the bundle when the executor is built: doWork passes an empty string, and
         * the send button passes a trimmed, non-empty one.
         */
        private final String message;

        protected GetMessages(Context context, Bundle bundle) {
            super(context, bundle);
            message = bundle.getString("message");
        }

        @Override
        protected Object execute2() {
            // Both requests go to the same address; only the service class and the message
            // argument differ.
            String url = AllURL.NEW_CRM1_URL + Tags.AddReturnWebservice;
            if (message.equalsIgnoreCase("")) {
                // Fetch-only path: the message and the last argument go as empty strings.
                mMessagesResponse = new FetchReturnMessageService().getMessageData(mainActivity, url, "", mReturnDetail.getOrder_id(),
                        mReturnDetail.getReturn_id(), mReturnDetail.getStatus(), "", "");
            } else {
                // Send path: the typed message takes the place of the empty one.
                mMessagesResponse = new GetMessageAfterSendService().getMessageData(mainActivity, url, "", mReturnDetail.getOrder_id(),
                        mReturnDetail.getReturn_id(), mReturnDetail.getStatus(), message, "");
            }
            // The answer is handed over through mMessagesResponse, not through this return value.
            return null;
        }
    }

    public class MessageAdapter extends ArrayAdapter<CommentVO> {

        public MessageAdapter(Context context, ArrayList<CommentVO> messages) {
            super(context, R.layout.row_returns_message, messages);
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            // A recycled row is reused, and all three of its texts are overwritten for the current
            // message.
            if (rowView == null) {
                rowView = mainActivity.getLayoutInflater().inflate(R.layout.row_returns_message, parent, false);
            }
            CommentVO message = getItem(position);
            ((TextView) rowView.findViewById(R.id.row_returns_message_textview_name)).setText(message.getMsg_name());
            ((TextView) rowView.findViewById(R.id.row_returns_message_textview_date)).setText(message.getDate());
            ((TextView) rowView.findViewById(R.id.row_returns_message_textview_comment)).setText(message.getComment());
            return rowView;
        }
    }

    /**
     * Shows the toolbar and loads the messages.
     */
    @Override
    public void doWork() {
        super.doWork();
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        // An empty message means this step only fetches the thread and never sends anything.
        getMessages("");
    }
}
