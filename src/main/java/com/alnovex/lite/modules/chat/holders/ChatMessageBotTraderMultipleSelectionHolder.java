/*
 * Renders a bot chat message whose selectable options are split into pages of four, with a row of
 * navigation buttons that move between those pages. Each bind sets the message text, rebuilds
 * optionPages from the content's options and shows the page stored in item.currentPage, so the
 * page a user reached survives view recycling. Pressing an option notifies the optional listener
 * and then sends a UserAction notification to the chat room.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.EmojiTextView;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessageOptionsClickListener;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageBotTraderMultipleSelectionHolder extends ChatMessageHolder {
	@BindView(R.id.bot_message)
	TextView botMessage;
	@BindView(R.id.options_container)
	LinearLayout optionsContainer;
	@BindView(R.id.navigate_options_container)
	LinearLayout navigateOptionsContainer;
	/**
	 * Maps a page index to at most four options. calculateListOffset rebuilds it on each bind, and
	 * the navigation handlers use it to check whether a page exists.
	 */
	Map<Integer, List<MessageOption>> optionPages;
	private Context mContext;
	OnMessageOptionsClickListener optionsClickListener;

	public ChatMessageBotTraderMultipleSelectionHolder(Context context, View convertView, OnMessageOptionsClickListener listener) {
		super(context, convertView);
		mContext = context;
		optionsClickListener = listener;
		optionPages = new HashMap<>();
		ButterKnife.bind(this, convertView);
	}

	@Override
	public void initViews(final ChatMessageRecyclerItem item, int position) {
		super.initViews(item, position);
		// super.initViews runs first, so the shared parts are bound even when the content is null
		// and the method returns early.
		MessageBankerBotContent botContent = (MessageBankerBotContent) item.getMessage().getContent();
		if (botContent == null) {
			return;
		}
		botMessage.setMovementMethod(new LinkOnlyMovementMethod());
		botMessage.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(botContent.getText()), item.getMessage().getDirection()));
		if (botContent.getMessageOptions() != null && !botContent.getMessageOptions().isEmpty()) {
			// Pagination must run before showOptionsPage, which looks up item.currentPage in
			// optionPages.
			calculateListOffset(item);
			showOptionsPage(item, item.currentPage);
		} else {
			optionsContainer.setVisibility(View.GONE);
			optionsContainer.removeAllViews();
		}
		if (botContent.getNavigateOptions() != null && !botContent.getNavigateOptions().isEmpty()) {
			createNavigateOptions(botContent.getNavigateOptions(), item);
		} else {
			navigateOptionsContainer.setVisibility(View.GONE);
			navigateOptionsContainer.removeAllViews();
		}
	}

	private void calculateListOffset(final ChatMessageRecyclerItem item) {
		// Cleared first because the holder is reused for other messages, and their pages would
		// otherwise remain.
		optionPages.clear();
		MessageBankerBotContent botContent = (MessageBankerBotContent) item.getMessage().getContent();
		if (botContent == null) {
			return;
		}
		List<MessageOption> localOptions = botContent.getMessageOptions();
		List<MessageOption> pageOptions = new ArrayList<>();
		int page = 0;
		// Chunks by four: with 10 options, indices 3 and 7 close pages 0 and 1, and the leftover
		// indices 8 and 9 become page 2 after the loop.
		for (int i = 0, size = localOptions.size(); i < size; i++) {
			pageOptions.add(localOptions.get(i));
			if ((i + 1) % 4 == 0) {
				// A copy is stored because pageOptions is cleared and refilled for the next page.
				optionPages.put(page, new ArrayList<>(pageOptions));
				pageOptions.clear();
				page++;
			}
		}
		if (pageOptions.size() > 0) {
			optionPages.put(page, new ArrayList<>(pageOptions));
			pageOptions.clear();
		}
	}

	/**
	 * page must be a key built by calculateListOffset for the same item. Each call discards the
	 * old option views and adds one full-width view per option, with a 4 dp gap above it.
	 */
	final void showOptionsPage(final ChatMessageRecyclerItem item, int page) {
		optionsContainer.setVisibility(View.VISIBLE);
		optionsContainer.removeAllViews();
		List<MessageOption> pageOptions = optionPages.get(page);

		for (int i = 0, size = pageOptions.size(); i < size; i++) {
			// Index within the current page, not the whole list: the sixth option overall sits on
			// page 1 at position 1.
			final int optionPosition = i;
			MessageOption option = pageOptions.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.dpToPx(4);
			final EmojiTextView view = new EmojiTextView(mContext);
			view.setLayoutParams(params);
			view.setActivated(option.isSelected());
			view.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
			view.setText(option.getName());
			// The option is kept on the view's tag, and the click handler reads it back from the
			// clicked view.
			view.setTag(option);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageOption previousOption = (MessageOption) v.getTag();
					JsonObject notification = new JsonObject();
					JsonObject data = new JsonObject();
					// MessageId and MessageType sit at the top level, and Payload carries the
					// option's action, id and name with display set to false.
					notification.addProperty("MessageId", item.getMessage().getRefId());
					notification.addProperty("MessageType", "UserAction");
					data.addProperty("action", previousOption.action);
					data.addProperty("item_id", previousOption.id);
					data.addProperty("display", false);
					data.addProperty("text", previousOption.name);
					notification.add("Payload", data);
					if (optionsClickListener != null)
						optionsClickListener.onMessageOptionDidPressed(item, view, optionPosition, previousOption);

					// The listener has already been called, and both the result and any error of
					// this send are dropped.
					NotificationUtils.sendMessage(notification, item.getRoomId())
							.subscribe(o -> { }, o -> { });
				}
			});
			optionsContainer.addView(view);
		}
	}

	private void createNavigateOptions(List<MessageOption> navigateOptions, final ChatMessageRecyclerItem item) {
		navigateOptionsContainer.setVisibility(View.VISIBLE);
		navigateOptionsContainer.removeAllViews();

		// Equal share per button, e.g. three buttons get about 0.333 each.
		float weights = 1f / navigateOptions.size();
		for (int i = 0, size = navigateOptions.size(); i < size; i++) {
			final MessageOption option = navigateOptions.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = weights;

			// 2 dp inner gaps: the first button gets a right margin, middle ones get both margins,
			// the last gets a left margin. A lone button matches no branch and has no margin.
			if (i == 0 && i < size - 1) {
				params.rightMargin = Utils.dpToPx(2);
			} else if (i > 0 && i < size - 1) {
				params.leftMargin = params.rightMargin = Utils.dpToPx(2);
			} else if (i > 0 && i == size - 1) {
				params.leftMargin = Utils.dpToPx(2);
			}

			EmojiTextView view = new EmojiTextView(mContext);
			view.setLayoutParams(params);
			view.setActivated(option.isSelected());
			view.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
			view.setText(option.getName());
			view.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Matching ignores case, and buttons with any other action do nothing.
					if ("page_next".equals(option.action.toLowerCase())) {
						// Steps first, then rolls back if no such page exists: with pages 0 to 2,
						// page_next on page 2 tries 3 and restores 2.
						item.currentPage++;
						if (optionPages.get(item.currentPage) == null) {
							item.currentPage--;
							return;
						}
						showOptionsPage(item, item.currentPage);
					} else if ("page_preview".equals(option.action.toLowerCase())) {
						// page_preview on page 0 tries -1, finds no page and restores 0.
						item.currentPage--;
						if (optionPages.get(item.currentPage) == null) {
							item.currentPage++;
							return;
						}
						showOptionsPage(item, item.currentPage);
					}
				}
			});
			navigateOptionsContainer.addView(view);
		}
	}
}
