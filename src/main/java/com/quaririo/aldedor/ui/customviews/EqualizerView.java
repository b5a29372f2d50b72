/*
 * Holds five EqualizerBar rows from its layout and lets callers set them up by index.
 * configureBand picks the bar, labels it with the frequency and wires its gain changes to one
 * shared BandChangeListener. Each bar's own GainListener is a lambda that calls a static helper,
 * and the helper adds a fixed index from 0 to 4. The caller therefore learns both which band moved
 * and its new raw progress.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quaririo.earextender.R;

public class EqualizerView extends LinearLayout {

    private EqualizerBar bandOne;
    private EqualizerBar bandTwo;
    private EqualizerBar bandThree;
    private EqualizerBar bandFour;
    private EqualizerBar bandFive;

    public EqualizerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_equalizer_view, this);
        bandOne = findViewById(R.id.seekbar_one);
        bandTwo = findViewById(R.id.seekbar_two);
        bandThree = findViewById(R.id.seekbar_three);
        bandFour = findViewById(R.id.seekbar_four);
        bandFive = findViewById(R.id.seekbar_five);
    }

    /**
     * Each helper fixes one index: band one reports 0 and band five reports 4, matching the index
     * that configureBand accepts.
     */
    private static void applyGainBandOne(final BandChangeListener listener, final int gain) {
        listener.onGainChanged(0, gain);
    }

    private static void applyGainBandTwo(final BandChangeListener listener, final int gain) {
        listener.onGainChanged(1, gain);
    }

    private static void applyGainBandThree(final BandChangeListener listener, final int gain) {
        listener.onGainChanged(2, gain);
    }

    private static void applyGainBandFour(final BandChangeListener listener, final int gain) {
        listener.onGainChanged(3, gain);
    }

    private static void applyGainBandFive(final BandChangeListener listener, final int gain) {
        listener.onGainChanged(4, gain);
    }

    private void configureBandOne(final int hertz, final int gain, final int max,
                                  final BandChangeListener listener) {
        // The label is built by concatenation, so hertz 60 gives "60 Hz". gain and max go straight
        // to the bar as its starting progress and its range.
        this.bandOne.configure(hertz + " Hz", gain, max, newGain -> applyGainBandOne(listener, newGain));
    }

    private void configureBandTwo(final int hertz, final int gain, final int max,
                                  final BandChangeListener listener) {
        this.bandTwo.configure(hertz + " Hz", gain, max, newGain -> applyGainBandTwo(listener, newGain));
    }

    private void configureBandThree(final int hertz, final int gain, final int max,
                                    final BandChangeListener listener) {
        this.bandThree.configure(hertz + " Hz", gain, max, newGain -> applyGainBandThree(listener, newGain));
    }

    private void configureBandFour(final int hertz, final int gain, final int max,
                                   final BandChangeListener listener) {
        this.bandFour.configure(hertz + " Hz", gain, max, newGain -> applyGainBandFour(listener, newGain));
    }

    private void configureBandFive(final int hertz, final int gain, final int max,
                                   final BandChangeListener listener) {
        this.bandFive.configure(hertz + " Hz", gain, max, newGain -> applyGainBandFive(listener, newGain));
    }

    /**
     * Example: configureBand(2, 910, 15, 30, l) sets the third bar to "910 Hz" with range 0 to 30,
     * starting at 15, and dragging it to 20 calls l.onGainChanged(2, 20). An index outside 0 to 4
     * matches no branch and is ignored without error.
     */
    public void configureBand(final int index, final int hertz, final int gain, final int max,
                              final BandChangeListener listener) {
        if (index == 0) {
            configureBandOne(hertz, gain, max, listener);
        } else if (index == 1) {
            configureBandTwo(hertz, gain, max, listener);
        } else if (index == 2) {
            configureBandThree(hertz, gain, max, listener);
        } else if (index == 3) {
            configureBandFour(hertz, gain, max, listener);
        } else if (index == 4) {
            configureBandFive(hertz, gain, max, listener);
        }
    }

    /**
     * index is the band position from 0 to 4, and newGain is that bar's unscaled progress.
     */
    public interface BandChangeListener {
        void onGainChanged(final int index, final int newGain);
    }
}
