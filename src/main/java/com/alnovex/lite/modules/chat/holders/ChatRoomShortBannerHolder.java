/*
 * Fills a chat-list banner row from a Room and makes the whole row clickable. initViews switches
 * on the room's banner type. The invite banner and the registration banner each look up their
 * reward in the rewards info cached in Prefs and show it as bonus text. Any other type leaves the
 * views as they are. When tapped, the click listener reads the banner type again and either opens
 * the registration flow, behind a privacy notice until that notice is confirmed, or opens the
 * referral sharing screen for a result.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.storage.models.ui.Room;

public class ChatRoomShortBannerHolder extends RecyclerItemHolder<Room> {
    /**
     * Used as the log tag when the invite banner is tapped.
     */
    static final String className = ChatRoomShortBannerHolder.class.getName();
    /**
     * Same view as the holder's item view; the click listener is attached to it on every bind,
     * replacing the previous one.
     */
    private final View parentView;
    private Room.TYPE bannerType;
    /**
     * Compared with room.getBannerType() in both initViews and the click handler; BANNER_SHORT_BIO
     * has no case in either, so such a room gets neither text changes nor a click action.
     */
    public static final int BANNER_FULL_REGISTER = 1, BANNER_SHORT_BIO = 2, BANNER_SHORT_INVITE = 3;

    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bonus_text)
    TextView bonusText;

    /**
     * Kept as BaseActivity so the click handler can reach its support FragmentManager; the invite
     * tap also casts it to MainActivity.
     */
    final BaseActivity activity;

    public ChatRoomShortBannerHolder(BaseActivity context, View itemView, Room.TYPE type) {
        super(context, itemView);
        this.activity = context;
        ButterKnife.bind(this, itemView);
        parentView = itemView;
        bannerType = type;
    }

    @Override
    public void initViews(final Room room, int position) {
        switch (room.getBannerType()) {
            case BANNER_SHORT_INVITE:
                title.setText(getContext().getString(R.string.invite_friend));
                bonusText.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.ic_add_friends);
                // A null rewards response skips the scan, and the invite banner falls back to the
                // plain new label.
                RewardsResponse response = Prefs.getRewardsInfo();
                String inviteBonusText = null;
                double inviteBonusAmount = 0;
                if (response != null) {
                    // Every item is scanned, and the last one whose type is invite, in any letter
                    // case, sets both text and amount. A USD item becomes a dollar sign followed
                    // by the amount; any other currency becomes the amount, a space and the
                    // currency code.
                    for (RewardsResponseItem item : response.data) {
                        if ("invite".equals(item.type.toLowerCase())) {
                            if ("usd".equals(item.currency.toLowerCase())) {
                                inviteBonusText = "$" + item.amount;
                                inviteBonusAmount = item.amount;
                            } else {
                                inviteBonusText = item.amount + " " + item.currency;
                                inviteBonusAmount = item.amount;
                            }
                        }
                    }
                }
                // Both checks matter: a matching item with amount zero still produces text, and
                // that zero amount must fall back to the new label instead of showing a zero
                // bonus.
                if (TextUtils.isEmpty(inviteBonusText) || inviteBonusAmount == 0) {
                    inviteBonusText = getContext().getString(R.string.new_);
                    bonusText.setText(inviteBonusText);
                } else {
                    bonusText.setText(getContext().getString(R.string.bonus_text, inviteBonusText));
                }
                break;
            case BANNER_FULL_REGISTER:
                title.setText(getContext().getString(R.string.registration));
                rightIcon.setImageResource(R.drawable.ic_bonus);
                // Reuses the invite branch's variables, which are declared in the same switch
                // block, so they are reset here before the registration scan; matching works the
                // same way but on type registration.
                response = Prefs.getRewardsInfo();
                inviteBonusText = null;
                inviteBonusAmount = 0;
                if (response != null) {
                    for (RewardsResponseItem item : response.data) {
                        if ("registration".equals(item.type.toLowerCase())) {
                            if ("usd".equals(item.currency.toLowerCase())) {
                                inviteBonusText = "$" + item.amount;
                                inviteBonusAmount = item.amount;
                            } else {
                                inviteBonusText = item.amount + " " + item.currency;
                                inviteBonusAmount = item.amount;
                            }
                        }
                    }
                }
                // The registration banner hides the bonus text when there is no reward and shows
                // it again when there is one.
                if (TextUtils.isEmpty(inviteBonusText) || inviteBonusAmount == 0) {
                    bonusText.setVisibility(View.GONE);
                } else {
                    bonusText.setVisibility(View.VISIBLE);
                    bonusText.setText(getContext().getString(R.string.bonus_text, inviteBonusText));
                }
                break;
        }

        // The listener captures the room from this bind, so a tap acts on that room's banner type
        // and not on the holder's stored bannerType.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (room.getBannerType()) {
                    case BANNER_FULL_REGISTER:
                        // Only the sheet's confirm callback marks the notice as displayed, so
                        // closing the sheet any other way shows it again on the next tap.
                        if (!Prefs.isNoticeDisplayed()) {
                            final PrivacyNoticeBottomSheet bottomSheet = new PrivacyNoticeBottomSheet();
                            bottomSheet.setOnPrivacyNoticeClickListener(new PrivacyNoticeBottomSheet.OnPrivacyNoticeClickListener() {
                                @Override
                                public void onPNClicked() {
                                    Prefs.saveNoticeDisplayed(true);
                                    getContext().startActivity(new Intent(getContext(), AuthorizationPagerActivity.class)
                                            .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE));
                                    bottomSheet.dismiss();
                                }
                            });
                            Bundle args = new Bundle();
                            args.putBoolean("new", false);
                            bottomSheet.setArguments(args);
                            // Guards against showing a sheet while one is already added.
                            if (activity.getSupportFragmentManager().findFragmentByTag(PrivacyNoticeBottomSheet.class.getName()) == null) {
                                bottomSheet.show(activity.getSupportFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
                                // Running the pending show at once adds the sheet under its tag
                                // right away, so a quick second tap already finds it and skips the
                                // duplicate.
                                activity.getSupportFragmentManager().executePendingTransactions();
                            }
                        } else {
                            getContext().startActivity(new Intent(getContext(), AuthorizationPagerActivity.class)
                                    .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE));

                        }
                        break;
                    case BANNER_SHORT_INVITE:
                        HLog.d(className, "button pressed");
                        // This cast throws ClassCastException if the holder was built with a
                        // BaseActivity other than MainActivity.
                        ChatRoomsFragment fragment = (ChatRoomsFragment) ((MainActivity) activity)
                                .getSupportFragmentManager()
                                .findFragmentByTag("chat_rooms");
                        // Starting from the fragment sends the result for request code 2001 to the
                        // chat rooms fragment; without that fragment, the activity receives it
                        // instead.
                        if (fragment != null) {
                            fragment.startActivityForResult(new Intent(activity, ShareReferralActivity.class), 2001);
                        } else
                            activity.startActivityForResult(new Intent(activity, ShareReferralActivity.class), 2001);
                        break;
                }
            }
        });

    }
}
