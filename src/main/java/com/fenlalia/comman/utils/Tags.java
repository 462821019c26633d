/*
 * Holds the program's shared strings and numbers as public static fields, with no behaviour of its
 * own. The values range from short lowercase words such as "login" and "getcart" to upper-case key
 * names, package-qualified class paths and number-format patterns. The only computed values are
 * FOLDERPATH, size and the TAG_FRAGMENT_* strings. Java evaluates these once, in declaration
 * order, when Tags is first initialised. Fields without final act as global mutable state that any
 * code may reassign. Final fields with literal initialisers are compile-time constants copied into
 * the classes that read them, so changing one means recompiling those readers.
 */
package com.fenlalia.comman.utils;

/**
 * <p>
 * This class contains all the tags used in the entire application
 * </p>
 */

public class Tags {

    /**
     * This field is not final, so code can reassign it at runtime. FOLDERPATH and every
     * TAG_FRAGMENT_* string copy its value only once, when Tags is initialised, so a later
     * assignment changes none of them. It must stay declared above those fields, because their
     * initialisers read it by simple name.
     */
    public static String PACKAGENAME = "com.fenlalia";
    /**
     * With the package name above this is "/Android/data/com.fenlalia/". The leading and
     * trailing slashes are part of the value, so a file name can be appended directly.
     */
    public static String FOLDERPATH = "/Android/data/" + PACKAGENAME + "/";

    /**
     * Holds the text "1", not an int, so any code comparing it must treat it as a string. Since
     * the field is not final, it holds whatever was last assigned, which may differ from "1".
     */
    public static String FLAG = "1";

    /**
     * Has the same text as FLAG but is a separate, independently assignable field, so assigning
     * one leaves the other unchanged.
     */
    public static String FBEVENTFLAG = "1";

    /**
     * Kept as a string rather than a number. Because it is not final, readers get its current
     * value instead of a copy fixed at compile time.
     */
    public static String SUPPLIER_ID = "1190";

    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * This is final with a literal value, so it is a compile-time constant. The compiler copies
     * "FROM_SPLASH" into each reader, and the field can be used as a switch case label.
     */
    public static final String FROM_SPLASH = "FROM_SPLASH";

    public static final String FROM_SEARCH = "FROM_SEARCH";

    /**
     * Starts empty, and because it is not final its content is only what code last assigned to it;
     * the same holds for the other non-final fields initialised to "" further down.
     */
    public static String APPOPEN = "";
    /**
     * Like the other lowercase words below, this is a plain string that this class never combines
     * with anything else. Any joining happens wherever the value is read.
     */
    public static String CategoryProductListWebservice = "get_category_products";

    /**
     * A compile-time constant: its text is copied into every class that reads it, so changing it
     * requires recompiling those classes too.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Independent of MyOrdersWebserviceNew, which holds "get_customer_orders". The two fields do
     * not refer to each other, so each caller picks one by name.
     */
    public static String MyOrdersWebservice = "order_details";

    public static String AppVersionWebservice = "version";

    /**
     * The only int constant among these fields. Being final with a literal value, it can serve as
     * a switch case label, and only its value 1 is defined here.
     */
    public static final int WHAT = 1;

    public static String FilterWebservice = "filters";

    public static String CategoryFilterWebservice = "category_filters";

    public static String GetBannersWebservice = "getBanners";

    public static String VerifyEmailWebservice = "verify_email";

    /**
     * Holds "updateuser_profile", a different string from UpdateUserProfileWebserviceNew's
     * "update_profile". Changing one leaves the other untouched.
     */
    public static String UpdateUserProfileWebservice = "updateuser_profile";

    public static String ProductInfoWebservice = "productinfo";

    public static String SupplierListWebservice = "list_suppliers";

    public static String ProductListWebservice = "productlist";

    public static String SupplierRequestAccessWebservice = "store_request";

    public static String HomeScreenWebservice = "home_screen";

    public static String VerifySkuSupplierWebservice = "verify_supplier_skus";

    public static String GetAboutUsWebservice = "get_aboutus";

    public static String GetBrandsWebservice = "get_brands";

    public static String MyOrdersWebserviceNew = "get_customer_orders";

    public static String RecentVerificationWebservice = "resent_code";

