/*
 * Contract for the equalizer the screen drives: a band count, per-band levels within a min–max
 * range, center frequencies, whole-list get and set for profiles, and release and reinitialize for
 * moving it onto an audio session.
 */
package contracts;

import java.util.List;

public interface BandLevelController {
    /**
     * Holds the names under which the two equalizer profiles are kept.
     */
    Companion Companion = new Companion();

    void release();

    void reinitialize(int priority, int sessionId);

    short getBandCount();

    short getBandLevel(short band);

    short getMinBandLevel();

    short getMaxBandLevel();

    int getCenterFrequency(short band);

    void setBandLevel(short band, short value);

    List<Short> getBandLevels();

    void setBandLevels(List<Short> bandLevels);

    final class Companion {
        private Companion() {
        }

        public String getProfileOne() {
            return "profile_one";
        }

        public String getProfileTwo() {
            return "profile_two";
        }
    }
}
