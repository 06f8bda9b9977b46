/*
 * Chooses drawables for a voice message: pause while it plays and play otherwise, and the listened
 * microphone only for VOICE_LISTENED status.
 */
package com.normevel.kingsflight.utils

import com.normevel.kingsflight.R
import com.normevel.kingsflight.model.constants.MessageStat

object VoiceIcons {
    fun playIcon(isPlaying: Boolean): Int = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow

    fun statusIcon(playStatus: Int): Int =
        if (playStatus == MessageStat.VOICE_LISTENED) R.drawable.ic_mic_listened else R.drawable.ic_mic
}
