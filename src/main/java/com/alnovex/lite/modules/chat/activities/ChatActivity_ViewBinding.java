/*
 * Binds the chat screen's views into ChatActivity's fields and attaches their handlers, then
 * undoes both on unbind. The constructor finds each view under the given root by resource id
 * through Butter Knife's Utils, which throws if a required view is missing or has the wrong type.
 * It stores each view in the matching activity field, and for views with handlers it adds a
 * debouncing click listener or a text watcher that calls the activity's method. Views carrying
 * listeners are also kept here so unbind can detach them; unbind clears every field and listener
 * and may run only once per binding.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.view.voice.InputPanel;

import github.ankushsachdeva.emojicon.EmojiconEditText;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ChatActivity target;
    /**
     * The text input and its watcher are both kept because removeTextChangedListener needs the
     * very instance that was added.
     */
    private View textInputView;
    private TextWatcher textInputTextWatcher;
    /**
     * Views with click listeners, held so unbind can clear their listeners separately from nulling
     * the matching activity fields.
     */
    private View sendButtonView;
    private View attachButtonView;
    private View newBottomMessagesCountBadgeView;
    private View transactionFabsContainerView;
    private View actionModeCloseView;
    private View actionModeCopyView;
    private View joinView;
    /**
     * The charity block's close button has no activity field, so this is the only reference to it.
     */
    private View closeCharityBlockView;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set on its
     * window, or the required lookups throw.
     */
    @UiThread
    public ChatActivity_ViewBinding(ChatActivity chatActivity) {
        this(chatActivity, chatActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description naming the field and handler, which appears only in the
     * error raised when the view is missing or has the wrong type.
     */
    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity chatActivity, View view) {
        this.target = chatActivity;
        // Views used only as fields go through findRequiredViewAsType, which finds and casts in
        // one step.
        chatActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.list, "field 'recyclerView'", RecyclerEmptyView.class);
        // The text input is found once as a plain View and then cast, so the same reference goes
        // into the activity field and into textInputView for unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.textInput, "field 'textInput' and method 'onTextChanged'");
        chatActivity.textInput = Utils.castView(findRequiredView, R.id.textInput, "field 'textInput'", EmojiconEditText.class);
        this.textInputView = findRequiredView;
        // Only onTextChanged forwards to the activity; castParam turns the CharSequence into an
        // Editable and throws if the text is not one.
        this.textInputTextWatcher = new TextWatcher() {
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                chatActivity.onTextChanged((Editable) Utils.castParam(charSequence, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
            }

            public final void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) findRequiredView).addTextChangedListener(this.textInputTextWatcher);
        // findRequiredView is reused for every view that gets a handler; the send button is stored
        // in the activity as a plain View.
        findRequiredView = Utils.findRequiredView(view, R.id.send_button, "field 'sendButton' and method 'onSendClick'");
        chatActivity.sendButton = findRequiredView;
        this.sendButtonView = findRequiredView;
        // Butter Knife's debouncing listener ignores further clicks until its posted reset has run
        // on the main thread, so a fast double tap calls onSendClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onSendClick();
            }
        });
        // Views without handlers are assigned straight to the activity and are not kept here;
        // unbind only nulls their activity fields.
        chatActivity.recordButton = Utils.findRequiredView(view, R.id.record_button, "field 'recordButton'");
        chatActivity.userName = Utils.findRequiredViewAsType(view, R.id.title, "field 'userName'", TextView.class);
        chatActivity.userStatusText = Utils.findRequiredViewAsType(view, R.id.status_text, "field 'userStatusText'", TextView.class);
        chatActivity.emojiButton = Utils.findRequiredViewAsType(view, R.id.emoji_button, "field 'emojiButton'", ImageButton.class);
        findRequiredView = Utils.findRequiredView(view, R.id.attach_button, "field 'attachButton' and method 'onAttachmentsClicked'");
        chatActivity.attachButton = Utils.castView(findRequiredView, R.id.attach_button, "field 'attachButton'", ImageButton.class);
        this.attachButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onAttachmentsClicked();
            }
        });
        chatActivity.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        chatActivity.floatingDateTime = Utils.findRequiredViewAsType(view, R.id.floating_datetime, "field 'floatingDateTime'", TextView.class);
        chatActivity.rootView = Utils.findRequiredView(view, R.id.root_view, "field 'rootView'");
        chatActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The unread-count badge is both an activity field and a click target that calls
        // onScrollDownButtonClick.
        findRequiredView = Utils.findRequiredView(view, R.id.newBottomMessagesCountBadge, "field 'newBottomMessagesCountBadge' and method 'onScrollDownButtonClick'");
        chatActivity.newBottomMessagesCountBadge = Utils.castView(findRequiredView, R.id.newBottomMessagesCountBadge, "field 'newBottomMessagesCountBadge'", TextView.class);
        this.newBottomMessagesCountBadgeView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onScrollDownButtonClick();
            }
        });
        chatActivity.inputPanel = Utils.findRequiredViewAsType(view, R.id.bottom_panel, "field 'inputPanel'", InputPanel.class);
        findRequiredView = Utils.findRequiredView(view, R.id.transaction_fabs_container, "field 'transactionFabsContainer' and method 'onTransactionsButtonsClicked'");
        chatActivity.transactionFabsContainer = Utils.castView(findRequiredView, R.id.transaction_fabs_container, "field 'transactionFabsContainer'", TextView.class);
        this.transactionFabsContainerView = findRequiredView;
        // onTransactionsButtonsClicked receives the clicked view, unlike the no-argument handlers
        // above.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onTransactionsButtonsClicked(view);
            }
        });
        chatActivity.inputContainer = Utils.findRequiredView(view, R.id.input_container, "field 'inputContainer'");
        chatActivity.actionModeToolbar = Utils.findRequiredViewAsType(view, R.id.action_mode_toolbar, "field 'actionModeToolbar'", Toolbar.class);
        // The close and copy buttons share onActionModeItemsClicked, each passing itself as the
        // view argument; the two convert buttons and delete are bound below as fields only, with
        // no listener attached here.
        findRequiredView = Utils.findRequiredView(view, R.id.action_mode_close, "field 'actionModeClose' and method 'onActionModeItemsClicked'");
        chatActivity.actionModeClose = Utils.castView(findRequiredView, R.id.action_mode_close, "field 'actionModeClose'", ImageButton.class);
        this.actionModeCloseView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onActionModeItemsClicked(view);
            }
        });
        chatActivity.actionModeConvertTextToAudio = Utils.findRequiredViewAsType(view, R.id.action_mode_convert_text_to_audio, "field 'actionModeConvertTextToAudio'", ImageButton.class);
        chatActivity.actionModeConvertAudioToText = Utils.findRequiredViewAsType(view, R.id.action_mode_convert_audio_to_text, "field 'actionModeConvertAudioToText'", ImageButton.class);
        findRequiredView = Utils.findRequiredView(view, R.id.action_mode_copy, "field 'actionModeCopy' and method 'onActionModeItemsClicked'");
        chatActivity.actionModeCopy = Utils.castView(findRequiredView, R.id.action_mode_copy, "field 'actionModeCopy'", ImageButton.class);
        this.actionModeCopyView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onActionModeItemsClicked(view);
            }
        });
        chatActivity.actionModeDelete = Utils.findRequiredViewAsType(view, R.id.action_mode_delete, "field 'actionModeDelete'", ImageButton.class);
        chatActivity.botActionOptionsList = Utils.findRequiredViewAsType(view, R.id.action_options_list, "field 'botActionOptionsList'", RecyclerView.class);
        chatActivity.toolbarShadow = Utils.findRequiredView(view, R.id.toolbar_shadow, "field 'toolbarShadow'");
        // The join view is stored as a plain View in joinBtn, and clicking it calls
        // onJoinGroupClicked.
        findRequiredView = Utils.findRequiredView(view, R.id.join_view, "field 'joinBtn' and method 'onJoinGroupClicked'");
        chatActivity.joinBtn = findRequiredView;
        this.joinView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onJoinGroupClicked();
            }
        });
        chatActivity.bottomPanel = Utils.findRequiredView(view, R.id.bottom_panel_container, "field 'bottomPanel'");
        chatActivity.noMessagesText = Utils.findRequiredViewAsType(view, R.id.no_messages_text, "field 'noMessagesText'", TextView.class);
        chatActivity.charityBlock = Utils.findRequiredView(view, R.id.charity_block, "field 'charityBlock'");
        chatActivity.currency = Utils.findRequiredViewAsType(view, R.id.currency, "field 'currency'", TextView.class);
        chatActivity.currentAmount = Utils.findRequiredViewAsType(view, R.id.current_amount, "field 'currentAmount'", TextView.class);
        chatActivity.fullAmount = Utils.findRequiredViewAsType(view, R.id.full_amount, "field 'fullAmount'", TextView.class);
        chatActivity.linearCharityProgress = Utils.findRequiredViewAsType(view, R.id.linear_progress, "field 'linearCharityProgress'", NumberProgressBar.class);
        // The root parameter is overwritten with the close button here, so this must stay the last
        // lookup; any lookup added after it would search inside the close button instead of the
        // layout.
        view = Utils.findRequiredView(view, R.id.close_charity_block, "method 'onCharityBlockClose'");
        this.closeCharityBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                chatActivity.onCharityBlockClose();
            }
        });
    }

    @CallSuper
    public void unbind() {
        ChatActivity chatActivity = this.target;
        // A second unbind throws here instead of failing later on null views.
        if (chatActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so even an unbind that stops partway leaves later calls
        // failing at the check above.
        this.target = null;
        // Nulling the activity's view fields drops its references to the layout; code reading
        // these fields after unbind sees null.
        chatActivity.recyclerView = null;
        chatActivity.textInput = null;
        chatActivity.sendButton = null;
        chatActivity.recordButton = null;
        chatActivity.userName = null;
        chatActivity.userStatusText = null;
        chatActivity.emojiButton = null;
        chatActivity.attachButton = null;
        chatActivity.progress = null;
        chatActivity.floatingDateTime = null;
        chatActivity.rootView = null;
        chatActivity.toolbar = null;
        chatActivity.newBottomMessagesCountBadge = null;
        chatActivity.inputPanel = null;
        chatActivity.transactionFabsContainer = null;
        chatActivity.inputContainer = null;
        chatActivity.actionModeToolbar = null;
        chatActivity.actionModeClose = null;
        chatActivity.actionModeConvertTextToAudio = null;
        chatActivity.actionModeConvertAudioToText = null;
        chatActivity.actionModeCopy = null;
        chatActivity.actionModeDelete = null;
        chatActivity.botActionOptionsList = null;
        chatActivity.toolbarShadow = null;
        chatActivity.joinBtn = null;
        chatActivity.bottomPanel = null;
        chatActivity.noMessagesText = null;
        chatActivity.charityBlock = null;
        chatActivity.currency = null;
        chatActivity.currentAmount = null;
        chatActivity.fullAmount = null;
        chatActivity.linearCharityProgress = null;
        ((TextView) this.textInputView).removeTextChangedListener(this.textInputTextWatcher);
        // The watcher was removed just above using the stored instance; only then are both
        // references dropped.
        this.textInputTextWatcher = null;
        this.textInputView = null;
        // Each click listener is detached before its view reference is dropped, releasing the
        // anonymous listeners, which capture the activity.
        this.sendButtonView.setOnClickListener(null);
        this.sendButtonView = null;
        this.attachButtonView.setOnClickListener(null);
        this.attachButtonView = null;
        this.newBottomMessagesCountBadgeView.setOnClickListener(null);
        this.newBottomMessagesCountBadgeView = null;
        this.transactionFabsContainerView.setOnClickListener(null);
        this.transactionFabsContainerView = null;
        this.actionModeCloseView.setOnClickListener(null);
        this.actionModeCloseView = null;
        this.actionModeCopyView.setOnClickListener(null);
        this.actionModeCopyView = null;
        this.joinView.setOnClickListener(null);
        this.joinView = null;
        // The charity close button is detached too, though it never had an activity field to
        // clear.
        this.closeCharityBlockView.setOnClickListener(null);
        this.closeCharityBlockView = null;
    }
}
