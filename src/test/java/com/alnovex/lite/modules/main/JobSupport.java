package com.alnovex.lite.modules.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Accounts on the backend stand-in and a signed-in app state for the wallet and contacts job tests. */
final class JobSupport {

    static final class Account {
        String id, token, address;
    }

    private JobSupport() {
    }

    /** Signs up a nickname account on the stand-in (a fresh device each time) and pays it hmq. */
    static Account account(String nickname, double hmq) throws Exception {
        String device = "dev-" + nickname + "-" + System.nanoTime();
        JsonObject body = new JsonParser().parse("{\"nickname\":\"" + nickname + "\",\"password\":\"1234\",\"metadata\":"
                + "{\"react_native_device_info\":{\"device_unique_id\":\"" + device + "\"}}}").getAsJsonObject();
        JsonObject res = call("POST", "tapatybe/api/v6/public/nickname/registration", body.toString(), null);
        Account a = new Account();
        a.token = res.getAsJsonObject("payload").get("token").getAsString();
        a.id = res.getAsJsonObject("payload").getAsJsonObject("account_information").get("account_id").getAsString();
        if (hmq > 0) backend().getClass().getMethod("credit", String.class, double.class).invoke(backend(), a.id, hmq);
        JsonObject balance = call("GET", "wallet/api/v1/users/" + a.id + "/balance", null, a.token);
        a.address = balance.getAsJsonObject("payload").get("address").getAsString();
        return a;
    }

    /** What the app keeps after a finished sign-up with a validated face. */
    static void signIn(Account a) {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "dev-" + a.id);
        Prefs.saveAccountId(a.id);
        Prefs.saveJwtToken(a.token);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        Prefs.saveWalletAddress(a.address);
        Prefs.saveNoticeDisplayed(true);
        Prefs.saveLatitude(52.5);
        Prefs.saveLongitude(13.4);
        Prefs.saveHMQRate(0.5f);
    }

    /** Opens the main screen first, as the app does after sign-in (it sets up the chat client). */
    static void startMain() {
        org.robolectric.Robolectric.buildActivity(com.alnovex.lite.modules.main.activities.MainActivity.class).setup();
    }

    /** The balance the stand-in holds, in units of 1e-8 hmq. */
    static long balance(Account a) throws Exception {
        JsonObject res = call("GET", "wallet/api/v1/users/" + a.id + "/balance", null, a.token);
        return Long.parseLong(res.getAsJsonObject("payload").getAsJsonObject("token").get("amount").getAsString());
    }

    /** Runs the main looper until the condition holds (the app's network calls answer on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    /** Clicks and lets the main looper run (ButterKnife re-arms its clicks on the looper). */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started for that screen, skipping other intents started meanwhile. */
    static android.content.Intent started(android.app.Activity from, Class<?> screen) {
        android.content.Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static JsonObject call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + path).openConnection(java.net.Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    private static Object backend() throws ReflectiveOperationException {
        Class<?> c = Class.forName("com.alnovex.backend.Backend", true, org.junit.Assert.class.getClassLoader());
        return c.getMethod("start", int.class, int.class).invoke(null, 0, 0);
    }
}
