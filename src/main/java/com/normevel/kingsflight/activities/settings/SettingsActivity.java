/*
 * Shows one switch bound to the app-lock setting in AppSettings: it starts from the stored value,
 * and each toggle writes the new value back. Turning it on also records the current time as the
 * last authentication time.
 */
package com.normevel.kingsflight.activities.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.utils.AppSettings;

/**
 * The settings: the app lock.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CompoundButton appLock = findViewById(R.id.switch_app_lock);
        // The stored value is set before the listener is attached, so loading it does not write it
        // back or stamp a time.
        appLock.setChecked(AppSettings.isBiometricEnabled());
        appLock.setOnCheckedChangeListener((button, checked) -> {
            AppSettings.setBiometricEnabled(checked);
            // Only switching on stamps the time; switching off leaves the stored time unchanged.
            if (checked) {
                AppSettings.setLastAuthTime(System.currentTimeMillis());
            }
        });
    }
}
