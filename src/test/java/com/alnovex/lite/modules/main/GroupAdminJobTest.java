package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.groups.activities.EditGroupActivity;
import com.alnovex.lite.modules.groups.activities.GroupDetailsActivity;
import com.alnovex.lite.modules.groups.activities.GroupMembersListActivity;
import com.alnovex.lite.modules.groups.activities.GroupSelectionListActivity;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** An admin creates a group with a friend, adds and removes a member, renames and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void anAdminCreatesEditsAndDeletesAGroup() throws Exception {
        JobSupport.Account ann = JobSupport.account("ann" + System.nanoTime() % 100000, 0);
        String annPhone = JobSupport.phone(ann, "Ann", "Alpha");
        JobSupport.Account bob = JobSupport.account("bob" + System.nanoTime() % 100000, 0);
        JobSupport.phone(bob, "Bob", "Beta");
        PhoneBook.install();
        PhoneBook.add("Ann", "+49" + annPhone);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JobSupport.Account me = JobSupport.account("gadmin" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        JobSupport.startMain();

        // create: pick the phone book friend, name the group
        GroupSelectionListActivity create = Robolectric.buildActivity(GroupSelectionListActivity.class).setup().get();
        RecyclerView friends = create.findViewById(R.id.selection_contacts_list);
        // a tap while the cached rows are being replaced is ignored, so tap again until Ann is picked
        View picked = create.findViewById(R.id.selected_contacts_recycler);
        JobSupport.waitFor(() -> {
            View annRow = JobSupport.row(friends, "Ann Alpha");
            if (annRow != null && picked.getVisibility() != View.VISIBLE) JobSupport.click(annRow.findViewById(R.id.chat_contact_item));
            return picked.getVisibility() == View.VISIBLE;
        });
        ((EditText) friends.findViewById(R.id.group_name_input)).setText("Hikers");
        ((EditText) friends.findViewById(R.id.input_description)).setText("Weekend walks");
        JobSupport.click(create.findViewById(R.id.create));
        JobSupport.waitFor(create::isFinishing);
        String groupId = shadowOf(create).getResultIntent().getStringExtra("room_id");
        assertEquals("Hikers", group(groupId).get("name").getAsString());
        assertEquals("[\"" + me.id + "\",\"" + ann.id + "\"]", group(groupId).get("members").toString());

        // details as the admin: the leave row removes the group
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup().get();
        RecyclerView settings = details.findViewById(R.id.settings_recycler);
        JobSupport.waitFor(() -> JobSupport.row(settings, details.getString(R.string.remove_group)) != null);
        assertEquals("Hikers", ((TextView) details.findViewById(R.id.account_name)).getText().toString());
        assertTrue(JobSupport.row(settings, "Weekend walks") != null);

        // notifications off: the row says so, and so do the details opened again
        JobSupport.click(JobSupport.row(settings, details.getString(R.string.notifications)).findViewById(R.id.content));
        JobSupport.supportDialog().getListView().performItemClick(null, 3, 3);
        JobSupport.waitFor(() -> JobSupport.row(settings, details.getString(R.string.off)) != null);
        GroupDetailsActivity again = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup().get();
        RecyclerView againSettings = again.findViewById(R.id.settings_recycler);
        JobSupport.waitFor(() -> JobSupport.row(againSettings, again.getString(R.string.remove_group)) != null);
        assertTrue(JobSupport.row(againSettings, again.getString(R.string.off)) != null);

        // add a member: the picker gets the current members, its choice is invited
        JobSupport.click(JobSupport.row(settings, details.getString(R.string.add_members)).findViewById(R.id.content));
        Intent pick = JobSupport.started(details, GroupSelectionListActivity.class);
        assertEquals(Collections.singletonList(ann.id), pick.getStringArrayListExtra("group_members"));
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("members", new ArrayList<>(Collections.singletonList(bob.id))));
        JobSupport.waitFor(() -> group(groupId).get("members").toString().contains(bob.id));
        JobSupport.waitFor(() -> JobSupport.row(settings, "3") != null);

        // remove that member from the members list in edit mode
        JobSupport.click(JobSupport.row(settings, details.getString(R.string.members)).findViewById(R.id.content));
        GroupMembersListActivity members = Robolectric.buildActivity(GroupMembersListActivity.class,
                JobSupport.started(details, GroupMembersListActivity.class)).setup().get();
        shadowOf(members).clickMenuItem(R.id.edit);
        RecyclerView memberRows = members.findViewById(R.id.group_members_recycler);
        JobSupport.click(JobSupport.row(memberRows, "Bob Beta").findViewById(R.id.remove));
        JobSupport.waitFor(() -> JobSupport.row(memberRows, "Bob Beta") == null);
        assertFalse(group(groupId).get("members").toString().contains(bob.id));
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());

        // edit the name from the toolbar
        shadowOf(details).clickMenuItem(R.id.edit);
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class,
                JobSupport.started(details, EditGroupActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.name_input)).setText("Hill hikers");
        shadowOf(edit).clickMenuItem(R.id.done);
        JobSupport.waitFor(edit::isFinishing);
        assertEquals("Hill hikers", group(groupId).get("name").getAsString());
        assertEquals("Weekend walks", group(groupId).get("description").getAsString());

        // delete
        JobSupport.click(JobSupport.row(settings, details.getString(R.string.remove_group)).findViewById(R.id.content));
        JobSupport.click(JobSupport.supportDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobSupport.waitFor(details::isFinishing);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("left_from_group", false));
        assertFalse(TestBackend.state().getAsJsonObject("groups").has(groupId));
    }

    private static JsonObject group(String id) {
        return TestBackend.state().getAsJsonObject("groups").getAsJsonObject(id);
    }
}
