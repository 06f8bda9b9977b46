/*
 * Builds a share-sheet intent that offers the invite text, with the app's name filled in, to any
 * app that accepts plain text.
 */
package com.normevel.kingsflight.utils;

import android.content.Context;
import android.content.Intent;

import com.normevel.kingsflight.R;

public final class InviteHelper {
    private InviteHelper() {
    }

    /**
     * @return a chooser that shares the invite text
     */
    public static Intent createInviteIntent(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The invite string is a format string, and the app name fills its placeholder.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_text, context.getString(R.string.app_name)));
        return Intent.createChooser(share, context.getString(R.string.invite));
    }
}
