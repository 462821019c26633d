/*
 * Drives MainActivity from home into search through the Shop base's helpers and checks three
 * paths: typed suggestions that open a product and then come back as history, a submitted search
 * that lists products or none, and a barcode handed straight to the camera screen's detector. Each
 * test begins with search(), which sets main, the activity that every later wait, tap and screen
 * read goes through.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.controllers.BarcodeCaptureFragment;
import com.fenlalia.controllers.MainActivity;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;

import java.util.List;

/** Search from home's search button: suggestions as it is typed, the words searched, history, and a barcode. */
public class SearchTest extends Shop {

    /**
     * Null until search() runs; the lambdas passed to waitFor read it, so it must be set before
     * any of them.
     */
    MainActivity main;

    /**
     * Opens home against the inherited server, taps the search icon and waits for the search
     * fragment, then returns its text field after checking that the field and the barcode button
     * are both shown.
     */
    EditText search() {
        main = home(server);
        tap(main.mImageViewSearch);
        waitFor("the search screen", () -> top(main) instanceof FragmentSearchScreen);
        EditText field = top(main).getView().findViewById(R.id.fragment_search_screen_edittext_search);
        assertTrue(field.isShown() && top(main).getView().findViewById(R.id.fragment_search_screen_imageview_barcode).isShown());
        return field;
    }

    @Test
    public void theSuggestionsOpenTheProductAndAreKeptAsHistory() {
        EditText field = search();
        field.setText("tea");
        waitFor("the suggestions", () -> screen(main).contains("Sencha green tea"));
        // The typed word comes first, then the suggestions in this exact order; assertEquals fails
        // on any extra, missing or reordered entry.
        assertEquals(List.of("tea", "Sencha green tea", "Jasmine green tea", "Assam black tea", "Tea kettle", "Tea infuser"), screen(main));
        tap(main, "Sencha green tea");
        waitFor("the product", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Sencha green tea # TEA-101"));
        main.onBackPressed();

        // a touch on the empty field shows what was looked for before
        waitFor("the search screen", () -> top(main) instanceof FragmentSearchScreen && field.getText().length() == 0);
        // A bare ACTION_DOWN at (5, 5) inside the field, with no ACTION_UP, so the history is
        // expected to appear on the press itself.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor("the history", () -> screen(main).contains("Sencha green tea"));
        // Opening the product from the history list shows the earlier visit was kept.
        tap(main, "Sencha green tea");
        waitFor("the product again", () -> top(main) instanceof FragmentProductDetails && screen(main).contains("Sencha green tea # TEA-101"));
    }

    @Test
    public void aSearchListsTheProductsFoundOrNone() {
        EditText field = search();
        field.setText("kettle");
        // Sends the keyboard's search action; setText alone only brings suggestions, while this
        // submits the word and opens the listing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the products found", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Tea kettle"));
        // The message argument prints the whole screen when the count or the price is missing.
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("1 product", "₹1,299")));
        main.onBackPressed();

        waitFor("the search screen", () -> top(main) instanceof FragmentSearchScreen);
        field.setText("xyz");
        // With no match, the suggestion list says so before anything is submitted; submitting
        // still opens a listing, but an empty one.
        waitFor("no suggestions", () -> screen(main).contains("No search results"));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no products", () -> top(main) instanceof FragmentProductListing && screen(main).contains("No products found"));
        assertTrue(window(main).toString(), window(main).contains("No products found"));
    }

    @Test
    public void aBarcodeTheCameraSeesFindsItsProduct() {
        search();
        tap(top(main).getView().findViewById(R.id.fragment_search_screen_imageview_barcode));
        waitFor("the camera", () -> top(main) instanceof BarcodeCaptureFragment);
        // Builds by hand the barcode the camera would report, with a value and two corner points,
        // and feeds it to the fragment's detector as a one-entry frame, so no camera is needed.
        Barcode barcode = new Barcode();
        barcode.displayValue = "8901000000104";
        barcode.cornerPoints = new Point[]{new Point(10, 10), new Point(90, 40)};
        SparseArray<Barcode> frame = new SparseArray<>();
        frame.put(1, barcode);
        ((BarcodeCaptureFragment) top(main)).mBarcodeDetector.receiveFrame(frame);
        waitFor("the product found", () -> top(main) instanceof FragmentProductListing && screen(main).contains("Earl Grey"));
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("1 product", "₹280")));
    }
}
