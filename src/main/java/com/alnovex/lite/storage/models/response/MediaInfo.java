package com.alnovex.lite.storage.models.response;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * An image of a charity project. type is "cover" or "gallery". An image picked on the device has
 * a localUri and path and no url until it is uploaded.
 */
@Parcel
public class MediaInfo {
    @SerializedName("Id")
    private long id;
    @SerializedName("URL")
    private String url;
    @SerializedName("Type")
    private String type;
    transient Uri localUri;
    transient String path;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same field as setType: the upload reads the kind of image back through getType.
     */
    public void setImageType(String imageType) {
        this.type = imageType;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * An image picked on the device that is not uploaded yet.
     */
    public boolean isModified() {
        return localUri != null;
    }
}
