/*
 * Assembles the checkout order payload as a JSONObject shaped {"data":[order]}. The first
 * constructor fills the order object with a default for each core key, and the setters then
 * overwrite single keys. The address and product setters rebuild separate JSON arrays from their
 * value objects. generateFinalObject attaches those arrays to the order and wraps it in a fresh
 * data array, so it must run after the address and product setters for their output to appear. The
 * second constructor reopens a payload of that shape from a string, so later setters edit the
 * parsed order in place.
 */
package com.fenlalia.vos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fenlalia.R;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.controllers.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the order request JSON (order details, addresses and products)
 * that is sent for payment
 */
public class PaymentRequestVO
{

	/**
	 * These are the last lists handed to the address setters; only element 0 of each is read into
	 * JSON.
	 */
	ArrayList<UserDetailsVO> billAddressVos, shippingAddressVos;

	ArrayList<StoreAddressVO> storeShippingAddressVos, storeBillingAddressVos;
	/**
	 * Kept as passed to setProductDetailVOs, but the JSON products array is built from it during
	 * that call, so later edits to the list are not reflected in the JSON.
	 */
	ArrayList<ProductDetailVO> productDetailVOs;

	/**
	 * orderJSONObject holds the flat order fields, while mainJSONObject is the outer wrapper that
	 * generateFinalObject rebuilds around it.
	 */
	JSONObject	mainJSONObject, orderJSONObject,paymentInfo;
	/**
	 * The address and product arrays live apart from orderJSONObject until generateFinalObject
	 * puts them under shipping_address, billing_address and products.
	 */
	JSONArray	mainJSONArray,billingAddressArray,shippingAddressArray,productsArray;
	/**
	 * Stays 0 unless the currency preference holds text; only the nonzero branch of setDiscount
	 * uses it.
	 */
	double currencyRate=0;
	String pendingText="";
	String tempText="";

	/**
	 * Every amount setter passes this to Utility's checkout formatter, and the constructor reads
	 * the content resolver through it, so it must be set before any of them run.
	 */
	MainActivity		mainActivity;
	SharedPreferences	currencyPrefs;
	String						appVersion	= "";

