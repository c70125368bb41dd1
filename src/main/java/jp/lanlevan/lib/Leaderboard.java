/*
 * Posts scores and shows leaderboards through a games client wrapper stored by init, queuing work
 * on the supplied Handler. Posting is dropped while signed out, while showing falls back to a
 * queued task.
 */
package jp.lanlevan.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.games.GamesClient;

public class Leaderboard {

    private static Activity sContext;
    private static Handler sHandler;
    private static int sRequestCode;
    static GamesClientHandler sGamesClientHandler;

    // 初期化
    public static void init(Activity context, Handler handler, GamesClientHandler gamesClientHandler,
            int requestCode) {

        sContext = context;
        sHandler = handler;
        sGamesClientHandler = gamesClientHandler;
        sRequestCode = requestCode;

    }

    public static void post(String id, int score) {

        if (!sGamesClientHandler.isSignedIn())
            return;

        // The task runs later on the handler's thread, so this returns immediately.
        sHandler.post(new PostScoreTask(id, score));
    }

    public static void postsAndShow(String[] ids, int[] scores, String show_id) {

        if (!sGamesClientHandler.isSignedIn())
            return;

        sHandler.post(new PostScoresAndShowTask(ids, scores, show_id));

    }

    // ランキング表示
    public static void show(String id) {

        if (sGamesClientHandler.isSignedIn()) {
            GamesClient gamesClient = sGamesClientHandler.getGamesClient();
            // idがnullなら全ランキングを表示
            Intent intent = id == null ? gamesClient.a.g() : gamesClient.a.a(id);
            // The result comes back to the Activity under the request code given to init.
            sContext.startActivityForResult(intent, sRequestCode);
        } else {
            // Signed out: the id is handed to ShowLeaderboardTask on the handler instead of
            // opening anything here.
            sHandler.post(new ShowLeaderboardTask(id));
        }

    }

    public static native void firstShow(String id);

}
