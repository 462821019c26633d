/*
 * Runs the app's cart, wishlist, address, checkout, order, return, notification and contact-form
 * services against a ShopServer started fresh for each test. startServer points
 * AllURL.NEW_CRM1_URL at the server base, with no version suffix, and context is the Robolectric
 * application. Helpers add a product to the server cart, read the cart lines directly through
 * HttpConnector using the request GetAllCartService posts, build the checkout body, place an
 * order, and fetch one order's details. One-time codes are read from server.state rather than
 * guessed. Each test's later steps depend on the server state its earlier steps left behind.
 */
package com.fenlalia.comman.services.webservice;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.gsonvo.GetReturnDetailsData;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.GetAllCartInfo;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.CommentVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ReturnListVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;
import com.fenlalia.vos.TaxChargeVO2;
import com.fenlalia.vos.UserDetailsVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Cart, wishlist, addresses, checkout, orders, returns, notifications and forms, through the app's services against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopStandInTest {

    /**
     * The single user id and email used for every call in this class.
     */
    static final String USER = "1", EMAIL = "demo@fenlalia.example";
    ShopServer server;
    Context context;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        AllURL.NEW_CRM1_URL = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The quantity travels in minimum_qty, which the add-to-cart request sends as the line's qty.
     */
    ServerResponseVO addToCart(String productId, String qty) {
        StoreProduct product = new StoreProduct();
        product.setProduct_id(productId);
        product.setMinimum_qty(qty);
        ArrayList<StoreProduct> products = new ArrayList<>();
        products.add(product);
        return new AddCartServiceNew().addCart(context, products, EMAIL, USER, Tags.SUPPLIER_ID);
    }

    /** The lines getcart answers, as GetAllCartService posts for them and reads them. */
    JSONArray cartLines() throws Exception {
        // Wraps a GetAllCartInfo through RequestFactory exactly as the service does; the status
        // here is checked as a number.
        JSONObject data = HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
                new RequestFactory().getFinalRequestObject(new GetAllCartInfo(USER, EMAIL))).getJSONObject("data");
        assertEquals(1, data.getInt("status"));
        return data.getJSONArray("products");
    }

    /** The checkout request as PaymentRequestVO builds it: {"data": [order]}. */
    JSONObject checkout(String paymentMethod, String coupon) throws Exception {
        // One order with a fixed shipping address; the payment method and coupon are passed
        // through unchanged.
        JSONObject order = new JSONObject().put("userid", USER).put("email", EMAIL).put("payment_method", paymentMethod)
                .put("delivery_type", "Delivery").put("shipping_method", "flatrate").put("coupon_code", coupon)
                .put("shipping_address", new JSONArray().put(new JSONObject().put("firstname", "Demo").put("lastname", "Shopper")
                        .put("street", "1 Marine Drive").put("city", "Mumbai").put("postcode", "400002").put("region_id", "485")
                        .put("country_id", "IN")));
        // The order is wrapped in a one-element array under "data".
        return new JSONObject().put("data", new JSONArray().put(order));
    }

    /** The order placed as FragmentPaymentFinal places it. */
    ServerResponseVO placeOrder(String paymentMethod, String coupon) throws Exception {
        return new UploadCart().uploadCartNewPaymentMethod(context, checkout(paymentMethod, coupon), AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL);
    }

    GetOrderDetailsData.OrderDetails order(String orderCode) {
        // Reads the first details entry for the order code.
        return new FetchGetOrderDetailService().fetchGetOrdersDetail(context, Tags.SUPPLIER_ID, USER, orderCode).getData().getDetails().get(0);
    }

    @Test
    public void cartLinesAreAddedUpdatedAndDeleted() throws Exception {
        assertEquals("1", addToCart("101", "2").getStatus());
        // Adding product 101 again raises its existing line: 2 + 1 = 3, still one line.
        assertEquals("1", addToCart("101", "1").getStatus());
        // Product 102 is refused as out of stock, with a message naming it.
        ServerResponseVO outOfStock = addToCart("102", "1");
        assertEquals("0", outOfStock.getStatus());
        assertEquals("Jasmine green tea is out of stock", outOfStock.getMsg());
        JSONObject line = cartLines().getJSONObject(0);
        assertEquals(1, cartLines().length());
        assertEquals(3, line.getInt("qty"));
        assertEquals("225", line.getString("specialprice"));

        // The update body is built by hand up to "qty", so each call only appends a quantity and
        // closes the JSON.
        String update = "{\"user_id\":\"" + USER + "\",\"products\":[{\"item_id\":\"" + line.getString("itemid") + "\",\"qty\":";
        assertEquals("1", new UpdateCartService().updateCart(context, update + "5}]}").getStatus());
        assertEquals(5, cartLines().getJSONObject(0).getInt("qty"));
        // A quantity of 5 is accepted and stored, while 41 is refused.
        assertEquals("0", new UpdateCartService().updateCart(context, update + "41}]}").getStatus());

        String url = AllURL.NEW_CRM1_URL + Tags.DeleteCartWebservice;
        assertEquals("1", new DeleteCartService().deleteCart(context, url, EMAIL, USER, "101", line.getString("itemid")).getStatus());
        assertEquals(0, cartLines().length());
        // A second delete of the same line gives status "0" because the line is gone.
        assertEquals("0", new DeleteCartService().deleteCart(context, url, EMAIL, USER, "101", line.getString("itemid")).getStatus());

        String pinUrl = AllURL.NEW_CRM1_URL + Tags.PincodeCheckerWebservice;
        // Cash-on-delivery availability depends on the pin code: one code is accepted and the
        // other refused.
        assertEquals("1", new FetchCODInfoService().fetchCODInformation(context, pinUrl, "400005").getStatus());
        assertEquals("0", new FetchCODInfoService().fetchCODInformation(context, pinUrl, "110001").getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wishlistProductsAreAddedAndDeleted() {
        ProductVO product = new ProductVO();
        product.setProduct_id("104");
        ArrayList<ProductVO> products = new ArrayList<>();
        products.add(product);
        // The wishlist is checked the same way: add, read back by name, delete, then a second
        // delete is refused.
        assertEquals("1", new AddWishlistService().addWishlist(context, products, EMAIL, USER, Tags.SUPPLIER_ID).getStatus());

        String url = AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice;
        List<GetOrderData.ProductList> wishlist = (List<GetOrderData.ProductList>) new GetAllWishlistService().getAllWishlist(context, url, USER, EMAIL).getData();
        assertEquals("Earl Grey", wishlist.get(0).getName());

        String deleteUrl = AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice;
        assertEquals("1", new DeleteWishlistService().deleteWishlist(context, deleteUrl, EMAIL, USER, "104").getStatus());
        assertEquals(0, ((List<?>) new GetAllWishlistService().getAllWishlist(context, url, USER, EMAIL).getData()).size());
        assertEquals("0", new DeleteWishlistService().deleteWishlist(context, deleteUrl, EMAIL, USER, "104").getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addressesAreAddedEditedAndDeleted() {
        String url = AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice;
        ServerResponseVO added = new AddSingleAddressService().addSingleAddress(context, url, EMAIL, USER, "", "Mumbai", "1 Marine Drive",
                "", "", "400002", "Demo", "Shopper", "9800000001", "IN", "485", "0");
        assertEquals("1", added.getStatus());
        // An address without a street is refused.
        assertEquals("0", new AddSingleAddressService().addSingleAddress(context, url, EMAIL, USER, "", "Pune", "",
                "", "", "411001", "Demo", "Shopper", "9800000001", "IN", "485", "0").getStatus());
        // The edit targets the id from the first add and marks the address as default with "1".
        assertEquals("1", new EditSingleAddressService().editSingleAddress(context, url, added.getAddress_id(), EMAIL, USER, "", "Pune",
                "2 FC Road", "", "", "411001", "Demo", "Shopper", "9800000001", "IN", "485", "1").getStatus());

        String listUrl = AllURL.NEW_CRM1_URL + Tags.GetAllAddressWebservice;
        UserDetailsVO address = ((List<UserDetailsVO>) new GetAllAddressService().getAllAddress(context, listUrl, USER, EMAIL).getData()).get(0);
        assertEquals(added.getAddress_id(), address.getAddress_id());
        // The city is read back from app_user_city_id.
        assertEquals("Pune", address.getApp_user_city_id());
        assertEquals("2 FC Road", address.getApp_user_address1());
        assertEquals("1", address.getIs_default());

        assertEquals("1", new DeleteAddressService().deleteAddress(context, url, EMAIL, USER, added.getAddress_id()).getStatus());
        // Once its only address is deleted, the list answers status "0".
        assertEquals("0", new GetAllAddressService().getAllAddress(context, listUrl, USER, EMAIL).getStatus());
    }

    @Test
    public void cashOnDeliveryNeedsTheRightCodeAndTheOrderIsListedCanceledAndOrderedAgain() throws Exception {
        addToCart("103", "3");
        // as the review screen asks for the totals
        TaxChargeVO2 totals = (TaxChargeVO2) new UploadCart().uploadCartPhase1(context, checkout("", "welcome10"),
                AllURL.NEW_CRM1_URL + AllURL.GET_INFO_METHOD.replace(".php", "_1_0.php")).getData();
        assertEquals(540, totals.getSubTotal(), 0);
        assertEquals(-54, totals.getDiscount(), 0);
        assertEquals("1", totals.getCouponStatus());
        assertEquals(50, totals.getShipmentAmount(), 0);

        // Cash on delivery is refused until the mobile number is verified.
        assertEquals("Please verify your mobile number first", placeOrder("cashondelivery", "").getMsg());
        assertEquals("1", new FetchUserOTPService().verifyOTP(context, AllURL.NEW_CRM1_URL + Tags.VerifyUserOTPWebservice, EMAIL, USER,
                "android", "device-1", "9800000001", "91").getStatus());
        String code = server.state.user("user_id", USER).get("cod_otp").getAsString();
        String verifyUrl = AllURL.NEW_CRM1_URL + Tags.VerifyOTPWebservice;
        // The wrong code is chosen so that it always differs from the real one.
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals("0", new FetchCODOTPService().verifyCODOTP(context, verifyUrl, EMAIL, USER, "9800000001", wrong, "android", "device-1").getStatus());
        assertEquals("1", new FetchCODOTPService().verifyCODOTP(context, verifyUrl, EMAIL, USER, "9800000001", code, "android", "device-1").getStatus());

        ServerResponseVO placed = placeOrder("cashondelivery", "WELCOME10");
        assertEquals("1", placed.getStatus());
        // A cash-on-delivery order comes back with an empty payment URL, and the server cart is
        // emptied.
        assertEquals("", placed.getUrl());
        assertEquals(0, cartLines().length());
        GetOrderDetailsData orders = new FetchMyOrderService().fetchMyOrders(context, Tags.SUPPLIER_ID, USER);
        assertEquals(placed.getOrder_id(), orders.getData().getDetails().get(0).getOrder_code());
        assertEquals("[All, Pending]", orders.getData().getOrder_status().toString());
        GetOrderDetailsData.OrderDetails order = order(placed.getOrder_id());
        // The grand total of 560.3 exceeds 540 - 54 + 50 = 536 by 24.3, which is not among the
        // totals asserted above.
        assertEquals("560.3", order.getGrand_total());
        assertEquals("Assam black tea", order.getItem_list().get(0).getName());
        assertEquals("Mumbai", order.getDelivery_address().getShip_city());

        FetchCancelOrderService cancel = new FetchCancelOrderService();
        // Cancelling takes a password: a wrong one gives "0", the right one cancels the order.
        assertEquals("0", cancel.cancelOrders(context, order.getOrder_code(), USER, EMAIL, "wrong").getData().getStatus());
        assertEquals("1", cancel.cancelOrders(context, order.getOrder_code(), USER, EMAIL, "demo1234").getData().getStatus());
        assertEquals("Canceled", order(order.getOrder_code()).getStatus());
        // Reordering by the order's id puts its three units back into the cart.
        assertEquals("1", new FetchReOrderService().reOrders(context, order.getId(), USER).getData().getStatus());
        assertEquals(3, cartLines().getJSONObject(0).getInt("qty"));
    }

    @Test
    public void anOnlinePaymentLeftUnpaidIsCanceled() throws Exception {
        addToCart("109", "1");
        ServerResponseVO placed = placeOrder("ccavenue", "");
        // An online payment method returns a payment URL, and that page reports the order as
        // unpaid, with status "0" and the order number.
        JSONObject page = HttpConnector.getJSONObject(placed.getUrl()).getJSONObject("data");
        assertEquals("0", page.getString("status"));
        assertEquals(placed.getOrder_id(), page.getString("order_number"));

        Intent intent = new Intent().putExtra("order_id", placed.getOrder_id());
        // The intent service, given only the order id, cancels the unpaid order.
        Robolectric.buildIntentService(CancelOrderIntentService.class, intent).handleIntent();
        assertEquals("Canceled", order(placed.getOrder_id()).getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDeliveredItemIsReturnedWithAMessageAndTheReturnCanceled() throws Exception {
        addToCart("109", "2");
        FetchUserOTPService otp = new FetchUserOTPService();
        // A cash-on-delivery order first needs the mobile verified and the delivery code
        // confirmed, with the code again read from server state.
        otp.verifyOTP(context, AllURL.NEW_CRM1_URL + Tags.VerifyUserOTPWebservice, EMAIL, USER, "", "", "9800000001", "91");
        String code = server.state.user("user_id", USER).get("cod_otp").getAsString();
        new FetchCODOTPService().verifyCODOTP(context, AllURL.NEW_CRM1_URL + Tags.VerifyOTPWebservice, EMAIL, USER, "", code, "", "");
        String orderId = placeOrder("cashondelivery", "").getOrder_id();
        String itemId = order(orderId).getItem_list().get(0).getItem_id();
        assertEquals("Damaged on arrival", new FetchReasonDetailService().fetchReasonDetail(context, EMAIL).getData().getReason().get(0).getReturn_reason());
        String returnUrl = AllURL.NEW_CRM1_URL + Tags.AddOrderReturnWebservice;
        FetchAddReturnInfoService returns = new FetchAddReturnInfoService();
        // A return is refused while the order is not complete. After the order is marked Complete,
        // the same item's return is accepted.
        assertEquals("0", returns.fetchAddReturnInfo(context, returnUrl, orderId, itemId, "1", "1", USER, "", "", "", "", "", EMAIL, null).getStatus());
        HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.UpdateOrdersWebservice, new JSONObject().put("order_id", orderId).put("status", "Complete"));
        assertEquals("1", returns.fetchAddReturnInfo(context, returnUrl, orderId, itemId, "1", "1", USER, "", "Torn box", "Opened", "0",
                "Refund", EMAIL, null).getStatus());

        ReturnListVO listed = ((List<ReturnListVO>) new GetReturnListService().getAllReturnData(context, AllURL.NEW_CRM1_URL + Tags.ReasonListWebservice,
                orderId).getData()).get(0);
        assertEquals("Pending", listed.getStatus());
        GetReturnDetailsData.ReturnDetail detail = new FetchReturnDetailService().fetchReturnData(context, EMAIL, orderId, listed.getReturn_id(), "109")
                .getData().getDetail();
        assertEquals("Torn box", detail.getAdditional_info());
        assertEquals("Damaged on arrival", detail.getProducts().get(0).getReason_name());

        // The posted message comes back as the first comment on the return.
        ServerResponseVO messages = new GetMessageAfterSendService().getMessageData(context, AllURL.NEW_CRM1_URL + Tags.AddReturnWebservice, "",
                orderId, listed.getReturn_id(), "", "Please collect it", "");
        assertEquals("Please collect it", ((List<CommentVO>) messages.getData()).get(0).getComment());
        String cancelUrl = AllURL.NEW_CRM1_URL + Tags.CancelReturnWebservice;
        assertEquals("1", new FetchCancelReturnService().fetchCancelReturnInfo(context, cancelUrl, listed.getReturn_id(), EMAIL).getStatus());
        // A return can only be cancelled once; the second cancel gives "0".
        assertEquals("0", new FetchCancelReturnService().fetchCancelReturnInfo(context, cancelUrl, listed.getReturn_id(), EMAIL).getStatus());
    }

    @Test
    public void anOrderNotificationIsReadAndDeleted() throws Exception {
        addToCart("109", "1");
        placeOrder("ccavenue", "");
        // Placing an order leaves an unread notification for the user.
        GetNotificationData.NotificationDetail notification = new FetchNotificationListService().listNotification(context, USER).getData().getDetails().get(0);
        assertEquals("0", notification.getIs_read());

        Intent intent = new Intent().putExtra("notification_id", notification.getNotification_id());
        // The intent carries only the notification id, so a login for user 1 is stored first and
        // the service has a user to act for.
        new PostParseGet(context).setUserDataObj(context, new Gson().fromJson("{'data':{'user':{'qes_app_user_id':'1'}}}", GetLoginData.class));
        Robolectric.buildIntentService(UpdateNotificationStatus.class, intent).handleIntent();
        assertEquals("1", new FetchNotificationListService().listNotification(context, USER).getData().getDetails().get(0).getIs_read());

        FetchDeleteNotificationService delete = new FetchDeleteNotificationService();
        assertEquals("1", delete.deleteNotification(context, USER, notification.getNotification_id()).getData().getStatus());
        assertEquals("0", delete.deleteNotification(context, USER, notification.getNotification_id()).getData().getStatus());
        // With its only notification deleted, the list answers status "0".
        assertEquals("0", new FetchNotificationListService().listNotification(context, USER).getData().getStatus());
    }

    @Test
    public void theContactFormNeedsAMessage() {
        String url = AllURL.NEW_CRM1_URL + Tags.ContactUsWebservice;
        assertEquals("1", new FetchContactInfoService().fetchContactUsInformation(context, url, "Demo", EMAIL, "Do you ship abroad?", USER).getStatus());
        // A message of a single space is refused.
        assertEquals("0", new FetchContactInfoService().fetchContactUsInformation(context, url, "Demo", EMAIL, " ", USER).getStatus());
    }
}
