/*
 * Handles the system SMS-received broadcast. It turns the raw PDUs in the intent extras into
 * SmsMessage objects and normalizes each body through formatStringUnicode. The first body
 * containing "alnovex" is handed to sendBroadcast. sendBroadcast strips the "alnovex code: "
 * prefix via getSmsCode and republishes the result, with the sender address, through
 * LocalBroadcastManager, using the public action and key constants that in-app listeners register
 * for.
 */
package com.alnovex.lite.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Reads incoming SMS and rebroadcasts, inside this app only, the code from the first message that
 * mentions alnovex.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Action and extra keys of the in-app broadcast; KEY_SMS_MESSAGE carries the extracted code
     * rather than the full body.
     */
    public static final String INTENT_ACTION_SMS = "intent_action_sms";
    public static final String KEY_SMS_SENDER = "key_sms_sender";
    public static final String KEY_SMS_MESSAGE = "key_sms_message";

    private static final String INTENT_ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals(INTENT_ACTION_SMS_RECEIVED)) {
            Bundle bundle = intent.getExtras();
            SmsMessage[] messages = null;
            String sender = null;
            if (bundle != null) {
                // The platform delivers raw PDUs under "pdus"; a long SMS split into parts arrives
                // as several PDUs, each parsed into its own SmsMessage.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null) {
                    messages = new SmsMessage[pdus.length];

                    for (int i = 0; i < messages.length; i++) {
                        // From API 23 the two-argument createFromPdu is used with the "format"
                        // extra, which tells GSM and CDMA encodings apart.
                        if (Build.VERSION.SDK_INT >= 23) {
                            String format = bundle.getString("format");
                            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                        } else {
                            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        }

                        // Overwritten on every pass, so sender ends as the address of the last
                        // PDU, and that address is sent whichever message matches.
                        sender = messages[i].getOriginatingAddress();
                    }

                    for (SmsMessage message : messages) {
                        // Null messages and empty bodies are skipped; each PDU body is tested on
                        // its own, so a keyword split across two parts is not found.
                        if (message != null && !TextUtils.isEmpty(message.getMessageBody())) {
                            String messageBody = formatStringUnicode(message.getMessageBody());
                            // The body is already lower-cased, so "Alnovex" in any case matches.
                            // Only the first matching message is sent.
                            if (messageBody.contains("alnovex")) {
                                sendBroadcast(context, sender, messageBody);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only ASCII characters of the message and lower-cases it.
     */
    private String formatStringUnicode(String source) {

        char[] chars = source.toCharArray();
        char[] output = new char[chars.length];
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            // Values below 128 are the 7-bit ASCII range; for "Код 1234" the Cyrillic letters are
            // skipped and " 1234" is copied to the front of output.
            if (chars[i] < 128) {
                output[count] = chars[i];
                count++;
            }
        }

        return new String(output).toLowerCase();
    }

    private void sendBroadcast(@NonNull Context context, @Nullable String sender, @Nullable String message) {
        // Built on every match; LocalBroadcastManager delivers only to receivers registered with
        // it in this process.
        Intent broadcastIntent = new Intent(INTENT_ACTION_SMS);
        String code = null;
        try {
            code = message != null ? getSmsCode(message) : null;
        } catch (StringIndexOutOfBoundsException e) {
            // the code stays null when it cannot be extracted
        }

        broadcastIntent.putExtra(KEY_SMS_SENDER, sender);
        // Holds null when message was null, otherwise whatever getSmsCode returned.
        broadcastIntent.putExtra(KEY_SMS_MESSAGE, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    @Nullable
    private String getSmsCode(@NonNull String fullSms) {
        // For example "alnovex code: 1234 " becomes "1234". Text without the prefix is returned
        // only trimmed.
        return fullSms.replace("alnovex code: ", "").trim();
    }

}
