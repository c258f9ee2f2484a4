/*
 * Keeps one process-wide Gson that is built once, when the class loads. Its factory sends every
 * c_2 type, subclasses included, to the adapter from c_2.b. E() hands out the single holder and
 * Z() returns its Gson.
 */
package com.criteo.publisher;

import androidx.annotation.NonNull;

import com.criteo.publisher.z.b.c_2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Holds the shared objects: one instance, from {@link #E()}.
 */
public class q_2 {

    /**
     * Created eagerly during class initialization, so E() needs no locking and always returns the
     * same object.
     */
    private static final q_2 INSTANCE = new q_2();

    @NonNull
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                // The cast can't be checked at run time; the isAssignableFrom test is what keeps
                // it to c_2 types. Returning null for any other type makes Gson use its own
                // adapters.
                @SuppressWarnings("unchecked")
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // Any c_2, whatever its implementing class, goes through c_2's own adapter.
                    return c_2.class.isAssignableFrom(type.getRawType())
                            ? (TypeAdapter<T>) c_2.b(gson) : null;
                }
            })
            .create();

    @NonNull
    public static q_2 E() {
        return INSTANCE;
    }

    /**
     * @return the Gson that serializes any {@link c_2} through the adapter of {@link c_2#b}.
     */
    @NonNull
    public Gson Z() {
        return gson;
    }
}
