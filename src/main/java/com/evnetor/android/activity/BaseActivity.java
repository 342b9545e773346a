/*
 * Base for the app's activities, holding setup, integrity checks, tile routing and data loading
 * that every screen shares. onCreate fills the tag, application, preferences and analytics fields
 * that the other methods read, and onResume logs a screen view. onStart runs a root check, a debug
 * check and a signing-signature check; a failed debug or signature check clears the login flag and
 * cookies and closes the task. loadPatientData and loadCaseData store the fetched patient and case
 * data in ForceApp's static fields, and resolveTileIntent reads those fields to pick the next
 * screen.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Owner;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Patient;
import com.evnetor.android.model.get_preferences.Preferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.root.RootCheckTask;
import app.util.DebugChecker;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sdk.pendo.io.Pendo;
import timber.log.Timber;

/**
 * Common functionality shared by the app's activities.
 */

public abstract class BaseActivity extends AppCompatActivity implements RootCheckTask.RootCheckListener, DebugChecker.DebugCheckListener {

    /**
     * Static, so it is shared by all activities; every onCreate sets it again from R.string.TAG,
     * and it also names the shared-preferences file.
     */
    public static String tag;
    public ForceApp app;
    public SharedPreferences prefs;
    public FirebaseAnalytics analytics;
    /**
     * Rebuilt on every onResume, so it only ever holds the latest screen-view parameters.
     */
    public Bundle screenBundle;

    /**
     * Passing false does nothing. Passing true marks the user logged out, drops all API cookies,
     * shows the debug error and ends the task, removing it from recents.
     */
    public void handleDebuggedDevice(boolean isDebugged) {
        if (isDebugged) {
            prefs.edit().putBoolean(getResources().getString(R.string.login_status), false).apply();
            ApiClient.getCookieJar().clear();
            showToast(getResources().getString(R.string.debugged_device_error));
            finishAndRemoveTask();
        }
    }

