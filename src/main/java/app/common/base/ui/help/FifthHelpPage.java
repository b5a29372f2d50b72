/*
 * Last help page: shows the fifth help text with a Close button but no Next.
 */
package app.common.base.ui.help;

import com.quaririo.earextender.R;

public class FifthHelpPage extends HelpPage {
    public FifthHelpPage() {
        super(R.string.help_five, false);
    }
}
