package com.alnovex.lite.models.request.tapatybe;

import com.google.gson.annotations.SerializedName;
import com.alnovex.lite.storage.models.Metadata;

/**
 * Body of the sign-in, passcode and nickname registration requests.
 */
public class AuthorizationAccount {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("password")
    private String password;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("metadata")
    private Metadata metadata;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
