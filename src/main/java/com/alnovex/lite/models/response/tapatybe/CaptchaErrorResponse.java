/*
 * Turns a failed call into a code and a message. The pair is parsed from a Retrofit error body,
 * built from the HTTP status line when parsing gives nothing usable, or taken from a Throwable
 * with code -1.
 */
package com.alnovex.lite.models.response.tapatybe;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class CaptchaErrorResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public CaptchaErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * On a null parse result, a JsonSyntaxException or an IOException, the code stays 0 and the
     * message falls back to the status text. For example, reason "Bad Request" with status 400
     * gives "Bad Request; status code: 400".
     */
    public CaptchaErrorResponse(Response response) {
        try {
            CaptchaErrorResponse cer = new Gson().fromJson(response.errorBody().string(), CaptchaErrorResponse.class);
            if (cer == null) {
                this.message = response.message() + "; status code: " + response.code();
                return;
            }
            this.code = cer.code;
            this.message = cer.message;
        } catch (JsonSyntaxException jse) {
            this.message = response.message() + "; status code: " + response.code();
        } catch (IOException e) {
            e.printStackTrace();
            this.message = response.message() + "; status code: " + response.code();
        }
    }

    public CaptchaErrorResponse(Throwable throwable) {
        // -1 sets throwable-based errors apart from the fallback cases above, whose code stays 0.
        this.code = -1;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + "\nMessage: " + message;
    }
}
