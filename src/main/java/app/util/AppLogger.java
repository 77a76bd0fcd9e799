/*
 * Static logger that maps a LogLevel to the matching android.util.Log call under one fixed tag,
 * after checking the level against a threshold of ERROR.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {

    public static final void log(String message, LogLevel level) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(level, "levels");
        // Example: WARN has priority 4, below ERROR's 5, so it is dropped; ASSERT with 6 passes
        // and is written through Log.println at Log.ASSERT.
        int priority = level.priority;
        // only levels at or above ERROR pass the threshold
        if (priority >= LogLevel.ERROR.priority) {
            if (priority == LogLevel.VERBOSE.priority) {
                Log.v("My Shared Links", message);
            } else if (priority == LogLevel.DEBUG.priority) {
                Log.d("My Shared Links", message);
            } else if (priority == LogLevel.INFO.priority) {
                Log.i("My Shared Links", message);
            } else if (priority == LogLevel.WARN.priority) {
                Log.w("My Shared Links", message);
            } else if (priority == LogLevel.ERROR.priority) {
                Log.e("My Shared Links", message);
            } else if (priority == LogLevel.ASSERT.priority) {
                Log.println(Log.ASSERT, "My Shared Links", message);
            }
        }
    }

    /**
     * Priorities run from 1 to 6 in declaration order, so comparing priorities follows severity;
     * they match android.util.Log's constants, VERBOSE 2 through ASSERT 7, in order but not in
     * value.
     */
    public enum LogLevel {
        VERBOSE(1),
        DEBUG(2),
        INFO(3),
        WARN(4),
        ERROR(5),
        ASSERT(6);
        
        public final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }
}
