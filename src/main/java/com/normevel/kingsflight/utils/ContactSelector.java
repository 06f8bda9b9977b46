/*
 * Opens CallingActivity for a selected uid, passing it in the "uid" extra. Nothing starts when the
 * selection is cleared or DataStore has no user with that uid, so the calling screen gets only
 * stored users from here.
 */
package com.normevel.kingsflight.utils;

import android.app.Activity;
import android.content.Intent;

import com.normevel.kingsflight.activities.calling.CallingActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Takes the contact picked for a call and starts the call with it.
 */
public class ContactSelector {
    private final Activity activity;
    private final DataStore dataSource;

    public ContactSelector(Activity activity, DataStore dataSource, CompositeDisposable disposables) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    public void setSelected(boolean isSelected, String uid) {
        if (isSelected && dataSource.getUser(uid) != null) {
            Intent intent = new Intent(activity, CallingActivity.class);
            intent.putExtra("uid", uid);
            activity.startActivity(intent);
        }
    }
}
