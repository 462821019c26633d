/*
 * Sends a return-message request for an order and turns the server reply into a ServerResponseVO.
 * getMessageData drives the flow: generateRequestJSON wraps the arguments in an
 * AddReturnMessageInfo and lets RequestFactory build the final JSON body, sendRequest posts it
 * through HttpConnector, and parseAllData reads the reply's "data" object. Exceptions are caught
 * inside getMessageData and parseAllData, so callers get a ServerResponseVO that is either empty
 * or partly filled.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AddReturnMessageInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.CommentVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchReturnMessageService {

	public FetchReturnMessageService() {

	}

	/**
	 * Keys of the reply: PARAM_COMMENTS names the array, and the others name the fields read from
	 * each of its entries.
	 */
	public static final String PARAM_MSG_NAME = "msg_name";
	public static final String PARAM_COMMENT = "comment";
	public static final String PARAM_DATE = "date";
	public static final String PARAM_RSTATUS = "rstatus";
	public static final String PARAM_COMMENTS = "comments";

	public JSONObject generateRequestJSON(String order_msg_fname,
			String order_msg, String order_msg_type, String order_id,
			String qes_app_user_id, String app_id) {
		JSONObject requestJSON = null;
		RequestFactory requestFactory = new RequestFactory();
		requestJSON = requestFactory
				.getFinalRequestObject(new AddReturnMessageInfo(
						order_msg_fname, order_msg, order_msg_type, order_id,
						qes_app_user_id, app_id));
		return requestJSON;
	}

	/**
	 * Returns an empty ServerResponseVO when building or sending the request throws, for example
	 * on a timeout. A null reply is passed on to parseAllData, which fails on its first lookup and
	 * also returns an empty object.
	 */
	public ServerResponseVO getMessageData(Context context, String url,
			String order_msg_fname, String order_msg, String order_msg_type,
			String order_id, String qes_app_user_id, String app_id) {
		JSONObject requestJSON = null;
		JSONObject responseJSON = null;
		ServerResponseVO srvo = null;

		try {
			requestJSON = generateRequestJSON(order_msg_fname, order_msg,
					order_msg_type, order_id, qes_app_user_id, app_id);
			System.out.println("jvs getMessageData url....." + url);
			System.out.println("jvs getMessageData requestJSON....."
					+ requestJSON);
			responseJSON = sendRequest(url, requestJSON, context);
			System.out.println("jvs getMessageData responseJSON....."
					+ responseJSON);

			srvo = parseAllData(context, responseJSON);

		} catch (Exception e) {
			e.printStackTrace();
			srvo = new ServerResponseVO();
		}
		return srvo;
	}

	/**
	 * Status, msg and rstatus are copied before the status check, so a reply without rstatus comes
	 * back with only status and msg set. Status 0 leaves data unset. Any other value expects a
	 * comments array and stores one CommentVO per entry as the data; for example, status 1 with
	 * two entries gives a list of two CommentVOs in array order.
	 */
	public ServerResponseVO parseAllData(Context context, JSONObject res) {
		JSONObject jsonObj = null;

		CommentVO returnmessagevo = new CommentVO();

		ArrayList<CommentVO> arrayList_comments_vo = new ArrayList<CommentVO>();

		ServerResponseVO srvo = new ServerResponseVO();

		try {
			int status;
			jsonObj = res.getJSONObject("data");

			status = jsonObj.getInt("status");

			srvo.setStatus("" + status);

			srvo.setMsg(jsonObj.getString("msg"));
			srvo.setRstatus(jsonObj.getString("rstatus"));

			if (status == 0) {

				returnmessagevo = new CommentVO();
				returnmessagevo.setmABooleanStatus(false);
				returnmessagevo.setMsg(jsonObj.getString("msg"));

			} else {
				returnmessagevo = new CommentVO();
				returnmessagevo.setmABooleanStatus(true);

				JSONArray jsonArray = jsonObj.getJSONArray(PARAM_COMMENTS);

				// Each entry gets a fresh CommentVO, and each field has its own try. A missing
				// comment, date or msg_name leaves only that field unset, and the entry is still
				// added.
				for (int i = 0; i < jsonArray.length(); i++) {
					returnmessagevo = new CommentVO();
					JSONObject jsonObj2 = jsonArray.getJSONObject(i);
					try {
						returnmessagevo.setComment(jsonObj2
								.getString(PARAM_COMMENT));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						returnmessagevo
								.setDate(jsonObj2.getString(PARAM_DATE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						returnmessagevo.setMsg_name(jsonObj2
								.getString(PARAM_MSG_NAME));
					} catch (Exception e) {
						e.printStackTrace();
					}
					arrayList_comments_vo.add(returnmessagevo);

				}

				srvo.setData(arrayList_comments_vo);
			}
		} catch (Exception e) {
			// A missing "data" object or comments array lands here. srvo keeps whatever was set
			// before the failure, and data stays unset because setData runs only after the loop.
			e.printStackTrace();
			returnmessagevo = new CommentVO();
			returnmessagevo.setmABooleanStatus(false);
			returnmessagevo.setMsg("exception");
		}
		return srvo;
	}

	/**
	 * MalformedURLException and SocketTimeoutException extend IOException, so they must be caught
	 * before it. Each branch logs the type name and rethrows the same exception, so the caller
	 * sees the original type.
	 */
	public JSONObject sendRequest(
			final String url,
			final JSONObject requestJSON,
			Context context) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception  {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);
		

		JSONObject responseObject = null;
		try{
			Utility.debugger("jvs URL req" + requestJSON.toString());

			responseObject = HttpConnector.getJSONObject(url, requestJSON);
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

		return responseObject;
	}
}
