/*
 * Keeps the app's process-wide state in static fields shared by every screen: identity provider,
 * patient, current case, compliance data, messages, assignments and related values. Getters such
 * as getCase and getCompliance throw ForceDataException while their field is null, so a caller can
 * catch one exception type and leave the screen. The derived getters build on them to pick the
 * active phase, gather active prescriptions and filter assignments. onCreate starts the analytics
 * and crash-reporting SDKs, stores the application context that dpToPx uses, and sets the build
 * code and version string.
 */
package com.evnetor.android.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evnetor.android.R;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.model.get_case.Phase;
import com.evnetor.android.model.get_case.Prescription;
import com.evnetor.android.model.get_case_compliance_data.Compliance;
import com.evnetor.android.model.get_identity_provider.IdentityProvider;
import com.evnetor.android.model.get_patient.Case;
import com.evnetor.android.model.get_patient.Patient;
import com.evnetor.android.model.get_preferences.Preferences;
import com.evnetor.android.model.get_timeline.Timeline;
import com.evnetor.android.model.get_todo_list.TodoList;
import com.evnetor.android.model.list_messages.Messages;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sdk.pendo.io.Pendo;

public class ForceApp extends Application {

    /**
     * Set in onCreate; dpToPx reads it, so dpToPx works only after the Application has been
     * created.
     */
    public static Context appContext;
    public static String version;
    public static int buildCode;
    public static boolean hasMultipleCases;

    public static IdentityProvider identityProvider;
    public static Patient patient;
    public static Case currentCase;

    public static Preferences preferences;
    public static Integer unreadMessagesCount;
    public static Compliance compliance;

    public static Messages messages;
    public static TodoList todoList;

    public static ArrayList<Assignment> assignments;

    public static Timeline timeline;

    public static Date lastSync;

    public static int statusCode;
    public static int pendingDrawerPosition;

    public static FirebaseCrashlytics crashlytics;

    public static Boolean mainRedirectInit = false;
    /**
     * Read and cleared by the tile screens: while true, the next exit from a tile goes to the main
     * screen, once.
     */
    public static Boolean mainRedirect = false;
    public static List<String> navigationDrawerOptions;

    /**
     * Multiplies by the screen density: 16 dp at a density of 2.0 gives 32.0 px.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    /**
     * Returns the first active phase of the current case and ignores later active ones. With no
     * active phase it returns a new empty Phase, not null. It throws if no case is loaded.
     */
    public static Phase getActivePhase() throws ForceDataException {
        Phase activePhase = new Phase();
        boolean phasePicked = false;
        for (Phase phase : ForceApp.getCase().getPhases()) {
            if(phase.getIsActive() && !phasePicked) {
                activePhase = phase;
                phasePicked = true;
            }
        }
        return activePhase;
    }

    /**
     * Unlike getActivePhase, this collects prescriptions from every active phase, then sorts them
     * with PrescriptionComparator; with none active the list is empty.
     */
    public static ArrayList<Prescription> getActivePrescriptions() throws ForceDataException {
        ArrayList<Prescription> prescriptions = new ArrayList<>();
        for (Phase phase : ForceApp.getCase().getPhases()) {
            if (phase.getIsActive()) {
                prescriptions.addAll(phase.getPrescriptions());
            }
        }
        Collections.sort(prescriptions, new Prescription.PrescriptionComparator());
        return prescriptions;
    }

    public static ArrayList<Assignment> getAssignments() throws ForceDataException{
        if(assignments == null){
            throw new ForceDataException("Error accessing getAssignment()");
        }
        return assignments;
    }

    public static Case getCase() throws ForceDataException {
        if(currentCase == null){
            throw new ForceDataException("Error accessing getCase()");
        }
        return currentCase;
    }

    public static Compliance getCompliance() throws ForceDataException {
        if(compliance == null){
            throw new ForceDataException("Error accessing getCompliance()");
        }
        return compliance;
    }

    public static IdentityProvider getIdentityProvider() throws ForceDataException {
        if(identityProvider == null){
            throw new ForceDataException("Error accessing getIdentityProvider()");
        }
        return identityProvider;
    }

    public static Patient getPatient() throws ForceDataException {
        if(patient == null){
            throw new ForceDataException("Error accessing getPatient()");
        }
        return patient;
    }

    /**
     * Keeps assignments whose getWistiaId value is neither null nor empty and sorts them with
     * AssignmentComparator. It throws through getAssignments when assignments is null.
     */
    public static ArrayList<Assignment> getWistiaAssignments() throws ForceDataException {
        ArrayList<Assignment> wistiaAssignments = new ArrayList<>();

        for (Assignment assignment: ForceApp.getAssignments()) {
            if(!TextUtils.isEmpty(assignment.getWistiaId())){
                wistiaAssignments.add(assignment);
            }
        }
        Collections.sort(wistiaAssignments, new Assignment.AssignmentComparator());
        return wistiaAssignments;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Pendo.initSDK(this, getResources().getString(R.string.PENDO_API_KEY), null);

        // FirebaseApp is initialized before FirebaseCrashlytics.getInstance, which takes its
        // component from the default app.
        FirebaseApp.initializeApp(this);

        // Fails at startup if the Crashlytics component is not present.
        crashlytics = FirebaseCrashlytics.getInstance();

        // turn crash report collection on and store the setting
        crashlytics.setCrashlyticsCollectionEnabled(true);

        // Static users such as dpToPx depend on this context being stored.
        appContext = this;

        // Build code and version are fixed here; the suffix appended next turns "v2.8.1" into
        // "v2.8.1p".
        buildCode = 153;
        version = "v2.8.1";
        version = version + "p";

    }
}
