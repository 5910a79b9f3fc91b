/*
 * Binds the build_version TextView of a ProfileSimpleTextHolder on top of the base holder's views,
 * and on unbind clears it before the base bindings; a second unbind throws IllegalStateException.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileSimpleTextHolder_ViewBinding extends ProfileBaseHolder_ViewBinding {
    private ProfileSimpleTextHolder target;

    @UiThread
    public ProfileSimpleTextHolder_ViewBinding(ProfileSimpleTextHolder target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view is absent or is not a TextView.
        target.buildVersion = Utils.findRequiredViewAsType(source, R.id.build_version, "field 'buildVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileSimpleTextHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buildVersion = null;

        super.unbind();
    }
}
