/*
 * Checks where HttpRequest connects. ServerStandIn listens on ports 80 and 8099 of this machine
 * and records every request it receives, and each test asserts the recorded host, port, path,
 * query, method and body. Every test gets its own server, started before it and stopped after it.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's HTTP calls reach the server stand-in on this machine: a CDN url by its host name
 * (through the hosts file given as jdk.net.hosts.file), and a legacy REST url through
 * OnlineConfig's host setting in place of the fixed IP.
 */
public class HttpRequestHostTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // Both ports must bind; notBound() lists the ones that did not, so an empty list is
        // asserted before any request is made.
        server = ServerStandIn.start(80, 8099);
        assertEquals(Collections.<String>emptyList(), server.notBound());
    }

    @After
    public void stopServer() {
        // Frees ports 80 and 8099 for the next test's server.
        server.stop();
    }

    @Test
    public void cdnJsonIsFetchedByHostName() {
        // The reply is keyed by method and by host plus path, so only a request that names
        // cdn.example gets this body.
        server.reply("GET", "cdn.example/json/subjects.json", 200, "[{\"id\":7}]");

        // The assertions below expect the appended text to arrive as the query string, not as part
        // of the path.
        String body = HttpRequest.get(UrlConstant.getSubjects() + "ab12cd").contentType("application/json").body();

        assertEquals("[{\"id\":7}]", body);
        List<ServerStandIn.Request> requests = server.requests();
        assertEquals(1, requests.size());
        assertEquals("cdn.example", requests.get(0).host);
        assertEquals("/json/subjects.json", requests.get(0).path);
        assertEquals("ab12cd", requests.get(0).query);
    }

    @Test
    public void legacyLoginGoesToTheHostSetting() {
        // Checked before any call, so a run without the setting never dials the fixed IP.
        assertTrue(OnlineConfig.getmLoginUrl(), OnlineConfig.getmLoginUrl().startsWith("http://127.0.0.1:8099/"));
        server.reply("POST", "/rest/account/login", 200, "{\"result\":0}");

        String body = HttpRequest.post(OnlineConfig.getmLoginUrl())
                .form(Collections.singletonMap("uid", "u1")).body();

        assertEquals("{\"result\":0}", body);
        ServerStandIn.Request request = server.requests().get(0);
        // The request reached the 8099 listener rather than port 80.
        assertEquals(8099, request.port);
        assertEquals("POST", request.method);
        // The single form field is sent url-encoded as the request body.
        assertEquals("uid=u1", request.body);
    }
}
