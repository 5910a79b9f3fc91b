/*
 * Moves a phone payment flow forward with its PhonePayment model, or back.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.model.PhonePayment;

public interface PhonePaymentRouter {
    void nextPage(PhonePayment model);
    void prevPage();
}
