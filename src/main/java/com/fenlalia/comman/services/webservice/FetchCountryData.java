/*
 * Runs on an IntentService worker thread and posts an argument-free GetCountryInfo request to the
 * all-countries endpoint through StatusReplyService.fetch. On status "1" it turns each data.detail
 * entry into a four-key string map and passes the whole list to DBService.insertCountryNew in one
 * call. Any other status, or an error while reading the reply, skips the insert.
 */
package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetCountryInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the countries the shop delivers to and, on status "1", replaces the country table with
 * data.detail (country_id, iso2_code, iso3_code, name), the shape of the bundled countrylist.json.
 */
public class FetchCountryData extends IntentService {

    public FetchCountryData() {
        super(FetchCountryData.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServerResponseVO serverResponseVO = new StatusReplyService().fetch(this,
                AllURL.NEW_CRM1_URL + Tags.GetAllCountriesWebservice, new GetCountryInfo());
        if ("1".equals(serverResponseVO.getStatus())) {
            try {
                // Treats getData as the raw reply JSONObject, so a failed cast or a missing data
                // or detail throws and lands in the catch below.
                JSONArray details = ((JSONObject) serverResponseVO.getData()).getJSONObject("data").getJSONArray("detail");
                ArrayList<HashMap<String, String>> countries = new ArrayList<>();
                for (int i = 0; i < details.length(); i++) {
                    HashMap<String, String> country = new HashMap<>();
                    for (String key : new String[]{"country_id", "iso2_code", "iso3_code", "name"}) {
                        // getString throws when any entry lacks one of the four keys, so one
                        // incomplete country stops the whole list before insertCountryNew is
                        // reached.
                        country.put(key, details.getJSONObject(i).getString(key));
                    }
                    countries.add(country);
                }
                new DBService().insertCountryNew(this, countries);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
