package com.normevel.kingsflight.views.popup

import android.content.Context
import android.widget.PopupWindow

/**
 * A popup over the main screen.
 */
class PopupView(context: Context) : PopupWindow(context)
