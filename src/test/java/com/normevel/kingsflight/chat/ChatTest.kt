/*
 * Drives the messaging screens and NetworkService under Robolectric. Each test resets TestApp,
 * signs in a user with some contacts, and saves messages straight into DataStore. It then acts
 * through activities or service intents and checks results in the store or at TestApp.valueAt
 * paths. Service intents are queued with startService and drained by runServices, so any assertion
 * on their effects must follow send or runServices. The gallery and forward helpers chain
 * MediaGalleryActivity, its forward menu, ForwardActivity and the picked result back into the
 * gallery.
 */
package com.normevel.kingsflight.chat

import android.app.Application
import android.content.Intent
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.holder.*
import com.normevel.kingsflight.*
import com.normevel.kingsflight.activities.*
import com.normevel.kingsflight.activities.main.messaging.ChatActivity
import com.normevel.kingsflight.model.constants.MessageStat.*
import com.normevel.kingsflight.model.constants.MessageType.*
import com.normevel.kingsflight.model.realms.*
import com.normevel.kingsflight.services.NetworkService
import com.normevel.kingsflight.utils.*
import com.virgilsecurity.android.ethree.interaction.EThree
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Shared by the helpers for starting services and reading strings; store is where fixtures are
     * written and where results are read back.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val store = DataStore.getInstance()

    /** The contacts' cards registered on their own devices, then I sign in. */
    private fun meWith(number: String, vararg contacts: String): String {
        TestApp.reset()
        contacts.forEach { EThree(it, { "jwt" }, app).register().execute() }
        return TestApp.signIn(number).also { contacts.forEach { store.save(User(it, it.substringAfter("-"), null).apply { isStoredInContacts = true }) } }
    }

    /**
     * toId is always the chat id, and the timestamp is the decimal string of time, "1" by default.
     * init runs before save, so the fields it sets are persisted.
     */
    private fun message(id: String, chat: String, from: String, type: Int, time: Long = 1, init: Message.() -> Unit = {}) =
        Message().apply { messageId = id; chatId = chat; fromId = from; toId = chat; this.type = type; timestamp = "$time"; init(); store.save(this) }

    /**
     * Queues one NetworkService intent with the pairs as bundle extras, then drains the queue so
     * its effects exist when this returns.
     */
    private fun send(action: String, vararg extras: Pair<String, Any>) {
        app.startService(Intent(app, NetworkService::class.java).setAction(action).putExtras(bundleOf(*extras)))
        runServices()
    }

    private fun runServices() {
        // One created service handles every queued intent in order, including intents that
        // handlers queue while the loop runs. The loop stops only when Robolectric has no started
        // service left.
        val service = Robolectric.buildService(NetworkService::class.java).create()
        while (true) service.withIntent(shadowOf(app).nextStartedService ?: break).startCommand(0, 1)
        // Lets pending work from the handled intents finish before callers assert.
        TestApp.idle()
    }

    /**
     * Long-presses the first cell, so every gallery returned here is already in selection mode
     * with one item picked.
     */
    private fun gallery(uid: String) = Robolectric.buildActivity(MediaGalleryActivity::class.java, Intent().putExtra("uid", uid)).setup().get()
        .apply { findViewById<RecyclerView>(R.id.rv_media_gallery).getChildAt(0).performLongClick() }

    /**
     * The order is required: the forward menu starts ForwardActivity, and its clicked rows and
     * send button set its result. That result is delivered to the gallery as the answer to the
     * same request, and only then are the queued sends drained. rows are child positions in the
     * picker list.
     */
    private fun forward(gallery: MediaGalleryActivity, vararg rows: Int) {
        shadowOf(gallery).clickMenuItem(R.id.menu_item_forward)
        val request = shadowOf(gallery).nextStartedActivity
        val picker = shadowOf(Robolectric.buildActivity(ForwardActivity::class.java, request).setup().get().apply {
            rows.forEach { findViewById<RecyclerView>(R.id.rv_forward).getChildAt(it).performClick() }
            findViewById<View>(R.id.fab_send).performClick()
        })
        shadowOf(gallery).receiveResult(request, picker.resultCode, picker.resultIntent)
        runServices()
    }

    @Test
    fun mediaGallery() {
        val me = meWith("030 5550130", "g-Anna", "g-Ben")
        val files = (0..2).map { File.createTempFile("img", ".png") }
        // Three sent images, each backed by its own temp file, with timestamps 1, 2 and 3.
        files.forEachIndexed { i, f -> message("g$i", "g-Anna", me, SENT_IMAGE, i + 1L) { localPath = f.path } }
        val grid = gallery("g-Anna")
        assertEquals(3, grid.findViewById<RecyclerView>(R.id.rv_media_gallery).adapter!!.itemCount)
        // The long-press from gallery() gives a selected count of "1" and two toolbar menu items.
        assertEquals("1", grid.findViewById<TextView>(R.id.tv_selected_images_count).text)
        assertEquals(2, grid.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_gallery).menu.size())
        shadowOf(grid).clickMenuItem(R.id.menu_item_delete)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as CheckBox).isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle(1)
        assertFalse(store.findMessage("g0", null) != null || files[0].exists() || grid.selectionMode)

        // Two images remain; forwarding the first to picker row 1 must create exactly one message
        // in the other chat. Its remote copy keeps the signed-in user as sender, and the gallery
        // then opens that chat.
        grid.findViewById<RecyclerView>(R.id.rv_media_gallery).getChildAt(0).performLongClick()
        forward(grid, 1)
        val copy = store.getMessages("g-Ben").single()
        assertEquals(me, (TestApp.valueAt("userMessages/g-Ben/${copy.messageId}") as Map<*, *>)["fromId"])
        assertEquals("g-Ben", shadowOf(grid).nextStartedActivity.getStringExtra("uid"))
        // Forwarding to rows 0 and 1 adds one message to each chat: 2+1 = 3 in the first and 1+1 =
        // 2 in the second, plus a sending toast.
        forward(gallery("g-Anna"), 0, 1)
        assertEquals(listOf(3, 2), listOf(store.getMessages("g-Anna").size, store.getMessages("g-Ben").size))
        assertEquals(app.getString(R.string.sending_messages), ShadowToast.getTextOfLatestToast())
        val selecting = gallery("g-Anna")
        // Back while selecting must leave selection mode without finishing the activity.
        selecting.onBackPressed()
        assertFalse(selecting.selectionMode || selecting.isFinishing)
    }

    @Test
    fun sendAndReply() {
        val me = meWith("030 5550140", "n-Anna")
        // Marked E2E: the remote copy must hold string content other than the plain text, and the
        // local state must become SENT.
        val hello = message("n1", "n-Anna", me, SENT_TEXT) { content = "Hello"; encryptionType = "E2E" }
        val received = message("n2", "n-Anna", "n-Anna", RECEIVED_TEXT)
        val reply = message("n3", "n-Anna", me, SENT_TEXT) { content = "Yes" }
        MessageSender.send(app, "n1", "n-Anna")
        runServices()
        assertTrue((TestApp.valueAt("userMessages/n-Anna/n1") as Map<*, *>)["content"].let { it is String && it != "Hello" })
        assertEquals(SENT, hello.state)
        // Runs the reply handler with the reply seen, then unseen. Each pass expects the reply
        // uploaded and received.isSeen equal to !seen. So the received message stays unread on the
        // first pass and ends read, which is why its messageStat is READ.
        for (seen in listOf(true, false)) {
            reply.isSeen = seen
            send("intent-action-handle-reply", "messageId" to "n3", "extra-chat-id" to "n-Anna")
            assertEquals(listOf(true, !seen), listOf(TestApp.valueAt("userMessages/n-Anna/n3") != null, received.isSeen))
        }
        assertEquals(READ.toLong(), TestApp.valueAt("messageStat/n2"))
    }

    @Test
    fun statesGroupsAndCalls() {
        // No contacts; the voice message's sender exists only as a chat id.
        val me = meWith("030 5550141")
        val voice = message("n4", "n-Ben", "n-Ben", RECEIVED_VOICE_MESSAGE)
        // The RECEIVED stat must be stored as a Long. The voice intent must write true under the
        // signed-in user's id and set the local message to VOICE_LISTENED.
        send("intent-action-update-message-state", "messageId" to "n4", "stat" to RECEIVED, "my_uid" to me)
        send("intent-action-update-voice-message-state", "messageId" to "n4", "my_uid" to me)
        assertEquals(listOf(RECEIVED.toLong(), true), listOf(TestApp.valueAt("messageStat/n4"), TestApp.valueAt("voiceMessageStat/n4/$me")))
        assertEquals(VOICE_LISTENED, voice.playStatus)

        // The group is written straight to the remote groups node with the signed-in user as its
        // only admin. Fetching must create a local user named after info.name.
        FirebaseRefs.groups.child("n-g").setValue(mapOf("info" to mapOf("name" to "Team"), "users" to mapOf(me to true, "n-c" to true), "admins" to mapOf(me to true)))
        send("intent-action-fetch-and-create-group", "extra-group-id" to "n-g")
        assertEquals("Team", store.getUser("n-g").userName)
        // An ADMIN_ADDED event for the other member must append it after the existing admin, in
        // that order.
        send("intent-action-update-group", "extra-group-id" to "n-g", "extra-group-event" to GroupEvent(me, GroupEvent.ADMIN_ADDED, "n-c"))
        assertEquals(listOf(me, "n-c"), store.getUser("n-g").group.adminsUids)
        // Ending a one-to-one call writes "ended" under both participants' call paths; declining a
        // group call writes true under the signed-in user's id.
        send("intent-action-sect-call-ended", "call-id" to "c1", "other-id" to "n-c")
        send("intent-action-sect-call-declined-group", "call-id" to "c2", "extra-group-id" to "n-g")
        assertEquals(listOf("ended", "ended", true), listOf("calls/$me/c1/state", "calls/n-c/c1/state", "groupCalls/n-g/c2/declined/$me").map(TestApp::valueAt))
        // Creating and destroying a fresh service must not start any further service.
        Robolectric.buildService(NetworkService::class.java).create().destroy()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun chatRows() {
        val me = meWith("030 5550150", "c-Anna")
        // Distinct thumbnails show which user's image a voice row asks Glide to load.
        store.getUser(me).thumbImg = "my-thumb"
        store.getUser("c-Anna").thumbImg = "anna-thumb"
        // Noon today: minus one day (86,400,000 ms) lands on the previous calendar day, and noon +
        // 1 stays on today, whatever the clock time of the run.
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        val audio = File.createTempFile("voice", ".m4a").path
        // Registers the temp file with ShadowMediaPlayer as 9000 ms long with no preparation
        // delay, so the sent voice message can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(9000, 0))
        message("c1", "c-Anna", "c-Anna", RECEIVED_TEXT, noon - 86_400_000)
        message("c2", "c-Anna", "c-Anna", RECEIVED_VOICE_MESSAGE, noon) { duration = "0:05"; state = LOADING }
        message("c3", "c-Anna", me, SENT_VOICE_MESSAGE, noon + 1) { duration = "0:09"; localPath = audio }
        val chat = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("uid", "c-Anna")).setup().get()
        // Expected rows: day header, yesterday's text, day header, received voice, sent voice.
        // Only the headers and the two voice rows are checked by type.
        val rows = (0..4).map { chat.findViewById<RecyclerView>(R.id.rv_chat).findViewHolderForAdapterPosition(it) }
        // The title is the contact name taken from its uid by meWith.
        assertEquals("Anna", chat.supportActionBar!!.title)
        assertTrue(rows[0] is DayHeaderViewHolder && rows[2] is DayHeaderViewHolder)
        val waiting = rows[3] as VoiceMessageViewHolder
        val mine = rows[4] as VoiceMessageWithThumbViewHolder
        // The received voice message is LOADING, so its play button is disabled.
        assertEquals(listOf("0:05", "0:09", false), listOf(waiting.durationText.text, mine.durationText.text, waiting.playButton.isEnabled))
        // Reads by reflection the model of the Glide request stored on the sent row's avatar, that
        // is, the value it was asked to load.
        val thumb = { mine.itemView.findViewById<View>(R.id.voice_circle_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
            .let { r -> r.javaClass.getDeclaredField("model").also { it.isAccessible = true }.get(r) } }
        assertEquals("my-thumb", thumb())

        // Playing swaps the button to the pause drawable and advances the seek bar.
        mine.playButton.performClick()
        TestApp.idle()
        assertEquals(R.drawable.ic_pause, shadowOf(mine.playButton.drawable).createdFromResId)
        assertTrue(mine.seekBar.progress > 0)
        // A user seek to 7000 ms must show "0:07" once the player settles.
        shadowOf(mine.seekBar).onSeekBarChangeListener.onProgressChanged(mine.seekBar, 7000, true)
        TestApp.idle(5)
        assertEquals("0:07", mine.durationText.text)

        // rows bound again to the received message while the sent one plays
        val (received, sent) = listOf("c2", "c3").map { store.findMessage(it, null) }
        // Binding the idle row to the playing message, then both rows to the received one, must
        // reset both seek bars to 0. The avatar model must switch to the contact's thumbnail.
        waiting.bind(sent, store.getUser("c-Anna"))
        listOf(waiting, mine).forEach { it.bind(received, store.getUser("c-Anna")) }
        TestApp.idle(5)
        assertEquals(listOf(0, 0, "anna-thumb"), listOf(waiting.seekBar.progress, mine.seekBar.progress, thumb()))
    }
}
