/*
 * Shows the camera entry of the attachment picker and calls the listener's onCameraClicked when it
 * is tapped. The bound ImageFileInfo model is not read.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;

public class CameraHolder extends RecyclerItemHolder<ImageFileInfo> {

    @BindView(R.id.camera_view)
    View cameraView;
    OnAttachmentsItemClickListener attachmentsClickListener;

    public CameraHolder(Context context, View itemView, OnAttachmentsItemClickListener attachmentsClickListener) {
        super(context, itemView);
        // Binding must happen before initViews, which dereferences cameraView to attach the tap
        // handler.
        ButterKnife.bind(this, itemView);
        this.attachmentsClickListener = attachmentsClickListener;
    }

    @Override
    public void initViews(ImageFileInfo model, int position) {
        super.initViews(model, position);
        // The handler is set again on each bind and ignores both model and position.
        cameraView.setOnClickListener(v -> attachmentsClickListener.onCameraClicked());
    }
}
