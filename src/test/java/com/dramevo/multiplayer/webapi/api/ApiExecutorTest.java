/*
 * Sends MicmoonApi.getNotice() through ApiExecutor to a JDK HttpServer on a free local port and
 * checks which ApiCallback method receives what. Each test sets the status and body the handler
 * will answer with, enqueues the call, and then polls until onSuccess or onError has stored its
 * argument in notice or error. Gson does the parsing and ErrorHandlingCallAdapter does the error
 * mapping. A 200 therefore yields the entity, while the 429 and 401 cases shown yield strings.
 */
package com.dramevo.multiplayer.webapi.api;

import android.app.Activity;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A MicmoonApi call through ErrorHandlingCallAdapter and ApiExecutor against a local HTTP server.
 * ApiClient names its hosts in code with no setting, so the service is built here on the same
 * adapter and converter with the local base URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiExecutorTest {
    private HttpServer server;
    /**
     * The test thread writes these and the handler reads them on the server's thread, hence
     * volatile; requestPath travels the other way.
     */
    private volatile int status;
    private volatile String reply;
    private volatile String requestPath;
    private MicmoonApi api;
    private Activity activity;

    /**
     * Filled by the callback; each test expects one of the two to be set and the other to stay
     * null.
     */
    private Notice notice;
    private String error;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestPath = exchange.getRequestURI().getPath();
                // The handler sends whatever status and body the running test set before it
                // enqueued the call.
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // The base URL carries the port the system picked, so the service can only be built once
        // the server has been created and bound.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MicmoonApi.class);
        // The activity is passed to ApiExecutor and also supplies the error string resource.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void replyIsParsedIntoTheEntityAndReachesOnSuccess() throws Exception {
        status = 200;
        reply = "{\"title\":\"News\",\"notice\":\"Server maintenance\",\"startTime\":1,\"stopTime\":2}";

        new ApiExecutor<Notice>(activity).enqueue(api.getNotice(), callback());
        waitForResult();

        // getNotice() maps to this path.
        assertEquals("/api/v1/notice", requestPath);
        assertEquals("Server maintenance", notice.getNotice());
        // The JSON value stopTime 2 is parsed to the long 2.
        assertEquals(2L, notice.getStopTime());
        assertNull(error);
    }

    @Test
    public void tooManyRequestsReachesOnErrorWithTheErrorBody() throws Exception {
        status = 429;
        reply = "{\"code\":429,\"message\":\"too frequent\"}";

        new ApiExecutor<Notice>(activity).enqueue(api.getNotice(), callback());
        waitForResult();

        // For 429, onError receives the server's error body unchanged rather than a resource
        // string.
        assertEquals("{\"code\":429,\"message\":\"too frequent\"}", error);
        assertNull(notice);
    }

    @Test
    public void unauthorizedReachesOnError() throws Exception {
        status = 401;
        reply = "{}";

        new ApiExecutor<Notice>(activity).enqueue(api.getNotice(), callback());
        waitForResult();

        // For 401 the body "{}" is not passed on; onError receives the client-error string
        // instead.
        assertEquals(activity.getString(R.string.error_client), error);
        assertNull(notice);
    }

    private ApiCallback<Notice> callback() {
        return new ApiCallback<Notice>() {
            @Override
            public void onSuccess(Notice e) {
                notice = e;
            }

            @Override
            public void onError(String e) {
                error = e;
            }
        };
    }

    /**
     * Polls for up to 60 seconds and calls Settle.quiet() between checks. On timeout it returns
     * with both fields still null, so the assertions fail.
     */
    private void waitForResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (notice == null && error == null && System.currentTimeMillis() < end) {
            Settle.quiet();
        }
    }
}
