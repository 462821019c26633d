package com.fenlalia.views;

import static com.fenlalia.TestUtil.texts;
import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.ccavenue.fragments.FragmentCCAvenuePayment;
import com.fenlalia.ccavenue.utility.AvenuesParams;
import com.fenlalia.ccavenue.utility.Constants;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddCartService;
import com.fenlalia.comman.services.webservice.AddSingleAddressService;
import com.fenlalia.comman.services.webservice.FetchLoginUserInfoService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.SweetAlertDialog;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.ActivitySplashScreen;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.vos.ProductDetailVO;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;
import stubs.server.State;

/**
 * Checkout from a cart with items, against the server stand-in: addresses, store pickup, the
 * order review with taxes and coupon, payment and confirmation. The demo user is logged in the way
 * the login screen does it (cash on delivery's customer signs up on it), and the cart is filled
 * through the cart service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutTest {
    /**
     * The demo user's login, which the card payment test also expects as the billing email.
     */
    static final String EMAIL = "demo@fenlalia.example";
    ShopServer server;
    MainActivity main;

    @Before
    public void logInAndOpenHome() throws Exception {
        // The URL is read back from the started server below rather than fixed.
        server = ShopServer.start(0);
        // Granted before any activity is built, so the splash and home already hold these
        // permissions when they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AllURL.BASE_URL = server.baseUrl();
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // Waiting for isFinishing lets the splash's work end before the user data is written
        // below.
        waitFor("the splash to start the next screen", splash::isFinishing);
        // Signs in through the login service and stores its data with setUserDataObjs. user()
        // later reads this back with getUserDataObj.
        new PostParseGet(splash).setUserDataObjs(splash, new FetchLoginUserInfoService().fetchLoginUserInformation(splash,
                AllURL.NEW_CRM1_URL + Tags.SigninWebservice, EMAIL, " ", "demo1234", "device-1", "", "android").getData());
        // Home is built only after the login data is stored, so it starts as the demo user. "Black
        // tea" on screen marks home as loaded.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("home", () -> screen().contains("Black tea"));
    }

    @After
    public void stop() {
        // App threads are let end first, while the server can still answer them.
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    /**
     * The fragment in main_frame_container. tap, type, screen and row all look up views in it, so
     * each must follow a wait for the wanted fragment.
     */
    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /** The texts of the screen on top. */
    List<String> screen() {
        return Shop.screen(main);
    }

    /** The texts of the whole window, the snackbar's too. */
    List<String> window() {
        return Shop.window(main);
    }

    /** Taps the view, a second after the last tap: the app ignores a second tap within that. */
    void tap(int id) {
        // Idling the main looper for that second also runs whatever was posted to it, such as
        // answers the app handed to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        top().getView().findViewById(id).performClick();
    }

    /**
     * Sets the text straight into the field, with no key events, before a save or apply tap reads
     * it.
     */
    void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    /**
     * Read afresh on each call from the stored login data, so after signUp it gives the new
     * customer's email and id.
     */
    GetLoginData.User user() {
        return new PostParseGet(main).getUserDataObj(main).getData().getUser();
    }

    /** Puts the products into the user's cart as the product screen does: productId, quantity, ... */
    void cart(Object... lines) {
        // Arguments are read in pairs of id and quantity: cart("103", 2, "109", 1) gives 103 × 2
        // and 109 × 1. An odd count of arguments ends in an ArrayIndexOutOfBoundsException, and a
        // quantity that isn't an Integer ends in a ClassCastException.
        ArrayList<ProductDetailVO> products = new ArrayList<>();
        for (int i = 0; i < lines.length; i += 2) {
            ProductDetailVO product = new ProductDetailVO();
            product.setProductId((String) lines[i]);
            product.setSelectedQuantity((Integer) lines[i + 1]);
            products.add(product);
        }
        assertEquals("1", new AddCartService().addCart(main, products, user().getApp_user_email(), user().getQes_app_user_id(), Tags.SUPPLIER_ID).getStatus());
    }

    /** Saves an address as the address screen does. */
    String address(String street, String city, String isDefault) {
        // Returns the id the server gave, which the tests match against server.state. isDefault is
        // "1" for the default address and "0" otherwise, as the calls here pass it.
        return new AddSingleAddressService().addSingleAddress(main, AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice, user().getApp_user_email(),
                user().getQes_app_user_id(), "Maharashtra", city, street, "", "", "400020", "Demo", "Shopper", "9800000001", "IN", "485", isDefault).getAddress_id();
    }

    /** Opens the cart, checks out and picks pickup (the dialog's confirm button) or home delivery. */
    void checkout(int choice, String firstLine) {
        // Clicked on the activity's own view rather than through tap, since the cart icon is not
        // in the fragment on top.
        main.mImageViewCart.performClick();
        waitFor("the cart", () -> top() instanceof FragmentCart && screen().contains(firstLine));
        tap(R.id.fragment_cart_textview_save);
        // The delivery choice comes as a SweetAlertDialog. The choice argument is the id of one of
        // its buttons: confirm for store pickup, cancel for home delivery.
        waitFor("the delivery choice", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** From the cart to the review of a home delivery, with the address and totals loaded. */
    void review(String firstLine) {
        checkout(R.id.dialog_sweet_alert_button_cancel, firstLine);
        // "Standard delivery" only shows once an address and the totals are there, so a cart with
        // no saved address never passes this wait. Tests without an address call checkout
        // themselves.
        waitFor("the review", () -> top() instanceof FragmentProductReview && screen().contains("Standard delivery"));
    }

    /** A row of a list on the screen on top. */
    View row(int list, int position) {
        // The position counts the list's child views as laid out, not adapter items, so only rows
        // drawn on the 640dp-high screen can be reached.
        return ((ListView) top().getView().findViewById(list)).getChildAt(position);
    }

    JsonObject order() {
        return server.state.list("orders").get(0).getAsJsonObject();
    }

    @Test
    public void anAddressAddedAtCheckoutIsSavedAndDeliveredTo() {
        cart("103", 2, "109", 1);
        checkout(R.id.dialog_sweet_alert_button_cancel, "Assam black tea");
        // With no address saved, the review shows "Add address" instead of the delivery options,
        // which is why review() can't be used here.
        waitFor("the review without address", () -> top() instanceof FragmentProductReview && screen().contains("Add address"));
        tap(R.id.fragment_review_textview_add_address);
        waitFor("the address form", () -> top() instanceof FragmentAddAddress);
        // name and mobile come from the profile; the country from the list, its regions from the server
        assertTrue(screen().toString(), screen().containsAll(List.of("Demo", "Shopper", "9800000001")));
        // The country list comes in a dialog. The wait for two children makes sure its rows are
        // laid out before the first one is clicked.
        tap(R.id.fragment_add_address_temp_textview_country);
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        waitFor("the country list", () -> countries.getChildCount() == 2);
        countries.getChildAt(0).performClick();
        // The state field is shown only once the chosen country's regions have come, so it is
        // waited for before it is tapped.
        waitFor("the regions", () -> top().getView().findViewById(R.id.fragment_add_address_temp_input_layout_state).getVisibility() == View.VISIBLE);
        tap(R.id.fragment_add_address_temp_edittext_state);
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        waitFor("the region list", () -> regions.getChildCount() == 2);
        // The first entries of both lists give the country and region that the review and the
        // server's record show below.
        regions.getChildAt(0).performClick();
        type(R.id.fragment_add_address_temp_edittext_address_line_one, "5 Marine Drive");
        type(R.id.fragment_add_address_temp_edittext_city, "Mumbai");
        type(R.id.fragment_add_address_temp_edittext_zipcode, "400020");
        tap(R.id.fragment_add_address_temp_textview_save);

        waitFor("the review with the address", () -> top() instanceof FragmentProductReview && screen().contains("Standard delivery"));
        assertTrue(screen().toString(), screen().containsAll(List.of("Demo Shopper", "5 Marine Drive", "India, Maharashtra, Mumbai-400020", "Change")));
        JsonObject saved = server.state.list("addresses").get(0).getAsJsonObject();
        assertEquals("485", saved.get("region_id").getAsString());
        assertEquals("IN", saved.get("country_id").getAsString());
        assertEquals("5 Marine Drive", saved.get("street").getAsString());
    }

    @Test
    public void theAddressFormRefusesMissingFieldsAndAShortMobile() {
        cart("109", 2);
        checkout(R.id.dialog_sweet_alert_button_cancel, "Ceramic mug");
        waitFor("the review without address", () -> top() instanceof FragmentProductReview && screen().contains("Add address"));
        tap(R.id.fragment_review_textview_add_address);
        waitFor("the address form", () -> top() instanceof FragmentAddAddress);
        // Saving the empty form is refused first. Then a five-digit mobile is refused on its own,
        // and the server ends with no address.
        tap(R.id.fragment_add_address_temp_textview_save);
        waitFor("the refusal", () -> window().contains("Please fill all mandatory fields"));
        type(R.id.fragment_add_address_temp_edittext_mobile, "98000");
        tap(R.id.fragment_add_address_temp_textview_save);
        waitFor("the mobile refused", () -> window().contains("Please enter a valid mobile number"));
        assertTrue(top() instanceof FragmentAddAddress);
        assertEquals(0, server.state.list("addresses").size());
    }

    @Test
    public void addressesAreChosenEditedAndDeleted() {
        // Home is saved as the default and the office is not. Their ids are kept to check the
        // server's records later.
        String home = address("1 Home Street", "Mumbai", "1");
        String office = address("2 Office Road", "Pune", "0");
        cart("109", 2);
        review("Ceramic mug");
        assertTrue(screen().toString(), screen().contains("1 Home Street"));

        // choose the office in the address book
        tap(R.id.fragment_review_textview_add_address);
        waitFor("the address book", () -> top() instanceof FragmentChangeAddress && screen().contains("2 Office Road"));
        // The book's heading counts the saved addresses: "2 Saved addresses" here and "1 Saved
        // address" after the delete.
        assertTrue(screen().toString(), screen().contains("2 Saved addresses"));
        // Row 1 is the office, listed after the default.
        row(R.id.fragment_change_address_listview, 1).performClick();
        waitFor("the review with the office", () -> top() instanceof FragmentProductReview && screen().contains("2 Office Road"));

        // edit it
        tap(R.id.fragment_review_textview__editaddress);
        // The form opens filled with the chosen address, so the street is replaced, not typed into
        // an empty field.
        waitFor("the address form", () -> top() instanceof FragmentAddAddress && screen().contains("2 Office Road"));
        type(R.id.fragment_add_address_temp_edittext_address_line_one, "3 Office Road");
        tap(R.id.fragment_add_address_temp_textview_save);
        waitFor("the review with the edit", () -> top() instanceof FragmentProductReview && screen().contains("3 Office Road"));
        // The edit reaches the server under the office's own id, not as a new address.
        assertEquals("3 Office Road", server.state.find("addresses", "address_id", office).get("street").getAsString());

        // the default address stays; the office goes
        tap(R.id.fragment_review_textview_add_address);
        waitFor("the address book", () -> top() instanceof FragmentChangeAddress && screen().contains("3 Office Road"));
        // Deleting row 0, the default, is refused with a message and no confirm is clicked. The
        // office in row 1 goes only after the dialog's confirm.
        row(R.id.fragment_change_address_listview, 0).findViewById(R.id.row_change_address_imageview_delete).performClick();
        waitFor("the refusal", () -> window().contains("The default address cannot be deleted"));
        row(R.id.fragment_change_address_listview, 1).findViewById(R.id.row_change_address_imageview_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        waitFor("the office deleted", () -> screen().contains("1 Saved address"));
        assertFalse(screen().contains("3 Office Road"));
        // One address is left, and it is the home one.
        assertEquals(1, server.state.list("addresses").size());
        assertEquals(home, server.state.list("addresses").get(0).getAsJsonObject().get("address_id").getAsString());
    }

    @Test
    public void theReviewShowsSalePricesTaxShippingAndTheCouponAndThePaymentScreenTheTotalOfTheShippingChosen() {
        address("1 Home Street", "Mumbai", "1");
        cart("104", 2);
        review("Earl Grey");
        // two Earl Grey at the sale price: 560 + 5 % tax 28 + standard delivery 50
        List<String> texts = screen();
        // The line's price is the text right after "Qty: 2" in the screen's texts.
        assertEquals(texts.toString(), "₹560", texts.get(texts.indexOf("Qty: 2") + 1));
        // Express delivery is offered alongside, but the shown total still holds standard
        // delivery.
        assertTrue(texts.toString(), texts.containsAll(List.of("Express delivery", "₹638")));

        type(R.id.fragment_review_edittext_promocode, "bogus");
        tap(R.id.fragment_review_textview_apply);
        // The code is shown in capitals whatever case was typed: "bogus" shows as BOGUS and
        // "welcome10" as WELCOME10.
        waitFor("the coupon refused", () -> screen().contains("The coupon BOGUS is not valid"));
        // A refused code is cleared from the field.
        assertEquals("", ((EditText) main.findViewById(R.id.fragment_review_edittext_promocode)).getText().toString());

        type(R.id.fragment_review_edittext_promocode, "welcome10");
        tap(R.id.fragment_review_textview_apply);
        waitFor("the coupon applied", () -> screen().contains("The coupon WELCOME10 is applied"));
        // 560 - 56 + 5 % tax 25.2 + 50
        assertTrue(screen().toString(), screen().contains("₹579.2"));
        ((RadioGroup) top().getView().findViewById(R.id.fragment_review_payment_radiogroup)).getChildAt(1).performClick();
        // Express delivery costs ₹100 more than standard: ₹679.2 − ₹579.2.
        waitFor("express delivery", () -> screen().contains("₹679.2"));
        tap(R.id.fragment_review_textview_proceed);
        waitFor("the payment screen", () -> top() instanceof FragmentPaymentFinal && screen().contains("Cash on delivery"));
        // The whole payment screen is compared in order. "Total (1 items)" counts the one line,
        // although it holds two Earl Grey.
        assertEquals(List.of("Select payment method", "Cash on delivery", "Pay online", "Total (1 items)", "₹679.2", "Place order"), screen());
    }

    @Test
    public void anOrderBelowTheShopsMinimumIsNotPlaced() {
        address("1 Home Street", "Mumbai", "1");
        // One Ceramic mug falls below the shop's minimum, while the paying tests take two.
        cart("109", 1);
        review("Ceramic mug");
        tap(R.id.fragment_review_textview_proceed);
        waitFor("the refusal", () -> window().contains("The order total should be at least, ₹200"));
        // The refusal leaves the review on top.
        assertTrue(top() instanceof FragmentProductReview);
    }

    /** From the review to the payment screen, placing the order with the method at the index. */
    void placeOrder(int method) {
        tap(R.id.fragment_review_textview_proceed);
        waitFor("the payment screen", () -> top() instanceof FragmentPaymentFinal && screen().contains("Cash on delivery"));
        ((RadioGroup) top().getView().findViewById(R.id.fragment_payment_final_radiogroup)).getChildAt(method).performClick();
        // Placed after the radio child at index method has been clicked: 0 is cash on delivery and
        // 1 is pay online, in the order the screen lists them.
        tap(R.id.fragment_payment_final_textview_place_order);
    }

    /** Types the code into the one-time password dialog and submits it. */
    void otp(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.popup_order_password_edittext_otp)).setText(code);
        dialog.findViewById(R.id.popup_order_password_textview_cancel_order).performClick();
    }

    void waitForTheOtp() {
        // getLatestDialog is null before any dialog has shown, and the latest one may be another
        // dialog. Both checks are needed before the code field is used.
        waitFor("the one-time password", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_order_password_edittext_otp) != null);
    }

    /** The code the server sent to the user's mobile. */
    String sentCode() {
        return server.state.user("user_id", user().getQes_app_user_id()).get("cod_otp").getAsString();
    }

    /** Logs the customer out through the drawer and signs a new one up on the login screen, with India's phone code from the list. */
    void signUp() {
        // Logging out goes through the drawer and its confirm dialog. The guest that follows has
        // is_active "2".
        main.mImageViewMenu.performClick();
        main.findViewById(R.id.fragment_menu_linear_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        waitFor("the guest's home", () -> "2".equals(user().getIs_active()) && top() instanceof FragmentHomeNewTheme);
        main.mImageViewMenu.performClick();
        main.findViewById(R.id.fragment_menu_linear_login).performClick();
        // The wait also checks isResumed, so the signup tap lands on a running screen.
        waitFor("the login screen", () -> top() instanceof FragmentLoginScreen && top().isResumed());
        tap(R.id.fragment_login_temp_textview_signup);
        type(R.id.fragment_signup_edittext_firstname, "Asha");
        type(R.id.fragment_signup_edittext_lastname, "Rao");
        type(R.id.fragment_signup_edittext_email_id, "asha@fenlalia.example");
        type(R.id.fragment_signup_edittext_phone_number, "9800000002");
        tap(R.id.fragment_signup_edittext_phone_code);
        Dialog countries = ShadowDialog.getLatestDialog();
        ((EditText) countries.findViewById(R.id.dialog_country_autocomplettext)).setText("ind");
        ListView list = countries.findViewById(R.id.dialog_country_listview);
        waitFor("India alone in the list", () -> list.getAdapter().getCount() == 1);
        // The row view is made straight from the adapter and clicked, without waiting for the
        // filtered list to be laid out.
        list.getAdapter().getView(0, null, list).performClick();
        type(R.id.fragment_signup_edittext_password, "asha12345");
        type(R.id.fragment_signup_edittext_re_type_password, "asha12345");
        tap(R.id.fragment_signup_textview_signup);
        waitFor("the verification screen", () -> top() instanceof FragmentVerification);
        type(R.id.fragment_verification_edittext_verification_code, server.state.user("email", "asha@fenlalia.example").get("code").getAsString());
        tap(R.id.fragment_verification_textview_submit);
        // is_active "1" marks the verified customer.
        waitFor("home, signed up", () -> top() instanceof FragmentHomeNewTheme && "1".equals(user().getIs_active()) && screen().contains("Black tea"));
    }

    @Test
    public void cashOnDeliveryOfACustomerWhoSignedUpIsConfirmedWithTheOneTimePasswordAndEmptiesTheCart() {
        // The signup also gives the mobile 9800000002 that the one-time password is sent to.
        signUp();
        address("1 Home Street", "Mumbai", "1");
        // Three Assam black tea at ₹180 make ₹540.
        cart("103", 3);
        review("Assam black tea");
        type(R.id.fragment_review_edittext_promocode, "WELCOME10");
        tap(R.id.fragment_review_textview_apply);
        waitFor("the coupon applied", () -> screen().contains("The coupon WELCOME10 is applied"));
        placeOrder(0);
        waitForTheOtp();
        List<String> dialog = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        // The dialog names the signup mobile with India's phone code in front.
        assertTrue(dialog.toString(), dialog.contains("We have sent an OTP to +919800000002"));
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // Whatever the server sent, the other of "0000" and "1111" is submitted, so this code is
        // always wrong.
        otp(codeDialog, sentCode().equals("0000") ? "1111" : "0000");
        // the server checks the code and refuses it; the dialog stays for another try
        waitFor("the wrong code refused", () -> window().contains("The code is not right"));
        assertTrue(codeDialog.isShowing());
        // A refused code places no order.
        assertEquals(0, server.state.list("orders").size());

        otp(codeDialog, sentCode());
        waitFor("the confirmation", () -> top() instanceof FragmentConfirmOrder);
        JsonObject order = order();
        assertTrue(screen().toString(), screen().contains("Your order number is " + order.get("order_code").getAsString()));
        // ₹540 less the 10 % coupon of ₹54 is ₹486. The 5 % tax adds 24.3 and standard delivery
        // adds 50, which gives 560.3.
        assertEquals("560.3", order.get("grand_total").getAsString());
        assertEquals("-54.0", order.get("discount").getAsString());
        assertEquals("WELCOME10", order.get("coupon_code").getAsString());
        assertEquals("1 Home Street", order.getAsJsonObject("delivery_address").get("ship_address").getAsString());
        // Placing the order empties the server's cart, which the empty cart screen below confirms
        // on the app's side.
        assertEquals(0, server.state.list("carts").size());

        tap(R.id.fragment_confirmation_continue);
        waitFor("home", () -> top() instanceof FragmentHomeNewTheme);
        main.mImageViewCart.performClick();
        waitFor("the empty cart", () -> top() instanceof FragmentCart && screen().contains("Your cart is empty"));
    }

    /** Places an online payment and returns the payment page the app opened. */
    WebView payOnline() {
        address("1 Home Street", "Mumbai", "1");
        // Two Ceramic mugs clear the shop's minimum, which one mug does not.
        cart("109", 2);
        review("Ceramic mug");
        // Index 1 is online payment, which opens the payment page instead of the code dialog.
        placeOrder(1);
        waitFor("the payment page", () -> top() instanceof FragmentPaymentWebview);
        return main.findViewById(R.id.fragment_payment_webview_webview);
    }

    @Test
    public void theBillingPageAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        WebView page = payOnline();
        // The shadow WebView only records the URL and fetches nothing, so the test loads the page
        // itself below.
        String url = shadowOf(page).getLastLoadedUrl();
        String code = order().get("order_code").getAsString();
        assertEquals(server.baseUrl() + "pay?order_id=" + code, url);
        // what the WebView does: load the page, then hand its body to the app's script interface
        String body;
        try (InputStream in = new URL(url).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // onPageFinished runs first and processHTML second, the order the WebView would call them
        // in.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        ((FragmentPaymentWebview.WebAppInterface) shadowOf(page).getJavascriptInterface("HTMLOUT")).processHTML(body);
        waitFor("the confirmation", () -> top() instanceof FragmentConfirmOrder);
        assertTrue(screen().toString(), screen().containsAll(List.of("The payment was not made", "Your order number is " + code)));
        // Nothing was paid, so the order keeps paid "0" and the status Pending.
        assertEquals("0", order().get("paid").getAsString());
        assertEquals("Pending", order().get("status").getAsString());
    }

    @Test
    public void leavingThePaymentPageCancelsTheOrder() {
        payOnline();
        // Going back from the payment page cancels the order on the server and shows the
        // confirmation screen.
        main.onBackPressed();
        waitFor("the order canceled", () -> order().get("status").getAsString().equals("Canceled"));
        assertTrue(top() instanceof FragmentConfirmOrder);
        assertEquals("0", order().get("paid").getAsString());
        // the order was not placed, so the cart keeps its items
        assertEquals("1", main.mTextViewCartBadge.getText().toString());
        assertEquals(View.VISIBLE, main.mTextViewCartBadge.getVisibility());
    }

    @Test
    public void anOrderIsPickedUpAtAStoreShownOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a location, so the store list can be sorted by
        // distance from it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // A point from which the Colaba store is the nearest, 2.2 km away.
        here.setLatitude(18.92);
        here.setLongitude(72.83);
        shadowOf(locations).simulateLocation(here);
        cart("108", 1);
        checkout(R.id.dialog_sweet_alert_button_confirm, "Tea kettle");
        waitFor("the stores", () -> top() instanceof FragmentStoreAddress && screen().contains("Fenlalia Indiranagar"));
        // nearest first, with the distance in km
        List<String> stores = screen();
        // Colaba's index coming before Indiranagar's shows the list is nearest first.
        assertTrue(stores.toString(), stores.indexOf("Fenlalia Colaba") < stores.indexOf("Fenlalia Indiranagar") && stores.contains("2.2"));

        // The store's image opens the map with an Intent. Robolectric records the Intent but does
        // not start the activity, so the test builds it from the Intent.
        row(R.id.fragment_store_address_listview, 0).findViewById(R.id.row_store_address_relative_image).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        List<String> mapTexts = new ArrayList<>();
        texts(shown.getWindow().getDecorView(), mapTexts);
        // The map shows the store's name, its street, and its coordinates with the distance.
        assertTrue(mapTexts.toString(), mapTexts.containsAll(List.of("Fenlalia Colaba", "12 Shahid Bhagat Singh Rd", "18.9067, 72.8147 (2.2 km)")));

        // Row 1, Indiranagar, is picked for pickup, not the nearest store.
        row(R.id.fragment_store_address_listview, 1).performClick();
        waitFor("the pickup review", () -> top() instanceof FragmentProductReviewPickup && screen().contains("Pick up at the store"));
        // 1299 + 5 % tax 64.95, no shipping
        assertTrue(screen().toString(), screen().containsAll(List.of("Fenlalia Indiranagar", "80 100 Feet Rd", "Tea kettle", "₹1,363.95")));
        placeOrder(0);
        waitForTheOtp();
        // Pickup with cash on delivery also asks for the one-time password, and the code the
        // server sent is given.
        otp(ShadowDialog.getLatestDialog(), sentCode());
        waitFor("the confirmation", () -> top() instanceof FragmentConfirmOrder);
        assertEquals("Fenlalia Indiranagar", order().get("store_name").getAsString());
        assertEquals("Pickup", order().get("delivery_type").getAsString());
        assertEquals("1363.95", order().get("grand_total").getAsString());
    }

    /** The WebView's post, which Robolectric doesn't record: the card payment screen posts its transaction. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Only records them: nothing is sent.
            postedUrl = url;
            posted = postData;
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void theCardPaymentScreenEncryptsWithTheProcessorsKeyAndTheOrderStaysUnpaid() throws Exception {
        // The cart must hold its lines before the order is made from them.
        cart("109", 2);
        // The same billing address serves as the shipping address.
        JSONObject billing = new JSONObject().put("firstname", "Demo").put("lastname", "Shopper").put("street", "1 Home Street")
                .put("city", "Mumbai").put("postcode", "400020").put("telephone", "9800000001");
        JSONObject request = new JSONObject().put("data", new JSONArray().put(new JSONObject().put("userid", "1").put("email", EMAIL)
                .put("payment_method", "ccavenue").put("shipping_method", "flatrate").put("bill_country", "India")
                .put("billing_address", new JSONArray().put(billing)).put("shipping_address", new JSONArray().put(billing))));
        String code = new UploadCart().uploadCartNewPaymentMethod(main, request, AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL).getOrder_id();
        String amount = order().get("grand_total").getAsString();
        // the screen as nothing in the app opens it: the merchant that home's answer named, the order, the processor's addresses
        SharedPreferences merchant = main.getSharedPreferences(Tags.SHARED_PREFRENCE_CCAVENUE_DATA, 0);
        Bundle args = new Bundle();
        // Empty strings stand in when the home answer stored no merchant data.
        args.putString(AvenuesParams.MERCHANT_ID, merchant.getString(Tags.MERCHANT_ID, ""));
        args.putString(AvenuesParams.ACCESS_CODE, merchant.getString(Tags.ACCESS_CODE, ""));
        args.putString(AvenuesParams.ORDER_ID, code);
        args.putString(AvenuesParams.AMOUNT, amount);
        args.putString(AvenuesParams.CURRENCY, "INR");
        args.putString(AvenuesParams.RSA_KEY_URL, server.baseUrl() + "getRSAKey");
        args.putString(AvenuesParams.REDIRECT_URL, server.baseUrl() + "ccavResponseHandler.jsp");
        args.putString(AvenuesParams.CANCEL_URL, server.baseUrl() + "ccavCancel");
        args.putString(Tags.FINAL_REQUEST_STRING, request.toString());
        args.putString("totalproducts", "2");
        FragmentCCAvenuePayment payment = new FragmentCCAvenuePayment();
        payment.setArguments(args);
        // Added the way the app adds its screens, so it becomes the fragment on top.
        main.addFragment(payment, true, 4097, Tags.TAG_FRAGMENT_CCAVENUE);
        waitFor("the payment screen", () -> top() == payment);
        WebView page = main.findViewById(R.id.fragment_payment_webview_webview);
        // Shadow.extract returns the PostingWebView, since this test's @Config installs it for
        // WebView.
        PostingWebView web = Shadow.extract(page);
        waitFor("the transaction posted", () -> web.posted != null);
        assertEquals(Constants.TRANS_URL, web.postedUrl);

        // what the WebView does: post to the processor (its stand-in), follow it to the result page, hand that to the app's script
        HttpURLConnection processor = (HttpURLConnection) new URL(server.baseUrl() + "initTrans").openConnection();
        processor.setDoOutput(true);
        processor.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        processor.getOutputStream().write(web.posted);
        String body = new String(processor.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Calling onPageFinished with the URL the connection ended at makes the screen load the
        // script that hands the page to HTMLOUT, as the next check shows.
        web.getWebViewClient().onPageFinished(page, processor.getURL().toString());
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML"));
        Object script = web.getJavascriptInterface("HTMLOUT");
        // The interface's class is only known at run time, so processHTML is looked up by name and
        // made accessible before it is called.
        Method processHTML = script.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        processHTML.invoke(script, "<head>" + body + "</head>");
        waitFor("the result", () -> top() instanceof FragmentConfirmOrder);
        // A Failure status from the processor shows as a declined payment.
        assertTrue(screen().toString(), screen().containsAll(List.of("Payment Failed!", "Transaction Declined. Your order was not placed!")));
        // the processor's private key opens the amount and billing fields to what the screen was given
        assertEquals(State.json("amount", amount, "currency", "INR", "billing_name", "Demo Shopper", "billing_address", "1 Home Street",
                "billing_city", "Mumbai", "billing_zip", "400020", "billing_country", "India", "billing_email", EMAIL,
                "billing_tel", "9800000001", "order_status", "Failure"), order().get("card_payment"));
        // The failed card payment leaves the order unpaid.
        assertEquals("0", order().get("paid").getAsString());
    }

    @Test
    public void theCardPaymentScreenSaysSoWhenTheProcessorGivesNoKey() {
        // an access code the processor doesn't know: its key answer is an ERROR line
        Bundle args = new Bundle();
        // Only what the key request needs is set: there is no merchant, amount or redirect.
        args.putString(AvenuesParams.ACCESS_CODE, "unknown");
        args.putString(AvenuesParams.ORDER_ID, "none");
        args.putString(AvenuesParams.RSA_KEY_URL, server.baseUrl() + "getRSAKey");
        FragmentCCAvenuePayment payment = new FragmentCCAvenuePayment();
        payment.setArguments(args);
        main.addFragment(payment, true, 4097, Tags.TAG_FRAGMENT_CCAVENUE);
        waitFor("the message", () -> "Toast: Unable to start payment. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void proceedingAfterTheStockRanOutShowsTheServersMessage() {
        address("1 Home Street", "Mumbai", "1");
        cart("104", 2);
        review("Earl Grey");
        // The stock is cut after the review has loaded, so the screen still shows two and only the
        // next server call meets the shortage.
        server.state.find("products", "id", "104").addProperty("stock", 1);
        type(R.id.fragment_review_edittext_promocode, "welcome10");
        // Applying a coupon calls the server again, which answers with the stock message.
        tap(R.id.fragment_review_textview_apply);
        waitFor("the refusal", () -> window().contains("Only 1 of Earl Grey left in stock"));
        // Waiting for the message to go makes the next wait see the answer to proceed, not this
        // message still on screen.
        waitFor("the message to go", () -> !window().contains("Only 1 of Earl Grey left in stock"));
        tap(R.id.fragment_review_textview_proceed);
        waitFor("the refusal again", () -> window().contains("Only 1 of Earl Grey left in stock"));
        assertTrue(top() instanceof FragmentProductReview);
    }

    @Test
    public void proceedingFromThePickupReviewAfterAFailedReloadIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A location left at latitude and longitude 0, so the stores still load, in whatever order
        // their distances give.
        shadowOf(locations).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        cart("108", 1);
        checkout(R.id.dialog_sweet_alert_button_confirm, "Tea kettle");
        waitFor("the stores", () -> top() instanceof FragmentStoreAddress && screen().contains("Fenlalia Indiranagar"));
        // Row 0 is whichever store comes first from that point.
        row(R.id.fragment_store_address_listview, 0).performClick();
        waitFor("the pickup review", () -> top() instanceof FragmentProductReviewPickup && screen().contains("Pick up at the store"));
        // With the server stopped, the reload the coupon starts fails.
        server.stop();
        type(R.id.fragment_review_edittext_promocode, "welcome10");
        tap(R.id.fragment_review_textview_apply);
        // The wait ends once the latest dialog is no longer showing, which here marks the end of
        // the failed reload.
        waitFor("the failed reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.fragment_review_textview_proceed);
        // Proceeding after the failed reload is refused, and the pickup review stays on top.
        waitFor("the refusal", () -> window().contains("Unable to place the order"));
        assertTrue(top() instanceof FragmentProductReviewPickup);
    }
}
