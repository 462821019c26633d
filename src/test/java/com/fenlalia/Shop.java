package com.fenlalia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.controllers.IntroductionScreen;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Base of the shopping tests, each against its own server stand-in: the helpers reach the screens
 * and tap them as the user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class Shop extends SignedInTest {

    /** Runs the splash (and the introduction on the first run) to MainActivity's home; without a user, the server's guest. */
    public static MainActivity home(ShopServer server) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AllURL.BASE_URL = server.baseUrl();
        Intent next = StartAppTest.splash();
        if (next.getComponent().getClassName().equals(IntroductionScreen.class.getName())) {
            Activity introduction = Robolectric.buildActivity(IntroductionScreen.class, next).setup().get();
            introduction.findViewById(R.id.introduction_textview_start).performClick();
            next = shadowOf(introduction).getNextStartedActivity();
        }
        return StartAppTest.home(next);
    }

    /** The texts of the screen on top, in layout order. */
    public static List<String> screen(MainActivity main) {
        return screen(top(main).getView());
    }

    /** The texts of the whole window: the toolbar's counts and the snackbar's message too. */
    public static List<String> window(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    /** The shown view under the root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text on the screen on top as a finger on it would: the nearest view around it that
     * takes taps, or the list row it is in.
     */
    public static void tap(MainActivity main, String text) {
        View view = find(top(main).getView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + screen(main));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view a second after what came before (ClickGuard drops taps closer than that) and lets the app answer. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
