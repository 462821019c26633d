package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.os.Environment;

import com.fenlalia.R;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.HomeScreenInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for the home counts, among them the products the user opened last. On status "1"
 * data.recently_viewed, an array of home products, replaces the file that the home screen's
 * "recently_viewed" section reads: external storage + Tags.FOLDERPATH + app name + "/Recentlyview".
 */
public class StoreHomePageServiceRecentlyViewed extends StatusReplyService {

    public ServerResponseVO getRecentlyViewData(Context context, String url, String userId, String email) {
        ServerResponseVO serverResponseVO = fetch(context, url, new HomeScreenInfo(userId, email, ""));
        if ("1".equals(serverResponseVO.getStatus())) {
            try {
                JSONArray products = ((JSONObject) serverResponseVO.getData()).getJSONObject("data").getJSONArray("recently_viewed");
                File file = new File(Environment.getExternalStorageDirectory() + Tags.FOLDERPATH
                        + context.getString(R.string.app_name) + "/Recentlyview");
                file.getParentFile().mkdirs();
                FileWriter writer = new FileWriter(file);
                try {
                    writer.write(products.toString());
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serverResponseVO;
    }
}
