/*
 * Shows the countries that match a typed query in a RecyclerView. search trims the text and hands
 * it to processSearch, which keeps every country whose name or code string contains the text,
 * ignoring case. updateSearchResults then swaps in the new list and redraws. The full list from
 * the constructor is only read while filtering. Rows come only from filteredCountries, which
 * starts empty, so nothing shows until the first non-null search.
 */
package com.alnovex.lite.modules.authorization.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerViewFastScroller;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeSearchStickyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        RecyclerViewFastScroller.FastScrollAdapter  {

    private Context mContext;
    private List<Country> countriesList;
    /**
     * The list that rows are bound from. Each search replaces it with a new list; search(null)
     * instead clears it in place.
     */
    List<Country> filteredCountries;
    ItemClickListener<Country> itemClickListener;

    /**
     * When false, the code TextView in every row is GONE, but processSearch still matches against
     * the code string.
     */
    private boolean showCountryCodes;

    private LayoutInflater inflater;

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

    public CountryCodeSearchStickyAdapter(Context mContext, List<Country> countriesList,
                                          ItemClickListener<Country> itemClickListener,
                                          boolean showCountryCodes) {
        this.mContext = mContext;
        this.countriesList = countriesList;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(mContext);
        this.filteredCountries = new ArrayList<>();
        this.showCountryCodes = showCountryCodes;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(inflater.inflate(R.layout.item_country_code_search_constraint,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The position indexes filteredCountries directly, because this adapter has no header or
        // divider rows.
        Country item = filteredCountries.get(position);
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.countryCode.setVisibility(showCountryCodes ? View.VISIBLE : View.GONE);
        countryHolder.countryName.setText(item.getName());
        countryHolder.countryCode.setText(item.getCountryCodeStr());
        countryHolder.countryFlag.setImageResource(item.getResId());
        countryHolder.countryContainer.setOnClickListener(view ->
                itemClickListener.onItemClicked(filteredCountries.get(position), position));
    }

    public void search(String text) {
        // Null input empties the results rather than showing the whole list. notifyDataSetChanged
        // passes the new count of 0 to the RecyclerView.
        if (text == null)  {
            filteredCountries.clear();
            notifyDataSetChanged();
            return;
        }
        // Trimming turns "  ger " into "ger", which matches names such as Germany and Algeria.
        // Text that trims to "" matches every country, because every string contains the empty
        // string.
        processSearch(text.trim());
    }

    private void processSearch(String search) {
        ArrayList<Country> temp = new ArrayList<>();
        // Results keep the order of countriesList. Each country is added at most once, even when
        // both its name and its code match.
        for (Country item : countriesList) {
            if (item.getName().toLowerCase().contains(search.toLowerCase()) ||
                    item.getCountryCodeStr().toLowerCase().contains(search.toLowerCase()))
                temp.add(item);
        }
        updateSearchResults(temp);
    }

    private void updateSearchResults(ArrayList<Country> search) {
        filteredCountries = search;
        notifyDataSetChanged();
    }

    /**
     * Treats a null list as empty, the same way getItemCount does.
     */
    public boolean isEmpty() {
        return filteredCountries == null || filteredCountries.size() == 0;
    }

    @Override
    public int getItemCount() {
        if (filteredCountries == null)
            return 0;
        else
            return filteredCountries.size();
    }

    @Override
    public CharSequence getBubbleText(int pos) {
        // Always returns an empty string, so the fast scroller shows no bubble text for this list.
        return "";
    }
}
