package com.alnovex.lite.modules.chat.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import co.djuraev.chipsinput.chips.ChipItem;

import java.util.List;

/**
 * Tag suggestions for the chips input; each row shows a chip's title, and typing filters them.
 */
public class SuggestionsAdapter extends ArrayAdapter<ChipItem> {

    public SuggestionsAdapter(Context context, List<ChipItem> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
    }
}
