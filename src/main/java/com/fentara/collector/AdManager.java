/*
 * Runs rewarded video ads and a bottom banner for the launcher activity, and loads them only after
 * it knows the user's consent status. The constructor creates the rewarded-video instance and a
 * smart banner, then asks the consent SDK for the status. When a status arrives, directly or from
 * the consent form, loadAd and loadBannerAd run, and both add the "npa" extra while
 * NON_PERSONALIZED_ADS is set. Rewarded-video callbacks report outcomes to the game's adEvents and
 * load the next video. The game polls adHasBeenLoaded, isBannerLoaded and getBannerHeight, which
 * read flags that these listeners update.
 */
package com.fentara.collector;

import android.os.Bundle;
import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.net.MalformedURLException;
import java.net.URL;

public class AdManager implements RewardedVideoAdListener
{
	private AdView adView;
	
	private static final String AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID"; //Rewarded Video
	private static final String APP_ID = "YOUR_ADMOB_APP_ID"; //App ID for Admob
	private RewardedVideoAd mAd;
	private ConsentForm form;
	
	
	private boolean NON_PERSONALIZED_ADS = false;
	/**
	 * Starts true and turns false only when a load fails before any banner has been shown, so
	 * isBannerLoaded reports true until such a failure.
	 */
	private boolean adBannerIsLoaded = true;
	/**
	 * Set on the first successful banner load and never cleared. Later load failures then leave
	 * adBannerIsLoaded true, and getBannerHeight keeps reserving space.
	 */
	private boolean bannerDisplayed = false;

	/**
	 * True once a rewarded load failure has scheduled a retry, so the next failure waits 10
	 * seconds before retrying. Opening, starting, rewarding or closing an ad resets it.
	 */
	boolean failed = false;
	/**
	 * Cached result of mAd.isLoaded(), written inside UI-thread runnables and read directly by
	 * callers.
	 */
	boolean adHasBeenLoaded = false;
	
	AndroidLauncher activity;
	
	/**
	 * Order matters: MobileAds is initialized before the rewarded instance is requested, and the
	 * consent request runs last so the banner and listener exist before any load can start.
	 */
	public AdManager(AndroidLauncher activity) 
	{
		this.activity = activity;
		
		MobileAds.initialize(activity, APP_ID);
		
		mAd = MobileAds.getRewardedVideoAdInstance(activity);
		mAd.setRewardedVideoAdListener(this);
		
		adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	    adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	        	bannerDisplayed = true;
	        	adBannerIsLoaded = true;
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        	// A failure after a banner has already loaded leaves the flag true, so the shown
	        	// banner keeps its place.
	        	if(!bannerDisplayed)
	        		adBannerIsLoaded = false;
	        }

	        @Override
	        public void onAdOpened() {
	        }

	        @Override
	        public void onAdLeftApplication() {
	        }

