package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.utils.DataStore;
import com.normevel.kingsflight.utils.v2.ChatRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the app's screens: their subscriptions, data source and repository.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ChatRepository chatRepository;

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public CompositeDisposable compositeDisposable() {
        return disposables;
    }

    public DataStore getDataSource() {
        return DataStore.getInstance();
    }

    public ChatRepository getChatRepository() {
        if (chatRepository == null) {
            chatRepository = new ChatRepository();
        }
        return chatRepository;
    }

    /**
     * @return whether the screen shows the app's navigation; screens opened from another one say no
     */
    public boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Releases what the screen holds; runs as it is destroyed.
     */
    protected void onReleaseResources() {
        disposables.dispose();
    }

    @Override
    protected void onDestroy() {
        onReleaseResources();
        super.onDestroy();
    }

    /**
     * Tells the user that this version is too old; the only way on is the store.
     */
    public void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_required)
                .setMessage(R.string.update_required_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()))))
                .show();
    }

    public void startLoggedOutActivity() {
        Intent intent = new Intent(this, LoggedOutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