    public static String ForgotPasswordWebservice = "forgot_password";

    public static String SignupWebservice = "signup";

    public static String SigninWebservice = "login";

    public static String SendCodePasswordWebservice = "send_code";

    public static String ResetPasswordWebservice = "reset_password";

    public static String UpdateUserProfileWebserviceNew = "update_profile";

    public static String ViewUserProfileWebservice = "view_profile";

    public static String VerifyCodeWebservice = "verify_code";

    public static String SignOutWebservice = "logout";

    public static String APPKEY = "APPKEY";

    public static String VIEWTYPE = "VIEWTYPE";

    public static String PLATFORMKEY = "PLATFORMKEY";

    public static String NewHomeScreenWebservice = "theme2_home_screen";

    public static String ProductDetailsWebservice = "productdetails";

    public static String NotificationListWebservice = "list_notification";

    public static String UpdateNotificationWebservice = "read_notification";

    public static String DeleteNotificationWebservice = "delete_notification";

    public static String GetCategoryWebservice = "get_categories";

    public static String RelatedItemsWebservice = "related_items";

    public static String ChangePasswordWebservice = "change_password";

    public static String UpdateOrdersWebservice = "update_order";

    public static String GetShipmentOptionsWebservice = "get_shipping_options";

    public static String HomeSearchWebservice = "home_search";

    public static String GetAllCountriesWebservice = "get_countries";

    public static String GetAllCurrenicesWebservice = "get_currencies";

    public static String GetStatesWebservice = "get_region";

    public static String GuestUserWebservice = "guest_user";

    public static String AddAddressWebservice = "address";

    public static String GetAllAddressWebservice = "get_address";

    public static String GetAllCartWebservice = "getcart";

    public static String UpdateCartWebservice = "updatecart";

    public static String DeleteCartWebservice = "deletecart";

    public static String AddCartWebservice = "addcart";

    public static String AddWishlistWebservice = "add_to_wishlist";

    public static String DeleteWishlistWebservice = "delete_wishlist";

    public static String GetWishlistWebservice = "get_wishlist";

    public static String AddReviewWebservice = "addreview";

    public static String GetReviewWebservice = "getreviews";

    public static String GetCategoryProductSearchWebservice = "get_category_products_search";

    public static String IntelligentSearchWebservice = "intelligent_search";

    public static String ContactUsWebservice = "inquiry";

    public static String SubmitFormInquiryWebservice = "send_inquiry";

    /**
     * Unlike most neighbouring values, this one uses mixed case, as do "getPages" and
     * "reOrderProducts". Java string comparison is case-sensitive, so these must be matched
     * exactly as written.
     */
    public static String PincodeCheckerWebservice = "pinCodeChecker";

    public static String SocialLoginWebservice = "sociallogin";

    public static String CancelOrderWebservice = "cancelorder_check";

    public static String ReOrderWebservice = "reOrderProducts";

    public static String CheckCustomerStatusWebservice = "getcustomerstatus";

    public static String GetAllOrdersWebservice = "get_all_orders";

    public static String GetOrdersDetailWebservice = "get_order_detail";

    public static String SocialURLWebservice = "social_url";

    public static String GetAdditionalStoresWebservice = "get_additional_stores";

    public static String GetHomeCountWebservice = "get_home_count";

    public static String GetPagesWebservice = "getPages";

    public static String OrderReasonWebservice = "order_reason";

    public static String ReasonListWebservice = "return_list";

    public static String CancelReturnWebservice = "cancel_return";

    public static String ReturnDetailWebservice = "return_detail";

    public static String AddReturnWebservice = "add_return_message";

    public static String AddOrderReturnWebservice = "add_order_return";

    public static String BarcodeSearchWebservice = "barcode_search";

    /**
     * Two mixed-case values that are longer than the rest; like every field here they are stored
     * as given and never assembled from parts.
     */
    public static String VerifyUserOTPWebservice = "sendOtpToVerifyPaymentMethod";

    public static String VerifyOTPWebservice = "verifyPaymentOtp";

    public static String GetlanguageWebservice = "checkLanguage";

    /**
     * Not final, so this starts as "android_phone" but holds whatever was last assigned.
     */
    public static String AppDeviceType = "android_phone";

