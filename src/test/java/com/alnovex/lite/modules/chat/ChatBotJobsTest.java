package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.dialogs.WebViewBottomDialog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Bot option grids, traders and rating, and the news feed's options and story view. */
@RunWith(RobolectricTestRunner.class)
public class ChatBotJobsTest {
    private ChatBackend.Account alice;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() {
        alice = ChatBackend.register("alice" + System.nanoTime() % 1_000_000_000L);
        Prefs.saveAccountId(alice.id);
        Prefs.saveJwtToken(alice.token);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "bot-test-device");
    }

    @After
    public void disconnect() {
        MqttPahoClass.stopService();
    }

    /** The app's MQTT connection for the signed-in account, as the app starts it. */
    private static void connectMqtt() {
        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(RuntimeEnvironment.getApplication());
        await(MqttPahoClass::isRunning);
    }

    /** The bot or the news feed writes to alice (the stand-in cannot run their logic; the test scripts it). */
    private long post(String room, String type, String text, String payload) {
        try {
            Class<?> c = Class.forName("com.alnovex.backend.Backend", true, org.junit.Assert.class.getClassLoader());
            Object backend = c.getMethod("start", int.class, int.class).invoke(null, 0, 0);
            return (Long) c.getMethod("post", String.class, String.class, String.class, String.class, String.class)
                    .invoke(backend, alice.id, room, type, text, payload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What alice did with a message, as the stand-in keeps it; null before she acted. */
    private JsonObject actionOn(long messageId) {
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            for (JsonElement m : conv.getValue().getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.get("id").getAsLong() != messageId || !msg.has("payload")) continue;
                JsonObject actions = new JsonParser().parse(msg.get("payload").getAsString()).getAsJsonObject().getAsJsonObject("actions");
                return actions == null || !actions.has(alice.id) ? null : actions.getAsJsonObject(alice.id);
            }
        }
        return null;
    }

    /** The payload of an action, under the key each path uses ("Payload" over MQTT, "payload" over REST). */
    private JsonObject awaitAction(long messageId) {
        await(() -> actionOn(messageId) != null);
        JsonObject action = actionOn(messageId);
        return action.has("Payload") ? action.getAsJsonObject("Payload") : action.getAsJsonObject("payload");
    }

    private ChatActivity open(String room, Room.TYPE type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", room)
                .putExtra("chat_type", type)
                .putExtra("name", room);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }


    /** The first view under root showing this text (not an input field), scrolling the chat list to find it. */
    private static View find(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View found = holder == null ? null : find(holder.itemView, text);
                if (found != null) return found;
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View awaitView(View root, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void botOptionsGoBackToTheBotAsUserActions() {
        connectMqtt();
        long menu = post("bot_assistant", "OptionsSelection", "What would you like to do?",
                "{\"message_options\":[{\"id\":1,\"name\":\"Buy\",\"action\":\"buy\"},{\"id\":2,\"name\":\"Sell\",\"action\":\"sell\"}],"
                        + "\"navigate_options\":null,\"action_options\":null}");
        ChatActivity chat = open("bot_assistant", Room.TYPE.BOT);
        View list = chat.findViewById(R.id.list);

        click(awaitView(list, "Sell"));
        JsonObject sell = awaitAction(menu);
        assertEquals("sell", sell.get("action").getAsString());
        assertEquals(2, sell.get("item_id").getAsLong());
        assertTrue(find(list, "Sell") != null);

        // a bot message arriving live replaces the grid of action options under the input
        long followUp = post("bot_assistant", "OptionsSelection", "Anything else?",
                "{\"message_options\":null,\"navigate_options\":null,\"action_options\":[{\"id\":7,\"name\":\"Help\",\"action\":\"help\"}]}");
        click(awaitView(chat.findViewById(R.id.action_options_list), "Help"));
        JsonObject help = awaitAction(followUp);
        assertEquals("help", help.get("action").getAsString());
        assertEquals(7, help.get("item_id").getAsLong());
    }

    @Test
    public void aTraderIsPickedAndTheBotAndSupportRated() {
        connectMqtt();
        long traders = post("bot_assistant", "TraderList", "Traders near you",
                "{\"traders\":[{\"id\":11,\"name\":\"Amina\",\"action\":\"trader_select\",\"flag\":\"ke\",\"range\":\"10 - 100\",\"rating\":4.5}],"
                        + "\"action_options\":null,\"navigate_options\":null}");
        long rating = post("bot_assistant", "Rating", "How did Amina do?", null);
        ChatActivity chat = open("bot_assistant", Room.TYPE.BOT);
        View list = chat.findViewById(R.id.list);

        View trader = awaitView(list, "Amina");
        click((View) trader.getParent());
        JsonObject picked = awaitAction(traders);
        assertEquals("trader_select", picked.get("action").getAsString());
        assertEquals(11, picked.get("item_id").getAsLong());

        View rate = (View) awaitView(list, "How did Amina do?").getParent();
        View send = rate.findViewById(R.id.send_rating);
        assertTrue(!send.isEnabled());
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(4f);
        assertTrue(send.isEnabled());
        click(send);
        JsonObject rated = awaitAction(rating);
        assertEquals("rating", rated.get("action").getAsString());
        assertEquals(4.0, rated.get("rating").getAsDouble(), 0.01);
        await(() -> send.getVisibility() == View.GONE);

        // the support desk's rating goes by REST instead
        long desk = post("hmq_support_user", "Rating", "Was this helpful?", null);
        ChatActivity support = open("hmq_support_user", Room.TYPE.SUPPORT);
        View deskRate = (View) awaitView(support.findViewById(R.id.list), "Was this helpful?").getParent();
        ((RatingBar) deskRate.findViewById(R.id.rating)).setRating(5f);
        click(deskRate.findViewById(R.id.send_rating));
        JsonObject deskRated = awaitAction(desk);
        assertEquals("hmqsupport_rating", deskRated.get("action").getAsString());
        assertEquals(5.0, deskRated.get("rating").getAsDouble(), 0.01);
        await(() -> deskRate.findViewById(R.id.send_rating).getVisibility() == View.GONE);
    }

    @Test
    public void aNewsFeedStoryTakesOptionsAndOpensInTheWebView() {
        String story = TestBackend.start() + "story/1";
        long post = post("feed_hmqstories", "AlnovexNews", "Markets today",
                "{\"content_url\":\"" + story + "\",\"image_url\":\"\",\"teaser_text\":\"Prices rose\",\"content_text\":null,"
                        + "\"share_url\":null,\"share_phrase\":null,\"message_options\":[{\"id\":5,\"name\":\"Like\",\"action\":\"hmqstories_like\"}]}");
        ChatActivity chat = open("feed_hmqstories", Room.TYPE.CHANNEL);
        View list = chat.findViewById(R.id.list);

        View like = awaitView(list, "Like");
        assertTrue(!like.isActivated());
        click(like);
        assertEquals("hmqstories_like", awaitAction(post).get("action").getAsString());
        // the answer marks the picked option, and the row shows it so
        await(() -> find(list, "Like").isActivated());

        View row = (View) awaitView(list, "Prices rose").getParent();
        click(row.findViewById(R.id.see_more_button));
        await(() -> "hmqstories_view".equals(awaitAction(post).get("action").getAsString()));
        WebViewBottomDialog dialog = (WebViewBottomDialog) chat.getSupportFragmentManager()
                .findFragmentByTag(WebViewBottomDialog.class.getSimpleName());
        assertTrue(dialog != null && dialog.isAdded());
        WebView web = dialog.getDialog().findViewById(R.id.web_view);
        assertEquals(story, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aStoryLinkOpensTheStoryInTheWebView() {
        AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        alice = new ChatBackend.Account(Prefs.getAccountId(), Prefs.getJwtToken());
        String story = TestBackend.start() + "story/2";
        long post = post("feed_hmqstories", "AlnovexNews", "Rains expected", "{\"content_url\":\"" + story + "\",\"image_url\":\"\","
                + "\"teaser_text\":\"Bring an umbrella\",\"content_text\":null,\"share_url\":null,\"share_phrase\":null,\"message_options\":[]}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplo.example/story/" + post))).setup().get();
        WebViewBottomDialog[] dialog = new WebViewBottomDialog[1];
        await(() -> (dialog[0] = (WebViewBottomDialog) main.getSupportFragmentManager()
                .findFragmentByTag(WebViewBottomDialog.class.getSimpleName())) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(story, shadowOf((WebView) dialog[0].getDialog().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
