/*
 * Supplies the credit payment list to its view; getCreditPaymenList passes null to the view right
 * away without making any request.
 */
package com.alnovex.lite.modules.main.presenters;

import android.annotation.SuppressLint;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.modules.main.views.CreditPaymentsView;

public class CreditsPaymentsPresenter{

    private CreditPaymentsView creditPaymentsView;

    /**
     * Wraps whatever ChatClient instance exists when the presenter is constructed, because this
     * class never builds the client itself.
     */
    private ChatService chatService =  new ChatService(ChatClient.getInstance());

    public CreditsPaymentsPresenter(CreditPaymentsView creditPaymentsView) {
        this.creditPaymentsView = creditPaymentsView;
    }

    @SuppressLint("CheckResult")
    public void getCreditPaymenList() {
        creditPaymentsView.onGetPaymentList(null);
    }
}
