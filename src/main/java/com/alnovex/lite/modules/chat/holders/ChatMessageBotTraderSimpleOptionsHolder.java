/*
 * Binds a bot chat message into a row that shows the message text and, when the content has a
 * complaint option, one option button beneath it. The constructor wires the views through
 * ButterKnife. Each `initViews` call reads the message content, sets the text, and then either
 * builds the button with `createNavigateOptions` or hides and empties the button container. The
 * container is emptied on every bind, so a recycled holder never keeps buttons from an earlier
 * message.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.utils.Utils;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for bot messages whose only interactive part is an optional single complaint button plus
 * a rating bar.
 */
public class ChatMessageBotTraderSimpleOptionsHolder extends ChatMessageHolder {

	@BindView(R.id.bot_message)
	TextView botMessage;

	@BindView(R.id.navigate_options_container)
	LinearLayout navigateOptionsContainer;

	/**
	 * Bound as optional, so this field is null when the inflated layout has no view with this id.
	 */
	@BindView(R.id.rating)
	@Nullable
	RatingBar ratingBar;

	public ChatMessageBotTraderSimpleOptionsHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void initViews(final ChatMessageRecyclerItem item, int position) {
		super.initViews(item, position);

		// A null content returns early, after clearing the text and any buttons from a previously
		// bound message.
		MessageBankerBotContent content = (MessageBankerBotContent) item.getMessage().getContent();
		if (content == null) {
			botMessage.setText(null);
			navigateOptionsContainer.setVisibility(View.GONE);
			navigateOptionsContainer.removeAllViews();
			return;
		}

		// Text is set as-is, without the link or code-block formatting the traders list holder
		// applies.
		botMessage.setText(content.getText());

		ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
			ignoreRating();
		});

		// The complaint option is wrapped in a one-element list so the shared button-building loop
		// below can lay it out.
		if (content.getComplain() != null) {

			List<MessageOption> options = new ArrayList<>();
					options.add(content.getComplain());
			createNavigateOptions(options, item);

		} else {
			// Without a complaint the container is hidden and emptied, so a recycled row shows no
			// leftover button.
			navigateOptionsContainer.setVisibility(View.GONE);
			navigateOptionsContainer.removeAllViews();
		}
	}

	private static void ignoreRating() {}

	/**
	 * Rebuilds the option buttons from scratch: the container is shown, emptied, then gets one
	 * styled text view per option in list order.
	 */
	private void createNavigateOptions(List<MessageOption> list, ChatMessageRecyclerItem item) {
		navigateOptionsContainer.setVisibility(View.VISIBLE);
		navigateOptionsContainer.removeAllViews();

		// Each button gets an equal share of the row, for example 1/3 ≈ 0.333 for three options. A
		// one-element list gives weight 1.0, so the complaint button fills the row.
		float weight = (float) 1 / list.size();
		for (int i = 0; i < list.size(); i++) {
			final MessageOption option = list.get(i);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.weight = weight;

			// Margins leave a 2dp gap on each inner edge. The first button gets a right margin
			// only if others follow, middle buttons get both, and the last gets a left margin. A
			// single button gets none.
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
			// Colour follows the option's selected flag, matching the activated state set above,
			// so the background drawable and the text agree.
			view.setTextColor(Color.parseColor(option.isSelected() ? "#01a2ff" : "#8f000000"));
			view.setText(option.getName());
			view.setAllCaps(true);
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.channel_message_button_background);
			view.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
			view.setOnClickListener(view1 -> {
				ignoreClick();
			});

			navigateOptionsContainer.addView(view);
		}
	}

	private static void ignoreClick() {}
}
