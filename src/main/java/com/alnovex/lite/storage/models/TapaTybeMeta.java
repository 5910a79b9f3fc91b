/*
 * Holds a password, a Metadata object and a block of marketing strings, with Gson SerializedName
 * keys for JSON and Parceler's Parcel marker so the companion helpers can move it through an
 * Android Parcel. password and marketingInfo are public fields, while metadata is private behind a
 * setter and getter.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TapaTybeMeta {
    @SerializedName("password")
    public String password;

    /**
     * Private, so the parcel helper reaches it by reflection through the name "metadata"; renaming
     * it also requires changing that string.
     */
    @SerializedName("metadata")
    private Metadata metadata;

    /**
     * The JSON key is marketing_info while the Java field is marketingInfo; only the annotation
     * links them.
     */
    @SerializedName("marketing_info")
    public MarketingInfo marketingInfo;

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Every field is a public String whose JSON key equals its field name; the implicit
     * no-argument constructor is what the parcel helper calls before filling the fields.
     */
    @Parcel
    public static class MarketingInfo {
        @SerializedName("event_af_sub5")
        public String event_af_sub5;

        @SerializedName("event_af_sub3")
        public String event_af_sub3;

        @SerializedName("event_click_time")
        public String event_click_time;

        @SerializedName("event_campaign")
        public String event_campaign;

        @SerializedName("event_af_sub4")
        public String event_af_sub4;

        @SerializedName("event_media_source")
        public String event_media_source;

        @SerializedName("event_clickid")
        public String event_clickid;

        @SerializedName("event_install_time")
        public String event_install_time;

        @SerializedName("event_af_sub1")
        public String event_af_sub1;

        @SerializedName("event_af_sub2")
        public String event_af_sub2;

        @SerializedName("event_is_fb")
        public String event_is_fb;

        @SerializedName("event_adset_id")
        public String event_adset_id;

        @SerializedName("event_agency")
        public String event_agency;

        @SerializedName("event_adset")
        public String event_adset;

        @SerializedName("event_af_siteid")
        public String event_af_siteid;

        @SerializedName("event_af_keywords")
        public String event_af_keywords;

        @SerializedName("event_ad_id")
        public String event_ad_id;

        @SerializedName("event_campaign_id")
        public String event_campaign_id;

        @SerializedName("event_is_first_launch")
        public String event_is_first_launch;

        @SerializedName("event_ad")
        public String event_ad;

        @SerializedName("event_af_message")
        public String event_af_message;
    }
}
