/*
 * A bottom-sheet dialog where the user types an amount in HMQ or dollars and then sends it to a
 * room or wallet address, or asks for it from a room. Typed text passes through amountInputFilter
 * and NumberAutoFormatWatcher, which cap its digits and mirror the converted value into the second
 * field at the stored HMQ rate. The send button runs processTransaction, which builds a
 * TransactionBundle and a ChatTransaction for SelectAmountPresenter. The presenter replies through
 * the SelectAmountView callbacks. Server errors that ask for extra checks go through PIN and
 * camera activities, and onActivityResult then resends the same bundle with the token the server
 * gave.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.TabItemListener;
import com.alnovex.lite.models.request.ErrorWalletResponse;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.authorization.activities.PinCodeActivity;
import com.alnovex.lite.modules.chat.Errors;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.chat.models.ChatTransaction;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.profile.activities.CameraEditActivity;
import com.alnovex.lite.modules.profile.dialogs.SadRobotDialog;
import com.alnovex.lite.modules.transactions.dialogs.BioIdFailedDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.modules.transactions.presenters.SelectAmountPresenter;
import com.alnovex.lite.modules.transactions.views.SelectAmountView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.WalletAddressDao;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfileList;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.WalletUtils;

import java.math.BigInteger;

import retrofit2.HttpException;
import retrofit2.Response;

public class CalculateAmountBottomSheetDialog extends BaseBottomSheetDialogFragment implements SelectAmountView {

    /**
     * Tab indexes that are also the values of tabPosition. Tab 0 sends money and tab 1 asks for
     * it.
     */
    private static final int SEND_MONEY = 0;
    private static final int REQUEST_MONEY = 1;

    /**
     * Only setAccountId sets this. onSendClicked uses it to block sending to the user's own
     * account.
     */
    private String accountId = null;
    private String roomId = null;
    private String walletAddress = null;
    /**
     * Selects send (0) or request (1) behaviour. The balance check, the verb in sendText and the
     * choice between createTransaction and createTransactionRequest all read it.
     */
    private int tabPosition = 0;

    // Limits applied while formatting the typed amount
    protected static int maxIntegerDigits = 9;
    protected static int maxDecimals = 2;

    /**
     * Set on the first send tap and cleared on each path that ends the attempt, so repeated taps
     * cannot start two transactions at once.
     */
    private boolean isPressed;

    /**
     * When false, tokenInput holds HMQ and exchangedInput holds dollars. When true, the two fields
     * are swapped, so the HMQ amount is always read from whichever field currently holds HMQ.
     */
    private boolean reordered;
    /**
     * When true, the next afterTextChanged on tokenInput skips updateLocalCurrency once and then
     * resets the flag. onReorderClicked uses this so that swapping the fields does not overwrite
     * the swapped value.
     */
    private boolean blockCurrencyUpdating = false;
    private ProgressDialog progressDialog;
    /**
     * The balance in HMQ units, from onBalanceResponse. It stays 0 until a balance arrives, so
     * before that any positive send amount fails the balance check in processTransaction.
     */
    private double userBalance = 0;

    private boolean isBusiness;
    private String user_name;
    /**
     * The digits of the last submitted amount. onSentTransactionMessage reuses it for the history
     * entry, and the camera step receives it as the "amount" extra.
     */
    private String strippedAmount;

    private OnWalletOperationsCallback onWalletOperationsCallback;

    private SelectAmountPresenter selectAmountPresenter;
    private TransactionBundle transactionBundle;
    private WalletAddressDao walletAddressDao;
    /**
     * The token from an ADDITIONAL_AUTH_REQUIRED error. It is passed to the camera step and stored
     * in the bundle before createTransaction is retried.
     */
    private String transactionToken;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.reorder)
    ImageView reorder;
    @BindView(R.id.token_input)
    EditText tokenInput;
    @BindView(R.id.exchanged_currency)
    EditText exchangedInput;
    @BindView(R.id.send_text)
    TextView sendText;
    @BindView(R.id.token_currency)
    TextView tokenCurrency;
    @BindView(R.id.local_currency)
    TextView localCurrency;
    @BindView(R.id.balance_progress)
    ProgressBar balanceProgress;
    @BindView(R.id.retry_balance)
    ImageView retryBalance;
    @BindView(R.id.before_point)
    TextView beforePoint;
    @BindView(R.id.after_point)
    TextView afterPoint;
    @BindView(R.id.wallet_address)
    TextView walletAddressTV;
    @BindView(R.id.send)
    View sendAskButton;
    @BindView(R.id.content)
    View content;

    /**
     * Starts with an empty Bundle, so the getArguments() reads in onLayoutCreated get null or
     * false for absent keys instead of failing on a null Bundle.
     */
    public CalculateAmountBottomSheetDialog() {
        setArguments(new Bundle());
    }

    public void setOnWalletOperationsCallback(OnWalletOperationsCallback onWalletOperationsCallback) {
        this.onWalletOperationsCallback = onWalletOperationsCallback;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * onLayoutCreated later overwrites roomId and walletAddress from the "ROOM_ID" and
     * "WALLET_ADDRESS" arguments. Bundle.getString returns null for an absent key, so a value set
     * only through these setters is replaced by null.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DAO is opened here, before any transaction callback can arrive, because
        // onSentTransactionMessage writes wallet sends through it.
        walletAddressDao = AppDatabase.getAppDatabase(getActivity()).walletAddressDao();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_calculate_amount;
    }

    @Override
    protected final void onLayoutCreated() {
        // Asks the window to keep the soft keyboard visible, so the amount can be typed as soon as
        // the sheet opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        roomId = getArguments().getString("ROOM_ID");
        walletAddress = getArguments().getString("WALLET_ADDRESS");
        user_name = getArguments().getString("user_name");
        isBusiness = getArguments().getBoolean("BUSINESS");

        // The send button stays disabled until NumberAutoFormatWatcher sees non-empty text in
        // tokenInput.
        sendAskButton.setEnabled(false);
        // The presenter must exist before initializeContent runs, because that method calls
        // getUserBalance, which goes through the presenter.
        selectAmountPresenter = new SelectAmountPresenter(this, isBusiness, NetworkServiceBuilder.getTapatybeService(), NetworkServiceBuilder.getWalletService(), roomId, getActivity());
        selectAmountPresenter.setIsBusiness(isBusiness);

        initializeToolbar();
        // initializeContent registers the tab listener only when no wallet address was given. With
        // no wallet address, the select() calls below also reach onTabSelectedListener.
        initializeContent();

        // An argument "NAME" equal to "ask" opens the sheet on the request tab. Any other value,
        // or no value, opens the send tab.
        if (getArguments().getString("NAME") != null && "ask".equals(getArguments().getString("NAME"))) {
            tabPosition = 1;
            tabLayout.getTabAt(1).select();
            updateSendText();
        } else {
            tabPosition = 0;
            tabLayout.getTabAt(0).select();
            updateSendText();
        }
    }

    private void initializeToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_calculate_amount);
        // With no wallet address, the title is the user name, or the transactions label when the
        // name is empty. With a wallet address, the title is the send-money label.
        toolbar.setTitle(walletAddress == null
                ? !TextUtils.isEmpty(user_name) ? user_name : getString(R.string.transactions)
                : getString(R.string.send_money)
        );
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.close) {
                dismiss();
            }
            // Returning false reports the menu click as not consumed. Only the close item has an
            // action.
            return false;
        });

        // On API levels below Lollipop a separate shadow view is shown under the toolbar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.send)
    protected void onSendClicked() {
        if (isPressed)
            return;
        isPressed = true;

        // The flag is false only when the recipient matches the signed-in user. That happens when
        // accountId equals the stored account id or, with no accountId, walletAddress equals the
        // stored wallet address. When neither is set the transaction goes ahead.
        boolean isNeedShowAlert;
        if (accountId != null) {
            isNeedShowAlert = !accountId.equals(Prefs.getAccountId());
        } else if (walletAddress != null) {
            isNeedShowAlert = !walletAddress.equals(Prefs.getWalletAddress());
        } else {
            isNeedShowAlert = true;
        }

        if (isNeedShowAlert) {
            processTransaction();
        } else {
            showAlertError();
        }
    }

    /**
     * Reached when the user targets their own account or wallet. The alert only informs the user,
     * and isPressed is released so the button works again.
     */
    private void showAlertError() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(getString(R.string.operation_not_available));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), null);
        alertDialogBuilder.show();
        isPressed = false;
    }

    private void processTransaction() {
        // Reads the field that currently holds HMQ, so the amount is in HMQ in both orientations.
        // For example, after a swap, "$ 20" sits in tokenInput and the HMQ value is read from
        // exchangedInput.
        if (reordered) {
            strippedAmount = WalletUtils.extractDigits(exchangedInput.getText().toString());
        } else {
            strippedAmount = WalletUtils.extractDigits(tokenInput.getText().toString());
        }

        // An empty or zero amount ends the attempt without a message and releases the button.
        if(TextUtils.isEmpty(strippedAmount)) {
            isPressed = false;
            return;
        }

        double amount = Double.parseDouble(strippedAmount);
        if (amount == 0) {
            isPressed = false;
            return;
        }

        // Only sends are checked against the balance. A request (tab 1) may ask for more than the
        // user holds. Example: amount 5.0 against userBalance 3.2 gives compare > 0, so a toast is
        // shown and nothing is sent.
        if (tabPosition == 0 && Double.compare(amount, userBalance) > 0) {
            showNotEnoughMoneyAlert();
            return;
        }

        // A new bundle is made on each attempt. The auth retries in onActivityResult reuse this
        // same object.
        transactionBundle = new TransactionBundle();
        transactionBundle.setAmount(amount);
        transactionBundle.setWallet(walletAddress);

        if (tabPosition == 1) {
            createTransactionRequest(transactionBundle);
        } else {
            createTransaction(transactionBundle);
        }
    }

    /**
     * Shows the progress dialog before calling the presenter. onSentTransactionMessage or
     * onTransactionCreateError hides it. The auth retries in onActivityResult also call this
     * method once transactionBundle carries the server token. The second ChatTransaction argument
     * is the amount converted at the stored HMQ rate.
     */
    private void createTransaction(TransactionBundle transactionBundle) {
        showProgressDialog();
        double amount = transactionBundle.getAmount();

        if (TextUtils.isEmpty(roomId)) {
            // The amount goes to the network in units of 1e-8 HMQ. For example, 1.5 becomes
            // 150000000. The product is rounded to the nearest unit. An empty roomId means a
            // direct send to walletAddress; otherwise the room send path is used with an empty
            // address.
            ChatTransaction chatTransaction = new ChatTransaction(BigInteger.valueOf(Math.round(amount * 100000000)).longValue(), amount * Prefs.getHMQRate(), getString(R.string.give_me), Prefs.getLatitude(), Prefs.getLongitude(), walletAddress, transactionBundle.getToken());
            selectAmountPresenter.sendToAddressTransaction(chatTransaction);
        } else {
            ChatTransaction chatTransaction = new ChatTransaction(BigInteger.valueOf(Math.round(amount * 100000000)).longValue(), amount * Prefs.getHMQRate(), getString(R.string.give_me), Prefs.getLatitude(), Prefs.getLongitude(), "", transactionBundle.getToken());
            selectAmountPresenter.sendTransaction(chatTransaction);
        }
    }

    /**
     * Requests always take the room path, with an empty address and an empty token, and never
     * check the balance. The amount uses the same 1e-8 unit conversion as in createTransaction.
     */
    private void createTransactionRequest(TransactionBundle transactionBundle) {
        showProgressDialog();
        double amount = transactionBundle.getAmount();

        ChatTransaction chatTransaction = new ChatTransaction(BigInteger.valueOf(Math.round(amount * 100000000)).longValue(), Prefs.getHMQRate() * amount, getString(R.string.give_me), Prefs.getLatitude(), Prefs.getLongitude(), "", "");

        selectAmountPresenter.requestTransaction(chatTransaction);
    }

    /**
     * Swaps the contents of the two fields and their currency labels. tokenInput stays the
     * editable field and takes the text exchangedInput showed.
     */
    @OnClick(R.id.reorder)
    protected void onReorderClicked() {
        String insideToken = tokenInput.getText().toString();
        String insideExt = exchangedInput.getText().toString();

        // The first flag is used up by the watcher event from tokenInput.setText(""), which resets
        // it. It is set again before the second setText, so the swapped-in value is kept and not
        // recomputed from the rate.
        blockCurrencyUpdating = true;

        if (reordered) {
            reordered = false;
            // exchangedInput has no watcher attached, so setting its text triggers no formatting
            // or conversion.
            exchangedInput.setText(insideToken);
            tokenInput.setText("");
            blockCurrencyUpdating = true;
            tokenInput.setText(insideExt);
            // Moves the cursor to the end so typing continues after the swapped-in value.
            tokenInput.setSelection(tokenInput.getText().toString().length());

            tokenCurrency.setText("HMQ");
            localCurrency.setText("$");
        } else {
            reordered = true;

            tokenCurrency.setText("$");
            localCurrency.setText("HMQ");

            exchangedInput.setText(insideToken);
            tokenInput.setText("");
            blockCurrencyUpdating = true;
            tokenInput.setText(insideExt);
            tokenInput.setSelection(tokenInput.getText().toString().length());
        }

        rotateReorderView();
    }

    private void rotateReorderView() {
        // The icon turns 180 degrees when the fields are swapped and back to 0 when they are
        // restored, so it matches reordered.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), reordered ? R.anim.rotate_animation_180 : R.anim.rotate_animation_0);
        reorder.startAnimation(anim);
    }

    private void initializeContent() {

        // The send/ask tabs appear only without a fixed wallet address. With an address, the
        // formatted address is shown and the tabs are hidden.
        if (walletAddress == null) {
            tabLayout.setVisibility(View.VISIBLE);
            walletAddressTV.setVisibility(View.GONE);
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        } else {

            walletAddressTV.setVisibility(View.VISIBLE);
            walletAddressTV.setText(WalletUtils.formatWallet(walletAddress), TextView.BufferType.SPANNABLE);

            tabLayout.setVisibility(View.GONE);
        }

        // Only tokenInput gets the filter and the formatting watcher. exchangedInput is filled by
        // code.
        InputFilter[] filters = new InputFilter[]{amountInputFilter};

        tokenInput.setFilters(filters);

        tokenInput.addTextChangedListener(new NumberAutoFormatWatcher());
        // Enter or the Done action refreshes the summary text. Returning false keeps the default
        // IME handling.
        tokenInput.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                updateSendText();
            }
            return false;
        });

        getUserBalance();

        // Starts the summary at "0.00" before anything is typed.
        sendText.setText(Html.fromHtml(getString(R.string.send_amount_hmq, getString(R.string.send), "0.00", getString(R.string.to))));

    }

    /**
     * Keeps tabPosition in step with the selected tab and refreshes the verb and preposition in
     * sendText. Positions other than 0 and 1 are ignored.
     */
    private TabItemListener onTabSelectedListener = new TabItemListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {

                case REQUEST_MONEY: {
                    tabPosition = REQUEST_MONEY;
                    updateSendText();
                }
                break;

                case SEND_MONEY: {
                    tabPosition = SEND_MONEY;
                    updateSendText();
                }
                break;
            }
        }
    };

    /**
     * The balance is requested only in the AUTHORIZED_BIO state. Every other state returns early,
     * and userBalance keeps its last value.
     */
    private void getUserBalance() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) return;

        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) return;

        selectAmountPresenter.getBalance(Prefs.getAccountId());
    }

    /**
     * Converts the value in tokenInput into the other field at the stored rate. Not swapped, HMQ
     * times rate gives dollars. Swapped, dollars divided by rate gives HMQ. With rate 2, entering
     * 10 shows 20 or 5. An empty field clears the other field.
     */
    private void updateLocalCurrency() {
        float rate = Prefs.getHMQRate();
        double localRes;
        String strippedAmount = WalletUtils.extractDigits(tokenInput.getText().toString());
        if (tokenInput.getText().toString().length() > 0) {
            if (!reordered) {
                localRes = Double.parseDouble(strippedAmount) * rate;
            } else {
                localRes = Double.parseDouble(strippedAmount) / rate;
            }

            exchangedInput.setText(WalletUtils.formatWithDecimal(localRes));
        } else {
            exchangedInput.setText("");
        }
    }

    @Override
    public void onGetProfileError(Throwable throwable) {
        NetworkError.processError((BaseActivity) getActivity(), throwable);
    }

    @Override
    public void onGetProfileResponse(BasePayload<AccountProfileList> accountProfileListBasePayload) {
    }

    /**
     * Hides both balance indicators, saves the wallet address and raw amount to Prefs, and shows
     * the balance split at the decimal point.
     */
    @Override
    public void onBalanceResponse(BaseResponse<Balance> balanceResponse) {
        retryBalance.setVisibility(View.GONE);
        balanceProgress.setVisibility(View.GONE);

        Balance mPayload = balanceResponse.getPayload();
        Prefs.saveWalletAddress(mPayload.getAddress());
        Prefs.saveUserBalanceAmount(mPayload.getTokenCurrency().getAmount());
        // The raw amount is in 1e-8 units, divided by 1000, 1000 and 100. For example, "150000000"
        // becomes 1.5.
        userBalance = Double.parseDouble(mPayload.getTokenCurrency().getAmount()) / 1000 / 1000 / 100;

        String balanceText = WalletUtils.formatWithDecimal(userBalance);
        String[] splitAmount = balanceText.split("\\.");
        if (splitAmount.length > 0) {
            beforePoint.setText(getString(R.string.balance_amount, splitAmount[0]));
            // A fraction with at least two characters is shown as is. A shorter fraction is
            // replaced with "00".
            if (splitAmount[1].length() > 1) {
                afterPoint.setText(splitAmount[1]);
            } else {
                afterPoint.setText("00");
            }

        } else {
            beforePoint.setText("0.");
            afterPoint.setText("00");
        }
    }

    /**
     * Swaps the spinner for the retry icon, so onRetryBalanceClicked can request the balance
     * again.
     */
    @Override
    public void onBalanceError(Throwable throwable) {
        balanceProgress.setVisibility(View.GONE);
        retryBalance.setVisibility(View.VISIBLE);

        NetworkError.processError((BaseActivity) getActivity(), throwable);
    }

    @OnClick(R.id.retry_balance)
    protected void onRetryBalanceClicked() {
        retryBalance.setVisibility(View.GONE);
        balanceProgress.setVisibility(View.VISIBLE);
        getUserBalance();
    }

    /**
     * On success with a fixed wallet address, the send is saved to the wallet-address history with
     * the submitted digits and the current time. The host then gets the bundle with its message
     * id, and the sheet closes.
     */
    @Override
    public void onSentTransactionMessage(MessageResponse messageResponse) {
        if (getActivity() == null)
            return;

        if (walletAddress != null) {
            WalletAddressItem item = new WalletAddressItem();
            item.setWalletAddress(walletAddress);
            item.setAmount(strippedAmount);
            item.setTimestamp(System.currentTimeMillis());
            item.setType(0x03);
            walletAddressDao.saveWallet(item);
        }

        hideProgressDialog();
        transactionBundle.setMessageId(messageResponse.getMessageId());

        if (onWalletOperationsCallback != null) {
            onWalletOperationsCallback.onSentTransactionSuccess(transactionBundle);
        }
        dismiss();

        isPressed = false;
    }

    /**
     * The progress dialog and the button are always released. Only HttpException failures are
     * decoded further and shown as a dialog or sent to an auth step. Other throwables produce
     * nothing more here.
     */
    @Override
    public void onTransactionCreateError(Throwable throwable) {
        hideProgressDialog();
        isPressed = false;

        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            ErrorWalletResponse errorWalletResponse = new ErrorWalletResponse(response);
            SadRobotDialog sadRobotDialog = new SadRobotDialog();
            Bundle args = new Bundle();

            switch (errorWalletResponse.getCode()) {
                case Errors.SENDER_HAS_ACTIVE_DEALS:
                    args.putString("MESSAGE", errorWalletResponse.getMessage());
                    sadRobotDialog.setArguments(args);
                    sadRobotDialog.show(getChildFragmentManager(), "sender_has_active_deals");
                    break;

                case Errors.RECEIVER_WALLET_UNAVAILABLE:
                    args.putString("MESSAGE", getString(R.string.receivers_wallet_is_not_available));
                    sadRobotDialog.setArguments(args);
                    sadRobotDialog.show(getChildFragmentManager(), "receivers_wallet_is_not_available");
                    break;

                case Errors.WALLET_IS_NOT_AVAILABLE_FOR_COUNTRY:
                    args.putString("MESSAGE", getString(R.string.wallet_is_not_available_for_country));
                    sadRobotDialog.setArguments(args);
                    sadRobotDialog.show(getChildFragmentManager(), "wallet_is_not_available_for_country");
                    break;

                // A PIN check alone is needed. Once it succeeds, onActivityResult resends with
                // whatever transactionToken already holds.
                case Errors.PIN_AUTH_REQUIRED_ONLY:
                    startActivityForResult(new Intent(getActivity(), PinCodeActivity.class), ChatBaseActivity.PIN_VALIDATE_WITHOUT_BIO_REQUEST);
                    break;

                // The server asks for PIN and biometric checks. Its token is kept so the camera
                // step and the retried transaction can carry it.
                case Errors.ADDITIONAL_AUTH_REQUIRED:
                    transactionToken = errorWalletResponse.getData().token;
                    startActivityForResult(new Intent(getActivity(), PinCodeActivity.class), ChatBaseActivity.PIN_VALIDATE_WITH_BIO_REQUEST);
                    break;

                default:
                    args.putString("MESSAGE", getString(R.string.smth_went_wrong));
                    sadRobotDialog.setArguments(args);
                    sadRobotDialog.show(getChildFragmentManager(), "smth_went_wrong");
                    break;
            }
        }
    }

    /**
     * Carries on the auth chain. PIN with biometrics opens CameraEditActivity with the amount and
     * token. PIN alone, or a successful camera check, resends through createTransaction with the
     * token. A camera result of 0, which is Activity.RESULT_CANCELED, shows a failure dialog that
     * holds the token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ChatBaseActivity.PIN_VALIDATE_WITH_BIO_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), CameraEditActivity.class)
                            .putExtra("BIO", true)
                            .putExtra("amount", strippedAmount)
                            .putExtra("TOKEN", transactionToken);
                    startActivityForResult(intent, ChatBaseActivity.CAMERA_VALIDATE_REQUEST);
                }
            }
            break;

            case ChatBaseActivity.PIN_VALIDATE_WITHOUT_BIO_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    transactionBundle.setToken(transactionToken);
                    createTransaction(transactionBundle);
                }
            }
            break;

            case ChatBaseActivity.CAMERA_VALIDATE_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {

                    if (transactionBundle != null) {
                        transactionBundle.setToken(transactionToken);
                        createTransaction(transactionBundle);
                    }

                } else if (resultCode == 0) {
                    BioIdFailedDialog bioIdFailedDialog = new BioIdFailedDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", getString(R.string.transaction_failed));
                    bundle.putString("MESSAGE", getString(R.string.contact_support));
                    bundle.putBoolean("PASSCODE", false);
                    bundle.putString("TOKEN", transactionToken);
                    bioIdFailedDialog.setArguments(bundle);
                    bioIdFailedDialog.show(getChildFragmentManager(), "transaction_failed");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the summary from the tab (send/to or ask/from) and the text of the field that
     * currently holds HMQ, or "0.00" when that field is empty.
     */
    final void updateSendText() {
        String sendString = getString(tabPosition == 0 ? R.string.send : R.string.ask_);
        String toString = getString(tabPosition == 0 ? R.string.to : R.string.from);

        TextView focused = reordered ? exchangedInput : tokenInput;
        String entered = focused.getText().toString();

        if (!TextUtils.isEmpty(entered)) {
            sendText.setText(Html.fromHtml(getString(R.string.send_amount_hmq, sendString, entered, toString)));
        } else {
            sendText.setText(Html.fromHtml(getString(R.string.send_amount_hmq, sendString, "0.00", toString)));
        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it releases the button and shows a
     * toast.
     */
    private void showNotEnoughMoneyAlert() {
        if (getActivity() == null)
            return;
        isPressed = false;
        CustomToast.showCustomToast(getActivity(), getString(R.string.not_enough_hmq));
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Reuses a single ProgressDialog, created on first use. It is not cancelable, so it stays
     * until hideProgressDialog runs from a presenter callback.
     */
    public void showProgressDialog() {
        if (getActivity() == null)
            return;

        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());

        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.creating_transaction));
        progressDialog.show();
    }

    /**
     * Accepts an insertion only if every inserted character is a digit, dot or space and the
     * resulting text has at most one dot. Returning "" drops the whole insertion, and returning
     * src keeps it. Example: typing "." into "12.5" gives "12.5.", which has two dots and is
     * rejected.
     */
    InputFilter amountInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dContent, int dStart, int dEnd) {

            // This builds the text as it would be after the insertion replaces the selected range,
            // just to count the dots.
            String finalText = dContent.subSequence(0, dStart).toString() + src.subSequence(start, end).toString() + dContent.subSequence(dEnd, dContent.length()).toString();

            for (int i = start; i < end; i++) {
                if (src.charAt(i) == '.' || Character.isDigit(src.charAt(i)) || src.charAt(i) == ' ') continue;
                else {
                    return "";
                }
            }

            int signCount = WalletUtils.getSignOccurance(finalText, '.');
            if (signCount > 1)
                return "";

            return src;
        }
    };

    /**
     * Keeps the send button state, the amount format, the converted field and the summary in step
     * with tokenInput.
     */
    class NumberAutoFormatWatcher implements TextWatcher {
        /**
         * inputFormat edits the same Editable, which calls afterTextChanged again. While this flag
         * is true, the nested call only updates the button and returns early.
         */
        boolean formatting = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public synchronized void afterTextChanged(Editable s) {

            if (s.length() > 0) {
                sendAskButton.setEnabled(true);
            } else {
                sendAskButton.setEnabled(false);
            }

            if (formatting) return;

            if (s.length() > 0) {
                formatting = true;
                inputFormat(s);
                formatting = false;
            }

            if (blockCurrencyUpdating) {
                blockCurrencyUpdating = false;
            } else {
                updateLocalCurrency();
            }

            updateSendText();
        }

        /**
         * Normalizes the text in place. A lone "." becomes "0.", the whole part is cut to
         * maxIntegerDigits digits and the fraction to maxDecimals, and the whole part is
         * reformatted. For example, "1.239" becomes "1.23", and a 10-digit whole part keeps its
         * first 9 digits.
         */
        private void inputFormat(Editable s) {

            // Replacements on an Editable pass through its filters, so each rewrite below is
            // checked by amountInputFilter again.
            s.setFilters(new InputFilter[]{amountInputFilter});

            if (s.toString().startsWith(".") && s.toString().length() == 1) {
                s.clear();
                s.append("0.");
                return;
            }

            if (s.toString().contains(".")) {
                // String.split drops trailing empty parts, so "5." yields one part and an empty
                // decimal part. ".5" yields an empty whole part and "5".
                String[] split = s.toString().split("\\.");

                if (split.length == 0) return;

                String wholePart = WalletUtils.stripSpaces(split[0]);
                if (wholePart.length() > maxIntegerDigits) {

                    String formatedWhole = WalletUtils.formatWithoutDecimal(wholePart.substring(0, maxIntegerDigits));
                    try {
                        s.replace(0, split[0].length(), formatedWhole);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }

                    // After the whole part is cut, the method stops unless the fraction is also
                    // too long. In that case it goes on to trim the fraction.
                    if (split.length <= 1 || split[1].length() <= maxDecimals) return;
                }

                String decimalPart = "";
                if (split.length > 1)
                    decimalPart = WalletUtils.stripSpaces(split[1]);
                if (decimalPart.length() > maxDecimals) {
                    // The dot position is looked up again on the current text, because replacing
                    // the whole part may have changed its length.
                    int dotPosition = WalletUtils.findDotPosition(s.toString());
                    String formatedDecimal = decimalPart.substring(0, maxDecimals);

                    try {
                        s.replace(dotPosition + 1, s.length(), formatedDecimal);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }

                } else {
                    // Rewrites the fraction without spaces, then finds the dot again and replaces
                    // everything before it with the reformatted whole part.
                    s.replace(WalletUtils.findDotPosition(s.toString()) + 1, s.length(), decimalPart);
                    wholePart = WalletUtils.stripSpaces(split[0]);
                    int commaPosition = WalletUtils.findDotPosition(s.toString());
                    try {
                        s.replace(0, commaPosition, WalletUtils.formatWithoutDecimal(wholePart));
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                }

            } else {
                // Without a dot, the text is a whole number. It is cut to maxIntegerDigits digits
                // if longer and reformatted in place. A NumberFormatException during the
                // replacement clears the field.
                String wholePart = WalletUtils.stripSpaces(s.toString());
                if (wholePart.length() > maxIntegerDigits) {

                    String formatedWhole = WalletUtils.formatWithoutDecimal(wholePart.substring(0, maxIntegerDigits));
                    try {
                        s.replace(0, s.length(), formatedWhole);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }

                } else {
                    try {
                        String whole = WalletUtils.formatWithoutDecimal(wholePart);
                        s.replace(0, s.length(), whole);
                    } catch (NumberFormatException e) {
                        s.clear();
                    }
                }
            }
        }
    }

    /**
     * The host's hook for the outcome. onSentTransactionMessage calls onSentTransactionSuccess
     * with the bundle holding the amount, wallet and message id.
     */
    public interface OnWalletOperationsCallback {

        void onSentTransactionSuccess(TransactionBundle transactionBundle);

        void onSentTransactionError();


    }
}
