/*
 * Answers two checks from the given context: whether the app's manifest marks it debuggable, and
 * whether any of a fixed list of hooking framework packages is installed or a hooking bridge class
 * can be loaded into this process.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the app can be debugged and whether a hooking framework is installed.
 */
public class DebugChecker {

    private static final String[] HOOKING_PACKAGES = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "org.lsposed.manager"};

    public final Context context;
    public final DebugCheckListener listener;

    public DebugChecker(Context context, DebugCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean isHookingFrameworkDetected() {
        for (String packageName : HOOKING_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the return means it was found.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        try {
            // This looks for the class in the app's own class loader, which can succeed when a
            // framework is active in the process even if none of the listed packages shows up.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isDebuggable() {
        // The flag mirrors the application's debuggable manifest attribute.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public interface DebugCheckListener {
    }
}
