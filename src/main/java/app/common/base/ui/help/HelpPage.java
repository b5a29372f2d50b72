package app.common.base.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaririo.earextender.R;

/**
 * One help page: its text, and Next and Close buttons that call the activity as
 * HelpNavigationListener. The page is opaque, since pages are stacked over each other.
 */
abstract class HelpPage extends Fragment {
    private final int textId;
    private final boolean hasNext;

    HelpPage(int textId, boolean hasNext) {
        this.textId = textId;
        this.hasNext = hasNext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_help_page, container, false);
        ((TextView) view.findViewById(R.id.tv_help)).setText(textId);
        HelpNavigationListener listener = (HelpNavigationListener) requireActivity();
        View next = view.findViewById(R.id.btn_next);
        next.setVisibility(hasNext ? View.VISIBLE : View.GONE);
        next.setOnClickListener(v -> listener.onNext());
        view.findViewById(R.id.btn_close).setOnClickListener(v -> listener.onClose());
        return view;
    }
}
