/*
 * Robolectric tests of the steps feature: each test installs Google Fit or Samsung Health as a
 * package and records hourly step samples in Fitness or HealthDataStore. It then opens the steps
 * screen through the drawer or fires the daily alarm. The checks cover the seven-bar week chart
 * and today's count on StepsFragment, and the 91 daily counts the portal holds for the patient
 * under "_steps". The PlayServicesPresent shadow applies to every test.
 */
package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.fragment.NavigationDrawerFragment;
import com.evnetor.android.fragment.StepsFragment;
import com.evnetor.android.steps.StepBootReceiver;
import com.evnetor.android.steps.StepSchedulingService;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.Fitness;
import com.google.gson.JsonElement;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Config(shadows = StepsTest.PlayServicesPresent.class)
public class StepsTest extends PortalTestBase {

    /** The device has current Play services, as a phone with the Fit app has. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        /**
         * Robolectric runs this in place of GoogleApiAvailability's own check, so every Context
         * gets ConnectionResult.SUCCESS.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static final HealthPermissionManager.PermissionKey STEP_READ = new HealthPermissionManager.PermissionKey(
            HealthConstants.StepCount.HEALTH_DATA_TYPE, HealthPermissionManager.PermissionType.READ);

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, because the samples are kept behind static calls and
     * would otherwise carry from one test into the next.
     */
    @Before
    @After
    public void forgetDeviceRecords() {
        Fitness.clearRecords();
        HealthDataStore.clearDeviceData();
    }

    @Test
    public void stepsScreenFromGoogleFit() throws Exception {
        install(R.string.google_fit_package_id);
        // The two samples today add up to 1000 + 234 = 1234. The samples 3 and 90 days ago fall
        // inside the 91-day upload, while 91 days ago is one past its last index and is left out.
        Fitness.recordSteps(at(0, 9), at(0, 10), 1000);
        Fitness.recordSteps(at(0, 18), at(0, 19), 234);
        Fitness.recordSteps(at(3, 12), at(3, 13), 500);
        Fitness.recordSteps(at(90, 1), at(90, 2), 77);
        Fitness.recordSteps(at(91, 12), at(91, 13), 999);

        StepsFragment steps = openSteps();

        // Bars run oldest first, so the 500 from 3 days ago sits at index 6 - 3 = 3 and today's
        // 1234 at index 6.
        assertWeek(steps, 0, 0, 0, 500, 0, 0, 1234);
        assertEquals("1,234", steps.mCurrentStepsView.getText().toString());
        assertEquals(uploaded(0, 1234, 3, 500, 90, 77), stepsAtPortal());
    }

    @Test
    public void stepsScreenFromSamsungHealth() throws Exception {
        install(R.string.samsung_health_package_id);
        HealthPermissionManager.setPermission(STEP_READ, true);
        // Today's 40 (00:00 to 01:00) and 2 (23:00 to 23:01) add up to 42, so samples at both ends
        // of the day count. The 3100 from 6 days ago becomes bar 0, and the 23:00 sample 91 days
        // ago still falls outside the upload.
        HealthDataStore.insertStepCount(at(0, 0), at(0, 1), 40);
        HealthDataStore.insertStepCount(at(0, 23), at(0, 23) + 60000, 2);
        HealthDataStore.insertStepCount(at(6, 12), at(6, 13), 3100);
        HealthDataStore.insertStepCount(at(90, 1), at(90, 2), 8);
        HealthDataStore.insertStepCount(at(91, 23), at(91, 23) + 60000, 999);

        StepsFragment steps = openSteps();

        assertWeek(steps, 3100, 0, 0, 0, 0, 0, 42);
        assertEquals("42", steps.mCurrentStepsView.getText().toString());
        assertEquals(uploaded(0, 42, 6, 3100, 90, 8), stepsAtPortal());
    }

    @Test
    public void noSourceOrEmptyWeekShowsPlaceholder() throws Exception {
        StepsFragment steps = openSteps();
        assertEquals(View.VISIBLE, steps.mPlaceHolderView.getVisibility());
        assertEquals(View.GONE, steps.mStepsView.getVisibility());

        // With Fit installed but no samples, the placeholder still shows and nothing has been
        // sent, so the patient has no _steps at all.
        install(R.string.google_fit_package_id);
        steps = openSteps();
        assertEquals(View.VISIBLE, steps.mPlaceHolderView.getVisibility());
        assertEquals(View.GONE, steps.mStepsView.getVisibility());
        assertNull(stepsAtPortal());

        // A sample 8 days ago is outside the seven-day chart, so the placeholder stays, but it is
        // inside the 91-day upload at index 8.
        Fitness.recordSteps(at(8, 14), at(8, 15), 65);
        steps = openSteps();
        assertEquals(View.VISIBLE, steps.mPlaceHolderView.getVisibility());
        assertEquals(uploaded(8, 65), stepsAtPortal());
    }

