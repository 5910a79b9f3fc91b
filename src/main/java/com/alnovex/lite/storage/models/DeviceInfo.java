/*
 * Gson model carrying a device tag and a device_unique_id. The no-argument constructor serves the
 * Parcelable wrapper, while the other sets only the id and leaves tag to setTag.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DeviceInfo {
	@SerializedName("tag")
	private String tag;
	@SerializedName("device_unique_id")
	private String androidId;

	public DeviceInfo(String androidId) {
		this.androidId = androidId;
	}

	public DeviceInfo() {
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAndroidId() {
		return androidId;
	}
}
