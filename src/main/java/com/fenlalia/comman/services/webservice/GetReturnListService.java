/*
 * Requests the return records of one order from a server and turns the JSON reply into a
 * ServerResponseVO holding ReturnListVO entries. getAllReturnData builds the body with
 * generateRequestJson, sends it with sendRequest and passes the reply to parseAllCartData. No
 * instance fields are shared, so the calls are independent. Each entry carries return_id,
 * order_id, product_id, status and request_date. sendRequest rethrows failures unchecked, while
 * the other two public methods return from finally, so an Exception inside them becomes a returned
 * ServerResponseVO rather than reaching the caller.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetReturnListInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ReturnListVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @usage this will be used to handle get return list request
 */
public class GetReturnListService {

    /**
     * Keys of each entry in the reply; the entries themselves sit in the array under PARAM_REASON,
     * "reason", inside "data".
     */
    public static final String PARAM_RETURN_ID = "return_id";
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_ORDER_ID = "order_id";
    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_REQUEST_DATE = "request_date";

    /**
     * generate json object using request builder
     *
     * @param orderId
     * @return
     */
    public JSONObject generateRequestJson(String orderId) {
        RequestFactory requestFactory = new RequestFactory();
        GetReturnListInfo getReturnListInfo = new GetReturnListInfo(orderId);
        return requestFactory.getFinalRequestObject(getReturnListInfo);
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
    public ServerResponseVO getAllReturnData(Context context, String orderURL, String orderId) {
        JSONObject reqJson;
        JSONObject resJson;
        // Null until parsing succeeds or the catch sets an empty object; the finally block returns
        // it either way.
        ServerResponseVO responseVO = null;
        try {
            reqJson = generateRequestJson(orderId);
            Utility.debugger("jvs getAllReturnData URL..." + orderURL);
            Utility.debugger("jvs getAllReturnData request..." + reqJson);
            resJson = sendRequest(orderURL, reqJson, context);
            Utility.debugger("jvs getAllReturnData response..." + resJson);
            responseVO = parseAllCartData(context, resJson);
        } catch (Exception e) {
            e.printStackTrace();
            // parseAllCartData returns from its finally block and never throws, so responseVO is
            // still null here; the caller of a failed request gets this empty object.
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

        ReturnListVO reasonVO = new ReturnListVO();
        ArrayList<ReturnListVO> orderArrayList = new ArrayList<ReturnListVO>();
        ServerResponseVO responseVO = new ServerResponseVO();

        try {
            JSONObject jSONObject, array_data_set;
            JSONArray getOrderInfoResultsObj;

            // A reply without a "data" object goes straight to the outer catch, and the returned
            // object has nothing set.
            jSONObject = resJson.getJSONObject("data");
            int responsecode = jSONObject.getInt("status");
            responseVO.setStatus(String.valueOf(responsecode));
            // Status and msg are stored before the list is touched, so they survive any later
            // failure; unlike the reason parser, no policy is read.
            responseVO.setMsg(jSONObject.getString("msg"));
            // Status 0 stores msg and leaves data unset; any nonzero status, for example 2, is
            // treated as carrying a list.
            if (responsecode == 0) {
                reasonVO = new ReturnListVO();
                reasonVO.setmABooleanStatus(false);
                reasonVO.setMsg(jSONObject.getString("msg"));

            } else {
                ReturnListVO invalidmabooleanstatus = new ReturnListVO();
                invalidmabooleanstatus.setmABooleanStatus(true);

                // The list is read from the "reason" key. A nonzero status with no such array
                // throws here, so status and msg are returned without data.
                getOrderInfoResultsObj = jSONObject.getJSONArray(PARAM_REASON);
                for (int i = 0; i < getOrderInfoResultsObj.length(); i++) {

                    reasonVO = new ReturnListVO();
                    array_data_set = getOrderInfoResultsObj.getJSONObject(i);

                    // Each of the five fields is read in its own try, so an entry such as
                    // {"return_id":"9"} still yields one ReturnListVO with only return_id set.
                    try {
                        reasonVO.setReturn_id(array_data_set.getString(PARAM_RETURN_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        reasonVO.setOrder_id(array_data_set.getString(PARAM_ORDER_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // This is the entry's own status string, separate from the numeric status
                        // of the whole reply read above.
                        reasonVO.setStatus(array_data_set.getString(PARAM_STATUS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        reasonVO.setProduct_id(array_data_set.getString(PARAM_PRODUCT_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        reasonVO.setRequest_date(array_data_set.getString(PARAM_REQUEST_DATE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    orderArrayList.add(reasonVO);
                }
                // The list is attached only after the loop completes. An element that is not a
                // JSON object ends the loop in the outer catch, and data stays unset.
                responseVO.setData(orderArrayList);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ReturnListVO mabooleanstatus = new ReturnListVO();
            mabooleanstatus.setmABooleanStatus(false);
            mabooleanstatus.setMsg("exception");
            throw e;
        } finally {
            // returning here discards any exception thrown above
            return responseVO;
        }
    }

    /**
     * Sends requestObj to urlStr through HttpConnector.getJSONObject and returns the reply. Every
     * failure is logged by type and rethrown unchanged through sneakyThrow, so checked exceptions
     * escape without a throws clause.
     */
    public JSONObject sendRequest(String urlStr, JSONObject requestObj,
                                  Context context) {
        JSONObject jso = null;
        ArrayList<Object> params = new ArrayList<>(0);
        try {
            Utility.debugger("jvs URL req" + requestObj.toString());
            jso = HttpConnector.getJSONObject(urlStr, requestObj);
        } catch (MalformedURLException me) {
            // The MalformedURLException and SocketTimeoutException handlers must sit above the
            // IOException handler, or the compiler rejects them as unreachable.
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
        // The unchecked cast is erased, so the same exception object is thrown. The declared
        // RuntimeException result is never returned and only lets call sites use throw.
        throw (T) thrown;
    }
}
