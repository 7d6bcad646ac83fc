/*
 * Turns each incoming push message into a system notification. onMessageReceived reads strings
 * from the message's data map, fills defaults, picks the screen a tap should open, wraps it in a
 * one-shot PendingIntent under a random id, and hands off to one of two builders. Both builders
 * post on ADMIN_CHANNEL_ID through the notificationManager field, which onMessageReceived sets
 * and, on Android O and later, uses to create that channel first. An image download is attempted
 * for every message.
 */
package com.calvavel.videoapps.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvavel.videoapps.R;
import com.calvavel.videoapps.activities.MainActivity;
import com.calvavel.videoapps.activities.SplashActivity;
import com.calvavel.videoapps.activities.VideoPlayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String ADMIN_CHANNEL_ID = "admin_channel";
    /**
     * Assigned in onMessageReceived before either show method runs; both show methods read it, so
     * they depend on that order.
     */
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // Values come from the data payload only; any key the sender left out reads as null.
        String title = remoteMessage.getData().get("title");
        String content = remoteMessage.getData().get("body");
        String webUrl = remoteMessage.getData().get("url");
        String videoId = remoteMessage.getData().get("video_id");
        String videoTitle = remoteMessage.getData().get("videoTitle");
        String categorySlug = remoteMessage.getData().get("category_slug");
        String imageUrl = remoteMessage.getData().get("image");
        String click_action = remoteMessage.getData().get("clickAction");
        String notificationId = remoteMessage.getData().get(NOTIFICATION_ID_EXTRA);

        // Turning a missing clickAction into an empty string lets the equalsIgnoreCase calls below
        // run without a null check; an empty value matches no case and falls through to
        // MainActivity.
        if (click_action == null){
            click_action = "";
        }

        // The fallback URL matters only for browser_post, the only branch that reads webUrl.
        if (webUrl == null || webUrl.equalsIgnoreCase("")){
            webUrl = "https://play.google.com/store/apps/dev?id=7590518667823185861";
        }

        if (title == null || title.equalsIgnoreCase("")){
            title = getResources().getString(R.string.app_name);
        }

        Intent intent;
        // Matching ignores case, so VIDEO_POST works too. A video_post opens the player only when
        // videoId, videoTitle and category_slug are all present; with videoId and videoTitle but
        // no category_slug, the tap opens SplashActivity instead.
        if (click_action.equalsIgnoreCase("video_post")){

            if (videoId != null && videoTitle != null && categorySlug != null){
                intent = new Intent(MyFirebaseMessagingService.this, VideoPlayActivity.class);
                intent.putExtra("videoId",videoId);
                intent.putExtra("videoTitle",videoTitle);
                intent.putExtra("category_slug",categorySlug);
                intent.putExtra("notificationId", notificationId);
            }else {
                intent  = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
            }

        }else if (click_action.equalsIgnoreCase("home_page_post")){
            intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);

        }else if (click_action.equalsIgnoreCase("browser_post")){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));

        }else {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        }

        // Draws an id in 0..59999; notify with a new id adds a notification rather than replacing
        // an earlier one, unless the same number comes up again.
        int id = new Random().nextInt(60000);

        PendingIntent pendingIntent;
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once. The notification's id is also its
        // request code, so each notification keeps its own intent and extras.
        pendingIntent = PendingIntent.getActivity(
                MyFirebaseMessagingService.this,
                id,
                intent,
                PendingIntent.FLAG_ONE_SHOT);
        // Runs even when imageUrl is null or empty; new URL then throws, getBitmapfromUrl returns
        // null, and the plain builder is picked so the bitmap goes unused.
        Bitmap bitmap = getBitmapfromUrl(imageUrl);
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; calling setupChannels on every message is harmless,
        // since re-creating a channel with the same id keeps the user's settings for it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setupChannels();
        }

        // The choice rests on the string, not on the download: a non-empty URL that failed to load
        // still takes the big-image path with a null bitmap.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")){
            showNotificationWithBigImage(title, content, pendingIntent, id, bitmap, notificationSoundUri);
        }else{
            showNotificationWithoutBigImage(title, content, pendingIntent, id, notificationSoundUri);
        }
    }


    public void showNotificationWithBigImage(String title,String content,PendingIntent pendingIntent,int id, Bitmap bitmap, Uri notificationSoundUri) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_icon_white)
                .setContentTitle(title)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .setSummaryText(content)
                        .bigPicture(bitmap))
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(notificationSoundUri)
                .setVibrate(new long[]{0, 100})
                .setLights(Color.WHITE, 300, 1000)
                .setContentIntent(pendingIntent);


        notificationManager.notify(id, notificationBuilder.build());
    }

    public void showNotificationWithoutBigImage(String title,String content,PendingIntent pendingIntent,int id, Uri notificationSoundUri) {

        // From Android O the channel's importance, lights and vibration govern; before O the
        // builder's values apply: vibrate at once for 100 ms and blink white 300 ms on, 1000 ms
        // off.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_icon_white)
                .setContentTitle(title)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(notificationSoundUri)
                .setVibrate(new long[]{0, 100})
                .setLights(Color.WHITE, 300, 1000)
                .setContentIntent(pendingIntent);

        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Opens an HTTP connection, decodes the whole response body into a Bitmap and returns it; any
     * exception, from a malformed URL to a network error, is printed and becomes null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
        String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

        NotificationChannel adminChannel;
        // IMPORTANCE_HIGH lets this channel's notifications make sound and appear as heads-up.
        adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

}
