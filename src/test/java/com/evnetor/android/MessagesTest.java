/*
 * Robolectric tests drive the Messages screen of MainActivity against a portal fixture, and each
 * test edits the fixture's JSON state before the screen loads. They then check the list rows, the
 * notes shown when messaging is off, the sending of text, photos and videos, and what the portal
 * stored. The portal keeps a case's messages newest first in its _messages array, so
 * portalMessages().get(0) is the latest stored message, while the adapter puts the newest at its
 * last position (row 5 of six). Video tests share recordAndSend, which drives the attach chooser
 * and the recorder's result and returns the upload intent, so the test can run
 * VideoUploadIntentService by hand.
 */
package com.evnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnetor.android.activity.MainActivity;
import com.evnetor.android.activity.VideoRecordActivity;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.fragment.MessagesFragment;
import com.evnetor.android.fragment.VideoPlaybackFragment;
import com.evnetor.android.fragment.VideoRecordFragment;
import com.evnetor.android.service.VideoUploadIntentService;
import com.evnetor.android.view.AvatarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import app.base.core.util.VideoExtras;
import app.ui.listeners2.RecordingSessionCallback;

/**
 * Relies on inherited helpers (portal, launch, signIn, signInAndLoad, idle); idle is called from
 * static helpers here, so it is a static member.
 */
public class MessagesTest extends PortalTestBase {

    /**
     * Set only by showMessages and null until then, so gallery, galleryFile, lastNotificationTitle
     * and the shadowOf(main) calls all need openMessages or showMessages to have run first.
     */
    private MainActivity main;

