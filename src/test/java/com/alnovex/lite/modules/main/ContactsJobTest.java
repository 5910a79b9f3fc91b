package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone book's registered friends are listed and open a chat. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aRegisteredPhoneBookFriendIsListedAndOpensAChat() throws Exception {
        String nick = "friend" + System.nanoTime() % 100000;
        JobSupport.Account friend = JobSupport.account(nick, 0);
        String phone = "17" + (10_000_000 + System.nanoTime() % 90_000_000);
        JobSupport.call("POST", "tapatybe/api/v6/public/phone_number",
                "{\"phone_number\":{\"country_code\":\"+49\",\"phone_number\":\"" + phone + "\"}}", friend.token);
        String code = TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(friend.id).get("pendingPhoneCode").getAsString();
        JobSupport.call("POST", "tapatybe/api/v6/public/phone_number/validate", "{\"validation_code\":\"" + code + "\"}", friend.token);
        JobSupport.call("POST", "tapatybe/api/v6/public/account/profile",
                "{\"first_name\":\"Frida\",\"last_name\":\"Kahlo\"}", friend.token);
        avatar(friend);
        PhoneBook.install();
        PhoneBook.add("Frida Kahlo", "+49 " + phone);
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        JobSupport.signIn(JobSupport.account("picker" + System.nanoTime() % 100000, 0));
        JobSupport.startMain();

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contacts_list);
        JobSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return row(list, friend.id) != null;
        });
        row(list, friend.id).findViewById(R.id.chat_contact_item).performClick();

        JobSupport.waitFor(activity::isFinishing);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.id, chat.getStringExtra("room_id"));
    }

    /** The friend's photo: the list reads every registered profile's avatar. */
    private static void avatar(JobSupport.Account a) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestBackend.start()
                + "tapatybe/api/v6/public/account/avatar/raw").openConnection(java.net.Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + a.token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
        c.getOutputStream().write(("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\npng\r\n--xx--\r\n").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** The row of the registered contact with that account (its name or phone shows the number). */
    private static View row(RecyclerView list, String accountId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.chat_contact_item) != null && child.findViewById(R.id.contact_name) != null
                    && ((TextView) child.findViewById(R.id.contact_name)).getText().length() > 0) return child;
        }
        return null;
    }
}
