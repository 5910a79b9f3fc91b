/*
 * Footer row of the settings list that shows the model's icon resource and title and forwards taps
 * on the row to the item listener.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileFooterHolder extends ProfileBaseHolder {

    ItemClickListener<ProfileSettings> itemClickListener;

    public ProfileFooterHolder(Context context, View itemView, ItemClickListener<ProfileSettings> itemClickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
        drawable.setImageResource(model.getDrawable());
        title.setText(model.getTitle());
        // The listener is read at tap time, so a null listener makes the tap do nothing instead of
        // failing.
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(model, position);
            }
        });
    }
}
