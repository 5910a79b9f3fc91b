package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.groups.activities.GroupDetailsActivity;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member sees the group's details and share link, then leaves the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aMemberSeesTheGroupAndLeavesIt() throws Exception {
        JobSupport.Account admin = JobSupport.account("admin" + System.nanoTime() % 100000, 0);
        JobSupport.Account me = JobSupport.account("member" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        JobSupport.startMain();
        String groupId = JobSupport.call("POST", "api/groupchat/room",
                "{\"RoomName\":\"Hikers\",\"RoomDescription\":\"Weekend walks\",\"Members\":[\"" + me.id + "\"]}", admin.token)
                .get("ChatRoomId").getAsString();

        GroupDetailsActivity activity = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("GROUP_ID", groupId)).setup().get();
        TextView name = activity.findViewById(R.id.account_name);
        JobSupport.waitFor(() -> "Hikers".equals(name.getText().toString()));
        RecyclerView settings = activity.findViewById(R.id.settings_recycler);
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 1080, 4000);
        // the share row carries the group's own link
        assertTrue(row(settings, activity.getString(R.string.group_link, groupId)) != null);

        JobSupport.click(row(settings, activity.getString(R.string.leave_group)).findViewById(R.id.content));
        JobSupport.click(JobSupport.supportDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JobSupport.waitFor(activity::isFinishing);
        JsonArray members = TestBackend.state().getAsJsonObject("groups").getAsJsonObject(groupId).getAsJsonArray("members");
        assertFalse(members.toString().contains("\"" + me.id + "\""));
        assertEquals(1, members.size());
    }

    /** The settings row that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
