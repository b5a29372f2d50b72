/*
 * A labelled SeekBar for one gain setting: configure fills in the label, range and starting
 * position, then forwards every progress change to the caller's GainListener. The track and thumb
 * drawables are replaced once, at construction.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public class EqualizerBar extends LinearLayout {

    private TextView titleView;
    private SeekBar seekBar;

    public EqualizerBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_equalizer_bar, this);
        seekBar = findViewById(R.id.seekbarEqualizer);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_progress));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_control));
        titleView = findViewById(R.id.textViewEqualizerTitle);
    }

    public void configure(
            final String label,
            final int currentGain,
            final int max, final GainListener listener
    ) {
        this.titleView.setText(label);
        seekBar.setMax(max);
        // Progress is set before this call's listener is attached, so the starting gain is not
        // echoed back to the new listener.
        seekBar.setProgress(currentGain);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // The raw progress from 0 to max is passed on unchanged, and any mapping to
                // decibels is left to the listener. listener must not be null here because it is
                // called without a check.
                listener.onGainChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
    }

    public interface GainListener {
        void onGainChanged(final int dB);
    }
}
