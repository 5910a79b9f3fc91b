/*
 * Binds a bot chat message that lists traders in pages of four, with navigation buttons that page
 * through them. `initViews` sets the formatted text and builds the navigation buttons. It then
 * splits the trader list into the `pages` map with `calculateListOffset` and shows the current
 * page with `showTradersPage`. `pageIndex` and `pages` persist across binds of the same item, so
 * paging survives a rebind, while a different item resets to page 0. Tapping a trader row sends a
 * user-action JSON message to the item's room. The next and previous buttons change `pageIndex`
 * only when the target page exists.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.response.MessageTraderOption;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageBotTradersListHolder extends ChatMessageHolder {

	@BindView(R.id.bot_message)
	TextView botMessage;

	@BindView(R.id.traders_list)
	LinearLayout tradersView;

	@BindView(R.id.navigate_options_container)
	LinearLayout navigateOptionsContainer;

	/**
	 * Message content from the latest bind, re-read in `calculateListOffset`.
	 */
	private MessageBankerBotContent content;


	/**
	 * Item last bound, compared by reference in `initViews` to decide whether to keep the current
	 * page. It is also read by the trader click handler.
	 */
	ChatMessageRecyclerItem item;

	/**
	 * Reset to the first page in initViews when the holder is bound to another message.
	 */
	int pageIndex = 0;

	/**
	 * Page number to the traders on that page, rebuilt from scratch on every bind that has
	 * traders.
	 */
	Map<Integer, List<MessageTraderOption>> pages = new HashMap<>();

	public ChatMessageBotTradersListHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void initViews(ChatMessageRecyclerItem item, int position) {
		super.initViews(item, position);
		// Reference comparison: rebinding the very same item object keeps the page the user
		// navigated to, and any other item starts from page 0.
		if (this.item != item) {
			pageIndex = 0;
		}
		this.item = item;

		content = (MessageBankerBotContent) item.getMessage().getContent();
		if (content == null) {
			return;
		}

		// The link-only movement method lets the links produced below be tapped.
		botMessage.setMovementMethod(new LinkOnlyMovementMethod());
		botMessage.setText(TextFormatUtils.formatCodeBlocks(
				TextFormatUtils.getCharSequencesWithLinks(content.getText()),
				item.getMessage().getDirection())
		);

		// navigate options
		if (content.getNavigateOptions() != null && !content.getNavigateOptions().isEmpty()) {
			// Navigation buttons are built only for a non-empty list. Otherwise the container is
			// hidden and emptied.
			createNavigateOptions(content.getNavigateOptions(), item);
		} else {
			navigateOptionsContainer.setVisibility(View.GONE);
			navigateOptionsContainer.removeAllViews();
		}

		if (content.getTraders() == null || content.getTraders().isEmpty()) {
			tradersView.setVisibility(View.GONE);
			tradersView.removeAllViews();
		} else {

			//init map of 4 traders pages
			calculateListOffset();

			//show current page
			showTradersPage(pageIndex);
		}
	}

	/**
	 * fill the map <page_number> with list of 4 traders
	 */
	private void calculateListOffset() {
		// Cleared first so pages from a previously bound message with more traders do not survive.
		pages.clear();
		content = (MessageBankerBotContent) item.getMessage().getContent();

		//full list of traders
		List<MessageTraderOption> traders = content.getTraders();
		List<MessageTraderOption> pageT = new ArrayList<>();
		int pageNumber = 0;

		for (int i = 0; i < traders.size(); i++) {
			MessageTraderOption option = traders.get(i);
			pageT.add(option);

			// A page is closed after every fourth trader. For example, 10 traders give page 0 =
			// traders 0–3 and page 1 = traders 4–7, and traders 8–9 remain for the tail step
			// below.
			if ((i + 1) % 4 == 0) {
				//put old page
				pages.put(pageNumber, new ArrayList<>(pageT));

				//prepare new page
				pageT.clear();
				pageNumber++;
			}
		}
		// Stores the final partial page, so 10 traders end up with page 2 = traders 8–9. An exact
		// multiple of four leaves nothing here.
		if (pageT.size() > 0) {
			pages.put(pageNumber, new ArrayList<>(pageT));
			pageT.clear();
		}
	}

	/**
	 * Replaces the visible rows with the traders of the given page. The index must be a key in
	 * `pages`, because the list returned for it is iterated directly.
	 */
	final void showTradersPage(Integer index) {
		tradersView.setVisibility(View.VISIBLE);
		tradersView.removeAllViews();

		List<MessageTraderOption> option = pages.get(index);

		for (int i = 0; i < option.size(); i++) {
			MessageTraderOption trader = option.get(i);
			// Each row is inflated without attaching, with `tradersView` supplying layout params,
			// and is added explicitly at the end of the loop.
			View traderItem = LayoutInflater.from(getContext()).inflate(R.layout.item_bot_message_trader, tradersView, false);

			TextView traderName = (TextView) traderItem.findViewById(R.id.trader_name);
			TextView range = (TextView) traderItem.findViewById(R.id.range);
			RatingBar ratingBar = (RatingBar) traderItem.findViewById(R.id.rating);
			View separator = traderItem.findViewById(R.id.separator);
			View container = traderItem.findViewById(R.id.container);

			ImageView countryFlag = (ImageView) traderItem.findViewById(R.id.trader_country_flag);

			traderName.setText(trader.getName());
			range.setText(trader.getRange());
			ratingBar.setRating(trader.getRating());

			// The flag drawable is found by resource name, the flag code in lower case, through
			// `getIdentifier`. It yields 0 when no drawable has that name.
			countryFlag.setImageResource(getContext().getApplicationContext().getResources().getIdentifier(trader.flag != null ? trader.flag.toLowerCase() : "", "drawable", getContext().getApplicationContext().getPackageName()));

			// Only the last row on the page hides its separator. `INVISIBLE` keeps the row height
			// the same as the others.
			if (i == option.size() - 1) {
				separator.setVisibility(View.INVISIBLE);
			}

			container.setOnClickListener(view -> ignoreClick());

			// The trader is stored as the row's tag, and the click handler reads it back from the
			// clicked view.
			traderItem.setTag(trader);
			traderItem.setOnClickListener(v -> {
				MessageTraderOption op = (MessageTraderOption) v.getTag();
				// Builds a "UserAction" message that refers to the bot message's ref id. Its
				// payload carries the trader's action, id and name, with `display` set to false.
				JsonObject obj = new JsonObject();
				JsonObject payload = new JsonObject();
				obj.addProperty("MessageId", item.getMessage().getRefId());
				obj.addProperty("MessageType", "UserAction");
				payload.addProperty("action", op.action);
				payload.addProperty("item_id", op.id);
				payload.addProperty("display", false);
				payload.addProperty("text", op.name);

				obj.add("Payload", payload);

				// The send result and any error both go to empty handlers, so the row shows no
				// feedback either way.
				NotificationUtils.sendMessage(obj, item.getRoomId())
								 .subscribe(response -> ignoreResult(), error -> ignoreError());
			});

			tradersView.addView(traderItem);
		}
	}

	private static void ignoreClick() {}

	/**
	 * Builds equal-weight buttons with 2dp inner gaps in the same way as the simple-options
	 * holder, but here the click handler pages through the traders list.
	 */
	private void createNavigateOptions(List<MessageOption> list, ChatMessageRecyclerItem item) {
		navigateOptionsContainer.setVisibility(View.VISIBLE);
		navigateOptionsContainer.removeAllViews();

		float weight = (float) 1 / list.size();
		for (int i = 0; i < list.size(); i++) {
			final MessageOption option = list.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = weight;

			if (i == 0 && i < list.size() - 1) {
				lp.rightMargin = Utils.dpToPx(2);
			} else if (i > 0 && i < list.size() - 1) {
				lp.leftMargin = Utils.dpToPx(2);
				lp.rightMargin = Utils.dpToPx(2);
			} else if (i > 0 && i == list.size() - 1) {
				lp.leftMargin = Utils.dpToPx(2);
			}

			EmojiconTextView view = new EmojiconTextView(getContext());

			view.setLayoutParams(lp);
			view.setActivated(option.isSelected());
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			view.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
			view.setText(option.getName());
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.channel_message_button_background);
			view.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
			view.setOnClickListener(view1 -> {
				// Actions are matched case-insensitively. Next moves forward one page but undoes
				// the step if that page is missing. For example, with pages 0–2 at index 2, the
				// index goes to 3, finds no page, and returns to 2, leaving the view unchanged.
				if ("page_next".equals(option.action.toLowerCase())) {
					pageIndex++;
					if (pages.get(pageIndex) == null) {
						pageIndex--;
					} else {
						showTradersPage(pageIndex);
					}
				} else if ("page_preview".equals(option.action.toLowerCase())) {
					pageIndex--;
					if (pages.get(pageIndex) == null) {
						pageIndex++;
					} else {
						showTradersPage(pageIndex);
					}
				}
			});

			navigateOptionsContainer.addView(view);
		}
	}

	private static void ignoreError() throws Exception {}

	private static void ignoreResult() throws Exception {}
}
