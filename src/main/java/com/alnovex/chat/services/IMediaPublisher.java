package com.alnovex.chat.services;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.alnovex.chat.ApiFlowable;
import com.alnovex.chat.ProgressRequestBody;
import com.alnovex.lite.storage.models.response.PublishImageResponse;

/**
 * Upload contract shared by GroupMediaPublisher and MediaPublisher. Each call takes the caller's
 * requestId and a room id, accepts an optional progress listener, and returns an ApiFlowable of
 * PublishImageResponse.
 */
public interface IMediaPublisher {

    /**
     * offsetX and offsetY are passed unchanged to the image-sampling helper in both
     * implementations.
     */
    ApiFlowable<PublishImageResponse> publishImage(Context context, int requestId, String room_id, Uri realUri, int offsetX, int offsetY, @Nullable ProgressRequestBody.UploadListener progress);

    ApiFlowable<PublishImageResponse> publishAudio(final int requestId, final String roomId, Uri uri, @Nullable ProgressRequestBody.UploadListener progress);

    ApiFlowable<PublishImageResponse> publishFile(int requestId, String roomId, Uri uri, String originalName, String fileName, @Nullable ProgressRequestBody.UploadListener progress);
}
