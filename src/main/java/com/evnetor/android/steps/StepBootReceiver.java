/*
 * On boot completion, schedules the daily step alarm again through its own StepAlarmReceiver
 * instance, because alarms set before a reboot are lost.
 */
package com.evnetor.android.steps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class StepBootReceiver extends BroadcastReceiver {

    public StepAlarmReceiver alarmReceiver = new StepAlarmReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.i("----------- StepBootReceiver - onReceive() -----------------");

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            alarmReceiver.setAlarm(context);
        }
    }
}
