/*
 * Opening help page: shows the first help text with both Next and Close.
 */
package app.common.base.ui.help;

import com.quaririo.earextender.R;

public class FirstHelpPage extends HelpPage {
    public FirstHelpPage() {
        super(R.string.help_one, true);
    }
}
