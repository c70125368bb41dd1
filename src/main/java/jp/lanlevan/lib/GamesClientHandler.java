/*
 * Drives a Play games client's sign-in for one activity: setup makes the client, onStart connects
 * silently and onStop disconnects, while beginUserInitiatedSignIn connects with a pending
 * leaderboard id. Connection results come back through the GamesClient callbacks. A failed
 * connection opens the resolution screen only for a sign-in the player started; its result returns
 * through onActivityResult, which connects again on success. On success the listener learns
 * whether that request began the sign-in and which board it asked for.
 */
package jp.lanlevan.lib;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * ゲームサービスのサインイン
 */
public class GamesClientHandler implements GamesClient.Callbacks {

    public static final int CLIENT_GAMES = 1;

    private Activity mActivity;
    private final int mSignInRequestCode;
    private SignInListener mListener;
    private GamesClient mGamesClient;

    // サインインがランキング要求から始まったか
    private boolean mUserInitiated = false;
    private String mPendingId;

    // errorRequestCode is for the services' error dialog, which this sign-in never needs.
    public GamesClientHandler(Activity activity, int signInRequestCode, int errorRequestCode) {

        mActivity = activity;
        mSignInRequestCode = signInRequestCode;

    }

    public void setup(SignInListener listener, int clients) {

        mListener = listener;
        // The client is made only when the CLIENT_GAMES bit is set in clients.
        if ((clients & CLIENT_GAMES) != 0)
            mGamesClient = new GamesClient(mActivity, this);

    }

    // 自動サインイン
    public void onStart(Activity activity) {

        // The activity is replaced here, so a resolution screen is started from the one currently
        // running.
        mActivity = activity;
        mGamesClient.connect();

    }

    public void onStop() {

        mGamesClient.disconnect();

    }

    public boolean isSignedIn() {
        return mGamesClient != null && mGamesClient.isConnected();
    }

    public GamesClient getGamesClient() {
        return mGamesClient;
    }

    /**
     * A sign-in begun by a leaderboard request; id is the board to show once signed in.
     */
    public void beginUserInitiatedSignIn(String id) {

        mUserInitiated = true;
        mPendingId = id;
        mGamesClient.connect();

    }

    public void onActivityResult(int request, int result, Intent data) {

        // Results for any other request code are left to the caller.
        if (request != mSignInRequestCode)
            return;

        if (result == Activity.RESULT_OK) {
            mGamesClient.connect();
        } else {
            mUserInitiated = false;
            mListener.onSignInFailed();
        }

    }

    @Override
    public void onConnected() {

        // The flag and id are read before they are cleared, so a later silent connect reports
        // isFirst false with a null id.
        boolean isFirst = mUserInitiated;
        String id = isFirst ? mPendingId : null;
        mUserInitiated = false;
        mPendingId = null;
        mListener.onSignInSucceeded(isFirst, id);

    }

    @Override
    public void onConnectionFailed(Intent resolution) {

        // Only a sign-in the player asked for opens the sign-in screen.
        if (mUserInitiated && resolution != null) {
            // The screen's result comes back with mSignInRequestCode, which onActivityResult
            // checks.
            mActivity.startActivityForResult(resolution, mSignInRequestCode);
        } else {
            mUserInitiated = false;
            mListener.onSignInFailed();
        }

    }

}
