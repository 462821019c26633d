/*
 * The shop stand-in's order and return endpoints (see ShopServer): the orders that checkout
 * placed (the state's "orders"), their status changes, cancelling and ordering again, and the
 * returns of delivered items with their messages (the state's "returns"). Every change of status
 * leaves the user a notification.
 */
package stubs.server;

import static stubs.server.CartEndpoints.LOGIN;
import static stubs.server.CartEndpoints.number;
import static stubs.server.CartEndpoints.rows;
import static stubs.server.CartEndpoints.user;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

class OrderEndpoints {

    /**
     * The steps that track_order shows, and the order status that completes each. The app draws
     * all of the list but its last entry and fills the bar by their share: the list closes with an
     * entry that is never reached.
     */
    static final String[][] STEPS = {{"Ordered", "Pending"}, {"Processing", "Processing"}, {"Shipped", "Shipped"}, {"Delivered", "Complete"}};

    static void register(ShopServer server) {
        server.handle("get_all_orders", OrderEndpoints::orders);
        server.handle("order_details", OrderEndpoints::orders);
        server.handle("get_order_detail", OrderEndpoints::orderDetail);
        server.handle("cancelorder_check", OrderEndpoints::cancel);
        server.handle("update_order", OrderEndpoints::update);
        server.handle("reOrderProducts", OrderEndpoints::reorder);
        server.handle("order_reason", OrderEndpoints::reasons);
        server.handle("add_order_return", OrderEndpoints::addReturn);
        server.handle("return_list", OrderEndpoints::returns);
        server.handle("return_detail", OrderEndpoints::returnDetail);
        server.handle("add_return_message", OrderEndpoints::returnMessage);
        server.handle("cancel_return", OrderEndpoints::cancelReturn);
    }

    /** The order whose id or order number is given, or null. */
    static JsonObject order(State state, String id) {
        JsonObject order = state.find("orders", "id", id);
        return order != null ? order : state.find("orders", "order_code", id);
    }

    /** Sets the status, ticks the tracking steps it reaches, and tells the user. */
    static void setStatus(State state, JsonObject order, String status) {
        if (status.toLowerCase().startsWith("cancel") && !text(order, "status").toLowerCase().startsWith("cancel")) {
            for (JsonElement item : order.getAsJsonArray("item_list")) {
                JsonObject product = state.find("products", "id", text(item.getAsJsonObject(), "product_id"));
                JsonObject variant = CartEndpoints.variant(product, text(item.getAsJsonObject(), "magento_id"));
                JsonObject stocked = variant != null ? variant : product;
                stocked.addProperty("stock", (int) number(stocked, "stock") + (int) number(item.getAsJsonObject(), "qty"));
            }
        }
        order.addProperty("status", status);
        order.addProperty("updated_date", State.now());
        int reached = 0;
        for (int i = 0; i < STEPS.length; i++) {
            reached = status.toLowerCase().startsWith(STEPS[i][1].toLowerCase()) ? i : reached;
        }
        JsonArray track = new JsonArray();
        for (int i = 0; i < STEPS.length; i++) {
            JsonArray old = order.getAsJsonArray("track_order");
            String date = old.size() > i ? text(old.get(i).getAsJsonObject(), "date") : "";
            JsonObject step = new JsonObject();
            step.addProperty("name", STEPS[i][0]);
            step.addProperty("status", i <= reached ? "1" : "0");
            step.addProperty("date", i > reached ? "" : date.isEmpty() ? State.now() : date);
            track.add(step);
        }
        track.add(State.json("name", "", "status", "0", "date", ""));
        order.add("track_order", track);
        boolean delivered = status.equalsIgnoreCase("Complete") || status.equalsIgnoreCase("Completed");
        for (JsonElement item : order.getAsJsonArray("item_list")) {
            item.getAsJsonObject().addProperty("product_return", delivered ? "1" : "0");
        }
        NotificationEndpoints.notify(state, text(order, "user_id"), "Order #" + text(order, "order_code") + ": " + status,
                "Your order #" + text(order, "order_code") + " is now " + status + ".", order.getAsJsonArray("item_list").get(0).getAsJsonObject());
    }

