/*
 * Opens products from home and checks their details screen against the server's seed. It covers
 * option choice with price and stock, quantity limits, custom options and their prices, cart and
 * wishlist requests, the description and reviews screens, the zip code check for cash on delivery,
 * related items, and the share link that reopens the app on the product. Each test starts at
 * home(server) from Shop, then waits for the top fragment and a known text before acting, because
 * details arrive through server requests. Cart and wishlist effects are checked in three places:
 * the server's state lists, the local DBService and the activity's badges.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.ActivitySplashScreen;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Product details from home: options, price and stock, cart and wishlist, description, reviews, related items, zip code; the shared link that opens the app on the product. */
public class ProductDetailsTest extends Shop {

    @Test
    public void theOptionsSetPriceAndStockAndTheVariantGoesToTheCartAndWishlist() {
        MainActivity main = home(server);
        tap(main, "Cotton T-shirt");
        // home's reload on opening refreshes the local cart in the background: a user adds long after its end (cart_count)
        waitFor("the product's options and the cart refresh", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Colour")
                && shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> main.getString(R.string.cart_count).equals(sent.getAction())));

        // red in L is sold out: not put into the cart
        tap(main, "Red");
        // The stock state follows the chosen pair of colour and size.
        tap(main, "L");
        assertTrue(screen(main).toString(), screen(main).contains("Out of stock"));
        tap(main, "Add to cart");
        // The sold-out variant is refused with a message and nothing is added.
        assertTrue(window(main).contains("Sorry, this product is out of stock"));