    @Test
    public void dailyAlarmUploadsSteps() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        launch(MainActivity.class);
        signIn("single@example.com", "secret1");
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, StepBootReceiver.class)));

        Fitness.recordSteps(at(1, 12), at(1, 13), 4321);
        fireAlarm();
        assertEquals(uploaded(1, 4321), stepsAtPortal());

        // With Samsung Health installed but its read permission not yet granted, a run changes
        // nothing at the portal, which still holds the Fit upload.
        install(R.string.samsung_health_package_id);
        HealthDataStore.insertStepCount(at(2, 12), at(2, 13), 600);
        fireAlarm();
        assertEquals(uploaded(1, 4321), stepsAtPortal());
        // Once permission is granted, the upload holds only Samsung Health's 600 from two days
        // ago, and the day-1 Fit count is gone from it.
        HealthPermissionManager.setPermission(STEP_READ, true);
        fireAlarm();
        assertEquals(uploaded(2, 600), stepsAtPortal());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Removing the scheduled alarm first shows that the BOOT_COMPLETED broadcast below is what
        // schedules a new daily one.
        alarmManager.cancel(shadowOf(alarmManager).peekNextScheduledAlarm().operation);
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        new StepBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).peekNextScheduledAlarm().interval);
    }

    /**
     * Fires the app's daily alarm and runs the service it starts as Android does: onHandleIntent
     * on the service's worker thread, onDestroy once it has stopped itself. The alarm's wake lock
     * is held while the run's read and upload are pending.
     */
    private void fireAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        alarms.fireAlarm(alarm);
        // Lets the main looper deliver the alarm's PendingIntent; the service it starts is then
        // read back with getNextStartedService.
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StepSchedulingService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and created by hand.
        ServiceController<StepSchedulingService> run = Robolectric.buildService(StepSchedulingService.class, started).create();
        // Called directly, so that the main thread runs none of the callbacks before the check below.
        run.get().onStartCommand(started, 0, 1);
        // Gives the worker thread time to begin. The wake lock must still be held while the read
        // and upload are pending.
        Thread.sleep(300);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The Fit client connects through Play services' own worker thread.
        for (int i = 0; i < 300 && !shadowOf(run.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            idle();
        }
        run.destroy();
        idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Signs in, opens the main screen and presses Steps in the drawer. */
    private StepsFragment openSteps() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        MainActivity main = launch(MainActivity.class);
        signIn("single@example.com", "secret1");
        ListView drawer = ((NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer)).mDrawerListView;
        int position = ForceApp.navigationDrawerOptions.indexOf(main.getString(R.string.navigation_drawer_steps));
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Advancing the main looper two seconds runs work the click posts with a delay, so the new
        // fragment is in the container when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (StepsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void install(int packageId) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getString(packageId);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The local time hour:00 on the day daysAgo days before today. */
    private static long at(int daysAgo, int hour) {
        // Uses the default time zone. Calendar.add rolls over months and years, so at(31, 12) is
        // noon 31 days ago whatever the month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 91 comma-separated counts, today first; pairs of (days ago, steps), the rest 0. */
    private static String uploaded(int... daysAgoAndSteps) {
        // Starts from 91 zeros and overwrites the given days. For example, uploaded(8, 65) gives
        // eight 0s, then 65, then 82 more 0s. A day of 91 or more throws.
        List<String> values = new ArrayList<>(Collections.nCopies(91, "0"));
        for (int i = 0; i < daysAgoAndSteps.length; i += 2) {
            values.set(daysAgoAndSteps[i], String.valueOf(daysAgoAndSteps[i + 1]));
        }
        return String.join(",", values);
    }

    private String stepsAtPortal() {
        JsonElement steps = portal.state().getAsJsonArray("patients").get(0).getAsJsonObject().get("_steps");
        return steps == null ? null : steps.getAsString();
    }

    private static void assertWeek(StepsFragment steps, int... counts) {
        assertEquals(View.VISIBLE, steps.mStepsView.getVisibility());
        assertEquals(View.GONE, steps.mPlaceHolderView.getVisibility());
        List<BarEntry> bars = steps.mChart.getData().getDataSets().get(0).getYVals();
        List<String> days = steps.mChart.getData().getXVals();
        assertEquals(7, bars.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(counts[i], (int) bars.get(i).getVal());
        }
        // Labels run oldest first: index 6 is today and index 0 six days ago, both in M/d form.
        // Noon only picks a time inside each day.
        assertEquals(new SimpleDateFormat("M/d").format(at(0, 12)), days.get(6));
        assertEquals(new SimpleDateFormat("M/d").format(at(6, 12)), days.get(0));
    }
}
