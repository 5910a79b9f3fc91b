/*
 * Shows countries grouped by the upper-cased first character of their name. Each group gets a
 * sticky letter header, and a divider row follows every group except the last. convertToMap builds
 * the groups. Every position-based method then walks the groups in order to turn an adapter
 * position into a section index and an offset within that section, so no flat position table is
 * stored. The constructor keeps the list but does not group it, so the adapter shows nothing until
 * convertToMap runs.
 */
package com.alnovex.lite.modules.authorization.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerViewFastScroller;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersAdapter;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Country List Adapter
 */
public class CountryCodeStickyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        RecyclerViewFastScroller.FastScrollAdapter, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Country> countriesList;
    /**
     * Maps each section key to its countries, in the order each key first appears in the list.
     */
    private LinkedHashMap<String, ArrayList<Country>> countries;
    /**
     * Holds the keys in that same order. A key's index here is its section index, which also
     * serves as its header ID.
     */
    private ArrayList<String> sortedCountries;

    private static final int TYPE_COUNTRY = 0;
    private static final int TYPE_DIVIDER = 1;

    /**
     * Returned by the position lookups when the position lies past the last section.
     */
    private static final int DEFAULT_VALUE = -1;

    ItemClickListener<Country> itemClickListener;

    private boolean showCountryCodes;

    public class CountryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.country_name)
        TextView countryName;
        @BindView(R.id.country_code)
        TextView countryCode;
        @BindView(R.id.country_flag)
        ImageView countryFlag;
        @BindView(R.id.country_container)
        View countryContainer;

        CountryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class DividerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider_content)
        View content;

        DividerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class StickyHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.letter)
        TextView header;

        StickyHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public CountryCodeStickyAdapter(Context mContext, List<Country> countriesList,
                                    ItemClickListener<Country> itemClickListener,
                                    boolean showCountryCodes) {
        this.mContext = mContext;
        this.countriesList = countriesList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.sortedCountries = new ArrayList<>();
        this.countries = new LinkedHashMap<>();
        this.itemClickListener = itemClickListener;
        this.showCountryCodes = showCountryCodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_COUNTRY)
            return new CountryHolder(mLayoutInflater.inflate(R.layout.item_country_code_constraint,
                    parent, false));

        else if (viewType == TYPE_DIVIDER)
            return new DividerHolder(mLayoutInflater.inflate(R.layout.sticky_divider, parent, false));

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only country rows need binding; divider rows keep their inflated content as is.
        switch (getItemViewType(position)) {
            case TYPE_COUNTRY:
                CountryHolder countryHolder = (CountryHolder) holder;
                countryHolder.countryCode.setVisibility(showCountryCodes ? View.VISIBLE : View.GONE);
                // Resolves the position to a section key and then to the country at the offset
                // within that section. getItemViewType has already ruled out the divider slot, so
                // the offset is below the section's size.
                Country item = countries.get(sortedCountries.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                countryHolder.countryName.setText(item.getName());
                countryHolder.countryCode.setText(item.getCountryCodeStr());
                countryHolder.countryFlag.setImageResource(item.getResId());
                // The listener captures the Country resolved here, so a click reports that item
                // together with the position it was bound at.
                countryHolder.countryContainer.setOnClickListener(view ->
                        itemClickListener.onItemClicked(item, position));

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds up each section's size plus its divider slot. For example, sections of 2, 3 and 1
        // countries give 3 + 4 + 1 = 8 rows.
        int count = 0;
        for (int i = 0; i < getCountOfAllSections(); ++i) {
            count += getCountForSingleSection(i);
        }
        return count;
    }

    /**
     * Rebuilds both grouping structures from scratch, clearing them first so repeated calls don't
     * add to old sections. Countries that share an initial join one section even when they are not
     * next to each other in the list. List order therefore decides section order, and a list
     * sorted by name gives alphabetical headers.
     */
    public void convertToMap(List<Country> list) {
        this.countriesList = list;
        countries.clear();
        sortedCountries.clear();
        for (int i = 0; i < countriesList.size(); i++) {
            Country model = countriesList.get(i);
            String letter = getStickyHeader(model.getName());
            if (countries.containsKey(letter))
                countries.get(letter).add(model);
            else {
                ArrayList<Country> data = new ArrayList<>();
                data.add(model);
                countries.put(letter, data);
                sortedCountries.add(letter);
            }
        }
        // Needed because row positions change once the sections are rebuilt.
        notifyDataSetChanged();

    }

    /**
     * Scans the sections in order; each one covers its countries plus its divider. With sections
     * of 2, 3 and 1 countries, positions 0–2 fall in section 0, 3–6 in section 1 and 7 in section
     * 2, so position 5 gives 1.
     */
    private int getSectionForPosition(int position) {
        int totalCount = 0;

        for (int i = 0; i < getCountOfAllSections(); ++i) {
            int countForSection = getCountForSingleSection(i);
            if (position >= totalCount && position < totalCount + countForSection) {
                return i;
            }
            totalCount += countForSection;
        }
        return DEFAULT_VALUE;
    }

    /**
     * Uses the same scan but returns the offset: position 5 gives 5 − 3 = 2, and position 6 gives
     * 3.
     */
    private int getPositionInSectionForPosition(int position) {
        int totalCount = 0;

        for (int i = 0; i < getCountOfAllSections(); ++i) {
            int countForSection = getCountForSingleSection(i);
            if (position >= totalCount && position < totalCount + countForSection) {
                return position - totalCount;
            }
            totalCount += countForSection;
        }
        return DEFAULT_VALUE;
    }

    private int getCountForSingleSection(int section) {
        int size = countries.get(sortedCountries.get(section)).size();

        // Every section except the last gets one extra slot for its trailing divider.
        return section == sortedCountries.size() - 1 ? size : size + 1;
    }

    private int getCountOfAllSections() {
        return sortedCountries.size();
    }

    /**
     * Null or empty names go under "#". Other names use their first character after upper-casing,
     * so "albania" and "Austria" share "A".
     */
    private String getStickyHeader(String str) {
        return !TextUtils.isEmpty(str)
                ? str.toUpperCase().substring(0, 1)
                : "#";
    }


    @Override
    public long getHeaderId(int position) {
        // Because the header ID is the section index, every row of a section, its divider
        // included, shares one header.
        return getSectionForPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new StickyHeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.contacts_header_sticky_view, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sectionForPosition = getSectionForPosition(position);
        StickyHeaderHolder sectionIndexer = (StickyHeaderHolder) holder;
        // Section keys are already one character long, so this shows that initial. A null or empty
        // key would show blank.
        String headerChar = sortedCountries.get(sectionForPosition) != null
                && sortedCountries.get(sectionForPosition).length() > 0
                ? sortedCountries.get(sectionForPosition).toUpperCase().substring(0, 1)
                : "";
        sectionIndexer.header.setText(headerChar);
    }

    // indexer
    @Override
    public CharSequence getBubbleText(int pos) {
        // Shows the initial of the section that contains pos, or "" when that initial is not a
        // letter or digit, as with the "#" section.
        int firstVisiblePosition = getSectionForPosition(pos);
        String firstlyVisibleCategory = sortedCountries.get(firstVisiblePosition);
        if (TextUtils.isEmpty(firstlyVisibleCategory))
            return "";
        String bubble = String.valueOf(firstlyVisibleCategory.trim()
                .substring(0, 1).toUpperCase());
        boolean isAlphabet = Character.isLetterOrDigit(bubble.codePointAt(0));
        if (isAlphabet)
            return bubble;
        else
            return "";

    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<Country> countries = this.countries.get(this.sortedCountries.get(
                getSectionForPosition(position)));
        int integer = getPositionInSectionForPosition(position);


        // An offset equal to the section's country count marks the divider slot. For a section of
        // 2 countries, offsets 0 and 1 are countries and offset 2 is the divider.
        if (integer < countries.size())
            return TYPE_COUNTRY;
        else
            return TYPE_DIVIDER;
    }
}
