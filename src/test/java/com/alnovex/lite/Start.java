package com.alnovex.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.lite.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app on the JVM: the backend stand-in (TestBackend), then the real AlnovexApp and the
 * launcher SplashActivity under Robolectric (not through surefire). It grants the permissions the
 * manifest asks for, sends the sticky connectivity broadcast as Android does at start, runs the main
 * looper past the splash timer into the screen the splash routes to and on into the screens that one
 * opens, prints each screen (view ids and texts) and saves it as a PNG beside the first argument
 * (default target/start-screen.png), which gets the last screen.
 */
public class Start {

    public static void main(String[] args) {
        // Read inside the sandbox, which loads this class again.
        System.setProperty("alnovex.start.png", args.length > 0 ? args[0] : "target/start-screen.png");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("Backend stand-in at " + TestBackend.start());
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, in a Robolectric sandbox with the application from the manifest. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void run() throws Exception {
            grantManifestPermissions();
            createManifestProviders();
            sendConnectivityBroadcast();
            // A device has an Android id; the app sends it (and its coded tag) with every request.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "start-device");
            // The manifest's launcher, SplashActivity, then each screen the app opens in turn (the
            // splash's route after its one-second timer, and what that screen opens).
            Activity activity = open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            for (int hop = 0; hop < 3; hop++) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                activity = open(next);
            }
            savePng(activity, new File(System.getProperty("alnovex.start.png", "target/start-screen.png")));
        }

        /** Starts the screen, lets it settle, prints it and saves its own PNG beside the main one. */
        private static Activity open(Intent intent) throws Exception {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Opened " + activity.getClass().getName());
            settle();
            print(activity);
            String png = System.getProperty("alnovex.start.png", "target/start-screen.png");
            savePng(activity, new File(png.replaceFirst("(\\.png)?$", "-" + activity.getClass().getSimpleName() + ".png")));
            return activity;
        }

        private static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
            }
        }

        /** Android creates the manifest's content providers as the app starts; Robolectric does not. */
        private static void createManifestProviders() throws Exception {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create();
            }
        }

        /**
         * Android keeps a sticky CONNECTIVITY_ACTION broadcast with the active network from start and
         * hands it to each receiver that registers for it (MainActivity's NetworkReceiver connects the
         * chat with it); Robolectric sends none.
         */
        private static void sendConnectivityBroadcast() {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connectivity.getActiveNetworkInfo()));
        }

        /** Runs the main looper for 3 s while background requests (io threads) answer. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }

        private static void print(Activity activity) {
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            print(activity.findViewById(android.R.id.content), "  ");
        }

        private static void print(View view, String indent) {
            // Views that are hidden or off the screen (e.g. a pager's other pages) are left out.
            if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" id=").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" text=\"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static void savePng(Activity activity, File file) throws Exception {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }
}
