/*
 * Shows a date separator row in the chat list. After the archivable-message base has handled the
 * item, initViews writes the item's group datetime, formatted by DateTool.getDate, into the bound
 * text view.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.utils.DateTool;

public class ChatMessageGroupDatetimeHolder extends ChatArchivableMessageHolder {
    @BindView(R.id.datetime)
    TextView datetime;

    public ChatMessageGroupDatetimeHolder(final Context context, final View itemView) {
        super(context, itemView);
        // Binds the datetime field, which initViews relies on.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(final ChatMessageRecyclerItem messageRecyclerItem, int adapterPosition) {
        super.initViews(messageRecyclerItem, adapterPosition);
        datetime.setText(DateTool.getDate(messageRecyclerItem.getGroupDatetime()));
    }
}
