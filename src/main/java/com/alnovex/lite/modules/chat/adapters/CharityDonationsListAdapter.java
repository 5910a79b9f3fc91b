/*
 * Shows CharityDonation rows, each with a placeholder avatar drawn from the donor's name, the
 * donor name, a formatted time, and the amount both in its own currency and in US dollars. The
 * adapter keeps the list it is given, so the rows follow that list's contents and size.
 * onCreateViewHolder inflates one row layout into CharityDonationHolder, and onBindViewHolder
 * formats each donation's fields into that holder's views.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.storage.models.response.CharityDonation;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.util.Date;
import java.util.List;

public class CharityDonationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<CharityDonation> charityDonations;

    public CharityDonationsListAdapter(Context context, List<CharityDonation> donations) {
        this.context = context;
        this.charityDonations = donations;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_charity_donation, parent, false);
        return new CharityDonationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the position argument, which stays valid even while adapter updates are
        // pending.
        CharityDonation donation = charityDonations.get(position);

        CharityDonationHolder viewHolder = (CharityDonationHolder) holder;

        // The avatar placeholder is an AvatarPlaceHolderDrawable, 48dp in size and built from the
        // donor name; the load also caches all variants on disk and center-crops the result.
        Glide.with(context)
                .load("")
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48), donation.getFrom()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(viewHolder.donatorImage);

        viewHolder.donatorName.setText(donation.getFrom());
        // Date takes milliseconds, so the stored seconds are multiplied by 1000. The long literal
        // keeps the product in long range: for example, 1,700,000,000 s becomes 1,700,000,000,000
        // ms instead of overflowing an int.
        viewHolder.timestamp.setText(DateTool.getDate(new Date(donation.getTimestamp() * 1000L), "dd MMMM yyyy, HH:mm"));
        // Both amount lines use one format string with the formatted number and a currency label;
        // the USD line passes a literal dollar sign instead of the donation's currency.
        viewHolder.amount.setText(context.getString(R.string.local_currency_without_dot, WalletUtils.formatWithDecimal(donation.getAmountString()), donation.getCurrency()));
        viewHolder.amountUSD.setText(context.getString(R.string.local_currency_without_dot, WalletUtils.formatWithDecimal(donation.getAmountUSDString()), "$"));
    }

    @Override
    public int getItemCount() {
        return charityDonations.size();
    }

    class CharityDonationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.donator_image)
        CircleImageView donatorImage;
        @BindView(R.id.donator_name)
        TextView donatorName;
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.amountUSD)
        TextView amountUSD;

        CharityDonationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
