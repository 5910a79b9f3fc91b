package com.alnovex.lite.storage.models.response;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Mobile top-up offer: HMQ amounts and the local currency amounts they buy, paired by index.
 */
public class MobileTopResponse {
    @SerializedName("allowedAmounts")
    private List<BigDecimal> allowedAmounts;
    @SerializedName("allowedCurrencies")
    private List<BigDecimal> allowedCurrencies;
    @SerializedName("currencyName")
    private String currencyName;

    public List<BigDecimal> getAllowedAmounts() {
        return allowedAmounts;
    }

    public List<BigDecimal> getAllowedCurrencies() {
        return allowedCurrencies;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
