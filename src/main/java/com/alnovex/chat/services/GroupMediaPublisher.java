/*
 * Uploads images, voice recordings and files to a group room as HTTP multipart POSTs. The
 * constructor builds a Retrofit proxy for the nested RetrofitService and keeps the listener. Each
 * publish method builds a multipart part from the content Uri, and uses the progress-reporting
 * variant when an upload listener is given. It then calls the matching endpoint and wraps the
 * result in an ApiFlowable tagged with the caller's requestId. The part is built when the method
 * is called, but the request itself runs only once the returned stream is subscribed.
 */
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

@Deprecated
public class GroupMediaPublisher implements IMediaPublisher {

    private static final String TAG = MqttPahoPublisher.class.getName();

    /**
     * Each endpoint fills {room_id} from roomId. Only the file endpoint adds original_name and
     * file_name as separate text parts; the voice and image endpoints send the file part alone.
     */
    interface RetrofitService {
        @Multipart
        @POST("/api/groupchat/{room_id}/filemessage")
        Flowable<PublishImageResponse> uploadFileMessage(@Path("room_id") String roomId, @Part MultipartBody.Part filePart, @Part("original_name") RequestBody original, @Part("file_name") RequestBody file);

        @Multipart
        @POST("/api/groupchat/{room_id}/voicemessage")
        Flowable<PublishImageResponse> uploadVoiceMessage(@Path("room_id") String roomId, @Part MultipartBody.Part filePart);

        @Multipart
        @POST("api/groupchat/{room_id}/singleimage")
        Flowable<PublishImageResponse> publishImage(@Path("room_id") String roomId, @Part MultipartBody.Part file);
    }

    private RetrofitService retrofitService = null;
    /**
     * The same listener goes to ChatClient.apiListenerTransformer and to every ApiFlowable this
     * class returns, so all three uploads report to it.
     */
    private ChatApiListener apiListener;

    public GroupMediaPublisher(@NonNull ChatClient chatClient, @NonNull final ChatApiListener apiListener) {
        this.retrofitService = chatClient.getRetrofit().create(RetrofitService.class);
        this.apiListener = apiListener;
    }

    @Override
    public ApiFlowable<PublishImageResponse> publishImage(final Context context, final int requestId, final String roomId, Uri uri, final int offsetX, final int offsetY, @Nullable ProgressRequestBody.UploadListener progress) {
        MultipartBody.Part body = null;
        if (progress == null) {
            try {
                body = Utils.createSampledMultiPartImage(context, uri, "image", offsetX, offsetY);

            } catch (FileNotFoundException e) {
                // This is the fallback after sampling failed. The trace is printed and not
                // rethrown, so the caller gets a normal stream.
                body = Utils.createMultiPartFile(uri, "image");
                e.printStackTrace();
            }
        } else {
            try {
                body = Utils.createSampledProgressMultiPartImage(context, uri, "image", offsetX, offsetY, progress);
            } catch (FileNotFoundException e) {
                body = Utils.createProgressMultiPartFile(uri, "image", progress);
                e.printStackTrace();
            }
        }
        // subscribeOn(io) keeps the network call off the main thread. Because compose comes after
        // observeOn(mainThread), whatever the transformer adds sees items on the main thread.
        Flowable<PublishImageResponse> flowable = retrofitService.publishImage(roomId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }

    @Override
    public ApiFlowable<PublishImageResponse> publishAudio(final int requestId, final String roomId, Uri uri, @Nullable ProgressRequestBody.UploadListener progress) {

        MultipartBody.Part body = null;
        if (progress == null) {
            body = Utils.createMultiPartFile(uri, "voicedata");
        } else {
            body = Utils.createProgressMultiPartFile(uri, "voicedata", progress);
        }

        Flowable<PublishImageResponse> flowable = retrofitService.uploadVoiceMessage(roomId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }

    @Override
    public ApiFlowable<PublishImageResponse> publishFile(final int requestId, final String roomId, Uri uri, String originalName, String fileName, @Nullable ProgressRequestBody.UploadListener progress) {
        RequestBody original = RequestBody.create(MediaType.parse("text/plain"), originalName);
        RequestBody file = RequestBody.create(MediaType.parse("text/plain"), fileName);
        MultipartBody.Part body = null;
        if (progress == null) {
            body = Utils.createMultiPartFile(uri, "file");
        } else {
            body = Utils.createProgressMultiPartFile(uri, "file", progress);
        }
        Flowable<PublishImageResponse> flowable = retrofitService.uploadFileMessage(roomId, body, original, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ChatClient.apiListenerTransformer(apiListener, requestId));
        return new ApiFlowable<>(flowable, apiListener, false, requestId);
    }

}
