package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A supporter shown on a charity project, with a link and the social network type of the link.
 */
@Parcel
public class CharitySupporter {
    @SerializedName("Name")
    private String name;
    @SerializedName("Image")
    private String image;
    @SerializedName("LinkText")
    private String linkText;
    @SerializedName("LinkUrl")
    private String linkUrl;
    @SerializedName("Type")
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }
}
