package com.ads.api.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the games-service (sign-in and leaderboards) helper. No service is reached: a
 * sign-in the user begins succeeds at once and tells the current listener; the player stays signed
 * in for the life of the process. Lifecycle calls, leaderboards shown and scores submitted are
 * logged under the tag "GameHelper".
 */
public class GameHelper {

	public static final String TAG = "GameHelper";

	private static GameHelperListener listener;
	private static boolean signedIn;

	public static void initHelper(Activity activity, GameHelperListener helperListener) {
		listener = helperListener;
		Log.i(TAG, "initHelper");
	}

	public static void setGameHelperListener(GameHelperListener helperListener) {
		listener = helperListener;
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onActivityResult(int request, int response, Intent data) {
		Log.i(TAG, "onActivityResult " + request + " " + response);
	}

	public static boolean isSignIn() {
		return signedIn;
	}

	public static void beginUserInitiatedSignIn() {
		signedIn = true;
		Log.i(TAG, "signed in");
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public static void showLeaderbiadrd(String leaderboardId) {
		Log.i(TAG, "show leaderboard " + leaderboardId);
	}

	public static void showAllLeaderbiadrd() {
		Log.i(TAG, "show all leaderboards");
	}

	public static void submetToLeaderbiadrd(String leaderboardId, int score) {
		Log.i(TAG, "submit " + score + " to " + leaderboardId);
	}
}
