// Stand-in for Play services SafetyNet reCAPTCHA (the served 17.0.0 needs Google Play services, absent here): hands out a fresh token for the backend to check.
package com.google.android.gms.safetynet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class SafetyNet {

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }

    public static class SafetyNetClient {
        public Task<RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
            return Tasks.forResult(new RecaptchaTokenResponse(UUID.randomUUID().toString()));
        }
    }

    public static class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
