/*
 * Tag click listener that also reports removal of a tag at its position.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.model.CharityTag;

public interface OnCharityTagClickListener extends ItemClickListener<CharityTag> {
    void onCharityTagRemove(CharityTag item, int position);
}
