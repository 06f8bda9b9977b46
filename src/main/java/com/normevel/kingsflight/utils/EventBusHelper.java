/*
 * Starts the image cropper activity so the user can choose a profile photo, through one shared
 * instance returned by getInstance. The cropped result reaches the calling activity's
 * onActivityResult, matched by PICK_PROFILE_IMAGE_REQUEST.
 */
package com.normevel.kingsflight.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;

public final class EventBusHelper {
    public static final int PICK_PROFILE_IMAGE_REQUEST = 203;
    private static final EventBusHelper instance = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return instance;
    }

    /**
     * Opens the cropper to pick and crop a square photo; its result comes back for request 203.
     */
    public void pickProfileImage(Activity activity) {
        CropImageOptions options = new CropImageOptions();
        // Keeps the user from changing the crop frame's proportions.
        options.fixAspectRatio = true;
        Bundle bundle = new Bundle();
        // The options travel inside a bundle under the library's extra keys, where
        // CropImageActivity looks for them when it starts.
        bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
        activity.startActivityForResult(intent, PICK_PROFILE_IMAGE_REQUEST);
    }
}
