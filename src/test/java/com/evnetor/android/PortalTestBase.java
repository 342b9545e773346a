/*
 * Each test gets a fresh portal server, and the app is pointed at it through the api.url system
 * property. ApiClient's static client and cookie jar are reset so nothing carries over from an
 * earlier test. Tests sign in with signIn, open screens with launch, and walk the app's own
 * navigation with nextStarted and follow. After every screen start they sign in again, because the
 * device checks end the session there. idle() drains the main looper so that posted results are in
 * place before assertions.
 */
package com.evnetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.api.ApiClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import portal.PortalServer;

/**
 * Runs the app under Robolectric against a fresh portal stand-in on 127.0.0.1. The app's tasks
 * run in order on the test thread, and the screens are started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {

    /**
     * Replaced before each test and stopped after it; subclasses read its state() to check what
     * the app actually sent.
     */
    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start(Paths.get(PortalServer.DEFAULT_DATA));
        System.setProperty("api.url", portal.url());
        // Reset after api.url changes so that a client or cookie jar kept from the previous test,
        // and its session, is not reused.
        ApiClient.apiInterface = null;
        ApiClient.cookieJar = null;
        // Background work of AsyncTasks runs inline on the calling thread; callbacks they post to
        // the main looper still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android creates the manifest's content providers at start; Robolectric leaves that out.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopPortal() {
        portal.stop();
        // Cleared because some tests point api.url elsewhere, and the value would otherwise leak
        // into the next test.
        System.clearProperty("api.url");
    }

    /**
     * Signs in through the app's own client. This host is neither signed with the app's key nor
     * free of an su binary, so BaseActivity's signature and root checks end the session (and clear
     * login_status) at every screen start: a test that goes on behind them signs in again.
     */
    protected static void signIn(String email, String password) {
        ApiClient.getApiInterface().login(email, password, true);
    }

    /** Signs in and loads the patient's data into ForceApp as LoginActivity's task does. */
    protected static void signInAndLoad(String email, String password) throws Exception {
        signIn(email, password);
        // The screen is only created, never started or resumed, so loadPatientData runs with just
        // onCreate done and its screen-start checks skipped.
        Robolectric.buildActivity(LoginActivity.class).create().get().loadPatientData();
    }

    /** Creates, starts and resumes a screen, then runs what it posted. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() creates, starts, resumes and shows the screen; idle then runs work posted during
        // those steps before the caller inspects it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        // An explicit intent naming the screen, which is the form the app's own navigation uses.
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle() {
        // Runs everything due now on the paused main looper, including what those tasks post; work
        // scheduled for later stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app asked Android to start, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so asserting null afterwards proves nothing
        // else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() throws ClassNotFoundException {
        Intent next = nextStarted();
        // The intent itself is passed on so its extras reach the new screen; a
        // NullPointerException here means no screen was started.
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }
}
