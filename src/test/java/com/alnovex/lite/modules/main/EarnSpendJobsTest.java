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
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.constants.Constants;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.main.activities.BonusesActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectCreateActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectsSearchActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectsShowActivity;
import com.alnovex.lite.modules.main.activities.CreditsActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.StoreChatsActivity;
import com.alnovex.lite.modules.main.activities.StoreTagSearchActivity;
import com.alnovex.lite.modules.main.activities.UbiCharityExplanationActivity;
import com.alnovex.lite.modules.main.fragments.EarnFragment;
import com.alnovex.lite.modules.main.presenters.CharitySearchPresenter;
import com.alnovex.lite.modules.main.views.CharityView;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.storage.models.ui.StoreSearch;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
 * The earn and spend jobs run on the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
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
        // ButterKnife's click debouncer is static and re-armed by a post that a torn-down looper
        // of an earlier test never ran.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A device has an Android id; the chat client sends it along with the token.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "earn-test-device");
        me = account();
        use(app, me, AuthStates.AUTHORIZED_BIO);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void earnTabStateButtonAndBonuses() {
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        Prefs.saveNoticeDisplayed(true);
        RewardsResponse rewards = new RewardsResponse();
        rewards.data = new ArrayList<>();
        RewardsResponseItem bio = new RewardsResponseItem();
        bio.type = "BioIdentification";
        bio.currency = "USD";
        bio.amount = 5;
        rewards.data.add(bio);
        Prefs.saveRewardsInfo(rewards);
        FragmentActivity host = host(EarnFragment.newInstance());
        assertEquals(app.getString(R.string.bio_identification), text(host, R.id.title));
        assertEquals(app.getString(R.string.bonus_text, "$5.0"), text(host, R.id.bonus_text));
        assertEquals(View.GONE, host.findViewById(R.id.store_chats_button).getVisibility());
        host.findViewById(R.id.registration_button).performClick();
        assertEquals("CameraBIOValidationActivity", nextStarted(host).getSimpleName());

        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        Prefs.saveBusinessID(null);
        host = host(EarnFragment.newInstance());
        assertEquals(app.getString(R.string.invite_friend), text(host, R.id.title));
        host.findViewById(R.id.store_chats_button).performClick();
        assertEquals("ChatBusinessInfoActivity", nextStarted(host).getSimpleName());
        host.findViewById(R.id.bonuses_button).performClick();
        BonusesActivity bonuses = Robolectric.buildActivity(BonusesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = bonuses.findViewById(R.id.recycler);
        idle();
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.content).performClick();
        idle();
        assertNotNull(bonuses.getSupportFragmentManager().findFragmentByTag("BonusBottomSheetDialog"));
    }

    @Test
    public void ubiAvailabilityAnswerShowsWhatToDo() {
        FragmentActivity host = host(EarnFragment.newInstance());
        host.findViewById(R.id.charity_universal_basic_income).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.explain_message) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("Phone number is not validated", title.getText().toString());
    }

    @Test
    public void browseAndSearchCharityProjects() {
        String[] owner = account();
        String name = "Orchard " + SEQ.incrementAndGet();
        createProject(owner, name);

        ActivityController<CharityProjectsShowActivity> show = Robolectric.buildActivity(CharityProjectsShowActivity.class).setup();
        RecyclerView active = show.get().findViewById(R.id.recycler);
        waitUntil(() -> names(active).contains(name));
        // the list comes back when the screen is recreated, as on rotation
        RecyclerView recreated = show.recreate().get().findViewById(R.id.recycler);
        waitUntil(() -> names(recreated).contains(name));

        CharityProjectsSearchActivity search = Robolectric.setupActivity(CharityProjectsSearchActivity.class);
        ((SearchView) search.findViewById(R.id.charity_search_view)).setQuery(name, false);
        RecyclerView found = search.findViewById(R.id.recycler);
        // The filter drawer narrows the search to active projects.
        ((Spinner) search.findViewById(R.id.status_spinner)).setSelection(FilterBundle.statusList.indexOf("Active"));
        waitUntil(() -> {
            search.findViewById(R.id.apply_filter).performClick();
            return found.getAdapter().getItemCount() == 1 && names(found).contains(name);
        });
    }

    @Test
    public void createEditAndDeleteCharityProjectFromItsChatThenAUbiProject() throws Exception {
        CharityProjectCreateActivity create = Robolectric.setupActivity(CharityProjectCreateActivity.class);
        String name = "Wells " + SEQ.incrementAndGet();
        type(create, R.id.project_name, name);
        type(create, R.id.input_goal, "1500");
        type(create, R.id.input_description, "Clean water for a village");
        // The pictures row's add button puts the picker in gallery mode.
        create.onAddImage();
        create.onAttachmentsArraySent(Arrays.asList(image(app, "a.png"), image(app, "b.png")));
        create.findViewById(R.id.create_charity_project).performClick();
        waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject project = ownProject();
        assertEquals(name, project.get("name").getAsString());
        assertEquals(project.toString(), 2, project.getAsJsonObject("images").size());
        assertEquals(1500, project.getAsJsonObject("info").get("Goal").getAsInt());

        // The project's row in the chat list opens its chat, whose edit menu opens the editor.
        Prefs.enableChatBanner(false);
        Prefs.saveNoticeDisplayed(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatRoomsFragment chats = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ChatRoomsFragment) chats = (ChatRoomsFragment) f;
        RecyclerView rooms = chats.getView().findViewById(R.id.list);
        waitUntil(() -> shows(rooms, name));
        click(rooms, name);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CharityProjectCreateActivity editor = edit(chat);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolbar_edit).getVisibility());
        type(editor, R.id.input_description, "Clean water for two villages");
        editor.findViewById(R.id.create_charity_project).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("Clean water for two villages", ownProject().getAsJsonObject("info").get("Description").getAsString());

        // Edit again, and delete it.
        editor = edit(chat);
        editor.findViewById(R.id.delete_project).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(editor::isFinishing);
        assertEquals(CharityProjectCreateActivity.CHARITY_PROJECT_DELETE_RESULT, shadowOf(editor).getResultCode());
        assertEquals("deleted", project(project.get("id").getAsString()).get("status").getAsString());

        // Then a UBI project from the explanation screen.
        UbiCharityExplanationActivity explanation = Robolectric.setupActivity(UbiCharityExplanationActivity.class);
        explanation.findViewById(R.id.create_ubi_project).performClick();
        Intent intent = shadowOf(explanation).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("ubi_project", false));
        CharityProjectCreateActivity ubi = Robolectric.buildActivity(CharityProjectCreateActivity.class, intent).setup().get();
        assertEquals(View.GONE, ubi.findViewById(R.id.goal_container).getVisibility());
        String ubiName = "Basic income " + SEQ.incrementAndGet();
        type(ubi, R.id.project_name, ubiName);
        type(ubi, R.id.input_description, "Shared out every month");
        ubi.findViewById(R.id.create_charity_project).performClick();
        waitUntil(ubi::isFinishing);
        JsonObject info = ownProject().getAsJsonObject("info");
        assertEquals("USD", info.get("Currency").getAsString());
        assertEquals("Universal Basic Income", info.getAsJsonArray("Categories").get(0).getAsString());
        assertFalse(info.has("Goal"));
        // The explanation screen passes the created project on to the earn tab.
        shadowOf(explanation).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(explanation.isFinishing());

        // The projects list shows it beside other projects.
        String other = "Orchard " + SEQ.incrementAndGet();
        createProject(account(), other);
        CharityProjectsShowActivity show = Robolectric.setupActivity(CharityProjectsShowActivity.class);
        RecyclerView active = show.findViewById(R.id.recycler);
        waitUntil(() -> names(active).contains(ubiName) && names(active).contains(other));
    }

    @Test
    public void aProjectNeedsNameGoalAndDescriptionAndTheServerRuleKeepsTheFormOpen() {
        CharityProjectCreateActivity create = Robolectric.setupActivity(CharityProjectCreateActivity.class);
        type(create, R.id.project_name, "Wx");
        type(create, R.id.input_description, "A name too short for the server");
        create.findViewById(R.id.create_charity_project).performClick();
        idle();
        assertEquals(app.getString(R.string.all_fields_must_be_filled),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(TestBackend.state().getAsJsonObject("projects").toString().contains(me[0]));

        type(create, R.id.input_goal, "100");
        create.findViewById(R.id.create_charity_project).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Project name is too short", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(create.isFinishing());
        assertFalse(TestBackend.state().getAsJsonObject("projects").toString().contains(me[0]));
    }

    @Test
    public void storesListPreviewAndAdd() {
        String[] owner = account();
        String store = "Bakery " + SEQ.incrementAndGet();
        JsonObject body = new JsonObject();
        body.addProperty("Name", store);
        body.addProperty("Description", "Fresh bread");
        body.addProperty("Price", "3");
        body.addProperty("Currency", "HMQ");
        JsonArray categories = new JsonArray();
        categories.add("Food" + SEQ.get());
        body.add("Categories", categories);
        String storeId = chat("POST", "api/bizchat/create", body, owner).getAsJsonObject().get("RoomId").getAsString();

        StoreChatsActivity stores = Robolectric.setupActivity(StoreChatsActivity.class);
        RecyclerView list = stores.findViewById(R.id.recycler);
        waitUntil(() -> row(list, store) != null);
        row(list, store).performClick();
        idle();
        stores.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) stores.getSupportFragmentManager().findFragmentByTag("BusinessChatPreviewBottomSheet"))
                .getDialog().findViewById(R.id.add).performClick();
        waitUntil(stores::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        assertTrue(TestBackend.state().getAsJsonObject("stores").getAsJsonObject(storeId).getAsJsonArray("clients").toString().contains(me[0]));

        Intent byTag = new Intent(app, StoreTagSearchActivity.class).putExtra("tags", new String[] { "Food" + SEQ.get() });
        StoreTagSearchActivity tagSearch = Robolectric.buildActivity(StoreTagSearchActivity.class, byTag).setup().get();
        RecyclerView tagged = tagSearch.findViewById(R.id.recycler);
        waitUntil(() -> row(tagged, store) != null);
    }

    @Test
    public void creditsPagesAsTheCodeStands() {
        CreditsActivity credits = Robolectric.setupActivity(CreditsActivity.class);
        ViewPager pager = credits.findViewById(R.id.pager);
        credits.findViewById(R.id.next_button).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView offers = pager.getChildAt(1).findViewById(R.id.recycler);
        assertEquals(9, offers.getAdapter().getItemCount());
        offers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 480, 800);
        offers.getChildAt(1).findViewById(R.id.content).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        credits.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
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
        if (state == AuthStates.AUTHORIZED_BIO) com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(account[1]);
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

    /** Opens the project's editor from the charity chat's menu, once the chat has loaded its project. */
    private static CharityProjectCreateActivity edit(ChatActivity chat) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            shadowOf(chat).clickMenuItem(R.id.edit);
            return (next[0] = shadowOf(chat).getNextStartedActivity()) != null;
        });
        assertEquals(CharityProjectCreateActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(CharityProjectCreateActivity.class, next[0]).setup().get();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof RecyclerView) showAllRows((RecyclerView) v);
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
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
        showAllRows(list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.project_name);
            if (name != null) b.append(name.getText()).append('\n');
        }
        return b.toString();
    }

    private static View row(RecyclerView list, String storeName) {
        showAllRows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.store_name);
            if (name != null && storeName.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Lays the list out tall enough for every row: items made by earlier tests may push a new one off screen. */
    private static void showAllRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getMeasuredWidth(), 100_000);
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
