/*
 * Helper activity that finishes as soon as it is created, leaving nothing visible in the task it
 * was started in.
 */
package com.normevel.kingsflight.extensions;

import android.app.Activity;
import android.os.Bundle;

public final class ExitAndRemoveFromRecentAppsDummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
