package com.normevel.kingsflight.utils.decryption

import com.normevel.kingsflight.utils.ethree.EthreeHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Decrypts what EncryptionHelper encrypted, checking that the sender wrote it.
 */
class DecryptionHelper {
    suspend fun decrypt(scope: CoroutineScope, senderId: String, text: String, encryptionType: String?): String {
        if (!encryptionType.equals("E2E", ignoreCase = true)) return text
        return EthreeHelper.decryptMessage(scope, senderId, text)
    }
}
