/*
 * Receives a loaded payment list, typed only as Object, or the error that stopped the load.
 */
package com.alnovex.lite.modules.main.views;

public interface CreditPaymentsView {
    void onGetPaymentList(Object paymentList);

    void onGetPaymentListError(Throwable e);
}
