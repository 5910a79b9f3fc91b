/*
 * Holds a success flag and an error text, either set directly or read from the JSON error body of
 * a Retrofit Response. A failed read or parse leaves the defaults, false and null.
 */
package com.alnovex.lite.models.response.hmqref;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import retrofit2.Response;

public class ErrorPromoResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("error")
    private String errorMessage;

    public ErrorPromoResponse(boolean success, String error) {
        this.success = success;
        this.errorMessage = error;
    }

    /**
     * Several inputs all leave success false and errorMessage null: a null response, a body that
     * parses to null (as Gson does for empty input), an IOException, or a JsonParseException.
     */
    public ErrorPromoResponse(Response response) {
        if (response == null)
            return;
        try {
            ErrorPromoResponse errorPromoResponse = new Gson().fromJson(response.errorBody().string(), ErrorPromoResponse.class);
            if (errorPromoResponse == null)
                return;
            this.success = errorPromoResponse.success;
            this.errorMessage = errorPromoResponse.errorMessage;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson builds the parsed instance through this no-argument constructor, so parsing inside the
     * Response constructor does not recurse into it.
     */
    public ErrorPromoResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String error) {
        this.errorMessage = error;
    }
}
