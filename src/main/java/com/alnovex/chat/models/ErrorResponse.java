/*
 * Holds an API error as a code, a message and an optional generic payload, read from the
 * capitalised JSON keys "Code", "Message" and "Data". An error can be built from explicit values,
 * from a Retrofit error body, or from a thrown exception.
 */
package com.alnovex.chat.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class ErrorResponse<T> {
    @SerializedName("Code")
    private int code;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private T data;


    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * On an empty or malformed body, or a read failure, the message becomes the HTTP reason plus
     * status, for example "Bad Request; status code: 400", and code stays 0.
     */
    public ErrorResponse(Response response) {
        try {
            // Raw parsing erases T, so data holds Gson's generic forms and the cast below is
            // unchecked.
            ErrorResponse er = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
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
     * Code -1 marks a local failure with no server response.
     */
    public ErrorResponse(Throwable e) {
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
