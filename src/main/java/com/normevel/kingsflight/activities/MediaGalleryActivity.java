/*
 * Shows a grid of media messages for one user, taken from the "uid" intent extra, and lets the
 * user select items to delete or forward. Selection mode is a flag kept here together with toolbar
 * state. Entering it swaps in the action menu and blanks the title. Leaving it clears the
 * adapter's selection, hides the count and restores the title. Back and the home button leave
 * selection mode before they leave the screen. Forwarding starts ForwardActivity for a result,
 * then sends one forwarded copy per selected item and target, and opens the chat when there is
 * exactly one target.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.main.messaging.ChatActivity;
import com.normevel.kingsflight.adapters.MediaAdapter;
import com.normevel.kingsflight.model.realms.Message;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.DataStore;
import com.normevel.kingsflight.utils.MessageFactory;
import com.normevel.kingsflight.utils.MessageSender;
import com.normevel.kingsflight.utils.v2.ChatRepository;
import com.normevel.kingsflight.views.GridSpacingDecoration;
import com.normevel.kingsflight.views.dialogs.ConfirmDialog;

import java.util.List;

public class MediaGalleryActivity extends AppCompatActivity {

    /**
     * Passed to both the GridLayoutManager and GridSpacingDecoration, so the grid and its
     * decoration work with the same column count; with 3, the fourth item starts the second row.
     */
    private static int spanCount = 3;
    private static int spacing = 16;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView selectedCountView;
    MediaAdapter adapter;
    /**
     * Read by onBackPressed and enterSelectionMode; it changes together with the menu and count
     * view, which exitSelectionMode resets in one place.
     */
    public boolean selectionMode = false;
    User user;
    private List<Message> mediaItems;


    private void findViews() {
        toolbar = findViewById(R.id.toolbar_gallery);
        recyclerView = findViewById(R.id.rv_media_gallery);
        selectedCountView = findViewById(R.id.tv_selected_images_count);
    }


    @Override
    public void onBackPressed() {
        // Back while selecting only clears the selection and stays on this screen; a second back
        // then leaves.
        if (selectionMode) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        findViews();
        setSupportActionBar(toolbar);
        String uid = getIntent().getStringExtra("uid");
        // The title and the media list both come from this user, so the activity depends on the
        // "uid" extra resolving through DataStore.
        this.user = DataStore.getInstance().getUser(uid);
        getSupportActionBar().setTitle(user.getProperUserName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same list object is kept in mediaItems and handed to the adapter; onResume asks the
        // adapter to refresh each time the screen returns to the foreground.
        mediaItems = DataStore.getInstance().getMessagesForUser(user.getUid());
        adapter = new MediaAdapter(this, mediaItems);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, false));
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case, handled or not, falls through to the superclass call, whose value is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_delete:
                showDeleteDialog();
                break;
            case R.id.menu_item_forward:
                openForwardPicker();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.refresh();
    }

    /**
     * The dialog's boolean reaches deleteSelected as deleteDevice; selection mode is left only
     * after deletion, because clearing the selection first would leave nothing to delete.
     */
    private void showDeleteDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean deleteDevice) {
                adapter.deleteSelected(deleteDevice);
                exitSelectionMode();
            }
        });
        confirmDialog.show();
    }


    private void openForwardPicker() {
        Intent intent = new Intent(this, ForwardActivity.class);
        // Request code 145 is tested again in onActivityResult; the two must match for the forward
        // to run.
        startActivityForResult(intent, 145);
    }

    private void updateTitle(boolean visible) {
        // An empty title while selecting, otherwise the user's display name.
        getSupportActionBar().setTitle(visible ? user.getProperUserName() : "");
    }

    public void setSelectedCount(int count) {
        // Concatenating with an empty string turns the int into text, for example 5 becomes "5";
        // passing the int straight to setText would be read as a string resource id.
        String text = "" + count;
        selectedCountView.setText(text);
    }

    public void exitSelectionMode() {
        adapter.clearSelection();
        selectionMode = false;
        selectedCountView.setVisibility(View.GONE);
        // Clearing the menu removes the delete and forward actions that enterSelectionMode
        // inflated.
        toolbar.getMenu().clear();
        updateTitle(true);
    }

    public User getGalleryUser() {
        return user;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void enterSelectionMode() {
        // The guard stops repeated calls from clearing and re-inflating the menu; the flag and the
        // count's visibility are set on every call.
        if (!selectionMode) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_gallery_action);
            updateTitle(false);
        }
        selectionMode = true;
        selectedCountView.setVisibility(View.VISIBLE);
    }

    // Forwards the selected media to the contacts picked in ForwardActivity
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result from the forward picker is handled; a cancelled picker leaves
        // the selection and the screen as they were.
        if (requestCode == 145 && resultCode == RESULT_OK) {
            List<User> targets = (List<User>) intent.getSerializableExtra("data");
            // With exactly one target the user is taken to that chat; with zero or several targets
            // a toast is shown instead. The gallery closes in both cases.
            if (targets.size() == 1) {
                User target = targets.get(0);

                for (Message message : adapter.getSelectedMessages()) {
                    // Messages for which forwardMessage returns null are skipped. The send uses
                    // the new message's id and chat id, since the copy lives in the target's chat.
                    Message targetMessage = MessageFactory.forwardMessage(message, target, ChatRepository.getCurrentUserId());
                    if (targetMessage != null) {
                        MessageSender.send(this, targetMessage.getId(), targetMessage.getChatId());
                    }
                }
                // The chat is opened with the target's uid under the same "uid" key that this
                // activity reads.
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("uid", target.getUid());
                startActivity(chatIntent);
            } else {
                for (User target : targets) {
                    for (Message message : adapter.getSelectedMessages()) {
                        Message targetMessage = MessageFactory.forwardMessage(message, target, ChatRepository.getCurrentUserId());
                        if (targetMessage != null) {
                            MessageSender.send(this, targetMessage.getId(), targetMessage.getChatId());
                        }
                    }
                }
                Toast.makeText(this, R.string.sending_messages, Toast.LENGTH_SHORT).show();
            }

            // The gallery finishes after forwarding, so the selection is not kept.
            finish();
        }
    }
}
