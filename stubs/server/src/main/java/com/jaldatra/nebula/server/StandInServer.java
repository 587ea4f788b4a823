package com.jaldatra.nebula.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the app's backend: a loopback-only HTTP server routing requests to handlers over the in-memory store. */
public final class StandInServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final Tokens tokens = new Tokens();

    /** Binds 127.0.0.1 on the port (0 = any free port) and registers the routes; call start() to serve. */
    public StandInServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        AuthRoutes.register(this);
        ConfigRoutes.register(this);
        WaitingRoutes.register(this);
        MemberRoutes.register(this);
        IncomeRoutes.register(this);
        ContentRoutes.register(this);
        BookingRoutes.register(this);
        HolidayRoutes.register(this);
        HolidayContentRoutes.register(this);
        DownlineRoutes.register(this);
        DwarkaRoutes.register(this);
        CustomerRoutes.register(this);
        PaymentRoutes.register(this);
        ChangeRequestRoutes.register(this);
        BookingFormRoutes.register(this);
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8088);
        s.start();
        System.out.println("Stand-in server on " + s.address());
        Thread.currentThread().join();
    }

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String address() { return "http://127.0.0.1:" + port(); }

    public Store store() { return store; }

    public Tokens tokens() { return tokens; }

    /** Registers a handler for a path, matched case-insensitively. */
    public void route(String path, Handler handler) {
        routes.put(normalize(path).toLowerCase(Locale.ROOT), handler);
    }

    /** Collapses repeated slashes and strips trailing whitespace (a decoded %0A included). */
    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").stripTrailing();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            // "//API/x" parses as authority "API" and path "/x": put the authority back into the path
            String path = normalize((uri.getAuthority() != null && uri.getScheme() == null ? "/" + uri.getAuthority() : "") + uri.getPath());
            String key = path.toLowerCase(Locale.ROOT);
            Handler handler = routes.get(key);
            if (handler != null) {
                reply = handler.handle(new Request(exchange, path));
            } else if (key.startsWith("/content/") && key.matches(".*\\.(png|jpe?g)")) {
                reply = Reply.bytes("image/png", Png.placeholder(path, 64));
            } else {
                reply = Reply.envelope(404, -1, "Not found", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.envelope(500, -2, e.getMessage() != null ? e.getMessage() : e.toString(), null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }
}
