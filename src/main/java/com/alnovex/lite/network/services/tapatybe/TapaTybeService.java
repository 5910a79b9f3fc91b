/*
 * Retrofit declaration of an account service's public endpoints. These cover phone number
 * registration and checks, nickname checks and search, registration and sign-in, password and
 * account changes, facial image and identity uploads, profile reads, captcha checks and device
 * data. Most calls return a Flowable, which sends the request when subscribed. A few paths are
 * declared twice, with a Call twin that callers can run blocking with execute() or async with
 * enqueue().
 */
package com.alnovex.lite.network.services.tapatybe;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.request.trash.profile.AccountPassword;
import com.alnovex.lite.models.request.trash.profile.UserId;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.models.response.tapatybe.FacialImage;
import com.alnovex.lite.models.response.tapatybe.FacialImageValidation;
import com.alnovex.lite.models.response.tapatybe.ValidationResponse;
import com.alnovex.lite.storage.models.AccountAvatarResponse;
import com.alnovex.lite.storage.models.AccountPerson;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AccountProfileList;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.storage.models.response.CaptchaResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface TapaTybeService {


    /**
     * The phone number calls share the PhoneNumberRequest body type and differ only in path.
     */
    @POST("/tapatybe/api/v6/public/phone_number")
    Flowable<BasePayload> createAccountPhoneNumber(@Body PhoneNumberRequest phoneNumberRequest);

    @POST("/tapatybe/api/v6/public/phone_number/validate")
    Flowable<BasePayload> validateAccauntPhoneNumber(@Body PhoneNumberRequest codeRequest);

    @POST("/tapatybe/api/v6/public/phone_number/validate/light")
    Flowable<BasePayload> validateLightAccauntPhoneNumber(@Body PhoneNumberRequest codeRequest);

    @POST("/tapatybe/api/v6/public/phone_number/request_token")
    Flowable<BasePayload> requestAccauntPhoneNumberValidation(@Body PhoneNumberRequest accountPhoneNumber);

    @POST("/tapatybe/api/v6/public/phone_number/request_call")
    Flowable<BasePayload> requestPhoneCall(@Body PhoneNumberRequest accountPhoneNumber);

    @POST("/tapatybe/api/v6/public/phone_number/check")
    Flowable<BasePayload> checkAccountPhoneNumber(@Body PhoneNumberRequest accountPhoneNumber);

    /**
     * Takes a raw JsonObject, so the caller builds the body fields itself.
     */
    @POST("/tapatybe/api/v6/public/phone_number/exists")
    Flowable<BasePayload> checkAccountPhoneNumberExists(@Body JsonObject phone);

    @POST("/tapatybe/api/v6/public/nickname/check")
    Flowable<BaseResponse> checkNickName(@Body JsonObject registeredNickname);
    /**
     * Same endpoint as checkNickName, but as a Call for callers that need the reply outside
     * RxJava.
     */
    @POST("/tapatybe/api/v6/public/nickname/check")
    Call<BaseResponse> checkName(@Body JsonObject registeredNickname);

    @POST("/tapatybe/api/v6/public/nickname/registered/check")
    Call<BaseResponse> checkRegisteredNickName(@Body JsonObject registeredNickname);


    /**
     * Both registration calls take an AuthorizationAccount and return the new account in the
     * payload.
     */
    @POST("/tapatybe/api/v6/public/nickname/registration")
    Flowable<BasePayload<RegisteredAccount>> createNicknameRegistration(@Body AuthorizationAccount body);

    @POST("/tapatybe/api/v6/public/registration")
    Flowable<BasePayload<RegisteredAccount>> createRegistration(@Body AuthorizationAccount account);


    /**
     * The header sets the JSON content type on the request explicitly.
     */
    @Headers(value = "Content-Type: application/json")
    @POST("/tapatybe/api/v6/public/authenticate/user")
    Flowable<BasePayload<AuthorizedAccount>> authenticateUser(@Body AuthorizationAccount account);

    /**
     * Blocking-capable twin of authenticateUser, with the same path, header and body.
     */
    @Headers(value = "Content-Type: application/json")
    @POST("/tapatybe/api/v6/public/authenticate/user")
    Call<BasePayload<AuthorizedAccount>> authenticateUserSync(@Body AuthorizationAccount account);

    @Headers("Content-Type: application/json")
    @POST("/tapatybe/api/v6/public/authenticate/light/user")
    Flowable<BasePayload<Object>> authenticateLightUser(@Body JsonObject account);

    @Headers(value = "Content-Type: application/json")
    @POST("/tapatybe/api/v6/public/deauthenticate/user")
    Flowable<BasePayload> deAuthenticateUser(@Body UserId userId);


    /**
     * The password and account changes use PUT; reset and recovery take typed bodies, while the
     * update calls take raw JsonObject bodies.
     */
    @PUT("/tapatybe/api/v6/public/password/reset")
    Flowable<BasePayload<Object>> resetUserPassword(@Body AuthorizationAccount credentials);

    @PUT("/tapatybe/api/v6/public/password/recovery")
    Flowable<BasePayload<Object>> passwordRecovery(@Body TapaTybeMeta meta);

    @PUT("/tapatybe/api/v6/public/account/update")
    Flowable<BasePayload<Object>> passwordUpdate(@Body JsonObject meta);

    @PUT("/tapatybe/api/v6/public/account/phone_number/change")
    Flowable<BasePayload<Object>> changePhoneNumber(@Body JsonObject phone);

    @POST("/tapatybe/api/v6/public/emission")
    Flowable<BasePayload<Object>> createEmission(@Body TapaTybeMeta meta);

    @POST("/tapatybe/api/v6/public/registered")
    Flowable<BasePayload<FacialImage>> isRegistered(@Body TapaTybeMeta meta);


    @Multipart
    @POST("/tapatybe/api/v6/public/facial_recognition/validation/raw")
    Flowable<BasePayload<FacialImageValidation>> createFacialImageValidation(@Part MultipartBody.Part image,
                                                                             @Part("imei") RequestBody imei,
                                                                             @Part("device_unique_id") RequestBody unique);


    @Multipart
    @POST("/tapatybe/api/v6/public/facial_recognition/updatevalidation/raw")
    Flowable<BasePayload<FacialImageValidation>> updateFacialImageValidation(@Part MultipartBody.Part image,
                                                                             @Part("imei") RequestBody imei,
                                                                             @Part("device_unique_id") RequestBody unique);

    /**
     * Like the validation upload, but it adds a facial_image_validation_id part alongside the
     * device parts.
     */
    @Multipart
    @POST("/tapatybe/api/v6/public/facial_recognition/validate/raw")
    Flowable<BasePayload<ValidationResponse>> validateFacialImage(@Part MultipartBody.Part image,
                                                                  @Part("facial_image_validation_id") RequestBody facialImageValidation,
                                                                  @Part("imei") RequestBody imei,
                                                                  @Part("device_unique_id") RequestBody unique);

    /**
     * Sends the image with the account id and transaction token as named text parts.
     */
    @Multipart
    @POST("/tapatybe/api/v6/public/bio_identification/raw")
    Flowable<BasePayload<AccountAvatarResponse>> validateBIO(@Part MultipartBody.Part image,
                                                             @Part("account_id") RequestBody accountId,
                                                             @Part("transaction_token") RequestBody transactionToken);

    /**
     * Retrofit leaves out a null query value, so a null id sends no account_id.
     */
    @GET("/tapatybe/api/v6/public/account/profile")
    Flowable<BasePayload<AccountProfile>> getAccountProfile(@Query("account_id") String accountId);

    /**
     * A list query repeats the parameter once per element, e.g. account_id=a&account_id=b; an
     * empty list sends none.
     */
    @GET("/tapatybe/api/v6/public/account/profiles")
    Flowable<BasePayload<AccountProfileList>> getAccountProfiles(@Query("account_id") List<String> accountId);

    /**
     * Uploads a new avatar image paired with the account id text part.
     */
    @Multipart
    @POST("/tapatybe/api/v6/public/account/avatar/raw")
    Flowable<BasePayload<AccountAvatarResponse>> updateAccountAvatar(@Part MultipartBody.Part image, @Part("account_id") RequestBody accountId);


    @PUT("/tapatybe/api/v6/public/account/password")
    Flowable<BasePayload<Object>> updateAccountPassword(@Body AccountPassword password);

    @POST("/tapatybe/api/v6/public/account/profile")
    Flowable<BasePayload<AccountPerson>> updateAccountPerson(@Body AccountPerson accountPerson);

    /**
     * The search is declared as a Flowable and as a Call twin on the same path.
     */
    @POST("/tapatybe/api/v6/public/nickname/search")
    Flowable<BasePayload<List<NicknameResponse>>> searchByNickname(@Body JsonObject query);

    @POST("/tapatybe/api/v6/public/nickname/search")
    Call<BasePayload<List<NicknameResponse>>> searchNickname(@Body JsonObject query);

    /**
     * Both calls post a raw JsonObject and read the reply as a CaptchaResponse.
     */
    @POST("/tapatybe/api/v6/public/recaptcha/validate")
    Flowable<CaptchaResponse> validateRecaptcha(@Body JsonObject query);

    @POST("/tapatybe/api/v6/public/account/service_info")
    Flowable<CaptchaResponse> sendDeviceData(@Body JsonObject query);
}
