/*
 * Patches TextView's three text-selection-handle getters through Xposed hooks, but only when
 * isHarmonyOs reports a match. Each hook runs before the real getter and reads two private
 * TextView fields: the cached handle drawable and its resource id. When nothing is cached but an
 * id is set, the hook returns a drawable loaded from the view's context, so the real getter never
 * runs. Each install is wrapped in its own try/catch, so a getter that cannot be found only prints
 * a trace and does not stop startup.
 */
package com.jalrevan.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

public class HarmonyTextSelectHook {
    private static final String OS_BRAND_HARMONY = "harmony";
    /**
     * Entry point called from launchMain; all three hooks are installed only when the brand check
     * passes.
     */
    public static void applyHarmonyFixes() {
        if (isHarmonyOs()){
            hookGetTextSelectHandle();
            hookGetTextSelectHandleLeft();
            hookGetTextSelectHandleRight();
        }

    }
    /**
     * Generic, unchecked cast: a wrong expected type surfaces as a ClassCastException at the
     * caller's assignment rather than here. XposedHelpers.findField also searches superclasses, so
     * subclasses of TextView resolve the private fields.
     */
    private static <T> T getFieldValue(Object obj, String name) throws IllegalAccessException {
        Field field = XposedHelpers.findField(obj.getClass(), name);
        return (T) field.get(obj);
    }
    public static void hookGetTextSelectHandle() {
        try {
            XposedHelpers.findAndHookMethod(TextView.class, "getTextSelectHandle", new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    Drawable textSelectHandle = getFieldValue(param.thisObject,"mTextSelectHandle");
                    // Auto-unboxed from the reflected Integer; zero means no resource id was set.
                    int mTextSelectHandleRes = getFieldValue(param.thisObject,"mTextSelectHandleRes");
                    // Example: a null cached drawable with a non-zero id short-circuits to
                    // getDrawable(id). If either a drawable is already cached or the id is 0, the
                    // original getter runs unchanged.
                    if (textSelectHandle == null && mTextSelectHandleRes != 0) {
                        View textView = (View) param.thisObject;
                        param.setResult(textView.getContext().getDrawable(mTextSelectHandleRes));
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void hookGetTextSelectHandleLeft() {
        try {
            XposedHelpers.findAndHookMethod(TextView.class, "getTextSelectHandleLeft", new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    // Same rule as the generic handle, applied to the left handle's field pair.
                    Drawable textSelectHandle = getFieldValue(param.thisObject,"mTextSelectHandleLeft");
                    int mTextSelectHandleRes = getFieldValue(param.thisObject,"mTextSelectHandleLeftRes");
                    if (textSelectHandle == null && mTextSelectHandleRes != 0) {
                        View textView = (View) param.thisObject;
                        param.setResult(textView.getContext().getDrawable(mTextSelectHandleRes));
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public static void hookGetTextSelectHandleRight() {
        try {
            XposedHelpers.findAndHookMethod(TextView.class, "getTextSelectHandleRight", new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
                    // Same rule as the generic handle, applied to the right handle's field pair.
                    Drawable textSelectHandle = getFieldValue(param.thisObject,"mTextSelectHandleRight");
                    int mTextSelectHandleRes = getFieldValue(param.thisObject,"mTextSelectHandleRightRes");
                    if (textSelectHandle == null && mTextSelectHandleRes != 0) {
                        View textView = (View) param.thisObject;
                        param.setResult(textView.getContext().getDrawable(mTextSelectHandleRes));
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Loads a class by name and invokes its static getOsBrand reflectively (the receiver passed to
     * invoke is ignored for a static method). Any lookup or invocation failure is printed and
     * yields false.
     */
    public static boolean isHarmonyOs() {
        try {
            final Class<?> buildExClass = Class.forName("");
            final Object osBrand = buildExClass.getMethod("getOsBrand")
                    .invoke(buildExClass);
            // Comparing with the constant on the left keeps a null brand from throwing; null
            // simply gives false.
            return OS_BRAND_HARMONY.equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
