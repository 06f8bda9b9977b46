package com.normevel.kingsflight.activities.calling

import android.view.View

/**
 * Copies the current size of [view] to the default width and height on [CallingActivity].
 */
class ViewSizeUpdater(
    private val view: View,
    private val activity: CallingActivity
) : Runnable {
    override fun run() {
        activity.setWidth(view.width)
        activity.setHeight(view.height)
    }
}