        // blue in L costs more and has 8; more than those can't be asked for
        tap(main, "Blue");
        tap(main, "L");
        // Blue in L has its own price, ₹549.
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("In stock", "₹549")));
        // Nine taps from 1 would reach 10; the quantity stops at the 8 in stock.
        for (int i = 0; i < 9; i++) {
            tap(main, "+");
        }
        TextView quantity = top(main).getView().findViewById(R.id.fragment_product_details_new_design_textview_total_qty);
        assertEquals("8", quantity.getText().toString());
        // wrapped in paper
        View giftWrap = top(main).getView().findViewById(R.id.fragment_product_details_new_design_linear_custom_view).findViewById(10);
        // Tapping the option's edit text opens a single-choice dialog.
        tap(((TextInputLayout) ((ViewGroup) giftWrap).getChildAt(0)).getEditText());
        // The dialog's radio buttons carry their index as id, so 0 is the first choice, paper.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_singleselection_radiogroup).findViewById(0));
        assertTrue(screen(main).toString(), screen(main).contains("Paper ₹30"));
        tap(main, "Add to cart");
        waitFor("the cart line", () -> screen(main).contains("Go to cart"));
        JsonObject line = server.state.list("carts").get(0).getAsJsonObject();
        // The cart line names the variant's id rather than the product's, with the quantity and
        // the chosen wrap option.
        assertEquals("1064", line.get("magento_id").getAsString());
        assertEquals(8, line.get("qty").getAsInt());
        assertEquals("11", line.get("custom_option_id").getAsString());
        // The local cart count is 1 for one line of 8 items.
        assertEquals(1, new DBService().getTotalCartCount(main, Tags.SUPPLIER_ID, line.get("user_id").getAsString()));
        assertEquals("1", main.mTextViewCartBadge.getText().toString());

        // marked and unmarked for the wishlist
        tap(main, "Wishlist");
        // The wishlist badge is shown only while the wishlist is not empty.
        waitFor("the wishlist mark", () -> main.mTextViewWishlistBadge.getVisibility() == View.VISIBLE);
        assertEquals("106", server.state.list("wishlist").get(0).getAsJsonObject().get("product_id").getAsString());
        assertEquals("1", main.mTextViewWishlistBadge.getText().toString());
        tap(main, "Wishlist");
        waitFor("the mark taken off", () -> main.mTextViewWishlistBadge.getVisibility() == View.GONE);
        assertEquals(0, server.state.list("wishlist").size());

        tap(main, "Go to cart");
        waitFor("the cart", () -> top(main) instanceof FragmentCart && screen(main).contains("Checkout"));
        // Each item costs ₹549 plus ₹30 for the paper, ₹579 in all, and 8 × 579 = ₹4,632.
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Cotton T-shirt", "Blue - L", "₹579", "₹4,632")));
        // the grand total counts the wrapping too, as the line does
        assertEquals("₹4,632", ((TextView) top(main).getView().findViewById(R.id.fragment_cart_textview_grand_total)).getText().toString());
    }

    @Test
    public void theEngravingTypedOnTheKettleGoesIntoTheCartWithItsPrice() {
        MainActivity main = home(server);
        tap(main, "Tea kettle");
        waitFor("the kettle", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Customize product"));
        // the engraving, a text option, costs ₹150 on top of ₹1,299
        EditText engraving = top(main).getView().findViewById(R.id.fragment_product_details_new_design_linear_custom_view).findViewById(0);
        engraving.setText("For Asha");
        // The price changes as soon as text is typed: 1,299 + 150 = 1,449.
        assertTrue(screen(main).toString(), screen(main).contains("₹1,449"));
        tap(main, "Add to cart");
        waitFor("the cart line", () -> screen(main).contains("Go to cart"));
        JsonObject line = server.state.list("carts").get(0).getAsJsonObject();
        // The typed text goes to the server as the line's attribute string.
        assertEquals("For Asha", line.get("attribute_string").getAsString());
        assertEquals("2", line.get("custom_option_id").getAsString());
        tap(main, "Go to cart");
        waitFor("the cart", () -> top(main) instanceof FragmentCart && screen(main).contains("Checkout"));
        // The cart shows the engraving and the raised price for the one item.
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Tea kettle", "For Asha", "₹1,449", "Total (1 items)")));
    }

    @Test
    public void imagesDescriptionReviewsZipCodeAndRelatedItems() {
        MainActivity main = home(server);
        // the first banner: green tea
        tap(top(main).getView().findViewById(R.id.fragment_home_new_theme_linear_view).findViewById(0));
        waitFor("the listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Sencha green tea"));
        tap(main, "Sencha green tea");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Related items"));
        View details = top(main).getView();
        // Two pages in the top pager stand for the product's two images.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.fragment_product_details_new_design_viewpager_top)).getAdapter().getCount());
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("4.5", "2 Reviews", "₹225")));

        // Tapping the rating average opens the full reviews screen.
        tap(details.findViewById(R.id.fragment_product_details_new_design_relative_rating_review_average));
        waitFor("the reviews", () -> top(main) instanceof FragmentRatingReviewsDetails && screen(main).contains("Fresh"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("4.5 / 5", "Very fresh and grassy.", "By Ravi P")));
        main.onBackPressed();

        tap(main, "Product description");
        waitFor("the description", () -> top(main) instanceof FragmentProductDetailFullDescription);
        WebView description = top(main).getView().findViewById(R.id.fragment_full_description_webview);
        // The description is given to the WebView as data, not as a URL.
        assertEquals("A grassy, fresh sencha. Brew at 70 degrees for two minutes.", shadowOf(description).getLastLoadDataWithBaseURL().data);
        main.onBackPressed();

        // cash on delivery reaches 400005, not 110001
        tap(main, "Check");
        Dialog zipcode = ShadowDialog.getLatestDialog();
        ((EditText) zipcode.findViewById(R.id.popup_zipcode_edittext_password)).setText("110001");
        tap(zipcode.findViewById(R.id.popup_zipcode_textview_submit));
        TextView alert = zipcode.findViewById(R.id.popup_zipcode_textview_error_password);
        // A refused code keeps the dialog open and shows the refusal in its error text.
        waitFor("the refusal", () -> alert.getText().toString().equals("Cash on delivery is not available at 110001"));
        ((EditText) zipcode.findViewById(R.id.popup_zipcode_edittext_password)).setText("400005");
        tap(zipcode.findViewById(R.id.popup_zipcode_textview_submit));
        // An accepted code closes the dialog, and the answer appears as a message.
        waitFor("the dialog to close", () -> !zipcode.isShowing());
        assertTrue(window(main).contains("Cash on delivery is available at 400005"));

        // the related jasmine tea is sold out
        tap(main, "Jasmine green tea");
        // The related product's details replace the current ones; their heading joins the name and
        // the SKU.
        waitFor("the related product", () -> screen(main).contains("Jasmine green tea # TEA-102"));
        assertTrue(screen(main).toString(), screen(main).contains("Out of stock"));
        tap(main, "Add to cart");
        assertTrue(window(main).contains("Sorry, this product is out of stock"));
        // The sold-out product never reached the server's carts.
        assertEquals(0, server.state.list("carts").size());
    }

    @Test
    public void theSharedLinkStartsTheAppOnTheProduct() {
        MainActivity main = home(server);
        tap(main, "Earl Grey");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("In stock"));
        tap(top(main).getView().findViewById(R.id.fragment_product_details_new_design_imageview_share));
        // Sharing starts a chooser, whose inner intent carries the shared text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The link is the text after the last newline; with no newline, lastIndexOf gives −1 and
        // the whole text is parsed.
        Uri link = Uri.parse(shared.substring(shared.lastIndexOf('\n') + 1));
        // The shared URL holds a second URL in its link parameter, and the product id is that
        // inner URL's p_id; the shared text is used as the failure message.
        assertEquals(shared, "104", Uri.parse(link.getQueryParameter("link")).getQueryParameter("p_id"));
        // once the login screen has been shown, a start skips the introduction
        openLogin(main);

        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest routes a browsable VIEW of this link to the splash screen.
        assertEquals(ActivitySplashScreen.class.getName(), main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // StartAppTest.splash(view) runs the splash with the link and returns the intent passed
        // on, which starts a new MainActivity.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, StartAppTest.splash(view)).setup().get();
        // The product opens straight from the link, with no tap at home.
        waitFor("Earl Grey's details", () -> top(opened) instanceof FragmentProductDetails && screen(opened).contains("Earl Grey # TEA-104"));
    }

    @Test
    public void aClearedQuantityStepsOnFromTheQuantityBefore() {
        MainActivity main = home(server);
        tap(main, "Tea kettle");
        waitFor("the kettle", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Customize product"));
        TextView quantity = top(main).getView().findViewById(R.id.fragment_product_details_new_design_textview_total_qty);
        // The quantity is cleared, as when a user deletes it.
        quantity.setText("");
        tap(main, "+");
        // + counts on from the quantity before it was cleared, 1, giving 2, rather than from zero.
        assertEquals("2", quantity.getText().toString());
    }
}
