/*
 * Runs the main screen behind a navigation drawer. Picking a drawer entry either swaps a fragment
 * into the container or starts another activity. Logout and case switching run as background tasks
 * that report back on the UI thread. onCreate wires the toolbar and drawer, sends a stored push
 * token that has not yet been sent, and connects to the Samsung Health data store when it is
 * available; otherwise it builds a Google Play services fitness client, which onStart connects and
 * onStop disconnects. Shared state lives in ForceApp statics (drawer options, active case,
 * patient, unread count, pending drawer position) and in the inherited prefs preferences.
 */
package com.evnetor.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.dialog.LoadingDialog;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.fragment.ExercisesFragment;
import com.evnetor.android.fragment.HomeFragment;
import com.evnetor.android.fragment.MessagesFragment;
import com.evnetor.android.fragment.NavigationDrawerFragment;
import com.evnetor.android.fragment.ProfileFragment;
import com.evnetor.android.fragment.ResourcesFragment;
import com.evnetor.android.fragment.StepsFragment;
import com.evnetor.android.fragment.VideosFragment;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.logout.Logout;
import com.evnetor.android.steps.StepAlarmReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import app.ui.listeners.ConnectionFailedHandler;
import app.ui.listeners.ConnectionStateListener;
import app.ui.listeners.ResolutionDialogListener;
import app.root.RegisterDeviceTask;
import com.evnetor.android.util.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Acts as the callback target for drawer selection and closing, for unread-count changes from the
 * messages screen, and for the outcome of push-token registration.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, MessagesFragment.NotificationListener,
        RegisterDeviceTask.RegistrationListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Looked up from the layout in onCreate. It is later used to refresh the drawer's unread badge
     * and to decide whether the options menu is shown.
     */
    public NavigationDrawerFragment navigationDrawerFragment;
    /**
     * Starts as the activity title in onCreate and can be replaced by setTitleForPosition.
     * onCreateOptionsMenu copies it onto the action bar.
     */
    public CharSequence title;

    /**
     * Kept across recreation under the "auth_state_pending" key, and set back to false when the
     * result for request code 1 arrives in onActivityResult.
     */
    public boolean authPending = false;

    /**
     * Stays null unless Samsung Health is unavailable and Google Play services checked out in
     * onCreate, so every lifecycle use null-checks it.
     */
    public GoogleApiClient googleApiClient = null;

    /**
     * Non-null only while a case switch is running; onPostExecute and onCancelled both reset it to
     * null.
     */
    public CaseLoadTask caseLoadTask;
    public LogoutTask logoutTask = null;

    /**
     * Created in onCreate, so showLoading does nothing if it is called before then.
     */
    public DialogFragment loadingDialog;

    public StepAlarmReceiver stepAlarmReceiver;

    /**
     * Set only on the Samsung Health path in onCreate. onDestroy disconnects it only when it is
     * non-null.
     */
    public HealthDataStore healthDataStore;
    /**
     * Holds the last failure passed to onConnectionFailed, kept after the failure dialog is built.
     */
    public HealthConnectionErrorResult connectionError;
    /**
     * The permissions checked on connect and requested when any is missing; only the step-count
     * read key is added in onCreate.
     */
    public Set<HealthPermissionManager.PermissionKey> permissionKeys;

    public MainActivity() {

    }

    /**
     * Compares the position against each integer resource in turn, and the first match sets the
     * title from the matching string resource. A position that matches none leaves the current
     * title unchanged.
     */
    public void setTitleForPosition(int position) {
        if (position == getResources().getInteger(R.integer.navigation_drawer_profile_position)) {
            title = getString(R.string.navigation_drawer_profile);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_home_position)) {
            title = getString(R.string.navigation_drawer_home);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_videos_position)) {
            title = getString(R.string.navigation_drawer_videos);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_messages_position)) {
            title = getString(R.string.navigation_drawer_messages);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_health_profile_position)) {
            title = getString(R.string.navigation_drawer_health_profile);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_steps_position)) {
            title = getString(R.string.navigation_drawer_steps);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_rom_position)) {
            title = getString(R.string.navigation_drawer_rom);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_settings_position)) {
            title = getString(R.string.navigation_drawer_settings);
        } else if (position == getResources().getInteger(R.integer.navigation_drawer_tech_support)) {
            title = getString(R.string.navigation_drawer_tech_support);
        }
    }

    /**
     * Both show and dismiss act on the single LoadingDialog instance, under the fragment tag
     * "LoadingDialog".
     */
    public final void showLoading(final boolean show) {
        if (loadingDialog != null) {
            if (show) {
                loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
            } else {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Called when an item in the navigation drawer is selected
     */
    @Override
    public void onNavigationDrawerItemSelected(final int position) {

        // update the main content by replacing fragments
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // The position indexes ForceApp.navigationDrawerOptions, and the label found there is
        // matched against string resources, so the list order alone decides what each row opens.
        // For example, with options [Home, Messages], position 1 yields "Messages" and opens
        // MessagesFragment. A label that matches no branch does nothing.
        try {

            final List<String> options = ForceApp.navigationDrawerOptions;
            // A missing options list is treated as corrupt app state; the catch below restarts
            // from SplashActivity.
            if (options == null) throw new ForceDataException("Error accessing getNavigationDrawerOptionsList()");

            String itemName = options.get(position);

            if (itemName.equals(getResources().getString(R.string.navigation_drawer_profile))) {
                // Replaces whatever fragment the container holds. No back-stack entry is added, so
                // Back does not return to the previous section.
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new ProfileFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_home))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new HomeFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_videos))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new VideosFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_exercises))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new ExercisesFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_care_instructions))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new ResourcesFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_health_profile))) {
                // The current case's id travels as the "Case ID" extra. A ForceDataException while
                // reading the case lands in the same catch that restarts at the splash screen.
                final Intent intent = new Intent(this, HealthProfileActivity.class);
                intent.putExtra("Case ID", ForceApp.getCase().getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_exercise_log))) {
                final Intent intent = new Intent(this, ExerciseLogActivity.class);
                intent.putExtra("Case ID", ForceApp.getCase().getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_patient_stats))) {
                final Intent intent = new Intent(this, PatientStatsActivity.class);
                intent.putExtra("Case ID", ForceApp.getCase().getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_messages))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new MessagesFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_steps))) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, new StepsFragment());
                transaction.commit();
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_rom))) {
                // A stored flag under this key decides the destination. It defaults to false, so
                // until the flag is set the onboarding screen opens instead of RomActivity.
                final String onboardingKey = getResources().getString(R.string.rom_shoulder_flexion_onboarding_viewed);

                final boolean onboardingViewed = prefs.getBoolean(onboardingKey, false);

                if (onboardingViewed) {
                    final Intent intent = new Intent(this, RomActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(this, RomOnboardingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_settings))) {
                final Intent intent = new Intent(this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_tech_support))) {
                Intent intent = new Intent(this, TechSupportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (itemName.equals(getResources().getString(R.string.navigation_drawer_logout))) {
                // Logging out needs confirmation: OK starts a fresh LogoutTask, and Cancel closes
                // the dialog without any other action.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogStyleDark);
                builder.setMessage("Are you sure you want to log out?");
                builder.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        logoutTask = new LogoutTask();
                        logoutTask.execute((Void) null);
                    }
                });
                builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Cancel
                    }
                });

                builder.show();
            }

        } catch (ForceDataException ex) {
            // Any ForceDataException from the lookups above sends the user back through
            // SplashActivity and closes this screen, instead of leaving it half-configured.
            Timber.e(ex);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onUnreadCountChanged(int unreadCount) {

        // The global count is always updated. With multiple cases, it is also written onto the
        // matching case object: case 0 if it is the active one, otherwise case 1.
        try {
            ForceApp.unreadMessagesCount = unreadCount;

            if (ForceApp.hasMultipleCases) {
                if (ForceApp.getCase().getId().equals(ForceApp.getPatient().getCases().get(0).getId())) {
                    ForceApp.getPatient().getCases().get(0).getNotifications().setUnread_count(unreadCount);
                } else {
                    ForceApp.getPatient().getCases().get(1).getNotifications().setUnread_count(unreadCount);
                }
            }

            // Redraws the drawer rows so the new count shows without reopening the drawer.
            navigationDrawerFragment.drawerAdapter.notifyDataSetChanged();
        } catch (ForceDataException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigationDrawerClosed() {

        // Picks whichever of the first two cases is not active. For example, if cases[0] has the
        // active id, cases[1] is loaded; otherwise cases[0] is loaded.
        try {
            Case activeCase = ForceApp.getCase();
            List<Case> cases = ForceApp.getPatient().getCases();

            Case otherCase;

            if (cases.get(0).getId().equals(activeCase.getId())) {
                otherCase = cases.get(1);
            } else {
                otherCase = cases.get(0);
            }

            // Without a network connection, closing the drawer does nothing and no loading dialog
            // is shown.
            if (AppUtils.isNetworkConnected(this)) {
                showLoading(true);
                caseLoadTask = new CaseLoadTask(otherCase);
                caseLoadTask.execute((Void) null);
            }
        } catch (ForceDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the outcome under the fcm_token_sent key, which onCreate reads. A false value makes
     * the next creation send the saved token again.
     */
    @Override
    public void onRegistrationResult(boolean registered) {
        SharedPreferences.Editor editor = prefs.edit();
        String key = getResources().getString(R.string.fcm_token_sent);
        editor.putBoolean(key, registered).apply();
    }

    /**
     * Loads the chosen case off the UI thread through loadCaseData. On success it closes this
     * screen and opens the intent that resolveTileIntent returns for CaseSelectorActivity's class
     * name.
     */
    public class CaseLoadTask extends AsyncTask<Void, Void, Boolean> {

        public Case aCase;


        /**
         * Holds the case to switch to, as passed in from onNavigationDrawerClosed.
         */
        public CaseLoadTask(final Case newCase) {
            aCase = newCase;
        }

        /**
         * Any exception from loading is logged and reported as false, so a failed switch keeps the
         * user on the current screen.
         */
        @Override
        public Boolean doInBackground(Void... params) {

            try {
                loadCaseData(aCase);
            } catch (Exception e){
                Timber.e(e);
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(final Boolean success) {

            // The reference is cleared before anything else, so the field reflects that no load is
            // running.
            caseLoadTask = null;

            showLoading(false);

            // On failure, the activity stays open with the loading dialog hidden and no message
            // shown.
            if (success) {
                finish();
                startActivity(resolveTileIntent(CaseSelectorActivity.class.getName()));
            }
        }

        /**
         * A cancelled task still hides the loading dialog that onNavigationDrawerClosed showed.
         */
        @Override
        public void onCancelled() {
            caseLoadTask = null;
            showLoading(false);
        }
    }

    /**
     * Calls the logout API in the background; only a true status from the server counts as
     * success.
     */
    public class LogoutTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {

            // Pre-set to a false status so that the value returned after a failed call is false.
            Logout logout = new Logout();
            logout.setStatus(false);

            try {
                // Replaces the default with the server's response; an exception keeps the pre-set
                // object.
                logout = ApiClient.getApiInterface().logout();
            } catch (Exception e) {
                Timber.e(e);
                logout.setStatus(false);
            }

            return logout.isStatus();
        }

        @Override
        public void onPostExecute(final Boolean success) {

            logoutTask = null;

            // On success, marks the user as logged out in preferences and clears the API cookie
            // jar. It then opens LoginActivity as a new, cleared task, so Back cannot return to
            // signed-in screens.
            if (success) {
                prefs.edit().putBoolean(getResources().getString(R.string.login_status), false).apply();

                ApiClient.getCookieJar().clear();

                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            } else {
                // A failed logout keeps the session and only shows the generic error toast.
                showToast(getResources().getString(R.string.unknown_error));
            }
        }

        @Override
        public void onCancelled() {
            logoutTask = null;
        }
    }

    /**
     * Request code 1 carries the Google sign-in resolution. Codes 42 to 45 belong to the messages
     * screen and are forwarded to it. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        switch (requestCode) {
            case 1: // Google
                authPending = false;

                // After a successful resolution, the client reconnects unless it is already
                // connecting or connected, which avoids a duplicate connect.
                if (resultCode == Activity.RESULT_OK) {
                    if (googleApiClient != null) {
                        if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                            googleApiClient.connect();
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled resolution stores the disable_google_sign_in flag as true.
                    prefs.edit().putBoolean(getResources().getString(R.string.disable_google_sign_in), true).apply();
                }

                break;

            case 42:
            case 43:
            case 44:
            case 45: // Messages

                // The result reaches MessagesFragment only if it is the fragment in the container
                // right now; otherwise it is dropped.
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

                if (fragment instanceof MessagesFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Receives the outcome of healthDataStore.connectService() from onCreate. Connecting leads to
     * a permission check, and failing leads to a dialog telling the user what to do.
     */
    public final HealthDataStore.ConnectionListener connectionListener = new HealthDataStore.ConnectionListener() {

        @Override
        public void onConnected() {

            Timber.d("Samsung API Connected!!!");

            // Asks for permissions only when at least one key in permissionKeys is not yet
            // granted. The user's answer goes to permissionResultListener.
            final HealthPermissionManager pmsManager = new HealthPermissionManager(healthDataStore);

            try {
                // Check whether the permissions that this application needs are acquired
                final Map<HealthPermissionManager.PermissionKey, Boolean> resultMap;

                resultMap = pmsManager.isPermissionAcquired(permissionKeys);

                if (resultMap.containsValue(false)) {
                    pmsManager.requestPermissions(permissionKeys).setResultListener(permissionResultListener);
                }

            } catch (Exception e) {
                // Permission errors are only logged; the connection stays open without step
                // access.
                Timber.e(e.getClass().getName() + " - " + e.getMessage());
                Timber.e("Samsung permission setting fails.");
            }
        }

        @Override
        public void onConnectionFailed(final HealthConnectionErrorResult error) {
            Timber.d("Samsung health data service is not available.");

            final MainActivity activity = MainActivity.this;

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String message = "Connection with S Health is not available";

            // The error is kept in a field while the dialog is built; the OK button is handled by
            // ResolutionDialogListener for this activity.
            connectionError = error;

            // A resolvable error gets a message chosen by its error code: each listed code has its
            // own prompt, and any other code gets a general one. A non-resolvable error keeps the
            // default "not available" text.
            if (connectionError.hasResolution()) {
                switch (error.getErrorCode()) {
                    case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                        message = "Please install S Health";
                        break;
                    case 4:
                        message = "Please upgrade S Health";
                        break;
                    case 6:
                        message = "Please enable S Health";
                        break;
                    case 9:
                        message = "Please agree with S Health policy";
                        break;
                    default:
                        message = "Please make S Health available";
                        break;
                }
            }

            builder.setMessage(message);
            builder.setPositiveButton("OK", new ResolutionDialogListener(activity));

            // Cancel is offered only when the error can be resolved.
            if (connectionError.hasResolution()) {
                builder.setNegativeButton("Cancel", null);
            }

            // Checks whether the package named by the google_fit_package_id resource is installed;
            // getPackageInfo throws NameNotFoundException when it is not.
            final String googleFitPackageId = getResources().getString(R.string.google_fit_package_id);
            final PackageManager manager = activity.getPackageManager();

            boolean googleFitInstalled;

            try {
                manager.getPackageInfo(googleFitPackageId, PackageManager.GET_ACTIVITIES);
                googleFitInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                googleFitInstalled = false;
                Timber.e(e);
            }

            // The dialog appears only when that package is missing and the activity is not
            // finishing, so it is never shown on a dying window.
            if (!googleFitInstalled && !activity.isFinishing()) {
                builder.show();
            }
        }

        @Override
        public void onDisconnected() {
            Timber.d("Samsung health data service is disconnected.");
        }
    };

    /**
     * Handles the user's answer to the Samsung Health permission request. Any denied key produces
     * a notice, unless the activity is finishing.
     */
    public final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> permissionResultListener = new HealthResultHolder.ResultListener() {
        @Override
        public void onResult(final HealthResultHolder.BaseResult baseResult) {
            HealthPermissionManager.PermissionResult result = (HealthPermissionManager.PermissionResult) baseResult;
            Timber.d("Permission callback is received.");
            boolean allPermissionsGiven = true;
            final Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

            if (resultMap.containsValue(Boolean.FALSE)) {
                allPermissionsGiven = false;
            }

            if (!allPermissionsGiven) {

                final Activity activity = MainActivity.this;

                if (!activity.isFinishing()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle("Notice");
                    builder.setMessage("All permissions should be acquired");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        }
    };

    /**
     * Sets up the screen, then the drawer, then push registration, then one fitness data source
     * (Samsung Health or Google Play services), and finally the step alarm.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this, getWindow().getDecorView());

        final Toolbar toolbar = findViewById(R.id.toolbar);

        // The drawer toggle and home button are wired only when the layout has a toolbar.
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

            final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);

            drawerLayout.addDrawerListener(drawerToggle);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // Syncs the toggle icon with the drawer's current open or closed state.
            drawerToggle.syncState();
        }

        loadingDialog = new LoadingDialog();

        // The drawer fragment is declared in the layout. setUp binds it to the drawer layout, and
        // later drawer callbacks depend on that.
        navigationDrawerFragment =
                (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        title = getTitle();

        navigationDrawerFragment.setUp(R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));

        final String key = getResources().getString(R.string.fcm_token_sent);

        final boolean tokenSent = prefs.getBoolean(key, false);
        final String token = prefs.getString("registration_id", null);

        // The saved push token is sent only if there is one and the sent flag is false;
        // onRegistrationResult records the outcome.
        if (token != null && !tokenSent) {
            new RegisterDeviceTask(this).execute(token);
        }

        if (savedInstanceState != null) {
            authPending = savedInstanceState.getBoolean("auth_state_pending");
        }

        Timber.i("MANUFACTURER: " + Build.MANUFACTURER);

        // When Samsung Health is available, it is used and the Google client stays null.
        // Initialization errors are printed and the store still connects; the result arrives in
        // connectionListener.
        if (AppUtils.isSamsungHealthAvailable(this)) {
            permissionKeys = new HashSet<>();
            permissionKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.step_count", HealthPermissionManager.PermissionType.READ));

            HealthDataService healthDataService = new HealthDataService();
            try {
                healthDataService.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            healthDataStore = new HealthDataStore(this, connectionListener);
            healthDataStore.connectService();
        } else {
            // Check that Google Play services are available before building the client
            final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            final int availabilityCode = availability.isGooglePlayServicesAvailable(this);
            boolean playServicesAvailable = true;

            // If Play services are missing or outdated, a resolvable error shows the system
            // dialog, and any other error is only logged. Either way no client is built.
            if (availabilityCode != ConnectionResult.SUCCESS) {
                if (availability.isUserResolvableError(availabilityCode)) {
                    availability.getErrorDialog(this, availabilityCode, 9000).show();
                } else {
                    Timber.i("This device is not supported.");
                }
                playServicesAvailable = false;
            }

            if (playServicesAvailable) {

                // Builds a client with the fitness History API and the fitness activity read
                // scope. It is not connected here; onStart connects it.
                final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(Fitness.HISTORY_API);

                final Scope scope = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
                Preconditions.checkNotNull(scope, "Scope must not be null");
                builder.addScope(scope);

                final ConnectionStateListener connectionStateListener = new ConnectionStateListener(this);
                Preconditions.checkNotNull(connectionStateListener, "Listener must not be null");
                builder.addConnectionCallbacks(connectionStateListener);

                final ConnectionFailedHandler connectionFailedHandler = new ConnectionFailedHandler(this, availability);
                Preconditions.checkNotNull(connectionFailedHandler, "Listener must not be null");
                builder.addOnConnectionFailedListener(connectionFailedHandler);

                googleApiClient = builder.build();
            }
        }

        // The step alarm is scheduled on every creation of this activity, whichever fitness source
        // was chosen.
        stepAlarmReceiver = new StepAlarmReceiver();
        stepAlarmReceiver.setAlarm(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is visible, the main menu is skipped and the default behaviour is used.
        // Otherwise the menu is inflated and the stored title is shown.
        if (!navigationDrawerFragment.isDrawerVisible()) {
            getMenuInflater().inflate(R.menu.main, menu);
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(title);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the Samsung store is released here; the Google client is disconnected in onStop.
        if (healthDataStore != null) {
            healthDataStore.disconnectService();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            final Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            return true;
        } else if (id == R.id.action_privacy) {
            // Opens the page through a plain ACTION_VIEW intent that carries Custom Tabs extras.
            // Putting EXTRA_SESSION in the bundle, even with a null binder, is what asks a
            // supporting browser to open it as a custom tab.
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            final Bundle bundle = new Bundle();
            bundle.putBinder(CustomTabsIntent.EXTRA_SESSION, null);

            intent.putExtras(bundle);
            intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.SHOW_PAGE_TITLE);
            intent.putExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, getColor(R.color.primary));
            intent.putExtra(CustomTabsIntent.EXTRA_SECONDARY_TOOLBAR_COLOR, getColor(R.color.primary_dark));
            intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);

            intent.setData(Uri.parse("https://app.care-portal.example/privacy/"));
            startActivity(intent, null);

            return true;
        } else if (id == R.id.action_terms) {
            // Same Custom Tabs setup as the privacy item, pointed at the terms page.
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            final Bundle bundle = new Bundle();
            bundle.putBinder(CustomTabsIntent.EXTRA_SESSION, null);

            intent.putExtras(bundle);
            intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.SHOW_PAGE_TITLE);
            intent.putExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, getColor(R.color.primary));
            intent.putExtra(CustomTabsIntent.EXTRA_SECONDARY_TOOLBAR_COLOR, getColor(R.color.primary_dark));
            intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);

            intent.setData(Uri.parse("https://app.care-portal.example/terms/"));
            startActivity(intent, null);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen can leave a drawer position in ForceApp. It is reset to -1 before
        // navigating, so it is applied only once. Example: a stored 3 opens entry 3 and leaves -1.
        // Position 0 is never replayed, because only values above zero pass the check.
        final int pendingPosition = ForceApp.pendingDrawerPosition;

        if (pendingPosition > 0) {
            ForceApp.pendingDrawerPosition = -1;
            onNavigationDrawerItemSelected(pendingPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Pairs with onCreate, which restores this flag when the activity is recreated.
        out.putBoolean("auth_state_pending", authPending);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Google client is connected only on the non-Samsung path, so the two fitness sources
        // never run together.
        if (!AppUtils.isSamsungHealthAvailable(this)) {
            if (googleApiClient != null) {
                Timber.i("Connecting to Google API...");

                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Disconnects only an already connected client; onStart connects it again on the next
        // start.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        }
    }
}
