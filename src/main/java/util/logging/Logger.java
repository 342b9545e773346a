/*
 * Forwards static logging calls to Timber, one level per method. log and debug both write at debug
 * level, and a call outputs nothing unless a Timber tree has been planted.
 */
package util.logging;

import timber.log.Timber;

/**
 * The app's logging calls, written to Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void warning(String message) {
        Timber.w(message);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }
}
