/*
 * Copies view identifiers from the generated R.id class into public static final fields when this
 * class initializes.
 */
package com.amoad.amoadsdk;

public final class ViewIds {

	public static final int webViewInterstitial;
	public static final int webViewWall;
	public static final int editText1;
	public static final int progressBar1;
	public static final int linearLayoutInterstitialBody;
	public static final int linearLayoutBody;
	public static final int linearLayoutHeaderDummy;
	public static final int linearLayoutFooter;

	static {
		// Because these fields are assigned in a static block rather than at declaration, they are
		// not compile-time constants. Other classes therefore read whatever R.id holds at class
		// load instead of compiling the numbers in.
		webViewInterstitial = R.id.webViewInterstitial;
		webViewWall = R.id.webViewWall;
		editText1 = R.id.editText1;
		progressBar1 = R.id.progressBar1;
		linearLayoutInterstitialBody = R.id.linearLayoutInterstitialBody;
		linearLayoutBody = R.id.linearLayoutBody;
		linearLayoutHeaderDummy = R.id.linearLayoutHeaderDummy;
		linearLayoutFooter = R.id.linearLayoutFooter;
	}

}
