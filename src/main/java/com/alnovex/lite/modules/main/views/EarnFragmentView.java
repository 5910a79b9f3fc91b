/*
 * View callbacks for an availability check, receiving either the BaseCharityResponse or the
 * Throwable that failed it.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.response.BaseCharityResponse;

public interface EarnFragmentView extends BaseView {
    public void onCheckAvailability(BaseCharityResponse response);

    public void onAvailabilityError(Throwable e);
}
