package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.activity.CaseSelectorActivity;
import com.evnetor.android.activity.EulaTileActivity;
import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.PainTileNewActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.activity.SsoActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.HttpUrl;

/**
 * These tests walk sign-in from SplashActivity through LoginActivity's two-step form: email first,
 * then either a password or single sign-on. They check login_status, the loaded case and the
 * cookie jar wherever the app lands. The portal data holds accounts with one case, with several
 * cases, a provider account, and an SSO account, and each takes a different path. The last tests
 * start from a loaded patient to check case switching, logout, and the return to SplashActivity
 * when patient data is missing.
 */
public class SignInTest extends PortalTestBase {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE);
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    private static void press(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Each press drains the main looper, so a request's posted result shows before the caller
        // checks.
        idle();
    }

    private static CharSequence error(Activity screen, int layout) {
        // Errors are read from the TextInputLayout wrapping each field rather than from the field
        // itself.
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    /** From the app's start to the login form, past the email step. */
    private LoginActivity emailStep(String email) throws Exception {
        launch(SplashActivity.class);
        // Signed out, the splash screen starts LoginActivity, which follow then launches.
        LoginActivity login = (LoginActivity) follow();
        type(login, R.id.email, email);
        // The continue button uses the email to choose which second step to show.
        press(login, R.id.sso_continue_button);
        return login;
    }

    private Activity passwordLogin(String email, String password) throws Exception {
        LoginActivity login = emailStep(email);
        type(login, R.id.password, password);
        press(login, R.id.email_sign_in_button);
        // follow throws a NullPointerException when the password is refused, since no screen was
        // started.
        return follow();
    }

    @Test
    public void passwordLoginWithOneCaseGoesToFirstDueTile() throws Exception {
        LoginActivity login = emailStep("single@example.com");
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.forgot_password).getVisibility());
        // A password account gets the password field and the forgot link; the SSO panel stays
        // hidden.
        assertEquals(View.GONE, login.findViewById(R.id.sso_info_form).getVisibility());

        type(login, R.id.password, "secret1");
        press(login, R.id.email_sign_in_button);

        assertTrue(prefs().getBoolean("login_status", false));
        // With one case, that case becomes current and the first due tile here is the EULA screen.
        assertEquals(EulaTileActivity.class, follow().getClass());
        assertEquals(201, (int) ForceApp.getCase().getId());
    }

    @Test
    public void formErrors() throws Exception {
        // An empty email stops at the first step with a required-field error.
        LoginActivity login = emailStep("");
        assertEquals("This field is required", error(login, R.id.email_til));

        type(login, R.id.email, "single@example.com");
        press(login, R.id.sso_continue_button);
        // Signing in with the password field still empty is refused locally with the same
        // required-field error.
        press(login, R.id.email_sign_in_button);
        assertEquals("This field is required", error(login, R.id.password_til));

        type(login, R.id.password, "wrong");
        press(login, R.id.email_sign_in_button);
        assertEquals("Wrong email or password.", error(login, R.id.password_til));
        // A wrong password starts no screen and leaves login_status false.
        assertNull(nextStarted());
        assertFalse(prefs().getBoolean("login_status", false));
    }

    @Test
    public void providerIsSentToTheProviderApp() throws Exception {
        LoginActivity login = emailStep("provider@example.com");
        type(login, R.id.password, "provider1");
        press(login, R.id.email_sign_in_button);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The provider account gets a dialog whose positive button opens the provider app's store
        // page; nothing else is started.
        assertEquals("market://details?id=com.example.provider", nextStarted().getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void savedLoginSkipsTheForm() throws Exception {
        signIn("single@example.com", "secret1");
        // A session in the jar plus login_status true is what the splash screen treats as a saved
        // login.
        prefs().edit().putBoolean("login_status", true).commit();

        launch(SplashActivity.class);

        assertEquals(EulaTileActivity.class, follow().getClass());
        assertEquals(201, (int) ForceApp.getCase().getId());
    }

    @Test
    public void ssoHandsCookiesBothWaysAndLoadsThePatient() throws Exception {
        LoginActivity login = emailStep("sso@example.com");
        assertEquals(View.VISIBLE, login.findViewById(R.id.sso_info_form).getVisibility());
        login.findViewById(R.id.sso_sign_in_button).performClick();
        // The portal session the app already holds goes into the web view.
        signIn("sso@example.com", "sso-secret");
        // The first portal cookie as text; the part before its first semicolon is the name=value
        // pair.
        String session = ApiClient.getCookieJar().loadForRequest(HttpUrl.get(portal.url())).get(0).toString();

        SsoActivity sso = (SsoActivity) follow();
        WebView web = sso.findViewById(R.id.webview);
        // The SSO page address carries the email percent-encoded, so "@" becomes "%40".
        assertEquals(portal.url() + "/sso/42/?user_email=sso%40example.com", shadowOf(web).getLastLoadedUrl());
        String pageCookies = CookieManager.getInstance().getCookie(portal.url());
        assertTrue(pageCookies, pageCookies.contains(session.substring(0, session.indexOf(';'))));
        // The session moves into the web view, leaving the app's own jar empty.
        assertTrue(ApiClient.getCookieJar().loadForRequest(HttpUrl.get(portal.url())).isEmpty());

        // The identity provider's page, which has no cookies of its own, finishes first.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://idp.example/login");
        // The web sign-in ends on the patient page; its cookies come back into the jar.
        shadowOf(web).getWebViewClient().onPageFinished(web, portal.url() + "/patient/");
        // Lets the posted patient load finish before its results are checked.
        idle();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("sso@example.com", ForceApp.getPatient().getEmail());
        assertFalse(ApiClient.getCookieJar().loadForRequest(HttpUrl.get(portal.url())).isEmpty());
        assertTrue(prefs().getBoolean("login_status", false));
    }

    @Test
    public void severalCasesGoToTheCaseSelectorWhichLoadsTheChosenCase() throws Exception {
        Activity selector = passwordLogin("multi@example.com", "secret2");
        assertEquals(CaseSelectorActivity.class, selector.getClass());
        signIn("multi@example.com", "secret2");

        ViewGroup rows = selector.findViewById(R.id.case_list);
        // The last row's button; its label must name the second case's procedure.
        Button second = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.go_to_button);
        assertTrue(second.getText().toString(), second.getText().toString().contains("TSA"));
        second.performClick();
        idle();

        assertEquals(212, (int) ForceApp.getCase().getId());
        assertEquals(PainTileNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchCaseRowLoadsTheOtherCase() throws Exception {
        signInAndLoad("multi@example.com", "secret2");
        // Makes the first case current, so switching has to land on the other one, 212.
        Robolectric.buildActivity(LoginActivity.class).create().get().loadCaseData(ForceApp.getPatient().getCases().get(0));
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = launch(MainActivity.class);
        signIn("multi@example.com", "secret2");

        ListView items = main.findViewById(R.id.navigation_drawer);
        // The position just past the last drawer option is the switch-case row.
        items.performItemClick(null, ForceApp.navigationDrawerOptions.size(), 0);
        idle();

        assertEquals(212, (int) ForceApp.getCase().getId());
        // MainActivity closes once the other case is loaded.
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        MainActivity main = launch(MainActivity.class);
        signIn("single@example.com", "secret1");
        prefs().edit().putBoolean("login_status", true).commit();

        ListView items = main.findViewById(R.id.navigation_drawer);
        int logout = ForceApp.navigationDrawerOptions.indexOf("Logout");
        // Logout is found by its label and then needs confirming in a dialog.
        items.performItemClick(null, logout, logout);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(prefs().getBoolean("login_status", true));
        // Logout clears both login_status and the portal session in the jar.
        assertTrue(ApiClient.getCookieJar().loadForRequest(HttpUrl.get(portal.url())).isEmpty());
    }

    @Test
    public void missingPatientDataGoesBackToSplash() throws Exception {
        // With no patient loaded, CaseSelectorActivity has nothing to list and must send the app
        // back to the splash screen.
        ForceApp.patient = null;

        launch(CaseSelectorActivity.class);

        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
