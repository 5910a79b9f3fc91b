/*
 * Turns a failed wallet call into a code, a message and an optional WalletToken. These come from a
 * JSON error body, from the HTTP status line when that body can't be parsed, or from a Throwable,
 * which gives code -1.
 */
package com.alnovex.lite.models.request;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.modules.transactions.model.WalletToken;

import java.io.IOException;

import retrofit2.Response;

public class ErrorWalletResponse {

    @SerializedName("Code")
    private int code;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private WalletToken data;

    public ErrorWalletResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads the error body as text and copies the fields of a temporarily parsed instance. An
     * empty body (Gson returns null), malformed JSON or a read failure leave code at 0 and set a
     * message such as "Not Found; status code: 404".
     */
    public ErrorWalletResponse(Response resp) {
        try {
            ErrorWalletResponse parsed = new Gson().fromJson(resp.errorBody().string(), ErrorWalletResponse.class);
            if (parsed == null) {
                this.message = resp.message() + "; status code: " + resp.code();
                return;
            }
            this.code = parsed.code;
            this.message = parsed.message;
            this.data = parsed.data;
        } catch (JsonSyntaxException e) {
            this.message = resp.message() + "; status code: " + resp.code();
        } catch (IOException e) {
            e.printStackTrace();
            this.message = resp.message() + "; status code: " + resp.code();
        }
    }

    public ErrorWalletResponse(Throwable e) {
        this.code = -1;
        this.message = e.getMessage();
    }

    public int getCode() {
        return code;
    }

    public WalletToken getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + "\nMessage: " + message;
    }
}
