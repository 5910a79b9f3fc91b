package com.alnovex.lite.custom_views.image_slider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Pages of a slider, one image loaded from its URL a page. Type 0 shows each image whole, for the
 * full screen viewer; type 1 crops it to fill the page, and a tap on it goes to the listener.
 */
public class ImageSliderAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;
    private final int type;
    private final OnImageClickListener listener;

    public ImageSliderAdapter(Context context, List<String> imageUrls, int type, OnImageClickListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final String url = imageUrls.get(position);
        RequestOptions options = type == 0 ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
        if (type == 1 && listener != null) {
            imageView.setOnClickListener(v -> listener.onImageClick(url, imageView, position));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
