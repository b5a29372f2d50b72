/*
 * Runs the main screen of a microphone-to-playback amplifier. onCreate wires every control: the
 * volume bar, the sample-rate bar, the input rows, the equalizer bars, the menus and the banner
 * ad. A start tap goes through the rating tap gate and then through the permission check, and a
 * granted permission reaches runAmplifier, which starts a fresh LoopbackThread and posts the
 * notification once. Sample rate and routing mode are shared as static fields on LoopbackThread,
 * written here by the bars and rows. When the loopback reports its playback session, the equalizer
 * is moved onto it. Profiles are saved and loaded as comma-joined band levels in
 * SharedPreferences.
 */
package com.quaririo.aldedor.ui.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdView;
import app.aldedor.AudioType;
import app.aldedor.AudioTypeIconMapper;
import app.aldedor.ConsentAwareAdFactory;
import app.aldedor.DoubleTapGate;
import app.aldedor.EarNotificationManager;
import app.aldedor.EqualizerController;
import app.aldedor.LoopbackThread;
import app.aldedor.PermissionHelper;
import app.aldedor.StoreLinkHelper;
import contracts.BandLevelController;
import contracts.PermissionChecker;
import contracts.TapListener;
import dialog.OpenSettingsDialog;
import dialog.PermissionDialog;
import dialog.PrivacyPolicyDialog;
import dialog.RateDialog;
import dialog.SettingsDialog;

import com.quaririo.aldedor.ui.customviews.ActionMenu;
import com.quaririo.aldedor.ui.customviews.CustomRadioButton;
import com.quaririo.aldedor.ui.customviews.EqualizerView;
import com.quaririo.aldedor.ui.customviews.HertzBar;
import com.quaririo.aldedor.ui.customviews.StartButton;
import com.quaririo.aldedor.ui.customviews.SupportMenu;
import com.quaririo.aldedor.ui.customviews.VolumeBar;
import com.quaririo.earextender.R;

/**
 * The activity is its own loopback session listener, permission result callback and save/load
 * listener, so each of those reports straight back into this class.
 */
