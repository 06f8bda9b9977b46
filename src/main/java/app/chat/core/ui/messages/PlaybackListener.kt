/*
 * Reports a voice row's seek with the position and maximum.
 */
package app.chat.core.ui.messages

import com.normevel.kingsflight.model.realms.Message

interface PlaybackListener {
    fun onSeek(message: Message, progress: Int, max: Int)
}
