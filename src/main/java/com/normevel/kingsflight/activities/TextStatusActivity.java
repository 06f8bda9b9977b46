/*
 * Lets the user type a text status and returns it under EXTRA_TEXT when done is pressed.
 */
package com.normevel.kingsflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.normevel.kingsflight.R;

/**
 * Writes a text status; done returns it as the extra "text".
 */
public class TextStatusActivity extends AppCompatActivity {
    public static final String EXTRA_TEXT = "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status);
        EditText text = findViewById(R.id.et_status_text);
        findViewById(R.id.fab_done).setOnClickListener(v -> {
            // Text that is only whitespace is ignored, but the returned text is not trimmed, so
            // surrounding spaces are kept.
            if (text.getText().toString().trim().isEmpty()) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text.getText().toString()));
            finish();
        });
    }
}
