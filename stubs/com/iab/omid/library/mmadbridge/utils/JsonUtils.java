package com.iab.omid.library.mmadbridge.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/** Stand-in for the ad-measurement SDK's JSON helper (not rebuilt): deep equality of two objects. */
public class JsonUtils {
    public static boolean isEqual(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!b.has(key) || !same(a.opt(key), b.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object x, Object y) {
        if (x instanceof JSONObject && y instanceof JSONObject) {
            return isEqual((JSONObject) x, (JSONObject) y);
        }
        if (x instanceof JSONArray && y instanceof JSONArray) {
            JSONArray a = (JSONArray) x, b = (JSONArray) y;
            if (a.length() != b.length()) {
                return false;
            }
            for (int i = 0; i < a.length(); i++) {
                if (!same(a.opt(i), b.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        if (x instanceof Number && y instanceof Number) {
            return ((Number) x).doubleValue() == ((Number) y).doubleValue();
        }
        return x == null ? y == null : x.equals(y);
    }
}
