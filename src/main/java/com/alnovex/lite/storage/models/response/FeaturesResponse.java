/*
 * Holds the feature settings sent with the chat version: a nested mobile top-up section and a flag
 * that controls whether contacts are shown.
 */
package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

public class FeaturesResponse {

    @SerializedName("mobileTopUp")
    private MobileTopResponse mobileTopUp;
    /**
     * A primitive boolean, so a missing "showContacts" key reads as false through
     * getShowContactsState.
     */
    @SerializedName("showContacts")
    private boolean showContacts;

    public boolean getShowContactsState() {
        return showContacts;
    }

    public void setShowContacts(boolean showContacts) {
        this.showContacts = showContacts;
    }

    public MobileTopResponse getMobileTopUp() {
        return mobileTopUp;
    }

    public void setMobileTopUp(MobileTopResponse mobileTopUp) {
        this.mobileTopUp = mobileTopUp;
    }
}
