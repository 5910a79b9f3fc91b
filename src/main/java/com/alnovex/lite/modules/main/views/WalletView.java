/*
 * Wallet screen callbacks delivering user transaction lists, split into a first batch and
 * following batches, with a single error method.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.main.BaseView;

import java.util.List;

public interface WalletView extends BaseView {

    void onError(Throwable e);

    void onGetInitialUserTransactions(List<UserTransaction> models);

    void onGetNextUserTransactions(List<UserTransaction> models);
}
