package com.alnovex.lite.modules.chat;

import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Accounts on the backend stand-in for the chat tests, and requests made as one of them. */
final class ChatBackend {

    /** An account of the stand-in: its id and token. */
    static final class Account {
        final String id;
        final String token;

        Account(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    private ChatBackend() {
    }

    /** Signs up a new account by nickname, as the app's nickname registration does. */
    static Account register(String nickname) {
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nickname);
        JsonObject device = new JsonObject();
        device.addProperty("device_unique_id", UUID.randomUUID().toString());
        JsonObject metadata = new JsonObject();
        metadata.add("react_native_device_info", device);
        body.add("metadata", metadata);
        JsonObject payload = call(null, "POST", "tapatybe/api/v6/public/nickname/registration", body)
                .getAsJsonObject().getAsJsonObject("payload");
        return new Account(payload.getAsJsonObject("account_information").get("account_id").getAsString(),
                payload.get("token").getAsString());
    }

    /** A request on the chat paths as the given account; returns the parsed answer. */
    static JsonElement call(Account as, String method, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + path).openConnection();
            c.setRequestMethod(method);
            if (as != null) {
                c.setRequestProperty("user-account", as.id);
                c.setRequestProperty("user-token", as.token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            String text = bytes.toString("UTF-8");
            if (code >= 400) throw new IllegalStateException(method + " " + path + ": " + code + " " + text);
            return new JsonParser().parse(text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock too (the chat shows some states after a delay), until the
     * condition holds; the app's network calls answer on other threads.
     */
    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
