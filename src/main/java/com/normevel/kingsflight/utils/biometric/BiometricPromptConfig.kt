/*
 * Holds the prompt's title and negative button text, plus an optional CryptoObject.
 */
package com.normevel.kingsflight.utils.biometric

import androidx.biometric.BiometricPrompt

data class BiometricPromptConfig(
    val title: String,
    val negativeButtonText: String,
    val cryptoObject: BiometricPrompt.CryptoObject? = null
)
