/*
 * A SeekBar whose label shows the current raw progress as a plain number, with a VolumeListener
 * told of every change. The change listener is attached in the constructor, so the callback and
 * label react both to drags and to progress set through setMaxAndProgress or setProgress.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public class VolumeBar extends LinearLayout {

    private TextView labelView;
    private SeekBar seekBar;
    private VolumeListener callback;

    public VolumeBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_volume_bar, this);
        this.labelView = findViewById(R.id.textViewTitle);
        this.seekBar = findViewById(R.id.seekbarVolume);
        this.seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_progress));
        this.seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_control));

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                if (callback != null) {
                    // This also runs for programmatic changes, since SeekBar.setProgress reports a
                    // changed value with fromUser false and that flag is not checked here.
                    callback.onVolumeChanged(progress);
                }
                updateLabel(progress + "");
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
    }

    private void updateLabel(final String label) {
        if (this.labelView != null) {
            this.labelView.setText(label);
        }
    }

    /**
     * Max is set before progress so that a value above the old max is not clamped to it: max 15
     * then progress 12 shows "12". The label is also set directly because setProgress skips the
     * listener when the value is unchanged.
     */
    public void setMaxAndProgress(final int max, final int progress) {
        this.seekBar.setMax(max);
        this.seekBar.setProgress(progress);
        updateLabel(progress + "");
    }

    public void setCallback(final VolumeListener callback) {
        this.callback = callback;
    }

    public void setProgress(final int value) {
        this.seekBar.setProgress(value);
        updateLabel(value + "");
    }

    public interface VolumeListener {
        void onVolumeChanged(final int newVolume);
    }
}