    /**
     * Signs in and runs a first load before showMessages, which launches the main screen and signs
     * in again with the same account.
     */
    private MessagesFragment openMessages() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        return showMessages();
    }

    /** Starts the main screen and picks Messages in its drawer. */
    private MessagesFragment showMessages() throws Exception {
        // commit() writes synchronously, so the flag is stored before launch creates MainActivity
        // and reads its preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("FORCE", Context.MODE_PRIVATE)
                .edit().putBoolean("navigation_drawer_learned", true).commit();
        main = launch(MainActivity.class);
        signIn("single@example.com", "secret1");
        // The drawer position is looked up by the Messages label in
        // ForceApp.navigationDrawerOptions rather than hard-coded; idle then runs queued work so
        // the fragment is in R.id.container when it is fetched.
        main.navigationDrawerFragment.mDrawerListView.performItemClick(null,
                ForceApp.navigationDrawerOptions.indexOf(main.getString(R.string.navigation_drawer_messages)), 0);
        idle();
        return (MessagesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Gson hands back the live nested objects, so changes made through this first case of the
     * first patient alter what the portal fixture serves afterwards.
     */
    private JsonObject case201() {
        return portal.state().getAsJsonArray("patients").get(0).getAsJsonObject()
                .getAsJsonArray("cases").get(0).getAsJsonObject();
    }

    private JsonArray portalMessages() {
        return case201().getAsJsonArray("_messages");
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row from its current data each
     * call, independent of what the ListView has laid out.
     */
    private static View row(MessagesFragment f, int position) {
        return f.adapter.getView(position, null, f.listView);
    }

    /**
     * getRules is indexed by RelativeLayout verb; each slot holds the anchor view id, or 0 when
     * that rule is unset.
     */
    private static int[] bubbleRules(View row) {
        return ((RelativeLayout.LayoutParams) row.findViewById(R.id.message_bubble).getLayoutParams()).getRules();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * idle after the click lets the send request and its callbacks finish before the caller
     * asserts on the portal or the list.
     */
    private static void send(MessagesFragment f, String text) {
        f.mSendText.setText(text);
        f.mSendButton.performClick();
        idle();
    }

    /** Presses the attach button and picks an item of the chooser it shows. */
    private static void attach(MessagesFragment f, int item) {
        // Permissions are granted before the click, so the button reaches the chooser. Positions
        // used by callers: 0 takes a photo (request 42), 1 picks an image (44), 2 records a video
        // (43) and 3 picks a video (45).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MessagesFragment.requiredPermissions);
        f.mCameraButton.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void listShownAfterLoad() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        // The copy keeps the first message's author and create_date but gets a new id and body, so
        // it sorts as the newest and its meta line matches that fixture message.
        JsonObject latest = portalMessages().get(0).deepCopy().getAsJsonObject();
        latest.addProperty("id", 806);
        latest.addProperty("body", "Your next visit is booked.");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(latest);
        newestFirst.addAll(portalMessages());
        case201().add("_messages", newestFirst); // after the cache was filled: the list must come from list_messages

        MessagesFragment f = showMessages();

        // Five fixture messages plus the added one give 6 rows; the newest lands at position 5.
        assertEquals(6, f.listView.getAdapter().getCount());
        View newest = row(f, 5);
        assertEquals("Your next visit is booked.", text(newest, R.id.listitem_body));
        assertEquals("Jordan Lee, PT (2 hours ago)", text(newest, R.id.listitem_meta));
        View admin = row(f, 3);
        // Row 3 is from another author; its avatar is expected to show the initials TextView
        // rather than an image.
        TextView initials = ((AvatarView) admin.findViewById(R.id.listitem_avatar)).getAvatarInitials();
        assertEquals(View.VISIBLE, initials.getVisibility());
        assertEquals("SO", initials.getText().toString());
        View own = row(f, 1);
        assertEquals("Is it normal for my knee to feel warm?", text(own, R.id.listitem_body));
        // Own messages anchor the bubble LEFT_OF the avatar and others RIGHT_OF it, so a swap of
        // sides fails these two checks.
        assertEquals(R.id.listitem_avatar, bubbleRules(own)[RelativeLayout.LEFT_OF]);
        assertEquals(R.id.listitem_avatar, bubbleRules(admin)[RelativeLayout.RIGHT_OF]);
        assertEquals(View.VISIBLE, row(f, 0).findViewById(R.id.listitem_image).getVisibility());
        // With messaging allowed, the post-EOC note stays hidden and the send buttons stay
        // visible.
        assertEquals(View.GONE, f.postEocMessageLayout.getVisibility());
        assertEquals(View.VISIBLE, f.messagesButtonsLayout.getVisibility());
    }

    @Test
    public void twelveHourClockDatesKeepTheAfternoon() throws Exception {
        Calendar pm = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Start 90 minutes back, then step whole hours back until the UTC hour is 13 or more. At
        // 10:30 UTC this gives 09:00, then steps back to 23:00 the day before; at 16:00 it gives
        // 14:30 and stops.
        pm.add(Calendar.MINUTE, -90);
        while (pm.get(Calendar.HOUR_OF_DAY) < 13) pm.add(Calendar.HOUR_OF_DAY, -1); // 1 PM or later
        // Both formats use a 12-hour hour with an AM/PM marker. A parser that dropped the marker
        // would read 2:30 PM as 2:30 AM, twelve hours off, and the relative text would no longer
        // match.
        SimpleDateFormat slashes = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat monthName = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);
        slashes.setTimeZone(pm.getTimeZone());
        monthName.setTimeZone(pm.getTimeZone());
        portalMessages().get(0).getAsJsonObject().addProperty("create_date", slashes.format(pm.getTime()));
        portalMessages().get(1).getAsJsonObject().addProperty("create_date", monthName.format(pm.getTime()));

        MessagesFragment f = openMessages();

        // The expected suffix uses the same DateUtils call with minResolution 0 on the same
        // instant, so it equals what the row shows only if both dates were parsed to that instant.
        String ago = " (" + DateUtils.getRelativeTimeSpanString(pm.getTimeInMillis(), System.currentTimeMillis(), 0) + ")";
        // Five messages show oldest first, so get(0) is row 4 and get(1) is row 3.
        assertEquals("Jordan Lee, PT" + ago, text(row(f, 4), R.id.listitem_meta));
        assertEquals("Sam Ortiz" + ago, text(row(f, 3), R.id.listitem_meta));
    }

    @Test
    public void loadDuringAVideoUploadShowsItsPlaceholderAndAFailedLoadSaysSo() throws Exception {
        ForceApp.mainRedirectInit = true; // as VideoUploadIntentService holds it while an upload runs
        try {
            MessagesFragment f = openMessages();
            // Five fixture messages plus a placeholder row for the running upload make 6.
            assertEquals(6, f.listView.getCount());
            assertEquals("Processing. Please wait...", text(row(f, 5), R.id.listitem_body));

            ApiClient.getCookieJar().clear(); // the session has ended
            // This broadcast asks the screen to reload. The reload fails without a session, so an
            // error toast is expected and the 6 rows already shown stay.
            main.sendBroadcast(new Intent("com.evnetor.android.broadcast.REFRESH_MESSAGES"));
            idle();

            assertEquals(main.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
            assertEquals(6, f.adapter.getCount());
        } finally {
            ForceApp.mainRedirectInit = false;
        }
    }

    @Test
    public void messagingOffShowsTheNotes() throws Exception {
        // Turns messaging off both on the case and on the team, and sets day 95; together these
        // are expected to hide the list and buttons and show both notes.
        case201().addProperty("is_messaging_allowed", false);
        case201().addProperty("current_day", 95);
        case201().getAsJsonObject("team").addProperty("message_feature_enabled", false);

        MessagesFragment f = openMessages();

        assertEquals(View.VISIBLE, f.messagesNoteLayout.getVisibility());
        assertEquals(View.GONE, f.listView.getVisibility());
        assertEquals(View.GONE, f.messagesButtonsLayout.getVisibility());
        // The expected note text comes from the fixture's team; trim() drops any surrounding
        // whitespace the note adds.
        assertEquals("For urgent questions call the Knee Team at 555-0110.", f.messagesNoteText.getText().toString().trim());
        assertEquals(View.VISIBLE, f.postEocMessageLayout.getVisibility());
        assertEquals("Your recovery program has ended. Please call the clinic with any questions.",
                f.postEocMessageTextView.getText().toString());
    }

    @Test
    public void messagingOffWithNoEmergencyTextNamesTheOwner() throws Exception {
        // With both the team and owner emergency texts empty, the note is expected to fall back to
        // "If this is an emergency, call <owner name> at <owner phone>."
        case201().getAsJsonObject("team").addProperty("message_feature_enabled", false);
        case201().getAsJsonObject("team").addProperty("emergency", "");
        JsonObject owner = case201().getAsJsonObject("owner");
        owner.addProperty("emergency", "");
        owner.addProperty("name", "Dr. Ana Ruiz");
        owner.addProperty("phone", "555-0199");

        MessagesFragment f = openMessages();

        assertEquals("If this is an emergency, call Dr. Ana Ruiz at 555-0199.", f.messagesNoteText.getText().toString().trim());
    }

    @Test
    public void openingMarksMessagesRead() throws Exception {
        signInAndLoad("single@example.com", "secret1");
        // After the first load the fixture has two unread messages.
        assertEquals(Integer.valueOf(2), ForceApp.unreadMessagesCount);

        openMessages();

        // Opening the screen must mark every stored message _read, zero the shared unread count
        // and hide the drawer badge.
        for (JsonElement m : portalMessages()) assertTrue(m.getAsJsonObject().get("_read").getAsBoolean());
        assertEquals(Integer.valueOf(0), ForceApp.unreadMessagesCount);
        int messages = ForceApp.navigationDrawerOptions.indexOf(main.getString(R.string.navigation_drawer_messages));
        // The drawer row is built fresh from drawerAdapter so it reflects the count as it is now.
        View drawerRow = main.navigationDrawerFragment.drawerAdapter.getView(messages, null, main.navigationDrawerFragment.mDrawerListView);
        assertEquals(View.GONE, drawerRow.findViewById(R.id.navigation_drawer_item_badge).getVisibility());
    }

    @Test
    public void sendsText() throws Exception {
        MessagesFragment f = openMessages();

        // Leading and trailing spaces are expected to be trimmed before sending; the input is
        // cleared only after a successful send.
        send(f, "  My knee is less swollen today.  ");

        JsonObject sent = portalMessages().get(0).getAsJsonObject();
        assertEquals("My knee is less swollen today.", sent.get("body").getAsString());
        assertEquals(101, sent.getAsJsonObject("user").get("id").getAsInt());
        assertTrue(text(row(f, 5), R.id.listitem_body).startsWith("My knee is less swollen today."));
        assertEquals("", f.mSendText.getText().toString());
    }

    @Test
    public void failedSendSaysSoAndKeepsTheText() throws Exception {
        MessagesFragment f = openMessages();
        // The failed send must leave the typed text in place, show the generic error toast and add
        // no row either on screen or in the portal.
        ApiClient.getCookieJar().clear(); // the session has ended

        send(f, "Is the swelling normal?");

        assertEquals(main.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Is the swelling normal?", f.mSendText.getText().toString());
        assertEquals(5, f.adapter.getCount());
        assertEquals(5, portalMessages().size());
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        MessagesFragment f = openMessages();

        // Whitespace only trims to empty, so nothing may reach the portal or the list.
        send(f, "   ");

        assertEquals(5, portalMessages().size());
        assertEquals(5, f.adapter.getCount());
    }

    @Test
    public void afterHoursDialogDecidesSending() throws Exception {
        case201().addProperty("is_after_hours_message_enabled", true);
        // Picks a fixed-offset zone where it is 20:00 now, outside the office window the later
        // comment describes.
        case201().getAsJsonObject("owner").addProperty("timezone", zoneWhereItIs(20, false));
        MessagesFragment f = openMessages();

        send(f, "Can I shower yet?");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(case201().get("after_hours_message").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog appears before anything is sent; the portal still holds 5 messages until the
        // positive button is pressed.
        assertEquals(5, portalMessages().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Can I shower yet?", portalMessages().get(0).getAsJsonObject().get("body").getAsString());
        // The stored body is exactly the typed text, while the row shows the after-hours footer at
        // its end.
        assertTrue(text(row(f, 5), R.id.listitem_body).endsWith("*** This message was sent outside of office hours"));

        // In office hours (a weekday from 8:00 to 17:00 where the owner is) it is sent at once.
        String officeHours = zoneWhereItIs(12, true);
        // Skipped when no offset from -23 to +23 is at noon on a weekday right now.
        if (officeHours != null) {
            case201().getAsJsonObject("owner").addProperty("timezone", officeHours);
            f = openMessages();
            // An unchanged latest dialog shows that no after-hours dialog opened for this send.
            Dialog before = ShadowDialog.getLatestDialog();
            send(f, "Thanks!");
            assertEquals(before, ShadowDialog.getLatestDialog());
            assertEquals("Thanks!", portalMessages().get(0).getAsJsonObject().get("body").getAsString());
        }
    }

    /** A fixed-offset zone where the hour now is the given one (on a weekday if asked), or null. */
    private static String zoneWhereItIs(int hour, boolean weekday) {
        // Tries ids such as GMT-05:00 from -23 to +23 and returns the first that fits. The 47
        // offsets cover every hour at least once, some on two dates, so an hour alone always
        // matches; the weekday filter can leave none.
        for (int offset = -23; offset <= 23; offset++) {
            String id = String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset));
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone(id));
            int day = now.get(Calendar.DAY_OF_WEEK);
            if (now.get(Calendar.HOUR_OF_DAY) == hour && (!weekday || (day != Calendar.SATURDAY && day != Calendar.SUNDAY))) {
                return id;
            }
        }
        return null;
    }

    @Test
    public void sendsPhotoTakenOrPicked() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the package manager a camera to
        // resolve, so choosing item 0 starts a capture for result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MessagesFragment f = openMessages();

        attach(f, 0);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(42, capture.requestCode);
        String photo = f.imageFilePath; // the file behind the EXTRA_OUTPUT Uri the camera writes
        // Writes a 2000×1500 JPEG where the camera would. After the result it must be rewritten at
        // 1024×768, the same 4:3 shape: 2000/1500 = 1024/768.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();

        BufferedImage saved = ImageIO.read(new File(photo));
        assertEquals(1024, saved.getWidth());
        assertEquals(768, saved.getHeight());
        JsonObject sent = portalMessages().get(0).getAsJsonObject();
        // The stored image URL must point under the portal's /media/ path, showing that the file
        // was uploaded.
        assertTrue(sent.get("image").getAsString().startsWith(portal.url() + "/media/"));
        assertEquals(View.VISIBLE, row(f, 5).findViewById(R.id.listitem_image).getVisibility());

        attach(f, 1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(44, pick.requestCode);
        Uri picked = gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "garden.jpg", "image/jpeg");
        // A 300×200 JPEG is written at the path the media store assigned, so the screen can read
        // the picked item.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", galleryFile(picked));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        // Five fixture messages plus the photo and the picked image give 7.
        assertEquals(7, portalMessages().size());
        assertNotNull(portalMessages().get(0).getAsJsonObject().get("image").getAsString());
    }

    /** A new item in the device's media store (Robolectric's), backed by a real file. */
    private Uri gallery(Uri collection, String name, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Returns the Uri of the new row; the file behind it is created separately through
        // galleryFile.
        return main.getContentResolver().insert(collection, values);
    }

    private File galleryFile(Uri item) {
        // Reads the DATA column to get the file path the media store assigned; try-with-resources
        // closes the cursor.
        try (Cursor row = main.getContentResolver().query(item, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            // Creates the parent folders but not the file itself; callers write the content.
            file.getParentFile().mkdirs();
            return file;
        }
    }

    /** Records a video from the attach chooser and sends it; returns the upload the screen started. */
    private Intent recordAndSend(MessagesFragment f) throws Exception {
        attach(f, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // record without Wi-Fi
        idle();
        ShadowActivity.IntentForResult record = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(43, record.requestCode);
        assertEquals(VideoRecordActivity.class.getName(), record.intent.getComponent().getClassName());
        // The recorded file goes in the app's external Movies folder, and its path returns to the
        // screen through VideoExtras.VIDEO_PATH.
        File video = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_1.mp4");
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(new byte[300_000]);
        }
        // Text typed before the result becomes the upload's message body, as uploadsRecordedVideo
        // checks.
        f.mSendText.setText("Here is my knee bend.");
        shadowOf(main).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra(VideoExtras.VIDEO_PATH, video.getAbsolutePath()));
        idle();

        assertEquals("Processing. Please wait...", text(row(f, 5), R.id.listitem_body));
        // Under Robolectric, startService is only recorded, so the caller gets the intent and runs
        // the service itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private String lastNotificationTitle() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the title extra of the notification with id 1, the one the upload is expected to
        // post both on success and on failure.
        return shadowOf(notifications).getNotification(1).extras.getString("android.title");
    }

    @Test
    public void uploadsRecordedVideo() throws Exception {
        MessagesFragment f = openMessages();
        Intent upload = recordAndSend(f);
        // handleIntent runs the upload synchronously on the test thread, so the portal and list
        // can be checked right after idle.
        Robolectric.buildIntentService(VideoUploadIntentService.class, upload).create().handleIntent();
        idle();

        JsonObject sent = portalMessages().get(0).getAsJsonObject();
        assertEquals("Here is my knee bend.", sent.get("body").getAsString());
        assertTrue(sent.get("video").getAsString().startsWith(portal.url() + "/media/"));
        // The placeholder row is replaced by a video row rather than added to, so the count stays
        // 6, and videoPath is cleared.
        assertEquals(6, f.adapter.getCount());
        assertEquals(View.VISIBLE, row(f, 5).findViewById(R.id.listitem_video).getVisibility());
        assertNull(f.videoPath);
        assertEquals("Processing Complete", lastNotificationTitle());
    }

    @Test
    public void recordingSessionReadyAfterTheRecorderClosedIsIgnored() {
        ActivityController<VideoRecordActivity> screen = Robolectric.buildActivity(VideoRecordActivity.class).setup();
        VideoRecordFragment recorder = (VideoRecordFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The recorder's activity is torn down before the callback fires, so the fragment is
        // already destroyed.
        screen.pause().stop().destroy();

        // A null session is passed; the callback must not start recording on a closed recorder.
        new RecordingSessionCallback(recorder).onConfigured(null); // the camera reports the session late
        idle();

        assertFalse(recorder.isRecording);
    }

    @Test
    public void failedVideoUploadSaysSo() throws Exception {
        MessagesFragment f = openMessages();
        Intent upload = recordAndSend(f);
        ApiClient.getCookieJar().clear(); // the portal session has ended, so the portal refuses the message

        // With the session cleared, the upload's message post is refused, so nothing is stored and
        // the failure notification is expected.
        Robolectric.buildIntentService(VideoUploadIntentService.class, upload).create().handleIntent();
        idle();

        assertEquals(5, portalMessages().size());
        assertEquals("Upload Failed", lastNotificationTitle());
    }

    @Test
    public void recordedVideoKeepsItsPlaceWhenTheScreenIsRecreated() throws Exception {
        ActivityController<VideoRecordActivity> screen = Robolectric.buildActivity(VideoRecordActivity.class).setup();
        idle();
        // What the record screen shows when the recording stops.
        VideoPlaybackFragment playback = new VideoPlaybackFragment();
        Bundle args = new Bundle();
        args.putString(VideoExtras.VIDEO_PATH, new File(screen.get().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_2.mp4").getAbsolutePath());
        playback.setArguments(args);
        // Uses the tag "VideoPlaybackFragment" so the restored fragment can be found by the same
        // tag after recreation.
        screen.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, playback, "VideoPlaybackFragment").addToBackStack(null).commit();
        idle();
        // The shadow VideoView never prepares by itself, so onPrepared is fired by hand before
        // seeking to 4000 ms.
        shadowOf(playback.myVideoView).getOnPreparedListener().onPrepared(null);
        playback.myVideoView.seekTo(4000);

        // recreate destroys and rebuilds the activity, restoring fragments from saved state.
        screen.recreate();
        idle();

        VideoPlaybackFragment again = (VideoPlaybackFragment) screen.get().getSupportFragmentManager().findFragmentByTag("VideoPlaybackFragment");
        // Preparing the restored view must seek back to the saved 4000 ms.
        shadowOf(again.myVideoView).getOnPreparedListener().onPrepared(null);
        assertEquals(4000, again.myVideoView.getCurrentPosition());
    }

    @Test
    public void tooLargeVideoIsRefused() throws Exception {
        MessagesFragment f = openMessages();
        Uri picked = gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "long.mp4", "video/mp4");
        File video = galleryFile(picked);
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // Sizes the file to exactly the limit in bytes (MB << 20); a limit of 2 gives
            // 2,097,152. The cast to long keeps large limits from overflowing int, and a file at
            // the limit must already be refused.
            file.setLength((long) main.getResources().getInteger(R.integer.MAX_VIDEO_UPLOAD_SIZE_IN_MB) << 20);
        }

        attach(f, 3);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(45, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This video is too large to upload. Please make the video shorter or lower the video resolution in the Camera app.",
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The refused file is deleted, no upload service starts and the portal is unchanged.
        assertFalse(video.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(5, portalMessages().size());
    }
}
