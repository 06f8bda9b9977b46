package app.chat.core.voice.type

import com.normevel.kingsflight.model.constants.MessageType

object MessageTypeUtils {
    /**
     * @return whether the voice message came in, so that its row shows the sender's thumb
     */
    fun isIncoming(type: Int): Boolean = type == MessageType.RECEIVED_VOICE_MESSAGE
}
