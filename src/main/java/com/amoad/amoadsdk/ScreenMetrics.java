/*
 * Reads the default display's size and density once, at construction. From these it derives the
 * content size, an aspect ratio and two scale factors, stored in package-private fields.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

final class ScreenMetrics {

	double screenWidth;
	double screenHeight;
	double titleBarHeight;
	double contentWidth;
	double contentHeight;
	double aspectRatio;
	double layoutScale;
	double fontScale;

	ScreenMetrics(Activity activity) {
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// bar height in pixels by screen density
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			titleBarHeight = 19;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			titleBarHeight = 25;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			titleBarHeight = 38;
			break;
		// Densities other than low, medium and high, such as extra-high, use the medium value.
		default:
			titleBarHeight = 25;
			break;
		}
		contentWidth = screenWidth;
		contentHeight = screenHeight - titleBarHeight;
		
		// Portrait scales against 320 by 460, and landscape, including a square screen, against
		// 480 by 300. For a 480 by 800 high-density screen, contentHeight is 762, layoutScale is
		// 762/460 ≈ 1.66, fontScale is 480/320 = 1.5 and aspectRatio is 800/480 × 23/16 ≈ 2.40.
		if (screenHeight > screenWidth) {
			aspectRatio = (screenHeight / screenWidth) * (23.0d / 16.0d);
			fontScale = contentWidth / 320.0d;
			layoutScale = contentHeight / 460.0d;
		} else {
			aspectRatio = (screenWidth / screenHeight) * (10.0d / 16.0d);
			layoutScale = contentWidth / 480.0d;
			fontScale = contentHeight / 300.0d;
		}
	}
}
