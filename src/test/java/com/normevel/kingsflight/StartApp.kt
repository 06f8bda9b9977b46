package com.normevel.kingsflight

import android.app.Activity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, as Android starts it: MyApp from the manifest, then the
 * launcher activity, or -Dactivity=<class> with -Dextras="key=value;key=value". Optional:
 * -Dphone="DE 030 1234567" signs in through the sign-in screen first; -Ddb=<json file> is written
 * to the database stand-in before; -Dclicks=<view id names, comma separated> are tapped in order.
 * Each started activity is followed. Saves a PNG of the screen (-Dpng) and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private lateinit var current: Activity

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("db")?.let { FirebaseDatabase.getInstance().reference.setValue(toMap(JSONObject(File(it).readText()))) }
        System.getProperty("phone")?.let { signIn(it) }
        val intent = System.getProperty("activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("extras")?.split(";")?.filter { it.contains("=") }
            ?.forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        launch(intent)
        System.getProperty("clicks")?.split(",")?.filter { it.isNotBlank() }?.forEach { name ->
            val id = app.resources.getIdentifier(name.trim(), "id", app.packageName)
            current.findViewById<View>(id)?.performClick() ?: println("No view $name")
            follow()
        }
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("png", "target/screen.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Activity: ${current.javaClass.name}")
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

    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        current = Robolectric.buildActivity(type, intent).setup().get()
        follow()
    }

    /** Waits for the work in flight, then moves on to the activity that the current one started. */
    private fun follow() {
        idle()
        shadowOf(current).nextStartedActivity?.takeIf { it.component != null }?.let { launch(it) }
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
