/*
 * Attaches a click handler to the create_ubi_project view that calls onCreateUbiProjectClicked on
 * the activity, on top of the bindings done by the superclass. The view is kept so unbind can
 * detach the listener again.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class UbiCharityExplanationActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private UbiCharityExplanationActivity target;

    private View createUbiProjectView;

    @UiThread
    public UbiCharityExplanationActivity_ViewBinding(UbiCharityExplanationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UbiCharityExplanationActivity_ViewBinding(final UbiCharityExplanationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if no view with this id exists under the root. The message names the handler
        // method.
        view = Utils.findRequiredView(source, R.id.create_ubi_project, "method 'onCreateUbiProjectClicked'");
        createUbiProjectView = view;
        // The debouncing listener drops repeated taps that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateUbiProjectClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Removing the listener afterwards stops the view from referring
        // to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        createUbiProjectView.setOnClickListener(null);
        createUbiProjectView = null;

        super.unbind();
    }
}
