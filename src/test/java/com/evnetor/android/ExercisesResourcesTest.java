/*
 * Drives the exercises, exercise log and resources screens against portal data that the tests edit
 * in place through portal.state(). Each test signs in, opens the main screen and puts a fragment
 * into its container. It then reads list rows and spinner labels built straight from the adapters,
 * and follows the intents the screens start into the next activity. Edits made to the portal JSON
 * after start() show up once a fragment loads again.
 */
package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnetor.android.activity.CaseSelectorActivity;
import com.evnetor.android.activity.ExerciseLogActivity;
import com.evnetor.android.activity.ExercisePagedActivity;
import com.evnetor.android.activity.JointClassActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.ResourceV2Activity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.fragment.ExerciseFragment;
import com.evnetor.android.fragment.ExercisesFragment;
import com.evnetor.android.fragment.ResourceFragment;
import com.evnetor.android.fragment.ResourcesFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ExercisesResourcesTest extends PortalTestBase {

    /**
     * Set by start(); show() commits fragments into this activity's container.
     */
    private MainActivity main;

    /** Signs in (through the case selector when there are several cases) and starts the main screen. */
    private void start(String email, String password) throws Exception {
        signInAndLoad(email, password);
        if (ForceApp.hasMultipleCases) { // several cases: the selector loads the last one
            // The selector lists the cases. The test signs in again, taps the go button on the
            // last row, and then takes the intent the selector started before the main screen is
            // launched.
            ViewGroup cases = launch(CaseSelectorActivity.class).findViewById(R.id.case_list);
            signIn(email, password);
            cases.getChildAt(cases.getChildCount() - 1).findViewById(R.id.go_to_button).performClick();
            idle();
            nextStarted();
        }
        main = launch(MainActivity.class);
        signIn(email, password);
    }

    /** Shows the fragment in the main screen's container, as its drawer does. */
    private <T extends Fragment> T show(T fragment) {
        // commitNow runs the replace at once instead of queueing it, so the fragment's views exist
        // when idle() lets its loading finish and the caller reads them.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        idle();
        return fragment;
    }

    private <T extends Fragment> T open(String email, String password, T fragment) throws Exception {
        start(email, password);
        return show(fragment);
    }

    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a Spinner reports its selection at layout, as on Android
    }

    @After
    public void shadowSpinnerSelection() {
        // The property is cleared after each test so it does not carry over into other tests run
        // in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String day(int offset) {
        // Renders today plus the offset in the labels' "MMM d, yyyy" form with US month names;
        // day(-30) is the date thirty days back, and day(2) the date two days ahead.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
    }

    private JsonObject caze(int patient, int index) {
        // Returns the live JSON object for the given patient's case in the portal state, so
        // changes made through it alter what the portal answers to later requests.
        return portal.state().getAsJsonArray("patients").get(patient).getAsJsonObject()
                .getAsJsonArray("cases").get(index).getAsJsonObject();
    }

    private static String label(Spinner spinner, int position) {
        // Asks the adapter for a fresh drop-down view at the position, so the label is read as the
        // open spinner would show it, whichever item is selected.
        return ((TextView) spinner.getAdapter().getDropDownView(position, null, spinner)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // Passing null as the convert view makes the adapter inflate a new row, so a row can be
        // read by position whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // The position is also passed as the row id; idle() lets the click's queued work finish
        // before the test reads the results.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    @Test
    public void exercisesShowThePhasesAndOpenThePickedPrescription() throws Exception {
        start("single@example.com", "secret1");
        // Unlocks the third phase in the portal after sign-in. The assertion below shows the
        // fragment fetched the case again, since the loaded case now reports that phase unlocked.
        caze(0, 0).getAsJsonArray("phases").get(2).getAsJsonObject().addProperty("is_locked", false);
        ExercisesFragment exercises = show(new ExercisesFragment());
        assertFalse(ForceApp.getCase().getPhases().get(2).getLocked());

        Spinner spinner = exercises.phaseSpinner;
        // The current phase is preselected at position 1. Labels read "<name>: <start> - <end>",
        // and the current phase's label ends in " (current)".
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals("Pre-Op: " + day(-30) + " - " + day(-13), label(spinner, 0));
        assertEquals("Early Recovery: " + day(-12) + " - " + day(2) + " (current)", label(spinner, 1));
        assertTrue(((ArrayAdapter<?>) spinner.getAdapter()).isEnabled(1));
        // Even with is_locked now false, the third phase's entry stays disabled in the adapter.
        assertFalse(((ArrayAdapter<?>) spinner.getAdapter()).isEnabled(2));
        assertEquals("I've prescribed exercises below for Early Recovery of your Care Plan. Please complete them as instructed from "
                + day(-12) + " - " + day(2), exercises.descriptionView.getText().toString());

        ListView list = exercises.listView;
        // Row 1 carries a "watched …" status and row 2 the "new" status of a prescription never
        // opened.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Heel Slides", text(row(list, 1), R.id.listitem_name));
        assertTrue(text(row(list, 1), R.id.listitem_status).startsWith("watched "));
        assertEquals("Quad Sets", text(row(list, 2), R.id.listitem_name));
        assertEquals("new", text(row(list, 2), R.id.listitem_status));

        tap(list, 2);
        // Builds the paged screen from the intent the tap started. Tapping list row 2 opens pager
        // page 1, and the portal then holds a viewed date on the phase's second prescription.
        ActivityController<ExercisePagedActivity> screen = Robolectric.buildActivity(ExercisePagedActivity.class, nextStarted()).setup();
        idle();
        ExercisePagedActivity paged = screen.get();
        assertEquals(1, paged.mViewPager.getCurrentItem());
        assertFalse(caze(0, 0).getAsJsonArray("phases").get(1).getAsJsonObject().getAsJsonArray("prescriptions")
                .get(1).getAsJsonObject().get("viewed_date").isJsonNull());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the page at position 1 is found here.
        ExerciseFragment page = (ExerciseFragment) paged.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        View v = page.rootView;
        assertEquals("Quad Sets", text(v, R.id.prescription_title));
        assertEquals("Wake up the thigh muscle", text(v, R.id.prescription_purpose));
        assertEquals("Tighten the muscle on top of your thigh.", text(v, R.id.prescription_description).trim());
        assertEquals(View.GONE, v.findViewById(R.id.note).getVisibility());
        // The values are joined in the order sessions, sets, reps, hold, resistance, so one
        // assertion checks all five fields.
        assertEquals("3 2 10 5 0", text(v, R.id.session_value) + " " + text(v, R.id.sets_value) + " " + text(v, R.id.reps_value)
                + " " + text(v, R.id.hold_value) + " " + text(v, R.id.resist_value));
        assertEquals("https://fast.wistia.net/embed/iframe/qs02wistia", shadowOf(page.webView).getLastLoadedUrl());

        // Entering fullscreen video must turn the screen to landscape, set the fullscreen and
        // keep-screen-on window flags, and hide the page's other content; leaving fullscreen must
        // undo all three.
        page.videoChromeClient.onShowCustomView(new View(paged), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, paged.getRequestedOrientation());
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with both flags checks exactly these two bits and ignores any other window flags
        // the activity has set.
        assertEquals(flags, paged.getWindow().getAttributes().flags & flags);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.nonVideoLayout).getVisibility());
        page.videoChromeClient.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, paged.getRequestedOrientation());
        assertEquals(0, paged.getWindow().getAttributes().flags & flags);
        assertEquals(View.VISIBLE, v.findViewById(R.id.nonVideoLayout).getVisibility());

        // The user leaves the screen and comes back: the video pauses with it and plays on again.
        screen.pause().resume();
        assertTrue(shadowOf(page.webView).wasOnPauseCalled());
        assertTrue(shadowOf(page.webView).wasOnResumeCalled());
    }

    @Test
    public void phaseChoicePendingLabelsAndPreOpNote() throws Exception {
        ExercisesFragment exercises = open("single@example.com", "secret1", new ExercisesFragment());
        // Choosing the first entry, Pre-Op, empties the prescriptions and puts one placeholder
        // footer naming the phase under the list.
        exercises.phaseSpinner.setSelection(0);
        idle();
        assertEquals(0, exercises.prescriptions.size());
        assertEquals(1, exercises.listView.getFooterViewsCount());
        assertEquals("No exercises in Pre-Op", text(exercises.footerView, R.id.exercise_placeholder_title));
        assertEquals("I've prescribed exercises below for the Pre-Op phase of your Care Plan. Please complete them as instructed "
                + "from now until date of surgery.", exercises.descriptionView.getText().toString());
        assertEquals(View.GONE, exercises.subDescriptionView.getVisibility());

        exercises = open("sso@example.com", "sso-secret", new ExercisesFragment()); // a pending case
        // A pending case's phase label has no date range, and its description says "prior to
        // surgery" instead.
        assertEquals("Pre-Op", label(exercises.phaseSpinner, 0));
        assertEquals("I've prescribed exercises below for the Pre-Op phase of your Care Plan. Please complete them as instructed "
                + "prior to surgery.", exercises.descriptionView.getText().toString());

        JsonObject upcoming = caze(2, 0); // its first phase starts on the surgery day, still to come
        // With the phase starting on the case's start date, the screen hides the phase spinner,
        // shows the no-active-phases text and lists nothing.
        upcoming.getAsJsonArray("phases").get(0).getAsJsonObject().add("start_date", upcoming.get("start_date"));
        // open() signs in and launches the main screen again, so the edited case is loaded fresh.
        exercises = open("sso@example.com", "sso-secret", new ExercisesFragment());
        assertEquals(View.GONE, exercises.spinnerLayout.getVisibility());
        assertEquals(main.getString(R.string.no_active_phases_currently_in_preop), exercises.descriptionView.getText().toString());
        assertEquals(0, exercises.prescriptions.size());
    }

    @Test
    public void exerciseLogLoadsTodaysPageWithTheSessionCookies() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        main = launch(MainActivity.class);
        // the session cookie the real portal sets (the stand-in's is for 127.0.0.1, not the web host)
        ApiClient.getCookieJar().saveFromResponse(HttpUrl.get("https://clinic-portal.example/api/login"), Collections.singletonList(
                new Cookie.Builder().domain("clinic-portal.example").path("/").name("sessionid").value("s3ss10n").build()));
        // Picks the drawer item by the index of its title in ForceApp.navigationDrawerOptions, the
        // same list the drawer shows in order.
        main.onNavigationDrawerItemSelected(ForceApp.navigationDrawerOptions.indexOf(main.getString(R.string.navigation_drawer_exercise_log)));
        Intent next = nextStarted();
        // The intent carries the case id, which the screen needs to build its page address.
        assertEquals(201, next.getIntExtra("Case ID", 0));
        ExerciseLogActivity log = launch(ExerciseLogActivity.class, next);

        assertEquals("Exercise Log", log.getSupportActionBar().getTitle());
        // The loaded page's path is built from the case id and today's date as yyyy/MM/dd, with a
        // utm_source query parameter naming the Android app.
        assertEquals("https://app.clinic-portal.example/patient/cases/201/exercises/"
                        + LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "/?utm_source=android_app",
                shadowOf(log.myWebView).getLastLoadedUrl());
        // The web view's cookie store must hold the session cookie saved in ApiClient's cookie
        // jar, as well as the exercise-log-whats-new flag cookie.
        String cookies = CookieManager.getInstance().getCookie("https://clinic-portal.example/");
        assertTrue(cookies.contains("sessionid=s3ss10n"));
        assertTrue(cookies.contains("exercise-log-whats-new=true"));

        ForceApp.currentCase = null; // the app's process ended; Android gives the screen back its intent
        // Relaunched from the same intent with no current case, the screen still loads the case's
        // exercise page, so it takes the case id from the intent.
        log = launch(ExerciseLogActivity.class, next);
        assertTrue(shadowOf(log.myWebView).getLastLoadedUrl().contains("/patient/cases/201/exercises/"));
    }

    @Test
    public void resourcesV1ListModulesFirstAndRouteByKind() throws Exception {
        ResourcesFragment resources = open("single@example.com", "secret1", new ResourcesFragment());
        ListView list = resources.listView;
        // Modules come before assignments: row 0 is the joint class, labelled "Joint class", and
        // the assignment rows show "new" or a "watched …" status.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Joint Class: Life After Knee Surgery", text(row(list, 0), R.id.listitem_name));
        assertEquals("Joint class", text(row(list, 0), R.id.listitem_status));
        assertEquals("Caring for Your Incision", text(row(list, 1), R.id.listitem_name));
        assertEquals("new", text(row(list, 1), R.id.listitem_status));
        assertTrue(text(row(list, 3), R.id.listitem_status).startsWith("watched "));

        tap(list, 0);
        Intent module = nextStarted();
        assertEquals(JointClassActivity.class.getName(), module.getComponent().getClassName());
        // The module's url extra is a portal path; JointClassActivity loads it as a full URL on
        // the portal's web host.
        assertEquals("/patient/cases/201/education/701/", module.getStringExtra("url"));
        JointClassActivity joint = launch(JointClassActivity.class, module);
        assertEquals("https://app.clinic-portal.example/patient/cases/201/education/701/", shadowOf((WebView) joint.findViewById(R.id.webview)).getLastLoadedUrl());

        signIn("single@example.com", "secret1");
        tap(list, 2);
        Intent pdf = nextStarted();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fhome-safety.pdf", pdf.getDataString());
        assertFalse(caze(0, 0).getAsJsonArray("assignments").get(1).getAsJsonObject().get("viewed_date").isJsonNull());
        assertTrue(ForceApp.todoList.getTodoListItems().stream().anyMatch(i -> "Home Safety Checklist".equals(i.getName()) && i.isCompleted()));

        signIn("single@example.com", "secret1");
        tap(list, 1);
        Intent video = nextStarted();
        // A video assignment opens the paged screen for videoId 601. The pager holds both video
        // assignments and starts on the tapped one, whose viewed date is then set.
        assertEquals(601, video.getIntExtra("videoId", 0));
        ResourcePagedActivity paged = launch(ResourcePagedActivity.class, video);
        assertEquals(2, paged.assignments.size());
        assertEquals(0, paged.mViewPager.getCurrentItem());
        assertFalse(caze(0, 0).getAsJsonArray("assignments").get(0).getAsJsonObject().get("viewed_date").isJsonNull());
        ResourceFragment page = (ResourceFragment) paged.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertEquals("https://fast.wistia.net/embed/iframe/ci601wistia", shadowOf(page.webView).getLastLoadedUrl());
        // Resource videos switch to fullscreen the same way exercise videos do: landscape while
        // shown, and back to the user's orientation once hidden.
        page.videoChromeClient.onShowCustomView(new View(paged), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, paged.getRequestedOrientation());
        page.videoChromeClient.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, paged.getRequestedOrientation());
    }

    @Test
    public void resourcesV2ListClassAssignmentsAndOpenTheWebPages() throws Exception {
        ResourcesFragment resources = open("multi@example.com", "secret2", new ResourcesFragment());
        ListView list = resources.listView;
        // The second account's case lists class assignments: two rows, each opening a portal page.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sleeping and Dressing", text(row(list, 0), R.id.listitem_name));
        assertEquals("Sling Care", text(row(list, 1), R.id.listitem_name));

        tap(list, 0);
        // A class row passes its portal path in the url extra; a video row starts
        // ResourceV2Activity, which loads the video's page on the portal's web host.
        assertEquals("/patient/cases/212/classes/711/", nextStarted().getStringExtra("url"));
        tap(list, 1);
        Intent v2 = nextStarted();
        assertEquals(ResourceV2Activity.class.getName(), v2.getComponent().getClassName());
        ResourceV2Activity page = launch(ResourceV2Activity.class, v2);
        assertEquals("https://app.careportal.example/patient/cases/212/videos/care-instructions-new/wearing-your-sling/",
                shadowOf(page.myWebView).getLastLoadedUrl());
    }
}
