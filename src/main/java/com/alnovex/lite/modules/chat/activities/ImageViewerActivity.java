/*
 * Shows a full-screen, swipeable gallery of images, with a tab strip that tracks the current page;
 * the URLs and the starting index come from the launching intent. onCreate sets the window flag,
 * inflates the layout, binds the views and reads the extras, then sets up the toolbar and the
 * slider in that order. Leaving through finish, including by the back button, always returns
 * RESULT_OK with the index of the page on screen, so the caller can restore its own position.
 */
package com.alnovex.lite.modules.chat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.ImageSlideViewPager;
import com.alnovex.lite.custom_views.image_slider.ImageSliderAdapter;
import com.alnovex.lite.custom_views.page_transformers.ZoomOutPageTransformer;

import java.util.ArrayList;

public class ImageViewerActivity extends ChatBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_slider)
    ImageSlideViewPager imageSlider;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private Unbinder unbinder;

    private ArrayList<String> imageUrls;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_viewer);

        unbinder = ButterKnife.bind(this);

        // A missing "current_image" extra starts the gallery at index 0; a missing "image_urls"
        // extra leaves the list null.
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        currentPosition = getIntent().getIntExtra("current_image", 0);

        initToolbar();
        initSlider();
    }

    private void initSlider() {
        imageSlider.setPageTransformer(false, new ZoomOutPageTransformer());
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(this, imageUrls, 0, null);
        imageSlider.setAdapter(imageSliderAdapter);

        // Tabs are linked after the adapter is set, so they are built from its pages.
        tabLayout.setupWithViewPager(imageSlider);

        // Selecting the page last means the adapter already holds its items when the index is
        // applied.
        imageSlider.setCurrentItem(currentPosition);
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setTitle(null);
        }
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonClicked(){
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Read from the pager at the moment of leaving, so the index includes any swipes made
        // since the starting one.
        intent.putExtra("current_image", imageSlider.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
