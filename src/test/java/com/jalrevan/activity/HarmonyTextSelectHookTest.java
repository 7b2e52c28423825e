/*
 * Checks HarmonyTextSelectHook through the XposedHelpers.hooks list: off that OS,
 * applyHarmonyFixes registers no hooks, and when the left and right handle hooks' before callbacks
 * are run by hand, they answer with drawables built from the same resources as the TextView's own
 * selection handles.
 */
package com.jalrevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HarmonyTextSelectHookTest {

    @Test
    public void hooksNothingOffHarmonyOs() {
        // hooks is a shared static list, so each test clears it first.
        XposedHelpers.hooks.clear();
        HarmonyTextSelectHook.applyHarmonyFixes();
        assertFalse(HarmonyTextSelectHook.isHarmonyOs());
        assertTrue(XposedHelpers.hooks.isEmpty());
    }

    @Test
    public void leftAndRightHandleHooksGiveTheTextViewsOwnLeftAndRightHandles() throws Exception {
        XposedHelpers.hooks.clear();
        HarmonyTextSelectHook.hookGetTextSelectHandleLeft();
        HarmonyTextSelectHook.hookGetTextSelectHandleRight();
        // beforeHookedMethod is not public, so it is called through reflection.
        Method before = XC_MethodHook.class.getDeclaredMethod("beforeHookedMethod", XC_MethodHook.MethodHookParam.class);
        before.setAccessible(true);
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        XC_MethodHook.MethodHookParam left = new XC_MethodHook.MethodHookParam();
        left.thisObject = text;
        // Each hooks entry keeps its callback at index 1; entry 0 is the left hook and entry 1 the
        // right, in registration order.
        before.invoke(XposedHelpers.hooks.get(0)[1], left);
        XC_MethodHook.MethodHookParam right = new XC_MethodHook.MethodHookParam();
        right.thisObject = text;
        before.invoke(XposedHelpers.hooks.get(1)[1], right);
        // The drawables are separate objects, so they are compared by the resource they were
        // created from.
        assertEquals(shadowOf(text.getTextSelectHandleLeft()).getCreatedFromResId(),
                shadowOf((Drawable) left.getResult()).getCreatedFromResId());
        assertEquals(shadowOf(text.getTextSelectHandleRight()).getCreatedFromResId(),
                shadowOf((Drawable) right.getResult()).getCreatedFromResId());
    }
}
