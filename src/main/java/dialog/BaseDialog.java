/*
 * Base for the dialog wrappers, holding the Dialog that subclasses build and show.
 */
package dialog;

import android.app.Dialog;

public abstract class BaseDialog
{
    protected Dialog dialog;

    protected BaseDialog()
    {
        super();
    }
}
