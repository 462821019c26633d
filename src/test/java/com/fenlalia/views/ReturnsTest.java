/*
 * Sets up a delivered order by calling the app's own web service classes directly: the demo user
 * signs in, a cart of two mugs is added, the order is placed and its status is set to Complete.
 * MainActivity then opens, and the test drives the return form, the returns list, the return's
 * details, its messages and its cancellation. openForm() builds the form's arguments from the
 * server's order details and reason list and shows the form. tap(), choose() and answer() advance
 * the main looper and play the dialogs and activities the form starts, so each step sees the
 * previous one's effects. Checks read both the screen text and the server's returns list.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.gsonvo.GetOrderDetailsData;
import com.fenlalia.comman.services.webservice.AddCartServiceNew;
import com.fenlalia.comman.services.webservice.FetchGetOrderDetailService;
import com.fenlalia.comman.services.webservice.FetchLoginUserInfoService;
import com.fenlalia.comman.services.webservice.FetchReasonDetailService;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.services.webservice.UploadCart;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.controllers.MainActivity;
import com.fenlalia.controllers.StartAppTest;
import com.fenlalia.vos.StoreProduct;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * Returns, from the start against the server stand-in: a delivered item of the demo user's order
 * returned with a camera and a gallery picture, then listed, opened, written about and cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnsTest {
    /**
     * A new server is started for each test; its returns list receives what the form submits.
     */
    ShopServer server;
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    /**
     * The order id the server gave at checkout; openForm() fetches the order's details with it and
     * passes it to the form.
     */
    String orderCode;

    /** Starts the app, signs the demo user in and places an order of two mugs, then delivers it. */
    @Before
    public void deliveredOrder() throws Exception {
        server = ShopServer.start(0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA);
        // Must point at this server before the service calls below, which build their URLs from
        // it.
        AllURL.BASE_URL = server.baseUrl();
        StartAppTest.splash();
        // Signs the demo user in through the sign-in web service; the data it returns is stored as
        // the app's user below, so later requests run as that user.
        Object login = new FetchLoginUserInfoService().fetchLoginUserInformation(app, AllURL.NEW_CRM1_URL + Tags.SigninWebservice,
                "demo@fenlalia.example", " ", "demo1234", "device-1", "", "android").getData();
        new PostParseGet(app).setUserDataObj(app, new Gson().fromJson(login.toString(), GetLoginData.class));
        StoreProduct mug = new StoreProduct();
        mug.setProduct_id("109");
        // A minimum quantity of 2 makes the cart line two mugs.
        mug.setMinimum_qty("2");
        ArrayList<StoreProduct> products = new ArrayList<>();
        products.add(mug);
        // The cart goes to the server for user 1, the same user id the order below names.
        new AddCartServiceNew().addCart(app, products, "demo@fenlalia.example", "1", Tags.SUPPLIER_ID);
        // the checkout request as PaymentRequestVO builds it, paid online (the billing stand-in leaves it unpaid)
        JSONObject order = new JSONObject().put("userid", "1").put("email", "demo@fenlalia.example").put("payment_method", "ccavenue")
                .put("delivery_type", "Delivery").put("shipping_method", "flatrate").put("shipping_address", new JSONArray()
                        .put(new JSONObject().put("street", "1 Marine Drive").put("city", "Mumbai").put("country_id", "IN")));
        // The order id comes back in the answer to the payment method request.
        orderCode = new UploadCart().uploadCartNewPaymentMethod(app, new JSONObject().put("data", new JSONArray().put(order)),
                AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL).getOrder_id();
        // Sets the order's status to Complete on the server, so the test treats its item as
        // delivered.
        HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.UpdateOrdersWebservice, new JSONObject().put("order_id", orderCode).put("status", "Complete"));
        // Home opens only after the order exists on the server.
        main = StartAppTest.home(new Intent(app, MainActivity.class));
    }

    @After
    public void stopServer() {
        // The app's background threads are let finish before the server goes away.
        TestUtil.letAppThreadsEnd();
        server.stop();
    }

    /** Opens the return form the way an order's details open it for the order's one line. */
    FragmentAddReturnForm openForm() throws Exception {
        // The order's first detail holds its one line, the two mugs.
        GetOrderDetailsData.ItemList item = new FetchGetOrderDetailService().fetchGetOrdersDetail(app, Tags.SUPPLIER_ID, "1", orderCode)
                .getData().getDetails().get(0).getItem_list().get(0);
        FragmentAddReturnForm form = new FragmentAddReturnForm();
        Bundle bundle = new Bundle();
        // The item is keyed by the app name string, which is the key the form reads it from.
        bundle.putParcelable(app.getString(R.string.app_name), item);
        bundle.putString("orderid", orderCode);
        // The reasons come from the server, so the form's reason dialog lists them.
        bundle.putParcelable("reason_data", new FetchReasonDetailService().fetchReasonDetail(app, "demo@fenlalia.example"));
        bundle.putString("policy", "Returns within 7 days");
        form.setArguments(bundle);
        // Added to the back stack under its class name; idle() runs the transaction, so the form's
        // views exist when this returns.
        main.addFragment(form, true, 4097, form.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    List<String> screen() {
        return Shop.window(main);
    }

    View view(int id) {
        // Looked up from the activity, so the view is found in whichever fragment is on top.
        return main.findViewById(id);
    }

    /** Taps a view as a user would, a while after the last tap (the app ignores double taps). */
    void tap(int id) {
        // Advances the clock two seconds before the click and idles after it, so each tap is
        // outside the double-tap window and its effects have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void choose(int field, int item) {
        tap(field);
        // Clicks the item at this index in the alert dialog that the field opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Answers the activity that the screen started last for a result. */
    Intent answer(Intent data) {
        // Takes the newest pending start-for-result, so calls answer the started activities in
        // order; with none pending, started is null and this throws.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is returned so the caller can check what was asked for.
        return started.intent;
    }

    @Test
    public void aDeliveredItemIsReturnedWithPicturesListedOpenedWrittenAboutAndCancelled() throws Exception {
        openForm();
        // a picture from the camera, which writes it where the form asked
        choose(R.id.fragment_return_form_textview_upload_image, 0);
        // peek leaves the request pending, so answer() can take it after the picture is written.
        Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form picked the output URI; writing a 300 × 200 JPEG to its path plays the camera
        // app's part.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answers with no data, because the picture is already in the file.
        answer(null);
        // a picture from the gallery, cut by the second of the two crop apps the device has
        for (String cropApp : new String[]{"com.example.crop", "com.example.photos"}) {
            ComponentName component = new ComponentName(cropApp, cropApp + ".Crop");
            // Each crop app is registered with the shadow package manager for the crop action on
            // images, so a crop request resolves to both.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
            filter.addDataType("image/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        choose(R.id.fragment_return_form_textview_upload_image, 1);
        // The gallery pick is answered with a file URI, and the form then asks which crop app to
        // use.
        assertEquals(Intent.ACTION_PICK, answer(new Intent().setData(Uri.parse("file:///storage/emulated/0/DCIM/mug.jpg"))).getAction());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Both registered crop apps are offered.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(1);
        // The crop answers with a bitmap in its data extra; the intent returned is the one sent to
        // the chosen app.
        Intent crop = answer(new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals("com.example.photos", crop.getComponent().getPackageName());
        // The second picture slot's delete button is visible, so the form holds both pictures.
        assertEquals(View.VISIBLE, view(R.id.fragment_return_form_imageview2_delete).getVisibility());

        // the reason from the server's list, then the other choices
        tap(R.id.fragment_return_form_edittext_reason);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        // Row 0 is built from the adapter and clicked, which picks the first reason, the one
        // checked on the server below.
        reasons.getAdapter().getView(0, null, reasons).performClick();
        choose(R.id.fragment_return_form_edittext_package, 0);
        choose(R.id.fragment_return_form_edittext_resolutiontype, 0);
        choose(R.id.fragment_return_form_edittext_delivery_status, 1);
        ((EditText) view(R.id.fragment_return_form_edittext_consignment_number_status)).setText("CN-42");
        ((EditText) view(R.id.fragment_return_form_edittext_information)).setText("The handle came off");
        view(R.id.fragment_return_form_checkbox_agree).performClick();
        tap(R.id.fragment_return_form_textview_submit_request);
        // The form closes once the return was submitted.
        waitFor("the form to close", () -> !(main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container) instanceof FragmentAddReturnForm));
        JsonObject ret = server.state.list("returns").get(0).getAsJsonObject();
        assertEquals("Damaged on arrival", ret.getAsJsonArray("products").get(0).getAsJsonObject().get("reason_name").getAsString());
        // Both pictures, the camera one and the cropped gallery one, went up with the return.
        assertEquals(2, ret.getAsJsonArray("images").size());

        // listed as the menu opens the list, and opened
        FragmentReturnsList list = new FragmentReturnsList();
        main.addFragment(list, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, list.getClass().getName());
        // A new return is listed as Pending.
        waitFor("the returns", () -> screen().contains("Status: Pending"));
        ListView rows = (ListView) view(R.id.fragment_returns_list_listview);
        // Row 0 is the return just made.
        rows.getAdapter().getView(0, null, rows).performClick();
        waitFor("the return's details", () -> screen().contains("The handle came off"));
        List<String> details = screen();
        assertTrue(details.toString(), details.contains("Damaged on arrival") && details.contains("Opened") && details.contains("Refund"));
        // On the details screen this id holds the consignment number.
        assertEquals("CN-42", ((EditText) view(R.id.fragment_return_form_edittext_reason)).getText().toString());
        // The pictures sit in the first child of the view tagged horizontalViewScrlView, one child
        // each.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) main.getWindow().getDecorView().findViewWithTag("horizontalViewScrlView")).getChildAt(0);
        assertEquals(2, pictures.getChildCount());

        // a message sent and read back
        tap(R.id.fragment_return_detail_linear_sendmessage);
        // The empty-list notice shows once the message list has loaded with no messages.
        waitFor("the messages", () -> view(R.id.fragment_returns_message_list_textview_nodata).getVisibility() == View.VISIBLE);
        ((EditText) view(R.id.fragment_returns_message_list_edittext_message)).setText("Please collect it on Monday");
        tap(R.id.fragment_returns_message_list_textview_send);
        // The sent message is listed under the user's name.
        waitFor("the message sent", () -> screen().contains("Demo Shopper"));
        assertTrue(screen().contains("Please collect it on Monday"));
        // The message field is emptied after sending.
        assertEquals("", ((EditText) view(R.id.fragment_returns_message_list_edittext_message)).getText().toString());
        main.onBackPressed();

        // cancelled, after saying yes
        tap(R.id.fragment_return_detail_linear_cancel);
        // The confirm button of the dialog that asks before cancelling.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm).performClick();
        waitFor("the return cancelled", () -> screen().contains("Cancelled"));
        // ret was taken from the server's state before the cancel; it now reads Cancelled, and its
        // comments hold the one message sent.
        assertEquals("Cancelled", ret.get("status").getAsString());
        assertEquals(1, ret.getAsJsonArray("comments").size());
        main.onBackPressed();
        // Back from the details, the list shows the new status.
        waitFor("the list again", () -> screen().contains("Status: Cancelled"));
    }

    @Test
    public void theFormAsksForAReasonAndReturnsNoMoreThanWasOrdered() throws Exception {
        openForm();
        // Three taps would go past the two mugs ordered; the quantity stops at 2.
        for (int i = 0; i < 3; i++) {
            tap(R.id.fragment_return_form_textview_qty_plus);
        }
        assertEquals("2", ((EditText) view(R.id.fragment_return_form_textview_total_qty)).getText().toString());
        choose(R.id.fragment_return_form_edittext_package, 0);
        choose(R.id.fragment_return_form_edittext_resolutiontype, 0);
        choose(R.id.fragment_return_form_edittext_delivery_status, 0);
        ((EditText) view(R.id.fragment_return_form_edittext_information)).setText("Too many");
        view(R.id.fragment_return_form_checkbox_agree).performClick();
        // Every field but the reason is filled, so the form shows Select reason and posts nothing.
        tap(R.id.fragment_return_form_textview_submit_request);
        assertTrue(screen().contains("Select reason"));
        assertEquals(0, server.state.list("returns").size());
    }

    @Test
    public void theConnectionLostWhileTheReturnIsSentLeavesTheFormUsable() throws Exception {
        openForm();
        tap(R.id.fragment_return_form_edittext_reason);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        reasons.getAdapter().getView(0, null, reasons).performClick();
        choose(R.id.fragment_return_form_edittext_package, 0);
        choose(R.id.fragment_return_form_edittext_resolutiontype, 0);
        choose(R.id.fragment_return_form_edittext_delivery_status, 0);
        ((EditText) view(R.id.fragment_return_form_edittext_information)).setText("Too many");
        view(R.id.fragment_return_form_checkbox_agree).performClick();
        // the connection drops while the request is out, and no answer comes
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The server's handler for add_order_return drops the device's active network and returns
        // null, so the request gets no answer.
        server.handle("add_order_return", request -> {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            return null;
        });
        tap(R.id.fragment_return_form_textview_submit_request);
        // The progress dialog that submit opened, taken at once so the wait can see it close.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the progress dialog gone", () -> !progress.isShowing());
        assertTrue(screen().toString(), screen().contains("Please check your internet connection"));
        // After the failure the form stays on top, so it can be sent again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container) instanceof FragmentAddReturnForm);
    }
}
