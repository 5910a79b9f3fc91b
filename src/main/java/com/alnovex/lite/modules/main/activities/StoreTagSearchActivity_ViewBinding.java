/*
 * Looks up the list, refresh layout and empty-text views by id under the given root and assigns
 * them to the activity's fields, on top of the toolbar bindings done by the superclass. The
 * one-argument constructor uses the window's decor view as the root. unbind clears these fields
 * before handing over to the superclass.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class StoreTagSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private StoreTagSearchActivity target;

    @UiThread
    public StoreTagSearchActivity_ViewBinding(StoreTagSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreTagSearchActivity_ViewBinding(StoreTagSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view has the wrong type. The quoted text names the
        // field in the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noMessagesText = Utils.findRequiredViewAsType(source, R.id.no_messages_text, "field 'noMessagesText'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreTagSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.noMessagesText = null;

        super.unbind();
    }
}
