/*
 * Pins down JsonUtil: each getter takes JSON text or a JSONObject and converts quoted or plain
 * numbers alike. A missing key or unparseable text yields false, 0, 0L or "" instead of an
 * exception. PutValue on null starts a fresh object.
 */
package com.pellalix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    @Test
    public void gettersReadKeysAndFallBackToDefaults() throws Exception {
        // The numbers are quoted here ("5", "2.5", "42") to check text-to-number conversion;
        // idText repeats that check through the JSONObject overload.
        String json = "{\"flag\":true,\"count\":\"5\",\"rate\":\"2.5\",\"id\":42,\"idText\":\"42\",\"name\":\"dev\"}";
        assertTrue(JsonUtil.GetBoolean(json, "flag"));
        assertEquals(5, JsonUtil.GetInt(json, "count"));
        assertEquals(2.5, JsonUtil.GetDouble(json, "rate"), 0);
        assertEquals(42L, JsonUtil.GetLong(json, "id"));
        assertEquals(42L, JsonUtil.GetLong(new JSONObject(json), "idText"));
        assertEquals("dev", JsonUtil.GetString(new JSONObject(json), "name"));
        String numbers = "{\"count\":5,\"rate\":2.5}";
        assertEquals(5, JsonUtil.GetInt(numbers, "count"));
        assertEquals(5, JsonUtil.GetInt(new JSONObject(numbers), "count"));
        assertEquals(2.5, JsonUtil.GetDouble(numbers, "rate"), 0);
        assertEquals(2.5, JsonUtil.GetDouble(new JSONObject(numbers), "rate"), 0);

        // "not json" cannot be parsed, so getting the defaults back shows the text overloads catch
        // the parse failure rather than throw it.
        assertFalse(JsonUtil.GetBoolean(json, "missing"));
        assertEquals(0, JsonUtil.GetInt(new JSONObject(json), "missing"));
        assertEquals(0L, JsonUtil.GetLong("not json", "id"));
        assertEquals("", JsonUtil.GetString("not json", "name"));
        assertEquals("", JsonUtil.GetString(new JSONObject(json), "missing"));
    }

    @Test
    public void putValueOnNullMakesANewObject() {
        assertEquals("{\"funcName\":\"OnLogin\"}", JsonUtil.PutValue(null, "funcName", "OnLogin").toString());
    }
}
