/*
 * Hosts the game as a libGDX Android activity and forwards lifecycle events to GameHelper and to
 * MobclickAgent. onCreate sets up MobclickAgent, GameHelper and AppInitializer before initialize
 * starts CandyGame, so all three are ready when the game begins running.
 */
package com.draterex.candyblast;

import app.asset.AppInitializer;
import app.core.CandyGame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AndroidApplication implements GameHelperListener{

	
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		Log.i("MainActivity", "onActivityResult");
		// GameHelper gets the result before the base class handles it.
		GameHelper.onActivityResult(request, response, data);
		super.onActivityResult(request, response, data);
	}
	@Override
	protected void onPause() {
		// The pause is reported before the activity pauses; onResume reverses the order and calls
		// super first.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		Log.i("MainActivity", "oncreate");
		System.out.println("MainActivity:oncreate");
		
		MobclickAgent.updateOnlineConfig(this);
		
		// The activity is passed both as host and as sign-in listener; its two listener callbacks
		// below do nothing.
		GameHelper.initHelper(this, this);
		
		// Accelerometer, compass and wakelock are turned off, and GL 2.0 rendering is requested.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useGL20 = true;
		config.useWakelock = false;
		
		AppInitializer.init(this);
		

		initialize(new CandyGame(this), config);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GameHelper.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		GameHelper.onStop();
	}

	@Override
	public void onSignInFailed() {
		
	}
	@Override
	public void onSignInSucceeded() {
		
	}
	
	
}
