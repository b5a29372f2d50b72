package app.common.base.ui.help;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pages in the order they were added, one a call; a call past the last shows nothing.
 */
public class HelpPageController {
    private final List<Fragment> pages = new ArrayList<>();
    private int next = 0;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void addPage(Fragment page) {
        pages.add(page);
    }

    /**
     * Moves past pages that are already shown, such as those restored after a configuration change.
     */
    public void skipPages(int count) {
        next += count;
    }

    public void showNextPage() {
        if (next < pages.size() && callback != null) {
            callback.showPage(pages.get(next++));
        }
    }

    public interface Callback {
        void showPage(Fragment fragment);
    }
}
