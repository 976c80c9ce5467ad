/*
 * A singleton that joins its string parts with no separator and writes them as one debug-level
 * Android log line under the given tag.
 */
package com.meta.android.mpg.cm.base.log;

import android.util.Log;

public final class AdLogger {

    private static final AdLogger INSTANCE = new AdLogger();

    private AdLogger() {
    }

    public static AdLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String... parts) {
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            message.append(part);
        }
        Log.d(tag, message.toString());
    }

}
