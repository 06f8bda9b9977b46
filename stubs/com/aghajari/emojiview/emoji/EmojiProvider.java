// Stand-in for AXEmojiView (not served).
package com.aghajari.emojiview.emoji;

public interface EmojiProvider {}
