/*
 * Binds one profile settings row whose on/off switch is backed by a stored preference. initViews
 * reads the current value from Prefs by the model's tag, shows it, fills the icon, title and
 * optional subtitle, then wires taps. A tap on the row content toggles the switch, and each
 * checked change calls persistSwitchState, which writes the new value back to Prefs under the same
 * tag.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.models.ProfileSettings;
import com.alnovex.lite.storage.Prefs;

public class ProfileSwitchHolder extends ProfileBaseHolder {
    private ItemClickListener<ProfileSettings> clickListener;

    @BindView(R.id.switch_button) SwitchCompat switchButton;
    @BindView(R.id.sub_title) TextView subTitle;

    /**
     * ButterKnife.bind runs after the base constructor, so switchButton and subTitle are set
     * before any initViews call.
     */
    public ProfileSwitchHolder(Context context, View itemView, ItemClickListener<ProfileSettings> clickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initViews(final ProfileSettings model, int pos) {
        super.initViews(model, pos);

        // Only two tags map to a preference; any other tag leaves the switch unchecked and its
        // changes unsaved. The tag must be non-null, since equals is called on it.
        boolean isChecked = false;
        if (model.getTag().equals("TAG_WALLET_AUTO_DETECT")) {
            isChecked = Prefs.getWalletAutoDetectState();
        } else if (model.getTag().equals("TAG_SHOW_CHATS_BANNER")) {
            isChecked = Prefs.getChatBannerState();
        }
        // The previous row's listener is cleared before the checked state is set, so a recycled
        // holder does not write this row's state through the previous model.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(isChecked);

        drawable.setImageResource(model.getDrawable());
        title.setText(model.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so a model with no subtitle hides the view
        // and also clears text left from a recycled row.
        subTitle.setVisibility(TextUtils.isEmpty(model.getSubTitle()) ? View.GONE : View.VISIBLE);
        subTitle.setText(!TextUtils.isEmpty(model.getSubTitle()) ? model.getSubTitle() : "");

        content.setOnClickListener(v -> {
            switchButton.toggle();
        });
        // Attached last, after setChecked, so showing the initial state does not write it back to
        // Prefs.
        switchButton.setOnCheckedChangeListener((compoundButton, onSwitch) -> {
            persistSwitchState(model, onSwitch);
        });
    }

    final static void persistSwitchState(ProfileSettings model, boolean onSwitch) {
        if (model.getTag().equals("TAG_WALLET_AUTO_DETECT")) {
            Prefs.enableWalletAutoDetect(onSwitch);
        } else if (model.getTag().equals("TAG_SHOW_CHATS_BANNER")) {
            Prefs.enableChatBanner(onSwitch);
        }
    }
}
