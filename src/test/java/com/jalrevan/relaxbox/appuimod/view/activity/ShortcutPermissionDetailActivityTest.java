package com.jalrevan.relaxbox.appuimod.view.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrevan.relaxbox.appuimod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The shortcut permission help screen. Its text and colours are hidden ("") and stay so:
 * parsing the empty colours throws once the back button is wired, and back still closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutPermissionDetailActivityTest {

    @Test
    public void backButtonClosesItWhileItsHiddenColoursStayEmpty() {
        ActivityController<ShortcutPermissionDetailActivity> controller = Robolectric.buildActivity(ShortcutPermissionDetailActivity.class);
        try {
            controller.create();
            fail("the hidden colours are empty");
        } catch (StringIndexOutOfBoundsException | IllegalArgumentException expected) {
        }
        controller.get().findViewById(R.id.iv_shortcut_detail_back).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
