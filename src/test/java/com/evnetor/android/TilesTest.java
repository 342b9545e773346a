/*
 * Robolectric tests of the tile walk that follows sign-in: which tile screens appear, in what
 * order, what each sends to the portal, and when a value is refused. Each test first edits the
 * portal's state (case, compliance, preferences) to decide which tiles are due. It then signs in
 * through the login screen and moves from screen to screen with submit, which presses buttons and
 * returns the activity the app starts next. A click made without press shows the portal refusing
 * the value, which assertRefusedAndKept checks.
 */
package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnetor.android.activity.EulaTileActivity;
import com.evnetor.android.activity.ExerciseTileActivity;
import com.evnetor.android.activity.InfectionTriggerTileActivity;
import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.NpsTileActivity;
import com.evnetor.android.activity.OutcomeActivity;
import com.evnetor.android.activity.OutcomeTileActivity;
import com.evnetor.android.activity.PainInfoTileActivity;
import com.evnetor.android.activity.PainTileNewActivity;
import com.evnetor.android.activity.PainTriggerTileActivity;
import com.evnetor.android.activity.PreEocActivity;
import com.evnetor.android.activity.ResourceTileActivity;
import com.evnetor.android.activity.RomKneeExtensionConfirmationTileActivity;
import com.evnetor.android.activity.RomKneeExtensionTileActivity;
import com.evnetor.android.activity.RomKneeFlexionConfirmationTileActivity;
import com.evnetor.android.activity.RomKneeFlexionTileActivity;
import com.evnetor.android.activity.RomShoulderFlexionConfirmationTileActivity;
import com.evnetor.android.activity.RomShoulderFlexionTileActivity;
import com.evnetor.android.activity.TemperatureTileActivity;
import com.evnetor.android.application.ForceApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class TilesTest extends PortalTestBase {

    /**
     * Every test signs in with this account, and its data is read back as the portal's first
     * patient and that patient's first case.
     */
    private static final String EMAIL = "single@example.com", PASSWORD = "secret1";

    /**
     * Tests add properties to this object before signing in and read it back after a submission,
     * so it stands for the case the app works on.
     */
    private JsonObject caze() {
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject()
                .getAsJsonArray("cases").get(0).getAsJsonObject();
    }

    private JsonObject compliance() {
        return caze().getAsJsonObject("_compliance");
    }

    private JsonObject preferences() {
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject().getAsJsonObject("_preferences");
    }

    /** Signs in on the login screen, which then asks for the screen resolveTileIntent picks. */
    private static void signInOnScreen() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.email, EMAIL);
        // Email and password are sent in two steps, idling after each click so the portal's reply
        // is handled before the next field is used.
        login.findViewById(R.id.sso_continue_button).performClick();
        idle();
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.email_sign_in_button).performClick();
        idle();
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Presses a button behind the device checks (which ended the session when the screen started). */
    private static void press(Activity screen, int button) {
        // Signing in again right before every click means a refusal after press comes from the
        // screen's own checks, not from a lost session.
        signIn(EMAIL, PASSWORD);
        screen.findViewById(button).performClick();
        idle();
    }

    private static Activity submit(Activity screen, int... buttons) throws Exception {
        // Buttons are pressed in the order given, for example a degree button and then
        // positive_button. follow then returns the screen the last press led to.
        for (int b : buttons) press(screen, b);
        return follow();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signInWalksTheDueTilesInRankOrderToMain() throws Exception {
        // Marks the shoulder tile due and gives it one earlier reading of 60.0, so it joins the
        // walk after the knee tiles.
        compliance().addProperty("show_rom_shoulder_flexion_tile", true);
        caze().getAsJsonObject("_rom_log").add("rom_shoulder_flexion", JsonParser.parseString("[60.0]"));

        signInOnScreen();
        Activity screen = follow();
        assertEquals(EulaTileActivity.class, screen.getClass());
        // Acceptance of the EULA is stored in the patient's preferences, not on the case.
        screen = submit(screen, R.id.positive_button);
        assertTrue(preferences().get("accepted_eula").getAsBoolean());

        assertEquals(PainTileNewActivity.class, screen.getClass());
        type(screen, R.id.pain_edittext, "3");
        screen = submit(screen, R.id.positive_button);
        assertEquals(3, compliance().get("pain_level").getAsInt());

        assertEquals(TemperatureTileActivity.class, screen.getClass());
        type(screen, R.id.temp_edittext, "98.6");
        screen = submit(screen, R.id.positive_button);
        assertEquals(98.6, compliance().get("temperature").getAsDouble(), 0.001);

        assertEquals(RomKneeFlexionTileActivity.class, screen.getClass());
        // A degree button followed by positive_button stores 90 and opens a confirmation tile of
        // its own before the next measurement.
        screen = submit(screen, R.id.degree_90_button, R.id.positive_button);
        assertEquals(90, compliance().get("rom_knee_flexion").getAsInt());
        assertEquals(RomKneeFlexionConfirmationTileActivity.class, screen.getClass());
        assertEquals("Great progress!", text(screen, R.id.top_text));
        screen = submit(screen, R.id.positive_button);

        assertEquals(RomKneeExtensionTileActivity.class, screen.getClass());
        screen = submit(screen, R.id.degree_5_button, R.id.positive_button);
        assertEquals(5, compliance().get("rom_knee_extension").getAsInt());
        assertEquals(RomKneeExtensionConfirmationTileActivity.class, screen.getClass());
        assertEquals("Knee straightening: 5° today, 10° last time.", text(screen, R.id.subtitle_text));
        screen = submit(screen, R.id.positive_button);

        assertEquals(RomShoulderFlexionTileActivity.class, screen.getClass());
        screen = submit(screen, R.id.degree_90_button, R.id.positive_button);
        assertEquals(90.0, compliance().get("rom_shoulder_flexion").getAsDouble(), 0.001);
        assertEquals(RomShoulderFlexionConfirmationTileActivity.class, screen.getClass());
        screen = submit(screen, R.id.positive_button);

        // TILE_DEBUG_MODE is off: NPS, exercise and resource tiles are not in the walk.
        assertEquals(OutcomeTileActivity.class, screen.getClass());
        screen = submit(screen, R.id.positive_button);
        assertEquals(OutcomeActivity.class, screen.getClass());
        WebView web = screen.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/patient/cases/201/results/501/"));
        // Reporting the page as finished at a completed URL is what leads the app to start
        // MainActivity.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.clinic-portal.example/completed/");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The tiles stored what they registered, so a walk from the EULA's rank skips them all.
        assertEquals(OutcomeTileActivity.class.getName(),
                ((OutcomeActivity) screen).resolveTileIntent(EulaTileActivity.class.getName()).getComponent().getClassName());
    }

    @Test
    public void painSpikeAsksTheTriggerQuestionsAndAnAlertAlreadySentShowsTheInfo() throws Exception {
        preferences().addProperty("accepted_eula", true);
        signInOnScreen();
        Activity screen = follow();
        assertEquals(PainTileNewActivity.class, screen.getClass());
        // 11 is outside 0 to 10, so the field shows its error and pain_level stays JSON null.
        type(screen, R.id.pain_edittext, "11");
        press(screen, R.id.positive_button);
        assertEquals("Please enter a number from 0 - 10", ((EditText) screen.findViewById(R.id.pain_edittext)).getError());
        assertTrue(compliance().get("pain_level").isJsonNull());

        type(screen, R.id.pain_edittext, "8");
        // 8 counts as a spike and leads to the trigger questions instead of the temperature tile.
        screen = submit(screen, R.id.positive_button);
        assertEquals(PainTriggerTileActivity.class, screen.getClass());
        // With no answers picked, the tile shows its error toast and stays.
        press(screen, R.id.positive_button);
        assertEquals(string(R.string.error_activity_pain_trigger_tile), ShadowToast.getTextOfLatestToast());
        answer(screen, R.id.question_1_spinner, R.id.question_2_spinner, R.id.question_3_spinner);
        screen = submit(screen, R.id.positive_button);
        JsonObject trigger = caze().getAsJsonArray("_pain_triggers").get(0).getAsJsonObject();
        assertEquals(2, trigger.get("dosage").getAsInt());
        assertEquals(TemperatureTileActivity.class, screen.getClass());

        // A second spike today: the portal skips the alert and the info tile says so.
        screen = launch(PainTileNewActivity.class);
        type(screen, R.id.pain_edittext, "9");
        screen = submit(screen, R.id.positive_button);
        answer(screen, R.id.question_1_spinner, R.id.question_2_spinner, R.id.question_3_spinner);
        screen = submit(screen, R.id.positive_button);
        assertEquals(PainInfoTileActivity.class, screen.getClass());
        assertTrue(text(screen, R.id.top_text).contains("already has today's pain alert"));
        assertEquals(TemperatureTileActivity.class, submit(screen, R.id.positive_button).getClass());
    }

    @Test
    public void feverLeadsToTheInfectionQuestionsAndAnOutOfRangeValueIsRefused() throws Exception {
        preferences().addProperty("accepted_eula", true);
        // A pain level already stored means the pain tile is not due, so temperature comes first
        // after sign-in.
        compliance().addProperty("pain_level", 2);
        signInOnScreen();
        Activity screen = follow();
        assertEquals(TemperatureTileActivity.class, screen.getClass());
        assertEquals("\u00B0F", text(screen, R.id.temp_units));
        // A lone "." is not a number and is refused on the screen before anything is sent.
        type(screen, R.id.temp_edittext, ".");
        screen.findViewById(R.id.positive_button).performClick();
        assertEquals(string(R.string.error_temperature_tile), ShadowToast.getTextOfLatestToast());
        // The device checks ended the session at the screen's start: the portal refuses the value.
        type(screen, R.id.temp_edittext, "101.5");
        screen.findViewById(R.id.positive_button).performClick();
        idle();
        assertRefusedAndKept(screen);
        // 120 is refused on the screen even with a live session, and nothing is stored.
        type(screen, R.id.temp_edittext, "120");
        press(screen, R.id.positive_button);
        assertEquals(string(R.string.error_temperature_tile), ShadowToast.getTextOfLatestToast());
        assertTrue(compliance().get("temperature").isJsonNull());

        type(screen, R.id.temp_edittext, "101.5");
        // 101.5 is accepted and, as a fever, leads to the infection questions.
        screen = submit(screen, R.id.positive_button);
        assertEquals(101.5, compliance().get("temperature").getAsDouble(), 0.001);
        assertEquals(InfectionTriggerTileActivity.class, screen.getClass());
        press(screen, R.id.radio_0);
        answer(screen, R.id.question_2_spinner, R.id.question_3_spinner);
        screen = submit(screen, R.id.positive_button);
        // Compared as exact JSON text, so both the key order and today's ISO date must match.
        assertEquals("{\"date\":\"" + LocalDate.now() + "\",\"fluid\":1,\"color\":1,\"amount\":2}",
                caze().getAsJsonArray("_infection_triggers").get(0).toString());
        assertEquals(RomKneeFlexionTileActivity.class, screen.getClass());
        // Its start ended the session too: the portal refuses the degree and the tile stays.
        screen.findViewById(R.id.degree_90_button).performClick();
        screen.findViewById(R.id.positive_button).performClick();
        idle();
        assertRefusedAndKept(screen);
    }

    @Test
    public void npsExerciseAndResourceTilesStartedDirectlyGoOnToTheNextDueTile() throws Exception {
        signInAndLoad(EMAIL, PASSWORD);
        // The device checks ended the session at the screen's start: the portal refuses the score.
        Activity screen = launch(NpsTileActivity.class);
        // Clicked directly, with no sign-in before it.
        screen.findViewById(R.id.radio_9).performClick();
        screen.findViewById(R.id.positive_button).performClick();
        idle();
        assertRefusedAndKept(screen);

        screen = launch(NpsTileActivity.class);
        // Submitting with no score picked is refused on the screen.
        press(screen, R.id.positive_button);
        assertEquals(string(R.string.error_nps_tile_no_score), ShadowToast.getTextOfLatestToast());
        press(screen, R.id.radio_9);
        type(screen, R.id.nps_comment, "Great team");
        screen = submit(screen, R.id.positive_button);
        assertEquals(9, caze().get("nps_score").getAsInt());
        assertEquals("Great team", caze().get("_nps_comment").getAsString());
        // Rank order: the EULA (rank 1) is still pending but ranks before NPS (2); pain (3) is next.
        assertEquals(PainTileNewActivity.class, screen.getClass());

        // As after NPS, the walk goes on past the exercise tile's own rank, so the pain tile that
        // is still due is passed over and the outcome tile comes next.
        screen = submit(launch(ExerciseTileActivity.class), R.id.positive_button);
        assertEquals(3, compliance().get("exercises_done").getAsInt());
        assertEquals(OutcomeTileActivity.class, screen.getClass());

        screen = submit(launch(ResourceTileActivity.class), R.id.positive_button);
        // The outcome tile has not been submitted in this test, so it is still the next due tile
        // after the resource tile.
        assertEquals(2, ForceApp.pendingDrawerPosition);
        assertEquals(OutcomeTileActivity.class, screen.getClass());
    }

    @Test
    public void preEocAndTheTilesDisabledFlagDecideTheFirstScreen() throws Exception {
        // With case access off, sign-in leads to PreEocActivity instead of any tile.
        caze().addProperty("can_access_force", false);
        signInOnScreen();
        assertEquals(PreEocActivity.class, follow().getClass());

        caze().addProperty("can_access_force", true);
        // With access on but the owner's tiles flag off, sign-in starts MainActivity directly and
        // shows no tile.
        caze().getAsJsonObject("owner").addProperty("tiles_feature_enabled", false);
        signInOnScreen();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Picks the first real answer of the first spinner, the second of the next, and so on. */
    private static void answer(Activity screen, int... spinners) {
        // i + 1 skips position 0 of each spinner, so three spinners get positions 1, 2 and 3.
        for (int i = 0; i < spinners.length; i++) ((Spinner) screen.findViewById(spinners[i])).setSelection(i + 1);
    }

    /** A submission the portal refused: the tile says so, shows its form again and goes nowhere. */
    private static void assertRefusedAndKept(Activity screen) {
        // The unknown_error toast, the content view still visible and no started activity together
        // show the tile kept its form and did not move on.
        assertEquals(string(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content).getVisibility());
        assertNull(nextStarted());
    }
}
