/*
 * Builds an AdMob ad request and picks one of two forms from the consent state. It then records
 * which form was built as a Firebase Analytics event and returns the request.
 */
package app.aldedor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdRequest;

public class ConsentAwareAdFactory {
    private static final String TAG = "b";

    public AdRequest createAd(Context context) {
        AdRequest ad;
        String analyticsLabel;
        if (!ConsentInformation.getInstance(context).h()) {
            ad = new AdRequest.Builder().build();
            Log.i(TAG, "No EU, creating ad");
            // The event name is the tag plus a suffix, so the two branches log "b_P" and "b_NP".
            analyticsLabel = TAG + "_P";
        } else {
            // In this branch the request carries an npa=1 network extra for the AdMob adapter,
            // which the log marks as non-personalized.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.i(TAG, "EU, creating non-personalized ad");
            ad = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            analyticsLabel = TAG + "_NP";
        }
    	// An analytics failure is only printed, so the built request is returned either way.
    	try {
            FirebaseAnalytics.getInstance(context).logEvent(analyticsLabel, null);
    	} catch (Exception e) {
    		e.printStackTrace();
		}
        return ad;
    }
}
