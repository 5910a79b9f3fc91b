package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.activities.PinCodeActivity;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.holders.ChatMessageTransactionHolder;
import com.alnovex.lite.modules.profile.activities.CameraEditActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transfer requests in a chat confirmed, declined and cancelled, and the PIN (4001) and face (1010) paths. */
@RunWith(RobolectricTestRunner.class)
public class ChatTransactionJobsTest {
    private static final long UNIT = 100_000_000L;
    private ChatBackend.Account alice;
    private ChatBackend.Account bob;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() {
        AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        alice = new ChatBackend.Account(Prefs.getAccountId(), Prefs.getJwtToken());
        bob = ChatBackend.register("bob" + System.nanoTime() % 1_000_000_000L);
        Prefs.saveWalletAviability(true);
    }

    private static long request(ChatBackend.Account from, ChatBackend.Account to, long hmq) {
        JsonObject body = new JsonObject();
        body.addProperty("amount_hmq", hmq * UNIT);
        return ChatBackend.call(from, "POST", "api/chat/" + to.id + "/hmq_transfer_request", body)
                .getAsJsonObject().get("MessageId").getAsLong();
    }

    private void fund(double hmq) {
        TestBackend.credit(alice.id, hmq);
        Prefs.saveUserBalanceAmount(String.valueOf(balance(alice)));
    }

    private static long balance(ChatBackend.Account a) {
        return TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(a.id).get("balance").getAsLong();
    }

