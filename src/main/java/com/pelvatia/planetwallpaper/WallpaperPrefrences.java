/*
 * Settings screen for the wallpaper. onCreate detects the display refresh rate, loads the
 * preference layout, attaches validation listeners to the frame-rate and speed-multiplier text
 * fields, and adds click handlers for rating and sharing. The validation listeners reject a typed
 * value by returning false and showing a toast, so only well-formed numbers in range are stored.
 * The refreshRate field is shared state: it starts at 60 and onCreate overwrites it before the
 * screen is shown.
 */
package com.pelvatia.planetwallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

public class WallpaperPrefrences extends PreferenceActivity {
    /**
     * Matches plain decimals with at most one point and at least one trailing digit, e.g. "30",
     * ".5" and "2.5"; "5.", "-1" and "1e3" fail, so signs and exponents never reach parseFloat.
     */
    private final static String FLOAT_REGEXP = "([0-9]*[.])?[0-9]+";
    private final static String INT_REGEXP = "\\d*";

    private Preference ratePref;
    private Preference sharePref;

    /**
     * Returning false makes the preference framework discard the typed value. Example on a 60 Hz
     * display: "24" passes, but "75" parses to 75, which exceeds refreshRate, so it is rejected
     * with a toast.
     */
    Preference.OnPreferenceChangeListener fpsCheckListener =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        if (newValue != null && newValue.toString().length() > 0 &&
                                newValue.toString().matches(FLOAT_REGEXP)) {
                            float newFps = Float.parseFloat(newValue.toString());
                            // Reads refreshRate when the check runs, so it uses the rate detected
                            // in onCreate rather than the initializer's 60.
                            if (newFps >= 0 && newFps <= refreshRate) {
                                return true;
                            }
                        }
                    }catch (NumberFormatException ignored) {}

                    Toast.makeText(WallpaperPrefrences.this, "Invalid FPS value", Toast.LENGTH_SHORT).show();
                    return false;
                }
            };

    /**
     * Accepts any decimal the regex allows; because the regex already excludes a minus sign, "0",
     * "0.5" and "3" all pass.
     */
    Preference.OnPreferenceChangeListener speedMultiplierCheckListener =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        if (newValue != null && newValue.toString().length() > 0 &&
                                newValue.toString().matches(FLOAT_REGEXP)) {

                            float speedMultiplier = Float.parseFloat(newValue.toString());
                            if (speedMultiplier >= 0.0f) {
                                return true;
                            }
                        }
                    }catch (NumberFormatException ignored) {}

                    Toast.makeText(WallpaperPrefrences.this, "Invalid Speed Multiplier value", Toast.LENGTH_SHORT).show();
                    return false;
                }
            };

    /**
     * Upper bound for the FPS check; stays 60 if no window manager is available in onCreate.
     */
    private float refreshRate = 60.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSystemService may return null, in which case the default refresh rate is kept.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if(windowManager != null){
            Display display = windowManager.getDefaultDisplay();
            refreshRate = display.getRefreshRate();
            Log.d(getResources().getString(R.string.app_name),"detected display refresh rate of " + refreshRate);
        }

        setContentView(R.layout.settinglayout);
        // Must run before the findPreference calls below, which return null until the preference
        // hierarchy exists.
        addPreferencesFromResource(R.xml.prefs);
        ratePref = findPreference("rateusprefwallpaper");
        sharePref = findPreference("shareprefwallpaper");

        // The casts assume the "fps" and "speedup_multiplier" keys are text-entry preferences in
        // the prefs resource.
        EditTextPreference frameRatePreference = (EditTextPreference) getPreferenceScreen()
                .findPreference("fps");
        EditTextPreference speedMultiplierPreference = (EditTextPreference) getPreferenceScreen()
                .findPreference("speedup_multiplier");

        frameRatePreference.setOnPreferenceChangeListener(fpsCheckListener);
        speedMultiplierPreference.setOnPreferenceChangeListener(speedMultiplierCheckListener);

        Log.e("ddd ", "aaa" + ratePref);
        // Returning false reports the click as not consumed, so the framework's default handling
        // still runs after rateApp.
        ratePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                rateApp();
                return false;
            }
        });
        sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                callShare();
                return false;
            }
        });
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same package id is opened as a store web page instead.
     */
    void rateApp() {
        final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Sends a plain-text share whose subject is the app name and whose body is the share_text
     * string, a space, and the store web page address for this package.
     */
    private void callShare() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " "
                + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(sendIntent);
    }
}
