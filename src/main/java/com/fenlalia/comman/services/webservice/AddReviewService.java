/*
 * Submits a product review: product id, rating, title, details and purchase type, together with
 * the auth token and user type. It returns the server's reply as a ServerResponseVO.
 * generateRequestJSON wraps those values in an AddReviewInfo for RequestFactory, and addReview
 * posts the result through sendRequest to the review endpoint. addReview then copies status and
 * msg from the reply's "data" object. Failures are logged and rethrown by sendRequest and then
 * swallowed by addReview, so callers inspect the returned object rather than catch errors.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddReviewInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReviewService {

    /**
     * Only builds the JSON body; RequestFactory decides its final shape from the AddReviewInfo.
     */
    public JSONObject generateRequestJSON(String product_id, String rating, String review_title, String review_details,
                                          String purchase_type, String authToken, String user_type) {
        RequestFactory requestFactory = new RequestFactory();
        AddReviewInfo addReviewInfo = new AddReviewInfo(product_id, rating, review_title, review_details,
                purchase_type, authToken, user_type);
        return requestFactory.getFinalRequestObject(addReviewInfo);
    }

    public ServerResponseVO addReview(Context context, String product_id, String rating, String review_title, String review_details,
                                      String purchase_type, String authToken, String user_type) {

        // Null whenever sendRequest throws, so the returned result keeps its initial values.
        JSONObject response = null;
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        try {
            JSONObject jObject = generateRequestJSON(product_id, rating, review_title, review_details,
                    purchase_type, authToken, user_type);

            Utility.debugger("jvs addReview URL " + AllURL.NEW_CRM1_URL + Tags.AddReviewWebservice);
            Utility.debugger("jvs addReview req" + jObject);

            response = sendRequest(AllURL.NEW_CRM1_URL + Tags.AddReviewWebservice, jObject, context);
            // Status is set before msg and data; a "data" object with status but no msg leaves
            // status set and data unset, because getString throws on the missing key.
            if (response != null) {
                serverResponseVO.setStatus(response.getJSONObject("data").getString("status"));
                serverResponseVO.setMsg(response.getJSONObject("data").getString("msg"));
                serverResponseVO.setData(response);
            }
            // This log runs only after the copy succeeds; if reading "data" throws, the reply is
            // never logged here.
            Utility.debugger("jvs addReview response...." + response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseVO;

    }

    public JSONObject sendRequest(String url, JSONObject jObject, Context ctx) throws MalformedURLException,
            SocketTimeoutException, IOException, JSONException {
        ArrayList<String> responseList = new ArrayList<String>(0);
        JSONObject responseJsonObject = null;
        try {
            // Unlike the cart services, this method logs nothing before posting; the request was
            // already logged in addReview.
            responseJsonObject = HttpConnector.getJSONObject(url, jObject);
        } catch (MalformedURLException exception) {
            Utility.debugger("MalformedURLException");
            exception.printStackTrace();
            // Each catch logs only the failure type before rethrowing the same exception
            // unchanged.
            throw exception;
        } catch (SocketTimeoutException exception) {
            Utility.debugger("SocketTimeoutException");
            exception.printStackTrace();
            throw exception;
        } catch (IOException exception) {
            Utility.debugger("IOException");
            exception.printStackTrace();
            throw exception;
        } catch (JSONException exception) {
            Utility.debugger("JSONException");
            exception.printStackTrace();
            throw exception;
        } catch (Exception exception) {
            Utility.debugger("Exception");
            exception.printStackTrace();
            throw exception;
        }

        return responseJsonObject;
    }
}
