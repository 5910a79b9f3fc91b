/*
 * Shows a single list of wallet rows whose view type comes from each item's getType(). Type 2 is
 * the recent-addresses header, 3 is a row holding a horizontal list of recent wallets, 0 is the
 * saved-wallets header, and any other value is a saved-wallet row. The recent row holds a nested
 * RecentAddressAdapter that shares the recentWallets list with this class. Binding that row
 * refills the list and notifies the nested adapter. Clicks on headers, saved rows and recent chips
 * all go to one OnWalletClickListener.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.contacts.views.OnWalletClickListener;
import com.alnovex.lite.storage.models.BaseWalletItem;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddressFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * This list is held by reference, not copied, so callers must notify this adapter after they
	 * change it.
	 */
	private List<BaseWalletItem> walletAddressItems;
	/**
	 * The nested adapter reads this same instance, so it is only ever cleared and refilled, never
	 * replaced.
	 */
	private List<BaseWalletItem> recentWallets = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	OnWalletClickListener clickListener;
	/**
	 * This is set when a RecentHolder is constructed and stays null until a type-3 row has been
	 * created.
	 */
	private RecentAddressAdapter recentAddressAdapter;

	public AddressFragmentListAdapter(Context context, List<BaseWalletItem> walletAddressItems, OnWalletClickListener clickListener) {
		this.context = context;
		this.walletAddressItems = walletAddressItems;
		this.clickListener = clickListener;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Two header types inflate the same layout and differ only in the holder class, which
		// later picks the text and the onClear argument.
		if (viewType == 2) {
			View view = inflater.inflate(R.layout.address_header_new, parent, false);
			return new HeaderHolder(view);
		} else if (viewType == 3) {
			View view = inflater.inflate(R.layout.address_recent, parent, false);
			return new RecentHolder(view);
		} else if (viewType == 0) {
			View view = inflater.inflate(R.layout.address_header_new, parent, false);
			return new SaveHeaderHolder(view);
		} else {
			View view = inflater.inflate(R.layout.saved_wallet_item, parent, false);
			return new SavedHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// item is captured for the saved-row click, so a click reports the item this row was bound
		// with.
		final BaseWalletItem item = walletAddressItems.get(position);
		if (holder instanceof RecentHolder) {
			// The type-3 item carries its recent wallets in getItems(). They are copied into the
			// shared list, so the horizontal list shows whichever recent item was bound last.
			recentWallets.clear();
			recentWallets.addAll(item.getItems());
			// The null check covers binding before any RecentHolder has set the field.
			if (recentAddressAdapter != null) {
				recentAddressAdapter.notifyDataSetChanged();
			}
		} else if (holder instanceof SaveHeaderHolder) {
			SaveHeaderHolder header = (SaveHeaderHolder) holder;
			header.headerText.setText(context.getString(R.string.saved_wallets));
			// 0 is the view type of the saved-wallets header, so the listener learns which section
			// to clear.
			header.clear.setOnClickListener(v -> clickListener.onClear(0));
		} else if (holder instanceof SavedHolder) {
			// This requires that every item whose type is not 0, 2 or 3 is a SavedWalletItem, or
			// the cast throws.
			SavedWalletItem savedItem = (SavedWalletItem) walletAddressItems.get(position);
			SavedHolder savedHolder = (SavedHolder) holder;
			// An empty avatar is passed as "" and is not parsed as a Uri. The placeholder is drawn
			// from the contact name at 44dp.
			Glide.with(context).load(TextUtils.isEmpty(savedItem.getAvatar()) ? "" : Uri.parse(savedItem.getAvatar())).apply(
					new RequestOptions()
							.placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44.0F), savedItem.getName()))
							.centerCrop()
							.diskCacheStrategy(DiskCacheStrategy.ALL)).into(savedHolder.contactAvatar);
			savedHolder.contactName.setText(savedItem.getName());
			savedHolder.walletAddress.setText(savedItem.getWalletAddress());
			// The click reports the bound position, which can be stale if the list changes without
			// a rebind.
			savedHolder.content.setOnClickListener(v->{
				if(clickListener != null){
					clickListener.onSavedWalletClick(item,position);
				}
			});
		} else if (holder instanceof HeaderHolder) {
			HeaderHolder header = (HeaderHolder) holder;
			header.headerText.setText(context.getString(R.string.recent_addresses));
			// 2 is this header's own view type, passed as the section to clear.
			header.clear.setOnClickListener(v -> clickListener.onClear(2));
		}
	}


	private List<BaseWalletItem> getRecentWallets() {
		List<BaseWalletItem> recent = new ArrayList<>();
		for (int i = 0; i < walletAddressItems.size(); i++) {
			if (walletAddressItems.get(i).getType() == 3) {
				recent.add(walletAddressItems.get(i));
			}
		}
		return recent;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's type value is returned unchanged as the view type, so onCreateViewHolder
		// relies on the values 0, 2 and 3.
		return walletAddressItems.get(position).getType();
	}

	@Override
	public int getItemCount() {
		return walletAddressItems.size();
	}


	class SaveHeaderHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.header_text)
		TextView headerText;
		@BindView(R.id.clear)
		TextView clear;

		SaveHeaderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class SavedHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.contact_avatar)
		AppCompatImageView contactAvatar;
		@BindView(R.id.contact_name)
		TextView contactName;
		@BindView(R.id.wallet_address)
		TextView walletAddress;
		@BindView(R.id.separator)
		View separator;
		@BindView(R.id.content)
		View content;

		SavedHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class HeaderHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.header_text)
		TextView headerText;
		@BindView(R.id.clear)
		TextView clear;

		HeaderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Holds the horizontal recent list, whose adapter is created together with the holder.
	 */
	class RecentHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.recent_recycler)
		RecyclerView recentRecycler;

		RecentHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Each new RecentHolder replaces the field with a fresh adapter over the same
			// recentWallets list. Notifications in onBindViewHolder reach only the newest one.
			recentAddressAdapter = new RecentAddressAdapter(context, recentWallets, clickListener);
			recentRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			recentRecycler.setAdapter(recentAddressAdapter);
		}
	}


	/**
	 * Lists recent wallets after a leading "all" chip, so adapter positions are list indices plus
	 * one.
	 */
	public class RecentAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private static final int HEADER = 0;
		private static final int BODY = 1;

		private List<BaseWalletItem> walletAddressItems;
		private LayoutInflater inflater;
		private Context context;
		OnWalletClickListener clickListener;

		RecentAddressAdapter(Context context, List<BaseWalletItem> walletAddressItems, OnWalletClickListener clickListener) {
			this.context = context;
			this.walletAddressItems = walletAddressItems;
			this.clickListener = clickListener;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Both types inflate item_wallet_item, so only the holder class tells the header from
			// a wallet chip.
			if (viewType == HEADER) {
				View view = inflater.inflate(R.layout.item_wallet_item, parent, false);
				return new WalletHeaderHolder(view);
			} else {
				View view = inflater.inflate(R.layout.item_wallet_item, parent, false);
				return new WalletHolder(view);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof WalletHolder) {
				// Shifts past the header. For example, adapter position 3 reads list index 2, and
				// p is also the index reported on click.
				int p = position - 1;
				WalletHolder walletHolder = (WalletHolder) holder;
				WalletAddressItem item = (WalletAddressItem) walletAddressItems.get(p);
				String walletAddress = item.getWalletAddress();
				// An address longer than 10 characters shows as "**" followed by its last 8. A
				// 12-character address keeps characters 4 to 11. Addresses of 10 or fewer
				// characters show only "**".
				StringBuilder builder = new StringBuilder(10);
				builder.append("**");
				if (walletAddress.length() > 10) {
					builder.append(walletAddress.substring(walletAddress.length() - 8, walletAddress.length()));
				}
				walletHolder.item.setText(builder.toString());
				walletHolder.item.setOnClickListener(v -> {
					if (clickListener != null) {
						clickListener.onRecentWalletClick(item, p);
					}
				});
			} else if (holder instanceof WalletHeaderHolder) {
				WalletHeaderHolder headerHolder = (WalletHeaderHolder) holder;
				headerHolder.item.setText(context.getString(R.string.all));
				headerHolder.item.setOnClickListener(v -> {
					if (clickListener != null) {
						// The header reports a null item with its adapter position, which is 0.
						clickListener.onRecentWalletClick(null, position);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// The extra slot is the header, so an empty list still shows the "all" chip.
			return walletAddressItems.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return HEADER;
			} else {
				return BODY;
			}
		}

		class WalletHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.item)
			TextView item;

			WalletHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}

		class WalletHeaderHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.item)
			TextView item;

			WalletHeaderHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}

	}
}
