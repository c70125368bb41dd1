/*
 * Lays out text with an Android Paint and writes a box for each character into a caller's char
 * buffer for native code. createBitmapString builds a left-aligned white paint, wraps the text to
 * the width, then records each character's code, x, y, width and height. Wrapping works on a copy
 * with a space after every character, so real characters sit at even positions. setContext must be
 * called before loading a .ttf font or calling getStrings.
 */
package jp.lanlevan.lib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.FloatMath;
import android.util.Log;

import java.nio.ByteOrder;

/**
 * @brief ビットマップフォントの作成
 */

public class FontBitmap {
  /**
   * Null until setContext runs; used for font loading and resource lookups.
   */
  private static Context sContext;

  public static void setContext(Context context) {
    sContext = context;
  }

  private static Paint newPaint(String fontName, int fontSize, int alignment)
  {
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setTextSize(fontSize);
    paint.setAntiAlias(true);

    // Names ending in .ttf are loaded through TypefaceLoader; if that throws, the name goes to
    // Typeface.create, as other names do.
    if (fontName.endsWith(".ttf"))
    {
      try {
        Typeface typeFace = TypefaceLoader.get(sContext, fontName);
        paint.setTypeface(typeFace);
      } catch (Exception e)
      {
        Log.e("Cocos2dxBitmap", "error to create ttf type face: " + fontName);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
      }
    }
    else
    {
      paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
    }
    // Codes 3 and 2 select center and right; 1 and any unknown code fall to left.
    switch (alignment)
    {
    case HORIZONTALALIGN_CENTER:
      paint.setTextAlign(Paint.Align.CENTER);
      break;
    case HORIZONTALALIGN_RIGHT:
      paint.setTextAlign(Paint.Align.RIGHT);
      break;
    // HORIZONTALALIGN_LEFT and any other value:
    default:
      paint.setTextAlign(Paint.Align.LEFT);
    }

    return paint;
  }

  private static String[] splitString(String str, int maxWidth, int verticalAlignment, Paint paint)
  {
    /*
     * Every character is followed by a space, then the spaced text is wrapped
     * so that each line fits into maxWidth.
     */
    int len = str.length();
    String text = "";
    for (int i = 0; i < len; i++) text += (str.charAt(i) + " ");

    // len now measures the spaced text: "ab" becomes "a b " with len 4.
    len *= 2;

    int lastIndex;
    String line = "";
    String wrappedLine;
    int startIndex = 0;
    int lineWidth;

    while (startIndex < len) {
      lastIndex = 0;

      // Stepping by two ends each candidate line after a character's trailing space, never between
      // a character and its space.
      for (int endIndex = startIndex; endIndex <= len; endIndex += 2) {
        // Get the width in pixels of the substring using the paint
        lineWidth = (int)FloatMath.ceil(paint.measureText(text, startIndex, endIndex));

        // Check if the length of the line is bigger than the max allowed width of the line (0: no limit);
        // a line always takes at least one character
        if (maxWidth > 0 && lineWidth > maxWidth && lastIndex > 0) break;

        // The line still fits, remember its length
        lastIndex = endIndex - startIndex;
      }

      // With maxWidth 0 the inner loop never breaks, so the whole remaining text becomes one line.
      wrappedLine = text.substring(startIndex, startIndex + lastIndex);
      line += (wrappedLine + "\n");

      // The inner loop runs at least twice, so lastIndex is at least 2 and startIndex always
      // advances until the loop ends.
      startIndex += lastIndex;
    }

    // split drops the trailing empty piece, leaving one entry per wrapped line with its trailing
    // spaces; empty input gives a single empty string.
    return line.split("\\n");
  }

  private static native void nativeMakeDictionary(String[] keys, int values);

  /**
   * Fills the first count entries of values with the string resources named by keys in the app
   * package; both arrays need at least count entries.
   */
  public static void getStrings(String keys[], String[] values, int count)
  {
    Resources res = sContext.getResources();
    int id = 0;
    String originStr = "";
    String packageName = sContext.getPackageName();
    for (int i = 0; i < count; i++)
    {
      // getIdentifier returns 0 for an unknown name, and getString then throws
      // Resources.NotFoundException.
      id = res.getIdentifier(keys[i], "string", packageName);
      originStr = res.getString(id);
      values[i] = originStr;
    }
  }

