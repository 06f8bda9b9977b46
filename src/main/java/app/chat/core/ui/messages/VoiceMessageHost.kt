package app.chat.core.ui.messages

import androidx.lifecycle.LiveData
import app.chat.core.voice.VoiceStatus

/**
 * A voice message row: it seeks through the listener and shows the states posted by message id.
 */
interface VoiceMessageHost {
    var playbackListener: PlaybackListener?
    var messageStatusData: LiveData<Map<String, VoiceStatus>>?
}
