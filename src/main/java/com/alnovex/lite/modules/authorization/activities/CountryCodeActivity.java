/*
 * Shows a searchable list of countries read from the "codes.txt" asset and sorted by name, then
 * returns the chosen one to the caller. onCreate binds views and reads the show_country_code
 * extra. It then builds both adapters over one shared list and starts a background load that fills
 * that list on the main thread. Expanding the search action swaps in the search adapter and hides
 * the sticky headers and fast scroller, and collapsing restores them. Picking a country finishes
 * with RESULT_OK, while the up button finishes with RESULT_CANCELED.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerViewFastScroller;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersDecoration;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.modules.authorization.adapters.CountryCodeSearchStickyAdapter;
import com.alnovex.lite.modules.authorization.adapters.CountryCodeStickyAdapter;
import com.alnovex.lite.modules.main.views.ItemClickListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

public class CountryCodeActivity extends BaseRegActivity implements ItemClickListener<Country> {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.list) RecyclerView stickyRecyclerView;
  @BindView(R.id.fast_scroller) RecyclerViewFastScroller recyclerViewFastScroller;
  @BindView(R.id.toolbar_shadow) View toolbarShadow;

  /**
   * One list instance is shared by both adapters. It is refilled in place and never reassigned, so
   * both adapters see the loaded countries.
   */
  private List<Country> countries;
  private CountryCodeStickyAdapter countryCodeStickyAdapter;
  private CountryCodeSearchStickyAdapter countryCodeSearchStickyAdapter;
  public StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;
  private boolean searching;
  /**
   * Stays true unless the caller passes the extra; it is handed to both adapters when they are
   * built.
   */
  private boolean showCountryCodes = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_country_codes);
    ButterKnife.bind(this);

    if (getIntent() != null && getIntent().hasExtra("show_country_code")) {
      showCountryCodes = getIntent().getBooleanExtra("show_country_code", true);
    }

    // Must exist before initializeContent, because the adapters keep this reference; the load then
    // starts only after the adapters exist.
    countries = new ArrayList<>();
    initializeToolbar();
    initializeContent();
    extractCountries();
  }

  private void extractCountries() {
    // The asset is read on a fresh thread, and results are delivered on the main thread because
    // onNext touches views.
    Flowable.fromCallable(processExtractingCountries())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResourceSubscriber<List<Country>>() {
          @Override
          public void onNext(List<Country> countryList) {
            // The contents are replaced rather than swapped for a new list, so the reference held
            // by the search adapter stays valid. Only the sticky adapter is told to rebuild its
            // map.
            countries.clear();
            countries.addAll(countryList);
            countryCodeStickyAdapter.convertToMap(countries);
            // The fast scroller is attached only once data exists.
            recyclerViewFastScroller.setVisibility(View.VISIBLE);
            recyclerViewFastScroller.setRecyclerView(stickyRecyclerView);
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {

          }
        });
  }

  private Callable<List<Country>> processExtractingCountries() {
    return () -> {
      BufferedReader reader = null;
      // 233 is only the starting capacity; the list grows if the file has more lines.
      List<Country> countryList = new ArrayList<>(233);

      try {
        reader = new BufferedReader(
                new InputStreamReader(getApplicationContext().getAssets().open("codes.txt"), "UTF-8"));

        String mLine;
        int i = 0;
        // Each line becomes one Country whose index is its zero-based line number in the file,
        // taken before sorting; the third line gets 2.
        while ((mLine = reader.readLine()) != null) {
          countryList.add(new Country(CountryCodeActivity.this, mLine, i));
          i++;
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      // String.compareTo is case-sensitive, so names starting with an uppercase letter sort before
      // those starting with a lowercase one.
      Collections.sort(countryList, (country, t1) ->
              country.getName().compareTo(t1.getName()));
      return countryList;
    };
  }

  private void initializeContent() {
    stickyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    countryCodeStickyAdapter = new CountryCodeStickyAdapter(this, countries, this, showCountryCodes);
    countryCodeSearchStickyAdapter = new CountryCodeSearchStickyAdapter(this, countries, this, showCountryCodes);
    // The header decoration is tied to the main adapter, which is why search mode removes it and
    // collapse adds it back.
    stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(countryCodeStickyAdapter);
    stickyRecyclerView.setAdapter(countryCodeStickyAdapter);
    stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
    stickyRecyclerView.setVerticalScrollBarEnabled(false);
  }

  private void initializeToolbar() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.select_country));
    }

    // Only below Lollipop is the separate shadow view made visible under the toolbar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      toolbarShadow.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up button cancels without a result but still passes the item on to the superclass.
    if (item.getItemId() == android.R.id.home) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.country_search, menu);
    final MenuItem item = menu.findItem(R.id.action_search);
    final SearchView searchView = (SearchView) item.getActionView();
    searchView.setQueryHint(getString(R.string.search_countries));

    // Reaches the SearchView's inner text field by the support library's id to restyle its hint
    // color and typeface.
    SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
    searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.darkerGray));
    searchAutoComplete.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

    item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        searching = true;
        stickyRecyclerView.removeItemDecoration(stickyRecyclerHeadersDecoration);
        recyclerViewFastScroller.setVisibility(View.GONE);
        stickyRecyclerView.setAdapter(countryCodeSearchStickyAdapter);
        countryCodeSearchStickyAdapter.notifyDataSetChanged();
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        searching = false;
        stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
        recyclerViewFastScroller.setVisibility(View.VISIBLE);
        stickyRecyclerView.setAdapter(countryCodeStickyAdapter);
        countryCodeStickyAdapter.notifyDataSetChanged();
        return true;
      }
    });

    ((SearchView) item.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the search adapter; returning false leaves the SearchView's
        // default handling in place.
        countryCodeSearchStickyAdapter.search(newText);
        return false;
      }
    });

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onItemClicked(Country item, int position) {
    Intent intent = new Intent();
    // The country is wrapped with Parceler, so the caller must unwrap the "COUNTRY_CODE" extra
    // with Parcels.unwrap.
    intent.putExtra("COUNTRY_CODE", Parcels.wrap(item));
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
