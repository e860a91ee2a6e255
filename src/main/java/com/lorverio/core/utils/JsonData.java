package com.lorverio.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Null-safe view over a JSON object or array. Reading a missing member never throws: it gives an
 * empty JsonData (length 0), "" or 0.
 */
public class JsonData {

    /** A JSONObject, a JSONArray or null. */
    private Object mJson;

    private JsonData(Object json) {
        mJson = json;
    }

    /**
     * Parses a JSON text. Anything that is not an object or an array gives an empty JsonData.
     */
    public static JsonData create(String str) {
        Object value = null;
        if (str != null) {
            try {
                value = new JSONTokener(str).nextValue();
            } catch (Exception e) {
                value = null;
            }
        }
        return value instanceof String ? new JsonData(null) : create(value);
    }

    /**
     * Wraps a JSONObject/JSONArray, a Map or Collection (as Gson gives for untyped data), or
     * parses a String or any other JSON tree via its text.
     */
    public static JsonData create(Object o) {
        if (o instanceof JSONObject || o instanceof JSONArray) {
            return new JsonData(o);
        }
        if (o instanceof Map) {
            return new JsonData(new JSONObject((Map) o));
        }
        if (o instanceof Collection) {
            return new JsonData(new JSONArray((Collection) o));
        }
        if (o instanceof String) {
            return create((String) o);
        }
        if (o instanceof com.google.gson.JsonElement) {
            return create(o.toString());
        }
        return new JsonData(null);
    }

    public JsonData optJson(String name) {
        return create(mJson instanceof JSONObject ? ((JSONObject) mJson).opt(name) : null);
    }

    public JsonData optJson(int index) {
        return create(mJson instanceof JSONArray ? ((JSONArray) mJson).opt(index) : null);
    }

    public String optString(String name) {
        return mJson instanceof JSONObject ? ((JSONObject) mJson).optString(name) : "";
    }

    public String optString(int index) {
        return mJson instanceof JSONArray ? ((JSONArray) mJson).optString(index) : "";
    }

    public int optInt(String name) {
        return mJson instanceof JSONObject ? ((JSONObject) mJson).optInt(name) : 0;
    }

    public int optInt(int index) {
        return mJson instanceof JSONArray ? ((JSONArray) mJson).optInt(index) : 0;
    }

    /**
     * The wrapped array, or a new empty one when this is not an array.
     */
    public JSONArray optArrayOrNew() {
        return mJson instanceof JSONArray ? (JSONArray) mJson : new JSONArray();
    }

    /**
     * Member names of an object; empty for anything else.
     */
    public Iterator<String> keys() {
        return mJson instanceof JSONObject ? ((JSONObject) mJson).keys() : Collections.<String>emptyIterator();
    }

    /**
     * Number of members of an object or elements of an array; 0 when empty.
     */
    public int length() {
        if (mJson instanceof JSONObject) return ((JSONObject) mJson).length();
        if (mJson instanceof JSONArray) return ((JSONArray) mJson).length();
        return 0;
    }

    /**
     * The JSON text, or "" when empty.
     */
    @Override
    public String toString() {
        return mJson == null ? "" : mJson.toString();
    }
}
