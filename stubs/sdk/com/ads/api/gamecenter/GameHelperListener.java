package com.ads.api.gamecenter;

/**
 * Stand-in for the games-service helper's callback: told how a sign-in ended.
 */
public interface GameHelperListener {

	void onSignInFailed();

	void onSignInSucceeded();
}
