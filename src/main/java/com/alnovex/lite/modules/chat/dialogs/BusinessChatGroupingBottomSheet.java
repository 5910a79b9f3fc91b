/*
 * Shows one business's chat clients in a full-screen bottom sheet, with a header row for the
 * business above them. Callers set the business and an optional title before the layout is built.
 * onLayoutCreated creates the presenter, sets up the toolbar and list, and starts a fetch. The
 * presenter answers through onChatClientsGet or onChatClientsGetError. While the sheet is resumed,
 * an "ACTION_UPDATE_BUSINESS" broadcast starts a new fetch. The edit button opens
 * ChatBusinessCreateActivity, and a delete or OK result from it closes the sheet.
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatBusinessCreateActivity;
import com.alnovex.lite.modules.chat.adapters.ChatRoomsRecyclerAdapter;
import com.alnovex.lite.modules.chat.presenters.ChatBusinessInfoPresenter;
import com.alnovex.lite.modules.chat.views.ChatBusinessInfoView;
import com.alnovex.lite.modules.chat.views.OnGroupedChatClickListener;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class BusinessChatGroupingBottomSheet extends BaseBottomSheetDialogFragment
        implements ChatBusinessInfoView, OnGroupedChatClickListener, BaseClickListener<Room> {

    /**
     * Request code for the edit activity; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_BUSINESS_CHAT_EDIT = 1001;

    /**
     * Holds the rows shown by the adapter; after each rebuild, index 0 is the business header.
     */
    private List<Room> rooms = new ArrayList<>();

    private ChatBusinessInfoPresenter presenter;

    private ChatRoomsRecyclerAdapter recyclerAdapter;

    private String toolbarTitle;

    /**
     * Set through setBusinessResponse before the sheet is shown. onChatClientsGet and
     * onShareClicked read it without a null check, so it must be set by then.
     */
    private BusinessResponse businessResponse;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Asks the presenter for the client list again; it is registered only between onResume and
     * onPause.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            presenter.getBusinessChatClients();
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Uses the same guard as onResume, so a receiver is unregistered only in a state where it
        // would have been registered.
        if (getContext() != null && broadcastReceiver != null) {
            getContext().unregisterReceiver(broadcastReceiver);
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null && broadcastReceiver != null) {
            IntentFilter filter = new IntentFilter("ACTION_UPDATE_BUSINESS");
            getContext().registerReceiver(broadcastReceiver, filter);

            presenter.onResume();
        }
    }

    /**
     * Read once in initializeToolbar, so a title set after the layout is built does not appear.
     */
    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_business_chats_grouping;
    }

    @Override
    public final void onLayoutCreated() {
        // The presenter is created first because initRecyclerView ends by calling it.
        presenter = new ChatBusinessInfoPresenter(this);
        initializeToolbar();
        initRecyclerView();
    }

    private void initializeToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_calculate_amount);
        // Falls back to the business_chat string when no title was supplied.
        toolbar.setTitle(toolbarTitle != null? toolbarTitle : getString(R.string.business_chat));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.close:
                        dismiss();
                        break;
                }
                // Returning false leaves the menu event unconsumed.
                return false;
            }
        });


        // Before Lollipop there is no view elevation, so a separate shadow view is shown under the
        // toolbar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;

        // Height left for the list: screen height minus 48 converted by dpToPx, two action-bar
        // heights and the status bar. For example 1920 - 144 - 336 - 72 = 1368 pixels.
        int recyclerHeight = height - Utils.dpToPx(48f) - Utils.getActionBarHeight(getContext()) * 2 - Utils.getStatusBarHeight(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                recyclerHeight);

        recyclerView.setLayoutParams(params);

        // The header row carries the business object, which may still be null here if
        // setBusinessResponse was not called.
        rooms.add(new Room.Builder().setType(Room.TYPE.BUSINESS_HEADER).setBusinessInstance(businessResponse).build());

        // The rooms list is changed in place later and the adapter is only notified, so the same
        // list instance must stay in the field.
        recyclerAdapter = new ChatRoomsRecyclerAdapter((BaseActivity)getActivity(), rooms, this);
        recyclerAdapter.setListener(this);
        recyclerAdapter.setIsBusinessChats(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(recyclerAdapter);
        // The empty view stays hidden until a fetch returns no clients.
        emptyView.setVisibility(View.GONE);

        showLoading();

        presenter.getBusinessChatClients();
    }

    @Override
    public void onItemClicked(Room room,
                              int position) {

    }

    @Override
    public void onItemLongClicked(Room room,
                                  int position) {

    }

    /**
     * Does nothing when no business is set.
     */
    @Override
    public void onBusinessEditClicked() {
        if (businessResponse == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), ChatBusinessCreateActivity.class);
        // Passes the business to the edit screen under the key "product", wrapped with Parcels.
        intent.putExtra("product", Parcels.wrap(businessResponse));
        startActivityForResult(intent, REQUEST_BUSINESS_CHAT_EDIT);
    }

    @Override
    public void onClicked() {

    }

    public void setBusinessResponse(BusinessResponse businessResponse) {
        this.businessResponse = businessResponse;
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete result or RESULT_OK both close the sheet; any other result code, such as a
        // cancel, leaves it open.
        switch (requestCode) {
            case REQUEST_BUSINESS_CHAT_EDIT:
                if (resultCode == ChatBusinessCreateActivity.CHAT_BUSINESS_DELETE_RESULT) {
                    dismiss();
                } else if (resultCode == Activity.RESULT_OK) {
                    dismiss();
                }
                break;
        }
    }

    @OnClick(R.id.share_business_chat)
    protected void onShareClicked() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Alnovex App\n");
        // Appends the business name to the fixed share text.
        i.putExtra(Intent.EXTRA_TEXT, "Hey! Check this out! \n" +
                businessResponse.getName());
        startActivity(Intent.createChooser(i, "Share"));
    }

    @Override
    public void onChatClientsGet(List<Room> roomsGot) {

        // Late callbacks are dropped once the fragment is being removed or has no context, because
        // the views may no longer be usable.
        if (isRemoving()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // Marks every message in the business room as seen each time a result arrives, including
        // an empty one.
        presenter.sendAllSeenMessage(businessResponse.getRoomId());

        // On an empty or null result the list is reset to the header alone.
        if (roomsGot == null || roomsGot.isEmpty()) {
            rooms.clear();
            rooms.add(new Room.Builder().setType(Room.TYPE.BUSINESS_HEADER).setBusinessInstance(businessResponse).build());
            recyclerAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Rebuilds the list as the header plus the received rooms; for example, three clients give
        // four rows.
        rooms.clear();
        rooms.add(new Room.Builder().setType(Room.TYPE.BUSINESS_HEADER).setBusinessInstance(businessResponse).build());
        rooms.addAll(roomsGot);
        recyclerAdapter.notifyDataSetChanged();

        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onChatClientsGetError(Throwable e) {
        // Only hides the empty view; the list keeps whatever rows it had.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void showLoading() {
        // The null check covers calls made before the views are bound or after they are unbound.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }
}
