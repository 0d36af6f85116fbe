/*
 * Stand-in for the app's own servers, which are a game's servers and are not rebuilt: the HTTP
 * APIs at the hosts the code names, the legacy REST server (OnlineConfig), the "bulletin" RESP
 * pub/sub server and the team/dispatch message streams (teamnet). It listens on 127.0.0.1 on the
 * ports the code names, the https hosts on 443 (TLS with the key pair the build makes in
 * target/tls/server.p12, password "standin", named by the stubs.server.keystore setting; the test
 * JVM trusts its certificate through javax.net.ssl.trustStore); the hosts file next to this source
 * root (stubs/host/hosts, given to the JVM as jdk.net.hosts.file) points every host name there.
 * It has no answers of its own: each request is answered from the reply data the run or test gives
 * it (reply/push/streamAnswer, or load from a JSON file), and everything the app sends is recorded
 * so the run can read it back.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Use: {@code ServerStandIn s = ServerStandIn.start();} (all ports the code names) or
 * {@code start(80, 8921)}; give reply data with {@link #reply}, {@link #push},
 * {@link #streamAnswer}/{@link #streamEnd} or {@link #load}; read back with {@link #requests()},
 * {@link #bulletinCommands()}, {@link #streams()}; end with {@link #stop()}.
 * From the command line: {@code ServerStandIn REPLY_DATA.json [RECORD_FILE]} serves the data
 * until killed and writes one JSON line per thing received (to RECORD_FILE or stdout).
 */
public final class ServerStandIn {
    /**
     * HTTP ports the code names: 80 (ols.gameportal.example and every port-less host, region
     * gateways), 8099 (legacy REST, OnlineConfig), 8911 (cloud-api.example), 9902
     * (dsp.example, dsp-super.example), 9800 (api.gamebox.example, api.server.example), and
     * 9000, 8943-8948, 8956, 8957 (ApiClient services in the dev and cn flavours,
     * dev-upload.example:8946).
     */
    public static final int[] HTTP_PORTS = {80, 8099, 8911, 9902, 9800, 9000, 8943, 8944, 8945, 8946, 8947,
            8948, 8956, 8957};
    /** HTTPS: the https hosts the code names (region.example, s3.amazonaws.com, rtc.webeyemob.com...). */
    public static final int HTTPS_PORT = 443;
    /** Bulletin RESP pub/sub: bulletin.example:8921 (ServerConfig.SERVER_URL). */
    public static final int BULLETIN_PORT = 8921;
    /** Message streams: dispatch.{primary,alt}.example:9941, ServerConfig.TEAM_SERVER_ADDRESS port 9942. */
    public static final int[] STREAM_PORTS = {9941, 9942};

