package com.normevel.kingsflight.utils.decryption

/**
 * Who a message is encrypted for: the given recipients, or else the sender's own card.
 */
data class Recipients(val senderId: String, val recipients: List<String>?)
