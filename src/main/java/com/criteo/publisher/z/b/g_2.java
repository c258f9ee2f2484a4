/*
 * Carries the three raw stored values as read, before any parsing; the strings are never null and
 * the count is a plain int.
 */
package com.criteo.publisher.z.b;

import androidx.annotation.NonNull;

/**
 * The values as they are stored: the id, the enabled flag as its stored string ("" when none is
 * stored) and the count.
 */
public class g_2 {

    @NonNull
    private final String id;
    @NonNull
    private final String enabled;
    private final int count;

    /**
     * Package-private, so only code in this package, such as h_2, builds one.
     */
    g_2(@NonNull String id, @NonNull String enabled, int count) {
        this.id = id;
        this.enabled = enabled;
        this.count = count;
    }

    @NonNull
    public String c() {
        return id;
    }

    @NonNull
    public String b() {
        return enabled;
    }

    public int a() {
        return count;
    }
}
