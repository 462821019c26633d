/*
 * The shop stand-in's notification and inquiry endpoints (see ShopServer): the notifications that
 * order and return events leave each user (the state's "notifications"), read and deleted by the
 * user, and the inquiries that the contact and product forms send (the state's "inquiries").
 */
package stubs.server;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NotificationEndpoints {

    static void register(ShopServer server) {
        server.handle("list_notification", NotificationEndpoints::list);
        server.handle("read_notification", request -> {
            JsonObject notification = notification(request);
            if (notification == null) {
                return fail("No such notification");
            }
            notification.addProperty("is_read", "1");
            return ok("Read");
        });
        server.handle("delete_notification", request -> {
            JsonObject notification = notification(request);
            if (notification == null) {
                return fail("No such notification");
            }
            request.state.list("notifications").remove(notification);
            return ok("The notification is deleted");
        });
        server.handle("inquiry", NotificationEndpoints::inquiry);
        server.handle("send_inquiry", NotificationEndpoints::inquiry);
    }

    static void notify(State state, String userId, String title, String message) {
        notify(state, userId, title, message, null);
    }

    /** Leaves the user a notification; one about an ordered item names its product and sku, which the app opens. */
    static void notify(State state, String userId, String title, String message, JsonObject item) {
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_id", state.newId());
        notification.addProperty("userid", userId);
        notification.addProperty("supplier_id", text(state.seed.getAsJsonObject("version"), "seller_id"));
        notification.addProperty("title", title);
        notification.addProperty("message", message);
        notification.addProperty("is_read", "0");
        notification.addProperty("created_date", State.now());
        for (String field : new String[]{"link", "category_id", "category_name"}) {
            notification.addProperty(field, "");
        }
        notification.addProperty("productid", item == null ? "" : text(item, "product_id"));
        notification.addProperty("sku", item == null ? "" : text(item, "sku"));
        state.list("notifications").add(notification);
    }

    /** The user's notification that notification_id names, or null. */
    static JsonObject notification(ShopServer.Request request) {
        JsonObject notification = request.state.find("notifications", "notification_id", request.get("notification_id"));
        return notification != null && text(notification, "userid").equals(request.get("user_id")) ? notification : null;
    }

    /** The user's notifications, the latest first. */
    static JsonObject list(ShopServer.Request request) {
        JsonArray details = new JsonArray();
        JsonArray all = request.state.list("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (text(all.get(i).getAsJsonObject(), "userid").equals(request.get("user_id"))) {
                details.add(all.get(i));
            }
        }
        if (details.size() == 0) {
            return fail("You have no notifications");
        }
        JsonObject data = ok("Your notifications");
        data.add("details", details);
        return data;
    }

    /** Keeps an inquiry that names the sender's email and a message. */
    static JsonObject inquiry(ShopServer.Request request) {
        if (request.get("email").trim().isEmpty() || request.get("message").trim().isEmpty()) {
            return fail("Please give your email and your message");
        }
        JsonObject inquiry = request.fields.deepCopy();
        inquiry.addProperty("created_date", State.now());
        request.state.list("inquiries").add(inquiry);
        return ok("Thank you, we will answer you soon");
    }
}
