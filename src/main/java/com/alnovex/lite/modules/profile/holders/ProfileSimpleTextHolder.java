/*
 * Single-text row that writes the model's title into the build_version text view; it has no click
 * handling.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileSimpleTextHolder extends ProfileBaseHolder {

    @BindView(R.id.build_version)
    TextView buildVersion;

    public ProfileSimpleTextHolder(Context context, View itemView) {
        super(context, itemView);
        // Binding is needed here because the base class does not bind, and buildVersion is read on
        // every initViews.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
        buildVersion.setText(model.getTitle());
    }
}
