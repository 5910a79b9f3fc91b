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

    /** Signs up a nickname account on the stand-in (a fresh device each time), passes its face check and pays it hmq. */
    static Account account(String nickname, double hmq) throws Exception {
        String device = "dev-" + nickname + "-" + System.nanoTime();
        JsonObject body = new JsonParser().parse("{\"nickname\":\"" + nickname + "\",\"password\":\"1234\",\"metadata\":"
                + "{\"react_native_device_info\":{\"device_unique_id\":\"" + device + "\"}}}").getAsJsonObject();
        JsonObject res = call("POST", "tapatybe/api/v6/public/nickname/registration", body.toString(), null);
        Account a = new Account();
        a.token = res.getAsJsonObject("payload").get("token").getAsString();
        a.id = res.getAsJsonObject("payload").getAsJsonObject("account_information").get("account_id").getAsString();
        com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(a.token);
        if (hmq > 0) backend().getClass().getMethod("credit", String.class, double.class).invoke(backend(), a.id, hmq);
        JsonObject balance = call("GET", "wallet/api/v1/users/" + a.id + "/balance", null, a.token);
        a.address = balance.getAsJsonObject("payload").get("address").getAsString();
        return a;
    }

    /** Gives the account a validated +49 phone and a name; returns the phone's local digits. */
    static String phone(Account a, String firstName, String lastName) throws Exception {
        String phone = "17" + (10_000_000 + System.nanoTime() % 90_000_000);
        call("POST", "tapatybe/api/v6/public/phone_number",
                "{\"phone_number\":{\"country_code\":\"+49\",\"phone_number\":\"" + phone + "\"}}", a.token);
        String code = TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(a.id).get("pendingPhoneCode").getAsString();
        call("POST", "tapatybe/api/v6/public/phone_number/validate", "{\"validation_code\":\"" + code + "\"}", a.token);
        call("POST", "tapatybe/api/v6/public/account/profile",
                "{\"first_name\":\"" + firstName + "\",\"last_name\":\"" + lastName + "\"}", a.token);
        return phone;
    }

    /** Lets the main looper's clock run on (the app's animations and delayed posts). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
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

    /**
     * The newest support-library AlertDialog: a screen of an earlier test in this sandbox may still
     * show a framework alert of its own.
     */
    static android.support.v7.app.AlertDialog supportDialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof android.support.v7.app.AlertDialog) return (android.support.v7.app.AlertDialog) shown.get(i);
        }
        throw new AssertionError("no support AlertDialog shown");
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

    /** Lays the list out on a tall screen and returns its row that shows the text, or null. */
    static android.view.View row(android.support.v7.widget.RecyclerView list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
