/*
 * A round toggle button: each click on the whole view flips active, restyles the background and
 * icon tint to match, then reports the new state to the StateListener if one is set. active starts
 * false, and only clicks change it because there is no setter.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public class StartButton extends LinearLayout {
    private LinearLayout container;
    private ImageView icon;
    private boolean active = false;
    private StateListener callback;

    public StartButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_start_button, this);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flip comes first so that the styling and the callback both see the new
                // state.
                active = !active;
                if (!active) {
                    container.setBackgroundResource(R.drawable.shape_circle_outline);
                    // SRC_IN tints the icon's opaque pixels with the colour while keeping its
                    // shape.
                    icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorEBPrimary), PorterDuff.Mode.SRC_IN);
                } else {
                    container.setBackgroundResource(R.drawable.shape_play_button_active);
                    icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue_light), PorterDuff.Mode.SRC_IN);
                }
                // The listener is notified after the visuals change, so it sees the button already
                // restyled.
                if (callback != null) {
                    callback.onActiveChanged(active);
                }
            }
        });
    }

    public void setCallback(final StateListener callback) {
        this.callback = callback;
    }

    public interface StateListener {
        void onActiveChanged(final boolean isActive);
    }
}
