/*
 * Submits one score to the leaderboard with this id through the GamesClient held by Leaderboard's
 * handler.
 */
package jp.lanlevan.lib;

final class PostScoreTask implements Runnable {

    final String id;
    final int score;

    PostScoreTask(String id, int score) {

        this.id = id;
        this.score = score;

    }

    @Override
    public final void run() {

        Leaderboard.sGamesClientHandler.getGamesClient().submitScore(id, score);

    }

}
