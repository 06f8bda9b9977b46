/*
 * When a sync succeeds, marks the message's whole chat as read through the service's chat
 * repository, unless the message is already read; a failed sync does nothing.
 */
package com.normevel.kingsflight.services

import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.utils.CallManager

internal class MarkReadCallback(private val message: Message, private val service: NetworkService) : CallManager.CallStateListener {
    override fun onSyncResult(success: Boolean) {
        if (success) {
            if (!message.isRead)
                NetworkService.getChatRepository(service).markChatAsRead(service, message.chatId)
        }
    }
}