    /** One HTTP request as the app sent it. */
    public static final class Request {
        public final int port;
        public final String method;
        /** Host header as sent, lower case ("host" or "host:port"). */
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(int port, String method, String host, String path, String query,
                Map<String, List<String>> headers, String body) {
            this.port = port;
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query);
        }
    }

    /** One message stream: its first line ("METHOD USERID TOKEN") and the messages the app sent on it. */
    public static final class StreamRecord {
        public final int port;
        public final String line;
        public final List<byte[]> messages = Collections.synchronizedList(new ArrayList<byte[]>());

        StreamRecord(int port, String line) {
            this.port = port;
            this.line = line;
        }

        public String method() {
            return line.split(" ")[0];
        }
    }

    private static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static final class Script {
        final List<List<byte[]>> answers = new ArrayList<List<byte[]>>();
        boolean end;
    }

    private final Map<String, Reply> replies = new LinkedHashMap<String, Reply>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, List<String>> channelLog = new LinkedHashMap<String, List<String>>();
    private final List<BulletinConn> bulletinConns = Collections.synchronizedList(new ArrayList<BulletinConn>());
    private final List<List<String>> bulletinCommands = Collections.synchronizedList(new ArrayList<List<String>>());
    private final Map<String, Script> scripts = new LinkedHashMap<String, Script>();
    private final List<StreamRecord> streams = Collections.synchronizedList(new ArrayList<StreamRecord>());
    private final List<String> notBound = new ArrayList<String>();
    private final List<HttpServer> httpServers = new ArrayList<HttpServer>();
    private final List<ServerSocket> serverSockets = new ArrayList<ServerSocket>();
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<Socket>());
    private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private volatile PrintStream recordLog;

    private ServerStandIn() {
    }

    /**
     * Listens on 127.0.0.1 on the given ports (all ports the code names when none are given).
     * 8921 speaks RESP, 9941/9942 the message stream, 443 HTTPS, every other port HTTP. A port
     * that cannot be bound (e.g. 80 when not root, or 443 with no stubs.server.keystore setting)
     * is reported on stderr and in {@link #notBound()}.
     */
    public static ServerStandIn start(int... ports) throws IOException {
        if (ports.length == 0) {
            ports = new int[HTTP_PORTS.length + 2 + STREAM_PORTS.length];
            System.arraycopy(HTTP_PORTS, 0, ports, 0, HTTP_PORTS.length);
            ports[HTTP_PORTS.length] = BULLETIN_PORT;
            ports[HTTP_PORTS.length + 1] = HTTPS_PORT;
            System.arraycopy(STREAM_PORTS, 0, ports, HTTP_PORTS.length + 2, STREAM_PORTS.length);
        }
        ServerStandIn s = new ServerStandIn();
        for (int port : ports) {
            try {
                if (port == BULLETIN_PORT) {
                    s.listen(port, false);
                } else if (port == STREAM_PORTS[0] || port == STREAM_PORTS[1]) {
                    s.listen(port, true);
                } else {
                    s.listenHttp(port);
                }
            } catch (IOException e) {
                s.notBound.add(port + ": " + e);
                System.err.println("ServerStandIn: port " + port + " not bound (" + e + ")");
            }
        }
        return s;
    }

    /** Ports that could not be bound, each with the reason. */
    public List<String> notBound() {
        return notBound;
    }

    /**
     * HTTP reply for METHOD and TARGET: "/path" (any host) or "host[:port]/path" (that Host
     * header); a trailing "*" makes it a prefix. The query string is not matched. Host-qualified
     * beats plain, exact beats prefix, the longer prefix wins. Unmatched requests get 404 with
     * no body. The body goes out as JSON (UTF-8).
     */
    public ServerStandIn reply(String method, String target, int status, String body) {
        return reply(method, target, status, body, "application/json; charset=utf-8");
    }

    public ServerStandIn reply(String method, String target, int status, String body, String contentType) {
        synchronized (replies) {
            replies.put(method.toUpperCase() + " " + target, new Reply(status, utf8(body), contentType));
        }
        return this;
    }

    /**
     * Bulletin push: ["message", channel, payload] (empty payload = room closed) goes to every
     * connection subscribed to the channel now, and to each later subscriber when it subscribes.
     */
    public ServerStandIn push(String channel, String payload) {
        synchronized (channelLog) {
            List<String> log = channelLog.get(channel);
            if (log == null) {
                log = new ArrayList<String>();
                channelLog.put(channel, log);
            }
            log.add(payload);
            synchronized (bulletinConns) {
                for (BulletinConn c : bulletinConns) {
                    c.deliver(channel, payload);
                }
            }
        }
        return this;
    }

    /**
     * Stream answer for METHOD (ServerList, Team, LocalTeams): the n-th call gives the messages
     * (serialized protobuf, sent varint-length-delimited) written after the app's n-th message on
     * a stream of that METHOD.
     */
    public ServerStandIn streamAnswer(String method, byte[]... messages) {
        synchronized (scripts) {
            script(method).answers.add(Arrays.asList(messages));
        }
        return this;
    }

    /** The server ends streams of METHOD (closes its side) once all given answers are written. */
    public ServerStandIn streamEnd(String method) {
        synchronized (scripts) {
            script(method).end = true;
        }
        return this;
    }

    /**
     * Loads reply data from a JSON file:
     * {"http": {"GET /api/v1/notice": {"status": 200, "body": ..., "contentType": "..."}},
     * "bulletin": {"CHANNEL": ["payload", ...]},
     * "stream": {"ServerList": {"answers": [["BASE64", ...], ...], "end": true}}}.
     * A body that is not a JSON string is sent as its JSON text.
     */
    public ServerStandIn load(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return load(reader);
        } finally {
            reader.close();
        }
    }

    @SuppressWarnings("deprecation")
    public ServerStandIn load(Reader reader) {
        JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
        if (root.has("http")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("http").entrySet()) {
                String[] key = e.getKey().split(" ", 2);
                JsonObject r = e.getValue().getAsJsonObject();
                JsonElement body = r.get("body");
                String text = body == null || body.isJsonNull() ? ""
                        : body.isJsonPrimitive() && body.getAsJsonPrimitive().isString() ? body.getAsString()
                        : body.toString();
                int status = r.has("status") ? r.get("status").getAsInt() : 200;
                if (r.has("contentType")) {
                    reply(key[0], key[1], status, text, r.get("contentType").getAsString());
                } else {
                    reply(key[0], key[1], status, text);
                }
            }
        }
        if (root.has("bulletin")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("bulletin").entrySet()) {
                for (JsonElement payload : e.getValue().getAsJsonArray()) {
                    push(e.getKey(), payload.getAsString());
                }
            }
        }
        if (root.has("stream")) {
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("stream").entrySet()) {
                JsonObject s = e.getValue().getAsJsonObject();
                if (s.has("answers")) {
                    for (JsonElement answer : s.getAsJsonArray("answers")) {
                        JsonArray items = answer.getAsJsonArray();
                        byte[][] messages = new byte[items.size()][];
                        for (int i = 0; i < messages.length; i++) {
                            messages[i] = Base64.getDecoder().decode(items.get(i).getAsString());
                        }
                        streamAnswer(e.getKey(), messages);
                    }
                }
                if (s.has("end") && s.get("end").getAsBoolean()) {
                    streamEnd(e.getKey());
                }
            }
        }
        return this;
    }

    /** HTTP requests received so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** RESP commands received so far (e.g. [AUTH, token], [SUBSCRIBE, gameId]), in order. */
    public List<List<String>> bulletinCommands() {
        synchronized (bulletinCommands) {
            return new ArrayList<List<String>>(bulletinCommands);
        }
    }

    /** Message streams opened so far, with what the app sent on each. */
    public List<StreamRecord> streams() {
        synchronized (streams) {
            return new ArrayList<StreamRecord>(streams);
        }
    }

    public void stop() {
        for (HttpServer server : httpServers) {
            server.stop(0);
        }
        for (ServerSocket ss : serverSockets) {
            closeQuietly(ss);
        }
        synchronized (sockets) {
            for (Socket s : sockets) {
                closeQuietly(s);
            }
        }
        threads.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ServerStandIn REPLY_DATA.json [RECORD_FILE]");
            System.exit(2);
        }
        final ServerStandIn s = start();
        s.load(new File(args[0]));
        s.recordLog = args.length > 1 ? new PrintStream(new FileOutputStream(args[1], true), true, "UTF-8")
                : System.out;
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                s.stop();
            }
        });
        System.err.println("ServerStandIn: listening on 127.0.0.1" + (s.notBound.isEmpty() ? ""
                : ", not bound: " + s.notBound));
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private void listenHttp(final int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        HttpServer server;
        if (port == HTTPS_PORT) {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.setExecutor(threads);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(port, exchange);
            }
        });
        server.start();
        httpServers.add(server);
    }

    /** TLS with the key pair the build made: the stubs.server.keystore setting, password "standin". */
    private static SSLContext tls() throws IOException {
        String path = System.getProperty("stubs.server.keystore");
        if (path == null) {
            throw new IOException("no stubs.server.keystore setting");
        }
        char[] password = "standin".toCharArray();
        InputStream in = new FileInputStream(path);
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    private void answer(int port, HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? null : host.toLowerCase();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), new ArrayList<String>(e.getValue()));
            }
            Request request = new Request(port, method, host, path, exchange.getRequestURI().getRawQuery(), headers,
                    new String(readAll(exchange.getRequestBody()), "UTF-8"));
            requests.add(request);
            record("http", request);
            Reply reply = find(method, host, path);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            boolean noBody = reply.body.length == 0 || "HEAD".equals(method);
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                exchange.getResponseBody().write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private Reply find(String method, String host, String path) {
        synchronized (replies) {
            Reply r = null;
            if (host != null) {
                r = match(method + " " + host + path);
            }
            return r != null ? r : match(method + " " + path);
        }
    }

    private Reply match(String key) {
        Reply exact = replies.get(key);
        if (exact != null) {
            return exact;
        }
        Reply best = null;
        int bestLength = -1;
        for (Map.Entry<String, Reply> e : replies.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1)) && k.length() > bestLength) {
                best = e.getValue();
                bestLength = k.length();
            }
        }
        return best;
    }

    // ---- RESP bulletin and message streams ----

    private void listen(final int port, final boolean stream) throws IOException {
        final ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        serverSockets.add(ss);
        threads.execute(new Runnable() {
            @Override
            public void run() {
                while (!ss.isClosed()) {
                    final Socket socket;
                    try {
                        socket = ss.accept();
                    } catch (IOException e) {
                        return;
                    }
                    sockets.add(socket);
                    threads.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (stream) {
                                    serveStream(port, socket);
                                } else {
                                    new BulletinConn(socket).serve();
                                }
                            } catch (IOException e) {
                                // the app closed the connection
                            } finally {
                                closeQuietly(socket);
                                sockets.remove(socket);
                            }
                        }
                    });
                }
            }
        });
    }

    private final class BulletinConn {
        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private final Set<String> channels = new HashSet<String>();

        BulletinConn(Socket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
        }

        void serve() throws IOException {
            bulletinConns.add(this);
            try {
                while (true) {
                    List<String> command = readCommand();
                    if (command == null) {
                        return;
                    }
                    // Commands are taken in any order, so SUBSCRIBE works without a prior AUTH,
                    // unlike a Redis server with a password set, which refuses commands until AUTH
                    // succeeds.
                    bulletinCommands.add(command);
                    record("bulletin", command);
                    handle(command);
                }
            } finally {
                bulletinConns.remove(this);
            }
        }

        private void handle(List<String> command) throws IOException {
            String name = command.isEmpty() ? "" : command.get(0).toUpperCase();
            if ("AUTH".equals(name)) {
                // AUTH always gets +OK whatever its arguments, unlike Redis, which checks the
                // password and answers an error when it is wrong.
                write("+OK\r\n");
            } else if ("SUBSCRIBE".equals(name)) {
                for (String channel : command.subList(1, command.size())) {
                    List<String> log;
                    synchronized (channelLog) {
                        int count;
                        synchronized (this) {
                            channels.add(channel);
                            count = channels.size();
                        }
                        writeArray("subscribe", channel, String.valueOf(count));
                        // Every payload pushed to the channel so far is replayed to the new
                        // subscriber. Redis pub/sub keeps nothing, so a message published before a
                        // client subscribes never reaches that client.
                        log = channelLog.containsKey(channel)
                                ? new ArrayList<String>(channelLog.get(channel)) : new ArrayList<String>();
                        for (String payload : log) {
                            writeArray("message", channel, payload);
                        }
                    }
                }
            } else if ("UNSUBSCRIBE".equals(name)) {
                List<String> names;
                synchronized (this) {
                    names = command.size() > 1 ? command.subList(1, command.size()) : new ArrayList<String>(channels);
                }
                for (String channel : names) {
                    int count;
                    synchronized (this) {
                        channels.remove(channel);
                        count = channels.size();
                    }
                    writeArray("unsubscribe", channel, String.valueOf(count));
                }
            } else {
                // Only AUTH, SUBSCRIBE and UNSUBSCRIBE are known here; PING, PUBLISH and the
                // pattern commands get this error. Redis carries out PUBLISH on a connection that
                // has not subscribed, and answers PING and PSUBSCRIBE even after SUBSCRIBE.
                write("-ERR unknown command '" + name + "'\r\n");
            }
        }

        void deliver(String channel, String payload) {
            synchronized (this) {
                if (!channels.contains(channel)) {
                    return;
                }
            }
            try {
                writeArray("message", channel, payload);
            } catch (IOException e) {
                closeQuietly(socket);
            }
        }

        /** A RESP array of bulk strings, or an inline command; null at end of stream. */
        private List<String> readCommand() throws IOException {
            String line = readLine(in);
            if (line == null) {
                return null;
            }
            List<String> parts = new ArrayList<String>();
            if (line.startsWith("*")) {
                int n = Integer.parseInt(line.substring(1));
                for (int i = 0; i < n; i++) {
                    String header = readLine(in);
                    if (header == null || !header.startsWith("$")) {
                        throw new EOFException();
                    }
                    byte[] data = readFully(in, Integer.parseInt(header.substring(1)) + 2);
                    parts.add(new String(data, 0, data.length - 2, "UTF-8"));
                }
            } else if (!line.trim().isEmpty()) {
                parts.addAll(Arrays.asList(line.trim().split("\\s+")));
            }
            return parts;
        }

        private synchronized void writeArray(String... items) throws IOException {
            StringBuilder sb = new StringBuilder("*").append(items.length).append("\r\n");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.write(utf8(sb.toString()));
            for (String item : items) {
                byte[] data = utf8(item);
                bytes.write(utf8("$" + data.length + "\r\n"));
                bytes.write(data);
                bytes.write(utf8("\r\n"));
            }
            out.write(bytes.toByteArray());
            out.flush();
        }

        private synchronized void write(String text) throws IOException {
            out.write(utf8(text));
            out.flush();
        }
    }

    private void serveStream(int port, Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String line = readLine(in);
        if (line == null) {
            return;
        }
        StreamRecord stream = new StreamRecord(port, line);
        streams.add(stream);
        record("stream", stream);
        String method = stream.method();
        if (ended(method, 0)) {
            socket.shutdownOutput();
        }
        int received = 0;
        while (true) {
            int length = readVarint(in);
            if (length < 0) {
                return;
            }
            byte[] message = readFully(in, length);
            stream.messages.add(message);
            record("stream-message", Arrays.asList(line, Base64.getEncoder().encodeToString(message)));
            received++;
            List<byte[]> answer = null;
            synchronized (scripts) {
                Script script = scripts.get(method);
                if (script != null && received <= script.answers.size()) {
                    answer = script.answers.get(received - 1);
                }
            }
            if (answer != null && !socket.isOutputShutdown()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (byte[] m : answer) {
                    writeVarint(bytes, m.length);
                    bytes.write(m);
                }
                out.write(bytes.toByteArray());
                out.flush();
                if (ended(method, received)) {
                    socket.shutdownOutput();
                }
            }
        }
    }

    /** True when METHOD is set to end and all its answers are used after RECEIVED messages. */
    private boolean ended(String method, int received) {
        synchronized (scripts) {
            Script script = scripts.get(method);
            return script != null && script.end && received >= script.answers.size();
        }
    }

    private Script script(String method) {
        Script script = scripts.get(method);
        if (script == null) {
            script = new Script();
            scripts.put(method, script);
        }
        return script;
    }

    // ---- helpers ----

    private void record(String kind, Object what) {
        PrintStream log = recordLog;
        if (log != null) {
            Map<String, Object> line = new LinkedHashMap<String, Object>();
            line.put("kind", kind);
            line.put("data", what instanceof StreamRecord
                    ? Arrays.asList(((StreamRecord) what).port, ((StreamRecord) what).line) : what);
            synchronized (log) {
                log.println(gson.toJson(line));
            }
        }
    }

    /** A line ended by "\n" (a preceding "\r" dropped); null at end of stream before any byte. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                if (bytes.size() == 0) {
                    return null;
                }
                throw new EOFException();
            }
            bytes.write(c);
        }
        String line = new String(bytes.toByteArray(), "UTF-8");
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    /** A base-128 varint; -1 at end of stream before any byte. */
    private static int readVarint(InputStream in) throws IOException {
        int result = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = in.read();
            if (b == -1) {
                if (shift == 0) {
                    return -1;
                }
                throw new EOFException();
            }
            result |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed varint");
    }

    private static void writeVarint(OutputStream out, int value) throws IOException {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(data, off, length - off);
            if (n == -1) {
                throw new EOFException();
            }
            off += n;
        }
        return data;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static byte[] utf8(String text) {
        try {
            return text == null ? new byte[0] : text.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // closing anyway
        }
    }
}
