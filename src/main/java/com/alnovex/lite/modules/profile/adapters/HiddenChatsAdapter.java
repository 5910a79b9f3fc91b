/*
 * Shows each ChatRoom in the list as a HiddenChatHolder row built from a single layout, and passes
 * clicks on a row to the supplied ItemClickListener. The list is not copied: whoever owns it
 * changes it and then notifies the adapter.
 */
package com.alnovex.lite.modules.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.adapters.ItemRecyclerAdapter;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.holders.HiddenChatHolder;
import com.alnovex.lite.storage.ChatRoom;

import java.util.List;

public class HiddenChatsAdapter extends ItemRecyclerAdapter<ChatRoom> {

    /**
     * Same reference the caller passed in; getItemCount and binding read it live.
     */
    private List<ChatRoom> chatRooms;
    private ItemClickListener<ChatRoom> listener;

    public HiddenChatsAdapter(Context context, List<ChatRoom> chatRooms, ItemClickListener<ChatRoom> listener) {
        super(context, 0, chatRooms, RecyclerItemHolder::new);
        this.chatRooms = chatRooms;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        // Every view type gets the same holder class, which receives the listener so it can report
        // the clicked room and its position.
        return new HiddenChatHolder(getContext(), v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemHolder recyclerItemHolder = (RecyclerItemHolder) holder;
        // The position handed to initViews is the adapter position at bind time.
        recyclerItemHolder.initViews(chatRooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }

    @Override
    public int getLayout(int type) {
        // The type is ignored because this adapter declares no view types of its own.
        return R.layout.item_hidden_chat;
    }
}
