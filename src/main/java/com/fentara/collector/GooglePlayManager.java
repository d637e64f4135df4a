/*
 * Wraps a GoogleApiClient for Play Games sign-in, achievements and leaderboards. The activity
 * connects it on start and disconnects it on stop. onConnectionFailed passes failures to
 * BaseGameUtils, which may launch a sign-in activity under RC_SIGN_IN, and onActivityResult clears
 * the resolving flag and reconnects on success. Public calls check isSignedIn; when not signed in,
 * they call connect and sleep 300 ms before using the client, without waiting for the connection
 * to finish.
 */
package com.fentara.collector;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

public class GooglePlayManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	AndroidLauncher activity;
	private GoogleApiClient mGoogleApiClient;
	
	// request codes we use when invoking an external activity
	private static final int RC_RESOLVE = 5000;
	/**
	 * Codes for the achievements and leaderboard screens; onActivityResult ignores their results.
	 */
	private static final int RC_UNUSED = 5001;
	private static final int RC_UNUSED2 = 5002;
	private static final int RC_SIGN_IN = 9001;

	// Are we currently resolving a connection failure?
	private boolean mResolvingConnectionFailure = false;

	private boolean mSignInClicked = false;

	private boolean mAutoStartSignInFlow = true;
	
	/**
	 * Set the first time unlockAchievement or updateLeaderbord has to connect, and never cleared.
	 * Later calls skip connect and the sleep, and call the API directly.
	 */
	private boolean failedToLogin = false;
	
	public GooglePlayManager(AndroidLauncher activity) 
	{
		this.activity = activity;
		
		//initialize google play api
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
	}

	private boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}
	
	public void connect() 
	{
		System.out.println("CONNECT");
		mGoogleApiClient.connect();
	}

	public void disconnect() 
	{
		System.out.println("DISCONNECT");
		if (mGoogleApiClient.isConnected()) 
			mGoogleApiClient.disconnect();
	}
	
	@Override
	public void onConnected(@Nullable Bundle bundle) 
	{
		System.out.println("CONNECTED!");
	}
	
	@Override
	public void onConnectionSuspended(int i) 
	{
	}

	//called when login failed
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) 
	{
		System.out.println("CONNECTION FAILED: " + connectionResult.getErrorCode());
		
		// Further failures are ignored while a resolution is pending; onActivityResult clears the
		// flag.
		if (mResolvingConnectionFailure) 
	    {
	        // already resolving
	        return;
	    }

    	mAutoStartSignInFlow = false;
    	mSignInClicked = false;
        mResolvingConnectionFailure = true;

        // Attempt to resolve the connection failure using BaseGameUtils.
        if (!BaseGameUtils.resolveConnectionFailure(activity,
                mGoogleApiClient, connectionResult,
                RC_SIGN_IN, "Error")) 
        {
        	// No resolution was started, so the flag is cleared and a later failure can try again.
        	System.out.println("Test1");
        	mResolvingConnectionFailure = false;
        } 
        else 
        {
        	// Resolution started. Waits 150 ms, disconnects if connected, waits 200 ms, reconnects
        	// and waits 100 ms, blocking the calling thread for about 450 ms. The final
        	// isConnected result is discarded.
        	try {Thread.sleep(150);} catch (Exception e){}
        	System.out.println("Test2");
            disconnect();
        	try {Thread.sleep(200);} catch (Exception e){}
        	connect();
        	try {Thread.sleep(100);} catch (Exception e){}
        	mGoogleApiClient.isConnected();
        }
	}

	/**
	 * The sign-in resolution has ended: a later failure may be resolved again, and a successful
	 * sign-in connects.
	 */
	public void onActivityResult(int requestCode, int resultCode)
	{
		if (requestCode == RC_SIGN_IN)
		{
			mResolvingConnectionFailure = false;
			if (resultCode == Activity.RESULT_OK)
				connect();
		}
	}

	public void showAchievements() 
	{
		if(isSignedIn())
		{
			try
			{
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
			} catch (Exception e) {}
		}
		else
		{
			connect();
			try {
				Thread.sleep(300);
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
			} catch (Exception e) {}
		}
	}

	public void showLeaderboard(String cupId) 
	{
		if(isSignedIn())
		{
			//cupId is not used, all leaderboards are shown
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED2);
		}
		else
		{
			connect();
			try {
				Thread.sleep(300);
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED2);
			} catch (Exception e) {}
		}
	}

	public void unlockAchievement(String achievementId) 
	{
		if(!isSignedIn() && !failedToLogin)
		{
			connect();
			failedToLogin=true;
			try
			{
				Thread.sleep(300);
			}catch(Exception e){}
		}
		
		try {
			// Exceptions from the API, such as an unconnected client, are printed and not
			// rethrown.
			Games.Achievements.unlock(mGoogleApiClient, achievementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateLeaderbord(String cupId, long score) 
	{
		if(!isSignedIn() && !failedToLogin)
		{
			connect();
			failedToLogin = true;
			try
			{
				Thread.sleep(300);
			}catch(Exception e){}
		}
		
		try {
			Games.Leaderboards.submitScore(mGoogleApiClient, cupId, score);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
