/*
 * The shop stand-in's account endpoints (see ShopServer): sign-up with a verification code,
 * login, guests, social login, logout, profile, codes for a forgotten password, password changes.
 * A user's is_active is "0" until the code is verified, "1" when active, "2" for a guest, "3"
 * when blocked.
 */
package stubs.server;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.StartEndpoints.with;
import static stubs.server.State.json;
import static stubs.server.State.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer server) {
        server.handle("signup", AccountEndpoints::signUp);
        server.handle("verify_code", AccountEndpoints::verifyCode);
        server.handle("send_code", AccountEndpoints::sendCode);
        server.handle("resent_code", AccountEndpoints::sendCode);
        server.handle("forgot_password", AccountEndpoints::sendCode);
        server.handle("reset_password", AccountEndpoints::resetPassword);
        server.handle("login", AccountEndpoints::login);
        server.handle("guest_user", AccountEndpoints::guestUser);
        server.handle("sociallogin", AccountEndpoints::socialLogin);
        server.handle("logout", AccountEndpoints::logout);
        server.handle("view_profile", r -> answer(ok("Profile"), r.state.user("user_id", r.get("user_id"))));
        server.handle("updateuser_profile", AccountEndpoints::updateProfile);
        server.handle("change_password", AccountEndpoints::changePassword);
        server.handle("getcustomerstatus", AccountEndpoints::customerStatus);
    }

    /** data with the user as the app keeps it (GetLoginData.User); a refusal when there is none. */
    static JsonObject answer(JsonObject data, JsonObject user) {
        if (user == null) {
            return fail("No such user");
        }
        return with(data, "user", json("qes_app_user_id", text(user, "user_id"), "app_user_email", text(user, "email"),
                "app_user_firstname", text(user, "first_name"), "app_user_lastname", text(user, "last_name"),
                "app_user_mobileno", text(user, "mobile"), "phone_code", text(user, "phone_code"), "city_name", text(user, "city"),
                "is_active", text(user, "is_active"), "error_msg", text(user, "is_active").equals("3") ? "This account is blocked" : ""));
    }

    /** A new code for the user, which the shop would mail. */
    static void newCode(JsonObject user) {
        user.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
    }

    static String passwordProblem(String password) {
        return password.length() < 6 ? "The password needs six characters or more" : null;
    }

    /** A new customer, inactive until the code sent to the email comes back. */
    static JsonObject signUp(ShopServer.Request request) {
        String email = request.get("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Enter a valid email address");
        }
        if (passwordProblem(request.get("password")) != null) {
            return fail(passwordProblem(request.get("password")));
        }
        if (request.state.user("email", email) != null) {
            return fail("This email is already registered");
        }
        JsonObject user = json("user_id", request.state.newId(), "email", email, "password", request.get("password"),
                "first_name", request.get("first_name"), "last_name", request.get("last_name"),
                "phone_code", request.get("phone_code"), "mobile", request.get("mobile"), "city", "", "is_active", "0",
                "device_id", request.get("device_id"));
        newCode(user);
        request.state.list("users").add(user);
        JsonObject data = answer(ok("A verification code has been sent to " + email), user);
        data.addProperty("userid", text(user, "user_id"));
        data.addProperty("email", email);
        data.addProperty("is_active", "0");
        return data;
    }

    /** The code sent last: activates the user and lets a new password be set. */
    static JsonObject verifyCode(ShopServer.Request request) {
        JsonObject user = request.state.user("email", request.get("email").trim());
        if (user == null || !user.has("code") || !text(user, "code").equals(request.get("code").trim())) {
            return fail("The code is not right");
        }
        user.remove("code");
        user.addProperty("may_reset", "1");
        if (text(user, "is_active").equals("0")) {
            user.addProperty("is_active", "1");
        }
        return answer(ok("Your email address is verified"), user);
    }

    static JsonObject sendCode(ShopServer.Request request) {
        JsonObject user = request.state.user("email", request.get("email").trim());
        if (user == null) {
            return fail("No account has this email");
        }
        newCode(user);
        return answer(ok("A code has been sent to " + text(user, "email")), user);
    }

    static JsonObject resetPassword(ShopServer.Request request) {
        JsonObject user = request.state.user("email", request.get("email").trim());
        if (user == null || !user.has("may_reset")) {
            return fail("Verify the code sent to your email first");
        }
        if (!request.get("new_password").equals(request.get("confirm_password"))) {
            return fail("The new passwords do not match");
        }
        if (passwordProblem(request.get("new_password")) != null) {
            return fail(passwordProblem(request.get("new_password")));
        }
        user.remove("may_reset");
        user.addProperty("password", request.get("new_password"));
        return ok("Your password has been changed");
    }

    /** A user that has not verified the code signs in too, with is_active "0"; a guest's guest_id hands its rows over. */
    static JsonObject login(ShopServer.Request request) {
        JsonObject user = request.state.user("email", request.get("email").trim());
        if (user == null || !text(user, "password").equals(request.get("password"))) {
            return fail("Invalid email or password");
        }
        user.addProperty("device_id", request.get("device_id"));
        user.addProperty("device_token", request.get("device_token"));
        // the guest's cart and wishlist become the user's
        for (String list : new String[] {"carts", "wishlist"}) {
            for (JsonElement row : request.state.list(list)) {
                if (!request.get("guest_id").trim().isEmpty() && text(row.getAsJsonObject(), "user_id").equals(request.get("guest_id").trim())) {
                    row.getAsJsonObject().addProperty("user_id", text(user, "user_id"));
                }
            }
        }
        String active = text(user, "is_active");
        return answer(ok(active.equals("0") ? "Please verify your email address" : active.equals("3") ? "This account is blocked"
                : "Welcome " + text(user, "first_name")), user);
    }

    /** The guest of the device: the one made for it last, or a new one on its first visit. */
    static JsonObject guest(State state, String deviceId) {
        JsonObject guest = null;
        for (JsonElement user : state.list("users")) {
            if (text(user.getAsJsonObject(), "is_active").equals("2") && text(user.getAsJsonObject(), "device_id").equals(deviceId)) {
                guest = user.getAsJsonObject();
            }
        }
        return guest != null ? guest : newGuest(state, deviceId);
    }

    /** A new guest of the device, with an empty cart and wishlist. */
    static JsonObject newGuest(State state, String deviceId) {
        JsonObject guest = json("user_id", state.newId(), "email", "", "first_name", "Guest", "is_active", "2", "device_id", deviceId);
        state.list("users").add(guest);
        return guest;
    }

    static JsonObject guestUser(ShopServer.Request request) {
        JsonObject guest = newGuest(request.state, request.get("device_id"));
        JsonObject data = ok("Welcome guest");
        data.addProperty("qes_app_user_id", text(guest, "user_id"));
        data.addProperty("is_active", "2");
        return data;
    }

    /** Signs in with a social account, making the customer (active: the provider checked the email), with the password set in the app, on the first visit. */
    static JsonObject socialLogin(ShopServer.Request request) {
        String email = request.get("email").trim();
        if (email.isEmpty()) {
            return fail("The social account gives no email");
        }
        JsonObject user = request.state.user("email", email);
        if (user == null) {
            user = json("user_id", request.state.newId(), "email", email, "password", request.get("password"),
                    "first_name", request.get("first_name"), "last_name", request.get("last_name"), "is_active", "1");
            request.state.list("users").add(user);
        }
        user.addProperty(request.get("social_type"), request.get("social_id"));
        return answer(ok("Welcome " + text(user, "first_name")), user);
    }

    /** Signs the device out; where the shop lets guests in, the device goes on as its guest. */
    static JsonObject logout(ShopServer.Request request) {
        boolean guests = request.state.setting("guest_login").equals("1");
        // the customer signed in on the device lets it go
        for (JsonElement user : request.state.list("users")) {
            if (!text(user.getAsJsonObject(), "is_active").equals("2") && text(user.getAsJsonObject(), "device_id").equals(request.get("device_id"))) {
                user.getAsJsonObject().remove("device_id");
            }
        }
        JsonObject data = ok("You are signed out");
        data.addProperty("qes_app_user_id", guests ? text(guest(request.state, request.get("device_id")), "user_id") : "");
        data.addProperty("is_active", guests ? "2" : "0");
        data.addProperty("guest_login", guests ? "1" : "0");
        return data;
    }

    static JsonObject updateProfile(ShopServer.Request request) {
        JsonObject user = request.state.user("user_id", request.get("user_id"));
        if (user == null) {
            return fail("No such user");
        }
        for (Map.Entry<String, JsonElement> field : request.fields.entrySet()) {
            if (!field.getKey().equals("user_id")) {
                user.add(field.getKey(), field.getValue());
            }
        }
        return answer(ok("Your profile has been updated"), user);
    }

    static JsonObject changePassword(ShopServer.Request request) {
        JsonObject user = request.state.user("email", request.get("email").trim());
        if (user == null || !text(user, "password").equals(request.get("current_password"))) {
            return fail("The current password is not right");
        }
        if (!request.get("new_password").equals(request.get("confirm_password"))) {
            return fail("The new passwords do not match");
        }
        if (passwordProblem(request.get("new_password")) != null) {
            return fail(passwordProblem(request.get("new_password")));
        }
        user.addProperty("password", request.get("new_password"));
        return ok("Your password has been changed");
    }

    /** Status "5" when the user is no longer there or blocked: the app signs out. */
    static JsonObject customerStatus(ShopServer.Request request) {
        JsonObject user = request.state.user("user_id", request.get("user_id"));
        if (user == null || text(user, "is_active").equals("3")) {
            JsonObject data = fail("Your account is no longer active, please sign in again");
            data.addProperty("status", "5");
            return data;
        }
        return ok("Active");
    }
}
