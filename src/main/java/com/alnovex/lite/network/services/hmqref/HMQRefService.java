/*
 * Retrofit declaration of the referral endpoints: the referral link lookup, invites by phone
 * number, referral with a facial image, the public rewards list and promo code redemption. Each
 * call returns a Flowable that sends its request when subscribed, and path parameters come from
 * the account id argument.
 */
package com.alnovex.lite.network.services.hmqref;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.ContactInvite;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.InviteResponse;
import com.alnovex.lite.models.response.hmqref.PromoCodeInfoResponse;
import com.alnovex.lite.models.response.hmqref.SendPromoCodeResponse;
import com.alnovex.lite.storage.models.response.RewardsResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HMQRefService {

    @GET("/hmqref/api/v1/users/{account_id}/referral_link")
    Flowable<PromoCodeInfoResponse> getPromoCodeInfo(@Path("account_id") String accountId);

    @POST("/hmqref/api/v2/invite")
    Flowable<InviteResponse> inviteByPhoneNumber(@Body ContactInvite body);

    @POST("/hmq-referral/api/referrals/facial_image")
    Flowable<BasePayload> referAFriend(@Body JsonObject body);

    @GET("/hmqref-admin/api/v1/public/rewards")
    Flowable<RewardsResponse> obtainRewards();

    /**
     * promo_code is sent as a form field, and the explicit header sets the same form content type.
     */
    @FormUrlEncoded
    @POST("/hmqref/api/v1/users/{account_id}/promo_code_rewards")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Flowable<SendPromoCodeResponse> firePromoCode(@Path("account_id") String accountId, @Field("promo_code") String promoCode);


}
