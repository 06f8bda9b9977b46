// Stand-in for AXEmojiView (not served).
package com.aghajari.emojiview;

import android.content.Context;
import com.aghajari.emojiview.emoji.EmojiProvider;

public class AXEmojiManager {
    private static final AXEmojiTheme EMOJI_THEME = new AXEmojiTheme(), STICKER_THEME = new AXEmojiTheme();
    private AXEmojiManager() {}
    /**
     * Empty here; the library's install sets up the given provider.
     */
    public static synchronized void install(Context context, EmojiProvider emojiProvider) {}
    public static AXEmojiTheme getEmojiViewTheme() { return EMOJI_THEME; }
    public static AXEmojiTheme getStickerViewTheme() { return STICKER_THEME; }
}
