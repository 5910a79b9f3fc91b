/*
 * Extends BaseView with the success and error callbacks for sending a promo code.
 */
package com.alnovex.lite.modules.profile.views;

import com.alnovex.lite.models.response.hmqref.SendPromoCodeResponse;
import com.alnovex.lite.modules.main.BaseView;

public interface ProfileView extends BaseView {
    void onPromoSuccess(SendPromoCodeResponse response);

    void onPromoError(Throwable e);
}
