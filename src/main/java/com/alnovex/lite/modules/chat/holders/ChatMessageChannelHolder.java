/*
 * Shows a channel-style chat message, made of an optional rounded image, linkified title and
 * teaser text, a row of option buttons and a "see more" action that opens a web-view bottom sheet.
 * initViews reads the MessageChannelContent from the bound item and sets the visibility of each
 * part both ways, so a reused holder never keeps views from an earlier item. showWebViewDialog
 * posts a UserAction through chatService and then shows the dialog. The dialog's result replaces
 * the item's message and rebuilds the buttons. bindOptionButtons creates one weighted text view
 * per option, plus a share entry, and wires each to OptionClickListener. That listener and
 * OptionResultSubscriber use this holder's chatService and actionInProgress flag.
 */
package com.alnovex.lite.modules.chat.holders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.EmojiTextView;
import com.alnovex.lite.custom_views.glide.GlideChatImageViewTarget;
import com.alnovex.lite.custom_views.glide.RoundedCornersTransformation;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatImageFullActivity;
import com.alnovex.lite.modules.chat.dialogs.WebViewBottomDialog;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessageOptionsClickListener;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageChannelContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageChannelHolder extends ChatMessageHolder {

    /**
     * Request code passed to startActivityForResult when the full-size image screen is opened from
     * an image tap.
     */
    private static final int REQUEST_FULL_SIZED_IMAGE = 2001;
    /**
     * Kept as an Activity and cast to ChatActivity in showWebViewDialog, so that path needs the
     * holder to be created from a ChatActivity.
     */
    private Activity mContext;
    private OnMessageOptionsClickListener clickListener;
    @BindView(R.id.channel_message_image)
    ImageView channelMessageImage;
    @BindView(R.id.channel_message_title)
    TextView channelMessageTitle;
    @BindView(R.id.channel_message_divider)
    View divider;
    @BindView(R.id.channel_message_cut_content)
    TextView channelMessageCutContent;
    @BindView(R.id.see_more_button)
    TextView seeMoreButton;
    @BindView(R.id.child_buttons_container)
    LinearLayout optionsContainer;

    /**
     * Set by OptionClickListener before it sends an option action and cleared by
     * OptionResultSubscriber. All buttons of this holder share it, so only one option action is in
     * flight at a time.
     */
    boolean actionInProgress;

    /**
     * Item from the most recent initViews; showWebViewDialog reads it, and the dialog result and
     * OptionResultSubscriber swap its message.
     */
    ChatMessageRecyclerItem recyclerItem;
    /**
     * Created once per holder; OptionClickListener also sends its requests through it.
     */
    ChatService chatService;
    /**
     * Content of the current message, reassigned in initViews, showWebViewDialog and the dialog
     * callback. The image click listener reads this field when the tap happens, not when it was
     * set.
     */
    MessageChannelContent content;

    public ChatMessageChannelHolder(Activity mContext,
                                    View view,
                                    OnMessageOptionsClickListener clickListener) {
        super(mContext, view);
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.chatService = new ChatService(ChatClient.getInstance());
        // The @BindView fields above stay null until this binding runs, so no view is touched
        // before it.
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem recyclerItem, int position) {
        super.initViews(recyclerItem, position);
        this.recyclerItem = recyclerItem;
        // Channel messages never show the sender avatar, whatever the base class set.
        senderAvatar.setVisibility(View.GONE);

        content = (MessageChannelContent) recyclerItem.getMessage().getContent();
        // With no content, only the base binding is applied; the channel views keep whatever the
        // previous item left in them.
        if (content == null) {
            return;
        }

        if (!TextUtils.isEmpty(content.getImageUrl())) {
            channelMessageImage.setVisibility(View.VISIBLE);
            // Corner radius is 8 dp, converted to pixels by Utils.dpToPx.
            RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(getContext(), Utils.dpToPx(8f));
            // CenterCrop runs first and the rounding second, so the corners are cut from the
            // already cropped bitmap.
            RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), cornersTransformation));
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(content.getImageUrl())
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new GlideChatImageViewTarget(channelMessageImage));

            // Uses the same test as the see-more button. With a content URL or text the tap opens
            // the web-view dialog; otherwise it opens the full-screen image, passing the URL under
            // "image-url".
            channelMessageImage.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(content.getContentUrl()) || !TextUtils.isEmpty(content.getContentText())) {
                    showWebViewDialog();
                } else {
                    Intent intent = new Intent(getContext(), ChatImageFullActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("image-url", content.getImageUrl());
                    intent.putExtras(bundle);
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_FULL_SIZED_IMAGE);
                }
            });

        } else {
            channelMessageImage.setVisibility(View.GONE);
        }

        // The movement method makes link spans in the formatted text respond to taps.
        channelMessageTitle.setMovementMethod(new LinkOnlyMovementMethod());
        // Links are turned into spans first, then code blocks are formatted, with the message
        // direction passed to the formatter.
        channelMessageTitle.setText(
                TextFormatUtils.formatCodeBlocks(
                        TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                        recyclerItem.getMessage().getDirection())
        );

        // The divider and teaser are shown or hidden together, keyed on non-empty teaser text
        // only.
        if (!TextUtils.isEmpty(content.getTeaserText())) {
            divider.setVisibility(View.VISIBLE);
            channelMessageCutContent.setVisibility(View.VISIBLE);
            channelMessageCutContent.setMovementMethod(new LinkOnlyMovementMethod());
            channelMessageCutContent.setText(
                    TextFormatUtils.formatCodeBlocks(
                            TextFormatUtils.getCharSequencesWithLinks(content.getTeaserText()),
                            recyclerItem.getMessage().getDirection())
            );
        } else {
            divider.setVisibility(View.GONE);
            channelMessageCutContent.setVisibility(View.GONE);
        }

        // A null or empty button list hides the row and also removes the buttons built for a
        // previous item.
        if (content.getMessageButtons() == null || content.getMessageButtons().isEmpty()) {
            optionsContainer.setVisibility(View.GONE);
            optionsContainer.removeAllViews();
        } else {
            bindOptionButtons(recyclerItem);
        }

        // See more appears only when there is a content URL or content text to open.
        if (TextUtils.isEmpty(content.getContentUrl()) && TextUtils.isEmpty(content.getContentText())) {
            seeMoreButton.setVisibility(View.GONE);
        } else {
            seeMoreButton.setVisibility(View.VISIBLE);
            seeMoreButton.setOnClickListener(v -> showWebViewDialog());
        }
    }

    /**
     * Returns at once without a context. Otherwise it posts a view action whose callbacks are all
     * empty, so the dialog opens without waiting for the request or its result.
     */
    void showWebViewDialog() {
        if (getContext() == null) return;

        JsonObject body = new JsonObject();
        JsonObject likeObject = new JsonObject();
        likeObject.addProperty("action", "hmqstories_view");
        likeObject.addProperty("display", false);
        likeObject.addProperty("item_id", recyclerItem.getMessage().getRefId());

        body.addProperty("message_id", recyclerItem.getMessage().getRefId());
        body.addProperty("message_type", "UserAction");
        body.add("payload", likeObject);

        chatService
                .like(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResourceSubscriber<Message>() {
                    @Override
                    public void onNext(Message message) {
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Content is read again from the item because OptionResultSubscriber or an earlier dialog
        // result may have replaced the item's message since the last bind.
        content = (MessageChannelContent) recyclerItem.getMessage().getContent();

        WebViewBottomDialog dialog = new WebViewBottomDialog();
        dialog.setData(recyclerItem.getMessage());
        dialog.setMessageOptionList(content.getMessageButtons());
        dialog.setUrl(content.getContentUrl());
        dialog.setContent(content);
        // The returned message replaces both the cached content and the item's message. The
        // buttons are then rebuilt or cleared, using the same empty test as initViews.
        dialog.setOnWebViewResult(message -> {
            this.content = (MessageChannelContent) message.getContent();
            recyclerItem.setMessage(message);
            if (content.getMessageButtons() == null || content.getMessageButtons().isEmpty()) {
                optionsContainer.setVisibility(View.GONE);
                optionsContainer.removeAllViews();
            } else {
                bindOptionButtons(recyclerItem);
            }
        });
        // The tag lookup stops a second tap from stacking another dialog.
        // executePendingTransactions registers the fragment at once, so the next lookup already
        // finds it.
        if (((ChatActivity) (mContext)).getSupportFragmentManager().findFragmentByTag(WebViewBottomDialog.class.getSimpleName()) == null) {
            dialog.show(((ChatActivity) (mContext)).getSupportFragmentManager(), WebViewBottomDialog.class.getSimpleName());
            ((ChatActivity) (mContext)).getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Needs a non-null button list on the current content. The list is copied so that appending
     * the share entry leaves the content's own list unchanged.
     */
    void bindOptionButtons(ChatMessageRecyclerItem recyclerItem) {
        MessageChannelContent content = (MessageChannelContent) recyclerItem.getMessage().getContent();
        List<MessageOption> list = new ArrayList<>(content.getMessageButtons());
        optionsContainer.setVisibility(View.VISIBLE);
        optionsContainer.removeAllViews();

        // A share entry is appended last only when a share URL exists; it carries the message ref
        // id and the "hmqstories_share" action.
        if (!TextUtils.isEmpty(content.getShareUrl())) {
            MessageOption share = new MessageOption();
            share.setName("\uD83C\uDF0D " + getContext().getString(R.string.share));
            share.setAction("hmqstories_share");
            share.setId(recyclerItem.getMessage().getRefId());

            list.add(share);
        }

        // Each button gets an equal weight; for example, three entries give 1/3 ≈ 0.333 each, so
        // they split the row evenly.
        float childWidth = 1 / (float) list.size();

        for (int index = 0; index < list.size(); index++) {
            MessageOption option = list.get(index);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = childWidth;

            // Puts a 2 dp gap on each side between neighbours. With three buttons, the first gets
            // a right margin, the middle one both, and the last a left margin. A single button
            // gets none.
            if (index == 0 && index < list.size() - 1) {
                layoutParams.rightMargin = Utils.dpToPx(2f);
            } else if (index > 0 && index < list.size() - 1) {
                layoutParams.leftMargin = Utils.dpToPx(2f);
                layoutParams.rightMargin = Utils.dpToPx(2f);
            } else if (index > 0 && index == list.size() - 1) {
                layoutParams.leftMargin = Utils.dpToPx(2f);
            }

            EmojiTextView textView = new EmojiTextView(mContext);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(layoutParams);
            // The option's selected flag drives both the activated state and the choice between
            // the two text colours.
            textView.setActivated(option.isSelected());
            textView.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
            textView.setText(option.getName());
            // Each listener gets the full list and its own index, so the appended share entry is
            // handled the same way as the server options.
            textView.setOnClickListener(new OptionClickListener(this, list, index, recyclerItem, content));

            optionsContainer.addView(textView);
        }
    }
}
