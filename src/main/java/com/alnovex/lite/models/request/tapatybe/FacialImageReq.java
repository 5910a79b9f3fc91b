/*
 * Request body carrying a facial image as a Base64 string under "facial_image" together with a
 * Metadata object; its getters and setters only read and replace the two fields.
 */
package com.alnovex.lite.models.request.tapatybe;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.Metadata;

public class FacialImageReq {

    /**
     * Holds encoded text, not raw bytes, so the caller encodes the image before building the
     * request.
     */
    @SerializedName("facial_image")
    private String imageBase64String;

    @SerializedName("metadata")
    private Metadata metadata;

    public FacialImageReq(String imageBase64String, Metadata metadata) {
        this.imageBase64String = imageBase64String;
        this.metadata = metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }

}
