package com.normevel.kingsflight

import android.os.Looper
import android.provider.ContactsContract
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.auth.PhoneAuthProvider
import com.normevel.kingsflight.activities.authentication.AuthenticationViewModel
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.utils.ethree.EthreeInstance
import io.realm.Realm
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * What the tests share: a fresh start (the stand-ins keep their data for the whole run), waiting
 * for the work in flight, and a sign-in through the sign-in view model.
 */
object TestApp {
    fun reset() {
        Realm.getDefaultInstance().deleteAll()
        FirebaseAuth.getInstance().signOut()
        EthreeInstance.ethree = null
    }

    /** Runs the main looper while background work (IO coroutines, encryption) finishes. */
    fun idle(rounds: Int = 30) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /** Signs in with the number as the sign-in screen does, the code read where the stand-in shows it. */
    fun signIn(number: String, country: String = "DE"): String {
        val viewModel = AuthenticationViewModel()
        viewModel.verificationRequests.observeForever { (phone, callbacks) ->
            PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, null, callbacks)
        }
        viewModel.sendCode(number, country)
        idle()
        viewModel.verifyCode(ShadowLog.getLogs().last { it.msg.startsWith("SMS code") }.msg.substringAfterLast(": "))
        idle()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** The database stand-in's value at the path, or null. */
    fun valueAt(path: String) = FirebaseExtensionsKt.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference(path))
        .map { it.value!! }.test().also { shadowOf(Looper.getMainLooper()).idle() }.values().firstOrNull()

    /** The phone's contacts (name to number), read once through ContactsContract; null: reading them fails. */
    fun phoneContacts(rows: List<Pair<String, String>>?) = shadowOf(RuntimeEnvironment.getApplication().contentResolver).setCursor(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, RoboCursor().apply { setResults(rows?.map { arrayOf(it.first, it.second) }?.toTypedArray()) })
}
