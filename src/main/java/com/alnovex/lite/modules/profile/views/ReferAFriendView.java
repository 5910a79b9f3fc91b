/*
 * Success and error callbacks for a referral request; the success payload is a raw BasePayload.
 */
package com.alnovex.lite.modules.profile.views;

import com.alnovex.lite.models.response.BasePayload;

public interface ReferAFriendView {
    void onReferFacialImage(BasePayload response);

    void onErrorRefer(Throwable t);
}
