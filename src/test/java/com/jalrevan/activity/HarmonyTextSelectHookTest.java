package com.jalrevan.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.robv.android.xposed.XposedHelpers;

import org.junit.Test;

public class HarmonyTextSelectHookTest {

    @Test
    public void hooksNothingOffHarmonyOs() {
        XposedHelpers.hooks.clear();
        HarmonyTextSelectHook.applyHarmonyFixes();
        assertFalse(HarmonyTextSelectHook.isHarmonyOs());
        assertTrue(XposedHelpers.hooks.isEmpty());
    }
}
