package com.alnovex.lite.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Starts the backend stand-in (stubs/backend, com.alnovex.backend.Backend) once per JVM on free
 * ports and points the app at it through the system properties that
 * com.alnovex.constants.Constants reads:
 * <ul>
 * <li>{@code alnovex.backend.url} REST root, e.g. http://127.0.0.1:PORT/</li>
 * <li>{@code alnovex.chat.rest.url} chat REST root (the same server)</li>
 * <li>{@code alnovex.chat.mqtt.url} broker, tcp://127.0.0.1:PORT</li>
 * <li>{@code http.proxyHost} / {@code http.proxyPort}: the stand-in, which answers GET /json for the
 * hard-coded IP-lookup hosts (127.* and localhost stay direct through http.nonProxyHosts)</li>
 * </ul>
 * Call {@link #start()} before the first app class that reads Constants is loaded (e.g. in
 * {@code @BeforeClass}). The stand-in runs in the class loader that holds JUnit, outside any
 * Robolectric sandbox, so every sandbox of the JVM shares the one instance.
 */
public final class TestBackend {
    public static final String BACKEND_URL = "alnovex.backend.url";
    public static final String CHAT_REST_URL = "alnovex.chat.rest.url";
    public static final String CHAT_MQTT_URL = "alnovex.chat.mqtt.url";

    private TestBackend() {
    }

    /** Starts the stand-in if needed and returns its REST root. */
    public static synchronized String start() {
        try {
            Object backend = backend();
            String rest = (String) backend.getClass().getMethod("restUrl").invoke(backend);
            System.setProperty(BACKEND_URL, rest);
            System.setProperty(CHAT_REST_URL, rest);
            System.setProperty(CHAT_MQTT_URL, (String) backend.getClass().getMethod("mqttUrl").invoke(backend));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.getClass().getMethod("httpPort").invoke(backend)));
            return rest;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The stand-in's whole state (accounts, conversations, groups, stores, projects, transactions, devices). */
    public static JsonObject state() {
        try {
            Object backend = backend();
            return new JsonParser().parse((String) backend.getClass().getMethod("stateJson").invoke(backend)).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pays hmq into an account (the stand-in's emission), for tests that need a balance. */
    public static void credit(String accountId, double hmq) {
        try {
            Object backend = backend();
            backend.getClass().getMethod("credit", String.class, double.class).invoke(backend, accountId, hmq);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object backend() throws ReflectiveOperationException {
        // JUnit is never loaded by a Robolectric sandbox, so its loader is the plain test class path.
        Class<?> c = Class.forName("com.alnovex.backend.Backend", true, org.junit.Assert.class.getClassLoader());
        return c.getMethod("start", int.class, int.class).invoke(null, 0, 0);
    }
}
