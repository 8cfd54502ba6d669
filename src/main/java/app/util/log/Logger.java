/*
 * Thin static wrappers over android.util.Log that each pick a level.
 */
package app.util.log;

import android.util.Log;

/**
 * Static log helper: each method writes msg under tag.
 */
public class Logger {

    /**
     * log, d, debug and logDebug all write at debug level; info and error write at info and error
     * level.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
