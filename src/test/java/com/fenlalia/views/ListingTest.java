/*
 * Checks the full product listing opened from home's New arrivals View all: paging on scroll,
 * sorting, grid and list views, the filter screen, and each row's wishlist and cart buttons. It
 * builds on Shop's helpers: home(server) gives an open MainActivity, top() the shown fragment,
 * screen() the shown texts, and tap() clicks with the looper advanced. listing() is the common
 * start. Each test then checks both the screen and the server's state lists to see what the app
 * sent.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.utils.RangeSeekBar;
import com.fenlalia.controllers.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The listing of all products (home's "New arrivals", View all): pages, sort, grid and list, filter, and the rows' wishlist and cart. */
public class ListingTest extends Shop {

    /** Home's "New arrivals" View all: every product, the newest first, four a page. */
    MainActivity listing() {
        MainActivity main = home(server);
        View newArrivals = find(top(main).getView(), "New arrivals");
        // The View all link is looked up under the same parent as the New arrivals heading, so the
        // link of this section is the one tapped.
        tap(((ViewGroup) newArrivals.getParent()).findViewById(R.id.fragment_home_new_theme_textview_viewall));
        // The listing is ready once a listing fragment is on top and its first product, the
        // newest, is shown.
        waitFor("the listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Tea infuser"));
        return main;
    }

    @Test
    public void pagesSortAndGridOrList() {
        MainActivity main = listing();
        // The first page holds four products; the discounted one shows its price, its old price
        // and its percentage off.
        assertEquals(List.of("10 products", "Sort", "Filter", "Tea infuser", "₹129", "₹149", "13.00% OFF", "Linen T-shirt", "₹799",
                "Cotton T-shirt", "₹499", "Ceramic mug", "₹199"), screen(main));

        // scrolled to the end, the next page comes
        GridView grid = top(main).getView().findViewById(R.id.fragment_product_list_gridview);
        // Selecting the last item brings it into view. Robolectric does not scroll, so the scroll
        // listener is then called directly with the idle state, and the listing asks for the next
        // page: 4 + 4 = 8 items.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the second page", () -> grid.getCount() == 8);

        tap(main, "Sort");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sort_relative_price_low_high));
        // A new sort order starts again from the first page, so the count falls back to 4.
        waitFor("the cheapest first", () -> grid.getCount() == 4 && screen(main).contains("Assam black tea"));
        assertEquals(List.of("10 products", "Sort", "Filter", "Tea infuser", "₹129", "₹149", "13.00% OFF", "Assam black tea", "₹180",
                "Ceramic mug", "₹199", "Sencha green tea", "₹225", "₹250", "10.00% OFF"), screen(main));

        ListView list = top(main).getView().findViewById(R.id.fragment_product_list_listview);
        // The type icon switches between the grid and the list; the list holds the same 4 loaded
        // items.
        tap(top(main).getView().findViewById(R.id.fragment_product_list_imageview_type));
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getCount());
        tap(top(main).getView().findViewById(R.id.fragment_product_list_imageview_type));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void theFilterNarrowsTheListing() {
        MainActivity main = listing();
        tap(main, "Filter");
        waitFor("the filter", () -> top(main) instanceof FragmentFilterCategory && screen(main).contains("Brand"));
        // prices up to 400: the right thumb dragged from the end of the ₹129 to ₹1,299 bar
        RangeSeekBar bar = top(main).getView().findViewById(R.id.fragment_filter_new_category_seekbar_price);
        // The thumb radius is taken as 10 dp, so the track runs from radius to width minus radius.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        // ₹400 is mapped onto the track linearly between ₹129 and ₹1,299: (400 − 129) / (1299 −
        // 129) = 271 / 1170 ≈ 0.232, so on a 1000 px bar at density 1 the thumb moves to 10 +
        // 0.232 × 980 ≈ 237 px.
        float to = radius + (float) ((400.0 - 129) / (1299 - 129)) * (bar.getWidth() - 2 * radius);
        long now = SystemClock.uptimeMillis();
        // Down on the right thumb at the end of the track, a move to the target, then up, as a
        // drag would send them.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - radius, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 5, 0));
        assertTrue(screen(main).toString(), screen(main).contains("₹400"));
        // and the brand Leafwise
        tap(main, "Brand");
        CheckBox leafwise = (CheckBox) find(top(main).getView(), "Leafwise (3)");
        tap(leafwise);
        assertTrue(leafwise.isChecked());
        // Apply returns to the listing with both the price and the brand conditions.
        tap(main, "Apply");

        waitFor("the narrowed listing", () -> top(main) instanceof FragmentProductListing && screen(main).contains("2 products"));
        // Only two products match both conditions, and both are priced below ₹400.
        assertEquals(List.of("2 products", "Sort", "Filter", "Jasmine green tea", "₹300", "Sencha green tea", "₹225", "₹250", "10.00% OFF"),
                screen(main));
    }

    @Test
    public void aRowMarksTheWishlistAndPutsIntoTheCart() {
        MainActivity main = listing();
        // Two getParent() steps climb from the name text to the row, so that row's own favourite
        // and cart buttons are found.
        View mug = (View) find(top(main).getView(), "Ceramic mug").getParent().getParent();
        DBService local = new DBService();
        tap(mug.findViewById(R.id.row_catlog_imageview_favorite));
        // The count in the local database is awaited first, then the server's wishlist list is
        // checked.
        waitFor("the wishlist mark", () -> local.getWishListCount(main) == 1);
        assertEquals("109", server.state.list("wishlist").get(0).getAsJsonObject().get("product_id").getAsString());
        assertTrue(window(main).contains("Product added to Wishlist"));
        // A second tap on the same mark takes the product off, both locally and on the server.
        tap(mug.findViewById(R.id.row_catlog_imageview_favorite));
        waitFor("the mark taken off", () -> local.getWishListCount(main) == 0);
        assertEquals(0, server.state.list("wishlist").size());

        tap(mug.findViewById(R.id.row_catlog_imageview_cart));
        // The badge's text is a CharSequence, hence contentEquals.
        waitFor("the cart count", () -> "1".contentEquals(main.mTextViewCartBadge.getText()));
        assertEquals("109", server.state.list("carts").get(0).getAsJsonObject().get("product_id").getAsString());
        // a product with options is chosen on its own screen
        View tshirt = (View) find(top(main).getView(), "Cotton T-shirt").getParent().getParent();
        // For this product the cart button opens the details screen instead of adding a cart line.
        tap(tshirt.findViewById(R.id.row_catlog_imageview_cart));
        waitFor("the product's options", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Colour"));
    }
}
