/*
 * Submits every score to its board, inline on the same thread, then shows the board named by
 * showId.
 */
package jp.lanlevan.lib;

final class PostScoresAndShowTask implements Runnable {

    final String[] ids;
    final int[] scores;
    final String showId;

    PostScoresAndShowTask(String[] ids, int[] scores, String showId) {

        this.ids = ids;
        this.scores = scores;
        this.showId = showId;

    }

    @Override
    public final void run() {

        // ids and scores are paired by index, so scores needs at least as many entries as ids.
        for (int i = 0; i < ids.length; i++)
            new PostScoreTask(ids[i], scores[i]).run();

        Leaderboard.show(showId);

    }

}
