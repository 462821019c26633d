/*
 * Gives each test a fresh ShopServer before it runs, and stops it afterwards once the app's own
 * threads have ended. guest() drives splash, introduction and MainActivity against that server
 * until a guest user is stored. signIn() adds the drawer's login with EMAIL and waits for the
 * signed-in home. placeMugOrder() bypasses the screens and calls the cart and payment services
 * directly, and the static helpers read the top fragment, the stored user and the visible texts.
 */
package com.fenlalia;

import static com.fenlalia.TestUtil.texts;
import static com.fenlalia.TestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.AddCartServiceNew;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.ActivitySplashScreen;
import com.fenlalia.controllers.IntroductionScreen;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.views.FragmentHomeNewTheme;
import com.fenlalia.views.FragmentLoginScreen;
import com.fenlalia.vos.StoreProduct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/** Tests that reach home signed in as the seed's customer, each against its own server stand-in. */
public abstract class SignedInTest {
    /**
     * Used both in the login form and in placeMugOrder's cart and order requests, so both reach
     * the same account.
     */
    protected static final String EMAIL = "demo@fenlalia.example";
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    /**
     * Waiting for app threads first means no app request is still in flight to this server when it
     * stops.
     */
    @After
    public void stopServer() {
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    /** The user's order of a mug, placed as checkout places it, to be paid online; its code. */
    protected String placeMugOrder() throws Exception {
        StoreProduct mug = new StoreProduct();
        mug.setProduct_id("109");
        mug.setMinimum_qty("1");
        ArrayList<StoreProduct> cart = new ArrayList<>();
        cart.add(mug);
        // Points the static NEW_CRM1_URL at this test's server before any service call; the
        // payment URL below is also built from it.
        AllURL.NEW_CRM1_URL = server.baseUrl();
        // Adds product 109 with minimum quantity 1 to the cart of user id "1" and EMAIL, the same
        // ids the order below carries.
        new AddCartServiceNew().addCart(RuntimeEnvironment.getApplication(), cart, EMAIL, "1", Tags.SUPPLIER_ID);
        // A single online-paid delivery order with a one-entry shipping address, posted wrapped as
        // {"data": [order]}.
        JSONObject order = new JSONObject().put("userid", "1").put("email", EMAIL).put("payment_method", "ccavenue")
                .put("delivery_type", "Delivery").put("shipping_method", "flatrate").put("shipping_address", new JSONArray()
                        .put(new JSONObject().put("firstname", "Demo").put("street", "1 Marine Drive").put("postcode", "400002")));
        // Posts to NEW_CRM1_URL + PAYMENT_METHOD_URL and returns the order id from the parsed
        // response.
        return new UploadCart().uploadCartNewPaymentMethod(RuntimeEnvironment.getApplication(),
                new JSONObject().put("data", new JSONArray().put(order)), AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL).getOrder_id();
    }

    /** From the start through the introduction to home, as the server's guest, on a new install. */
    protected MainActivity guest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AllURL.BASE_URL = server.baseUrl();
        Tags.mStringGCMID = "";
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // waitFor idles the main looper and runs started IntentServices until the splash calls
        // finish. The splash's recorded next intent then starts the introduction.
        waitFor("the splash to finish", splash::isFinishing);
        Activity intro = Robolectric.buildActivity(IntroductionScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.introduction_textview_start).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // Home counts as ready only once a guest user is stored; user() returns null until then.
        waitFor("the guest user", () -> user(main) != null);
        return main;
    }

    /** From the start through the introduction and the drawer's login to home, signed in. */
    protected MainActivity signIn(String password) {
        MainActivity main = guest();
        logIn(openLogin(main), password);
        // "Black tea" is the title of one of the server's home sections
        waitFor("home, signed in", () -> top(main) instanceof FragmentHomeNewTheme && "1".equals(user(main).getIs_active())
                && screen(top(main).getView()).contains("Black tea"));
        return main;
    }

    /** Opens the login screen through the drawer's Login entry. */
    protected static FragmentLoginScreen openLogin(MainActivity main) {
        openMenu(main).findViewById(R.id.fragment_menu_linear_login).performClick();
        // Requires the login fragment to be on top and resumed before the cast below, so callers
        // get a fragment whose views exist.
        waitFor("the login screen", () -> top(main) instanceof FragmentLoginScreen && top(main).isResumed());
        return (FragmentLoginScreen) top(main);
    }

    /** The drawer's menu, opened by the toolbar's menu button. */
    protected static View openMenu(MainActivity main) {
        main.mImageViewMenu.performClick();
        // The menu is the fragment in main_frame_menu, and its view is returned right after the
        // click with no idling in between.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_menu).getView();
    }

    protected static void logIn(FragmentLoginScreen login, String password) {
        login.mEditTextEmailIDLogin.setText(EMAIL);
        login.mEditTextPasswordLogin.setText(password);
        // Sets the fields directly and clicks without idling the looper; callers such as signIn
        // then wait for the result themselves.
        login.mTextViewLoginButton.performClick();
    }

    protected static GetLoginData.User user(MainActivity main) {
        GetLoginData data = new PostParseGet(main).getUserDataObj(main);
        return data.getData() == null ? null : data.getData().getUser();
    }

    protected static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    protected static List<String> screen(View view) {
        List<String> out = new ArrayList<>();
        // texts adds every visible, non-empty TextView in layout order, so hidden views and empty
        // labels are left out.
        texts(view, out);
        return out;
    }

    /** Taps a second after the last tap, as ClickGuard lets through. */
    protected static void tap(View view) {
        // Moving the clock one second first keeps this tap at least a second after the previous
        // one; idle() afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
