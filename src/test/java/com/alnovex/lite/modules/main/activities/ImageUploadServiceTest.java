package com.alnovex.lite.modules.main.activities;

import static com.alnovex.lite.modules.main.EarnSpendJobsTest.account;
import static com.alnovex.lite.modules.main.EarnSpendJobsTest.createProject;
import static com.alnovex.lite.modules.main.EarnSpendJobsTest.image;
import static com.alnovex.lite.modules.main.EarnSpendJobsTest.use;
import static com.alnovex.lite.modules.main.EarnSpendJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.MediaInfo;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The project's pictures go up one after another; a failed one stops the run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploadServiceTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void uploadsInTurnAndStopsAtAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "earn-test-device");
        String[] me = account();
        use(app, me, AuthStates.AUTHORIZED_BIO);
        createProject(me, "Pictures " + me[0]);

        List<String> events = new ArrayList<>();
        new ImageUploadService(app, Arrays.asList(picture(app, "one.png"), picture(app, "two.png")), listener(events)).startUploading();
        waitUntil(() -> !events.isEmpty() && !events.get(events.size() - 1).startsWith("progress"));
        assertEquals(Arrays.asList("progress 1", "finished 2"), events);
        assertEquals(2, images(me[0]));

        events.clear();
        MediaInfo gone = picture(app, "gone.png");
        gone.setPath(gone.getPath() + ".missing");
        new ImageUploadService(app, Arrays.asList(picture(app, "three.png"), gone, picture(app, "four.png")), listener(events)).startUploading();
        waitUntil(() -> !events.isEmpty() && !events.get(events.size() - 1).startsWith("progress"));
        assertEquals(Arrays.asList("progress 1", "error"), events);
        assertEquals(3, images(me[0]));
    }

    private static MediaInfo picture(Application app, String name) throws Exception {
        MediaInfo info = new MediaInfo();
        info.setLocalUri(image(app, name).getUri());
        info.setPath(info.getLocalUri().getPath());
        info.setImageType("gallery");
        return info;
    }

    private static ImageUploadService.UploadProgressListener listener(List<String> events) {
        return new ImageUploadService.UploadProgressListener() {
            @Override
            public void onError(Throwable t) {
                events.add("error");
            }

            @Override
            public void onFinished(int filesNumber) {
                events.add("finished " + filesNumber);
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }

            @Override
            public void progress(int currentPosition) {
                events.add("progress " + currentPosition);
            }
        };
    }

    private static int images(String owner) {
        for (Map.Entry<String, JsonElement> e : TestBackend.state().getAsJsonObject("projects").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (p.get("owner").getAsString().equals(owner)) return p.getAsJsonObject("images").size();
        }
        throw new AssertionError("no project of " + owner);
    }
}
