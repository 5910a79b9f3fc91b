package com.alnovex.lite.modules.contacts.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.fragments.ContactAddFragment;
import com.alnovex.lite.modules.contacts.fragments.ContactAddSecondFragment;
import com.alnovex.lite.modules.contacts.views.AddContactRouter;
import com.alnovex.lite.modules.main.activities.BaseActivity;

/**
 * Adds a contact, or edits the one passed as "update_contact". When the number has no account,
 * the second page offers to invite it; going back there returns to the form.
 */
public class ContactAddActivity extends BaseActivity implements AddContactRouter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ContactAddFragment.newInstance(getIntent().getExtras(), this))
                .commit();
    }

    @Override
    public void nextPage(Bundle bundle) {
        ContactAddSecondFragment fragment = ContactAddSecondFragment.newInstance(this);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void prevPage() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
