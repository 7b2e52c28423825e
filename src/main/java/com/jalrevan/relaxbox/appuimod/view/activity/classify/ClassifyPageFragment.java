/*
 * Holds the two-list layout that both classify pages share; each subclass supplies a name's text
 * and what selecting that name does. A tap on a name row, and showNames after a load, both call
 * onNameSelected. showList and showError then fill the right side and set the empty-state text.
 * Game rows use the shared game list adapter in a three-column grid, and a tapped game opens its
 * detail on the main fragment's stack.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.classify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseMVPFragment;
import com.jalrevan.relaxbox.appuimod.core.base.IBasePresenter;
import com.jalrevan.relaxbox.appuimod.view.activity.index.GameDetailVideoFragment;
import com.jalrevan.relaxbox.appuimod.view.adapter.CommonRecyclerAdapter;
import com.jalrevan.relaxbox.appuimod.view.adapter.GameListAdapter;
import com.jalrevan.relaxbox.appuimod.view.adapter.holder.RecyclerHolder;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;

import java.util.List;

/**
 * A page of the classify screen: names (categories or tags) on the left, the games of the chosen
 * one on the right; a game tap opens its detail.
 */
public abstract class ClassifyPageFragment<P extends IBasePresenter, N> extends BaseMVPFragment<P> {
    /**
     * Both adapters exist only after initViews, so no show method may run before it.
     */
    protected CommonRecyclerAdapter<N> nameAdapter;
    protected CommonRecyclerAdapter<Game> gameAdapter;
    private TextView tvEmpty;

    protected abstract String nameOf(N item);

    protected abstract void onNameSelected(N item);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_list;
    }

    @Override
    protected void initViews(View view) {
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView rvNames = view.findViewById(R.id.rv_names);
        rvNames.setLayoutManager(new LinearLayoutManager(activity));
        rvNames.setAdapter(nameAdapter = new CommonRecyclerAdapter<N>(activity, R.layout.item_search_word, null) {
            @Override
            public void convert(RecyclerHolder holder, N model, int position) {
                holder.setText(R.id.tv_title, nameOf(model));
            }
        });
        // The tapped row's position is looked up in the adapter's live list at tap time.
        nameAdapter.setOnItemClickListener((v, position) -> onNameSelected(nameAdapter.getList().get(position)));
        RecyclerView rvGames = view.findViewById(R.id.rv_games);
        rvGames.setLayoutManager(new GridLayoutManager(activity, 3));
        rvGames.setAdapter(gameAdapter = new GameListAdapter(activity));
        gameAdapter.setOnItemClickListener((v, position) -> showGame(gameAdapter.getList().get(position)));
    }

    /**
     * names must hold at least one item, because the first is selected at once and get(0) on an
     * empty list throws.
     */
    protected void showNames(List<N> names) {
        nameAdapter.setData(names);
        onNameSelected(names.get(0));
    }

    public void showList(List<Game> list) {
        gameAdapter.setData(list);
        // A non-empty list hides the empty text; an empty list shows the no-games message over the
        // cleared grid.
        showEmpty(list.isEmpty() ? "暂无游戏" : null);
    }

    public void showError() {
        showEmpty("网络异常，请稍后重试");
    }

    /**
     * null hides the empty text, and any other value shows it.
     */
    protected void showEmpty(String text) {
        tvEmpty.setVisibility(text == null ? View.GONE : View.VISIBLE);
        tvEmpty.setText(text);
    }

    public void showGame(Game game) {
        // When no main fragment is found, the tap does nothing.
        MainFragment mainFragment = findFragment(MainFragment.class);
        if (mainFragment != null) {
            mainFragment.start(GameDetailVideoFragment.newInstance(game));
        }
    }
}
