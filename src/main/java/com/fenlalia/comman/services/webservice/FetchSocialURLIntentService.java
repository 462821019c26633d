/*
 * Background IntentService that fetches supplier settings from the CRM endpoint and caches them on
 * the device. It caches the home categories in the database and the social page links in shared
 * preferences. onCreate reads the supplier id from preferences. onHandleIntent builds the request
 * with generateRequestJson and posts it with sendRequest, then updates the categories and the
 * links in two separate try blocks. Each block swallows its own exceptions, so a failed category
 * update does not stop the links from being saved. The link preferences are cleared before
 * writing, so links the server stops returning do not linger. Nothing is returned to the sender of
 * the intent.
 */
package com.fenlalia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.db.helpers.SqliteDB;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetSocialURLInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.HomeCategoryVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSocialURLIntentService extends IntentService {
	GetLoginData userLoginData;
	/**
	 * Keys read from the reply's "data" object. The *_URL keys are read from data.info and copied
	 * under the matching Tags preference keys.
	 */
	public static final String PARAM_ABOUT_PAGES = "about_page";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_CATEGORIES = "categories";
	public static final String PARAM_DATA = "data";
	
	public static final String PARAM_INFO_OBJECT = "info";
	public static final String PARAM_FACEBOOK_URL = "facebook_url";
	public static final String PARAM_GOOGLE_URL = "google_plus_url";
	public static final String PARAM_TWITTER_URL = "twitter_url";
	public static final String PARAM_YOUTUBE_URL = "youtube_url";
	public static final String PARAM_LINKEDIN_URL = "linkedin_url";
	public static final String PARAM_PINTEREST_URL = "pinterest_url";
	public static final String PARAM_INSTAGRAM_URL = "instagram_url";
	
	
	/**
	 * Set in onCreate from preferences, falling back to Tags.SUPPLIER_ID, and used only to build
	 * the ResponseVO ids.
	 */
	private String mStringSupplierId = "";
	
	SharedPreferences supplierPreferences;
	
	 /**
	  * Created in onCreate with this service; gives a fresh userLoginData at the start of each
	  * intent.
	  */
	 PostParseGet postParseGet;
	 
	public FetchSocialURLIntentService() {
		super(FetchSocialURLIntentService.class.getName());
	}

	/**
	 * Runs before any onHandleIntent, so the fields below are ready. The supplier id is read once
	 * per service instance, so a preference change made while the service lives is not seen until
	 * it is recreated.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		userLoginData = new GetLoginData();
		postParseGet = new PostParseGet(this);
		supplierPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
		mStringSupplierId = supplierPreferences.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
	}

	/**
	 * GetSocialURLInfo takes no arguments; RequestFactory builds the whole request body around it.
	 */
	public JSONObject generateRequestJson() {		
		GetSocialURLInfo requestSocialInfo = new GetSocialURLInfo();
		RequestFactory requestFactory = new RequestFactory();
		return requestFactory.getFinalRequestObject(requestSocialInfo);
	}

	/**
	 * IntentService calls this on its worker thread, one intent at a time, so the network and
	 * database work here runs off the main thread.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		userLoginData = postParseGet.getUserDataObj(this);
		SqliteDB db = new SqliteDB(FetchSocialURLIntentService.this);
		ResponseVO responseVO = new ResponseVO();
		responseVO.setPageId("21");
		responseVO.setRequestParams(mStringSupplierId);
		// The response id joins page id "21" with the supplier id; for supplier "105" it is
		// "21105".
		responseVO.setResponseId("21"+mStringSupplierId);
		
		ServerResponseVO serverResponse = new ServerResponseVO();
		
		try {
			JSONObject requestJSON = generateRequestJson();
			Utility.debugger("jvs get social URL request...."+requestJSON);
			// sendRequest rethrows network and JSON failures, and a null reply makes toString
			// throw. Both end in the outer catch and skip all caching, so the previously stored
			// categories and links stay as they were.
			JSONObject responseJSON = sendRequest(AllURL.NEW_CRM1_URL + Tags.SocialURLWebservice, requestJSON);
			Utility.debugger("jvs get social response...."+responseJSON.toString());
			// Both status and about_page must be present. A missing one throws here, before the
			// preferences are cleared, which again leaves the old cache in place.
			String mStringStatus = responseJSON.getJSONObject(PARAM_DATA).getString(PARAM_STATUS);
			String mStringAboutPage = responseJSON.getJSONObject(PARAM_DATA).getString(PARAM_ABOUT_PAGES);
			serverResponse.setStatus(mStringStatus);
			serverResponse.setAbout_page(mStringAboutPage);
			
			// Clears the link preferences synchronously with commit. From here on, a failure in
			// the info block leaves no links stored at all.
			getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", MODE_PRIVATE).edit().clear().commit();
			
			
			responseVO.setResponse(responseJSON.toString());
			
			try{
				// Save category data; clear the stored categories when none are returned
				JSONArray categoryArr = responseJSON.getJSONObject(PARAM_DATA).getJSONArray(PARAM_CATEGORIES);
				JSONObject categoryDataObj = new JSONObject();
				// A non-empty array is wrapped as {"categories": [...]} and stored through
				// DBService. An empty array deletes every row of homecategory_mst instead.
				if(categoryArr.length()>0){
					categoryDataObj.put(PARAM_CATEGORIES, categoryArr);
					
					
					DBService dbService = new DBService(); 
					HomeCategoryVO homeCategoryVO = new HomeCategoryVO();
					homeCategoryVO.setSupplierID(Tags.SUPPLIER_ID);
					homeCategoryVO.setParamJSON(categoryDataObj.toString());
					dbService.insertHomeCategories(FetchSocialURLIntentService.this, homeCategoryVO);
					 
				}else{
					Utility.debugger("jvs category else size...."+categoryArr.length());
					try{
						db.open();
						// Errors from opening or deleting are turned into a string and dropped.
						// The finally block still closes the database, and any error from close is
						// ignored.
						db.database.delete("homecategory_mst", null, null);
					}catch (Exception e) {
						e.toString();
					}finally{
						if(db!=null){
							try{
								db.close();
							}catch (Exception e) {
							}
						}
					}
				}
			}catch(Exception ea){
				ea.printStackTrace();
			}
			
			try{
				// A missing or non-object "info" throws and lands in the outer catch. Because the
				// preferences were already cleared, no links remain stored in that case.
				JSONObject jsonObject = responseJSON.getJSONObject(PARAM_DATA).getJSONObject(PARAM_INFO_OBJECT);

				// An empty info object writes nothing, which leaves the cleared preferences empty.
				if (jsonObject != null && jsonObject.length()>0) {
					SharedPreferences sStorage = null;
					try {
						sStorage = getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", MODE_PRIVATE);
						SharedPreferences.Editor editor = sStorage.edit();

						// Each of the seven links is copied only when its key exists and its value
						// is not an empty string. Links that are skipped stay absent, because the
						// preferences were cleared above.
						if (jsonObject.has(PARAM_FACEBOOK_URL) && jsonObject.getString(PARAM_FACEBOOK_URL) != null && !jsonObject.getString(PARAM_FACEBOOK_URL).equalsIgnoreCase("")) {
							String facebookUrl = jsonObject.getString(PARAM_FACEBOOK_URL);
							editor.putString(Tags.FACEBOOK_URL, facebookUrl);
							Utility.debugger("jvs faceboook..." + facebookUrl);
						}
						if (jsonObject.has(PARAM_GOOGLE_URL) && jsonObject.getString(PARAM_GOOGLE_URL) != null && !jsonObject.getString(PARAM_GOOGLE_URL).equalsIgnoreCase("")) {
							String googleUrl = jsonObject.getString(PARAM_GOOGLE_URL);
							editor.putString(Tags.GOOGLE_URL, googleUrl);
							Utility.debugger("jvs googleUrl..." + googleUrl);
						}
						if (jsonObject.has(PARAM_TWITTER_URL) && jsonObject.getString(PARAM_TWITTER_URL) != null && !jsonObject.getString(PARAM_TWITTER_URL).equalsIgnoreCase("")) {
							String twitterUrl = jsonObject.getString(PARAM_TWITTER_URL);
							editor.putString(Tags.TWITTER_URL, twitterUrl);
							Utility.debugger("jvs twitterUrl..." + twitterUrl);
						}
						if (jsonObject.has(PARAM_YOUTUBE_URL) && jsonObject.getString(PARAM_YOUTUBE_URL) != null && !jsonObject.getString(PARAM_YOUTUBE_URL).equalsIgnoreCase("")) {
							String youtubeUrl = jsonObject.getString(PARAM_YOUTUBE_URL);
							editor.putString(Tags.YOUTUBE_URL, youtubeUrl);
							Utility.debugger("jvs youtubeUrl..." + youtubeUrl);
						}
						if (jsonObject.has(PARAM_LINKEDIN_URL) && jsonObject.getString(PARAM_LINKEDIN_URL) != null && !jsonObject.getString(PARAM_LINKEDIN_URL).equalsIgnoreCase("")) {
							String linkedinUrl = jsonObject.getString(PARAM_LINKEDIN_URL);
							editor.putString(Tags.LINKEDIN_URL, linkedinUrl);
							Utility.debugger("jvs linkedinUrl..." + linkedinUrl);
						}
						if (jsonObject.has(PARAM_PINTEREST_URL) && jsonObject.getString(PARAM_PINTEREST_URL) != null && !jsonObject.getString(PARAM_PINTEREST_URL).equalsIgnoreCase("")) {
							String pinterestUrl = jsonObject.getString(PARAM_PINTEREST_URL);
							editor.putString(Tags.PINTEREST_URL, pinterestUrl);
							Utility.debugger("jvs pinterestUrl..." + pinterestUrl);
						}
						if (jsonObject.has(PARAM_INSTAGRAM_URL) && jsonObject.getString(PARAM_INSTAGRAM_URL) != null && !jsonObject.getString(PARAM_INSTAGRAM_URL).equalsIgnoreCase("")) {
							String instagramUrl = jsonObject.getString(PARAM_INSTAGRAM_URL);
							editor.putString(Tags.INSTAGRAM_URL, instagramUrl);
							Utility.debugger("jvs instagramUrl..." + instagramUrl);
						}

						// All links are written in one commit. An exception in any check above
						// jumps past this line, so none of the links is saved.
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						sStorage = null;
					}
				}
			}catch(Exception ea){
				ea.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same pattern as the other services: each inner catch logs the exception kind and rethrows
	 * it, and the outer catch sends it through rethrow so checked exceptions escape undeclared.
	 * Unlike the other services, this version takes no Context and does not log the request.
	 */
	public JSONObject sendRequest(String strURL, JSONObject requestJSON) 
	{

		JSONObject responseJSON = null;	        

		new ArrayList<Object>(0);
		try
		{
			try
			{
				responseJSON = HttpConnector.getJSONObject(strURL, requestJSON);
			}
			catch(MalformedURLException e)
			{		
				Utility.debugger("MalformedURLException");
				e.printStackTrace();
				throw e;
			}
			catch(SocketTimeoutException e)
			{
				Utility.debugger("SocketTimeoutException");
				e.printStackTrace();
				throw e;
			}
			catch(IOException e)
			{	
				Utility.debugger("IOException");
				e.printStackTrace();
				throw e;
			}
			catch(JSONException e)
			{		
				Utility.debugger("JSONException");
				e.printStackTrace();
				throw e;
			}
			catch(Exception e)
			{		
				Utility.debugger("Exception");
				e.printStackTrace();
				throw e;
			}
		}
		catch (Exception e) 
		{
			throw rethrow(e);
		}

		return responseJSON;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception is thrown unchanged. The
		// return type only lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}

}
