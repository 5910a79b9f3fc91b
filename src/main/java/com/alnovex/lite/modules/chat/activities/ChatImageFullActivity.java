package com.alnovex.lite.modules.chat.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one chat image full screen, from the url or local path in the "image-url" extra; a tap
 * closes it.
 */
public class ChatImageFullActivity extends ChatBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        image.setOnClickListener(view -> finish());

        Glide.with(this)
                .load(getIntent().getStringExtra("image-url"))
                .into(image);
    }
}
