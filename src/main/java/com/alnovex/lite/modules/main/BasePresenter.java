package com.alnovex.lite.modules.main;

public interface BasePresenter {

    void onResume();

    void onPause();

    void onDestroy();

}