	        @Override
	        public void onAdClosed() {
	        }
	    });
	        
	    getConsentInformation();
    }
	
	public AdView getAdView()
	{
		return adView;
	}
	
	public void changeBannerVisibility(boolean show)
	{
		if(show)
			adView.setVisibility(View.VISIBLE);
		else
			adView.setVisibility(View.GONE);
	}
	
	/**
	 * NON_PERSONALIZED sets the flag before loading so both requests carry "npa". PERSONALIZED
	 * loads plain requests. UNKNOWN shows the consent form inside the EEA or an unknown location,
	 * and loads plain requests elsewhere.
	 */
	public void getConsentInformation()
	{
		ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
		String[] publisherIds = {"YOUR_PUBLISHER_ID"};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				// User's consent status successfully updated.
				if (consentStatus == ConsentStatus.NON_PERSONALIZED) 
				{
					NON_PERSONALIZED_ADS = true;
					loadAd();
					loadBannerAd();
				} 
				else if(consentStatus == ConsentStatus.PERSONALIZED) 
				{
					loadAd();
					loadBannerAd();
				}
				else if(consentStatus == ConsentStatus.UNKNOWN) 
				{
					System.out.println("getConsentInformation: UNKNOWN");
					if(ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown())
					{
						showConsentDialog();
					}
					else
					{
						//interface does not run on a new thread / runs on android ui thread
						activity.runOnUiThread(new Runnable() {
							public void run() 
							{
								loadAd();
								loadBannerAd();
							}
						});
					}
				}

				
				// Polls every 100 ms until the activity has assigned game, blocking this
				// callback's thread. The AndroidLauncher constructs AdManager before Main, so game
				// may still be null here.
				if(ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown())
				{
					while(activity.game == null)
					{
						try
						{
							Thread.sleep(100);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					activity.game.updateIsEuUser();
				}
			}
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) 
			{
				// User's consent status failed to update.
			}
		});
	}
	
	/**
	 * Builds a form offering both the personalized and non-personalized options. The listener
	 * shows it only after onConsentFormLoaded, so showConsentForm never runs on an unloaded form.
	 * privacyUrl stays null if the URL cannot be parsed.
	 */
	public void showConsentDialog() 
	{
		URL privacyUrl = null;
		try {
			privacyUrl = new URL("http://developer.example/privacy-policy/");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		form = new ConsentForm.Builder(activity, privacyUrl)
			.withListener(new ConsentFormListener() {
				@Override
				public void onConsentFormLoaded() {
					System.out.println("onConsentFormLoaded");
					showConsentForm();
				}

				@Override
				public void onConsentFormOpened() {
					System.out.println("onConsentFormOpened");
				}

				@Override
				public void onConsentFormClosed(
					ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						if (consentStatus == ConsentStatus.NON_PERSONALIZED) 
						{
							System.out.println("onConsentFormClosed: NON_PERSONALIZED");
							NON_PERSONALIZED_ADS = true;
							
							loadAd();
							loadBannerAd();
						} 
						else if (consentStatus == ConsentStatus.PERSONALIZED) 
						{
							System.out.println("onConsentFormClosed: PERSONALIZED");
							
							loadAd();
							loadBannerAd();
						} 
						else if (consentStatus == ConsentStatus.UNKNOWN) 
						{
							// A form closed without a choice is treated like a non-personalized
							// choice.
							System.out.println("onConsentFormClosed: UNKNOWN");
							NON_PERSONALIZED_ADS = true;
							
							loadAd();
							loadBannerAd();
						} 
					}

				@Override
				public void onConsentFormError(String errorDescription) {
					System.out.println("onConsentFormError: "+errorDescription);
				}
			})
			.withPersonalizedAdsOption()
			.withNonPersonalizedAdsOption()
			.build();

		form.load();
	}
	
	private void loadBannerAd()
	{
		AdRequest adRequest;
		//loading ads
		if(NON_PERSONALIZED_ADS)
		{
			Bundle extras = new Bundle();
			// The "npa"="1" network extra asks AdMob for non-personalized ads; loadAd builds the
			// same bundle for rewarded requests.
			extras.putString("npa", "1");

			adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
			
			adView.loadAd(adRequest);
		}
		else
		{
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}
	
	private void showConsentForm() 
	{
		form.show();
	}

	/**
	 * Returns adHasBeenLoaded as it stands at call time, because the queued Runnable has not yet
	 * run. If no video is ready, the game is told and a new load starts.
	 */
	public boolean showAd() 
	{
		//interface does not run on a new thread / runs on android ui thread
		activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (mAd!=null && mAd.isLoaded()) 
				{
					mAd.show();
				}
				else
				{
					activity.game.g.adEvents.adNotAvailableYet();
					loadAd();
				}
            }
		});
		return adHasBeenLoaded;
	}
	
	/**
	 * Clears the cached flag, then requests a video only when none is already loaded, so a ready
	 * video is not replaced.
	 */
	private void loadAd() 
	{
		adHasBeenLoaded = false;
		if(!mAd.isLoaded())
		{
			AdRequest adRequest;
			//loading ads
			if(NON_PERSONALIZED_ADS)
			{
				Bundle extras = new Bundle();
				extras.putString("npa", "1");

				adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
				
				mAd.loadAd(AD_UNIT_ID, adRequest);
			}
			else
				mAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
		}
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	/**
	 * Closing reloads the next video and reports a cancel to the game. A completed reward arrives
	 * separately through onRewarded.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		loadAd();
		failed = false;
		activity.game.g.adEvents.adCanceled();
	}

	@Override
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// Null checks are needed because a load can fail before the game and its adEvents exist.
		if(activity.game!=null && activity.game.g!=null && activity.game.g.adEvents!=null)
			activity.game.g.adEvents.adNotAvailableYet();
		
		// Retry runs on a new thread so the sleep does not block the caller. For example, the
		// first failure retries at once, and a second failure in a row waits 10000 ms. loadAd is
		// then handed to activity.postRunnable.
		new Thread(new Runnable() {
		     public void run() {
		    	 if(failed)
		    	 {
		    		 try 
		    		 {
		    			 Thread.sleep(10000);
		    		 } 
		    		 catch (InterruptedException e) 
		    		 {
		    			 e.printStackTrace();
		    		 }
		    	 }
		    	 failed=true;
		    	 activity.postRunnable(new Runnable() 
					{
						@Override
						public void run() 
						{
							loadAd();
						}
					});
		     }
		}).start();
	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
		failed = false;
	}

	@Override
	public void onRewarded(RewardItem reward) {
		loadAd();
		failed = false;
		activity.game.g.adEvents.adWatched();
	}

	@Override
	public void onRewardedVideoStarted() {
		failed = false;
	}
	
	public void onResume()
	{
		mAd.resume(activity);
	}
	
	public void onPause()
	{
		mAd.pause(activity);
	}
	
	public void onDestroy()
	{
		mAd.destroy(activity);
	}

	/**
	 * The returned value comes from the previous check, since the Runnable that refreshes it runs
	 * later on the UI thread.
	 */
	public boolean adHasBeenLoaded() {
		//interface does not run on a new thread / runs on android ui thread
		activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adHasBeenLoaded = mAd.isLoaded();
			}
		});
		
		return adHasBeenLoaded;
	}

	public boolean isBannerLoaded() {
		return adBannerIsLoaded;
	}

	/**
	 * While loading or after a banner has shown, returns the larger of the laid-out height and the
	 * smart banner height in pixels. Before layout, getHeight() is 0, so the smart banner height
	 * is used. Otherwise it returns 0.
	 */
	public int getBannerHeight() {
		boolean isLoading = adView.isLoading();
		if(isLoading || bannerDisplayed)
		{
			return Math.max(adView.getHeight(), AdSize.SMART_BANNER.getHeightInPixels(activity));
		}
		else
			return 0;
	}
}
