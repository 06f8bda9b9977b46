// Stand-in for AXEmojiView (not served).
package com.aghajari.emojiview.iosprovider;

import android.content.Context;
import com.aghajari.emojiview.emoji.EmojiProvider;

public class AXIOSEmojiProvider implements EmojiProvider {
    /**
     * Empty here; the library's provider supplies emoji categories.
     */
    public AXIOSEmojiProvider(Context context) {}
}
