/*
 * Displays a single wallet transaction passed as a Parceler-wrapped "transaction" extra. It shows
 * a direction and status label with an icon, a signed amount, the sender and recipient with their
 * addresses, the time, and a status text. onCreate sets the layout, binds the views and unwraps
 * the transaction, then runs initToolbar and initContent in that order, since initContent reads
 * userTransaction. Tapping either address copies it to the clipboard and shows a toast. The view
 * bindings are released in onDestroy.
 */
package com.alnovex.lite.modules.main.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.models.request.trash.wallet.User;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.util.Date;

import org.parceler.Parcels;

public class UserTransactionDetailsActivity extends ChatBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.type)
    TextView transactionType;
    @BindView(R.id.amount)
    TextView transactionAmount;
    @BindView(R.id.status_image)
    ImageView transactionStatusImage;
    @BindView(R.id.timestamp)
    TextView timestamp;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.user_name_to)
    TextView userNameTo;
    @BindView(R.id.user_image_to)
    CircleImageView userImageTo;
    @BindView(R.id.user_name_from)
    TextView userNameFrom;
    @BindView(R.id.user_image_from)
    CircleImageView userImageFrom;
    @BindView(R.id.from_user_wallet)
    TextView fromUserWallet;
    @BindView(R.id.to_user_wallet)
    TextView toUserWallet;

    /**
     * Set once in onCreate from the intent extra and read throughout initContent.
     */
    private UserTransaction userTransaction;
    /**
     * Holds the bindings so onDestroy can release them.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_transactions_details);
        // Binding has to follow setContentView so that the bound ids exist in the view tree.
        unbinder = ButterKnife.bind(this);

        if (getIntent() != null && getIntent().hasExtra("transaction")) {
            userTransaction = Parcels.unwrap(getIntent().getParcelableExtra("transaction"));
        } else {
            finish();
            return;
        }

        initToolbar();
        initContent();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.transaction_details));
        }

        // Below Lollipop the separate shadow view is made visible. On later versions it keeps the
        // visibility set in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initContent() {
        StringBuilder status = new StringBuilder();
        StringBuilder currency = new StringBuilder();
        // Type 1 is shown as outgoing with a minus sign, and every other type as incoming with a
        // plus. Status 0 gets a clock icon and status 1 a direction arrow. Status 2 and any
        // unknown value fall through to the failed label.
        if (userTransaction.getType() == 1) {
            switch (userTransaction.getStatus()) {
                case 0: // PENDING
                    status.append(getString(R.string.outgoing));
                    transactionStatusImage.setImageResource(R.drawable.ic_clock_gray);
                    break;
                case 1: // CONFIRMED
                    status.append(getString(R.string.sent_title));
                    transactionStatusImage.setImageResource(R.drawable.ic_vertical_align_top_24dp);
                    break;
                case 2: // FAILED
                default:
                    status.append(getString(R.string.transaction_failed));
                    transactionStatusImage.setImageResource(R.drawable.ic_red_close);
                    break;
            }
            currency.append("-");
        } else {
            switch (userTransaction.getStatus()) {
                case 0: // PENDING
                    status.append(getString(R.string.incoming));
                    transactionStatusImage.setImageResource(R.drawable.ic_clock_gray);
                    break;
                case 1: // CONFIRMED
                    status.append(getString(R.string.you_received));
                    transactionStatusImage.setImageResource(R.drawable.ic_vertical_align_bottom_24dp);
                    break;
                case 2: // FAILED
                default:
                    status.append(getString(R.string.transaction_failed));
                    transactionStatusImage.setImageResource(R.drawable.ic_red_close);
                    break;
            }
            currency.append("+");
        }
        // The raw amount is divided by 100000000.0 before formatting. For example, an outgoing
        // 250000000 becomes 2.5, which is shown after "-" and followed by " HMQ".
        currency.append(WalletUtils.formatWithDecimal(userTransaction.getAmount() / 100000000.0)).append(" HMQ");

        transactionType.setText(status);
        transactionAmount.setText(currency);

        if (userTransaction.getToUser() != null) {
            User toUser = userTransaction.getToUser();
            // When the recipient is the signed-in account, the avatar is hidden and "your wallet"
            // is shown. Otherwise the avatar is shown again and loaded from the profile photo URL,
            // or from an empty string when there is no photo, with a 36dp name-or-phone
            // placeholder.
            if (Prefs.getAccountId().equals(toUser.getAccountId())) {
                userImageTo.setVisibility(View.GONE);
                userNameTo.setText(getString(R.string.your_wallet));
            } else {
                userImageTo.setVisibility(View.VISIBLE);
                Glide.with(this).load(toUser.getProfilePhoto() != null ? toUser.getProfilePhoto().getUrl() : "").apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(36.0F), toUser.getFullNameOrPhone()))).into(userImageTo);
                userNameTo.setText(toUser.getFullNameOrPhone());
            }
        }

        // The address is set even when there is no recipient user object.
        toUserWallet.setText(userTransaction.getToAddress());

        if (userTransaction.getFromUser() != null) {
            User fromUser = userTransaction.getFromUser();
            // Same rule as for the recipient: the signed-in account shows as "your wallet" without
            // an avatar.
            if (Prefs.getAccountId().equals(fromUser.getAccountId())) {
                userImageFrom.setVisibility(View.GONE);
                userNameFrom.setText(getString(R.string.your_wallet));
            } else {
                userImageFrom.setVisibility(View.VISIBLE);
                Glide.with(this).load(fromUser.getProfilePhoto() != null ? fromUser.getProfilePhoto().getUrl() : "").apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(36.0F), fromUser.getFullNameOrPhone()))).into(userImageFrom);
                userNameFrom.setText(fromUser.getFullNameOrPhone());
            }
        }
        fromUserWallet.setText(userTransaction.getFromAddress());

        // The timestamp is taken as seconds and multiplied by 1000L into milliseconds for Date.
        // For example, 1500 becomes 1500000 ms before being formatted as "dd MMMM yyyy, HH:mm".
        timestamp.setText(DateTool.getDate(new Date(userTransaction.getTimestamp() * 1000L), "dd MMMM yyyy, HH:mm"));
        // Status values other than 0, 1 and 2 leave this text as it is in the layout.
        switch (userTransaction.getStatus()) {
            case 0: // PENDING
                statusText.setText(getString(R.string.pending));
                break;
            case 1: // CONFIRMED
                statusText.setText(getString(R.string.confirmed));
                break;
            case 2: // FAILED
                statusText.setText(getString(R.string.transaction_failed));
                break;
        }
    }

    @OnClick(R.id.to_user_wallet)
    protected void onToUserWalletClicked() {
        // Copies the address text as currently displayed, then confirms it with a toast.
        Utils.copyToClipboard(this, toUserWallet.getText().toString(), false);
        CustomToast.showCustomToast(this, getString(R.string.copied_to_clipboard));
    }

    @OnClick(R.id.from_user_wallet)
    protected void onFromUserWalletClicked() {
        Utils.copyToClipboard(this, fromUserWallet.getText().toString(), false);
        CustomToast.showCustomToast(this, getString(R.string.copied_to_clipboard));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after super.onDestroy has run.
        unbinder.unbind();
    }
}