    public static String ANDROID_ID = "ANDROID_ID";

    public static String INTENT_PARAM_SKU = "INTENT_PARAM_SKU";

    public static String INTENT_PARAM_PRODUCT_ID = "INTENT_PARAM_PRODUCT_ID";

    public static String TOTAL_REVIEW_CUSTOMERS = "TOTAL_REVIEW_CUSTOMERS";

    public static String AVERAGE_RATINGS = "AVERAGE_RATINGS";

    /**
     * The stored text is "PRODUCY_TOTAL_PRICE", spelled differently from the field name, and
     * PRODUCT_SPECIAL_PRICE and PRODUCT_DISCOUNT below differ the same way. Anything that uses
     * these keys by literal text rather than through the field must use the value exactly.
     */
    public static String PRODUCT_TOTAL_PRICE = "PRODUCY_TOTAL_PRICE";

    public static String PRODUCTDETAIL_NAME = "PRODUCTDETAIL_NAME";

    public static String PRODUCT_SPECIAL_PRICE = "PRODUCY_SPECIAL_PRICE";

    public static String PRODUCT_DISCOUNT = "PRODUCY_DISCOUNT";

    public static String ANDROID_DEVICE_NAME = "";

    /**
     * Paired with GUEST_USER_NAME below. Both are non-final, so each keeps its starting value only
     * until some code assigns it.
     */
    public static String GUEST_USER_ID = "guest007";

    public static String GUEST_USER_NAME = "Guest";

    public static String GUEST_ACTIVE = "GUEST_ACTIVE";

    public static String GUEST_INTENT = "GUEST_INTENT";

    public static String IS_FROM_MIDDLE = "IS_FROM_MIDDLE";

    public static String AppTheme = "";

    public static String SOCIAL_FACEBOOK = "facebook_id";

    public static String SOCIAL_GOOGLE = "google_id";

    public static String SELECTEDLANG = "selectedlanguage";

    /**
     * Non-final and starting as "en". Once code overwrites it, readers see the new value, and
     * nothing here restores the original.
     */
    public static String LANGUAGE_CODE = "en";
    public static String APP_NAME = "Sample Eatery";

    /**
     * Unlike APP_NAME just above, this is final, so its text is fixed at compile time and copied
     * into readers.
     */
    public static final String DB_NAME = "Qesdemo.sqlite";

    /**
     * User_Id and TAG_USER_ID further down both hold "user_id". Used as keys in the same store,
     * they name the same entry, so a write through one field is read back through the other.
     */
    public static String User_Id = "user_id";
    public static String Supplier_id = "supplier_id";
    public static String Sku_id = "sku_id";
    public static String Email_Id = "email";
    public static String User_name = "name";
    public static String BACK_FLAG_NEW = "back";
    public static String PUSH_NOTIFICATION_KEY = "push_notification_key";
    /**
     * KEY and APP_VERSION_KEY below both hold "key". Used with one store, they address a single
     * entry.
     */
    public static String KEY = "key";

    public static String APP_DIALOG = "APP_DIALOG";
    public static String APP_VERSION_KEY = "key";

    public static String THEME = "apptheme";

    public static String GROUP_ID = "";
    public static String ZOPIMKEY = "";
    public static String ZOPIMGUEST = "";
    public static String CRMURL = "crmurl";
    public static String PRODUCT_KEY = "product_key";
    public static String PRODUCT_NAME = "product_name";
    public static String BRAND_TYPE = "BRAND_TYPE";
    public static String CATEGORY_KEY = "category_key";
    public static String CATEGORY_SEARCH_WORD = "CATEGORY_SEARCH_WORD";

    public static String STORE_URL = "store_url";
    /**
     * Differs from Sku_id above only in the case of its name. The two are distinct fields with
     * distinct values, "SKU" and "sku_id".
     */
    public static String SKU_ID = "SKU";
    public static String IMAGES_INTENT = "IMAGES_INTENT";
    public static String IMAGES_POSITION = "IMAGES_POSITION";
    public static String MYORDER_INTENT = "myorder_intent";
    public static String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static String CART_TOTAL = "CART_TOTAL";
    public static String DELIVERY_TYPE = "DELIVERY_TYPE";
    public static String latitude = "latitude";
    public static String longitude = "longitude";

