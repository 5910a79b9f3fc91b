package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatImageFullActivity;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Attachments sent from a chat, voice messages, downloads and the full image view. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentJobsTest {
    private ChatBackend.Account alice;
    private ChatBackend.Account bob;

    /** The device's media store and document picker: one picture and one document on the device. */
    public static class DeviceMedia extends ContentProvider {
        static File picture, document;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean isPicture = uri.getPath().startsWith("/external/images");
            File file = isPicture ? picture : document;
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case OpenableColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case OpenableColumns.SIZE: row[i] = file.length(); break;
                    case MediaStore.Images.ImageColumns.MIME_TYPE: row[i] = "image/png"; break;
                    default: row[i] = 7; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() throws IOException {
        long n = System.nanoTime() % 1_000_000_000L;
        alice = ChatBackend.register("alice" + n);
        bob = ChatBackend.register("bob" + n);
        Prefs.saveAccountId(alice.id);
        Prefs.saveJwtToken(alice.token);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "attachments-device");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        DeviceMedia.picture = write(new File(dir, "beach.png"), 2048);
        DeviceMedia.document = write(new File(dir, "report.pdf"), 3000);
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    private static File write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }


    /** The stand-in's message of this type by this author in alice's chat with bob, or null. */
    private JsonObject stored(String author, String type) {
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            if (!conv.getKey().startsWith("pm:") || !conv.getKey().contains(alice.id) || !conv.getKey().contains(bob.id)) continue;
            for (JsonElement m : conv.getValue().getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (type.equals(msg.get("type").getAsString()) && author.equals(msg.get("author").getAsString())) return msg;
            }
        }
        return null;
    }

    private ChatActivity openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", bob.id).putExtra("chat_type", Room.TYPE.PM).putExtra("name", "bob");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AttachmentsBottomDialog attachments(ChatActivity chat) {
        click(chat.findViewById(R.id.attach_button));
        AttachmentsBottomDialog dialog = (AttachmentsBottomDialog) chat.getSupportFragmentManager().findFragmentByTag(AttachmentsBottomDialog.class.getName());
        assertNotNull("the attachments sheet opens", dialog);
        return dialog;
    }

    @Test
    public void aPictureAndADocumentSentFromTheChatReachTheStandInAndThePictureOpensFullSize() {
        ChatActivity chat = openChat();
        shadowOf(Looper.getMainLooper()).idle();

        // the gallery tab lists the device's picture after the camera tile: pick it and send
        AttachmentsBottomDialog dialog = attachments(chat);
        RecyclerView gallery = dialog.getDialog().findViewById(R.id.list);
        await(() -> gallery.getChildCount() == 2);
        click(gallery.getChildAt(1).findViewById(R.id.gallery_image));
        click(dialog.getDialog().findViewById(R.id.attach_send));
        await(() -> stored(alice.id, "SingleImage") != null);

        // the documents tab opens the picker; its answer goes up as a file message with its name
        dialog = attachments(chat);
        ((android.support.v4.view.ViewPager) dialog.getDialog().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog.getDialog().findViewById(R.id.storage));
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/12")));
        await(() -> stored(alice.id, "FileMessage") != null);
        String url = stored(alice.id, "FileMessage").get("text").getAsString();
        assertTrue(url, url.contains("name=report.pdf") && url.contains("file_size=3000"));

        // a tap on the sent picture opens it full size
        RecyclerView list = chat.findViewById(R.id.list);
        View picture = null;
        for (int i = 0; i < list.getChildCount() && picture == null; i++) {
            View image = list.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.hasOnClickListeners()) picture = image;
        }
        assertNotNull("the chat shows the sent picture", picture);
        click(picture);
        Intent full = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatImageFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(DeviceMedia.picture.getAbsolutePath(), full.getStringExtra("image-url"));
        ChatImageFullActivity viewer = Robolectric.buildActivity(ChatImageFullActivity.class, full).setup().get();
        ImageView shown = (ImageView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> shown.getDrawable() != null);
        click(shown);
        assertTrue(viewer.isFinishing());
    }

    /** bob uploads a file to his chat with alice on the given path, as a multipart form. */
    private void upload(String path, String field, String name, int size) throws IOException {
        String boundary = "b" + System.nanoTime();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestBackend.start() + "api/chat/" + alice.id + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("user-account", bob.id);
        c.setRequestProperty("user-token", bob.token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"original_name\"\r\n\r\n" + name + "\r\n").getBytes());
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
            out.write(new byte[size]);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes());
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The first visible view with this id in the chat's rows. */
    private static View inRows(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedVoiceAndFileMessagesDownloadAndPlayAndARecordedVoiceMessageIsSent() throws IOException {
        // one second of voice (11025 samples of two bytes) and a document from bob
        upload("voicemessage", "voicedata", "hello.ogg", 22050);
        upload("filemessage", "file", "notes.txt", 1500);
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.list);
        await(() -> inRows(list, R.id.play) != null && inRows(list, R.id.download) != null);

        // play: the voice message is fetched from the stand-in, runs its second and stops
        View play = inRows(list, R.id.play);
        View pause = inRows(list, R.id.pause);
        android.widget.SeekBar seek = (android.widget.SeekBar) inRows(list, R.id.seek);
        java.util.concurrent.atomic.AtomicInteger furthest = new java.util.concurrent.atomic.AtomicInteger();
        seek.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar bar, int progress, boolean fromUser) {
                furthest.accumulateAndGet(progress, Math::max);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar bar) {
            }
        });
        click(play);
        assertEquals(View.VISIBLE, pause.getVisibility());
        await(() -> play.getVisibility() == View.VISIBLE && pause.getVisibility() == View.GONE);
        assertEquals(10, seek.getMax());
        assertEquals(10, furthest.get());

        // download: the document is fetched, saved under its own name, and the row then offers the file itself
        View file = inRows(list, R.id.file);
        click(inRows(list, R.id.download));
        await(() -> file.getVisibility() == View.VISIBLE);
        assertEquals(1500, new File(android.os.Environment.getExternalStorageDirectory(), "alnovex/notes.txt").length());

        // record: holding the voice button records through the Vorbis recorder, letting go uploads it
        View record = chat.findViewById(R.id.record_button);
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.textInput).getVisibility());
        touch(record, MotionEvent.ACTION_UP);
        await(() -> stored(alice.id, "VoiceMessage") != null);
        assertTrue(stored(alice.id, "VoiceMessage").get("text").getAsString().endsWith(".ogg"));
    }
}
