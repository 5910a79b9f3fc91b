/*
 * Base view holder for the chat lists. It keeps the context and item view it was built with, and
 * offers two empty initViews overloads for subclasses to override.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemHolder<T> extends RecyclerView.ViewHolder {
    private Context context;
    private View itemView;

    public RecyclerItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
    }

    public void initViews(T item, int position) {

    }

    /**
     * Also empty; a subclass that uses the top-divider flag must override this overload itself.
     */
    public void initViews(T item, int position, boolean topDivider) {
    }

    public Context getContext() {
        return context;
    }


    public View getItemView() {
        return itemView;
    }

}
