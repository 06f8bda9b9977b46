/*
 * Classifies the device's biometric support and runs the prompt as a suspending call.
 * checkAvailability first asks BiometricManager whether authentication can succeed now, then names
 * the kind from the hardware features the package manager reports. authenticate turns
 * BiometricPrompt's callbacks into a coroutine that resumes on success or throws
 * BiometricException.
 */
package com.normevel.kingsflight.utils.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Which biometric the device offers, and the prompt that authenticates with it.
 */
sealed class BiometricAvailability {
    object NotAvailable : BiometricAvailability()

    sealed class Available : BiometricAvailability() {
        object Fingerprint : Available()
        object Face : Available()
        object Iris : Available()
        object Multiple : Available()
        object Unknown : Available()
    }

    companion object {
        fun checkAvailability(context: Context): BiometricAvailability {
            // Any result other than success, such as no hardware or no enrolled biometric, gives
            // NotAvailable before the features are checked.
            @Suppress("DEPRECATION")
            if (BiometricManager.from(context).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) return NotAvailable
            val pm = context.packageManager
            // Face and iris are checked only from API 29. Below that, only fingerprint can be
            // found.
            val kinds = listOfNotNull(
                Available.Fingerprint.takeIf { pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) },
                Available.Face.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pm.hasSystemFeature(PackageManager.FEATURE_FACE) },
                Available.Iris.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pm.hasSystemFeature(PackageManager.FEATURE_IRIS) }
            )
            // Fingerprint alone gives Fingerprint, and fingerprint plus face gives Multiple.
            // Authentication that is possible with no listed feature gives Unknown.
            return when (kinds.size) {
                0 -> Available.Unknown
                1 -> kinds[0]
                else -> Available.Multiple
            }
        }

        /**
         * Shows the prompt and suspends until it succeeds; onProgress is true while it shows.
         *
         * @throws BiometricException when the prompt ends with an error, a cancel among them
         */
        suspend fun authenticate(activity: FragmentActivity, config: BiometricPromptConfig, onProgress: (Boolean) -> Unit) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        onProgress(false)
                        continuation.resume(Unit)
                    }

                    // Errors include cancelling or pressing the negative button.
                    // onAuthenticationFailed, for an unrecognised attempt, is not overridden, so
                    // the prompt stays open and the coroutine keeps waiting.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        onProgress(false)
                        continuation.resumeWithException(BiometricException(errorCode, errString.toString()))
                    }
                }
                // The main executor delivers the callbacks on the main thread.
                val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
                val info = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(config.title)
                    .setNegativeButtonText(config.negativeButtonText)
                    .build()
                onProgress(true)
                // A CryptoObject from the config is passed on so the prompt unlocks its cipher.
                // Without one, the prompt authenticates with no crypto.
                config.cryptoObject?.let { prompt.authenticate(info, it) } ?: prompt.authenticate(info)
            }
        }
    }
}
