/*
 * Binds the sub_title TextView and switch_button SwitchCompat of a ProfileSwitchHolder on top of
 * the base holder's views; unbind nulls both, then lets the base clear its own, and throws
 * IllegalStateException if called again after the bindings were cleared.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileSwitchHolder_ViewBinding extends ProfileBaseHolder_ViewBinding {
    private ProfileSwitchHolder target;

    @UiThread
    public ProfileSwitchHolder_ViewBinding(ProfileSwitchHolder target, View source) {
        super(target, source);

        this.target = target;

        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        ProfileSwitchHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subTitle = null;
        target.switchButton = null;

        super.unbind();
    }
}