  private static TextProperty computeTextProperty(String text, int maxWidthContent, int maxHeightContent, Paint paint)
  {
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

    // 1.) Paint will determine the height of the content using fm.bottom & fm.top.

    int height = (int)Math.ceil(fontMetricsInt.bottom - fontMetricsInt.top);
    String[] lines = splitString(text, maxWidthContent, maxHeightContent, paint);

    int maxContentWidth = 0;

    // With no width limit the widest line, trailing spaces included, sets the width; otherwise the
    // limit is used even if every line is narrower.
    if (maxWidthContent == 0)
    {
      for (String line : lines)
      {
        // 2.) Calculate the width in pixels of the substring using a paint
        int lineWidth = (int)FloatMath.ceil(paint.measureText(line, 0, line.length()));

        if (lineWidth > maxContentWidth)
        {
          maxContentWidth = lineWidth;
        }
      }
    }
    else
    {
      maxContentWidth = maxWidthContent;
    }

    return new TextProperty(maxContentWidth, height, lines);
  }

  /**
   * Gives the anchor x that matches the paint's alignment: 0 for left, half the width for center,
   * the full width for right; unknown codes give 0.
   */
  private static int computeX(String line, int widthContent, int horizontalAlignment)
  {
    int ret = 0;
    switch (horizontalAlignment)
    {
    case HORIZONTALALIGN_CENTER:
      ret = widthContent / 2;
      break;
    case HORIZONTALALIGN_LEFT:
      ret = 0;
      break;
    case HORIZONTALALIGN_RIGHT:
      ret = widthContent;
      break;
    }
    return ret;
  }

  /**
   * Returns the baseline y: -top puts the glyph tops at 0, and spare height moves the text down by
   * all or half of the slack; e.g. top -30, heightContent 100, height 40, center gives 30 + 30 =
   * 60.
   */
  private static int computeY(Paint.FontMetricsInt fontMetricsInt, int heightContent, int height, int verticalAlignment)
  {
    int ret = -fontMetricsInt.top;
    // When the content is no taller than the text, alignment is ignored and the text sits at the
    // top.
    if (heightContent > height)
    {
      switch (verticalAlignment)
      {
      case VERTICALALIGN_BOTTOM:
        ret = -fontMetricsInt.top + (heightContent - height);
        break;
      case VERTICALALIGN_TOP:
        ret = -fontMetricsInt.top;
        break;
      case VERTICALALIGN_CENTER:
        ret = -fontMetricsInt.top + (heightContent - height) / 2;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns the wrapped lines, each ending in a newline, and fills bytes with the layout;
   * widthContent 0 means no wrapping. bytes needs 1 + 5 × text.length() slots.
   */
  public static String createBitmapString(String text, String fontPath, int fontSize, int widthContent, int heightContent, char[] bytes)
  {
    Paint paint = newPaint(fontPath, fontSize, HORIZONTALALIGN_LEFT);

    TextProperty textProperty = computeTextProperty(text, widthContent, heightContent, paint);

    // topLineOffset adds up line heights, so each line's boxes sit directly below the previous
    // line's.
    int topLineOffset = 0, xAxis, width, height, currentLineHeight = textProperty.heightPerLine, currentLineLength = 0;
    String[] lines = textProperty.lines;
    String bufferString = "";

    // The first slot flags the native byte order (1 for big-endian)
    bytes[0] = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? (char)1 : 0;

    // Each character takes five slots: character, x, y, width, height
    int index = 1;
    for (String line : lines)
    {
      xAxis = 0;
      currentLineLength = line.length();
      // Stepping by two visits the real characters and skips the inserted spaces.
      for (int i = 0; i < currentLineLength; i = i + 2)
      {
        bytes[index++] = line.charAt(i);
        // x is the width of everything before the character, spaces included: in "a b " the b at
        // index 2 gets the width of "a ".
        xAxis = (int)paint.measureText(line, 0, i);
        // Width covers only the character, not its following space.
        width = (int)paint.measureText(line, i, (i+1));
        height = currentLineHeight;
        // The char cast keeps the low 16 bits, so each value must lie in 0..65535 to reach native
        // code intact.
        bytes[index++] = (char)xAxis;
        bytes[index++] = (char)topLineOffset;
        bytes[index++] = (char)width;
        bytes[index++] = (char)height;
      }

      topLineOffset += currentLineHeight;
      // The returned text keeps the spaced form of each line.
      bufferString += (line + "\n");
    }

    return bufferString;
  }


  /**
   * Alignment codes read by computeY, computeX and newPaint; callers pass these numbers directly.
   */
  private final static int VERTICALALIGN_CENTER = 3;
  private final static int VERTICALALIGN_TOP = 1;
  private final static int VERTICALALIGN_BOTTOM = 2;

  private final static int HORIZONTALALIGN_LEFT = 1;
  private final static int HORIZONTALALIGN_RIGHT = 2;
  private final static int HORIZONTALALIGN_CENTER = 3;

}
