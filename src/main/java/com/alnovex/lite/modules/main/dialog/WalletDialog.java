/*
 * Shows the wallet as a bottom sheet with a tabbed pager: a card page always, plus a transactions
 * page only when the stored auth state is AUTHORIZED_BIO. The caller sets balance, wallet state
 * and click listener before showing, because onViewCreated copies them once into the card
 * fragment; setter calls made later do not reach a card already built. The card's close button
 * calls back into this dialog, which then dismisses itself. Show and dismiss are guarded by
 * isAdded and commit with state loss allowed, so calls at awkward lifecycle moments are skipped or
 * logged instead of crashing.
 */
package com.alnovex.lite.modules.main.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;
import com.alnovex.lite.modules.main.fragments.WalletCardFragment;
import com.alnovex.lite.modules.main.fragments.WalletTransactionsFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;

public class WalletDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    private Unbinder unbinder;
    private Balance balance;
    /**
     * Stays AVAILABLE when the caller never calls setWalletStates.
     */
    private MainActivity.WalletStates walletStates = MainActivity.WalletStates.AVAILABLE;
    private View.OnClickListener onClickListener;


    /**
     * Public and empty so the framework can re-create the dialog.
     */
    public WalletDialog() {
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_wallet, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before API 21 elevation shadows are not drawn, so the layout's own shadow view is shown
        // in their place.
        if (Build.VERSION.SDK_INT < 21) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }


        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        WalletCardFragment walletCardFragment = new WalletCardFragment();
        walletCardFragment.setBalance(balance);
        walletCardFragment.setWalletStates(walletStates);
        walletCardFragment.setOnWalletClickListener(onClickListener);
        walletCardFragment.setOnCloseClickListener(this);

        adapter.addFragment(walletCardFragment, getString(R.string.wallet));
        // Only the AUTHORIZED_BIO state adds the transactions tab; in every other state the pager
        // has a single page.
        if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            adapter.addFragment(WalletTransactionsFragment.newInstance(), getString(R.string.transactions));
        }
        // A limit of 2 covers both possible pages, so neither page is destroyed and rebuilt while
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);


    }

    public void setWalletStates(MainActivity.WalletStates walletStates) {
        this.walletStates = walletStates;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A dialog that is already added is not added again; commitAllowingStateLoss avoids the
        // exception a plain commit throws after state is saved, at the cost that this add may not
        // survive a state restore.
        if (!isAdded()) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
