/*
 * Loads a list of about pages. It posts a request built from GetSocialURLInfo, reads data.status
 * and data.about_page, and turns each entry of data.pages into an AboutPageVO carrying its
 * content, name and external URL. fetchAdminDynamicData drives the flow through
 * generateRequestJson and sendRequest and returns the pages as the ServerResponseVO's data.
 * sendRequest rethrows every failure unchecked; fetchAdminDynamicData catches it and returns
 * whatever the VO holds by then.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetSocialURLInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.AboutPageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchLeftAboutPageService
{
  public static final String PARAM_ABOUT_PAGES = "about_page";
  public static final String PARAM_DATA = "data";
  public static final String PARAM_EXTERNAL_URL = "external_url";
  public static final String PARAM_PAGES = "pages";
  public static final String PARAM_PAGE_CONTENT = "page_content";
  public static final String PARAM_PAGE_NAME = "page_name";
  public static final String PARAM_STATUS = "status";
  
  public JSONObject generateRequestJson()
  {
    // GetSocialURLInfo takes no arguments, so the body holds only what RequestFactory adds around
    // it.
    return new RequestFactory().getFinalRequestObject(new GetSocialURLInfo());
  }
  
  public ServerResponseVO fetchAdminDynamicData(Context context,String SocialURLView_URL)
  {
    ServerResponseVO serverResponseVO = new ServerResponseVO();
    try
    {
      
       	JSONObject params = generateRequestJson();

    	Utility.debugger("jvs home Dynamicategory url...." + SocialURLView_URL);
    	Utility.debugger("jvs home Dynamicategory request...." + params);
    	// The request goes to AllURL.NEW_CRM1_URL plus Tags.SocialURLWebservice; the
    	// SocialURLView_URL argument is only logged.
    	JSONObject responseJson = sendRequest(AllURL.NEW_CRM1_URL + Tags.SocialURLWebservice, params);
    	// A null reply throws here on toString, and the catch then returns a VO with nothing set.
    	Utility.debugger("jvs home Dynamicategory response...." + responseJson.toString());
    	JSONObject localJsonObject2 = responseJson.getJSONObject("data");
    	String str1 = localJsonObject2.getString("status");
		String str2 = responseJson.getJSONObject("data").getString("about_page");
		// Status and about_page are set before the pages are read. If "pages" is missing or an
		// entry is not an object, the catch returns a VO that has these two values but no data.
		serverResponseVO.setStatus(str1);
		serverResponseVO.setAbout_page(str2);
		ArrayList localArrayList = new ArrayList();
		AboutPageVO localAboutPageVO = new AboutPageVO();
		JSONArray localJSONArray = localJsonObject2.getJSONArray("pages");
		for (int i = 0; i < localJSONArray.length(); i++)
		{
			localAboutPageVO = new AboutPageVO();
			JSONObject localJsonObject1 = localJSONArray.getJSONObject(i);
			// Each field has its own try, so an entry lacking "external_url" is still added with
			// its content and name set.
			try {
				localAboutPageVO.setPage_content(localJsonObject1
						.getString("page_content"));
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
			try {
				localAboutPageVO.setPage_name(localJsonObject1.getString("page_name"));
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
			try {
				localAboutPageVO.setExternal_url(localJsonObject1.getString("external_url"));
			} catch (Exception localException3) {
				localException3.printStackTrace();
			}
			localArrayList.add(localAboutPageVO);
		}
		serverResponseVO.setData(localArrayList);
		return serverResponseVO;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
	// Reached only after an exception; the VO is returned in whatever state the failure left it.
	return serverResponseVO;
  }
  
  /**
   * Posts the body through HttpConnector and returns its JSON reply. Failures are logged by type,
   * printed, and escape unchecked through rethrowUnchecked.
   */
  public JSONObject sendRequest(String urls, JSONObject request)
  {
	  JSONObject resultJsonObj = null;
	  try
	  {
	  try
	  {
      resultJsonObj = HttpConnector.getJSONObject(urls, request);
      return resultJsonObj;
    }
    catch (MalformedURLException malformedURLException)
    {
      Utility.debugger("MalformedURLException");
      malformedURLException.printStackTrace();
      throw malformedURLException;
    }
    catch (SocketTimeoutException socketTimeoutException)
    {
      Utility.debugger("SocketTimeoutException");
      socketTimeoutException.printStackTrace();
      throw socketTimeoutException;
    }
    catch (IOException ioException)
    {
      Utility.debugger("IOException");
      ioException.printStackTrace();
      throw ioException;
    }
    catch (JSONException jsonException)
    {
      Utility.debugger("JSONException");
      jsonException.printStackTrace();
      throw jsonException;
    }
    catch (Exception exception)
    {
      Utility.debugger("Exception");
      exception.printStackTrace();
      throw exception;
    }
	  }
	  catch (Throwable thrown)
	  {
	    // rethrowUnchecked always throws; writing throw keeps the compiler from asking for a
	    // return after this catch.
	    throw rethrowUnchecked(thrown);
	  }
  }

  // Rethrows a checked exception without declaring it in the caller's signature.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The erased cast lets the original checked exception leave unchanged, without a throws clause
    // on sendRequest.
    throw (T) thrown;
  }
}
