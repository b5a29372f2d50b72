/*
 * Builds the foreground notification whose custom layout has play and pause buttons, and wires
 * those buttons to START_AUDIO and STOP_AUDIO broadcasts. The broadcasts go to a receiver that
 * this class registers for the caller. createNotification must run first, because it stores the
 * context, builder, manager and receiver. cancelNotification then depends on all of these to
 * remove the notification and unregister the receiver. The caller posts the returned Notification
 * itself.
 */
package app.aldedor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quaririo.earextender.R;

public class EarNotificationManager {

    /**
     * The caller posts the notification under this id; cancelNotification removes only that one.
     */
    public final int notificationId = 1009;
    private Context context;
    private NotificationCompat.Builder builder;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private BroadcastReceiver receiver;

    public EarNotificationManager() {

    }

    /**
     * Registers the given receiver for both actions and creates the high-importance channel
     * "ear_booster_1_1". It then returns a built, non-auto-cancelling notification on that
     * channel.
     */
    public Notification createNotification(Context context, BroadcastReceiver receiver) {
        this.receiver = receiver;
        this.context = context;

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        NotificationChannel notificationChannel = new NotificationChannel("ear_booster_1_1", "Ear Booster", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("channel description");

        IntentFilter stopFilter = new IntentFilter("STOP_AUDIO");
        // The same receiver is registered once for each action, so one unregisterReceiver call in
        // cancelNotification removes both.
        registerAppReceiver(context, receiver, stopFilter);

        IntentFilter startFilter = new IntentFilter("START_AUDIO");
        registerAppReceiver(context, receiver, startFilter);

        int flags;
        // From S on, a PendingIntent must declare its mutability; these intents don't need to
        // change. Neither is one-shot, so the buttons work on every tap.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = 0;
        }

        // Limiting the intents to this app's package keeps the broadcasts within the app, which
        // matters because from TIRAMISU on the receiver is registered as not exported.
        Intent stopIntent = new Intent("STOP_AUDIO").setPackage(context.getPackageName());
        Intent startIntent = new Intent("START_AUDIO").setPackage(context.getPackageName());

        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, flags);
        // Both PendingIntents use request code 0 but different actions, so Android keeps them as
        // two separate intents instead of reusing one.
        PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, flags);

        remoteViews.setOnClickPendingIntent(R.id.iv_play, startPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.iv_pause, stopPendingIntent);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context, "ear_booster_1_1")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.activated))
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setCustomContentView(remoteViews);

        // The channel is created before the notification is returned, so it exists by the time the
        // caller posts on that channel id.
        notificationManager.createNotificationChannel(notificationChannel);
        return builder.build();
    }

    private void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Throws if createNotification was never called, because builder and context are still null. A
     * second call without a new createNotification also fails, since the receiver is then no
     * longer registered.
     */
    public void cancelNotification() {
        builder.setOngoing(false);
        if (notificationManager != null) {
            Log.d("EarNotification", "Cancelling notification");
            notificationManager.cancel(notificationId);
        } else {
            Log.d("EarNotification", "manager is null");
        }
        context.unregisterReceiver(receiver);
    }
}
