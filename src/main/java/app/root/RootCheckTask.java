/*
 * Checks whether the device looks rooted, then logs the user out and closes the app if it does.
 * doInBackground runs a chain of stages in a fixed order: root-management and dangerous apps plus
 * an su binary, then system properties, then writable system mounts, then build tags and su, then
 * the native check and a magisk binary. Each stage runs only while every earlier stage has found
 * nothing. onPostExecute casts the listener to the hosting activity and, on a positive result,
 * clears the login flag and cookies, shows a toast and finishes the task.
 */
package app.root;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.evnetor.android.R;
import com.evnetor.android.activity.BaseActivity;
import com.evnetor.android.api.ApiClient;
import com.scottyab.rootbeer.RootBeer;
import com.scottyab.rootbeer.RootBeerNative;
import com.scottyab.rootbeer.util.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootCheckTask extends AsyncTask<Boolean, Integer, Boolean> {
    // The system paths that only a rooted device mounts writable.
    private static final String[] PATHS_THAT_SHOULD_NOT_BE_WRITABLE = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    public RootCheckListener callback;
    public final Context context;

    public RootCheckTask(Context context, RootCheckListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Boolean... params) {
        // Library logging is switched on at both the Java and native level before any check runs,
        // so each check writes its findings to the log.
        RootBeer rootBeer = new RootBeer(this.context);
        RootBeerNative rootBeerNative = new RootBeerNative();
        // Throws UnsatisfiedLinkError when the native library is absent; that is ignored here, and
        // the native step below checks wasNativeLibraryLoaded().
        try {
            rootBeerNative.setLogDebugMessages(true);
        } catch (UnsatisfiedLinkError e) {
        }
        rootBeer.setLogging(true);
        QLog.LOGGING_LEVEL = 5;

        //  find root by checking packages, binaries, properties, mounts and the native check
        boolean rooted = rootBeer.detectRootManagementApps();
        if (!rooted) {
            rooted = rootBeer.detectPotentiallyDangerousApps() || rootBeer.checkForBinary("su");
        }
        if (!rooted) {
            // getprop prints lines such as "[ro.secure]: [0]". A line containing a key and the
            // bracketed bad value marks the device rooted; for example "[ro.debuggable]: [1]"
            // contains "ro.debuggable" and "[1]".
            HashMap<String, String> dangerousProps = new HashMap<>();
            dangerousProps.put("ro.debuggable", "1");
            dangerousProps.put("ro.secure", "0");
            String[] lines;
            try {
                InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
                if (inputStream != null) {
                    // The "\A" delimiter makes next() return the whole output as one token. Empty
                    // output throws NoSuchElementException, which leaves lines null so this stage
                    // finds nothing.
                    lines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    lines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                if (QLog.LOGGING_LEVEL > 0) {
                    e.printStackTrace();
                }
                lines = null;
            }
            if (lines != null) {
                for (String line : lines) {
                    for (String key : dangerousProps.keySet()) {
                        if (line.contains(key)) {
                            String badValue = "[" + dangerousProps.get(key) + "]";
                            if (line.contains(badValue)) {
                                QLog.v(key + " = " + badValue + " detected!");
                                rooted = true;
                            }
                        }
                    }
                }
            }
        }
        if (!rooted) {
            String[] lines;
            try {
                InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
                if (inputStream != null) {
                    // The whole mount output is read the same way as getprop above, and empty
                    // output or an I/O error skips this stage.
                    lines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                } else {
                    lines = null;
                }
            } catch (IOException | NoSuchElementException e) {
                if (QLog.LOGGING_LEVEL > 0) {
                    e.printStackTrace();
                }
                lines = null;
            }
            if (lines != null) {
                for (String line : lines) {
                    // Mount lines are split on single spaces. Field 1 is the mount point and field
                    // 3 is the comma-separated options. For example, "/dev/block/dm-0 /system ext4
                    // rw,seclabel 0 0" gives "/system" and "rw,seclabel". In the newer form
                    // "/dev/block/dm-0 on /system type ext4 (rw,seclabel)" they are fields 2 and 5,
                    // without the brackets. Lines with fewer than four fields are logged and skipped.
                    String[] args = line.split(" ");
                    if (args.length < 4) {
                        QLog.e("Error formatting mount line: " + line);
                    } else {
                        // The "on" form is only chosen when there are more than five fields, so
                        // that index 5 exists before it is read.
                        boolean onForm = args.length > 5 && args[1].equals("on");
                        String mountPoint = args[onForm ? 2 : 1];
                        String mountOptions = args[onForm ? 5 : 3].replace("(", "").replace(")", "");
                        for (String pathToCheck : PATHS_THAT_SHOULD_NOT_BE_WRITABLE) {
                            if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                                for (String option : mountOptions.split(",")) {
                                    if (option.equalsIgnoreCase("rw")) {
                                        QLog.v(pathToCheck + " path is mounted with rw permissions! " + line);
                                        rooted = true;
                                        // This break leaves only the option loop, so the line is
                                        // still compared with the remaining paths.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (!rooted) {
            String buildTags = Build.TAGS;
            // A "test-keys" tag means the system image was signed with test keys rather than
            // release keys.
            rooted = (buildTags != null && buildTags.contains("test-keys")) || rootBeer.checkSuExists();
        }
        if (!rooted) {
            boolean nativeRooted;
            // When the native library failed to load, the native result counts as not rooted, and
            // only the magisk binary check decides this stage.
            if (!rootBeerNative.wasNativeLibraryLoaded()) {
                QLog.e("We could not load the native library to test for root");
                nativeRooted = false;
            } else {
                // Any positive count from the native check counts as rooted.
                nativeRooted = rootBeer.checkForRootNative();
            }
            rooted = nativeRooted || rootBeer.checkForBinary("magisk");
        }
        // repeat the quick checks on top of the full scan
        return rooted || rootBeer.checkSuExists() || rootBeer.checkForBinary("su")
                || rootBeer.detectRootManagementApps()
                || rootBeer.detectPotentiallyDangerousApps();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        boolean rooted = result;
        // the listener is the hosting BaseActivity
        BaseActivity activity = (BaseActivity) callback;
        // A false result does nothing, and the app stays open.
        if (rooted) {
            // Setting the login-status preference to false and clearing the cookie jar means the
            // next launch starts logged out.
            activity.prefs.edit().putBoolean(activity.getResources().getString(R.string.login_status), false).apply();
            ApiClient.getCookieJar().clear();
            activity.showToast(activity.getResources().getString(R.string.rooted_device_error));
            activity.finishAndRemoveTask();
        }
    }

    /**
     * This only calls the superclass, since doInBackground publishes no progress.
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * A marker interface with no methods; it only serves to type the activity passed in as the
     * callback.
     */
    public interface RootCheckListener {
    }
}
