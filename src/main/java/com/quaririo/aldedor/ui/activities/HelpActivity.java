/*
 * Runs a five-page help walkthrough. A controller holds the pages in order and, through its
 * Callback, asks this activity to show each one as a fragment. Navigation events from a page
 * either advance the controller or close the activity. Pages are added on top of the content view
 * rather than replacing it, so earlier pages stay in the fragment manager beneath later ones.
 */
package com.quaririo.aldedor.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.base.ui.help.FifthHelpPage;
import app.common.base.ui.help.FirstHelpPage;
import app.common.base.ui.help.FourthHelpPage;
import app.common.base.ui.help.HelpNavigationListener;
import app.common.base.ui.help.HelpPageController;
import app.common.base.ui.help.SecondHelpPage;
import app.common.base.ui.help.ThirdHelpPage;

import com.quaririo.earextender.R;

public class HelpActivity extends AppCompatActivity
        implements HelpPageController.Callback, HelpNavigationListener {

    /**
     * Created anew in each onCreate, so its position is rebuilt from the restored fragment count
     * rather than kept across configuration changes.
     */
    private HelpPageController presenter;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_help);
        presenter = new HelpPageController();
        presenter.setCallback(this);
        presenter.addPage(new FirstHelpPage() );
        presenter.addPage(new SecondHelpPage() );
        presenter.addPage(new ThirdHelpPage());
        presenter.addPage(new FourthHelpPage() );
        presenter.addPage(new FifthHelpPage() );
        // The first call shows the first page. Later calls come from onNext. After a configuration
        // change the shown pages are restored, so the controller only moves past them.
        if (savedInstance == null) {
            presenter.showNextPage();
        } else {
            presenter.skipPages(getSupportFragmentManager().getFragments().size());
        }
    }

    @Override
    public void showPage(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds rather than replaces, so the fragment count equals the number of pages shown;
        // onCreate relies on that count when restoring.
        transaction.add(android.R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onNext() {
        presenter.showNextPage();
    }

    @Override
    public void onClose() {
        finish();
    }

}
