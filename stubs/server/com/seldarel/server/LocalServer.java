package com.seldarel.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's backend on loopback, for the tests and the start example: state seeded from seed.json beside this
 * source tree (read from the working directory, the project root), endpoints in {@link Endpoints}.
 */
public class LocalServer {

    static final String SEED = "stubs/server/seed.json";

    private static HttpServer server;
    private static State state;

    /** Starts on a free port with fresh state from the seed file; returns the base URL, ending with "/". */
    public static synchronized String start() throws IOException, JSONException {
        stop();
        state = new State(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        Router router = new Router(state);
        Endpoints.register(router, state);
        HotelEndpoints.register(router);
        MerchantEndpoints.register(router, state);
        LoginEndpoints.register(router, state);
        WashCarEndpoints.register(router, state);
        PeccancyEndpoints.register(router, state);
        HomeEndpoints.register(router, state);
        MineEndpoints.register(router, state);
        PaymentEndpoints.register(router, state);
        UtilityEndpoints.register(router, state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", router);
        server.start();
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static State state() {
        return state;
    }
}
