package com.galriren.oneheart;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.galriren.oneheart.android.interfaces.PlayServices;
import com.galriren.oneheart.android.screens.OneHeart;

/**
 * The Main activity of the game
 */
public class AndroidLauncher extends AndroidApplication implements PlayServices
{
	/** Main instance of the game */
	private OneHeart game;

	/** Request code of the permissions */
	private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 102;

	/** Indicator whether a system dialog was open */
	private boolean wasDialog = false;

	protected void onCreate (Bundle savedInstanceState)
	{
		// The base class must set up the activity before any configuration or window work below.
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Requests 4x multisampling for the GL surface.
		config.numSamples = 4;
		config.useWakelock = true;

		// Construction of the game with the expansion resolver and permission determination
		game = new OneHeart(this, new ZipFileHandleResolver());

		// Based on the permission result, bootstrapping of working with the expansion
		int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		// When the permission is already granted, the game is told before initialize, so it starts
		// with the flag set and no request is issued.
		if(permissionResult == PackageManager.PERMISSION_GRANTED)
			game.permissionGranted();

		// Initialization of the game regardless of permissions
		initialize(game, config);

		// This must run after initialize, which is where Gdx.files is assigned; any failure only
		// logs, and the game then stays without the expansion flag.
		try
		{
			// Trying to open the expansion file
			if(((AndroidFiles)Gdx.files).setAPKExpansion(19, 0))
				game.expansionFileAvailable();
		}
		catch (Exception e)
		{
			Gdx.app.log("WARNING", "Expansion file couldn't be opened.");
		}

		// Keeping the screen on while the game runs
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Requesting the permission if the expansion is not available yet
		if(!game.isExpansionRepositoryAvailable())
			checkPermissions();
	}

	/**
	 * Checking of the external storage permission and issuing request of it
	 */
	private void checkPermissions()
	{
		if(!game.isPermissionGranted())
		{
			// The dialog is open now, so the resume that follows onCreate does not ask a second
			// time, which Android would answer with an empty (refused) result.
			wasDialog = true;
			ActivityCompat.requestPermissions(this,
					new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
					MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Cleared on every pause, so after a pause only a permission result that arrives before
		// the next resume stops onResume from asking again.
		wasDialog = false;
	}

	@Override
	protected void onResume()
	{
		// A dialog closed without delivering a result leaves wasDialog false, so the request is
		// repeated until the expansion becomes available.
		super.onResume();

		// Repeating of the permission checking in the case of wrong closure of the dialog box
		if(!wasDialog && !game.isExpansionRepositoryAvailable())
			checkPermissions();
	}

	/**
	 * Event of the system returning the permission result
	 * @param requestCode
	 *        Request code
	 * @param permissions
	 *        Requested permissions
	 * @param grantResults
	 *        Granted permissions
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch(requestCode)
		{
			case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
			{
				wasDialog = true;
				// An empty result array, as when the request is cancelled, counts as a refusal.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Inform the game that the permission has been granted
					game.permissionGranted();

					try
					{
						// Explained above
						if(((AndroidFiles)Gdx.files).setAPKExpansion(19, 0))
							game.expansionFileAvailable();
					}
					catch (Exception e)
					{
						Gdx.app.log("WARNING", "Expansion file couldn't be opened even when permission granted.");
					}
				}
				else
					game.permissionRefused();
				// Results for any other request code are ignored.
				return;
			}
		}
	}

	@Override
	public void goToMarket()
	{
		// Opening the store page in the market app
		Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older devices get just the other
		// two flags.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		else
		{
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		try
		{
			// This throws ActivityNotFoundException when no installed app handles the market
			// scheme.
			startActivity(goToMarket);
		}
		catch (ActivityNotFoundException ignored)
		{
			// If no market app is available, the store web page is opened
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		}
	}
}
