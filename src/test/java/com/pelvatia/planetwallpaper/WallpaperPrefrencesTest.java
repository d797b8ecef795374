/*
 * Drives the settings activity under Robolectric through its preference entries, as a user would.
 * The tests check which values the fps and speed fields accept, the toast shown for a rejected
 * value, and the intents that the rate and share entries start. Each test gets a freshly set-up
 * activity from startSettings.
 */
package com.pelvatia.planetwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPrefrencesTest {
    private static final String STORE_PAGE =
            "http://play.google.com/store/apps/details?id=com.pelvatia.planetwallpaper";

    private WallpaperPrefrences activity;

    @Before
    public void startSettings() {
        activity = Robolectric.buildActivity(WallpaperPrefrences.class).setup().get();
    }

    /** Types the value into the entry's dialog and presses OK, as a user does. */
    private String enter(String key, String value) {
        EditTextPreference preference = (EditTextPreference) activity.findPreference(key);
        preference.getEditText().setText(value);
        // BUTTON_POSITIVE makes the preference take the typed text through its change check.
        // onDismiss then closes the dialog as the user would.
        preference.onClick(null, DialogInterface.BUTTON_POSITIVE);
        preference.onDismiss(null);
        // A rejected value leaves the previous text here, so callers see the old value.
        return preference.getText();
    }

    private void click(String key) {
        PreferenceScreen screen = activity.getPreferenceScreen();
        // Finds the entry's row in the screen's flat adapter and clicks it through the list view,
        // which runs the entry's click handling. A key missing from the screen fails the test.
        ListAdapter adapter = screen.getRootAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (key.equals(((Preference) adapter.getItem(position)).getKey())) {
                activity.getListView().performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError("no entry " + key);
    }

    @Test
    public void fpsIsAcceptedFromZeroUpToTheRefreshRate() {
        // The display's refresh rate, as a string, is the highest value accepted. Appending "1"
        // makes a larger one, for example 60.0 becomes 60.01.
        String rate = String.valueOf(activity.getWindowManager().getDefaultDisplay().getRefreshRate());
        assertEquals("0", enter("fps", "0"));
        assertEquals(rate, enter("fps", rate));

        assertEquals(rate, enter("fps", rate + "1"));
        assertEquals("Invalid FPS value", ShadowToast.getTextOfLatestToast());
        // Reset so that the next check sees only the toast from the empty entry.
        ShadowToast.reset();
        assertEquals(rate, enter("fps", ""));
        assertEquals("Invalid FPS value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedMultiplierTakesUnsignedDecimalsOnly() {
        assertEquals("2.25", enter("speedup_multiplier", "2.25"));
        // A value with no leading digit is still taken.
        assertEquals(".5", enter("speedup_multiplier", ".5"));

        // The minus sign is rejected, so ".5" stays.
        assertEquals(".5", enter("speedup_multiplier", "-1"));
        assertEquals("Invalid Speed Multiplier value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreAppElseItsWebPage() {
        click("rateusprefwallpaper");
        assertEquals(Uri.parse("market://details?id=com.pelvatia.planetwallpaper"),
                shadowOf(activity).getNextStartedActivity().getData());

        // With no activity for market:, only the web page can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, an intent that nothing resolves cannot be started. Only the web
        // intent is given a resolver, so the market intent fails and the entry falls back to the
        // web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click("rateusprefwallpaper");
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsTheShareTextAndStoreLink() {
        click("shareprefwallpaper");

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the share text, a space, then the store web page.
        assertEquals(activity.getString(R.string.share_text) + " " + STORE_PAGE,
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
