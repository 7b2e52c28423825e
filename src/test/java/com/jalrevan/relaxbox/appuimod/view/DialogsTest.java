/*
 * Exercises the module's dialogs and popups on a bare FragmentActivity created before each test.
 * Listener callbacks are recorded as strings in calls and compared in order. Plain dialogs are
 * opened with show(), while SignInPopup and TrySameTypeGameDialog are shown through
 * XPopup.Builder.asCustom. Toasts, started intents and stored preferences are read back through
 * Robolectric shadows and SPStaticUtils.
 */
package com.jalrevan.relaxbox.appuimod.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.view.activity.index.WebViewActivity;
import com.jalrevan.relaxbox.appuimod.view.dialog.ConfirmDialog;
import com.jalrevan.relaxbox.appuimod.view.dialog.LoginDialog;
import com.jalrevan.relaxbox.appuimod.view.dialog.PrivacyDialog;
import com.jalrevan.relaxbox.appuimod.view.dialog.RewardDialog;
import com.jalrevan.relaxbox.appuimod.view.dialog.SignInPopup;
import com.jalrevan.relaxbox.appuimod.view.dialog.TrySameTypeGameDialog;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/** The module's dialogs and popups. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity activity;
    /**
     * JUnit creates a new instance for each test, so the list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void loginNeedsTheTickBeforeItCallsTheListener() {
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setLoginListener(() -> calls.add("agree"));
        dialog.setCloseListener(() -> calls.add("close"));
        dialog.show();
        // With the box unticked, the login click only toasts and no listener runs.
        dialog.findViewById(R.id.layout_login).performClick();
        assertEquals("阅读并同意相关协议才可登录", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());
        ((CheckBox) dialog.findViewById(R.id.cb_read)).setChecked(true);
        dialog.findViewById(R.id.layout_login).performClick();
        assertEquals(List.of("agree"), calls);
        // Close dismisses the dialog and runs its own listener after the earlier agree.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("agree", "close"), calls);
    }

    @Test
    public void agreementLinksOfDialogsBuiltWithAThemeOpenTheWebPage() {
        // Both dialogs are built with a style. In each agreement text, the first clickable span
        // must start WebViewActivity with the same title.
        LoginDialog login = new LoginDialog(activity, R.style.MyDialog);
        login.show();
        PrivacyDialog privacy = new PrivacyDialog(activity, R.style.MyDialog);
        privacy.show();
        for (TextView text : new TextView[]{login.findViewById(R.id.tv_read), privacy.findViewById(R.id.message)}) {
            ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
            // Reading the started intent removes it, so the second loop pass sees only the intent
            // from its own click.
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("用户协议", web.getStringExtra("title"));
        }
    }

    @Test
    public void confirmAndRewardShowTheirTexts() {
        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.setTitle("T");
        confirm.setMessage("M");
        confirm.setYesButton("Y", () -> calls.add("yes"));
        confirm.show();
        assertEquals("M", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // No button was configured for "no", so it is hidden. Yes then runs its callback and
        // dismisses the dialog.
        assertEquals(View.GONE, confirm.findViewById(R.id.no).getVisibility());
        confirm.findViewById(R.id.yes).performClick();
        assertEquals(List.of("yes"), calls);
        assertFalse(confirm.isShowing());

        RewardDialog reward = new RewardDialog(activity, "Reward", "Play 5 minutes");
        reward.show();
        // The third constructor argument becomes the task text.
        assertEquals("Play 5 minutes", ((TextView) reward.findViewById(R.id.tv_task)).getText().toString());
    }

    @Test
    public void signInStoresTheTimeAndCloses() {
        SignInPopup popup = new SignInPopup(activity);
        new XPopup.Builder(activity).asCustom(popup).show();
        popup.findViewById(R.id.btn_yes).performClick();
        // Confirming stores a positive sign-in time.
        assertTrue(SPStaticUtils.getLong("SIGN_IN_TIME") > 0);
        // A null parent shows the popup view was removed when it closed.
        assertNull(popup.getParent());
    }

    @Test
    public void sameTypeGamesInFourColumnsWithReplaceAndItemClick() {
        // Two games: A has no score and B has a score of 7.5.
        List<Game> games = GsonUtil.fromJson("[{\"pack_name\":\"a\",\"display_name\":\"A\"},{\"pack_name\":\"b\",\"display_name\":\"B\",\"score\":7.5}]",
                com.google.gson.reflect.TypeToken.getParameterized(List.class, Game.class).getType());
        // A one-element array lets the item-click lambda reach the dialog it is passed into during
        // construction.
        final TrySameTypeGameDialog[] dialog = new TrySameTypeGameDialog[1];
        dialog[0] = new TrySameTypeGameDialog(activity, "tag1", new TrySameTypeGameDialog.OnSameGameListener() {
            @Override
            public void onVipClick() {
            }

            @Override
            public void onReplaceNext(String tag) {
                calls.add("next " + tag);
            }
        }, (view, position) -> calls.add("game " + dialog[0].getGame(position).getPack_name()));
        dialog[0].notifiSetItems(games);
        new XPopup.Builder(activity).asCustom(dialog[0]).show();
        RecyclerView list = dialog[0].findViewById(R.id.same_games_recyclerview);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Measured and laid out by hand so the RecyclerView creates its item views before they are
        // read.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        // A game without a score shows the fallback score text.
        assertEquals("评分较少", ((TextView) list.getChildAt(0).findViewById(R.id.tv_game_score)).getText().toString());
        list.getChildAt(1).performClick();
        dialog[0].findViewById(R.id.replace_next_btn).performClick();
        // Item 1 resolves to b through getGame(position), and replace-next reports the tag given
        // at construction.
        assertEquals(List.of("game b", "next tag1"), calls);
    }
}
