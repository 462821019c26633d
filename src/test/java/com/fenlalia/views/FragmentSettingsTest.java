/*
 * Opens FragmentSettings directly on a signed-in MainActivity and drives its currency, language,
 * chat and password controls. The choices made here last beyond the screen. A product page opened
 * afterwards shows Spanish labels and a dollar price. The changed password is written to the
 * server's user record, so the test ends by logging in with the old and the new passwords. The
 * open helper waits until the fragment is resumed, so its view is in place before any click.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.ui.FloatingViewService;
import com.fenlalia.controllers.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The settings screen, opened as the drawer's Settings entry opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSettingsTest extends SignedInTest {

    /**
     * Adds the fragment to the back stack the way the drawer entry does and blocks until it is
     * resumed, so callers can use getView at once.
     */
    static FragmentSettings open(MainActivity main) {
        FragmentSettings settings = new FragmentSettings();
        main.addFragment(settings, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, settings.getClass().getName());
        waitFor("the settings", settings::isResumed);
        return settings;
    }

    @Test
    public void languageCurrencyAndChatAreChosen() {
        // a shop with chat
        server.state.seed.getAsJsonObject("version").addProperty("zopimKey", "chat-key");
        MainActivity main = signIn("demo1234");
        View view = open(main).getView();
        assertTrue(screen(view).toString(), screen(view).contains("(INR)") && screen(view).contains("English"));

        view.findViewById(R.id.fragment_setting_linear_change_currency).performClick();
        ListView currencies = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        // Two currencies are offered. The second row's first text is its label, and clicking it
        // updates the settings row at once.
        waitFor("the currencies", () -> currencies.getChildCount() == 2);
        assertEquals("US Dollar (USD)", screen(currencies.getChildAt(1)).get(0));
        currencies.getChildAt(1).performClick();
        assertTrue(screen(view).contains("(USD)"));

        // the language files that the start fetched
        view.findViewById(R.id.fragment_setting_linear_change_language).performClick();
        // The Spanish choice updates the settings row at once; its effect on labels is checked at
        // the end, on a screen created afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_test_spanish).performClick();
        assertTrue(screen(view).contains("Spanish"));

        Switch chat = (Switch) view.findViewById(R.id.fragment_setting_togglebutton_zopimchat);
        // The switch starts on, so the first click stops FloatingViewService. The second click
        // starts it again with the seeded key as the startzopimkey extra.
        chat.performClick();
        assertEquals(FloatingViewService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        chat.performClick();
        assertEquals("chat-key", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("startzopimkey"));

        // a screen opened now: its labels in Spanish, the price in dollars (199 rupees at 0.012)
        FragmentProductDetails details = new FragmentProductDetails();
        Bundle bundle = new Bundle();
        bundle.putString(Tags.Product_id, "109");
        bundle.putString(Tags.Sku_id, "WAR-109");
        details.setArguments(bundle);
        main.addFragment(details, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, details.getClass().getName());
        waitFor("the mug", () -> details.getView() != null && screen(details.getView()).contains("Ceramic mug"));
        List<String> texts = screen(details.getView());
        // 199 rupees times 0.012 is 2.388, shown rounded to two places as $2.39, and the wishlist
        // label is the Spanish one.
        assertTrue(texts.toString(), texts.contains("$2.39") && texts.contains("Lista de deseos"));
    }

    @Test
    public void passwordIsChangedWithTheOldOneThenUsedToLogIn() {
        MainActivity main = signIn("demo1234");
        View view = open(main).getView();
        view.findViewById(R.id.fragment_setting_textview_change_password).performClick();
        ((EditText) view.findViewById(R.id.fragment_setting_edittext_old_password)).setText("wrong1234");
        ((EditText) view.findViewById(R.id.fragment_setting_edittext_new_password)).setText("newpass99");
        ((EditText) view.findViewById(R.id.fragment_setting_edittext_confirm_password)).setText("newpass99");
        view.findViewById(R.id.fragment_setting_textview_save).performClick();
        // A wrong old password is refused with the server's message, and the stored password stays
        // demo1234.
        waitFor("the refusal", () -> screen(main.getWindow().getDecorView()).contains("The current password is not right"));
        assertEquals("demo1234", password());

        ((EditText) view.findViewById(R.id.fragment_setting_edittext_old_password)).setText("demo1234");
        view.findViewById(R.id.fragment_setting_textview_save).performClick();
        waitFor("the change", () -> screen(main.getWindow().getDecorView()).contains("Your password has been changed"));
        assertEquals("newpass99", password());

        FragmentLoginScreen login = openLogin(main);
        logIn(login, "demo1234");
        // The old password must now fail, and the test waits for that message to clear before
        // trying the new one.
        waitFor("the old password refused", () -> screen(main.getWindow().getDecorView()).contains("Invalid email or password"));
        waitFor("the message to go", () -> !screen(main.getWindow().getDecorView()).contains("Invalid email or password"));
        logIn(login, "newpass99");
        waitFor("home again", () -> top(main) instanceof FragmentHomeNewTheme);
    }

    /**
     * Reads the stored password straight from the server's user record for EMAIL, not through the
     * app.
     */
    String password() {
        return server.state.user("email", EMAIL).get("password").getAsString();
    }
}
