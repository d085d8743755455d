/*
 * Turns incoming push messages that carry a notification payload into a system notification.
 * onMessageReceived drops any message without one, showNotification builds and posts the
 * notification, and buildIntent uses the message's data map to choose what a tap opens: the guest
 * list by default, or a view intent for a link. On Android O and later, the channel named by
 * notification_channel_id is created just before posting, so the notification always has a channel
 * to go to.
 */
package com.cyvelix.gostivk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.cyvelix.gostivk.activity.GuestsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import android.support.v4.app.NotificationCompat;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages have no notification part, so they are ignored here and nothing is
        // shown.
        if (message.getNotification()!=null){
            showNotification(message);
        }
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        Intent intent = buildIntent(message.getData());
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once. The request code is 0 for every
        // message.
        PendingIntent pendingIntent= PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String channelId = getString(R.string.notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A missing title falls back to the app name and a missing body to an empty string.
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(notification.getTitle()!=null? notification.getTitle(): getString(R.string.app_name))
                        .setContentText(notification.getBody()!=null? notification.getBody(): "")
                        .setSmallIcon(android.R.drawable.stat_notify_more)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Because the id is always 0, each new notification replaces the one shown before, so at
        // most one from this service is visible.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private Intent buildIntent(Map<String, String> data) {
        // With no data map at all, a tap opens the guest list.
        if (data == null){
            return new Intent(this, GuestsActivity.class);
        }
        Intent intent;
        // Worked cases: link plus version "7" gives a view intent for the link. Version "6", or a
        // link with no version, or a map without a link, all give the guest list.
        if (data.containsKey("link")){
            if (data.containsKey("version")){
                int version = Integer.parseInt(data.get("version"));
                // Only messages for a version above 6 open the given link
                if (version>6){
                    String link = data.get("link");
                     intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                } else {
                    intent = new Intent(this, GuestsActivity.class);
                }
            } else {
                intent = new Intent(this, GuestsActivity.class);
            }
        } else {
            intent = new Intent(this, GuestsActivity.class);
        }
        return intent;
    }


}
