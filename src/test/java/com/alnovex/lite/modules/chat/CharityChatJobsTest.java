package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.CharityDonationListActivity;
import com.alnovex.lite.modules.chat.activities.CharityProjectDetailsActivity;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.dialogs.DonateFundsDialog;
import com.alnovex.lite.modules.main.EarnSpendJobsTest;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** From the charity chat to the project's details, a donation, the donations list and the feed. */
@RunWith(RobolectricTestRunner.class)
public class CharityChatJobsTest {
    /** Projects made here are deleted afterwards: other tests of the JVM list all projects. */
    private final java.util.List<String[]> projectOwners = new java.util.ArrayList<>();

    @After
    public void deleteProjects() {
        for (String[] owner : projectOwners) EarnSpendJobsTest.call("DELETE", "api/hmqcharity/project", null, owner);
    }

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void donatingFromTheCharityChatPaysTheProjectAndShowsInItsListAndFeed() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "charity-test-device");
        String[] owner = EarnSpendJobsTest.account();
        // The fields the app's create screen sends, without a goal as its UBI form does.
        JsonObject create = new JsonObject();
        create.addProperty("Name", "Village well " + owner[0]);
        create.addProperty("Description", "A well for the village");
        create.addProperty("ShortDescription", "Clean water");
        create.addProperty("Currency", "HMQ");
        create.addProperty("Type", "individual");
        EarnSpendJobsTest.call("POST", "api/hmqcharity/create", create, owner);
        projectOwners.add(owner);
        String projectId = project(owner[0]).get("id").getAsString();
        String[] donor = EarnSpendJobsTest.account();
        TestBackend.credit(donor[0], 50);
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), donor, AuthStates.AUTHORIZED_BIO);

        // The charity chat loads its project; its details menu opens the project's details.
        ChatActivity chat = openCharityChat(projectId);
        Intent[] details = new Intent[1];
        await(() -> {
            shadowOf(chat).clickMenuItem(R.id.details);
            return (details[0] = shadowOf(chat).getNextStartedActivity()) != null;
        });
        assertEquals(CharityProjectDetailsActivity.class.getName(), details[0].getComponent().getClassName());
        CharityProjectDetailsActivity project = Robolectric.buildActivity(CharityProjectDetailsActivity.class, details[0]).setup().get();
        assertEquals(View.VISIBLE, project.findViewById(R.id.donate).getVisibility());

        // Donate 5 hmq with a comment.
        project.findViewById(R.id.donate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) project.getSupportFragmentManager().findFragmentByTag(DonateFundsDialog.class.getSimpleName());
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.donate_input)).setText("5");
        ((EditText) form.findViewById(R.id.comment_input)).setText("for the pump");
        form.findViewById(R.id.donate_button).performClick();
        await(() -> project(owner[0]).get("raised").getAsDouble() == 5.0);
        assertEquals(45 * 100_000_000L, TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(donor[0]).get("balance").getAsLong());
        await(project::isFinishing);

        // The donations list shows it.
        project.findViewById(R.id.all_donations_view).performClick();
        Intent list = shadowOf(project).getNextStartedActivity();
        CharityDonationListActivity donations = Robolectric.buildActivity(CharityDonationListActivity.class, list).setup().get();
        RecyclerView rows = donations.findViewById(R.id.recycler);
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 480);
        String nickname = TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(donor[0]).get("nickname").getAsString();
        assertEquals(nickname, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.donator_name)).getText().toString());

        // The charity chat's feed shows the donation.
        ChatActivity feed = openCharityChat(projectId);
        await(() -> shows(feed.findViewById(R.id.list), "for the pump"));
    }

    @Test
    public void aDonationBeyondTheBalanceIsRefusedAndOnlyBioAccountsMayDonate() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "charity-test-device");
        String[] owner = EarnSpendJobsTest.account();
        JsonObject create = new JsonObject();
        create.addProperty("Name", "School roof " + owner[0]);
        create.addProperty("Description", "A new roof");
        create.addProperty("ShortDescription", "Roof");
        create.addProperty("Currency", "HMQ");
        create.addProperty("Goal", 100);
        EarnSpendJobsTest.call("POST", "api/hmqcharity/create", create, owner);
        projectOwners.add(owner);
        String[] donor = EarnSpendJobsTest.account();
        TestBackend.credit(donor[0], 1);
        EarnSpendJobsTest.use(RuntimeEnvironment.getApplication(), donor, AuthStates.AUTHORIZED_PHONE);
        CharityResponse stored = new com.google.gson.Gson().fromJson(EarnSpendJobsTest.call("GET",
                "api/hmqcharity/project/" + project(owner[0]).get("id").getAsString(), null, donor), CharityResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharityProjectDetailsActivity.class)
                .putExtra("charity_project", Parcels.wrap(stored));

        assertEquals(View.GONE, Robolectric.buildActivity(CharityProjectDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.donate).getVisibility());

        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(donor[1]);
        CharityProjectDetailsActivity project = Robolectric.buildActivity(CharityProjectDetailsActivity.class, intent).setup().get();
        project.findViewById(R.id.donate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag(DonateFundsDialog.class.getSimpleName())).getView();
        ((EditText) form.findViewById(R.id.donate_input)).setText("5");
        form.findViewById(R.id.donate_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Amount is larger than the balance", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(100_000_000L, TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(donor[0]).get("balance").getAsLong());
        assertEquals(0.0, project(owner[0]).get("raised").getAsDouble(), 0);
        assertTrue(!project.isFinishing());
        // the refused form is closed; the project stays open
        ((DialogFragment) project.getSupportFragmentManager().findFragmentByTag(DonateFundsDialog.class.getSimpleName())).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!project.isFinishing());
    }

    private static ChatActivity openCharityChat(String projectId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", projectId)
                .putExtra("chat_type", Room.TYPE.CHARITY)
                .putExtra("name", "Village well");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static JsonObject project(String ownerId) {
        for (java.util.Map.Entry<String, JsonElement> e : TestBackend.state().getAsJsonObject("projects").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (ownerId.equals(p.get("owner").getAsString())) return p;
        }
        throw new AssertionError("no project of " + ownerId);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

}
