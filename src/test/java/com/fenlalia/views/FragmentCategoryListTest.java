/*
 * Drives the category drawer of a guest session in Robolectric and reads the shown text back with
 * screen. openTree opens the drawer and waits for the whole top level before handing back its
 * view. The tests then tap nodes by their text and poll with waitFor rather than asserting at
 * once, since each tap's result appears only later. Expanding a node shows its children, and a
 * leaf opens either a product listing or a brand grid.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.controllers.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The category tree and a category's brands, from the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCategoryListTest extends SignedInTest {

    /** The drawer's categories: the tree's top level, once loaded. */
    private static View openTree(MainActivity main) {
        main.findViewById(R.id.main_textview_categories).performClick();
        // Waiting for "Tea ware", the last top-level node, makes sure every top-level entry is
        // rendered before callers assert on the exact list.
        waitFor("the tree", () -> top(main) instanceof FragmentCategoryList && screen(top(main).getView()).contains("Tea ware"));
        return top(main).getView();
    }

    /** Taps the node showing the text, as a finger does: the innermost view around it that takes the tap. */
    private static void tap(View tree, String text) {
        TestUtil.clickable(tree, text).performClick();
    }

    @Test
    public void treeLevelsOpenACategorysListing() {
        MainActivity main = guest();
        View tree = openTree(main);
        // A node with children is followed by a "+" marker in screen order; "Tea ware" has none.
        assertEquals(Arrays.asList("Tea", "+", "Clothing", "+", "Tea ware"), screen(tree));

        tap(tree, "Tea");
        waitFor("the teas", () -> screen(tree).contains("Green tea"));
        // Once expanded, "Tea" shows "-" in place of "+", and its two children sit between it and
        // its next sibling.
        assertEquals(Arrays.asList("Tea", "-", "Green tea", "Black tea", "Clothing", "+", "Tea ware"), screen(tree));
        tap(tree, "Tea");
        // A second tap on an expanded node collapses it, so its children leave the screen.
        waitFor("the teas closed", () -> !screen(tree).contains("Green tea"));

        tap(tree, "Clothing");
        waitFor("the clothing", () -> screen(tree).contains("T-shirts"));
        tap(tree, "T-shirts");
        waitFor("the T-shirts", () -> top(main) instanceof FragmentProductListing && screen(top(main).getView()).contains("Linen T-shirt"));
        List<String> listing = screen(top(main).getView());
        // Passing the list's toString as the message shows the whole screen when the check fails;
        // "Tea kettle" must not leak in from another category.
        assertTrue(listing.toString(), listing.contains("Cotton T-shirt") && !listing.contains("Tea kettle"));
    }

    @Test
    public void brandOfACategoryOpensItsProducts() {
        MainActivity main = guest();
        View tree = openTree(main);
        tap(tree, "Tea");
        waitFor("the teas", () -> screen(tree).contains("Black tea"));
        // black tea is browsed by its brands: Leafwise and Highland
        tap(tree, "Black tea");
        // Waiting on the grid's child count, not only the fragment type, makes sure both brand
        // cells are laid out before the first one is clicked.
        waitFor("the brands", () -> top(main) instanceof FragmentBrand
                && ((GridView) top(main).getView().findViewById(R.id.fragment_brand_gridview)).getChildCount() == 2);
        ((GridView) top(main).getView().findViewById(R.id.fragment_brand_gridview)).getChildAt(0).performClick();
        // Leafwise's three teas, none of Highland's
        waitFor("Leafwise's teas", () -> top(main) instanceof FragmentProductListing && screen(top(main).getView()).contains("3 products"));
        // The "3 products" line waited for above is the listing's count, so by now the products
        // themselves are shown.
        List<String> listing = screen(top(main).getView());
        assertTrue(listing.toString(), listing.containsAll(List.of("Sencha green tea", "Jasmine green tea", "Darjeeling first flush"))
                && !listing.contains("Earl Grey") && !listing.contains("Assam black tea"));
    }
}
