/*
 * Its sign-in button opens AuthenticationActivity and finishes this screen, so going back from
 * sign-in does not return here.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.authentication.AuthenticationActivity;

/**
 * Shown after the session ended because another device signed in with this number.
 */
public class LoggedOutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logged_out);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> {
            startActivity(new Intent(this, AuthenticationActivity.class));
            finish();
        });
    }
}
