/*
 * The state of the shop stand-in (see ShopServer): the catalogue, settings and users read from
 * seed.json, and what requests add to them (users with their codes, reviews, product views).
 * Requests change the lists in place; nothing is written back to the file.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public final JsonObject seed;
    /** The stand-in's own address, ending in "/". */
    public final String base;
    /** user id -> ids of the products the user opened, the latest first */
    public final Map<String, List<String>> viewed = new HashMap<>();
    private int nextId = 1000;

    State(Path seedFile, String base) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        this.base = base;
    }

    /** A list of the catalogue, e.g. "products". */
    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The object of the list whose field has the value (case ignored), or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            if (text(element.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** One of the shop's settings. */
    public String setting(String name) {
        return text(seed.getAsJsonObject("settings"), name);
    }

    /** The user whose field (user_id, email, device_id) has the value, or null. */
    public JsonObject user(String field, String value) {
        return value.isEmpty() ? null : find("users", field, value);
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** The URL of an image: the placeholder, under the name. */
    public String image(String name) {
        return base + "img/" + name + ".png";
    }

    /** The URL of a language file. */
    public String languageUrl(JsonObject language) {
        return base + "lang/" + Paths.get(text(language, "file")).getFileName();
    }

    /** The content of the language file of that name, or null when there is none. */
    byte[] languageFile(String name) throws IOException {
        for (JsonElement language : list("languages")) {
            Path file = Paths.get(text(language.getAsJsonObject(), "file"));
            if (file.getFileName().toString().equals(name)) {
                return Files.readAllBytes(file);
            }
        }
        return null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An object of the name/value pairs given one after the other; whole numbers go without ".0". */
    public static JsonObject json(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }

    /** The field as text, "" when it is absent or null. */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
