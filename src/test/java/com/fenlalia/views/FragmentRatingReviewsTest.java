/*
 * Delivers a mug order by calling the order-status webservice directly, then walks from My Orders
 * into the order's line and its review form. The form's messages are checked in turn before a
 * valid review reaches the server's reviews list. The checks run rating first, then title, then
 * message, and the test leaves one gap at a time to see each of them. Afterwards it goes back home
 * and opens the mug's product page to read the review back in the summary and on the reviews
 * detail screen. The fixed screen qualifiers give the rating bar a laid-out width, which the
 * simulated touch needs.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.clickable;
import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A review written from a delivered order's line, against the server stand-in: the form's checks,
 * the review sent with its rating, and read back among the product's reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentRatingReviewsTest extends SignedInTest {

    /** The snackbar's message, which shows on top of the window's content. */
    static boolean shows(MainActivity main, String message) {
        // Searches the whole decor view rather than the fragment's view, so text outside the
        // fragment is found too.
        return screen(main.getWindow().getDecorView()).contains(message);
    }

    @Test
    public void aReviewIsCheckedSentWithItsRatingAndReadBack() throws Exception {
        // the user's order of a mug, delivered
        String code = placeMugOrder();
        // Status Complete is set before sign-in, so the order's line offers Write review when the
        // details open.
        HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.UpdateOrdersWebservice, new JSONObject().put("order_id", code).put("status", "Complete"));

        MainActivity main = signIn("demo1234");
        main.addFragment(new FragmentMyOrders(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentMyOrders.class.getName());
        waitFor("the order in the list", () -> screen(top(main).getView()).contains("#" + code));
        // The first row of the My Orders list is the mug order just placed.
        tap(((ListView) main.findViewById(R.id.fragment_test_notifications_listview_list)).getChildAt(0));
        waitFor("the order's line", () -> top(main) instanceof FragmentMyOrderDetails
                && ((ListView) main.findViewById(R.id.fragment_my_order_details_listview)).getChildCount() > 0);
        tap(main.findViewById(R.id.row_my_order_details_textview_write_review));
        waitFor("the review form", () -> top(main) instanceof FragmentRatingReviews && top(main).getView() != null);
        assertTrue(screen(top(main).getView()).contains("How would you rate Ceramic mug?"));

        View submit = main.findViewById(R.id.fragment_rating_reviews_textview_submit);
        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review_title)).setText("Sturdy");
        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review)).setText("Keeps tea hot.");
        tap(submit);
        assertTrue(shows(main, "Please give a rating"));
        // a finger on the fourth star
        RatingBar stars = main.findViewById(R.id.fragment_rating_reviews_ratingbar);
        // A down and an up at the same point act as a tap, placed three quarters of the way across
        // the bar and halfway down. The assertion expects that point to select four stars.
        long now = SystemClock.uptimeMillis();
        float x = stars.getWidth() * 0.75f, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(4f, stars.getRating(), 0f);
        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review_title)).setText(" ");
        tap(submit);
        assertTrue(shows(main, "Please enter a title"));
        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review_title)).setText("Sturdy");
        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review)).setText("");
        tap(submit);
        assertTrue(shows(main, "Please enter a message"));
        // The seed already holds two reviews. There are still two after three refused submits, so
        // none of those attempts reached the server.
        assertEquals(2, server.state.list("reviews").size());

        ((EditText) main.findViewById(R.id.fragment_rating_reviews_edittext_review)).setText("Keeps tea hot.");
        tap(submit);
        waitFor("the order's details again", () -> top(main) instanceof FragmentMyOrderDetails && shows(main, "Thank you for your review"));
        // Index 2 is the first review after the two seeded ones.
        JsonObject review = server.state.list("reviews").get(2).getAsJsonObject();
        // user_id "1" and the name come from the signed-in demo user, product_id comes from the
        // ordered mug, and the rating comes from the four-star touch.
        assertEquals(List.of("109", "1", "Demo Shopper", "4", "Sturdy", "Keeps tea hot."), List.of(review.get("product_id").getAsString(),
                review.get("user_id").getAsString(), review.get("name").getAsString(), review.get("rating").getAsString(),
                review.get("review_title").getAsString(), review.get("review_details").getAsString()));

        // read back from the mug's details on home
        main.onBackPressed();
        // Two back presses leave the order details and then My Orders, landing on home.
        main.onBackPressed();
        waitFor("home", () -> top(main) instanceof FragmentHomeNewTheme);
        tap(clickable(top(main).getView(), "Ceramic mug"));
        waitFor("the mug's reviews summary", () -> top(main) instanceof FragmentProductDetails && top(main).getView() != null
                && screen(top(main).getView()).contains("1 Reviews"));
        // The average block on the product page opens the full reviews screen.
        tap(main.findViewById(R.id.fragment_product_details_new_design_relative_rating_review_average));
        waitFor("the mug's reviews", () -> top(main) instanceof FragmentRatingReviewsDetails && shows(main, "Sturdy"));
        // With a single four-star review, the average is 4.0 out of 5 from one customer.
        assertTrue(screen(top(main).getView()).toString(), screen(top(main).getView()).containsAll(List.of("4.0 / 5", "from 1 customer", "Keeps tea hot.", "By Demo Shopper")));
    }
}