    public static String MERCHANT_ID = "MERCHANT_ID";
    public static String ACCESS_CODE = "ACCESS_CODE";
    public static String PHONE_CODE = "";
    public static String WORKING_KEY = "WORKING_KEY";
    public static String PAYNETZ_INFO = "paynetz_info";
    /**
     * The value ends with a space that is part of the key. A lookup with the trimmed text
     * "RATE_APP_DIALOG_KEY" would not match it.
     */
    public static String RATE_APP_DIALOG_KEY = "RATE_APP_DIALOG_KEY ";
    public static String FACEBOOK_URL = "FACEBOOK_URL";
    public static String GOOGLE_URL = "GOOGLE_URL";
    public static String TWITTER_URL = "TWITTER_URL";
    public static String YOUTUBE_URL = "YOUTUBE_URL";
    public static String LINKEDIN_URL = "LINKEDIN_URL";
    public static String INSTAGRAM_URL = "INSTAGRAM_URL";
    public static String PINTEREST_URL = "PINTEREST_URL";
    public static String REVIEW_TOTAL = "REVIEW_TOTAL";
    public static String FINAL_REQUEST_STRING = "FINAL_REQUEST_STRING";
    public static String FINAL_TOAL_PRODUCT = "FINAL_TOAL_PRODUCT";
    public static String isFromEdit = "isFromEdit";

    public static String FINAL_ORDER_ID = "FINAL_ORDER_ID";
    public static String FINAL_ORDER_NUMBER = "FINAL_ORDER_NUMBER";
    public static final String FINAL_ORDER_STATUS_TITLE = "final_order_status_title";
    public static final String FINAL_ORDER_STATUS_MSG = "final_order_status_msg";
    public static final String FINAL_ORDER_STATUS_CODE = "final_order_status_code";
    public static String PAYMENT_METHOD = "PAYMENT_METHOD";
    public static String PAYMENT_METHOD_VALUE = "PAYMENT_METHOD_VALUE";

    public static String KEY_ADDRESS_DATA = "KEY_ADDRESS_DATA";
    public static String mStringGCMID = "";
    public static String REG_ID = "";
    /**
     * Shares its value "user_id" with User_Id above, so the two fields are interchangeable
     * wherever the text alone matters.
     */
    public static String TAG_USER_ID = "user_id";
    public static String TAG_EMAIL_ID = "email_id";
    public static String TAG_PASSWORD = "password";
    public static String TAG_DEVICE_ID_PREF = "device_id";
    /**
     * MAX_WIDTH and MAX_HEIGHT are not final, but size below is computed from them once, during
     * initialisation. Later assignments to either dimension do not change size.
     */
    public static int MAX_WIDTH = 1024;
    public static int MAX_HEIGHT = 768;
    /**
     * This is the side of a square with at least as many pixels as MAX_WIDTH by MAX_HEIGHT. For
     * example, 1024 * 768 = 786432, whose square root is about 886.8, so ceil gives 887, and 887
     * squared is 786769. The product is int arithmetic, so dimensions whose product passes
     * Integer.MAX_VALUE would wrap before the square root is taken.
     */
    public static int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    /**
     * If applied as a java.text.DecimalFormat pattern, this groups the integer part in threes and
     * keeps up to two decimals, none of them forced. For example, 1234567.891 gives "1,234,567.89"
     * and 5.0 gives "5".
     */
    public static final String DECIMAL_FORMAT = "##,###,##0.##";
    /**
     * Same two-decimal limit without grouping: 1234.567 gives "1234.57" and 0.5 gives "0.5". The
     * leading 0 keeps at least one integer digit, so 0.25 gives "0.25" rather than ".25".
     */
    public static final String DECIMAL_FORMAT_NEW = "0.##";
    /**
     * Holds the text "SUPPLIER_ID", which is the name of the SUPPLIER_ID field above, not its
     * value "1190". The code does not connect the two.
     */
    public static String TAG_SUP_ID = "SUPPLIER_ID";
    public static String TAG_DATE_STAMP = "TAG_DATE_STAMP";
    public static String TAG_DATE_STAMP_BANNER = "TAG_DATE_STAMP_BANNER";
    public static String TAG_SUP_NAME = "SUPPLIER_NAME";

