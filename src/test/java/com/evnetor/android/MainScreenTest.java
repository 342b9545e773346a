/*
 * Covers the main screen after a full sign-in: the drawer items and their targets, the videos and
 * profile views, every to-do row type, marking exercises done, and the timeline's past-phase
 * toggle. It also checks the return to the splash screen when loaded data is gone. Tests mostly
 * edit the portal JSON through singleCase() before start(), so the main screen loads the changed
 * data. Rows are read straight from the lists' laid-out children, and each tap that opens a screen
 * is followed by started(), which checks the class of the activity that was launched.
 */
package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.evnetor.android.activity.HealthProfileActivity;
import com.evnetor.android.activity.JointClassActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.OutcomeActivity;
import com.evnetor.android.activity.PainTileNewActivity;
import com.evnetor.android.activity.RecoveryGoalActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.RomKneeExtensionTileActivity;
import com.evnetor.android.activity.RomKneeFlexionTileActivity;
import com.evnetor.android.activity.RomShoulderFlexionTileActivity;
import com.evnetor.android.activity.SettingsActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.activity.TechSupportActivity;
import com.evnetor.android.activity.TemperatureTileActivity;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.fragment.VideosFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The very tall screen lets every row of the drawer, to-do and timeline lists be laid out at once,
 * since the helpers below read only the lists' current child views.
 */
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenTest extends PortalTestBase {

    /** Signs in, loads the single case and opens the main screen as a returning user would see it. */
    private MainActivity start() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        // commit() writes the flag synchronously, so it is already stored when MainActivity
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE)
                .edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = launch(MainActivity.class);
        signIn("single@example.com", "secret1");
        return main;
    }

    private JsonObject singleCase() {
        // Returns the live JSON of the first patient's first case, so edits made through it change
        // what the portal answers.
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject()
                .getAsJsonArray("cases").get(0).getAsJsonObject();
    }

    /** Taps the row of a list whose view with the given id shows the text; returns the row that shows it then. */
    private static View tap(ListView list, int id, String text) {
        // Matches against laid-out child rows only, so the row must be on screen; a missing text
        // fails the test with that text in the message.
        int i = texts(list, id).indexOf(text);
        if (i < 0) throw new AssertionError("No row " + text);
        // The adapter position is the child index plus the first visible position; the id argument
        // is 0.
        list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
        idle();
        // Looks the row up again after the click, because the list may rebind and reorder its
        // children; getChildAt(-1) gives null if the text has gone.
        return list.getChildAt(texts(list, id).indexOf(text));
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // One entry per child keeps indices aligned with child positions, so a child without
            // the view, such as a header row, yields null.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private static Intent started(Class<?> screen) {
        Intent next = nextStarted();
        // Fails unless the next started activity is of the given class, and returns its intent so
        // extras can be checked.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void drawerListsTheCaseItemsWithUnreadBadgeAndOpensThem() throws Exception {
        MainActivity main = start();
        ListView drawer = main.navigationDrawerFragment.mDrawerListView;

        // The drawer's titles must equal ForceApp.navigationDrawerOptions in order, which is what
        // lets other tests find an item by its index there.
        assertEquals(ForceApp.navigationDrawerOptions, texts(drawer, R.id.navigation_drawer_item_title));
        assertTrue(ForceApp.navigationDrawerOptions.containsAll(List.of("Profile", "Home", "Videos", "Messages", "Steps")));
        // The Messages row is found by its title's index in the options list; that index matches
        // the child index because the whole drawer is laid out.
        TextView badge = drawer.getChildAt(ForceApp.navigationDrawerOptions.indexOf("Messages")).findViewById(R.id.navigation_drawer_item_badge);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(drawer, R.id.navigation_drawer_item_title, "Health Profile");
        assertEquals(201, started(HealthProfileActivity.class).getIntExtra("Case ID", 0));
        tap(drawer, R.id.navigation_drawer_item_title, "Tech Support");
        started(TechSupportActivity.class);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Menu actions run through performIdentifierAction without opening the overflow menu; the
        // terms item starts an intent whose data is the portal's terms page.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        started(SettingsActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.action_terms, 0);
        assertEquals("https://app.care-portal.example/terms/", nextStarted().getDataString());
    }

    @Test
    public void drawerHidesStepsWhenTheOwnerTurnsThemOff() throws Exception {
        // Turning off the case owner's steps feature in the portal drops the Steps item, while
        // Exercise Log stays.
        singleCase().getAsJsonObject("owner").addProperty("steps_feature_enabled", false);

        MainActivity main = start();

        List<String> items = texts(main.navigationDrawerFragment.mDrawerListView, R.id.navigation_drawer_item_title);
        assertFalse(items.contains("Steps"));
        assertTrue(items.contains("Exercise Log"));
    }

    @Test
    public void videosAndProfileOpenFromTheDrawer() throws Exception {
        MainActivity main = start();
        ListView drawer = main.navigationDrawerFragment.mDrawerListView;

        tap(drawer, R.id.navigation_drawer_item_title, "Videos");
        // Selecting Videos swaps the videos list into the main screen, where each status line
        // holds the video's description, trimmed for the comparison.
        ListView videos = main.findViewById(R.id.videos_listview);
        assertEquals(List.of("Caring for Your Incision", "Measuring Your Range of Motion"), texts(videos, R.id.listitem_name));
        assertEquals("How to look after your incision.", texts(videos, R.id.listitem_status).get(0).trim());
        tap(videos, R.id.listitem_name, "Measuring Your Range of Motion");
        // Tapping the second video starts the paged resource screen for videoId 604.
        assertEquals(604, started(ResourcePagedActivity.class).getIntExtra("videoId", 0));

        tap(drawer, R.id.navigation_drawer_item_title, "Profile");
        // The profile view shows the patient's name and recovery goal from the case, and its
        // update button opens the recovery-goal screen.
        assertEquals("Dana Whitfield", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("Walk my dog around the block again",
                ((TextView) main.findViewById(R.id.profile_recovery_goal)).getText().toString());
        main.findViewById(R.id.profile_update_recovery_goal).performClick();
        started(RecoveryGoalActivity.class);
    }

    @Test
    public void todoListLoadsAndEachRowTypeOpensItsScreen() throws Exception {
        JsonObject todo = singleCase().getAsJsonObject("todo_list");
        // Adds two rows with sort orders 12 and 13 to the portal's list: one for measuring
        // shoulder flexion and one pointing to the videos.
        todo.getAsJsonArray("list_items").add(JsonParser.parseString(
                "{\"type\": 12, \"name\": \"Measure Shoulder Flexion\", \"subtext\": \"Daily\", \"sort_order\": 12, \"completed\": false}"));
        todo.getAsJsonArray("list_items").add(JsonParser.parseString(
                "{\"type\": 1, \"name\": \"Watch Your Videos\", \"subtext\": \"Videos\", \"sort_order\": 13, \"completed\": false}"));
        todo.getAsJsonArray("list_items").get(0).getAsJsonObject().add("completed", JsonNull.INSTANCE); // the survey, not yet marked either way
        MainActivity main = start();
        ListView list = main.findViewById(R.id.todolist_listview);

        // Child 0 is the greeting header, which names the time of day and the patient's first
        // name; child 1 shows the portal's completion percentage as given.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.listitem_patient_name)).getText().toString()
                .matches("Good (Morning|Afternoon|Evening), Dana!"));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.listitem_proc_date)).getText().toString()
                .startsWith("Total Knee Arthroplasty on "));
        assertEquals(todo.get("percentage").getAsString(), ((TextView) list.getChildAt(1).findViewById(R.id.todolist_item_percentage)).getText().toString());

        tap(list, R.id.listitem_name, "Knee Function Survey");
        started(OutcomeActivity.class);
        tap(list, R.id.listitem_name, "Track Your Pain");
        started(PainTileNewActivity.class);
        tap(list, R.id.listitem_name, "Track Your Temperature");
        started(TemperatureTileActivity.class);
        tap(list, R.id.listitem_name, "Measure Knee Flexion");
        started(RomKneeFlexionTileActivity.class);
        tap(list, R.id.listitem_name, "Measure Knee Extension");
        started(RomKneeExtensionTileActivity.class);
        tap(list, R.id.listitem_name, "Measure Shoulder Flexion");
        started(RomShoulderFlexionTileActivity.class);
        tap(list, R.id.listitem_name, "Caring for Your Incision");
        assertEquals(601, started(ResourcePagedActivity.class).getIntExtra("videoId", 0));
        tap(list, R.id.listitem_name, "Joint Class: Life After Knee Surgery");
        assertTrue(started(JointClassActivity.class).getStringExtra("url").endsWith("/patient/cases/201/education/701/"));
        tap(list, R.id.listitem_name, "Health Profile");
        assertNull(nextStarted());

        // The PDF row opens the document viewer, ticks its own check button and sets the
        // assignment's viewed date in the portal.
        View pdf = tap(list, R.id.listitem_name, "Home Safety Checklist");
        assertEquals("http://docs.google.com/gview?embedded=true&url=https%3A%2F%2Ffiles.example%2Fhome-safety.pdf",
                nextStarted().getDataString());
        assertTrue(((ToggleButton) pdf.findViewById(R.id.listitem_check)).isChecked());
        assertFalse(singleCase().getAsJsonArray("assignments").get(1).getAsJsonObject().get("viewed_date").isJsonNull());

        tap(list, R.id.listitem_name, "Update Your Insurance Details");
        // The insurance row starts no screen; it shows a dialog instead.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("Please log in at"));

        tap(list, R.id.listitem_name, "Watch Your Videos");
        // The added videos row switches the main screen's container to VideosFragment instead of
        // starting an activity.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideosFragment);
    }

    @Test
    public void exercisesRowMarksTheExercisesDone() throws Exception {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.todolist_listview);
        // The portal now holds the rows out of their sort order.
        JsonArray items = singleCase().getAsJsonObject("todo_list").getAsJsonArray("list_items");
        // The reversed array replaces list_items, so the next list load receives the rows last to
        // first.
        JsonArray reversed = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) reversed.add(items.get(i));
        singleCase().getAsJsonObject("todo_list").add("list_items", reversed);

        // Tapping the exercises row ticks it, raises exercises_done in the portal's compliance
        // record to 3, and raises the loaded percentage to 18.
        View row = tap(list, R.id.listitem_name, "Complete Today's Exercises");

        assertTrue(((ToggleButton) row.findViewById(R.id.listitem_check)).isChecked());
        JsonObject compliance = singleCase().getAsJsonObject("_compliance");
        assertEquals(3, compliance.get("exercises_done").getAsInt());
        assertEquals(18, ForceApp.todoList.getPercentage().intValue());
        // A later tap must still open that row's own screen, so rows stay matched to their items
        // after the reordered answer.
        tap(list, R.id.listitem_name, "Track Your Temperature");
        started(TemperatureTileActivity.class);
    }

    @Test
    public void timelineShowsTheCurrentAndFuturePhasesThenThePastOnes() throws Exception {
        // The past phase's first item has no date.
        singleCase().getAsJsonArray("phases").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject()
                .add("date", JsonNull.INSTANCE);
        MainActivity main = start();
        ViewGroup timeline = main.findViewById(R.id.recycler_view_timeline);
        View pastEvents = main.findViewById(R.id.relative_past_events);

        // The current and future phases are listed first: headers sit at children 0 and 3, with
        // null at the item rows, and item statuses read "To do" or "Locked".
        assertEquals(Arrays.asList("Early Recovery", null, null, "Phase 2: Building Strength", null),
                texts(timeline, R.id.timeline_header_title));
        assertEquals(Arrays.asList(null, "Exercises: Early Recovery", "Home Safety Checklist", null, "New exercises unlock"),
                texts(timeline, R.id.timeline_item_title));
        assertEquals(Arrays.asList(null, "To do", "To do", null, "Locked"), texts(timeline, R.id.timeline_item_status));
        // The past-events control shows while earlier phases are hidden.
        assertEquals(View.VISIBLE, pastEvents.getVisibility());

        main.findViewById(R.id.view_past_events).performClick();
        idle();
        // Opening past events puts the earlier phase's header first, with its completed item ahead
        // of the rest, and the control then hides.
        assertEquals("Phase 0: Getting Ready", texts(timeline, R.id.timeline_header_title).get(0));
        assertEquals(Arrays.asList(null, "Watch: Preparing for Surgery", "Exercises: Early Recovery", "Home Safety Checklist", null, "New exercises unlock"),
                texts(timeline, R.id.timeline_item_title));
        assertEquals(Arrays.asList(null, "Completed", "To do", "To do", null, "Locked"), texts(timeline, R.id.timeline_item_status));
        assertEquals(View.GONE, pastEvents.getVisibility());
    }

    @Test
    public void missingCaseDataAfterARestartGoesBackToSplash() throws Exception {
        // A process Android started again holds none of the case data.
        ForceApp.navigationDrawerOptions = null;
        ForceApp.currentCase = null;

        // With the case data gone, launching the main screen must send the user to SplashActivity
        // instead.
        launch(MainActivity.class);

        started(SplashActivity.class);
    }

    @Test
    public void missingTimelineOrTodoListGoesBackToSplash() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        // Each missing piece is checked alone: first the timeline is null, then, after loading
        // again, the to-do list is null. Either one sends MainActivity back to the splash screen.
        ForceApp.timeline = null;
        launch(MainActivity.class);
        started(SplashActivity.class);

        signInAndLoad("single@example.com", "secret1");
        ForceApp.todoList = null;
        launch(MainActivity.class);
        started(SplashActivity.class);
    }
}
