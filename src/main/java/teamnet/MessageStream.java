/*
 * Runs one TCP connection per instance on its own daemon thread, which starts in the constructor.
 * That thread connects, writes the header line, starts a writer thread and then reads delimited
 * replies until the stream ends. The reader and the writer share the outgoing queue, the socket
 * and the closed flag. send() only enqueues messages, and the writer drains the queue after the
 * header. close() or the end of the reader puts END on the queue and closes the socket, which
 * stops both threads. finish() makes sure the observer hears at most one end event.
 */
package teamnet;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.grpc.Status;

/**
 * One two-way message stream over TCP, the transport of the teamnet clients. The client opens the
 * connection, writes one line "METHOD USERID TOKEN\n" naming the stream and the user, and then
 * both sides exchange length-delimited protobuf messages (a varint length, then the message).
 * The server ends the stream by closing the connection. Replies and the end or failure of the
 * stream reach the observer on the main thread; a failure arrives as Status.UNAVAILABLE.
 */
class MessageStream<R extends MessageLite> {
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    /**
     * Sentinel compared by identity, which tells the writer to stop; close() and the reader's
     * finally block both enqueue it.
     */
    private static final Object END = new Object();

    interface Observer<R> {
        void onNext(R value);

        void onError(Status status);

        void onCompleted();
    }

    private final String host;
    private final int port;
    private final String header;
    private final Parser<R> parser;
    private final Observer<R> observer;
    /**
     * Posting through the main looper runs every observer callback on the main thread, in the
     * order the reader posted them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The queue is unbounded, so put() does not wait for space, and messages sent before the
     * connection is up stay buffered here.
     */
    private final BlockingQueue<Object> outgoing = new LinkedBlockingQueue<Object>();
    /**
     * Assigned by the stream thread and read by close() on another thread, hence volatile.
     */
    private volatile Socket socket;
    private volatile boolean closed = false;

    MessageStream(String host, int port, String method, long userId, String token, Parser<R> parser,
                  Observer<R> observer) {
        this.host = host;
        this.port = port;
        // For example, method "Team", user 42 and token "abc" give the line "Team 42 abc\n".
        this.header = method + " " + userId + " " + token + "\n";
        this.parser = parser;
        this.observer = observer;
        // Building an instance is what opens the connection; there is no separate start call.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runStream();
            }
        }, "teamnet-" + method);
        thread.setDaemon(true);
        thread.start();
    }

    /** Queues a message; it is written once the connection is up. */
    void send(MessageLite message) throws InterruptedException {
        outgoing.put(message);
    }

    void close() {
        closed = true;
        // Unsent messages are dropped first so that END is the next item the writer takes.
        outgoing.clear();
        outgoing.add(END);
        Socket s = socket;
        if (s != null) {
            try {
                // Closing the socket makes the reader's blocked read fail; finish() then returns
                // early because closed is already set, so no callback follows a close().
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    boolean isClosed() {
        return closed;
    }

    private void runStream() {
        Socket s = new Socket();
        socket = s;
        try {
            // close() may run before the socket is assigned, and in that case the connect is
            // skipped.
            if (closed) {
                return;
            }
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            final OutputStream out = new BufferedOutputStream(s.getOutputStream());
            // The header is flushed before the writer thread exists, so it always comes before the
            // first queued message.
            out.write(header.getBytes("UTF-8"));
            out.flush();
            Thread writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    writeLoop(out);
                }
            }, "teamnet-writer");
            writer.setDaemon(true);
            writer.start();
            InputStream in = new BufferedInputStream(s.getInputStream());
            while (true) {
                // parseDelimitedFrom returns null when the server closes the connection cleanly
                // between messages, and that is reported as completion.
                final R value = parser.parseDelimitedFrom(in);
                if (value == null) {
                    break;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(value);
                    }
                });
            }
            finish(null);
        } catch (IOException e) {
            finish(e);
        } finally {
            // Whatever way the reader ends, this stops the writer, which may be blocked on take().
            outgoing.add(END);
            try {
                s.close();
            } catch (IOException e) {
                // already gone
            }
        }
    }

    private void writeLoop(OutputStream out) {
        try {
            while (true) {
                Object item = outgoing.take();
                if (item == END) {
                    return;
                }
                ((MessageLite) item).writeDelimitedTo(out);
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            try {
                // A failed write closes the socket, so the reader's read fails and the reader
                // reports the error through finish().
                socket.close();
            } catch (IOException ignored) {
                // the reader reports the failure
            }
        }
    }

    private void finish(final IOException error) {
        // Only the first end event is reported: after close(), or after an earlier finish(), the
        // observer hears nothing.
        if (closed) {
            return;
        }
        closed = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    observer.onCompleted();
                } else {
                    observer.onError(Status.UNAVAILABLE.withDescription(error.toString()).withCause(error));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
