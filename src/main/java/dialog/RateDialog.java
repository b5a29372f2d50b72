/*
 * Wraps a non-cancelable three-button rating prompt that reports yes, later or no to an optional
 * listener. create builds the dialog and binds each button to its handler, and show does nothing
 * until create has run. Every handler follows the same order: notify the listener if one is set,
 * then dismiss.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quaririo.earextender.R;

public class RateDialog extends BaseDialog
{
    private RateListener listener;

    /**
     * If the listener throws, dismiss is not reached and the dialog stays open.
     */
    private void onNoClicked(final View v)
    {
        if (listener != null)
        {
            listener.onRateNo();
        }

        dialog.dismiss();
    }

    private void onYesClicked(final View v)
    {
        if (listener != null)
        {
            listener.onRateYes();
        }

        dialog.dismiss();
    }

    private void onLaterClicked(final View v)
    {
        if (listener != null)
        {
            listener.onRateLater();
        }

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
        this.dialog.setContentView(R.layout.dialog_rate);

        var window = this.dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Non-cancelable, so the user must pick one of the three answers to close it.
        this.dialog.setCancelable(false);

        this.dialog.findViewById(R.id.noRateButton).setOnClickListener(v -> onNoClicked(v));
        this.dialog.findViewById(R.id.yesRateButton).setOnClickListener(v -> onYesClicked(v));
        this.dialog.findViewById(R.id.laterRateButton).setOnClickListener(v -> onLaterClicked(v));
    }

    /**
     * Sets the rate listener.
     *
     * @param listener  Listener implementation.
     */
    public void setListener(final RateListener listener)
    {
        this.listener = listener;
    }

    /**
     * Each button maps to exactly one of these callbacks.
     */
    public interface RateListener
    {
        void onRateYes();

        void onRateLater();

        void onRateNo();
    }
}
