/*
 * Row with no content of its own: it only passes binding to the base holder, and since it never
 * calls ButterKnife.bind its view fields stay null.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.view.View;

import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileDividerHolder extends ProfileBaseHolder {

    public ProfileDividerHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
    }
}
