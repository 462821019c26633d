/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after each one,
 * then calls HttpConnector.getJSONObject against its two contexts. /echo reflects both the posted
 * body and the request's Content-Type inside one JSON object, so a single call shows what was sent
 * and how. /text returns HTML, which the connector is expected to turn into null.
 */
package com.fenlalia.comman.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services' JSON round trip against a JDK HttpServer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectorTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back into base once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo answers the posted JSON object wrapped in {"data": ...}; /text answers no JSON
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The body is spliced in raw, so the answer is valid JSON only when the posted body is
            // itself JSON.
            byte[] answer = ("{\"data\":" + body + ",\"type\":\"" + type + "\"}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 answer, so the response is sent with a
            // fixed length rather than chunked.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/text", exchange -> {
            byte[] answer = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A zero delay stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void postsJsonAndReturnsTheAnswer() throws Exception {
        JSONObject answer = HttpConnector.getJSONObject(base + "/echo", new JSONObject().put("userid", "7"));
        assertEquals("7", answer.getJSONObject("data").getString("userid"));
        assertEquals("application/json", answer.getString("type"));
    }

    @Test
    public void answerThatIsNoJsonObjectGivesNull() {
        assertNull(HttpConnector.getJSONObject(base + "/text"));
    }
}
