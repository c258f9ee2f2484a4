/*
 * Immutable value holding an id, an optional enabled flag and a count. a builds it as the subclass
 * b_2, b supplies b_2's Gson adapter, and e turns the instance into a JSONObject.
 */
package com.criteo.publisher.z.b;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.q_2;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

@AutoValue
public abstract class c_2 {

    public static c_2 a(
            @NonNull String id,
            @Nullable Boolean isEnabled,
            @NonNull Integer count) {
        return new b_2(id, isEnabled, count);
    }

    public static TypeAdapter<c_2> b(Gson gson) {
        return new b_2.a_2(gson);
    }

    public abstract String c();

    @Nullable
    public abstract Boolean d();

    public abstract Integer f();

    @NonNull
    public JSONObject e() throws JSONException {
        Gson gson = q_2.E().Z();
        // Gson leaves out a null d() unless the instance from q_2 is set to serialize nulls.
        String consentJson = gson.toJson(this);

        return new JSONObject(consentJson);
    }
}
