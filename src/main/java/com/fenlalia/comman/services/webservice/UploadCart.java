package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.ShippingTypeVO;
import com.fenlalia.vos.TaxChargeVO2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the checkout request that the review and payment screens build (PaymentRequestVO, or the
 * review screen's request JSON): first to learn the totals, shipping methods and coupon result of
 * the cart, then to place the order.
 */
public class UploadCart {

    public static final String PARAM_SUBTOTAL = "subtotal";
    public static final String PARAM_TAX = "tax";
    public static final String PARAM_SHIPPING = "shipping";
    public static final String PARAM_DISCOUNT = "discount";
    public static final String PARAM_COUPON_STATUS = "coupon_status";
    public static final String PARAM_COUPON_MSG = "coupon_msg";
    public static final String PARAM_SHIPPING_MSG = "shipping_msg";
    public static final String PARAM_SHIPPING_MSG_AMT = "shipping_msg_amt";
    public static final String PARAM_SHIPPING_RULE_MSG = "shipping_rule_msg";
    public static final String PARAM_SHIPPING_RULE_AMT = "shipping_rule_amt";
    public static final String PARAM_SHIPPING_METHODS = "shipping_methods";

    /**
     * Copies status and msg; with status "1" data is a TaxChargeVO2 holding the totals (the
     * discount as a negative amount), the messages and the shipping methods. Other statuses: "0"
     * refused, "5" a notice to confirm, "7" the cart has changed. Never throws.
     */
    public ServerResponseVO uploadCartPhase1(Context context, JSONObject request, String url) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject data = sendRequest(url, request).getJSONObject("data");
            serverResponse.setStatus(data.getString("status"));
            serverResponse.setMsg(data.getString("msg"));
            if (serverResponse.getStatus().equals("1")) {
                TaxChargeVO2 cartSummary = new TaxChargeVO2();
                cartSummary.setSubTotal(data.getDouble(PARAM_SUBTOTAL));
                cartSummary.setTaxAmount(data.optDouble(PARAM_TAX, 0));
                cartSummary.setShipmentAmount(data.optDouble(PARAM_SHIPPING, 0));
                cartSummary.setDiscount(data.optDouble(PARAM_DISCOUNT, 0));
                cartSummary.setCouponStatus(data.optString(PARAM_COUPON_STATUS));
                cartSummary.setCouponMessage(data.optString(PARAM_COUPON_MSG));
                cartSummary.setShippingMessage(data.optString(PARAM_SHIPPING_MSG));
                cartSummary.setShippingMessageAmt(data.optString(PARAM_SHIPPING_MSG_AMT));
                cartSummary.setShippingRuleMessage(data.optString(PARAM_SHIPPING_RULE_MSG));
                cartSummary.setShippingRuleMessageAmt(data.optString(PARAM_SHIPPING_RULE_AMT));
                ArrayList<ShippingTypeVO> shippingTypeVOs = new ArrayList<>();
                JSONArray methods = data.optJSONArray(PARAM_SHIPPING_METHODS);
                for (int i = 0; methods != null && i < methods.length(); i++) {
                    ShippingTypeVO shippingTypeVO = new ShippingTypeVO();
                    shippingTypeVO.setShippingTitle(methods.getJSONObject(i).getString("title"));
                    shippingTypeVO.setShippingCode(methods.getJSONObject(i).getString("code"));
                    shippingTypeVO.setShippingPrice(methods.getJSONObject(i).getDouble("price"));
                    shippingTypeVO.setShippingTaxAmount(methods.getJSONObject(i).optDouble("tax", 0));
                    shippingTypeVOs.add(shippingTypeVO);
                }
                cartSummary.setSippingTypeVOs(shippingTypeVOs);
                serverResponse.setData(cartSummary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * Places the order. Copies status, msg and order_id; for a payment made on a web page, url
     * (also as data, which the payment screen opens) and amazon_after_loggedin_url. Never throws.
     */
    public ServerResponseVO uploadCartNewPaymentMethod(Context context, JSONObject request, String url) {
        ServerResponseVO serverResponse = new ServerResponseVO();
        try {
            JSONObject data = sendRequest(url, request).getJSONObject("data");
            serverResponse.setStatus(data.getString("status"));
            serverResponse.setMsg(data.getString("msg"));
            serverResponse.setOrder_id(data.optString("order_id"));
            serverResponse.setUrl(data.optString("url"));
            serverResponse.setData(data.optString("url"));
            serverResponse.setAmazon_after_loggedin_url(data.optString("amazon_after_loggedin_url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    public JSONObject sendRequest(String url, JSONObject request) throws IOException, JSONException {
        Utility.debugger("jvs upload cart url..." + url + " request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }
}
