// Stand-in for AXEmojiView (not served).
package com.aghajari.emojiview;

public class AXEmojiTheme {
    private int backgroundColor = 0xFFFFFFFF, categoryColor = 0xFF9E9E9E, footerBackgroundColor = 0xFFFAFAFA, selectionColor = 0xFF1E88E5;
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getCategoryColor() { return categoryColor; }
    public void setCategoryColor(int color) { categoryColor = color; }
    public int getFooterBackgroundColor() { return footerBackgroundColor; }
    public void setFooterBackgroundColor(int color) { footerBackgroundColor = color; }
    public int getSelectionColor() { return selectionColor; }
    public void setSelectionColor(int color) { selectionColor = color; }
}