    /**
     * This key and SHARED_PREFRENCE_LANGUAGE further down differ by one letter in both name and
     * value, so they are two separate keys.
     */
    public static String SHARED_PREFERENCE_LANGUAGE = "SHARED_PREFERENCE_LANGUAGE";

    /**
     * The value "SHARED_PREFERENCE_USERDATA" does not repeat the field name, so code using the
     * literal must use this text.
     */
    public static String TAG_SHARED_PREFERENCE_MYID = "SHARED_PREFERENCE_USERDATA";
    public static String TAG_SHARED_PREFERENCE_NOTIFICATION = "SHARED_PREFERENCE_NOTIFICATION";
    public static String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION = "SHARED_PREFERENCE_PUSH_NOTIFICATION";
    public static String TAG_SHARED_PREFERENCE_App_VERSION = "TAG_SHARED_PREFERENCE_App_VERSION";
    /**
     * Final, so "VERSION_ID" is fixed at compile time, unlike the non-final
     * TAG_SHARED_PREFERENCE_* fields around it.
     */
    public static final String TAG_SHARED_PREFERNCE_APP_VERSION_ID = "VERSION_ID";
    public static String TAG_SHARED_PREFERENCE_DIALOG = "TAG_SHARED_PREFERENCE_DIALOG";
    public static String TAG_SHARED_PREFERENCE_GROUP_ID = "TAG_SHARED_PREFERENCE_GROUP_ID";
    public static String TAG_SHARED_PREFERENCE_ZOPIM_KEY = "TAG_SHARED_PREFERENCE_ZOPIM_KEY";
    public static String TAG_SHARED_PREFERENCE_ZOPIM_GUEST = "TAG_SHARED_PREFERENCE_ZOPIM_GUEST";

    public static String TAG_SHARED_PREFERENCE_EMAIL = "EMAIL_PREFERENCE";

    public static String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA = "TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA";

    public static String TAG_SHARED_LOGIN_PREF = "loginPrefs";

    /**
     * These lowercase values differ from the upper-case SHARED_PREFRENCE_IMAGE_SIZE,
     * SHARED_PREFRENCE_ADD_BUTTON and similar fields further down. A value stored under one
     * spelling is not found under the other.
     */
    public static String TAG_SHARED_IMAGE_SIZE = "imagesize";
    public static String TAG_SHARED_IMAGE_SCALE = "imagescale";
    public static String TAG_SHARED_ADD_BUTTON = "addbutton";
    public static String TAG_WISHLIST_PRICE = "tag_wishlist_price";
    public static String TAG_GUEST_LOGIN = "tag_guest_login";
    public static String TAG_CALL_FOR_PRICE = "call_for_price";
    public static String TAG_INQUIRY_FORM = "TAG_INQUIRY_FORM";
    public static String TAG_RETURN_SYSTEM = "TAG_RETURN_SYSTEM";
    /**
     * Holds "delivery_type". DELIVERY_TYPE holds "DELIVERY_TYPE" and
     * SHARED_PREFRENCE_DELIVERY_TYPE holds its own name, so the three fields give three distinct
     * keys.
     */
    public static String TAG_SHARED_DELIVERY_TYPE = "delivery_type";

    public static String TAG_SHARED_PREFERENCE_SUPPLIER_ID = "SUP_ID";

    public static String TAG_SHARED_PREFERENCE_TIME_STAMP = "TAG_SHARED_PREFERENCE_TIME_STAMP";
    public static String TAG_SHARED_PREFERENCE_SELECTED_ADDRESS = "SELECTED_ADDRESS";
    public static String TAG_SHARED_PREFERENCE_LOGIN = "SHARED_PREFERENCE_LOGIN";

    public static String TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER = "TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER";

    public static String TAG_SHARED_PREFERENCE_APP_THEME = "TAG_SHARED_PREFERENCE_APP_THEME";

    public static String TAG_SHARED_PREFERENCE_DEEPLINK = "TAG_SHARED_PREFERENCE_DEEPLINK";

    public static String TAG_SHARED_PREFERENCE_INTRO = "SHARED_PREFERENCE_INTRO";

