/*
 * Drives the app's account flows through its real screens against a local ShopServer, and checks
 * each result in both the app's stored user and the server's state. Each test gets a fresh server
 * and a MainActivity reached through Shop.home, then waits until the device holds the guest user,
 * whose is_active is "2". Helpers open the login screen through the drawer and tap after idling
 * the main looper for a second. They poll with waitFor for the fragment on top of
 * main_frame_container or for text in the window, and they look up accounts by email in
 * server.state.
 */
package com.fenlalia.views;

import static com.fenlalia.TestUtil.clickable;
import static com.fenlalia.TestUtil.texts;
import static com.fenlalia.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.TestUtil;
import com.fenlalia.R;
import com.fenlalia.Shop;
import com.fenlalia.comman.services.gsonvo.GetLoginData;
import com.fenlalia.comman.services.webservice.PostParseGet;
import com.fenlalia.comman.utils.SweetAlertDialogSingleButton;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.controllers.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;
import stubs.server.State;

/** The account jobs from the start, through FragmentLoginScreen and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    ShopServer server, serverAtDefault;
    MainActivity main;

    @After
    public void stopServer() {
        TestUtil.letAppThreadsEnd();
        server.stop();
        if (serverAtDefault != null) {
            serverAtDefault.stop();
        }
    }

    /** From the splash through the introduction to home, as the server's guest, on a new install. */
    @Before
    public void start() throws Exception {
        server = ShopServer.start(0);
        // The field is static, so it is reset for each test; the login test expects a push id to
        // be obtained during login, not before it.
        Tags.mStringGCMID = "";
        main = Shop.home(server);
        // is_active "2" is what the server gives the guest, so this waits until the guest sign-in
        // has been stored on the device.
        waitFor("the guest user", () -> user() != null && "2".equals(user().getIs_active()));
    }

    /** Home on top with the server's sections ("Black tea" is one), its loading done. */
    void home() {
        // Both checks are needed, because the fragment type alone already holds before the
        // sections have loaded.
        waitFor("home", () -> top() instanceof FragmentHomeNewTheme && screen().contains("Black tea"));
    }

    GetLoginData.User user() {
        GetLoginData data = new PostParseGet(main).getUserDataObj(main);
        // Returns null until a sign-in has stored user data, which lets the waits poll this before
        // that happens.
        return data.getData() == null ? null : data.getData().getUser();
    }

    /** Opens the login screen through the drawer's Login entry. */
    FragmentLoginScreen openLogin() {
        main.mImageViewMenu.performClick();
        // The drawer lives in its own frame, main_frame_menu, separate from the container that
        // top() reads.
        main.getSupportFragmentManager().findFragmentById(R.id.main_frame_menu).getView().findViewById(R.id.fragment_menu_linear_login).performClick();
        // isResumed is checked too, so the fragment's fields are not touched before its view is
        // ready.
        waitFor("the login screen", () -> top() instanceof FragmentLoginScreen && top().isResumed());
        return (FragmentLoginScreen) top();
    }

    /** A tap a second after the last one, which ClickGuard would drop. */
    static void tap(View view) {
        // Idling for the second also runs whatever the main looper has queued before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    List<String> screen() {
        return Shop.window(main);
    }

    static boolean shows(Fragment fragment, String text) {
        List<String> out = new ArrayList<>();
        // A fragment without a view shows nothing, so it counts as not showing the text.
        if (fragment.getView() != null) {
            texts(fragment.getView(), out);
        }
        return out.contains(text);
    }

    /** The server's record of the user with the email. */
    JsonObject account(String email) {
        return server.state.user("email", email);
    }

    void waitForText(String text) {
        waitFor("\"" + text + "\" on screen", () -> screen().contains(text));
    }

    @Test
    public void loginWithEmailAndPassword() {
        // Checked first, so the id found after the login can only have come from the login itself.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains(Tags.REG_ID));
        logIn();
        // the push registration id the login screen got for the device, sent with the login
        String pushId = PreferenceManager.getDefaultSharedPreferences(main).getString(Tags.REG_ID, "");
        assertFalse(pushId.isEmpty());
        assertEquals(pushId, State.text(account("demo@fenlalia.example"), "device_token"));
        assertEquals("1", user().getIs_active());
        assertEquals("Demo", Tags.User_name);
        assertEquals("demo@fenlalia.example", main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, 0).getString(Tags.TAG_EMAIL_ID, ""));
    }

    /** Logs the seeded customer in through the login screen. */
    void logIn() {
        logIn(openLogin(), "demo1234");
        home();
    }

    /**
     * Fills both fields and taps Login without waiting, because callers decide what to wait for:
     * home, an error, or the verification screen.
     */
    void logIn(FragmentLoginScreen login, String password) {
        login.mEditTextEmailIDLogin.setText("demo@fenlalia.example");
        login.mEditTextPasswordLogin.setText(password);
        tap(login.mTextViewLoginButton);
    }

    @Test
    public void loginShowsWhatIsMissingOrWrong() {
        FragmentLoginScreen login = openLogin();
        // With both fields empty the email error comes first; the password is checked only once
        // the email passes.
        tap(login.mTextViewLoginButton);
        assertEquals("Please enter your email", String.valueOf(login.loginEmailLayout.getError()));
        // An address whose domain has no dot gets the same error as an empty one.
        login.mEditTextEmailIDLogin.setText("demo@fenlalia");
        tap(login.mTextViewLoginButton);
        assertEquals("Please enter your email", String.valueOf(login.loginEmailLayout.getError()));
        login.mEditTextEmailIDLogin.setText("demo@fenlalia.example");
        tap(login.mTextViewLoginButton);
        assertEquals("Please enter your password", String.valueOf(login.loginPasswordLayout.getError()));
        login.mEditTextPasswordLogin.setText("wrong-password");
        tap(login.mTextViewLoginButton);
        waitForText("Invalid email or password");
        // A rejected login leaves the same login screen on top and the device still signed in as
        // the guest.
        assertSame(login, top());
        assertEquals("2", user().getIs_active());
    }

    @Test
    public void signUpThenTheCodeSentToTheEmail() {
        FragmentLoginScreen login = openLogin();
        tap(login.mTextViewSignupBottom);
        login.mEditTextFirstName.setText("Asha");
        login.mEditTextLastName.setText("Rao");
        login.mEditTextEmailIDSignup.setText("asha@fenlalia.example");
        login.mEditTextPhoneNumber.setText("9800000002");
        // the country list, narrowed by typing, gives the phone code
        tap(login.mEditTextPhoneCode);
        Dialog countries = ShadowDialog.getLatestDialog();
        ((EditText) countries.findViewById(R.id.dialog_country_autocomplettext)).setText("ind");
        ListView list = (ListView) countries.findViewById(R.id.dialog_country_listview);
        // The filter may apply after the text change, so the count is polled until only one row is
        // left.
        waitFor("India alone in the list", () -> list.getAdapter().getCount() == 1);
        // The row view is taken from the adapter and clicked directly, which fills the phone code
        // field.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("+91", login.mEditTextPhoneCode.getText().toString());
        login.mEditTextPasswordSignup.setText("short");
        login.mEditTextConfirmPasswordSignup.setText("short");
        tap(login.mTextViewSignupButton);
        // The short password is refused on the device, so the server still has no account for the
        // email.
        assertEquals("Minimum 8 characters", login.mTextViewErrorPasswordSignup.getText().toString());
        assertNull(account("asha@fenlalia.example"));
        login.mEditTextPasswordSignup.setText("asha12345");
        login.mEditTextConfirmPasswordSignup.setText("asha12345");
        tap(login.mTextViewSignupButton);
        waitFor("the verification screen", () -> top() instanceof FragmentVerification);
        assertTrue(screen().contains("We have sent a verification code to asha@fenlalia.example and +91-9800000002"));
        JsonObject asha = account("asha@fenlalia.example");
        assertEquals("0", State.text(asha, "is_active"));
        assertEquals("+91", State.text(asha, "phone_code"));

        // Kept so it can be compared with the code that exists after the resend.
        String first = State.text(asha, "code");
        tap(main.findViewById(R.id.fragment_verification_textview_resend_code));
        waitForText("A code has been sent to asha@fenlalia.example");
        String code = State.text(asha, "code");
        EditText codeField = (EditText) main.findViewById(R.id.fragment_verification_edittext_verification_code);
        // Builds a code that is sure to be wrong: the first code if the resend replaced it,
        // otherwise the current code with an x in front, so an unchanged 1234 becomes x1234.
        codeField.setText(code.equals(first) ? "x" + code : first);
        tap(main.findViewById(R.id.fragment_verification_textview_submit));
        waitForText("The code is not right");
        codeField.setText(code);
        tap(main.findViewById(R.id.fragment_verification_textview_submit));
        home();
        // The right code activates both the server record and the stored user.
        assertEquals("1", State.text(asha, "is_active"));
        assertEquals("1", user().getIs_active());
        assertEquals("asha@fenlalia.example", user().getApp_user_email());
    }

    @Test
    public void unverifiedAccountIsAskedForItsCodeAtLogin() {
        // Sets is_active to "0", the value a new sign-up account has before its code is entered,
        // by editing the server's record in place.
        account("demo@fenlalia.example").addProperty("is_active", "0");
        logIn(openLogin(), "demo1234");
        waitFor("the verification screen", () -> top() instanceof FragmentVerification && top().isResumed());
        assertTrue(screen().contains("We have sent a verification code to demo@fenlalia.example and +91-9800000001"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeThenUsed() {
        FragmentLoginScreen login = openLogin();
        login.mEditTextEmailIDLogin.setText("demo@fenlalia.example");
        // The code goes to the email already typed in the login field, whose server record the
        // next step reads.
        tap(login.mTextViewForgotPasswordLogin);
        waitFor("the code screen", () -> top() instanceof FragmentVerificationForgotPassword);
        ((EditText) main.findViewById(R.id.fragment_verification_edittext_verification_code)).setText(State.text(account("demo@fenlalia.example"), "code"));
        tap(main.findViewById(R.id.fragment_verification_textview_submit));
        waitFor("the new password screen", () -> top() instanceof FragmentResetPassword);
        ((EditText) main.findViewById(R.id.fragment_reset_password_edittext_password)).setText("newdemo123");
        ((EditText) main.findViewById(R.id.fragment_reset_password_edittext_confirm_password)).setText("newdemo123");
        tap(main.findViewById(R.id.fragment_reset_password_textview_submit));
        // The reset returns to the very login fragment opened earlier, not to a new one.
        waitFor("the login screen", () -> top() == login);
        assertEquals("newdemo123", State.text(account("demo@fenlalia.example"), "password"));
        logIn(login, "newdemo123");
        home();
        assertEquals("1", user().getIs_active());
    }

    /** Answers the sign-in screen that the app started, as the provider's screen would. */
    void answerSignIn(int resultCode, Intent result) {
        // Polled because the sign-in screen is started only after the tap's work runs; peek leaves
        // it queued so the next line can take it.
        waitFor("the sign-in screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Delivers the result to main for the intent the app started, as the provider's finished
        // screen would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, resultCode, result);
    }

    @Test
    public void facebookSignInMakesTheCustomerAndReachesHome() {
        tap(openLogin().mTextViewFacebook);
        // The profile is passed as extras under the sign-in library's keys; the server record then
        // holds these values.
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ID, "fb-1001").putExtra(LoginManager.EXTRA_FIRST_NAME, "Meera")
                .putExtra(LoginManager.EXTRA_LAST_NAME, "Iyer").putExtra(LoginManager.EXTRA_EMAIL, "meera@fenlalia.example"));
        home();
        assertEquals("1", user().getIs_active());
        assertEquals("meera@fenlalia.example", user().getApp_user_email());
        JsonObject meera = account("meera@fenlalia.example");
        assertEquals("Meera", State.text(meera, "first_name"));
        // The social id is stored under the key named by Tags.SOCIAL_FACEBOOK.
        assertEquals("fb-1001", State.text(meera, Tags.SOCIAL_FACEBOOK));
    }

    @Test
    public void googleSignInSetsThePasswordAndReachesHome() {
        tap(openLogin().mTextViewGooglePlus);
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra(Auth.EXTRA_ID, "g-2002").putExtra(Auth.EXTRA_GIVEN_NAME, "Kabir")
                .putExtra(Auth.EXTRA_FAMILY_NAME, "Shah").putExtra(Auth.EXTRA_EMAIL, "kabir@fenlalia.example"));
        // Google sign-in does not finish by itself: the app asks for a password in a dialog with
        // the email already filled in.
        waitFor("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.popup_password_edittext_password) != null);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("kabir@fenlalia.example", ((EditText) password.findViewById(R.id.popup_password_edittext_email)).getText().toString());
        ((EditText) password.findViewById(R.id.popup_password_edittext_password)).setText("kabir1234");
        tap(password.findViewById(R.id.popup_password_textview_submit));
        home();
        assertEquals("1", user().getIs_active());
        assertEquals("kabir@fenlalia.example", user().getApp_user_email());
        assertEquals("kabir1234", State.text(account("kabir@fenlalia.example"), "password"));
    }

    @Test
    public void socialSignInIsCancelledAndTheScreenStaysUsable() {
        FragmentLoginScreen login = openLogin();
        tap(login.mTextViewFacebook);
        // Each provider is cancelled with no data; after the second cancel the app shows the
        // could-not-fetch message and its dialog is closed.
        answerSignIn(Activity.RESULT_CANCELED, null);
        tap(login.mTextViewGooglePlus);
        answerSignIn(Activity.RESULT_CANCELED, null);
        waitForText("We could not fetch your details");
        assertSame(login, top());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Logging in normally afterwards shows that the screen still works after both cancels.
        logIn(login, "demo1234");
        home();
    }

    @Test
    public void profileShowsTheUserAndSavesChanges() {
        logIn();
        FragmentUpdateProfile profile = new FragmentUpdateProfile();
        // The screen is added directly rather than through a menu, with its class name as the tag.
        main.addFragment(profile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, profile.getClass().getName());
        waitFor("the profile screen", profile::isResumed);
        EditText city = (EditText) main.findViewById(R.id.fragment_update_profile_edittext_city);
        // The fields fill from the server after the screen resumes, so the city field is polled
        // until it holds the stored value.
        waitFor("the profile", () -> "Mumbai".equals(city.getText().toString()));
        assertEquals("demo@fenlalia.example", ((TextView) main.findViewById(R.id.fragment_update_profile_textview_email)).getText().toString());
        assertEquals("Demo", ((EditText) main.findViewById(R.id.fragment_update_profile_edittext_first_name)).getText().toString());
        city.setText("Pune");
        tap(main.findViewById(R.id.fragment_update_profile_textview_save));
        waitForText("Your profile has been updated");
        assertEquals("Pune", State.text(account("demo@fenlalia.example"), "city"));
        // After saving, both the server record and the stored user hold the new city.
        assertEquals("Pune", user().getCity_name());
    }

    @Test
    public void sellerCodeFromTheChangeSellerDialog() throws Exception {
        FragmentLoginScreen login = openLogin();
        assertTrue(login.mTextViewLoginChangeSeller.isShown());
        tap(login.mTextViewLoginChangeSeller);
        // An empty code keeps the dialog open and only shows a toast.
        assertTrue(enterSellerCode("").isShowing());
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast());
        // the dialog's one choice is the server the app is set to by default: the stand-in there
        serverAtDefault = ShopServer.start(8080);
        // An unknown code closes the dialog and reports the failure on screen.
        assertFalse(enterSellerCode("NOSUCH").isShowing());
        waitForText("No seller has this code");
        // the dialog comes back for another code
        enterSellerCode("FENLALIA");
        waitForText("Seller found");
        // The found seller's id is saved in preferences and is also set in the static
        // Tags.SUPPLIER_ID.
        assertEquals("1190", main.getSharedPreferences("savedsellerid", 0).getString("newdsellerid", ""));
        assertEquals("1190", Tags.SUPPLIER_ID);
    }

    /** Types the code into the seller dialog and taps Go with the dialog's own choice of server. */
    Dialog enterSellerCode(String code) {
        // Waits for a showing dialog, because after a failed code the dialog comes back later
        // rather than at once.
        waitFor("the seller dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sellerid_dialog_edittext_email)).setText(code);
        tap(dialog.findViewById(R.id.sellerid_dialog_textview_go));
        return dialog;
    }

    /** Taps the product on home, as the user does, and waits for its details. */
    FragmentProductDetails openProduct(String name) {
        // clickable finds the tappable view that holds the text, so the tap goes where a user's
        // would.
        tap(clickable(main.getWindow().getDecorView(), name));
        // A set mProductDetailVO means the product's details have arrived from the server.
        waitFor("the product", () -> top() instanceof FragmentProductDetails && ((FragmentProductDetails) top()).mProductDetailVO != null);
        return (FragmentProductDetails) top();
    }

    @Test
    public void guestCartIsTheUsersOnceLoggedInAtCheckout() {
        // The guest's user id, which the server records on the cart line.
        String guest = user().getQes_app_user_id();
        tap(openProduct("Earl Grey").mTextViewAddToCart);
        waitForText("Added to your cart");
        // The cart line for the product, found in the server's carts by sku, still belongs to the
        // guest at this point.
        assertEquals(guest, State.text(server.state.find("carts", "sku", "TEA-104"), "user_id"));
        tap(main.mImageViewCart);
        waitFor("the cart", () -> top() instanceof FragmentCart && shows(top(), "Earl Grey"));
        tap(((FragmentCart) top()).mTextViewCheckout);
        waitFor("the login screen", () -> top() instanceof FragmentLoginScreen && top().isResumed());
        FragmentLoginScreen login = (FragmentLoginScreen) top();
        // When the login screen is reached from checkout, its guest option is GONE.
        assertEquals(View.GONE, login.mTextViewLoginGuest.getVisibility());
        logIn(login, "demo1234");
        // back to the cart, which the server now keeps for the user
        waitFor("the user's cart", () -> top() instanceof FragmentCart && "1".equals(user().getQes_app_user_id()) && shows(top(), "Earl Grey"));
        // After the login, the server has moved the guest's cart line to user id "1", the
        // logged-in user.
        assertEquals("1", State.text(server.state.find("carts", "sku", "TEA-104"), "user_id"));
        waitForText("Black tea"); // home, beneath, done loading
    }

    @Test
    public void blockedUserIsLoggedOutFromProductDetails() {
        logIn();
        FragmentProductDetails details = openProduct("Earl Grey");
        // Changing is_active to "3" on the server record takes effect at the next request, which
        // here is the add to cart.
        account("demo@fenlalia.example").addProperty("is_active", "3");
        tap(details.mTextViewAddToCart);
        waitFor("the sign-out notice", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialogSingleButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sweet_alert_button_confirm));
        home();
        // the device goes on as the server's guest; the user's session is forgotten
        assertEquals("2", State.text(server.state.user("user_id", user().getQes_app_user_id()), "is_active"));
        assertEquals("2", user().getIs_active());
        // Both the saved login and the stored user id are removed from their preferences.
        assertFalse(main.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, 0).contains(main.getString(R.string.save_login)));
        assertFalse(main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, 0).contains(Tags.TAG_USER_ID));
    }
}
