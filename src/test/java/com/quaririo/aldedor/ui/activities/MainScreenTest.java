/*
 * Robolectric tests of the main screen's controls. Each bar, row, menu button and dialog is used
 * as a user would use it, and the result is checked on the static loopback settings, the equalizer
 * controller, the started intents or the ad request. LoopbackThread's static fields and the
 * consent flag outlive each activity, so tearDown resets them to keep tests from affecting one
 * another.
 */
package com.quaririo.aldedor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.quaririo.aldedor.ui.customviews.HertzBar;
import com.quaririo.earextender.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import ads.AdView;
import app.aldedor.LoopbackThread;
import contracts.BandLevelController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Container ids of the five band bars in band order; each holds a seek bar with the id
     * seekbarEqualizer.
     */
    private static final int[] BANDS = {R.id.seekbar_one, R.id.seekbar_two, R.id.seekbar_three,
            R.id.seekbar_four, R.id.seekbar_five};

    private MainActivity activity;
    private BandLevelController equalizer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's private controller, read by name, so band levels can be checked directly.
        equalizer = ReflectionHelpers.getField(activity, "equalizer");
    }

    @After
    public void tearDown() {
        // Puts the statics and the consent flag back to 44100, routing 1 and in-EEA true.
        LoopbackThread.sampleRate = 44100;
        LoopbackThread.routingMode = 1;
        ConsentInformation.getInstance(activity).setInEeaOrUnknown(true);
    }

    private SeekBar bar(int parentId, int seekBarId) {
        return activity.findViewById(parentId).findViewById(seekBarId);
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles the main looper so the dialog's result is handled before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setBands(int... gains) {
        for (int i = 0; i < gains.length; i++) {
            bar(BANDS[i], R.id.seekbarEqualizer).setProgress(gains[i]);
        }
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        // Progress 7 becomes the music stream volume unchanged.
        bar(R.id.volumeBar, R.id.seekbarVolume).setProgress(7);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void hertzBarSetsSampleRate() {
        // Index 4 of the activity's rate list is 48000.
        bar(R.id.hertzBar, R.id.sb_hertz).setProgress(4);
        assertEquals(48000, LoopbackThread.sampleRate);
    }

    @Test
    public void hertzBarTakesALongerListWithoutReportingItsSelection() {
        HertzBar hertzBar = activity.findViewById(R.id.hertzBar);
        // Setting a new list with selection 5 leaves the rate at 44100; only moving the bar
        // reports a rate, and progress 1 picks 11025.
        hertzBar.setFrequencies(new int[]{8000, 11025, 16000, 22050, 44100, 96000}, 5);
        assertEquals(44100, LoopbackThread.sampleRate);
        bar(R.id.hertzBar, R.id.sb_hertz).setProgress(1);
        assertEquals(11025, LoopbackThread.sampleRate);
    }

    @Test
    public void headsetRowSetsRoutingAndLightsOnlyItsButton() {
        ViewGroup inputs = activity.findViewById(R.id.inputs);
        // Child 1 is the headset row, so routing becomes 6 and only its radio button is lit.
        inputs.getChildAt(1).performClick();
        assertEquals(6, LoopbackThread.routingMode);
        assertFalse(ReflectionHelpers.<Boolean>getField(inputs.getChildAt(0).findViewById(R.id.rb_input), "active"));
        assertTrue(ReflectionHelpers.<Boolean>getField(inputs.getChildAt(1).findViewById(R.id.rb_input), "active"));
    }

    @Test
    public void bandBarSetsBandLevelAboveMinimum() {
        // With a minimum of -1500, progress 2000 gives level 500 on band index 2.
        bar(R.id.seekbar_three, R.id.seekbarEqualizer).setProgress(2000);
        assertEquals(500, equalizer.getBandLevel((short) 2));
    }

    @Test
    public void savedProfileLoadsBackOntoControllerAndBars() {
        // With a minimum of -1500, these progresses are levels -500, -300, 0, 300 and 500.
        setBands(1000, 1200, 1500, 1800, 2000);
        activity.findViewById(R.id.actionButtonSave).performClick();
        // btn_action1 in the save dialog and later in the load dialog refers to the same profile,
        // so the load returns what was saved.
        click(ShadowDialog.getLatestDialog(), R.id.btn_action1);

        setBands(0, 0, 0, 0, 0);
        activity.findViewById(R.id.actionButtonLoad).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_action1);

        assertEquals(Arrays.asList((short) -500, (short) -300, (short) 0, (short) 300, (short) 500),
                equalizer.getBandLevels());
        // The bars are redrawn from the loaded levels: 300 + 1500 = 1800.
        assertEquals(1800, bar(R.id.seekbar_four, R.id.seekbarEqualizer).getProgress());

        // A profile never saved changes nothing.
        activity.findViewById(R.id.actionButtonLoad).performClick();
        // btn_action2 names a profile this test never saved, so the levels stay as loaded.
        click(ShadowDialog.getLatestDialog(), R.id.btn_action2);
        assertEquals(500, equalizer.getBandLevel((short) 4));
    }

    @Test
    public void settingsActionStartsSettingsScreen() {
        activity.findViewById(R.id.actionButtonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportMenuOpensStorePagePrivacyPolicyAndShare() {
        activity.findViewById(R.id.supportButtonPro).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The developer page opens as a VIEW intent on the store's web address.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        activity.findViewById(R.id.supportButtonPrivacy).performClick();
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        // The privacy dialog loads its page into a WebView.
        assertEquals("https://privacy.example/privacy.html", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.supportButtonShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and carries the app's share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_string)));
    }

    @Test
    public void secondStartTapOffersRatingAndYesOpensMarket() {
        View startButton = activity.findViewById(R.id.startButton);
        // The first tap shows the permission dialog because nothing is granted; the second
        // completes a pair at the tap gate, so the rating dialog appears as well.
        startButton.performClick();
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        startButton.performClick();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertTrue(rateDialog != permissionDialog && rateDialog.isShowing());

        click(rateDialog, R.id.yesRateButton);
        // Yes opens the app's store page through the market scheme.
        assertEquals("market://details?id=com.quaririo.earextender",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerAsksForNonPersonalizedAdsOnlyWhileConsentFlagIsSet() {
        AdView banner = activity.findViewById(R.id.adView);
        // While the flag says in the EEA or unknown, the ad request carries npa=1 for
        // non-personalized ads.
        assertEquals("1", banner.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        ConsentInformation.getInstance(activity).setInEeaOrUnknown(false);
        // A new activity is built because the ad is requested in onCreate; with the flag cleared,
        // no AdMob extras are attached.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(((AdView) other.findViewById(R.id.adView)).getRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
