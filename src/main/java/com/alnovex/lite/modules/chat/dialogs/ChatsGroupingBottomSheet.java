/*
 * Shows a list of rooms, supplied by the caller, in a full-screen bottom sheet with a closable
 * toolbar. Call setRooms and setToolbarTitle before the layout is built, because onLayoutCreated
 * reads both once. While the sheet is resumed, an "ACTION_UPDATE_BOTS" broadcast redraws the list.
 * Nothing is fetched here, so the redraw shows the list's current contents.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.adapters.ChatRoomsRecyclerAdapter;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChatsGroupingBottomSheet extends BaseBottomSheetDialogFragment
        implements BaseClickListener<Room> {

    private List<Room> rooms = new ArrayList<>();
    private ChatRoomsRecyclerAdapter recyclerAdapter;

    private String toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    /**
     * Only redraws the adapter; it loads no data of its own.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            recyclerAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Empties the list held so far and then adopts the caller's list. Rooms in that list become
     * the displayed rows once the adapter is created in initRecyclerView.
     */
    public void setRooms(List<Room> rooms) {
        this.rooms.clear();
        this.rooms = rooms;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_chats_grouping;
    }

    @Override
    public final void onLayoutCreated() {
        initializeToolbar();
        initRecyclerView();
    }

    private void initializeToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_calculate_amount);
        // Uses the bots string when no title was supplied.
        toolbar.setTitle(toolbarTitle != null? toolbarTitle : getString(R.string.bots));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.close:
                        dismiss();
                        break;
                }
                return false;
            }
        });


        // Before Lollipop there is no view elevation, so the shadow view stands in for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Same guard as onResume, so unregistering matches an earlier registration.
        if (getContext() != null && broadcastReceiver != null) {
            getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null && broadcastReceiver != null) {
            IntentFilter filter = new IntentFilter("ACTION_UPDATE_BOTS");
            getContext().registerReceiver(broadcastReceiver, filter);

        }
    }

    private void initRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Same list height formula as the business sheet: screen height minus 48 converted by
        // dpToPx, two action bars and the status bar.
        int recyclerHeight = height - Utils.dpToPx(48f) - Utils.getActionBarHeight(getContext()) * 2 - Utils.getStatusBarHeight(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                recyclerHeight);

        recyclerView.setLayoutParams(params);

        // The adapter gets the list that rooms points to at this moment.
        recyclerAdapter = new ChatRoomsRecyclerAdapter((BaseActivity)getActivity(), rooms, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Item clicks and long clicks are ignored in this sheet.
     */
    @Override
    public void onItemClicked(Room room,
                              int position) {

    }

    @Override
    public void onItemLongClicked(Room room,
                                  int position) {

    }
}
