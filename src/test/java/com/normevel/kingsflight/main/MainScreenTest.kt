/*
 * Robolectric tests that drive MainActivity as a user would and check what it shows, starts and
 * writes. Each test signs a number in through TestApp, may seed the database reference db or
 * DataStore, then calls start. The page, click, opens, back and statuses helpers then act on the
 * activity, and valueAt reads the database back for the assertions. setUp calls TestApp.reset
 * before every test. Only startUpWorkIsDoneOnce registers this class on the default EventBus, so
 * only that test records UpdateRequiredEvent posts in updateEvents.
 */
package com.normevel.kingsflight.main

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.*
import android.widget.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.common.events.UpdateRequiredEvent
import app.base.common.viewmodels.ViewModelFactory
import com.evernote.android.job.*
import com.evernote.android.job.util.JobCat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.karumi.dexter.DexterActivity
import com.normevel.kingsflight.R
import com.normevel.kingsflight.TestApp
import com.normevel.kingsflight.activities.*
import com.normevel.kingsflight.activities.main.*
import com.normevel.kingsflight.TestApp.valueAt
import com.normevel.kingsflight.job.*
import com.normevel.kingsflight.model.realms.*
import com.normevel.kingsflight.utils.*
import org.greenrobot.eventbus.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val db = FirebaseDatabase.getInstance().reference
    private val app = RuntimeEnvironment.getApplication()

    private val updateEvents = ArrayList<UpdateRequiredEvent>()

    @Subscribe
    fun onUpdateRequired(event: UpdateRequiredEvent) {
        updateEvents.add(event)
    }

    @Before
    fun setUp() = TestApp.reset()

    // Each id is saved as a User with its upper-cased form second, so "ann6" becomes User("ann6",
    // "ANN6", null). This happens before setup builds the activity, and TestApp.idle runs before
    // the activity is returned.
    private fun start(vararg users: String) = users.forEach { DataStore.getInstance().save(User(it, it.uppercase(), null)) }
        .let { Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestApp.idle() } }

    private fun MainActivity.page(index: Int) = findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select().also { TestApp.idle(5) }
    // Returns the next intent the click started, or null when none was started; opens then fails
    // on that null through !!.
    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick().let { shadowOf(this).nextStartedActivity }
    private fun MainActivity.opens(id: Int) = click(id).component!!.shortClassName
    // Sends a full down-then-up pair through the decor view, as a hardware back press would.
    private fun MainActivity.back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
    private fun MainActivity.statuses() = findViewById<ListView>(R.id.lv_statuses).adapter.count

    @Test
    fun tabsButtonsMenuSearchAndBack() {
        TestApp.signIn("030 6000001")
        // Only ann6 and ben6 have messages, so two of the three saved users appear in the chat
        // list.
        listOf("ann6", "ben6").forEach { DataStore.getInstance().save(Message().apply { messageId = it; chatId = it }) }
        val main = start("ann6", "ben6", "carl6")
        assertEquals(listOf("Chats", "Status", "Calls"), (0..2).map { main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(it)!!.text })
        val chats = main.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(2, chats.adapter!!.itemCount)
        main.findViewById<View>(R.id.search_item).performClick()
        // Typing "be" leaves ben6 alone in the list; back then closes the search and both chats
        // return.
        main.findViewById<EditText>(R.id.search_src_text).setText("be")
        assertEquals(1, chats.adapter!!.itemCount)
        main.back()
        assertEquals(2, chats.adapter!!.itemCount)
        assertEquals(".activities.NewChatActivity", main.opens(R.id.open_new_chat_fab))
        val textFab = main.findViewById<FloatingActionButton>(R.id.text_status_fab)
        // On Calls (index 2) the text-status button is hidden and the main button opens
        // NewCallActivity; on Status (index 1) the text-status button shows again.
        main.page(2)
        assertFalse(textFab.isOrWillBeShown)
        assertEquals(".activities.NewCallActivity", main.opens(R.id.open_new_chat_fab))
        main.page(1)
        assertTrue(textFab.isOrWillBeShown)
        assertEquals(".activities.TextStatusActivity", main.opens(R.id.text_status_fab))
        // With a CAMERA rationale due, the intent from the main button on Status is run as a
        // DexterActivity, which toasts missing_permissions and asks for CAMERA alone. Once CAMERA
        // is granted, main starts CameraActivity with isStatus true.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, main.click(R.id.open_new_chat_fab)).setup().get()
        assertEquals(app.getString(R.string.missing_permissions) to Manifest.permission.CAMERA,
            ShadowToast.getTextOfLatestToast() to shadowOf(dexter).lastRequestedPermission?.requestedPermissions?.single())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(shadowOf(main).nextStartedActivity.run { component!!.className == CameraActivity::class.java.name && getBooleanExtra("isStatus", false) })
        // Invite is matched by its chooser action and the rest by class name; new group and new
        // broadcast both open NewGroupActivity, and only the broadcast intent carries isBroadcast.
        assertEquals(listOf(Intent.ACTION_CHOOSER, ".activities.NewGroupActivity", ".activities.NewGroupActivity true", ".activities.settings.SettingsActivity"),
            listOf(R.id.invite_item, R.id.new_group_item, R.id.new_broadcast_item, R.id.settings_item).map { shadowOf(main).clickMenuItem(it)
                shadowOf(main).nextStartedActivity.run { (action ?: component!!.shortClassName) + if (hasExtra("isBroadcast")) " true" else "" } })
        // The first back press leaves the activity running; the second finishes it.
        main.back()
        assertFalse(main.isFinishing)
        main.back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun startUpWorkIsDoneOnce() {
        EventBus.getDefault().register(this)
        val uid = TestApp.signIn("030 7000001")
        // Old per-user entries that the start-up work is expected to remove (checked as null
        // below).
        listOf("deletedMessages", "newGroups").forEach { db.child(it).child(uid).setValue(mapOf("old" to "x")) }
        start()
        // Each tag must have exactly one pending request, or single throws. The requests run
        // directly, so their writes land without waiting for a scheduler.
        JobManager.instance().let { jobs -> listOf(SaveTokenJob.TAG, SetLastSeenJob.TAG).map { jobs.getAllJobRequestsForTag(it).single() } }
            .forEach { JobProxy.Common(app, JobCat("test"), it.jobId).executeJobRequest(it, null) }
        assertTrue(valueAt("users/$uid/token") is String && valueAt("users/$uid/lastSeen") is Long)
        assertTrue(app.getSystemService(NotificationManager::class.java).notificationChannels.size >= 2)
        assertEquals(DeviceIdProvider.id, valueAt("deviceIds/$uid"))
        // After one start: data version 1, both seeded nodes gone and hasDeletedOldMessages true.
        assertEquals(listOf(1L, null, null, true), listOf("userData/$uid/ver", "deletedMessages/$uid", "newGroups/$uid", "hasDeletedOldMessages/$uid").map { valueAt(it) })
        assertTrue(SharedPreferencesManager.isDeviceIdSaved() && SharedPreferencesManager.isDeletedOldMessages() && SharedPreferencesManager.isE2eSetup())
        assertNull(ShadowDialog.getLatestDialog())
        // Resets the version, adds a fresh newGroups child and raises minimumVersion to 2, to see
        // what later starts redo.
        db.child("userData/$uid/ver").setValue(0)
        db.child("newGroups/$uid/new").setValue("x")
        db.child("minimumVersion").setValue(2)
        // An activity created and destroyed before idling shows no dialog and posts no event.
        Robolectric.buildActivity(MainActivity::class.java).create().destroy()
        TestApp.idle()
        assertEquals(null to 0, ShadowDialog.getLatestDialog() to updateEvents.size)
        // A full start shows the update dialog and posts one UpdateRequiredEvent, yet leaves
        // version 0 and the new newGroups child untouched.
        start()
        db.child("minimumVersion").removeValue()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, updateEvents.size)
        assertEquals(listOf(0L, "x"), listOf("userData/$uid/ver", "newGroups/$uid/new").map { valueAt(it) })
        // Clearing only this flag makes the next start set it again, while newGroups/new still
        // survives.
        SharedPreferencesManager.setDeletedOldMessages(false)
        start()
        assertTrue(valueAt("newGroups/$uid/new") == "x" && SharedPreferencesManager.isDeletedOldMessages())
    }

    @Test
    fun anotherDeviceLogsOut() {
        val uid = TestApp.signIn("030 7000003")
        val main = start()
        listOf(DeviceIdProvider.id, null).forEach { db.child("deviceIds/$uid").setValue(it); TestApp.idle(5) }
        assertFalse(main.isFinishing)
        // Any id other than this device's (own id or null kept the session) finishes the activity,
        // signs out, opens LoggedOutActivity and toasts logged_out_other_device.
        db.child("deviceIds/$uid").setValue("other device")
        TestApp.idle(5)
        assertTrue(main.isFinishing && FirebaseAuth.getInstance().currentUser == null)
        assertEquals(".activities.LoggedOutActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName)
        assertEquals(app.getString(R.string.logged_out_other_device), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun statusesAreFetchedListedAndPosted() {
        val uid = TestApp.signIn("030 8000001")
        val now = System.currentTimeMillis()
        // One status per user: ben8's under textStatus with type 3, the others under status with
        // type 1. Each is stamped that many hours back; for example, 2 h gives now minus 7,200,000
        // ms. Of the three, carl8's 30-hour-old status is not among the two listed.
        listOf("status/ann8/s1" to 2, "textStatus/ben8/s2" to 2, "status/carl8/s3" to 30).forEach { (path, hours) ->
            db.child(path).setValue(mapOf("type" to if (path.startsWith("text")) 3 else 1, "text" to "at work", "timestamp" to now - hours * 3_600_000L))
        }
        val main = start("ann8", "ben8", "carl8")
        main.page(1)
        assertEquals(2, main.statuses())
        assertEquals("at work", DataStore.getInstance().getStatusById("s2").textStatus.text)
        // Each listed status has a StatusJobScheduler request naming it in a statusId extra; s3
        // has none.
        assertEquals(setOf("s1", "s2"), JobManager.instance().getAllJobRequestsForTag(StatusJobScheduler.TAG).map { it.extras.getString("statusId", null) }.toSet())
        // TextStatusActivity is built on its own, and its result intent is delivered to main as
        // the answer to the text-status button's intent. Afterwards this user's textStatus holds
        // one entry, "hello".
        val write = Robolectric.buildActivity(TextStatusActivity::class.java).setup().get()
        write.findViewById<EditText>(R.id.et_status_text).setText("hello")
        write.findViewById<View>(R.id.fab_done).performClick()
        shadowOf(main).receiveResult(main.click(R.id.text_status_fab), Activity.RESULT_OK, shadowOf(write).resultIntent)
        TestApp.idle(5)
        assertEquals("hello", (valueAt("textStatus/$uid") as Map<*, *>).values.map { (it as Map<*, *>)["text"] }.single())
        main.page(0)
        main.page(1)
        assertEquals(2, main.statuses())
        // Moving the last fetch time 16,000 ms back makes the next return to Status list three
        // instead of two.
        ViewModelProvider(main, ViewModelFactory(app)).get(MainViewModel::class.java).setLastFetchTime(now - 16_000)
        main.page(0)
        main.page(1)
        assertEquals(3, main.statuses())
    }
}
