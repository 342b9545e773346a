/*
 * Turns Firebase Cloud Messaging callbacks into visible notifications and device registration
 * state. When a message arrives with a "msg" data entry and the stored notification setting is on,
 * it builds a notification with that text that opens SplashActivity when tapped. When a new token
 * arrives, it stores the token and build code in preferences. It then either hands the token to
 * RegisterDeviceTask if the stored login status is true, or marks the token as not sent. The task
 * answers through onRegistrationResult, which stores whether the token was sent, and all three
 * callbacks use the preferences field set in onCreate.
 */
package com.evnetor.android.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.evnetor.android.R;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.application.ForceApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.root.RegisterDeviceTask;

import java.util.Map;

import timber.log.Timber;

public class FCMIntentService extends FirebaseMessagingService implements RegisterDeviceTask.RegistrationListener {

  /**
   * Assigned in onMessageReceived and, on API 26+, reassigned inside createNotificationChannel; it
   * stays null until the first message arrives.
   */
  public NotificationManager notificationManager;
  public SharedPreferences sharedPreferences;

  public FCMIntentService() {
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // This private "FORCE" preferences file holds the token, app version, notification setting,
    // login status and token-sent flag that the callbacks below read and write.
    sharedPreferences = this.getSharedPreferences("FORCE", Context.MODE_PRIVATE);
  }

  /**
   * This will be called automatically when a push notification is received.
   *
   * @param message contains the Data Payload from the push notification.
   */
  @Override
  public void onMessageReceived(RemoteMessage message) {

    Map<String, String> data = message.getData();

    // The setting reads as true when never stored, so notifications show by default; a payload
    // with no "msg" entry also takes the else branch and logs the same line even with the setting
    // on.
    if (sharedPreferences.getBoolean(getResources().getString(R.string.notifications_setting), true)
        && data.get("msg") != null) {
      String dataMsg = data.get("msg").toString();
      notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // A fixed ID of 1 means each new message replaces the notification already shown instead of
      // adding another.
      int notifyID = 1;
      Notification.Builder notificationBuilder;
      Intent intent = new Intent(this, SplashActivity.class);
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
      // On API 26+ a notification must name an existing channel, so the channel is created before
      // the builder that refers to it by the same CHANNEL_ID string.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel();
        notificationBuilder = new Notification.Builder(this, getString(R.string.CHANNEL_ID));
      } else {
        notificationBuilder = new Notification.Builder(this);
      }
      notificationBuilder.setSmallIcon(R.drawable.ic_notificaion_icon);
      notificationBuilder.setContentTitle("FORCE Therapeutics");
      notificationBuilder.setContentText(dataMsg);
      notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
      notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(dataMsg));
      notificationBuilder.setColor(getColor(R.color.accent));
      notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
      // Priority and defaults take effect below API 26; from API 26 the channel's importance,
      // sound, vibration and light settings apply instead.
      notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
      notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
      notificationBuilder.setAutoCancel(true);
      notificationBuilder.setContentIntent(contentIntent);
      notificationManager.notify(notifyID, notificationBuilder.build());
    } else {
      Timber.i("Notifications Disabled");

    }
    // Logged for every message, whether or not a notification was shown.
    Timber.i("Received: " + data.toString());
  }

  /**
   * Builds a high-importance channel with the default notification sound, a vibration pattern, a
   * white light and a badge, and registers it; below API 26 it does nothing.
   */
  private void createNotificationChannel() {
    // Create the NotificationChannel, but only on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = getString(R.string.channel_name);
      String description = getString(R.string.channel_description);
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), name, importance);
      channel.setDescription(description);
      Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      AudioAttributes attributes = new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build();
      channel.setSound(alarmSound, attributes);
      // Values are milliseconds: the first is the wait before vibrating, and the rest alternate on
      // and off, so 0 wait, 1000 on, 1000 off, 1000 on, 1000 off gives two one-second pulses.
      channel.setVibrationPattern(new long[]{0, 1000, 1000, 1000, 1000});
      channel.setLightColor(Color.WHITE);
      channel.setShowBadge(true);
      // Register the channel with the system
      notificationManager = getSystemService(NotificationManager.class);
      // getSystemService can return null, so the channel is only registered when the manager is
      // available.
      if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
      }
    }

  }

  /**
   * This will be called automatically when a new token is generated from the Firebase Cloud Messaging servers.
   *
   * @param token the new Firebase Cloud Messaging token.
   */
  @Override
  public void onNewToken(String token) {
    /* Save the device's Push Notification Token to shared preferences*/
    int appVersion = ForceApp.buildCode;
    Timber.i("Saving regId on app version " + appVersion);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("registration_id", token);
    editor.putInt("appVersion", appVersion);
    // This first apply saves the token and version; the same editor is then reused for the
    // notification setting and applied again.
    editor.apply();
    // A new token keeps the user's notification setting; one never stored is stored as on.
    editor.putBoolean(getResources().getString(R.string.notifications_setting),
        sharedPreferences.getBoolean(getResources().getString(R.string.notifications_setting), true));
    editor.apply();
    /* Send the token to the backend if the user is logged in */
    if (sharedPreferences.getBoolean(getResources().getString(R.string.login_status), false)) {
      RegisterDeviceTask task = new RegisterDeviceTask(this);
      // The task runs asynchronously and reports back through onRegistrationResult, which records
      // the outcome.
      task.execute(token);
    } else {
        // Stores false so the token-sent flag shows that this new token has not reached the
        // backend.
        sharedPreferences.edit().putBoolean(getResources().getString(R.string.fcm_token_sent), false).apply();
    }

    Timber.i("Received NEW TOKEN: " + token);
  }

  @Override
  public void onRegistrationResult(boolean tokenSent) {
    // Overwrites the flag with the task's outcome: true if the token was sent, false otherwise.
    sharedPreferences.edit().putBoolean(getResources().getString(R.string.fcm_token_sent), tokenSent).apply();
  }

}
