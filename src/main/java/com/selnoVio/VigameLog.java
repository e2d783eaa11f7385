/*
 * Passes debug, info and error messages, with their tag unchanged, to the matching
 * android.util.Log level.
 */
package com.selnoVio;

import android.util.Log;

/**
 * The framework's log, written to android.util.Log.
 */
public class VigameLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
