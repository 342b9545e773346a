package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.evnetor.android.activity.ChangePasswordActivity;
import com.evnetor.android.activity.HealthProfileActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.OutcomeActivity;
import com.evnetor.android.activity.PatientStatsActivity;
import com.evnetor.android.activity.RecoveryGoalActivity;
import com.evnetor.android.activity.ResourcePagedActivity;
import com.evnetor.android.activity.RomActivity;
import com.evnetor.android.activity.RomOnboardingActivity;
import com.evnetor.android.activity.SettingsActivity;
import com.evnetor.android.activity.TechSupportActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.gcm.FCMIntentService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import me.relex.circleindicator.CircleIndicator;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import timber.log.Timber;

/**
 * These tests drive settings, the password change, the drawer's web screens, the recovery goal,
 * range-of-motion onboarding and outcomes from a signed-in main screen. They check both what the
 * screens show and what the portal stored. main() loads the patient and opens MainActivity,
 * settings() goes on through its menu, and fromDrawer opens a drawer entry by its label; each
 * re-signs in after a screen starts, because the device checks end the session then. Some tests
 * first act with the session ended, to see the error path and unchanged portal state, and then
 * sign in and repeat the action.
 */
public class SettingsAndMoreTest extends PortalTestBase {

    private static final String EMAIL = "single@example.com";

    private MainActivity main() throws Exception {
        signInAndLoad(EMAIL, "secret1");
        // Written before the launch so MainActivity reads it at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE)
                .edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = launch(MainActivity.class);
        // The launch ran the device checks, which ended the session; signing in again lets the
        // next portal call succeed.
        signIn(EMAIL, "secret1");
        return main;
    }

    private static Activity fromDrawer(MainActivity main, int label) throws Exception {
        // Drawer positions follow the order of navigationDrawerOptions, so the label's text is
        // looked up there instead of hard-coding an index; a label not in the list gives -1.
        main.onNavigationDrawerItemSelected(ForceApp.navigationDrawerOptions.indexOf(main.getString(label)));
        // The screen follow launches runs the device checks again, which is why a new sign-in
        // follows.
        Activity screen = follow();
        signIn(EMAIL, "secret1");
        return screen;
    }

    private static View row(ListView list, int position) {
        // Rows exist only once the list has created its child views; populateItems builds them so
        // getChildAt can return the row.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private SettingsActivity settings() throws Exception {
        shadowOf(main()).clickMenuItem(R.id.action_settings);
        return (SettingsActivity) follow();
    }

    private String password() {
        // The first patient in the portal data is the one signed in as EMAIL; its stored password
        // shows whether a change reached the portal.
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject().get("_password").getAsString();
    }

    private JsonObject case201() {
        // The first case of that patient, which is case 201 in the page addresses checked below.
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject()
                .getAsJsonArray("cases").get(0).getAsJsonObject();
    }

    @Test
    public void settingsRowsOpenTheStoreAndChangePassword() throws Exception {
        SettingsActivity settings = settings();
        ListView list = settings.mSettingsListView;

        // Three rows: the notifications switch at 0, change password at 1, and the store link at
        // 2.
        assertEquals(3, list.getAdapter().getCount());
        settings.findViewById(R.id.rate_button).performClick();
        // The rate button and row 2 each start an intent whose data is the store link; nextStarted
        // removes each one, so the second check sees only the row's intent.
        assertEquals(settings.getString(R.string.STORE_LINK), nextStarted().getDataString());
        shadowOf(list).performItemClick(2);
        assertEquals(settings.getString(R.string.STORE_LINK), nextStarted().getDataString());
        shadowOf(list).performItemClick(1);
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void notificationsSwitchIsReadByThePushService() throws Exception {
        ListView list = settings().mSettingsListView;
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        FCMIntentService push = Robolectric.setupService(FCMIntentService.class);
        RemoteMessage message = new RemoteMessage.Builder("id").addData("msg", "Time for your exercises").build();

        // The row is fetched again after each click, since populateItems may rebuild the child
        // views.
        Switch notificationsSwitch = row(list, 0).findViewById(R.id.listitem_switch);
        assertTrue(notificationsSwitch.isChecked());
        // Switching off means the same message posts nothing; switching it back on makes it post
        // exactly one.
        notificationsSwitch.performClick();
        push.onMessageReceived(message);
        assertEquals(0, shadowOf(notifications).size());

        notificationsSwitch = row(list, 0).findViewById(R.id.listitem_switch);
        assertFalse(notificationsSwitch.isChecked());
        notificationsSwitch.performClick();
        push.onMessageReceived(message);
        assertEquals(1, shadowOf(notifications).size());
    }

    private ChangePasswordActivity changePassword(String oldPassword, String newPassword) throws Exception {
        SettingsActivity settings = settings();
        // Row 1 starts ChangePasswordActivity.
        shadowOf(settings.mSettingsListView).performItemClick(1);
        ChangePasswordActivity screen = (ChangePasswordActivity) follow();
        // Starting the password screen ended the session, so the request below would be refused
        // without this.
        signIn(EMAIL, "secret1");
        ((EditText) screen.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.new_password)).setText(newPassword);
        screen.findViewById(R.id.change_password_button).performClick();
        // The click only starts the request; idle runs its posted result so the field error or
        // toast is set before the caller checks.
        idle();
        return screen;
    }

