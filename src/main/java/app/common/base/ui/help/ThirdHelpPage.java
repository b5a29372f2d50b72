/*
 * Third help page: shows the third help text with both Next and Close.
 */
package app.common.base.ui.help;

import com.quaririo.earextender.R;

public class ThirdHelpPage extends HelpPage {
    public ThirdHelpPage() {
        super(R.string.help_three, true);
    }
}
