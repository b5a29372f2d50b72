/*
 * Inflates a layout into this LinearLayout and toggles a selected flag on each tap. Each toggle
 * switches the inner container's background between the enabled and disabled drawables, then
 * reports the new state to an optional listener.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public class RecordButton extends LinearLayout {

    /**
     * Starts unselected, so the first tap reports true.
     */
    private boolean selected = false;
    private RecordStateListener callback;

    private LinearLayout containerLayout;

    public RecordButton(Context context) {
        super(context);
        initView();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LinearLayout.inflate(getContext(), R.layout.layout_record_button, this);
        containerLayout = findViewById(R.id.container);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = !selected;
                containerLayout.setBackground(ContextCompat.getDrawable(getContext(),
                        selected
                        ? R.drawable.activebutton_enable
                        : R.drawable.activebutton_disable));

                // Notified after the background changes; with no listener set, the toggle still
                // updates the view.
                if (callback != null) callback.onStateChanged(selected);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setCallback(RecordStateListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the state after each toggle, true when selected.
     */
    public interface RecordStateListener {
        void onStateChanged(boolean active);
    }
}
