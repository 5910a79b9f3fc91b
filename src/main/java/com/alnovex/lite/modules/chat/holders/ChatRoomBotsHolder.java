/*
 * Row holder for Room items that adds nothing to the base class: its constructor and initViews
 * only forward to RecyclerItemHolder.
 */
package com.alnovex.lite.modules.chat.holders;

import android.app.Activity;
import android.view.View;

import com.alnovex.lite.storage.models.ui.Room;

public class ChatRoomBotsHolder extends RecyclerItemHolder<Room> {

    public ChatRoomBotsHolder(Activity context, View parentView, Room.TYPE type) {
        super(context, parentView);
    }

    @Override
    public void initViews(Room chatRoom, int position) {
        super.initViews(chatRoom, position);
    }
}
