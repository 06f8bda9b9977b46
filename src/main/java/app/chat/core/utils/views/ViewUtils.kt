package app.chat.core.utils.views

import android.view.View

object ViewUtils {
    /**
     * Enables or disables the view; with dim, a disabled view is drawn half transparent.
     */
    fun setEnabled(view: View, enabled: Boolean, dim: Boolean) {
        view.isEnabled = enabled
        if (dim) view.alpha = if (enabled) 1f else 0.5f
    }
}
