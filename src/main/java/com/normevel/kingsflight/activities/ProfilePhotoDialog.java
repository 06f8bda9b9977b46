/*
 * Shows a user's photo and name in a dialog-styled activity for the uid in the launching intent,
 * with the user looked up in DataStore. onCreate draws an image from local data. For non-broadcast
 * users, onStart then subscribes to photo URLs that can replace it, and onStop clears that
 * subscription. Each of the three views opens another screen for the same uid and then finishes
 * this one.
 */
package com.normevel.kingsflight.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.main.messaging.ChatActivity;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.DataStore;
import com.normevel.kingsflight.utils.SdkVersionChecks;
import com.normevel.kingsflight.utils.UrlUtils;

import app.common.core.models.PhotoUrls;

/**
 * Small dialog showing a user's photo and name, with shortcuts to the full photo,
 * the user details and the chat.
 *
 * @see ProfilePhotoActivity
 */
public class ProfilePhotoDialog extends BaseActivity {

    private ImageView avatarImage;
    private ImageButton infoButton;
    private ImageButton messageButton;
    private TextView nameText;
    /**
     * Set once in onCreate from the intent's uid. Every later use dereferences it without a null
     * check, so it must be non-null once onCreate has looked it up.
     */
    private User user;
    /**
     * Read once in onCreate. It picks the placeholder branch in loadUserImage and decides whether
     * onStart subscribes for photo URLs at all.
     */
    private boolean isBroadcast;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void bindViews() {
        avatarImage = findViewById(R.id.image_view_user_profile_dialog);
        nameText = findViewById(R.id.tv_username_dialog);
        infoButton = findViewById(R.id.button_info_dialog);
        messageButton = findViewById(R.id.button_message_dialog);
    }

    /**
     * The primary URL wins over the secondary. If both are null, the current image stays.
     */
    private void showUserPhoto(PhotoUrls photoUrls) {

        if (photoUrls == null) {
            return;
        }

        String imgUrl = null;

        if (photoUrls.getPrimaryUrl() != null) {
            imgUrl = photoUrls.getPrimaryUrl();
        } else if (photoUrls.getSecondaryUrl() != null) {
            imgUrl = photoUrls.getSecondaryUrl();
        }

        if (imgUrl != null) {
            Glide.with(ProfilePhotoDialog.this).load(imgUrl).into(avatarImage);
        }

    }

    /**
     * Picks one source by priority: the broadcast placeholder, then the local file if UrlUtils
     * accepts its path, then the thumbnail. With none of these, the view keeps whatever the layout
     * gave it.
     */
    private void loadUserImage() {

        if (isBroadcast) {
            Drawable broadcastPlaceholder = AppCompatResources.getDrawable(this, R.drawable.ic_broadcast_with_bg);
            avatarImage.setImageDrawable(broadcastPlaceholder);
        } else if (user.getUserLocalPhoto() != null && UrlUtils.isValidPath(user.getUserLocalPhoto())) {

            Glide.with(this)
                    .load(user.getUserLocalPhoto())
                    .into(avatarImage);

        } else if (user.getThumbImg() != null) {

            Glide.with(this)
                    .load(user.getThumbImg())
                    .into(avatarImage);

        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, and only on versions before Oreo. On Oreo and later the
        // portrait lock is not requested.
        if (!SdkVersionChecks.isOreoOrLater()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_profile_photo_dialog);

        bindViews();

        // Without a "uid" extra this is null, and the lookup below gets a null key.
        String uid = getIntent().getStringExtra("uid");

        user = DataStore.getInstance().getUser(uid);
        isBroadcast = user.isBroadcastBool();

        // getProperUserName is used here rather than getUserName, which the full-screen activity
        // shows in its title.
        nameText.setText(user.getProperUserName());

        loadUserImage();

        avatarImage.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               Intent intent = new Intent(ProfilePhotoDialog.this, ProfilePhotoActivity.class);
                                               intent.putExtra("uid", user.getUid());
                                               // SINGLE_TOP with CLEAR_TOP reuses an instance of
                                               // the target already in the task, clearing
                                               // activities above it and delivering the intent to
                                               // it. finish then removes this dialog, so back does
                                               // not return here.
                                               intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                               startActivity(intent);
                                               finish();
                                           }
                                       }
        );

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilePhotoDialog.this, UserDetailsActivity.class);
                intent.putExtra("uid", user.getUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        });

        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfilePhotoDialog.this, ChatActivity.class);
                intent.putExtra("uid", user.getUid());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Broadcasts keep the placeholder, so no URL stream is needed for them.
        if (!isBroadcast) {
            // Added to getDisposables() so onStop can clear it, and each onStart creates a new
            // subscription. Errors are dropped, leaving the image from loadUserImage in place.
            getDisposables().add(getChatRepository().observeUserPhoto(user)
                    .subscribe(this::showUserPhoto,
                            throwable -> {
                            }
                    )
            );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the subscription added in onStart, so no photo updates reach showUserPhoto
        // while the activity is stopped.
        getDisposables().clear();
    }

}
