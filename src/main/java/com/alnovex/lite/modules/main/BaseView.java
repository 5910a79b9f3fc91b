package com.alnovex.lite.modules.main;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showRetryView();

    void hideRetryView();

}
