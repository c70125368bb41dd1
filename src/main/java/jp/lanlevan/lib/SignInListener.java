package jp.lanlevan.lib;

/**
 * Told how a games sign-in ended.
 */
public interface SignInListener {

    /**
     * Called when the player cancels the sign-in screen or the connection fails with nothing to
     * show.
     */
    public void onSignInFailed();

    /**
     * isFirst is true, with the board's id, when a leaderboard request made while signed out began
     * the sign-in.
     */
    public void onSignInSucceeded(boolean isFirst, String id);

}
