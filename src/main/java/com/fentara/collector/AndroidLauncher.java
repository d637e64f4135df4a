/*
 * Hosts the libGDX game in an Android activity and implements the SaveGame interface the game
 * calls into. onCreate builds GooglePlayManager and AdManager before Main, then stacks the game
 * view and a bottom-aligned banner in a RelativeLayout. Lifecycle callbacks connect and disconnect
 * the Play Games client on start and stop, and pause, resume and destroy the rewarded ad. The
 * remaining methods delegate to the two managers, read and write private files, open store or web
 * pages, and show the import dialogs. Dialog building is posted with runOnUiThread, so those
 * methods can be called from off the UI thread.
 */
package com.fentara.collector;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.fentara.collector.extra.ExtremeBigNumber;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;

public class AndroidLauncher extends AndroidApplication implements SaveGame 
{
	/**
	 * Assigned in onCreate after AdManager is built; AdManager's consent callback waits until it
	 * is non-null.
	 */
	Main game;
	AdManager adManager;//google play ads
	
	GooglePlayManager googlePlayManager;//google play games
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		//set correct decimalpoint/seperator for current locale
		//e.g. 1,1 - 1.1 - 1'1
		ExtremeBigNumber.setDecimalPoint(NumberFormat.getInstance().format(1.1f).substring(1, 2));
		
		// Both managers are created before Main because Main receives this activity, and AdManager
		// starts its consent request in its constructor.
		googlePlayManager = new GooglePlayManager(this);
		adManager = new AdManager(this);
		
		//create instance of libgdx main game class
		game = new Main(this);
		
		RelativeLayout layout = new RelativeLayout(this);
		
		// Title and fullscreen flags are set before initializeForView and setContentView. Any
		// exception is only printed, and setup continues.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} catch (Exception e) {e.printStackTrace();}
		
		View gameView = initializeForView(game, config);
		layout.addView(gameView);