    /** The stand-in's payload of a message: confirmed 0 open, 1 paid, 2 declined, 3 cancelled. */
    private static int confirmed(long messageId) {
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            for (JsonElement m : conv.getValue().getAsJsonObject().getAsJsonArray("messages")) {
                if (m.getAsJsonObject().get("id").getAsLong() == messageId)
                    return new com.google.gson.JsonParser().parse(m.getAsJsonObject().get("payload").getAsString())
                            .getAsJsonObject().get("confirmed").getAsInt();
            }
        }
        throw new AssertionError("no message " + messageId);
    }

    private ChatActivity openChatWith(ChatBackend.Account companion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", companion.id)
                .putExtra("chat_type", Room.TYPE.PM)
                .putExtra("name", "bob");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The transaction row showing this whole amount (grouping aside), scrolled into view. */
    private static View row(ChatActivity chat, long hmq) {
        RecyclerView list = chat.findViewById(R.id.list);
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder instanceof ChatMessageTransactionHolder
                        && (hmq + ".").equals(((TextView) holder.itemView.findViewById(R.id.token_balance_int)).getText().toString().replaceAll("[^0-9.]", "")))
                    return holder.itemView;
            }
            sleep();
        }
        throw new AssertionError("no transaction row of " + hmq + " hmq");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aRequestIsPaidDeclinedOrCancelledFromItsRow() {
        fund(20);
        long paid = request(bob, alice, 5);
        long declined = request(bob, alice, 3);
        long cancelled = request(alice, bob, 2);
        ChatActivity chat = openChatWith(bob);

        View payRow = row(chat, 5);
        assertEquals(View.VISIBLE, payRow.findViewById(R.id.confirm_transaction_shadow).getVisibility());
        click(payRow.findViewById(R.id.confirm_transaction_shadow));
        await(() -> confirmed(paid) == 1);
        assertEquals(15 * UNIT, balance(alice));
        assertEquals(5 * UNIT, balance(bob));

        // the same button declines a request from the companion and cancels one's own
        click(row(chat, 3).findViewById(R.id.cancel_transaction_shadow));
        await(() -> confirmed(declined) == 2);
        View own = row(chat, 2);
        click(own.findViewById(R.id.cancel_transaction_shadow));
        await(() -> confirmed(cancelled) == 3);
        assertEquals(15 * UNIT, balance(alice));
        // redrawn as cancelled, the row no longer keeps the open request's white amount
        RecyclerView list = chat.findViewById(R.id.list);
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(own);
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        assertNotEquals(ContextCompat.getColor(chat, R.color.white), ((TextView) own.findViewById(R.id.currency_balance)).getCurrentTextColor());
    }

    /** HMQ moved between the two, as the stand-in's transactions record it. */
    private long transferred(String from, String to) {
        long sum = 0;
        for (JsonElement t : TestBackend.state().getAsJsonArray("transactions")) {
            JsonObject tx = t.getAsJsonObject();
            if (from.equals(tx.get("fromUser").getAsString()) && to.equals(tx.get("toUser").getAsString())) sum += tx.get("amount").getAsLong();
        }
        return sum;
    }

    /** The amount of alice's open requests in the chat with bob, as the stand-in keeps them. */
    private long askedOfBob() {
        long sum = 0;
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            JsonObject c = conv.getValue().getAsJsonObject();
            if (!c.get("members").toString().contains(bob.id)) continue;
            for (JsonElement m : c.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if ("HMQTransferRequest".equals(msg.get("type").getAsString()) && alice.id.equals(msg.get("author").getAsString()))
                    sum += new com.google.gson.JsonParser().parse(msg.get("payload").getAsString()).getAsJsonObject().get("amount_hmq").getAsLong();
            }
        }
        return sum;
    }

    private static View amountSheet(ChatActivity chat, int tab) {
        click(chat.findViewById(R.id.transaction_fabs_container));
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog.class.getSimpleName());
        View sheet = dialog.getDialog().getWindow().getDecorView();
        ((android.support.design.widget.TabLayout) sheet.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void theChatsAmountSheetSendsAndAsks() {
        fund(10);
        ChatActivity chat = openChatWith(bob);
        shadowOf(Looper.getMainLooper()).idle();

        View send = amountSheet(chat, 0);
        ((android.widget.EditText) send.findViewById(R.id.token_input)).setText("3");
        click(send.findViewById(R.id.send));
        await(() -> transferred(alice.id, bob.id) == 3 * UNIT);
        assertEquals(7 * UNIT, balance(alice));

        View ask = amountSheet(chat, 1);
        ((android.widget.EditText) ask.findViewById(R.id.token_input)).setText("2.5");
        click(ask.findViewById(R.id.send));
        await(() -> askedOfBob() == 250_000_000L);
    }

    @Test
    public void aRequestTheCompanionCancelsClosesInTheOpenChat() {
        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(RuntimeEnvironment.getApplication());
        await(MqttPahoClass::isRunning);
        long withdrawn = request(bob, alice, 4);
        ChatActivity chat = openChatWith(bob);
        View confirm = row(chat, 4).findViewById(R.id.confirm_transaction_shadow);
        assertEquals(View.VISIBLE, confirm.getVisibility());

        JsonObject cancel = new JsonObject();
        cancel.addProperty("message_id", String.valueOf(withdrawn));
        cancel.addProperty("confirmed", 3);
        ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/hmq_confirm_request", cancel);
        // "transferCancelled:<id>" arrives over MQTT and closes the row
        await(() -> row(chat, 4).findViewById(R.id.confirm_transaction_shadow).getVisibility() == View.GONE);
        assertEquals(chat.getString(R.string.request_canceled), ((TextView) row(chat, 4).findViewById(R.id.status_text)).getText().toString());
    }

    @After
    public void disconnect() {
        MqttPahoClass.stopService();
    }

    @Test
    public void aLargeRequestAsksForThePinFirst() {
        fund(300);
        long paid = request(bob, alice, 150);
        ChatActivity chat = openChatWith(bob);

        click(row(chat, 150).findViewById(R.id.confirm_transaction_shadow));
        Intent pinIntent = awaitStarted(chat, PinCodeActivity.class);
        assertEquals(0, confirmed(paid));

        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class, pinIntent).setup().get();
        AuthJobs.waitUntil(() -> pin.findViewById(R.id.pattern_lock_view).getHeight() > 0);
        // a wrong pattern is refused by the stand-in and the screen stays
        AuthJobs.draw(pin.findViewById(R.id.pattern_lock_view), 6, 7, 8, 5, 2);
        com.alnovex.lite.custom_views.google_pin.PatternLockView pattern = pin.findViewById(R.id.pattern_lock_view);
        AuthJobs.waitUntil(() -> pattern.getPatternViewMode() == com.alnovex.lite.custom_views.google_pin.PatternLockView.PatternViewMode.WRONG);
        AuthJobs.idle(500);
        assertTrue(!pin.isFinishing());
        assertEquals(0, confirmed(paid));
        AuthJobs.draw(pin.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8);
        AuthJobs.waitUntil(pin::isFinishing);
        shadowOf(chat).receiveResult(pinIntent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());

        await(() -> confirmed(paid) == 1);
        assertEquals(150 * UNIT, balance(alice));
    }

    @Test
    public void aVeryLargeRequestNeedsThePinAndAPassedFaceCheck() {
        fund(1500);
        long paid = request(bob, alice, 1000);
        ChatActivity chat = openChatWith(bob);

        click(row(chat, 1000).findViewById(R.id.confirm_transaction_shadow));
        Intent pinIntent = awaitStarted(chat, PinCodeActivity.class);
        shadowOf(chat).receiveResult(pinIntent, Activity.RESULT_OK, null);
        Intent face = awaitStarted(chat, CameraEditActivity.class);
        assertTrue(face.getBooleanExtra("BIO", false));
        assertEquals("1000.0", face.getStringExtra("amount"));
        String token = face.getStringExtra("TOKEN");
        assertNotNull(token);

        // a failed face check leaves the request open and says so
        shadowOf(chat).receiveResult(face, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("transaction_failed"));
        assertEquals(0, confirmed(paid));
        assertEquals(1500 * UNIT, balance(alice));

        // the face screen takes the photo and the stand-in identifies the face; its OK result then pays with that token
        AuthJobs.frontCamera();
        Prefs.saveBioHintDialogState(true);
        CameraEditActivity camera = Robolectric.buildActivity(CameraEditActivity.class, face).setup().get();
        AuthJobs.previewShown(camera);
        camera.findViewById(R.id.confirm).performClick();
        AuthJobs.waitUntil(camera::isFinishing);
        shadowOf(chat).receiveResult(face, shadowOf(camera).getResultCode(), null);
        await(() -> confirmed(paid) == 1);
        assertEquals(500 * UNIT, balance(alice));
    }

    private static Intent awaitStarted(Activity from, Class<?> screen) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
            }
            sleep();
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
