/*
 * The shop stand-in's cart, wishlist and address endpoints (see ShopServer). Each user's
 * cart lines, wishlist entries and addresses are rows of the state's "carts", "wishlist" and
 * "addresses" lists, made and changed by these requests; prices and stock come from the catalogue.
 */
package stubs.server;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CartEndpoints {

    static final String LOGIN = "Please log in first";

    static void register(ShopServer server) {
        server.handle("addcart", CartEndpoints::addCart);
        server.handle("getcart", CartEndpoints::getCart);
        server.handle("updatecart", CartEndpoints::updateCart);
        server.handle("deletecart", request -> deleteRow(request, "carts", "item_id", "This item is not in your cart"));
        server.handle("pinCodeChecker", CartEndpoints::pinCodeChecker);
        server.handle("get_shipping_options", CartEndpoints::shippingOptions);
        server.handle("add_to_wishlist", CartEndpoints::addWishlist);
        server.handle("get_wishlist", CartEndpoints::getWishlist);
        server.handle("delete_wishlist", request -> deleteRow(request, "wishlist", "product_id", "This product is not in your wishlist"));
        server.handle("address", CartEndpoints::address);
        server.handle("get_address", CartEndpoints::getAddresses);
    }

    /** The user the request names by user_id, else by email; null when there is none. */
    static JsonObject user(State state, JsonObject fields) {
        JsonObject user = state.user("user_id", text(fields, "user_id"));
        return user != null ? user : state.user("email", text(fields, "email"));
    }

    /** The rows of a list that belong to the user. */
    static List<JsonObject> rows(State state, String list, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : state.list(list)) {
            if (text(row.getAsJsonObject(), "user_id").equals(text(user, "user_id"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject row(State state, String list, JsonObject user, String field, String value) {
        for (JsonObject row : rows(state, list, user)) {
            if (text(row, field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static double number(JsonObject object, String field) {
        String value = text(object, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** The package (variant) of a configurable product that the unique id names, or null. */
    static JsonObject variant(JsonObject product, String uniqueId) {
        if (product.has("packages")) {
            for (JsonElement variant : product.getAsJsonArray("packages")) {
                if (text(variant.getAsJsonObject(), "child_id").equals(uniqueId)) {
                    return variant.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject product(State state, JsonObject line) {
        return state.find("products", "id", text(line, "product_id"));
    }

    static int stock(State state, JsonObject line) {
        JsonObject product = product(state, line);
        JsonObject variant = variant(product, text(line, "magento_id"));
        return (int) number(variant != null ? variant : product, "stock");
    }

    /** The price of one piece of the line: the variant's, else the special or the normal price, plus the chosen options. */
    static double unitPrice(State state, JsonObject line) {
        JsonObject product = product(state, line);
        JsonObject variant = variant(product, text(line, "magento_id"));
        double price = variant != null ? number(variant, "price")
                : product.has("special_price") ? number(product, "special_price") : number(product, "price");
        return price + optionPrice(product, text(line, "custom_option_id"));
    }

    /** The titles of a variant's attribute options in the product's order, e.g. "Blue - L". */
    static String optionTitles(State state, JsonObject product, JsonObject variant) {
        List<String> titles = new ArrayList<>();
        for (JsonElement code : product.getAsJsonArray("attributes")) {
            for (JsonElement option : state.find("attributes", "code", code.getAsString()).getAsJsonArray("options")) {
                if (text(option.getAsJsonObject(), "id").equals(text(variant, code.getAsString()))) {
                    titles.add(text(option.getAsJsonObject(), "title"));
                }
            }
        }
        return String.join(" - ", titles);
    }

    /**
     * The price of the custom options that the comma separated ids name: a filled text option's
     * own price by the option's id, a chosen value's price by the value's id.
     */
    static double optionPrice(JsonObject product, String ids) {
        double price = 0;
        String named = "," + ids.replace(" ", "") + ",";
        if (product.has("custom_options") && !ids.isEmpty()) {
            for (JsonElement option : product.getAsJsonArray("custom_options")) {
                if (named.contains("," + text(option.getAsJsonObject(), "id") + ",")) {
                    price += number(option.getAsJsonObject(), "price");
                }
                for (JsonElement value : option.getAsJsonObject().getAsJsonArray("option")) {
                    if (named.contains("," + text(value.getAsJsonObject(), "value") + ",")) {
                        price += number(value.getAsJsonObject(), "price");
                    }
                }
            }
        }
        return price;
    }

    /** Null when the stock holds qty more of the line's product, else why not. */
    static String lacking(State state, JsonObject line, int qty) {
        int stock = stock(state, line);
        String name = text(product(state, line), "name");
        return qty <= stock ? null : stock == 0 ? name + " is out of stock" : "Only " + stock + " of " + name + " left in stock";
    }

    /** Puts qty more of a product (variant, attributes, options) into the user's cart; null or why not. */
    static String addLine(State state, JsonObject user, JsonObject item) {
        JsonObject product = state.find("products", "id", text(item, "product_id"));
        if (product == null) {
            return "This product is no longer sold";
        }
        JsonObject line = new JsonObject();
        line.addProperty("product_id", text(product, "id"));
        line.addProperty("magento_id", text(item, "magento_id").isEmpty() ? text(product, "id") : text(item, "magento_id"));
        line.addProperty("attribute_string", text(item, "attribute_string"));
        line.addProperty("custom_option_id", text(item, "custom_option_id"));
        for (JsonObject old : rows(state, "carts", user)) {
            if (text(old, "magento_id").equals(text(line, "magento_id")) && text(old, "attribute_string").equals(text(line, "attribute_string"))
                    && text(old, "custom_option_id").equals(text(line, "custom_option_id"))) {
                line = old;
            }
        }
        int qty = (int) number(line, "qty") + Math.max(1, (int) number(item, "qty"));
        String lacking = lacking(state, line, qty);
        if (lacking == null && !line.has("qty")) {
            JsonObject variant = variant(product, text(line, "magento_id"));
            line.addProperty("sku", text(variant != null ? variant : product, "sku"));
            line.addProperty("item_id", state.newId());
            line.addProperty("user_id", text(user, "user_id"));
            state.list("carts").add(line);
        }
        if (lacking == null) {
            line.addProperty("qty", qty);
        }
        return lacking;
    }

    static JsonObject addCart(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        if (text(user, "is_active").equals("3")) {
            return AccountEndpoints.customerStatus(request);
        }
        for (JsonElement item : request.fields.getAsJsonArray("products")) {
            String lacking = addLine(request.state, user, item.getAsJsonObject());
            if (lacking != null) {
                return fail(lacking);
            }
        }
        return ok("Added to your cart");
    }

    static String typeId(JsonObject product) {
        return product.has("packages") ? "configurable" : "simple";
    }

    static JsonObject getCart(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        JsonArray products = new JsonArray();
        for (JsonObject line : rows(request.state, "carts", user)) {
            JsonObject product = product(request.state, line);
            JsonObject variant = variant(product, text(line, "magento_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("itemid", text(line, "item_id"));
            answer.addProperty("productid", text(product, "id"));
            answer.addProperty("uniqueid", text(line, "magento_id"));
            answer.addProperty("sku", text(line, "sku"));
            answer.addProperty("upc", text(product, "upc"));
            answer.addProperty("name", text(product, "name"));
            answer.addProperty("image", request.state.image(product.getAsJsonArray("images").get(0).getAsString()));
            answer.addProperty("typeid", typeId(product));
            answer.addProperty("product_home_type", typeId(product));
            answer.addProperty("product_detail_type", product.has("custom_options") ? "simple_custom" : typeId(product));
            answer.addProperty("price", text(variant != null ? variant : product, "price"));
            answer.addProperty("specialprice", variant != null ? "" : text(product, "special_price"));
            answer.addProperty("discount", variant != null ? 0 : CatalogueEndpoints.discount(product));
            answer.addProperty("custom_option_price", optionPrice(product, text(line, "custom_option_id")));
            answer.addProperty("attribute_string", variant == null || !text(line, "attribute_string").isEmpty()
                    ? text(line, "attribute_string") : optionTitles(request.state, product, variant));
            answer.addProperty("option_string", text(line, "custom_option_id"));
            answer.addProperty("qty", (int) number(line, "qty"));
            answer.addProperty("available_stock", stock(request.state, line));
            answer.addProperty("minimum_quantity", "1");
            answer.addProperty("maximum_quantity", String.valueOf(stock(request.state, line)));
            answer.addProperty("qty_increment", "1");
            answer.addProperty("pickup_cod", "1");
            String lacking = lacking(request.state, line, (int) number(line, "qty"));
            answer.addProperty("status", lacking == null ? 1 : 0);
            answer.addProperty("msg", lacking == null ? "" : lacking);
            products.add(answer);
        }
        JsonObject data = ok(products.size() == 0 ? "Your cart is empty" : "Your cart");
        data.add("products", products);
        data.addProperty("seller_country_code", request.state.setting("seller_country_code"));
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : request.state.list("coupons")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("coupon_code", text(coupon.getAsJsonObject(), "code"));
            answer.addProperty("hidden_coupon_code", "");
            coupons.add(answer);
        }
        data.add("coupons", coupons);
        return data;
    }

    static JsonObject updateCart(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        for (JsonElement item : request.fields.getAsJsonArray("products")) {
            JsonObject line = row(request.state, "carts", user, "item_id", text(item.getAsJsonObject(), "item_id"));
            int qty = (int) number(item.getAsJsonObject(), "qty");
            if (line == null) {
                return fail("This item is not in your cart");
            }
            String lacking = lacking(request.state, line, qty);
            if (lacking != null) {
                return fail(lacking);
            }
            if (qty > 0) {
                line.addProperty("qty", qty);
            } else {
                request.state.list("carts").remove(line);
            }
        }
        return ok("Your cart is updated");
    }

    /** Removes the user's row of the list whose field has the request's value. */
    static JsonObject deleteRow(ShopServer.Request request, String list, String field, String missing) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        JsonObject row = row(request.state, list, user, field, request.get(field));
        if (row == null) {
            return fail(missing);
        }
        request.state.list(list).remove(row);
        return ok("Removed");
    }

    /** Cash on delivery reaches the postcodes that start as one of the settings' cod_postcodes. */
    static JsonObject pinCodeChecker(ShopServer.Request request) {
        String zipcode = request.get("zipcode");
        for (String prefix : request.state.setting("cod_postcodes").split(",")) {
            if (!zipcode.isEmpty() && zipcode.startsWith(prefix)) {
                return ok("Cash on delivery is available at " + zipcode);
            }
        }
        return fail("Cash on delivery is not available at " + zipcode);
    }

    /** The shipping methods for an order total: a method is free from its free_above total on. */
    static JsonArray shippingMethods(State state, double total) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : state.list("shipping_methods")) {
            JsonObject method = element.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", text(method, "code"));
            answer.addProperty("title", text(method, "title"));
            boolean free = method.has("free_above") && total >= number(method, "free_above");
            answer.addProperty("price", free ? 0 : number(method, "price"));
            answer.addProperty("tax", 0);
            methods.add(answer);
        }
        return methods;
    }

    static JsonObject shippingOptions(ShopServer.Request request) {
        JsonObject data = ok("Shipping methods");
        data.add("shipping_methods", shippingMethods(request.state, number(request.fields, "total_amount")));
        return data;
    }

    static JsonObject addWishlist(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        for (JsonElement item : request.fields.getAsJsonArray("products")) {
            String productId = text(item.getAsJsonObject(), "product_id");
            if (request.state.find("products", "id", productId) == null) {
                return fail("This product is no longer sold");
            }
            if (row(request.state, "wishlist", user, "product_id", productId) == null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("user_id", text(user, "user_id"));
                entry.addProperty("product_id", productId);
                request.state.list("wishlist").add(entry);
            }
        }
        return ok("Added to your wishlist");
    }

    static JsonObject getWishlist(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        JsonArray products = new JsonArray();
        for (JsonObject entry : rows(request.state, "wishlist", user)) {
            JsonObject product = product(request.state, entry);
            JsonObject answer = new JsonObject();
            answer.addProperty("productid", text(product, "id"));
            answer.addProperty("sku", text(product, "sku"));
            answer.addProperty("upc", text(product, "upc"));
            answer.addProperty("name", text(product, "name"));
            answer.addProperty("image", request.state.image(product.getAsJsonArray("images").get(0).getAsString()));
            answer.addProperty("product_detail_type", product.has("custom_options") ? "simple_custom" : typeId(product));
            products.add(answer);
        }
        JsonObject data = ok(products.size() == 0 ? "Your wishlist is empty" : "Your wishlist");
        data.add("products", products);
        return data;
    }

    static final String[] ADDRESS_FIELDS = {"firstname", "lastname", "company", "street", "street1", "city", "region",
            "region_id", "postcode", "country_id", "telephone", "is_default"};

    /** Adds an address, edits one (address_id) or deletes one (action "delete"). */
    static JsonObject address(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        JsonObject address = request.get("address_id").isEmpty() ? new JsonObject()
                : row(request.state, "addresses", user, "address_id", request.get("address_id"));
        if (address == null) {
            return fail("This address is not in your address book");
        }
        if (request.get("action").equals("delete")) {
            request.state.list("addresses").remove(address);
            return ok("The address is deleted");
        }
        for (String field : ADDRESS_FIELDS) {
            if (request.fields.has(field)) {
                address.addProperty(field, request.get(field));
            }
        }
        for (String field : new String[]{"firstname", "street", "city", "postcode", "country_id", "telephone"}) {
            if (text(address, field).trim().isEmpty()) {
                return fail("Please fill in " + field);
            }
        }
        if (!address.has("address_id")) {
            address.addProperty("address_id", request.state.newId());
            address.addProperty("user_id", text(user, "user_id"));
            if (rows(request.state, "addresses", user).isEmpty()) {
                address.addProperty("is_default", "1");
            }
            request.state.list("addresses").add(address);
        }
        if (text(address, "is_default").equals("1")) {
            for (JsonObject other : rows(request.state, "addresses", user)) {
                other.addProperty("is_default", other == address ? "1" : "0");
            }
        }
        JsonObject data = ok("The address is saved");
        data.addProperty("address_id", text(address, "address_id"));
        return data;
    }

    static JsonObject getAddresses(ShopServer.Request request) {
        JsonObject user = user(request.state, request.fields);
        if (user == null) {
            return fail(LOGIN);
        }
        JsonArray addresses = new JsonArray();
        for (JsonObject address : rows(request.state, "addresses", user)) {
            JsonObject answer = address.deepCopy();
            JsonObject country = request.state.find("countries", "country_id", text(address, "country_id"));
            answer.addProperty("country_name", country == null ? "" : text(country, "name"));
            JsonObject region = request.state.find("regions", "region_id", text(address, "region_id"));
            answer.addProperty("region_name", region == null ? text(address, "region") : text(region, "name"));
            addresses.add(answer);
        }
        if (addresses.size() == 0) {
            return fail("You have no saved addresses");
        }
        JsonObject data = ok("Your addresses");
        data.add("address", addresses);
        return data;
    }
}
