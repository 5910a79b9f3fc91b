package com.alnovex.lite.custom_views.image_slider;

import android.widget.ImageView;

/**
 * Hears taps on the images of an ImageSliderAdapter.
 */
public interface OnImageClickListener {
    void onImageClick(String url, ImageView imageView, int position);
}
