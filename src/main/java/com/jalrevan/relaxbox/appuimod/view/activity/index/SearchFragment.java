/*
 * Drives the search screen from the presenter's callbacks. loadSearchData at start brings the
 * history and the hot keywords. Every search, whether from the box, a history chip, a hot tag or a
 * hot game, goes through search(), which records the keyword and asks the presenter for results.
 * showSearchResult then hides the pre-search panel and shows exactly one of the error view, the
 * empty view or the result list. The keyword field is shared by the empty-result message and the
 * reload button.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.hy.gamebox.libcommon.db.entity.SearchRecord;
import com.hy.gamebox.libcommon.network.entity.PageSearchList;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseMVPFragment;
import com.jalrevan.relaxbox.appuimod.e.contract.SearchContract;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchGameName;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchTag;
import com.jalrevan.relaxbox.appuimod.model.bean.Keywords;
import com.jalrevan.relaxbox.appuimod.model.event.GameAddEvent;
import com.jalrevan.relaxbox.appuimod.presenter.SearchPresenter;
import com.jalrevan.relaxbox.appuimod.view.adapter.CommonRecyclerAdapter;
import com.jalrevan.relaxbox.appuimod.view.adapter.GameListAdapter;
import com.jalrevan.relaxbox.appuimod.view.adapter.holder.RecyclerHolder;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.relaxbox.appuimod.widget.ZFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Search: history, hot tags and hot games until a search is made, then its results, an empty
 * result or a network error with reload. A result opens its detail: in the detail pager this
 * screen was opened from, else in a new one.
 */
public class SearchFragment extends BaseMVPFragment<SearchPresenter> implements SearchContract.View {
    SmartRefreshLayout refresh_layout;
    ZFlowLayout mZFlowLayout;
    RecyclerView rv_today;
    RecyclerView rv_hottag;
    LinearLayout layout;
    LinearLayout layout_empty;
    LinearLayout layout_his;
    LinearLayout layout_hottag;
    LinearLayout layout_today;
    RecyclerView rv_game_list;
    EditText et_search_work;
    TextView tv_nulldata;
    TextView tv_recommend;
    ImageView iv_del_edit;
    View layout_big_network_error;

    private CommonRecyclerAdapter<Game> resultAdapter;
    private CommonRecyclerAdapter<HotSearchTag> tagAdapter;
    private CommonRecyclerAdapter<HotSearchGameName> hotGameAdapter;
    /**
     * Holds the last keyword searched; it starts empty and is reused by reload and the
     * empty-result message.
     */
    private String keyword = "";

