package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsReceiverTest {

    /** A 3GPP SMS-DELIVER PDU from +15551234567 with a UCS-2 body. */
    private static byte[] pdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x51, 0x55, 0x21, 0x43, 0x65, (byte) 0xF7, 0x00, 0x08,
                0x62, 0x21, (byte) 0x81, 0x11, 0x00, 0x00, 0x00};
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(head, 0, head.length);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private static Intent sms(String... bodies) {
        Object[] pdus = new Object[bodies.length];
        for (int i = 0; i < bodies.length; i++) pdus[i] = pdu(bodies[i]);
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp");
    }

    @Test
    public void smsCodeReachesTheAppAsALocalBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(SmsReceiver.INTENT_ACTION_SMS));

        // the manifest's receiver gets the system broadcast; only the first message naming the app counts
        app.sendBroadcast(sms("Your bank: 5555", "Alnovex code: 4821 ", "alnovex code: 9999"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("4821", got.get(0).getStringExtra(SmsReceiver.KEY_SMS_MESSAGE));
        assertEquals("+15551234567", got.get(0).getStringExtra(SmsReceiver.KEY_SMS_SENDER));

        // non-ASCII characters are dropped before the match; a message without the name is ignored
        app.sendBroadcast(sms("Alnövex code: 1111"));
        app.sendBroadcast(sms("code: 2222"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
