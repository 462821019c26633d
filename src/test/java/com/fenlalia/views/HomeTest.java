/*
 * Starts MainActivity through the Shop helpers against seeded server data and checks what home
 * builds from it. Banners, sections and product cards each lead to a listing, product details or a
 * web page on a tap, and back returns to home for the next check. One test signs in from a guest
 * home so the cart and wishlist badges come from the server's stored rows. It then opens a product
 * and starts a fresh MainActivity to find that product under Recently viewed. Other tests switch
 * app_theme so FragmentHome builds the sections, or change currency through settings before
 * reading a card's discount.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Home from the start: the server's banners and sections, each opening its listing, product or web page, the counts and the products viewed. */
public class HomeTest extends Shop {

    @Test
    public void bannersAndSectionsOpenTheirListingsAndProducts() {
        MainActivity main = home(server);
        assertTrue(top(main) instanceof FragmentHomeNewTheme);

        // the second banner leads to its category, T-shirts
        tap(top(main).getView().findViewById(R.id.fragment_home_new_theme_linear_view).findViewById(1));
        waitFor("the banner's listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Linen T-shirt"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("2 products", "Cotton T-shirt")));
        main.onBackPressed();

        View blackTea = find(top(main).getView(), "Black tea");
        // The View all link is looked up through the title's parent, so it is the Black tea
        // section's own link rather than another section's.
        tap(((ViewGroup) blackTea.getParent()).findViewById(R.id.fragment_home_new_theme_textview_viewall));
        waitFor("the section's listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Earl Grey"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("3 products", "Assam black tea", "Darjeeling first flush")));
        main.onBackPressed();

        tap(main, "Ceramic mug");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Ceramic mug", "₹199")));
        main.onBackPressed();

        // the infuser's discount; the featured green tea banner links to its guide
        assertTrue(screen(main).toString(), screen(main).contains("13% OFF"));
        // Two levels above the Featured title is the section holding the horizontal scroll of
        // banners, and its first banner is tapped.
        ViewGroup featured = (ViewGroup) find(top(main).getView(), "Featured").getParent().getParent();
        tap(((ViewGroup) ((ViewGroup) featured.findViewById(R.id.fragment_home_new_theme_horizontalscrollview)).getChildAt(0)).getChildAt(0));
        waitFor("the banner's page", () -> top(main) instanceof FragmentWebviewGeneral);
        assertEquals("https://shop.fenlalia.example/green-tea-guide",
                shadowOf((WebView) top(main).getView().findViewById(R.id.fragment_payment_webview_webview)).getLastLoadedUrl());
    }

    @Test
    public void aSignedInUsersHomeCountsTheCartAndWishlistKeptAndShowsTheProductsViewed() {
        // the demo user's cart and wishlist, kept by the server
        for (String product : new String[] {"103", "104"}) {
            // Two cart lines of qty 2 each are added. The badge checked below reads 2, so it
            // counts lines, not the four units.
            server.state.list("carts").add(JsonParser.parseString("{product_id: '" + product + "', magento_id: '" + product + "',"
                    + " attribute_string: '', custom_option_id: '', sku: 'TEA-" + product + "', item_id: '900" + product + "', user_id: '1', qty: 2}"));
        }
        for (String product : new String[] {"105", "108", "109"}) {
            server.state.list("wishlist").add(JsonParser.parseString("{user_id: '1', product_id: '" + product + "'}"));
        }
        // Starts as a guest and logs in afterwards, so the badges must be refreshed from the
        // server at log-in rather than only at start.
        MainActivity main = guest();
        waitFor("the guest's home", () -> top(main) instanceof FragmentHomeNewTheme && screen(main).contains("Black tea"));
        logIn(openLogin(main), "demo1234");
        // Waits for the user to be active and for both badges to match the two cart lines and the
        // three wishlist rows.
        waitFor("the user's counts", () -> top(main) instanceof FragmentHomeNewTheme && "1".equals(user(main).getIs_active())
                && "2".contentEquals(main.mTextViewCartBadge.getText()) && "3".contentEquals(main.mTextViewWishlistBadge.getText())
                && screen(main).contains("Earl Grey"));
        // Nothing has been viewed yet, so the section is absent until Earl Grey is opened.
        assertFalse(screen(main).contains("Recently viewed"));
        tap(main, "Earl Grey");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));

        // A new activity on the same server shows the viewed product and the counts again; the
        // second text after the heading is the product's name.
        MainActivity again = home(server);
        waitFor("the recently viewed", () -> screen(again).contains("Recently viewed"));
        List<String> texts = screen(again);
        assertEquals(texts.toString(), "Earl Grey", texts.get(texts.indexOf("Recently viewed") + 2));
        waitFor("the counts", () -> "3".contentEquals(again.mTextViewWishlistBadge.getText()) && "2".contentEquals(again.mTextViewCartBadge.getText()));
    }

    @Test
    public void theOtherThemeShowsTheSectionsInFragmentHome() {
        // app_theme "1" makes home use FragmentHome instead of FragmentHomeNewTheme.
        server.state.seed.getAsJsonObject("version").addProperty("app_theme", "1");
        MainActivity main = home(server);
        assertTrue(top(main) instanceof FragmentHome);
        View teaWare = find(top(main).getView(), "Tea ware");
        // View all is looked up inside the Tea ware title's parent, so it belongs to that section.
        tap(find((View) teaWare.getParent(), "View all"));
        waitFor("the section's listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Tea kettle"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("3 products", "Ceramic mug", "Tea infuser")));
        main.onBackPressed();

        tap(main, "Assam black tea");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));
    }

    @Test
    public void aProductCardsPricesOpenThatCardsProduct() {
        MainActivity main = home(server);
        // the mug's price, on the tea ware section's second card
        View teaWare = (View) find(top(main).getView(), "Tea ware").getParent().getParent();
        tap(find(teaWare, "₹199"));
        waitFor("the mug", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));
        assertTrue(screen(main).toString(), screen(main).contains("SKU# WAR-109"));
        main.onBackPressed();

        // the infuser's struck price, on the third card
        tap(find(teaWare, "₹149"));
        waitFor("the infuser", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));
        assertTrue(screen(main).toString(), screen(main).contains("SKU# WAR-110"));
    }
    @Test
    public void theCardsDiscountStaysAPercentInAnotherCurrency() {
        MainActivity main = signIn("demo1234");
        // Currency is changed through the drawer's Settings entry, and back then returns to home,
        // now showing dollar prices.
        openMenu(main).findViewById(R.id.fragment_menu_linear_settings).performClick();
        waitFor("the settings", () -> top(main) instanceof FragmentSettings && top(main).isResumed());
        top(main).getView().findViewById(R.id.fragment_setting_linear_change_currency).performClick();
        ListView currencies = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        waitFor("the currencies", () -> currencies.getChildCount() == 2);
        currencies.getChildAt(1).performClick();
        main.onBackPressed();

        // the infuser's 13% off, on the tea ware section's third card, with prices in dollars
        waitFor("home in dollars", () -> top(main) instanceof FragmentHomeNewTheme && screen(main).contains("$1.55"));
        View teaWare = (View) find(top(main).getView(), "Tea ware").getParent().getParent();
        // Both of the card's prices are converted at one rate, so the percentage shown is expected
        // to stay 13%.
        assertTrue(screen(teaWare).toString(), screen(teaWare).contains("13% OFF"));
    }
}
