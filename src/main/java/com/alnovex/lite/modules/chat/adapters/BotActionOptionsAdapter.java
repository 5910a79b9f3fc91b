/*
 * Shows MessageOption entries as tappable text cells in a grid and reports taps to an optional
 * listener. The adapter stores the caller's list itself, so the count and contents follow that
 * list, and the caller must notify the adapter after changing it. Each bind sets the label,
 * recomputes the side margins from the position, and attaches a click handler that passes the
 * option, its view and its position.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.utils.Utils;

import java.util.List;

public class BotActionOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MessageOption> messageOptions;
    OnActionOptionClickListener optionClickListener;

    public BotActionOptionsAdapter(Context context, List<MessageOption> liveData, OnActionOptionClickListener optionClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.messageOptions = liveData;
        this.optionClickListener = optionClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_bot_message_option, parent, false);
        return new MessageOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageOption messageOption = messageOptions.get(position);
        MessageOptionViewHolder viewHolder = (MessageOptionViewHolder) holder;

        viewHolder.messageOption.setText(messageOption.getName());

        // The cast holds only when the RecyclerView uses a GridLayoutManager; with any other
        // layout manager it throws ClassCastException.
        GridLayoutManager.LayoutParams messageOptionLayoutParams = (GridLayoutManager.LayoutParams) viewHolder.messageOption.getLayoutParams();
        // Both margins are reset on every bind because a recycled holder keeps the values from its
        // last position.
        messageOptionLayoutParams.leftMargin = Utils.dpToPx(6);
        messageOptionLayoutParams.rightMargin = Utils.dpToPx(6);
        // Every second item gets no left margin: position 0 gives 1 % 2 = 1 and keeps 6dp, while
        // position 1 gives 2 % 2 = 0 and gets 0dp.
        if ((position + 1) % 2 == 0){
            messageOptionLayoutParams.leftMargin = Utils.dpToPx(0);
        }

        // With a null listener a tap does nothing instead of failing.
        viewHolder.messageOption.setOnClickListener(v -> {
            if (optionClickListener != null){
                optionClickListener.onOptionClicked(messageOption, viewHolder.messageOption, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageOptions.size();
    }

    class MessageOptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_option)
        TextView messageOption;

        MessageOptionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnActionOptionClickListener {
        void onOptionClicked(MessageOption messageOption, TextView optionView, int position);
    }
}
