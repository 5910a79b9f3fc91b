package com.alnovex.lite.modules.contacts.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;

/**
 * Shows a scanned wallet address. Send opens the amount dialog for it; refresh goes back to the
 * scanner.
 */
public class AddressFoundFragment extends Fragment {

    @BindView(R.id.wallet_address_text)
    TextView walletAddress;

    public static AddressFoundFragment newInstance(String walletAddress) {
        AddressFoundFragment fragment = new AddressFoundFragment();
        Bundle args = new Bundle();
        args.putString("WALLET_ADDRESS", walletAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_found, container, false);
        ButterKnife.bind(this, view);
        walletAddress.setText(getArguments().getString("WALLET_ADDRESS"));
        return view;
    }

    @OnClick({R.id.send, R.id.refresh})
    protected void onButtonsClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                getFragmentManager().popBackStack();
                break;
            case R.id.send:
                CalculateAmountBottomSheetDialog dialog = new CalculateAmountBottomSheetDialog();
                dialog.getArguments().putString("WALLET_ADDRESS", walletAddress.getText().toString());
                dialog.show(getChildFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
                break;
        }
    }
}
