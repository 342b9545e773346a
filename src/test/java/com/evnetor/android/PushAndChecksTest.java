package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.evnetor.android.activity.LoginActivity;
import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.gcm.FCMIntentService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/**
 * These tests check the push service and the device checks against the portal. FCMIntentService
 * shows a message on the "messages" channel unless notifications_setting is off. It sends a new
 * token to the portal only while signed in; otherwise it stores the token as unsent, and
 * MainActivity sends it later. The portal state shows which token reached the patient's record,
 * while the "FORCE" preferences hold the token and its sent flag. The last test installs a package
 * the root check reacts to and expects LoginActivity to sign out, drop the session and close.
 */
public class PushAndChecksTest extends PortalTestBase {

    /**
     * The preference file holding login_status, notifications_setting, registration_id and
     * fcm_token_sent.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the android entry of the first matching patient that has recorded mobile ids, so
     * null means either no such patient or no token ever reached the portal.
     */
    private JsonElement mobileId(String email) {
        for (JsonElement p : portal.state().getAsJsonArray("patients")) {
            JsonObject acct = p.getAsJsonObject();
            if (acct.get("email").getAsString().equals(email) && acct.has("_mobile_ids")) {
                return acct.getAsJsonObject("_mobile_ids").get("android");
            }
        }
        return null;
    }

    @Test
    public void messageShowsNotificationOnTheAppsChannelUnlessTurnedOff() {
        FCMIntentService service = Robolectric.setupService(FCMIntentService.class);
        service.onMessageReceived(new RemoteMessage.Builder("id").addData("msg", "Time for your exercises").build());

        // The message is expected under notification id 1.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("messages", shown.getChannelId());
        assertEquals("Time for your exercises", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Cleared so the final count covers only what is posted after the setting is turned off.
        notifications().cancelAll();
        prefs().edit().putBoolean("notifications_setting", false).commit();
        // A token refresh between the two steps must leave notifications_setting false.
        service.onNewToken("token-0"); // a refreshed token keeps the setting
        service.onMessageReceived(new RemoteMessage.Builder("id").addData("msg", "Hidden").build());
        // A message with no msg entry is sent too; with the setting off, neither may post
        // anything.
        service.onMessageReceived(new RemoteMessage.Builder("id").addData("other", "x").build());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void newTokenWhileSignedInIsRegisteredWithThePortal() {
        signIn("single@example.com", "secret1");
        // signIn alone leaves login_status unset; setting it is what puts the service on the
        // signed-in path.
        prefs().edit().putBoolean("login_status", true).commit();

        Robolectric.setupService(FCMIntentService.class).onNewToken("token-1");
        // The registration's result is posted to the main looper; without idle the token and sent
        // flag would not be stored yet.
        idle();

        assertEquals("token-1", mobileId("single@example.com").getAsString());
        assertTrue(prefs().getBoolean("fcm_token_sent", false));
        assertEquals("token-1", prefs().getString("registration_id", null));
    }

    @Test
    public void mainScreenRegistersAStoredTokenNotYetSent() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        // A token kept from an earlier signed-out refresh and flagged as not yet sent.
        prefs().edit().putString("registration_id", "token-3").putBoolean("fcm_token_sent", false).commit();

        // Only onCreate runs, so the stored token must be sent from creation alone.
        Robolectric.buildActivity(MainActivity.class).create();
        idle();

        assertEquals("token-3", mobileId("single@example.com").getAsString());
        assertTrue(prefs().getBoolean("fcm_token_sent", false));
    }

    @Test
    public void newTokenWhileSignedOutIsStoredAsNotSent() {
        // Starts from true so the check below proves the refresh resets the flag rather than
        // relying on the default.
        prefs().edit().putBoolean("fcm_token_sent", true).commit();

        Robolectric.setupService(FCMIntentService.class).onNewToken("token-2");

        assertEquals("token-2", prefs().getString("registration_id", null));
        assertFalse(prefs().getBoolean("fcm_token_sent", true));
        // No sign-in happened, so the token must not reach any patient record.
        assertNull(mobileId("single@example.com"));
    }

    @Test
    public void rootedDeviceIsSignedOutAndTheScreenClosed() {
        signIn("single@example.com", "secret1");
        prefs().edit().putBoolean("login_status", true).commit();
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "com.topjohnwu.magisk";
        // Installing this package on the shadow package manager is what makes the device count as
        // rooted here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rootManager);

        LoginActivity screen = launch(LoginActivity.class);

        assertTrue(ShadowToast.showedToast(screen.getString(R.string.rooted_device_error)));
        assertFalse(prefs().getBoolean("login_status", true));
        // An empty jar for the portal's address shows the session cookies were dropped along with
        // login_status.
        assertTrue(ApiClient.getCookieJar().loadForRequest(HttpUrl.get(portal.url())).isEmpty());
        assertTrue(screen.isFinishing());
    }
}
