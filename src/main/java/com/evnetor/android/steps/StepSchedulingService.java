/*
 * Collects daily step totals for roughly the last 90 days and uploads them once per wakeful start.
 * onHandleIntent reads Samsung Health when it is available; otherwise it builds and connects a
 * Google Fit client. Either path fills stepsByDay with month/day keys, fillDailySteps turns that
 * map into 91 values oldest first, and UploadHealthDataTask sends them newest first as one
 * comma-joined string. The connection, query and upload callbacks share this service's fields and
 * finish on other threads. The worker thread therefore blocks on the done latch, which the Samsung
 * callbacks and the upload task count down.
 */
package com.evnetor.android.steps;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.evnetor.android.api.ApiClient;
import com.evnetor.android.util.AppUtils;
import com.evnetor.android.model.login.Login;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthConstants;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import app.health.shared.fitness.FitConnectionCallbacks;
import app.health.shared.fitness.FitConnectionFailedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class StepSchedulingService extends IntentService {

    //Api Client
    public GoogleApiClient fitClient = null;
    /**
     * Set only on the Samsung path; onDestroy disconnects it when present.
     */
    public HealthDataStore healthStore;

    public static final int ZERO = 0;
    /**
     * Keys are month/day without a year, such as "3/5"; within one 91-day window no two days share
     * a key, and a repeated key overwrites the earlier value.
     */
    public Map<String, Integer> stepsByDay;
    /**
     * Index 0 is 90 days before today and index 90 is today; days without data hold 0.
     */
    public ArrayList<Integer> dailySteps;
    public UploadHealthDataTask uploadTask;
    public StepSchedulingService.ReadFitnessDataTask fitnessTask;
    /**
     * Holds the single READ permission for step counts, built anew on each Samsung run.
     */
    public Set<HealthPermissionManager.PermissionKey> permissionKeys;
    // Counted down when this run's read and upload have ended, or stopped on the way.
    public CountDownLatch done;


    public StepSchedulingService() {
        super("StepSchedulingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("----------- StepSchedulingService - onCreate() -----------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only after the latch wait in onHandleIntent has ended, so the store is not
        // disconnected while its callbacks are still expected, short of the timeout.
        if(healthStore != null) {
            healthStore.disconnectService();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Timber.d("----------- StepSchedulingService - onHandleIntent() -----------------");
        Timber.i("MANUFACTURER: "+ Build.MANUFACTURER);
        // A fresh latch per intent, since IntentService handles intents one at a time on this
        // worker and the previous latch may already be at zero.
        done = new CountDownLatch(1);

        if(AppUtils.isSamsungHealthAvailable(this)) {
            permissionKeys = new HashSet<>();
            permissionKeys.add(new HealthPermissionManager.PermissionKey(HealthConstants.StepCount.HEALTH_DATA_TYPE, HealthPermissionManager.PermissionType.READ));

            HealthDataService healthService = new HealthDataService();
            // A failed initialize is only logged; the store is still created and connected, and a
            // failure can then surface in onConnectionFailed.
            try {
                healthService.initialize(this);
            } catch (Exception e) {
                Timber.e(e);
                e.printStackTrace();
            }
            // Creates a HealthDataStore instance and calls connectService() to connect to the service platform.
            healthStore = new HealthDataStore(this, connectionListener);
            healthStore.connectService();
        } else {
            Timber.i("buildFitnessClient()");
            Timber.i("Google API Connection Build Fitness Client!!!");
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this).addApi(Fitness.HISTORY_API);
            builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"));
            builder.addConnectionCallbacks(new FitConnectionCallbacks(this));
            builder.addOnConnectionFailedListener(new FitConnectionFailedListener(this));
            fitClient = builder.build();
            // connect returns at once and nothing here starts a read; this run ends when the latch
            // is counted down or the wait times out.
            fitClient.connect();
        }

        // The connection, read and upload go on in callbacks on the main thread. This worker waits
        // for them, at most as long as the receiver's wake lock lasts, so that the service is not
        // destroyed (disconnecting the store) nor the wake lock released before they end.
        try {
            // The boolean result is ignored, so a timeout and a normal finish both go on to
            // release the wake lock.
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Timber.e(e);
        }
        // Releases the wake lock taken by startWakefulService in StepAlarmReceiver; after this
        // returns, the IntentService may stop itself and call onDestroy.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * A connection failure or an exception in the permission check ends the run at once; otherwise
     * the run continues in permissionListener or queryStepCounts.
     */
    public final HealthDataStore.ConnectionListener connectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            Timber.d("Samsung API Connected!!!");
            HealthPermissionManager pmsManager = new HealthPermissionManager(healthStore);
            try {
                // Check whether the permissions that this application needs are acquired
                Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(permissionKeys);
                // Check whether the permissions that this application needs are acquired
                if (resultMap.containsValue(Boolean.FALSE)) {
                    // Request the permission for reading step counts if it is not acquired
                    pmsManager.requestPermissions(permissionKeys).setResultListener(permissionListener);
                } else {
                    // Query the daily step counts
                    queryStepCounts(StepSchedulingService.this);
                }
            } catch (Exception e) {
                Timber.e(e, "Samsung permission setting fails.");
                done.countDown();
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            Timber.d("Samsung health data service is not available.");
            done.countDown();
        }

        // Does not count down done; a disconnect before a result arrives leaves the worker waiting
        // until the 60-second limit.
        @Override
        public void onDisconnected() {
            Timber.d("Samsung health data service is disconnected.");
        }
    };

    /**
     * Logs the outcome and ends the run whether or not permission was granted; no query is started
     * from here.
     */
    public final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> permissionListener =
            new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {

                @Override
                public void onResult(HealthPermissionManager.PermissionResult result) {
                    Timber.d("Permission callback is received.");
                    Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

                    if (resultMap.containsValue(Boolean.FALSE)) {
                        // Requesting permission fails
                    }
                    done.countDown();
                }
            };

    /**
     * Static, so it reaches the store, listener and latch through the service argument;
     * healthStore must already be connected.
     */
    public static void queryStepCounts(StepSchedulingService service) {
        HealthDataResolver resolver = new HealthDataResolver(service.healthStore, null);

        // Set time range from the start of the day 90 days ago to the end of today
        Date date = new Date();

        // The end is today at 23:59:59 and the start is 90 days back at 00:00:00, both keeping the
        // current milliseconds, so the window spans 91 calendar days.
        Calendar todayEndCalendar = Calendar.getInstance();
        todayEndCalendar.setTime(date);
        todayEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
        todayEndCalendar.set(Calendar.MINUTE, 59);
        todayEndCalendar.set(Calendar.SECOND, 59);
        long endTime = todayEndCalendar.getTimeInMillis();

        Calendar todayStartCalendar = Calendar.getInstance();
        todayStartCalendar.setTime(date);
        todayStartCalendar.add(Calendar.DATE, -90);
        todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayStartCalendar.set(Calendar.MINUTE, 0);
        todayStartCalendar.set(Calendar.SECOND, 0);
        long startTime = todayStartCalendar.getTimeInMillis();

        SimpleDateFormat rangeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
        Timber.i("Steps Range Start: " + rangeFormat.format(startTime));
        Timber.i("Steps Range End: " + rangeFormat.format(endTime));

        // Records are picked by their start time falling within the range, both ends inclusive.
        HealthDataResolver.Filter filter = HealthDataResolver.Filter
                .and(HealthDataResolver.Filter.greaterThanEquals(HealthConstants.StepCount.START_TIME, startTime),
                        HealthDataResolver.Filter.lessThanEquals(HealthConstants.StepCount.START_TIME, endTime));

        // Sums COUNT per day, grouped on END_TIME shifted by each record's TIME_OFFSET; the
        // aliases "sum" and "day" name the cursor columns that aggregateListener reads.
        HealthDataResolver.AggregateRequest request = new HealthDataResolver.AggregateRequest.Builder()
                .setDataType(HealthConstants.StepCount.HEALTH_DATA_TYPE)
                .addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.SUM,
                        HealthConstants.StepCount.COUNT, "sum")
                .setTimeGroup(HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY,
                        1, HealthConstants.StepCount.END_TIME, HealthConstants.StepCount.TIME_OFFSET, "day")
                .setFilter(filter)
                .build();

        try {
            // The result arrives later in aggregateListener; only an exception thrown while
            // submitting ends the run here.
            resolver.aggregate(request).setResultListener(service.aggregateListener);
        } catch (Exception e) {
            Timber.e(e, "Aggregating health data failed.");
            service.done.countDown();
        }
    }

    /**
     * On success, turns each cursor row into a stepsByDay entry and starts the upload; any other
     * status ends the run without uploading.
     */
    public final HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult> aggregateListener =
            new HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult>() {

                @Override
                public void onResult(HealthDataResolver.AggregateResult result) {
                    int status = result.getStatus();

                    if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == status) {
                        Timber.d("STEP COUNT SUCCESSFUL");
                        // Replaced rather than cleared, so a new map exists for fillDailySteps
                        // even when the cursor is null or parsing fails.
                        stepsByDay = new HashMap<>();

                        try (Cursor c = result.getResultCursor()) {
                            if (c != null) {
                                while (c.moveToNext()) {
                                    // The day column is parsed as yyyy-MM-dd and reformatted as
                                    // M/d, so leading zeros drop: month 03 and day 05 become
                                    // "3/5".
                                    String day = String.valueOf(c.getString(c.getColumnIndex("day")));
                                    String sum = String.valueOf(c.getInt(c.getColumnIndex("sum")));
                                    Timber.i("DAY: "+ day);
                                    Timber.i("SUM: "+ sum);
                                    SimpleDateFormat dayKeyFormat = new SimpleDateFormat("M/d", Locale.US);

                                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                    Date parsedDay = dayFormat.parse(day);

                                    stepsByDay.put(dayKeyFormat.format(parsedDay), Integer.valueOf(sum));
                                }
                            } else {
                                Timber.d("There is no result.");
                            }
                        } catch (Exception e) {
                            Timber.e(e, "ERROR PARSING DATA");
                        }
                        // AsyncTask moves the upload off this callback thread; its onPostExecute
                        // counts down done.
                        fillDailySteps(StepSchedulingService.this);
                        uploadTask = new UploadHealthDataTask();
                        uploadTask.execute((Void) null);
                    } else {
                        Timber.e("WEEK STEP COUNT FAILED " + status);
                        done.countDown();
                    }
                }
            };

    /**
     * Reads the Fit history off the main thread, then hands the totals to UploadHealthDataTask;
     * fitClient must be connected before execute is called.
     */
    public class ReadFitnessDataTask extends AsyncTask<Void, Void, Boolean> {

        public ReadFitnessDataTask(FitConnectionFailedListener fitConnectionFailedListener) {

        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Boolean doInBackground(Void... params) {
            Date date = new Date();

            Calendar todayEndCalendar = Calendar.getInstance();
            todayEndCalendar.setTime(date);
            todayEndCalendar.set(Calendar.HOUR_OF_DAY, 23);
            todayEndCalendar.set(Calendar.MINUTE, 59);
            todayEndCalendar.set(Calendar.SECOND, 59);
            long endTime = todayEndCalendar.getTimeInMillis();

            Calendar todayStartCalendar = Calendar.getInstance();
            todayStartCalendar.setTime(date);
            // Adding -90 to DAY_OF_WEEK moves the date back 90 days, giving the same 91-day window
            // as queryStepCounts.
            todayStartCalendar.add(Calendar.DAY_OF_WEEK, -90);
            todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
            todayStartCalendar.set(Calendar.MINUTE, 0);
            todayStartCalendar.set(Calendar.SECOND, 0);
            long startTime = todayStartCalendar.getTimeInMillis();

            SimpleDateFormat rangeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
            Timber.i("Steps Range Start: " + rangeFormat.format(startTime));
            Timber.i("Steps Range End: " + rangeFormat.format(endTime));

            // Asks for one aggregated bucket of step-count deltas per day across the window.
            DataReadRequest request = new DataReadRequest.Builder()
                    .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                    .build();
            // Blocks this background thread for at most 20 seconds while the history is read.
            DataReadResult readResult =
                        Fitness.HistoryApi.readData(fitClient, request).await(20, TimeUnit.SECONDS);
            stepsByDay = new HashMap<>();
            if (readResult.getBuckets().size() > 0) {
                Timber.i("Number of returned buckets of DataSets i/s: " + readResult.getBuckets().size());
                for (Bucket bucket : readResult.getBuckets()) {
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        SimpleDateFormat dayKeyFormat = new SimpleDateFormat("M/d", Locale.US);
                        for (DataPoint point : dataSet.getDataPoints()) {
                            // Every field writes the same day key, so with several fields the last
                            // one wins; 7,200,000 ms is two hours, so a point starting at 23:00
                            // lands under the next day's key.
                            for (Field field : point.getDataType().getFields()) {
                                // The day key is taken two hours after the point's time
                                stepsByDay.put(dayKeyFormat.format(point.getStartTime(TimeUnit.MILLISECONDS) + 7200000), point.getValue(field).asInt());
                            }
                        }
                    }
                }
            }
            // Always TRUE; onPostExecute does not read it.
            return Boolean.TRUE;
        }

        /**
         * Runs on the main thread after the read; the upload runs asynchronously, so the client is
         * disconnected without waiting for it.
         */
        @Override
        public void onPostExecute(Boolean result) {
            fillDailySteps(StepSchedulingService.this);
            uploadTask = new UploadHealthDataTask();
            uploadTask.execute((Void) null);
            if(fitClient != null && fitClient.isConnected()) {
                Timber.i("disconnect API Client");
                fitClient.disconnect();
            }
        }

    }

    /**
     * Turns the month/day map into 91 values; stepsByDay must be non-null, which both readers
     * ensure before calling. Pass i looks up the key for 90 − i days ago, so entry 0 is the oldest
     * day and entry 90 is today.
     */
    public static void fillDailySteps(StepSchedulingService service) {
        Date date = new Date();

        Calendar todayStartCalendar = Calendar.getInstance();
        todayStartCalendar.setTime(date);
        // The time of day stays as now, but the M/d key ignores it, so only the date matters.
        todayStartCalendar.add(Calendar.DAY_OF_WEEK, -90);
 
        service.dailySteps = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d", Locale.US);

        for(int i=0; i <= 90; i++) {
            // A day missing from the map, such as one with no records, becomes 0.
            Integer val = service.stepsByDay.get(simpleDateFormat.format(todayStartCalendar.getTimeInMillis()));
            if(val != null) {
                service.dailySteps.add(val);
            } else {
                service.dailySteps.add(0);
            }

            todayStartCalendar.add(Calendar.DAY_OF_WEEK, 1);
        }
    }

    /**
     * Uploads dailySteps unless it is empty or all zero, then ends the run in onPostExecute
     * whatever happened.
     */
    public class UploadHealthDataTask extends AsyncTask<Void, Void, Boolean> {

        public UploadHealthDataTask() {}

        @Override
        public void onPreExecute() {
            Timber.d("BEGIN RECORD STEP DATA");
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Login serves here only as a holder for the success flag returned below.
            Login login = new Login();
            login.setStatus(Boolean.TRUE);

            try {
                if(dailySteps.size() > 0) {
                    boolean allZero = true;
                    for (int steps : dailySteps) {
                        if(steps != 0) {
                            allZero = false;
                            break;
                        }
                    }

                    // An all-zero list is never sent, so a run that found no steps on any day
                    // leaves the server untouched.
                    if(!allZero) {
                        // Reversing a copy keeps dailySteps oldest first while sending newest
                        // first: values a (90 days ago) through t (today) are sent as "t,...,a".
                        ArrayList<Integer> dailyStepsClone = (ArrayList<Integer>) dailySteps.clone();
                        Collections.reverse(dailyStepsClone);
                        ApiClient.getApiInterface().updateHealthData(TextUtils.join(",", dailyStepsClone));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                login.setStatus(Boolean.FALSE);
            }

            // TRUE also when nothing was sent; FALSE only when reading the list or the API call
            // threw.
            return login.isStatus();
        }

        @Override
        public void onPostExecute(Boolean result) {
            Timber.d("STEP DATA RECORDED");
            // Counted down whatever the result, which releases the waiting worker thread.
            done.countDown();
        }

        /**
         * When the task is cancelled, onPostExecute does not run, so done is not counted down and
         * the worker waits out its 60 seconds.
         */
        @Override
        public void onCancelled() {

        }
    }

}
