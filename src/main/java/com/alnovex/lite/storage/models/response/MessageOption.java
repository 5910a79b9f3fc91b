package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One button of a bot message (message, navigate and action options); a tap sends its action and
 * id back to the bot.
 */
public class MessageOption {
    @SerializedName("id")
    public Long id;
    @SerializedName("name")
    public String name;
    @SerializedName("action")
    public String action;
    @SerializedName("selected")
    private boolean selected;

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isSelected() {
        return selected;
    }
}
