/*
 * Wraps the app's default SharedPreferences file, named after the package plus _preferences
 * (package a.b gives a.b_preferences) and opened private to this app.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This is the same file getDefaultSharedPreferences uses.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
        // All instances share data, because the platform returns one object per file name.
        this.preferences = sharedPreferences;
    }
}
