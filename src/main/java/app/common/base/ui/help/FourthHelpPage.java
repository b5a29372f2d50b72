/*
 * Fourth help page: shows the fourth help text with both Next and Close.
 */
package app.common.base.ui.help;

import com.quaririo.earextender.R;

public class FourthHelpPage extends HelpPage {
    public FourthHelpPage() {
        super(R.string.help_four, true);
    }
}
