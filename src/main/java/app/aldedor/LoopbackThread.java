package app.aldedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class LoopbackThread extends Thread {

    /**
     * Audio sampling rate
     */
    public static int sampleRate = 44100;

    // Configuration parameters
    // Preferred input: 1 = built-in microphone, 6 = wired headset
    public static int routingMode = 1;
    /**
     * The recorder and player buffers are both 5 times the minimum size, e.g. 5 * 88200 bytes on
     * the fallback path.
     */
    private final int bufferMultiplier = 5;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final int inChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private final int outChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;

    // Run data
    private volatile boolean stopRequested = false;
    public int audioSessionId = 0;
    public int recordSessionId = 0;
    private SessionListener listener;
    private AudioDeviceInfo builtInMicDevice = null;
    private AudioDeviceInfo headsetMicDevice = null;

    public LoopbackThread(Context context) {
        findPreferredDevices(context);
    }

    /**
     * Find the built-in microphone and the wired headset among the input devices
     */
    @SuppressLint("NewApi")
    private void findPreferredDevices(Context context) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

        // If several devices share a type, the last one listed wins. The wired headset's
        // microphone is only used when routingMode is 6.
        for(AudioDeviceInfo info : devices) {
            if(info.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                builtInMicDevice = info;
            }
            if(info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                headsetMicDevice = info;
            }
        }
    }

    @SuppressLint("MissingPermission")
    private AudioRecord createRecorder(int minimumBufferSize) {
        // Record from the microphone
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, inChannelConfig, audioFormat, minimumBufferSize * bufferMultiplier);

        // Any routingMode other than 1 or 6, or no matching device, leaves the system's default
        // input.
        AudioDeviceInfo preferredDevice = null;
        // Set the preferred audio routing
        switch (routingMode) {
            case 1:
                preferredDevice = builtInMicDevice;
                break;
            case 6:
                preferredDevice = headsetMicDevice;
                break;
        }

        if(preferredDevice != null) {
            recorder.setPreferredDevice(preferredDevice);
        }

        return recorder;
    }

    /**
     * Request thread to stop
     */
    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Launch the thread
     */
    public void startLoopback() {
        start();
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Give the thread urgent audio priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Only the length of each inner array is used. Each pass reads and writes 256 bytes, which
        // is 64 frames of 16-bit stereo. So audioBuffer must hold at least 256 bytes.
        short[][] buffer = new short[256][256];

        AudioTrack player = null;
        AudioRecord recorder = null;
        int count = 0;
        try {
            // Get minimum buffer size
            int bufferSize = AudioRecord.getMinBufferSize(
                sampleRate, inChannelConfig, audioFormat
            );
            // If the size query fails, the fallback is 44100 * 2 = 88200 bytes.
            if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                bufferSize = sampleRate * 2;
            }

            byte[] audioBuffer = new byte[bufferSize];

            // Create recorder instance
            recorder = createRecorder(bufferSize);

            // Create the playback track
            player = new AudioTrack(
                    AudioManager.STREAM_MUSIC, sampleRate,
                    outChannelConfig, audioFormat,
                    bufferSize * bufferMultiplier,
                    AudioTrack.MODE_STREAM
            );

            // Begin recording and playback
            recorder.startRecording();
            // Playback gain is set to the maximum the track allows before play starts.
            player.setVolume(AudioTrack.getMaxVolume());
            player.play();

            Log.i("Audio", "sampling rate " + player.getSampleRate() + " hz");
            audioSessionId = player.getAudioSessionId();
            recordSessionId = recorder.getAudioSessionId();

            // Notify session id
            SessionListener listener = this.listener;
            if(listener != null) {
                // The listener gets only the playback session id; the recording id stays in
                // recordSessionId.
                listener.onSessionId(audioSessionId);
            }

            // Copy recorded audio to the playback track until stopped
            while(!stopRequested) {
                short[] sampleBuffer = buffer[count++ % buffer.length];
                recorder.read(audioBuffer, 0, sampleBuffer.length);

                // Write the byte buffer
                player.write(audioBuffer, 0, sampleBuffer.length);
            }
        } catch (Throwable t) {
            // Any failure, including one during setup, ends the loop. The finally block then stops
            // and releases whatever was created.
            Log.w("Audio", "Error reading voice audio", t);
        } finally {
            try {
                // Each object is stopped before it is released, unless it never initialized; null
                // means setup failed before it was created.
                if(recorder != null) {
                    if(recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                        recorder.stop();
                    }
                    recorder.release();
                }
                if(player != null) {
                    if(player.getState() == AudioTrack.STATE_INITIALIZED) {
                        player.stop();
                    }
                    player.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public interface SessionListener {
        void onSessionId(int sessionId);
    }
}