    /** The user's orders, the latest first, and the statuses to show them by ("All" and theirs). */
    static JsonObject orders(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        List<JsonObject> orders = rows(request.state, "orders", user);
        if (orders.isEmpty()) {
            return fail("You have not placed any order yet");
        }
        Collections.reverse(orders);
        JsonArray details = new JsonArray();
        JsonArray statuses = new JsonArray();
        statuses.add("All");
        for (JsonObject order : orders) {
            details.add(order);
            if (!statuses.contains(order.get("status"))) {
                statuses.add(order.get("status"));
            }
        }
        JsonObject data = ok("Your orders");
        data.add("details", details);
        data.add("order_status", statuses);
        return data;
    }

    /** The user's order that order_id names; null when it is not theirs. */
    static JsonObject usersOrder(ShopServer.Request request, JsonObject user) {
        JsonObject order = order(request.state, request.get("order_id"));
        return order != null && text(order, "user_id").equals(text(user, "user_id")) ? order : null;
    }

    static JsonObject orderDetail(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        JsonObject order = user == null ? null : usersOrder(request, user);
        if (order == null) {
            return fail("This order is not yours");
        }
        JsonObject data = ok("Your order");
        JsonArray details = new JsonArray();
        details.add(order);
        data.add("details", details);
        return data;
    }

