/*
 * Renders a new-chat action row with an icon and a title from its model, and passes clicks
 * anywhere on the row to the model's listener.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.chat_create_new.ChatCreateNewRecyclerButton;

public class IconButtonHolder extends RecyclerItemHolder<ChatCreateNewRecyclerButton> {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.title)
    TextView title;

    public IconButtonHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(ChatCreateNewRecyclerButton item, int position) {
        // The base two-argument initViews is empty, so this call leaves the views unchanged.
        super.initViews(item, position);
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());

        // Set on every bind, so a recycled row never keeps the previous item's listener.
        getItemView().setOnClickListener(item.getOnClickListener());
    }
}
