/*
 * BaseView callbacks delivering a list of CharityDonation records or the error that stopped
 * loading them.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.response.CharityDonation;

import java.util.List;

public interface CharityDonationView extends BaseView {
    void onGetCharityDonations(List<CharityDonation> list);
    void onGetCharityDonationsError(Throwable throwable);
}
