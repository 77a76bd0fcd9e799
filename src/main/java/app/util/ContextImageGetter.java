/*
 * Html.ImageGetter that treats each img src as the name of a drawable resource in the app's
 * package, loads it with the context's theme and sizes it to its intrinsic dimensions.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import kotlin.jvm.internal.Intrinsics;

public final class ContextImageGetter implements Html.ImageGetter {

    public final Context context;

    public ContextImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Intrinsics.checkNotNullParameter(context, "$context");
        int identifier = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        // A name with no matching resource yields identifier 0, which getDrawable cannot resolve.
        Drawable drawable = context.getResources().getDrawable(identifier, context.getTheme());
        Intrinsics.checkNotNull(drawable);
        // Html sizes the image from these bounds; without them the image has no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
