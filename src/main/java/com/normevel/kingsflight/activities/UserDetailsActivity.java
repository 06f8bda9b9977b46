/*
 * Looks up the stored user by the uid extra and shows the name in the title and a text view, with
 * the phone number below.
 */
package com.normevel.kingsflight.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.model.realms.User;

/**
 * A user's name and phone number.
 */
public class UserDetailsActivity extends BaseActivity {
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        User user = getDataSource().getUser(getIntent().getStringExtra("uid"));
        // An unknown or missing uid leaves the title and views unset; the screen stays open.
        if (user != null) {
            getSupportActionBar().setTitle(user.getProperUserName());
            ((TextView) findViewById(R.id.tv_name)).setText(user.getProperUserName());
            ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
        }
    }
}
