/*
 * Runs HttpRequest against a JDK HttpServer on a free local port. One handler answers every path
 * with the same JSON and stores the request's method, Content-Type and body in fields. Each test
 * asserts those fields after body() has returned the reply. The server is created and started
 * before each test and stopped after it.
 */
package com.dramevo.multiplayer.webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** HttpRequest against a local HTTP server: a form POST (as ShareTask sends it) and a GET. */
public class HttpRequestTest {
    /**
     * Set by the handler, on the server's thread, from the last request it received.
     */
    private HttpServer server;
    private String method;
    private String contentType;
    private String requestBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                requestBody = read(exchange.getRequestBody());
                byte[] reply = "{\"tinyurl\":\"http://t.example/x\"}".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // The length is given up front, so the reply goes out with a fixed Content-Length.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                // Closing the body stream ends the exchange.
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formPostSendsEncodedFieldsAndReturnsTheReply() {
        Map<String, String> form = new LinkedHashMap<String, String>();
        // The value holds ':', '/', '?', '=' and a space, and the form encoding must change each
        // of them.
        form.put("url", "http://a.example/?q=1 2");
        // contentType is set before form, yet the Content-Type asserted below is the form's, so
        // form replaces it.
        String reply = HttpRequest.post(base() + "/create.php").contentType("application/json").form(form).body();

        assertEquals("{\"tinyurl\":\"http://t.example/x\"}", reply);
        assertEquals("POST", method);
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
        // ':' becomes %3A, '/' becomes %2F, '?' becomes %3F, '=' becomes %3D, and the space
        // becomes '+'.
        assertEquals("url=http%3A%2F%2Fa.example%2F%3Fq%3D1+2", requestBody);
    }

    @Test
    public void getReturnsTheBody() {
        // The query "?abc" still reaches the same handler, since its context is "/".
        String reply = HttpRequest.get(base() + "/json/config.json?abc").timeout(2000).contentType("application/json").body();

        assertEquals("GET", method);
        assertEquals("{\"tinyurl\":\"http://t.example/x\"}", reply);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Reads to the end of the stream in 1024-byte chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
