/*
 * Tests order history end to end against a ShopServer started before each test on a port picked by
 * the system. Setup points the app's URLs at that server, runs the splash, signs in the demo user
 * by calling the login service directly and saving its data, and then starts MainActivity.
 * placePickupOrder places an order through the cart, store, OTP and payment services without any
 * screens and returns its code. order finds that order in server.state, and openDetails goes from
 * the list to the details. The tests then drive tracking, the map, a password-checked cancel and
 * reorder, and check both the screen text and the server's records.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.AddCartServiceNew;
import com.fenlalia.comman.services.webservice.FetchCODOTPService;
import com.fenlalia.comman.services.webservice.FetchLoginUserInfoService;
import com.fenlalia.comman.services.webservice.FetchUserOTPService;
import com.fenlalia.comman.services.webservice.GetAllStoredAddressService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;
import com.fenlalia.vos.PaymentRequestVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreAddressVO;
import com.fenlalia.vos.StoreProduct;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/** Orders, from the start against the server stand-in: listed by status, opened, tracked, canceled and ordered again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentMyOrdersTest {
    /**
     * USER must be the seeded user's id for this email and password, since the cart, the OTP steps
     * and the cod_otp lookup all use it.
     */
    static final String USER = "1", EMAIL = "demo@fenlalia.example", PASSWORD = "demo1234";
    ShopServer server;
    MainActivity main;

    @Before
    public void startAsTheDemoUser() throws Exception {
        // Granted up front so the app's permission checks pass; the location is simulated later
        // for tracking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Port 0 lets the system choose a free port, which baseUrl reports.
        server = ShopServer.start(0);
        // a shop on the "Free" platform, whose order details offer tracking and ordering again
        server.state.seed.getAsJsonObject("home_settings").addProperty("platform", "Free");
        // Set before the splash so the app's first requests already go to this server.
        AllURL.BASE_URL = server.baseUrl();
        StartAppTest.splash();
        // A bare Activity serves as the Context for the direct service calls before MainActivity
        // exists.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        ServerResponseVO login = new FetchLoginUserInfoService().fetchLoginUserInformation(app, AllURL.NEW_CRM1_URL + Tags.SigninWebservice,
                EMAIL, " ", PASSWORD, "device-1", "", "android");
        // Saving the login's user data lets MainActivity start as the signed-in demo user.
        new PostParseGet(app).setUserDataObjs(app, login.getData());
        main = StartAppTest.home(new Intent(app, MainActivity.class));
    }

    @After
    public void stopServer() {
        // Lets the app's threads end first, so no request is still running when the server stops.
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    /**
     * The text shown in main's window, in screen order, as the tests compare it.
     */
    List<String> screen() {
        return Shop.window(main);
    }

    Fragment top() {
        // The fragment in the main container, that is, the screen currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /** Three of a product in the cart, collected at the first store and paid in cash, as the review and payment screens ask for it. */
    @SuppressWarnings("unchecked")
    String placePickupOrder() {
        StoreProduct product = new StoreProduct();
        product.setProduct_id("103");
        // The minimum quantity of 3 sets how many go into the cart; the details later show "3".
        product.setMinimum_qty("3");
        ArrayList<StoreProduct> products = new ArrayList<>();
        products.add(product);
        // A status of "1" means the line was added; any other value fails the test here rather
        // than later at payment.
        assertEquals("1", new AddCartServiceNew().addCart(main, products, EMAIL, USER, Tags.SUPPLIER_ID).getStatus());
        ArrayList<StoreAddressVO> stores = (ArrayList<StoreAddressVO>) new GetAllStoredAddressService().getAllStoreAddress(main,
                AllURL.NEW_CRM1_URL + Tags.GetAdditionalStoresWebservice, "", "", "", "", EMAIL).getData();
        // Clearing from index 1 keeps only the first store; for example, three stores leave one.
        // An empty list makes subList throw.
        stores.subList(1, stores.size()).clear();
        // This call makes the server keep a cod_otp for the user, which the next line reads from
        // server state.
        new FetchUserOTPService().verifyOTP(main, AllURL.NEW_CRM1_URL + Tags.VerifyUserOTPWebservice, EMAIL, USER,
                "android", "device-1", "9800000001", "91");
        String otp = server.state.user("user_id", USER).get("cod_otp").getAsString();
        // Verifying with that value lets the cash payment go through.
        new FetchCODOTPService().verifyCODOTP(main, AllURL.NEW_CRM1_URL + Tags.VerifyOTPWebservice, EMAIL, USER, "9800000001", otp, "android", "device-1");
        PaymentRequestVO request = new PaymentRequestVO(main);
        request.setUserId(USER);
        request.seteMail(EMAIL);
        request.setDeliveryType("Pickup");
        // The single kept store serves as both shipping and billing address for a pickup.
        request.setStoreShippingAddressVos(stores, "Demo", "Shopper");
        request.setStoreBillingAddressVos(stores, "Demo", "Shopper");
        request.setPaymentMethod("cashondelivery");
        ServerResponseVO placed = new UploadCart().uploadCartNewPaymentMethod(main, request.generateFinalObject(),
                AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL);
        // The server's message serves as the failure text if the status is not "1".
        assertEquals(placed.getMsg(), "1", placed.getStatus());
        // The returned order_id must equal the stored order_code, since order matches on that
        // field.
        return placed.getOrder_id();
    }

    /**
     * A linear search by order_code; it returns null when no order matches, so chained get calls
     * in callers would throw.
     */
    JsonObject order(String code) {
        for (JsonElement order : server.state.list("orders")) {
            if (order.getAsJsonObject().get("order_code").getAsString().equals(code)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the orders as the menu's entry does and then the order's details from the list. */
    void openDetails(String code) {
        main.addFragment(new FragmentMyOrders(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentMyOrders.class.getName());
        waitFor("the order in the list", () -> screen().contains("#" + code));
        // The status tabs and the total must be shown alongside the order.
        assertTrue(screen().toString(), screen().containsAll(List.of("All", "Pending", "Total")));
        ListView list = main.findViewById(R.id.fragment_test_notifications_listview_list);
        // The order is the list's first row, as each test places only one order.
        list.getChildAt(0).performClick();
        // Waiting for at least one line row, not only for the fragment, makes sure the details
        // have loaded before they are read.
        waitFor("the order's lines", () -> top() instanceof FragmentMyOrderDetails
                && ((ListView) main.findViewById(R.id.fragment_my_order_details_listview)).getChildCount() > 0);
    }

    @Test
    public void anOrderIsListedOpenedTrackedCanceledAndOrderedAgain() {
        String code = placePickupOrder();
        openDetails(code);
        List<String> details = screen();
        // The SKU is read from the server's first order line, so the expected text matches
        // whatever the server recorded.
        assertTrue(details.toString(), details.containsAll(List.of("#" + code, "Pending", "Assam black tea #" + order(code)
                .getAsJsonArray("item_list").get(0).getAsJsonObject().get("sku").getAsString(), "3", "₹540", "Cancel", "Reorder", "Track")));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.93);
        here.setLongitude(72.83);
        // A simulated GPS fix before the tracking screen opens gives it a current position.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        main.findViewById(R.id.fragment_my_order_details_textview_track).performClick();
        waitFor("the tracking", () -> top() instanceof FragmentTrackOrder);
        List<String> track = screen();
        assertTrue(track.toString(), track.containsAll(List.of("Pickup from - Fenlalia Colaba", "Ordered", "Processing", "Shipped", "Delivered",
                "Cash on delivery")));
        // one step of four reached
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The bar shows its value only after time passes on the main looper, hence idleFor
        // beforehand; one step of four gives 100 / 4 = 25.
        assertEquals(25, ((ProgressBar) main.findViewById(R.id.fragment_track_order_progressbar)).getProgress());
        View mapImage = main.findViewById(R.id.fragment_track_order_imageview_map);
        assertEquals(View.VISIBLE, mapImage.getVisibility());
        mapImage.performClick();
        // The tap starts MapActivity by intent; the activity is then built from that same intent
        // to check that the store name reaches it.
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        Activity mapActivity = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("Fenlalia Colaba", ((TextView) mapActivity.findViewById(R.id.map_textview_store)).getText().toString());
        // MapActivity was built separately, so main's back press leaves the tracking screen and
        // returns to the details.
        main.onBackPressed();
        waitFor("the details again", () -> top() instanceof FragmentMyOrderDetails);

        main.findViewById(R.id.fragment_my_order_details_textview_cancel).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        TextView alert = cancel.findViewById(R.id.popup_order_password_textview_alert);
        cancel.findViewById(R.id.popup_order_password_textview_cancel_order).performClick();
        // An empty password is refused in the dialog itself with this alert.
        assertEquals("Please enter your password", alert.getText().toString());
        ((EditText) cancel.findViewById(R.id.popup_order_password_edittext_password)).setText("wrong");
        cancel.findViewById(R.id.popup_order_password_textview_cancel_order).performClick();
        waitFor("the refusal", () -> screen().contains("The password is not right"));
        // After a wrong password the server refuses and the order stays Pending.
        assertEquals("Pending", order(code).get("status").getAsString());
        // Lets a second pass on the main looper so the refusal's timed UI work runs before the
        // cancel button is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.fragment_my_order_details_textview_cancel).performClick();
        cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.popup_order_password_edittext_password)).setText(PASSWORD);
        cancel.findViewById(R.id.popup_order_password_textview_cancel_order).performClick();
        // The server stores "Canceled" and the screen shows "Cancelled"; both spellings are
        // expected as they are.
        waitFor("the order canceled", () -> "Canceled".equals(order(code).get("status").getAsString())
                && main.findViewById(R.id.fragment_my_order_details_linear_cancel).getVisibility() != View.VISIBLE);
        assertEquals("Cancelled", ((TextView) main.findViewById(R.id.fragment_my_order_details_textview_status)).getText().toString());

        main.findViewById(R.id.fragment_my_order_details_textview_reorder).performClick();
        // Reorder only opens an alert; its confirm button puts the products back into the cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        // The count is 1 because the single product makes one cart line, whatever its quantity of
        // 3; the server's cart list must match it.
        waitFor("the products in the cart again", () -> new DBService().getTotalCartCount(main, Tags.SUPPLIER_ID, USER) == 1);
        assertEquals(1, server.state.list("carts").size());
    }

    @Test
    public void anOrderTrackedInASingleStepIsShown() {
        String code = placePickupOrder();
        // Replacing the order's track_order with a single step checks that the tracking screen
        // still opens and shows the pickup store.
        order(code).add("track_order", JsonParser.parseString("[{name: 'Ordered', status: '1', date: ''}]"));
        openDetails(code);
        main.findViewById(R.id.fragment_my_order_details_textview_track).performClick();
        waitFor("the tracking", () -> top() instanceof FragmentTrackOrder && screen().contains("Pickup from - Fenlalia Colaba"));
    }
}
