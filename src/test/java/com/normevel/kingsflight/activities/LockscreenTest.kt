/*
 * Checks the app lock end to end. Switching it on in settings and returning from the background
 * opens the lock screen. That screen reports missing biometrics, an error while no key store
 * exists, and a cancel, and keeps the user in on back. Only a successful prompt finishes it and
 * clears the lock requirement.
 */
package com.normevel.kingsflight.activities

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.*
import androidx.biometric.BiometricPrompt.*
import com.normevel.kingsflight.*
import com.normevel.kingsflight.activities.settings.SettingsActivity
import com.normevel.kingsflight.utils.AppSettings
import org.bouncycastle.jcajce.provider.keystore.bc.BcKeyStoreSpi
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import java.security.*
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class LockscreenTest {
    /** The host has no AndroidKeyStore. */
    class Keys : BcKeyStoreSpi.Std() {
        /**
         * Returns the same fixed AES key for any alias, so any key lookup by the lock screen finds
         * a key.
         */
        override fun engineGetKey(alias: String?, password: CharArray?) = SecretKeySpec(ByteArray(16), "AES")
    }

    @Test
    fun lockWhenTheAppComesBackThenUnlockWithBiometrics() {
        val biometrics = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
        biometrics.setCanAuthenticate(false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertNull(shadowOf(settings.get()).nextStartedActivity)
        settings.get().findViewById<CompoundButton>(R.id.switch_app_lock).isChecked = true
        // Leaving the app and coming back is what makes settings start the lock screen.
        settings.pause().stop().restart().resume()
        assertEquals(LockscreenActivity::class.java.name, shadowOf(settings.get()).nextStartedActivity.component!!.className)
        val lock = Robolectric.buildActivity(LockscreenActivity::class.java).setup()
        val screen = lock.get()
        val status = screen.findViewById<TextView>(R.id.tv_status)
        val retry = screen.findViewById<View>(R.id.btn_retry)
        assertEquals(screen.getString(R.string.biometrics_not_available), status.text)
        biometrics.setCanAuthenticate(true)
        // Pausing and resuming makes the lock screen check biometrics again. With no
        // AndroidKeyStore provider yet, this ends in the generic error with retry shown.
        lock.pause().resume()
        TestApp.idle()
        assertEquals(screen.getString(R.string.unknown_error) to View.VISIBLE, status.text.toString() to retry.visibility)
        // Registers a provider named AndroidKeyStore, backed by Keys, for the rest of the run so
        // the retried prompt can start.
        Security.addProvider(object : Provider("AndroidKeyStore", "1", "") {}.apply { put("KeyStore.AndroidKeyStore", Keys::class.java.name) })
        retry.performClick()
        TestApp.idle()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(ERROR_USER_CANCELED, "Cancelled")
        TestApp.idle()
        assertEquals("Cancelled" to View.VISIBLE, status.text.toString() to retry.visibility)
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        retry.performClick()
        TestApp.idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        TestApp.idle()
        assertTrue(screen.isFinishing)
        assertFalse(AppSettings.isLockRequired())
    }
}
