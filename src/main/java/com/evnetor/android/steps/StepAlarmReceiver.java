/*
 * Schedules a roughly daily wake-up alarm and turns each firing into a wakeful start of
 * StepSchedulingService. setAlarm registers an inexact repeating RTC_WAKEUP alarm whose
 * PendingIntent targets this same receiver. It also enables StepBootReceiver so the alarm can be
 * set again after a reboot, since alarms do not survive one. When the alarm fires, onReceive
 * starts the service while holding a wake lock that the service later releases.
 */
package com.evnetor.android.steps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import timber.log.Timber;

import java.util.Calendar;

public class StepAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Both are assigned only inside setAlarm; an instance that the system creates just to deliver
     * onReceive leaves them null.
     */
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;

    public void setAlarm(Context context) {
        Timber.i("----------- StepAlarmReceiver - setAlarm() -----------------");

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, StepAlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // The first trigger is 06:00 on the current day, with seconds and milliseconds carried
        // over from now: a call at 14:20:37 yields today at 06:00:37, a time already in the past.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());
        currentDate.set(Calendar.HOUR_OF_DAY, 6);
        currentDate.set(Calendar.MINUTE, 0);


        // INTERVAL_DAY repeats about every 24 hours, and being inexact the system may shift each
        // firing to batch it with others.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentDate.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        ComponentName receiver = new ComponentName(context, StepBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("----------- StepAlarmReceiver - onReceive() -----------------");

        final Intent startIntent = new Intent(context, StepSchedulingService.class);
        try {
            // startWakefulService takes a wake lock tied to this intent; StepSchedulingService
            // must call completeWakefulIntent to release it.
            startWakefulService(context, startIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }
}
