package app.util;

import e.i.b.c_2;

import java.util.HashMap;
import java.util.Map;

public final class ShortLinkHosts {

    /** Short-link host mapped to the host it resolves to. */
    public static final Map<String, String> hostMap;

    public static final ShortLinkHosts INSTANCE = new ShortLinkHosts();

    static {
        // The array size, the capacity argument and the loop bound are all 3 and must change
        // together when a host is added.
        e.a<String, String>[] pairs = new e.a[3];
        pairs[0] = new e.a<>("youtu.be", "m.youtube.com");
        pairs[1] = new e.a<>("maps.app.goo.gl", "www.google.com");
        pairs[2] = new e.a<>("g.co", "www.google.com");
        c_2.e(pairs, "pairs");
        HashMap hashMap = new HashMap(d.d.a.d_2.q(3));
        c_2.e(hashMap, "$this$putAll");
        c_2.e(pairs, "pairs");
        for (int i = 0; i < 3; i++) {
            e.a<String, String> pair = pairs[i];
            // If a short host repeated, only its last target would be kept.
            hashMap.put(pair.e_4, pair.f);
        }
        hostMap = hashMap;
    }
}
