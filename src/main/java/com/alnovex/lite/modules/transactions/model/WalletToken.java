/*
 * Gson model that maps the JSON key "transaction_token" to the token field.
 */
package com.alnovex.lite.modules.transactions.model;

import com.google.gson.annotations.SerializedName;

public class WalletToken {
    @SerializedName("transaction_token")
    public String token;
}
