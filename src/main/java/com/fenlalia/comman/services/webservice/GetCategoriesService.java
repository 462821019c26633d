/*
 * Fetches the category tree from the server, or reads a stored copy of an earlier reply, and turns
 * it into nested CategoryVO lists inside a ServerResponseVO. getAllCategories drives the flow. It
 * reads the last success stamp from shared preferences, builds the request with
 * generateRequestJson and posts it with sendRequest. On status "1" it parses the reply with
 * parseJson and recursiveParse, saves a new stamp and stores the raw reply through DBService under
 * "21" plus the supplier id. Status "2", or having no network, switches to that stored reply. The
 * preference fields are instance state that each getAllCategories call overwrites, so calls on one
 * instance share them.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetCategoryInfo;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.CategoryVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Service class of GetCategories web service
**/
public class GetCategoriesService {
    // params fields for get categories
    public static final String PARAM_CATEGORY_ID="category_id";
    public static final String PARAM_NAME="name";
    public static final String PARAM_LEVEL="level";
    public static final String PARAM_TYPE="type";
    public static final String PARAM_IS_ACTIVE="is_active";
    /**
     * Key of each entry's nested array; recursiveParse descends into it to build subcategory
     * lists.
     */
    public static final String PARAM_SUB_CATEGORY="children";
    /**
     * Key of the top-level category array inside the reply's "data" object; parseJson starts from
     * it.
     */
    public static final String PARAM_DETAILS="details";

    /*
     * Param for all categories
     */
    public static final String PARAM_DATA="data";
    public static final String PARAM_STATUS="status";
    public static final String PARAM_MSG="msg";

    public static final String DB_CATEGOTY_KEY = "category_list";

    /**
     * Opened from the passed Context in getAllCategories; holds the stamp of the last successful
     * online fetch under Tags.TAG_DATE_STAMP.
     */
    SharedPreferences timeStampPreferences;
    SharedPreferences.Editor timeStampEditor;
    /**
     * Stamp read at the start of getAllCategories; it stays empty until a fetch with status "1"
     * has saved one.
     */
    String dateStamp = "";

    /**
     * Generates the JSON object
     **/
    public JSONObject generateRequestJson(String strDate) {
        // Wraps the stamp in a GetCategoryInfo and lets RequestFactory build the full request
        // body; an empty string sends no stamp.
        return new RequestFactory().getFinalRequestObject(new GetCategoryInfo(strDate));

    }

    /**
     * Calls the webservice for all categories (or reads the cached response from the db)
     * and parses the response into a ServerResponseVO.
     **/

