package app.aldedor;

import android.media.audiofx.Equalizer;

import java.util.ArrayList;
import java.util.List;

import contracts.BandLevelController;

public class EqualizerController implements BandLevelController {
    private Equalizer equalizer;
    private List<Short> bandLevels = new ArrayList<>();

    /**
     * If Equalizer construction throws, equalizer stays null and bandLevels stays empty; the
     * controller then has no bands and an empty level range.
     */
    public EqualizerController() {
        try {
            // Equalizer on the global output mix (session 0) with priority 1
            equalizer = new Equalizer(1, 0);
            equalizer.setEnabled(true);

            short bandCount = getBandCount();
            for(short i = 0;i < bandCount;i++) {
                bandLevels.add(getBandLevel(i));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pushes the cached levels to the current equalizer and stops at the first band it rejects.
     */
    private void applyBandLevels() {
        try {
            for (int i = 0; i < bandLevels.size(); i++) {
                equalizer.setBandLevel((short) i, bandLevels.get(i));
            }
        } catch (Exception e) {
        }
    }

    private void reloadBandLevels() {
        bandLevels.clear();
        short bandCount = getBandCount();
        for(short i = 0;i < bandCount;i++) {
            bandLevels.add(getBandLevel(i));
        }
    }

    public void release() {
        // The levels are read back before release so a later reinitialize can restore them on the
        // new equalizer.
        reloadBandLevels();

        try {
            equalizer.setEnabled(false);
        } catch (Exception e) {
        }

        try {
            equalizer.release();
        } catch (Exception e) {
        }
    }

    public short getBandLevel(short band) {
        return equalizer.getBandLevel(band);
    }

    /**
     * This returns the live cache, so a caller's edits change what applyBandLevels will push.
     */
    public List<Short> getBandLevels() {
        return bandLevels;
    }

    public int getCenterFrequency(short band) {
        // getCenterFreq is in milliHertz, so 60000 becomes 60 Hz.
        return equalizer.getCenterFreq(band) / 1000;
    }

    public short getMinBandLevel() {
        return equalizer == null ? 0 : equalizer.getBandLevelRange()[0];
    }

    public short getBandCount() {
        if(equalizer == null) {
            return 0;
        }
        // Capped to 5 bands
        short bandCount = equalizer.getNumberOfBands();
        // A device with 10 bands exposes only bands 0–4 here, and the cache holds only those.
        if(bandCount > 5) {
            bandCount = 5;
        }

        return bandCount;
    }

    public short getMaxBandLevel() {
        return equalizer == null ? 0 : equalizer.getBandLevelRange()[1];
    }

    /**
     * The hardware is set first. A band index the cache doesn't hold is ignored after the hardware
     * call.
     */
    public void setBandLevel(short band, short value) {
        equalizer.setBandLevel(band, value);
        try {
            bandLevels.set(band, value);
        } catch(Exception e) {

        }
    }

    public void setBandLevels(List<Short> bandLevels) {
        try {
            for (int i = 0; i < bandLevels.size(); i++) {
                equalizer.setBandLevel((short)i, bandLevels.get(i));
            }
        } catch(Exception ex) {
        }

        // Re-reading keeps the cache equal to what the equalizer actually accepted.
        reloadBandLevels();
    }

    /**
     * sessionId picks the audio session the new equalizer attaches to; the cached levels are then
     * pushed to it. If it can't be built, the controller is left with no equalizer, as in the
     * constructor.
     */
    public void reinitialize(int priority, int sessionId) {
        try {
            equalizer = new Equalizer(priority, sessionId);
            equalizer.setEnabled(true);
        } catch (Exception e) {
            equalizer = null;
        }

        applyBandLevels();
    }

    public void refresh() {
        reloadBandLevels();
    }
}
