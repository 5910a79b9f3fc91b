package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * The product of a business chat room, under the keys the create request sends.
 */
@Parcel
public class BusinessResponse {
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
    @SerializedName("Price")
    private String price;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Delivery")
    private String deliveryType;
    @SerializedName("Categories")
    private List<String> categories;
    @SerializedName("Avatar")
    private String avatar;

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

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getAvatar() {
        return avatar;
    }
}
