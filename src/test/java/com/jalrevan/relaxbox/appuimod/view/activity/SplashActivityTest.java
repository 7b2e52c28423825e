/*
 * Drives the splash screen through its first-start consent dialog with Robolectric. Tapping the
 * second link in the dialog message opens the web view screen with a title and a URL. Agreeing
 * stores acceptance, and the main screen starts only after the main looper has run for a second.
 * Declining finishes the splash without storing acceptance. The first test also starts a second
 * splash: once consent is stored, no new dialog appears and the main screen still follows after
 * the same second.
 */
package com.jalrevan.relaxbox.appuimod.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.utils.FirstLaunchUtils;
import com.jalrevan.relaxbox.appuimod.view.activity.index.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The privacy dialog of the first start. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksThenOpensMainAfterASecondAndLaterStartsDoNotAsk() {
        // setup() takes the activity through create, start and resume, so the dialog is already on
        // show when it is read.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView message = dialog.findViewById(R.id.message);
        // The message text carries clickable spans. The one at index 1 is expected to open the
        // privacy page with the title and URL checked below.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        links[1].onClick(message);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertEquals("https://docs.example/privacy_policy.html", web.getStringExtra("url"));

        // Agreeing must both store acceptance and finish the splash.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(FirstLaunchUtils.isAccepted(activity));
        // Nothing starts at the moment of agreeing. The main screen waits on a delayed post to the
        // main looper, which idleFor then runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh splash built after acceptance is stored.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first one, which proves the second start showed no
        // dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishes() {
        // setup() shows the consent dialog, so its decline button can be found at once.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(activity.isFinishing());
        // Declining leaves the acceptance flag unset.
        assertTrue(!FirstLaunchUtils.isAccepted(activity));
    }
}
