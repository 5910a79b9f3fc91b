package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.ContactAddActivity;
import com.alnovex.lite.modules.contacts.dialogs.ChooseInviteMethodBottomSheet;
import com.alnovex.lite.modules.contacts.fragments.ContactAddFragment;
import com.alnovex.lite.modules.contacts.fragments.ContactAddSecondFragment;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.testing.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a contact (a free number is offered an invite) and editing one. */
@RunWith(RobolectricTestRunner.class)
public class ContactAddJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void phoneBook() throws Exception {
        PhoneBook.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        JobSupport.signIn(JobSupport.account("adder" + System.nanoTime() % 100000, 0));
    }

    @Test
    public void aFreeNumberIsOfferedAnInviteAndARegisteredOneIsSaved() throws Exception {
        JobSupport.Account friend = JobSupport.account("known" + System.nanoTime() % 100000, 0);
        String friendPhone = JobSupport.phone(friend, "Frida", "Kahlo");
        ContactAddActivity activity = Robolectric.buildActivity(ContactAddActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.code);
        JobSupport.waitFor(() -> "+49".equals(code.getText().toString()));

        ((EditText) activity.findViewById(R.id.first_name)).setText("Nora");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Neu");
        ((EditText) activity.findViewById(R.id.phone_input)).setText("1599" + (1_000_000 + System.nanoTime() % 8_000_000));
        JobSupport.click(activity.findViewById(R.id.add_contact));
        JobSupport.waitFor(() -> {
            JobSupport.idleFor(500);
            return page(activity) instanceof ContactAddSecondFragment;
        });
        assertEquals("Nora Neu", ((TextView) activity.findViewById(R.id.contact_name)).getText().toString());

        // the invite sheet's SMS way writes the referral to the typed number
        JobSupport.click(activity.findViewById(R.id.invite_button));
        DialogFragment sheet = (DialogFragment) page(activity).getFragmentManager()
                .findFragmentByTag(ChooseInviteMethodBottomSheet.class.getSimpleName());
        JobSupport.click(sheet.getDialog().findViewById(R.id.invite_via_sms));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertTrue(sms.getData().getSchemeSpecificPart().replace(" ", "").startsWith("+491599"));

        // back to the form, now with the friend's number: it has an account, so it is saved
        JobSupport.click(activity.findViewById(R.id.refresh));
        assertTrue(page(activity) instanceof ContactAddFragment);
        ((EditText) activity.findViewById(R.id.phone_input)).setText(friendPhone);
        JobSupport.click(activity.findViewById(R.id.add_contact));
        JobSupport.waitFor(() -> {
            JobSupport.idleFor(500);
            return activity.isFinishing();
        });
        assertEquals(3002, shadowOf(activity).getResultCode());
        assertEquals(1, PhoneBook.entries.size());
        assertEquals("Nora Neu", PhoneBook.entries.get(0).name);
        assertEquals("+49" + friendPhone, PhoneBook.entries.get(0).number);
    }

    @Test
    public void editingAContactRewritesItsPhoneBookEntry() throws Exception {
        PhoneBook.Entry entry = PhoneBook.add("Old Name", "+4915112345678");
        AlnovexContact contact = new AlnovexContact();
        contact.setContactType(5);
        contact.setPhone("+4915112345678");
        // what the contacts lists send for an entry to edit
        Intent edit = new Intent().putExtra("update_contact", Parcels.wrap(contact));
        ContactAddActivity activity = Robolectric.buildActivity(ContactAddActivity.class, edit).setup().get();
        EditText name = activity.findViewById(R.id.first_name);
        assertEquals("Old Name", name.getText().toString());
        assertEquals(activity.getString(R.string.update_contact), ((TextView) activity.findViewById(R.id.add_contact)).getText().toString());
        TextView code = activity.findViewById(R.id.code);
        JobSupport.waitFor(() -> "+49".equals(code.getText().toString()));

        name.setText("New");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Name");
        ((EditText) activity.findViewById(R.id.phone_input)).setText("15199999999");
        JobSupport.click(activity.findViewById(R.id.add_contact));

        assertTrue(activity.isFinishing());
        assertEquals("New Name", entry.name);
        assertEquals("+4915199999999", entry.number);
    }

    private static Fragment page(ContactAddActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
