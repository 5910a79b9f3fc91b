/*
 * Displays a section header row in the new-chat list: its views are bound once at construction,
 * and each initViews call writes the model's title.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.chat_create_new.ChatCreateNewRecyclerHeader;

public class ChatCreateNewHeaderHolder extends RecyclerItemHolder<ChatCreateNewRecyclerHeader> {
    @BindView(R.id.title)
    TextView title;

    public ChatCreateNewHeaderHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatCreateNewRecyclerHeader item, int position) {
        // Calls the base three-argument overload with topDivider set to false, so the header asks
        // for no top divider.
        super.initViews(item, position, false);
        title.setText(item.getTitle());
    }
}