public class MainActivity extends AppCompatActivity implements LoopbackThread.SessionListener,
        PermissionChecker.PermissionResultCallback, SettingsDialog.SettingsListener {

    /**
     * Priority handed to reinitialize each time the equalizer moves onto a new playback session.
     */
    private static final int EQUALIZER_PRIORITY = 1000;
    /**
     * SharedPreferences file that holds one comma-separated level string per profile name.
     */
    private static final String PROFILES = "profiles";
    /**
     * Must stay in ascending order, because onCreate binary-searches it; a current rate missing
     * from the list gives a negative index.
     */
    private static final int[] SAMPLE_RATES = {8000, 16000, 22050, 44100, 48000};

    private PermissionChecker permissionHelper;
    private BandLevelController equalizer;
    private EarNotificationManager notificationManager;
    private LoopbackThread loopback;
    /**
     * True while the notification is posted, so runAmplifier posts it once and stopAmplifier
     * cancels only a posted one; the notification actions never change it.
     */
    private boolean notificationPosted = false;
    private AudioManager audioManager;
    private StoreLinkHelper storeLinkHelper;
    private TapListener tapGate;
    private EqualizerView equalizerView;
    /**
     * audioTypes and radioButtons are parallel lists: addInputRow appends to both together, and
     * selectInput pairs them by index.
     */
    private final List<AudioType> audioTypes = new ArrayList<>();
    private final List<CustomRadioButton> radioButtons = new ArrayList<>();

    // Registered by EarNotificationManager for the notification's play and pause actions.
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These actions only start or stop the loopback, so pausing from the notification
            // leaves the notification posted.
            if ("START_AUDIO".equals(intent.getAction())) {
                // startLoopback first stops any thread already running, so a repeated START_AUDIO
                // never leaves two loopbacks running.
                startLoopback();
            } else if ("STOP_AUDIO".equals(intent.getAction())) {
                stopLoopback();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);

        // Results of permission requests come back through this callback, to onPermissionsGranted
        // or onPermissionsDenied.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setCallback(this);
        equalizer = new EqualizerController();
        notificationManager = new EarNotificationManager();
        storeLinkHelper = new StoreLinkHelper(this);
        // DoubleTapGate fires on every second tap (taps 2, 4, …), so every other start-button tap
        // offers a rating.
        tapGate = new DoubleTapGate(this::showRateDialog);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ((StartButton) findViewById(R.id.startButton)).setCallback(active -> {
            // Every start-button tap counts toward the rating gate, whether it starts or stops.
            tapGate.onTap();
            if (active) {
                startAmplifier();
            } else {
                stopAmplifier();
            }
        });

        VolumeBar volumeBar = findViewById(R.id.volumeBar);
        // The bar's range and starting position come from the music stream's maximum and current
        // volume.
        volumeBar.setMaxAndProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Flags 0 changes the volume without showing the system volume panel.
        volumeBar.setCallback(volume -> audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0));

        HertzBar hertzBar = findViewById(R.id.hertzBar);
        // The selection is the current rate's position in SAMPLE_RATES; for example, 44100 gives 3
        // and 48000 gives 4.
        hertzBar.setFrequencies(SAMPLE_RATES, Arrays.binarySearch(SAMPLE_RATES, LoopbackThread.sampleRate));
        // Only the static field changes here; this callback does not restart a loopback that is
        // already running.
        hertzBar.setCallback(frequency -> LoopbackThread.sampleRate = frequency);

        ViewGroup inputs = findViewById(R.id.inputs);
        // Rows are added in this order, so child 0 is the phone row and child 1 the headset row.
        addInputRow(inputs, 1, R.string.phone_microphone);
        addInputRow(inputs, 6, R.string.headset_microphone);

        equalizerView = findViewById(R.id.equalizerView);
        // Needs equalizerView assigned just above, since showBands configures its bars.
        showBands();

        ((ActionMenu) findViewById(R.id.actionMenu)).setListener(actionId -> {
            if (actionId == R.id.actionButtonSave) {
                // The third argument chooses the dialog's mode (0 from the save button, 1 from the
                // load button); the dialog answers through onSave or onLoad.
                new SettingsDialog(this, this, 0).show();
            } else if (actionId == R.id.actionButtonLoad) {
                new SettingsDialog(this, this, 1).show();
            } else if (actionId == R.id.actionButtonSettings) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
        });

        ((SupportMenu) findViewById(R.id.supportMenu)).setListener(actionId -> {
            if (actionId == R.id.supportButtonPro) {
                storeLinkHelper.openDeveloperPage();
            } else if (actionId == R.id.supportButtonPrivacy) {
                PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog();
                // Built with create(this) before it is shown, the same order this class uses for
                // every dialog.
                privacyPolicyDialog.create(this);
                privacyPolicyDialog.show();
            } else if (actionId == R.id.supportButtonShare) {
                storeLinkHelper.shareApp();
            }
        });

        ((AdView) findViewById(R.id.adView)).loadAd(new ConsentAwareAdFactory().createAd(this));
    }

    /**
     * Builds one input model and one row view, keeping both lists in step; the row starts selected
     * only when its type equals the current static routing mode.
     */
    private void addInputRow(ViewGroup inputs, int type, int nameId) {
        AudioType audioType = new AudioType();
        audioType.setType(type);
        audioType.setName(getString(nameId));
        audioType.setEnabled(type == LoopbackThread.routingMode);
        audioTypes.add(audioType);

        View row = getLayoutInflater().inflate(R.layout.layout_input_row, inputs, false);
        AudioTypeIconMapper.instance.setAudioTypeIcon(this, row.findViewById(R.id.iv_input_icon), audioType);
        ((TextView) row.findViewById(R.id.tv_input_name)).setText(audioType.getName());
        CustomRadioButton radioButton = row.findViewById(R.id.rb_input);
        radioButton.setActive(audioType.isEnabled());
        radioButtons.add(radioButton);
        // A click anywhere on the row, not only on the radio button, selects the input.
        row.setOnClickListener(v -> selectInput(audioType));
        inputs.addView(row);
    }

    private void selectInput(AudioType selected) {
        for (int i = 0; i < audioTypes.size(); i++) {
            // The match is by identity, so exactly one row ends up enabled; selecting the row that
            // is already selected just reapplies the same state.
            audioTypes.get(i).setEnabled(audioTypes.get(i) == selected);
            radioButtons.get(i).setActive(audioTypes.get(i).isEnabled());
        }
        // Routes the loopback to the chosen input type through the shared static field.
        LoopbackThread.routingMode = selected.getType();
    }

    /**
     * The bars show each band's level above the minimum, so a bar's progress is never negative.
     */
    private void showBands() {
        short min = equalizer.getMinBandLevel();
        // The bar maximum is the level span; for example, a range of -1500 to 1500 gives 3000, and
        // a level of 500 shows as progress 2000.
        int max = equalizer.getMaxBandLevel() - min;
        for (short band = 0; band < equalizer.getBandCount(); band++) {
            // Each bar's listener adds min back to its progress, so progress 2000 sets level 500;
            // calling this again, as onLoad does, redraws the bars from the current levels.
            equalizerView.configureBand(band, equalizer.getCenterFrequency(band),
                    equalizer.getBandLevel(band) - min, max,
                    (index, gain) -> equalizer.setBandLevel((short) index, (short) (min + gain)));
        }
    }

    /**
     * With permissions held, playback starts at once; otherwise an explanation dialog appears, its
     * OK requests the permissions, and playback waits for onPermissionsGranted.
     */
    private void startAmplifier() {
        if (permissionHelper.hasPermissions()) {
            runAmplifier();
        } else {
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.create(this);
            permissionDialog.setListener(permissionHelper::requestPermissions);
            permissionDialog.show();
        }
    }

    /**
     * Every call restarts the loopback, but the notification is posted only once until
     * stopAmplifier clears the flag.
     */
    private void runAmplifier() {
        startLoopback();
        if (!notificationPosted) {
            // The receiver is passed along so the notification's play and pause actions reach this
            // activity.
            Notification notification = notificationManager.createNotification(this, receiver);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationManager.notificationId, notification);
            notificationPosted = true;
        }
    }

    private void stopAmplifier() {
        stopLoopback();
        if (notificationPosted) {
            notificationManager.cancelNotification();
            notificationPosted = false;
        }
    }

    /**
     * Stopping first keeps at most one loopback held; each start builds a new thread, because the
     * old one has only been asked to stop.
     */
    private void startLoopback() {
        stopLoopback();
        loopback = new LoopbackThread(this);
        // The listener is set before starting so the session id report can reach onSessionId.
        loopback.setListener(this);
        loopback.startLoopback();
    }

    private void stopLoopback() {
        if (loopback != null) {
            loopback.requestStop();
            // The field is cleared right after the stop request, so a new thread can start without
            // waiting for the old one to end.
            loopback = null;
        }
    }

    /**
     * Moves the equalizer onto the playback session; release keeps the band levels for it.
     */
    @Override
    public void onSessionId(int sessionId) {
        // Release runs before reinitialize, so the old equalizer is let go before one is built on
        // the new session.
        equalizer.release();
        equalizer.reinitialize(EQUALIZER_PRIORITY, sessionId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper matches the request code and turns the results into a granted or denied
        // callback; only code 3000 with every result granted counts as granted.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Starts playback as soon as the dialog-driven request succeeds, with no second tap
        // needed.
        runAmplifier();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // On denial, the dialog offers the app's system settings page, where permissions can be
        // changed by hand.
        OpenSettingsDialog openSettingsDialog = new OpenSettingsDialog();
        openSettingsDialog.create(this);
        // Builds a "package:<this app's package>" URI, which opens this app's details page.
        openSettingsDialog.setListener(() -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null))));
        openSettingsDialog.show();
    }

    @Override
    public void onSave(String name) {
        getSharedPreferences(PROFILES, MODE_PRIVATE).edit()
                .putString(name, TextUtils.join(",", equalizer.getBandLevels())).apply();
    }

    @Override
    public void onLoad(String name) {
        // A name that was never saved returns the empty default, and the load then changes
        // nothing.
        String saved = getSharedPreferences(PROFILES, MODE_PRIVATE).getString(name, "");
        if (saved.isEmpty()) {
            return;
        }
        List<Short> levels = new ArrayList<>();
        for (String level : saved.split(",")) {
            // Each piece must parse as a short; a non-numeric piece throws NumberFormatException.
            levels.add(Short.parseShort(level));
        }
        equalizer.setBandLevels(levels);
        // Redraws the bars from the loaded levels; for example, -500 with a minimum of -1500 shows
        // as progress 1000.
        showBands();
    }

    private void showRateDialog() {
        RateDialog rateDialog = new RateDialog();
        rateDialog.create(this);
        // Only Yes acts, by opening the store's rating page; Later and No do nothing here.
        rateDialog.setListener(new RateDialog.RateListener() {
            @Override
            public void onRateYes() {
                storeLinkHelper.rateApp();
            }

            @Override
            public void onRateLater() {
            }

            @Override
            public void onRateNo() {
            }
        });
        rateDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Playback stops and the notification is removed before the equalizer is released.
        stopAmplifier();
        equalizer.release();
        super.onDestroy();
    }
}
