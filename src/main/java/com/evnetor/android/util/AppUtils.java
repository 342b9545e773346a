/*
 * Static helpers for building the app's user agent, checking the network and installed packages,
 * turning portal paths into absolute URLs, URL-encoding, reformatting date strings and titling a
 * procedure with its side. The class is final and has a private constructor, so only its static
 * members are used. absoluteUrl reads ApiClient.endpoint() and userAgent reads ForceApp.version at
 * call time.
 */
package com.evnetor.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Small formatting and device helpers shared by the screens and the models.
 */
public final class AppUtils {

    /**
     * Laterality codes of a case: 1 left, 2 right, 3 both sides.
     */
    public static final Map<Integer, String> lateralityNames = new HashMap<>();

    static {
        // Filled once when the class loads; formatProcedureTitle looks laterality codes up here.
        lateralityNames.put(1, "Left");
        lateralityNames.put(2, "Right");
        lateralityNames.put(3, "Bilateral");
    }

    private AppUtils() {
    }

    /**
     * The user agent the app sends to the portal and its web pages.
     */
    public static String userAgent() {
        // Reads the OS release and device model on each call, giving the form ForceApp/<version>
        // (Android <release>; <model>).
        return "ForceApp/" + ForceApp.version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false rather than an exception.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * True when the Samsung Health app is installed on the device.
     */
    public static boolean isSamsungHealthAvailable(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package named by the string
            // resource is not installed; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(context.getString(R.string.samsung_health_package_id), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Makes a portal URL absolute: a path gets the portal's address, a scheme-less URL https.
     */
    public static String absoluteUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        // This test must come before the "/" one, because a scheme-less URL such as "//host/a.png"
        // also starts with "/" and would otherwise get the portal address prepended.
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return ApiClient.endpoint() + url;
        }
        return url;
    }

    public static String encode(String value) {
        try {
            // Form-encodes the value, so a space becomes "+" and "/" becomes "%2F". UTF-8 is
            // always supported, so the checked exception is only rethrown unchecked, which keeps
            // it out of callers' signatures.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Rewrites a date from one pattern to another; a value that does not parse is returned as is.
     */
    public static String reformatDate(String value, String fromPattern, String toPattern) {
        // A null value yields an empty string, not null.
        if (value == null) {
            return "";
        }
        try {
            // Builds new formatters on every call, so no SimpleDateFormat instance is shared
            // between threads; Locale.US keeps month and day names in English whatever the device
            // language.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * The procedure's name with its side, e.g. "TKA (Right)"; no side for a null or 0 code.
     */
    public static String formatProcedureTitle(String shortName, Integer laterality) {
        if (laterality == null || laterality == 0) {
            return shortName;
        }
        // For example, ("THA", 3) gives "THA (Bilateral)"; the code is looked up in
        // lateralityNames.
        return String.format("%s (%s)", shortName, lateralityNames.get(laterality));
    }
}
