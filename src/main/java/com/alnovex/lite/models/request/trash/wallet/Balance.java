/*
 * Response model for a wallet balance, filled by Gson: an address, three Currency entries under
 * "token", "local" and "default", and a pending value. It has no setters, so its values come only
 * from deserialization.
 */
package com.alnovex.lite.models.request.trash.wallet;

import com.google.gson.annotations.SerializedName;

public class Balance {

    @SerializedName("address")
    private String address;

    @SerializedName("token")
    private Currency tokenCurrency;

    @SerializedName("local")
    private Currency localCurrency;

    @SerializedName("default")
    private Currency defaultCurrency;

    @SerializedName("pending")
    private String pending;

    public Balance() {
    }

    public Currency getTokenCurrency() {
        return tokenCurrency;
    }

    public Currency getDefaultCurrency() {
        return defaultCurrency;
    }

    public Currency getLocalCurrency() {
        return localCurrency;
    }

    public String getAddress() {
        return address;
    }

    public String getPending() {
        return pending;
    }

    public class Currency {

        @SerializedName("currency")
        private String currency;

        /**
         * Amounts, like pending, are kept as strings, so callers must parse them before doing
         * arithmetic.
         */
        @SerializedName("amount")
        private String amount;

        public Currency() {
        }

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }
    }

}