    /** Cancels a pending order of the user once their password confirms it. */
    static JsonObject cancel(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null || !text(user, "password").equals(request.get("password"))) {
            return fail("The password is not right");
        }
        JsonObject order = usersOrder(request, user);
        if (order == null || !text(order, "status").equals("Pending")) {
            return fail("This order can not be canceled any more");
        }
        setStatus(request.state, order, "Canceled");
        return ok("Your order #" + text(order, "order_code") + " is canceled");
    }

    /** The shop's (or the payment's) change of an order's status. */
    static JsonObject update(ShopServer.Request request) {
        JsonObject order = order(request.state, request.get("order_id"));
        if (order == null || request.get("status").isEmpty()) {
            return fail("No such order");
        }
        setStatus(request.state, order, request.get("status"));
        return ok("The order is " + request.get("status"));
    }

    /** Puts the products of an earlier order of the user back into their cart. */
    static JsonObject reorder(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        JsonObject order = user == null ? null : usersOrder(request, user);
        if (order == null) {
            return fail("This order is not yours");
        }
        for (JsonElement item : order.getAsJsonArray("item_list")) {
            JsonObject line = item.getAsJsonObject().deepCopy();
            line.addProperty("custom_option_id", "");
            String lacking = CartEndpoints.addLine(request.state, user, line);
            if (lacking != null) {
                return fail(lacking);
            }
        }
        return ok("The products of order #" + text(order, "order_code") + " are in your cart");
    }

    static JsonObject reasons(ShopServer.Request request) {
        JsonArray reasons = new JsonArray();
        for (JsonElement element : request.state.list("return_reasons")) {
            JsonObject reason = new JsonObject();
            reason.add("reason_id", element.getAsJsonObject().get("reason_id"));
            reason.add("return_reason", element.getAsJsonObject().get("reason"));
            reasons.add(reason);
        }
        JsonObject data = ok("Return reasons");
        data.addProperty("policy", request.state.setting("return_policy"));
        data.add("reason", reasons);
        return data;
    }

    /** Asks to return some of a delivered item of the user's order. */
    static JsonObject addReturn(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        JsonObject order = user == null ? null : usersOrder(request, user);
        JsonObject item = null;
        for (JsonElement element : order == null ? new JsonArray() : order.getAsJsonArray("item_list")) {
            if (text(element.getAsJsonObject(), "item_id").equals(request.get("item_id"))) {
                item = element.getAsJsonObject();
            }
        }
        JsonObject reason = request.state.find("return_reasons", "reason_id", request.get("reason_id"));
        if (item == null || !text(item, "product_return").equals("1")) {
            return fail("This item can not be returned");
        }
        if (reason == null || number(request.fields, "qty") < 1 || number(request.fields, "qty") > number(item, "qty")) {
            return fail("Please choose a reason and a quantity");
        }
        JsonObject product = new JsonObject();
        product.addProperty("product_sku", text(item, "sku"));
        product.addProperty("product_name", text(item, "name"));
        product.addProperty("product_image", text(item, "image"));
        product.addProperty("product_price", text(item, "price"));
        product.addProperty("product_qty", request.get("qty"));
        product.addProperty("reason_name", text(reason, "reason"));
        JsonObject ret = new JsonObject();
        ret.addProperty("return_id", request.state.newId());
        ret.addProperty("order_id", text(order, "order_code"));
        ret.addProperty("product_id", text(item, "product_id"));
        ret.addProperty("user_id", text(user, "user_id"));
        ret.addProperty("status", "Pending");
        ret.addProperty("request_date", State.now());
        for (String field : new String[]{"package_condition", "resolution_type", "delivery_status", "additional_info"}) {
            ret.addProperty(field, request.get(field));
        }
        ret.addProperty("customer_consignment_number", request.get("consignment_number"));
        ret.addProperty("admin_consignment_number", "");
        JsonArray products = new JsonArray();
        products.add(product);
        ret.add("products", products);
        JsonArray images = new JsonArray();
        for (JsonElement pictures : request.fields.has("images") ? request.fields.getAsJsonArray("images") : new JsonArray()) {
            for (String slot : new String[]{"img1", "img2", "img3"}) {
                if (!text(pictures.getAsJsonObject(), slot).isEmpty()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("image", request.state.image("return_" + text(ret, "return_id") + "_" + (images.size() + 1)));
                    images.add(image);
                }
            }
        }
        ret.add("images", images);
        ret.add("comments", new JsonArray());
        request.state.list("returns").add(ret);
        item.addProperty("product_return", "0");
        NotificationEndpoints.notify(request.state, text(user, "user_id"), "Return #" + text(ret, "return_id"),
                "We have your request to return " + text(item, "name") + ".");
        return ok("Your return request #" + text(ret, "return_id") + " is sent");
    }

    /** The returns of the order that order_id names, or else of the user that it names (the returns screen's list). */
    static JsonObject returns(ShopServer.Request request) {
        JsonObject order = order(request.state, request.get("order_id"));
        JsonObject user = request.state.user("user_id", request.get("order_id"));
        JsonArray list = new JsonArray();
        for (JsonElement element : request.state.list("returns")) {
            JsonObject ret = element.getAsJsonObject();
            if (order != null ? text(ret, "order_id").equals(text(order, "order_code")) : user != null && text(ret, "user_id").equals(text(user, "user_id"))) {
                JsonObject answer = new JsonObject();
                for (String field : new String[]{"return_id", "order_id", "status", "product_id", "request_date"}) {
                    answer.add(field, ret.get(field));
                }
                list.add(answer);
            }
        }
        if (list.size() == 0) {
            return fail("There is no return for this order");
        }
        JsonObject data = ok("Returns");
        data.add("reason", list);
        return data;
    }

    /** The return that return_id names, when it belongs to the user that email names; else null. */
    static JsonObject usersReturn(ShopServer.Request request) {
        JsonObject ret = request.state.find("returns", "return_id", request.get("return_id"));
        JsonObject user = request.state.user("email", request.get("email"));
        return ret != null && user != null && text(ret, "user_id").equals(text(user, "user_id")) ? ret : null;
    }

    static JsonObject returnDetail(ShopServer.Request request) {
        JsonObject ret = usersReturn(request);
        if (ret == null) {
            return fail("This return is not yours");
        }
        JsonObject data = ok("Your return");
        data.add("detail", ret);
        return data;
    }

    /** Adds the comment, when there is one, to the return's messages, and answers them all. */
    static JsonObject returnMessage(ShopServer.Request request) {
        JsonObject ret = request.state.find("returns", "return_id", request.get("return_id"));
        if (ret == null) {
            return fail("No such return");
        }
        if (!request.get("comment").trim().isEmpty()) {
            JsonObject user = request.state.user("user_id", text(ret, "user_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("comment", request.get("comment").trim());
            comment.addProperty("date", State.now());
            comment.addProperty("msg_name", (text(user, "first_name") + " " + text(user, "last_name")).trim());
            ret.getAsJsonArray("comments").add(comment);
        }
        JsonObject data = ok("Messages");
        data.add("rstatus", ret.get("status"));
        data.add("comments", ret.getAsJsonArray("comments"));
        return data;
    }

    static JsonObject cancelReturn(ShopServer.Request request) {
        JsonObject ret = usersReturn(request);
        if (ret == null || !text(ret, "status").equals("Pending")) {
            return fail("This return can not be canceled");
        }
        ret.addProperty("status", "Cancelled");
        NotificationEndpoints.notify(request.state, text(ret, "user_id"), "Return #" + text(ret, "return_id"), "Your return is cancelled.");
        return ok("Your return is cancelled");
    }
}
