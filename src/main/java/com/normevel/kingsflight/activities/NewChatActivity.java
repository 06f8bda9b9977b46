/*
 * Shows the user's contacts so one can be picked to start a chat, with search, a manual contact
 * sync, an invite action and an optional banner ad. onCreate wires the views, builds the list
 * adapter over DataStore's contacts and sets the empty state before any sync has run. The refresh
 * button starts ContactSyncer on BaseActivity's disposables, and results come back on the main
 * thread. Either outcome goes through onSyncFinished, which restores the button and checks the
 * empty state again. Tapping a contact opens ChatActivity and closes this screen; tapping an
 * avatar opens ProfilePhotoDialog.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.main.messaging.ChatActivity;
import com.normevel.kingsflight.adapters.ContactAdapter2;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.ContactSyncer;
import com.normevel.kingsflight.utils.DataStore;
import com.normevel.kingsflight.utils.InviteHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmResults;

public class NewChatActivity extends BaseActivity implements ContactAdapter2.Listener {



    private RecyclerView recyclerView;
    ContactAdapter2 adapter;
    /**
     * The full contact list: search adapters are built over other results, but setupList, the
     * empty state and the unfiltered adapters all use this field.
     */
    RealmResults<User> contacts;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private ImageButton refreshButton;
    private LinearLayout noContactsContainer;
    private LinearLayout contactsContainer;
    private Button inviteButton;
    private TextView noContactsText;
    AdView adView;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }


    private void findViews() {
        recyclerView = findViewById(R.id.rv_new_chat);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar_sync);
        adView = findViewById(R.id.ad_view);
        refreshButton = findViewById(R.id.refresh_contacts_btn);
        noContactsContainer = findViewById(R.id.no_contacts_container);
        contactsContainer = findViewById(R.id.recycler_container);
        inviteButton = findViewById(R.id.btn_invite);
        noContactsText = findViewById(R.id.tv_no_contacts);
    }

    private RealmResults<User> loadContacts() {
        return DataStore.getInstance()
                .getContacts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        findViews();
        setSupportActionBar(toolbar);
        // Must be loaded before setupList and updateEmptyState, which both read the field.
        contacts = loadContacts();
        setupList();
        getSupportActionBar().setTitle(R.string.select_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupAd();
        updateEmptyState();
        refreshButton.setOnClickListener(v -> startSync());
        // The empty-state button and the menu's invite item start the same invite intent.
        inviteButton.setOnClickListener(v -> startActivity(InviteHelper.createInviteIntent(this)));
    }

    private void setupAd() {
        // The ad view's visibility follows the load outcome: hidden on failure, shown on success.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // A boolean resource decides whether a request is made at all; when it is false, nothing
        // loads, the listener never fires, and the view keeps its layout visibility.
        if (getResources().getBoolean(R.bool.is_new_chat_ad_enabled))
            adView.loadAd(new AdRequest.Builder().build());
    }

    private void setupList() {
        adapter = new ContactAdapter2(contacts, true, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void startSync() {
        // The progress bar takes the refresh button's place while syncing, so the button can't
        // start a second sync until this one finishes.
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        // The subscription goes into the disposables collection that BaseActivity provides, next
        // to the activity's other subscriptions.
        getDisposables().add(
                ContactSyncer.syncContacts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSyncSuccess, this::onSyncError));
    }

    private void onSyncSuccess() {
        onSyncFinished();
    }

    private void onSyncError(Throwable error) {
        // The error path still restores the button and the empty state, then shows a generic error
        // toast; the throwable itself is not shown.
        onSyncFinished();
        Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
    }

    private void updateEmptyState() {
        // With no results object, the containers stay as the layout set them.
        if (contacts == null) {
            return;
        }
        if (contacts.isEmpty()) {
            String stringToFormat = getString(R.string.no_contacts);
            // The no_contacts text is used as a format string, with the app name as its argument.
            stringToFormat = String.format(stringToFormat, getString(R.string.app_name));
            noContactsText.setText(stringToFormat);
            noContactsContainer.setVisibility(View.VISIBLE);
            contactsContainer.setVisibility(View.GONE);
        } else {
            noContactsContainer.setVisibility(View.GONE);
            // Since the field is a RealmResults, onSyncFinished calling this again can see a new
            // size. For example, with 0 contacts the message container shows, and after a sync
            // brings in 4, the list is shown instead.
            contactsContainer.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onContactClick(User user) {

        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra("uid", user.getUid());
        startActivity(chatIntent);
        // finish takes this picker off the back stack, so back from the chat skips it.
        finish();
    }

    @Override
    public void onAvatarClick(User user) {
        Intent intent = new Intent(NewChatActivity.this, ProfilePhotoDialog.class);
        intent.putExtra("uid", user.getUid());
        // SINGLE_TOP with CLEAR_TOP reuses a ProfilePhotoDialog already in the task and closes
        // anything above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_chat, menu);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_item_search)
                        .getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // As in NewCallActivity, whitespace-only text shows the full list and each change
                // builds a new adapter; here the listener is passed only through the constructor.
                if (!newText.trim().isEmpty()) {
                    RealmResults<User> chats = DataStore.getInstance().searchContacts(newText, false);
                    adapter = new ContactAdapter2(chats, true, NewChatActivity.this);
                } else {
                    adapter = new ContactAdapter2(contacts, true, NewChatActivity.this);
                }
                recyclerView.setAdapter(adapter);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search restores the full contact list, and returning false keeps
                // SearchView's normal clear-and-collapse behavior.
                adapter = new ContactAdapter2(contacts, true, NewChatActivity.this);
                recyclerView.setAdapter(adapter);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shared by the success and error paths of startSync.
     */
    public void onSyncFinished() {
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        updateEmptyState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.invite_item) {
            startActivity(InviteHelper.createInviteIntent(this));
        }
        return super.onOptionsItemSelected(item);
    }
}
