/*
 * Picks the push target from a JSON array and stores it through the UI module's PushHelper;
 * PUSH_REGISTRATION_ID is a key name constant.
 */
package io.busniess.va.utils;

import com.jalrevan.relaxbox.appuimod.model.bean.PushData;
import com.jalrevan.relaxbox.appuimod.utils.PushHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushUtils {
    public static final String PUSH_REGISTRATION_ID = "PUSH_REGISTRATION_ID";

    /**
     * 推送内容是对象数组，取第一个带 target 的对象交给界面模块的 PushHelper
     */
    public static void parsePushData(JSONArray array) {
        // A null array skips the loop; items that are not objects, and objects without a target,
        // give "" through optString and are passed over.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String target = item == null ? "" : item.optString("target");
            if (!target.isEmpty()) {
                // Only the first target is stored; the items after it are ignored.
                PushHelper.setPushData(new PushData(target));
                return;
            }
        }
    }
}
