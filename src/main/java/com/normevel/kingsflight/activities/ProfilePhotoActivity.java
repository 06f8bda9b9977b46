package com.normevel.kingsflight.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.canhub.cropper.CropImage;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.model.realms.GroupEvent;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.AppSettings;
import com.normevel.kingsflight.utils.BitmapUtils;
import com.normevel.kingsflight.utils.DataStore;
import com.normevel.kingsflight.utils.EventBusHelper;
import com.normevel.kingsflight.utils.TempFileFactory;
import com.normevel.kingsflight.utils.UrlUtils;
import com.normevel.kingsflight.utils.image.UriBitmapLoader;
import com.normevel.kingsflight.utils.v2.ChatRepository;
import com.normevel.kingsflight.utils.v2.GroupRepository;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import java.io.File;

/**
 * This class is used to load and change the profile photo for normal users or
 * groups. Executes in full screen mode.
 *
 * @see ProfilePhotoDialog for the dialog version
 */

public final class ProfilePhotoActivity extends BaseActivity {
    /**
     * JPEG quality used when saving every cropped photo before upload. It is set once, in the
     * constructor.
     */
    private final int compressQuality;
    private final GroupRepository photoUploader;
    private User user;
    private ImageView fullScreenImage;
    private Toolbar toolbar;
    private String localPhotoPath;
    private boolean isGroup;
    private boolean isBroadcast;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * One GroupRepository is created here and reused for every group photo upload from this
     * screen.
     */
    public ProfilePhotoActivity() {
        compressQuality = 30;
        photoUploader = new GroupRepository();
    }

    /**
     * Activated when the option to change photo is selected
     */
    private void onEditProfileSelected() {
        showEditDialog();
    }

    /**
     * The thumbnail is shown first while the photo url is fetched, but if localPhotoPath is not null
     * and is a valid local path we load that directly.
     *
     * @param localPhotoPath - the local path of the saved photo
     */
    private void loadProfileImage(String localPhotoPath) {
        // Opening without a uid, or with a uid that has no stored user, leaves the image set in
        // onCreate in place.
        if (user == null) {
            return;
        }

        Consumer<Throwable> ignore = throwable -> ignoreUrlError(throwable);

        Consumer<String> showImage = url -> loadImageFromUrl(this, url);

        // Broadcasts always show the bundled placeholder and never fetch a remote photo.
        if (isBroadcast) {
            Drawable broadcastPlaceholder = AppCompatResources.getDrawable(this, R.drawable.ic_broadcast_with_bg);
            fullScreenImage.setImageDrawable(broadcastPlaceholder);
        } else {
            //load low res image so we dont see the black screen too long
            if (localPhotoPath == null) {
                // With no local path, the thumbnail fills the screen until fetchPhotoUrl below
                // delivers the full image. With no thumbnail, the view stays as it is until then.
                if (user.getThumbImg() != null) {
                    RequestBuilder<Drawable> requestThumb = Glide.with(this).load(user.getThumbImg());
                    requestThumb.into(fullScreenImage);
                }
            } else if (UrlUtils.isValidPath(localPhotoPath)) {
                // Only reached for a valid path. A non-null but invalid path skips both this and
                // the thumbnail and goes straight to the fetch.
                RequestBuilder<Drawable> request = Glide.with(this).load(localPhotoPath);
                request.into(fullScreenImage);
                // A usable local file needs no network fetch.
                return;
            }
            // Kept in getDisposables(), the same collection onStop calls clear() on. Errors are
            // dropped because a lower-res image may already be showing.
            getDisposables().add(getChatRepository().fetchPhotoUrl(user.getUid(), user.getUserLocalPhoto(), isGroup).subscribe(showImage, ignore));
        }
    }

