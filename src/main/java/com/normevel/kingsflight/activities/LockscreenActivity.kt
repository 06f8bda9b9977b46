/*
 * Locks the app behind a biometric prompt, shown on every resume and on each tap of the retry
 * button. Each attempt checks availability, builds a crypto object off the main thread and
 * suspends in BiometricAvailability.authenticate. Success stores the auth time in AppSettings and
 * closes the screen. Failures tint the icon red and set the status text, and the retry button
 * comes back only for cancellations or unexpected errors. An InvalidAlgorithmParameterException
 * turns biometrics off in settings and closes the screen.
 */
package com.normevel.kingsflight.activities

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.lifecycleScope
import com.normevel.kingsflight.R
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.biometric.BiometricAuthenticator
import com.normevel.kingsflight.utils.biometric.BiometricAvailability
import com.normevel.kingsflight.utils.biometric.BiometricException
import com.normevel.kingsflight.utils.biometric.BiometricPromptConfig
import java.security.InvalidAlgorithmParameterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LockscreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lockscreen)

        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            showBiometricPrompt()
        }
    }

    private fun showBiometricPrompt() {
        // Below API 23 this returns without showing a prompt or changing the UI, so the screen
        // keeps its current state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        val availability = BiometricAvailability.checkAvailability(applicationContext)
        if (availability !is BiometricAvailability.Available) {
            val msg = getString(R.string.biometrics_not_available)
            findViewById<TextView>(R.id.tv_status).text = msg
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            return
        }

        // The when is used as an expression, so it must cover every Available subtype. Multiple
        // and Unknown both fall back to the generic word.
        val biometricTypeName = getString(
            when (availability) {
                is BiometricAvailability.Available.Fingerprint -> R.string.fingerprint
                is BiometricAvailability.Available.Face -> R.string.face
                is BiometricAvailability.Available.Iris -> R.string.iris
                is BiometricAvailability.Available.Multiple,
                is BiometricAvailability.Available.Unknown -> R.string.biometric
            }
        )

        val retryBtn = findViewById<Button>(R.id.btn_retry)
        // Retry stays hidden while the attempt runs, and each catch branch below decides whether
        // it reappears.
        retryBtn.visibility = View.GONE

        lifecycleScope.launch {
            try {
                // The key work runs on the IO dispatcher. The coroutine then resumes on the main
                // thread, where the prompt and view updates happen.
                val cryptoObject = withContext(Dispatchers.IO) {
                    BiometricAuthenticator().createCryptoObject()
                }

                val config = BiometricPromptConfig(
                    title = getString(R.string.authenticate_with, biometricTypeName),
                    negativeButtonText = getString(R.string.cancel),
                    cryptoObject = cryptoObject
                )

                // This suspends until a result arrives and throws on failure, so the lines after
                // it run only on success. The lambda shows or hides the progress bar.
                BiometricAvailability.authenticate(
                    this@LockscreenActivity,
                    config
                ) { show ->
                    findViewById<ProgressBar>(R.id.progressBar).visibility =
                        if (show) View.VISIBLE else View.GONE
                }

                AppSettings.setLastAuthTime(System.currentTimeMillis())
                finish()

            } catch (e: BiometricException) {
                // Only user-initiated cancellations allow another attempt
                val isRecoverable = e.errorCode in listOf(
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON
                )
                // For example, tapping Cancel gives ERROR_NEGATIVE_BUTTON and shows retry, while
                // any other error code keeps retry hidden.
                retryBtn.visibility = if (isRecoverable) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.iv_icon).setColorFilter(
                    android.graphics.Color.RED,
                    PorterDuff.Mode.SRC_IN
                )
                findViewById<TextView>(R.id.tv_status).text = e.displayMessage

            } catch (e: Exception) {
                // Any exception that is not a BiometricException lands here, including failures
                // from creating the crypto object.
                if (e is InvalidAlgorithmParameterException) {
                    AppSettings.setBiometricEnabled(false)
                    finish()
                } else {
                    retryBtn.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_status).text = getString(R.string.unknown_error)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the prompt appears on first launch and every
        // time the activity returns to the foreground.
        showBiometricPrompt()
    }

    /**
     * super is not called, so the back button has no effect on this screen.
     */
    override fun onBackPressed() {
        // Do nothing — prevent dismissal
    }
}
