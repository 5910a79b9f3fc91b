/*
 * Looks up the dialog's tab bar, pager and shadow view in the inflated layout and assigns them to
 * its fields. Each lookup is required, so a missing id fails at bind time. unbind clears the
 * fields and may run only once per binding; a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletDialog_ViewBinding implements Unbinder {
    private WalletDialog target;

    @UiThread
    public WalletDialog_ViewBinding(WalletDialog target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.toolbarShadow = null;
    }
}
