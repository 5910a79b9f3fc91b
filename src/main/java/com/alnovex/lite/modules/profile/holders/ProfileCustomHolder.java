/*
 * Settings row that fills the inherited icon and title plus preIconText from a ProfileSettings
 * model. Taps on the row go to the item listener with the model and position.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileCustomHolder extends ProfileBaseHolder {

    @BindView(R.id.pre_icon_text)
    TextView preIconText;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    ItemClickListener<ProfileSettings> itemClickListener;

    public ProfileCustomHolder(Context context, View itemView, ItemClickListener<ProfileSettings> itemClickListener) {
        super(context, itemView);
        // Binding fills both the inherited nullable views and this class's required ones. Its
        // layout therefore needs the content, title and drawable ids too, or initViews fails on
        // null.
        ButterKnife.bind(this, itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
        drawable.setImageResource(model.getDrawable());
        title.setText(model.getTitle());
        preIconText.setText(model.getPreIconText());
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(model, position);
            }
        });
    }
}
