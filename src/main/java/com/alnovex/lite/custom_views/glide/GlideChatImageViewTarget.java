package com.alnovex.lite.custom_views.glide;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target for images inside chat messages: the view keeps its width and takes the height
 * that keeps the image's proportions, so a picture is never stretched in the bubble.
 */
public class GlideChatImageViewTarget extends BitmapImageViewTarget {

    public GlideChatImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource != null && resource.getWidth() > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = view.getWidth();
            if (params != null && width > 0) {
                // A 400 x 300 image in a 200 px wide view gets a height of 150 px.
                params.height = width * resource.getHeight() / resource.getWidth();
                view.setLayoutParams(params);
            }
        }
        super.setResource(resource);
    }
}
