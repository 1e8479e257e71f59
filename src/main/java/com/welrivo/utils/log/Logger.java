/*
 * Writes an info-level message under the tag "Debug", wrapped in angle-bracket markers.
 */
package com.welrivo.utils.log;

import android.util.Log;

public final class Logger {

    public static void log(String str) {
        Log.i("Debug", "<<<<<<<<<<<< " + str + " >>>>>>>>>>>>");
    }
}
