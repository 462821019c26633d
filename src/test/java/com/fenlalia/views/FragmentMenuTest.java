/*
 * Tests the drawer menu reached from home, each starting from a session that SignedInTest sets up
 * with signIn or guest, and checks both the app's screens and the records in server.state. Some
 * tests change server.state.seed at a chosen point, so that later requests see the change. logOut
 * opens the menu, taps logout and confirms the alert. The logout tests then expect either a guest
 * session with cleared preferences and a stopped chat service, or the login screen when guests are
 * off. Clear history swaps the guest for a new one and checks that the counts reset.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.TestUtil;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's menu from home, against the server stand-in: its entries, its logout and the guest's clear history. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMenuTest extends SignedInTest {

    @Test
    public void signedInMenuOpensTheAccountScreens() {
        MainActivity main = signIn("demo1234");
        // the returns row too: the shop has a return system
        int[] rows = {R.id.fragment_menu_linear_my_orders, R.id.fragment_menu_linear_my_address, R.id.fragment_menu_linear_returns,
                R.id.fragment_menu_linear_profile, R.id.fragment_menu_linear_settings};
        // rows and screens are parallel arrays: rows[i] must open screens[i], so a new row needs
        // its class at the same index.
        Class<?>[] screens = {FragmentMyOrders.class, FragmentChangeAddress.class, FragmentReturnsList.class,
                FragmentUpdateProfile.class, FragmentSettings.class};
        for (int i = 0; i < rows.length; i++) {
            // The menu is reopened on each pass because the previous pass went back to home.
            View menu = openMenu(main);
            // Signed in, the login row stays hidden on every pass.
            assertEquals(View.GONE, menu.findViewById(R.id.fragment_menu_linear_login).getVisibility());
            menu.findViewById(rows[i]).performClick();
            Class<?> screen = screens[i];
            // isResumed makes the wait last until the screen is fully started, not just added,
            // before it is backed out of.
            waitFor(screen.getSimpleName(), () -> screen.isInstance(top(main)) && top(main).isResumed());
            main.onBackPressed();
            // Each pass must land on home again before the next row is tried.
            waitFor("home", () -> top(main) instanceof FragmentHomeNewTheme);
        }
    }

    @Test
    public void logoutLeavesTheDeviceToItsGuest() {
        // a shop with chat: home shows the chat head
        server.state.seed.getAsJsonObject("version").addProperty("zopimKey", "chat-key");
        MainActivity main = signIn("demo1234");
        // Taken before logout, because afterwards user(main) returns the guest instead.
        String customer = user(main).getQes_app_user_id();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the services already recorded as stopped, so that after logout
        // getNextStoppedService returns the one that logout stops.
        while (app.getNextStoppedService() != null) {
            // the chat heads stopped before
        }
        logOut(main);
        // "2" is the is_active value this test takes for the guest; the server record is checked
        // for the same value below.
        waitFor("the guest's home", () -> "2".equals(user(main).getIs_active()) && top(main) instanceof FragmentHomeNewTheme);

        // the server holds the device's guest, the customer no longer the device
        assertEquals("2", server.state.user("user_id", user(main).getQes_app_user_id()).get("is_active").getAsString());
        // The device id now belongs to the guest, so the former customer's record no longer
        // carries one.
        assertFalse(server.state.user("user_id", customer).has("device_id"));
        // the session is forgotten: the saved login and email, the chat head
        assertTrue(main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, 0).getAll().isEmpty());
        assertTrue(main.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, 0).getAll().isEmpty());
        assertTrue(main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, 0).getAll().isEmpty());
        // The first service stopped after the drain above must be the chat head, which home showed
        // because the seed has a chat key.
        assertEquals(FloatingViewService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

        View menu = openMenu(main);
        // After logout the menu shows login and hides logout, the reverse of the signed-in state.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.fragment_menu_linear_login).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.fragment_menu_linear_logout).getVisibility());
    }

    @Test
    public void logoutInAShopWithoutGuestsLeadsToTheLoginScreen() {
        MainActivity main = signIn("demo1234");
        // Changed only after signing in, so the setting applies only to what logout does.
        server.state.seed.getAsJsonObject("settings").addProperty("guest_login", "0");
        logOut(main);
        // With guests off, no user is left, so user(main) is null.
        waitFor("the login screen", () -> top(main) instanceof FragmentLoginScreen && user(main) == null);
    }

    @Test
    public void clearHistoryLeavesTheDeviceANewGuestWithNothingKept() {
        MainActivity main = guest();
        String guest = user(main).getQes_app_user_id();
        // the guest's cart line and wishlist entry, kept by the server
        server.state.list("carts").add(JsonParser.parseString("{product_id: '103', magento_id: '103', attribute_string: '',"
                + " custom_option_id: '', sku: 'TEA-103', item_id: '9001', user_id: '" + guest + "', qty: 1}"));
        // Both records are tied to the guest only by user_id.
        server.state.list("wishlist").add(JsonParser.parseString("{product_id: '109', user_id: '" + guest + "'}"));
        // Both badges reading "1" proves the app fetched the server's cart and wishlist before
        // history is cleared.
        waitFor("the guest's counts", () -> "1".contentEquals(main.mTextViewCartBadge.getText()) && "1".contentEquals(main.mTextViewWishlistBadge.getText()));
        openMenu(main).findViewById(R.id.fragment_menu_linear_clear_history).performClick();
        // The menu row only opens the alert; nothing is cleared until its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        // Clearing history ends when the app holds a guest id different from the old one.
        waitFor("a new guest", () -> !guest.equals(user(main).getQes_app_user_id()));

        // home reloads from the server (a section renamed meanwhile) as the new guest, with nothing counted
        server.state.seed.getAsJsonArray("home").get(3).getAsJsonObject().addProperty("title", "Black teas");
        // Going to the cart and back makes home load again, and the section renamed just before
        // proves that this load came from the server.
        tap(main.mImageViewCart);
        waitFor("the cart", () -> top(main) instanceof FragmentCart);
        main.onBackPressed();
        waitFor("home reloaded", () -> screen(top(main).getView()).contains("Black teas"));
        // Lets the app's threads end and then runs what they posted to the main looper, so the
        // badges show the final counts.
        TestUtil.letAppThreadsEnd();
        shadowOf(Looper.getMainLooper()).idle();
        // A hidden badge means nothing is counted for the new guest.
        assertEquals(View.GONE, main.mTextViewCartBadge.getVisibility());
        assertEquals(View.GONE, main.mTextViewWishlistBadge.getVisibility());
    }

    /**
     * Shared by both logout tests; the logout row only opens the alert, and the confirm tap starts
     * the logout.
     */
    private static void logOut(MainActivity main) {
        openMenu(main).findViewById(R.id.fragment_menu_linear_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
    }
}