    /** from: the screen that opens the search. */
    public static SearchFragment newInstance(int from) {
        return new SearchFragment();
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, requireContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews(View view) {
        // Pull-to-refresh and load-more are both off, so results arrive only through search().
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        rv_game_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_game_list.setAdapter(resultAdapter = new GameListAdapter(activity));
        resultAdapter.setOnItemClickListener((v, position) -> openGame(resultAdapter.getList().get(position)));
        // Hot tags fill a four-column grid and hot game names a single column, and both use the
        // same word row layout.
        rv_hottag.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_hottag.setAdapter(tagAdapter = wordAdapter());
        tagAdapter.setOnItemClickListener((v, position) -> search(tagAdapter.getList().get(position).getName()));
        rv_today.setLayoutManager(new LinearLayoutManager(activity));
        rv_today.setAdapter(hotGameAdapter = wordAdapter());
        hotGameAdapter.setOnItemClickListener((v, position) -> search(hotGameAdapter.getList().get(position).getName()));
        et_search_work.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; returning false lets any other action
            // go on as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            String text = et_search_work.getText().toString().trim();
            // An empty box searches the hint instead, which showKeywords sets from the first dark
            // word. For example, with hint X and a blank box, the search is for X. With no hint,
            // the empty text is dropped by search().
            search(text.isEmpty() && et_search_work.getHint() != null ? et_search_work.getHint().toString() : text);
            return true;
        });
        presenter.loadSearchData();
    }

    /**
     * Serves both word lists: any item that is not a HotSearchTag is read as a HotSearchGameName,
     * so the adapter suits only those two types.
     */
    private <T> CommonRecyclerAdapter<T> wordAdapter() {
        return new CommonRecyclerAdapter<T>(activity, R.layout.item_search_word, null) {
            @Override
            public void convert(RecyclerHolder holder, T model, int position) {
                holder.setText(R.id.tv_title, model instanceof HotSearchTag ? ((HotSearchTag) model).getName()
                        : ((HotSearchGameName) model).getName());
            }
        };
    }

    private void search(String text) {
        // Empty or null text is dropped before the keyword changes.
        if (TextUtils.isEmpty(text)) return;
        keyword = text;
        // Writes the chosen word into the box, so taps on chips and hot words show what was
        // searched.
        et_search_work.setText(text);
        presenter.search(text, true);
    }

    private void openGame(Game game) {
        // When a detail screen is already on the stack, this screen closes and posts the game as
        // an event instead of opening a second detail.
        if (findFragment(GameDetailVideoFragment.class) != null) {
            pop();
            EventBus.getDefault().post(new GameAddEvent(game));
            return;
        }
        // Otherwise a new detail opens on the main fragment's stack; when no main fragment is
        // found, the tap is ignored.
        MainFragment mainFragment = findFragment(MainFragment.class);
        if (mainFragment != null) {
            mainFragment.start(GameDetailVideoFragment.newInstance(game));
        }
    }

    public void onClick(View v) {
        // Dispatches by the tapped view's id, and any id not listed here is ignored.
        int id = v.getId();
        if (id == R.id.iv_del_edit) {
            et_search_work.setText("");
        } else if (id == R.id.tv_back) {
            pop();
        } else if (id == R.id.iv_del) {
            presenter.clearHistory();
        } else if (id == R.id.tv_reload) {
            // Reload repeats the last keyword recorded by search().
            presenter.search(keyword, true);
        }
    }

    /** A null result is a failed search. */
    @Override
    public void showSearchResult(PageSearchList<Game> gameList) {
        // The pre-search panel hides on any answer. A null result shows only the error view. An
        // empty list shows the empty view naming the keyword. Anything else shows the result list,
        // whose data is replaced.
        layout.setVisibility(View.GONE);
        layout_big_network_error.setVisibility(gameList == null ? View.VISIBLE : View.GONE);
        boolean empty = gameList != null && gameList.getList().isEmpty();
        layout_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tv_nulldata.setText(empty ? "没有找到“" + keyword + "”相关的游戏" : "");
        refresh_layout.setVisibility(gameList != null && !empty ? View.VISIBLE : View.GONE);
        if (gameList != null) {
            resultAdapter.setData(gameList.getList());
        }
    }

    @Override
    public void showPage(int page, int pageSize) {
        // Only closes a running load-more; the page numbers are not used here.
        refresh_layout.finishLoadMore();
    }

    @Override
    public void showSearchHistory(List<SearchRecord> records) {
        layout_his.setVisibility(View.VISIBLE);
        // Chips are rebuilt from scratch on each call, so repeated calls add no duplicates, and
        // each chip searches its own keyword.
        mZFlowLayout.removeAllViews();
        for (final SearchRecord record : records) {
            TextView chip = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_word, mZFlowLayout, false);
            chip.setText(record.getKeyword());
            chip.setOnClickListener(v -> search(record.getKeyword()));
            mZFlowLayout.addView(chip);
        }
    }

    @Override
    public void showNoHistory() {
        layout_his.setVisibility(View.GONE);
    }

    @Override
    public void showClearHistory() {
        mZFlowLayout.removeAllViews();
        layout_his.setVisibility(View.GONE);
    }

    @Override
    public void showKeywords(Keywords keywords) {
        tagAdapter.setData(keywords.getHot_tags());
        // Each section hides when its list is empty.
        layout_hottag.setVisibility(keywords.getHot_tags().isEmpty() ? View.GONE : View.VISIBLE);
        hotGameAdapter.setData(keywords.getHot_games());
        layout_today.setVisibility(keywords.getHot_games().isEmpty() ? View.GONE : View.VISIBLE);
        // The suggestion names the first hot game, or is cleared when there are none.
        tv_recommend.setText(keywords.getHot_games().isEmpty() ? "" : "试试：" + keywords.getHot_games().get(0).getName());
        // The hint is replaced only when dark words exist; otherwise the previous hint stays.
        if (!keywords.getDark_words().isEmpty()) {
            et_search_work.setHint(keywords.getDark_words().get(0).getName());
        }
    }
}
