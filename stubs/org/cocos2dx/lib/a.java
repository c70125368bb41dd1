// Stand-in for the game engine's activity (cocos2d-x, whose native part is not in this project).
// It is not rebuilt: it draws nothing and only gives MainActivity the members it uses.
package org.cocos2dx.lib;

import android.support.v4.app.FragmentActivity;

public class a extends FragmentActivity {

	/**
	 * Called once the native library is loaded, before the activity is created; the real engine
	 * sets up its renderer from here.
	 */
	public static void notifyLoadLibrary() {
	}

}