    public static String TAG_SHARED_PREFERENCE_APP_TYPE = "TAG_SHARED_PREFERENCE_APP_TYPE";
    public static String TAG_SHARED_PREFERENCE_APP_VIEW = "TAG_SHARED_PREFERENCE_APP_VIEW";
    public static String TAG_SHARED_PREFERENCE_APP_PLATFORM = "TAG_SHARED_PREFERENCE_APP_PLATFORM";

    /**
     * Like TAG_SHARED_PREFERENCE_MYID, the value says USERDATA where the name says MYID, so the
     * stored text is "INTENT_TAG_USERDATA_OBJECT".
     */
    public static String INTENT_TAG_MYID_OBJECT = "INTENT_TAG_USERDATA_OBJECT";

    public static String INTENT_TAG_LANG_OBJECT = "INTENT_TAG_LANG_OBJECT";

    public static String CART_LOGIN_URL = "cart_login_url";

    public static String URL_GENERAL = "URL_GENERAL";

    public static String TAG_ZIPCODE_CHECK = "";

    public static String Product_id = "product_id";
    public static String isFromOrder = "isFromOrder";
    public static String isForSearchHide = "isForSearchHide";

    public static String Product_json = "product_json";

    public static String BARCODE_DETAIL = "BARCODE_DETAIL";
    public static String BARCODE_DATA = "BARCODE_DATA";

    public static String LABEL_DOLLAR_SIGN = "";

    public static String FILTER_MIN_PRICE = "";
    public static String FILTER_MAX_PRICE = "";

    public static String TITLE_INTENT = "TITLE_INTENT";
    /**
     * These are lowercase type words that string comparison matches exactly. Only
     * SIMPLE_CUSTOM_TYPE's value contains an underscore.
     */
    public static String CUSTOM_SINGLESELECTION_VIEW = "singleselection";
    public static String CUSTOM_MULTIPLESELECTION_VIEW = "multipleselection";
    public static String CUSTOM_TEXT_AREA = "textarea";
    public static String CUSTOM_TEXT_FIELD = "textfield";
    public static String SIMPLE_CUSTOM_TYPE = "simple_custom";

    public static String TAG_ANDROID_APP = "";
    public static String TAG_IOS_APP = "";

    //Shared preference
    public static final String SHARED_PREFRENCE_CURRENCY = "SHARED_PREFRENCE_CURRENCY";
    /**
     * "SLECTED" in both name and value is the exact key text. Using the field, rather than
     * retyping the word, keeps readers and writers matched.
     */
    public static final String SHARED_PREFRENCE_PHONE_CODE_SLECTED = "SHARED_PREFRENCE_PHONE_CODE_SLECTED";
    public static final String SHARED_PREFRENCE_PHONE_SELECTED_POSITION = "";
    public static final String SHARED_PREFRENCE_CURRENCY_SLECTED = "SHARED_PREFRENCE_CURRENCY_SLECTED";
    public static final String SHARED_PREFRENCE_CURRENCY_SELECTED_POSITION = "";
    public static final String SHARED_PREFRENCE_CURRENCY_VALUE = "";
    public static final String SHARED_PREFRENCE_INQUIRY_FORM = "SHARED_PREFRENCE_INQUIRY_FORM";
    public static final String SHARED_PREFRENCE_RETURN_SYSTEM = "SHARED_PREFRENCE_RETURN_SYSTEM";

