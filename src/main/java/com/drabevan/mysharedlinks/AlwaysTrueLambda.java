/*
 * Holds one shared zero-argument Kotlin function whose invoke always returns true. MainActivity
 * uses it as the navigate-up fallback.
 */
package com.drabevan.mysharedlinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueLambda extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda();

    public AlwaysTrueLambda() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return true;
    }
}
