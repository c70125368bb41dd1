package jp.lanlevan.lib;

final class TextProperty {

    /**
     * The values are stored as given; lines is the caller's array, not a copy.
     */
    final int maxWidth;
    final int heightPerLine;
    private final int totalHeight;
    final String[] lines;

    /**
     * totalHeight is the line count times heightPerLine, e.g. 4 lines of 3 pixels give 12.
     */
    TextProperty(int maxWidth, int heightPerLine, String[] lines) {

        this.maxWidth = maxWidth;
        this.heightPerLine = heightPerLine;
        this.totalHeight = lines.length * heightPerLine;
        this.lines = lines;

    }

}
