/*
 * Builds a backup password by appending half of a random UUID to 32 secure-random characters,
 * encrypting that text with StringEncryptor and passing the ciphertext to EThree.derivePasswords,
 * of which only backupPassword is returned.
 */
package com.normevel.kingsflight.utils.decryption

import com.normevel.kingsflight.utils.decryption.cipher.StringEncryptor
import com.virgilsecurity.android.ethree.interaction.EThree
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom

object BackupPasswordGenerator {

    /**
     * Every char from '0' through 'z' by code point, so digits, both letter cases and the symbols
     * between them.
     */
    private val ALPHABET = ('0'..'z').toList().toTypedArray()

    fun generateBackupPassword(): String {
        val uuid = UUID.randomUUID().toString()
        // A UUID string has 36 characters, so this keeps the first 18.
        val uuidFirstHalf = uuid.take(uuid.length / 2)

        val random = SecureRandom().asKotlinRandom()

        val randomCharacters = (1..32)
            .map { ALPHABET.random(random) }
            .joinToString("")

        val valueToEncrypt = "$randomCharacters$uuidFirstHalf"

        val encryptedValue = StringEncryptor().encrypt(valueToEncrypt, "ENCRYPTION_KEY_PLACEHOLDER")

        return EThree.derivePasswords(encryptedValue).backupPassword
    }
}
