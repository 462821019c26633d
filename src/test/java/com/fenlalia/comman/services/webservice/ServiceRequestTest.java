/*
 * Checks the JSON bodies the web-service classes post and how the answers become the objects the
 * screens read. The login test runs the JDK's HttpServer on a free loopback port. It captures the
 * posted body, answers with a user that echoes the posted email, and then sends that answer
 * through PostParseGet's store and back. Signup and add-to-cart only build their request objects
 * through generateRequestJSON, with no network involved. The language test loads the bundled
 * en.json asset, stores its "data" object through PostParseGet, and requires every getter of the
 * parsed language to give a non-empty label.
 */
package com.fenlalia.comman.services.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.fenlalia.comman.services.gsonvo.GetLanguageData;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the services post (built by their request objects) and what the screens read back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    @Test
    public void loginPostsTheCredentialsAndTheAnsweredUserIsReadBack() throws Exception {
        // Written by the server's handler thread and read by the test after the service call has
        // returned.
        JSONObject[] posted = new JSONObject[1];
        // Port 0 lets the system pick a free port, which getAddress().getPort() supplies for the
        // URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            try {
                posted[0] = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // The answer nests status, msg and user under "data". The email is copied from the
                // posted body, so the later email assertion checks both the request and the
                // parsing.
                byte[] answer = new JSONObject().put("data", new JSONObject().put("status", "1").put("msg", "Welcome")
                        .put("user", new JSONObject().put("qes_app_user_id", "42").put("is_active", "1")
                                .put("app_user_email", posted[0].getString("email"))))
                        .toString().getBytes(StandardCharsets.UTF_8);
                // The content length is set to the exact byte count before the body is written.
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            } catch (Exception e) {
                // The handler cannot throw checked exceptions, so JSON and I/O failures are
                // wrapped.
                throw new RuntimeException(e);
            }
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ServerResponseVO response;
        try {
            // The call is synchronous: it returns after the exchange completes, so posted[0] is
            // already set when the assertions run.
            response = new FetchLoginUserInfoService().fetchLoginUserInformation(activity,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/login",
                    "ann@example.com", " ", "secret12", "device-1", "token-1", "Android");
        } finally {
            // stop(0) in the finally block releases the port even when the service call throws.
            server.stop(0);
        }

        assertEquals("ann@example.com", posted[0].getString("email"));
        assertEquals("secret12", posted[0].getString("password"));
        // The guest id is posted exactly as given, a single space, without trimming.
        assertEquals(" ", posted[0].getString("guest_id"));
        assertEquals("device-1", posted[0].getString("device_id"));
        assertEquals("token-1", posted[0].getString("device_token"));
        assertEquals("Android", posted[0].getString("device_type"));
        assertEquals("1", response.getStatus());

        // FragmentLoginScreen keeps the answer; every screen reads the user from it
        PostParseGet postParseGet = new PostParseGet(activity);
        // Stores the answer's data as the login screen does; getUserDataObj then parses it back as
        // GetLoginData, and the assertions show the id, email and active flag survive the round
        // trip.
        postParseGet.setUserDataObjs(activity, response.getData());
        GetLoginData.User user = postParseGet.getUserDataObj(activity).getData().getUser();
        assertEquals("42", user.getQes_app_user_id());
        assertEquals("ann@example.com", user.getApp_user_email());
        assertEquals("1", user.getIs_active());
    }

    @Test
    public void signUpAndAddToCartSendTheirValuesUnderTheirNames() throws Exception {
        JSONObject signUp = new FetchSignupUserInfoService().generateRequestJSON("bob@example.com", "secret12",
                "device-1", "token-1", "Bob", "Stone", "91", "9876543210", "Android");
        assertEquals("bob@example.com", signUp.getString("email"));
        assertEquals("Bob", signUp.getString("first_name"));
        assertEquals("Stone", signUp.getString("last_name"));
        assertEquals("91", signUp.getString("phone_code"));
        assertEquals("9876543210", signUp.getString("mobile"));

        StoreProduct product = new StoreProduct();
        product.setProduct_id("7");
        product.setMagentoId("7");
        product.setSku("TEA-1");
        product.setMinimum_qty("2");
        ArrayList<StoreProduct> products = new ArrayList<>();
        products.add(product);
        // The arguments are the product list, email, user id "42" and supplier "1190". Each item's
        // minimum quantity, "2" here, is sent as its qty.
        JSONObject addToCart = new AddCartServiceNew().generateRequestJSON(products, "bob@example.com", "42", "1190");
        assertEquals("42", addToCart.getString("user_id"));
        assertEquals("1190", addToCart.getString("supplier_id"));
        JSONObject item = addToCart.getJSONArray("products").getJSONObject(0);
        assertEquals("7", item.getString("product_id"));
        assertEquals("TEA-1", item.getString("sku"));
        assertEquals("2", item.getString("qty"));
        // An item whose StoreProduct has no type set carries no type_id key at all.
        assertFalse(item.has("type_id"));
    }

    @Test
    public void theEnglishLanguageFileGivesEveryLabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        String file;
        try (InputStream in = activity.getAssets().open("en.json")) {
            file = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // as ActivitySplashScreen.saveLanguage stores it and the screens read it
        PostParseGet postParseGet = new PostParseGet(activity);
        postParseGet.setLangDataObjs(activity, new JSONObject(file).getJSONObject("data"));
        GetLanguageData.GetLanguage language = postParseGet.getLangDataObj(activity);

        assertEquals("Please check your internet connection", language.getCheckinternet());
        // Reflection walks every declared getter of the language object. The assertion message is
        // the getter's name, so a failure names the empty label.
        for (Method getter : GetLanguageData.GetLanguage.class.getDeclaredMethods()) {
            if (getter.getName().startsWith("get")) {
                assertFalse(getter.getName(), ((String) getter.invoke(language)).isEmpty());
            }
        }
    }
}
