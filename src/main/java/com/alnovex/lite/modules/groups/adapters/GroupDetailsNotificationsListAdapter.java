/*
 * Fills each row of a notification options list with the title and icon of the matching item.
 * ArrayAdapter inflates or recycles the row, then the two views are overwritten from the array
 * given to the constructor.
 */
package com.alnovex.lite.modules.groups.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.groups.models.NotificationDialogItem;

public class GroupDetailsNotificationsListAdapter extends ArrayAdapter<NotificationDialogItem > {

    /**
     * Same array passed to ArrayAdapter, kept so getView can read each item's title and icon by
     * position.
     */
    private final NotificationDialogItem[ ] items;
    public GroupDetailsNotificationsListAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull NotificationDialogItem[ ] objects) {
        super(context, resource, textViewResourceId, objects);
        this.items = objects;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter inflates the row, or reuses convertView, and fills the textViewResourceId
        // view from the item before the lines below overwrite it.
        View view = super.getView(position, convertView, parent);
        // The row layout needs views with ids text and icon; otherwise findViewById returns null
        // and the setter calls below throw.
        TextView text = (TextView) view.findViewById(R.id.text);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        text.setText(items[position].getTitle());
        icon.setImageResource(items[position].getIcon());
        return view;
    }
}
