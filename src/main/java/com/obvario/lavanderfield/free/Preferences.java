/*
 * Settings screen for the live wallpaper. It binds the preference widgets to a private
 * shared-preferences file and seeds them from the static Config fields. Each accepted change is
 * written back to Config, saved, and signalled to Main through Main.bPreferencesChanged. Link
 * entries open store, developer or social pages, trying an app URI first and a web URL second. An
 * interstitial ad is requested when the screen is built and shown on a later pause, except for the
 * one pause that follows a click, which the bIsUrl flag skips.
 */
package com.obvario.lavanderfield.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.obvario.preferences.Config;
import com.obvario.template.Main;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Serves as both the change listener and the click listener for its own preferences; each callback
 * finds which preference fired by comparing references against the fields filled in onPostCreate.
 */
public class Preferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private Intent intent;
    private Uri uri;
    private Preference RateApp;
    private Preference GetPro;
    private Preference NewApp;
    private Preference FB;

    private Preference GetApp0;
    private Preference GetApp1;
    private Preference GetApp2;
    /**
     * Set on any preference click and cleared by the next onPause, which then skips the
     * interstitial once so leaving the screen through a link does not bring up an ad.
     */
    private boolean bIsUrl = false;

    private Preference toastPro;

    /**
     * Holds the last new value as text; only the background branch reads it.
     */
    private String sValue;

    private ImageListPreference imageList;
    private ImageListPreference imageListScrollSpeed;
    private SeekBarPreference sbCloudsSpeed;
    private SeekBarPreference sbStars;
    private SeekBarPreference sbStarFall;
    private CheckBoxPreference cbOnOffAutoTime;
    private CheckBoxPreference cbBalloons;
    private CheckBoxPreference cbClouds;
    private CheckBoxPreference cbEagle;
    private CheckBoxPreference cbBird;
    private CheckBoxPreference cbBatterflies;
    private CheckBoxPreference cbRainbow;
    private CheckBoxPreference cbSetCustomScrolling;
    private InterstitialAd interstitialAd;

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The file name and private mode are set before addPreferencesFromResource, because
        // inflating the XML binds each preference to the manager's current shared-preferences
        // file.
        getPreferenceManager().setSharedPreferencesName("preferences");
        getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);                

        addPreferencesFromResource(R.xml.preferences);
        // Config.load fills the static Config fields; the widgets below are seeded from those
        // fields rather than only from their stored values.
        Config.load();
        
        imageList = (ImageListPreference) findPreference("imageList");
        // Config.imageList holds the entry index as decimal text, so "8" selects the ninth entry;
        // a non-numeric value would make parseInt throw here.
        imageList.setValueIndex(Integer.parseInt(Config.imageList));
        imageList.setSummary(imageList.getEntry());
        // Shows the icon for the current choice, e.g. value "3" looks up the drawable named
        // ic_sky_3.
        selectIcon(imageList, "ic_sky_");
        imageList.setOnPreferenceChangeListener(this);
        
        imageListScrollSpeed = (ImageListPreference) findPreference("imageListScrollSpeed");
        imageListScrollSpeed.setValueIndex(Integer.parseInt(Config.imageListScrollSpeed));
        imageListScrollSpeed.setSummary(imageListScrollSpeed.getEntry());
        selectIcon(imageListScrollSpeed, "scrollingspeed");
        imageListScrollSpeed.setOnPreferenceChangeListener(this);    
        
        RateApp = findPreference("keyRateApp");
        RateApp.setOnPreferenceClickListener(this);
        GetPro = findPreference("keyGetPro");
        GetPro.setOnPreferenceClickListener(this);
        NewApp = findPreference("keyGetNew");
        NewApp.setOnPreferenceClickListener(this);
        
        FB = findPreference("keyFB");
        FB.setOnPreferenceClickListener(this);
        
        sbCloudsSpeed = (SeekBarPreference) findPreference("sbCloudsSpeed");
        sbCloudsSpeed.setOnPreferenceChangeListener(this);
        // The cloud speed bar is usable only while clouds are on; the cbClouds branch of
        // onPreferenceChange keeps this in step later.
        if(Config.cbClouds)
        	sbCloudsSpeed.setEnabled(true);
		else
			sbCloudsSpeed.setEnabled(false);
        
        // sbStars, sbStarFall, cbBird, cbBatterflies and cbRainbow are each disabled here
        // regardless of what Config holds, so they cannot be changed from this screen.
        sbStars = (SeekBarPreference) findPreference("sbStars");
        sbStars.setOnPreferenceChangeListener(this);
        sbStars.setEnabled(false);

		sbStarFall = (SeekBarPreference) findPreference("sbStarFall");
        sbStarFall.setOnPreferenceChangeListener(this);
        sbStarFall.setEnabled(false);
        
        cbOnOffAutoTime = (CheckBoxPreference) findPreference("cbOnOffAutoTime");
        cbOnOffAutoTime.setOnPreferenceChangeListener(this);        
        
        cbEagle = (CheckBoxPreference) findPreference("cbEagle");
        cbEagle.setOnPreferenceChangeListener(this);
        
        
        cbBird = (CheckBoxPreference) findPreference("cbBird");
        cbBird.setOnPreferenceChangeListener(this);
        cbBird.setEnabled(false);
        
        
        cbBatterflies = (CheckBoxPreference) findPreference("cbBatterflies");
        cbBatterflies.setOnPreferenceChangeListener(this);
        cbBatterflies.setEnabled(false);
        
        cbRainbow = (CheckBoxPreference) findPreference("cbRainbow");
        cbRainbow.setOnPreferenceChangeListener(this);
        cbRainbow.setEnabled(false);
        
        cbClouds = (CheckBoxPreference) findPreference("cbClouds");
        cbClouds.setOnPreferenceChangeListener(this);

        cbBalloons = (CheckBoxPreference) findPreference("cbBalloons");
        cbBalloons.setOnPreferenceChangeListener(this);  
        
        cbSetCustomScrolling = (CheckBoxPreference) findPreference("cbSetCustomScrolling");
        cbSetCustomScrolling.setOnPreferenceChangeListener(this);        
        
        toastPro = findPreference("toastPro");
        toastPro.setOnPreferenceClickListener(this);

        // The interstitial is requested once at build time so it may be ready when onPause wants
        // to show it; both listener callbacks are left empty.
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
			}
			public void onAdClosed() {
			}
			});
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);		
    }
	
	private void toastAvailableInPro() {
		Toast.makeText(Preferences.this, R.string.toastAvailableInPro, Toast.LENGTH_LONG).show();
	}
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean handled = false;
        // Runs on every change, before the new value is stored, so it reads the checkbox as it
        // was; the cbSetCustomScrolling branch below repeats this with the new value.
        if (cbSetCustomScrolling.isChecked())
        	imageListScrollSpeed.setEnabled(true);
		else if (! cbSetCustomScrolling.isChecked())
			imageListScrollSpeed.setEnabled(false);        
        
        // This check stands apart from the chain that follows, so an imageList change also reaches
        // the final else block, where no branch matches it.
        if (preference == imageList ) {
        	sValue = newValue.toString(); 
        	// only these backgrounds are available in the free version
        	if(sValue.equals("2") || sValue.equals("3") || sValue.equals("8") || sValue.equals("11")){
        		// For example choosing "8" stores "8", selects entry index 8, updates the summary,
        		// sets the icon to ic_sky_8 and then turns automatic time off.
        		Config.imageList = newValue.toString();
        		imageList.setValueIndex(Integer.parseInt(Config.imageList));
        		imageList.setSummary(imageList.getEntry());
        		selectIcon(imageList, "ic_sky_"); 
        		Config.cbOnOffAutoTime = false;
        		Config.save();
        		// Picking a background by hand unticks automatic time. setChecked does not call
        		// the change listener, so Config.cbOnOffAutoTime is cleared and saved above.
        		cbOnOffAutoTime.setChecked(false);
        		// Main.bPreferencesChanged is a static flag shared with Main; every accepted
        		// change sets it.
        		Main.bPreferencesChanged = true;
        		handled = true;
        	} else {
        		// handled stays false on this path, which tells the framework to reject the value,
        		// so the stored background and summary stay as they were.
        		toastAvailableInPro();
        	}
        }        

        // From here the branches form one if/else chain keyed by reference, so at most one of the
        // first six runs per call.
        if (preference == imageListScrollSpeed ) {
        	sValue = newValue.toString(); 
    		Config.imageListScrollSpeed = newValue.toString();
    		imageListScrollSpeed.setValueIndex(Integer.parseInt(Config.imageListScrollSpeed));
    		imageListScrollSpeed.setSummary(imageListScrollSpeed.getEntry());
    		selectIcon(imageListScrollSpeed, "scrollingspeed"); 
    		Config.save();
    		Main.bPreferencesChanged = true;
    		handled = true;
        }
        else if(preference==sbStarFall){
        		// The seek bars must pass an Integer and the check boxes a Boolean; any other type
        		// would throw ClassCastException at these casts.
        		Config.sbStarFall = (Integer)(newValue);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
        }
        else if(preference==sbCloudsSpeed){
        		Config.sbCloudsSpeed = (Integer)(newValue);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
        }
        else if(preference==sbStars){
    		Config.sbStars = (Integer)(newValue);
    		Config.save();
    		Main.bPreferencesChanged = true;
    		handled = true;
        }
        else if(preference==cbOnOffAutoTime){
    		Config.cbOnOffAutoTime = (Boolean)(newValue);
    		// setChecked with the new value applies it at once instead of waiting for the
    		// framework to store it after this method returns.
    		cbOnOffAutoTime.setChecked(Config.cbOnOffAutoTime);
    		Config.save();
    		Main.bPreferencesChanged = true;
    		handled = true;
        }
        else if(preference==cbClouds){
    		Config.cbClouds = (Boolean)(newValue);
    		
    		cbClouds.setChecked(Config.cbClouds);
    		Config.save();
    		Main.bPreferencesChanged = true;
    		handled = true;
    		
    		// Enables or disables the speed bar from the new value, the same rule applied in
    		// onPostCreate.
    		if (Config.cbClouds)
    			sbCloudsSpeed.setEnabled(true);
    		else
    			sbCloudsSpeed.setEnabled(false);
        	
        }
        else{
            // Inside this block the checks are separate ifs, but a preference equals at most one
            // field, so still only one of them runs.
            if(preference==cbBalloons){
        		Config.cbBalloons = (Boolean)(newValue);
        		cbBalloons.setChecked(Config.cbBalloons);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
        	}
                  
            if(preference==cbEagle){
            		Config.cbEagle = (Boolean)(newValue);
            		cbEagle.setChecked(Config.cbEagle);
            		Config.save();
            		Main.bPreferencesChanged = true;
            		handled = true;
            }
            	
            if(preference==cbBird){
        		Config.cbBird = (Boolean)(newValue);
        		cbBird.setChecked(Config.cbBird);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
            }
            	
            if(preference==cbBatterflies){
        		Config.cbBatterflies = (Boolean)(newValue);
        		cbBatterflies.setChecked(Config.cbBatterflies);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
            }
            	
            if(preference==cbRainbow){
        		Config.cbRainbow = (Boolean)(newValue);
        		cbRainbow.setChecked(Config.cbRainbow);        		
        		Config.save();
        		Main.bPreferencesChanged = true;
        		handled = true;
            }
            	
            if(preference==cbSetCustomScrolling){
        		Config.cbSetCustomScrolling = (Boolean)(newValue);
        		cbSetCustomScrolling.setChecked(Config.cbSetCustomScrolling);
        		Config.save();
        		Main.bPreferencesChanged = true;
        		// isChecked now reports the new value because setChecked ran just above.
        		if (cbSetCustomScrolling.isChecked())
                	imageListScrollSpeed.setEnabled(true);
        		else if (! cbSetCustomScrolling.isChecked()){
        			imageListScrollSpeed.setEnabled(false);
        			Main.bPreferencesChanged = true;
        			// Turning custom scrolling off disables the speed list and returns true at
        			// once.
        			return true;
        		}
            }
        }
        return handled;
    }
	
	private static final String AD_UNIT_ID_BANNER = ""; 
	private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    
	/**
	 * Sets bIsUrl for every click, including the toast entry and unmatched ones, then opens the
	 * page for the clicked entry; true marks the click as consumed.
	 */
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = false;

		bIsUrl = true;
		if (preference == RateApp) {
			// The market scheme opens the store app; if no activity handles it,
			// ActivityNotFoundException sends the same page to a web URL instead.
			uri = Uri.parse("market://details?id=com.obvario.lavanderfield.free");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.free")));
			}
			handled = true;
		} 	
		else if (preference == GetPro) {
			uri = Uri.parse("market://details?id=com.obvario.lavanderfield.pro");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.pro")));
			}
			handled = true;
		} 
		
		else if (preference == toastPro) {
			// Shows a message only and opens no page, yet bIsUrl was still set above.
			toastAvailableInPro();
			handled = true;
		}
		
		
		else if (preference == GetApp0) {
			uri = Uri.parse("market://details?id=com.obvario.mountainspring.free");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.mountainspring.free")));
			}
			handled = true;
		}
		
		else if (preference == NewApp) {
			// Same app-then-web pattern, here for the publisher search and developer page.
			uri = Uri.parse("market://search?q=pub:ExamplePublisher");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/dev?id=1000000000000000001")));
			}
			handled = true;
		}
		
		
		else if (preference == FB) {
			uri = Uri.parse("http://facebook.com/ExamplePublisher");
			try 
	    	{
	    		// The social app's page link is tried first; the catch takes any Exception, not
	    		// only ActivityNotFoundException, before falling back to the web page.
	    		this.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
				startActivity(intent);
	    	} catch(Exception e) {
	    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExamplePublisher")));				
			}
			handled = true;
		}	
		
		return handled;
	}
	
	/**
	 * Builds a drawable name from the prefix and the preference's current value and looks it up in
	 * this package, e.g. prefix scrollingspeed and value "2" give scrollingspeed2; getIdentifier
	 * yields 0 when no such drawable exists.
	 */
	public void selectIcon(ImageListPreference prefs, String filename) {
		int i = getResources().getIdentifier(filename + prefs.getValue(), "drawable", getPackageName());
		prefs.setIcon(i);
	}


	@Override
	protected void onPause() 
	{
		// A pause right after a click only clears the flag; every other pause tries the ad.
		if (bIsUrl) {
			bIsUrl = false;
		}
		else
		{
			// Any exception that reaches this try is swallowed, so the pause still reaches
			// super.onPause.
			try {
				runOnUiThread(new Runnable() {
					public void run() {
						// An ad that is not ready is not shown now; a new request is sent so a
						// later pause can show it.
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						} else {
							AdRequest interstitialRequest = new AdRequest.Builder().build();
							interstitialAd.loadAd(interstitialRequest);
						}						
					}
				});
			} catch(Exception e) {				
			}
		}
		super.onPause();
    }
}
