package com.normevel.kingsflight.activities.calling

import android.view.View

/**
 * Copies the current size of [view] to the secondary width and height on [CallingActivity].
 */
class SecondaryViewSizeUpdater(private val view: View,
                               private val activity: CallingActivity) : Runnable {
    override fun run() {
        activity.setSecondaryWidth(view.width)
        activity.setSecondaryHeight(view.height)
    }
}
