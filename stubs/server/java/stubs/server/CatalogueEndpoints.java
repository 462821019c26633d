/*
 * The shop stand-in's catalogue and search endpoints (see ShopServer): home sections, banners,
 * categories, listings with sort, filters and pages, product details, related items, brands,
 * reviews, info pages, stores, and the searches.
 */
package stubs.server;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.StartEndpoints.with;
import static stubs.server.State.json;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CatalogueEndpoints {

    static void register(ShopServer server) {
        server.handle("theme2_home_screen", r -> home(r, false));
        server.handle("home_screen", r -> home(r, true));
        server.handle("getBanners", CatalogueEndpoints::banners);
        server.handle("get_home_count", r -> with(ok("Home counts"), "recently_viewed", viewed(r.state, r.get("user_id"))));
        server.handle("get_categories", CatalogueEndpoints::categories);
        server.handle("get_category_products", CatalogueEndpoints::listing);
        server.handle("get_category_products_search", CatalogueEndpoints::listing);
        server.handle("productdetails", CatalogueEndpoints::details);
        server.handle("productinfo", CatalogueEndpoints::details);
        server.handle("related_items", CatalogueEndpoints::related);
        server.handle("filters", CatalogueEndpoints::filters);
        server.handle("category_filters", CatalogueEndpoints::filters);
        server.handle("get_brands", CatalogueEndpoints::brands);
        server.handle("getreviews", CatalogueEndpoints::reviews);
        server.handle("addreview", CatalogueEndpoints::addReview);
        server.handle("getPages", r -> with(ok("Pages"), "pages", r.state.list("pages")));
        server.handle("get_aboutus", r -> with(ok("About us"), "about_us", new JsonPrimitive(r.state.setting("about_us"))));
        server.handle("get_additional_stores", CatalogueEndpoints::stores);
        server.handle("home_search", r -> search(r, false));
        server.handle("barcode_search", r -> search(r, true));
        server.handle("intelligent_search", CatalogueEndpoints::suggestions);
    }

    // ---- the catalogue's rules ----

    static List<JsonObject> products(State state) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement product : state.list("products")) {
            products.add(product.getAsJsonObject());
        }
        return products;
    }

    static JsonArray packages(JsonObject product) {
        return product.has("packages") ? product.getAsJsonArray("packages") : new JsonArray();
    }

    /** The list price: a configurable product's lowest package price. */
    static double price(JsonObject product) {
        double price = product.get("price").getAsDouble();
        for (JsonElement pack : packages(product)) {
            price = Math.min(price, pack.getAsJsonObject().get("price").getAsDouble());
        }
        return price;
    }

    static double specialPrice(JsonObject product) {
        return product.has("special_price") ? product.get("special_price").getAsDouble() : 0;
    }

    /** The percent that the special price takes off the list price, rounded; 0 without a special price. */
    static long discount(JsonObject product) {
        return specialPrice(product) > 0 ? Math.round((price(product) - specialPrice(product)) * 100 / price(product)) : 0;
    }

    /** What the customer pays. */
    static double finalPrice(JsonObject product) {
        return specialPrice(product) > 0 ? specialPrice(product) : price(product);
    }

    /** A configurable product's stock is its packages' stock. */
    static int stock(JsonObject product) {
        int stock = product.get("stock").getAsInt();
        for (JsonElement pack : packages(product)) {
            stock += pack.getAsJsonObject().get("stock").getAsInt();
        }
        return stock;
    }

    /** Whether the product is in the category or one below it. */
    static boolean inCategory(State state, JsonObject product, String categoryId) {
        for (JsonElement element : product.getAsJsonArray("categories")) {
            for (JsonObject category = state.find("categories", "category_id", element.getAsString()); category != null;
                 category = state.find("categories", "category_id", text(category, "parent"))) {
                if (text(category, "category_id").equals(categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String detailType(JsonObject product) {
        return product.has("packages") ? "configurable" : product.has("custom_options") ? "simple_custom" : "simple";
    }

    static List<JsonObject> reviewsOf(State state, String productId) {
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement review : state.list("reviews")) {
            if (text(review.getAsJsonObject(), "product_id").equals(productId)) {
                reviews.add(review.getAsJsonObject());
            }
        }
        return reviews;
    }

    static String averageRating(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += Double.parseDouble(text(review, "rating"));
        }
        return reviews.isEmpty() ? "0" : String.valueOf(Math.round(sum / reviews.size() * 10) / 10.0);
    }

    /** A product as the lists give it (home, listing, search, related, recently viewed). */
    static JsonObject item(State state, JsonObject product) {
        String id = text(product, "id");
        JsonObject category = state.find("categories", "category_id", product.getAsJsonArray("categories").get(0).getAsString());
        List<JsonObject> reviews = reviewsOf(state, id);
        int stock = stock(product);
        double price = price(product);
        return json("productid", id, "id", id, "name", text(product, "name"), "sku", text(product, "sku"),
                "upc", text(product, "upc"), "price", price, "specialprice", specialPrice(product),
                "discount", discount(product),
                "image", state.image(product.getAsJsonArray("images").get(0).getAsString()),
                "smallimageurl", state.image(product.getAsJsonArray("images").get(0).getAsString()),
                "shortdescription", text(product, "short"), "typeid", product.has("packages") ? "configurable" : "simple",
                "type", product.has("packages") ? "configurable" : "simple", "product_detail_type", detailType(product),
                "product_home_type", product.has("packages") ? "configurable" : "simple",
                "stock_status", stock > 0 ? "1" : "0", "available_stock", stock, "minimum_quantity", 1,
                "maximum_quantity", Math.min(10, stock), "category_id", text(category, "category_id"),
                "category_name", text(category, "name"),
                "category", array(json("id", text(category, "category_id"), "name", text(category, "name"))),
                "average_rating", averageRating(reviews), "total_rating", reviews.size(), "is_in_wishlist", "0",
                "pickup_cod", "0", "product_pickuponly", "0", "external_url", text(product, "external_url"));
    }

    static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    static JsonArray items(State state, List<JsonObject> products) {
        JsonArray items = new JsonArray();
        for (JsonObject product : products) {
            items.add(item(state, product));
        }
        return items;
    }

    /** The products the user opened, the latest first. */
    static JsonArray viewed(State state, String userId) {
        List<JsonObject> products = new ArrayList<>();
        for (String id : state.viewed.getOrDefault(userId, new ArrayList<>())) {
            products.add(state.find("products", "id", id));
        }
        return items(state, products);
    }

    /**
     * The category tree below the parent, as {category_id, name, level, is_active, children, type
     * (where given)}; is_active "0" keeps a category out of the app's tree (a brand's own category).
     */
    static JsonArray tree(State state, String parent, int level) {
        JsonArray tree = new JsonArray();
        for (JsonElement element : state.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (text(category, "parent").equals(parent)) {
                JsonObject node = json("category_id", text(category, "category_id"), "name", text(category, "name"), "level", level,
                        "is_active", category.has("is_active") ? text(category, "is_active") : "1",
                        "children", tree(state, text(category, "category_id"), level + 1));
                // a category browsed by its brands
                if (category.has("type")) {
                    node.add("type", category.get("type"));
                }
                tree.add(node);
            }
        }
        return tree;
    }

    /** Whether the app's time stamp is as late as the catalogue's last change. */
    static boolean unchanged(State state, String stamp) {
        return !stamp.isEmpty() && stamp.compareTo(state.setting("catalogue_date")) >= 0;
    }

    // ---- home ----

    /** The home sections: keyed by name for the first theme, listed in order for theme 2. */
    static JsonObject home(ShopServer.Request request, boolean keyed) {
        State state = request.state;
        JsonObject data = ok("Home");
        for (Map.Entry<String, JsonElement> setting : state.seed.getAsJsonObject("home_settings").entrySet()) {
            data.add(setting.getKey(), setting.getValue());
        }
        // the review screens post the checkout (get_info) to cart_url: this stand-in
        data.addProperty("cart_url", state.base);
        JsonObject currency = state.find("currencies", "base_currency", "1");
        data.addProperty("currency", text(currency, "currency"));
        data.addProperty("currency_symbol", text(currency, "currency_symbol"));
        data.add("payment_methods", state.list("payment_methods"));
        JsonArray sections = new JsonArray();
        JsonObject sectionsByKey = new JsonObject();
        for (JsonElement element : state.list("home")) {
            JsonObject section = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            if (section.has("banners")) {
                items = banners(state);
            } else if (section.has("products")) {
                for (JsonElement id : section.getAsJsonArray("products")) {
                    items.add(item(state, state.find("products", "id", id.getAsString())));
                }
            } else {
                items = viewed(state, request.get("user_id"));
            }
            JsonObject answered = json("index", sections.size() + 1, "title", text(section, "title"),
                    "view_type", text(section, "view_type"), "category_id", text(section, "category_id"), "item_list", items);
            sections.add(answered);
            sectionsByKey.add(text(section, "key"), array(answered));
        }
        data.add("details", keyed ? sectionsByKey : sections);
        JsonArray cartSkus = new JsonArray();
        for (JsonElement line : state.list("carts")) {
            if (text(line.getAsJsonObject(), "user_id").equals(request.get("user_id"))) {
                cartSkus.add(text(line.getAsJsonObject(), "sku"));
            }
        }
        data.add("sku_arr", cartSkus);
        return data;
    }

    static JsonArray banners(State state) {
        JsonArray banners = new JsonArray();
        for (JsonElement banner : state.list("banners")) {
            banners.add(json("image", state.image(text(banner.getAsJsonObject(), "image")), "productid", "",
                    "category_id", text(banner.getAsJsonObject(), "category_id"), "external_url",
                    text(banner.getAsJsonObject(), "external_url")));
        }
        return banners;
    }

    static JsonObject banners(ShopServer.Request request) {
        if (unchanged(request.state, request.get("timestamp"))) {
            JsonObject data = ok("Banners unchanged");
            data.addProperty("status", "2");
            return data;
        }
        return with(ok("Banners"), "top_banner", banners(request.state));
    }

    /** The category tree, or status "2" when it has not changed since the app's time stamp. */
    static JsonObject categories(ShopServer.Request request) {
        if (unchanged(request.state, request.get("date"))) {
            JsonObject data = ok("Categories unchanged");
            data.addProperty("status", "2");
            return data;
        }
        return with(ok("Categories"), "details", tree(request.state, "", 1));
    }

    // ---- listings and filters ----

    /** The option ids a product has for each filter code: its brand and its packages' attributes. */
    static Map<String, Set<String>> options(JsonObject product) {
        Map<String, Set<String>> options = new HashMap<>();
        options.computeIfAbsent("brand", code -> new HashSet<>()).add(text(product, "brand"));
        for (JsonElement pack : packages(product)) {
            for (JsonElement code : product.getAsJsonArray("attributes")) {
                options.computeIfAbsent(code.getAsString(), c -> new HashSet<>())
                        .add(text(pack.getAsJsonObject(), code.getAsString()));
            }
        }
        return options;
    }

    /** The filters that apply to the products: each option with the number of products having it. */
    static JsonArray filters(State state, List<JsonObject> products) {
        JsonArray kinds = new JsonArray();
        JsonArray brands = new JsonArray();
        for (JsonElement brand : state.list("brands")) {
            brands.add(json("id", text(brand.getAsJsonObject(), "brand_id"), "title", text(brand.getAsJsonObject(), "name")));
        }
        kinds.add(json("code", "brand", "label", "Brand", "options", brands));
        kinds.addAll(state.list("attributes"));
        JsonArray filters = new JsonArray();
        for (JsonElement element : kinds) {
            JsonObject kind = element.getAsJsonObject();
            JsonArray values = new JsonArray();
            for (JsonElement option : kind.getAsJsonArray("options")) {
                String id = text(option.getAsJsonObject(), "id");
                int count = 0;
                for (JsonObject product : products) {
                    count += options(product).getOrDefault(text(kind, "code"), Set.of()).contains(id) ? 1 : 0;
                }
                if (count > 0) {
                    values.add(json("option_id", id, "option_name", text(option.getAsJsonObject(), "title"), "product_count", count));
                }
            }
            if (values.size() > 0) {
                filters.add(json("code", text(kind, "code"), "label", text(kind, "label"), "values", values));
            }
        }
        return filters;
    }

    static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * One page of a category's products (or of those whose name, SKU or barcode match "search"),
     * within min_price..max_price, having one of the picked options of every filter code, sorted
     * by "sort" (0 newest, 1 price low to high, 2 high to low). The filters and price bounds are
     * those of the category or search before the filter and bounds apply.
     */
    static JsonObject listing(ShopServer.Request request) {
        State state = request.state;
        String search = request.get("search").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products(state)) {
            if ((request.get("category_id").isEmpty() || inCategory(state, product, request.get("category_id")))
                    && (text(product, "name").toLowerCase().contains(search) || text(product, "sku").equalsIgnoreCase(search)
                    || text(product, "upc").equals(search))) {
                found.add(product);
            }
        }
        if (found.isEmpty()) {
            return fail("No products found");
        }
        JsonArray filters = filters(state, found);
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject product : found) {
            min = Math.min(min, finalPrice(product));
            max = Math.max(max, finalPrice(product));
        }
        JsonObject picked = request.fields.has("filter") && request.fields.get("filter").isJsonObject()
                ? request.fields.getAsJsonObject("filter") : new JsonObject();
        double from = number(request.get("min_price"), 0), to = number(request.get("max_price"), Double.MAX_VALUE);
        found.removeIf(product -> finalPrice(product) < from || finalPrice(product) > to || !hasPicked(product, picked));
        Comparator<JsonObject> order = request.get("sort").equals("1") ? Comparator.comparingDouble(CatalogueEndpoints::finalPrice)
                : request.get("sort").equals("2") ? Comparator.comparingDouble(CatalogueEndpoints::finalPrice).reversed()
                : Comparator.comparing((JsonObject product) -> text(product, "created")).reversed();
        found.sort(order);
        return page(state, found, (int) number(request.get("page"), 1), state.seed.getAsJsonObject("settings").get("page_size").getAsInt(),
                json("min_price", min, "max_price", max, "attributes", filters));
    }

    static boolean hasPicked(JsonObject product, JsonObject picked) {
        Map<String, Set<String>> options = options(product);
        for (Map.Entry<String, JsonElement> filter : picked.entrySet()) {
            boolean any = false;
            for (JsonElement option : filter.getValue().getAsJsonArray()) {
                any |= options.getOrDefault(filter.getKey(), Set.of()).contains(option.getAsString());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** One page (counted from 1) of the products, with their count and the number of pages. */
    static JsonObject page(State state, List<JsonObject> products, int page, int size, JsonObject details) {
        if (products.isEmpty()) {
            return fail("No products match");
        }
        int first = Math.max(0, (page - 1) * size);
        details.addProperty("total_count", products.size());
        details.addProperty("page_count", String.valueOf((products.size() + size - 1) / size));
        details.add("item_list", items(state, products.subList(Math.min(first, products.size()), Math.min(first + size, products.size()))));
        return with(ok("Products"), "details", details);
    }

    /** The filters of a category's products. */
    static JsonObject filters(ShopServer.Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products(request.state)) {
            if (request.get("category_id").isEmpty() || inCategory(request.state, product, request.get("category_id"))) {
                found.add(product);
            }
        }
        JsonArray filters = filters(request.state, found);
        return filters.size() > 0 ? with(ok("Filters"), "attributes", filters) : fail("No filters for this category");
    }

    // ---- product details ----

    /** One product in full. The app sends the user's id under category_id: the product counts as viewed. */
    static JsonObject details(ShopServer.Request request) {
        State state = request.state;
        JsonObject product = state.find("products", "id", request.get("product_id"));
        if (product == null && !request.get("sku").isEmpty()) {
            product = state.find("products", "sku", request.get("sku"));
        }
        if (product == null) {
            return fail("No such product");
        }
        String id = text(product, "id");
        if (!request.get("category_id").isEmpty()) {
            List<String> viewed = state.viewed.computeIfAbsent(request.get("category_id"), user -> new ArrayList<>());
            viewed.remove(id);
            viewed.add(0, id);
        }
        JsonObject details = item(state, product);
        details.addProperty("srp", price(product));
        details.addProperty("description", text(product, "description"));
        details.addProperty("url", state.base + "product/" + text(product, "sku"));
        details.addProperty("main_title", text(product, "name"));
        details.addProperty("total_reviews", reviewsOf(state, id).size());
        String[] fixed = {"qty_increment", "1", "pickuponly_msg", "", "cash_on_delivery", "1", "product_returnable", "1",
                "product_return_days", "7", "return_days", "7", "group_price", ""};
        for (int i = 0; i < fixed.length; i += 2) {
            details.addProperty(fixed[i], fixed[i + 1]);
        }
        JsonArray images = new JsonArray();
        for (JsonElement image : product.getAsJsonArray("images")) {
            images.add(state.image(image.getAsString()));
        }
        details.add("product_image", images);
        if (product.has("form_url")) {
            details.add("form_url", product.get("form_url"));
        }

        JsonArray labels = new JsonArray();
        JsonObject options = new JsonObject();
        Map<String, Set<String>> used = options(product);
        for (JsonElement code : product.has("attributes") ? product.getAsJsonArray("attributes") : new JsonArray()) {
            JsonObject attribute = state.find("attributes", "code", code.getAsString());
            labels.add(json("id", code.getAsString(), "title", text(attribute, "label"), "key", code.getAsString()));
            JsonArray values = new JsonArray();
            for (JsonElement option : attribute.getAsJsonArray("options")) {
                if (used.get(code.getAsString()).contains(text(option.getAsJsonObject(), "id"))) {
                    values.add(option);
                }
            }
            options.add(code.getAsString(), values);
        }
        details.add("attribute_label", labels);
        details.add("attribute_options", options);

        JsonArray packages = new JsonArray();
        for (JsonElement element : packages(product)) {
            JsonObject pack = element.getAsJsonObject();
            int stock = pack.get("stock").getAsInt();
            // the app finds a package by the product's id followed by its option ids, in the attributes' order;
            // the variant's own id (uniqueid) is what it puts into the cart; an order takes at most ten of
            // any package, and no more than its stock
            String key = id;
            for (JsonElement code : product.getAsJsonArray("attributes")) {
                key += text(pack, code.getAsString());
            }
            JsonObject answered = json("purchasetypeid", text(pack, "child_id"), "child_id", key,
                    "uniqueid", text(pack, "child_id"), "price", pack.get("price").getAsDouble(), "specialprice", 0, "discount", 0,
                    "minimum_quantity", 1, "maximum_quantity", 10, "stock_status", stock > 0 ? 1 : 0,
                    "available_stock", stock, "group_price", "", "imageurl", images);
            for (JsonElement code : product.getAsJsonArray("attributes")) {
                answered.addProperty(code.getAsString(), text(pack, code.getAsString()));
            }
            packages.add(answered);
        }
        details.add("package_details", packages);

        JsonArray customOptions = new JsonArray();
        for (JsonElement option : product.has("custom_options") ? product.getAsJsonArray("custom_options") : new JsonArray()) {
            JsonObject answered = option.getAsJsonObject().deepCopy();
            answered.addProperty("index", customOptions.size() + 1);
            customOptions.add(answered);
        }
        details.add("custom_option", customOptions);
        return with(ok("Product details"), "details", details);
    }

    /** The other products of the product's categories. The app sends the product's id under category_id. */
    static JsonObject related(ShopServer.Request request) {
        State state = request.state;
        JsonObject product = state.find("products", "id", request.get("category_id"));
        if (product == null) {
            return fail("No such product");
        }
        List<JsonObject> related = new ArrayList<>();
        String categoryId = product.getAsJsonArray("categories").get(0).getAsString();
        for (JsonObject other : products(state)) {
            if (other != product && inCategory(state, other, categoryId)) {
                related.add(other);
            }
        }
        if (related.isEmpty()) {
            return fail("No related items");
        }
        JsonArray sections = array(json("category_id", categoryId, "index", 1, "title", "Related items",
                "item_list", items(state, related)));
        return with(ok("Related items"), "details", json("related_items", sections));
    }

    /** The brands with products in the category (all brands without one). */
    static JsonObject brands(ShopServer.Request request) {
        State state = request.state;
        JsonArray brands = new JsonArray();
        for (JsonElement element : state.list("brands")) {
            JsonObject brand = element.getAsJsonObject();
            boolean stocked = false;
            for (JsonObject product : products(state)) {
                stocked |= text(product, "brand").equals(text(brand, "brand_id")) && (request.get("category_id").isEmpty()
                        || inCategory(state, product, request.get("category_id")));
            }
            if (stocked) {
                brands.add(json("logo", state.image("brand-" + text(brand, "brand_id")), "categoryid", text(brand, "category_id"),
                        "name", text(brand, "name")));
            }
        }
        return brands.size() > 0 ? with(ok("Brands"), "details", brands) : fail("No brands for this category");
    }

    // ---- reviews ----

    static JsonObject reviews(ShopServer.Request request) {
        List<JsonObject> reviews = reviewsOf(request.state, request.get("product_id"));
        if (reviews.isEmpty()) {
            return fail("No reviews yet");
        }
        JsonArray answered = new JsonArray();
        for (JsonObject review : reviews) {
            answered.add(json("name", text(review, "name"), "rating", text(review, "rating"), "review_title", text(review, "review_title"),
                    "review_description", text(review, "review_details"), "created_at", text(review, "created_at")));
        }
        JsonObject data = with(ok("Reviews"), "reviews", answered);
        data.addProperty("average_rating", averageRating(reviews));
        data.addProperty("total_reviews", reviews.size());
        return data;
    }

    static JsonObject addReview(ShopServer.Request request) {
        if (request.state.find("products", "id", request.get("product_id")) == null) {
            return fail("No such product");
        }
        double rating = number(request.get("rating"), 0);
        if (rating < 1 || rating > 5) {
            return fail("Give a rating from 1 to 5");
        }
        request.state.list("reviews").add(json("product_id", request.get("product_id"), "user_id", request.get("user_id"),
                "name", request.get("name"), "rating", request.get("rating"), "review_title", request.get("review_title"),
                "review_details", request.get("review_details"), "created_at", State.now()));
        return ok("Thank you for your review");
    }

    // ---- stores ----

    /** The pickup stores (in the city asked for, if any), nearest first, with their distance in km. */
    static JsonObject stores(ShopServer.Request request) {
        double latitude = Math.toRadians(number(request.get("latitude"), 0));
        double longitude = Math.toRadians(number(request.get("longitude"), 0));
        JsonArray cities = new JsonArray();
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement element : request.state.list("stores")) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            if (!cities.contains(store.get("city"))) {
                cities.add(store.get("city"));
            }
            double lat = Math.toRadians(number(text(store, "latitude"), 0));
            double distance = 6371 * Math.acos(Math.min(1, Math.sin(latitude) * Math.sin(lat) + Math.cos(latitude) * Math.cos(lat)
                    * Math.cos(Math.toRadians(number(text(store, "longitude"), 0)) - longitude)));
            store.addProperty("distance", String.format("%.1f", distance));
            if (request.get("city").isEmpty() || text(store, "city").equalsIgnoreCase(request.get("city"))) {
                stores.add(store);
            }
        }
        if (stores.isEmpty()) {
            return fail("No stores in this city");
        }
        stores.sort(Comparator.comparingDouble(store -> number(text(store, "distance"), 0)));
        JsonArray address = new JsonArray();
        stores.forEach(address::add);
        return with(with(ok("Stores"), "cities", cities), "address", address);
    }

    // ---- search ----

    /** A page of the products matching the keyword: in name or SKU, or the barcode exactly. */
    static JsonObject search(ShopServer.Request request, boolean barcode) {
        String keyword = request.get("keyword").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject product : products(request.state)) {
            if (barcode ? text(product, "upc").equals(keyword) || text(product, "sku").equalsIgnoreCase(keyword)
                    : !keyword.isEmpty() && (text(product, "name").toLowerCase().contains(keyword)
                    || text(product, "sku").equalsIgnoreCase(keyword))) {
                found.add(product);
                min = Math.min(min, finalPrice(product));
                max = Math.max(max, finalPrice(product));
            }
        }
        if (found.isEmpty()) {
            return fail("No products found");
        }
        return page(request.state, found, (int) number(request.get("current_page"), 1), (int) number(request.get("page_size"), 10),
                json("min_price", min, "max_price", max));
    }

    /** Up to ten product names that contain what has been typed. */
    static JsonObject suggestions(ShopServer.Request request) {
        String typed = request.get("search").toLowerCase();
        JsonArray suggestions = new JsonArray();
        for (JsonObject product : products(request.state)) {
            if (!typed.isEmpty() && suggestions.size() < 10 && text(product, "name").toLowerCase().contains(typed)) {
                suggestions.add(json("sku", text(product, "sku"), "name", text(product, "name"), "productid", text(product, "id"),
                        "product_detail_type", detailType(product)));
            }
        }
        return suggestions.size() > 0 ? with(ok("Suggestions"), "details", suggestions) : fail("No products found");
    }
}
