/*
 * Checks end-to-end encryption, the backup zip and model conversions without UI. Keys map each uid
 * to its EThree. The current identity is whatever is set as EthreeInstance.ethree, so tests swap
 * it before each step, and actAs does this inside runBlocking. The message helper fills every
 * field that carries user data, so tests can check that none of it appears in plain form remotely.
 */
package com.normevel.kingsflight.data

import android.content.Intent
import android.os.Parcel
import com.normevel.kingsflight.*
import com.normevel.kingsflight.extensions.*
import com.normevel.kingsflight.model.realms.*
import com.normevel.kingsflight.services.NetworkService
import com.normevel.kingsflight.utils.*
import com.normevel.kingsflight.utils.decryption.*
import com.normevel.kingsflight.utils.ethree.*
import com.normevel.kingsflight.views.sync.BackgroundSyncer
import com.virgilsecurity.android.ethree.interaction.EThree
import io.realm.RealmList
import kotlinx.coroutines.*
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.*
import java.util.zip.*
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule
    val tmp = TemporaryFolder()
    // Holds one registered EThree per uid; a uid must be registered before actAs or a swap can use
    // it.
    private val keys = HashMap<String, EThree>()

    @Before
    fun setUp() = TestApp.reset()

    private fun register(vararg ids: String) = ids.forEach { keys[it] = EThree(it, { "jwt" }, MyApp.getAppContext()).apply { register().execute() } }

    // Sets the identity and then runs the block; the previous identity is not put back afterwards.
    private fun <T> actAs(uid: String, block: suspend CoroutineScope.() -> T) = runBlocking { EthreeInstance.ethree = keys[uid]; block() }

    // The sender id doubles as the message id. The first recipient is both toId and chatId, and
    // all recipients go into recipients.
    private fun message(from: String, vararg to: String) = Message().apply {
        messageId = from; fromId = from; toId = to[0]; chatId = to[0]; encryptionType = "E2E"
        content = "Hello"; thumb = "tinypic"; recipients = RealmList(*to)
        location = Place2(52.52, 13.405, "Linden", "Berlin")
        contact = Route("030 777", arrayListOf(Step(1.5, 2.5)), "Walk")
    }

    @Test
    fun sentMessageIsSecretOnTheWayAndReadByTheReceiver() {
        // The receiver is the signed-in user, whose EThree is kept under its uid; the sender is
        // registered on its own.
        val (a, b) = "r-a" to TestApp.signIn("030 5510002").also { keys[it] = EthreeInstance.ethree!! }
        register(a)
        DataStore.getInstance().save(message(a, b))
        EthreeInstance.ethree = keys[a]
        Robolectric.buildService(NetworkService::class.java, Intent(MessageSender.ACTION_SEND_MESSAGE)
            .putExtra("messageId", a).putExtra("extra-chat-id", b)).create().startCommand(0, 1)
        TestApp.idle()
        var sent = ""
        // Captures the uploaded node as text; the receiver's identity then runs the background
        // syncer to pull the message down.
        FirebaseExtensionsKt.observeSingleValueEvent(FirebaseRefs.userMessages.child("$b/$a")).subscribe { sent = "${it.value}" }
        EthreeInstance.ethree = keys[b]
        BackgroundSyncer(MyApp.getAppContext()).start()
        TestApp.idle()
        val plain = listOf("Hello", "tinypic", "Berlin", "Linden", "030 777", "52.52", "13.405", "1.5")
        // The remote text must mention E2E and contain none of the plain values, while the local
        // copy, keyed by the sender id, has them all back.
        assertTrue("E2E" in sent && plain.none { it in sent })
        with(DataStore.getInstance().findMessage(a, a)!!) {
            assertEquals(plain, listOf(content, thumb, location.name, location.address, contact.routeId, "${location.lat}",
                "${location.lng}", "${contact.points[0].lat}"))
        }
    }

    @Test
    fun groupMemberReadsLargeContentAndHalfButNotFromStranger() {
        register("g-a", "g-b", "g-c")
        // 3000 characters marked as large content. The reader must get the full text in content
        // and the first 1500 in partialText.
        val half = "a".repeat(1500)
        val sent = actAs("g-a") {
            MessageEncryptor(EncryptionHelper()).encryptMessage(message("g-a", "g-b", "g-c").apply { content = half + half; isLargeContent = true }, this)
        }
        val decrypt = { m: Message -> actAs("g-c") { MessageDecryptor(DecryptionHelper()).decryptMessage(m, this) } }
        // copy keeps the encrypted message intact for the next check. That check claims a sender
        // with no registered card, and decryption must throw.
        assertEquals(listOf(half + half, half), decrypt(sent.copy()).run { listOf(content, partialText) })
        assertThrows(Exception::class.java) { decrypt(sent.apply { fromId = "g-unknown" }) }
        // Two generated backup passwords must differ.
        assertNotEquals(BackupPasswordGenerator.generateBackupPassword(), BackupPasswordGenerator.generateBackupPassword())
    }

    @Test
    fun backupZipsAndRestores() {
        val app = tmp.newFolder(MyApp.getAppContext().getString(R.string.app_folder_name))
        // Each file holds as many characters as the number in its name, so the sizes 1 to 5
        // identify the files.
        val files = listOf("A/1", "A/2", "B/C/3", "B/C/4", "5").map { File(app, it).apply { parentFile!!.mkdirs(); writeText("x".repeat(name.toInt())) } }
        val zip = File(tmp.root, "backup.zip")
        // Collects the sizes reported by unzip's callback; the continuation ignores completion.
        val unzip = { into: File -> ArrayList<Long>().also { ZipExtensionsKt.unzip(zip, into, { n: Long -> it += n }, Continuation<Unit>(EmptyCoroutineContext) {}) } }
        val sizes = ArrayList<Long>()
        // zipFolders gets two existing folders, one missing folder and one single file. The
        // missing folder must not stop the run, and fileSize must report each file once.
        val util = ZipUtil().apply { fileSize.observeForever { sizes += it } }
        CoroutineScope(Dispatchers.IO).launch { util.zipFolders(arrayOf("$app/A", "$app/none", "$app/B/C"), arrayOf("$app/5"), zip.path) }
        TestApp.idle()
        val restored = File(tmp.root, "restored")
        assertEquals((1L..5).toList(), sizes.sorted())
        // unzip must report the sizes in the order zipFolders did, and each restored file must
        // match by relative path.
        assertEquals(sizes, unzip(restored))
        files.forEach { assertEquals(it.readText(), File(restored, it.relativeTo(app).path).readText()) }

        // Rewrites the archive with an entry that climbs out of the target; unzip must throw
        // IOException and create nothing outside it.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("../evil")); it.write(1) }
        assertThrows(IOException::class.java) { unzip(restored) }
        assertFalse(File(tmp.root, "evil").exists())
    }

    @Test
    fun modelsCopyMapParcelAndCompare() {
        val route = Route("r1", arrayListOf(Step(1.5, 2.5)), "Walk")
        val place = Place2(52.52, 13.405, "Linden", "Berlin").apply { latText = "52.5"; lngText = "13.4" }
        val copy = Message2.fromSource(Message().apply {
            // Sets each String field of Message to its own field name, so a copied value shows
            // which source field it came from.
            javaClass.declaredFields.filter { it.type == String::class.java }.forEach { it.isAccessible = true; it.set(this, it.name) }
            type = 5; duration = "1:05"; sequence = 7; isHidden = true; isEdited = true; isStarred = true; isArchived = true; isSeen = true
            contact = route; location = place; status = Status(); replyTo = MessageRef()
        })
        val fields = Message2::class.java.declaredFields.associate { it.isAccessible = true; it.name to it.get(copy) }
        // Message2 field names that differ from Message; every other String field keeps its name.
        val renamed = mapOf("senderId" to "fromId", "recipientId" to "toId", "conversationId" to "chatId", "thumbnail" to "thumb")
        fields.forEach { (name, value) -> if (value is String) assertEquals(renamed[name] ?: name, value) }
        // Duration "1:05" must become 1*60+5 = 65. Every Boolean field must be true, and no field
        // may be null.
        assertEquals(listOf(5, 65, 7, setOf(true), false), listOf(fields["type"], fields["duration"], fields["sequence"],
            fields.values.filterIsInstance<Boolean>().toSet(), null in fields.values))
        // toMap(true) gives the text forms of lat and lng, and toMap(false) gives the numbers.
        assertEquals(listOf("52.5" to "13.4", 52.52 to 13.405), listOf(true, false).map { place.toMap(it).run { get("lat") to get("lng") } })

        // Place and route share one parcel and are read back in the same order; the text
        // coordinates must survive the round trip.
        val parcel = Parcel.obtain().apply { place.writeToParcel(this, 0); route.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(listOf(52.52, 13.405, "Linden", "Berlin", "52.5", "13.4", "r1", "Walk", 1.5, 2.5), Place2.CREATOR.createFromParcel(parcel).run {
            listOf(lat, lng, address, name) + toMap(true).run { listOf(get("lat"), get("lng")) } } +
            Route.CREATOR.createFromParcel(parcel).run { listOf(routeId, title, points[0].lat, points[0].lng) })

        val score = { uid: String?, score: Long -> UserScore(uid?.let { User(it, null, null) }, score) }
        // Equality depends only on the user id. The same uid with different scores is equal, no
        // user equals the default, and different uids differ.
        assertEquals(listOf(true, true, false), listOf(score("u", 1) == score("u", 2), score(null, 1) == UserScore(), score("u", 1) == score("v", 1)))
    }
}
