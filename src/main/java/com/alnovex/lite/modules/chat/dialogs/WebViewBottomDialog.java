/*
 * Shows a full-screen bottom sheet that renders a channel message in a WebView, either as inline
 * HTML or by loading a URL. When the page reports full progress, it builds a row of action buttons
 * from the supplied option list. Tapping a button posts a "UserAction" JSON message to the chat
 * service. A channel-type reply replaces the option list, rebuilds the row and is kept as the
 * latest response. On dismiss, that response goes to the registered OnWebViewResult listener.
 * Content, data and, where needed, url and the option list must be set before the layout is
 * created, because setup stops early without content.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.EmojiTextView;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageChannelContent;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

public class WebViewBottomDialog extends BaseBottomSheetDialogFragment {

    /**
     * Loaded only when the content carries no HTML text of its own.
     */
    private String url;
    /**
     * Created anew on every onLayoutCreated, before the content check, so it exists even when
     * nothing else is set up.
     */
    ChatService chatService;

    public MessageChannelContent getContent() {
        return content;
    }

    public void setContent(MessageChannelContent content) {
        this.content = content;
    }

    /**
     * Supplies the HTML body, toolbar title, share URL and share phrase; onLayoutCreated and
     * createMessageOptions both return early while it is null.
     */
    MessageChannelContent content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.child_buttons_container)
    LinearLayout childButtonsContainer;

    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Keeps at most one action request in flight: set on a tap, cleared in onNext and onError, and
     * later taps are ignored while it is set.
     */
    boolean requestPending;

    /**
     * Options from the caller or from the last channel reply; while null, no button row is built
     * when loading finishes and replies do not rebuild it.
     */
    List<MessageOption> messageOptionList = null;
    /**
     * Copy of messageOptionList plus an optional share entry; click handlers look options up here
     * by position, so it must match the order of the views in the container.
     */
    List<MessageOption> displayedOptions = null;
    /**
     * Latest channel-type reply received from a button action, handed to the listener on dismiss.
     */
    Message response = null;

    public void setOnWebViewResult(OnWebViewResult onWebViewResult) {
        this.onWebViewResult = onWebViewResult;
    }

    private OnWebViewResult onWebViewResult;

    /**
     * Receives the last channel reply when the sheet is dismissed; it is not called if no such
     * reply arrived.
     */
    public interface OnWebViewResult {
        void onSuccess(Message response);
    }

    public void setMessageOptionList(List<MessageOption> messageOptionList) {
        this.messageOptionList = messageOptionList;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_bottom_web_view;
    }

    public final boolean isFullScreen() {
        return true;
    }

    public Message getData() {
        return data;
    }

    public void setData(Message data) {
        this.data = data;
    }

    /**
     * Message whose ref id is sent as message_id in every action request and used as the share
     * entry's id.
     */
    Message data;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public final void onLayoutCreated() {
        chatService = new ChatService(ChatClient.getInstance());
        // Without content the toolbar, WebView and buttons are left untouched.
        if (this.content == null) return;
        initializeToolbar();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Progress drives the bar; at 100 the bar is hidden and the buttons are built.
        // createMessageOptions clears the container first, so a repeated 100 does not duplicate
        // them.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A null context means the fragment is detached, so no views are touched.
                if (getContext() == null) return;
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (messageOptionList != null)
                        if (isAdded())
                            createMessageOptions();
                }
            }
        });
        // Inline HTML is loaded with empty base and history URLs; otherwise the url is loaded with
        // zoom, overview mode and a wide viewport so full pages fit the sheet.
        if (!TextUtils.isEmpty(this.content.getContentText())) {
            webView.loadDataWithBaseURL("", this.content.getContentText(), "text/html", "UTF-8", "");
        } else {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl(url);
        }
    }

    private void initializeToolbar() {
        toolbar.inflateMenu(R.menu.toolbar_dialog_web_view);
        // Every item click returns false, including close, which just dismisses the sheet.
        toolbar.setTitle(this.content != null ? this.content.getText() : "Example Story");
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
    }


    /**
     * Rebuilds the button row from messageOptionList, adding a share entry when a share URL
     * exists, and wires each button to send its action to the chat service.
     */
    void createMessageOptions() {
        if (this.content == null) return;
        childButtonsContainer.setVisibility(View.VISIBLE);
        childButtonsContainer.removeAllViews();
        // Copying keeps the added share entry out of the caller's list.
        displayedOptions = new ArrayList<>(messageOptionList);
        // The share entry's action string is the marker the click handler checks to open the share
        // chooser.
        if(!TextUtils.isEmpty(content.getShareUrl())) {
            MessageOption messageOption = new MessageOption();
            messageOption.setName("\uD83C\uDF0D " + getString(R.string.share));
            messageOption.setAction("hmqstories_share");
            messageOption.setId(data.getRefId());
            displayedOptions.add(messageOption);
        }
        // Buttons split the width equally: 3 options give each a weight of 1/3. With no options
        // and no share URL the division yields infinity, but the loop never runs.
        float weight = (float) 1 / (float) displayedOptions.size();
        for (int i = 0; i < displayedOptions.size(); i++) {
            MessageOption option = displayedOptions.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = weight;
            layoutParams.bottomMargin = Utils.dpToPx(4);
            // Margins leave a 4dp gap between neighbours. For 3 buttons the first gets right 2dp,
            // the middle gets both, and the last gets left 2dp. A single button matches none of
            // the branches and gets no side margins.
            if (i == 0 && i < displayedOptions.size() - 1) {
                layoutParams.rightMargin = Utils.dpToPx(2);
            } else if (i > 0 && i < displayedOptions.size() - 1) {
                layoutParams.leftMargin = Utils.dpToPx(2);
                layoutParams.rightMargin = Utils.dpToPx(2);
            } else if (i > 0 && i == displayedOptions.size() - 1) {
                layoutParams.leftMargin = Utils.dpToPx(2);
            }
            EmojiTextView textView = new EmojiTextView(getActivity());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(layoutParams);
            // A selected option is shown activated and in the highlight colour; the rest use the
            // muted colour.
            textView.setActivated(option.isSelected());
            textView.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
            textView.setText(option.getName());
            // Captured as a final copy so the listener can read this button's option from
            // displayedOptions.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (requestPending) return;
                    requestPending = true;
                    // Sends {message_id, message_type: "UserAction", payload: {action, display:
                    // false, item_id}}.
                    JsonObject object = new JsonObject();
                    JsonObject payload = new JsonObject();
                    payload.addProperty("action", displayedOptions.get(index).action);
                    payload.addProperty("display", false);
                    payload.addProperty("item_id", displayedOptions.get(index).id);
                    object.addProperty("message_id", data.getRefId());
                    object.addProperty("message_type", "UserAction");
                    object.add("payload", payload);
                    // The request runs on the io scheduler and results arrive on the main thread,
                    // so onNext can change views directly.
                    chatService.like(object).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new ResourceSubscriber<Message>() {
                                @Override
                                public void onNext(Message message) {
                                    requestPending = false;
                                    // A null reply only clears the pending flag.
                                    if (message == null) return;
                                    if (messageOptionList != null)
                                        if (isAdded()) {
                                            // Only channel-type replies replace the options and
                                            // become the stored response; other types are ignored.
                                            if (message.getContent().getContentType() == MessageContentType.CHANNEL_TYPE) {
                                                MessageChannelContent channelContent = (MessageChannelContent) message.getContent();
                                                messageOptionList = channelContent.getMessageButtons();
                                                response = message;
                                                // A reply with no buttons hides and empties the row
                                                // instead of building an empty one.
                                                if (messageOptionList == null || messageOptionList.isEmpty()) {
                                                    childButtonsContainer.setVisibility(View.GONE);
                                                    childButtonsContainer.removeAllViews();
                                                } else {
                                                    createMessageOptions();
                                                }
                                            }
                                        }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    requestPending = false;
                                    // The toast is shown only while the fragment is attached,
                                    // since getString needs a context.
                                    if (isAdded() && getContext() != null)
                                        Toast.makeText(getContext(), getString(R.string.try_again_please), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    // For the share entry, the system chooser opens right after the request is
                    // sent, without waiting for its reply, using the share URL and an optional
                    // subject.
                    if("hmqstories_share".equals(displayedOptions.get(index).getAction())){
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        if(!TextUtils.isEmpty(content.getSharePhrase()))
                        intent.putExtra(Intent.EXTRA_SUBJECT, content.getSharePhrase());
                        intent.putExtra(Intent.EXTRA_TEXT, content.getShareUrl());
                        startActivity(Intent.createChooser(intent, getString(R.string.share)));
                    }
                }
            });
            childButtonsContainer.addView(textView);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener fires only when a channel reply was received, and it runs before the base
        // dismissal.
        if (onWebViewResult != null) {
            if (response != null) {
                onWebViewResult.onSuccess(response);
            }
        }
        super.onDismiss(dialog);
    }

}
