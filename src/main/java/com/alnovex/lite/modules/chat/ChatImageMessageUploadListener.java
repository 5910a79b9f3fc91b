/*
 * Tracks the progress of an image upload and mirrors it onto an optional progress bar, hiding that
 * bar once the upload finishes or fails. The bar can be attached later with setProgressBar, while
 * getProgress reports the last value received whether or not a bar is attached.
 */
package com.alnovex.lite.modules.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alnovex.chat.ProgressRequestBody;
import com.alnovex.lite.R;

public class ChatImageMessageUploadListener implements ProgressRequestBody.UploadListener {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.uploadProgressBar)
    ProgressBar uploadProgressBar;

    private int progress = 0;


    private ProgressBar progressBar = null;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadProgressUpdate(int progress) {
        // Stored before the null check so getProgress stays current even when no bar is attached.
        this.progress = progress;
        if (progressBar != null)
            progressBar.setProgress(progress);

    }

    @Override
    public void onUploadError(Throwable e) {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUploadFinish() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    public ChatImageMessageUploadListener() {
    }

    public int getProgress() {
        return progress;
    }
}
