/*
 * Shows a full-height bottom sheet listing wallet items in a recycler, under a toolbar whose close
 * item dismisses it. The items come from setWalletAddressItems, which has to run before the layout
 * is created because initContent hands the current list to the adapter. Of the wallet click
 * callbacks only onSaveClick acts: it opens the save wallet screen with the item's address, and
 * when that screen returns RESULT_OK the sheet asks the update listener to refresh and closes.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.SaveWalletActivity;
import com.alnovex.lite.modules.contacts.adapters.WalletAddressesAdapter;
import com.alnovex.lite.modules.contacts.views.DialogUpdateListener;
import com.alnovex.lite.modules.contacts.views.OnWalletClickListener;
import com.alnovex.lite.storage.models.BaseWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;

import java.util.ArrayList;
import java.util.List;

public class WalletAddressesBottomDialog extends BaseBottomSheetDialogFragment implements OnWalletClickListener {

    /**
     * Request code that tags the save wallet launch so onActivityResult can match its result.
     */
    private static final int SAVE_WALLET_REQUEST = 55;

    @BindView(R.id.content)
    View content;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.wallet_recycler)
    RecyclerView walletRecycler;

    private DialogUpdateListener dialogUpdateListener;

    private WalletAddressesAdapter walletAddressesAdapter;
    /**
     * Starts empty so the adapter gets a non-null list when no items were set.
     */
    private List<BaseWalletItem> walletAddressItems = new ArrayList<>();

    public void setDialogUpdateListener(DialogUpdateListener dialogUpdateListener) {
        this.dialogUpdateListener = dialogUpdateListener;
    }

    public void setWalletAddressItems(List<BaseWalletItem> walletAddressItems) {
        this.walletAddressItems = walletAddressItems;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_wallet_address;
    }

    @Override
    protected final void onLayoutCreated() {
        initToolbar();
        initContent();
    }

    private void initContent() {
        // Reads the display height in pixels and gives it to the content view, making the sheet as
        // tall as the screen; the layout params are cast, so content must sit inside a
        // FrameLayout.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).height = metrics.heightPixels;

        walletAddressesAdapter = new WalletAddressesAdapter(getActivity(), walletAddressItems, this);
        walletRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        walletRecycler.setAdapter(walletAddressesAdapter);
    }

    private void initToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_calculate_amount);
        toolbar.setTitle(getString(R.string.recent_wallets));
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.close) {
                dismiss();
            }
            // Returning false reports the menu item as not consumed, even after close.
            return false;
        });
        // Below API level 21 the separate shadow view is made visible; on newer levels it keeps
        // the visibility from the layout.
        if (Build.VERSION.SDK_INT < 21) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClear(int position) {
        // not used
    }

    @Override
    public void onRecentWalletClick(BaseWalletItem walletItem, int position) {
        // not used
    }

    @Override
    public void onSaveClick(BaseWalletItem walletItem, int position) {
        // Only a WalletAddressItem may reach here; any other BaseWalletItem subtype fails this
        // cast.
        WalletAddressItem recentWalletItem = (WalletAddressItem) walletItem;

        Intent intent = new Intent(getActivity(), SaveWalletActivity.class);
        intent.putExtra("address", recentWalletItem.getWalletAddress());

        startActivityForResult(intent, SAVE_WALLET_REQUEST);
    }

    @Override
    public void onSavedWalletClick(BaseWalletItem walletItem, int position) {
        // not used
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the sheet open, and other request codes pass through
        // the switch with no effect.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SAVE_WALLET_REQUEST:
                if (dialogUpdateListener != null) {
                    dialogUpdateListener.onRefresh();
                }
                dismiss();
                break;
        }
    }
}
