/*
 * The shop stand-in's checkout endpoints (see ShopServer): the totals, shipping methods and coupon
 * result of a user's cart (get_info), the order placed from it (payment_method, order), and the
 * one-time password that confirms cash on delivery. Online card payment is a billing service
 * that can't be had: its page ("pay") answers unpaid, and an order is paid only when a test's own
 * call sets its "paid" field.
 */
package stubs.server;

import static stubs.server.CartEndpoints.number;
import static stubs.server.CartEndpoints.rows;
import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

class CheckoutEndpoints {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopServer server) {
        server.handle("get_info.php", CheckoutEndpoints::cartTotals);
        server.handle("payment_method", CheckoutEndpoints::placeOrder);
        server.handle("order.php", CheckoutEndpoints::placeOrder);
        server.handle("pay", CheckoutEndpoints::pay);
        server.handle("sendOtpToVerifyPaymentMethod", CheckoutEndpoints::sendOtp);
        server.handle("verifyPaymentOtp", CheckoutEndpoints::verifyOtp);
    }

    /** The totals of the cart for the checkout request (PaymentRequestVO: {"data": [order]}). */
    static class Totals {
        final JsonObject data = ok("Your order");
        double subtotal, discount, shipping, tax;

        Totals(State state, List<JsonObject> lines, JsonObject order) {
            for (JsonObject line : lines) {
                subtotal += CartEndpoints.unitPrice(state, line) * number(line, "qty");
            }
            String code = text(order, "coupon_code");
            JsonObject coupon = state.find("coupons", "code", code);
            data.addProperty("coupon_status", code.isEmpty() ? "" : coupon != null && subtotal >= number(coupon, "min_total") ? "1" : "0");
            if (coupon == null) {
                data.addProperty("coupon_msg", code.isEmpty() ? "" : "The coupon " + code + " is not valid");
            } else if (subtotal < number(coupon, "min_total")) {
                data.addProperty("coupon_msg", "For this coupon the order total should be " + text(coupon, "min_total"));
            } else {
                discount = -(text(coupon, "type").equals("percent") ? subtotal * number(coupon, "amount") / 100 : number(coupon, "amount"));
                data.addProperty("coupon_msg", "The coupon " + text(coupon, "code") + " is applied");
            }
            // an order picked up at a store has one method, free: the pickup
            JsonArray methods = new JsonArray();
            if (text(order, "delivery_type").equalsIgnoreCase("pickup")) {
                methods.add(State.json("code", "storepickup", "title", "Pick up at the store", "price", 0, "tax", 0));
            } else {
                methods = CartEndpoints.shippingMethods(state, subtotal);
            }
            for (int i = methods.size() - 1; i >= 0; i--) {
                JsonObject method = methods.get(i).getAsJsonObject();
                if (i == 0 || text(method, "code").equals(text(order, "shipping_method"))) {
                    shipping = number(method, "price");
                    break;
                }
            }
            // the tax of the settings' rate on what is paid for the goods, to the paisa
            tax = Math.round((subtotal + discount) * number(state.seed.getAsJsonObject("settings"), "tax_percent")) / 100.0;
            data.add("shipping_methods", methods);
            data.addProperty("subtotal", subtotal);
            data.addProperty("tax", tax);
            data.addProperty("shipping", shipping);
            data.addProperty("discount", discount);
            data.addProperty("shipping_msg", "");
            data.addProperty("shipping_msg_amt", "");
            // an order below the shop's minimum can't be placed: the app shows the rule and stops
            boolean below = subtotal < number(state.seed.getAsJsonObject("settings"), "min_order_total");
            data.addProperty("shipping_rule_msg", below ? "The order total should be at least" : "");
            data.addProperty("shipping_rule_amt", below ? state.setting("min_order_total") : "");
        }
    }

    /** The order of a checkout request, the user it names and that user's cart; a refusal when they don't fit. */
    static JsonObject refusal(State state, JsonObject order, JsonObject user, List<JsonObject> lines) {
        if (user == null) {
            return fail(CartEndpoints.LOGIN);
        }
        if (lines.isEmpty()) {
            JsonObject data = fail("Your cart is empty");
            data.addProperty("status", "7");
            return data;
        }
        for (JsonObject line : lines) {
            String lacking = CartEndpoints.lacking(state, line, (int) number(line, "qty"));
            if (lacking != null) {
                return fail(lacking);
            }
        }
        return null;
    }

    static JsonObject order(ShopServer.Request request) {
        return request.fields.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    static JsonObject user(State state, JsonObject order) {
        JsonObject user = state.user("user_id", text(order, "userid"));
        return user != null ? user : state.user("email", text(order, "email"));
    }

    static JsonObject cartTotals(ShopServer.Request request) {
        JsonObject order = order(request);
        JsonObject user = user(request.state, order);
        List<JsonObject> lines = user == null ? List.of() : rows(request.state, "carts", user);
        JsonObject refusal = refusal(request.state, order, user, lines);
        return refusal != null ? refusal : new Totals(request.state, lines, order).data;
    }

    /** Places the order from the user's cart, with the totals worked out here, and empties the cart. */
    static JsonObject placeOrder(ShopServer.Request request) {
        State state = request.state;
        JsonObject asked = order(request);
        JsonObject user = user(state, asked);
        List<JsonObject> lines = user == null ? List.of() : rows(state, "carts", user);
        JsonObject refusal = refusal(state, asked, user, lines);
        if (refusal != null) {
            return refusal;
        }
        JsonObject method = state.find("payment_methods", "value", text(asked, "payment_method"));
        if (method == null) {
            return fail("Please choose a payment method");
        }
        if (text(method, "otp_verification_cod").equals("1") && !text(user, "cod_verified").equals("1")) {
            return fail("Please verify your mobile number first");
        }
        user.remove("cod_verified");
        Totals totals = new Totals(state, lines, asked);
        JsonObject order = new JsonObject();
        order.addProperty("id", state.newId());
        order.addProperty("order_code", "1000" + text(order, "id"));
        order.addProperty("user_id", text(user, "user_id"));
        order.addProperty("paid", "0");
        order.addProperty("updated_date", State.now());
        order.addProperty("currency_symbol", "&#8377;");
        order.addProperty("subtotal", String.valueOf(totals.subtotal));
        order.addProperty("shipping", String.valueOf(totals.shipping));
        order.addProperty("tax", String.valueOf(totals.tax));
        order.addProperty("discount", String.valueOf(totals.discount));
        order.addProperty("cod_price", text(method, "price"));
        order.addProperty("grand_total", String.valueOf(totals.subtotal + totals.discount + totals.tax + totals.shipping + number(method, "price")));
        order.addProperty("coupon_code", totals.discount != 0 ? text(asked, "coupon_code").toUpperCase() : "");
        order.addProperty("payment_method", text(method, "label"));
        order.addProperty("shipping_method", text(asked, "shipping_method"));
        order.addProperty("delivery_type", text(asked, "delivery_type"));
        JsonObject ship = asked.has("shipping_address") && asked.getAsJsonArray("shipping_address").size() > 0
                ? asked.getAsJsonArray("shipping_address").get(0).getAsJsonObject() : new JsonObject();
        order.addProperty("store_name", text(ship, "store_name"));
        JsonObject address = new JsonObject();
        address.addProperty("ship_fullname", (text(ship, "firstname") + " " + text(ship, "lastname")).trim());
        address.addProperty("ship_address", text(ship, "street"));
        address.addProperty("ship_city", text(ship, "city"));
        JsonObject region = state.find("regions", "region_id", text(ship, "region_id"));
        address.addProperty("ship_state", region != null ? text(region, "name") : text(ship, "region"));
        JsonObject country = state.find("countries", "country_id", text(ship, "country_id"));
        address.addProperty("ship_country", country != null ? text(country, "name") : text(ship, "country_id"));
        address.addProperty("ship_zipcode", text(ship, "postcode"));
        order.add("delivery_address", address);
        order.addProperty("latitude", text(ship, "latitude"));
        order.addProperty("longitude", text(ship, "longitude"));
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject product = CartEndpoints.product(state, line);
            JsonObject item = new JsonObject();
            item.addProperty("item_id", text(line, "item_id"));
            item.addProperty("product_id", text(product, "id"));
            item.addProperty("magento_id", text(line, "magento_id"));
            item.addProperty("name", text(product, "name"));
            JsonObject variant = CartEndpoints.variant(product, text(line, "magento_id"));
            item.addProperty("sku", text(line, "sku"));
            item.addProperty("qty", text(line, "qty"));
            item.addProperty("price", String.valueOf(CartEndpoints.unitPrice(state, line)));
            item.addProperty("image", state.image(product.getAsJsonArray("images").get(0).getAsString()));
            item.addProperty("attribute_string", text(line, "attribute_string"));
            item.addProperty("product_return", "0");
            items.add(item);
            JsonObject stocked = variant != null ? variant : product;
            stocked.addProperty("stock", (int) number(stocked, "stock") - (int) number(line, "qty"));
            state.list("carts").remove(line);
        }
        order.add("item_list", items);
        order.add("track_order", new JsonArray());
        state.list("orders").add(order);
        OrderEndpoints.setStatus(state, order, "Pending");
        JsonObject data = ok("Thank you, your order #" + text(order, "order_code") + " is placed");
        data.addProperty("order_id", text(order, "order_code"));
        data.addProperty("url", text(method, "online").equals("1") ? state.base + "pay?order_id=" + text(order, "order_code") : "");
        return data;
    }

    /** The billing service's payment page: it takes no payment here, so an order stays unpaid. */
    static JsonObject pay(ShopServer.Request request) {
        JsonObject order = OrderEndpoints.order(request.state, request.get("order_id"));
        if (order == null) {
            return fail("No such order");
        }
        JsonObject data = text(order, "paid").equals("1") ? ok("Order Placed Successfully") : fail("The payment was not made");
        data.addProperty("order_number", text(order, "order_code"));
        return data;
    }

    /** Makes a code for the user's mobile; it stays here, and verifyPaymentOtp checks what the user types. */
    static JsonObject sendOtp(ShopServer.Request request) {
        JsonObject user = CartEndpoints.user(request.state, request.fields);
        if (user == null) {
            return fail(CartEndpoints.LOGIN);
        }
        if (request.get("mobile").isEmpty()) {
            return fail("Please add your mobile number to your profile");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        user.addProperty("cod_otp", code);
        user.remove("cod_verified");
        return ok("The code is sent to +" + request.get("phone_code").replace("+", "") + " " + request.get("mobile"));
    }

    static JsonObject verifyOtp(ShopServer.Request request) {
        JsonObject user = CartEndpoints.user(request.state, request.fields);
        if (user == null) {
            return fail(CartEndpoints.LOGIN);
        }
        if (text(user, "cod_otp").isEmpty() || !text(user, "cod_otp").equals(request.get("otp"))) {
            return fail("The code is not right");
        }
        user.remove("cod_otp");
        user.addProperty("cod_verified", "1");
        return ok("Your mobile number is verified");
    }
}
