package com.fenlalia.comman.services.webservice.requestutils;

import com.fenlalia.comman.utils.Utility;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a request object of requestobjects into the JSON object that a service posts: each field
 * of the request object under its own name, lists as arrays, fields left null out.
 */
public class RequestFactory {

    public JSONObject getFinalRequestObject(Object requestObject) {
        try {
            return new JSONObject(new Gson().toJson(requestObject));
        } catch (JSONException e) {
            Utility.debugger("jvs request not built..." + e);
            return new JSONObject();
        }
    }
}
