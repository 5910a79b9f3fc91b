/*
 * Shows the user's referral promo code and invite reward, and lets them copy the code or share the
 * referral message. The code and reward first come from Prefs. A ReferralCodePresenter, created
 * with the referral network service and this activity as its view, fetches fresh promo info only
 * in the AUTHORIZED_BIO auth state. A successful fetch stores the link, code and message back into
 * Prefs and updates the visible code; the share button later reads the message from Prefs. Resume,
 * pause and destroy are forwarded to the presenter.
 */
package com.alnovex.lite.modules.contacts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.models.response.hmqref.PromoCodeInfo;
import com.alnovex.lite.models.response.hmqref.PromoCodeInfoResponse;
import com.alnovex.lite.modules.contacts.presenters.ReferralCodePresenter;
import com.alnovex.lite.modules.contacts.views.ReferralCodeView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.alnovex.lite.utils.animation.AnimationUtils;

import org.parceler.Parcels;

public class ShareReferralActivity extends BaseToolbarActivity implements ReferralCodeView {


    private static final int INVITE_CONTACTS_REQUEST = 407;
    @BindView(R.id.share_promo_link)
    TextView inviteTextView;
    @BindView(R.id.drop_down_arrow)
    ImageView dropDownArrow;
    @BindView(R.id.drop_down)
    View dropDownView;
    @BindView(R.id.drop_down_content)
    View dropDownContent;
    @BindView(R.id.header_text)
    TextView headertext;
    @BindView(R.id.invite_button)
    View inviteButton;
    @BindView(R.id.fourth_text)
    TextView fourthText;
    @BindView(R.id.bonus_text)
    TextView bonusText;

    /**
     * The drop-down content starts expanded, so the first tap on its header collapses it.
     */
    private boolean isExpanded = true;

    private ReferralCodePresenter refferalCodePresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refferalCodePresenter = new ReferralCodePresenter(NetworkServiceBuilder.getHmqRefService(), this);

        // Promo info is requested only in the AUTHORIZED_BIO state; in other states the screen
        // keeps whatever code Prefs already holds.
        if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            refferalCodePresenter.getPromoInfo();
        }
        TrackEventsUtils.trackWindowShareInvitation(AlnovexApp.getInstance());

        inviteTextView.setText(Prefs.getPersonalPromoCode());

        RewardsResponse rewardsResponse = Prefs.getRewardsInfo();
        if (rewardsResponse != null) {
            // Every reward of type "invite" fills the three texts, so with several such entries
            // the last one wins. A USD amount gets a dollar sign, e.g. amount 5 gives "$5"; any
            // other currency is shown as amount, space, currency, e.g. 5 and "eur" give "5 eur".
            for (RewardsResponseItem item : rewardsResponse.data) {
                if ("invite".equals(item.type)) {
                    if ("usd".equals(item.currency.toLowerCase())) {
                        fourthText.setText(getString(R.string.promo_drop_down_4, String.valueOf("$" + item.amount)));
                        headertext.setText(getString(R.string.promo_header, String.valueOf("$" + item.amount)));
                        bonusText.setText(getString(R.string.bonus_text, String.valueOf("$" + item.amount)));
                    } else {
                        fourthText.setText(getString(R.string.promo_drop_down_4, String.valueOf(item.amount + " " + item.currency)));
                        headertext.setText(getString(R.string.promo_header, String.valueOf(item.amount + " " + item.currency)));
                        bonusText.setText(getString(R.string.bonus_text, String.valueOf(item.amount + " " + item.currency)));

                    }
                }
            }
        } else {
            // Without stored rewards the texts are still filled, with an empty amount; a rewards
            // list with no invite entry leaves the layout text in place.
            fourthText.setText(getString(R.string.promo_drop_down_4, ""));
            headertext.setText(getString(R.string.promo_header, ""));
            bonusText.setText(getString(R.string.bonus_text, ""));

        }
    }


    @Override
    public final String setToolbarTitle() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_share_refferal;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.invite_button)
    protected void onInviteButtonClicked() {
        // Sharing requires a code on screen, but the text sent is the stored referral message, not
        // the displayed code; the chooser lets the user pick the target app.
        if (!TextUtils.isEmpty(inviteTextView.getText().toString())) {
            TrackEventsUtils.trackAppShareInvitation(AlnovexApp.getInstance());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Alnovex App\n");
            intent.putExtra(Intent.EXTRA_TEXT, Prefs.getRefferalMessage());
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for the invite-contacts request finishes this screen with RESULT_OK;
        // every result has already been passed to the superclass above.
        if (requestCode == INVITE_CONTACTS_REQUEST && resultCode == RESULT_OK) {
            AlnovexContact contact = Parcels.unwrap(intent.getParcelableExtra("ACCOUNT"));
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ACCOUNT", Parcels.wrap(AlnovexContact.class, contact));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }


    @OnClick(R.id.copy_promo_link)
    protected void onCopyPromoLinkClicked() {
        // Copies the code as displayed, which is either the cached value from Prefs or the one
        // just fetched.
        Utils.copyToClipboard(this, inviteTextView.getText().toString(), false);
        CustomToast.showCustomToast(this, getString(R.string.copied_to_clipboard));
    }

    @OnClick(R.id.drop_down)
    protected void onDropDownClicked() {
        // Each tap flips the state and swaps the arrow image together with the animation.
        if (isExpanded) {
            isExpanded = false;
            dropDownArrow.setImageResource(R.mipmap.ic_arrow_drop_down_black_24dp);
            AnimationUtils.collapse(dropDownContent);
        } else {
            isExpanded = true;
            dropDownArrow.setImageResource(R.mipmap.ic_arrow_drop_up_black_24dp);
            AnimationUtils.expand(dropDownContent);
        }
    }


    @Override
    public void onGetPromoSuccess(PromoCodeInfoResponse info) {
        PromoCodeInfo response = info.getPromoCodeInfo();
        // Storing the link, code and message here is what the share button and the next visit to
        // this screen read from Prefs.
        Prefs.setPersonalRefferalLink(response.getLink());
        Prefs.setpersonalPromoCode(response.getPromocode());
        Prefs.setRefferalMessage(response.getMessage());
        inviteTextView.setText(response.getPromocode());
    }

    @Override
    public void onGetPromoError(Throwable t) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told about each resume, pause and destroy after the activity's own
        // handling.
        refferalCodePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        refferalCodePresenter.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        refferalCodePresenter.onDestroy();
    }
}
