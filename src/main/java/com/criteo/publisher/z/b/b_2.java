/*
 * Holds the three values behind c_2 and compares them by value against any c_2. The nested a_2
 * writes a c_2 as a JSON object with the fields id, isEnabled and count, and reads such an object
 * back. a_2 takes its three field adapters from the Gson it is built with, so that Gson's settings
 * shape the output. Reading collects the fields in any order and hands them to c_2.a.
 */
package com.criteo.publisher.z.b;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * The implementation of {@link c_2}: the id, the optional enabled flag and the count.
 */
final class b_2 extends c_2 {

    private final String id;
    @Nullable
    private final Boolean isEnabled;
    private final Integer count;

    b_2(String id, @Nullable Boolean isEnabled, Integer count) {
        this.id = id;
        this.isEnabled = isEnabled;
        this.count = count;
    }

    @Override
    public String c() {
        return id;
    }

    @Nullable
    @Override
    public Boolean d() {
        return isEnabled;
    }

    @Override
    public Integer f() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any c_2, not only b_2, and compares through the getters, so two objects holding
        // the same values are equal whatever their class.
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 that = (c_2) o;
        // Objects.equals lets a null flag match only another null flag, so a missing flag is never
        // equal to false.
        return Objects.equals(id, that.c()) && Objects.equals(isEnabled, that.d()) && Objects.equals(count, that.f());
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal objects hash alike.
        return Objects.hash(id, isEnabled, count);
    }

    /**
     * Writes a {@link c_2} as one JSON object of its three values, and reads that object back.
     * A missing enabled flag is left out, or written as null when the writer keeps nulls.
     */
    static final class a_2 extends TypeAdapter<c_2> {

        private static final String ID = "id";
        private static final String IS_ENABLED = "isEnabled";
        private static final String COUNT = "count";

        private final TypeAdapter<String> stringAdapter;
        private final TypeAdapter<Boolean> booleanAdapter;
        private final TypeAdapter<Integer> integerAdapter;

        /**
         * Each adapter is looked up once here, not on every write or read.
         */
        a_2(Gson gson) {
            this.stringAdapter = gson.getAdapter(String.class);
            this.booleanAdapter = gson.getAdapter(Boolean.class);
            this.integerAdapter = gson.getAdapter(Integer.class);
        }

        @Override
        public void write(JsonWriter out, c_2 value) throws IOException {
            // A null c_2 becomes JSON null, which read turns back into null.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name(ID);
            stringAdapter.write(out, value.c());
            out.name(IS_ENABLED);
            booleanAdapter.write(out, value.d());
            out.name(COUNT);
            integerAdapter.write(out, value.f());
            out.endObject();
        }

        @Override
        public c_2 read(JsonReader in) throws IOException {
            // peek looks without consuming; nextNull then consumes the null so the reader stays in
            // step.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // A field absent from the object stays null; for example {"id":"abc","count":3} gives
            // c_2.a("abc", null, 3).
            String id = null;
            Boolean isEnabled = null;
            Integer count = null;
            in.beginObject();
            while (in.hasNext()) {
                switch (in.nextName()) {
                    case ID:
                        id = stringAdapter.read(in);
                        break;
                    case IS_ENABLED:
                        isEnabled = booleanAdapter.read(in);
                        break;
                    case COUNT:
                        count = integerAdapter.read(in);
                        break;
                    // Values under any other name are skipped, nested ones included, so extra
                    // fields don't stop the read.
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return c_2.a(id, isEnabled, count);
        }
    }
}
