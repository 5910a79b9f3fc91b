/*
 * Base activity for screens with an optional toolbar. onCreate inflates the subclass layout, binds
 * views, then makes any toolbar present the action bar, with an up button and the subclass title.
 * It also owns one reusable blocking progress dialog, which subclasses show and hide. onDestroy
 * dismisses that dialog before the view bindings are released.
 */
package com.alnovex.lite.modules.profile.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;

public abstract class BaseToolbarActivity extends ChatBaseActivity {
    /**
     * Set in onCreate and released in onDestroy, so onDestroy relies on onCreate having reached
     * the bind call.
     */
    private Unbinder unbinder;
    /**
     * Null when the layout has no R.id.toolbar; setupToolbar then skips all action bar setup.
     */
    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up inside it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Runs after binding so the toolbar field is already filled.
        setupToolbar();
    }

    @Nullable
    private android.app.ProgressDialog progressDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Called once from setupToolbar; its result becomes the action bar title.
     */
    protected abstract String setToolbarTitle();

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(setToolbarTitle());
            }
            // Before API 21 views cast no elevation shadow, so the layout's separate shadow view
            // is shown instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && toolbarShadow != null) {
                toolbarShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void showProgressDialog(String msg) {
        // Avoids showing a dialog on a window that is going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // Not cancelable: the back key cannot close it, so it stays until hideProgressDialog or
        // onDestroy dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Ignored while finishing. onDestroy dismisses the dialog itself, so it is closed even if the
     * activity is finishing.
     */
    public void hideProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Nulls the bound view fields; unbinding a second time throws, so this must run once per
        // bind.
        unbinder.unbind();
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }
}
