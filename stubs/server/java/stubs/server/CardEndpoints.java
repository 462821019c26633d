/*
 * Plain stand-in for the card processor of online payment, a billing service that can't be had
 * here (README, "stubs/"), served by the shop stand-in. It keeps the merchant's RSA key pair and
 * hands out the public key for an order (getRSAKey); it reads the transaction the app's card
 * payment screen posts (initTrans: the amount and billing fields encrypted with that key, which it
 * decrypts and keeps on the order as "card_payment"), takes no payment and sends the browser on to
 * the shop's result page (ccavResponseHandler.jsp), where the order stands unpaid. An order is paid
 * only when a test's own call sets its "paid" field.
 */
package stubs.server;

import static stubs.server.State.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

class CardEndpoints {

    static void register(ShopServer server) {
        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server.handlePage("getRSAKey", request -> publicKey(request, keys));
        server.handlePage("initTrans", request -> transaction(request, keys));
        server.handlePage("ccavResponseHandler.jsp", CardEndpoints::result);
    }

    /** The merchant the shop's card payment method names (merchant_id, access_code). */
    static JsonObject merchant(State state) {
        return state.find("payment_methods", "value", "ccavenue").getAsJsonObject("info");
    }

    /** The merchant's public key (X.509, Base64) for an order of the shop; an ERROR line otherwise. */
    static String publicKey(ShopServer.Request request, KeyPair keys) {
        if (!request.get("access_code").equals(text(merchant(request.state), "access_code"))) {
            return "ERROR: unknown access code";
        }
        if (OrderEndpoints.order(request.state, request.get("order_id")) == null) {
            return "ERROR: no such order";
        }
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Decrypts and keeps what is to be paid; nothing is charged, so the order's result is a failure. */
    static String transaction(ShopServer.Request request, KeyPair keys) throws GeneralSecurityException {
        JsonObject merchant = merchant(request.state);
        JsonObject order = OrderEndpoints.order(request.state, request.get("order_id"));
        if (order == null || !request.get("merchant_id").equals(text(merchant, "merchant_id"))
                || !request.get("access_code").equals(text(merchant, "access_code"))) {
            return "ERROR: the merchant or the order is not known";
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        String fields = new String(cipher.doFinal(Base64.getMimeDecoder().decode(request.get("enc_val"))), StandardCharsets.UTF_8);
        JsonObject payment = new JsonObject();
        for (String field : fields.split("&")) {
            int equals = field.indexOf('=');
            payment.addProperty(field.substring(0, equals), field.substring(equals + 1));
        }
        payment.addProperty("order_status", text(order, "paid").equals("1") ? "Success" : "Failure");
        order.add("card_payment", payment);
        request.location = request.get("redirect_url") + "?order_id=" + text(order, "order_code");
        return "";
    }

    /** The shop's page of an order's card payment, as a table of its fields. */
    static String result(ShopServer.Request request) {
        JsonObject order = OrderEndpoints.order(request.state, request.get("order_id"));
        if (order == null || !order.has("card_payment")) {
            return "ERROR: no card payment for this order";
        }
        StringBuilder page = new StringBuilder("<html><body><table>");
        page.append("<tr><td>order_id</td><td>").append(text(order, "order_code")).append("</td></tr>");
        for (Map.Entry<String, JsonElement> field : order.getAsJsonObject("card_payment").entrySet()) {
            page.append("<tr><td>").append(field.getKey()).append("</td><td>").append(field.getValue().getAsString()).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }
}
