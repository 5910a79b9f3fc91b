/*
 * Shows one gallery image in an attachment picker cell. Glide loads the picture from the model's
 * URI, its corners are rounded, and the model's selected flag shows as a check icon and a shrunken
 * image. A tap goes to the attachments listener along with the check and image views, so the
 * listener can change this cell's look directly. Both branches set the icon and the scale, so a
 * recycled cell never keeps the state of the item it showed before.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.utils.Utils;

public class GalleryHolder extends RecyclerItemHolder<ImageFileInfo> {

    @BindView(R.id.gallery_image)
    ImageView galleryImage;
    @BindView(R.id.select)
    ImageView select;
    OnAttachmentsItemClickListener attachmentsClickListener;

    public GalleryHolder(Context context, View itemView, OnAttachmentsItemClickListener attachmentsClickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.attachmentsClickListener = attachmentsClickListener;
    }

    @Override
    public void initViews(ImageFileInfo model, int position) {
        super.initViews(model, position);
        // The image loads as a bitmap with full disk caching and center crop. The custom target
        // replaces Glide's default drawing, so the rounded drawable is set once the bitmap
        // arrives.
        Glide.with(getContext()).asBitmap().load(model.getUri())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(new BitmapImageViewTarget(galleryImage) {
            @Override
            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(GalleryHolder.this.getContext().getResources(), bitmap);
                // 12 dp is converted to pixels for the current screen density before it is used as
                // the corner radius.
                circularBitmapDrawable.setCornerRadius(Utils.convertDpToPixels(12.0f));
                galleryImage.setImageDrawable(circularBitmapDrawable);
            }
        });
        if (model.isSelected()) {
            select.setImageResource(R.drawable.ic_checked);
            galleryImage.setScaleX(0.8f);
            galleryImage.setScaleY(0.8f);
        }
        else {
            select.setImageResource(R.mipmap.ic_check_def_shad);
            galleryImage.setScaleX(1f);
            galleryImage.setScaleY(1f);
        }
        if (attachmentsClickListener != null) {
            galleryImage.setOnClickListener(v -> {
                attachmentsClickListener.onAttachmentsClicked(v, model, select, galleryImage);
            });
        }
    }
}
