package com.alnovex.lite.modules.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.main.activities.StoreChatsActivity;
import com.alnovex.lite.modules.main.activities.StoreTagSearchActivity;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.StoreSearch;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the store screens, by StoreSearch.getType(): 0 is the header with the top categories
 * (a tap opens the stores of that category), 1 is a store.
 */
public class StoresSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<StoreSearch> stores;
    private List<String> categories = new ArrayList<>();
    private String category;
    private ItemClickListener<Room> itemClickListener;

    public StoresSearchAdapter(Context context, List<StoreSearch> stores, ItemClickListener<Room> itemClickListener) {
        this.context = context;
        this.stores = stores;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The adapter shows the given list itself from now on.
     */
    public void setStores(List<StoreSearch> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /**
     * The category every listed store is shown under, instead of its own categories.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CategoriesHolder(inflater.inflate(R.layout.item_store_categories_header, parent, false));
        }
        return new StoreHolder(inflater.inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoriesHolder) {
            LinearLayout container = ((CategoriesHolder) holder).container;
            container.removeAllViews();
            for (String tag : categories) {
                TextView tagView = new TextView(context);
                int padding = (int) Utils.convertDpToPixels(8.0F);
                tagView.setPadding(padding, padding, padding, padding);
                tagView.setText(tag);
                tagView.setOnClickListener(v -> ((Activity) context).startActivityForResult(
                        new Intent(context, StoreTagSearchActivity.class).putExtra("tags", new String[] { tag }),
                        StoreChatsActivity.REQUEST_SEARCH_TAG));
                container.addView(tagView);
            }
            return;
        }
        StoreHolder storeHolder = (StoreHolder) holder;
        Room room = stores.get(position).getRoom();
        if (room == null || room.getBusinessInstance() == null) return;
        BusinessResponse store = room.getBusinessInstance();
        Glide.with(context)
                .load(store.getAvatar())
                .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0F), room.getName())))
                .into(storeHolder.avatar);
        storeHolder.name.setText(room.getName());
        storeHolder.description.setText(!TextUtils.isEmpty(store.getShortDescription()) ? store.getShortDescription() : store.getDescription());
        storeHolder.price.setText(WalletUtils.formatWithDecimal(store.getPrice()) + " " + store.getCurrency());
        storeHolder.category.setText(category != null ? category
                : store.getCategories() != null ? TextUtils.join(", ", store.getCategories()) : "");
        storeHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClicked(room, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemViewType(int position) {
        return stores.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    class CategoriesHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        CategoriesHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.categories_container);
        }
    }

    class StoreHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView description;
        TextView price;
        TextView category;

        StoreHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.store_avatar);
            name = itemView.findViewById(R.id.store_name);
            description = itemView.findViewById(R.id.store_description);
            price = itemView.findViewById(R.id.store_price);
            category = itemView.findViewById(R.id.store_category);
        }
    }
}
