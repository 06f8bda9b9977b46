package com.normevel.kingsflight.utils

import android.content.Context
import android.widget.Toast
import com.normevel.kingsflight.R

/**
 * Tells the user that the session ended because another device signed in.
 */
class LoggedOutNotifier(private val context: Context) {
    fun show() {
        Toast.makeText(context.applicationContext, R.string.logged_out_other_device, Toast.LENGTH_LONG).show()
    }
}
