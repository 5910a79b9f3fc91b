/*
 * Lets the user type or pick a wallet address, checks it, and opens an amount bottom sheet to send
 * a transaction to that address. A single list, walletAddressItems, is filled from the recents and
 * saved-wallet DAOs and is handed to both the normal list adapter and the search adapter.
 * updateList refills that list in place after deletes, edits, dialog changes or a sent
 * transaction. The hosting EnterAddressActivity drives search through expandSearch, search and
 * collapseSearch. After a successful send, lockScreen stops those search calls from changing the
 * screen. The DAOs are obtained in onCreate and must exist before onViewCreated builds the list.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.activities.SaveWalletActivity;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentSearchAdapter;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.contacts.dialogs.WalletAddressesBottomDialog;
import com.alnovex.lite.modules.contacts.views.OnWalletClickListener;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.SavedWalletDao;
import com.alnovex.lite.storage.WalletAddressDao;
import com.alnovex.lite.storage.models.BaseWalletItem;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.alnovex.lite.utils.animation.AnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the row click listener given to both adapters. Also implements the chat API listener,
 * whose error and progress callbacks do nothing here.
 */
public class EnterAddressFragment extends Fragment implements ChatApiListener, OnWalletClickListener {
    @BindView(R.id.input)
    EditText textInputEditText;
    @BindView(R.id.send)
    View send;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.address_error)
    TextView addressError;
    @BindView(R.id.under_line)
    View underLine;
    @BindView(R.id.input_frame)
    View inputFrame;
    @BindView(R.id.header_layout)
    View header;
    @BindView(R.id.wallet_list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.payment_success_container)
    View paymentSuccessContainer;
    @BindView(R.id.text_dummy_hint_mobile_number)
    TextView textDummyHintMobileNumber;
    @BindView(R.id.edit_mobile_number)
    EditText editMobileNumber;

    /**
     * Both DAOs are taken from the app database in onCreate. initializeRecycler and onClear check
     * them for null, while updateList calls them directly.
     */
    WalletAddressDao walletAddressDao;
    SavedWalletDao savedWalletDao;
    /**
     * Holds a flat row list in a fixed order. First comes a recents header of type 2 and one
     * WalletAddressItem carrying all recents. Then come a saved-wallets header of type 0 and one
     * row per saved wallet. Types 2 and 0 are the same values onClear checks to choose which table
     * to clear.
     */
    private List<BaseWalletItem> walletAddressItems;
    private AddressFragmentListAdapter addressFragmentListAdapter;
    private AddressFragmentSearchAdapter addressFragmentSearchAdapter;

    /**
     * Makes the clear button's show animation run only on the first non-empty change, not on every
     * keystroke; it is reset when the field becomes empty.
     */
    private boolean isAlreadyShown;
    /**
     * Public so the activity can read it. While it is true, choosing a row also collapses the
     * activity's search action view.
     */
    public boolean searching;
    /**
     * Set when validation fails in onSendClicked. clearFilters reverts the red error styling only
     * while this flag is set.
     */
    private boolean isErrorMode = false;
    /**
     * Set when the payment success view appears and never reset in this class. From then on,
     * expandSearch and collapseSearch return without doing anything.
     */
    private boolean lockScreen = false;

    public static EnterAddressFragment newInstance() {
        return new EnterAddressFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackEventsUtils.appEnterHmqAddress(AlnovexApp.getInstance());
        walletAddressItems = new ArrayList<>();
        // The DAOs are taken here so that they already exist when onViewCreated calls
        // initializeRecycler.
        walletAddressDao = AppDatabase.getAppDatabase(getActivity()).walletAddressDao();
        savedWalletDao = AppDatabase.getAppDatabase(getActivity()).savedWalletDao();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_address, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view. Every view field stays
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeRecycler();
        // Send starts disabled because the field starts empty; the text watcher enables it once
        // text is entered.
        send.setEnabled(false);
        inputFrame.setEnabled(true);

        textInputEditText.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: typing "a" then "b" enables send and animates the clear button on "a"
                // only, because isAlreadyShown is then true. Deleting back to empty disables send,
                // hides the button and resets the flag, so the next entry animates again.
                if (charSequence.length() > 0 && !EnterAddressFragment.this.isAlreadyShown) {
                    send.setEnabled(true);
                    showClearButton();
                    isAlreadyShown = true;
                }
                if (charSequence.length() == 0) {
                    send.setEnabled(false);
                    hideClearButton();
                    isAlreadyShown = false;
                    // Emptying the field also removes any invalid-address error styling.
                    clearFilters();
                }
            }
        });

        textInputEditText.setOnEditorActionListener((view1, actionId, event) -> handleEditorAction(actionId, event));
        // Keeps inputFrame's enabled state the inverse of the field's focus.
        textInputEditText.setOnFocusChangeListener((view12, hasFocus) -> {
            if (hasFocus) {
                inputFrame.setEnabled(false);
            } else {
                inputFrame.setEnabled(true);
            }
        });

        // When the activity is launched with COMMAND set to WALLET_ADDRESS, the passed address is
        // filled in. Filling it fires the text watcher, which enables send. The address is then
        // submitted automatically after one second.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("COMMAND")
                && "WALLET_ADDRESS".equals(getActivity().getIntent().getStringExtra("COMMAND"))) {
            textInputEditText.setText(getActivity().getIntent().getStringExtra("WALLET_ADDRESS"));
            // The delayed call passes through onSendClicked's isAdded check, so it does nothing if
            // the fragment was detached during the delay.
            new Handler().postDelayed(this::onSendClicked, 1000);
        }

    }

    final boolean handleEditorAction(int actionId, KeyEvent event) {
        // An Enter key press or the IME Done action submits; false is still returned so the editor's
        // default handling of the action also runs.
        boolean returnValue = false;
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
            onSendClicked();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Undoes exactly what the invalid branch of onSendClicked sets: the activated frame, the red
     * clear background and the visible error text.
     */
    private void clearFilters() {
        if (isErrorMode) {
            inputFrame.setActivated(false);
            clear.setBackgroundResource(R.drawable.close_circle_background);
            addressError.setVisibility(View.GONE);
            isErrorMode = false;
        }
    }

    /**
     * Builds the list once for each view creation and creates both adapters over it. The list
     * adapter is shown first; the search adapter is shown only after expandSearch.
     */
    private void initializeRecycler() {
        walletAddressItems.clear();
        if (walletAddressDao != null) {
            // Recents appear as a section header plus one row that carries the full recents list,
            // not one row per address.
            if (walletAddressDao.recentsCount() > 0) {
                walletAddressItems.add(new WalletAddressItem(2));
                walletAddressItems.add(new WalletAddressItem(walletAddressDao.getRecents(), 3));
            }
        }
        if (savedWalletDao != null) {
            // Each saved wallet becomes its own row after the section header.
            if (savedWalletDao.savedWalletsCount() > 0) {
                walletAddressItems.add(new SavedWalletItem(0));
                List<SavedWalletItem> walletItems = savedWalletDao.getSavedWallets();
                walletAddressItems.addAll(walletItems);
            }
        }
        addressFragmentListAdapter = new AddressFragmentListAdapter(getActivity(), walletAddressItems, this);
        addressFragmentSearchAdapter = new AddressFragmentSearchAdapter(getActivity(), walletAddressItems, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(addressFragmentListAdapter);
    }

    /**
     * Shrinks the clear button to zero and sets it GONE only in onAnimationEnd. Setting GONE
     * before the animation would make the button vanish at once, with no shrink.
     */
    private void hideClearButton() {
        AnimationSet animationSet = new AnimationSet(true);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F on both axes scales the button
        // around its own center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator(1.0F));
        animationSet.setDuration(200L);
        animationSet.setStartOffset(50L);
        animationSet.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                EnterAddressFragment.this.clear.setVisibility(View.GONE);
            }
        });
        clear.startAnimation(animationSet);
    }

    /**
     * Works as the reverse of hideClearButton. The view is made visible before the grow animation
     * starts, since a GONE view would not show the animation.
     */
    private void showClearButton() {
        clear.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new OvershootInterpolator(1.0F));
        animationSet.setDuration(200L);
        animationSet.setStartOffset(50L);
        clear.startAnimation(animationSet);
    }

    @OnClick(R.id.lab_send)
    protected void onSendClicked() {
        // Returns early when the fragment is detached, because the code below calls getString and
        // the child fragment manager.
        if (!isAdded()) return;

        // An invalid address turns on error mode and red styling and opens no dialog. The styling
        // stays until the field is emptied or a valid address is sent.
        if (!WalletUtils.isWalletValid(textInputEditText.getText().toString())) {
            isErrorMode = true;
            TrackEventsUtils.trackEnteredNotValidWalletAddress(AlnovexApp.getInstance());
            CustomToast.showCustomToast(getContext(), getString(R.string.not_hex));
            inputFrame.setActivated(true);
            clear.setBackgroundResource(R.drawable.close_red_circle_background);
            addressError.setVisibility(View.VISIBLE);

        } else {
            TrackEventsUtils.appEnteredHmqAddress(AlnovexApp.getInstance());
            if (isErrorMode) {
                clearFilters();
            }
            CalculateAmountBottomSheetDialog calculateAmountBottomSheetDialog = new CalculateAmountBottomSheetDialog();
            // The typed address reaches the dialog under the WALLET_ADDRESS key of its arguments
            // bundle.
            calculateAmountBottomSheetDialog.getArguments().putString("WALLET_ADDRESS", textInputEditText.getText().toString());
            calculateAmountBottomSheetDialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
                @Override
                public void onSentTransactionSuccess(TransactionBundle transactionBundle) {
                    // The success callback may arrive off the main thread, so view changes are
                    // posted to the UI thread; updateList is called inside that block.
                    getActivity().runOnUiThread(() -> {
                        // After a send, the list and header are hidden and the field is emptied.
                        // Emptying the field, through the watcher, also disables send and hides
                        // the clear button.
                        recyclerView.setVisibility(View.GONE);
                        header.setVisibility(View.GONE);
                        textInputEditText.setText("");
                        showSuccessView();
                        updateList();
                    });
                }

                @Override
                public void onSentTransactionError() {
                }
            });
            // Guards against showing a dialog while one is already added.
            if (getChildFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
                calculateAmountBottomSheetDialog.show(getChildFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
                // Runs the show transaction at once, so a second quick call finds the tag and does
                // not add a second dialog.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    @OnClick(R.id.pass_capcha_button)
    protected void onPassCapchaButtonClicked() {
        // Leaves this screen for the bot assistant chat.
        openBotAssistant();
    }

    @OnClick(R.id.back)
    protected void onGoBackButtonClicked() {
        getActivity().finish();
    }

    /**
     * Starts ChatActivity on the bot room with the BOT chat type, then finishes the hosting
     * activity so that back does not return here.
     */
    final void openBotAssistant() {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", "bot_assistant");
        bundle.putString("name", "Nia");
        bundle.putBoolean("status", true);
        bundle.putSerializable("chat_type", Room.TYPE.BOT);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    final void showSuccessView() {
        // Locks search first, then shows the success container and starts the one-shot Lottie
        // check mark 500 ms later.
        lockScreen = true;
        paymentSuccessContainer.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            lottieAnimationView.setAnimation("check_mark_success.json");
            lottieAnimationView.loop(false);
            lottieAnimationView.playAnimation();
        }, 500);
    }

    /**
     * Shows a snackbar whose action opens the bot assistant. The 10000 ms set below replaces the
     * LENGTH_LONG given to make.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar
                .make(getView(), R.string.confirm_nia_captcha, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.pass_capcha), view -> openBotAssistant())
                .setActionTextColor(getResources().getColor(R.color.boundary_border_color));

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.snack_bar_background));
        snackbar.setDuration(10000);
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1100 is the edit flow started from onSavedWalletClick; a RESULT_OK reloads the
        // list.
        switch (requestCode) {
            case 1100: {
                if (resultCode == Activity.RESULT_OK) {
                    updateList();
                }
                break;
            }
            // For request 502 with RESULT_OK, the field is cleared when result data is present,
            // and the list reloads in either case. Any other result code returns without changes.
            case 502: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        getActivity().runOnUiThread(() -> {
                            onClearClicked();
                        });
                    }
                    updateList();
                } else {
                    return;
                }
                break;
            }
        }
    }

    @OnClick(R.id.clear)
    protected void onClearClicked() {
        // The null check covers calls made before ButterKnife has bound the views.
        if (textInputEditText != null) {
            textInputEditText.setText("");
        }
    }


    /**
     * Rebuilds the list in the same order as initializeRecycler, then notifies only the list
     * adapter. The search adapter receives the list again the next time expandSearch runs.
     */
    public void updateList() {
        walletAddressItems.clear();
        if (walletAddressDao.recentsCount() > 0) {
            walletAddressItems.add(new WalletAddressItem(2));
            walletAddressItems.add(new WalletAddressItem(walletAddressDao.getRecents(), 3));
        }
        if (savedWalletDao.savedWalletsCount() > 0) {
            walletAddressItems.add(new SavedWalletItem(0));
            walletAddressItems.addAll(savedWalletDao.getSavedWallets());
        }
        addressFragmentListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSaveClick(BaseWalletItem baseWalletItem, int position) {

    }

    @Override
    public void onSavedWalletClick(BaseWalletItem baseWalletItem, int position) {
        // The cast assumes this callback is raised only for saved-wallet rows.
        SavedWalletItem item = (SavedWalletItem) baseWalletItem;
        String[] choices = new String[]{getString(R.string.use_address), getString(R.string.copy_address), getString(R.string.edit), getString(R.string.delete)};
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        adb.setTitle(getString(R.string.choose_action));
        // which is the index into choices. 0 fills the field, 1 copies the address, 2 opens
        // SaveWalletActivity with request 1100, and 3 deletes the row and reloads the list.
        adb.setItems(choices, (dialog, which) -> {
            if (which == 0) {
                setAddressText(item.getWalletAddress());
            } else if (which == 1) {
                Utils.copyToClipboard(getContext(), item.getWalletAddress(), false);
                CustomToast.showCustomToast(getContext(), getString(R.string.copied_to_clipboard));
            } else if (which == 2) {
                Intent intent = new Intent(getActivity(), SaveWalletActivity.class);
                intent.putExtra("address", item.getWalletAddress());
                startActivityForResult(intent, 1100);
            } else if (which == 3) {
                if (savedWalletDao != null && item != null) {
                    savedWalletDao.deleteItem(item);
                    updateList();
                }
            }
            // After any choice, an active search is collapsed through the activity's search menu
            // item.
            if (searching) {
                if (getActivity() != null) {
                    ((EnterAddressActivity) getActivity()).searchMenuItem.collapseActionView();
                }
            }
        });
        adb.setCancelable(true);
        adb.show();
    }

    /**
     * Moves the cursor to the end of the new text, so further typing continues after the address.
     */
    final void setAddressText(String walletAddressText) {
        textInputEditText.setText(walletAddressText);
        textInputEditText.setSelection(textInputEditText.getText().length());
    }

    @Override
    public void onRecentWalletClick(BaseWalletItem baseWalletItem, int position) {
        // A non-null item is a recent address to fill in. A null item at position 0 instead opens
        // a bottom dialog listing every recent address.
        if (baseWalletItem != null) {
            WalletAddressItem walletAddressItem = (WalletAddressItem) baseWalletItem;
            setAddressText(walletAddressItem.getWalletAddress());
            if (searching) {
                if (getActivity() != null) {
                    ((EnterAddressActivity) getActivity()).searchMenuItem.collapseActionView();
                }
            }
        } else {
            if (position == 0) {
                if (walletAddressItems.size() > 0) {
                    ArrayList<BaseWalletItem> allRecents = new ArrayList<>(walletAddressDao.getRecents());
                    WalletAddressesBottomDialog walletAddressesBottomDialog = new WalletAddressesBottomDialog();
                    walletAddressesBottomDialog.setWalletAddressItems(allRecents);
                    // The dialog calls updateList back, so changes made inside it show in this
                    // list.
                    walletAddressesBottomDialog.setDialogUpdateListener(this::updateList);
                    walletAddressesBottomDialog.show(getFragmentManager(), WalletAddressesBottomDialog.class.getName());
                }
            }
        }
    }

    @Override
    public void onClear(int type) {
        // Checked first because the dialog builder needs the activity.
        if (getActivity() == null) return;
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        adb.setTitle(getString(R.string.clear_wallet_addresses_title));
        adb.setMessage(getString(R.string.clear_wallet_addresses_content));
        adb.setCancelable(true);
        adb.setNegativeButton(R.string.cancel, null);
        adb.setPositiveButton(R.string.yes, (dialog, which) -> {
            if (type == 2) {
                if (walletAddressDao != null) {
                    if (walletAddressDao.recentsCount() != 0) {
                        walletAddressDao.deleteTable();
                    }
                }
            } else if (type == 0) {
                if (savedWalletDao != null) {
                    // The table is deleted only when it has rows; the list is reloaded after any
                    // confirmation.
                    if (savedWalletDao.getSavedWallets().size() != 0) {
                        savedWalletDao.deleteTable();
                    }
                }
            }
            updateList();
        });
        adb.show();
    }

    /**
     * Switches the recycler to the search adapter over the current list and hides the header. Does
     * nothing once a payment has succeeded.
     */
    public void expandSearch() {
        if (lockScreen) return;
        header.setVisibility(View.GONE);
        searching = true;
        addressFragmentSearchAdapter.setWallets(walletAddressItems);
        recyclerView.setAdapter(addressFragmentSearchAdapter);
        addressFragmentSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the header and the list adapter. Does nothing once a payment has succeeded.
     */
    public void collapseSearch() {
        if (lockScreen) return;
        header.setVisibility(View.VISIBLE);
        searching = false;
        recyclerView.setAdapter(addressFragmentListAdapter);
        addressFragmentListAdapter.notifyDataSetChanged();
    }

    /**
     * The filter text is always passed to the search adapter, but the adapter is notified only
     * when the text is non-empty.
     */
    public void search(String text) {
        addressFragmentSearchAdapter.search(text);
        if (text.length() != 0) {
            addressFragmentSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean networkIsOnline() {
        return true;
    }

    @Override
    public void onApiAuthorizationError(ErrorResponse errorResponse, int i) {

    }

    @Override
    public void onApiTimeoutError(int i) {

    }

    @Override
    public void onApiConnectionError(int i) {

    }

    @Override
    public void onApiBadRequestError(ErrorResponse errorResponse, int i) {

    }

    @Override
    public void onApiJsonError(ErrorResponse errorResponse, int i) {

    }

    @Override
    public void onApiPermissionsError(ErrorResponse errorResponse, int i) {

    }

    @Override
    public void onApiCriticalError(ErrorResponse errorResponse, int i) {

    }

    @Override
    public void onApiError(int i, int i1) {

    }

    @Override
    public void onApiShowProgressbar(int i) {

    }

    @Override
    public void onApiHideProgressbar(int i) {

    }
}
