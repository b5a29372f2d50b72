/*
 * Shows the settings screen, whose one button opens an ad consent form; the button is hidden
 * unless the consent library's d() check returns true.
 */
package com.quaririo.aldedor.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.common.base.ads.AdConsentForm;

import com.google.ads.consent.ConsentInformation;
import com.quaririo.earextender.R;

public class SettingsActivity extends AppCompatActivity {

    private Button euAdButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_settings);

        euAdButton = findViewById(R.id.btn_eu_ad);
        // A hidden button keeps its click listener but cannot be tapped while GONE.
        if (!ConsentInformation.getInstance(this).d()) euAdButton.setVisibility(View.GONE);

        euAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new form is built on each tap.
                AdConsentForm consentForm = new AdConsentForm();
                consentForm.show(SettingsActivity.this);
            }
        });
    }
}
