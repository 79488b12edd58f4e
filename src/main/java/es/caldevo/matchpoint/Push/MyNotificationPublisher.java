/*
 * A broadcast receiver that posts an inactivity alert with the default notification sound whenever
 * it gets any broadcast. Tapping the alert opens ActividadPrincipal. It uses the fixed number
 * 1011111 as both the pending-intent request code and the notification id, so each new alert
 * replaces any earlier one still showing.
 */
package es.caldevo.matchpoint.Push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import es.caldevo.matchpoint.appclient.ActividadPrincipal;
import es.caldevo.matchpoint.appclient.hebron.R;

public class MyNotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later, the notification appears only if a channel with this id already
        // exists. Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context,"channel-01")
                        .setContentTitle(context.getString(R.string.textoAlertaInactividad))
                        .setContentText(context.getString(R.string.textoAlertaInactividadMensaje))
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setSmallIcon(R.drawable.logo_notificacion);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, ActividadPrincipal.class);

        PendingIntent resultPendingIntent;
        // From API 23 the pending intent is made immutable; older releases use FLAG_UPDATE_CURRENT
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            resultPendingIntent = PendingIntent.getActivity(context, 1011111, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(context, 1011111, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(1011111, mBuilder.build());
    }


}
