package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import org.parceler.Parcel;

/**
 * A charity project, under the keys the create request sends. Dates are in seconds; status is
 * "new", "active" or a closed state; featured is 1 for featured projects.
 */
@Parcel
public class CharityResponse {
    static final String UNIVERSAL_BASIC_INCOME = "Universal Basic Income";
    static final int SHORTENED_LENGTH = 100;

    @SerializedName("RoomId")
    private String roomId;
    @SerializedName("OwnerId")
    private String ownerId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Description")
    private String description;
    @SerializedName("ShortDescription")
    private String shortDescription;
    @SerializedName("Type")
    private String type;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Goal")
    private String goal;
    @SerializedName("Raised")
    private BigDecimal goalProgress;
    @SerializedName("CountryCode")
    private String countryCode;
    @SerializedName("Status")
    private String status;
    @SerializedName("Featured")
    private int featured;
    @SerializedName("Created")
    private long dateCreated;
    @SerializedName("DateUpdated")
    private long dateUpdated;
    @SerializedName("Avatar")
    private String avatar;
    @SerializedName("Categories")
    private List<String> categories;
    @SerializedName("Images")
    private List<MediaInfo> mediaInfoList;
    @SerializedName("Supporters")
    private List<CharitySupporter> charitySupporters;

    public String getRoomId() {
        return roomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShortenedDescription() {
        return shorten(description);
    }

    public String getShortenedShortDescription() {
        return shorten(shortDescription);
    }

    public String getType() {
        return type;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGoal() {
        return goal;
    }

    public BigDecimal getGoalProgress() {
        return goalProgress;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStatus() {
        return status;
    }

    public int getFeatured() {
        return featured;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    public List<CharitySupporter> getCharitySupporters() {
        return charitySupporters;
    }

    /**
     * A UBI project is created with the single Universal Basic Income category.
     */
    public boolean isUbiProject() {
        return categories != null && categories.contains(UNIVERSAL_BASIC_INCOME);
    }

    /**
     * The first SHORTENED_LENGTH characters followed by "..." for list rows; shorter text and
     * null come back as they are.
     */
    private static String shorten(String text) {
        if (text == null || text.length() <= SHORTENED_LENGTH)
            return text;
        return text.substring(0, SHORTENED_LENGTH).trim() + "...";
    }
}
