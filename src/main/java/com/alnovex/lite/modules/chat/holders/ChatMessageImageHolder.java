/*
 * Shows an image message on top of the regular message row. After the parent has bound its views,
 * avatar and author visibility is reset from the group and bot flags. Then one of three states is
 * drawn: an upload in progress, showing the upload progress bar; a message already marked broken,
 * showing the failed icon; or a download, whose listener hides the spinner and either enables
 * tap-to-open or marks the item broken.
 */
package com.alnovex.lite.modules.chat.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatImageFullActivity;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageImageContent;
import com.alnovex.lite.utils.Utils;

public class ChatMessageImageHolder extends ChatMessageHolder {

  /**
   * Request code passed to startActivityForResult when opening the full-size image, so the
   * returned result can be matched to this request.
   */
  public final static int REQUEST_FULL_SIZED_IMAGE = 2001;

    private boolean isGroup;

  @BindView(R.id.image)
  ImageView image;

  @BindView(R.id.uploadProgressBar)
  ProgressBar uploadProgressBar;

  @BindView(R.id.downloadProgressBar)
  ProgressBar downloadProgressBar;

  @BindView(R.id.loadFailedIcon)
  ImageView loadFailedIcon;

  /**
   * Only consulted when not a group: a bot keeps its avatar visible, while any other one-to-one
   * chat hides it. The author name is hidden in both cases.
   */
  private final boolean isBot;

  @Nullable
  @BindView(R.id.sender_avatar)
  ImageView senderAvatar;

  public ChatMessageImageHolder(Context context, View itemView, boolean isGroup, boolean isBot) {
    super(context, itemView);
    this.isGroup = isGroup;
      this.isBot = isBot;
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void initViews(final ChatMessageRecyclerItem wrapMessage, int position){
    super.initViews(wrapMessage, position);

    // Runs after super.initViews, so these settings replace the parent's author-name visibility; a
    // group always shows it.
    if (!isGroup) {
      if (isBot){
        if (senderAvatar != null) senderAvatar.setVisibility(View.VISIBLE);
        if (authorName != null) authorName.setVisibility(View.GONE);
      }else{
        if (senderAvatar != null) senderAvatar.setVisibility(View.GONE);
        if (authorName != null) authorName.setVisibility(View.GONE);
      }
    }else{
      if (senderAvatar != null) senderAvatar.setVisibility(View.VISIBLE);
      if (authorName != null) authorName.setVisibility(View.VISIBLE);
    }

    MessageImageContent content = (MessageImageContent) wrapMessage.getMessage().getContent();

    // Reset for recycled rows; only the broken branches turn it back on.
    loadFailedIcon.setVisibility(View.GONE);

    // processing images which may be uploading at this moment
    if (wrapMessage.getUploadListener() != null && wrapMessage.getMessage().getStatus() != Message.STATUS_ERROR) {

      // An upload counts only when a listener exists and the status is not STATUS_ERROR; a failed
      // upload falls through to the download branch. The current progress is shown at once, and
      // the bar is handed to the listener.
      final int uploadingProgress = wrapMessage.getUploadListener().getProgress();
      wrapMessage.getUploadListener().setProgressBar(uploadProgressBar);

      uploadProgressBar.setProgress(uploadingProgress);
      uploadProgressBar.setVisibility(View.VISIBLE);
      downloadProgressBar.setVisibility(View.GONE);

      // Loads the content URL as a center-cropped bitmap; the custom target rounds its corners to
      // 20 dp before setting it.
      Glide
          .with(getContext())
          .asBitmap()
          .load(content.getUrl())
          .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
          .into(new BitmapImageViewTarget(image) {
            @Override
            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
              RoundedBitmapDrawable circularBitmapDrawable =
                  RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
              circularBitmapDrawable.setCornerRadius(Utils.convertDpToPixels(20));
              image.setImageDrawable(circularBitmapDrawable);
            }
          });

      // Tap-to-open is enabled straight away for an uploading image, without waiting for the load.
      setOnClickListener(content);
    } else {

      uploadProgressBar.setVisibility(View.GONE);
      // Clears a tap listener left from a previous bind; in the download path it comes back only
      // in onResourceReady.
      image.setOnClickListener(null);

      // processing broken images
      if (wrapMessage.isBroken()) {

        downloadProgressBar.setVisibility(View.GONE);
        // Cancels any pending load into this view and clears its image, so a recycled bitmap is
        // not shown under the failed icon.
        Glide.with(getContext()).clear(image);
        loadFailedIcon.setVisibility(View.VISIBLE);

      } else { // processing downloading images

        downloadProgressBar.setVisibility(View.VISIBLE);

        Glide
            .with(getContext())
            .asBitmap()
            .load(content.getUrl())
            .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
            .listener(new RequestListener<Bitmap>() {
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                downloadProgressBar.setVisibility(View.GONE);
                loadFailedIcon.setVisibility(View.VISIBLE);
                // Marks the item broken so the next bind goes straight to the failed icon without
                // retrying the load; returning false still lets the target see the failure.
                wrapMessage.setBroken(true);
                return false;
              }

              @Override
              public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                downloadProgressBar.setVisibility(View.GONE);
                setOnClickListener(content);
                // Returning false lets the target below receive the bitmap and apply the rounded
                // corners.
                return false;
              }
            })
            .into(new BitmapImageViewTarget(image) {
          @Override
          public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
            circularBitmapDrawable.setCornerRadius(Utils.convertDpToPixels(20));
            image.setImageDrawable(circularBitmapDrawable);
          }
        });

      }

    }

  }

  /**
   * Opens ChatImageFullActivity with the image URL under the "image-url" key; getContext() must be
   * an Activity or the cast fails.
   */
  private void setOnClickListener(final MessageImageContent content) {

    image.setOnClickListener(view -> {

      Intent intent = new Intent(getContext(), ChatImageFullActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("image-url", content.getUrl());
      intent.putExtras(bundle);
      ((Activity) getContext()).startActivityForResult(intent, REQUEST_FULL_SIZED_IMAGE);

    });

  }

}
