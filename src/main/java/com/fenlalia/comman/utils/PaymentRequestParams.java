/*
 * Holds the string keys used to name fields in payment, cart, product, address and device request
 * or response maps, so every caller uses one spelling per key. Each field is an implicitly public
 * static final String constant of the interface, read directly by name or through an implementing
 * class.
 */
package com.fenlalia.comman.utils;

/**
 * Implementing this interface lets a class use the keys without qualification; it declares no
 * methods.
 */
public interface PaymentRequestParams {


    String NAME = "name";
    String BILLING_ADDRESS = "billing_address";
    String SHIPPING_ADDRESS = "shipping_address";
    String PAYMENT_INFO = "payment_info";
    String PAYMENT_METHOD = "payment_method";
    String SHIPPING_METHOD = "shipping_method";
    String PRODUCTS = "products";
    String PRODUCT_HOME_TYPE = "product_home_type";

    /**
     * Several keys run words together without underscores (productid, uniqueid, userid), so the
     * value must be copied exactly rather than derived from the constant's name.
     */
    String PRODUCT_ID = "productid";
    String MINIMUM_QTY = "minimum_quantity";
    String MAXIMUM_QTY = "maximum_quantity";
    String QTY = "qty";
    String PRICE = "price";
    String PRICEROUNDOFF = "price_round_off";
    String REGION = "region";
    String COUNTRY_ID = "country_id";
    String CITY = "city";
    String STREET = "street";
    String POSTCODE = "postcode";
    String TELEPHONE = "telephone";
    String UNIQUE_ID = "uniqueid";
    String EMAIL = "email";
    String USER_ID = "userid";
    String DEVICE_TYPE = "device_type";
    String DEVICE_ID = "device_id";
    String APP_VERSION = "app_version";
    String COUPON_CODE = "coupon_code";
    String COUPON_MESSAGE = "coupon_msg";
    String DELIVERY_TYPE = "delivery_type";
    String SHIPPING_RULE_MESSAGE = "shipping_rule_msg";
    String TYPE_ID = "typeid";

    String PURCHASE_TYPE_ID = "purchasetypeid";
    String AVAILABLE_STOCK = "available_stock";
    String SHIPPING = "shipping";
    String TAX = "tax";
    String SUBTOTAL = "subtotal";
    String GRAND_TOTAL = "grandtotal";
    String DISCOUNT = "discount";
    String CUSTOM_OPTION_PRICE = "custom_option_price";
    String ATTRIBUTE_STRING = "attribute_string";
    String ATTRIBUTE_ID = "attribute_id";
    String ITEM_ID = "itemid";
    String CATEGORYNAME = "category_name";
    String PRODUCT_CASH_ON_DELIVERY = "cash_on_delivery";
    String PRODUCT_PICKUPONLY = "product_pickuponly";
    String PRODUCT_PICKUPCOD = "pickup_cod";

    String ATTRIBUTEID_STRING = "attributeid_string";
    /**
     * These two hold the bare keys msg and status, with no cart prefix in the string itself.
     */
    String CART_MSG = "msg";
    String CART_STATUS = "status";
    String CODPRICE = "cod_price";
    /**
     * Despite the constant's name, callers get the string current_date as the key.
     */
    String CURRENT_TIME = "current_date";
    String DATA = "data";
    String FIRSTNAME = "firstname";
    String IMAGE = "image";
    String IS_IN_WISHLIST = "is_in_wishlist";
    String LASTNAME = "lastname";
    String ORDER_NOTE = "order_note";
    /**
     * PARAM_PRODUCT_DETAIL_TYPE and PRODUCT_DETAIL_TYPE hold the same string, so either one
     * produces the same key.
     */
    String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    String PARAM_QTY_INCREMENT = "qty_increment";
    /**
     * The payment currency travels under the plain key currency.
     */
    String PAYMENT_CURRENCY = "currency";
    String PICKUP_LAT = "pickup_lat";
    String PICKUP_LONG = "pickup_long";
    String PRODUCT_DETAIL_TYPE = "product_detail_type";
    String PRODUCT_SPECIAL_PRICE = "specialprice";
    String SELLER_ID = "seller_id";
    String SHIPPING_MESSAGE = "shipping_msg";
    String SHIPPING_MESSAGE_AMT = "shipping_msg_amt";
    String SHIPPING_RULE_MESSAGE_AMT = "shipping_rule_amt";
    String SKU = "sku";
    String SUPPLIER_ID = "supplierid";
    String TYPE = "type";
    String UPC = "upc";
    String VERIFIED_COD = "verified_cod";
    String VERIFIED_MOBILE_NO = "verified_mobile";
}
