package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import e.i.b.c_2;

public final class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        c_2.e(context, "context");
        // This is the same file getDefaultSharedPreferences uses; mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        c_2.d(sharedPreferences, "getDefaultSharedPreferences(context)");
        this.preferences = sharedPreferences;
    }
}
