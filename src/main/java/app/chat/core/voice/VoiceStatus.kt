package app.chat.core.voice

/**
 * The playback state of a voice message; -1 leaves the progress or the maximum as it is.
 */
data class VoiceStatus(val text: String?, val progress: Int = -1, val max: Int = -1, val isPlaying: Boolean = false)
