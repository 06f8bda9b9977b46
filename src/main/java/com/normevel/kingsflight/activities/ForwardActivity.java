/*
 * Lists the stored contacts in a selectable UserAdapter. The send button finishes the screen with
 * the picked users as an ArrayList under the extra "data", and the screen hides the app's
 * navigation.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.adapters.UserAdapter;
import com.normevel.kingsflight.model.realms.User;

import java.util.ArrayList;

/**
 * Picks the contacts to forward to; the FAB returns them as the extra "data".
 */
public class ForwardActivity extends BaseActivity {
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        getSupportActionBar().setTitle(R.string.forward_to);
        UserAdapter adapter = new UserAdapter(getDataSource().getContacts(), true, this);
        RecyclerView recyclerView = findViewById(R.id.rv_forward);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.fab_send).setOnClickListener(v -> {
            // A press with nothing picked is ignored and the screen stays open.
            if (adapter.getSelectedUsers().isEmpty()) {
                return;
            }
            // The selection is copied into a new ArrayList, so the extra holds the users picked at
            // the moment of the press.
            setResult(RESULT_OK, new Intent().putExtra("data", new ArrayList<User>(adapter.getSelectedUsers())));
            finish();
        });
    }
}
