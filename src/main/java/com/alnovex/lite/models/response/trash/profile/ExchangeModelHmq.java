/*
 * Holds a single double named HMQ behind a plain getter and setter.
 */
package com.alnovex.lite.models.response.trash.profile;

public class ExchangeModelHmq {
    private double HMQ;


    public double getHMQ() {
        return HMQ;
    }

    public void setHMQ(double HMQ) {
        this.HMQ = HMQ;
    }
}
