/*
 * Retrofit interface for the wallet and currency endpoints, where each method maps to one HTTP
 * request. All but getUserTransactionSync return a Flowable that emits the parsed BaseResponse
 * wrapper. Most of them pass the caller's latitude and longitude as string query values. The user
 * id fills the {user_id} path segment.
 */
package com.alnovex.lite.network.services.wallet;

import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.models.response.TransactionResponse;
import com.alnovex.lite.models.response.WalletAvalibility;
import com.alnovex.lite.models.response.trash.profile.ExchangeModelHmq;
import com.alnovex.lite.models.response.trash.profile.ExchangeModelUsd;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WalletService {

    @GET("/wallet/api/v1/users/{user_id}/balance")
    Flowable<BaseResponse<Balance>> getUserBalance(
            @Path("user_id") String userId,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);

    /**
     * Sends the transfer as form-encoded fields; the amount travels as a long, so no fractional
     * value can be sent through this field.
     */
    @FormUrlEncoded
    @POST("/wallet/api/v1/users/{user_id}/transactions")
    Flowable<BaseResponse<TransactionResponse>> createTransaction(
            @Path("user_id") String userId,
            @Field("to_user_id") String toUserId,
            @Field("to_address") String toAddress,
            @Field("amount") long amountCurrency,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude);

    /**
     * Same path as getUserTransaction but returns a Call, so it can be run blocking with execute()
     * or queued, and it sends no location parameters.
     */
    @GET("/wallet/api/v1/users/{user_id}/transactions/{hash}")
    Call<BaseResponse<UserTransaction>> getUserTransactionSync(
            @Path("user_id") String userId,
            @Path("hash") String hash);

    @GET("/wallet/api/v1/users/{user_id}/transactions/{hash}")
    Flowable<BaseResponse<UserTransaction>> getUserTransaction(
            @Path("user_id") String userId,
            @Path("hash") String hash,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);

    /**
     * Pages through the transaction list with offset and limit; for example offset 20 with limit
     * 10 asks for the third page of ten entries.
     */
    @GET("/wallet/api/v1/users/{user_id}/transactions")
    Flowable<BaseResponse<List<UserTransaction>>> getUserTransactions(
            @Path("user_id") String userId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);


    @GET("/wallet/api/v1/availability")
    Flowable<BaseResponse<WalletAvalibility>> getWalletAviability(
            @Query("latitude") String latitude,
            @Query("longitude") String longitude);

    /**
     * getExchangeHmq calls the usd_exchange path and parses ExchangeModelHmq, while getExchangeUsd
     * pairs hmq_exchange with ExchangeModelUsd; in both the amount is sent as a string query
     * value.
     */
    @GET("/currency/api/v1/usd_exchange")
    Flowable<BaseResponse<ExchangeModelHmq>> getExchangeHmq(@Query("amount") String amount);

    @GET("/currency/api/v1/hmq_exchange")
    Flowable<BaseResponse<ExchangeModelUsd>> getExchangeUsd(@Query("amount") String amount);

}
