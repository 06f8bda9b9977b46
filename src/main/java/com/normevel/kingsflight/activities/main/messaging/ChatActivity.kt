/*
 * Shows one chat, found by the uid extra: its stored messages, with a date header before the first
 * message of each day. A single MediaPlayer plays its voice messages. A click on a voice row plays
 * or pauses it, and a seek moves the player. After each change, postState publishes the playing
 * message's time, position, duration and state into voiceStates, a map keyed by message id that
 * the voice rows observe, and it repeats every 200 ms while playback runs. The chat is reported to
 * MyApp as open while the screen is in the foreground.
 */
package com.normevel.kingsflight.activities.main.messaging

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.core.ui.messages.PlaybackListener
import app.chat.core.ui.messages.VoiceMessageHost
import app.chat.core.ui.messages.holder.base.BaseMessageViewHolder
import app.chat.core.voice.VoiceStatus
import app.chat.messages.holder.DayHeaderViewHolder
import app.chat.messages.holder.VoiceMessageViewHolder
import app.chat.messages.holder.VoiceMessageWithThumbViewHolder
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.BaseActivity
import com.normevel.kingsflight.activities.MediaGalleryActivity
import com.normevel.kingsflight.model.constants.MessageType
import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.services.NetworkService
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.MyApp
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A chat: its stored messages under a header for each day, and the player of its voice messages.
 */
class ChatActivity : BaseActivity(), BaseMessageViewHolder.MessageClickListener, PlaybackListener {
    private lateinit var user: User
    /**
     * Holds at most one entry, for the message in the player; rows with other ids find nothing.
     */
    private val voiceStates = MutableLiveData<Map<String, VoiceStatus>>(emptyMap())
    private val handler = Handler(Looper.getMainLooper())
    /**
     * player and playingId change together: playingId is the message the player was prepared for.
     */
    private var player: MediaPlayer? = null
    private var playingId: String? = null

    override fun isNavigationEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // An unknown or missing uid finishes the screen before anything is shown.
        user = dataSource.getUser(intent.getStringExtra("uid")) ?: return finish()
        supportActionBar!!.title = user.properUserName
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<RecyclerView>(R.id.rv_chat).apply {
            layoutManager = LinearLayoutManager(this@ChatActivity)
            adapter = MessagesAdapter(rows(dataSource.getMessages(user.uid)))
        }
    }

    /**
     * @return the messages with the start of each day (as a Long) before its first message
     */
    private fun rows(messages: List<Message>): List<Any> {
        // Messages at 9:00 and 18:00 on one day and at 8:00 on the next give [day1, m1, m2, day2,
        // m3].
        val rows = ArrayList<Any>()
        var lastDay = -1L
        for (message in messages) {
            // Cuts the timestamp to local midnight, so two messages share a header only when they
            // fall on the same local calendar day.
            val day = Calendar.getInstance().apply {
                timeInMillis = message.timestamp.toLong()
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            if (day != lastDay) rows.add(day)
            lastDay = day
            rows.add(message)
        }
        return rows
    }

    override fun onResume() {
        super.onResume()
        // Marks this chat as open while in the foreground; onPause clears it.
        MyApp.openChat(user.uid)
    }

    override fun onPause() {
        super.onPause()
        MyApp.clearChat()
        // Playback stops when the screen leaves the foreground. postState then publishes the
        // paused state and, because nothing is playing, schedules no further update.
        player?.pause()
        postState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.media_item -> startActivity(Intent(this, MediaGalleryActivity::class.java).putExtra("uid", user.uid))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Plays or pauses a voice message; playing a received one marks it listened for its sender.
     */
    override fun onMessageClick(position: Int, view: View, message: Message) {
        val current = player
        // A second click on the message already in the player switches it between play and pause
        // instead of restarting it.
        if (current != null && playingId == message.messageId) {
            if (current.isPlaying) current.pause() else current.start()
            return postState()
        }
        // Any other message first drops the previous player and its pending updates.
        release()
        player = MediaPlayer().apply {
            setDataSource(message.localPath)
            prepare()
            // At the end the player rewinds to 0 and publishes the stopped state, so the next
            // click plays from the start.
            setOnCompletionListener { seekTo(0); postState() }
            start()
        }
        playingId = message.messageId
        postState()
        // Only a received voice message sends the update action to the service, with the message
        // id, chat id and own uid.
        if (message.type == MessageType.RECEIVED_VOICE_MESSAGE) {
            startService(Intent(this, NetworkService::class.java).setAction("intent-action-update-voice-message-state")
                .putExtra("messageId", message.messageId).putExtra("extra-chat-id", message.chatId)
                .putExtra("my_uid", AppSettings.getMyUid()))
        }
    }

    override fun onSeek(message: Message, progress: Int, max: Int) {
        // A seek on a row other than the one in the player moves nothing, but the current state is
        // still published again.
        if (playingId == message.messageId) player?.seekTo(progress)
        postState()
    }

    private fun postState() {
        val current = player ?: return
        val id = playingId ?: return
        // Formats the position as m:ss; for example, 75,300 ms gives 75 s, shown as 1:15.
        val seconds = current.currentPosition / 1000
        voiceStates.value = mapOf(id to VoiceStatus("%d:%02d".format(seconds / 60, seconds % 60),
            current.currentPosition, current.duration, current.isPlaying))
        // Removing pending callbacks first keeps at most one update queued, however often
        // postState is called.
        handler.removeCallbacksAndMessages(null)
        // Reschedules itself only while playing, so a pause or the end of playback stops the loop.
        if (current.isPlaying) handler.postDelayed(::postState, 200)
    }

    private fun release() {
        // Stops the update loop before releasing. playingId is kept, but postState returns early
        // while player is null.
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    private inner class MessagesAdapter(private val rows: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read once when the adapter is built; if the own user or the thumb is missing, it falls
         * back to an empty string.
         */
        private val myThumb = dataSource.getUser(AppSettings.getMyUid())?.thumbImg ?: ""

        override fun getItemCount() = rows.size

        /**
         * Type 0 is a day header (any row that is not a Message), 1 a non-voice message, 3 a sent
         * voice message with the own thumb, and 2 any other voice type.
         */
        override fun getItemViewType(position: Int): Int {
            val message = rows[position] as? Message ?: return 0
            return when {
                !MessageType.isVoice(message.type) -> 1
                message.type == MessageType.SENT_VOICE_MESSAGE -> 3
                else -> 2
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> DayHeaderViewHolder(inflater.inflate(R.layout.row_day_header, parent, false))
                1 -> BaseMessageViewHolder(this@ChatActivity, inflater.inflate(R.layout.row_message_text, parent, false))
                2 -> VoiceMessageViewHolder(this@ChatActivity, inflater.inflate(R.layout.row_voice_message, parent, false))
                else -> VoiceMessageWithThumbViewHolder(this@ChatActivity, inflater.inflate(R.layout.row_voice_message, parent, false), myThumb)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DayHeaderViewHolder) {
                // Header rows hold the day's midnight in milliseconds, formatted with the default
                // date format.
                holder.dayText.text = DateFormat.getDateInstance().format(Date(rows[position] as Long))
                return
            }
            holder as BaseMessageViewHolder
            holder.lifecycleOwner = this@ChatActivity
            holder.messageClickListener = this@ChatActivity
            // Only voice rows get the seek listener and the shared voiceStates, which they read by
            // message id.
            if (holder is VoiceMessageHost) {
                holder.playbackListener = this@ChatActivity
                holder.messageStatusData = voiceStates
            }
            holder.bind(rows[position] as Message, user)
        }
    }
}
