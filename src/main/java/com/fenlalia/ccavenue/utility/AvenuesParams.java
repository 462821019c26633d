/*
 * Holds string keys that serve two roles: bundle keys for reading the payment fragment's
 * arguments, and parameter names in the plain and encrypted bodies sent to the gateway.
 */
package com.fenlalia.ccavenue.utility;

public class AvenuesParams
{
	public static final String ACCESS_CODE = "access_code";
	public static final String MERCHANT_ID = "merchant_id";
	public static final String CURRENCY = "currency";
	public static final String AMOUNT = "amount";
	public static final String CANCEL_URL = "cancel_url";
	public static final String REDIRECT_URL = "redirect_url";
	/**
	 * Same literal the fragment uses directly for its order id lookups.
	 */
	public static final String ORDER_ID = "order_id";
	public static final String RSA_KEY_URL = "rsa_key_url";
	
	public static final String BILLING_NAME = "billing_name";
	public static final String BILLING_ADDRESS = "billing_address";
	public static final String BILLING_CITY = "billing_city";
	public static final String BILLING_STATE = "billing_state";
	public static final String BILLING_ZIP = "billing_zip";
	public static final String BILLING_COUNTRY = "billing_country";
	public static final String BILLING_TEL = "billing_tel";
	public static final String BILLING_EMAIL = "billing_email";
	
	/**
	 * The shipping constants carry delivery_ values, so these names go out with that prefix.
	 */
	public static final String SHIPPING_NAME = "delivery_name";
	public static final String SHIPPING_ADDRESS = "delivery_address";
	public static final String SHIPPING_CITY = "delivery_city";
	public static final String SHIPPING_STATE = "delivery_state";
	public static final String SHIPPING_ZIP = "delivery_zip";
	public static final String SHIPPING_COUNTRY = "delivery_country";
		
	/**
	 * Name of the field that carries the URL-encoded RSA ciphertext.
	 */
	public static final String ENC_VAL = "enc_val";
	public static final String COMMAND ="command";
}
