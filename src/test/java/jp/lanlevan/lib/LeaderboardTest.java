/*
 * Tests the Leaderboard helper with GamesClientHandler over a GamesClient whose signed-in state is
 * a static flag and whose sign-in screen is an activity. Each test builds MainActivity, then the
 * start helper creates and starts a GamesClientHandler with sign-in request code 9001, and
 * initialises Leaderboard with board request code 5001. The EngineLeaderboard shadow records the
 * native firstShow callback, and recorder listeners record what the sign-in listener hears. Tests
 * check the activities started for result, the scores submitted per board and the recorded calls.
 */
package jp.lanlevan.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.lanlevan.nyaruko.michinaru.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LeaderboardTest.EngineLeaderboard.class)
public class LeaderboardTest {

	/**
	 * Cleared in setUp; static because the shadow method is static.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Implements(Leaderboard.class)
	public static class EngineLeaderboard {
		@Implementation
		protected static void firstShow(String id) {
			calls.add("firstShow " + id);
		}
	}

	MainActivity activity;
	GamesClientHandler games;

	/** Signs in through the stand-in's sign-in screen, as the player would. */
	private static void signInScreen(Intent resolution) throws Exception {
		// Building the screen with the resolution intent sets the signed-in flag. RESULT_OK
		// confirms it did.
		Activity screen = Robolectric.buildActivity(GamesClient.SignInScreen.class, resolution).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** As MainActivity does once the engine is loaded, with a listener of the test's. */
	private void start(SignInListener listener) {
		games = new GamesClientHandler(activity, 9001, 9002);
		// onStart tries to sign in straight away, so the listener has already heard the outcome
		// when start returns.
		games.setup(listener, GamesClientHandler.CLIENT_GAMES);
		games.onStart(activity);
		// Leaderboard gets a main-looper handler, so the activities it starts only appear after
		// the looper is idled.
		Leaderboard.init(activity, new Handler(Looper.getMainLooper()), games, 5001);
	}

	private static SignInListener recorder() {
		return new SignInListener() {
			public void onSignInFailed() {
				calls.add("failed");
			}

			public void onSignInSucceeded(boolean isFirst, String id) {
				calls.add("succeeded " + isFirst + " " + id);
			}
		};
	}

	@Before
	public void setUp() {
		calls.clear();
		// The signed-in flag is static, so a sign-in from an earlier test would otherwise carry
		// over.
		ReflectionHelpers.setStaticField(GamesClient.class, "sSignedIn", false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Discards an activity MainActivity may have started during setup.
		shadowOf(activity).getNextStartedActivity();
	}

	private ShadowActivity.IntentForResult nextForResult() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void signedOutTheStartFailsAndScoresAreNotPosted() {
		start(recorder());
		// While signed out, the start reports exactly one failure.
		assertEquals(Collections.singletonList("failed"), calls);
		assertFalse(games.isSignedIn());

		Leaderboard.post("board9", 120);
		Leaderboard.postsAndShow(new String[] { "board9" }, new int[] { 45 }, "board9");
		// While signed out, neither call starts an activity or submits a score.
		assertNull(nextForResult());
		assertEquals(Collections.emptyList(), GamesClient.getSubmittedScores("board9"));
	}

	@Test
	public void showWhileSignedOutSignsInThenTheEngineShowsTheBoard() throws Exception {
		// MainActivity is passed as the sign-in listener here, so the engine-facing path runs.
		start(activity);
		Leaderboard.show("board1");
		ShadowActivity.IntentForResult signIn = nextForResult();
		assertEquals(9001, signIn.requestCode);
		signInScreen(signIn.intent);

		// Once signed in through show, the engine is told the pending board id through firstShow,
		// rather than the board being opened directly.
		games.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(games.isSignedIn());
		assertEquals(Collections.singletonList("firstShow board1"), calls);
	}

	@Test
	public void aCancelledSignInFailsAndTheNextOneIsAutomaticAgain() {
		start(recorder());
		Leaderboard.show(null);
		assertEquals(9001, nextForResult().requestCode);
		// Cancelling the sign-in screen is reported as a second failure.
		games.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertFalse(games.isSignedIn());
		assertEquals(Arrays.asList("failed", "failed"), calls);

		games.onStart(activity);
		// A later start starts no sign-in screen, but the listener hears again, bringing calls to
		// 3.
		assertNull(nextForResult());
		assertEquals(3, calls.size());
	}

	@Test
	public void signedInScoresArePostedAndBoardsShownUntilStop() throws Exception {
		// Signing in before start makes start report success, with false and a null id.
		signInScreen(new Intent());
		start(recorder());
		assertEquals(Collections.singletonList("succeeded false null"), calls);

		Leaderboard.post("board1", 120);
		Leaderboard.postsAndShow(new String[] { "board1", "board2" }, new int[] { 130, 45 }, "board2");
		ShadowActivity.IntentForResult board2 = nextForResult();
		// Scores are kept per board, in the order they were posted.
		assertEquals(Arrays.asList(120L, 130L), GamesClient.getSubmittedScores("board1"));
		assertEquals(Collections.singletonList(45L), GamesClient.getSubmittedScores("board2"));
		assertEquals(5001, board2.requestCode);
		// postsAndShow submits every score, then opens the named board with request code 5001.
		assertEquals("board2", board2.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

		Leaderboard.show(null);
		ShadowActivity.IntentForResult all = nextForResult();
		assertEquals(5001, all.requestCode);
		// show(null) opens the list of all boards, with no board id extra.
		assertFalse(all.intent.hasExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		Leaderboard.show("board1");
		assertEquals("board1", nextForResult().intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));

		// Stopping the handler signs the player out.
		games.onStop();
		assertFalse(games.isSignedIn());
	}
}
