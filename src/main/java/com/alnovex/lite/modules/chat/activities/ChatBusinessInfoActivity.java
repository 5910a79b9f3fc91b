package com.alnovex.lite.modules.chat.activities;

import android.content.Intent;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;

/**
 * Tells what a business chat is and opens the creation form; a created chat finishes this screen
 * with RESULT_OK for the caller.
 */
public class ChatBusinessInfoActivity extends BaseToolbarActivity {

    private static final int REQUEST_BUSINESS_CHAT_CREATE = 1;

    protected void onCreateBusinessChatClicked() {
        startActivityForResult(new Intent(this, ChatBusinessCreateActivity.class), REQUEST_BUSINESS_CHAT_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BUSINESS_CHAT_CREATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_business_info;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.business_chat_info_title);
    }
}
