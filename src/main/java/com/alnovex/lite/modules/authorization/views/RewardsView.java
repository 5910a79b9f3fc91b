package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.storage.models.response.RewardsResponse;

/**
 * Responsible for providing signature of callback functions through which the rewards logic reports its results
 */

public interface RewardsView {

    /**
     * Success and error are separate callbacks; a single request is expected to reach only one of
     * them.
     */
    void onObtainRewardsSuccess(RewardsResponse response);

    void onObtainRewardsError(Throwable e);
}
