package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cart from home's "Add to cart" buttons: quantities, totals, no more than the stock, lines deleted to an empty cart. */
public class CartTest extends Shop {

    /**
     * Set at the start of each test; row, the waits and the taps all read it.
     */
    MainActivity main;

    /** The row of the product on the screen on top. */
    View row(String product) {
        // The product's text view sits two levels below its row, so its grandparent is the row
        // whose buttons are looked up. A different nesting in the row layout would return the
        // wrong view.
        return (View) find(top(main).getView(), product).getParent().getParent();
    }

    int serverQuantity(String productId) {
        // Scans the server's cart lines and returns the qty of the first line with this product
        // id. It returns 0 when no line has the id, so a wait on it keeps polling until the line
        // arrives.
        for (Object line : server.state.list("carts")) {
            if (((JsonObject) line).get("product_id").getAsString().equals(productId)) {
                return ((JsonObject) line).get("qty").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void quantitiesAndTotalsUpToTheStockAndLinesDeletedToAnEmptyCart() {
        main = home(server);
        tap(row("Assam black tea").findViewById(R.id.row_product_textview_add_cart));
        waitFor("the first line", () -> "1".contentEquals(main.mTextViewCartBadge.getText()));
        tap(row("Earl Grey").findViewById(R.id.row_product_textview_add_cart));
        waitFor("the second line", () -> "2".contentEquals(main.mTextViewCartBadge.getText()));
        // The user id is taken from the first cart line the server stored, so it is the id the app
        // sent, and it is then used to count the local database's lines.
        String user = server.state.list("carts").get(0).getAsJsonObject().get("user_id").getAsString();
        assertEquals(2, new DBService().getTotalCartCount(main, Tags.SUPPLIER_ID, user));
        // meanwhile only two Earl Grey are left
        server.state.find("products", "id", "104").addProperty("stock", 2);

        // The cart icon is the activity's own view, not part of the fragment on top. The wait
        // holds until the cart shows Checkout, which an empty cart lacks.
        tap(main.mImageViewCart);
        waitFor("the cart", () -> top(main) instanceof FragmentCart && screen(main).contains("Checkout"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Assam black tea", "₹180", "Earl Grey", "₹280", "Total (2 items)", "₹460")));
        // One plus on Assam black tea gives 2 × ₹180 = ₹360. Three on Earl Grey stop at the stock
        // of 2, so it shows 2 × ₹280 = ₹560, and the total is ₹920.
        tap(row("Assam black tea").findViewById(R.id.row_cart_textview_qty_plus));
        for (int i = 0; i < 3; i++) {
            tap(row("Earl Grey").findViewById(R.id.row_cart_textview_qty_plus));
        }
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("₹360", "₹560", "₹920")));
        // the quantities go to the server as a product is opened from the cart, which shows them on coming back
        tap(main, "Assam black tea");
        waitFor("the quantities on the server", () -> top(main) instanceof FragmentProductDetails
                && serverQuantity("103") == 2 && serverQuantity("104") == 2);
        main.onBackPressed();
        waitFor("the cart again", () -> top(main) instanceof FragmentCart && screen(main).contains("₹920"));
        tap(row("Earl Grey").findViewById(R.id.row_cart_imageview_delete));
        // The delete asks for confirmation in a dialog, and only its confirm button removes the
        // line.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        waitFor("one line", () -> server.state.list("carts").size() == 1 && screen(main).contains("Total (1 items)"));
        assertTrue(screen(main).toString(), screen(main).contains("₹360"));
        // The local count is expected to be 1 while Assam black tea has quantity 2, so it counts
        // lines, not pieces.
        assertEquals(1, new DBService().getTotalCartCount(main, Tags.SUPPLIER_ID, user));

        tap(row("Assam black tea").findViewById(R.id.row_cart_imageview_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        waitFor("the empty cart", () -> screen(main).contains("Your cart is empty"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Continue shopping", "Total (0 items)")));
        assertEquals(0, server.state.list("carts").size());
        // and home's toolbar counts no line
        main.onBackPressed();
        // The badge is hidden once no line is counted, rather than showing 0.
        waitFor("home without a line counted", () -> top(main) instanceof FragmentHomeNewTheme
                && main.mTextViewCartBadge.getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyCartOffersToContinueShoppingAndNoCheckout() {
        main = home(server);
        tap(main.mImageViewCart);
        // Waiting on "Continue shopping" as well as the fragment makes sure the empty state is
        // drawn, so the missing Checkout is not just a screen that has not loaded yet.
        waitFor("the empty cart", () -> top(main) instanceof FragmentCart && screen(main).contains("Continue shopping"));
        assertFalse(screen(main).toString(), screen(main).contains("Checkout"));
    }
}
