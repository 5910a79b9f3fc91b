/*
 * Filters a list of wallet entries by a text query and shows the matches in a RecyclerView. The
 * entries are saved wallets and groups of recent addresses. search and setWallets both lead to
 * processSearch, which rebuilds searchResult. Item count, view type and binding all read
 * searchResult, so no rows show until one of those calls runs. globalSearch keeps the last trimmed
 * query so setWallets can apply it again to new data. Taps on a row go to the listener with the
 * item and its position.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.content.Context;
import android.net.Uri;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.contacts.views.OnWalletClickListener;
import com.alnovex.lite.storage.models.BaseWalletItem;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressFragmentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Source list. Type 3 entries hold recent addresses in getItems(), and type 1 entries are
     * SavedWalletItem objects. Entries of any other type are never matched.
     */
    private List<BaseWalletItem> walletAddressItems;
    OnWalletClickListener walletClickListener;

    private LayoutInflater inflater;
    /**
     * Rows actually displayed. updateSearchResults replaces the whole list, and every adapter
     * callback reads from it.
     */
    private List<BaseWalletItem> searchResult = new ArrayList<>();

    /**
     * Last trimmed query. It starts empty, and contains("") is true for any string, so a
     * setWallets call before any search lists every recent address and every saved wallet.
     */
    private String globalSearch = "";

    public AddressFragmentSearchAdapter(Context context, List<BaseWalletItem> walletAddressItems,
                                        OnWalletClickListener walletClickListener) {
        this.context = context;
        this.walletAddressItems = walletAddressItems;
        this.walletClickListener = walletClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null filter empties the visible list but leaves globalSearch as it was, so a later
     * setWallets brings the old query back. Any other filter is trimmed first: " ab " searches for
     * "ab".
     */
    public void search(String filter) {
        if (filter == null) {
            searchResult.clear();
            notifyDataSetChanged();
        } else {
            processSearch(filter.trim());
        }
    }

    /**
     * Builds a new result list. Recent groups are flattened so each matching address becomes its
     * own row. Saved wallets match on address or on name. Both compare in lower case: filter "AB"
     * matches the address "0xab12" and the name "Abby". Results keep the order of the source list.
     */
    private void processSearch(String filter) {
        globalSearch = filter;
        ArrayList<BaseWalletItem> baseWalletResult = new ArrayList<>();

        if (walletAddressItems != null) {
            for (int i = 0; i < walletAddressItems.size(); i++) {
                final BaseWalletItem baseWalletItem = walletAddressItems.get(i);
                // type 3: group of recent addresses, type 1: saved wallet
                if (baseWalletItem.getType() == 3) {
                    // Each WalletAddressItem added here gets the recent-address layout only if its
                    // own getType returns 3. Any other type gets a SavedHolder, whose bind casts
                    // the item to SavedWalletItem.
                    for (int j = 0; j < baseWalletItem.getItems().size(); j++) {
                        WalletAddressItem walletAddressItem = (WalletAddressItem) baseWalletItem.getItems().get(j);
                        if (walletAddressItem.getWalletAddress().toLowerCase()
                                .contains(filter.toLowerCase())) {
                            baseWalletResult.add(walletAddressItem);
                        }
                    }
                } else if (baseWalletItem.getType() == 1) {
                    SavedWalletItem savedWalletItem = (SavedWalletItem) baseWalletItem;
                    if (savedWalletItem.getWalletAddress().toLowerCase().contains(filter.toLowerCase())
                            || savedWalletItem.getName().toLowerCase().contains(filter.toLowerCase())) {
                        baseWalletResult.add(savedWalletItem);
                    }
                }
            }
        }
        updateSearchResults(baseWalletResult);
    }

    /**
     * Replaces the source list and runs the stored query again, so the displayed rows are rebuilt
     * from the new data.
     */
    public void setWallets(List<BaseWalletItem> baseWalletItems) {
        walletAddressItems = baseWalletItems;
        processSearch(globalSearch);
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind all rows, not animate single changes.
     */
    private void updateSearchResults(ArrayList<BaseWalletItem> result) {
        searchResult = result;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 gets the recent-address layout. Every other type, including 1, gets the
        // saved-wallet layout.
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.recent_address_item, parent, false);
            return new RecentAddressItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.saved_wallet_item, parent, false);
            return new SavedHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecentAddressItemHolder) {
            // The click listener captures position, so it reports the index this row had when it
            // was bound.
            final WalletAddressItem item = (WalletAddressItem) searchResult.get(position);
            RecentAddressItemHolder recentWalletItemHolder = (RecentAddressItemHolder) holder;
            // The save icon is hidden on every recent-address row in search results.
            recentWalletItemHolder.saveIcon.setVisibility(View.GONE);
            setSpannableText(recentWalletItemHolder, item);
            recentWalletItemHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (walletClickListener != null) {
                        walletClickListener.onRecentWalletClick(item, position);
                    }
                }
            });
        } else if (holder instanceof SavedHolder) {
            final SavedWalletItem savedWalletItem = (SavedWalletItem) searchResult.get(position);
            SavedHolder savedHolder = (SavedHolder) holder;

            // A null or empty avatar passes an empty string instead of a parsed Uri. The
            // placeholder is an AvatarPlaceHolderDrawable built from the contact name at a 44dp
            // size.
            Glide.with(context)
                    .load(!TextUtils.isEmpty(savedWalletItem.getAvatar()) ?
                            Uri.parse(savedWalletItem.getAvatar()) : "")
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44f), savedWalletItem.getName())))
                    .into(savedHolder.contactAvatar);

            savedHolder.contactName.setText(savedWalletItem.getName());
            savedHolder.walletAddress.setText(savedWalletItem.getWalletAddress());

            savedHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (walletClickListener != null) {
                        walletClickListener.onSavedWalletClick(savedWalletItem, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return searchResult.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored item's type is what onCreateViewHolder uses to choose the layout for this
        // position.
        return searchResult.get(position).getType();
    }

    /**
     * Addresses longer than 35 characters are passed through WalletUtils.formatWallet and set as
     * spannable text. Shorter or empty ones are shown as they are. For example, a 42-character
     * address is formatted and a 20-character one is not.
     */
    private void setSpannableText(RecentAddressItemHolder holder, WalletAddressItem item) {
        String recentAddress = item.getWalletAddress();
        if (!TextUtils.isEmpty(item.getWalletAddress()) && item.getWalletAddress().length() > 35) {
            holder.walletAddress.setText(WalletUtils.formatWallet(item.getWalletAddress()),
                    TextView.BufferType.SPANNABLE);
        } else {
            holder.walletAddress.setText(recentAddress);
        }
    }

    /**
     * Fields are package-visible so the binding class can assign them. ButterKnife.bind fills them
     * from itemView in the constructor.
     */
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

    /**
     * Same binding pattern as the recent holder, with an avatar and a name view added for saved
     * wallets.
     */
    class SavedHolder extends RecyclerView.ViewHolder {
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

        SavedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
