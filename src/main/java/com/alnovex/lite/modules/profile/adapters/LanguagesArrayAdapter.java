/*
 * Fills each row of the item_language layout with a LanguageItem's two titles. ArrayAdapter
 * inflates or reuses the row and first writes the item's toString into text1. getView then binds
 * text1 and text2 to that row and overwrites both with getNativeName and getEnglishName.
 */
package com.alnovex.lite.modules.profile.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.models.LanguageItem;

import java.util.List;

public class LanguagesArrayAdapter extends ArrayAdapter<LanguageItem> {

    @BindView(R.id.text1)
    TextView text1;

    @BindView(R.id.text2)
    TextView text2;

    private List<LanguageItem> languages;

    public LanguagesArrayAdapter(@NonNull Context context, @NonNull List<LanguageItem> languages) {
        super(context, R.layout.item_language, R.id.text1, languages);
        this.languages = languages;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // The fields belong to the adapter, not to the row, so they are re-bound on every call and
        // only ever point at the row being returned.
        ButterKnife.bind(this, v);
        text1.setText(languages.get(position).getNativeName());
        text2.setText(languages.get(position).getEnglishName());
        return v;
    }
}
