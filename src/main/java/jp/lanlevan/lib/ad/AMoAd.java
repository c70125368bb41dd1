/*
 * Static bridge to the AMoAd SDK whose methods all share the state set by init, so init must run
 * first. showSplash opens the interstitial for a result under the stored request code, and
 * showWall opens the wall with the stored animations.
 */
package jp.lanlevan.lib.ad;

import android.app.Activity;
import android.content.Intent;

import com.amoad.amoadsdk.AMoAdSdkInterstitialActivity;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.WallUpdateChecker;

public class AMoAd {
	static private Activity sContext;
	static private int sEnterAnim;
	static private int sExitAnim;
	static private int sRequestCode;

	static public boolean checkWallUpdate(){
		return WallUpdateChecker.hasUpdate(sContext);
	}

	static public void init(Activity activity,int enter,int exit,int request){
		sContext = activity;
		sEnterAnim = enter;
		sExitAnim = exit;
		sRequestCode = request;
	}
	static native private void next();
	/**
	 * This always returns true. Only the request code from init, which showSplash uses, calls the
	 * native next(). showWall uses plain startActivity, so its close never arrives here.
	 */
	static public boolean onActivityResult(int request,int result,Intent data){
		if(request == sRequestCode){
			next();
		}
		return true;
	}
	static public void showSplash(){
		Intent intent = new Intent(sContext, AMoAdSdkInterstitialActivity.class);
		intent.putExtra("com.amoad.amoadsdk.IntentForcedKey", "FALSE");
		intent.putExtra("com.amoad.amoadsdk.IntentLoadingEnabledKey", "true"); 
		sContext.startActivityForResult(intent, sRequestCode);
		sContext.overridePendingTransition(0, 0);
	}
	static public void showWall(){
		Intent intent = new Intent(sContext, AMoAdSdkWallActivity.class);
		sContext.startActivity(intent);
		sContext.overridePendingTransition(sEnterAnim,sExitAnim);
	}
}
