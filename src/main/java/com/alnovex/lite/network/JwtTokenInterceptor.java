/*
 * Adds device-identifying headers to every outgoing request and, when a token is stored, a bearer
 * Authorization header as well.
 */
package com.alnovex.lite.network;

import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor to add authorization header to each request. If there's no access token
 * proceed with request without auth header.
 */
public class JwtTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The x-token value is the Android ID passed through CodePrefs.customCoding, and the same
        // raw ID goes out as x-device; both are computed again on every request.
        String header = CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance()));

        Request newRequest = request
                .newBuilder()
                .addHeader("x-token", header)
                .addHeader("x-device", Utils.getAndroidId(AlnovexApp.getInstance()))
                .build();

        if (Prefs.hasToken()) {
            // addHeader appends rather than replaces, so a request that already has one of these
            // headers would carry both values; Content-Type is only added on this authenticated
            // path.
            newRequest = newRequest.newBuilder().addHeader("Authorization", "Bearer " + Prefs.getJwtToken())

                    .addHeader("Content-Type","application/json")
                    .build();

            HLog.d("okhttp", "Bearer token added");
        }

        return chain.proceed(newRequest);
    }
}