    @Test
    public void changePasswordSendsOldAndNew() throws Exception {
        ChangePasswordActivity screen = changePassword("secret1", "fresh-secret");

        assertEquals("fresh-secret", password());
        assertEquals(screen.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesWrongOldPasswordAndEmptyField() throws Exception {
        ChangePasswordActivity screen = changePassword("wrong", "fresh-secret");
        EditText oldPassword = screen.findViewById(R.id.old_password);
        // The portal's refusal text is shown on the old-password field, and the stored password
        // stays unchanged.
        assertEquals("The old password is wrong.", oldPassword.getError().toString());
        assertEquals("secret1", password());

        oldPassword.setText("secret1");
        ((EditText) screen.findViewById(R.id.new_password)).setText("");
        // Without idle, the required-field error is already set by the click itself, and the
        // portal password stays unchanged.
        screen.findViewById(R.id.change_password_button).performClick();
        assertEquals(screen.getString(R.string.error_field_required),
                ((EditText) screen.findViewById(R.id.new_password)).getError().toString());
        assertEquals("secret1", password());
    }

    @Test
    public void techSupportLoadsTheSupportPage() throws Exception {
        MainActivity main = main();
        TechSupportActivity screen = (TechSupportActivity) fromDrawer(main, R.string.navigation_drawer_tech_support);

        assertEquals(screen.getString(R.string.url_tech_support), shadowOf(screen.myWebView).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.title_activity_tech_support), screen.getSupportActionBar().getTitle());
        // The support page needs JavaScript turned on in its web view.
        assertTrue(screen.myWebView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void healthProfileAndStatsOpenTheCasePagesWithTheSessionCookie() throws Exception {
        MainActivity main = main();
        HttpUrl portalHost = HttpUrl.get("https://clinic-portal.example/");
        // A session cookie for the web host rather than the API server, as the jar would hold
        // after a web sign-in.
        Cookie session = Cookie.parse(portalHost, "sessionid=abc123; Domain=clinic-portal.example; Path=/");

        // Saved into the app's jar before the screen starts; the screen must copy it into the web
        // view's CookieManager.
        ApiClient.getCookieJar().saveFromResponse(portalHost, Collections.singletonList(session));
        HealthProfileActivity profile = (HealthProfileActivity) fromDrawer(main, R.string.navigation_drawer_health_profile);
        // The page address is built from case 201, the current case, plus the utm_source
        // parameter.
        assertEquals("https://app.clinic-portal.example/patient/cases/201/profile/?utm_source=android_app",
                shadowOf(profile.myWebView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://clinic-portal.example/").contains("sessionid=abc123"));

        // Emptying CookieManager makes the second check prove the stats screen copies the cookie
        // itself rather than finding it left over.
        CookieManager.getInstance().removeAllCookies(null);
        ApiClient.getCookieJar().saveFromResponse(portalHost, Collections.singletonList(session));
        Timber.plant(new Timber.DebugTree()); // a debug build's log: the session value stays out of it
        PatientStatsActivity stats = (PatientStatsActivity) fromDrawer(main, R.string.navigation_drawer_patient_stats);
        Timber.uprootAll();
        // No log line written while the stats screen started may contain the session value.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("abc123")));
        assertEquals("https://app.clinic-portal.example/patient/cases/201/stats/?utm_source=android_app",
                shadowOf(stats.myWebView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://clinic-portal.example/").contains("sessionid=abc123"));

        ForceApp.currentCase = null; // the app's process ended; Android gives the screen back its intent
        // The case id now comes only from the "Case ID" extra, so the page must still name case
        // 201.
        stats = launch(PatientStatsActivity.class, new Intent(main, PatientStatsActivity.class).putExtra("Case ID", 201));
        assertEquals("https://app.clinic-portal.example/patient/cases/201/stats/?utm_source=android_app",
                shadowOf(stats.myWebView).getLastLoadedUrl());
    }

    @Test
    public void recoveryGoalIsSavedAndReloaded() throws Exception {
        MainActivity main = main();
        // The profile opens inside MainActivity instead of as a new screen, so idle lets it appear
        // before its button is looked up.
        main.onNavigationDrawerItemSelected(ForceApp.navigationDrawerOptions.indexOf(main.getString(R.string.navigation_drawer_profile)));
        idle();
        main.findViewById(R.id.profile_update_recovery_goal).performClick();
        RecoveryGoalActivity goal = (RecoveryGoalActivity) follow();

        EditText text = goal.findViewById(R.id.recovery_goal_edit_text);
        // The field is filled from the loaded case's goal text.
        assertEquals("Walk my dog around the block again", text.getText().toString());
        text.setText("Climb the stairs at home");
        // The device checks ended the session at the screen's start: the portal refuses the goal.
        goal.findViewById(R.id.update_recovery_goal_button).performClick();
        idle();
        // The refused request shows the generic error, and the portal keeps the old goal.
        assertEquals(goal.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Walk my dog around the block again", case201().get("goal_text").getAsString());

        signIn(EMAIL, "secret1");
        goal.findViewById(R.id.update_recovery_goal_button).performClick();
        // After signing in, the same click stores the new text both on the portal and in
        // ForceApp's current case.
        assertEquals("Climb the stairs at home", case201().get("goal_text").getAsString());
        assertEquals("Climb the stairs at home", ForceApp.getCase().getGoalText());
    }

    @Test
    public void romOnboardingLeadsToRomWhoseInfoAndSubmitWork() throws Exception {
        signInAndLoad(EMAIL, "secret1");
        RomOnboardingActivity onboarding = launch(RomOnboardingActivity.class);
        // The onboarding is marked viewed as soon as it opens, before any page is turned.
        assertTrue(onboarding.prefs.getBoolean(onboarding.getString(R.string.rom_shoulder_flexion_onboarding_viewed), false));
        // One indicator dot per onboarding page, three here.
        assertEquals(3, ((CircleIndicator) onboarding.findViewById(R.id.indicator)).getChildCount());

        Button next = onboarding.findViewById(R.id.next_button);
        next.performClick();
        next.performClick();
        idle();
        // Two clicks reach the last page, whose button reads "Get Started"; no screen has been
        // started yet, and the third click starts RomActivity.
        assertEquals("Get Started", next.getText().toString());
        assertNull(nextStarted());
        next.performClick();
        RomActivity rom = (RomActivity) follow();
        signIn(EMAIL, "secret1");

        rom.infoButton.performClick();
        ResourcePagedActivity resource = (ResourcePagedActivity) follow();
        ViewPager pager = resource.findViewById(R.id.pager);
        // The info button opens the resource pager on assignment 604.
        assertEquals(604, (int) resource.assignments.get(pager.getCurrentItem()).getId());

        // The device checks ended the session when the resource screen started: the portal refuses.
        rom.submitButton.performClick();
        idle();
        assertEquals(rom.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        // After the refusal the overlay is hidden again, so the screen is usable for the retry.
        assertEquals(View.GONE, rom.overlay.getVisibility());

        signIn(EMAIL, "secret1");
        rom.submitButton.performClick();
        // The portal's range-of-motion log for the case gains the submitted shoulder flexion
        // value, 0.0 in this run.
        assertEquals(0.0, case201().getAsJsonObject("_rom_log").getAsJsonArray("rom_shoulder_flexion").get(0).getAsDouble(), 0);
    }

    @Test
    public void outcomeOpensFromTheTodoList() throws Exception {
        MainActivity main = main();
        ListView todo = main.findViewById(R.id.todolist_listview);
        shadowOf(todo).populateItems();
        // Row 2 of the to-do list is the outcome entry for result 501 of case 201.
        shadowOf(todo).performItemClick(2);
        OutcomeActivity outcome = (OutcomeActivity) follow();

        WebView web = outcome.webView;
        assertEquals("https://app.clinic-portal.example/patient/cases/201/results/501/?utm_source=android_app",
                shadowOf(web).getLastLoadedUrl());
        // onPageFinished is fired by hand because the shadow web view loads nothing; the toolbar
        // subtitle is set only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://app.clinic-portal.example/patient/cases/201/results/501/");
        assertEquals("Progress Update", outcome.actionToolbar.getSubtitle());
    }
}
