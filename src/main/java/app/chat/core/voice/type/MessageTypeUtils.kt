package app.chat.core.voice.type

import com.normevel.kingsflight.model.constants.MessageType

object MessageTypeUtils {
    /**
     * @return whether the row of this voice message shows the signed-in user's thumb: it was sent
     */
    fun hasThumb(type: Int): Boolean = type == MessageType.SENT_VOICE_MESSAGE
}
