/*
 * Second help page: shows the second help text with both Next and Close.
 */
package app.common.base.ui.help;

import com.quaririo.earextender.R;

public class SecondHelpPage extends HelpPage {
    public SecondHelpPage() {
        super(R.string.help_two, true);
    }
}
