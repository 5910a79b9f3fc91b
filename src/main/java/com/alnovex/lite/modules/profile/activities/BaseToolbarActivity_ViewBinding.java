/*
 * Fills and clears the toolbar views of a BaseToolbarActivity. Construction looks both views up
 * under a root view and writes them into the activity fields, and unbind nulls them again. Both
 * lookups tolerate a missing view and leave the field null.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BaseToolbarActivity_ViewBinding implements Unbinder {
    private BaseToolbarActivity target;

    @UiThread
    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
        this.target = target;

        // Returns null when the id is absent, but fails if a view with that id is not a Toolbar.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarShadow = source.findViewById(R.id.toolbar_shadow);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseToolbarActivity target = this.target;
        // Clearing target before the fields makes a second unbind fail fast instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarShadow = null;
    }
}
