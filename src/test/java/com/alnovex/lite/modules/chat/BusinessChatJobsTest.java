package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatBusinessCreateActivity;
import com.alnovex.lite.modules.chat.activities.ChatBusinessInfoActivity;
import com.alnovex.lite.modules.chat.dialogs.BusinessChatGroupingBottomSheet;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.modules.main.EarnSpendJobsTest;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A business chat is created, its row in the owner's chat list shows its clients, it is edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class BusinessChatJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void createShowClientsEditAndDeleteABusinessChat() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "business-test-device");
        String[] owner = EarnSpendJobsTest.account();
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), owner, AuthStates.AUTHORIZED_BIO);

        // Create: the info screen opens the form, the form creates the store and both close.
        ChatBusinessInfoActivity info = Robolectric.setupActivity(ChatBusinessInfoActivity.class);
        info.findViewById(R.id.create_business_chat).performClick();
        Intent form = shadowOf(info).getNextStartedActivity();
        ChatBusinessCreateActivity create = Robolectric.buildActivity(ChatBusinessCreateActivity.class, form).setup().get();
        type(create, R.id.chat_group_name, "Corner bakery");
        type(create, R.id.input_price, "12");
        type(create, R.id.input_description, "Fresh bread every morning");
        click(create, R.id.create_business_chat);
        await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject store = store(owner[0]);
        assertEquals("Corner bakery", store.get("name").getAsString());
        assertEquals(12.0, store.getAsJsonObject("info").get("Price").getAsDouble(), 0);
        shadowOf(info).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());

        // The owner's chat list has the store's row before any client writes: its sheet holds the
        // store header, which opens the form with the store filled in; a new name is saved.
        Prefs.enableChatBanner(false);
        Prefs.saveNoticeDisplayed(true);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = main.get();
        RecyclerView chats = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof ChatRoomsFragment) chats = f.getView().findViewById(R.id.list);
        RecyclerView list = chats;
        await(() -> ChatListJobsTest.find(list, "Corner bakery") != null);
        RecyclerView header = clients(host, list, "Corner bakery");
        await(() -> header.getAdapter().getItemCount() == 1);
        header.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editIntent = shadowOf(host).getNextStartedActivity();
        ChatBusinessCreateActivity edit = Robolectric.buildActivity(ChatBusinessCreateActivity.class, editIntent).setup().get();
        assertEquals("Corner bakery", ((EditText) edit.findViewById(R.id.chat_group_name)).getText().toString());
        type(edit, R.id.chat_group_name, "Corner bakery & cafe");
        click(edit, R.id.create_business_chat);
        await(edit::isFinishing);
        assertEquals("Corner bakery & cafe", store(owner[0]).get("name").getAsString());

        // Once a client has added the store and written, the sheet lists the client under the header.
        String[] client = EarnSpendJobsTest.account();
        String storeId = store.get("id").getAsString();
        EarnSpendJobsTest.call("GET", "api/bizchat/" + storeId + "/add", null, client);
        JsonObject hello = new JsonObject();
        hello.addProperty("Text", "Do you bake rye?");
        EarnSpendJobsTest.call("POST", "api/bizchat/" + storeId + "/message", hello, client);
        main.pause().resume();
        await(() -> ChatListJobsTest.find(list, "Do you bake rye?") != null);
        RecyclerView clients = clients(host, list, "Corner bakery & cafe");
        await(() -> clients.getAdapter().getItemCount() == 2);

        // Delete, after the confirmation.
        ChatBusinessCreateActivity delete = Robolectric.buildActivity(ChatBusinessCreateActivity.class, editIntent).setup().get();
        click(delete, R.id.delete_group);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(delete::isFinishing);
        assertEquals(ChatBusinessCreateActivity.CHAT_BUSINESS_DELETE_RESULT, shadowOf(delete).getResultCode());
        assertFalse(TestBackend.state().getAsJsonObject("stores").has(storeId));
        main.pause().resume();
        await(() -> ChatListJobsTest.find(list, "Corner bakery") == null);
    }

    @Test
    public void aStoreNeedsNamePriceAndDescriptionAndAnOwnerHasOnlyOne() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "business-test-device");
        String[] owner = EarnSpendJobsTest.account();
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), owner, AuthStates.AUTHORIZED_BIO);
        ChatBusinessCreateActivity create = Robolectric.setupActivity(ChatBusinessCreateActivity.class);
        type(create, R.id.chat_group_name, "Bike repair");
        type(create, R.id.input_price, "4");
        click(create, R.id.create_business_chat);
        assertEquals(create.getString(R.string.all_fields_must_be_filled),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(TestBackend.state().toString().contains("Bike repair"));

        JsonObject first = new JsonObject();
        first.addProperty("Name", "Bike shop");
        first.addProperty("Price", 4);
        EarnSpendJobsTest.call("POST", "api/bizchat/create", first, owner);
        type(create, R.id.input_description, "Flat tyres fixed");
        click(create, R.id.create_business_chat);
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("You already have a business chat", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(create.isFinishing());
        assertEquals("Bike shop", store(owner[0]).get("name").getAsString());
        // Other tests of the JVM list all stores.
        EarnSpendJobsTest.call("DELETE", "api/bizchat/room", null, owner);
    }

    /** Taps the store's row in the chat list and returns the list of the clients sheet it opens. */
    private static RecyclerView clients(MainActivity host, RecyclerView list, String store) {
        BusinessChatGroupingBottomSheet open = (BusinessChatGroupingBottomSheet) host.getSupportFragmentManager()
                .findFragmentByTag(BusinessChatGroupingBottomSheet.class.getSimpleName());
        if (open != null) open.dismiss();
        ChatListJobsTest.find(list, store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BusinessChatGroupingBottomSheet sheet = (BusinessChatGroupingBottomSheet) host.getSupportFragmentManager()
                .findFragmentByTag(BusinessChatGroupingBottomSheet.class.getSimpleName());
        return sheet.getDialog().findViewById(R.id.list);
    }

    private static JsonObject store(String ownerId) {
        for (java.util.Map.Entry<String, JsonElement> e : TestBackend.state().getAsJsonObject("stores").entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            if (ownerId.equals(s.get("owner").getAsString())) return s;
        }
        throw new AssertionError("no store of " + ownerId);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
