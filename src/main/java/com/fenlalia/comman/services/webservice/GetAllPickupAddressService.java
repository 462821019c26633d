package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetAllAddressInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.UserDetailsVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class will take care of making traffic between server and application. Request will be generated here and
 * response will be parsed to a ServerResponseVO.
 */
public class GetAllPickupAddressService {

    /**
     * These are the keys of the response's "address" array and of each entry in it.
     */
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_CUSTOMER_ID = "app_customer_id";
    public static final String PARAM_COMPANY = "company";
    public static final String PARAM_ADDRESS_ID = "address_id";
    public static final String PARAM_ADDRESS_ONE = "street";
    public static final String PARAM_ADDRESS_TWO = "street1";
    public static final String PARAM_MOBILE = "telephone";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_CITY_ID = "city";
    public static final String PARAM_ZIP_CODE = "postcode";
    public static final String PARAM_STATE_NAME = "region_name";
    public static final String PARAM_STATE_ID = "region_id";
    public static final String PARAM_COUNTRY_NAME = "country_name";
    public static final String PARAM_COUNTRY_ID = "country_id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_STATE = "region";


    /**
     * generateRequestJson
     * here we are creating the get all address request and converting it into json
     *
     * @param customerId     customer id
     * @param orderStartDate second request value
     * @return JSONObject     request json
     */
    public JSONObject generateRequestJson(String customerId, String orderStartDate) {
        // RequestFactory wraps the customer id and order start date into the final request object
        // sent to the server.
        RequestFactory requestFactory = new RequestFactory();
        GetAllAddressInfo getGetAllAddressInfo = new GetAllAddressInfo(customerId, orderStartDate);
        return requestFactory.getFinalRequestObject(getGetAllAddressInfo);
    }

    /**
     * getAllAddress
     * here we are creating the service request, executing it and calling the parse function to parse the response to
     * ServerResponseVO object
     *
     * @param context        application class context
     * @param url            url to server
     * @param customerId     customer id
     * @param orderStartDate second request value
     * @return ServerResponseVO
     */
    public ServerResponseVO getAllAddress(Context context, String url, String customerId, String orderStartDate) {

        ServerResponseVO serverResponseVO = null;
        try {
            JSONObject jsonObject = sendRequest(url, generateRequestJson(customerId, orderStartDate), context);
            serverResponseVO = parseAllAddressListNew(context, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            serverResponseVO = new ServerResponseVO();
        }
        return serverResponseVO;
    }

    /*
   * parseAllAddressListNew
   * here we will parse the service response to class object
   * @param context          application class context
   * @param jsonObject    response json object
   * @return object of ServerResponseVO class  containing data.
   */
    public ServerResponseVO parseAllAddressListNew(Context context, JSONObject jsonObject) {
        JSONArray jsonArray;
        ServerResponseVO data = new ServerResponseVO();
        UserDetailsVO model = new UserDetailsVO();
        ArrayList<UserDetailsVO> dataList = new ArrayList<>();
        try {
            // The status, msg and address list are read from inside the "data" object, not from
            // the top level of the response. A null response also fails here and lands in the
            // outer catch.
            jsonObject = jsonObject.getJSONObject("data");
            // The server sends 0 for fail and 1 for success. Any non-zero value takes the success
            // branch.
            int status = jsonObject.getInt("status");//0 for fail 1 for success
            String msg = jsonObject.getString("msg");
            data.setStatus(String.valueOf(status));
            data.setMsg(msg);
            // On status 0 only data's status and msg describe the failure, and setData is not
            // called.
            if (status == 0) {
                model.setStatus(false);
                model.setMsg(msg);

            } else {
                model.setStatus(true);
                // A missing or non-array "address" jumps to the outer catch after status and msg
                // were already set on data. The caller then sees status "1" with setData never
                // called.
                jsonArray = jsonObject.getJSONArray(PARAM_ADDRESS);
                for (int j = 0; j < jsonArray.length(); j++) {
                    // A new UserDetailsVO per entry keeps the list elements separate objects.
                    model = new UserDetailsVO();
                    // jsonObject now holds the current entry, so it no longer points to the "data"
                    // object after the loop.
                    jsonObject = jsonArray.getJSONObject(j);
                    // Each field has its own try because getString throws when a key is absent. A
                    // missing key leaves only that field unset, and the entry is still added to
                    // the list.
                    try {
                        model.setApp_user_firstname(jsonObject.getString(PARAM_FIRST_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_lastname(jsonObject.getString(PARAM_LAST_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_city_id(jsonObject.getString(PARAM_CITY_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // State name is read from "region" (PARAM_STATE), not from "region_name".
                        model.setApp_user_state_name(jsonObject.getString(PARAM_STATE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_state_id(jsonObject.getString(PARAM_STATE_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The same country_id value fills both the country id and the user country
                        // id fields.
                        model.setCountry_id(jsonObject.getString(PARAM_COUNTRY_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_country_id(jsonObject.getString(PARAM_COUNTRY_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setCountry_name(jsonObject.getString(PARAM_COUNTRY_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        model.setApp_user_address1(jsonObject.getString(PARAM_ADDRESS_ONE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_address2(jsonObject.getString(PARAM_ADDRESS_TWO));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setApp_user_company_name(jsonObject.getString(PARAM_COMPANY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        model.setApp_user_zip_id(jsonObject.getString(PARAM_ZIP_CODE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        model.setAddress_id((jsonObject.getString(PARAM_ADDRESS_ID)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        model.setApp_user_mobileno(jsonObject.getString(PARAM_MOBILE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    dataList.add(model);


                }
                data.setData(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            model = new UserDetailsVO();
            model.setStatus(false);
            model.setMsg("exception");

        }


        return data;
    }

    /*
             * sendRequest
             * here we will call the service with the url
             * @param url          url to hit service
             * @return object of JSONObject containing service response.
             */

    public JSONObject sendRequest(String url) {
        JSONObject jsonObject = null;
        try {
            //            Call the HttpConnector for openeing the http connection and get the data.
            jsonObject = HttpConnector.getJSONObject(url);
            // A null result from HttpConnector fails here with a NullPointerException, which is
            // logged and rethrown to the caller.
            Utility.debugger(jsonObject.toString());


        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return jsonObject;
    }

    /*
        * sendRequest
        * here we will call the service with the url and the jsonobject containing data
        * @param url      url to hit service
        * @param jsonObject  jsonobject containing data request
        * @param context  application class context
        * @return object of JSONObject containing service response.
        */
    public JSONObject sendRequest(String url, JSONObject jsonObject, Context context) throws MalformedURLException, SocketTimeoutException, IOException, JSONException {

        JSONObject jsonObject1 = null;
        ArrayList<String> arrayList = new ArrayList<>(0);

        try {
//            Call the HttpConnector for openeing the http connection and get the data.
            Utility.debugger("jvs URL req" + "" + jsonObject.toString() + "");
            jsonObject1 = HttpConnector.getJSONObject(url, jsonObject);
        } catch (MalformedURLException e) {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException e) {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw e;
        } catch (JSONException e) {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw e;

        }
        return jsonObject1;
    }

    /**
     * interface to set data to ui.
     */
    public interface UpdateUI {
        public void setData(Object data);
    }
}
