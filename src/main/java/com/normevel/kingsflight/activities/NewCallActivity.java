/*
 * Lists DataStore's contacts with a search box and passes each change to a contact's selection on
 * to a ContactSelector. Typing in the search view replaces the adapter with one built over the
 * search results. Clearing or closing the search puts back an adapter over the full contact list.
 * A searchActive flag, set when the search item is chosen, makes back collapse the search instead
 * of leaving the screen.
 */
package com.normevel.kingsflight.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.adapters.UserAdapter;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.ContactSelector;
import com.normevel.kingsflight.utils.DataStore;

import io.realm.RealmResults;

public class NewCallActivity extends BaseActivity implements UserAdapter.Listener {

    private RecyclerView recyclerView;
    UserAdapter adapter;
    private RealmResults<User> contacts;
    SearchView searchView;
    private ContactSelector contactSelector;
    /**
     * Set only from the search menu item; cleared by resetSearch or by the search view's close
     * listener.
     */
    private boolean searchActive = false;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    private void resetSearch() {
        searchActive = false;
        searchView.onActionViewCollapsed();
        // refresh runs on whichever adapter the field currently holds, built over either the full
        // list or search results.
        adapter.refresh();
    }

    @Override
    public void onBackPressed() {
        if (searchActive) {
            resetSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_call);
        recyclerView = findViewById(R.id.rv_new_call);
        getSupportActionBar().setTitle(R.string.select_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contacts = DataStore.getInstance().getContacts();
        // This activity is the listener both through the constructor and through
        // setOnUserClickListener; each replacement adapter below repeats the setter call.
        adapter = new UserAdapter(contacts, true, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnUserClickListener(this);
        // ContactSelector gets BaseActivity's data source and the shared disposables collection,
        // and it holds the selection state.
        contactSelector = new ContactSelector(this, getDataSource(), getDisposables());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_call, menu);
        searchView = (SearchView) menu.findItem(R.id.search_item).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty: "  " shows all contacts, while "an" runs
                // searchContacts and shows its results. A new adapter is built on every text
                // change rather than filtering the current one.
                if (!newText.trim().isEmpty()) {
                    RealmResults<User> chats = DataStore.getInstance().searchContacts(newText, false);
                    adapter = new UserAdapter(chats, true, NewCallActivity.this);
                } else {
                    adapter = new UserAdapter(contacts, true, NewCallActivity.this);

                }
                adapter.setOnUserClickListener(NewCallActivity.this);
                recyclerView.setAdapter(adapter);
                // Returning false leaves SearchView's default handling in place.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchActive = false;
                adapter = new UserAdapter(contacts, true, NewCallActivity.this);
                adapter.setOnUserClickListener(NewCallActivity.this);
                recyclerView.setAdapter(adapter);
                // Returning false lets the SearchView clear its text and collapse as it normally
                // does.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.search_item) {
            searchActive = true;
            // Expands only while still iconified, so a second tap doesn't expand it again; focus
            // is requested either way.
            if (searchView.isIconified()) {
                searchView.onActionViewExpanded();
            }
            searchView.requestFocus();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserSelected(View view, User user, boolean isSelected) {
        // The uid and the new checked state go straight to ContactSelector; this activity keeps no
        // selection of its own.
        contactSelector.setSelected(isSelected, user.getUid());
    }
}
