package com.alnovex.lite.custom_views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerEmptyViewTest {

    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyViewShowsWhileTheAdapterIsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerEmptyView list = new RecyclerEmptyView(activity);
        TextView empty = new TextView(activity);
        empty.setVisibility(View.GONE);

        // Empty view set before the adapter, as StoreChatsActivity does.
        list.setEmptyView(empty);
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());

        adapter.items.add("a");
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());

        adapter.items.clear();
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Empty view set after a filled adapter, as ChatActivity does; a new adapter is followed
        // and the old one no longer counts.
        RecyclerEmptyView other = new RecyclerEmptyView(activity);
        Adapter filled = new Adapter();
        filled.items.add("b");
        other.setAdapter(filled);
        TextView otherEmpty = new TextView(activity);
        other.setEmptyView(otherEmpty);
        assertEquals(View.GONE, otherEmpty.getVisibility());
        other.setAdapter(new Adapter());
        assertEquals(View.VISIBLE, otherEmpty.getVisibility());
        filled.items.add("c");
        filled.notifyItemInserted(1);
        assertEquals(View.VISIBLE, otherEmpty.getVisibility());
    }
}
