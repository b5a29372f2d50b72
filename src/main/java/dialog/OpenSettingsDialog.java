/*
 * Wraps a non-cancelable two-button dialog that asks for confirmation and reports a yes answer to
 * an optional listener. create builds the dialog and wires both buttons, and show does nothing
 * until create has run. Either button dismisses the dialog, but only yes notifies the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quaririo.earextender.R;

public class OpenSettingsDialog extends BaseDialog
{
    private OpenSettingsListener listener;

    /**
     * Notifies the listener before dismissing; with no listener set, the click only closes the
     * dialog.
     */
    private void onYesClicked(final View v)
    {
        if (listener != null)
        {
            listener.onConfirm();
        }

        dialog.dismiss();
    }

    private void onNoClicked(final View v)
    {
        dialog.dismiss();
    }

    /**
     * Invokes the dialog show mechanism.
     */
    public void show()
    {
        // Guards against show being called before create has built the dialog.
        if (dialog != null)
        {
            dialog.show();
        }
    }

    /**
     * Creates the dialog.
     *
     * @param context   A Context instance.
     */
    public void create(final Context context)
    {
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_open_settings);

        var window = this.dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Not cancelable, so the back action cannot close it and the two buttons are the only way
        // out.
        this.dialog.setCancelable(false);

        this.dialog.findViewById(R.id.btnYes).setOnClickListener(v -> onYesClicked(v));
        this.dialog.findViewById(R.id.btnNo).setOnClickListener(v -> onNoClicked(v));
    }

    /**
     * Sets the listener.
     *
     * @param listener  Listener implementation.
     */
    public void setListener(final OpenSettingsListener listener)
    {
        this.listener = listener;
    }

    public interface OpenSettingsListener
    {
        void onConfirm();
    }
}
