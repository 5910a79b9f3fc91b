/*
 * Shows a bot message with a star rating that can be submitted once. A stored rating of exactly
 * "0.0" means unrated: the bar is editable, and a send button stays disabled until the rating
 * reaches 0.5. Any other value is shown read-only. Sending builds a rating notification whose keys
 * and route depend on supportChat. On success it locks the bar and writes the new rating back into
 * the content.
 */
package com.alnovex.lite.modules.chat.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class ChatMessageBotTraderRatingHolder extends ChatMessageHolder {
	@BindView(R.id.bot_message)
	TextView botMessage;
	@BindView(R.id.rating)
	AppCompatRatingBar ratingBar;
	@BindView(R.id.send_rating)
	Button sendRating;
	/**
	 * Replaced on every bind. The send callbacks compare it with the content they captured to tell
	 * whether the holder still shows the rated message.
	 */
	MessageBankerBotContent botContent;
	ChatService chatService;
	boolean supportChat;

	public ChatMessageBotTraderRatingHolder(Context context, View convertView, boolean supportChat) {
		super(context, convertView);
		this.supportChat = supportChat;
		// Each holder builds its own ChatService around the shared ChatClient instance.
		chatService = new ChatService(ChatClient.getInstance());
		ButterKnife.bind(this, convertView);
	}

	@SuppressLint("CheckResult")
	@Override
	public void initViews(final ChatMessageRecyclerItem item, int position) {
		super.initViews(item, position);
		botContent = (MessageBankerBotContent) item.getMessage().getContent();
		botMessage.setMovementMethod(new LinkOnlyMovementMethod());
		botMessage.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(botContent.getText()), item.getMessage().getDirection()));
		// Only the exact string "0.0" counts as unrated, so "0" or "0.00" would be shown
		// read-only.
		if ("0.0".equals(botContent.getRating())) {
			ratingBar.setIsIndicator(false);
			sendRating.setVisibility(View.VISIBLE);
			sendRating.setEnabled(false);
		} else {
			ratingBar.setIsIndicator(true);
			sendRating.setVisibility(View.GONE);
		}
		// The rating string must parse as a float, since Float.valueOf throws
		// NumberFormatException otherwise.
		ratingBar.setRating(Float.valueOf(botContent.getRating()));
		ratingBar.setOnRatingBarChangeListener(new AppCompatRatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// A rating under half a star, such as one cleared back to 0, disables sending
				// again.
				if (ratingBar.getRating() >= 0.5) {
					sendRating.setEnabled(true);
				} else {
					sendRating.setEnabled(false);
				}
			}
		});
		sendRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again on click so a zero rating is not sent.
				if (ratingBar.getRating() >= 0.5) {
					JsonObject notification = new JsonObject();
					JsonObject payload = new JsonObject();
					if (supportChat) {
						// Content and rating are captured at click time because the holder may be
						// rebound to another message before the response arrives.
						final MessageBankerBotContent sentContent = botContent;
						final float sentRating = ratingBar.getRating();
						payload.addProperty("action", "hmqsupport_rating");
						payload.addProperty("display", false);
						payload.addProperty("item_id", item.getMessage().getRefId());
						payload.addProperty("rating", ratingBar.getRating());
						notification.addProperty("message_id", item.getMessage().getRefId());
						notification.addProperty("message_type", "Rating");
						notification.add("payload", payload);
						// The request runs on the io scheduler and results arrive on the main
						// thread, where onNext changes views.
						chatService.sendRating(notification)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribeOn(Schedulers.io())
								.subscribe(new ResourceSubscriber<String>() {
									@Override
									public void onNext(String s) {
										// Views are locked only if the holder still shows the same
										// content object, but the rating is written back either
										// way.
										if (sentContent == botContent) {
											sendRating.setVisibility(View.GONE);
											ratingBar.setIsIndicator(true);
										}
										// Stores the sent rating as text, e.g. 4.5f becomes "4.5",
										// which no longer equals "0.0".
										MessageBankerBotContent.Builder.from(sentContent).setRating(String.valueOf(sentRating)).update();
									}

									// Errors are ignored, so the send button stays visible and can
									// be pressed again.
									@Override
									public void onError(Throwable t) {

									}

									@Override
									public void onComplete() {

									}
								});
					} else {
						final MessageBankerBotContent sentContent = botContent;
						final float sentRating = ratingBar.getRating();
						// This room path uses capitalised keys (MessageId, MessageType, Payload)
						// and a plain "rating" action, unlike the support path.
						notification.addProperty("MessageId", item.getMessage().getRefId());
						notification.addProperty("MessageType", "UserAction");
						payload.addProperty("action", "rating");
						payload.addProperty("item_id", item.getMessage().getRefId());
						payload.addProperty("display", false);
						payload.addProperty("rating", ratingBar.getRating());
						notification.add("Payload", payload);
						NotificationUtils.sendMessage(notification, item.getRoomId())
								.subscribe(response -> {
									if (sentContent == botContent) {
										sendRating.setVisibility(View.GONE);
										ratingBar.setIsIndicator(true);
									}
									MessageBankerBotContent.Builder.from(sentContent).setRating(String.valueOf(sentRating)).update();
								}, o -> { });
					}
				}
			}
		});
	}
}
