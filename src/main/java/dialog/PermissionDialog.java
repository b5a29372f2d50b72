/*
 * Wraps a non-cancelable dialog that lists permission names and reports the OK click to an
 * optional listener. create builds the layout, wires the single button and fills the list text,
 * choosing its entries by the running Android version. show does nothing before create has run.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaririo.earextender.R;

public class PermissionDialog extends BaseDialog
{
    private PermissionListener listener;

    /**
     * The listener is notified first, then the dialog is dismissed; a null listener just
     * dismisses.
     */
    private void onOkClicked(final View v)
    {
        if (listener != null)
        {
            listener.onConfirm();
        }

        dialog.dismiss();
    }

    /**
     * Invokes the dialog show mechanism.
     */
    public void show()
    {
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
        this.dialog.setContentView(R.layout.dialog_permission);

        var window = this.dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Cannot be cancelled, so the OK button is the only way to close it.
        this.dialog.setCancelable(false);

        this.dialog.findViewById(R.id.btnOk).setOnClickListener(v -> onOkClicked(v));

        // Built up by appending: a leading newline, each entry on its own line with a two-space
        // indent and a dash, then a trailing newline.
        String permissionList = "";

        // From API 33 (TIRAMISU) the list also names Notifications; for example, API 33 shows four
        // entries and API 32 shows three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            permissionList += "\n";

            permissionList += "\n  - Notifications";
            permissionList += "\n  - Microphone";
            permissionList += "\n  - Audio";
            permissionList += "\n  - Storage";

            permissionList += "\n";
        }
        else
        {
            permissionList += "\n";

            permissionList += "\n  - Microphone";
            permissionList += "\n  - Audio";
            permissionList += "\n  - Storage";

            permissionList += "\n";
        }

        ((TextView) this.dialog.findViewById(R.id.tvPermissionList)).setText(permissionList);
    }

    /**
     * Sets the permission listener.
     *
     * @param listener  Listener implementation.
     */
    public void setListener(final PermissionListener listener)
    {
        this.listener = listener;
    }

    public interface PermissionListener
    {
        void onConfirm();
    }
}
