/*
 * Opens store pages for this app or for the developer, and shares a store link through the system
 * chooser. Rating builds its link from the running package name. Sharing uses the fixed app store
 * URL held in rateUrl.
 */
package app.aldedor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.quaririo.earextender.R;

public class StoreLinkHelper {

    private static String developerStoreUrl = "https://play.google.com/store/apps/dev?id=0000000000000000000";
    private static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.example.earextender";
    private String rateUrl = appStoreUrl;
    private String developerUrl = developerStoreUrl;
    private Activity activity;

    public StoreLinkHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tries the market: scheme first, then falls back to the web store page when no activity can
     * handle it. The fallback is not caught, so a missing browser still throws.
     */
    private void openStorePage() {
        try {
            Intent intent = buildMarketIntent("market://details");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = buildMarketIntent("https://play.google.com/store/apps/details");
            activity.startActivity(intent);
        }
    }

    private Intent buildMarketIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", url, activity.getPackageName())));
        // These flags open the store in its own document task and keep it out of the back stack,
        // so returning leaves the user in this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT|
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }

    public void rateApp() {
        openStorePage();
    }

    public void openDeveloperPage() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl)));
    }

    public void shareApp() {
        int stringResId = activity.getApplicationContext().getApplicationInfo().labelRes;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationContext().getString(stringResId));
        // The share text is the share_string resource, a space, then rateUrl. The subject is the
        // app label taken from labelRes.
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_string) + " " + rateUrl);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
    }
}
