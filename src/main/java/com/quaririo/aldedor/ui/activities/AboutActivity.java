/*
 * Shows the about screen: one text view gets the installed package's version name and another gets
 * a label followed by the current year.
 */
package com.quaririo.aldedor.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaririo.earextender.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_about);

        // Stays empty if the package lookup fails, so the text then reads only the "v. " prefix.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView)findViewById(R.id.versionNameTextView)).setText("v. " + versionName);

        String text = "Quaririo Apps - ";
        try {
            // Formats only the four-digit year of the device's current time, in the default
            // locale.
            text += new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView)findViewById(R.id.tv_year)).setText(text);
    }
}
