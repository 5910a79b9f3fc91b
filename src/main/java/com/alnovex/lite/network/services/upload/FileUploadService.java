/*
 * Declares a Retrofit endpoint that posts one multipart audio part as a voice message to the chat
 * path of the given companion, as a Flowable.
 */
package com.alnovex.lite.network.services.upload;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface FileUploadService {

    @Multipart
    @POST("/api/chat/{companion_id}/voicemessage")
    Flowable<Object> uploadVoiceMessage(
            @Path("companion_id") String companionId,
            @Part MultipartBody.Part audio);
}
