/*
 * Requests the list of reasons for one order from a server and turns the JSON reply into a
 * ServerResponseVO holding ReasonVO entries. getAllReasonData drives the flow: generateRequestJson
 * builds the body from the order id, sendRequest sends it through HttpConnector, and
 * parseAllCartData reads the reply's "data" object. The methods share no instance fields, so one
 * instance can serve any number of calls in any order. sendRequest lets network and JSON
 * exceptions escape unchecked. getAllReasonData and parseAllCartData return from finally blocks,
 * so an Exception raised inside them ends as a returned ServerResponseVO rather than reaching the
 * caller.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetReasonListInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ReasonVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @usage this service class will handel get Reason operation
 */
public class GetReasonListService {

    /**
     * Keys inside the reply's "data" object: "reason" names the array of entries, each entry holds
     * "reason_id" and "return_reason", and "policy" is an optional string read next to the status.
     */
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_REASON_ID = "reason_id";
    public static final String PARAM_RETURN_REASON = "return_reason";
    public static final String PARAM_POLICY = "policy";

    /**
     * generate json object using request builder
     *
     * @param orderId
     * @return
     */
    public JSONObject generateRequestJson(String orderId) {
        RequestFactory requestFactory = new RequestFactory();
        GetReasonListInfo getReasonListInfo = new GetReasonListInfo(orderId);
        return requestFactory.getFinalRequestObject(getReasonListInfo);
    }

    /**
     * Method to generate webservice request and to call server and to parse
     * server response.
     *
     * @param context
     * @param orderURL
     * @param orderId
     * @return
     */
    public ServerResponseVO getAllReasonData(Context context, String orderURL, String orderId) {
        JSONObject reqJson;
        JSONObject resJson;
        ServerResponseVO responseVO = null;
        try {
            reqJson = generateRequestJson(orderId);
            Utility.debugger("jvs getAllReasonData URL..." + orderURL);
            Utility.debugger("jvs getAllReasonData request..." + reqJson);
            // sendRequest rethrows IOException, JSONException and the rest unchanged, so any send
            // failure jumps straight to the catch and parsing is skipped.
            resJson = sendRequest(orderURL, reqJson, context);
            Utility.debugger("jvs getAllReasonData response..." + resJson);
            responseVO = parseAllCartData(context, resJson);
        } catch (Exception e) {
            e.printStackTrace();
            // responseVO is still null here, because parseAllCartData returns from its finally
            // block and so never throws; this empty object is what the caller of a failed request
            // receives.
            responseVO = new ServerResponseVO();
            throw e;
        } finally {
            // returning here discards any exception thrown above
            return responseVO;
        }

    }

    /**
     * parse cart list server response
     *
     * @param context
     * @param resJson
     * @return
     */
    public ServerResponseVO parseAllCartData(Context context, JSONObject resJson) {

        ReasonVO reasonVO = new ReasonVO();
        ArrayList<ReasonVO> orderArrayList = new ArrayList<ReasonVO>();
        ServerResponseVO responseVO = new ServerResponseVO();

        try {
            JSONObject jSONObject, array_data_set;
            JSONArray getOrderInfoResultsObj;

            jSONObject = resJson.getJSONObject("data");
            // Status and msg are stored before anything else is read, so later failures keep them.
            // For example, {"data":{"status":1,"msg":"ok"}} with no "reason" array returns status
            // "1" and msg "ok" but no data.
            int responsecode = jSONObject.getInt("status");
            responseVO.setStatus(String.valueOf(responsecode));
            responseVO.setMsg(jSONObject.getString("msg"));
            try {
                responseVO.setPolicy(jSONObject.getString(PARAM_POLICY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only status 0 means no list: msg is already stored and data stays unset. Any other
            // value, such as 1 or -1, counts as success and the "reason" array is parsed.
            if (responsecode == 0) {
                reasonVO = new ReasonVO();
                reasonVO.setmABooleanStatus(false);
                reasonVO.setMsg(jSONObject.getString("msg"));

            } else {
                ReasonVO invalidmabooleanstatus = new ReasonVO();
                invalidmabooleanstatus.setmABooleanStatus(true);

                getOrderInfoResultsObj = jSONObject.getJSONArray(PARAM_REASON);
                for (int i = 0; i < getOrderInfoResultsObj.length(); i++) {

                    reasonVO = new ReasonVO();
                    array_data_set = getOrderInfoResultsObj.getJSONObject(i);

                    // Each field has its own try, so a missing reason_id or return_reason leaves
                    // only that field unset and the entry is still added; an array of 3 objects
                    // gives 3 entries.
                    try {
                        reasonVO.setReason_id(array_data_set.getString(PARAM_REASON_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        reasonVO.setReturn_reason(array_data_set.getString(PARAM_RETURN_REASON));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    orderArrayList.add(reasonVO);
                }
                // data is set only after the whole loop. If an element is not a JSON object, the
                // outer catch is taken and data stays unset instead of holding part of the list.
                responseVO.setData(orderArrayList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ReasonVO mabooleanstatus = new ReasonVO();
            mabooleanstatus.setmABooleanStatus(false);
            mabooleanstatus.setMsg("exception");
            throw e;
        } finally {
            // returning here discards any exception thrown above
            return responseVO;
        }
    }

    /**
     * Sends requestObj to urlStr through HttpConnector.getJSONObject and returns its parsed reply.
     * Each exception type is logged with its own tag and then rethrown unchanged through
     * sneakyThrow, so checked IOException and JSONException reach the caller without a throws
     * clause.
     */
    public JSONObject sendRequest(String urlStr, JSONObject requestObj,
                                  Context context) {
        JSONObject jso = null;
        ArrayList<Object> params = new ArrayList<>(0);
        try {
            Utility.debugger("jvs URL req" + requestObj.toString());
            jso = HttpConnector.getJSONObject(urlStr, requestObj);
        } catch (MalformedURLException me) {
            // MalformedURLException and SocketTimeoutException are subclasses of IOException, so
            // their handlers must come before the IOException handler to get their own log tags;
            // in another order the code would not compile.
            Utility.debugger("MalformedURLException");
            me.printStackTrace();
            throw sneakyThrow(me);

        } catch (SocketTimeoutException se) {
            Utility.debugger("SocketTimeoutException");
            se.printStackTrace();
            throw sneakyThrow(se);
        } catch (IOException e) {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw sneakyThrow(e);
        } catch (JSONException e) {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw sneakyThrow(e);
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw sneakyThrow(e);
        }
        return jso;
    }

    /**
     * Rethrows the given throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast checks nothing and the original exception object is
        // thrown as is. The RuntimeException result is never produced; it lets call sites write
        // throw sneakyThrow(e) so the compiler sees that path end.
        throw (T) thrown;
    }
}
