/*
 * Runs a one-connection RESP server on a background thread and drives BulletinController against
 * it. The server records the first two commands the client sends and answers AUTH with +OK. It
 * then pushes a subscribe confirmation, one status message and one empty message for g1. The test
 * thread idles the Robolectric main looper until the listener has recorded two events or 60
 * seconds pass; only after that does it read the commands and events lists the two threads share.
 */
package com.lanlalin.bulletin;

import com.lanlalin.bulletin.interfaces.IBulletinUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import redis.Command;
import redis.reply.BulkReply;
import redis.reply.MultiBulkReply;
import redis.reply.Reply;

import static org.junit.Assert.assertEquals;

/**
 * BulletinController on a local RESP server: AUTH with the token, SUBSCRIBE to the game id, then
 * a status push and an empty push (room closed) reach the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinControllerTest {
    /**
     * Filled by the server thread; read only after the wait loop and stopClient.
     */
    private final List<String> commands = new ArrayList<String>();
    /**
     * Filled by the listener callbacks; reaching two entries ends the wait loop.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void pushesForTheSubscribedGameReachTheListener() throws Exception {
        // Port 0 lets the system pick a free port, which reaches initClient as host:port.
        final ServerSocket serverSocket = new ServerSocket(0);
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = serverSocket.accept();
                    InputStream in = new BufferedInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    // The first command read must be AUTH. The second, read only after +OK is
                    // sent, must be the subscribe. text() turns each into space-joined arguments
                    // for the asserts.
                    commands.add(text(Command.read(in)));
                    // +OK is the RESP simple-string success answer to AUTH.
                    out.write("+OK\r\n".getBytes("UTF-8"));
                    out.flush();
                    commands.add(text(Command.read(in)));
                    // Pub/sub frames are three-element arrays: the subscribe confirmation carries
                    // the subscriber count 1, and each message frame carries the channel and the
                    // payload.
                    push(out, "subscribe", "g1", "1");
                    push(out, "message", "g1", "{\"curGuest\":3,\"ping\":40,\"suspend\":0}");
                    // The empty payload must become onItemClose rather than onItemUpdate.
                    push(out, "message", "g1", "");
                    // Blocks until the client sends more or closes, so the socket stays open after
                    // the pushes; the close caused by stopClient lands in the catch.
                    in.read();
                    socket.close();
                } catch (Exception e) {
                    // the client closed the connection
                }
            }
        });
        // Daemon, so a server thread still blocked in accept or read cannot keep the JVM alive.
        server.setDaemon(true);
        server.start();

        BulletinController controller = new BulletinController(new IBulletinUpdateListener() {
            @Override
            public void onItemUpdate(String itemName, String item) {
                events.add("update " + itemName + " " + item);
            }

            @Override
            public void onItemClose(String itemName) {
                events.add("close " + itemName);
            }
        });
        controller.initClient("127.0.0.1:" + serverSocket.getLocalPort(), "user-token");
        controller.setSubscribe(Arrays.asList("g1"));

        // Waits up to 60 s for both events, idling the main looper every 20 ms so work posted to
        // it runs on this thread.
        long end = System.currentTimeMillis() + 60000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        controller.stopClient();
        serverSocket.close();

        assertEquals("AUTH user-token", commands.get(0));
        assertEquals("subscribe g1", commands.get(1));
        assertEquals(Arrays.asList("update g1 {\"curGuest\":3,\"ping\":40,\"suspend\":0}", "close g1"), events);
    }

    /**
     * Writes a RESP array of bulk strings. For example, push(out, "message", "g1", "") sends *3,
     * then $7 message, $2 g1, $0 and an empty line, each ended by CRLF.
     */
    private static void push(OutputStream out, String... parts) throws Exception {
        Reply[] replies = new Reply[parts.length];
        for (int i = 0; i < parts.length; i++) {
            replies[i] = new BulkReply(parts[i].getBytes("UTF-8"));
        }
        new MultiBulkReply(replies).write(out);
        out.flush();
    }

    /** The command as its arguments joined by spaces. */
    private static String text(Command command) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        command.write(bytes);
        // The first byte, the '*' array marker that Command.write puts first, is skipped, so
        // MultiBulkReply's constructor gets the stream from the element count on.
        MultiBulkReply parsed = new MultiBulkReply(new BufferedInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray(), 1, bytes.size() - 1)));
        StringBuilder text = new StringBuilder();
        for (String part : parsed.asStringList(java.nio.charset.Charset.forName("UTF-8"))) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        return text.toString();
    }
}
