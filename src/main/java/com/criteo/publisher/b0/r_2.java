/*
 * Wraps one SharedPreferences and reads strings and ints from it, giving back the caller's default
 * whenever the key has no stored value.
 */
package com.criteo.publisher.b0;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Typed reads over {@link SharedPreferences}, each with the value to give when the key is absent.
 */
public class r_2 {

    @NonNull
    private final SharedPreferences preferences;

    public r_2(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null default picks this overload, since null can't be an int; h_2 relies on that to tell
     * an unset id apart.
     */
    @Nullable
    public String a(@NonNull String key, @Nullable String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int a(@NonNull String key, int defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // in this overload and the one above.
        return preferences.getInt(key, defaultValue);
    }
}
