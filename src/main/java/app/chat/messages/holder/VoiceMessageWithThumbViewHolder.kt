/*
 * Binds a voice message row that also shows an avatar on the user's own messages: outgoing
 * messages get myThumbUrl, incoming ones the sender's thumb. Bind resets the seek bar and play
 * icon, shows the stored duration and play status, and disables play while the message is loading.
 * Live state comes through messageStatusData, a map keyed by message id. One observer per bind
 * updates only this message's duration, seek bar and icon, and it is attached only when
 * messageStatusData is set before bind. Play taps go to messageClickListener and user drags go to
 * playbackListener.
 */
package app.chat.messages.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.normevel.kingsflight.R
import com.normevel.kingsflight.model.constants.MessageStat
import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.utils.UserLookup
import com.normevel.kingsflight.utils.VoiceIcons
import app.chat.core.ui.messages.PlaybackListener
import app.chat.core.ui.messages.VoiceMessageHost
import app.chat.core.ui.messages.holder.base.BaseMessageViewHolder
import app.chat.core.utils.views.ViewUtils
import app.chat.core.voice.type.MessageTypeUtils
import app.chat.core.voice.VoiceStatus
import de.hdodenhof.circleimageview.CircleImageView

class VoiceMessageWithThumbViewHolder(
    context: Context,
    itemView: View,
    private val myThumbUrl: String
) : BaseMessageViewHolder(context, itemView),
    VoiceMessageHost {

    val playButton: ImageView =
        itemView.findViewById(R.id.voice_play_btn)

    val seekBar: SeekBar =
        itemView.findViewById(R.id.voice_seekbar)

    private val circleImage: CircleImageView =
        itemView.findViewById(R.id.voice_circle_img)

    val durationText: TextView =
        itemView.findViewById(R.id.tv_duration)

    private val statusImage: ImageView =
        itemView.findViewById(R.id.voice_message_stat)

    override var playbackListener: PlaybackListener? = null
    override var messageStatusData: LiveData<Map<String, VoiceStatus>>? = null
    /**
     * Kept between binds so a recycled row can drop its old observer before adding a new one.
     */
    private var statusObserver: Observer<Map<String, VoiceStatus>>? = null

    /**
     * myThumbUrl is never null, so the early return only happens for incoming messages whose group
     * member or chat user has no thumb; the view then keeps its previous image.
     */
    private fun loadThumb(user: User, fromId: String, isIncoming: Boolean, view: ImageView) {
        val url = if (!isIncoming) {
            myThumbUrl
        } else {
            val groupUser =
                if (user.isGroupBool && user.group.groupId != null)
                    UserLookup.findUser(fromId, user.group.groupId)
                else user

            groupUser?.thumbImg
        } ?: return
        Glide.with(context)
            .load(url)
            .into(view)
    }

    override fun bind(message: Message, user: User) {
        super.bind(message, user)
        seekBar.progress = 0
        playButton.setImageResource(VoiceIcons.playIcon(false))
        // Whether the message type counts as incoming decides whose avatar loadThumb loads.
        loadThumb(user, message.fromId, MessageTypeUtils.isIncoming(message.type), circleImage)
        durationText.text = message.duration
        statusImage.setImageResource(VoiceIcons.statusIcon(message.playStatus))
        // the play button stays disabled while the message is loading
        ViewUtils.setEnabled(playButton, message.state != MessageStat.LOADING, true)
        lifecycleOwner?.let { lifeCycleOwner ->
            // a recycled row drops the observer of the message that it showed before
            statusObserver?.let { messageStatusData?.removeObserver(it) }
            statusObserver = Observer<Map<String, VoiceStatus>> { stateMap ->
                if (stateMap.containsKey(message.id)) {
                    val currentVoiceState = stateMap[message.id]
                    currentVoiceState?.let {
                        it.text?.let { text -> durationText.text = text }
                        // A -1 progress or max leaves that seek bar value unchanged; max 120 with
                        // progress -1 sets the new max and leaves progress alone.
                        if (it.progress != -1)
                            seekBar.progress = it.progress
                        if (it.max != -1)
                            seekBar.max = it.max
                        this.playButton.setImageResource(VoiceIcons.playIcon(it.isPlaying))
                    }
                } else {
                    durationText.text = message.duration
                }
            }.also { messageStatusData?.observe(lifeCycleOwner, it) }
        }
        playButton.setOnClickListener {
            // adapterPosition is read at tap time, so it reflects any moves since bind.
            messageClickListener?.onMessageClick(adapterPosition, itemView, message)
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser filters out progress set by the observer, which would otherwise be sent
                // back to playbackListener as a seek.
                if (fromUser)
                    playbackListener?.onSeek(message, progress, seekBar.max)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
    }
}
