/*
 * Drives the app from its splash screen through MainActivity against a local ShopServer. It checks
 * the drawer's about pages, the feedback form, the banner gallery of the second home theme, and a
 * product's form link and price inquiry. Each test starts a fresh server in startServer, signs in
 * as the server's guest through guest(), opens home, and clicks with tap(), which advances the
 * main looper around each click. Results are read from the screen text, from the fragment on top
 * of main_frame_container, from what the WebView shadows last loaded, and from the inquiries the
 * server recorded.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.clickable;
import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.FragmentProfileDetailsGalleryNew;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Info pages, web pages, forms and the image gallery, from the start against the server stand-in:
 * the about pages of the drawer, the feedback form, the banner gallery of the other home theme, and
 * a product's form link and price inquiry form.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * A new server is started for each test; its state holds the seed the app reads and the lists,
     * such as inquiries, that the app's requests fill.
     */
    ShopServer server;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test once home is open; screen(), top(), type() and loadedUrl() read from it, so
     * they only work after that.
     */
    MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        // Granted on the shadow application before any activity starts, so the app's permission
        // checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // BASE_URL is static and read by every request the app builds, so it is pointed at this
        // test's new server before any app code runs.
        AllURL.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        // The app's background threads are let finish first, so their requests do not reach a
        // stopped server.
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    /** The splash's first run, then MainActivity until it has signed in as the server's guest. */
    void guest() {
        StartAppTest.splash();
        // This first MainActivity only serves to finish the guest sign-in; each test then opens
        // its own activity.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guest counts as signed in once the stored user data has a non-null data part.
        waitFor("the guest user", () -> new PostParseGet(first).getUserDataObj(first).getData() != null);
    }

    List<String> screen() {
        return Shop.window(main);
    }

    Fragment top() {
        // The fragment now shown in the main container, which each screen change replaces.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /** Taps a view as a user would, a while after the last tap (the app ignores double taps). */
    void tap(View view) {
        // Advancing the main looper clock by two seconds runs what was posted meanwhile and puts
        // the click outside the double-tap window; the idle() after the click runs what it posted,
        // such as a fragment transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    String loadedUrl(int webView) {
        // Reads the URL the WebView's shadow saw last in the top fragment, so that fragment must
        // already be on top with its view created.
        return shadowOf((WebView) top().getView().findViewById(webView)).getLastLoadedUrl();
    }

    JsonObject lastInquiry() {
        // The newest inquiry is the last in the server's list; with none recorded this throws, so
        // it is called only after a send was awaited.
        return server.state.list("inquiries").get(server.state.list("inquiries").size() - 1).getAsJsonObject();
    }

    @Test
    public void aboutPagesOpenTheirTextOrTheirWebPage() {
        guest();
        main = StartAppTest.home(new Intent(app, MainActivity.class));
        tap(main.findViewById(R.id.main_textview_about));
        ListView pages = (ListView) main.findViewById(R.id.fragment_about_page_listview);
        // The rows come from a server request, so the list is awaited until all three pages are
        // shown.
        waitFor("the server's pages", () -> pages.getChildCount() == 3);
        assertTrue(screen().toString(), screen().containsAll(List.of("About us", "Terms", "Blog", "Version 1.0")));

        // Row 0 carries its page as HTML text, so the description fragment shows it with
        // loadDataWithBaseURL instead of loading a URL.
        tap(pages.getChildAt(0));
        assertTrue(top() instanceof FragmentProductDetailFullDescription);
        assertEquals("<p>Fenlalia sells tea, tea ware and clothing.</p>",
                shadowOf((WebView) top().getView().findViewById(R.id.fragment_full_description_webview)).getLastLoadDataWithBaseURL().data);

        // Back pops the description; idling runs the pop so the about list is on screen again
        // before the next tap.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2, the blog, carries an address, so it opens the web view fragment, which loads that
        // URL.
        tap(pages.getChildAt(2));
        assertTrue(top() instanceof FragmentYoutubeWebview);
        assertEquals("https://shop.fenlalia.example/blog", loadedUrl(R.id.webview_page_new_webview));
    }

    @Test
    public void feedbackIsSentOnceNameEmailAndMessageAreGiven() {
        guest();
        main = StartAppTest.home(new Intent(app, MainActivity.class));
        tap(main.findViewById(R.id.main_textview_feedback));
        // Email and message are given but no name, so the form must refuse.
        type(R.id.fragment_contact_us_edittext_user_email, "ann@example.com");
        type(R.id.fragment_contact_us_edittext_suggestion, "Do you sell oolong?");
        tap(main.findViewById(R.id.fragment_contact_us_textview_submit));
        assertTrue(screen().toString(), screen().contains("Please enter your name"));
        // The refusal is checked on the server too: its inquiries list stays empty.
        assertEquals(0, server.state.list("inquiries").size());

        type(R.id.fragment_contact_us_edittext_user_name, "Ann");
        tap(main.findViewById(R.id.fragment_contact_us_textview_submit));
        // The form leaves the top only once the send has finished, so waiting for that orders the
        // checks below after the request.
        waitFor("the inquiry to be sent", () -> !(top() instanceof FragmentFeedback));
        assertTrue(screen().toString(), screen().contains("Thank you, we will answer you soon"));
        JsonObject inquiry = lastInquiry();
        assertEquals("Ann", inquiry.get("first_name").getAsString());
        assertEquals("ann@example.com", inquiry.get("email").getAsString());
        assertEquals("Do you sell oolong?", inquiry.get("message").getAsString());
    }

    @Test
    public void galleryPagesThroughTheBannersAndOpensTheirCategory() {
        // the other home theme shows its banners in a gallery of image pages
        server.state.seed.getAsJsonObject("version").addProperty("app_theme", "1");
        // The seed was changed before guest(), so the first start already reads theme 1.
        guest();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ViewPager gallery = (ViewPager) main.findViewById(R.id.fragment_home_viewpager_top);
        // The adapter is set once the banners arrive; the seed has two.
        waitFor("the banners", () -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2);
        // home's loading may set the banners' adapter again: let it end first
        TestUtil.letAppThreadsEnd();
        shadowOf(Looper.getMainLooper()).idle();

        // Selecting page 1 and then idling lets the pager create that page's fragment.
        gallery.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its page fragments as android:switcher:<pager id>:<position>,
        // so this finds the second banner's fragment in home's child fragment manager.
        Fragment page = top().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_home_viewpager_top + ":1");
        assertTrue(page instanceof FragmentProfileDetailsGalleryNew);
        // The page's image URL is the server's base URL joined with the banner's path.
        assertEquals(server.baseUrl() + "img/banner-t-shirts.png", page.getArguments().getString("fileUrl"));
        tap(page.getView());
        assertTrue(top() instanceof FragmentProductListing);
        // The banner opens its category's listing and passes the category id under CATEGORY_KEY.
        assertEquals("15", top().getArguments().getString(Tags.CATEGORY_KEY));
    }

    @Test
    public void productFormLinkAndPriceInquiryForm() {
        // the shop asks for a price inquiry instead of showing prices
        server.state.seed.getAsJsonObject("home_settings").addProperty("wishlist_price", "0");
        guest();
        main = StartAppTest.home(new Intent(app, MainActivity.class));
        // clickable searches the decor view for the clickable view showing this text, which here
        // is home's product tile.
        tap(clickable(main.getWindow().getDecorView(), "Linen T-shirt"));
        // The details load from the server, and the measurement form link appears with them.
        waitFor("the product's details", () -> screen().contains("Measurement form"));

        tap(main.findViewById(R.id.form_link_textview_measurement));
        assertTrue(top() instanceof FragmentFormWebview);
        assertEquals("https://shop.fenlalia.example/forms/measurement", loadedUrl(R.id.fragment_payment_webview_webview));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // With wishlist_price 0 in the home settings, the details offer a price request instead of
        // showing a price.
        assertTrue(screen().toString(), screen().contains("Request for price"));
        tap(main.findViewById(R.id.fragment_product_details_new_design_textview_call));
        assertTrue(top() instanceof FragmentSubmitForm);
        type(R.id.fragment_submit_form_edittext_user_first_name, "Ann");
        type(R.id.fragment_submit_form_edittext_user_last_name, "Lee");
        type(R.id.fragment_submit_form_edittext_email, "ann@example.com");
        type(R.id.fragment_submit_form_edittext_phone, "9876543210");
        type(R.id.fragment_submit_form_edittext_city, "Pune");
        type(R.id.fragment_submit_form_edittext_suggestion, "Price for ten?");
        tap(main.findViewById(R.id.fragment_submit_form_textview_submit));
        // The submit form leaves the top only after its request, so the inquiry is read after
        // that.
        waitFor("the inquiry to be sent", () -> !(top() instanceof FragmentSubmitForm));
        JsonObject inquiry = lastInquiry();
        // Besides the typed fields, the inquiry carries the product's id and name.
        assertEquals("107", inquiry.get("product_id").getAsString());
        assertEquals("Linen T-shirt", inquiry.get("product_name").getAsString());
        assertEquals("Pune", inquiry.get("city").getAsString());
        assertEquals("Price for ten?", inquiry.get("message").getAsString());
    }
}
