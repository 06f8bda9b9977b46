/*
 * Builds a group or a broadcast list from the contacts picked in a UserAdapter and the typed name;
 * the isBroadcast extra chooses which and sets the title. A group is written to the database under
 * a new pushed key, then fetched and stored through GroupRepository, and its chat opens only after
 * both steps succeed. A broadcast is saved only in the local data source as a User marked as a
 * broadcast, with a random id. In both cases openChat starts ChatActivity with the new id and
 * finishes this screen.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.main.messaging.ChatActivity;
import com.normevel.kingsflight.adapters.UserAdapter;
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt;
import com.normevel.kingsflight.model.realms.Group;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.FirebaseRefs;
import com.normevel.kingsflight.utils.v2.FireManager;
import com.normevel.kingsflight.utils.v2.GroupRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Starts a new group, or a new broadcast list with the extra isBroadcast: the picked contacts and a
 * name. A group goes to the database (groups/<id>) and is stored from there; a broadcast stays on
 * this device. Its chat opens.
 */
public class NewGroupActivity extends BaseActivity {
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        boolean isBroadcast = getIntent().getBooleanExtra("isBroadcast", false);
        getSupportActionBar().setTitle(isBroadcast ? R.string.new_broadcast : R.string.new_group);
        UserAdapter adapter = new UserAdapter(getDataSource().getContacts(), true, this);
        RecyclerView recyclerView = findViewById(R.id.rv_new_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EditText nameField = findViewById(R.id.et_group_name);
        findViewById(R.id.fab_done).setOnClickListener(v -> {
            String name = nameField.getText().toString().trim();
            // A name that is blank after trimming, or no picked contact, makes the press do
            // nothing.
            if (name.isEmpty() || adapter.getSelectedUsers().isEmpty()) {
                return;
            }
            if (isBroadcast) {
                createBroadcast(name, adapter.getSelectedUsers());
            } else {
                createGroup(name, adapter.getSelectedUsers());
            }
        });
    }

    private void createGroup(String name, List<User> users) {
        // push() creates the new key on the client, so group.getKey() is known before anything is
        // written.
        DatabaseReference group = FirebaseRefs.groups.push();
        Map<String, Object> values = new HashMap<>();
        // The keys are paths below the new group: its name, each member and the admins. The
        // creator is added as both member and admin.
        values.put("info/name", name);
        values.put("users/" + FireManager.getUid(), true);
        values.put("admins/" + FireManager.getUid(), true);
        for (User user : users) {
            values.put("users/" + user.getUid(), true);
        }
        // The fetch runs only after the write completes. A failure in either step shows a generic
        // error and keeps the screen open.
        getDisposables().add(FirebaseExtensionsKt.updateChildrenOf(group, values)
                .andThen(new GroupRepository().fetchAndCreateGroup(group.getKey()))
                .subscribe(() -> openChat(group.getKey()),
                        throwable -> Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show()));
    }

    private void createBroadcast(String name, List<User> users) {
        // The same random id goes to the User and to its group, and openChat passes it on as the
        // uid.
        String id = UUID.randomUUID().toString();
        User broadcast = new User(id, name, null);
        broadcast.setBroadcastBool(true);
        broadcast.setGroup(new Group());
        broadcast.getGroup().setGroupId(id);
        for (User user : users) {
            // Only the picked users' uids are listed. Unlike a group, the creator is not added.
            broadcast.getGroup().getUsersUids().add(user.getUid());
        }
        getDataSource().save(broadcast);
        openChat(id);
    }

    private void openChat(String uid) {
        // finish() removes this screen, so going back from the chat skips it.
        startActivity(new Intent(this, ChatActivity.class).putExtra("uid", uid));
        finish();
    }
}
