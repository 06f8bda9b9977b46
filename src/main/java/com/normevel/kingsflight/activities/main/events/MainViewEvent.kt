package com.normevel.kingsflight.activities.main.events

import android.content.Intent

sealed class MainViewEvent {
    /** The stored statuses were fetched again. */
    class Initial : MainViewEvent()

    /** A result of a screen that the main screen started. */
    class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent) : MainViewEvent()
}
