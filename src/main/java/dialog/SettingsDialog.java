/*
 * Dialog that lets the user pick one of two profiles, either to save into or to load from,
 * depending on the mode given at construction. The constructor builds the layout at once, so the
 * mode cannot change later. Mode 0 binds both buttons to save handlers and any other value binds
 * them to load handlers. Each handler dismisses first and then passes the chosen profile name from
 * BandLevelController to the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quaririo.earextender.R;

import contracts.BandLevelController;

public class SettingsDialog extends Dialog
{
    private TextView titleView;
    private Button action1Button;
    private Button action2Button;

    private SettingsListener listener;

    /**
     * Fixed at construction and read only by init to choose between save and load wiring.
     */
    private final int mode;

    /**
     * Constructor.
     *
     * @param context
     * @param listener
     * @param mode      0 to save a profile, any other value to load one.
     */
    public SettingsDialog(final Context context, final SettingsListener listener, final int mode)
    {
        super(context);
        this.listener = listener;
        this.mode = mode;

        // init reads mode and the views depend on the layout, so it runs only after both fields
        // are set.
        init();
    }

    private void init()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_settings);

        // Any failure while sizing the window is ignored, leaving the default dialog size.
        try
        {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception ex)
        {
        }

        titleView = findViewById(R.id.tv_title);
        action1Button = findViewById(R.id.btn_action1);
        action2Button = findViewById(R.id.btn_action2);

        // Mode 0 saves a profile, any other mode loads one.
        if (mode == 0)
        {
            showSaveButtons();
        }
        else
        {
            showLoadButtons();
        }
    }

    /**
     * Calls the listener without a null check, so the constructor needs a non-null listener.
     */
    private void onLoadFirstClicked(final View v)
    {
        dismiss();
        listener.onLoad(BandLevelController.Companion.getProfileOne());
    }

    private void onLoadSecondClicked(final View v)
    {
        dismiss();
        listener.onLoad(BandLevelController.Companion.getProfileTwo());
    }

    private void onSaveFirstClicked(final View v)
    {
        dismiss();
        listener.onSave(BandLevelController.Companion.getProfileOne());
    }

    private void onSaveSecondClicked(final View v)
    {
        dismiss();
        listener.onSave(BandLevelController.Companion.getProfileTwo());
    }

    private void showLoadButtons()
    {
        // Example: mode 1 shows the load title, and button one passes getProfileOne to onLoad.
        titleView.setText(R.string.load_profile);
        action1Button.setOnClickListener(v -> onLoadFirstClicked(v));
        action2Button.setOnClickListener(v -> onLoadSecondClicked(v));
    }

    private void showSaveButtons()
    {
        titleView.setText(R.string.save_profile);
        action1Button.setOnClickListener(v -> onSaveFirstClicked(v));
        action2Button.setOnClickListener(v -> onSaveSecondClicked(v));
    }

    public interface SettingsListener
    {
        void onLoad(final String name);

        void onSave(final String name);
    }
}