    /**
     * Runs after a group photo upload completes. It shows the new file, posts a group event, then
     * confirms with a toast. Caches are skipped so Glide decodes the file again instead of reusing
     * an earlier result.
     */
    private static void onPhotoUploaded(final ProfilePhotoActivity activity, final File file) {
        try {
            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            request.into(activity.fullScreenImage);
        }catch (Exception e){
            // A failed display is only logged, so the group event and the toast below still
            // happen.
            e.printStackTrace();
        }

        // let so everyone know in the group
        new GroupEvent(AppSettings.getMyUid(), GroupEvent.PHOTO_CHANGED, null).createGroupEvent(activity.getProfileUser(), null);

        Toast.makeText(activity, R.string.image_changed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The throwable is not shown. The user only gets a generic error toast.
     */
    private static void showUploadError(final ProfilePhotoActivity activity, final Throwable throwable) {
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counterpart of onPhotoUploaded for a single user's photo. No group event is created, and the
     * Unit from updateProfilePhoto carries nothing.
     */
    private static void onPhotoSaved(final ProfilePhotoActivity activity, final File file, Unit unit) {
        try {
            RequestBuilder<Drawable> request = Glide.with(activity)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            request.into(activity.fullScreenImage);
        }catch (Exception e){
            e.printStackTrace();
        }

        Toast.makeText(activity, R.string.image_changed, Toast.LENGTH_SHORT).show();

    }

    /**
     * Starts picking a new profile photo
     */
    private void showEditDialog() {
        EventBusHelper.getInstance().pickProfileImage(this);
    }

    private static void ignoreUrlError(Throwable throwable) {
        // we already show a low res image, do nothing
    }

    /**
     * Replaces the thumbnail with the full image. Caches are skipped so each call loads the URL
     * again instead of reusing a cached copy.
     */
    private static void loadImageFromUrl(ProfilePhotoActivity activity, String url) {
        RequestBuilder<Drawable> request = Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

        request.into(activity.fullScreenImage);
    }

    /**
     * @return the user of which we show the profile
     */
    public User getProfileUser() {
        return user;
    }

    /**
     * Set's the file path tot he local saved file
     */
    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    /**
     * Called after an available image has been crop and results in either a successful crop or is canceled
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the profile image pick is handled here. Any other result goes no further than super.
        if (requestCode == EventBusHelper.PICK_PROFILE_IMAGE_REQUEST) {

            CropImage.ActivityResult result = data == null ? null : data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);

            switch (resultCode) {

                case Activity.RESULT_OK:
                    // A missing result or cropped Uri ends here silently, with no toast.
                    Uri croppedImage = result == null ? null : result.getUriContent();
                    if (croppedImage == null) {
                        return;
                    }
                    // The cropped bitmap is re-encoded into this new file, and its path is what
                    // gets uploaded.
                    File file = TempFileFactory.createImageFile();

                    Bitmap bitmap = UriBitmapLoader.INSTANCE.loadBitmap(this, croppedImage);

                    if (bitmap == null) {
                        Toast.makeText(this, "could not get file", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //compress the bitmap to file and replace the file
                    BitmapUtils.saveJpegWithQuality(bitmap, file, compressQuality);

                    // Group photos go to GroupRepository under the group's uid. Otherwise the
                    // current user's profile photo is updated through ChatRepository.
                    if(isGroup) {
                        //upload photo and update reference
                        photoUploader.updateGroupPhoto(file.getPath(), user.getUid())
                                .subscribe(() -> onPhotoUploaded(this, file),
                                        throwable -> showUploadError(this, throwable));

                    } else {
                        getChatRepository().updateProfilePhoto(file.getPath())
                                .subscribe(unit -> onPhotoSaved(ProfilePhotoActivity.this, file, unit),
                                        throwable -> showUploadError(this, throwable));
                    }

                    break;

                // This result code shows the could_not_get_this_image toast. Any other result
                // code, including a cancel, does nothing.
                case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                    Toast.makeText(this, R.string.could_not_get_this_image, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);

        toolbar = findViewById(R.id.toolbar_profile);

        fullScreenImage = findViewById(R.id.profile_full_screen);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A uid opens a stored user or group. Without one, the image at extra_profile_path is
        // shown and the edit item is offered.
        if (getIntent().hasExtra("uid")) {
            String uid = getIntent().getStringExtra("uid");
            user = DataStore.getInstance().getUser(uid);

            // An unknown uid leaves user null, so loadProfileImage does nothing and the title is
            // not set from a name.
            if (user != null) {
                isBroadcast = user.isBroadcastBool();
                isGroup = user.isGroupBool();

                // Seeds the path that onStart loads, so a local copy is shown before any remote
                // fetch.
                setLocalPhotoPath(user.getUserLocalPhoto());

                getSupportActionBar().setTitle(user.getUserName());
            }

        } else {
            String imagePath = getIntent().getStringExtra("extra_profile_path");

            getSupportActionBar().setTitle(R.string.profile_photo);

            // Caches are skipped so the image at this path is decoded again rather than taken from
            // cache.
            RequestBuilder<Drawable> request = Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

            request.into(fullScreenImage);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_profile_photo, menu);

        if (isGroup) {
            // Group admins may edit the group photo. Returning early skips the no-uid check below.
            if (ChatRepository.adminRoleChecker.isAdmin(user.getGroup().getAdminsUids())) {
                menu.findItem(R.id.edit_profile_item).setVisible(true);
                return super.onCreateOptionsMenu(menu);
            }
        }

        //show only when opened without a uid
        if (!getIntent().hasExtra("uid")) {
            menu.findItem(R.id.edit_profile_item).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (item.getItemId() == R.id.edit_profile_item)
            onEditProfileSelected();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the image is loaded again each time the screen comes back to the
        // foreground.
        loadProfileImage(localPhotoPath);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the subscription added in loadProfileImage during onStart.
        getDisposables().clear();
    }
}
