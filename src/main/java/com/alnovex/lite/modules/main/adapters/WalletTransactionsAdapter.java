/*
 * Shows a wallet's transaction list in a RecyclerView, where each UserTransaction's list type
 * selects both its layout and its holder. Type 0 is the header, 3 a loading row, and anything else
 * a transaction body. getItemViewType returns the list type, getLayout maps it to a layout,
 * onCreateViewHolder maps it to a holder, and onBindViewHolder hands the item and position to the
 * holder's initViews. addFirstItem and addLastItem insert at either end. removeFirstItem and
 * removeLastItem drop an end item only when it is a loading row.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.adapters.ItemRecyclerAdapter;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.holders.LoadingHolder;
import com.alnovex.lite.modules.main.holders.UserTransactionBody;
import com.alnovex.lite.modules.main.holders.UserTransactionHeader;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.util.List;

public class WalletTransactionsAdapter extends ItemRecyclerAdapter<UserTransaction> {

    private List<UserTransaction> userTransactions;
    private ItemClickListener<UserTransaction> itemClickListener;

    public WalletTransactionsAdapter(Context context, List<UserTransaction> items,
                                     ItemClickListener<UserTransaction> itemClickListener) {
        super(context, 0, items, RecyclerItemHolder::new);
        // The list is kept by reference and changed in place by the add and remove methods below.
        this.userTransactions = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayout receives the view type here, so its argument is a list type value and not a
        // position.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent,
                false);

        // 0 is the header type, 3 the loading indicator
        switch (viewType) {
            case 0:
                return new UserTransactionHeader(getContext(), view, itemClickListener);
            case 3:
                return new LoadingHolder(getContext(), view);
            default:
                return new UserTransactionBody(getContext(), view, itemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws if a holder returned above does not extend RecyclerItemHolder.
        RecyclerItemHolder viewHolder = (RecyclerItemHolder) holder;
        UserTransaction item = userTransactions.get(position);
        viewHolder.initViews(item, position);
    }

    public void addFirstItem(UserTransaction item) {
        userTransactions.add(0, item);
        notifyItemInserted(0);
    }

    public void addLastItem(UserTransaction item) {
        userTransactions.add(item);
        // The notified index is the new last one, e.g. a size of 5 after the add gives position 4.
        notifyItemInserted(userTransactions.size() - 1);
    }

    public void removeLastItem() {
        // The empty check keeps get from failing. A trailing row that is not of list type 3 is
        // left in place, so the call then does nothing.
        if (getItemCount() > 0) {
            UserTransaction item = userTransactions.get(userTransactions.size() - 1);
            if (item != null && item.getListType() == 3) {
                userTransactions.remove(userTransactions.size() - 1);
                // After the removal the size equals the removed index, e.g. 5 rows become 4 and
                // position 4 is notified.
                notifyItemRemoved(userTransactions.size());
            }
        }
    }

    public void removeFirstItem() {
        // The same rule applies at the front: the first row is removed only when it is a loading
        // row.
        if (getItemCount() > 0) {
            UserTransaction item = userTransactions.get(0);
            if (item != null && item.getListType() == 3) {
                userTransactions.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list type is passed through unchanged, so any value other than 0 or 3 gets the body
        // layout and holder.
        return userTransactions.get(position).getListType();
    }

    @Override
    public int getItemCount() {
        return userTransactions.size();
    }

    @Override
    public int getLayout(int position) {
        // These cases must stay in step with onCreateViewHolder, which pairs the same numbers with
        // holders.
        switch (position) {
            case 0:
                return R.layout.item_transaction_header;
            case 3:
                return R.layout.item_chat_messages_loading;
            default:
                return R.layout.item_transaction_body;
        }
    }
}
