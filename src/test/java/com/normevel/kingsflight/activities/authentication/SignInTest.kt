package com.normevel.kingsflight.activities.authentication

import android.app.Activity
import android.view.View
import android.widget.*
import com.normevel.kingsflight.*
import com.normevel.kingsflight.activities.main.MainActivity
import com.normevel.kingsflight.utils.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val main = MainActivity::class.java.name

    @Before
    fun setUp() = TestApp.reset()

    private fun start() = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()

    private fun Activity.enter(field: Int, text: String?, button: Int, back: Boolean = false) = apply {
        // A null text enters the last six characters of the latest SMS log line, which is the code
        // just sent.
        findViewById<EditText>(field).setText(text ?: sms()!!.takeLast(6))
        findViewById<View>(button).performClick()
        // Back is pressed before idling, while the verification is still in flight.
        if (back) onBackPressed()
        TestApp.idle()
    }

    private fun sms() = ShadowLog.getLogs().lastOrNull { it.msg.startsWith("SMS code") }?.msg

    private fun Activity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    private fun Activity.error() = findViewById<TextView>(R.id.tv_error).text.toString()

    @Test
    fun signInThenStartStraightToMain() {
        val screen = start().enter(R.id.et_phone, "12", R.id.btn_send_code)
        assertNull(sms())
        assertEquals(screen.getString(R.string.invalid_phone_number) to View.GONE, screen.error() to screen.findViewById<View>(R.id.progress_bar).visibility)
        screen.enter(R.id.et_phone, "030 1234567", R.id.btn_send_code).enter(R.id.et_code, "x", R.id.btn_verify)
        assertTrue(sms()!!.startsWith("SMS code for +49301234567"))
        assertEquals(screen.getString(R.string.invalid_verification_code), screen.error())
        assertEquals(main, screen.enter(R.id.et_code, null, R.id.btn_verify).opened())
        assertEquals("+49301234567", DataStore.getInstance().getUser(AppSettings.getMyUid()).phone)
        assertEquals(main, start().opened())
    }

    @Test
    fun backCancelsTheLoginAndAnAlreadyRegisteredUserGetsIn() {
        TestApp.signIn("030 7654321")
        MyApp.getAppContext().getSharedPreferences("settings", 0).edit().clear().commit()
        TestApp.reset()
        // With back pressed, nothing opens and no error shows; without it, main opens, also with
        // no error.
        for (back in listOf(true, false)) assertEquals(main.takeUnless { back } to "",
            start().enter(R.id.et_phone, "030 7654321", R.id.btn_send_code).enter(R.id.et_code, null, R.id.btn_verify, back).run { opened() to error() })
        assertEquals(main, start().opened())
    }
}
