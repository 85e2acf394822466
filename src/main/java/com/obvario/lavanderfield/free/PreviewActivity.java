/*
 * Entry screen with a preview image and four buttons. One button asks the system to set this
 * package's live wallpaper. The other buttons and the image open store or social pages, each
 * trying an app URI first and a web URL when no app handles it.
 */
package com.obvario.lavanderfield.free;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class PreviewActivity extends Activity implements View.OnClickListener {
	Button btnSetLWP;
    Button btnRateApp;
    Button btnGetProVersion;
    Button btnGetOthersLWP;
    Intent intent;
    Uri uri;
    ImageView imageView;
    private String sToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Joins the selection hint and the app name with ": ", telling the user which entry to
		// pick in the generic chooser.
		sToast = getResources().getString(R.string.toastBackgroundSelect)+": " + getResources().getString(R.string.app_name);
		setContentView(R.layout.menu);
		btnSetLWP = findViewById(R.id.btnSetLWP);
        btnRateApp = findViewById(R.id.btnRareApp);
        btnGetProVersion = findViewById(R.id.btnGetProVersion);
        btnGetOthersLWP = findViewById(R.id.btnGetOthersLWP);
        imageView = findViewById(R.id.imageView);
        
        btnSetLWP.setOnClickListener(this);
        btnRateApp.setOnClickListener(this);
		btnGetProVersion.setOnClickListener(this);
		btnGetOthersLWP.setOnClickListener(this);
        imageView.setOnClickListener(this);
        
        imageView.setImageResource(R.drawable.acs_512_512);
	}

	@Override
	public void onClick(View v) {
		// One listener serves all five views; the case is chosen by the clicked view's id.
		switch(v.getId()) 
		{
		case R.id.imageView:
		{
        	uri = Uri.parse("http://facebook.com/ExamplePublisher");
			try 
	    	{
	    		// The social app's page link is tried first; any Exception falls back to the web
	    		// page.
	    		this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
				startActivity(intent);
	    	} catch(Exception e) {
	    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExamplePublisher")));				
			}

            break;
		}		
		case R.id.btnSetLWP:
		{
			try{
				// Launches particular set live wallpaper
				ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".AndroidLauncher");
				intent= new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);			
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);	
				startActivityForResult(intent,1);
			} 
			catch(ActivityNotFoundException act){
			    // When the direct preview is unavailable, the general live-wallpaper list opens
			    // and the toast says which entry to choose; if that is missing too, only an error
			    // toast is shown.
			    try {
			    	// Launches live-wallpaper picker
			    	intent= new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);	
					startActivityForResult(intent,1);
					Toast.makeText(PreviewActivity.this, sToast, Toast.LENGTH_LONG).show();
			    } catch(ActivityNotFoundException act2) {
			    	Toast.makeText(PreviewActivity.this, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
			    }
			}

			break;
		}
		case R.id.btnRareApp:
		{
			// Opens this free app's store page, falling back to the web page when no market
			// handler exists.
			uri = Uri.parse("market://details?id=com.obvario.lavanderfield.free");
			this.intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.free")));
			}

            break;
		}
		case R.id.btnGetProVersion:
		{
			uri = Uri.parse("market://details?id=com.obvario.lavanderfield.pro");
			this.intent = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.pro")));
			}
            break;
		}
		case R.id.btnGetOthersLWP:
		{
			// Uses the developer page for the market scheme and the https store developer page as
			// the fallback.
			uri = Uri.parse("market://dev?id=1000000000000000001");
			this.intent = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000001")));
			}
            break;
		}		
		
		}
	}
}