    /**
     * Same logout-and-close sequence as handleDebuggedDevice, but shows the tampered-device
     * message; the parameter carries the tampered result despite its name.
     */
    public void handleTamperedDevice(boolean isDebugged) {
        if (isDebugged) {
            prefs.edit().putBoolean(getResources().getString(R.string.login_status), false).apply();
            ApiClient.getCookieJar().clear();
            showToast(getResources().getString(R.string.tampered_device_error));
            finishAndRemoveTask();
        }
    }


    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are set here, so prefs and analytics stay null until onCreate has run, and
        // the handlers and onResume depend on that.
        tag = getResources().getString(R.string.TAG);
        app = (ForceApp) getApplication();
        prefs = getSharedPreferences(tag, MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        screenBundle = new Bundle();
        // The simple name of the concrete subclass is logged, so each activity shows up as its own
        // screen.
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle);

    }

    /**
     * Runs the root, debug and signature checks when the activity starts.
     **/
    @Override
    public void onStart() {
        super.onStart();

        // Device Root Check
        RootCheckTask rootCheckTask = new RootCheckTask(this, this);
        // Both constructor arguments are this activity, which implements RootCheckListener.
        rootCheckTask.execute(true);

        // Device Debug check
        DebugChecker debugCheck = new DebugChecker(BaseActivity.this, BaseActivity.this);

        // The log calls the detection methods separately from the decision below, so each check
        // runs twice in this method.
        Timber.d(
                "Check if device is being debugged; debugger attached: "
                        + (Debug.isDebuggerConnected() ? true : false)
                        + "; hooking framework being used: "
                        + debugCheck.isHookingFrameworkDetected()
                        + "; is debuggable: "
                        + debugCheck.isDebuggable()
        );

        // Both parts must hold. For example, a debugger attached to a build that is not debuggable
        // takes the else branch and is treated as not debugged.
        if ((Debug.isDebuggerConnected() || debugCheck.isHookingFrameworkDetected())
                && debugCheck.isDebuggable()) {
            // Device Debugged
            ((BaseActivity) debugCheck.listener).handleDebuggedDevice(true);
            Timber.d("Is being Debugged");
        } else {
            ((BaseActivity) debugCheck.listener).handleDebuggedDevice(false);
            Timber.d("Not being Debugged");
        }

        // Device Signature Check
        List<String> collectedSignatures = new ArrayList<>();
        Timber.d("Collecting Package Signatures");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Timber.d("Greater than Android P, using GET_SIGNING_CERTIFICATES");
                SigningInfo signingInfo = debugCheck.context.getPackageManager().getPackageInfo(debugCheck.context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;

                // With several signers, the current APK signers are hashed. With a single signer,
                // its certificate history is hashed, which can include older certificates after
                // key rotation, so any of them can match.
                if (signingInfo.hasMultipleSigners()) {
                    Timber.d("Package has multiple signers");
                    for (Signature signature : signingInfo.getApkContentsSigners()) {
                        // On Java platforms "SHA" resolves to SHA-1, and a new digest instance is
                        // created for each certificate so no state carries over.
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                        Timber.d("Adding Signature: %s", currentSignature);
                        // Base64.DEFAULT ends its output with a newline; trimming it is what lets
                        // the exact string comparison below succeed.
                        collectedSignatures.add(currentSignature.trim());
                    }
                } else {
                    Timber.d("Package has single signer");
                    for (Signature signature : signingInfo.getSigningCertificateHistory()) {
                        MessageDigest md = MessageDigest.getInstance("SHA");
                        md.update(signature.toByteArray());
                        String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                        Timber.d("Adding Signature: %s", currentSignature);
                        collectedSignatures.add(currentSignature.trim());
                    }
                }

            } else {
                Timber.d("Less than Android P, using GET_SIGNATURES");
                Signature[] arrSignature = debugCheck.context.getPackageManager().getPackageInfo(debugCheck.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                for (Signature signature : arrSignature) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    Timber.d("Adding Signature: %s", currentSignature);
                    collectedSignatures.add(currentSignature.trim());
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to gather package signatures");
        }
        Timber.d("Collected total of %d signatures", collectedSignatures.size());

        // Exact string match of any one collected digest against the expected value; an empty list
        // never matches.
        Boolean signaturesMatch = collectedSignatures.contains("xS5l9QWLGtKl3ZPuYiSVypiNuBw=");

        if (signaturesMatch) {
            ((BaseActivity) debugCheck.listener).handleTamperedDevice(false);
            Timber.d("Device is not being tampered with; signatures match.");
        } else {
            Timber.d("Device has been tampered with; signatures don't match.");
            ((BaseActivity) debugCheck.listener).handleTamperedDevice(true);
        }

    }

    /**
     * Finds the tile that should be shown next, given the screen currently being shown.
     *
     * @param targetTile - class name of the current screen, for example
     *                   PainTileNewActivity.class.getName()
     * @return - an Intent for the first due tile ranked after the current screen,
     * or for MainActivity if no such tile is due.
     */
    public Intent resolveTileIntent(String targetTile) {

        // The result is either the first due tile in the fixed chain below or MainActivity when
        // tiles are disabled, nothing is due, or preferences are missing.
        Intent intent;

        try {

            // With the owner's tiles feature off, no tile state is read and the main screen is
            // returned.
            if(ForceApp.getCase().getOwner().getTilesFeatureEnabled()) {

                // Rank of each screen; a tile is only due when it ranks after the current screen

                HashMap<String, Integer> quickCheckTable = new HashMap<String, Integer>() {{

                    // targetTile must be a key of this table; an unknown name makes get return
                    // null, and unboxing it in the comparisons below throws NullPointerException,
                    // which is not caught here.
                    put(SplashActivity.class.getName(), 0);
                    put(LoginActivity.class.getName(), 0);
                    // CaseSelectorActivity is only a key when the patient has more than one case,
                    // so it can only be passed as targetTile in that situation.
                    if (ForceApp.hasMultipleCases){
                        put(CaseSelectorActivity.class.getName(), 0);
                    }
                    put(PreEocActivity.class.getName(), 1);
                    put(EulaTileActivity.class.getName(), 1);
                    put(NpsTileActivity.class.getName(), 2);
                    put(PainTileNewActivity.class.getName(), 3);
                    put(PainTriggerTileActivity.class.getName(), 3);
                    put(PainInfoTileActivity.class.getName(), 3);
                    put(TemperatureTileActivity.class.getName(), 4);
                    put(InfectionTriggerTileActivity.class.getName(), 4);
                    put(RomKneeFlexionTileActivity.class.getName(), 5);
                    put(RomKneeFlexionConfirmationTileActivity.class.getName(), 5);
                    put(RomKneeExtensionTileActivity.class.getName(), 6);
                    put(RomKneeExtensionConfirmationTileActivity.class.getName(), 6);
                    put(RomShoulderFlexionTileActivity.class.getName(), 7);
                    put(RomShoulderFlexionConfirmationTileActivity.class.getName(), 7);
                    put(ExerciseTileActivity.class.getName(), 8);
                    put(ResourceTileActivity.class.getName(), 9);
                    put(OutcomeTileActivity.class.getName(), 10);
                }};
                
                // The pre EOC tile is pending while the user cannot access Force

                final Boolean preEocTileDue;
                final Boolean eulaTileDue;
                final Boolean npsTileDue;
                final Boolean painTileDue;
                final Boolean temperatureTileDue;
                final Boolean romKneeFlexionTileDue;
                final Boolean romKneeExtensionTileDue;
                final Boolean romShoulderFlexionTileDue;
                final Boolean exerciseTileDue;
                final Boolean resourceTileDue;
                final Boolean outcomeTileDue;

                // Computed before the preferences check because it depends only on the case;
                // TILE_DEBUG_MODE can still force it to true below.
                Boolean preEocTilePending = !ForceApp.getCase().getCanAccessForce();

                // Without loaded preferences no tile can be judged; the exception is caught below
                // and the main screen is opened.
                if (ForceApp.preferences != null) {

                    Boolean eulaTilePending = !ForceApp.preferences.getAcceptedEula();
                    // This starts false and only TILE_DEBUG_MODE sets it to true; the NPS,
                    // exercise and resource due flags all read this one variable.
                    Boolean npsTilePending = false;
                    Boolean painTilePending = ForceApp.getCompliance().getPainLevel() == null;
                    // A measurement tile is pending only when the compliance data says to show it
                    // and has no value recorded yet.
                    Boolean temperatureTilePending = (ForceApp.getCompliance().getShowTemperatureTile() && ForceApp.getCompliance().getTemperature() == null);
                    Boolean romKneeFlexionTilePending = (ForceApp.getCompliance().getShowRomKneeFlexionTile() && ForceApp.getCompliance().getRomKneeFlexion() == null);
                    Boolean romKneeExtensionTilePending = (ForceApp.getCompliance().getShowRomKneeExtensionTile() && ForceApp.getCompliance().getRomKneeExtension() == null);
                    Boolean romShoulderFlexionTilePending = (ForceApp.getCompliance().getShowRomShoulderFlexionTile() && ForceApp.getCompliance().getRomShoulderFlexion() == null);

                    // This test gives us a True/False on if an outcome is *pending*
                    Boolean outcomeTileReady = ForceApp.getCase().getNextDueResult() != null;

                    // In TILE_DEBUG_MODE every tile is treated as pending
                    if (getResources().getBoolean(R.bool.TILE_DEBUG_MODE)) {
                        preEocTilePending = true;
                        eulaTilePending = true;
                        npsTilePending = true;
                        painTilePending = true;
                        temperatureTilePending = true;
                        romKneeFlexionTilePending = true;
                        romKneeExtensionTilePending = true;
                        romShoulderFlexionTilePending = true;
                        outcomeTileReady = true;
                    }

                    // The order they are checked in is changed here with edits to the HashMap values.

                    preEocTileDue = preEocTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(PreEocActivity.class.getName());
                    eulaTileDue = eulaTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(EulaTileActivity.class.getName());
                    npsTileDue = npsTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(NpsTileActivity.class.getName());
                    painTileDue = painTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(PainTileNewActivity.class.getName());
                    temperatureTileDue = temperatureTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(TemperatureTileActivity.class.getName());
                    romKneeFlexionTileDue = romKneeFlexionTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(RomKneeFlexionTileActivity.class.getName());
                    romKneeExtensionTileDue= romKneeExtensionTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(RomKneeExtensionTileActivity.class.getName());
                    romShoulderFlexionTileDue= romShoulderFlexionTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(RomShoulderFlexionTileActivity.class.getName());
                    exerciseTileDue = npsTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(ExerciseTileActivity.class.getName());
                    resourceTileDue = npsTilePending && quickCheckTable.get(targetTile) < quickCheckTable.get(ResourceTileActivity.class.getName());
                    outcomeTileDue = outcomeTileReady && quickCheckTable.get(targetTile) < quickCheckTable.get(OutcomeTileActivity.class.getName());

                } else {
                    throw new ForceDataException("Error accessing getPreferences()");
                }

                // The first due tile in priority order is opened, otherwise the main screen

                if (preEocTileDue) {
                    intent = new Intent(this, PreEocActivity.class);
                } else if (eulaTileDue) {
                    intent = new Intent(this, EulaTileActivity.class);
                } else if (npsTileDue) {
                    intent = new Intent(this, NpsTileActivity.class);
                } else if (painTileDue) {
                    intent = new Intent(this, PainTileNewActivity.class);
                } else if (temperatureTileDue) {
                    intent = new Intent(this, TemperatureTileActivity.class);
                } else if (romKneeFlexionTileDue) {
                    intent = new Intent(this, RomKneeFlexionTileActivity.class);
                } else if (romKneeExtensionTileDue) {
                    intent = new Intent(this, RomKneeExtensionTileActivity.class);
                } else if (romShoulderFlexionTileDue) {
                    intent = new Intent(this, RomShoulderFlexionTileActivity.class);
                } else if (exerciseTileDue) {
                    intent = new Intent(this, ExerciseTileActivity.class);
                } else if (resourceTileDue) {
                    intent = new Intent(this, ResourceTileActivity.class);
                } else if (outcomeTileDue) {
                    intent = new Intent(this, OutcomeTileActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }

            } else{
                Timber.i("----------- TILES FEATURE DISABLED -----------------");
                intent = new Intent(this, MainActivity.class);
            }
        } catch (ForceDataException e) {
            Timber.e(e);
            intent = new Intent(this, MainActivity.class);
        }

        return intent;
    }


    /**
     * Loads the patient data into the static fields of ForceApp.
     * @throws ForceDataException
     */
    public void loadPatientData() throws ForceDataException {

        // The identity provider is looked up by the patient's email, so the patient must be
        // fetched first.
        Patient patient = ApiClient.getApiInterface().getPatientMobile();
        ForceApp.identityProvider =  ApiClient.getApiInterface().getIdentityProvider(patient.getEmail());

        ForceApp.patient = patient;
        // A patient can have more than one case, e.g. after more than one surgery
        ForceApp.hasMultipleCases = patient.getCases().size() > 1;

        Preferences preferences = ApiClient.getApiInterface().getPreferences();
        // Stored even when null; resolveTileIntent then throws ForceDataException and routes to
        // the main screen.
        ForceApp.preferences = preferences;
        ForceApp.crashlytics.setCustomKey(
                getString(R.string.crashlytics_patient_id),
                patient.getId()
        );

        // Here the patient has at most one case; with zero cases get(0) throws
        // IndexOutOfBoundsException.
        if (!ForceApp.hasMultipleCases) {
            ForceApp.crashlytics.setCustomKey(getString(R.string.crashlytics_is_multipe_cases), false);
            loadCaseData(patient.getCases().get(0));
            initPendoVisitor(patient, patient.getCases().get(0), preferences);
        } else {
            ForceApp.crashlytics.setCustomKey(getString(R.string.crashlytics_is_multipe_cases), true);
            // Pick the more recent of the first two cases
            Case caze;
            try {
                // Compares only the first two cases, even if more exist. A later or equal start
                // date picks case 0: if both cases start on the same day, case 0 is chosen.
                caze =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(patient.getCases().get(0).getStartDate())
                                .compareTo(
                                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(patient.getCases().get(1).getStartDate())
                                ) >= 0 ?
                                patient.getCases().get(0) :
                                patient.getCases().get(1);
            } catch (ParseException e) {
                Timber.e(e);
                // An unparseable start date in either case falls back to the first case.
                caze = patient.getCases().get(0);
            }
            // In this branch no case data is loaded; only the analytics visitor uses the chosen
            // case.
            initPendoVisitor(patient, caze, preferences);
            if(patient.getCases().size() > 1){
                ForceApp.crashlytics.setCustomKey(
                        getString(R.string.crashlytics_case_1_ID),
                        patient.getCases().get(0).getId()
                );
                ForceApp.crashlytics.setCustomKey(
                        getString(R.string.crashlytics_case_2_ID),
                        patient.getCases().get(1).getId()
                );
            }
        }
    }

    /**
     * Initializes Pendo visitor.
     */
    public final void initPendoVisitor(Patient patient, Case aCase, Preferences preferences){
        Pendo.PendoInitParams params = new Pendo.PendoInitParams();
        HashMap<String, Object> visitorData = new HashMap<>();

        // The visitor is identified by patient id and the account by the name of the case owner,
        // so getOwner() must not return null.
        String visitorId = String.valueOf(patient.getId());
        String accountId = aCase.getOwner().getName();
        params.setVisitorId(visitorId);
        params.setAccountId(accountId);

        visitorData.put("role", "patient");

        visitorData.put("full_name", patient.getFullName());
        // Surgery date as epoch milliseconds, empty if it cannot be parsed
        String surgeryDate;
        try {
            // Stored as epoch milliseconds in text form, parsed as a yyyy-MM-dd date in the
            // device's default time zone.
            surgeryDate = String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(aCase.getStartDate()).getTime());
        } catch (ParseException e) {
            Timber.e(e);
            surgeryDate = "";
        }
        visitorData.put("surgery_date", String.valueOf(surgeryDate));
        visitorData.put("patient_id", String.valueOf(patient.getId()));
        visitorData.put("case_id", String.valueOf(aCase.getId()));
        // Procedure, care team, protocol and facility are only added when present, so those keys
        // are absent rather than empty for a case that lacks them.
        if(aCase.getProcedure() != null){
            visitorData.put("procedure", aCase.getProcedure().getName());
        }
        if(aCase.getTeam() != null) {
            visitorData.put("care_team", aCase.getTeam().getName());
        }
        if(aCase.getProtocol() != null){
            visitorData.put("protocol", String.valueOf(aCase.getProtocol().getId()));
        }
        if(aCase.getFacility() != null) {
            visitorData.put("facility", String.valueOf(aCase.getFacility().getId()));
        }
        visitorData.put("care_partner", String.valueOf(patient.getCare_partner()));
        visitorData.put("bundle_type", String.valueOf(aCase.getBundleType()));
        visitorData.put("insurance", String.valueOf(aCase.getInsurance()));
        if(preferences != null){
            visitorData.put("sms_opt_in", String.valueOf(preferences.getEnableSMS()));
        }


        params.setVisitorData(visitorData);
        // The visitor map is passed directly, so the params object built above does not feed into
        // this call.
        Pendo.switchVisitor(
                visitorId,
                accountId,
                visitorData,
                null
        );
    }

    /**
     * Loads the data of the given case into the static fields of ForceApp.
     * @param caze - case whose data is loaded
     * @throws ForceDataException
     */
    public void loadCaseData(Case caze) throws ForceDataException {

        // Set before any network call, so it already holds the new case even if a later fetch
        // throws.
        ForceApp.currentCase = caze;

        // Use the case id as the crash reporter's user id
        String userId = String.valueOf(caze.getId());
        ForceApp.crashlytics.setUserId(userId);

        // The case id drives each of the following fetches; messages are capped at the count in
        // R.integer.API_LIMIT.
        ForceApp.compliance = ApiClient.getApiInterface().getCaseComplianceData(caze.getId(), getResources().getString(R.string.get_case_compliance_data_excludes));
        ForceApp.messages = ApiClient.getApiInterface().listMessages(caze.getId(), getResources().getInteger(R.integer.API_LIMIT));
        ForceApp.assignments = ApiClient.getApiInterface().listAssignments(caze.getId(), true).getAssignments();

        //Set the notifications
        ForceApp.unreadMessagesCount = caze.getNotifications().getUnread_count();
        ForceApp.todoList = caze.getTodoList();

        //Alert timeline
        ForceApp.timeline = ApiClient.getApiInterface().getTimeline(caze.getId());

        //Set the navigation drawer items which are visible
        Owner owner = caze.getOwner();
        // The order of this array is the order of the drawer items; filtering below only removes
        // entries, never reorders them.
        String[] strings_array = new String[12];
        strings_array[0] = ForceApp.appContext.getString(R.string.navigation_drawer_profile);
        strings_array[1] = ForceApp.appContext.getString(R.string.navigation_drawer_home);
        strings_array[2] = ForceApp.appContext.getString(R.string.navigation_drawer_videos);
        strings_array[3] = ForceApp.appContext.getString(R.string.navigation_drawer_messages);
        strings_array[4] = ForceApp.appContext.getString(R.string.navigation_drawer_health_profile);
        strings_array[5] = ForceApp.appContext.getString(R.string.navigation_drawer_exercise_log);
        strings_array[6] = ForceApp.appContext.getString(R.string.navigation_drawer_patient_stats);
        strings_array[7] = ForceApp.appContext.getString(R.string.navigation_drawer_steps);
        strings_array[8] = ForceApp.appContext.getString(R.string.navigation_drawer_rom);
        strings_array[9] = ForceApp.appContext.getString(R.string.navigation_drawer_tech_support);
        strings_array[10] = ForceApp.appContext.getString(R.string.navigation_drawer_exercises);
        strings_array[11] = ForceApp.appContext.getString(R.string.navigation_drawer_care_instructions);
        // A new list replaces the previous one, so switching cases does not keep items from the
        // old case.
        ForceApp.navigationDrawerOptions = new ArrayList<>();
        // Messages are always shown and ROM never is. Steps depends on the owner flag and the
        // exercise log on ForceApp.getCase(). Unmatched items are always added.
        for(String string : strings_array){
            // Items are matched by their label text, so two labels with identical text would take
            // the same branch.
            if(string.equals(ForceApp.appContext.getString(R.string.navigation_drawer_care_instructions))){
                if(owner.getResourcesFeatureEnabled()){
                    ForceApp.navigationDrawerOptions.add(string);
                }
            } else if (string.equals(ForceApp.appContext.getString(R.string.navigation_drawer_messages))){
                ForceApp.navigationDrawerOptions.add(string);
            } else if (string.equals(ForceApp.appContext.getString(R.string.navigation_drawer_steps))){
                if(owner.getStepsFeatureEnabled()){
                    ForceApp.navigationDrawerOptions.add(string);
                }
            } else if(string.equals(ForceApp.appContext.getString(R.string.navigation_drawer_rom))){
            // The ROM item is not shown
            } else if(string.equals(ForceApp.appContext.getString(R.string.navigation_drawer_exercise_log))){
                // Read after currentCase was assigned at the top of this method.
                if(ForceApp.getCase().getShowExerciseLog()){
                    ForceApp.navigationDrawerOptions.add(string);
                }
            } else {
                ForceApp.navigationDrawerOptions.add(string);
            }
        }
    }

}
