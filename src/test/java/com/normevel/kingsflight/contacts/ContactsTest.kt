/*
 * Exercises the contact screens under Robolectric with native graphics: new chat, new call, number
 * selection, the profile photo dialog and screen, and new group or broadcast. Each test starts
 * from TestApp.reset and seeds users either locally through save or remotely through FirebaseRefs.
 * Results are read from view state, started intents, toasts and TestApp.valueAt. Small Activity
 * extensions wrap clicks, visibility checks, reading the next started activity, and a forced
 * RecyclerView layout.
 */
package com.normevel.kingsflight.contacts

import android.app.Activity
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.view.View
import android.widget.*
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.common.core.models.Contact
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.normevel.kingsflight.*
import com.normevel.kingsflight.TestApp.valueAt
import com.normevel.kingsflight.activities.*
import com.normevel.kingsflight.activities.calling.CallingActivity
import com.normevel.kingsflight.activities.main.messaging.ChatActivity
import com.normevel.kingsflight.model.realms.*
import com.normevel.kingsflight.utils.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import java.io.*

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactsTest {
    @Before
    fun setUp() = TestApp.reset()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    // Pops the next started intent and returns its class name and uid extra. Each call consumes
    // one intent, so calls must follow the order in which activities were started.
    private fun Activity.started() = shadowOf(this).nextStartedActivity.let { it.component!!.className to it.getStringExtra("uid") }
    // Measures and lays out the list at 320x800 so that getChildAt returns rows.
    private fun Activity.rows(id: Int) = findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 320, 800) }
    // One Boolean per id, true only for VISIBLE; INVISIBLE and GONE both give false.
    private fun Activity.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }
    // The name defaults to the uid; init sets further fields before the save.
    private fun save(uid: String, init: User.() -> Unit) = DataStore.getInstance().save(User(uid, uid, null).apply(init))
    // Returns the controller rather than the activity, so callers choose which lifecycle steps
    // run.
    private fun <T : Activity> open(type: Class<T>, extra: String, value: String) = Robolectric.buildActivity(type, Intent().putExtra(extra, value))
    // Reads by reflection the model of the Glide target stored on the view; null when no load was
    // started on that view.
    private fun model(view: View) = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        ?.let { r -> r.javaClass.getDeclaredField("model").also { it.isAccessible = true }.get(r) }
    // True when the profile toolbar's edit item is visible.
    private fun Activity.canEdit() = findViewById<Toolbar>(R.id.toolbar_profile).menu.findItem(R.id.edit_profile_item).isVisible

    @Test
    fun newChatSyncsSearchesAndOpensAChat() {
        TestApp.signIn("030 7000100")
        // Only the first phone contact exists remotely, so the sync can match that one alone.
        FirebaseRefs.users.child("nc-anna").setValue(mapOf("uid" to "nc-anna", "phone" to "+49307000101"))
        TestApp.phoneContacts(listOf("Anna" to "030 7000101", "Ben" to "030 7000102"))
        val chat = Robolectric.buildActivity(NewChatActivity::class.java).setup().get()
        // Before any sync, the empty-state text and invite button show; invite starts a chooser.
        assertEquals("None of your contacts uses Kingsflight yet. Invite them!", chat.findViewById<TextView>(R.id.tv_no_contacts).text)
        chat.click(R.id.btn_invite)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(chat).nextStartedActivity.action)
        chat.click(R.id.refresh_contacts_btn)
        // While syncing, the progress bar replaces the refresh button. After idling, the list
        // container shows and the ad view stays hidden.
        assertEquals(listOf(true, false), chat.shown(R.id.progress_bar_sync, R.id.refresh_contacts_btn))
        TestApp.idle()
        assertEquals(listOf(false, true, false, true), chat.shown(R.id.progress_bar_sync, R.id.refresh_contacts_btn, R.id.ad_view, R.id.recycler_container))
        val search = chat.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_search).actionView as SearchView
        // The queries "nn", "x" and a single space give 1, 0 and 1 rows. The one synced contact
        // matches "nn", nothing matches "x", and a blank query keeps the full list.
        assertEquals(listOf(1, 0, 1), listOf("nn", "x", " ").map { search.setQuery(it, false); chat.rows(R.id.rv_new_chat).adapter!!.itemCount })
        val row = chat.rows(R.id.rv_new_chat).getChildAt(0)
        // Tapping the avatar opens the photo dialog and tapping the row opens the chat, both for
        // the synced uid.
        row.findViewById<View>(R.id.user_avatar).performClick()
        assertEquals(ProfilePhotoDialog::class.java.name to "nc-anna", chat.started())
        row.performClick()
        assertEquals(ChatActivity::class.java.name to "nc-anna", chat.started())
        // With phone contacts null, a refresh must finish the screen and show the unknown-error
        // toast, with the refresh button back in place of the progress bar.
        TestApp.phoneContacts(null)
        chat.click(R.id.refresh_contacts_btn)
        TestApp.idle()
        assertEquals(listOf(true, false, true), listOf(chat.isFinishing) + chat.shown(R.id.progress_bar_sync, R.id.refresh_contacts_btn))
        assertEquals(chat.getString(R.string.unknown_error), toast())
    }

    @Test
    fun newCallPicksAContactAndHangsUp() {
        val me = TestApp.signIn("030 7000200")
        // Two local contacts: row 0 is the first and row 1 the second.
        listOf("Cara", "Dan").forEach { save("nc-$it") { userName = it; isStoredInContacts = true } }
        val picker = Robolectric.buildActivity(NewCallActivity::class.java).setup().get()
        picker.rows(R.id.rv_new_call).getChildAt(0).performClick()
        // peek leaves the intent queued, so started() below still pops this same CallingActivity
        // intent.
        val call = Robolectric.buildActivity(CallingActivity::class.java, shadowOf(picker).peekNextStartedActivity()).setup().get()
        assertEquals(CallingActivity::class.java.name to "nc-Cara", picker.started())
        TestApp.idle()
        // The call settings must hold the laid-out sizes of the main and secondary video
        // containers, in that order.
        val settings = (call.application as MyApp).getCallSettings()!!
        val sizes = listOf(R.id.main_video_container, R.id.secondary_video_container).flatMap { call.findViewById<View>(it).run { listOf(width, height) } }
        assertEquals(sizes, settings.run { listOf(width, height, secondaryWidth, secondaryHeight) })
        // The settings channel is the call id under the caller's calls path.
        val state = "calls/$me/${settings.channel}/state"
        assertEquals("started", valueAt(state))
        call.click(R.id.btn_hang_up)
        TestApp.idle()
        // Hang-up sets the state to "ended" and finishes; the main and secondary container widths
        // must differ.
        assertEquals(listOf("ended", true, true), listOf(valueAt(state), call.isFinishing, sizes[0] != sizes[2]))
        picker.click(R.id.search_item)
        val search = shadowOf(picker).optionsMenu.findItem(R.id.search_item).actionView as SearchView
        // The query "da" leaves one row. The first back only closes the search, restoring both
        // rows; the second back finishes.
        search.setQuery("da", false)
        assertEquals(1, picker.rows(R.id.rv_new_call).adapter!!.itemCount)
        picker.onBackPressed()
        assertEquals(2 to false, picker.rows(R.id.rv_new_call).adapter!!.itemCount to picker.isFinishing)
        search.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick()
        picker.rows(R.id.rv_new_call).getChildAt(1).performClick()
        assertEquals(CallingActivity::class.java.name to "nc-Dan", picker.started())
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun selectedNumbersGoBack() {
        // Two contacts with two numbers and one number; every number box starts checked.
        val contacts = arrayListOf(Contact("Anna", listOf(Contact.Number("111"), Contact.Number("112"))), Contact("Ben", listOf(Contact.Number("221"))))
        val picker = Robolectric.buildActivity(SelectContactNumbersActivity::class.java, Intent().putParcelableArrayListExtra("contactList", contacts)).setup().get()
        // Keeps only CheckBox children and skips any other row views.
        val boxes = picker.rows(R.id.rv_numbers_for_contact_selector).run { (0 until childCount).mapNotNull { getChildAt(it) as? CheckBox } }
        assertEquals(listOf("111", "112", "221"), boxes.filter { it.isChecked }.map { it.text.toString() })
        // Unticking boxes 1 and 2 leaves the first number only. The result keeps the first contact
        // with that number and drops the second, whose only number was unticked.
        boxes[1].performClick()
        boxes[2].performClick()
        picker.click(R.id.fab_send_contact_select)
        val result = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Contact>("contactList")!!
        assertEquals(Activity.RESULT_OK to listOf("Anna" to listOf("111")), shadowOf(picker).resultCode to result.map { c -> c.name to c.numbers.map { it.number } })
        // Without a contact list extra there are no rows, and send does not finish the screen.
        val empty = Robolectric.buildActivity(SelectContactNumbersActivity::class.java).setup().get()
        empty.click(R.id.fab_send_contact_select)
        assertEquals(0 to false, empty.rows(R.id.rv_numbers_for_contact_selector).childCount to empty.isFinishing)
    }

    @Test
    fun photoDialogShowsLocalPhotoThenUrlAndOpensShortcuts() {
        TestApp.signIn("030 7000300")
        // The empty file exists; the second user's local path does not, and the third user is a
        // broadcast.
        val local = File(RuntimeEnvironment.getApplication().cacheDir, "local.jpg").apply { writeText("") }.path
        listOf("pp-anna", "pp-news").forEach { FirebaseRefs.users.child(it).setValue(mapOf("photo" to "url-$it")) }
        save("pp-anna") { userLocalPhoto = local; thumbImg = "thumb-anna" }
        save("pp-bob") { userLocalPhoto = "/no/such.jpg"; thumbImg = "thumb-bob" }
        save("pp-news") { isBroadcastBool = true }
        // Only create runs at first, so the models checked next come from create. They are the
        // existing local file, the thumbnail when the file is missing, and no Glide load for the
        // broadcast.
        val avatars = listOf("pp-anna", "pp-bob", "pp-news").map { open(ProfilePhotoDialog::class.java, "uid", it).create() }
            .map { it.get().findViewById<ImageView>(R.id.image_view_user_profile_dialog) to it }
        assertEquals(listOf(local, "thumb-bob", null), avatars.map { model(it.first) })
        // After start and idling, the first avatar's model becomes the remote photo url. The
        // broadcast still has no Glide load but does show a drawable.
        avatars.forEach { it.second.start() }
        TestApp.idle()
        assertEquals(listOf("url-pp-anna", null), listOf(model(avatars[0].first), model(avatars[2].first)))
        val dialog = avatars[0].second.get()
        assertEquals("pp-anna", dialog.findViewById<TextView>(R.id.tv_username_dialog).text)
        assertNotNull(avatars[2].first.drawable)
        // Each tap must start its screen with the same uid; started() pops intents in tap order.
        // The dialog is finishing afterwards.
        mapOf(R.id.image_view_user_profile_dialog to ProfilePhotoActivity::class.java, R.id.button_info_dialog to UserDetailsActivity::class.java,
            R.id.button_message_dialog to ChatActivity::class.java).forEach { (button, screen) ->
            dialog.click(button)
            assertEquals(screen.name to "pp-anna", dialog.started())
        }
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun croppedPhotoIsCompressedAndUploaded() {
        val me = TestApp.signIn("030 7000400")
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png")
        // A real 40x30 PNG, so it can be decoded and recompressed below.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val own = open(ProfilePhotoActivity::class.java, "extra_profile_path", picture.path).setup().get()
        // Opened by path, the screen loads that file and shows the edit item.
        assertTrue(model(own.findViewById(R.id.profile_full_screen)) == picture.path && own.canEdit())
        shadowOf(own).clickMenuItem(R.id.edit_profile_item)
        val crop = shadowOf(own).nextStartedActivityForResult
        // Editing starts CropImageActivity for a result; building it from the same intent checks
        // that the intent can launch it.
        assertEquals(203, crop.requestCode)
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup()
        // The crop result points back at the original file.
        val result = Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(null, Uri.fromFile(picture), null, FloatArray(0), null, 0, null, 1))
        shadowOf(own).receiveResult(crop.intent, Activity.RESULT_OK, result)
        TestApp.idle()
        // Success shows the image-changed toast and stores a string under the user's remote photo.
        assertEquals(own.getString(R.string.image_changed) to true, toast() to (valueAt("users/$me/photo") is String))
        // The local photo must equal the picture re-encoded as JPEG at quality 30, byte for byte.
        val jpeg = ByteArrayOutputStream().also { picture.inputStream().use(BitmapFactory::decodeStream).compress(Bitmap.CompressFormat.JPEG, 30, it) }
        assertArrayEquals(jpeg.toByteArray(), File(DataStore.getInstance().getUser(me).userLocalPhoto).readBytes())
        // The crop error code must produce the could-not-get toast.
        shadowOf(own).receiveResult(crop.intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null)
        assertEquals(own.getString(R.string.could_not_get_this_image), toast())

        // A group whose admin list holds the signed-in user is editable too. Delivering the same
        // result must write the group photo and exactly one group event, with type 5 and the user
        // as contextStart.
        save("pp-club") { isGroupBool = true; group = Group().apply { adminsUids.add(me) } }
        val club = open(ProfilePhotoActivity::class.java, "uid", "pp-club").setup().get()
        assertTrue(club.canEdit())
        shadowOf(club).receiveResult(crop.intent, Activity.RESULT_OK, result)
        TestApp.idle()
        val event = (valueAt("groupEvents/pp-club") as Map<*, *>).values.single() as Map<*, *>
        assertEquals(listOf(true, 5L, me), listOf(valueAt("groups/pp-club/info/photo") is String, event["type"], event["contextStart"]))
    }

    @Test
    fun newGroupGoesToTheDatabaseAndNewBroadcastStaysOnTheDevice() {
        val me = TestApp.signIn("030 7000500")
        listOf("ng-anna", "ng-ben").forEach { save(it) { isStoredInContacts = true } }
        // Tries done with a name but no member, then with a member but a blank name; the screen
        // must still not be finishing. Only the third try, with the name restored, goes on to open
        // the chat, whose uid is returned.
        fun create(isBroadcast: Boolean, name: String): String {
            val screen = Robolectric.buildActivity(NewGroupActivity::class.java, Intent().putExtra("isBroadcast", isBroadcast)).setup().get()
            val field = screen.findViewById<EditText>(R.id.et_group_name).apply { setText(name) }
            screen.click(R.id.fab_done)
            screen.rows(R.id.rv_new_group).getChildAt(0).performClick()
            field.setText(" ")
            screen.click(R.id.fab_done)
            assertFalse(screen.isFinishing)
            field.setText(name)
            screen.click(R.id.fab_done)
            TestApp.idle()
            return screen.started().let { (type, uid) -> assertEquals(ChatActivity::class.java.name, type); uid!! }
        }
        val group = create(false, "Hikers")
        // A group stores the creator and the picked member under users, only the creator under
        // admins, and a local group user.
        assertEquals(listOf(mapOf(me to true, "ng-anna" to true), mapOf(me to true)), listOf(valueAt("groups/$group/users"), valueAt("groups/$group/admins")))
        assertEquals(listOf("Hikers", true), DataStore.getInstance().getUser(group).let { listOf(it.userName, it.isGroupBool) })
        // A broadcast is kept only locally, with the picked member as its sole user, and nothing
        // is written under groups.
        val broadcast = create(true, "Family")
        assertEquals(listOf("Family", true, listOf("ng-anna")), DataStore.getInstance().getUser(broadcast).let { listOf(it.userName, it.isBroadcastBool, it.group.usersUids.toList()) })
        assertNull(valueAt("groups/$broadcast"))
    }
}
