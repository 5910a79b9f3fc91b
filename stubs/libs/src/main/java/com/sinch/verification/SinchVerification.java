// Stand-in for Sinch flash-call verification (not served): with no phone network, initiate() reports a given number initiated and verified on the main thread.
package com.sinch.verification;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class SinchVerification {

    public interface Logger {
        void println(int priority, String tag, String message);
    }

    private static Logger logger;

    public static Config.Builder config() {
        return new Config.Builder();
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static Verification createFlashCallVerification(Config config, String phoneNumber,
                                                           VerificationListener listener, boolean initiate) {
        return () -> {
            Handler handler = new Handler(Looper.getMainLooper());
            if (TextUtils.isEmpty(phoneNumber)) {
                handler.post(() -> listener.onInitiationFailed(new IllegalArgumentException("Invalid phone number")));
                return;
            }
            if (logger != null)
                logger.println(Log.DEBUG, "SinchVerification", "Flash call to " + phoneNumber);
            handler.post(() -> {
                listener.onInitiated(new InitiationResult(phoneNumber));
                listener.onVerified();
            });
        };
    }
}
