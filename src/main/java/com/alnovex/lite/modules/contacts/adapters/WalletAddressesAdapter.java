/*
 * Feeds a RecyclerView a flat list of wallet entries in which each item's getType() number picks
 * its row kind: 0 and 2 become section headers, 1 a saved-wallet row and 3 a recent-address row.
 * getItemViewType hands that number to onCreateViewHolder, which inflates the matching layout, and
 * onBindViewHolder then fills the holder by checking its class. Row taps go to the shared
 * OnWalletClickListener along with the item and its position.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.views.OnWalletClickListener;
import com.alnovex.lite.storage.models.BaseWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.utils.WalletUtils;

import java.util.List;

public class WalletAddressesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed; getItemCount and getItemViewType read it on every call.
     */
    private List<BaseWalletItem> walletAddressItems;
    private LayoutInflater layoutInflater;

    /**
     * May be null; both click handlers check it before calling.
     */
    OnWalletClickListener walletClickListener;

    public WalletAddressesAdapter(Context context, List<BaseWalletItem> walletAddressItems,
            OnWalletClickListener walletClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.walletAddressItems = walletAddressItems;
        this.walletClickListener = walletClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 2 share one header layout; onBindViewHolder tells them apart by the item's
        // type, not by the holder.
        if (viewType == 0 || viewType == 2) {
            View view = layoutInflater.inflate(R.layout.wallet_header, parent, false);
            return new WalletHeader(view);
        } else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.saved_wallet_item, parent, false);
            return new SavedWalletItemHolder(view);
        } else if (viewType == 3) {
            View view = layoutInflater.inflate(R.layout.recent_address_item, parent, false);
            return new RecentAddressItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseWalletItem walletItem = walletAddressItems.get(position);


        if (holder instanceof WalletHeader) {
            // Type 0 gets the saved-wallets title and type 2 the recent-addresses title; both hide
            // the separator.
            if (walletItem.getType() == 0) {
                ((WalletHeader) holder).headerText.setText(context.getString(R.string.saved_wallets));
                ((WalletHeader) holder).separator.setVisibility(View.GONE);
            } else if (walletItem.getType() == 2) {
                ((WalletHeader) holder).headerText.setText(context.getString(R.string.recent_addresses));
                ((WalletHeader) holder).separator.setVisibility(View.GONE);
            }
        } else if (holder instanceof SavedWalletItemHolder) {

            ((SavedWalletItemHolder) holder).content.setOnClickListener(view -> {
                // The lambda captures the position from bind time, so the listener receives that
                // index even if items move later without a rebind.
                if (walletClickListener != null) {
                    walletClickListener.onSavedWalletClick(walletItem, position);
                }
            });
        } else if (holder instanceof RecentAddressItemHolder) {
            RecentAddressItemHolder itemHolder = ((RecentAddressItemHolder) holder);
            // Every type-3 item must be a WalletAddressItem, otherwise this cast throws.
            WalletAddressItem recentAddressItem = ((WalletAddressItem) walletItem);

            setSpannableText(itemHolder, recentAddressItem);

            itemHolder.content.setOnClickListener(view -> {
                if (walletClickListener != null) {
                    walletClickListener.onSaveClick(recentAddressItem, position);
                }
            });
        }
    }

    private void setSpannableText(RecentAddressItemHolder itemHolder, WalletAddressItem recentAddressItem) {
        String walletAddress = recentAddressItem.getWalletAddress();
        // Addresses over 35 characters go through WalletUtils.formatWallet and are set as
        // spannable text; a 42-character address takes this path, while a 35-character one, or an
        // empty or null one, is shown as it is.
        if (!TextUtils.isEmpty(recentAddressItem.getWalletAddress()) &&
                recentAddressItem.getWalletAddress().length() > 35) {
            itemHolder.walletAddress.setText(WalletUtils.formatWallet(recentAddressItem.getWalletAddress()), TextView.BufferType.SPANNABLE);
        } else {
            itemHolder.walletAddress.setText(walletAddress);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, which is why onCreateViewHolder's branches use the
        // same numbers.
        return walletAddressItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return walletAddressItems.size();
    }

    public class WalletHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.header_text)
        TextView headerText;

        @BindView(R.id.separator)
        View separator;

        WalletHeader(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // WalletAddressesAdapter$WalletHeader_ViewBinding, which throws if an id is missing
            // from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }

    public class SavedWalletItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        View content;

        @BindView(R.id.contact_avatar)
        AppCompatImageView contactAvatar;

        @BindView(R.id.contact_name)
        TextView contactName;

        @BindView(R.id.wallet_address)
        TextView walletAddress;

        @BindView(R.id.separator)
        View separator;

        SavedWalletItemHolder(View itemView) {
            super(itemView);
            // Fills these five fields by id from saved_wallet_item; a missing or wrongly typed
            // view throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    public class RecentAddressItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        View content;

        @BindView(R.id.wallet_address)
        TextView walletAddress;

        @BindView(R.id.separator)
        View separator;

        @BindView(R.id.save_icon)
        ImageView saveIcon;

        RecentAddressItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
