package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatSearchActivity;
import com.alnovex.lite.modules.main.EarnSpendJobsTest;
import com.alnovex.lite.modules.main.dialog.BusinessChatPreviewBottomSheet;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Chat search finds messages, stores and nicknames and opens or creates the chat ("No chats found" only when nothing is found). */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchJobTest {
    /** Stores made here are deleted afterwards: other tests of the JVM list all stores. */
    private final java.util.List<ChatBackend.Account> storeOwners = new java.util.ArrayList<>();

    @After
    public void deleteStores() {
        for (ChatBackend.Account owner : storeOwners) ChatBackend.call(owner, "DELETE", "api/bizchat/room", null);
    }

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void searchFindsChatsStoresAndNicknamesAndOpensOrCreatesTheChat() {
        String q = "zq" + System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account alice = ChatBackend.register("alice" + q);
        ChatBackend.Account bob = ChatBackend.register("bob" + q);
        ChatBackend.Account dan = ChatBackend.register(q + "dan");
        JsonObject text = new JsonObject();
        text.addProperty("Text", "lunch at " + q);
        ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/message", text);
        JsonObject store = new JsonObject();
        store.addProperty("Name", q + " bakery");
        store.addProperty("Price", 3);
        store.addProperty("Currency", "HMQ");
        ChatBackend.call(bob, "POST", "api/bizchat/create", store);
        storeOwners.add(bob);

        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "search-test-device");
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), new String[] { alice.id, alice.token }, AuthStates.AUTHORIZED_BIO);

        ChatSearchActivity search = Robolectric.setupActivity(ChatSearchActivity.class);
        ((SearchView) search.findViewById(R.id.charity_search_view)).setQuery(q, false);
        RecyclerView list = search.findViewById(R.id.recycler);
        await(() -> row(list, "lunch at " + q) != null && row(list, q + " bakery") != null && row(list, q + "dan") != null);
        // Rows hide "No chats found"; a search that finds nothing shows it again.
        View noChats = search.findViewById(R.id.no_chats);
        assertEquals(View.GONE, noChats.getVisibility());
        ((SearchView) search.findViewById(R.id.charity_search_view)).setQuery(q + "none", false);
        await(() -> noChats.getVisibility() == View.VISIBLE);
        ((SearchView) search.findViewById(R.id.charity_search_view)).setQuery(q, false);
        await(() -> row(list, "lunch at " + q) != null && noChats.getVisibility() == View.GONE);

        // A found message opens its chat.
        row(list, "lunch at " + q).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bob.id, open.getStringExtra("room_id"));
        assertTrue(search.isFinishing());

        // A found nickname creates the chat with that account, then opens it.
        ChatSearchActivity again = Robolectric.setupActivity(ChatSearchActivity.class);
        ((SearchView) again.findViewById(R.id.charity_search_view)).setQuery(q + "dan", false);
        RecyclerView found = again.findViewById(R.id.recycler);
        await(() -> row(found, q + "dan") != null);
        row(found, q + "dan").performClick();
        await(again::isFinishing);
        Intent created = shadowOf(again).getNextStartedActivity();
        assertEquals(dan.id, created.getStringExtra("room_id"));
        assertEquals(Room.TYPE.PM, created.getSerializableExtra("chat_type"));
        assertNotNull("the stand-in holds the new room", room(alice.id, dan.id));
    }

    @Test
    public void aFoundStoreIsAddedFromItsPreviewExceptByItsOwner() {
        String q = "zs" + System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account owner = ChatBackend.register("owner" + q);
        ChatBackend.Account client = ChatBackend.register("client" + q);
        JsonObject body = new JsonObject();
        body.addProperty("Name", q + " florist");
        body.addProperty("Price", 7);
        body.addProperty("Currency", "HMQ");
        String storeId = ChatBackend.call(owner, "POST", "api/bizchat/create", body).getAsJsonObject().get("RoomId").getAsString();
        storeOwners.add(owner);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "search-test-device");

        // The owner's tap on the own store does nothing.
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), new String[] { owner.id, owner.token }, AuthStates.AUTHORIZED_BIO);
        ChatSearchActivity own = Robolectric.setupActivity(ChatSearchActivity.class);
        ((SearchView) own.findViewById(R.id.charity_search_view)).setQuery(q, false);
        RecyclerView ownList = own.findViewById(R.id.recycler);
        await(() -> row(ownList, q + " florist") != null);
        row(ownList, q + " florist").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, own.getSupportFragmentManager().findFragmentByTag(BusinessChatPreviewBottomSheet.class.getSimpleName()));

        // Another account's tap opens the preview; its add button joins the store's chat.
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), new String[] { client.id, client.token }, AuthStates.AUTHORIZED_BIO);
        ChatSearchActivity search = Robolectric.setupActivity(ChatSearchActivity.class);
        ((SearchView) search.findViewById(R.id.charity_search_view)).setQuery(q, false);
        RecyclerView list = search.findViewById(R.id.recycler);
        await(() -> row(list, q + " florist") != null);
        row(list, q + " florist").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BusinessChatPreviewBottomSheet sheet = (BusinessChatPreviewBottomSheet) search.getSupportFragmentManager()
                .findFragmentByTag(BusinessChatPreviewBottomSheet.class.getSimpleName());
        sheet.getDialog().findViewById(R.id.add).performClick();
        await(search::isFinishing);
        assertTrue(TestBackend.state().getAsJsonObject("stores").getAsJsonObject(storeId).getAsJsonArray("clients").toString().contains(client.id));
    }

    private static JsonObject room(String a, String b) {
        for (java.util.Map.Entry<String, JsonElement> e : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            String members = String.valueOf(c.get("members"));
            if (e.getKey().startsWith("pm:") && members.contains(a) && members.contains(b)) return c;
        }
        return null;
    }

    /** The list row that shows this text, scrolled into view, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

}
