/*
 * Wraps one MessageStream for the dispatcher's server-list method and passes its three events to a
 * ServerListListener. The connection starts as soon as create() builds the client. send() and
 * close() go straight through to the stream.
 */
package teamnet;

import com.lanlalin.messaging.dispatcher.ServerListRequest;
import com.lanlalin.messaging.dispatcher.ServerListResponse;

import io.grpc.Status;

/**
 * Client of the dispatcher's "ServerList" stream: ServerListRequest out (list, enter or status),
 * ServerListResponse in (LIST, UPDATE, RESULT, CLOSE). The transport is described in
 * MessageStream.
 */
public class ServerListClient {
    static final String METHOD_SERVER_LIST = "ServerList";

    /** Events of the stream, on the main thread. */
    public interface ServerListListener {
        void onEnterTribeWarNext(ServerListResponse response);

        void onEnterTribeWarError(Status status);

        void onEnterTribeWarCompleted();
    }

    private final MessageStream<ServerListResponse> stream;

    /**
     * The stream opens its connection here, so a client exists only with a connection attempt in
     * progress.
     */
    private ServerListClient(String host, int port, long userId, String token, final ServerListListener listener) {
        stream = new MessageStream<ServerListResponse>(host, port, METHOD_SERVER_LIST, userId, token,
                ServerListResponse.parser(), new MessageStream.Observer<ServerListResponse>() {
                    @Override
                    public void onNext(ServerListResponse value) {
                        // Each response reaches the listener on the main thread, in the order it
                        // was received.
                        listener.onEnterTribeWarNext(value);
                    }

                    @Override
                    public void onError(Status status) {
                        // A connect, read or write failure arrives as Status.UNAVAILABLE, and it
                        // is the last event.
                        listener.onEnterTribeWarError(status);
                    }

                    @Override
                    public void onCompleted() {
                        listener.onEnterTribeWarCompleted();
                    }
                });
    }

    public static ServerListClient create(String host, int port, long userId, String token, ServerListListener listener) {
        return new ServerListClient(host, port, userId, token, listener);
    }

    /**
     * The request is only queued; it is written after the header once the connection is up, and it
     * is dropped if the stream closes first.
     */
    public void send(ServerListRequest request) throws InterruptedException {
        stream.send(request);
    }

    public void close() {
        // Unsent requests are discarded, and the listener hears no completion or error afterwards.
        stream.close();
    }

    /** True after close() or once the stream has ended. */
    public boolean isClosed() {
        return stream.isClosed();
    }
}
