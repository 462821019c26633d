/*
 * Fetches a customer's saved addresses from a web service and turns the JSON reply into a
 * ServerResponseVO whose data is a list of UserDetailsVO. getAllAddress drives the flow:
 * generateRequestJson builds the request from the customer id and access key, the three-argument
 * sendRequest sends it through HttpConnector, and parseAllAddressListNew maps the reply. Inside
 * each step, errors are logged and rethrown. The finally blocks in getAllAddress and in the parser
 * still return a value, so callers get a response object instead of an exception. The class keeps
 * no state between calls; it holds only constants.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetAllAddressInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.UserDetailsVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllAddressService


{


	/**
	 * Key names as they appear in each address object of the reply; parseAllAddressListNew looks
	 * its fields up by these.
	 */
	public static final String PARAM_CUSTOMER_ID = "app_customer_id";
	public static final String PARAM_ADDRESS = "address";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_FIRST_NAME = "firstname";
	public static final String PARAM_LAST_NAME = "lastname";
	/**
	 * The parser stores the value under this key as the state name, and the value under
	 * PARAM_STATE_ID as the state id.
	 */
	public static final String PARAM_STATE = "region";
	public static final String PARAM_STATE_NAME = "region_name";
	public static final String PARAM_STATE_ID = "region_id";
	public static final String PARAM_COMPANY = "company";
	public static final String PARAM_ZIP_CODE = "postcode";
	public static final String PARAM_ADDRESS_ONE = "street";
	public static final String PARAM_ADDRESS_TWO = "street1";
	public static final String PARAM_MOBILE = "telephone";
	public static final String PARAM_CITY_ID = "city";
	public static final String PARAM_IS_DEFAULT = "is_default";
	public static final String PARAM_ADDRESS_ID = "address_id";
	/**
	 * Read twice per address, filling both setCountry_id and setApp_user_country_id with the same
	 * value.
	 */
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_COUNTRY_NAME = "country_name";


	/**
	 * Callback that receives a result as a plain Object, so an implementer must cast it to the
	 * type it expects.
	 */
	public interface UpdateUI
	{
		void setData(Object _data);
	}


	/**
	 * Returns the parsed response. If building, sending or parsing fails, the stack trace is
	 * printed and the catch replaces _resp with an empty ServerResponseVO, which the finally block
	 * returns in place of the error.
	 */
	public ServerResponseVO getAllAddress(Context _ctx, String _getAllAddressURL, String _customerId, String _accessKey)
	{
		ServerResponseVO _resp = null;
		try
		{
			JSONObject _jsonRequest = generateRequestJson(_customerId, _accessKey);
			Utility.debugger("jvs getAllAddress url..." + _getAllAddressURL);
			Utility.debugger("jvs getAllAddress requestJSON..." + _jsonRequest);
			JSONObject _response = sendRequest(_getAllAddressURL, _jsonRequest, _ctx);
			Utility.debugger("jvs getAllAddress responseJSON..." + _response);

			// On success this is the parser's VO, which may itself be only partly filled if the
			// reply lacked keys.
			_resp = parseAllAddressListNew(_ctx, _response);


		} catch (Exception exception)
		{
			exception.printStackTrace();
			// Set before the rethrow so the finally block returns a fresh empty object rather than
			// null.
			_resp = new ServerResponseVO();
			throw exception;

		} finally
		{
			// returning here swallows any error, so the caller always gets the current response
			return _resp;
		}
	}


	/**
	 * Delegates the request layout to RequestFactory, with GetAllAddressInfo carrying the customer
	 * id and access key.
	 */
	public JSONObject generateRequestJson(String _customerId, String _accessKey)
	{
		RequestFactory _factory = new RequestFactory();
		return _factory.getFinalRequestObject(new GetAllAddressInfo(_customerId, _accessKey));
	}


	/**
	 * This method will fetch json from the given URL.
	 * 
	 * @param _url
	 *            Caller webservice.
	 * @return Response json.
	 */
	public JSONObject sendRequest(final String _url)
	{
		try
		{

			// Fetches by URL alone, with no request body; the reply is logged before being
			// returned, and any exception is printed and rethrown unchanged.
			JSONObject _responseJSON = HttpConnector.getJSONObject(_url);
			Utility.debugger(_responseJSON.toString());
			return _responseJSON;
		} catch (Exception exception)
		{
			exception.printStackTrace();
			throw exception;
		} finally
		{

		}
	}


	/**
	 * This method will post the request json to the given URL and return the response json.
	 * 
	 * @param _url
	 *            Caller webservice.
	 * @param _requestJsonObj
	 *            Caller params.
	 * @param _ctx
	 *            Caller context.
	 * @return Response json.
	 */
	@SneakyThrows
	public JSONObject sendRequest(final String _url, JSONObject _requestJsonObj, Context _ctx)
	{

		ArrayList<Object> _result = new ArrayList<Object>(0);
		// @SneakyThrows lets the checked exceptions below be rethrown without a throws clause, so
		// they propagate to callers undeclared. Each catch only logs a tag naming the exception
		// type and prints its stack trace, then rethrows the same object.
		try
		{
			Utility.debugger("jvs URL req" + _requestJsonObj.toString());
			return HttpConnector.getJSONObject(_url, _requestJsonObj);
		} catch (MalformedURLException exception)
		{
			// MalformedURLException and SocketTimeoutException are subclasses of IOException, so
			// their catches must come before the IOException one or the compiler rejects them as
			// unreachable.
			Utility.debugger("MalformedURLException");
			exception.printStackTrace();
			throw exception;
		} catch (SocketTimeoutException exception)
		{
			Utility.debugger("SocketTimeoutException");
			exception.printStackTrace();
			throw exception;
		} catch (IOException exception)
		{
			Utility.debugger("IOException");
			exception.printStackTrace();
			throw exception;
		} catch (JSONException exception)
		{
			Utility.debugger("JSONException");
			exception.printStackTrace();
			throw exception;
		} catch (Exception exception)
		{
			Utility.debugger("Exception");
			exception.printStackTrace();
			throw exception;
		} finally
		{

		}
	}


	/**
	 * This method will parse the address list from the response json and place it in VO.
	 * 
	 * @param _ctx
	 *            Caller context.
	 * @param _url
	 *            Response json.
	 * @return ServerResponseVO holding the address list.
	 */
	public ServerResponseVO parseAllAddressListNew(Context _ctx, JSONObject _url)
	{
		// Stays null only if the ServerResponseVO constructor throws. Otherwise the finally block
		// returns whatever status, msg and data were set before any failure. For example, a reply
		// with data.status 1 and a msg but no address array yields status "1" and that msg, with
		// no data set.
		ServerResponseVO _serverResponseVO = null;
		UserDetailsVO _cartVO = new UserDetailsVO();

		ArrayList<UserDetailsVO> addressList = new ArrayList<>();
		try
		{
			_serverResponseVO = new ServerResponseVO();

			// Expected shape: {"data":{"status":int,"msg":string,"address":[...]}}. A missing
			// data, status or msg key throws JSONException to the outer catch.
			JSONObject _dataJson = _url.getJSONObject("data");

			int _status = _dataJson.getInt("status");
			_serverResponseVO.setStatus(String.valueOf(_status));
			String _msg = _dataJson.getString("msg");
			_serverResponseVO.setMsg(_msg);
			// Status 0 means failure: only status and msg are set on the response and no address
			// list is attached. Any other value, negatives included, takes the list path.
			if (_status == 0)
			{
				UserDetailsVO _cartVOItem = new UserDetailsVO();
				_cartVOItem.setStatus(false);
				_cartVOItem.setMsg(_dataJson.getString("msg"));
			} else
			{
				_cartVO = new UserDetailsVO();
				_cartVO.setStatus(true);
				JSONArray addressListJsonArray = _dataJson.getJSONArray("address");
				// Each element becomes one UserDetailsVO in array order; an empty array yields an
				// empty list as data.
				for (int i = 0; i < addressListJsonArray.length(); i++)
				{
					UserDetailsVO _cartVOItem = new UserDetailsVO();

					JSONObject _JsonObject = addressListJsonArray.getJSONObject(i);

					// Each field is read in its own try, so a missing key only leaves that field
					// unset and the rest of the address is still filled. For example,
					// {"firstname":"A","city":"5"} gives an item with first name A, city id 5 and
					// every other field unset.
					try
					{
						_cartVOItem.setApp_user_firstname(_JsonObject.getString(PARAM_FIRST_NAME));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_lastname(_JsonObject.getString(PARAM_LAST_NAME));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_city_id(_JsonObject.getString(PARAM_CITY_ID));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setApp_user_state_name(_JsonObject.getString(PARAM_STATE));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_state_id(_JsonObject.getString(PARAM_STATE_ID));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setCountry_id(_JsonObject.getString(PARAM_COUNTRY_ID));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_country_id(_JsonObject.getString(PARAM_COUNTRY_ID));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setCountry_name(_JsonObject.getString(PARAM_COUNTRY_NAME));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_address1(_JsonObject.getString(PARAM_ADDRESS_ONE));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setApp_user_address2(_JsonObject.getString(PARAM_ADDRESS_TWO));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setApp_user_company_name(_JsonObject.getString(PARAM_COMPANY));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setApp_user_zip_id(_JsonObject.getString(PARAM_ZIP_CODE));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						_cartVOItem.setAddress_id(_JsonObject.getString(PARAM_ADDRESS_ID));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setIs_default(_JsonObject.getString(PARAM_IS_DEFAULT));

					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						_cartVOItem.setApp_user_mobileno(_JsonObject.getString(PARAM_MOBILE));

					} catch (Exception e)
					{
						e.printStackTrace();
					}

					// Added even when all field lookups failed, so an attached list has one entry
					// per array element.
					addressList.add(_cartVOItem);
				}
				// Reached only after the whole array is parsed; if any element is not a JSON
				// object, getJSONObject(i) throws to the outer catch and no partial list is
				// attached.
				_serverResponseVO.setData(addressList);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			_cartVO = new UserDetailsVO();
			_cartVO.setStatus(false);
			_cartVO.setMsg("exception");
			throw e;
		} finally
		{
			// returning here swallows any error, so the caller always gets the current response
			return _serverResponseVO;
		}
	}
}
