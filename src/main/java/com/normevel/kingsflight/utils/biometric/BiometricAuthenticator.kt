/*
 * Wraps a fresh AES/CBC encrypting cipher in a CryptoObject for BiometricPrompt. The key is looked
 * up by its alias on each call and generated only when the keystore has none.
 */
package com.normevel.kingsflight.utils.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricPrompt
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * A cipher over a key in the Android keystore that only a biometric authentication unlocks.
 */
class BiometricAuthenticator {
    private val keyName = "app_lock_key"

    fun createCryptoObject(): BiometricPrompt.CryptoObject {
        val cipher = Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")
        // Init succeeds even though the key requires authentication, but the cipher cannot encrypt
        // until the prompt authenticates with this CryptoObject.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        return BiometricPrompt.CryptoObject(cipher)
    }

    private fun secretKey(): SecretKey {
        // load(null) must run before the AndroidKeyStore can be read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey(keyName, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build()
        )
        // No validity duration is set, so each use of the key needs its own authentication.
        return generator.generateKey()
    }
}
