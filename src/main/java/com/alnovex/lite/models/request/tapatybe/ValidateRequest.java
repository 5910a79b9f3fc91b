/*
 * Request body for facial image validation, built empty and filled through setters before Gson
 * serializes it; registration stays false unless set and has no getter.
 */
package com.alnovex.lite.models.request.tapatybe;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.Metadata;

public class ValidateRequest {

    @SerializedName("facial_image_validation_id")
    private String facialImageId;

    @SerializedName("registration")
    private boolean registration;

    @SerializedName("facial_image")
    private String facialImage;

    @SerializedName("metadata")
    private Metadata metadata;

    public ValidateRequest() {
    }

    public String getFacialImageId() {
        return facialImageId;
    }

    /**
     * Sets the validation id and the metadata together; no other method sets metadata, so it can
     * only be given alongside an id.
     */
    public void setFacialImageValidationId(String facialImageId, Metadata metadata) {
        this.facialImageId = facialImageId;
        this.metadata = metadata;
    }

    public String getFacialImage() {
        return facialImage;
    }

    public void setFacialImage(String facialImage) {
        this.facialImage = facialImage;
    }

    public void setRegistration(boolean registration) {
        this.registration = registration;
    }

    public Metadata getMetadata() {
        return metadata;
    }

}
