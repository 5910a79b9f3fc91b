package com.alnovex.chat.services;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alnovex.chat.ApiFlowable;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.ProgressRequestBody;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.models.response.PublishImageResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Same three uploads as GroupMediaPublisher, but with the chat type taken as a parameter, so one
 * class serves both one-to-one and group rooms. The constructor maps isGroup to a path segment
 * that every endpoint receives as {chat_type}. The rest of the flow is unchanged: build a
 * multipart part, call Retrofit, run on IO, observe on main, pass through the listener
 * transformer, and wrap in an ApiFlowable.
 */
public final class MediaPublisher implements IMediaPublisher {

    /**
     * Each route takes two path values, chat_type from the chatType field and room_id from the
     * caller.
     */
    interface RetrofitService {
        @Multipart
        @POST("/api/{chat_type}/{room_id}/filemessage")
        Flowable<PublishImageResponse> uploadFileMessage(@Path("chat_type") String chatType,
                                                         @Path("room_id") String roomId,
                                                         @Part MultipartBody.Part filePart,
                                                         @Part("original_name") RequestBody original,
                                                         @Part("file_name") RequestBody file);

        @Multipart
        @POST("/api/{chat_type}/{room_id}/voicemessage")
        Flowable<PublishImageResponse> uploadVoiceMessage(@Path("chat_type") String chatType,
                                                          @Path("room_id") String roomId,
                                                          @Part MultipartBody.Part filePart);

        @Multipart
        @POST("api/{chat_type}/{room_id}/singleimage")
        Flowable<PublishImageResponse> publishImage(@Path("chat_type") String chatType,
                                                    @Path("room_id") String roomId,
                                                    @Part MultipartBody.Part file);
    }

    /**
     * The value is fixed for the instance's lifetime. For example, with isGroup true and room
     * "r1", publishAudio posts to /api/groupchat/r1/voicemessage. With isGroup false, the same
     * call posts to /api/chat/r1/voicemessage.
     */
    private final String chatType;

    private final RetrofitService retrofitService;
    private final ChatApiListener apiListener;

    public MediaPublisher(final boolean isGroup, @NonNull ChatClient client, @NonNull ChatApiListener apiListener) {
        this.retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
        this.chatType = isGroup ? "groupchat" : "chat";
    }

    @Override
    public final ApiFlowable<PublishImageResponse> publishImage(Context context, int requestId, String room_id, Uri realUri, int offsetX, int offsetY, @Nullable ProgressRequestBody.UploadListener progress) {
        MultipartBody.Part body;
        if (progress == null) {
            try {
                body = Utils.createSampledMultiPartImage(context, realUri, "image", offsetX, offsetY);

            } catch (FileNotFoundException e) {
                body = Utils.createMultiPartFile(realUri, "image");
                e.printStackTrace();
            }
        } else {
            try {
                body = Utils.createSampledProgressMultiPartImage(context, realUri, "image", offsetX, offsetY, progress);
            } catch (FileNotFoundException e) {
                body = Utils.createProgressMultiPartFile(realUri, "image", progress);
                e.printStackTrace();
            }
        }
        // compose sits after observeOn, so the listener transformer handles items on the Android
        // main thread.
        Flowable<PublishImageResponse> flowable = retrofitService.publishImage(chatType, room_id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }

    @Override
    public final ApiFlowable<PublishImageResponse> publishAudio(final int requestId, final String roomId, Uri uri, @Nullable ProgressRequestBody.UploadListener progress) {

        MultipartBody.Part body = null;
        if (progress == null) body = Utils.createMultiPartFile(uri, "voicedata");
        else body = Utils.createProgressMultiPartFile(uri, "voicedata", progress);

        Flowable<PublishImageResponse> flowable = retrofitService.uploadVoiceMessage(chatType, roomId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }

    @Override
    public final ApiFlowable<PublishImageResponse> publishFile(int requestId, String roomId,
                                                               Uri uri, String originalName,
                                                               String fileName,
                                                               @Nullable ProgressRequestBody.UploadListener progress) {
        // One text/plain MediaType is parsed once and shared by both name parts.
        MediaType mediaType = MediaType.parse("text/plain");
        RequestBody original = RequestBody.create(mediaType, originalName);
        RequestBody file = RequestBody.create(mediaType, fileName);
        // The upload part is always named "file". Only the progress wrapping depends on whether a
        // listener was given.
        MultipartBody.Part body = (progress == null)
                ? Utils.createMultiPartFile(uri, "file")
                : Utils.createProgressMultiPartFile(uri, "file", progress);
        Flowable<PublishImageResponse> flowable = retrofitService.uploadFileMessage(chatType,
                roomId, body, original, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }
}
