/**
 * A plain mutable holder of drawing and formatting options with preset defaults and no behaviour.
 */
public final class DisplaySettings {
    public int cursorWidth = 10;
    public int cursorHeight = 30;
    public int lineSpacing = 16;
    public int scrollOffset = 0;
    public char decimalSeparator = '.';
    public boolean showGrid = true;
    public char padChar = 0;
    public int startIndex = 0;
}
