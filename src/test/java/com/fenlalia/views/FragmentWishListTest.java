/*
 * Seeds the demo user's wishlist rows on the server before sign-in, then opens the wishlist from
 * the toolbar. The list is checked against the server's wishlist, the toolbar badge and the local
 * database count. Items are deleted one at a time through a confirmation dialog until the empty
 * view appears with a way back to home. A row tap opens its product, and that product's
 * add-to-cart writes a server cart line. The last test removes an entry on the server first, so
 * the delete is refused and the list must stay shown.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The wishlist from the toolbar's button, against the server stand-in: listed, emptied one item at a time, an item to the cart. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWishListTest extends SignedInTest {

    /** The demo user's wishlist on the server holds the products, then the user opens it from the toolbar. */
    MainActivity openWishlist(String... productIds) {
        // Each entry belongs to user_id "1", the demo user, and is added before sign-in so the
        // first load fetches it.
        for (String productId : productIds) {
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", "1");
            entry.addProperty("product_id", productId);
            server.state.list("wishlist").add(entry);
        }
        MainActivity main = signIn("demo1234");
        main.findViewById(R.id.main_imageview_wishlist).performClick();
        // Waits until one row per seeded product is shown, so callers can index the rows right
        // away.
        waitFor("the wishlist", () -> top(main) instanceof FragmentWishList && rows(main).getChildCount() == productIds.length);
        return main;
    }

    /**
     * The wishlist screen's rows are in the ListView with the fragment_order_listview id.
     */
    static ListView rows(MainActivity main) {
        return (ListView) main.findViewById(R.id.fragment_order_listview);
    }

    @Test
    public void theWishlistIsListedAndEmptiedOneItemAtATime() {
        MainActivity main = openWishlist("109", "110");
        assertTrue(screen(rows(main)).toString(), screen(rows(main)).containsAll(List.of("Ceramic mug", "SKU# WAR-109", "Tea infuser", "SKU# WAR-110")));
        assertEquals("2", main.mTextViewWishlistBadge.getText().toString());

        // Delete asks for confirmation first; nothing changes until the dialog's confirm button is
        // pressed.
        tap(rows(main).getChildAt(0).findViewById(R.id.row_order_list_imageview_delete));
        assertTrue(screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Remove Ceramic mug from your wishlist?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        // Both the server entry and the row must be gone; the badge and the local database count
        // then drop to 1.
        waitFor("the mug removed", () -> server.state.list("wishlist").size() == 1 && rows(main).getChildCount() == 1);
        assertEquals(List.of("Tea infuser", "SKU# WAR-110"), screen(rows(main)));
        assertEquals("1", main.mTextViewWishlistBadge.getText().toString());
        assertEquals(1, new DBService().getWishListCount(main));

        tap(rows(main).getChildAt(0).findViewById(R.id.row_order_list_imageview_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        View empty = main.findViewById(R.id.fragment_order_linear_empty);
        // After the last delete, the list gives way to the empty view and the badge is hidden
        // instead of showing 0.
        waitFor("the empty wishlist", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, server.state.list("wishlist").size());
        assertEquals(List.of("No products in your wishlist", "Continue shopping"), screen(empty));
        assertEquals(View.GONE, main.mTextViewWishlistBadge.getVisibility());

        // Continue shopping leads back to home.
        tap(main.findViewById(R.id.fragment_order_textview_cart_shopping));
        waitFor("home", () -> top(main) instanceof FragmentHomeNewTheme);
    }

    @Test
    public void aWishlistItemOpensItsProductWhichGoesToTheCart() {
        MainActivity main = openWishlist("109");
        tap(rows(main).getChildAt(0));
        waitFor("the mug's details", () -> top(main) instanceof FragmentProductDetails && top(main).getView() != null
                && screen(top(main).getView()).contains("Add to cart"));
        assertTrue(screen(top(main).getView()).toString(), screen(top(main).getView()).contains("Ceramic mug"));

        tap(main.findViewById(R.id.fragment_product_details_new_design_linear_add_to_cart));
        waitFor("the cart line", () -> screen(top(main).getView()).contains("Go to cart"));
        // The first server cart line belongs to the demo user and the mug, and the cart badge
        // counts it as 1.
        JsonObject line = server.state.list("carts").get(0).getAsJsonObject();
        assertEquals("1", line.get("user_id").getAsString());
        assertEquals("109", line.get("product_id").getAsString());
        assertEquals("1", main.mTextViewCartBadge.getText().toString());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheWishlistShown() {
        MainActivity main = openWishlist("109", "110");
        // the mug leaves the wishlist elsewhere, then the user deletes it here too
        server.state.list("wishlist").remove(0);
        tap(rows(main).getChildAt(0).findViewById(R.id.row_order_list_imageview_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        // The refusal message shows, while the list stays visible and the empty view stays hidden,
        // so a refused delete leaves the screen as it was.
        waitFor("the refusal", () -> screen(main.getWindow().getDecorView()).contains("This product is not in your wishlist"));
        assertEquals(View.VISIBLE, rows(main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_order_linear_empty).getVisibility());
    }
}
