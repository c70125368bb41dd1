package jp.lanlevan.lib;

/**
 * Queued by Leaderboard.show while signed out: signs in, then the board is shown through firstShow.
 */
final class ShowLeaderboardTask implements Runnable {

    final String id;

    ShowLeaderboardTask(String id) {
        this.id = id;
    }

    @Override
    public final void run() {

        // The id is carried through sign-in and comes back to onSignInSucceeded.
        Leaderboard.sGamesClientHandler.beginUserInitiatedSignIn(id);

    }

}
