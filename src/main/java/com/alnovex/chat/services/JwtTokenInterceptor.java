/*
 * OkHttp interceptor that adds a bearer Authorization header and two device headers when it was
 * built with a non-empty token. With a null or empty token every request passes through unchanged.
 * The token is fixed at construction, so a new token needs a new interceptor instance in the
 * client.
 */
package com.alnovex.chat.services;

import android.content.Context;
import android.text.TextUtils;

import com.alnovex.chat.utils.Utils;
import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.storage.HLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * If JWT Token presents in current session, it will be presented as Authorization HTTP header
 * for all outcoming requests.
 * <br/>
 * It provides authorization for API calls
 */
public class JwtTokenInterceptor implements Interceptor {

    private final String jwtToken;
    private final String accountId;
    private Context context;

    public JwtTokenInterceptor(String jwtToken, String accountId, Context context) {
        this.jwtToken = jwtToken;
        this.accountId = accountId;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original;
        // TextUtils.isEmpty is true for both null and "", so neither case adds headers.
        if (!TextUtils.isEmpty(jwtToken)) {
            // addHeader appends rather than replaces, so any Authorization header already on the
            // request stays alongside this one. The x-tag value is the Android id passed through
            // CodePrefs.customCoding, while x-device sends the id as it is.
            Request.Builder builder = original.newBuilder()
                    .addHeader("Authorization", "Bearer " + jwtToken)
                    .addHeader("x-tag", CodePrefs.customCoding(Utils.getAndroidId(context)))
                    .addHeader("x-device", Utils.getAndroidId(context));
            request = builder.build();
            HLog.d("okhttp", "Bearer token attached");
        }
        return chain.proceed(request);
    }
}
