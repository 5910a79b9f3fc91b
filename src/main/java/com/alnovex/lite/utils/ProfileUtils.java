/*
 * Supplies the account profile as a one-item Flowable and prefers stored data over a network call.
 * getProfile returns an empty payload when the auth state is unauthorized, the stored profile when
 * one exists, and otherwise requests the profile for the stored account id. Network results are
 * fetched on the io scheduler and delivered on the Android main thread.
 */
package com.alnovex.lite.utils;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileUtils {

    public static Flowable<BasePayload<AccountProfile>> getProfile() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            // The empty payload carries no profile, so subscribers must handle an unset payload;
            // this branch applies no schedulers.
            return Flowable.just(new BasePayload<>());
        } else if (Prefs.getAccountProfile() != null) {
            BasePayload<AccountProfile> payload = new BasePayload<>();
            payload.payload = Prefs.getAccountProfile();
            return Flowable.just(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return NetworkServiceBuilder.getTapatybeService().getAccountProfile(Prefs.getAccountId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Always goes to the network for the given id and skips both the auth check and the stored
     * profile.
     */
    public static Flowable<BasePayload<AccountProfile>> getProfileFromServer(String hmqId) {
        return NetworkServiceBuilder.getTapatybeService().getAccountProfile(hmqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
