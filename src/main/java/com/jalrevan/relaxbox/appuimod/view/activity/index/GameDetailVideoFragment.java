/*
 * Shows a vertically paged list of games, one GameDetailVideoContentFragment per page, starting
 * from the game passed in the arguments and growing as the presenter returns more. The games list
 * is the only data the pager adapter reads. appendGames and onGameAddEvent add to it and then
 * notify the adapter, and onPageSelected reads it to update currentGame, whose package name keys
 * every loadGames request. Footer results arrive through showSearchResults or showSearchEmpty,
 * which end the footer and so toggle the network error text. initViews must create the adapter
 * before anything is appended, because appendGames notifies it.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.R2;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseMVPFragment;
import com.jalrevan.relaxbox.appuimod.presenter.GameDetailVideoPresenter;
import com.jalrevan.relaxbox.appuimod.e.contract.GameSearchContract;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.event.GameAddEvent;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;
import com.jalrevan.relaxbox.appuimod.utils.DisplayUtils;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.relaxbox.appuimod.widget.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDetailVideoFragment extends BaseMVPFragment<GameDetailVideoPresenter> implements GameSearchContract.View {

    /**
     * Used only for its load-more footer; pull-to-refresh is switched off in initViews.
     */
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refresh_Layout;
    @BindView(R2.id.game_detail_vp2)
    ViewPager2 game_detail_content_vp;

    @BindView(R2.id.tv_net_error)
    TextView tv_net_error;

    /**
     * The adapter reads count and page content straight from this list, so each change to it must
     * be followed by the matching notify call.
     */
    private List<Game> games = new ArrayList<>();
    private GameDetailVideoFragment.VideoAdapter videoAdapter;

    /**
     * Game of the selected page. It starts as the argument game and is updated in onPageSelected,
     * and its package name is what loadGames is called with.
     */
    private Game currentGame = null;
    /**
     * Set when the footer starts a load; appendGames clears it once a non-empty batch has been
     * added.
     */
    private boolean loadingMore = false;

    /**
     * Computed on each page selection but applied only by updateContentPadding.
     */
    private int paddingTop = 0;

    private int pendingOffset = 0;
    /**
     * The game is stored under the "Game" key, which initViews reads back as the first page.
     */
    public static GameDetailVideoFragment newInstance(Game game) {

        Bundle args = new Bundle();
        args.putParcelable("Game",game);
        GameDetailVideoFragment fragment = new GameDetailVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Null or empty input returns before the adapter is touched. Each item is replaced by
     * GameLoadManager's cached object for the same package name when one exists, so the page gets
     * the cached instance rather than the incoming copy.
     */
    private void appendGames(List<Game> items){
        if(items==null||items.size()<=0){
            return ;
        }
        int last_length = games.size();
        for(Game gm:items){
            Game gameFromCache = GameLoadManager.getInstance().getGameFromCache(gm.getPack_name());
            if(gameFromCache!=null)
                games.add(gameFromCache);
            else
                games.add(gm);
        }
        if(loadingMore){
            loadingMore = false;
        }
        // Only the new tail is announced; e.g. with 3 games and 2 new items, last_length is 3 and
        // the call is notifyItemRangeInserted(3, 2).
        videoAdapter.notifyItemRangeInserted(last_length,games.size()-last_length);
    }
    @Override
    protected GameDetailVideoPresenter createPresenter() {
        return new GameDetailVideoPresenter(this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInstallEvent(GameInstallEvent2 event) {
        Game game = event.getGame();
        // Acts only when GameLoadManager reports the package through isLoadingfront and the load
        // state equals 6; the installing entry is removed before the loading screen is launched.
        if(game!=null&& GameLoadManager.getInstance().isLoadingfront(game.getPack_name())&& game.getLoadState()==6){
            GameLoadManager.getInstance().removeGameInstalling(game.getPack_name());
            GameLoadingActivity.launch(getActivity(), GameDetailVideoFragment.class, game);
        }

    }

    /**
     * Avoids duplicates by package name: a game already in the list is scrolled to instead of
     * being added again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameAddEvent(GameAddEvent event) {
        Game game = event.getGame();
        if(game==null)
            return;
        for(int i=0; i<games.size();i++){
            if(game.getPack_name().equals(games.get(i).getPack_name())){
                game_detail_content_vp.setCurrentItem(i,true);
                return;
            }
        }

        // A new game becomes the last page, preferring the cached instance as appendGames does,
        // and the pager scrolls to it.
        Game gameFromCache = GameLoadManager.getInstance().getGameFromCache(game.getPack_name());
        if(gameFromCache!=null)
            games.add(gameFromCache);
        else
            games.add(game);
        // The insert is announced before scrolling so the pager's RecyclerView already knows the
        // page it is asked to show.
        videoAdapter.notifyItemInserted(games.size()-1);
        game_detail_content_vp.setCurrentItem(games.size()-1,true);
    }

    @Override
    public void showSearchEmpty() {
        // Ends the footer as failed, which the listener set in initViews answers by showing
        // tv_net_error.
        refresh_Layout.finishLoadMore(false);
    }

    @Override
    public void showSearchResults(List<Game> items) {
        // Adds the batch, then ends the footer as successful.
        appendGames(items);
        refresh_Layout.finishLoadMore(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_detail_video;
    }

    @Override
    protected void initViews(View v) {
        // Order matters here: the adapter is set on the pager before appendGames runs, since
        // appendGames notifies videoAdapter.
        StatusBarUtils.setStatusBarColor(requireActivity(),getResources().getColor(R.color.color_primary));
        StatusBarUtils.setStatusBarLightMode(getActivity(),true);
        refresh_Layout.setEnableRefresh(false);

        // Pages scroll vertically, and one page on each side of the current one is kept built.
        game_detail_content_vp.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        game_detail_content_vp.setOffscreenPageLimit(1);
        videoAdapter = new VideoAdapter(this);
        game_detail_content_vp.setAdapter(videoAdapter);
        setContentPadding(0,0,0, SizeUtils.dp2px(40));
        Bundle args = getArguments();
        // Arguments holding a "Game" entry are required, because currentGame feeds both the first
        // page and the loadGames call at the end of this method.
        if(args!=null) {
            currentGame = args.getParcelable("Game");
            List<Game> initialGames = new ArrayList<>();
            initialGames.add(currentGame);
            appendGames(initialGames);
        }

        // The error text is hidden when the footer starts animating and shown when a load ends
        // unsuccessfully; a load-more asks the presenter for games by the current page's package
        // name.
        refresh_Layout.setOnMultiListener(new SimpleMultiListener(){

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int offset, int boundary) {
                super.onFooterStartAnimator(footer, offset, boundary);
                tv_net_error.setVisibility(View.GONE);
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                if(!success) {
                    tv_net_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadingMore = true;
                presenter.loadGames(currentGame.getPack_name());
            }
        });


        game_detail_content_vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page makes its game current, so the next load-more is keyed on it.
                Game gm = games.get(position);
                if(gm!=null)
                    currentGame = gm;
                // Page 0 uses the full status bar height and any other page subtracts
                // DisplayUtils.dp2px(10); e.g. with a 72 px status bar and 30 from dp2px, page 0
                // stores 72 and others 42.
                if(position!=0){
                    paddingTop = StatusBarUtils.getStatusBarHeight(requireActivity())-DisplayUtils.dp2px(10);
                }else{
                    paddingTop = StatusBarUtils.getStatusBarHeight(requireActivity());
                }
                // Only the fixed 40 dp bottom inset is reapplied here; the new paddingTop takes
                // effect when updateContentPadding is next called.
                setContentPadding(0,0,0, SizeUtils.dp2px(40));
            }
        });

        // The first request is made once the pager and footer listener are set up.
        presenter.loadGames(currentGame.getPack_name());
    }
    /**
     * Back pops this fragment. Search starts SearchFragment from the MainFragment found in the
     * stack and then sets this fragment's open animations; if no MainFragment is found, nothing
     * happens.
     */
    @OnClick({R2.id.iv_back,R2.id.iv_search})
    public void onClick(View v){
        if(v.getId()==R.id.iv_back){
            pop();
        }else if(v.getId()==R.id.iv_search){
            MainFragment fragment = findFragment(MainFragment.class);
            if(fragment!=null) {
                fragment.start(SearchFragment.newInstance(1));
                setFragmentAnimator(new FragmentAnimator(R.anim.activity_open_in_anim,R.anim.activity_open_out_anim));
            }
        }
    }
    /**
     * Each page gets a new GameDetailVideoContentFragment for the game at its position.
     */
    public class VideoAdapter extends FragmentStateAdapter {

        public VideoAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        // 必须返回一个 Fragment
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return GameDetailVideoContentFragment.newInstance(games.get(position));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
    /**
     * 设置内容区域padding，模拟 contentInset
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        // The pager's first child is checked to be its RecyclerView. Padding it with clipToPadding
        // off insets the current page while neighbouring pages can still draw into the padding.
        // Any other child is left unchanged.
        View child = game_detail_content_vp.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) child;
            rv.setPadding(left, top, right, bottom);
            rv.setClipToPadding(false);
        }
    }
    /**
     * Replaces the whole padding, not just the top: the stored paddingTop is applied, and the
     * bottom is 0 in fullscreen and 100 px otherwise.
     */
    public void updateContentPadding(boolean fullscreen){
        View child = game_detail_content_vp.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) child;
            if (fullscreen) {
                rv.setPadding(0, paddingTop, 0, 0);
            } else {
                rv.setPadding(0, paddingTop, 0, 100);
            }
            rv.setClipToPadding(false);
        }
    }
    /**
     * Swiping between pages and footer load-more are locked or unlocked together.
     */
    public void setInteractionEnabled(boolean enabled) {
        game_detail_content_vp.setUserInputEnabled(enabled);
        refresh_Layout.setEnableLoadMore(enabled);
    }
}
