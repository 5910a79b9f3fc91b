/*
 * Connects the four views of a charity supporter row to the holder's fields, and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by name and creates it. The
 * constructor looks up each view by id and assigns it. unbind nulls the fields and the stored
 * target, so a second unbind throws.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class CharitySupportersListAdapter$CharitySupporterHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private CharitySupportersListAdapter.CharitySupporterHolder target;

    @UiThread
    public CharitySupportersListAdapter$CharitySupporterHolder_ViewBinding(CharitySupportersListAdapter.CharitySupporterHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has a
        // different type. The quoted text names the field in that error.
        target.supporterImage = Utils.findRequiredViewAsType(source, R.id.supporter_image, "field 'supporterImage'", CircleImageView.class);
        target.supporterName = Utils.findRequiredViewAsType(source, R.id.supporter_name, "field 'supporterName'", TextView.class);
        target.linkUrl = Utils.findRequiredViewAsType(source, R.id.link_url, "field 'linkUrl'", TextView.class);
        target.linkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'linkText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CharitySupportersListAdapter.CharitySupporterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.supporterImage = null;
        target.supporterName = null;
        target.linkUrl = null;
        target.linkText = null;
    }
}
