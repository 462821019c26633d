/*
 * Requests language file details from the server and turns the reply into a ServerResponseVO that
 * holds LanguageVO entries. getLanguageData builds the body with generateRequestJson, posts it
 * with sendRequest and hands the reply to parseAllLanguage. A failure in any of these steps is
 * caught and yields an empty ServerResponseVO instead of an exception. No state is kept between
 * calls.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetLanguageInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.LanguageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Service class of GetLanguage web service
**/

public class GetLanguageService {
    /**
     * Keys of each entry in the "language" array; parseAllLanguage reads the same string literals
     * directly.
     */
    public static final String PARAM_LANGUAGE_URL = "url";
    public static final String PARAM_LANGUAGE_FILENAME = "filename";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_LANGUAGES ="language";

    /**
     * Generates the JSON object
     **/
    public JSONObject generateRequestJson(String mLaguageString, String strSupplierID, String StartDate, String PageNo, String PageSize) {
        // The five arguments go to GetLanguageInfo in this order, and RequestFactory wraps it into
        // the final request body.
        return new RequestFactory().getFinalRequestObject(new GetLanguageInfo(mLaguageString, strSupplierID, StartDate, PageNo, PageSize));
    }

    /**
     * Calls the webservice for all languages and
     * parses the response from web service into LanguageVO models.
     **/
    public ServerResponseVO getLanguageData(Context context, String url, String mLaguageString, String strSupplierID, String StartDate, String PageNo, String PageSize) {
        JSONObject jsonObject, requestJSON;

        ServerResponseVO finalVO = null;
        try {

            requestJSON = generateRequestJson(mLaguageString, strSupplierID, StartDate, PageNo, PageSize);

            System.out.println("jvs getLanguageData url....."+url);
            System.out.println("jvs getLanguageData requestJSON....."+requestJSON);

            // sendRequest rethrows transport and JSON errors unchanged, and they reach the catch
            // below.
            jsonObject = sendRequest(url, requestJSON, context);

            System.out.println("jvs getLanguageData responseJSON....."+jsonObject);


            finalVO = parseAllLanguage(context, jsonObject);

        }

        catch (Exception e) {
            e.printStackTrace();
            // A failed request or parse yields a fresh ServerResponseVO with no status, message or
            // data set, so the result itself is never null.
            finalVO = new ServerResponseVO();
        } finally {
            return finalVO;
        }
    }

    /**
     * Parse the all languages
     */
    public ServerResponseVO parseAllLanguage(Context context, JSONObject response) {
        JSONObject get_Object = null;
        ArrayList<LanguageVO> languagesList = new ArrayList<LanguageVO>();
        LanguageVO languages = new LanguageVO();
        ServerResponseVO serverResponseVO = new ServerResponseVO();

        try {
            // status, msg and date are read in that order and each is required. If one is missing,
            // the fields set before it are kept and the rest are skipped by the catch.
            get_Object = response.getJSONObject("data");

            int nStatus = get_Object.getInt("status");
            serverResponseVO.setStatus(String.valueOf(nStatus));
            serverResponseVO.setMsg(get_Object.getString("msg"));
            serverResponseVO.setDate(get_Object.getString("date"));
            // Only status 0 skips the list; every other value, not just 1, goes on to parse the
            // "language" array.
            if (nStatus == 0) {
                LanguageVO str = new LanguageVO();
                str.setStatus(false);
                str.setMsg(get_Object.getString("msg"));
            }
            else {
                // If updated
                LanguageVO str = new LanguageVO();
                str.setStatus(true);

                // A missing "language" array throws here, which leaves data unset while status,
                // msg and date are already filled.
                JSONArray languageArray = get_Object.getJSONArray("language");
                for (int i = 0; i < languageArray.length(); i++) {
                    languages = new LanguageVO();
                    JSONObject language = languageArray.getJSONObject(i);

                    // url and filename are read separately, so an entry missing one still gets the
                    // other and is still added. For example, two entries in the reply give a list
                    // of two in the same order.
                    try {
                        languages.setLangurl(language.getString("url"));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    try {
                        languages.setLangfilename((language.getString("filename")));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    languagesList.add(languages);
                }

                serverResponseVO.setData(languagesList);
            }

        }

        catch (Exception e) {
            e.printStackTrace();
            LanguageVO str = new LanguageVO();
            str.setStatus(false);
            str.setMsg("exception");

        } finally {
            // Returning from finally discards any pending throwable, so the partly filled
            // serverResponseVO is always returned.
            return serverResponseVO;
        }
    }

    /**
     * Send request on the server
     *
     * @throws SocketTimeoutException
     * @throws JSONException
     */
    public JSONObject sendRequest(String webUrl, JSONObject map, Context context) {

        JSONObject json = null;
        ArrayList<String> prmFileName = new ArrayList<String>(0);

        try {
            // Posts map as JSON and returns the parsed reply. Each failure is logged by type,
            // printed and rethrown unchanged through rethrow, so checked exceptions pass without a
            // throws clause.
            json = HttpConnector.getJSONObject(webUrl, map);
        } catch (MalformedURLException e) {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            // rethrow itself throws; the outer throw only marks the end of the branch for the
            // compiler.
            throw rethrow(e);
        } catch (SocketTimeoutException e) {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (IOException e) {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (JSONException e) {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw rethrow(e);
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw rethrow(e);
        }

        return json;
    }

    /**
     * Rethrows the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased unchecked cast lets
        // the original checked exception escape unchanged.
        throw (T) thrown;
    }
}
