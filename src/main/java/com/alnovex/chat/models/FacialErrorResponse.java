/*
 * Reads an error body shaped with "status", "id", "code" and "title" keys from a Retrofit
 * response, keeping "title" as the message. It has no payload and can only be built from a
 * response.
 */
package com.alnovex.chat.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class FacialErrorResponse<T> {

    @SerializedName("status")
    String status;

    @SerializedName("id")
    String errorId;

    @SerializedName("code")
    private int code;

    @SerializedName("title")
    private String message;


    /**
     * An empty body, malformed JSON or a read failure leaves code at 0 and sets the message to the
     * HTTP reason plus status, for example "Unauthorized; status code: 401".
     */
    public FacialErrorResponse(Response response) {
        try {
            // Gson returns null for an empty body, which is handled by the check below.
            FacialErrorResponse er = new Gson().fromJson(response.errorBody().string(), FacialErrorResponse.class);
            if (er == null) {
                message = response.message() + "; status code: " + response.code();
                return;
            }
            this.code = er.code;
            this.message = er.message;

            this.status = er.status;
            this.errorId = er.errorId;
        } catch (JsonSyntaxException ex) {
            message = response.message() + "; status code: " + response.code();
        } catch (IOException e) {
            e.printStackTrace();
            message = response.message() + "; status code: " + response.code();
        }
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + "\n" + "Message: " + message;
    }
}
