package com.seldarel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Method + path pattern -> handler. A pattern segment "{name}" captures that path segment into the request's
 * parameters. What a handler returns (a JSONObject or JSONArray; a byte[] as a file) is sent as 200; an
 * {@link ApiError} as 400 with {code, message}, the shape RequestHelper.handleError reads.
 */
public class Router implements HttpHandler {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request the server can't satisfy. Code 204 is the app's "login expired". */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        final Map<String, String> params = new HashMap<>();
        final String token;
        final State state;

        Request(String token, State state) {
            this.token = token;
            this.state = state;
        }

        /** The parameter, from the path, the query or the body; null or "" when not sent. */
        public String opt(String name) {
            return params.get(name);
        }

        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "missing parameter " + name);
            }
            return value;
        }

        /** The logged-in user of the request's token (header Authorization); else the app's login-expired code. */
        public State.User user() throws ApiError {
            State.User user = state.userByToken(token);
            if (user == null) {
                throw new ApiError(204, "login expired");
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state;

    Router(State state) {
        this.state = state;
    }

    /** pattern: path below the base URL, without leading "/", e.g. "address/area/{parentCode}". */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = dispatch(exchange);
        } catch (ApiError e) {
            status = 400;
            body = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        String[] segments = path.split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> captured = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                String p = route.segments[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    captured.put(p.substring(1, p.length() - 1), segments[i]);
                } else {
                    match = p.equals(segments[i]);
                }
            }
            if (match) {
                Request request = new Request(exchange.getRequestHeaders().getFirst("Authorization"), state);
                parseForm(exchange.getRequestURI().getRawQuery(), request.params);
                parseBody(exchange, request.params);
                request.params.putAll(captured);
                return route.handler.handle(request);
            }
        }
        throw new ApiError(404, "no endpoint " + method + " /" + path);
    }

    private static void parseBody(HttpExchange exchange, Map<String, String> params) throws IOException, ApiError {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return;
        }
        if (body.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                throw new ApiError(400, "body is not JSON: " + e.getMessage());
            }
        } else {
            parseForm(body, params);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
