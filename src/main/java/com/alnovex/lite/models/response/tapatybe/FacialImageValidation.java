package com.alnovex.lite.models.response.tapatybe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A facial image validation opened by the server, with the emotions the next photo must show.
 */
public class FacialImageValidation {
    @SerializedName("facial_image_validation_id")
    private String facialImageValidationId;
    @SerializedName("required_emotions")
    private List<String> requiredEmotions;

    public String getFacialImageValidationId() {
        return facialImageValidationId;
    }

    public List<String> getRequiredEmotions() {
        return requiredEmotions;
    }
}
