// Backend replacement: the app server can't be had, so this small program stands in for it.
// com.sun.net.httpserver on 127.0.0.1, state in memory seeded from stubs/data/*.json, each
// endpoint doing its work on that state. Envelope of the com.dalmenex API: {code, detail, data},
// code 200 = ok. Run: java backend.Backend [port] (default 18080, the app's api_base_url).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    public static final int DEFAULT_PORT = 18080;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An endpoint: reads the request, works on the state, returns the reply's data or throws Fail. */
    public interface Handler {
        Object handle(Request request) throws Fail;
    }

    /** A refused request: its code and message go into the envelope. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** A reply its handler writes whole, in another envelope (the me.zalverel API's {status, msg, data}). */
    public static class Reply {
        final JsonObject body;

        public Reply(JsonObject body) {
            this.body = body;
        }
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final File dataDir;
    private HttpServer server;
    Store store;

    public Backend(File dataDir) {
        this.dataDir = dataDir;
        reset();
        SystemRoutes.register(this);
        ConfigRoutes.register(this);

        UserRoutes.register(this);

        WalletRoutes.register(this);

        EventRoutes.register(this);
        TicketRoutes.register(this);
        ExpertRoutes.register(this);
        EventTabRoutes.register(this);

        ZalverelRoutes.register(this);

        LivenessRoutes.register(this);
        OrderRoutes.register(this);
        ZalverelGuessRoutes.register(this);

        ZalverelSchemeRoutes.register(this);
        MeHomeRoutes.register(this);
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        store = new Store(dataDir);
    }

    public Store store() {
        return store;
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public synchronized Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "placeholder.png").toPath()));
                return;
            }
            Handler handler = routes.get(exchange.getRequestMethod() + " " + path);
            if (handler == null) {
                send(exchange, 404, "application/json", envelope(404, "no such endpoint: " + path, null));
                return;
            }
            Request request = new Request(exchange);
            byte[] reply;
            synchronized (this) {
                try {
                    Object data = handler.handle(request);
                    reply = data instanceof Reply ? GSON.toJson(((Reply) data).body).getBytes(java.nio.charset.StandardCharsets.UTF_8)
                            : envelope(200, "ok", data);
                } catch (Fail fail) {
                    reply = envelope(fail.code, fail.getMessage(), null);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", envelope(500, String.valueOf(e), null));
        }
    }

    private static byte[] envelope(int code, String detail, Object data) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        object.addProperty("detail", detail);
        object.add("data", GSON.toJsonTree(data));
        return GSON.toJson(object).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new Backend(new File("stubs/data")).start(port);
    }
}
