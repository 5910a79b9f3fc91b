package com.alnovex.lite.modules.main.activities;

import android.content.Intent;
import android.view.MenuItem;

import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;

/**
 * Explains UBI projects before one is created. A created project closes this screen with
 * RESULT_OK.
 */
public class UbiCharityExplanationActivity extends BaseToolbarActivity {
    private static final int UBI_CHARITY_CREATE_REQUEST = 1007;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ubi_charity_explanation;
    }

    @Override
    public final String setToolbarTitle() {
        return getString(R.string.create_charity_ubi_project);
    }

    @OnClick(R.id.create_ubi_project)
    protected void onCreateUbiProjectClicked() {
        startActivityForResult(new Intent(this, CharityProjectCreateActivity.class).putExtra("ubi_project", true),
                UBI_CHARITY_CREATE_REQUEST);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UBI_CHARITY_CREATE_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
