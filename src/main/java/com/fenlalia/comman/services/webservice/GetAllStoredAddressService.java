/*
 * Fetches pickup store addresses from a web service and turns the reply into value objects.
 * getAllStoreAddress builds the request JSON through generateRequestJson, sends it with the
 * three-argument sendRequest, and passes the reply to parseAllAddressListNew. That method fills a
 * ServerResponseVO with a status, a message and a list of StoreAddressVO. Exceptions while sending
 * or parsing are logged and absorbed, so the caller gets a ServerResponseVO back rather than an
 * exception, and which of its fields are set shows how far the call got. The class holds no
 * instance state, so calls do not depend on each other's order.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.PickupAddressService;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreAddressVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllStoredAddressService {
	/**
	 * Keys read from the "data" object of the reply. The keys from PARAM_PICKUP_ID down are read
	 * from each element of the address array.
	 */
	public static final String PARAM_CITIES = "cities";
	public static final String PARAM_ADDRESS = "address";
	
	public static final String PARAM_PICKUP_ID = "pickup_id";
	public static final String PARAM_STORE_NAME = "store_name";
	public static final String PARAM_STREET = "street";
	public static final String PARAM_REGION_ID = "region_id";
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_POST_CODE = "postcode";
	
	/**
	 * The key is "telephone", stored through setTelephone.
	 */
	public static final String PARAM_MOBILE = "telephone";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_COUNTRY_NAME = "country_name";
	public static final String PARAM_REGION_NAME = "region_name";
	public static final String PARAM_LATITUDE = "latitude";
	
	public static final String PARAM_LONGITUDE = "longitude";
	public static final String PARAM_DISTANCE = "distance";

	/**
	 * Callback that receives a result as a plain Object, so any holder type can be passed.
	 */
	public interface UpdateUI {
		void setData(Object responseHolder);
	}

	/**
	 * Builds no JSON itself; the five values go into a PickupAddressService and RequestFactory
	 * produces the final request object.
	 */
	public JSONObject generateRequestJson(String latitudeVal, String longitudeVal, String distanceAddVal, String cities, String regionName) {
		PickupAddressService pickupAddressService = new PickupAddressService(latitudeVal, longitudeVal, distanceAddVal, cities, regionName);
		RequestFactory requestFactory = new RequestFactory();
		return requestFactory.getFinalRequestObject(pickupAddressService);
	}

	/**
	 * Any exception from building, sending or parsing yields a new, empty ServerResponseVO, with
	 * no status, message or data set.
	 */
	public ServerResponseVO getAllStoreAddress(Context context, String url, String latitudeVal, String longitudeVal, String distanceAddVal, String cities, String regionName) {
		ServerResponseVO serverResponseHolder = null;
		try {
			JSONObject jsonObject = generateRequestJson(latitudeVal, longitudeVal, distanceAddVal, cities, regionName);

			System.out.println("jvs getAllStoreAddress url....."+url);
			JSONObject responseJson = sendRequest(url, jsonObject, context);
			serverResponseHolder = parseAllAddressListNew(context, responseJson);

		} catch (Exception e) {
			e.printStackTrace();
			serverResponseHolder = new ServerResponseVO();
		}
		return serverResponseHolder;
	}

	/**
	 * Reads data.status and data.msg first. If "data", "status" or "msg" is missing, the outer
	 * catch returns a holder with no data. If "cities" or "address" is missing, the holder keeps
	 * its status and message but still has no data.
	 */
	public ServerResponseVO parseAllAddressListNew(Context context, JSONObject mJson) 
	{
		JSONObject jsonObject, pickStoreJsonObject, cityAddressJsonObject;
		JSONArray jsonArray, jsonArrayCity;
		StoreAddressVO storeAddressVO = new StoreAddressVO();
		int length = 0, lengthCity = 0, status ;
		ArrayList<StoreAddressVO> storeAddressVOList 		= new ArrayList<StoreAddressVO>();
		ArrayList<String> cityAddressVOList	= new ArrayList<String>();
		ServerResponseVO serverResponseHolder = new ServerResponseVO();
		String msg;

		try
		{
			jsonObject = mJson.getJSONObject("data");
			status = jsonObject.getInt("status");
			serverResponseHolder.setStatus(String.valueOf(status));
			msg = jsonObject.getString("msg");
			serverResponseHolder.setMsg(msg);

			// A status of 0 sets no data on the holder, so callers see only the status and
			// message.
			if (status == 0) {
				StoreAddressVO addressVo = new StoreAddressVO();
				addressVo.setStatus(false); 
				addressVo.setMsg(jsonObject.getString("msg"));
			} else {
				StoreAddressVO addressVo = new StoreAddressVO();
				addressVo.setStatus(true);
				jsonArrayCity = jsonObject.getJSONArray(PARAM_CITIES);
				lengthCity = jsonArrayCity.length();
				// For example, with status 1, cities ["A","B"] and three address entries, this
				// produces three StoreAddressVO objects. All three refer to the same two-element
				// city list.
				for (int k = 0; k < lengthCity; k++) {
					cityAddressVOList.add(jsonArrayCity.getString(k));
				}

				jsonArray = jsonObject.getJSONArray(PARAM_ADDRESS);
				length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					storeAddressVO 					= new StoreAddressVO();
					pickStoreJsonObject 			= jsonArray.getJSONObject(i);

					// Each field has its own try, so a missing key leaves only that field unset
					// and the element is still added. Parsing then moves on to the next field.
					try { storeAddressVO.setPickup_id(pickStoreJsonObject.getString(PARAM_PICKUP_ID)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setStore_name(pickStoreJsonObject.getString(PARAM_STORE_NAME)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setStreet(pickStoreJsonObject.getString(PARAM_STREET)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setRegion_id(pickStoreJsonObject.getString(PARAM_REGION_ID)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setCountry_id(pickStoreJsonObject.getString(PARAM_COUNTRY_ID)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setCity(pickStoreJsonObject.getString(PARAM_CITY)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setPostcode(pickStoreJsonObject.getString(PARAM_POST_CODE)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setTelephone(pickStoreJsonObject.getString(PARAM_MOBILE)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setEmail(pickStoreJsonObject.getString(PARAM_EMAIL)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setCountry_name(pickStoreJsonObject.getString(PARAM_COUNTRY_NAME)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setRegion_name(pickStoreJsonObject.getString(PARAM_REGION_NAME)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setLattitude(pickStoreJsonObject.getString(PARAM_LATITUDE)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setLongitude(pickStoreJsonObject.getString(PARAM_LONGITUDE)); }catch(Exception e) { e.printStackTrace(); }
					try { storeAddressVO.setDistance(pickStoreJsonObject.getString(PARAM_DISTANCE)); }catch(Exception e) { e.printStackTrace(); }
					
					// The same list instance is given to every address, so a change made through
					// one VO is seen by all of them.
					storeAddressVO.setmStringArrayListCity(cityAddressVOList);

					storeAddressVOList.add(storeAddressVO);
				}

				serverResponseHolder.setData(storeAddressVOList);
			}

		}catch(Exception e)
		{
			e.printStackTrace();
			StoreAddressVO addressVo = new StoreAddressVO();
			addressVo.setStatus(false);
			addressVo.setMsg("exception");
		}
		return serverResponseHolder;
	}
	
	/**
	 * Passes only the URL to HttpConnector, with no request body. It logs the reply and rethrows
	 * any exception unchanged.
	 */
	public JSONObject sendRequest(String url) {
		try {

			JSONObject jsonObject = HttpConnector.getJSONObject(url);

			Utility.debugger(jsonObject.toString());

			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public JSONObject sendRequest(String url, JSONObject jsonSend, Context context) throws Exception {
		new ArrayList<>(0);
		JSONObject jsonObject = null;
		try {

			// Logs the outgoing body before the call, so it shows up in the log even when the
			// request fails.
			Utility.debugger("jvs URL req" + jsonSend.toString());
			jsonObject = HttpConnector.getJSONObject(url, jsonSend);

		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
		return jsonObject;
	}
}
