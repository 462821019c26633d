/*
 * Sends a return message request built from a date, order id, return id, status, comment and start
 * date, and turns the reply's comment list into CommentVO entries inside a ServerResponseVO.
 * getMessageData builds the body with generateRequestJson, posts it with sendRequest and parses
 * the reply with parseAllData. A failure in any step yields an empty ServerResponseVO rather than
 * an exception. No state is kept between calls.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddReturnMessageInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.CommentVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Service class of Add Return Message web service
**/
public class GetMessageAfterSendService {

    /**
     * Keys of the reply: the "comments" array and the per-entry fields that parseAllData reads
     * from it.
     */
    public static final String PARAM_COMMENTS ="comments";
    public static final String PARAM_COMMENT ="comment";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_MSG_NAME="msg_name";


    /**
     * Generates the JSON object
     **/
    public JSONObject generateRequestJson(String date, String order_id, String return_id, String status, String comment,String start_date) {
        // The six arguments go to AddReturnMessageInfo in this order, and RequestFactory turns it
        // into the final request body.
        return new RequestFactory().getFinalRequestObject(new AddReturnMessageInfo(date, order_id, return_id, status, comment, start_date));
    }

    /**
     * Calls the webservice for post message and
     * parses the response from web service into CommentVO models.
     **/
    public ServerResponseVO getMessageData(Context context, String url, String date, String order_id, String return_id, String status, String comment,String start_date) {
        JSONObject jsonObject, requestJSON;

        ServerResponseVO finalVO = null;
        try {

            requestJSON = generateRequestJson(date, order_id, return_id, status, comment, start_date);

            System.out.println("jvs getMessageData url....."+url);
            System.out.println("jvs getMessageData requestJSON....."+requestJSON);

            // sendRequest rethrows transport and JSON failures unchanged; the catch below turns
            // them into an empty result.
            jsonObject = sendRequest(url, requestJSON, context);

            System.out.println("jvs getMessageData responseJSON....."+jsonObject);


            finalVO = parseAllData(context, jsonObject);

        }

        catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets a fresh ServerResponseVO with no status, message or
            // data set, never null.
            finalVO = new ServerResponseVO();
        } finally {
            return finalVO;
        }
    }

    /**
     * Parse the all data
     */
    public ServerResponseVO parseAllData(Context context, JSONObject response) {
        JSONObject get_Object = null;
        ArrayList<CommentVO> commentList = new ArrayList<CommentVO>();
        CommentVO comment = new CommentVO();
        ServerResponseVO serverResponseVO = new ServerResponseVO();

        try {
            get_Object = response.getJSONObject("data");

            // status and msg are required and are read in that order; a missing msg leaves only
            // the status set, because the catch skips the rest.
            int nStatus = get_Object.getInt("status");
            serverResponseVO.setStatus(String.valueOf(nStatus));
            serverResponseVO.setMsg(get_Object.getString("msg"));
            // Only status 0 skips the list; every other value goes on to read the "comments"
            // array.
            if (nStatus == 0) {
                CommentVO str = new CommentVO();
                str.setmABooleanStatus(false);
                str.setMsg(get_Object.getString("msg"));
            }
            else {
                // If updated
                CommentVO str = new CommentVO();
                str.setmABooleanStatus(true);

                // A missing "comments" array throws, which leaves data unset while status and msg
                // are already filled.
                JSONArray commentsArr = get_Object.getJSONArray(PARAM_COMMENTS);
                for (int i = 0; i < commentsArr.length(); i++) {
                    comment = new CommentVO();
                    JSONObject comments = commentsArr.getJSONObject(i);

                    // comment, date and msg_name are each read in their own try, so an entry
                    // missing one of them keeps the other two and is still added. For example,
                    // three entries give a list of three in reply order.
                    try {
                        comment.setComment(comments.getString(PARAM_COMMENT));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        comment.setDate(comments.getString(PARAM_DATE));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        comment.setMsg_name(comments.getString(PARAM_MSG_NAME));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    commentList.add(comment);

                }

                // The list is attached only after the whole array has been read, so a failure
                // partway leaves data unset.
                serverResponseVO.setData(commentList);
            }

        }

        catch (Exception e) {
            e.printStackTrace();
            CommentVO str = new CommentVO();
            str.setmABooleanStatus(false);
            str.setMsg("exception");

        } finally {
            // Returning from finally discards any pending throwable, so whatever was filled in is
            // returned.
            return serverResponseVO;
        }
    }

    /**
     * Send request on the server
     *
     * @throws SocketTimeoutException
     * @throws JSONException
     */
    public JSONObject sendRequest(String webUrl, JSONObject map, Context context) {

        JSONObject json = null;
        ArrayList<String> prmFileName = new ArrayList<String>(0);

        try {
            // The request is logged before sending; a null map throws at this point and is
            // rethrown through the last catch like any other failure.
            Utility.debugger("jvs URL req" + map.toString());
            json = HttpConnector.getJSONObject(webUrl, map);

        } catch (MalformedURLException e) {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            // rethrow throws the original exception; the outer throw only satisfies the compiler's
            // flow check.
            throw rethrow(e);
        } catch (SocketTimeoutException e) {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (IOException e) {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (JSONException e) {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw rethrow(e);
        }

        return json;
    }

    /**
     * Rethrows the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where it is called, and the unchecked cast is erased,
        // so checked exceptions leave the method unchanged without being declared.
        throw (T) thrown;
    }

}
