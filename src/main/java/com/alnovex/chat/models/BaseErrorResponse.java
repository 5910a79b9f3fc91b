/*
 * Holds an API error as a code, a message and an optional generic payload, read from JSON keys
 * "code", "message" and "data". An error can be built from explicit values, from the error body of
 * a Retrofit response, or from a thrown exception.
 */
package com.alnovex.chat.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class BaseErrorResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;


    public BaseErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Copies the parsed fields, or falls back to the HTTP reason and status, for example "Not
     * Found; status code: 404", with code left at 0.
     */
    public BaseErrorResponse(Response response) {
        try {
            // Parsing into the raw class erases T, so Gson fills data with its generic forms, such
            // as maps for objects, and the cast below is unchecked.
            BaseErrorResponse er = new Gson().fromJson(response.errorBody().string(), BaseErrorResponse.class);
            // Gson returns null for an empty body.
            if (er == null) {
                message = response.message() + "; status code: " + response.code();
                return;
            }
            this.code = er.code;
            this.message = er.message;
            this.data = (T) er.data;
        } catch (JsonSyntaxException ex) {
            message = response.message() + "; status code: " + response.code();
        } catch (IOException e) {
            e.printStackTrace();
            message = response.message() + "; status code: " + response.code();
        }
    }

    /**
     * Code -1 marks a failure that produced no HTTP response.
     */
    public BaseErrorResponse(Throwable e) {
        this.code = -1;
        this.message = e.getMessage();
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + "\n" + "Message: " + message;
    }
}
