/*
 * Runs as a background IntentService that downloads the logged-in user's address list and stores
 * it in the local database. onCreate reads the stored login data once per service instance. Each
 * queued intent then calls GetAllAddressService with that user's id and email, and a non-empty
 * result list is handed to DBService.insertAllAddress.
 */
package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.UserDetailsVO;

import java.util.ArrayList;

public class FetchAddressService extends IntentService {

    GetLoginData loginData;
    PostParseGet postParseGet;
    ServerResponseVO response;
    ArrayList<UserDetailsVO> userDetails;

    public FetchAddressService() {
        super(FetchAddressService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        postParseGet = new PostParseGet(this);
        // Login data is read once here, so every intent handled by the same service instance uses
        // the same user.
        loginData = postParseGet.getUserDataObj(this);
        userDetails = new ArrayList<>();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        GetAllAddressService objGetAllAddressService = new GetAllAddressService();
        try {
            response = objGetAllAddressService.getAllAddress(this, AllURL.NEW_CRM1_URL
                            + Tags.GetAllAddressWebservice,
                    loginData.getData().getUser().getQes_app_user_id(),
                    loginData.getData().getUser().getApp_user_email());

            // A null or empty list writes nothing. Any failure, such as missing login data, a data
            // value that is not an ArrayList, or a network error, is caught and printed, and
            // nothing is written to the database.
            userDetails = (ArrayList<UserDetailsVO>) response.getData();
            if (userDetails != null && userDetails.size() > 0) {
                DBService dbService = new DBService();
                dbService.insertAllAddress(this, userDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
