/*
 * Turns incoming push messages into a system notification that opens the main screen and plays a
 * bundled sound. onMessageReceived copies the data payload's keys into fields and posts a
 * notification from them. If the message also carries a notification part, it posts again with
 * that part's title and body. Both posts use id 0, so the second replaces the first. The activity
 * field is shared across messages: a message without a data payload passes on whatever value the
 * previous message left there.
 */
package com.welrivia.likesimple;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    PendingIntent pendingIntent;
    String activity;
    String status;
    String target;
    String title;
    String body;

    private void showNotification(String title, String body, String activity)
    {
        String cls = "com.welrivia.zaa." + activity;

        if(cls != null)
        {
            try {
                Class.forName(cls);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP removes activities that sit above an existing MainActivity, so a tap returns
        // to it. Request code 0 with FLAG_ONE_SHOT gives a pending intent that can be sent only
        // once.
        pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The vibration pattern alternates off and on times in milliseconds: wait 500, vibrate
        // 500, pause 500, vibrate 500.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500})
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Any failure to load or play the raw sound is only printed, and the notification is still
        // posted after it.
        try {
            Uri notification = Uri.parse("android.resource://" + getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationManager.notify( /* id */0, notificationBuilder.getNotification());
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the title, body and activity values are passed on to the notification; the windurum
        // and kimle values are stored in fields.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Mesaj data içeriği: " + remoteMessage.getData());
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");
            activity = remoteMessage.getData().get("activity");
            status = remoteMessage.getData().get("windurum");
            target = remoteMessage.getData().get("kimle");
            Log.d("MyFirebaseMsgService",title+body+activity);
            this.showNotification(title,body,activity);
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Mesaj Notification Başlığı: " + remoteMessage.getNotification().getTitle()+" "+"Mesaj Notification İçeriği: "+remoteMessage.getNotification().getBody());
            this.showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),activity);
        }

    }
}
