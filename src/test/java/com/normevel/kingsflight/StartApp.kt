package com.normevel.kingsflight

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.firebase.database.FirebaseDatabase
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadow.api.Shadow
import android.hardware.biometrics.BiometricManager
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import androidx.core.os.bundleOf
import com.normevel.kingsflight.services.NetworkService
import com.normevel.kingsflight.utils.DataStore
import com.virgilsecurity.android.ethree.interaction.EThree
import io.realm.RealmObject
import app.common.core.models.Contact
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, as Android starts it: MyApp from the manifest, then the
 * launcher activity, or -Dactivity=<class> with -Dextras="key=value;key=value". Optional:
 * -Dphone="DE 030 1234567" signs in through the sign-in screen first; -Ddb=<json file> is written
 * to the database stand-in before; -Dcontacts="Anna=030 111,030 222;Ben=030 333" are the phone's
 * contacts, also handed to the activity as the extra contactList; -Dclicks=<view id names, comma
 * separated> are tapped in order
 * (or the view showing that text; menu:<item id> picks a menu item; <id>=<text> types into a field;
 * back presses back; background sends the app to the background and back).
 * -Dbiometrics=false: a device without biometrics.
 * -Dcards=<uids> registers their E2E cards (their own devices); -Dstore=<json file> fills the local
 * store; long:<id> long-presses; -Dservice=<action> sends the extras to NetworkService; -Ddump=<database
 * paths> prints their values; started services run.
 * Each started activity is followed. Saves a PNG of the screen (-Dpng) and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private lateinit var current: Activity
    private val controllers = ArrayList<ActivityController<Activity>>()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("db")?.let { FirebaseDatabase.getInstance().reference.setValue(toMap(JSONObject(File(it).readText()))) }
        val contacts = System.getProperty("contacts")?.split(";")?.map { it.substringBefore("=") to it.substringAfter("=").split(",") }
        contacts?.let { c -> TestApp.phoneContacts(c.flatMap { (name, numbers) -> numbers.map { name to it } }) }
        System.getProperty("cards")?.split(",")?.forEach { EThree(it, { "jwt" }, app).register().execute() }
        System.getProperty("phone")?.let { signIn(it) }
        System.getProperty("store")?.let { store(JSONObject(File(it).readText())) }
        System.getProperty("biometrics")?.let { Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(it.toBoolean()) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val intent = System.getProperty("activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("extras")?.split(";")?.filter { it.contains("=") }
            ?.forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        contacts?.let { c -> intent.putParcelableArrayListExtra("contactList", ArrayList(c.map { (name, numbers) -> Contact(name, numbers.map { Contact.Number(it) }) })) }
        launch(intent)
        System.getProperty("clicks")?.split(",")?.filter { it.isNotBlank() }?.forEach { name ->
            val id = app.resources.getIdentifier(name.trim().removePrefix("long:").removePrefix("menu:").substringBefore("="), "id", app.packageName)
            if (name.startsWith("menu:")) shadowOf(current).clickMenuItem(id)
            else if (name.startsWith("db:")) FirebaseDatabase.getInstance().getReference(name.substring(3).substringBefore("=")).setValue(name.substringAfter("="))
            else if (name.trim() == "back") current.onBackPressed()
            else if (name.trim() == "background") { controllers.forEach { it.pause().stop() }; controllers.first { it.get() == current }.restart().resume() }
            else if (name.contains("=")) current.findViewById<TextView>(id).text = name.substringAfter("=")
            else (current.findViewById<View>(id) ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id) ?: shown(current.window.decorView, name.trim()))
                ?.let { tap(it, name.trim().startsWith("long:")) } ?: println("No view $name")
            follow()
        }
        // -Dservice=<action>: the -Dextras (numbers and true/false typed) sent to NetworkService, as a notification action sends them
        System.getProperty("service")?.let { action -> app.startService(Intent(app, NetworkService::class.java).setAction(action).putExtras(bundleOf(
            *intent.extras!!.keySet().map { k -> intent.getStringExtra(k)!!.let { k to (it.toIntOrNull() ?: it.toBooleanStrictOrNull() ?: it) } }.toTypedArray()))); follow() }
        System.getProperty("dump")?.split(",")?.forEach { path ->
            FirebaseExtensionsKt.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference(path)).subscribe { println("$path: ${it.value}") }; idle() }
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("png", "target/screen.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Activity: ${current.javaClass.name}")
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        printTexts(root)
        println("PNG: $png")
    }

    private fun signIn(phone: String) {
        launch(Intent().setClassName(RuntimeEnvironment.getApplication(), "com.normevel.kingsflight.activities.authentication.AuthenticationActivity"))
        current.findViewById<EditText>(R.id.et_country_code).setText(phone.substringBefore(" "))
        current.findViewById<EditText>(R.id.et_phone).setText(phone.substringAfter(" "))
        current.findViewById<View>(R.id.btn_send_code).performClick()
        idle()
        val code = ShadowLog.getLogs().last { it.msg.startsWith("SMS code") }.msg.substringAfterLast(": ")
        current.findViewById<EditText>(R.id.et_code).setText(code)
        current.findViewById<View>(R.id.btn_verify).performClick()
        follow()
    }

    /** Stores {"User": {"key": {...}}, "Message": {...}} locally, mapped as the database maps them. */
    private fun store(json: JSONObject) {
        val ref = FirebaseDatabase.getInstance().getReference("startAppStore")
        ref.setValue(toMap(json))
        FirebaseExtensionsKt.observeSingleValueEvent(ref).subscribe { types -> types.children.forEach { type -> type.children.forEach {
            DataStore.getInstance().save(it.getValue(Class.forName("com.normevel.kingsflight.model.realms." + type.key)) as RealmObject) } } }
        idle()
        ref.removeValue()
    }

    /** The view that shows this text, e.g. a tab's title. */
    private fun shown(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), text) } }

    /** A tap (or long press) as a finger gives it: to the innermost view around it that takes it. */
    private fun tap(view: View, long: Boolean): Boolean = if (if (long) view.isLongClickable else view.isClickable)
        view.isEnabled && (if (long) view.performLongClick() else view.performClick()) else (view.parent as? View)?.let { tap(it, long) } ?: false

    /** Runs each started service's intent through its onStartCommand. */
    private fun runServices() {
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(started.component!!.className) as Class<Service>, started).create().startCommand(0, 1)
        idle()
        runServices()
    }

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        current = Robolectric.buildActivity(type, intent).setup().also { controllers.add(it) }.get()
        follow()
    }

    /**
     * Waits for the work in flight, then moves on to the activity that the current one started, or
     * back from a finished one to the one below it, with its result.
     */
    private fun follow() {
        idle()
        runServices()
        val next = shadowOf(current).nextStartedActivity?.takeIf { it.component != null }
        if (next == null && current.isFinishing && controllers.size > 1) {
            val done = controllers.removeAt(controllers.size - 1).get()
            current = controllers.last().get()
            runCatching { shadowOf(current).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
            follow()
        }
        next?.let { launch(it) }
    }

    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) (view.text.ifBlank { view.hint ?: "" }).let { if (it.isNotBlank()) println("  $it") }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith {
        json.get(it).let { value -> if (value is JSONObject) toMap(value) else value }
    }
}
