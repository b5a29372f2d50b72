/*
 * Wraps a dialog that displays a remote privacy policy page in a WebView. It has no buttons or
 * listener and is left cancelable, so the user closes it with the back action.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quaririo.earextender.R;

public class PrivacyPolicyDialog extends BaseDialog
{
    private WebView webView;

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
        this.dialog.setContentView(R.layout.dialog_privacy_policy);

        var window = this.dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        webView = this.dialog.findViewById(R.id.webview);
        // The page starts loading as soon as the dialog is created, before show is called.
        webView.loadUrl("https://privacy.example/privacy.html");
    }
}