    public static final String SHARED_PREFRENCE_ADD_BUTTON = "SHARED_PREFRENCE_ADD_BUTTON";
    public static final String SHARED_PREFRENCE_WISHLIST_PRICE = "SHARED_PREFRENCE_WISHLIST_PRICE";
    public static final String SHARED_PREFRENCE_GUESST_LOGIN = "SHARED_PREFRENCE_GUESST_LOGIN";
    public static final String SHARED_PREFRENCE_CALL_FOR_PRICE = "SHARED_PREFRENCE_CALL_FOR_PRICE";
    public static final String SHARED_PREFRENCE_CURRENCY_SYMBOL = "SHARED_PREFRENCE_CURRENCY_SYMBOL";
    public static final String SHARED_PREFRENCE_CURRENCY_SYMBOL_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_NAME = "SHARED_PREFRENCE_CURRENCY_NAME";
    public static final String SHARED_PREFRENCE_CURRENCY_NAME_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_RATE = "SHARED_PREFRENCE_CURRENCY_RATE";
    public static final String SHARED_PREFRENCE_CURRENCY_RATE_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_BASE = "SHARED_PREFRENCE_CURRENCY_BASE";
    public static final String SHARED_PREFRENCE_CURRENCY_BASE_VALUE = "";
    /**
     * The value drops the SHARED_ prefix that the field name carries, giving "PREFRENCE_CART_URL".
     * SHARED_PREFRENCE_URLS likewise holds "PREFRENCE_URLS".
     */
    public static final String SHARED_PREFRENCE_CART_URL = "PREFRENCE_CART_URL";
    public static final String SHARED_PREFRENCE_URLS = "PREFRENCE_URLS";
    public static final String SHARED_PREFRENCE_DELIVERY_TYPE = "SHARED_PREFRENCE_DELIVERY_TYPE";

    public static final String SHARED_PREFRENCE_LANGUAGE = "SHARED_PREFRENCE_LANGUAGE";
    public static final String SHARED_PREFRENCE_LANGUAGES_CODE = "SHARED_PREFRENCE_LANGUAGES_CODE";
    public static final String SHARED_PREFRENCE_LANGUAGE_CODE = "";
    public static final String SHARED_PREFRENCE_LANGUAGE_ID = "";
    public static final String SHARED_PREFRENCE_LANGUAGENAME = "";
    public static final String SHARED_PREFRENCE_LANGUAGENAME_SELECTED = "";
    public static final String SHARED_PREFRENCE_SELECTED_LANGUAGENAME = "SHARED_PREFRENCE_SELECTED_LANGUAGENAME";

    public static final String SHARED_PREFRENCE_IMAGE_SIZE = "SHARED_PREFRENCE_IMAGE_SIZE";
    public static final String SHARED_PREFRENCE_IMAGE_SCALE = "SHARED_PREFRENCE_IMAGE_SCALE";
    public static final String SHARED_PREFRENCE_IOS_APP = "SHARED_PREFRENCE_IOS_APP";
    public static final String SHARED_PREFRENCE_ANDROID_APP = "SHARED_PREFRENCE_ANDROID_APP";


    /**
     * Final literal, so like the other SHARED_PREFRENCE_* fields its text is copied into readers
     * at compile time.
     */
    public static final String SHARED_PREFRENCE_ZOPIM_STOP = "SHARED_PREFRENCE_ZOPIM_STOP";

    public static final String SHARED_PREFRENCE_SOCIAL_URL_DATA = "SHARED_PREFRENCE_SOCIAL_URL_DATA";
    public static final String SHARED_PREFRENCE_COMMON_PAYMENT = "SHARED_PREFRENCE_COMMON_PAYMENT";
    public static final String SHARED_PREFRENCE_CCAVENUE_DATA = "SHARED_PREFRENCE_CCAVENUE_DATA";

