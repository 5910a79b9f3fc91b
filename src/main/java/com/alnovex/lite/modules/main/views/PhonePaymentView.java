/*
 * Callbacks for loading features and for making a payment, each with its own error method.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.storage.models.response.FeaturesResponse;

import io.reactivex.annotations.Nullable;

public interface PhonePaymentView {
    /**
     * The response is marked nullable, so implementations must check it before use.
     */
    void onGetFeaturesSuccess(@Nullable FeaturesResponse response);
    void onGetFeaturesError(Throwable e);
    void onPaymentSuccess(Object response);
    void onPaymentError(Throwable e);
}
