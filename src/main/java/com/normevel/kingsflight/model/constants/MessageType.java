/*
 * Integer codes for message kinds, in sent/received pairs: each sent code is odd and its received
 * twin is the next even number.
 */
package com.normevel.kingsflight.model.constants;

public final class MessageType {
    public static final int SENT_TEXT = 1;
    public static final int RECEIVED_TEXT = 2;
    public static final int SENT_IMAGE = 3;
    public static final int RECEIVED_IMAGE = 4;
    public static final int SENT_VOICE_MESSAGE = 5;
    public static final int RECEIVED_VOICE_MESSAGE = 6;

    private MessageType() {
    }

    public static boolean isImage(int type) {
        return type == SENT_IMAGE || type == RECEIVED_IMAGE;
    }

    public static boolean isVoice(int type) {
        return type == SENT_VOICE_MESSAGE || type == RECEIVED_VOICE_MESSAGE;
    }

    /**
     * @return the type that the receiver stores for a message of this type
     */
    public static int toReceived(int type) {
        // Odd (sent) codes move to the next even code and even codes stay. For example, SENT_IMAGE
        // 3 becomes 4 (RECEIVED_IMAGE), and RECEIVED_TEXT 2 stays 2.
        return type % 2 == 1 ? type + 1 : type;
    }
}
