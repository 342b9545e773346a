package com.evnetor.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;

import java.io.File;
import java.util.Date;

import retrofit.mime.TypedFile;
import timber.log.Timber;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class VideoUploadIntentService extends IntentService {

    /**
     * Only compared, never passed to setProgress: 0 shows an indeterminate bar, and any other
     * value shows no progress bar at all.
     */
    public static final int DEFAULT_PROGRESS = 0;

    public VideoUploadIntentService() {
        super("VideoUploadIntentService");
    }

    /**
     * Displays a notification with the given title and text; the default progress
     * shows an indeterminate progress bar.
     */
    public final void showNotification(int progress, String title, String text) {

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationManager mNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // On Android 8.0 and later, the notification appears only if a channel with the id
        // CHANNEL_ID exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID));
        builder.setSmallIcon(R.drawable.ic_notificaion_icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(text);
        builder.setStyle(bigText);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setColor(ContextCompat.getColor(this, R.color.accent));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);

        builder.setAutoCancel(true);
        // sound and lights; also sets FLAG_SHOW_LIGHTS
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        if (progress == DEFAULT_PROGRESS) {
            builder.setProgress(0, 0, true); // infinite spinner
        }

        ForceApp.pendingDrawerPosition = 3;

        builder.setContentIntent(pendingintent);

        if (null != mNotifyManager) {
            // Both notifications use id 1, so "Processing Complete" replaces "Processing Video..."
            // rather than adding a second entry.
            mNotifyManager.notify(1, builder.build());
        }
    }

    /**
     * IntentService calls this on a single worker thread, one intent at a time. The blocking
     * upload below therefore stays off the main thread, and a second upload waits for the first.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.evnetor.android.service.action.UPLOAD_VIDEO".equals(action)) {
                // The action and extra keys must match exactly the strings used when the intent is
                // built. CASE_ID travels as a string, and Integer.valueOf throws
                // NumberFormatException if it is missing or not numeric.
                final String path = intent.getStringExtra("com.evnetor.android.service.extra.VIDEO_PATH");
                final String caseId = intent.getStringExtra("com.evnetor.android.service.extra.CASE_ID");
                final String body = intent.getStringExtra("com.evnetor.android.service.extra.MESSAGE_BODY");
                handleActionUploadVideo(path, Integer.valueOf(caseId), body);
            }
        }
    }

    /**
     * Handle action Upload Video in the provided background thread with the provided
     * parameters.
     */
    private void handleActionUploadVideo(String path, Integer caseId, String body) {

        ForceApp.mainRedirectInit = true;
        ForceApp.lastSync = new Date();

        String title = "Processing Video...";
        String message = "Please wait while your video is processing. This may take several minutes.";
        showNotification(DEFAULT_PROGRESS, title, message);

        // IS THERE A VIDEO TO UPLOAD?
        TypedFile video = null;
        // new File(null) throws NullPointerException; it is caught, video stays null, and
        // createMessage is still called.
        try {
            video = new TypedFile("multipart/form-data", new File(path));
        } catch (Exception e) {
            Timber.d(e, "no video to upload");
        }

        // UPLOAD THE MESSAGE WITH THE VIDEO
        boolean uploaded = false;
        try {
            // A failure here is logged and not rethrown, so the refresh broadcast still follows and
            // the last notification says the upload failed.
            ApiClient.getApiInterface().createMessage(video, null, caseId, body);
            uploaded = true;
        } catch (Exception e) {
            Timber.d(e, "THERE WAS AN ISSUE UPLOADING THE VIDEO FILE");
            ForceApp.mainRedirectInit = false;
        }

        // Reached on every path, success or failure, so both globals are always reset.
        ForceApp.mainRedirectInit = false;
        ForceApp.lastSync = null;

        // Sent whether or not the upload succeeded.
        sendBroadcast(new Intent().setAction("com.evnetor.android.broadcast.REFRESH_MESSAGES"));

        title = uploaded ? "Processing Complete" : "Upload Failed";
        message = uploaded ? "Your video is now ready. Click to view it in your Messages."
                : "Your video could not be sent. Please try again from your Messages.";
        showNotification(1, title, message);
    }
}
