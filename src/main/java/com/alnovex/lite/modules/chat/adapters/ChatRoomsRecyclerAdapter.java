/*
 * Shows chat rooms of several kinds in a RecyclerView and narrows them with a text search. Each
 * row's view type is the ordinal of its room type, and getLayout and onCreateViewHolder map that
 * ordinal back to a layout and to one of four holder classes. onBindViewHolder then calls the
 * matching holder's initViews. The displayed list is the same object the base adapter holds, while
 * a separate copy keeps the full set, so the filter rebuilds the displayed list in place from that
 * copy. The listener, group items and business flag are read when holders are created or bound, so
 * set them before the list is laid out.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.holders.ChatRoomBusinessHeaderHolder;
import com.alnovex.lite.modules.chat.holders.ChatRoomFullBannerHolder;
import com.alnovex.lite.modules.chat.holders.ChatRoomHolder;
import com.alnovex.lite.modules.chat.holders.ChatRoomShortBannerHolder;
import com.alnovex.lite.modules.chat.views.OnGroupedChatClickListener;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomsRecyclerAdapter extends ItemRecyclerAdapter<Room> implements Filterable {

    private final BaseActivity fragment;
    /**
     * Full unfiltered set that the search runs over. It is kept as a copy so that clearing the
     * displayed list does not empty it.
     */
    private List<Room> originalRooms;
    /**
     * Same list object that is given to the base adapter as its items, so changes here are what
     * getItems and getItemCount see.
     */
    private List<Room> filteredRooms;
    private TextView noResults;
    private BaseClickListener<Room> roomClickListener;
    private List<Room> groupItems;
    private OnGroupedChatClickListener listener;
    private boolean isBusinessChats;

    public void setListener(OnGroupedChatClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the search source with a copy of rooms; the displayed list stays unchanged until
     * the filter runs again.
     */
    public void setOriginalRooms(List<Room> rooms) {
        this.originalRooms = new ArrayList<>(rooms);
    }

    public ChatRoomsRecyclerAdapter(BaseActivity fragment, List<Room> items, BaseClickListener<Room> roomClickListener) {
        // The null holder factory is never used, because onCreateViewHolder is overridden here.
        super(fragment, 0, items, null);
        this.originalRooms = new ArrayList<>(items);
        this.fragment = fragment;
        this.filteredRooms = items;
        this.roomClickListener = roomClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        // viewType is the ordinal from getItemViewType. The nine conversation types share
        // ChatRoomHolder, which alone receives the click listeners and group items, while banners
        // and the business header get their own holders. groupItems and listener are passed as
        // they are at this moment, so a later setter call does not reach holders already made.
        switch (Room.TYPE.getType(viewType)) {
            case GROUPING_BOT:
            case GROUP:
            case CHANNEL:
            case PM:
            case COMPLAIN:
            case SUPPORT:
            case BUSINESS:
            case BOT:
            case CHARITY:
                return new ChatRoomHolder(fragment, view, Room.TYPE.getType(viewType), groupItems, listener, roomClickListener);
            case SHORT_BANNER:
                return new ChatRoomShortBannerHolder(fragment, view, Room.TYPE.SHORT_BANNER);
            case FULL_BANNER:
                return new ChatRoomFullBannerHolder(fragment, view, Room.TYPE.FULL_BANNER);
            case BUSINESS_HEADER:
                return new ChatRoomBusinessHeaderHolder(fragment, view, listener);
            default:
                return new ChatRoomHolder(fragment, view, Room.TYPE.getType(viewType), groupItems, listener, roomClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds by holder class rather than by view type, and only ChatRoomHolder also gets the
        // business flag. A holder of any other class is left unbound.
        if (holder instanceof ChatRoomHolder)
            ((ChatRoomHolder) holder).initViews(getItems().get(position), position, isBusinessChats);
        else if (holder instanceof ChatRoomShortBannerHolder)
            ((ChatRoomShortBannerHolder) holder).initViews(getItems().get(position), position);
        else if (holder instanceof ChatRoomFullBannerHolder)
            ((ChatRoomFullBannerHolder) holder).initViews(getItems().get(position), position);
        else if (holder instanceof ChatRoomBusinessHeaderHolder)
            ((ChatRoomBusinessHeaderHolder) holder).initViews(getItems().get(position), position);
    }

    @Override
    public int getLayout(int viewType) {
        // The argument is the view type ordinal passed in from onCreateViewHolder.
        switch (Room.TYPE.getType(viewType)) {
            case PM:
            case GROUP:
            case CHANNEL:
            case BOT:
            case COMPLAIN:
            case SUPPORT:
            case BUSINESS:
            case CHARITY:
            case GROUPING_BOT:
                return R.layout.item_chat_contact;
            case BUSINESS_HEADER:
                return R.layout.item_business_chat_header;
            case SHORT_BANNER:
                return R.layout.item_banner_short;
            case FULL_BANNER:
                return R.layout.item_banner_full;
            default:
                return super.getLayout(viewType);
        }
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a room whose type is the third enum constant yields view type 2, which
        // getLayout and onCreateViewHolder turn back into that type.
        return getItems().get(position).getType().ordinal();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence pattern) {
                final FilterResults oReturn = new FilterResults();
                final List<Room> results = new ArrayList<>();
                // Only rooms with a last message, or group rooms, are searched; the rest never
                // appear in results. A room matches, ignoring case, on its name or on its last
                // message's text when that content is text. Example: pattern "bo" keeps a room
                // named "Bob" or one whose last text is "about boats". An empty pattern keeps
                // every eligible room, since every string contains "".
                for (Room item : originalRooms) {
                    if (item.getLastMessage() != null || item.isGroup()) {
                        MessageTextContent content = null;
                        if (item.getLastMessage() != null && item.getLastMessage().getContent() instanceof MessageTextContent)
                            content = (MessageTextContent) item.getLastMessage().getContent();
                        if (item.getName().toLowerCase().contains(pattern.toString().toLowerCase()) || (content != null && content.getText().toLowerCase().contains(pattern.toString().toLowerCase())))
                            results.add(item);
                    }
                }
                oReturn.values = results;
                oReturn.count = results.size();
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values == null)
                    return;
                // The list is refilled in place rather than replaced because the base adapter
                // holds this same object. The empty-state view is toggled from the new contents
                // before the redraw.
                filteredRooms.clear();
                filteredRooms.addAll((List<Room>) results.values);
                if (noResults != null)
                    noResults.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, which is the same object as the base items, so the count
        // matches what onBindViewHolder indexes.
        return filteredRooms.size();
    }

    public void setNoResults(TextView noResults) {
        this.noResults = noResults;
    }

    /**
     * True after a search that matched nothing, or when there are no rooms at all.
     */
    public boolean isEmpty() {
        return filteredRooms.isEmpty();
    }

    public void setGroupItems(List<Room> groupItems) {
        this.groupItems = groupItems;
    }

    public void setIsBusinessChats(boolean isBusinessChats) {
        this.isBusinessChats = isBusinessChats;
    }
}
