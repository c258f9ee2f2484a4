package com.criteo.publisher.z.b;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.criteo.publisher.b0.r_2;

/**
 * Loader of {@link c_2} built from the values kept in the default shared preferences.
 */
public class d_2 {

    @NonNull
    private final h_2 store;

    public d_2(@NonNull Context context) {
        this(new h_2(new r_2(PreferenceManager.getDefaultSharedPreferences(context))));
    }

    @VisibleForTesting
    d_2(@NonNull h_2 store) {
        this.store = store;
    }

    /**
     * Reads the stored values and returns a {@link c_2} object holding them. If nothing is
     * stored, then {@code null} is returned.
     *
     * @return The stored values encapsulated in a {@link c_2} object, {@code null} otherwise.
     */
    @Nullable
    public c_2 a() {
        g_2 storedConsent = store.a();
        // When nothing is stored the result is null rather than a value filled with defaults.
        if (storedConsent == null) {
            return null;
        }

        String storedEnabled = storedConsent.b();
        // An empty stored string maps to null, "1" maps to true, and any other non-empty string
        // maps to false.
        Boolean enabled = storedEnabled.isEmpty() ? null : "1".equals(storedEnabled);
        return c_2.a(storedConsent.c(), enabled, storedConsent.a());
    }
}
