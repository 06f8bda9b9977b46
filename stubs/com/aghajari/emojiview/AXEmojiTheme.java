// Stand-in for AXEmojiView (not served).
package com.aghajari.emojiview;

public class AXEmojiTheme {
    /**
     * Setters keep nothing here, unlike the library's theme.
     */
    public void setBackgroundColor(int color) {}
    public void setCategoryColor(int color) {}
    public void setFooterBackgroundColor(int color) {}
    public void setSelectionColor(int color) {}
}
