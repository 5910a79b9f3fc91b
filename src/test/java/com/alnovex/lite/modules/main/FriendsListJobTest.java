package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.modules.contacts.dialogs.ChooseInviteMethodBottomSheet;
import com.alnovex.lite.modules.contacts.dialogs.ContactAlertDialog;
import com.alnovex.lite.modules.contacts.fragments.ChatContactsFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.fragments.WalletFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's friends list opens a chat to send, the contacts list invites by SMS. */
@RunWith(RobolectricTestRunner.class)
public class FriendsListJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void phoneBook() {
        PhoneBook.install();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
    }

    @Test
    public void aFriendOnTheWalletsSendListOpensTheChatToSend() throws Exception {
        JobSupport.Account friend = JobSupport.account("payfriend" + System.nanoTime() % 100000, 0);
        PhoneBook.add("Frida", "+49" + JobSupport.phone(friend, "Frida", "Kahlo"));
        JobSupport.signIn(JobSupport.account("payer" + System.nanoTime() % 100000, 5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ChatContactsFragment[] send = new ChatContactsFragment[1];
        JobSupport.waitFor(() -> {
            View root = main.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return (send[0] = sendList(main)) != null;
        });
        RecyclerView list = send[0].getView().findViewById(R.id.contacts_list);
        JobSupport.waitFor(() -> JobSupport.row(list, "Frida Kahlo") != null);
        JobSupport.click(JobSupport.row(list, "Frida Kahlo").findViewById(R.id.chat_contact_item));

        Intent[] chat = new Intent[1];
        JobSupport.waitFor(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null
                && ChatActivity.class.getName().equals(chat[0].getComponent().getClassName()));
        assertEquals(friend.id, chat[0].getStringExtra("room_id"));
        assertEquals("send", chat[0].getStringExtra("action"));
        assertEquals(Room.TYPE.PM, chat[0].getSerializableExtra("chat_type"));
    }

    @Test
    public void aPhoneBookContactWithoutAccountIsInvitedBySms() throws Exception {
        PhoneBook.add("Zed Zulu", "+49 1520 0000" + (100 + System.nanoTime() % 800));
        // a friend with an account but no photo is listed beside the contact to invite
        JobSupport.Account friend = JobSupport.account("nophoto" + System.nanoTime() % 100000, 0);
        PhoneBook.add("Ida", "+49" + JobSupport.phone(friend, "Ida", "Ohnebild"));
        JobSupport.signIn(JobSupport.account("inviter" + System.nanoTime() % 100000, 0));
        Prefs.setRefferalMessage("Join me with code ABC");
        JobSupport.startMain();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.contacts_list);
        JobSupport.waitFor(() -> JobSupport.row(list, "Zed Zulu") != null && JobSupport.row(list, "Ida Ohnebild") != null);
        Fragment contacts = activity.getSupportFragmentManager().findFragmentById(R.id.container);

        // before the face check the contact can't be invited: an alert says so, and its Cancel closes it
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        JobSupport.click(JobSupport.row(list, "Zed Zulu").findViewById(R.id.chat_contact_item));
        DialogFragment alert = (DialogFragment) contacts.getFragmentManager().findFragmentByTag(ContactAlertDialog.class.getSimpleName());
        JobSupport.click(alert.getDialog().findViewById(R.id.negative_button));
        assertFalse(alert.isAdded());
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);

        JobSupport.click(JobSupport.row(list, "Zed Zulu").findViewById(R.id.chat_contact_item));
        DialogFragment sheet = (DialogFragment) contacts.getFragmentManager()
                .findFragmentByTag(ChooseInviteMethodBottomSheet.class.getSimpleName());
        JobSupport.click(sheet.getDialog().findViewById(R.id.invite_via_sms));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(PhoneBook.entries.get(0).number.replaceAll("\\D", ""), sms.getData().getSchemeSpecificPart().replaceAll("\\D", ""));
        assertEquals("Join me with code ABC", sms.getStringExtra("sms_body"));
    }

    /** The wallet tab's send list (the first page of the wallet fragment). */
    private static ChatContactsFragment sendList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WalletFragment)) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof ChatContactsFragment && child.getArguments().getInt("flag") == 1 && child.getView() != null) {
                    return (ChatContactsFragment) child;
                }
            }
        }
        return null;
    }
}
