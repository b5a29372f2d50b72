package app.common.base.ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad service's consent form, which no registry here serves: a plain dialog that
 * stands for the form.
 */
public class AdConsentForm {
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad consent")
                .setMessage("Stand-in for the ad consent form.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
