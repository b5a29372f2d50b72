/*
 * A SeekBar that steps through a caller-supplied list of frequencies, where each position is an
 * index into the array. The label shows the frequency at that index with " Hz" appended.
 * setFrequencies is the only place that sets the range and attaches the change listener;
 * setCallback may be called before or after it.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public class HertzBar extends LinearLayout {

    private TextView labelView;
    private SeekBar seekBar;
    private int[] frequencies;
    private FrequencyListener callback;

    public HertzBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_hertz_bar, this);
        labelView = findViewById(R.id.tv_title);
        seekBar = findViewById(R.id.sb_hertz);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_progress));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_control));
    }

    private void updateLabel(final String newLabel) {
        if (this.labelView != null) {
            this.labelView.setText(newLabel + " Hz");
        }
    }

    public void enableSeekBar() {
        seekBar.setEnabled(true);
    }

    public void setFrequencies(final int[] frequencies, final int selectedFrequency) {
        // An index past the end falls back to the first entry, so five frequencies with
        // selectedFrequency 7 select index 0. The array needs at least one entry because the
        // chosen index is read below.
        int selected = selectedFrequency > frequencies.length - 1 ? 0 : selectedFrequency;
        this.frequencies = frequencies;
        // An earlier call's listener still holds its own list; it is removed before the new
        // selection is set.
        seekBar.setOnSeekBarChangeListener(null);
        // A range of 0 to length-1 makes every progress value a valid array index; five entries
        // give max 4.
        seekBar.setMax(frequencies.length - 1);
        seekBar.setProgress(selected);
        updateLabel(frequencies[selected] + "");

        // The listener is attached after setProgress, so the initial selection updates only the
        // label and does not reach callback.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (callback != null) {
                    callback.onFrequencyChanged(frequencies[progress]);
                }
                updateLabel(frequencies[progress] + "");
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
    }

    public void setCallback(final FrequencyListener callback) {
        this.callback = callback;
    }

    public interface FrequencyListener {
        void onFrequencyChanged(final int frequency);
    }
}
