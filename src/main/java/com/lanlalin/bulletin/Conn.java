/*
 * Holds one subscriber connection to a Redis server and passes incoming channel messages to a
 * ConnCallback. The constructor parses the address, opens the socket, authenticates if a password
 * is given, and then starts a daemon thread that reads every later reply. Subscribe and
 * unsubscribe only send commands; their confirmations come back on that reader thread, which
 * passes on only "message" replies. The closed flag, shared with the reader, decides whether its
 * ending counts as a disconnect.
 */
package com.lanlalin.bulletin;

import com.dramevo.multiplayer.bulletin.BulletinException;
import com.dramevo.multiplayer.bulletin.ConnCallback;

import redis.Command;
import redis.RedisProtocol;

import redis.reply.ErrorReply;
import redis.reply.MultiBulkReply;
import redis.reply.Reply;
import redis.reply.StatusReply;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

public class Conn {

    private static final String AUTH = "AUTH";
    private static final String MESSAGE = "message";


    private static final byte[] SUBSCRIBE = "subscribe".getBytes();
    private static final byte[] UNSUBSCRIBE = "unsubscribe".getBytes();
    private static final byte[] AUTH_BYTES = "AUTH".getBytes();

    private RedisProtocol redisProtocol;
    private volatile boolean closed = false;

    private final String host;
    private final int port;
    private final String passwd;
    private final ConnCallback callback;

    public Conn(String addr, String passwd, ConnCallback callback) throws BulletinException {
        URL url = null;
        try {
            url = new URL("http://" + addr);
        } catch (MalformedURLException e) {
            throw new BulletinException("Malformed address", e);
        }

        this.host = url.getHost();
        // With no port in the address, getPort returns -1 and the standard Redis port 6379 is
        // used.
        this.port = url.getPort() != -1 ? url.getPort() : 6379;
        this.passwd = passwd;
        this.callback = callback;
        // This must run before the reader thread starts, because auth reads its own reply from the
        // same protocol and would otherwise race the dispatcher for it.
        connect();
        final Thread t = new Thread(new ReplyDispatcher());
        // As a daemon, the reader thread does not keep the JVM alive after other threads exit.
        t.setDaemon(true);
        t.start();
    }

    private boolean connect() throws BulletinException {
        try {
            redisProtocol = new RedisProtocol(new Socket(host, port));
            if (passwd != null) {
                auth(passwd);
            }
            return true;
        } catch (IOException e) {
            throw new BulletinException("Could not connect", e);
        }
    }

    public void close() {
        try {
            // The flag is set before the socket closes, so the reader's failing read that follows
            // is not reported as a disconnect.
            closed = true;
            redisProtocol.close();
        } catch (IOException e) {
            // Best effortily
        }
    }

    /**
     * Synchronized so that concurrent callers do not interleave their command bytes on the shared
     * socket.
     */
    public synchronized void subscribe(Object... channels) throws BulletinException {
        try {
            redisProtocol.sendAsync(new Command(SUBSCRIBE, channels));
        } catch (IOException e) {
            throw new BulletinException("Failed to subscribe", e);
        }

    }

    public synchronized void unsubscribe(Object... channels) throws BulletinException {
        try {
            redisProtocol.sendAsync(new Command(UNSUBSCRIBE, channels));
        } catch (IOException e) {
            throw new BulletinException("Failed to unsubscribe", e);
        }
    }

    private StatusReply auth(final Object key) throws BulletinException {
        // A non-error reply is cast to StatusReply; an error reply has already been turned into a
        // BulletinException by execute.
        return (StatusReply) execute(AUTH, new Command(AUTH_BYTES, key));
    }

    private Reply execute(String msgType, Command command) throws BulletinException {
        final Reply reply;
        try {
            redisProtocol.sendAsync(command);
            reply = redisProtocol.receiveAsync();
            // A server-side error such as a bad password is raised as BulletinException carrying
            // the server's text.
            if (reply instanceof ErrorReply) {
                throw new BulletinException(((ErrorReply) reply).data());
            }
            return reply;
        } catch (IOException e) {
            throw new BulletinException("I/O Failure: " + msgType, e);
        }
    }

    private class ReplyDispatcher implements Runnable {
        @Override public void run() {
            try {
                while (true) {
                    final MultiBulkReply redisReply = (MultiBulkReply) redisProtocol.receiveAsync();
                    List<String> msg = redisReply.asStringList(Charset.defaultCharset());

                    // Only three-part pushes whose kind is "message", in any letter case, reach
                    // the callback; subscribe and unsubscribe confirmations and other replies are
                    // dropped here.
                    if (msg.size() == 3 && msg.get(0).compareToIgnoreCase(MESSAGE) == 0) {
                        final String channel = msg.get(1);
                        final String message = msg.get(2);
                        callback.onMessage(channel, message);
                    }
                }
            } catch (IOException e) {
                // ignore
            } finally {
                // onDisconnect fires only when the loop ends without close() having been called
                // first.
                if (!closed)
                    callback.onDisconnect();
            }
        }
    }
}
