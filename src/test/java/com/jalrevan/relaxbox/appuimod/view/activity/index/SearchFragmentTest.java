/*
 * Tests the search screen pushed onto the main fragment of a started main activity. The hot tags
 * and the hint load on open. A keyword is submitted through the editor's search action, and the
 * results, history, empty result and network error are read back from the views. The backend
 * helper from UiTestSupport records each request, so a test can check the API name and params
 * sent. It can also script an error answer for one API and clear it again.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.UiTestSupport;
import com.jalrevan.relaxbox.appuimod.view.activity.MainActivity;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.relaxbox.appuimod.widget.ZFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search with its history, suggestions, results, empty result and network error. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends UiTestSupport {
    /**
     * The main activity is started before each test, and each search screen is pushed onto its
     * main fragment.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private View openSearch() {
        MainFragment.getInstance().start(SearchFragment.newInstance(1));
        shadowOf(Looper.getMainLooper()).idle();
        View view = top(activity).requireView();
        // Every test starts only after the initial load has filled the hot-tag list with two
        // entries.
        waitFor(() -> ((RecyclerView) view.findViewById(R.id.rv_hottag)).getAdapter().getItemCount() == 2);
        return view;
    }

    /**
     * Fills the box and fires the IME search action, the same path the keyboard's search key
     * takes, so no button click is needed.
     */
    private static void search(View view, String keyword) {
        EditText box = view.findViewById(R.id.et_search_work);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void suggestionsThenResultsWithHistoryThenAResultOpensItsDetail() {
        View view = openSearch();
        // No history block shows before the first search.
        assertEquals(View.GONE, view.findViewById(R.id.layout_his).getVisibility());
        assertEquals("Tile Garden", ((EditText) view.findViewById(R.id.et_search_work)).getHint().toString());

        search(view, "tile");
        RecyclerView results = view.findViewById(R.id.rv_game_list);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // The keyword reaches the searchGames request.
        assertTrue(backend.received().stream().anyMatch(r -> r.api.equals("searchGames") && r.params.contains("tile")));
        // Results hide the suggestion layout, and the keyword becomes the only history chip.
        assertEquals(View.GONE, view.findViewById(R.id.layout).getVisibility());
        assertEquals(1, ((ZFlowLayout) view.findViewById(R.id.zFlowLayout)).getChildCount());

        // Lays out the result rows so the first one has a view to click.
        layout(activity);
        results.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof GameDetailVideoFragment);

        // The search icon on the detail screen opens a new search screen that shows the stored
        // history. The delete icon clears the history and hides the block.
        top(activity).requireView().findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = top(activity).requireView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_his).getVisibility());
        again.findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.layout_his).getVisibility());
        // A keyword in capitals still finds one game.
        search(again, "CHESS");
        RecyclerView more = again.findViewById(R.id.rv_game_list);
        waitFor(() -> more.getAdapter().getItemCount() == 1);
        layout(activity);
        more.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameDetailVideoFragment detail = (GameDetailVideoFragment) top(activity);
        // Opening that result lands on a pager page past index 0 rather than on the first page.
        assertTrue(((ViewPager2) detail.requireView().findViewById(R.id.game_detail_vp2)).getCurrentItem() > 0);
    }

    @Test
    public void emptyResultThenNetworkErrorWithReload() {
        View view = openSearch();
        // A keyword with no match shows the empty layout, with the keyword in its text.
        search(view, "nothing");
        waitFor(() -> view.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) view.findViewById(R.id.tv_nulldata)).getText().toString().contains("nothing"));

        // With an error answer scripted for searchGames, the big network error shows and the
        // earlier empty layout is hidden.
        backend.answer("searchGames", "{\"code\":-2001,\"msg\":\"down\"}");
        search(view, "tile");
        waitFor(() -> view.findViewById(R.id.layout_big_network_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.layout_empty).getVisibility());
        // Clearing the scripted answer lets the reload succeed. The list area comes back and the
        // error layout is hidden.
        backend.answer("searchGames", null);
        view.findViewById(R.id.tv_reload).performClick();
        waitFor(() -> view.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.layout_big_network_error).getVisibility());
    }
}
