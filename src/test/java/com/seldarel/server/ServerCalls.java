/*
 * Base class for the server tests. JUnit starts the local server once before each test class and
 * stops it after, keeping its base URL in a static field. call sends one raw HTTP request, records
 * its status and returns the body as UTF-8 text.
 */
package com.seldarel.server;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the server's own tests share: the server started for the class, and a raw call with the answer's status. */
public abstract class ServerCalls {
    protected static String base;
    /**
     * Overwritten by every call, so read it before making the next call.
     */
    protected int status;

    @BeforeClass
    public static void startServer() throws Exception {
        base = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    protected String call(String method, String path, String token, String form) throws Exception {
        // path is appended unchanged, so callers must encode their own query values.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        // A form turns on the request body and is sent as UTF-8 form-encoded fields.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For statuses of 400 and above HttpURLConnection's input stream throws, so the body is
        // read from the error stream instead.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] chunk = new byte[4096];
            // Copies the body in 4 KB chunks until read stops returning bytes.
            for (int n; (n = in.read(chunk)) > 0; ) body.write(chunk, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
