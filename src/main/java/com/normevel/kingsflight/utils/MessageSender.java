/*
 * Starts NetworkService with an intent that carries a message id and a chat id under fixed action
 * and extra keys, which the service must read with the same strings.
 */
package com.normevel.kingsflight.utils;

import android.content.Context;
import android.content.Intent;

import com.normevel.kingsflight.services.NetworkService;

public final class MessageSender {
    /**
     * The service tells a send request apart by this action string.
     */
    public static final String ACTION_SEND_MESSAGE = "intent-action-send-message";

    private MessageSender() {
    }

    /**
     * Hands a stored message to NetworkService, which sends it.
     */
    public static void send(Context context, String messageId, String chatId) {
        Intent intent = new Intent(context, NetworkService.class);
        intent.setAction(ACTION_SEND_MESSAGE);
        intent.putExtra("messageId", messageId);
        intent.putExtra("extra-chat-id", chatId);
        context.startService(intent);
    }
}
