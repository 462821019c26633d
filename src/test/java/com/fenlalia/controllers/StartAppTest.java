package com.fenlalia.controllers;

import static com.fenlalia.TestUtil.texts;
import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.fenlalia.TestUtil;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.views.FragmentLoginScreen;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The start, against the server stand-in: `mvn -B -ntp test -Dtest=StartAppTest` launches
 * ActivitySplashScreen, follows it to MainActivity, prints the texts on screen and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    @Before
    public void grantAndPoint() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AllURL.BASE_URL = server.baseUrl();
    }

    /** Launches the splash and waits for the activity it starts as it finishes. */
    public static Intent splash() {
        return splash(null);
    }

    /** Launches the splash with the intent that opens it (null: the launcher's) and waits for the activity it starts. */
    public static Intent splash(Intent intent) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started (e.g. the login screen's permission request) is not the splash's
        }
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class, intent).setup().get();
        waitFor("the splash to start the next screen", splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts MainActivity from the intent and waits for home's sections from the server. */
    public static MainActivity home(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // "Black tea" is the title of one of the server's home sections
        waitFor("home's sections", () -> screenTexts(main).contains("Black tea"));
        return main;
    }

    static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void firstRunGoesThroughTheIntroductionToHome() throws Exception {
        Intent intro = splash();
        assertEquals(IntroductionScreen.class.getName(), intro.getComponent().getClassName());
        Activity introduction = Robolectric.buildActivity(IntroductionScreen.class, intro).setup().get();
        introduction.findViewById(com.fenlalia.R.id.introduction_textview_start).performClick();
        MainActivity main = home(shadowOf(introduction).getNextStartedActivity());

        List<String> texts = screenTexts(main);
        System.out.println("Texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + TestUtil.screenshot(main.getWindow().getDecorView(), "target/start.png"));
        assertTrue(texts.toString(), texts.contains("New arrivals") && texts.contains("Tea infuser"));
        // the drawer links the social pages the server named
        assertEquals(3, ((ViewGroup) main.findViewById(com.fenlalia.R.id.main_linear_social)).getChildCount());
        // what the splash stored on the way: the server's currencies and countries
        assertEquals(2, new DBService().getCurrencies(main).size());
        assertEquals(2, new DBService().getCountries(main).size());
    }

    @Test
    public void laterRunGoesStraightToHomeOnceTheLoginScreenWasShown() {
        splash();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // without a user, MainActivity signs the device in as the server's guest
        waitFor("the guest user", () -> new PostParseGet(first).getUserDataObj(first).getData() != null);
        assertEquals("2", new PostParseGet(first).getUserDataObj(first).getData().getUser().getIs_active());
        first.addFragment(new FragmentLoginScreen(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_LOGIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE).getBoolean("FROM_SPLASH", true));

        MainActivity main = home(splash());
        assertEquals(View.VISIBLE, main.mImageViewSearch.getVisibility());
    }
}
