/*
 * Uploads images, voice recordings and files into a business chat room as multipart requests. Each
 * publish method builds the file part, with a progress-reporting body when an upload listener is
 * given, and posts it with the business ID from Prefs and the room ID. It runs the request on the
 * IO scheduler, delivers results on the Android main thread and attaches the API listener. The
 * result is wrapped in an ApiFlowable carrying the listener and request code.
 */
package com.alnovex.lite.modules.chat.services;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alnovex.chat.ApiFlowable;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.ProgressRequestBody;
import com.alnovex.chat.services.IMediaPublisher;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.Prefs;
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

public class MediaBusinessPublisher implements IMediaPublisher {
    private final RetrofitService retrofitService;
    private final ChatApiListener apiListener;

    public MediaBusinessPublisher(@NonNull ChatClient client, @NonNull ChatApiListener apiListener) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
    }

    /**
     * Every upload returns a PublishImageResponse, whatever the media type.
     */
    interface RetrofitService {


        /**
         * This path has no leading slash, so Retrofit resolves it against the base URL's path,
         * while the other two paths resolve from the host root.
         */
        @Multipart
        @POST("api/bizchat/{biz_chat_id}/{client_id}/singleimage")
        Flowable<PublishImageResponse> publishImage(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Part MultipartBody.Part file
        );

        @POST("/api/bizchat/{biz_chat_id}/{client_id}/voicemessage")
        @Multipart
        Flowable<PublishImageResponse> uploadVoiceMessage(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Part MultipartBody.Part file
        );

        /**
         * The two name parts are sent as separate text fields next to the file part.
         */
        @Multipart
        @POST("/api/bizchat/{biz_chat_id}/{client_id}/filemessage")
        Flowable<PublishImageResponse> uploadFileMessage(
                @Path("biz_chat_id") String bizChatId,
                @Path("client_id") String clientId,
                @Part MultipartBody.Part file,
                @Part("original_name") RequestBody original_name,
                @Part("file_name") RequestBody file_name
        );

    }

    /**
     * With a listener, the image is sampled to fit maxWidth by maxHeight and wrapped in a progress
     * body. Without one, a plain sampled part is used. If sampling throws FileNotFoundException,
     * the raw file at imageUri is sent instead under the same "image" part name.
     */
    @Override
    public ApiFlowable<PublishImageResponse> publishImage(Context context, int requestCode, String roomId, Uri imageUri,
                                                          int maxWidth, int maxHeight, @Nullable ProgressRequestBody.UploadListener listener) {
        MultipartBody.Part file;
        if (listener == null) {
            try {
                file = Utils.createSampledMultiPartImage(context, imageUri, "image", maxWidth, maxHeight);
            } catch (FileNotFoundException e) {
                file = Utils.createMultiPartFile(imageUri, "image");
                e.printStackTrace();
            }
        } else {
            try {
                file = Utils.createSampledProgressMultiPartImage(context, imageUri, "image", maxWidth, maxHeight, listener);
            } catch (FileNotFoundException e) {
                file = Utils.createProgressMultiPartFile(imageUri, "image", listener);
                e.printStackTrace();
            }
        }
        // subscribeOn makes the network work run on the IO scheduler, and observeOn delivers
        // results on the main thread so listener callbacks can touch the UI.
        Flowable<PublishImageResponse> flow = retrofitService.publishImage(Prefs.getBusinessID(), roomId, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestCode));

        return new ApiFlowable<>(flow, apiListener, false, requestCode);
    }

    /**
     * Audio is sent unchanged under the "voicedata" part name; the listener only decides whether
     * upload progress is reported.
     */
    @Override
    public ApiFlowable<PublishImageResponse> publishAudio(int requestCode, String roomId, Uri audioUri, @Nullable ProgressRequestBody.UploadListener listener) {
        MultipartBody.Part file = null;
        if (listener == null) {
            file = Utils.createMultiPartFile(audioUri, "voicedata");
        } else {
            file = Utils.createProgressMultiPartFile(audioUri, "voicedata", listener);
        }
        Flowable<PublishImageResponse> flow = retrofitService.uploadVoiceMessage(Prefs.getBusinessID(), roomId, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestCode));

        return new ApiFlowable<>(flow, apiListener, false, requestCode);
    }

    /**
     * original_name and file_name are sent as text/plain parts; the file itself goes under the
     * "file" part name.
     */
    @Override
    public ApiFlowable<PublishImageResponse> publishFile(int requestCode, String roomId, Uri fileUri, String original_name, String file_name, @Nullable ProgressRequestBody.UploadListener listener) {
        MultipartBody.Part file = null;
        // Both name bodies are built before the file part, from the strings exactly as given.
        RequestBody originalNameBody = RequestBody.create( MediaType.parse("text/plain"), original_name );
        RequestBody fileNameBody = RequestBody.create( MediaType.parse("text/plain"), file_name );
        if (listener == null) {
            file = Utils.createMultiPartFile(fileUri, "file");
        } else {
            file = Utils.createProgressMultiPartFile(fileUri, "file", listener);
        }
        Flowable<PublishImageResponse> flow = retrofitService.uploadFileMessage(Prefs.getBusinessID(), roomId, file, originalNameBody, fileNameBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestCode));

        return new ApiFlowable<>(flow, apiListener, false, requestCode);
    }
}
