/*
 * Retrofit service with one GET of /json, decoded into a LatLongIp stream.
 */
package com.alnovex.lite.network.services;

import com.alnovex.lite.models.response.LatLongIp;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface IpApiService {

    @GET("/json")
    Flowable<LatLongIp> getLatLongByIp();
}
