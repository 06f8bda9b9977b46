package com.normevel.kingsflight.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;

/**
 * Starts a new group, or a new broadcast list with the extra isBroadcast.
 */
public class NewGroupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBroadcast = getIntent().getBooleanExtra("isBroadcast", false);
        getSupportActionBar().setTitle(isBroadcast ? R.string.new_broadcast : R.string.new_group);
    }
}
