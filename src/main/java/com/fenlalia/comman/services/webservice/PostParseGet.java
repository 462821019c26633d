/*
 * Sends each server request as a multipart HTTP POST and turns the JSON reply into an object of
 * the caller's chosen class using Gson. Every request builder replaces the shared requestParams
 * list, fills it with form fields, and passes it to postHttpURL. Most builders post to
 * AllURL.NEW_CRM1_URL and put a "module" field first to name the server operation. postHttpURL
 * checks connectivity first and sets the public isNetError and isOtherError flags, which each call
 * overwrites, so callers should read them right after the call. The last few methods save and load
 * the signed-in user object and the language object as JSON strings in SharedPreferences.
 */
package com.fenlalia.comman.services.webservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PostParseGet {
	/**
	 * Status of the most recent request: isNetError is set by check_Internet and isOtherError by
	 * postHttpURL. A null result together with isNetError true means the device was offline and
	 * nothing was sent.
	 */
	public boolean isNetError = false, isOtherError = false;
	/**
	 * Used both for the connectivity lookup and kept public for callers; the SharedPreferences
	 * helpers instead take their own context argument.
	 */
	public Context mContext;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	/**
	 * Replaced with a new list by every request builder just before it is filled, then passed to
	 * postHttpURL, so it holds only the fields of the latest call.
	 */
	List<NameValuePair> requestParams;
	/**
	 * One Gson instance parses every response in postHttpURL; the SharedPreferences helpers create
	 * their own.
	 */
	Gson gson;
	
	public PostParseGet(Context mContext) {
		this.mContext = mContext;
		gson = new Gson();
	}

	/**
	 * mParseKey acts only as a class token: its runtime class picks the type to parse into, and
	 * the object passed in is never filled. For example, passing new GetLoginData() yields a
	 * separate GetLoginData parsed from the reply.
	 */
	public Object postHttpURL(String mUrl,
			List<NameValuePair> requestParams, Object mParseKey) {
		// isOtherError is cleared before the connectivity check, so when the device is offline the
		// call ends with isOtherError false and isNetError true.
		isOtherError = false;
		Object mItem = null;
		// When offline, no request is built and mItem stays null, so callers must handle a null
		// result.
		if (check_Internet()) {
			try {
				// newInstance needs a public no-argument constructor on the class. If it fails, or
				// if mParseKey is null, the exception is caught below, isOtherError becomes true,
				// and null is returned.
				mItem = mParseKey.getClass().newInstance();
				String decodeurl = mUrl;
				// The URL is percent-decoded first, then its spaces are re-encoded. For example,
				// "a+b" decodes to "a b" and comes out as "a%20b", while "x%20y" decodes to "x y"
				// and becomes "x%20y" again.
				decodeurl = URLDecoder.decode(decodeurl, "UTF-8");
				decodeurl = decodeurl.replaceAll(" ", "%20");
				HttpPost httppost = new HttpPost(decodeurl);
				HttpParams params = new BasicHttpParams();
				// Sets only the socket read timeout, 50000 ms or 50 seconds of waiting for data.
				// No connection timeout is set here.
				HttpConnectionParams.setSoTimeout(params, 50000);
				HttpClient httpclient = new DefaultHttpClient(params);
				
				 // BROWSER_COMPATIBLE mode builds the multipart body the way a web form upload
				 // would. Plain text fields are sent the same way as the file part.
				 MultipartEntity reqEntity = new
				 MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				// With a null parameter list no entity is attached, so the POST goes out with an
				// empty body.
				if (requestParams != null) {
					for (int i = 0; i < requestParams.size(); i++) {
						String param = requestParams.get(i).getName();
						String realfilepath = requestParams.get(i).getValue();

						// the "pic" parameter holds a local file path and is uploaded as a file
						if ((param.equalsIgnoreCase("pic"))){
						// The name match ignores case, so "PIC" or "Pic" is also read from disk as
						// a file. Every other name goes out as a UTF-8 text part.
						reqEntity.addPart(param, new FileBody(
						new File(realfilepath)));
						}
						 else {
						// UTF-8 is given explicitly so that non-ASCII names and addresses reach
						// the server intact.
						reqEntity.addPart(requestParams.get(i).getName(),new StringBody(
						requestParams.get(i).getValue(), Charset.forName("UTF-8")));
						}
					}
					httppost.setEntity(reqEntity);
				}
				String token;
				try {
					// The whole response body is read into a string inside the try, because the
					// connection manager is shut down right after and the entity could not be read
					// then.
					HttpResponse tokenResponse = httpclient.execute(httppost);
					token = EntityUtils.toString(tokenResponse.getEntity());
				} finally {
					// Runs on both success and failure, releasing the client's connections. A new
					// DefaultHttpClient is built for every call, so none is reused.
					httpclient.getConnectionManager().shutdown();
				}
				
				// Parses into the class of the new instance, which is mParseKey's runtime class.
				// If parsing throws, mItem keeps the empty new instance and isOtherError is set,
				// so a non-null result does not by itself mean success.
				mItem = gson.fromJson(token, mItem.getClass());
			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}
		}
		return mItem;
	}

	/**
	 * Also writes the connectivityManager and networkInfo fields, and sets isNetError on both
	 * branches, so the flag always reflects the latest check.
	 */
	public boolean check_Internet() {
		connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available, so the request may still fail
		// later and be reported through isOtherError instead.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

	// ---- SIGNUP DATA ----
	
	public Object GetSignupData(Object mParsekey, String first_name,
			String last_name, String email, String password, String device_token) {
		// Each builder follows the same pattern: a fresh list, "module" first, then the
		// operation's fields, then one postHttpURL call.
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module", Tags.SignupWebservice));
		requestParams.add(new BasicNameValuePair("first_name", first_name));
		requestParams.add(new BasicNameValuePair("last_name", last_name));
		requestParams.add(new BasicNameValuePair("email", email));
		requestParams.add(new BasicNameValuePair("password", password));
		// device_type is always sent as the literal "Android". device_token comes from the caller.
		requestParams.add(new BasicNameValuePair("device_type", "Android"));
		requestParams.add(new BasicNameValuePair("device_token", device_token));
		// The supplier id here is the fixed Tags.SUPPLIER_ID, whereas builders such as
		// MyOrderDetailsData and GetAboutUs take it as an argument.
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParsekey);
	}

	// ----- SIGNIN DATA ----

	public Object GetSigninData(Object mParkey, String email, String password, String device_token) {
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module",Tags.SigninWebservice));
		requestParams.add(new BasicNameValuePair("email", email));
		requestParams.add(new BasicNameValuePair("password", password));
		requestParams.add(new BasicNameValuePair("device_type", "Android"));
		requestParams.add(new BasicNameValuePair("device_token", device_token));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
		
		// Writes the device token through Utility.debugger before the request is sent.
		Utility.debugger("jvs device_token..............."+device_token);
		
		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- FORGOT PASSWORD WEBSERVICE ----------------------

	public Object GetForgotPassword(Object mParkey, String email) {

		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module", Tags.ForgotPasswordWebservice));
		requestParams.add(new BasicNameValuePair("email", email));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- GET My orders list ----------------------

	public Object MyOrderDetailsData(Object mParkey, String userid, String Supplierid) {

		requestParams = new ArrayList<NameValuePair>();
		// Unlike the sign-in builders, this one sends the supplier id the caller passes rather
		// than Tags.SUPPLIER_ID.
		requestParams.add(new BasicNameValuePair("module", Tags.MyOrdersWebserviceNew));
		requestParams.add(new BasicNameValuePair("userid", userid));
		requestParams.add(new BasicNameValuePair("supplierid", Supplierid));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	
	// ---------------------- UPDATE ORDERS ----------------------	
	
	public Object UpdateOrderDetailsData(Object mParkey, String supplierid,	String orderid, String status) {

		requestParams = new ArrayList<NameValuePair>();
		// The status value is sent exactly as the caller gives it; no values are checked here.
		requestParams.add(new BasicNameValuePair("module",Tags.UpdateOrdersWebservice));
		requestParams.add(new BasicNameValuePair("supplierid", supplierid));
		requestParams.add(new BasicNameValuePair("orderid", orderid));
		requestParams.add(new BasicNameValuePair("status", status));
		
		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}	
	
	
	
	// ---------------------- Shipment OPTIONS ----------------------	
	
	public Object ShipmentOptionsData(Object mParkey, String supplier_id,	String total_amount) {

		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module",Tags.GetShipmentOptionsWebservice));
		requestParams.add(new BasicNameValuePair("supplierid", supplier_id));
		// total_amount is sent as a string, so the caller is responsible for its number format.
		requestParams.add(new BasicNameValuePair("total_amount", total_amount));
		
		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}	
	

	// ---------------------- VERIFICATION EMAIL ----------------------

	public Object VerificationEmail(Object mParkey, String email, String code) {

		requestParams = new ArrayList<NameValuePair>();

		requestParams.add(new BasicNameValuePair("module", Tags.VerifyEmailWebservice));
		requestParams.add(new BasicNameValuePair("email", email));
		// Sends the code the user entered along with the email, and the server checks it; nothing
		// is compared locally.
		requestParams.add(new BasicNameValuePair("code", code));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- RESEND VERIFICATION ----------------------

	public Object ResendVerificationCode(Object mParkey, String email) {

		requestParams = new ArrayList<NameValuePair>();

		requestParams.add(new BasicNameValuePair("module", Tags.RecentVerificationWebservice));
		requestParams.add(new BasicNameValuePair("email", email));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	
	// ---------------------- ADD PRODUCT TO CART ----------------------

	public Object AddProductToCart(Object mParkey, String TAG, String typeid, String productid,
			String qty, String attribute_id, String purchasetypeid, String sku, String userid, String supplierid) {

		// This builder adds no "module" field and posts to the URL passed as TAG instead of
		// AllURL.NEW_CRM1_URL, so the caller's URL alone chooses the server operation.
		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("typeid", typeid));
		requestParams.add(new BasicNameValuePair("productid", productid));
		requestParams.add(new BasicNameValuePair("qty", qty));
		requestParams.add(new BasicNameValuePair("attribute_id", attribute_id));
		requestParams.add(new BasicNameValuePair("purchasetypeid", purchasetypeid));
		requestParams.add(new BasicNameValuePair("sku", sku));
		requestParams.add(new BasicNameValuePair("userid", userid));
		requestParams.add(new BasicNameValuePair("supplierid", supplierid));
		return postHttpURL(TAG, requestParams, mParkey);
	}
	
	
	// ---------------------- EDIT PROFILE ----------------------

	public Object GetProfileData(Object mParkey, String userid, String firstname,String lastname, String compname, String address1, String address2,
			String mobilenoo, String cityid, String stateName, String stateId, String countryName, String countryId, String zidId) {

		requestParams = new ArrayList<NameValuePair>();
		// Each field is sent under the key the server expects, and some keys differ from the Java
		// parameter names. For example, mobilenoo goes out as "mobileno" and zidId as "zipid".
		requestParams.add(new BasicNameValuePair("module", Tags.UpdateUserProfileWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));
		requestParams.add(new BasicNameValuePair("firstname", firstname));
		requestParams.add(new BasicNameValuePair("lastname", lastname));
		requestParams.add(new BasicNameValuePair("compname", compname));
		requestParams.add(new BasicNameValuePair("address1", address1));
		requestParams.add(new BasicNameValuePair("address2",address2));
		requestParams.add(new BasicNameValuePair("mobileno",	mobilenoo));
		requestParams.add(new BasicNameValuePair("cityid",	cityid));
		requestParams.add(new BasicNameValuePair("statename",stateName));
		requestParams.add(new BasicNameValuePair("stateid",stateId));
		requestParams.add(new BasicNameValuePair("countryname",	countryName));
		
		
		requestParams.add(new BasicNameValuePair("countryid", countryId));
		requestParams.add(new BasicNameValuePair("zipid", zidId));
		// The supplier id is appended last and always comes from Tags.SUPPLIER_ID, not from the
		// caller.
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));


		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- VIew PROFILE ----------------------

	public Object ShowProfile(Object mParkey, String userid) {

		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module",	Tags.ViewUserProfileWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	

	// ---------------------- LOGOUT ----------------------

	public Object LogOut(Object mParkey, String userid) {

		requestParams = new ArrayList<NameValuePair>();
		// Sends only the module and the user id; no supplier id or device token is included.
		requestParams.add(new BasicNameValuePair("module", Tags.SignOutWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- SHOW PRODCUT ----------------------

	public Object SearchOrderProduct(Object mParkey, String sku) {

		requestParams = new ArrayList<NameValuePair>();
		// Looks up a single product by SKU for the fixed Tags.SUPPLIER_ID. SearchProduct below
		// sends free text instead.
		requestParams.add(new BasicNameValuePair("module", Tags.ProductInfoWebservice));
		requestParams.add(new BasicNameValuePair("sku", sku));
		requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	
	// ---------------------- SEARCH PRODCUT ----------------------

	public Object SearchProduct(Object mParkey, String supplierId, String value) {

		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module",Tags.HomeSearchWebservice));
		requestParams.add(new BasicNameValuePair("supplierid", supplierId));
		// The search text is sent under the key "q".
		requestParams.add(new BasicNameValuePair("q", value));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}

	// ---------------------- PRODUCT LIST ----------------------

		public Object GetProductList(Object mParkey, String userid) {

			requestParams = new ArrayList<NameValuePair>();
			// Sends only the module and the user id, with no supplier id.
			requestParams.add(new BasicNameValuePair("module",Tags.ProductListWebservice));
			requestParams.add(new BasicNameValuePair("userid", userid));

			return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
		}

	
	// ---------------------- SUPPLIERS LIST ----------------------

	public Object GetSuppliers(Object mParkey, String userid) {

		requestParams = new ArrayList<NameValuePair>();
		// Asks the server for suppliers by user id alone.
		requestParams.add(new BasicNameValuePair("module",Tags.SupplierListWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	
	
	// ---------------------- ABOUT US ----------------------
	
	public Object GetAboutUs(Object mParkey, String supplierid) {

		requestParams = new ArrayList<NameValuePair>();
		// The supplier comes from the caller rather than Tags.SUPPLIER_ID.
		requestParams.add(new BasicNameValuePair("module",Tags.GetAboutUsWebservice));
		requestParams.add(new BasicNameValuePair("supplierid",supplierid));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	
	
	// ---------------------- NOTIFICATION LIST ----------------------

	public Object GetNotificationList(Object mParkey, String userid) {

		requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("module",Tags.NotificationListWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	

	// ---------------------- DELETE NOTIFICATION ----------------------

	public Object DeleteNotification(Object mParkey, String notificationid, String user_id) {

		requestParams = new ArrayList<NameValuePair>();
		// The fixed Tags.SUPPLIER_ID is sent along with the caller's notification and user ids.
		requestParams.add(new BasicNameValuePair("module", Tags.DeleteNotificationWebservice));
		requestParams.add(new BasicNameValuePair("supplierid",  Tags.SUPPLIER_ID));
		requestParams.add(new BasicNameValuePair("notificationid", notificationid));
		requestParams.add(new BasicNameValuePair("userid", user_id));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}	
	
	// ---------------------- UPDATE NOTIFICATION STATUS ----------------------

			public Object UpdateNotificationStatus(Object mParkey, String notificationid, String user_id) {

				requestParams = new ArrayList<NameValuePair>();
				// Sends the same fields as DeleteNotification and differs only in the "module"
				// value.
				requestParams.add(new BasicNameValuePair("module", Tags.UpdateNotificationWebservice));
				requestParams.add(new BasicNameValuePair("notificationid", notificationid));
				requestParams.add(new BasicNameValuePair("supplierid",  Tags.SUPPLIER_ID));
				requestParams.add(new BasicNameValuePair("userid", user_id));

				return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
			}		
			
	
	// ---------------------- SUPPLIER REQUEST_ACCESS ----------------------

	public Object SupplierRequestAccess(Object mParkey, String userid, String supplier_id) {

		requestParams = new ArrayList<NameValuePair>();
		// Sends the user id together with the supplier id the caller passes.
		requestParams.add(new BasicNameValuePair("module", Tags.SupplierRequestAccessWebservice));
		requestParams.add(new BasicNameValuePair("userid", userid));
		requestParams.add(new BasicNameValuePair("supplierid",  supplier_id));

		return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
	}
	
	// ---------------------- VERIFY SKU SUPPLIER ----------------------

		public Object VerifySkuSupplier(Object mParkey, String supplierid, String sku) {

			requestParams = new ArrayList<NameValuePair>();
			// Pairs a SKU with the supplier id the caller passes. SearchOrderProduct uses the
			// fixed Tags.SUPPLIER_ID instead.
			requestParams.add(new BasicNameValuePair("module", Tags.VerifySkuSupplierWebservice));
			requestParams.add(new BasicNameValuePair("supplierid", supplierid));
			requestParams.add(new BasicNameValuePair("sku",  sku));

			return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
		}	
		
		// ---------------------- GET Categorie ----------------------

		public Object GetCategoriesData(Object mParkey, String supplier_id) {

			requestParams = new ArrayList<NameValuePair>();
			// The categories requested belong to the supplier id the caller passes.
			requestParams.add(new BasicNameValuePair("module", Tags.GetCategoryWebservice));
			requestParams.add(new BasicNameValuePair("supplierid", supplier_id));

			return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
		}
		
	// ---------------------- CHANGEPASSWORD ----------------------
			
	public Object ChangePasswordData(Object mParkey, String userid, String current_password, String new_password, String confirm_password) {
				
				requestParams = new ArrayList<NameValuePair>();
				
				// All three password fields are sent as given; nothing compares new_password with
				// confirm_password here.
				requestParams.add(new BasicNameValuePair("module", Tags.ChangePasswordWebservice));
				requestParams.add(new BasicNameValuePair("userid", userid));
				requestParams.add(new BasicNameValuePair("current_password", current_password));
				requestParams.add(new BasicNameValuePair("new_password", new_password));
				requestParams.add(new BasicNameValuePair("confirm_password", confirm_password));
				requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
				return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
			}
			
			// ---------------------- PRODUCT DETAILS  ----------------------

			
			public Object Productdetais(Object mParkey, String supplier_id, String sku) {

				requestParams = new ArrayList<NameValuePair>();
				
				// Uses the same field pair as VerifySkuSupplier and differs only in the "module"
				// value.
				requestParams.add(new BasicNameValuePair("module", Tags.ProductDetailsWebservice));
				requestParams.add(new BasicNameValuePair("supplierid", supplier_id));
				requestParams.add(new BasicNameValuePair("sku", sku));

				return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
			}
			
	// ------------- GET COUNTRY ------------------
			
	public Object GetCountry(Object mParkey) {
				
				requestParams = new ArrayList<NameValuePair>();
				
				// The only fields are module and the fixed supplier id, so the same country list
				// comes back for every call.
				requestParams.add(new BasicNameValuePair("module", Tags.GetAllCountriesWebservice));
				requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
				
				return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
			}
	
	// ------------- GET STATE ------------------
			
		public Object GetState(Object mParkey,  String countryCode) {
					
					requestParams = new ArrayList<NameValuePair>();
					
					requestParams.add(new BasicNameValuePair("module", Tags.GetStatesWebservice));
					requestParams.add(new BasicNameValuePair("supplierid", Tags.SUPPLIER_ID));
					// The country code the caller passes is sent under the key "countrycode".
					requestParams.add(new BasicNameValuePair("countrycode", countryCode));

					return postHttpURL(AllURL.NEW_CRM1_URL, requestParams, mParkey);
				}	
	
	// ----------------- GETTING USER OBJECT FROM SHARE PREFRENCES --------------

	public GetLoginData getUserDataObj(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, the same mode the setters use, and the preference file
		// and key match theirs, so this reads whatever the most recent setter stored.
		SharedPreferences settings = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID,
				0);
		String jsonString = settings.getString(Tags.INTENT_TAG_MYID_OBJECT, "");
		// Parsing happens before the empty check, and any non-empty string that is not valid JSON
		// for GetLoginData throws out of this method. When nothing is stored, the check below
		// swaps the result for a default object, so the method does not return null in that case.
		GetLoginData obj = new Gson().fromJson(jsonString, GetLoginData.class);
		if (jsonString.equalsIgnoreCase(""))
			obj = new GetLoginData();
		return obj;
	}

	// ----------------- STORING USER OBJECT IN SHARE PREFRENCES --------------

	public void setUserDataObj(Context context, GetLoginData obj) {
		// The whole object is serialized with Gson, so getUserDataObj can rebuild it with the same
		// field names.
		String jsonString = new Gson().toJson(obj);
		SharedPreferences savedata = context.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
		SharedPreferences.Editor pref = savedata.edit();
		pref.putString(Tags.INTENT_TAG_MYID_OBJECT, jsonString);
		// commit writes the change synchronously, so getUserDataObj called right afterward reads
		// the new value.
		pref.commit();
	}

	/**
	 * Stores the JSONObject's text under the same key, so getUserDataObj parses it as
	 * GetLoginData. Only keys that match GetLoginData field names are filled.
	 */
	public void setUserDataObj(Activity context, JSONObject obj) {
		String jsonString = obj.toString();
		SharedPreferences savedata = context.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
		SharedPreferences.Editor pref = savedata.edit();
		pref.putString(Tags.INTENT_TAG_MYID_OBJECT, jsonString);
		pref.commit();
	}

	public void setUserDataObjs(Activity context, Object obj) {
		// Stores obj.toString(), so getUserDataObj can read it back only if that text is JSON. A
		// String holding the server's JSON reply works this way.
		String jsonString = obj.toString();
		SharedPreferences savedata = context.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
		SharedPreferences.Editor pref = savedata.edit();
		pref.putString(Tags.INTENT_TAG_MYID_OBJECT, jsonString);
		pref.commit();
	}

	public void setLangDataObjs(Context context, Object obj) {
		// Same toString rule as setUserDataObjs, but written to the separate language preference
		// file and key read by getLangDataObj.
		String jsonString = obj.toString();
		SharedPreferences savedata = context.getSharedPreferences(
				Tags.SHARED_PREFERENCE_LANGUAGE, Context.MODE_PRIVATE);
		SharedPreferences.Editor pref = savedata.edit();
		pref.putString(Tags.INTENT_TAG_LANG_OBJECT, jsonString);
		pref.commit();
	}

	public GetLanguageData.GetLanguage getLangDataObj(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				Tags.SHARED_PREFERENCE_LANGUAGE, 0);
		String jsonString = settings.getString(Tags.INTENT_TAG_LANG_OBJECT, "");
		// As in getUserDataObj, an empty stored string falls back to a default GetLanguage object,
		// while malformed non-empty text throws from the parse.
		GetLanguageData.GetLanguage obj = new Gson().fromJson(jsonString, GetLanguageData.GetLanguage.class);
		if (jsonString.equalsIgnoreCase(""))
			obj = new GetLanguageData.GetLanguage();
		return obj;
	}
	
}
