package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.ContactsStickyAdapter;
import com.alnovex.lite.storage.models.AlnovexContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** The contacts list's sticky sections: one per first letter, registered and unregistered apart. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupingTest {

    @Test
    public void contactsAreGroupedByFirstLetterUnderStickyHeaders() {
        ArrayList<String> sections = new ArrayList<>();
        ContactsStickyAdapter adapter = new ContactsStickyAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(),
                new LinkedHashMap<>(), sections, null);
        List<AlnovexContact> list = Arrays.asList(new AlnovexContact(7), friend("anna"), friend("Andy"), friend("Bob"),
                new AlnovexContact(2), stranger(null, "+49 151"), stranger("alex", "+49 152"), new AlnovexContact(11, 3));
        adapter.convertToMap(list);

        // "anna" and "Andy" share a section; a registered and an unregistered "A" do not
        assertEquals(Arrays.asList("add_contact_key", "Areg_key", "Breg_key", "unregistered_header", "+unreg_key",
                "Aunreg_key", "contacts_footer_key"), sections);
        assertEquals(8, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(3, adapter.getItemViewType(5));

        // the action row and the footer have no sticky header; rows of one section share one
        assertEquals(-1, adapter.getHeaderId(0));
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertEquals(-1, adapter.getHeaderId(7));
        assertEquals("A", header(adapter, 2));
        assertEquals("B", header(adapter, 3));
        assertEquals("#", header(adapter, 4));
        assertEquals("A", header(adapter, 6));
    }

    private static String header(ContactsStickyAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        adapter.onBindHeaderViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.letter)).getText().toString();
    }

    private static AlnovexContact friend(String name) {
        AlnovexContact c = new AlnovexContact();
        c.setContactType(1);
        c.setName(name);
        return c;
    }

    private static AlnovexContact stranger(String name, String phone) {
        AlnovexContact c = new AlnovexContact();
        c.setContactType(3);
        c.setName(name);
        c.setPhone(phone);
        return c;
    }
}
