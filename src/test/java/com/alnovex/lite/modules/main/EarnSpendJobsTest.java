package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.constants.Constants;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.presenters.CharitySearchPresenter;
import com.alnovex.lite.modules.main.views.CharityView;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.ui.StoreSearch;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * The earn and spend jobs (issue 10) run on the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarnSpendJobsTest {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 100000);

    private Application app;
    private String[] me;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        // A device has an Android id; the chat client sends it along with the token.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "earn-test-device");
        me = account();
        use(app, me, AuthStates.AUTHORIZED_BIO);
    }

    // ---------------------------------------------------------------- rules

    /** Search paging hands page size and offset through to the server; owner and status filter. */
    @Test
    public void searchPagesAndFilters() {
        String marker = "Meadow" + SEQ.incrementAndGet();
        for (int i = 0; i < 3; i++) createProject(account(), marker + " " + i);
        createProject(me, marker + " mine");
        List<List<StoreSearch>> pages = new ArrayList<>();
        CharitySearchPresenter presenter = new CharitySearchPresenter(app, new CharityView() {
            public void getCharityProjects(List<StoreSearch> list) { pages.add(list); }
            public void getNewCharityProjects(List<StoreSearch> list) { pages.add(list); }
            public void getCharityProjectsError(Throwable e) { throw new AssertionError(e); }
            public void showLoading() { }
            public void hideLoading() { }
            public void showRetryView() { }
            public void hideRetryView() { }
        });
        FilterBundle active = new FilterBundle(FilterBundle.PROJECT_STATUS.ACTIVE, FilterBundle.PROJECT_OWNER.ALL,
                FilterBundle.PROJECT_SORT_PARAMS.TS_CREATED, FilterBundle.PROJECT_SORT_TYPE.DESC);
        // As the search screen calls it: query, page size, offset.
        presenter.getCharityProjects(marker, 3, 0, active, true);
        waitUntil(() -> pages.size() == 1);
        presenter.getNewCharityProjects(marker, 3, 3, active);
        waitUntil(() -> pages.size() == 2);
        assertEquals(3, pages.get(0).size());
        assertEquals(1, pages.get(1).size());

        presenter.getCharityProjects(marker, 3, 0, new FilterBundle(FilterBundle.PROJECT_STATUS.ACTIVE, FilterBundle.PROJECT_OWNER.USER), true);
        waitUntil(() -> pages.size() == 3);
        assertEquals(1, pages.get(2).size());
        assertEquals(marker + " mine", pages.get(2).get(0).getRoom().getCharityResponse().getName());

        presenter.getCharityProjects(marker, 3, 0, new FilterBundle(FilterBundle.PROJECT_STATUS.FINISHED, FilterBundle.PROJECT_OWNER.ALL), true);
        waitUntil(() -> pages.size() == 4);
        assertEquals(0, pages.get(3).size());
    }

    // ---------------------------------------------------------------- helpers

    /** A new account on the stand-in: {account id, token}. */
    public static String[] account() {
        String nick = "earn" + SEQ.incrementAndGet();
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nick);
        JsonObject device = new JsonObject();
        device.addProperty("device_unique_id", "dev-" + nick);
        JsonObject info = new JsonObject();
        info.add("react_native_device_info", device);
        body.add("metadata", info);
        JsonObject payload = call("POST", "tapatybe/api/v6/public/nickname/registration", body, null).getAsJsonObject().getAsJsonObject("payload");
        return new String[] { payload.getAsJsonObject("account_information").get("account_id").getAsString(), payload.get("token").getAsString() };
    }

    /** Signs the app in as the given account, as the sign-in and the main screen leave it. */
    public static void use(Context app, String[] account, AuthStates state) {
        Prefs.saveAccountId(account[0]);
        Prefs.saveJwtToken(account[1]);
        Prefs.saveAuthState(state);
        Prefs.saveCharityProjectID(null);
        new ChatClient.Builder(app)
                .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                .setAuth(account[0], account[1])
                .buildRetrofit();
    }

    public static void createProject(String[] owner, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("Name", name);
        body.addProperty("Description", "Trees for the school");
        body.addProperty("Type", "individual");
        body.addProperty("Currency", "HMQ");
        body.addProperty("Goal", 100);
        call("POST", "api/hmqcharity/create", body, owner);
    }

    private JsonObject ownProject() {
        for (java.util.Map.Entry<String, JsonElement> e : TestBackend.state().getAsJsonObject("projects").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (p.get("owner").getAsString().equals(me[0]) && !"deleted".equals(p.get("status").getAsString())) return p;
        }
        throw new AssertionError("no project of " + me[0]);
    }

    private JsonObject project(String id) {
        return TestBackend.state().getAsJsonObject("projects").getAsJsonObject(id);
    }

    private JsonElement chat(String method, String path, JsonObject body, String[] account) {
        return call(method, path, body, account);
    }

    public static JsonElement call(String method, String path, JsonObject body, String[] account) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(TestBackend.BACKEND_URL) + path).openConnection(java.net.Proxy.NO_PROXY);
            c.setRequestMethod(method);
            if (account != null) {
                c.setRequestProperty("user-account", account[0]);
                c.setRequestProperty("user-token", account[1]);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JsonParser().parse(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG in the app's cache, as the picker hands it over. */
    public static ImageFileInfo image(Context app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ImageFileInfo(Uri.fromFile(file), 0, 0, "image/png", 0, null);
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String names(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.project_name);
            if (name != null) b.append(name.getText()).append('\n');
        }
        return b.toString();
    }

    private static View row(RecyclerView list, String storeName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.store_name);
            if (name != null && storeName.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (its clock too, for posted delays) until the condition holds; network
     * calls answer on other threads.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
