/*
 * Holds a single float named USD behind a plain getter and setter.
 */
package com.alnovex.lite.models.response.trash.profile;

public class ExchangeModelUsd {

    private float USD;


    public float getUSD() {
        return USD;
    }

    public void setUSD(float USD) {
        this.USD = USD;
    }
}
