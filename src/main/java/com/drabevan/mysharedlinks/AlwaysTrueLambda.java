package com.drabevan.mysharedlinks;

import e.i.a.a;
import e.i.b.d_2;

public final class AlwaysTrueLambda extends d_2 implements a<Boolean> {
    /**
     * The single shared instance, passed as the fallback in MainActivity.
     */
    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda();

    public AlwaysTrueLambda() {
        super(0);
    }
}
