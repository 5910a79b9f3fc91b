package com.alnovex.lite.modules.contacts.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatBusinessCreateActivity;
import com.alnovex.lite.modules.contacts.fragments.ContactsFragment;
import com.alnovex.lite.modules.contacts.views.OnContactClickListener;
import com.alnovex.lite.modules.groups.activities.GroupSelectionListActivity;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.storage.models.AlnovexContact;

/**
 * Contact picker for a new chat. A picked friend opens the chat from ContactsFragment; a created
 * group comes back from GroupSelectionListActivity through the fragment and is returned to the
 * caller.
 */
public class ContactsActivity extends BaseActivity implements OnContactClickListener {

    private static final int REQUEST_GROUP_SELECTION_LIST_ACTIVITY = 2001;

    public interface PermissionsGrantCallBack {
        void finallyGranted(boolean isGranted);
    }

    private ContactsFragment contactsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contactsFragment = ContactsFragment.newInstance(true);
        contactsFragment.setOnContactClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contactsFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_contacts_selection_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_item);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_contacts));
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                contactsFragment.expandSearch();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                contactsFragment.collapseSearch();
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                contactsFragment.search(text);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateGroupChat(AlnovexContact contact, int position) {
        contactsFragment.startActivityForResult(new Intent(this, GroupSelectionListActivity.class),
                REQUEST_GROUP_SELECTION_LIST_ACTIVITY);
    }

    @Override
    public void onAddContact(AlnovexContact contact, int position) {
        startActivity(new Intent(this, ContactAddActivity.class));
    }

    @Override
    public void onBusinessChatCreate(AlnovexContact contact, int position) {
        startActivity(new Intent(this, ChatBusinessCreateActivity.class));
    }

    @Override
    public void onItemClick(AlnovexContact contact, int position) {
    }

    @Override
    public void onRequestAmountClicked() {
    }
}
