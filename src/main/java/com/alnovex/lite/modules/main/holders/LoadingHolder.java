/*
 * View holder for the list's loading row; it adds no binding of its own and leaves construction
 * and initViews to RecyclerItemHolder.
 */
package com.alnovex.lite.modules.main.holders;

import android.content.Context;
import android.view.View;

import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;

public class LoadingHolder extends RecyclerItemHolder<UserTransaction> {

    public LoadingHolder(Context applicationContext, View view) {
        super(applicationContext, view);

    }

    @Override
    public void initViews(UserTransaction body, int position) {
        super.initViews(body, position);
    }
}
