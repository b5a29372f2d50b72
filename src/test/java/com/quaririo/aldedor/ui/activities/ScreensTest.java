/*
 * Robolectric tests for the about, help and settings screens. The help tests drive the pages
 * through their next buttons and count the fragments after each main-looper idle. They also
 * recreate the activity to check that its pages survive. The settings test toggles the
 * process-wide ConsentInformation stub before building each activity, and resetConsent sets the
 * flag back to true after every test.
 */
package com.quaririo.aldedor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.ads.consent.ConsentInformation;
import com.quaririo.earextender.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import app.common.base.ui.help.FifthHelpPage;
import app.common.base.ui.help.FirstHelpPage;
import app.common.base.ui.help.SecondHelpPage;
import app.common.base.ui.help.ThirdHelpPage;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void resetConsent() {
        // The consent stub is a static singleton that outlives each test, so restoring its default
        // of true keeps a flag set in one test from leaking into later ones.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setInEeaOrUnknown(true);
    }

    @Test
    public void aboutShowsVersionAndYear() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v. 1.0", ((TextView) activity.findViewById(R.id.versionNameTextView)).getText().toString());
        // The year is read from the clock when the test runs, so the expected text is built the
        // same way instead of being written out.
        assertEquals("Quaririo Apps - " + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
    }

    @Test
    public void helpWalksFivePagesAndCloseFinishes() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Idling runs pending fragment transactions, so the fragment list reads only after they
        // commit.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof FirstHelpPage);

        // Each pass clicks next on the newest page, and the list grows because pages are added and
        // not replaced: 1 page becomes 2 on the first pass, then 3, 4 and 5 after four passes.
        for (int page = 1; page < 5; page++) {
            pages.get(page - 1).requireView().findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pages = activity.getSupportFragmentManager().getFragments();
        }
        assertEquals(5, pages.size());
        View fifth = pages.get(4).requireView();
        assertTrue(pages.get(4) instanceof FifthHelpPage);
        assertEquals(View.GONE, fifth.findViewById(R.id.btn_next).getVisibility());

        // Nothing follows the last page.
        activity.onNext();
        shadowOf(Looper.getMainLooper()).idle();
        // A count still at 5 after idling shows onNext added nothing.
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());

        fifth.findViewById(R.id.btn_close).performClick();
        // Only the finishing flag is checked; no destroy step is run.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpKeepsItsPagesWhenRecreated() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        controller.get().onNext();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager restores both pages, and a count of 2 shows setup
        // did not add another first page on top.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertTrue(pages.get(1) instanceof SecondHelpPage);

        // A click on the restored second page must still reach the activity and add the third page
        // at index 2.
        pages.get(1).requireView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pages = controller.get().getSupportFragmentManager().getFragments();
        assertTrue(pages.get(2) instanceof ThirdHelpPage);
    }

    @Test
    public void settingsShowsEuAdButtonOnlyWithFlagAndTapShowsConsentForm() {
        // The flag is set before each build because visibility is asserted straight after setup.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setInEeaOrUnknown(false);
        SettingsActivity hidden = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.btn_eu_ad).getVisibility());

        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setInEeaOrUnknown(true);
        SettingsActivity shown = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View button = shown.findViewById(R.id.btn_eu_ad);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // getLatestDialog returns the last dialog shown, which the click is expected to have
        // opened.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
    }
}
