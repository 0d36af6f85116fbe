/*
 * Runs a one-connection server thread that reads a text header line, then one length-delimited
 * ServerListRequest. It writes back one delimited ServerListResponse holding a single route and
 * closes the socket. ServerListClient is created against that port with user id 42 and a token,
 * and sends a LIST request with value 1. The test idles the main looper until the listener reports
 * completion or an error, or 60 seconds pass. The fields set by the server thread and the listener
 * are volatile so the waiting thread sees them.
 */
package teamnet;

import com.lanlalin.messaging.dispatcher.ListOperation;
import com.lanlalin.messaging.dispatcher.RouteInfo;
import com.lanlalin.messaging.dispatcher.ServerList;
import com.lanlalin.messaging.dispatcher.ServerListRequest;
import com.lanlalin.messaging.dispatcher.ServerListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import io.grpc.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * ServerListClient against a local dispatcher: the request goes out after the stream header, the
 * LIST reply reaches the listener, and the server closing the stream ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListClientTest {
    /**
     * Appended by onEnterTribeWarNext; read only after the wait loop.
     */
    private final List<ServerListResponse> responses = new ArrayList<ServerListResponse>();
    private volatile boolean completed;
    private volatile Status error;
    private volatile String header;
    private volatile ServerListRequest received;

    @Test
    public void listRequestIsAnsweredWithTheRouteList() throws Exception {
        final ServerSocket serverSocket = new ServerSocket(0);
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = serverSocket.accept();
                    InputStream in = socket.getInputStream();
                    StringBuilder line = new StringBuilder();
                    int c;
                    // Reads one byte at a time up to '\n', so no buffer swallows the start of the
                    // protobuf message that follows.
                    while ((c = in.read()) != '\n' && c != -1) {
                        line.append((char) c);
                    }
                    header = line.toString();
                    // parseDelimitedFrom reads a varint length, then that many bytes; the client
                    // must frame its request this way after the header line.
                    received = ServerListRequest.parseDelimitedFrom(in);
                    OutputStream out = socket.getOutputStream();
                    ServerListResponse.newBuilder().setList(ServerList.newBuilder()
                            .addRoutes(RouteInfo.newBuilder().setId("r1").setName("War 1").setCurrentCount(3).setMaxCount(10).build()))
                            .build().writeDelimitedTo(out);
                    // writeDelimitedTo put the varint length in front of the message.
                    out.flush();
                    // Closing ends the stream; the asserts expect onEnterTribeWarCompleted from
                    // it, not onEnterTribeWarError.
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Not a daemon: the thread ends by itself after one connection, or with an exception once
        // serverSocket is closed.
        server.start();

        ServerListClient client = ServerListClient.create("127.0.0.1", serverSocket.getLocalPort(), 42L, "token",
                new ServerListClient.ServerListListener() {
                    @Override
                    public void onEnterTribeWarNext(ServerListResponse response) {
                        responses.add(response);
                    }

                    @Override
                    public void onEnterTribeWarError(Status status) {
                        error = status;
                    }

                    @Override
                    public void onEnterTribeWarCompleted() {
                        completed = true;
                    }
                });
        client.send(ServerListRequest.newBuilder().setList(ListOperation.newBuilder().setValue(1)).build());

        long end = System.currentTimeMillis() + 60000;
        // Stops at the first of completion, an error or the 60 s limit; an error leaves completed
        // false and fails the asserts.
        while (!completed && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Closing the listening socket also makes an accept that is still blocked throw, which
        // ends the server thread.
        serverSocket.close();

        // The header line is the method name, the user id and the token, joined by spaces.
        assertEquals("ServerList 42 token", header);
        assertNotNull(received);
        assertEquals(ServerListRequest.OperateCase.LIST, received.getOperateCase());
        assertEquals(1, received.getList().getValue());
        assertEquals(1, responses.size());
        assertEquals(ServerListResponse.StateCase.LIST, responses.get(0).getStateCase());
        RouteInfo route = responses.get(0).getList().getRoutes().get(0);
        assertEquals("War 1", route.getName());
        assertEquals(3, route.getCurrentCount());
        assertTrue(completed);
        assertTrue(client.isClosed());
    }
}
