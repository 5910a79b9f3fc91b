/*
 * Navigation callbacks for a paged credits flow: going forward, going back, finishing, and
 * updating the floating action button.
 */
package com.alnovex.lite.modules.main.views;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.alnovex.lite.modules.main.model.PhonePayment;

public interface CreditsRouter {
    /**
     * The model may be null, so implementations must handle moving on without one.
     */
    void onNextPage(@Nullable PhonePayment model);

    void onPrevPage();

    void onFinish();

    void onFabIconChange(@DrawableRes int icon);

    void onFabChangeState(boolean requirePassword);
}
