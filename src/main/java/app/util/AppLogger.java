package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {

    /**
     * Writes under the fixed tag My Shared Links; calls below the threshold are dropped without
     * any output.
     */
    public static final void log(String str, LogLevel level) {
        Intrinsics.checkNotNullParameter(str, "message");
        Intrinsics.checkNotNullParameter(level, "levels");
        int i = level.priority;
        // only levels at or above ERROR pass the threshold
        if (i >= 5) {
            if (i == 1) {
                Log.v("My Shared Links", str);
            } else if (i == 2) {
                Log.d("My Shared Links", str);
            } else if (i == 3) {
                Log.i("My Shared Links", str);
            } else if (i == 4) {
                Log.w("My Shared Links", str);
            } else if (i == 5) {
                Log.e("My Shared Links", str);
            } else if (i == 6) {
                Log.println(Log.ASSERT, "My Shared Links", str);
            }
        }
    }

    /**
     * Priorities rise with severity and are compared as numbers, so keep this order.
     */
    public enum LogLevel {
        VERBOSE(1),
        DEBUG(2),
        INFO(3),
        WARN(4),
        ERROR(5),
        ASSERT(6);
        
        public final int priority;

        LogLevel(int i) {
            this.priority = i;
        }
    }
}
