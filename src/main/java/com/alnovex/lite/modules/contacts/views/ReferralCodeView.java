/*
 * View side of ReferralCodePresenter, extending BaseView with one success callback carrying the
 * promo code response and one error callback.
 */
package com.alnovex.lite.modules.contacts.views;

import com.alnovex.lite.models.response.hmqref.PromoCodeInfoResponse;
import com.alnovex.lite.modules.main.BaseView;

public interface ReferralCodeView extends BaseView {

	void onGetPromoSuccess(PromoCodeInfoResponse response);

	void onGetPromoError(Throwable t);
}
