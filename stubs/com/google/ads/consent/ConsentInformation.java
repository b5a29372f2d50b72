package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ad consent service, which no registry here serves. The location can't be
 * looked up, so the user counts as in the EEA or of unknown location: both h() and d() answer
 * one flag, true until a test's own call sets it.
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private boolean inEeaOrUnknown = true;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Whether the request comes from the EEA or from an unknown location. */
    public boolean h() {
        return inEeaOrUnknown;
    }

    /** Whether the EU consent choice is to be offered. */
    public boolean d() {
        return inEeaOrUnknown;
    }

    public void setInEeaOrUnknown(boolean inEeaOrUnknown) {
        this.inEeaOrUnknown = inEeaOrUnknown;
    }
}
