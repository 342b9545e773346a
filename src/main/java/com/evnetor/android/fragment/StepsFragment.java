/*
 * Shows the user's daily step counts. On start it picks a step source and loads about 90 days of
 * daily totals into a map keyed by "M/d" day labels, then derives a 91-entry history and a 7-entry
 * week list from that map. The Fitness History API is read on a background AsyncTask; otherwise
 * the Samsung health data resolver is queried and its result listener does the same follow-up
 * work. Both paths then start an upload of the history, fill and style the bar chart, and show
 * today's count with an animation, while the progress, placeholder and content views are switched
 * to match.
 */
package com.evnetor.android.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.api.ApiClient;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import app.ui.formatters.StepsValueFormatter;
import app.ui.listeners2.StepsAnimatorListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class StepsFragment extends BaseFragment {

    @BindView(R.id.current_steps) public TextView mCurrentStepsView;
    @BindView(R.id.chart1) public BarChart mChart;
    @BindView(R.id.steps) public View mStepsView;
    @BindView(R.id.progress) public View mProgressView;
    @BindView(R.id.placeholder) public View mPlaceHolderView;

    /**
     * Daily totals keyed by a month/day label with no year; each load replaces the whole map
     * before the lists below are rebuilt from it.
     */
    public Map<String, Integer> mStepsByDay;
    /**
     * Seven counts, oldest first, ending with today; the last entry is the count showCurrentSteps
     * displays.
     */
    public ArrayList<Integer> mWeekSteps;
    /**
     * 91 counts from 90 days ago through today, oldest first; it starts empty in onCreateView, so
     * RecordStepsTask uploads nothing before a load has filled it.
     */
    public ArrayList<Integer> mSteps90Days;
    /**
     * Compared against each day's count for bar colors and text color; it is 0 after onCreateView,
     * so until it changes any day with at least one step counts as above goal.
     */
    public Integer mGoal;

    public View mRootView;
    /**
     * Both tasks are kept in fields so onStop can cancel whichever is still running.
     */
    public LoadStepsTask mLoadTask;
    public RecordStepsTask mRecordTask;

    public NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;


    /**
     * The cast to MainActivity for the title runs first, so a host of any other type fails there
     * before the callbacks check below.
     */
    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitleForPosition(getResources().getInteger(
                R.integer.navigation_drawer_steps_position));

        try {
            mCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so a wrongly typed activity fails at attach
            // time rather than on first use.
            throw new ClassCastException(context.toString()
                    + " must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_steps, container, false);
        // Fills the @BindView fields through the generated binding; every later use of those views
        // depends on this running first.
        ButterKnife.bind(this, mRootView);
        // Reset on each view creation, so a recreated view starts with goal 0 and an empty
        // history.
        mGoal = 0;
        mSteps90Days = new ArrayList<>();
        // The font is loaded from the asset path held in a string resource and applied to the
        // placeholder icon, whose glyph comes from another string resource.
        Typeface iconFont = Typeface.createFromAsset(getBaseActivity().getAssets(),
                getResources().getString(R.string.glyphicons_file));
        TextView phIcon = (TextView) mRootView.findViewById(R.id.placeholder_icon);
        phIcon.setText(getResources().getString(R.string.glyphicon_walking));
        phIcon.setTypeface(iconFont);
        return mRootView;
    }

    @Override
    public void onDetach () {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set by whichever source is started, so only one source is used per start and the final
        // placeholder is shown only when neither is.
        boolean stepsApiFound = false;

        // Try Google Fit first
        if(((MainActivity) getActivity()).googleApiClient != null) {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // turns valid off; a client alone is not enough to pick this source.
            String packageId = getResources().getString(R.string.google_fit_package_id);
            PackageManager pm = getActivity().getPackageManager();
            boolean valid = true;
            try {
                pm.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignored) {
                valid = false;
            }

            if (valid) {
                Timber.i("Google Steps API found.");
                stepsApiFound = true;
                // A fresh task is made on every start because an AsyncTask instance can be
                // executed only once.
                mLoadTask = new LoadStepsTask();
                mLoadTask.execute((Void) null);
            }
        }
        // Returning here keeps the Samsung path from also running once the Fit task has started.
        if(stepsApiFound){ return; }

        // Fall back to Samsung
        if(((MainActivity) getActivity()).healthDataStore != null) {
            // Same installed-package check as above, for the Samsung health package.
            String packageId = getResources().getString(R.string.samsung_health_package_id);
            PackageManager pm = getActivity().getPackageManager();
            boolean valid = true;
            try {
                pm.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignored) {
                valid = false;
            }
            if (valid) {
                Timber.i("Samsung Steps API found.");
                stepsApiFound = true;

                // Build resolver.
                HealthDataResolver resolver = new HealthDataResolver(
                        ((MainActivity) getActivity()).healthDataStore, null);

                // Set time range from the start of the day 90 days ago to the end of today.
                Date today = new Date();
                // End of today: 23:59:59 with the current milliseconds kept, since MILLISECOND is
                // never cleared.
                Calendar c = Calendar.getInstance();
                c.setTime(today);
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                long current = c.getTimeInMillis();

                c = Calendar.getInstance();
                c.setTime(today);
                // Start is midnight 90 days back, so the range covers 91 calendar days, matching
                // the 91 slots built by buildNinetyDaySteps.
                c.add(Calendar.DATE, -90);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                long startOfPast = c.getTimeInMillis();

                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                Timber.d("Steps Range Start: " + myFormat.format(startOfPast));
                Timber.d("Steps Range End: " + myFormat.format(current));

                // Create a filter to request the step counts within the time range.
                HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(
                        HealthDataResolver.Filter.greaterThanEquals(
                                "start_time", startOfPast),
                        HealthDataResolver.Filter.lessThanEquals(
                                "start_time", current));

                // Create a request to query the step count.
                HealthDataResolver.AggregateRequest request = new HealthDataResolver
                        .AggregateRequest.Builder()
                        .setDataType("com.samsung.health.step_count")
                        .addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.SUM,
                                "count", "sum")
                        .setTimeGroup(HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY, 1,
                                "time_offset", "end_time",
                                "day")
                        .setFilter(filter)
                        .build();

                // Request the aggregated step count and set a listener for the result.
                try {
                    // aggregate only starts the query; the listener runs later with the result,
                    // and only an exception thrown while starting it shows the placeholder here.
                    resolver.aggregate(request).setResultListener(mAggregateListener);
                } catch (Exception e) {
                    showPlaceholder(true);
                    Timber.e(e, "Aggregating health data failed.");
                }
            }
        }

        // Returns even if aggregate threw, because stepsApiFound was already set, so the
        // placeholder is not set twice.
        if(stepsApiFound){ return; }

        // Otherwise
        Timber.i("No Steps API found.");
        // Reached only when neither a client nor an installed package was found for either source.
        showPlaceholder(true);
    }

    @Override
    public void onStop () {
        super.onStop();
        // Only RUNNING tasks are cancelled; cancel(true) may interrupt the background thread, and
        // a cancelled task gets onCancelled instead of onPostExecute.
        if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadTask.cancel(true);
        }
        if (mRecordTask != null && mRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
            mRecordTask.cancel(true);
        }

    }

    // Samsung Step Count Response
    public final HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult> mAggregateListener = new HealthResultHolder.ResultListener<HealthDataResolver.AggregateResult> () {
        @Override
        public void onResult (HealthDataResolver.AggregateResult result) {
            // Any non-success status only logs, leaving the map, lists and chart as they were.
            if (HealthResultHolder.BaseResult.STATUS_SUCCESSFUL == result.getStatus()) {
                Timber.d("STEP COUNT SUCCESSFUL");
                // A new map is made before reading, so days from an earlier result never linger.
                mStepsByDay = new HashMap<>();
                try (final Cursor resultCursor = result.getResultCursor()) {
                    if (resultCursor != null) {
                        while (resultCursor.moveToNext()) {
                            // The day column is read as text in "yyyy-MM-dd" form, as the parse
                            // below expects; String.valueOf turns a null into the text "null",
                            // which then fails to parse.
                            final String day = String.valueOf(resultCursor.getString(resultCursor.getColumnIndex("day")));
                            final String sum = String.valueOf(resultCursor.getInt(resultCursor.getColumnIndex("sum")));
                            Timber.i("DAY: "+day);
                            Timber.i("SUM: "+sum);

                            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat myFormat = new SimpleDateFormat("M/d");
                            Date date = fromUser.parse(day);
                            // The key drops the year and leading zeros, so a day whose month is 03
                            // and day is 05 becomes "3/5", the same form the build methods look
                            // up.
                            mStepsByDay.put(myFormat.format(date), Integer.valueOf(sum));

                        }
                    } else {
                        Timber.d("There is no result.");
                    }
                } catch (Exception e) {
                    Timber.e("ERROR PARSING DATA", e);
                }



                // Order matters: the history must exist before RecordStepsTask reads it, and the
                // week list before the chart and the current count use it.
                buildNinetyDaySteps();
                buildWeekSteps();

                mRecordTask = new RecordStepsTask();
                mRecordTask.execute((Void) null);

                populateChartData();
                configureChart();
                showCurrentSteps();

            } else {
                Timber.e("WEEK STEP COUNT FAILED " + result.getStatus());
            }
        }
    };

    /**
     * Walks 91 days from 90 days ago through today (i runs 0 to 90 inclusive), looking up each
     * day's "M/d" key; a day absent from the map is stored as 0, so the list length is always 91.
     */
    public void buildNinetyDaySteps(){
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -90);
        mSteps90Days = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("M/d");
        for (int i = 0; i <= 90; i++) {
            // Calendar.add rolls month and year boundaries, so stepping one day from the last of a
            // month yields the first of the next.
            Integer steps = mStepsByDay.get(format.format(c.getTimeInMillis()));
            if(steps != null){
                mSteps90Days.add(steps);
            } else {
                mSteps90Days.add(0);
            }
            c.add(Calendar.DATE, 1);
        }
    }

    /**
     * Same walk as buildNinetyDaySteps over seven days, today minus six through today, giving
     * exactly seven entries with 0 for missing days.
     */
    public void buildWeekSteps(){
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -6);
        mWeekSteps = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("M/d");
        for (int i = 0; i <= 6; i++) {
            Integer steps = mStepsByDay.get(format.format(c.getTimeInMillis()));
            if(steps != null){
                mWeekSteps.add(steps);
            } else {
                mWeekSteps.add(0);
            }
            c.add(Calendar.DATE, 1);
        }
    }

    /**
     * Builds seven x labels for the same days as buildWeekSteps, so label i pairs with mWeekSteps
     * entry i, then one colored bar per entry.
     */
    public void populateChartData() {

        // Build x labels.
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -6);
        SimpleDateFormat format = new SimpleDateFormat("M/d");
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            labels.add(format.format(c.getTimeInMillis()));
            c.add(Calendar.DATE, 1);
        }

        // Set data points and bar colors.
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();
        // With the debug resource flag on, the loaded week is replaced by seven fixed sample
        // values before the bars are made.
        if(getResources().getBoolean(R.bool.STEPS_DEBUG_MODE)){
            mWeekSteps = new ArrayList<>(Arrays.asList(5153, 4104, 1559, 6680, 1507, 2559, 5346));
        }

        for (int index = 0; index < mWeekSteps.size(); index++) {
            float steps = mWeekSteps.get(index);
            // The float value is the bar height and index its x slot, lining it up with label
            // index.
            entries.add(new BarEntry(steps, index));
            // Strictly greater than goal gets the accent color; equal or lower gets orange, so
            // with goal 0 a day of 0 steps is orange.
            if(steps > mGoal) {
                colors.add(getActivity().getColor(R.color.accent));
            } else {
                colors.add(getActivity().getColor(R.color.color_orange));
            }
        }

        // Set chart attributes
        BarDataSet set = new BarDataSet(entries, "DataSet");
        set.setValueTextColor(getActivity().getColor(R.color.accent));
        set.setBarSpacePercent(30f);
        set.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        StepsValueFormatter formatter = new StepsValueFormatter();
        // Labels and data sets are paired by index; the formatter controls how each bar's value
        // text is written.
        BarData data = new BarData(labels, dataSets);
        int valueTextColor = getActivity().getColor(R.color.color_black);
        data.setValueTextColor(valueTextColor);
        data.setValueTextSize(16f);
        data.setValueFormatter(formatter);
        mChart.setData(data);

    }

    /**
     * Only visual settings; populateChartData must have set the data first for the animation below
     * to have bars to animate.
     */
    public void configureChart() {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");

        // Value text is drawn only while no more than 60 entries are visible, so all seven bars
        // keep their numbers.
        mChart.setMaxVisibleValueCount(60);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDrawGridBackground(false);

        // Animate both axes from 0 to 1 over one second.
        mChart.animateXY(1000, 1000);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(16f);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);

        // Both y axes are hidden, leaving the value text above each bar as the only readout of the
        // counts.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.getLegend().setEnabled(false);
    }

    /**
     * The content view is shown first, and the placeholder takes over when the week is empty or
     * every day is 0.
     */
    public void showCurrentSteps () {
        showContent(true);
        if(mWeekSteps.size() > 0 && !isAllZero(mWeekSteps)){
            // Grouping follows the default locale, so 12345 becomes "12,345" in an English locale.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            Integer currentSteps = mWeekSteps.get(mWeekSteps.size() - 1);
            mCurrentStepsView.setText(formatter.format(currentSteps));
            // The text turns black only above goal; otherwise it keeps whatever color the layout
            // gives it.
            if(currentSteps > mGoal){
                mCurrentStepsView.setTextColor(getActivity().getColor(R.color.color_black));
            }
            // Counts from 0 to today's total over one second, and each update goes to
            // StepsAnimatorListener, which is given this fragment.
            ValueAnimator animation = new ValueAnimator();
            animation.setObjectValues(0, currentSteps);
            animation.setDuration(1000);
            animation.addUpdateListener(new StepsAnimatorListener(this));
            animation.start();

            // Float division then truncation, capped at 100: 7500 of 10000 gives 75, 12000 of
            // 10000 gives 120 and is capped to 100.
            int percentComplete = (int) ((float)currentSteps / mGoal.intValue() * 100);
            percentComplete = percentComplete > 100 ? 100 : percentComplete;
        } else {
            showPlaceholder(true);
        }
    }

    /**
     * Returns true for an empty list as well; each element is unboxed, so the lists built here,
     * which never hold null, are what it expects.
     */
    public final boolean isAllZero(List<Integer> data) {
        for(int i=0; i<data.size(); i++) {
            if(data.get(i) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The argument only affects the placeholder: true hides it, false leaves it visible beside the
     * content.
     */
    public void showContent (boolean animated) {
        mProgressView.setVisibility(View.GONE);
        mPlaceHolderView.setVisibility(animated ? View.GONE : View.VISIBLE);
        mStepsView.setVisibility(View.VISIBLE);
    }

    /**
     * With true only the placeholder shows; with false the progress and content views show and the
     * placeholder is hidden.
     */
    public void showPlaceholder (boolean animated) {
        mProgressView.setVisibility(animated ? View.GONE : View.VISIBLE);
        mPlaceHolderView.setVisibility(animated ? View.VISIBLE : View.GONE);
        mStepsView.setVisibility(animated ? View.GONE : View.VISIBLE);
    }


    // Google Fit Step Count Request
    public class LoadStepsTask extends AsyncTask<Void, Void, Boolean> {

        // Read on the main thread: the fragment may have left its activity before the read runs.
        public GoogleApiClient apiClient;

        /**
         * Runs on the main thread before doInBackground, showing only the progress view and
         * capturing the client there.
         */
        @Override
        protected void onPreExecute() {
            mProgressView.setVisibility(View.VISIBLE);
            mPlaceHolderView.setVisibility(View.GONE);
            mStepsView.setVisibility(View.GONE);
            apiClient = ((MainActivity) getActivity()).googleApiClient;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Same 91-day range as the Samsung path: midnight 90 days ago through 23:59:59 today.
            Date today = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(today);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            long current = c.getTimeInMillis();

            c = Calendar.getInstance();
            c.setTime(today);
            c.add(Calendar.DATE,-90);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            long startOfPast = c.getTimeInMillis();

            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Timber.i("Steps Range Start: " + myFormat.format(startOfPast));
            Timber.i("Steps Range End: " + myFormat.format(current));

            DataReadRequest.Builder requestBuilder = new DataReadRequest.Builder();
            // Step deltas are aggregated and split into one-day buckets, so each bucket yields
            // about one point per day.
            requestBuilder.aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA);
            requestBuilder.bucketByTime(1, TimeUnit.DAYS);
            requestBuilder.setTimeRange(startOfPast, current, TimeUnit.MILLISECONDS);
            DataReadRequest readRequest = requestBuilder.build();

            // Blocks this background thread for up to 20 seconds waiting for the read.
            DataReadResult dataReadResult =
                    Fitness.HistoryApi.readData(apiClient, readRequest)
                            .await(20L, TimeUnit.SECONDS);

            // Written from the background thread; the main thread reads it only in onPostExecute,
            // after this method returns.
            mStepsByDay = new HashMap<>();
            if (dataReadResult.getBuckets().size() > 0) {
                Timber.i("Number of returned buckets of DataSets i/s: "
                        + dataReadResult.getBuckets().size());
                for (Bucket bucket : dataReadResult.getBuckets()) {
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        Timber.i("Data returned for Data type: "
                                + dataSet.getDataType().getName());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        SimpleDateFormat sdf = new SimpleDateFormat("M/d");
                        for (DataPoint dp : dataSet.getDataPoints()) {
                            Timber.i("Data point: "
                                    + " Type: "
                                    + dp.getDataType().getName()
                                    + " Start: "
                                    + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS))
                                    + " End: "
                                    + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                            // Every field of the point writes to the same day key, so if there
                            // were several the last one read would win.
                            for (Field field : dp.getDataType().getFields()) {
                                Timber.i("\tField: "
                                        + field.getName()
                                        + " Value: "
                                        + dp.getValue(field));
                                long timestamp = dp.getStartTime(TimeUnit.MILLISECONDS);
                                // The key is made from the start time moved forward two hours, so
                                // a point starting at local midnight is labelled with that same
                                // day.
                                timestamp += 7200000; // 2hr offset
                                mStepsByDay.put(sdf.format(timestamp), dp.getValue(field).asInt());
                            }
                        }
                    }
                }
            }
            // Always true, so the success branch in onPostExecute runs whenever the fragment is
            // still added.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The fragment may have left its activity while the read ran; resources and views are
            // touched only while it is still added.
            if(isAdded()) {
                // showContent runs first, and showCurrentSteps may then switch to the placeholder
                // if the week is all zeros.
                if (success) { showContent(true); }
                buildNinetyDaySteps();
                buildWeekSteps();
                mRecordTask = new RecordStepsTask();
                mRecordTask.execute((Void) null);
                populateChartData();
                configureChart();
                showCurrentSteps();
            }
        }
    }

    // Once parsed, send the last 90 days of step counts to the server.
    public class RecordStepsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            Timber.d("BEGIN RECORD STEP DATA");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Nothing is sent when the history is empty or every day is 0.
                if(mSteps90Days.size() > 0 && !isAllZero(mSteps90Days)) {
                    // The clone is a copy of the list, so reversing it leaves mSteps90Days in
                    // oldest-first order for other readers.
                    ArrayList<Integer> data = (ArrayList<Integer>) mSteps90Days.clone();
                    // Reversed so the upload runs newest first: today, then yesterday, back to 90
                    // days ago, joined with commas.
                    Collections.reverse(data);
                    // The call's boolean reply is read and discarded; any exception, including
                    // from the call, is logged below.
                    ApiClient.getApiInterface().updateHealthData(TextUtils.join(",", data)).booleanValue();
                }
            } catch (Exception e) {
                Timber.e(e,"Error in background task");
            }

            // Always true, whether or not the upload happened or failed.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Only logs, and only while the fragment is still attached.
            if(isAdded()) {
                Timber.d("STEP DATA RECORDED");
            }
        }

        /**
         * Empty on purpose, so a cancelled upload leaves no log line.
         */
        @Override
        protected void onCancelled() {}
    }

}
