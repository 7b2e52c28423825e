package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for MobPush's intent helper: a push that opens the app carries its payload as a JSON
 * array in the "pushData" extra; an intent without one gives an empty array.
 */
public class MobPushUtils {

    public static final String EXTRA_PUSH_DATA = "pushData";

    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        String data = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_DATA);
        if (data != null) {
            try {
                return new JSONArray(data);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }
}
