/*
 * Banner row in the room list whose click behaviour depends on the room's banner type. For type 2
 * it either opens the camera validation screen directly or first shows a privacy notice sheet;
 * accepting it records that the notice was shown, then opens the screen. The hosting activity is
 * kept for its fragment manager.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;

public class ChatRoomFullBannerHolder extends RecyclerItemHolder<Room> {

    /**
     * Integer codes matching the cases that getBannerType is switched on in the click handler.
     */
    public final static int BANNER_REGISTER = 1;
    public final static int BANNER_BIO = 2;
    public final static int BANNER_INVITE = 3;

    private final View parentView;

    final BaseActivity activity;

    private Room.TYPE bannerType;

    public ChatRoomFullBannerHolder(BaseActivity activity, View parentView, Room.TYPE bannerType) {
        super(activity, parentView);
        this.activity = activity;
        ButterKnife.bind(this, parentView);
        this.parentView = parentView;
        this.bannerType = bannerType;
    }

    @Override
    public void initViews(Room chatRoom, int position) {
        // The listener captures this bind's room and reads its banner type on each tap, not at
        // bind time.
        parentView.setOnClickListener(v -> {
            switch (chatRoom.getBannerType()) {
                case 1:
                    break;
                case 2:
                    // Once the notice has been accepted, later taps skip the sheet.
                    if (Prefs.isNoticeDisplayed()) {
                        getContext().startActivity(new Intent(getContext(), CameraBIOValidationActivity.class));
                    } else {
                        PrivacyNoticeBottomSheet privacyNoticeBottomSheet = new PrivacyNoticeBottomSheet();
                        // Order matters: the flag is saved before the screen starts, so the next
                        // tap goes straight to the camera screen.
                        privacyNoticeBottomSheet.setOnPrivacyNoticeClickListener(() -> {
                            Prefs.saveNoticeDisplayed(true);
                            getContext().startActivity(new Intent(getContext(), CameraBIOValidationActivity.class));
                            privacyNoticeBottomSheet.dismiss();
                        });

                        Bundle bundle = new Bundle();
                        // Passes false under key "new" to the sheet.
                        bundle.putBoolean("new", false);
                        privacyNoticeBottomSheet.setArguments(bundle);
                        // The tag lookup keeps a second sheet from stacking on repeated taps.
                        if (activity.getSupportFragmentManager().findFragmentByTag(PrivacyNoticeBottomSheet.class.getName()) == null) {
                            privacyNoticeBottomSheet.show(activity.getSupportFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
                            // Runs the show transaction at once, so the sheet is registered under
                            // its tag before another tap is handled.
                            activity.getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                    break;
                case 3:
                    break;
            }
        });
    }
}
