/*
 * Callbacks a help page makes for Next and Close; HelpPage casts its activity to this type, so the
 * hosting activity must implement it.
 */
package app.common.base.ui.help;

public interface HelpNavigationListener {
    void onNext();

    void onClose();
}
