/*
 * Generic RecyclerView adapter that inflates one fixed layout for all rows, builds each holder
 * through a caller-supplied factory, and binds it by passing the item and its position to
 * initViews. The item list is stored as given, not copied, so a caller or subclass that changes it
 * must notify the adapter itself.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;

import java.util.List;

public class ItemRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;
    private final Context context;
    private final HolderFactory holderFactory;
    private final int layout;

    public ItemRecyclerAdapter(Context context, int layout, List<T> items, HolderFactory holderFactory) {
        this.items = items;
        this.context = context;
        this.holderFactory = holderFactory;
        this.layout = layout;
    }

    /**
     * When called from onCreateViewHolder this receives the view type, despite the parameter name.
     * The base version ignores it; subclasses override it to vary the layout per type.
     */
    public int getLayout(int position) {
        return layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        // Needs a non-null factory unless a subclass overrides this method.
        return holderFactory.createInstance(context, view);
    }

    /**
     * Every holder the factory makes must be a RecyclerItemHolder, or the cast below fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemHolder) holder).initViews(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Context getContext() {
        return context;
    }

    public HolderFactory getHolderFactory() {
        return holderFactory;
    }

    public List<T> getItems() {
        return items;
    }

    public interface HolderFactory {
        RecyclerItemHolder createInstance(Context context, View view);
    }
}
