/*
 * The shop stand-in's endpoints for the app's start (see ShopServer): version, language list,
 * currencies, countries, regions, social links and the seller code.
 */
package stubs.server;

import static stubs.server.ShopServer.fail;
import static stubs.server.ShopServer.ok;
import static stubs.server.State.json;
import static stubs.server.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StartEndpoints {

    static void register(ShopServer server) {
        server.handle("version", StartEndpoints::version);
        server.handle("checkLanguage", StartEndpoints::languages);
        server.handle("get_currencies", r -> with(ok("Currencies"), "details", r.state.list("currencies")));
        server.handle("get_countries", r -> with(ok("Countries"), "detail", r.state.list("countries")));
        server.handle("get_region", StartEndpoints::regions);
        server.handle("social_url", StartEndpoints::socialLinks);
        server.handle("sellerfromcode", StartEndpoints::seller);
    }

    static JsonObject with(JsonObject data, String name, JsonElement value) {
        data.add(name, value);
        return data;
    }

    /** The version settings, with the stand-in's own address as the base of all other calls. */
    static JsonObject version(ShopServer.Request request) {
        JsonObject details = request.state.seed.getAsJsonObject("version").deepCopy();
        details.addProperty("baseurl", request.state.base);
        return with(ok("Version details"), "details", details);
    }

    /** The languages whose file changed after the date the app sends. */
    static JsonObject languages(ShopServer.Request request) {
        String since = request.get("date");
        JsonArray changed = new JsonArray();
        String latest = since;
        for (JsonElement element : request.state.list("languages")) {
            JsonObject language = element.getAsJsonObject();
            String date = text(language, "date");
            if (date.compareTo(since) > 0) {
                changed.add(json("url", request.state.languageUrl(language), "filename", text(language, "code") + ".json"));
                latest = date.compareTo(latest) > 0 ? date : latest;
            }
        }
        JsonObject data = changed.size() > 0 ? with(ok("Languages changed"), "language", changed) : fail("No language changed");
        data.addProperty("date", latest);
        return data;
    }

    static JsonObject regions(ShopServer.Request request) {
        JsonArray regions = new JsonArray();
        for (JsonElement region : request.state.list("regions")) {
            if (text(region.getAsJsonObject(), "country_id").equalsIgnoreCase(request.get("country_id"))) {
                regions.add(json("region_id", text(region.getAsJsonObject(), "region_id"), "name", text(region.getAsJsonObject(), "name")));
            }
        }
        return regions.size() > 0 ? with(ok("States"), "details", regions) : fail("No states for this country");
    }

    /** The social links, the info pages and the category tree. */
    static JsonObject socialLinks(ShopServer.Request request) {
        JsonObject data = with(ok("Social links"), "info", request.state.seed.getAsJsonObject("social"));
        data.addProperty("about_page", request.state.setting("about_page"));
        data.add("pages", request.state.list("pages"));
        return with(data, "categories", CatalogueEndpoints.tree(request.state, "", 1));
    }

    static JsonObject seller(ShopServer.Request request) {
        if (!request.state.setting("seller_code").equalsIgnoreCase(request.get("seller_code"))) {
            return fail("No seller has this code");
        }
        JsonObject data = ok("Seller found");
        data.addProperty("seller_id", text(request.state.seed.getAsJsonObject("version"), "seller_id"));
        return data;
    }
}
