package com.fenlalia.ccavenue.utility;

import com.fenlalia.comman.utils.Utility;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

/**
 * The HTTP call of the card payment screen: it fetches the merchant's RSA public key for an order.
 */
public class ServiceHandler {

    /**
     * Sends the pairs to the URL, as a form for method 2 (POST), else in the query of a GET, and
     * gives the body of the answer as text; null when the call fails.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            if (method == 2) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                request = post;
            } else {
                request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
            }
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                return EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
            } finally {
                client.getConnectionManager().shutdown();
            }
        } catch (IOException e) {
            Utility.debugger("dbg ccavenue key call failed..." + e);
            return null;
        }
    }
}
