/*
 * Inflates a three-button bar into itself and turns each button's click into one callback carrying
 * that button's resource id. A single ActionListener can then tell save, load and settings apart
 * by id. Clicks made before setListener is called, or after it is given null, are dropped.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quaririo.earextender.R;

public class ActionMenu extends LinearLayout {

    private ActionListener listener;
    private View saveButton;
    private View loadButton;
    private View settingsButton;

    public ActionMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below search the inflated layout.
        inflate(getContext(), R.layout.layout_action_bar, this);
        saveButton = findViewById(R.id.actionButtonSave);
        saveButton.setOnClickListener(this::onSaveClicked);
        loadButton = findViewById(R.id.actionButtonLoad);
        loadButton.setOnClickListener(this::onLoadClicked);
        settingsButton = findViewById(R.id.actionButtonSettings);
        settingsButton.setOnClickListener(this::onSettingsClicked);
    }

    private void onSettingsClicked(View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.actionButtonSettings);
        }
    }

    private void onLoadClicked(View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.actionButtonLoad);
        }
    }

    private void onSaveClicked(final View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.actionButtonSave);
        }
    }

    public void setListener(final ActionListener listener) {
        this.listener = listener;
    }

    /**
     * actionId is one of the three button ids passed in the click handlers above, not a position
     * or index.
     */
    public interface ActionListener {
        void onAction(final int actionId);
    }
}
