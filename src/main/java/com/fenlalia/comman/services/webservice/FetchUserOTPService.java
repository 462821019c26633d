package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.SendOTPInfo;
import com.fenlalia.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Asks the server to send the one-time password that confirms a cash-on-delivery order, and
 * copies the reply's status, msg and otp into a ServerResponseVO. FetchCODOTPService checks the
 * code the user types.
 */
public class FetchUserOTPService extends StatusReplyService {

    public ServerResponseVO verifyOTP(Context context, String url, String email, String userId, String deviceType, String deviceId,
                                     String mobile, String phoneCode) {
        ServerResponseVO serverResponse = fetch(context, url, new SendOTPInfo(email, userId, deviceType, deviceId, mobile, phoneCode));
        if (serverResponse.getData() != null) {
            serverResponse.setOtp(((JSONObject) serverResponse.getData()).optJSONObject("data").optString("otp"));
        }
        return serverResponse;
    }
}
