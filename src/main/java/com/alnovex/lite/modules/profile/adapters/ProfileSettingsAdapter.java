/*
 * Renders a list of ProfileSettings as rows whose layout and holder depend on each item's getType
 * value. getItemViewType returns that value and getLayout turns it into a layout.
 * onCreateViewHolder picks the holder class for the same value, so the two switches must be
 * changed together. Binding simply hands the item and its position to the holder's initViews.
 */
package com.alnovex.lite.modules.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.adapters.ItemRecyclerAdapter;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.holders.ProfileBaseHolder;
import com.alnovex.lite.modules.profile.holders.ProfileCustomHolder;
import com.alnovex.lite.modules.profile.holders.ProfileDividerHolder;
import com.alnovex.lite.modules.profile.holders.ProfileFooterHolder;
import com.alnovex.lite.modules.profile.holders.ProfileSimpleHolder;
import com.alnovex.lite.modules.profile.holders.ProfileSimpleTextHolder;
import com.alnovex.lite.modules.profile.holders.ProfileSwitchHolder;
import com.alnovex.lite.modules.profile.models.ProfileSettings;

import java.util.List;

public class ProfileSettingsAdapter extends ItemRecyclerAdapter<ProfileSettings> {

    private List<ProfileSettings> profileSettings;
    private ItemClickListener<ProfileSettings> clickListener;


    public ProfileSettingsAdapter(Context context, List<ProfileSettings> profileSettings, ItemClickListener<ProfileSettings> clickListener) {
        // The list is kept by reference, so callers edit it and then notify the adapter.
        super(context, 0, profileSettings, ProfileBaseHolder::new);
        this.profileSettings = profileSettings;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // Types 10 and 11 share ProfileSimpleHolder but get different layouts from getLayout:
            // the header item and the simple item.
            case 11:
                viewHolder = new ProfileSimpleHolder(getContext(), v, clickListener);
                break;
            case 14:
                // Divider and simple-text rows are created without the click listener, so they
                // cannot report clicks to it.
                viewHolder = new ProfileDividerHolder(getContext(), v);
                break;
            case 13:
                viewHolder = new ProfileSwitchHolder(getContext(), v, clickListener);
                break;
            case 10:
                viewHolder = new ProfileSimpleHolder(getContext(), v, clickListener);
                break;
            case 16:
                viewHolder = new ProfileSimpleTextHolder(getContext(), v);
                break;
            case 15:
                viewHolder = new ProfileFooterHolder(getContext(), v, clickListener);
                break;
            default:
                // Any type not listed above falls to ProfileCustomHolder, which pairs with the
                // custom layout from getLayout's default.
                viewHolder = new ProfileCustomHolder(getContext(), v, clickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemHolder recyclerItemHolder = (RecyclerItemHolder) holder;
        // initViews receives the item along with its position; the cast relies on every holder
        // created above being a RecyclerItemHolder.
        recyclerItemHolder.initViews(profileSettings.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type becomes the view type, so RecyclerView reuses holders only among
        // items that share the same type value.
        return profileSettings.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return profileSettings.size();
    }

    @Override
    public int getLayout(int type) {
        switch (type) {
            case 14:
                return R.layout.profile_settings_divider_item;
            case 13:
                return R.layout.profile_settings_switch_item;
            case 10:
                return R.layout.profile_settings_header_item;
            case 11:
                return R.layout.profile_settings_simple_item;
            case 16:
                return R.layout.profile_setting_simple_text;
            case 15:
                return R.layout.profile_settings_footer_item;
            default:
                // This default matches onCreateViewHolder's default, so an unknown type gets the
                // custom layout together with the custom holder.
                return R.layout.profile_settings_custom_item;
        }
    }
}
