/*
 * Shows a read-only list of MessageTraderOption entries, one row per trader, with name, range and
 * star rating. The adapter keeps the caller's list instead of copying it, so the row count follows
 * that list and changes need a notify call. Rows are inflated from one layout into
 * BotTraderHolder, whose constructor binds its views, and onBindViewHolder copies the trader's
 * values into them.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.storage.models.response.MessageTraderOption;

import java.util.List;

public class BotBankerTradersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MessageTraderOption> traders;

    public BotBankerTradersAdapter(Context context, List<MessageTraderOption> liveData) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.traders = liveData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_bot_message_trader, parent, false);
        return new BotTraderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder check, so an index outside the list throws even
        // when the holder would be skipped.
        MessageTraderOption trader = traders.get(position);
        // Only BotTraderHolder is ever created here, so this check passes for every holder this
        // adapter makes.
        if (holder instanceof BotTraderHolder) {
            BotTraderHolder viewHolder = (BotTraderHolder) holder;

            viewHolder.traderName.setText(trader.getName());
            viewHolder.range.setText(trader.getRange());
            viewHolder.ratingBar.setRating(trader.getRating());
        }
    }

    @Override
    public int getItemCount() {
        return traders.size();
    }

    class BotTraderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trader_country_flag)
        ImageView traderCountryFlag;
        @BindView(R.id.trader_name)
        TextView traderName;
        @BindView(R.id.range)
        TextView range;
        @BindView(R.id.separator)
        View separator;
        @BindView(R.id.rating)
        RatingBar ratingBar;

        BotTraderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
