/*
 * Drives the chat message list by choosing a layout and a holder class for each item and binding
 * items to holders. A view type packs a direction and a message kind, which
 * ChatMessageRecyclerItem splits apart. getLayout picks the layout from the kind alone for
 * direction-independent kinds, and otherwise from the incoming or outgoing table.
 * onCreateViewHolder picks the holder from the kind alone. Collapsed items report type 0, so they
 * get the empty layout and a DummyHolder; setCollapseRegion changes collapse state over a range
 * and posts a refresh. Audio holders are recorded when created, so stopPlaying can reach all of
 * them.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.holders.ChatArchivableMessageHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageArchiveTopPatchHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantInviteContactHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantInviteContactRegisteredHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantRewardHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantTextImageHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantTextLottieHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAssistantWalletHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageAudioHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageBotTraderMultipleSelectionHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageBotTraderRatingHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageBotTradersListHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageChannelHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageCharityHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageFileHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageGroupDatetimeHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageGroupJoinedHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageGroupLeftHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageGroupRemovedHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageImageHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageRemovedMemberFromGroupHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageTextHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageTransactionBotHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageTransactionHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageTypingHolder;
import com.alnovex.lite.modules.chat.holders.ChatMessageUnsupportedTextHolder;
import com.alnovex.lite.modules.chat.holders.DummyHolder;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessageOptionsClickListener;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageRecyclerAdapter extends ItemRecyclerAdapter<ChatMessageRecyclerItem>
{
	/**
	 * Handed to channel and bot-trader multiple-selection holders when they are created. Holders
	 * created before setListener keep the value they were given.
	 */
	private OnMessageOptionsClickListener listener;
	private List<ChatMessageAudioHolder> items = new ArrayList<>();
	/**
	 * Holds every audio holder this adapter has created; nothing removes them, and stopPlaying
	 * walks the whole list.
	 */
	private List<ChatMessageAudioHolder> audioHolders = new ArrayList<>();

	private OnMessagesClickListener onMessagesClickListener;

	private final ChatActivity activity;
	private final RecyclerView recyclerView;
	private final boolean isGroup;
	private final boolean isBot;
	private final boolean isSupport;
	/**
	 * Passed only to transaction holders when they are created.
	 */
	private String userName;

	public ChatMessageRecyclerAdapter(final Context context,
	                                  final RecyclerView recyclerView,
	                                  final List<ChatMessageRecyclerItem> items,
	                                  final ChatActivity activity,
	                                  final boolean isGroup,
	                                  final boolean isBot,
	                                  final boolean isSupport,
	                                  String userName,
	                                  OnMessagesClickListener onMessagesClickListener)
	{
		// Gives the base class layout 0 and ChatMessageHolder::new; this class supplies its own
		// getLayout and onCreateViewHolder.
		super(context, 0, items, ChatMessageHolder::new);
		this.activity = activity;
		this.recyclerView = recyclerView;
		this.isGroup = isGroup;
		this.isBot = isBot;
		this.isSupport = isSupport;
		this.userName = userName;
		this.onMessagesClickListener = onMessagesClickListener;

	}

	public void setListener(OnMessageOptionsClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public int getLayout(int viewType)
	{
		final int direction = ChatMessageRecyclerItem.getDirectionFromViewType(viewType);
		final int type = ChatMessageRecyclerItem.getViewTypeWithoutDirection(viewType);
		// Kinds 0, 5 to 12, 19 and 20 use one layout whatever the direction. All other kinds fall
		// to the direction tables below.
		switch (type) {
			case 0:
				return R.layout.empty_item;

			case 5:
				return R.layout.item_chat_message_member_left_group;

			case 6:
				return R.layout.item_chat_message_member_joined_to_group;

			case 7:
				return R.layout.item_chat_message_member_removed_to_group;

			case 8:
				return R.layout.item_chat_message_group_removed;

			case 9:
				return R.layout.item_chat_datetime_group;

			case 10:
				return R.layout.item_chat_messages_loading;

			case 11:
				return R.layout.item_chat_new_messages;

			case 12:
				return R.layout.item_chat_message_typing;

			case 19:
				return R.layout.item_chat_message_archive_top_patch;

			case 20:
				return R.layout.item_chat_message_archive_bottom_patch;

			default:
				// 0 = incoming, 1 = outgoing
				switch (direction) {
					case 0:
						return getInMessageLayout(type);

					case 1:
						return getOutMessageLayout(type);

					// A direction other than 0 or 1 throws here, which surfaces during inflation
					// in onCreateViewHolder.
					default:
						throw new UnsupportedOperationException();

				}
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		ChatMessageRecyclerItem item = getItems().get(position);
		// A collapsed item reports 0 whatever its real type. Kind 0 is resolved before direction
		// is consulted, so it always maps to empty_item and DummyHolder.
		if (item.isCollapsed()) {
			return 0;
		}
		return item.getViewType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		// Inflation happens before the holder is chosen, so an unknown direction fails here before
		// any holder is built.
		final View item = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);

		// Direction affects only the layout, never the holder class. Kinds 0, 10, 11 and 20 get a
		// DummyHolder. Kinds not listed get the unsupported-text holder with whatever layout
		// getLayout chose; for example, incoming kind 26 falls back to item_chat_message_in.
		switch (ChatMessageRecyclerItem.getViewTypeWithoutDirection(viewType)) {
			case 0:
				return new DummyHolder(getContext(), item);

			case 1:
				return new ChatMessageTextHolder(getContext(), item, isGroup, isBot, onMessagesClickListener);

			case 2:
				return new ChatMessageImageHolder(getContext(), item, isGroup, isBot);

			case 3:
				ChatMessageAudioHolder h = new ChatMessageAudioHolder(getContext(), item, this, isGroup, onMessagesClickListener);
				// Recorded so stopPlaying can pause it later, even after it is recycled or
				// detached.
				audioHolders.add(h);
				return h;

			case 4:
				return new ChatMessageFileHolder(getContext(), item, activity, isGroup, isBot);

			case 5:
				return new ChatMessageGroupLeftHolder(getContext(), item);

			case 6:
				return new ChatMessageGroupJoinedHolder(getContext(), item);

			case 7:
				return new ChatMessageRemovedMemberFromGroupHolder(getContext(), item);

			case 8:
				return new ChatMessageGroupRemovedHolder(getContext(), item);

			case 9:
				return new ChatMessageGroupDatetimeHolder(getContext(), item);

			case 10:
				return new DummyHolder(getContext(), item);

			case 11:
				return new DummyHolder(getContext(), item);

			case 12:
				return new ChatMessageTypingHolder(getContext(), item);

			case 13:
				return new ChatMessageAssistantTextLottieHolder(getContext(), item);

			case 14:
				return new ChatMessageAssistantTextImageHolder(getContext(), item);

			case 15:
				return new ChatMessageAssistantWalletHolder(getContext(), item);

			case 16:
				return new ChatMessageAssistantInviteContactHolder(getContext(), item);

			case 17:
				return new ChatMessageAssistantRewardHolder(getContext(), item);
			case 18:
				return new ChatMessageAssistantInviteContactRegisteredHolder(getContext(), item);
			case 19:
				return new ChatMessageArchiveTopPatchHolder(getContext(), item, this);

			case 20:
				return new DummyHolder(getContext(), item);

			case 21:
				return new ChatMessageTransactionHolder(getContext(), item, userName, activity);

			case 22:
				return new ChatMessageTransactionBotHolder(getContext(), item, activity, onMessagesClickListener);

			case 23:
				return new ChatMessageChannelHolder(activity, item, listener);

			case 24:
				return new ChatMessageBotTraderMultipleSelectionHolder(getContext(), item, listener);

			case 25:
				return new ChatMessageBotTradersListHolder(getContext(), item);

			case 27:
				return new ChatMessageBotTraderRatingHolder(getContext(), item, isSupport);

			case 29:
				return new ChatMessageCharityHolder(getContext(), item, isBot, onMessagesClickListener);

			default:
				return new ChatMessageUnsupportedTextHolder(getContext(), item, isGroup, isBot);
		}

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		final RecyclerItemHolder itemHolder = (RecyclerItemHolder) holder;
		ChatMessageRecyclerItem item = getItems().get(position);
		// Archivable holders do nothing for a collapsed item: neither setLayoutParams nor
		// initViews runs. Other holders are always initialised.
		if (itemHolder instanceof ChatArchivableMessageHolder) {
			ChatArchivableMessageHolder archivableHolder = (ChatArchivableMessageHolder) itemHolder;
			if (!item.isCollapsed()) {
				archivableHolder.setLayoutParams(item);
				archivableHolder.initViews(item, position);
			}
		} else {
			itemHolder.initViews(item, position);
		}
	}

	public void stopPlaying()
	{
		// togglePauseToPlay is called on every recorded holder, including those not currently on
		// screen.
		for (int i = 0; i < audioHolders.size(); i++) {
			audioHolders.get(i).togglePauseToPlay();
		}
	}

	public void setCollapseRegion(int from, int to, boolean collapseValue)
	{
		try {
			// The loop end is clamped so it never passes the list size and the count passed to the
			// notify call is never negative. Example: with size 10, from 4 and to 15, end is 10,
			// so items 4 to 9 change and notifyItemRangeChanged(4, 6) is posted. With from 12, end
			// is max(12, 10) = 12, so nothing changes and the count is 0.
			final int end = Math.max(from, Math.min(to, getItems().size()));
			for (int i = from; i < end; i++) {
				getItems().get(i).setCollapsed(collapseValue);
			}
			// Posting defers the change notice to the RecyclerView's message queue instead of
			// running it immediately. RecyclerView rejects change notices issued while it is
			// laying out or scrolling.
			recyclerView.post(() -> notifyItemRangeChanged(from, end - from));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps an incoming kind to its layout. Kinds without an entry use the plain incoming text
	 * layout.
	 */
	private int getInMessageLayout(int type)
	{
		switch (type) {
			case 1:
				return R.layout.item_chat_message_in;

			case 2:
				return R.layout.item_chat_message_image_in;

			case 3:
				return R.layout.item_chat_message_audio_in;

			case 4:
				return R.layout.item_chat_message_file_in;

			case 8:
				return R.layout.item_chat_message_group_removed;

			case 12:
				return R.layout.item_chat_message_typing;

			case 13:
				return R.layout.item_chat_message_assistant_text_lottie;

			case 14:
				return R.layout.item_chat_message_assistant_text_image;

			case 16:
				return R.layout.item_chat_message_assistant_invite_contact;

			case 18:
				return R.layout.item_chat_message_assistant_invite_contact_registered;

			case 17:
				return R.layout.item_chat_message_assistant_reward;

			case 15:
				return R.layout.item_chat_message_assistant_wallet;

			case 21:
				return R.layout.item_chat_message_transaction_in;

			case 22:
				return R.layout.item_chat_message_send_transaction_other_address;

			case 23:
				return R.layout.item_chat_message_channel_text_image;

			case 24:
				return R.layout.item_chat_message_bot_trader_multiple_selection;

			case 25:
				return R.layout.item_chat_message_bot_traders_list;

			case 27:
				return R.layout.item_chat_message_bot_simple_options;

			case 29:
				return R.layout.item_chat_message_charity_in;

			default:
				return R.layout.item_chat_message_in;
		}
	}

	/**
	 * Only text, image, audio, file and transaction kinds have their own outgoing layout. Every
	 * other kind uses item_chat_message_out; for example, outgoing kind 29 is shown by
	 * ChatMessageCharityHolder on that layout.
	 */
	private int getOutMessageLayout(int type)
	{
		switch (type) {
			case 1:
				return R.layout.item_chat_message_out;

			case 2:
				return R.layout.item_chat_message_image_out;

			case 3:
				return R.layout.item_chat_message_audio_out;

			case 4:
				return R.layout.item_chat_message_file_out;

			case 21:
				return R.layout.item_chat_message_transaction_out;

			default:
				return R.layout.item_chat_message_out;
		}
	}

}
