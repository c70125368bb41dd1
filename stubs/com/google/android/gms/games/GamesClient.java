// Stand-in for the Google Play games service (sign-in and leaderboards): no server, no account.
// A player not yet signed in fails with a resolution, the sign-in screen below; once that screen
// has returned RESULT_OK, connecting succeeds. Submitted scores are kept in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GamesClient {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	/** What the service calls back with. */
	public interface Callbacks {
		void onConnected();

		/** resolution: the screen that can settle the failure, or null. */
		void onConnectionFailed(Intent resolution);
	}

	private static boolean sSignedIn = false;
	private static final HashMap<String, List<Long>> sScores = new HashMap<String, List<Long>>();

	/** The leaderboard screens. */
	public final Leaderboards a = new Leaderboards();

	private final Context context;
	private final Callbacks callbacks;
	private boolean connected = false;

	public GamesClient(Context context, Callbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		if (sSignedIn) {
			connected = true;
			callbacks.onConnected();
		} else {
			callbacks.onConnectionFailed(new Intent(context, SignInScreen.class));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Accepted even while not connected, where the real client throws IllegalStateException.
	 */
	public void submitScore(String leaderboardId, long score) {
		synchronized (sScores) {
			List<Long> scores = sScores.get(leaderboardId);
			if (scores == null) {
				scores = new ArrayList<Long>();
				sScores.put(leaderboardId, scores);
			}
			scores.add(score);
		}
	}

	/** The scores submitted to a board, in order. */
	public static List<Long> getSubmittedScores(String leaderboardId) {
		synchronized (sScores) {
			List<Long> scores = sScores.get(leaderboardId);
			return scores == null ? new ArrayList<Long>() : new ArrayList<Long>(scores);
		}
	}

	public final class Leaderboards {
		/** All boards. */
		public Intent g() {
			return new Intent(ACTION_SHOW_LEADERBOARD);
		}

		/** One board. */
		public Intent a(String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	/** The sign-in screen: the player signs in, and it returns RESULT_OK. */
	public static final class SignInScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			sSignedIn = true;
			setResult(RESULT_OK);
			finish();
		}
	}

}
