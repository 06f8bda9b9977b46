package app.common.core.models

/**
 * A user's photo url and the url of its smaller thumb.
 */
data class PhotoUrls(val primaryUrl: String?, val secondaryUrl: String?)
