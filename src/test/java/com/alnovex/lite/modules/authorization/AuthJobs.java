package com.alnovex.lite.modules.authorization;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** What the authorization and profile tests share: a fresh device, waiting on the stand-in, drawing patterns. */
public final class AuthJobs {

    private AuthJobs() {
    }

    /**
     * A device the stand-in has not seen (it keys accounts by ANDROID_ID), with the permissions the
     * screens ask for granted. Returns its ANDROID_ID.
     */
    public static String newDevice() {
        Application app = RuntimeEnvironment.getApplication();
        String id = "dev" + UUID.randomUUID().toString().replace("-", "").substring(0, 13);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        return id;
    }

    /** Runs the main looper (its clock too) until the condition holds, while the stand-in answers on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper's clock run on, e.g. past a screen's delayed pattern reset. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in's account of a device, or null. */
    public static JsonObject account(String deviceId) {
        JsonObject state = TestBackend.state();
        JsonElement id = state.getAsJsonObject("devices").get(deviceId);
        return id == null ? null : state.getAsJsonObject("accounts").getAsJsonObject(id.getAsString());
    }

    /** Calls the stand-in directly, as another device would. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + path.substring(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new JsonParser().parse(new InputStreamReader(
                    c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An account made on the stand-in for a new device (nickname, and the passcode when given), signed
     * in on this device as the app stores it: token, account id, passcode, auth state, a location.
     * Returns the device id.
     */
    public static String signedIn(String passcode, com.alnovex.lite.storage.helpers.AuthStates state) {
        String device = newDevice();
        JsonObject payload = post("/tapatybe/api/v6/public/nickname/registration", "{\"nickname\":\"u_" + device.substring(3, 12) + "\""
                + (passcode == null ? "" : ",\"password\":\"" + passcode + "\"") + ",\"metadata\":" + metadata(device) + "}")
                .getAsJsonObject("payload");
        com.alnovex.lite.storage.Prefs.saveJwtToken(payload.get("token").getAsString());
        com.alnovex.lite.storage.Prefs.saveAccountId(payload.getAsJsonObject("account_information").get("account_id").getAsString());
        com.alnovex.lite.storage.Prefs.saveNickName("u_" + device.substring(3, 12));
        if (passcode != null) com.alnovex.lite.storage.Prefs.savePassword(passcode);
        com.alnovex.lite.storage.Prefs.saveAuthState(state);
        com.alnovex.lite.storage.Prefs.saveRegistered(true);
        com.alnovex.lite.storage.Prefs.savePhoneNumber("254700" + device.substring(3, 9));
        com.alnovex.lite.storage.Prefs.saveLatitude(1.0);
        com.alnovex.lite.storage.Prefs.saveLongitude(2.0);
        if (state == com.alnovex.lite.storage.helpers.AuthStates.AUTHORIZED_BIO) faceChecked(payload.get("token").getAsString());
        return device;
    }

    /**
     * Passes the stand-in's face check for the account with this token, as the app's face screen
     * does: a photo, a second one showing the emotion asked for, then the validation of that image.
     * (A signed-in state of AUTHORIZED_BIO means the account's face was validated.)
     */
    public static void faceChecked(String token) {
        String id = null;
        for (int i = 0; i < 2; i++) id = face("validation/raw", token, null).getAsJsonObject("payload").get("facial_image_validation_id").getAsString();
        face("validate/raw", token, id);
    }

    private static JsonObject face(String path, String token, String validationId) {
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("facial_image", "face.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        if (validationId != null) body.addFormDataPart("facial_image_validation_id", validationId);
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestBackend.start() + "tapatybe/api/v6/public/facial_recognition/" + path)
                .header("Authorization", "Bearer " + token).post(body.build()).build()).execute()) {
            if (response.code() != 200) throw new IllegalStateException(path + ": " + response.code());
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the device's account the validated phone number 254 + number on the stand-in, as another phone would. */
    public static void validatedPhone(String deviceId, String number) {
        post("/tapatybe/api/v6/public/phone_number", "{\"phone_number\":{\"country_code\":\"254\",\"phone_number\":\"" + number
                + "\"},\"metadata\":" + metadata(deviceId) + "}");
        post("/tapatybe/api/v6/public/phone_number/validate", "{\"metadata\":" + metadata(deviceId) + "}");
    }

    /** A front camera on the device; its pictures come from Robolectric's shadow camera. */
    public static void frontCamera() {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
    }

    /** Reports the camera preview's surface as created, as the window would, so the camera starts. */
    public static void previewShown(android.app.Activity activity) {
        android.view.SurfaceView surface = (android.view.SurfaceView) ((android.view.ViewGroup) activity
                .findViewById(com.alnovex.lite.R.id.preview)).getChildAt(0);
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(surface.getHolder());
    }

    /** A device's metadata as the app sends it. */
    public static String metadata(String deviceId) {
        return "{\"react_native_device_info\":{\"device_unique_id\":\"" + deviceId + "\"},\"react_native_imei\":{\"device_imei\":\"" + deviceId + "\"}}";
    }

    /** Draws through the given dots (numbered 0..8 row by row) on a laid-out pattern view. */
    public static void draw(View view, int... dots) {
        long t = SystemClock.uptimeMillis();
        float cw = view.getWidth() / 3f, ch = view.getHeight() / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3) * cw + cw / 2, y = (dots[i] / 3) * ch + ch / 2;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
