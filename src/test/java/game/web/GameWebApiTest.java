/*
 * Runs a loopback HttpServer whose single handler records the path, query, userId header and body
 * of the last request, then answers with the status and reply the test set. One test points
 * AreaLocator at that server as region 7 and calls findGame, checking the request it sent and the
 * parsed GameListResult. The other calls enterGameAtHost with the host given directly and expects
 * the 503 as the result's code. The fields are volatile because the handler runs on the server's
 * thread while the test thread reads them.
 */
package game.web;

import android.content.Context;

import com.lanlalin.game.entity.EnterGameParam;
import com.lanlalin.game.entity.FindItem;
import com.lanlalin.game.entity.GameListResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game service is reached through the chosen region's gateway (Region.ip): here the region's
 * gateway is a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebApiTest {
    private HttpServer server;
    /**
     * status and reply are set before each call and read by the handler when the request arrives.
     */
    private volatile int status;
    private volatile String reply;
    private volatile String path;
    private volatile String query;
    private volatile String userIdHeader;
    private volatile String body;

    @Before
    public void setUp() throws IOException {
        // Port 0 picks a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                path = exchange.getRequestURI().getPath();
                query = exchange.getRequestURI().getQuery();
                userIdHeader = exchange.getRequestHeaders().getFirst("userId");
                body = read(exchange.getRequestBody());
                byte[] bytes = reply.getBytes("UTF-8");
                // A fixed length equal to the reply bytes is declared, so exactly those bytes must
                // follow.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void findGameAsksTheRegionGatewayAndParsesTheGameList() {
        Context context = RuntimeEnvironment.getApplication();
        // findGame takes its host from the chosen region's JSON, whose ip here is this server's
        // host and port.
        AreaLocator.getInstance(context).setRegionId(7);
        AreaLocator.getInstance(context).setRegionJson(
                "{\"id\":7,\"name\":\"Local\",\"ip\":\"127.0.0.1:" + server.getAddress().getPort() + "\"}");
        // The connection state is reset and must read as connected before findGame is called.
        ConnectionChecker.getInstance(context).reset();
        assertTrue(ConnectionChecker.getInstance(context).isConnected());

        status = 200;
        reply = "{\"iTor\":\"next\",\"gameList\":[{\"id\":\"g1\",\"name\":\"Room\",\"curGuest\":2,\"maxGuest\":8}]}";
        // Fully qualified because an unqualified GameWebApi in this file means the class in this
        // test's own package, game.web, which the second test uses.
        GameListResult result = com.lanlalin.game.webapi.GameWebApi.findGame(
                new FindItem(Arrays.asList("g1")), 42L, "token");

        assertEquals("/api/v1/game/find", path);
        assertEquals("version=7", query);
        assertEquals("42", userIdHeader);
        assertTrue(body.contains("g1"));
        assertEquals("next", result.getITor());
        assertEquals("g1", result.getGameList().get(0).getId());
        assertEquals(2, result.getGameList().get(0).getCurGuest());
    }

    @Test
    public void anHttpErrorFromTheGatewayBecomesTheResultCode() {
        status = 503;
        reply = "busy";

        // The gateway is given as host:port directly, so no region setup is needed.
        int code = GameWebApi.enterGameAtHost(new EnterGameParam(), "127.0.0.1:" + server.getAddress().getPort(),
                1L, "token", 7).getCode();

        assertEquals("/api/v1/game/enter", path);
        // The HTTP status, not the "busy" body, becomes the result code.
        assertEquals(503, code);
    }

    /**
     * Reads until end of stream and decodes the bytes as UTF-8.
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
