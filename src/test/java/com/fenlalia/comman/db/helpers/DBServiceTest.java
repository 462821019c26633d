/*
 * Exercises DBService's local cart and wishlist tables under Robolectric, calling it the way the
 * screens do and reading the rows back. Each test assumes it starts with empty tables, since the
 * asserted sizes and list positions depend on that. Cart lines are kept per user and supplier, and
 * adding a product that is already in the cart merges into its existing line. The wishlist is
 * looked up by SKU and counted across the whole table.
 */
package com.fenlalia.comman.db.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The cart and wishlist tables, through the calls the screens make. */
@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {
    /**
     * The Robolectric application context, passed to every DBService call so each one opens the
     * same database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBService db = new DBService();

    /**
     * Two calls give identical lines for product 101 of user 7 that differ only in quantity, so
     * adding both exercises the merge path rather than a second insert.
     */
    private static ProductDetailVO line(int quantity) {
        ProductDetailVO tea = new ProductDetailVO();
        tea.setProductId("101");
        tea.setSku("TEA-101");
        tea.setProduct_name("Sencha green tea");
        tea.setUid("7");
        tea.setProductHomeType("simple");
        tea.setTypeId("simple");
        tea.setSelectedPakageId("P1");
        tea.setMagentoId("");
        tea.setMinimumQty("1");
        tea.setSelectedQuantity(quantity);
        return tea;
    }

    @Test
    public void cartLinesAreAddedMergedReadUpdatedAndCleared() {
        // product details adds to the cart; the same product again adds to the line's quantity
        assertEquals(2, db.addOrUpdateSingleItemToCartDetail(context, line(2), ""));
        // The second add returns 1 rather than 2, and the read below shows a single line holding 2
        // + 3 = 5, so a repeat of the same product raises the existing row.
        assertEquals(1, db.addOrUpdateSingleItemToCartDetail(context, line(3), ""));
        ArrayList<ProductDetailVO> cart = db.getAllCartItems(context, Tags.SUPPLIER_ID, "7");
        assertEquals(1, cart.size());
        assertEquals("Sencha green tea", cart.get(0).getProduct_name());
        assertEquals(5, cart.get(0).getSelectedQuantity());
        // getTotalCartCount counts lines, not units: one line holding 5 units gives 1.
        assertEquals(1, db.getTotalCartCount(context, Tags.SUPPLIER_ID, "7"));
        // Lines are kept per user, so user 8 sees none of user 7's lines.
        assertTrue(db.getAllCartItems(context, Tags.SUPPLIER_ID, "8").isEmpty());

        // the cart screen writes the changed quantity back
        db.updateCartQuantity(context, new ArrayList<>(Collections.singletonList(line(1))), "7", null, Tags.SUPPLIER_ID);
        // updateCartQuantity replaces the stored quantity rather than adding to it: 5 becomes 1,
        // not 6.
        assertEquals(1, db.getAllCartItems(context, Tags.SUPPLIER_ID, "7").get(0).getSelectedQuantity());

        // a placed order empties the user's cart
        db.deleteAllCartItem(context, "7", Tags.SUPPLIER_ID);
        assertTrue(db.getAllCartItems(context, Tags.SUPPLIER_ID, "7").isEmpty());
    }

    @Test
    public void wishlistItemsAreAddedFoundCountedAndRemoved() {
        ProductVO tea = new ProductVO();
        tea.setProduct_id("101");
        tea.setSku("TEA-101");
        tea.setName("Sencha green tea");
        db.insertSingleOrderItem(context, tea, "7");

        assertEquals("Sencha green tea", db.getProductFromOrderList(context, "TEA-101").getName());
        assertEquals(1, db.getWishListCount(context));

        db.deleteSingleOrderItem(context, tea);
        assertNull(db.getProductFromOrderList(context, "TEA-101"));
        assertEquals(0, db.getWishListCount(context));
    }

    @Test
    public void addingOneOptionOfAPackageAgainRaisesOnlyItsLine() {
        // a configurable product's package gift-wrapped, plain, then gift-wrapped again
        for (String option : new String[] {"Paper", "", "Paper"}) {
            // Each pass adds one unit and sets the option as both the option string and the
            // attribute string. The two "Paper" passes land on one line (1 + 1 = 2), and the empty
            // option gets a line of its own.
            ProductDetailVO shirt = line(1);
            shirt.setProductHomeType("configurable");
            shirt.setOptionstring(option);
            shirt.setAttribute_string(option);
            db.addOrUpdateSingleItemToCartDetail(context, shirt, option);
        }
        ArrayList<ProductDetailVO> cart = db.getAllCartItems(context, Tags.SUPPLIER_ID, "7");
        // These positions rely on getAllCartItems returning lines in the order they were first
        // inserted.
        assertEquals(2, cart.get(0).getSelectedQuantity());
        assertEquals(1, cart.get(1).getSelectedQuantity());
    }
}
