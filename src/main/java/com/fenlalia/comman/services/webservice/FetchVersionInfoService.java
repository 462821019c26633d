package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AppVersionInfo;
import com.fenlalia.vos.AppVersionVO;
import com.fenlalia.vos.ServerResponseVO;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Asks for the app's version settings. Status and msg go into the ServerResponseVO, and on status
 * "1" data.details (service base URL, theme, group id, languages, update state...) as an
 * AppVersionVO into its data.
 */
public class FetchVersionInfoService extends StatusReplyService {

    public ServerResponseVO fetchVersionInformation(Context context, String url, String deviceId, String date, String screenWidth,
                                                    String deviceType, String email, String deviceName, String osVersion,
                                                    String screenResolution) {
        ServerResponseVO serverResponseVO = fetch(context, url, new AppVersionInfo(deviceId, date, screenWidth, deviceType, email,
                deviceName, osVersion, screenResolution));
        JSONObject reply = (JSONObject) serverResponseVO.getData();
        serverResponseVO.setData(null);
        if ("1".equals(serverResponseVO.getStatus())) {
            try {
                JSONObject details = reply.getJSONObject("data").getJSONObject("details");
                serverResponseVO.setData(new Gson().fromJson(details.toString(), AppVersionVO.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serverResponseVO;
    }
}
