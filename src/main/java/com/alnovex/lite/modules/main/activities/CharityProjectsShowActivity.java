package com.alnovex.lite.modules.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;
import com.alnovex.lite.modules.main.fragments.CharityProjectsFragment;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.utils.CustomToast;

/**
 * Charity projects in tabs (active, finished, the user's own), with a button that creates a
 * project and a toolbar search. A created project closes this screen with RESULT_OK.
 */
public class CharityProjectsShowActivity extends BaseToolbarActivity {
    private static final int CHARITY_CREATE_REQUEST = 1006;

    @BindView(R.id.create_project)
    FloatingActionButton createProject;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_charity_projects_show;
    }

    @Override
    public final String setToolbarTitle() {
        return getString(R.string.charity_projects);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(CharityProjectsFragment.newInstance(new FilterBundle(FilterBundle.PROJECT_STATUS.ACTIVE, FilterBundle.PROJECT_OWNER.ALL)),
                getString(R.string.active_projects));
        adapter.addFragment(CharityProjectsFragment.newInstance(new FilterBundle(FilterBundle.PROJECT_STATUS.FINISHED, FilterBundle.PROJECT_OWNER.ALL)),
                getString(R.string.finished_projects));
        adapter.addFragment(CharityProjectsFragment.newInstance(new FilterBundle(FilterBundle.PROJECT_STATUS.ALL, FilterBundle.PROJECT_OWNER.USER)),
                getString(R.string.my_projects));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_charity_projects_show, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.search_item) {
            startActivity(new Intent(this, CharityProjectsSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.create_project)
    protected void onCreateBusinessChatClick() {
        // Only one charity project per user.
        if (Prefs.getCharityProjectID() != null) {
            CustomToast.showCustomToast(this, getString(R.string.already_created_charity));
        } else {
            startActivityForResult(new Intent(this, CharityProjectCreateActivity.class), CHARITY_CREATE_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHARITY_CREATE_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
