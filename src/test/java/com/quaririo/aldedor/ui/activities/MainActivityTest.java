/*
 * Robolectric tests that drive MainActivity end to end: start taps with and without permissions,
 * the notification actions, the notification's buttons on older Android, and a device that has no
 * equalizer. A fake microphone fills every buffer with 42, and a ShadowAudioTrack listener records
 * the last buffer written and its track, so seeing 42 played proves that microphone data reached
 * playback. The loopback runs on its own thread, so the tests poll with waitFor instead of
 * checking right away.
 */
package com.quaririo.aldedor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.quaririo.earextender.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import app.aldedor.LoopbackThread;
import contracts.BandLevelController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granting this whole set is enough for the activity's permission check on the default SDK
     * level.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.POST_NOTIFICATIONS};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Volatile because the loopback's thread sets these through the listener while the test thread
     * polls them.
     */
    private volatile AudioTrack track;
    private volatile byte[] played;
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (audioTrack, data, format) -> {
        track = audioTrack;
        played = data;
    };

    @Before
    public void setUp() {
        // Robolectric's minimum buffer size ignores the channel count; at 44100 Hz five times it is
        // no whole number of stereo frames, which a device's never is.
        LoopbackThread.sampleRate = 48000;
        // Each read fills the whole requested size with 42 and reports it all as read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    audioData[offset + i] = 42;
                }
                return size;
            }
        });
        ShadowAudioTrack.addAudioDataListener(listener);
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Destroying the activity stops any loopback still running; the listener and the static
        // rate are put back, so later tests start from 44100.
        controller.pause().stop().destroy();
        ShadowAudioTrack.removeAudioDataListener(listener);
        LoopbackThread.sampleRate = 44100;
    }

    /**
     * Polls every 10 ms for up to 500 tries, about 5 seconds, then asserts, so a timeout fails the
     * test instead of hanging.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private NotificationManager notifications() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void tapStart() {
        activity.findViewById(R.id.startButton).performClick();
        // Idling the main looper runs anything the click posted to the main thread before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AudioTrack startPlaying() throws InterruptedException {
        // Cleared first so an earlier buffer can't satisfy the wait.
        played = null;
        waitFor(() -> played != null && played[0] == 42);
        return track;
    }

    @Test
    public void startTapWithPermissionsPlaysMicrophoneThroughEqualizerAndSecondTapStops() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // Private fields are read by name: the activity's controller, and the Equalizer it holds
        // before playback starts.
        BandLevelController controller = ReflectionHelpers.getField(activity, "equalizer");
        Equalizer outputMix = ReflectionHelpers.getField(controller, "equalizer");
        controller.setBandLevel((short) 2, (short) 300);
        tapStart();
        AudioTrack playing = startPlaying();

        // The session's new equalizer took over the band levels.
        Equalizer session = ReflectionHelpers.getField(controller, "equalizer");
        assertNotSame(outputMix, session);
        assertEquals(300, session.getBandLevel((short) 2));
        // 1009 is the id under which the amplifier's notification is posted.
        assertNotNull(shadowOf(notifications()).getNotification(1009));

        // The second tap stops playback; the track is released on the loopback's thread, so the
        // test waits for it before checking that the notification is gone.
        tapStart();
        waitFor(() -> playing.getState() == AudioTrack.STATE_UNINITIALIZED);
        assertNull(shadowOf(notifications()).getNotification(1009));
    }

    @Test
    public void startTapWithoutPermissionsAsksAndDenialOffersAppSettings() {
        // No permission is granted, so the tap shows the explanation dialog.
        tapStart();
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        permissionDialog.findViewById(R.id.btnOk).performClick();
        // OK issues the request with code 3000, the code the helper acts on.
        assertEquals(3000, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A single denied result is enough to take the denied path.
        activity.onRequestPermissionsResult(3000, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog openSettingsDialog = ShadowDialog.getLatestDialog();
        assertNotSame(permissionDialog, openSettingsDialog);
        openSettingsDialog.findViewById(R.id.btnYes).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.quaririo.earextender"), intent.getData());
    }

    @Test
    public void notificationActionsStopAndStartTheLoopback() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        tapStart();
        AudioTrack first = startPlaying();

        // Addressed to this app's package so the broadcast reaches the activity's receiver.
        activity.sendBroadcast(new Intent("STOP_AUDIO").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> first.getState() == AudioTrack.STATE_UNINITIALIZED);
        // Stopping from the notification ends playback but leaves the notification posted.
        assertNotNull(shadowOf(notifications()).getNotification(1009));

        activity.sendBroadcast(new Intent("START_AUDIO").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Starting from the notification builds a new loopback, so the track differs from the
        // first one.
        assertNotSame(first, startPlaying());
    }

    @Test
    public void notificationPlayWorksOnEveryTapBeforeAndroidS() throws Exception {
        // Grants the storage permissions instead of the media and notification ones, as on an
        // older device.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO);
        // SDK_INT is faked only around the tap, so the notification is built as on Android R; the
        // finally block sets it back to VANILLA_ICE_CREAM even if the tap throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            tapStart();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // Inflates the notification's custom content view so its play button can be clicked as a
        // user would.
        View play = shadowOf(notifications()).getNotification(1009).contentView.apply(activity, null)
                .findViewById(R.id.iv_play);
        play.performClick();
        play.performClick();
        Intent start = new Intent("START_AUDIO").setPackage(activity.getPackageName());
        // Two clicks give two START_AUDIO broadcasts, so the play action works on every tap, not
        // only the first.
        assertEquals(2, shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .filter(start::filterEquals).count());
    }

    /** A device whose equalizer can't be built. */
    @Implements(Equalizer.class)
    public static class ShadowMissingEqualizer {
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            // Every Equalizer construction throws, as on a device that lacks one.
            throw new UnsupportedOperationException("no equalizer");
        }
    }

    /**
     * This shadow applies only to this test; the screen must still build, and a start tap must
     * still reach playback.
     */
    @Test
    @Config(shadows = ShadowMissingEqualizer.class)
    public void withoutDeviceEqualizerScreenStartsAndAmplifierStillPlays() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        tapStart();
        // Passing means the wait saw microphone data played with no equalizer in place.
        startPlaying();
    }
}
