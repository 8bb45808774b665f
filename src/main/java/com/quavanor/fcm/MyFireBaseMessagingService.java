/*
 * Turns each incoming Firebase data message into a system notification that opens the dashboard
 * activity when tapped. onMessageReceived logs the sender and the payload, then hands the message
 * to sendNotification. sendNotification reads the title, text and type entries of the data map,
 * wraps a launch intent in a PendingIntent, and posts the notification, registering the channel
 * first on Android O and later.
 */
package com.quavanor.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavanor.R;
import com.quavanor.ui.dashboard.MainActivity;

import java.io.UnsupportedEncodingException;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("From : ",remoteMessage.getFrom());
        Log.e("Message : ",remoteMessage.getData().toString());
        try {
            // Any exception from building or posting the notification is caught and printed, so a
            // bad payload ends without a notification instead of crashing the service.
            sendNotification(remoteMessage, MainActivity.class);
        }catch (Exception e){e.printStackTrace();}
    }

    private void sendNotification(RemoteMessage remoteMessage,Class<?> mClass) throws UnsupportedEncodingException {
        String title    = remoteMessage.getData().get("title");
        // Concatenating with an empty string turns a missing key into the text "null", whereas a
        // missing title stays a null reference.
        String msg      = ""+remoteMessage.getData().get("text");
        String type     = ""+remoteMessage.getData().get("type");

        Intent intent   = new Intent(this,mClass);
        intent.putExtra("is_from_push", true);
        intent.putExtra("notification_type", type);

        // Clearing the task means tapping the notification replaces whatever activity stack exists
        // with a fresh dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code comes from the clock, so successive notifications get separate
        // PendingIntents, each carrying its own type extra.
        PendingIntent pIntent = PendingIntent.getActivity(this,(int)System.currentTimeMillis(),intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri    = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pIntent)
                .setChannelId(getResources().getString(R.string.default_notification_channel_id));

        Notification notification   = notificationBuilder.build();
        NotificationManager notificationManager     = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on; the channel id is the same string resource passed to
        // setChannelId, so the notification posted below lands in this channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.default_notification_channel_id),"ShakeNMeeyt", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Using the clock, truncated to int, as the id makes each message a separate notification
        // rather than replacing the previous one.
        notificationManager.notify((int)System.currentTimeMillis()/*Notification Id*/,notification);
    }

}
