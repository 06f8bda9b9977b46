package com.normevel.kingsflight.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.utils.ContactSyncer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.common.core.adapters.ContactNumbersAdapter;
import app.common.core.models.Contact;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectContactNumbersActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FloatingActionButton fab;


    /**
     * We call this method right after we start the activity, to set each contact all their available phone numbers
     * to be selected by default
     */
    private void selectAllNumbers(ContactNumbersAdapter adapter) {

        // initGroups must run before this so the groups exist. Each group is cast to
        // CheckedExpandableGroup, and item.checkChild is called for every index of item.getItems().
        for (int i = 0; i < adapter.getGroups().size(); i++) {
            CheckedExpandableGroup item = (CheckedExpandableGroup) adapter.getGroups().get(i);

            for (int j = 0; j < item.getItems().size(); j++) {
                item.checkChild(j);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact_numbers);

        recyclerView = findViewById(R.id.rv_numbers_for_contact_selector);
        fab = findViewById(R.id.fab_send_contact_select);

        //we don't have anything to work with
        if (!getIntent().hasExtra("contactList")) {
            // Without the extra, the list stays empty, the FAB gets no listener, and no result is
            // set.
            return;
        }

        getSupportActionBar().setTitle(R.string.select_numbers);

        ArrayList<Contact> contacts = getIntent().getParcelableArrayListExtra("contactList");

        final ContactNumbersAdapter adapter = new ContactNumbersAdapter(contacts);

        // Groups are built here because selectAllNumbers reads them on the next line.
        adapter.initGroups();

        selectAllNumbers(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the selected numbers go back, under the same contactList key the caller
                // sent.
                List<Contact> newContactList = ContactSyncer.getSelectedContacts(adapter.getGroups());

                Intent resultIntent = new Intent();
                // The cast requires getSelectedContacts to return an ArrayList. Any other List
                // type throws ClassCastException here.
                resultIntent.putParcelableArrayListExtra("contactList", (ArrayList<? extends Parcelable>) newContactList);

                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            }
        });
    }
}
