/*
 * Holder for a section header row in the transaction list; it binds the header_text view and shows
 * the text the row's UserTransaction returns from getListHeader.
 */
package com.alnovex.lite.modules.main.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.views.ItemClickListener;

public class UserTransactionHeader extends RecyclerItemHolder<UserTransaction> {

    private ItemClickListener<UserTransaction> clickListener;
    @BindView(R.id.header_text)
    TextView header;

    public UserTransactionHeader(Context applicationContext, View view, ItemClickListener<UserTransaction> clickListener) {
        super(applicationContext, view);
        ButterKnife.bind(this, view);
        this.clickListener = clickListener;
    }

    @Override
    public void initViews(UserTransaction body, int position) {
        super.initViews(body, position);
        // The label is set on every bind, so a recycled holder shows the current row's header.
        header.setText(body.getListHeader());

    }
}