    /**
     * Each value is PACKAGENAME followed by a class path, e.g.
     * "com.fenlalia.views.FragmentWishList". Because the initialiser reads a non-final field,
     * these are not constant expressions: they are evaluated when Tags loads and cannot serve as
     * switch case labels or annotation values. The FragmentCCAvenuePayment tag uses a different
     * subpackage from the rest.
     */
    public static final String TAG_FRAGMENT_WISHLIST = PACKAGENAME + ".views.FragmentWishList";
    public static final String TAG_FRAGMENT_HOME = PACKAGENAME + ".views.FragmentHome";
    public static final String TAG_FRAGMENT_HOME_NEW_THEME = PACKAGENAME + ".views.FragmentHomeNewTheme";
    public static final String TAG_FRAGMENT_NOTIFICATIONALL = PACKAGENAME + ".views.FragmentNotification";
    public static final String TAG_FRAGMENT_MENU = PACKAGENAME + ".views.FragmentMenu";
    public static final String TAG_FRAGMENT_CART = PACKAGENAME + ".views.FragmentCart";
    public static final String TAG_FRAGMENT_PRODUCT_DETAIL = PACKAGENAME + ".views.FragmentProductDetails";
    public static final String TAG_FRAGMENT_LOGIN = PACKAGENAME + ".views.FragmentLoginScreen";
    public static final String TAG_FRAGMENT_CATEGORY_LIST = PACKAGENAME + ".views.FragmentCategoryList";
    public static final String TAG_FRAGMENT_REVIEW = PACKAGENAME + ".views.FragmentProductReview";
    public static final String TAG_FRAGMENT_ADD_ADDRESS = PACKAGENAME + ".views.FragmentAddAddress";
    public static final String TAG_FRAGMENT_PAYMENT = PACKAGENAME + ".views.FragmentPayment";
    public static final String TAG_FRAGMENT_PAYMENT_FINAL = PACKAGENAME + ".views.FragmentPaymentFinal";
    public static final String TAG_FRAGMENT_PRODUCTLISTING_DESIGN = PACKAGENAME + ".views.FragmentProductListing";
    public static final String TAG_FRAGMENT_ABOUTNEWPAGE = PACKAGENAME + ".views.FragmentAboutNewPage";
    public static final String TAG_FRAGMENT_CCAVENUE = PACKAGENAME + ".ccavenue.fragments.FragmentCCAvenuePayment";
    public static final String TAG_FRAGMENT_CONFIRMORDER = PACKAGENAME + ".views.FragmentConfirmOrder";
    public static final String TAG_FRAGMENT_MYORDER = PACKAGENAME + ".views.FragmentMyOrders";
    public static final String TAG_FRAGMENT_SETTINGS = PACKAGENAME + ".views.FragmentSettings";
    public static final String TAG_FRAGMENT_FEEDBACK = PACKAGENAME + ".views.FragmentFeedback";
    public static final String TAG_FRAGMENT_UPDATE_PROFILE_NEW = PACKAGENAME + ".views.FragmentUpdateProfile";
    public static final String TAG_FRAGMENT_PAYMENTWEBVIEW = PACKAGENAME + ".views.FragmentPaymentWebview";
    public static final String TAG_FRAGMENT_SEARCH_SCREEN = PACKAGENAME + ".views.FragmentSearchScreen";
    /**
     * These four return to non-final fields after the final TAG_FRAGMENT_* block, so each holds
     * whatever was last assigned.
     */
    public static String PAYMENT_URL = "PAYMENT_URL";
    public static String PAYMENT_CODE = "PAYMENT_CODE";
    public static String COD_PRICE = "COD_PRICE";
    public static String PAYMENT_REQ = "PAYMENT_REQ";

    /**
     * Compile-time constants run from here to the end of the class. As final literals they are
     * copied into readers and can label switch cases, unlike the TAG_FRAGMENT_* strings above.
     */
    public static final String PARAM_APP_PLATFORM_FREE = "Free";
    public static final String PARAM_APP_PLATFORM_LBL = "platform";
    public static final String PARAM_APP_TYPE_LBL = "app_type";
    public static final String PARAM_APP_TYPE_B2C = "B2C";
    public static final String PARAM_APP_VIEW_TYPE = "view_type";
    public static final String PARAM_APP_VIEW_TYPE_VALUE = "List";

    public static final String PARAM_DATA = "data";
    public static final String PARAM_MSG = "msg";
    /**
     * final static and static final mean the same in Java, since modifier order does not matter,
     * so these behave like the PARAM_ fields just above.
     */
    public final static String PARAM_STATUS = "status";
    public final static String PARAM_USER = "user";
    public final static String PARAM_DETAILS = "details";

    /**
     * These dotted strings begin with "com.action." rather than PACKAGENAME. Being final literals,
     * they are fixed at compile time and unaffected by any change to PACKAGENAME.
     */
    public static final String UPDATE_NOTIFICATION_LIST = "com.action.updatelist";
    public static final String UPDATE_NOTIFICATION_LIST_DATA = "com.action.updatelistdata";
    public static final String NOTIFICATION_KEY = "notificationkey";
    public static final String NOTIFICATION_ID = "notification_id";
    /**
     * Holds "PRODUCT_LIST", text unrelated to the field name. Anything looking it up by literal
     * text must use that exact value.
     */
    public static final String INTENT_PARAM_BARCODE = "PRODUCT_LIST";
}
