package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.SplashActivity;
import com.evnetor.android.application.ForceApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/**
 * These tests check where SplashActivity sends the app at start. Signed out, it ends on
 * LoginActivity and sets ForceApp's crashlytics field. With a saved login but a portal that cannot
 * be reached, it also ends on LoginActivity.
 */
public class StartTest extends PortalTestBase {

    @Test
    public void signedOutStartEndsOnLogin() throws Exception {
        launch(SplashActivity.class);

        assertNotNull(ForceApp.crashlytics);
        assertEquals(LoginActivity.class, follow().getClass());
    }

    @Test
    public void savedLoginWithUnreachablePortalGoesBackToLogin() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port; once the socket closes nothing listens there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaces the address startPortal set; stopPortal clears the property afterwards.
        System.setProperty("api.url", "http://127.0.0.1:" + closedPort);
        RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE)
                .edit().putBoolean("login_status", true).commit();

        launch(SplashActivity.class);

        assertEquals(LoginActivity.class, follow().getClass());
    }
}