	public PaymentRequestVO(Context ctx)
	{
		try
		{
			// Assigned first because the amount setters called below hand mainActivity to the
			// formatter. A Context that is not a MainActivity throws here, the outer catch
			// swallows the exception, and every JSON field stays null.
			mainActivity = (MainActivity) ctx;
			mainJSONObject = new JSONObject();
			mainJSONArray = new JSONArray();
			orderJSONObject = new JSONObject();
			// The data array starts empty; the order object only enters it when
			// generateFinalObject rebuilds the wrapper.
			mainJSONObject.put("data", mainJSONArray);
			billingAddressArray = new JSONArray();
			shippingAddressArray = new JSONArray();
			productsArray = new JSONArray();
			try
			{
				// On NameNotFoundException, appVersion keeps its initial empty value, and
				// setAppVersion writes that value.
				appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;

			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			currencyPrefs = ctx.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
			// The rate is parsed only when the stored preference text is non-empty. Text that is
			// not a number throws NumberFormatException, which the outer catch takes, and every
			// default below is skipped.
			if (!currencyPrefs.getString("", "").equalsIgnoreCase(""))
				currencyRate = Double.parseDouble(currencyPrefs.getString("", ""));

			Utility.debugger("jvs new mADoubleCurrencyRate..." + currencyRate);

			// Seeds each core key with an empty string or zero so the order carries those keys
			// even if the caller never sets them; setDiscount(0) writes the text "0.0" through its
			// zero branch.
			setCouponCode("");
			setDiscount(0);
			seteMail("");
			setGrandTotal(0);
			setPaymentMethod("");
			setVerifiedMobileNo("");
			setVerifiedCOD("");
			setCODPrice("");
			setCurrency("");
			setDeliveryType("");
			setLong("");
			setLat("");
			setShippingAmount(0);
			setShippingMethod("");
			setSubTotal(0);
			setSuppilierId("");
			setUserId("");
			// The device id comes from the device's ANDROID_ID, read through mainActivity's
			// content resolver, not from the caller.
			setDeviceId(Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
			setAppVersion(appVersion);
			setDeviceType(ctx.getString(R.string.device_type));
			setCurentTime("");
			setOrderNote("");
			setTax(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	};

	/**
	 * Reopens a payload in the shape generateFinalObject returns: data[0] is taken as the order,
	 * and its three arrays are picked out so the setters and generateFinalObject work on them.
	 * currencyRate is not loaded here, so it stays 0.
	 */
	public PaymentRequestVO(String strJsonObj, Context mainActivity2)
	{
		mainActivity = (MainActivity) mainActivity2;
		try
		{
			mainJSONObject = new JSONObject(strJsonObj);
			mainJSONArray = mainJSONObject.getJSONArray("data");
			orderJSONObject = (JSONObject) mainJSONArray.get(0);
			billingAddressArray = orderJSONObject.getJSONArray("billing_address");
			shippingAddressArray = orderJSONObject.getJSONArray("shipping_address");
			productsArray = orderJSONObject.getJSONArray("products");
		}
		catch (JSONException e)
		{
			// Fields assigned before the failing step keep their values and later ones stay null;
			// only the wrapper is reset to an empty object.
			e.printStackTrace();
			mainJSONObject = new JSONObject();
		}
	}

	// =========================set and get======================================================
	public void setMainJSONObject(JSONObject mainJSONObject)
	{
		this.mainJSONObject = mainJSONObject;
	}

	/**
	 * Like a value given to setMainJSONObject, this is discarded when generateFinalObject builds a
	 * new wrapper and data array.
	 */
	public void setMainJSONArray(JSONArray mainJSONArray)
	{
		this.mainJSONArray = mainJSONArray;
	}

	/**
	 * The object set here is the one every later setter and generateFinalObject write into.
	 */
	public void setOrderJSONObject(JSONObject orderJSONObject)
	{
		this.orderJSONObject = orderJSONObject;
	}

	/**
	 * Each simple setter puts one key on orderJSONObject and replaces its earlier value. A
	 * JSONException is printed and swallowed, and under org.json a null value removes the key
	 * instead.
	 */
	public void seteMail(String email)
	{
		try
		{
			orderJSONObject.put("email", email);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Logs the whole wrapper. With the first constructor, it shows only the empty data array
		// until generateFinalObject has run.
		Utility.debugger(mainJSONObject.toString());
	}

	public void setSuppilierId(String suppilierId)
	{
		try
		{
			orderJSONObject.put("supplierid", suppilierId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setUserId(String userId)
	{
		try
		{
			orderJSONObject.put("userid", userId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setDeviceId(String deviceId)
	{
		try
		{
			orderJSONObject.put("device_id", deviceId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setAppVersion(String appVersion)
	{
		try
		{
			orderJSONObject.put("app_version", appVersion);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setDeviceType(String deviceType)
	{
		try
		{
			orderJSONObject.put("device_type", deviceType);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * price_round_off gets no default from the constructor, so the key is absent unless this is
	 * called. The same holds for the shipping message, shipping rule and coupon message setters
	 * below.
	 */
	public void setPriceRoundOff(String priceRoundOff)
	{
		try
		{
			orderJSONObject.put("price_round_off", priceRoundOff);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setOrderNote(String orderNote)
	{
		try
		{
			orderJSONObject.put("order_note", orderNote);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Written under the key current_date.
	 */
	public void setCurentTime(String currentTime)
	{
		try
		{
			orderJSONObject.put("current_date", currentTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setPaymentMethod(String paymentMethod)
	{
		try
		{
			Utility.debugger("jvs set method..." + paymentMethod);
			orderJSONObject.put("payment_method", paymentMethod);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setVerifiedMobileNo(String mobileNo)
	{
		try
		{
			Utility.debugger("jvs set setVerifiedMobileNo..." + mobileNo);
			orderJSONObject.put("verified_mobile", mobileNo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setVerifiedCOD(String verifiedCOD)
	{
		try
		{
			Utility.debugger("jvs set setVerifiedMobileNo..." + verifiedCOD);
			orderJSONObject.put("verified_cod", verifiedCOD);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setCODPrice(String price)
	{
		try
		{
			Utility.debugger("jvs set codPrice..." + price);
			orderJSONObject.put("cod_price", price);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setCurrency(String currency)
	{
		try
		{
			Utility.debugger("jvs set currency...." + currency);
			orderJSONObject.put("currency", currency);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setDeliveryType(String type)
	{
		try
		{
			Utility.debugger("jvs set DeliveryType...." + type);
			orderJSONObject.put("delivery_type", type);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Written as pickup_lat here and pickup_long in setLong, on the order itself; these are
	 * separate from the latitude and longitude inside the shipping address object.
	 */
	public void setLat(String lat)
	{
		try
		{
			Utility.debugger("jvs set latitude...." + lat);
			orderJSONObject.put("pickup_lat", lat);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setLong(String longitude)
	{
		try
		{
			Utility.debugger("jvs set longitude...." + longitude);
			orderJSONObject.put("pickup_long", longitude);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setShippingMethod(String shippingMethod)
	{
		try
		{
			orderJSONObject.put("shipping_method", shippingMethod);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setCouponCode(String couponCode)
	{
		try
		{
			orderJSONObject.put("coupon_code", couponCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setShippingMessage(String shippingMessage)
	{
		try
		{
			orderJSONObject.put("shipping_msg", shippingMessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setShippingRuleMessageAmt(String shippingRuleMessageAmt)
	{
		try
		{
			orderJSONObject.put("shipping_rule_amt", shippingRuleMessageAmt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setShippingMessageAmt(String shippingMessageAmt)
	{
		try
		{
			orderJSONObject.put("shipping_msg_amt", shippingMessageAmt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setShippingRuleMessage(String shippingRuleMessgae)
	{
		try
		{
			orderJSONObject.put("shipping_rule_msg", shippingRuleMessgae);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setCouponMessage(String couponMessage)
	{
		try
		{
			orderJSONObject.put("coupon_msg", couponMessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The subtotal, tax, shipping and grand total setters each store whatever Utility's formatter
	 * returns for the amount, with a rate argument of 1 and the pattern "0.##".
	 */
	public void setSubTotal(double subTotal)
	{
		try
		{

			orderJSONObject.put("subtotal", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,subTotal,1,"0.##"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setTax(double tax)
	{
		try
		{
			orderJSONObject.put("tax", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,tax,1,"0.##"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setShippingAmount(double shippingAmount)
	{
		try
		{
			orderJSONObject.put("shipping", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,shippingAmount,1,"0.##"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A zero discount bypasses the formatter and stores String.valueOf(0.0), the text "0.0". Any
	 * other amount goes through the formatter with currencyRate as the rate argument instead of
	 * the 1 used by the other amount setters.
	 */
	public void setDiscount(double discount)
	{
		if (discount == 0)
		{
			try
			{
				orderJSONObject.put("discount", String.valueOf(discount));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				orderJSONObject.put("discount",  Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,discount,currencyRate,"0.##"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setGrandTotal(double grandTotal)
	{
		try
		{
			Utility.debugger("jvs in grand total...." + grandTotal);
			orderJSONObject.put("grandtotal", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,grandTotal,1,"0.##"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds billing_address as a one-entry array from element 0 of the list. The array is
	 * replaced before the try and the object is added only as the last step, so an empty list or a
	 * null address2 or state id leaves the array empty.
	 */
	public void setBillAddressVos(ArrayList<UserDetailsVO> billAddressVos)
	{
		this.billAddressVos = billAddressVos;
		billingAddressArray = new JSONArray();
		JSONObject billingAddressObject = new JSONObject();
		try
		{

			billingAddressObject.put("firstname", billAddressVos.get(0).getApp_user_firstname());
			billingAddressObject.put("lastname", billAddressVos.get(0).getApp_user_lastname());
			// A non-empty second line is joined with a comma, so "12 Main St" and "Flat 4" become
			// "12 Main St, Flat 4".
			if (!billAddressVos.get(0).getApp_user_address2().equalsIgnoreCase(""))
				billingAddressObject.put("street", billAddressVos.get(0).getApp_user_address1() + ", " + billAddressVos.get(0).getApp_user_address2());
			else
				billingAddressObject.put("street", billAddressVos.get(0).getApp_user_address1());
			billingAddressObject.put("city", billAddressVos.get(0).getApp_user_city_id());
			billingAddressObject.put("postcode", billAddressVos.get(0).getApp_user_zip_id());
			billingAddressObject.put("telephone", billAddressVos.get(0).getApp_user_mobileno());
			billingAddressObject.put("country_id", billAddressVos.get(0).getCountry_code());

			// A known state id is sent as region_id with an empty region; without one, the
			// free-text state name goes in region and region_id is empty.
			if (!billAddressVos.get(0).getApp_user_state_id().equalsIgnoreCase(""))
			{
				billingAddressObject.put("region", "");
				billingAddressObject.put("region_id", billAddressVos.get(0).getApp_user_state_id());
			}
			else
			{
				billingAddressObject.put("region", billAddressVos.get(0).getApp_user_state_name());
				billingAddressObject.put("region_id", "");
			}

			billingAddressArray.put(billingAddressObject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the shipping entry as setBillAddressVos does and adds coordinates. This method and
	 * setStoreShippingAddressVos both replace shippingAddressArray, so whichever runs last decides
	 * the shipping address sent.
	 */
	public void setShippingAddressVos(ArrayList<UserDetailsVO> shippingAddressVos, String latitude, String longitude)
	{
		this.shippingAddressVos = shippingAddressVos;
		shippingAddressArray = new JSONArray();
		JSONObject shippingAddressObject = new JSONObject();
		try
		{
			shippingAddressObject.put("firstname", shippingAddressVos.get(0).getApp_user_firstname());
			shippingAddressObject.put("lastname", shippingAddressVos.get(0).getApp_user_lastname());
			if (!shippingAddressVos.get(0).getApp_user_address2().equalsIgnoreCase(""))
				shippingAddressObject.put("street", shippingAddressVos.get(0).getApp_user_address1() + ", " + shippingAddressVos.get(0).getApp_user_address2());
			else
				shippingAddressObject.put("street", shippingAddressVos.get(0).getApp_user_address1());

			shippingAddressObject.put("city", shippingAddressVos.get(0).getApp_user_city_id());
			shippingAddressObject.put("postcode", shippingAddressVos.get(0).getApp_user_zip_id());
			shippingAddressObject.put("telephone", shippingAddressVos.get(0).getApp_user_mobileno());
			shippingAddressObject.put("country_id", shippingAddressVos.get(0).getCountry_code());
			
			// An empty coordinate is sent as the number 0.0, and any other value as the string
			// given, so the JSON type differs between the two cases. A null coordinate throws and
			// is caught, leaving the array empty.
			if (latitude.equalsIgnoreCase(""))
				shippingAddressObject.put("latitude", 0.0);
			else
				shippingAddressObject.put("latitude", latitude);
			
			if (longitude.equalsIgnoreCase(""))
				shippingAddressObject.put("longitude", 0.0);
			else
				shippingAddressObject.put("longitude", longitude);

			if (!shippingAddressVos.get(0).getApp_user_state_id().equalsIgnoreCase(""))
			{
				shippingAddressObject.put("region", "");
				shippingAddressObject.put("region_id", shippingAddressVos.get(0).getApp_user_state_id());
			}
			else
			{
				shippingAddressObject.put("region", shippingAddressVos.get(0).getApp_user_state_name());
				shippingAddressObject.put("region_id", "");
			}
			shippingAddressArray.put(shippingAddressObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shipping entry from element 0 of the store list but takes the names from the
	 * parameters. It adds pickup_id, email and store_name keys that the user address form does not
	 * send.
	 */
	public void setStoreShippingAddressVos(ArrayList<StoreAddressVO> storeAddressVos, String parentFirstName, String parentLastName)
	{
		this.storeShippingAddressVos = storeAddressVos;
		shippingAddressArray = new JSONArray();
		JSONObject shippingAddressObject = new JSONObject();
		try
		{
			shippingAddressObject.put("firstname", parentFirstName);
			shippingAddressObject.put("lastname", parentLastName);
			shippingAddressObject.put("pickup_id", storeAddressVos.get(0).getPickup_id());
			shippingAddressObject.put("email", storeAddressVos.get(0).getEmail());
			shippingAddressObject.put("store_name", storeAddressVos.get(0).getStore_name());
			shippingAddressObject.put("street", storeAddressVos.get(0).getStreet());
			shippingAddressObject.put("city", storeAddressVos.get(0).getCity());
			shippingAddressObject.put("postcode", storeAddressVos.get(0).getPostcode());
			shippingAddressObject.put("telephone", storeAddressVos.get(0).getTelephone());
			shippingAddressObject.put("country_id", storeAddressVos.get(0).getCountry_id());
			shippingAddressObject.put("region", storeAddressVos.get(0).getRegion_name());
			shippingAddressObject.put("region_id", storeAddressVos.get(0).getRegion_id());
			shippingAddressObject.put("latitude", storeAddressVos.get(0).getLattitude());
			shippingAddressObject.put("longitude", storeAddressVos.get(0).getLongitude());
			shippingAddressArray.put(shippingAddressObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors setStoreShippingAddressVos for billing_address and likewise replaces any array built
	 * by setBillAddressVos.
	 */
	public void setStoreBillingAddressVos(ArrayList<StoreAddressVO> storeAddressVos, String parentFirstName, String parentLastName)
	{
		this.storeBillingAddressVos = storeAddressVos;
		billingAddressArray = new JSONArray();
		JSONObject billingAddressObject = new JSONObject();
		try
		{
			billingAddressObject.put("firstname", parentFirstName);
			billingAddressObject.put("lastname", parentLastName);
			billingAddressObject.put("pickup_id", storeAddressVos.get(0).getPickup_id());
			billingAddressObject.put("email", storeAddressVos.get(0).getEmail());
			billingAddressObject.put("store_name", storeAddressVos.get(0).getStore_name());
			billingAddressObject.put("street", storeAddressVos.get(0).getStreet());
			billingAddressObject.put("city", storeAddressVos.get(0).getCity());
			billingAddressObject.put("postcode", storeAddressVos.get(0).getPostcode());
			billingAddressObject.put("telephone", storeAddressVos.get(0).getTelephone());
			billingAddressObject.put("country_id", storeAddressVos.get(0).getCountry_id());
			billingAddressObject.put("region", storeAddressVos.get(0).getRegion_name());
			billingAddressObject.put("region_id", storeAddressVos.get(0).getRegion_id());
			billingAddressObject.put("latitude", storeAddressVos.get(0).getLattitude());
			billingAddressObject.put("longitude", storeAddressVos.get(0).getLongitude());
			billingAddressArray.put(billingAddressObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * productsArray is reset before the loop, and the loop sits outside any try. A null list
	 * therefore throws NullPointerException out of the method and leaves the array empty.
	 */
	public void setProductDetailVOs(ArrayList<ProductDetailVO> productDetailVOs)
	{
		productsArray = new JSONArray();
		this.productDetailVOs = productDetailVOs;
		for (int i = 0; i < productDetailVOs.size(); i++)
		{
			JSONObject productObject = new JSONObject();
			// A failure while reading one product skips only that product, and the loop goes on
			// with the next one.
			try
			{
				productObject.put("productid", productDetailVOs.get(i).getProductId());
				productObject.put("sku", productDetailVOs.get(i).getSku());
				productObject.put("category_name", productDetailVOs.get(i).getCategoryName());
				productObject.put("upc", " ");
				productObject.put("name", " ");
				productObject.put("image", "");
				productObject.put("typeid", productDetailVOs.get(i).getTypeId());
				productObject.put("attribute_string", productDetailVOs.get(i).getAttribute_string());
				JSONArray attributeArray = new JSONArray();
				// Each attribute's value id is looked up by attribute key in the attribute map of
				// the product's first package. A missing key yields null and the call on it
				// throws, which drops just that attribute from the array.
				for (AttributeVO attributeVO : productDetailVOs.get(i).getAttributeList())
				{
					try
					{
						JSONObject attributeObject = new JSONObject();
						attributeObject.put("attribute_id", attributeVO.getId());
						attributeObject.put("value", productDetailVOs.get(i).getPackageList().get(0).getAttributeMap().get(attributeVO.getKey()).getId());
						attributeArray.put(attributeObject);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				productObject.put("attributes", attributeArray);
				productObject.put("qty", productDetailVOs.get(i).getSelectedQuantity());
				productObject.put("price", productDetailVOs.get(i).getSelectedPackagePrice());

				productsArray.put(productObject);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run after the address and product setters. It puts the current arrays on the order,
	 * then wraps the order in a new data array and wrapper, discarding any set through
	 * setMainJSONObject or setMainJSONArray.
	 */
	public JSONObject generateFinalObject()
	{
		try
		{
			orderJSONObject.put("shipping_address", shippingAddressArray);
			orderJSONObject.put("billing_address", billingAddressArray);
			orderJSONObject.put("products", productsArray);
			orderJSONObject.put("payment_info", paymentInfo);
			mainJSONObject = new JSONObject();
			mainJSONArray = new JSONArray();
			// The wrapper holds a reference to orderJSONObject, not a copy, so setter calls made
			// after this still change the returned object.
			mainJSONArray.put(orderJSONObject);
			mainJSONObject.put("data", mainJSONArray);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mainJSONObject;
	}

}
