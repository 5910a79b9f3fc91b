/*
 * Shows the chat rooms stored through ChatRoomDao in a swipe-to-refresh list and lets the user
 * restore them, one at a time from a dialog or all at once from the toolbar. onCreate loads the
 * rooms into the shared rooms list before setupContent builds the adapter over that same list.
 * From then on, every change to rooms followed by refreshList is what the screen shows. Restoring
 * deletes the matching records through the DAO, and pull-to-refresh reloads the full list from it.
 */
package com.alnovex.lite.modules.profile.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.adapters.HiddenChatsAdapter;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoom;
import com.alnovex.lite.storage.ChatRoomDao;

import java.util.ArrayList;
import java.util.List;

public class HiddenChatsActivity extends BaseToolbarActivity implements ItemClickListener<ChatRoom> {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;

    @BindView(R.id.no_messages_text)
    TextView noMessagesText;

    /**
     * Assigned only in getHiddenChats, which onCreate runs before any listener that uses it is
     * attached.
     */
    ChatRoomDao chatRoomDao;
    /**
     * The same list instance is handed to HiddenChatsAdapter, so it is cleared and refilled in
     * place rather than replaced; assigning a new list would leave the adapter showing the old
     * one.
     */
    List<ChatRoom> rooms = new ArrayList<>();
    private HiddenChatsAdapter hiddenChatsAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_hidden_chats;
    }

    @Override
    protected final String setToolbarTitle() {
        return getString(R.string.hidden_chats);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupContent, which hands rooms to the adapter and calls refreshList on
        // it.
        getHiddenChats();
        setupContent();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the DAO into the existing list, and the spinner is stopped only
                // after the adapter has been notified.
                rooms.clear();
                rooms.addAll(chatRoomDao.getAllRooms());
                refreshList();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getHiddenChats() {
        chatRoomDao = AppDatabase.getAppDatabase(this).chatRoomDao();
        rooms.clear();
        rooms.addAll(chatRoomDao.getAllRooms());
    }

    final void refreshList() {
        // Whole-list notification rebinds every row; hiddenChatsAdapter must already exist, so
        // this is valid only after setupContent.
        hiddenChatsAdapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    private void setupContent() {
        hiddenChatsAdapter = new HiddenChatsAdapter(this, rooms, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(hiddenChatsAdapter);
        recyclerView.setEmptyView(noMessagesText);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        refreshList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_hidden_chats, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.restore_all) {
            if (chatRoomDao != null) {
                // Deletes every room the DAO currently returns and then closes the screen, so the
                // list itself is not refreshed here.
                chatRoomDao.deleteAllRooms(chatRoomDao.getAllRooms());
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(final ChatRoom room, final int position) {
        // The dialog has a single entry, so which is 0 only for the restore choice; cancelling the
        // dialog changes nothing.
        String[] items = {getString(R.string.restore_chat)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Removes the record by id, then drops the list entries with that same id,
                        // so the list and the DAO stay in step.
                        chatRoomDao.deleteRoomById(room.getRoomId());
                        String roomId = String.valueOf(room.getRoomId());
                        for (int i = rooms.size() - 1; i >= 0; i--) {
                            if (roomId.equals(String.valueOf(rooms.get(i).getRoomId()))) {
                                rooms.remove(i);
                            }
                        }
                        refreshList();
                        break;
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }
}