		// The banner is added after the game view and aligned to the parent bottom, so it overlays
		// the lower edge of the game view.
		RelativeLayout.LayoutParams adParams =
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
		        		RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adManager.getAdView(), adParams);
		
		setContentView(layout);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Leaves the activity only when the game reports true for the back press.
		if (game.onBackPressed()) 
			finish();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		System.out.println("Debug: onStart()");
		googlePlayManager.connect();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		System.out.println("Debug: onStop()");
		googlePlayManager.disconnect();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		googlePlayManager.onActivityResult(requestCode, resultCode);
	}
	
	@Override
	public void onPause() 
	{
		System.out.println("Debug: onPause()");
		super.onPause();
		adManager.onPause();
	}

	@Override
	public void onResume() 
	{
		System.out.println("Debug: onResume()");
		super.onResume();
		adManager.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		adManager.onDestroy();
	}
	
	@Override
	public void save(String name, String content) 
	{
		// Null or empty content writes nothing, so the existing file is kept. Otherwise
		// MODE_PRIVATE replaces the whole file.
		if(content!=null && content.length()>0)
		{
			try {
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput(name, Context.MODE_PRIVATE));
				outputStreamWriter.write(content);
				outputStreamWriter.close();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				// Dividing by zero throws ArithmeticException out of save, so a failed write ends
				// the app instead of continuing.
				int i = 1/0;//save failed... force close
			}
		}
	}

	@Override
	public String load(String name) 
	{
		// Returns null if the file is missing or cannot be read. Lines are joined with "\n" and no
		// trailing newline, so "a\nb\n" becomes "a\nb" and an empty file gives "".
		String ret = null;

	    try 
	    {
	        InputStream inputStream = openFileInput(name);
	        
	        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	        String recieveString = "";
	        StringBuilder stringBuilder = new StringBuilder();
	        if(inputStream != null)
	        {
		        while ((recieveString = bufferedReader.readLine()) != null) 
		        {
	        		if(stringBuilder.length()>0)
	        			stringBuilder.append("\n");
		            stringBuilder.append(recieveString);
		        }
		
		        inputStream.close();
		        ret = stringBuilder.toString();
	        }
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }

	    return ret;
	}
	
	@Override
	public void showAchievements() 
	{
		googlePlayManager.showAchievements();
	}

	@Override
	public void showLeaderboard(String cupId) 
	{
		googlePlayManager.showLeaderboard(cupId);
	}

	@Override
	public void unlockAchievement(String achievementId) 
	{
		googlePlayManager.unlockAchievement(achievementId);
	}

	@Override
	public void updateLeaderbord(String cupId, long score) 
	{
		googlePlayManager.updateLeaderbord(cupId, score);
	}

	@Override
	public void openGooglePlayPage() 
	{
		final String appPackageName = getPackageName();
	    try {
	        // Tries the store app's market scheme first; if no activity handles it,
	        // ActivityNotFoundException falls back to the web page.
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
	    } catch (ActivityNotFoundException anfe) {
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	    }
	}
	
	@Override
	public void openRedditPage() 
	{
		try{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/scrapclicker")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void openWebSite(String url) 
	{
		// Nothing is caught here, so a URL that no activity can handle throws to the caller.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	@Override
	public void exportSave(String code) 
	{
		// Sends the export code as plain-text body through a chooser. A missing handler is
		// ignored.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(Intent.EXTRA_TEXT, code);
		
		try 
		{
			startActivity(Intent.createChooser(emailIntent, "Export Save"));
		} 
		catch (ActivityNotFoundException ex) {}
	}
	
	/**
	 * Holds the text typed in the import dialog until the confirmation dialog's Yes passes it to
	 * game data.
	 */
	String importText = "";
	@Override
	public void importSave() 
	{
		importText = "";
		this.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
			    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			    builder.setTitle("Paste export code here...");

			    // Set up the input
			    final EditText input = new EditText(getContext());
			    // Specify the type of input expected
			    input.setInputType(InputType.TYPE_CLASS_TEXT);
			    builder.setView(input);

			    // Set up the buttons
			    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	importText = input.getText().toString();
			        	try {
			        		confirmImportSave();
			        	} catch (Exception e) {e.printStackTrace();}
			        }
			    });
			    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which) 
			        {
			            dialog.cancel();
			        }
			    });

			    builder.show();
			}
		});
	}
	
	/**
	 * Second step of import: Yes hands importText to game.g.data.importSave, and No only closes
	 * the dialog.
	 */
	public void confirmImportSave() 
	{
		this.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
	        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
	        	alertDialog.setTitle("Really?");
	        	alertDialog.setMessage("Do you really want to import this save? Your current save will be lost!");
	        	
	        	alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog,int which) {
	        			game.g.data.importSave(importText);
	        		}
	        	});
	        	
	        	alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			dialog.cancel();
	        		}
	        	});
	        	
	        	alertDialog.show();
			}
		});
	}
	
	@Override
	public void importFailedMessage()
	{
		this.runOnUiThread(new Runnable() {
			public void run() {
	           AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
	           alertDialog.setTitle("Error!");
	           alertDialog.setMessage("Import failed! Make sure, you have copied and pasted the export code correctly!");
	           
	           alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	               }
	           });
	           
	           alertDialog.show();
			}
		});
	}
	
	@Override
	public boolean adHasBeenLoaded() 
	{
		return adManager.adHasBeenLoaded();
	}

	@Override
	public boolean showAd() 
	{
		return adManager.showAd();
	}

	@Override
	public long getAndroidSystemTime() 
	{
		// Milliseconds since boot, counting deep sleep and unaffected by wall-clock changes.
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Reads the first line of shutdowntime.data, then overwrites the file with "0/0", so each
	 * stored value is returned once. A missing file or empty content yields "0/0". If reading
	 * throws, the file is not reset.
	 */
	@Override
	public String getShutdownTimeInformation() 
	{
		//read the stored shutdown time information, "0/0" if none
		String info = "0/0";
		try 
	    {
	        InputStream inputStream = openFileInput("shutdowntime.data");
	        
	        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	        info = bufferedReader.readLine();

	        inputStream.close();
	        
	        //reset shutdowntime.data
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(getContext().openFileOutput("shutdowntime.data", Context.MODE_PRIVATE));
			outputStreamWriter.write("0/0");
			outputStreamWriter.close();
	    }
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
		
		if(info==null)
			info = "0/0";
		return info;
	}
	
	/**
	 * The consent form is built with the activity, so the call is posted to the UI thread.
	 */
	@Override
	public void openConsentDialog() 
	{
		//interface does not run on a new thread / runs on android ui thread
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adManager.showConsentDialog();
			}
		});
	}

	@Override
	public boolean isBannerLoaded() 
	{
		return adManager.isBannerLoaded();
	}

	@Override
	public int getBannerHeight() 
	{
		return adManager.getBannerHeight();
	}

	@Override
	public void changeBannerVisibility(boolean show) 
	{
		adManager.changeBannerVisibility(show);
	}
}
