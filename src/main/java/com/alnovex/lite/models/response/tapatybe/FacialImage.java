/*
 * Gson model with the facial_image_id string behind a getter and setter. The face_validated flag
 * is a public field and is false when the key is absent.
 */
package com.alnovex.lite.models.response.tapatybe;

import com.google.gson.annotations.SerializedName;

public class FacialImage {

    @SerializedName("facial_image_id")
    private String facialImageId;
    @SerializedName("face_validated")
    public boolean isValidated;

    public String getFacialImageId() {
        return facialImageId;
    }

    public void setFacialImageId(String facialImageId) {
        this.facialImageId = facialImageId;
    }
}
