package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.SendOTPInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send the one-time password that confirms a cash-on-delivery order, and
 * copies the reply's status, msg and otp into a ServerResponseVO. FetchCODOTPService checks the
 * code the user types.
 */
public class FetchUserOTPService {

    public JSONObject generateRequestJSON(String email, String userId, String deviceType, String deviceId, String mobile, String phoneCode) {
        return new RequestFactory().getFinalRequestObject(new SendOTPInfo(email, userId, deviceType, deviceId, mobile, phoneCode));
    }

    /**
     * Never throws; after a failure the response keeps what was set before it.
     */
    public ServerResponseVO verifyOTP(Context context, String url, String email, String userId, String deviceType, String deviceId,
                                     String mobile, String phoneCode) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject data = sendRequest(url, generateRequestJSON(email, userId, deviceType, deviceId, mobile, phoneCode))
                    .getJSONObject("data");
            serverResponse.setStatus(data.getString("status"));
            serverResponse.setMsg(data.getString("msg"));
            serverResponse.setOtp(data.optString("otp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs send otp url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
