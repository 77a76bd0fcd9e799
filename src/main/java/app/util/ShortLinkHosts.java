package app.util;

import app.dialog.aesthetic.StdlibUtilsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class ShortLinkHosts {

    /** Short-link host mapped to the host it resolves to. */
    public static final Map<String, String> hostMap;

    public static final ShortLinkHosts INSTANCE = new ShortLinkHosts();

    static {
        // The capacity argument and the loop bound both follow the array size, which must grow
        // when a host is added.
        Pair<String, String>[] pairs = new Pair[3];
        pairs[0] = new Pair<>("youtu.be", "m.youtube.com");
        pairs[1] = new Pair<>("maps.app.goo.gl", "www.google.com");
        pairs[2] = new Pair<>("g.co", "www.google.com");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        HashMap hashMap = new HashMap(StdlibUtilsKt.capacityFor(pairs.length));
        Intrinsics.checkNotNullParameter(hashMap, "$this$putAll");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        for (int i = 0; i < pairs.length; i++) {
            Pair<String, String> pair = pairs[i];
            // If a short host repeated, only its last target would be kept.
            hashMap.put(pair.getFirst(), pair.getSecond());
        }
        hostMap = hashMap;
    }
}
