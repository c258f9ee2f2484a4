package com.criteo.publisher.z.b;

import androidx.annotation.NonNull;

/**
 * The values as they are stored: the id, the enabled flag as its stored string ("" when none is
 * stored) and the count.
 */
public class g_2 {

    @NonNull
    private final String a;
    @NonNull
    private final String b;
    private final int c;

    g_2(@NonNull String id, @NonNull String enabled, int count) {
        this.a = id;
        this.b = enabled;
        this.c = count;
    }

    @NonNull
    public String c() {
        return a;
    }

    @NonNull
    public String b() {
        return b;
    }

    public int a() {
        return c;
    }
}
