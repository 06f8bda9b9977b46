package app.base.common.fragments

/**
 * A page of the main screen that may need the main button raised above its content.
 */
interface FabMarginProvider {
    fun needsFabMargin(): Boolean
}
