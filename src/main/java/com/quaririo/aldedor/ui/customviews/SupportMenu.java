/*
 * Inflates a three-button menu and routes each button's click to one SupportListener call carrying
 * that button's resource id. The listener tells pro, privacy and share apart by that id. Without a
 * listener, or after setListener(null), clicks are dropped.
 */
package com.quaririo.aldedor.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quaririo.earextender.R;

public class SupportMenu extends LinearLayout {

    private SupportListener listener;
    private View proButton;
    private View privacyButton;
    private View shareButton;

    public SupportMenu(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating into this attaches the layout here so the lookups below find its buttons. An
        // id absent from the layout would make its setOnClickListener call throw.
        inflate(getContext(), R.layout.layout_support_menu, this);
        proButton = findViewById(R.id.supportButtonPro);
        proButton.setOnClickListener(this::onProClicked);
        privacyButton = findViewById(R.id.supportButtonPrivacy);
        privacyButton.setOnClickListener(this::onPrivacyClicked);
        shareButton = findViewById(R.id.supportButtonShare);
        shareButton.setOnClickListener(this::onShareClicked);
    }

    private void onProClicked(final View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.supportButtonPro);
        }
    }

    private void onPrivacyClicked(final View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.supportButtonPrivacy);
        }
    }

    private void onShareClicked(final View view) {
        if (this.listener != null) {
            this.listener.onAction(R.id.supportButtonShare);
        }
    }

    /**
     * Replaces any earlier listener, so only one receives clicks.
     */
    public void setListener(final SupportListener listener) {
        this.listener = listener;
    }

    public interface SupportListener {
        void onAction(final int actionId);
    }
}
