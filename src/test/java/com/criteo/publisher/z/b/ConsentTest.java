/*
 * Writes the three preference keys directly, then checks what d_2(context).a() returns for each
 * stored flag. It also checks that the result's e() JSON reads back as an equal object through the
 * adapter from c_2.b.
 */
package com.criteo.publisher.z.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Always stores id "abc" and count 3. A null flag removes the key instead of storing one, so a
     * missing key is tested separately from an empty string.
     */
    private c_2 load(String enabled) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("consent_id", "abc").putInt("consent_count", 3);
        if (enabled == null) {
            editor.remove("consent_enabled");
        } else {
            editor.putString("consent_enabled", enabled);
        }
        // commit writes synchronously, so the values are in place before d_2 reads them.
        editor.commit();
        return new d_2(context).a();
    }

    @Test
    public void storedValuesLoadAndTurnIntoJson() throws Exception {
        // Nothing has been stored yet, so the expected result is null.
        assertNull(new d_2(context).a());

        c_2 consent = load("1");
        assertEquals(c_2.a("abc", true, 3), consent);
        JSONObject json = consent.e();
        assertEquals("abc", json.getString("id"));
        assertEquals(true, json.getBoolean("isEnabled"));
        assertEquals(3, json.getInt("count"));
        assertEquals(consent, c_2.b(new Gson()).fromJson(json.toString()));
    }

    @Test
    public void enabledIsNullWhenEmptyOrMissingAndFalseWhenNotOne() throws Exception {
        assertNull(load("").d());
        assertNull(load(null).d());
        assertEquals(false, load("0").d());
        c_2 unknown = load("");
        assertEquals(unknown, c_2.b(new Gson()).fromJson(unknown.e().toString()));
    }
}
