/*
 * Settings row with an icon, a title and an optional subtitle. Row taps go to the item listener
 * with the model and position.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileSimpleHolder extends ProfileBaseHolder {

    @BindView(R.id.sub_title)
    TextView subTitle;
    ItemClickListener<ProfileSettings> itemClickListener;

    public ProfileSimpleHolder(Context context, View itemView, ItemClickListener<ProfileSettings> itemClickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
        // An empty or null subtitle hides the line and blanks its text, so a recycled row never
        // shows the subtitle of an item it showed before. A non-empty subtitle is shown as given.
        subTitle.setVisibility(!TextUtils.isEmpty(model.getSubTitle()) ? View.VISIBLE : View.GONE);
        subTitle.setText(!TextUtils.isEmpty(model.getSubTitle()) ? model.getSubTitle() : "");
        drawable.setImageResource(model.getDrawable());
        title.setText(model.getTitle());
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(model, position);
            }
        });
    }
}
