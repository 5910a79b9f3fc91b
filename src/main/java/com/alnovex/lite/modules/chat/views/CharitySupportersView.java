/*
 * BaseView callbacks delivering a CharityResponse or the error from requesting it.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.response.CharityResponse;

public interface CharitySupportersView extends BaseView {
    void onGetCharityDetails(CharityResponse response);
    void onGetCharityDetailsError(Throwable throwable);
}
