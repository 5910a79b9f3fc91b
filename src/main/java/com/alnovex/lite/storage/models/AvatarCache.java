/*
 * Gson-mapped record tying an account id to an avatar string and an expired value. All three
 * fields are set once in the constructor and can only be read afterwards, because the class has no
 * setters.
 */
package com.alnovex.lite.storage.models;

import com.google.gson.annotations.SerializedName;

public class AvatarCache {
	@SerializedName("account_id")
	private String accountId;
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("expired")
	private long expired;

	public AvatarCache(String accountId, String avatar, long expired) {
		this.accountId = accountId;
		this.avatar = avatar;
		this.expired = expired;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getExpired() {
		return expired;
	}
}
