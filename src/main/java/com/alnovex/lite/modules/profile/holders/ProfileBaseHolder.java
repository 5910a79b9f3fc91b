/*
 * Shared base for profile settings rows. It declares the optional content, title and icon views
 * that subclasses fill in and use.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

public class ProfileBaseHolder extends RecyclerItemHolder<ProfileSettings> {

    @Nullable
    @BindView(R.id.content)
    View content;
    @Nullable
    @BindView(R.id.title)
    TextView title;
    @Nullable
    @BindView(R.id.drawable)
    ImageView drawable;

    /**
     * Does not bind views itself. Each subclass that calls ButterKnife.bind gets these fields, and
     * subclasses that use them need those ids in their layout.
     */
    public ProfileBaseHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initViews(ProfileSettings model, int position) {
        super.initViews(model, position);
    }
}
