/*
 * Turns three preference entries, read through r_2, into one g_2, treating the id key as the sign
 * that anything was stored at all.
 */
package com.criteo.publisher.z.b;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.b0.r_2;

/**
 * Reads the stored values, one preference key each.
 */
public class h_2 {

    private static final String ID_KEY = "consent_id";
    private static final String ENABLED_KEY = "consent_enabled";
    private static final String COUNT_KEY = "consent_count";

    @NonNull
    private final r_2 preferences;

    public h_2(@NonNull r_2 preferences) {
        this.preferences = preferences;
    }

    /**
     * @return the stored values, or {@code null} when no id is stored.
     */
    @Nullable
    public g_2 a() {
        // The null default makes a missing id come back as null. For example, with id "abc" stored
        // and no flag or count, the result is g_2("abc", "", 0).
        String id = preferences.a(ID_KEY, null);
        if (id == null) {
            return null;
        }
        return new g_2(id, preferences.a(ENABLED_KEY, ""), preferences.a(COUNT_KEY, 0));
    }
}