    public ServerResponseVO getAllCategories(Context context, ResponseVO vo,
                                             String url, boolean isInternet) {
        JSONObject jsonObject, requestJSON = null;
        ServerResponseVO finalVO = new ServerResponseVO();

        DBService service = new DBService();
        // page id of the categories request
        vo.setPageId("21");
        vo.setRequestParams(Tags.SUPPLIER_ID);
        // The response id "21" plus the supplier id is the key under which the reply is saved and
        // later looked up, so the save and read paths must build it the same way.
        vo.setResponseId("21" + Tags.SUPPLIER_ID);

        timeStampPreferences = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
        timeStampEditor = timeStampPreferences.edit();
        // Reads the stamp saved by the last successful fetch; on a first run this is the default
        // empty string.
        dateStamp = timeStampPreferences.getString(Tags.TAG_DATE_STAMP, "");

        if (isInternet) {

            try {
                Utility.debugger("jvs pass mStringTimeStamp...." + dateStamp);

                // A null or empty stamp (first run or cleared preferences) sends an empty date;
                // otherwise the saved stamp goes to the server.
                if (dateStamp != null && !dateStamp.equalsIgnoreCase(""))
                    requestJSON = generateRequestJson(dateStamp);
                else
                    requestJSON = generateRequestJson("");

                // sendRequest rethrows network and JSON failures unchanged; they land in the outer
                // catch, and finalVO comes back without a status.
                jsonObject = sendRequest(url, requestJSON, context);

                Utility.debugger("jvs get categories url....." + url);
                Utility.debugger("jvs get categories request11....." + requestJSON);
                Utility.debugger("jvs get categories responseVO....." + jsonObject.toString());

                // The reply must carry a "data" object whose "status" string picks the branch: "1"
                // means a fresh list, "2" means use the stored copy, and anything else means a
                // server message.
                JSONObject data = jsonObject.getJSONObject("data");
                String statusString = data.getString(PARAM_STATUS);
                finalVO.setStatus(statusString);
                if (statusString.equalsIgnoreCase("1")) {
                    vo.setResponse(jsonObject.toString());
                    finalVO.setData(parseJson(data));

                    // The new stamp is taken from the device clock only after a successful parse,
                    // in the pattern yyyy-MM-dd HH:mm:ss. A fetch at 9:05:07 in the morning gives
                    // a value ending in "09:05:07", and the next call sends that value back.
                    Calendar calender = Calendar.getInstance();
                    Date date2 = calender.getTime();
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate2 = format2.format(date2);

                    timeStampEditor.putString(Tags.TAG_DATE_STAMP, formattedDate2);
                    // commit() writes synchronously, so the stamp is saved before the reply is
                    // stored in the database.
                    timeStampEditor.commit();

                    // Stores the raw reply, set on vo above, under its response id for the status
                    // "2" and offline paths.
                    service.setResponseInDB_Home(context, vo);
                } else if (statusString.equalsIgnoreCase("2")) {

				/*Get data from db*/
                    ResponseVO responseVO = null;
                    // Loads the reply stored by an earlier successful fetch under the same
                    // response id.
                    if (vo != null)
                        responseVO = service.getResponseFromDB_Home(context, vo.getResponseId());

                    if (responseVO != null) {
                        // The stored string is a full earlier reply, so it goes through the same
                        // "data" object and status check as a live one.
                        JSONObject responseJsonObject = new JSONObject(responseVO.getResponse());
                        // This inner catch keeps a malformed stored copy away from the outer
                        // catch. If parsing fails before the status is read again, finalVO keeps
                        // the "2" set above.
                        try {
                            data = responseJsonObject.getJSONObject("data");

                            finalVO.setStatus(data.getString("status"));
                            if (finalVO.getStatus().equalsIgnoreCase("1")) {
                                finalVO.setData(parseJson(responseJsonObject.getJSONObject("data")));
                            } else {
                                finalVO.setMsg((responseJsonObject.getJSONObject("data")).getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } else {

					/*Sending request */
                        requestJSON = generateRequestJson("");

                        // With no cached copy, the request is sent once more with an empty stamp.
                        // A second reply other than "1" leaves the status set but no data or msg.
                        jsonObject = sendRequest(url, requestJSON, context);

                        Utility.debugger("jvs get categories url....." + url);
                        Utility.debugger("jvs get categories request11....." + requestJSON);
                        Utility.debugger("jvs get categories responseVO....." + jsonObject.toString());

                        data = jsonObject.getJSONObject("data");
                        statusString = data.getString(PARAM_STATUS);
                        finalVO.setStatus(statusString);

                        if (statusString.equalsIgnoreCase("1")) {
                            vo.setResponse(jsonObject.toString());
                            finalVO.setData(parseJson(data));
                            Calendar calender = Calendar.getInstance();
                            Date date2 = calender.getTime();
                            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formattedDate2 = format2.format(date2);

                            timeStampEditor.putString(Tags.TAG_DATE_STAMP, formattedDate2);
                            timeStampEditor.commit();
                            service.setResponseInDB_Home(context, vo);

                        }

                    }

                } else {
                    // Any other status returns the server's msg; if the msg key is missing, the
                    // exception is swallowed by the catch below and finalVO keeps only its status.
                    JSONObject dataResponse = jsonObject.getJSONObject("data");
                    finalVO.setMsg(dataResponse.getString("msg"));
                }
            }

            catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Returning from finally discards any throwable still pending, so callers always
                // get finalVO, possibly with no status or data.
                return finalVO;
            }

        } else {

            try {
                ResponseVO responseVO = null;
                // With no network only the stored copy is used; nothing is sent and the stamp is
                // left unchanged.
                if (vo != null)
                    responseVO = service.getResponseFromDB_Home(context, vo.getResponseId());

                if (responseVO != null) {
                    jsonObject = new JSONObject(responseVO.getResponse());
                } else {
                    // With nothing stored, jsonObject stays null, so the lookup below throws; the
                    // inner catch swallows it and an empty finalVO is returned.
                    jsonObject = null;
                }
                try {
                    JSONObject data = jsonObject.getJSONObject("data");

                    finalVO.setStatus(data.getString("status"));
                    if (finalVO.getStatus().equalsIgnoreCase("1")) {
                        finalVO.setData(parseJson(jsonObject.getJSONObject("data")));
                    } else {
                        finalVO.setMsg((jsonObject.getJSONObject("data")).getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                return finalVO;
            }

        }
    }



    public JSONObject sendRequest(String url, JSONObject jsonObject, Context context) {
        JSONObject jsonObjectResponse = null;
        ArrayList<String> prmFileName = new ArrayList<String>(0);

        try {
            Utility.debugger("jvs URL req" + jsonObject.toString());
            // Posts the request JSON through HttpConnector and returns its parsed reply.
            // MalformedURLException and SocketTimeoutException extend IOException, so their
            // catches must come before it.
            jsonObjectResponse = HttpConnector.getJSONObject(url, jsonObject);
        } catch (MalformedURLException e) {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            // rethrow never returns normally; the throw in front only tells the compiler that this
            // branch ends.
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
        return jsonObjectResponse;
    }

    public ArrayList<CategoryVO> parseJson(JSONObject data) {
        ArrayList<CategoryVO> finalList = new ArrayList<CategoryVO>(0);
        try {
            // If "details" is missing or is not an array, the exception is caught and an empty
            // list is returned.
            JSONArray arrayCategory = data.getJSONArray(PARAM_DETAILS);

            finalList.addAll(recursiveParse(arrayCategory));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalList;

    }

    /**
     * Builds one CategoryVO per array entry, in order, and calls itself on each non-empty
     * "children" array, so the result follows the depth of the tree. Each field is read in its own
     * try, so a missing or ill-typed key leaves only that field unset, and the entry is still
     * added. For example, an entry with two children yields a CategoryVO whose category list holds
     * two VOs, each parsed the same way.
     */
    public ArrayList<CategoryVO> recursiveParse(JSONArray arrayCategory) {

        ArrayList<CategoryVO> finalList = new ArrayList<CategoryVO>(0);
        for (int i = 0; i < arrayCategory.length(); i++) {
            CategoryVO categoryVO = new CategoryVO();
            try {
                categoryVO.setStringCategoryId(arrayCategory.getJSONObject(i).getString(PARAM_CATEGORY_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                categoryVO.setStringIsActive(arrayCategory.getJSONObject(i).getString(PARAM_IS_ACTIVE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                categoryVO.setStringCategoryName(arrayCategory.getJSONObject(i).getString(PARAM_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // org.json's getInt also converts numeric strings, so a level of "2" is read as 2.
                categoryVO.setLevel(arrayCategory.getJSONObject(i).getInt(PARAM_LEVEL));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // "type" is optional, so it is read only when present instead of falling into the
                // catch.
                if (arrayCategory.getJSONObject(i).has(PARAM_TYPE)) {
                    categoryVO.setType(arrayCategory.getJSONObject(i).getString(PARAM_TYPE));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                JSONArray arrayCategorychild = arrayCategory.getJSONObject(i).getJSONArray(PARAM_SUB_CATEGORY);

                // An empty children array leaves the subcategory list unset instead of assigning
                // an empty list.
                if (arrayCategorychild.length() > 0) {
                    categoryVO.setArrayListCategory(recursiveParse(arrayCategorychild));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finalList.add(categoryVO);
        }
        return finalList;


    }


    public JSONObject sendRequest(String url) {
        JSONObject jsonObjectResponse = null;
        try {
            // Same transport as the other sendRequest, but with only a URL; any exception is
            // printed and rethrown as it is.
            jsonObjectResponse = HttpConnector.getJSONObject(url);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return jsonObjectResponse;
    }

    /**
     * Rethrows the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the unchecked cast is erased at
        // run time, so the original checked exception is thrown unchanged and callers need no
        // throws clause.
        throw (T) thrown;
    }
}
