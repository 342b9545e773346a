package com.evnetor.android.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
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

import e.e.a.b.m.h_2;
import e.e.b.c_2;
import e.e.b.k.e_2;
import e.e.b.k.f.g.f0;
import e.e.b.k.f.g.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import sdk.pendo.io.Pendo;

/**
 * Application holding process-wide static state: loaded patient and case data, sync status and
 * redirect flags.
 */
public class ForceApp extends Application {

    public static Context appContext;
    public static String version;
    public static int buildCode;
    public static boolean initialized;

    public static IdentityProvider identityProvider;
    public static Patient patient;
    public static Case currentCase;

    public static Preferences preferences;
    public static Integer temperatureScale;
    public static Compliance compliance;

    public static Messages messages;
    public static TodoList todoList;

    public static ArrayList<Assignment> assignments;

    public static Timeline timeline;

    public static Date lastSync;

    public static int statusCode;
    public static int pendingCount;

    public static e_2 crashlytics;

    public static Boolean mainRedirectInit = false;
    public static Boolean mainRedirect = false;
    public static List<String> stringList;

    /**
     * Example: 16 dp at density 2.0 gives 32 px. appContext must already be set by onCreate.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    /**
     * Returns the first phase marked active and ignores later ones. With no active phase a new
     * empty Phase is returned, never null.
     */
    public static Phase getActivePhase() throws ForceDataException {
        Phase activePhase = new Phase();
        boolean phasePicked = false;
        for (Phase phase : ForceApp.getCase2().getPhases()) {
            if(phase.getIsActive() && !phasePicked) {
                activePhase = phase;
                phasePicked = true;
            }
        }
        return activePhase;
    }

    /**
     * Unlike getActivePhase, this collects prescriptions from every active phase, then sorts them
     * with PrescriptionComparator.
     */
    public static ArrayList<Prescription> getActivePrescriptions() throws ForceDataException {
        ArrayList<Prescription> prescriptions = new ArrayList<>();
        for (Phase phase : ForceApp.getCase2().getPhases()) {
            if (phase.getIsActive()) {
                prescriptions.addAll(phase.getPrescriptions());
            }
        }
        Collections.sort(prescriptions, new Prescription.PrescriptionComparator());
        return prescriptions;
    }

    /**
     * The accessors below throw ForceDataException instead of returning null, so callers can
     * handle unloaded data in one catch.
     */
    public static ArrayList<Assignment> getAssignments() throws ForceDataException{
        if(assignments == null){
            throw new ForceDataException("Error accessing getAssignment()");
        }
        return assignments;
    }

    public static Case getCase2() throws ForceDataException {
        if(currentCase == null){
            throw new ForceDataException("Error accessing getCase()");
        }
        return currentCase;
    }

    public static Compliance getCompliance2() throws ForceDataException {
        if(compliance == null){
            throw new ForceDataException("Error accessing getCompliance()");
        }
        return compliance;
    }

    public static IdentityProvider getIdentityProvider2() throws ForceDataException {
        if(identityProvider == null){
            throw new ForceDataException("Error accessing getIdentityProvider()");
        }
        return identityProvider;
    }

    public static Patient getPatient2() throws ForceDataException {
        if(patient == null){
            throw new ForceDataException("Error accessing getPatient()");
        }
        return patient;
    }

    /**
     * Keeps only assignments with a non-empty Wistia id. Throws if assignments are not loaded.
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

        c_2.e(this);

        c_2 firebaseApp = c_2.b();
        firebaseApp.a();
        e_2 crashlyticsInstance = firebaseApp.d.a(e_2.class);
        // Fails at startup with this message if the component lookup returns null.
        Objects.requireNonNull(crashlyticsInstance, "FirebaseCrashlytics component is not present.");
        crashlytics = crashlyticsInstance;

        // turn crash report collection on and store the setting
        z crashlyticsCore = crashlyticsInstance.a;
        // Always TRUE, so only the non-null branches below run: f is cleared, g is set true and
        // the preference is stored as true.
        Boolean collectionEnabled = Boolean.TRUE;
        f0 collectionArbiter = crashlyticsCore.b;
        // The lock on collectionArbiter is held for the whole update, so the flag and the stored
        // preference change together.
        synchronized (collectionArbiter) {
            if (collectionEnabled != null) {
                collectionArbiter.f = false;
            }
            Boolean resolvedEnabled;
            if (collectionEnabled != null) {
                resolvedEnabled = collectionEnabled;
            } else {
                c_2 arbiterApp = collectionArbiter.b;
                arbiterApp.a();
                resolvedEnabled = collectionArbiter.a(arbiterApp.a_4);
            }
            collectionArbiter.g = resolvedEnabled;
            SharedPreferences.Editor editor = collectionArbiter.a.edit();
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the setting is stored before onCreate continues.
            editor.commit();
            // e_4 records whether d.b(null) has run. It runs once while b() holds; when b() no
            // longer holds, d is replaced and e_4 is reset.
            synchronized (collectionArbiter.c) {
                if (collectionArbiter.b()) {
                    if (!collectionArbiter.e_4) {
                        collectionArbiter.d.b(null);
                        collectionArbiter.e_4 = true;
                    }
                } else if (collectionArbiter.e_4) {
                    collectionArbiter.d = new h_2<>();
                    collectionArbiter.e_4 = false;
                }
            }
        }

        // Set only after the setup above; dpToPx relies on it.
        appContext = this;

        String TAG = getResources().getString(R.string.TAG);
        // Build code and version are fixed here; version ends up as "v2.8.1p".
        buildCode = 153;
        version = "v2.8.1";
        version = version + "p";

    }
}
