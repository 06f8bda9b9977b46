package com.normevel.kingsflight.model.constants;

/**
 * The state of a message, and the play state of a voice message.
 */
public final class MessageStat {
    public static final int PENDING = 0;
    public static final int SENT = 1;
    /** Its media is still being transferred, so it cannot be played yet. */
    public static final int LOADING = 2;
    public static final int RECEIVED = 3;
    public static final int READ = 4;

    public static final int VOICE_NOT_LISTENED = 0;
    public static final int VOICE_LISTENED = 1;

    private MessageStat() {
    }
}
