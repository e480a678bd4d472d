/*
 * Reads one typed value by key from JSON text or from a parsed JSONObject, and adds a string value
 * to an object. Every getter converts the raw value through its string form. On a JSONException,
 * such as a missing key or unparsable text, it prints the stack trace and returns a default of
 * false, 0 or the empty string. The String overloads parse the whole text again on each call, so
 * reading several keys from one payload costs less with the JSONObject overloads.
 */
package com.pellalix.android;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static boolean GetBoolean(String jsonObj, String name) {
        boolean value = false;

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Boolean.parseBoolean gives true only for "true" in any letter case; a JSON null, a
            // number or "yes" all give false without an exception.
            value = Boolean.parseBoolean(jsonObject.get(name).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static double GetDouble(String jsonObj, String name) {
        double value = 0;

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // String.valueOf accepts either form, so 2.5 and "2.5" both give 2.5.
            value = new Double(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static int GetInt(String jsonObj, String name) {
        int value = 0;

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Integer.parseInt is stricter than the JSON value: 2.5 or "abc" throw
            // NumberFormatException, which is not a JSONException and so leaves the method.
            value = Integer.parseInt(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static long GetLong(String jsonObj, String name) {
        long value = 0;

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            value = Long.valueOf(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String GetString(String jsonObj, String name) {
        String value = "";

        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // A JSON null comes back as the text "null", not as the empty default.
            value = String.valueOf(jsonObject.get(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean GetBoolean(JSONObject jsonObject, String name) {
        boolean value = false;

        try {
            value = Boolean.parseBoolean(jsonObject.get(name).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static double GetDouble(JSONObject jsonObject, String name) {
        double value = 0;

        try {
            value = new Double(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static int GetInt(JSONObject jsonObject, String name) {
        int value = 0;

        try {
            value = Integer.parseInt(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static long GetLong(JSONObject jsonObject, String name) {
        long value = 0;

        try {
            value = Long.valueOf(String.valueOf(jsonObject.get(name)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String GetString(JSONObject jsonObject, String name) {
        String value = "";

        try {
            value = String.valueOf(jsonObject.get(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Changes and returns the given object, or a new one when it is null; an existing entry under
     * name is replaced.
     */
    public static JSONObject PutValue(JSONObject jsonObject, String name, String  str)
    {
        if (jsonObject == null)
        {
            jsonObject = new JSONObject();
        }

        try {
            jsonObject.put(name, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
