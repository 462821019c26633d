/*
 * Places a mug order before sign-in so the demo user starts with one unread notification, then
 * drives the toolbar's notification screen in MainActivity and checks both the views and the
 * server's notifications list. The first test follows one notification from start to end. It
 * checks the badge count, the row text and the info popup, then opens the ordered product, which
 * marks the notification read and hides the badge, and finally deletes it to reach the empty
 * message. The second test edits the stored creation time before sign-in, so the row must render
 * an hour just past noon.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.fenlalia.R;
import com.fenlalia.SignedInTest;
import com.fenlalia.controllers.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Notifications from the toolbar's button, against the server stand-in: an order's notification listed, read, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNotificationTest extends SignedInTest {

    @Test
    public void anOrderNotificationIsListedReadOpenedAndDeleted() throws Exception {
        // The returned order code appears in both the row text and the popup title, so the later
        // assertions are built from it.
        String code = placeMugOrder();

        MainActivity main = signIn("demo1234");
        // The badge is hidden until the unread count has loaded, so the test waits for it to
        // become visible before reading its text.
        waitFor("the unread count", () -> main.mTextViewNotificationBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", main.mTextViewNotificationBadge.getText().toString());

        main.findViewById(R.id.main_imageview_notification).performClick();
        waitFor("the notifications", () -> top(main) instanceof FragmentNotification);
        ListView list = (ListView) main.findViewById(R.id.fragment_notifications_listview_list);
        waitFor("the notification", () -> list.getChildCount() == 1);
        assertTrue(screen(list).toString(), screen(list).contains("Your order #" + code + " is now Pending."));
        // The info icon opens a popup, while a tap on the row itself opens the product further
        // down; the popup's submit button just closes it.
        list.getChildAt(0).findViewById(R.id.row_notification_imageview_info).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(screen(popup.getWindow().getDecorView()).contains("Order #" + code + ": Pending"));
        popup.findViewById(R.id.popup_notification_textview_submit).performClick();
        assertFalse(popup.isShowing());

        // Opening the product is what marks the notification read: the server's is_read becomes
        // "1" and, with no unread ones left, the badge goes back to GONE.
        list.getChildAt(0).performClick();
        waitFor("the ordered product", () -> top(main) instanceof FragmentProductDetails && top(main).getView() != null
                && screen(top(main).getView()).contains("SKU# WAR-109"));
        // This is a live reference into the server's state, so the later is_read and size checks
        // see changes made after this line.
        JsonArray notifications = server.state.list("notifications");
        waitFor("the notification read", () -> "1".equals(notifications.get(0).getAsJsonObject().get("is_read").getAsString()));
        waitFor("the unread count gone", () -> main.mTextViewNotificationBadge.getVisibility() == View.GONE);

        // Back returns to the notification fragment, and the same ListView is reused, so row 0 is
        // the notification just read.
        main.onBackPressed();
        waitFor("the list again", () -> top(main) instanceof FragmentNotification);
        list.getChildAt(0).findViewById(R.id.row_notification_imageview_delete).performClick();
        View noData = main.findViewById(R.id.fragment_notifications_textview_nodata);
        waitFor("the empty list", () -> noData.getVisibility() == View.VISIBLE);
        // Deleting the row removes the notification on the server as well, so the list is empty
        // and the badge stays hidden.
        assertEquals(0, notifications.size());
        assertEquals(View.GONE, main.mTextViewNotificationBadge.getVisibility());
        assertTrue(screen(noData).contains("No notifications yet"));
    }

    @Test
    public void aNotificationFromNoonShowsItsAfternoonTime() throws Exception {
        placeMugOrder();
        // The time is set before sign-in so the list is built from it: half past twelve must come
        // out as 12:30 PM, the hour where a 12-hour clock is easily shown as AM or as 0.
        server.state.list("notifications").get(0).getAsJsonObject().addProperty("created_date", "2026-12-17 12:30:00");

        MainActivity main = signIn("demo1234");
        main.findViewById(R.id.main_imageview_notification).performClick();
        waitFor("the notifications", () -> top(main) instanceof FragmentNotification);
        ListView list = (ListView) main.findViewById(R.id.fragment_notifications_listview_list);
        waitFor("the notification", () -> list.getChildCount() == 1);
        assertTrue(screen(list).toString(), screen(list).contains("Thu Dec 17,2026 12:30 PM"));
    }
}
