package app.base.common.interfaces

/**
 * The screen that holds the main button, as its pages call it.
 */
interface FabHost {
    fun setFabBottomMargin(extended: Boolean)
    fun refreshUsers()
    fun supportsSearch(): Boolean
    fun onCameraRequested()
}
