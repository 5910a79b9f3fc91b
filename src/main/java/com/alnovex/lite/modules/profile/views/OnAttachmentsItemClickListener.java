/*
 * Listener for attachment picker events: three source choices that take no arguments, a click on
 * one attachment item, and the hand-off of a whole list of image file entries.
 */
package com.alnovex.lite.modules.profile.views;

import android.view.View;
import android.widget.ImageView;

import com.alnovex.lite.modules.profile.models.ImageFileInfo;

import io.reactivex.annotations.Nullable;

import java.util.List;

public interface OnAttachmentsItemClickListener {
    void onCameraClicked();

    void onFileClicked();

    void onMusicClicked();

    /**
     * The data argument may be null, so implementations must check it before use.
     */
    void onAttachmentsClicked(View view, @Nullable ImageFileInfo data, ImageView cameraView, ImageView fileView);

    void onAttachmentsArraySent(List<ImageFileInfo> array);
}
