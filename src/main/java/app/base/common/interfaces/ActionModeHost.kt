/*
 * Lets a page ask its screen to start an action mode.
 */
package app.base.common.interfaces

import android.view.ActionMode

interface ActionModeHost {
    fun onStartActionMode(callback: ActionMode.Callback)
}
