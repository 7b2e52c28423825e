/*
 * Shows one game's detail page: a header with icon, name, size, score and a start button, and a
 * RecyclerView of detail sections drawn by a GameDetailAdapter. initViews reads the Game that
 * newInstance stored in the arguments and fills the header. It then wires the adapter and asks the
 * presenter for related games and the game detail; the presenter answers through showGames and
 * showGameDetail. Taps that open new pages go through the parent fragment, which must be a
 * GameDetailVideoFragment, and its MainFragment. Without a Game only the ad area is shown and
 * onResume loads an ad into it; otherwise pause, resume, release and back presses are passed on to
 * the adapter.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.itheima.roundedimageview.RoundedImageView;
import com.minminaya.widget.GeneralRoundRelativeLayout;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.base.ui.BaseMVPFragment;
import com.jalrevan.relaxbox.appuimod.presenter.GameDetailContentPresenter;
import com.jalrevan.relaxbox.appuimod.e.contract.GameInfoContract;
import com.jalrevan.relaxbox.appuimod.model.GameLoadManager;
import com.jalrevan.relaxbox.appuimod.model.UserManager;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetailItem;
import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;
import com.jalrevan.relaxbox.appuimod.utils.AdUtils;
import com.jalrevan.relaxbox.appuimod.utils.DisplayUtils;
import com.jalrevan.relaxbox.appuimod.utils.ImageLoader;
import com.jalrevan.relaxbox.appuimod.view.activity.mine.VipBuyFragment;
import com.jalrevan.relaxbox.appuimod.view.adapter.GameDetailAdapter;
import com.jalrevan.relaxbox.appuimod.view.fragment.MainFragment;
import com.jalrevan.relaxbox.appuimod.widget.IndicateProgressView;
import com.jalrevan.relaxbox.appuimod.widget.MediumBoldTextView;
import com.jalrevan.relaxbox.appuimod.widget.NestedScrollableHost;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Detail-content page for one game. It is built from the Game passed through newInstance and
 * filled in through the GameInfoContract.View callbacks.
 */
public class GameDetailVideoContentFragment extends BaseMVPFragment<GameDetailContentPresenter>
        implements GameInfoContract.View {

    @BindView(R.id.rl_normal)
    NestedScrollableHost rlNormal;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.rl_ascribe)
    LinearLayout rlAscribe;
    @BindView(R.id.rl_no_ascribe)
    RelativeLayout rlNoAscribe;
    @BindView(R.id.iv_game_avatar)
    RoundedImageView game_icon;
    @BindView(R.id.tv_game_name)
    MediumBoldTextView game_name;
    @BindView(R.id.tv_pack_size)
    TextView game_size;
    @BindView(R.id.tv_game_score)
    MediumBoldTextView game_score;
    @BindView(R.id.tv_score_text)
    TextView game_score_text;
    @BindView(R.id.layout_start)
    GeneralRoundRelativeLayout layout_start;
    @BindView(R.id.layout_vip)
    GeneralRoundRelativeLayout layout_vip;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.progress_bar)
    IndicateProgressView progress_bar;
    @BindView(R.id.rv_game_detail)
    RecyclerView rv_game_detail;
    @BindView(R.id.fl_ad_container)
    FrameLayout adContainer;

    /**
     * Created in initViews only when a Game exists, so it stays null on the ad-only page; the
     * lifecycle methods check for that.
     */
    private GameDetailAdapter adapter;
    /**
     * Read from the arguments in initViews; null switches the page to the ad-only layout and skips
     * all loading.
     */
    private Game game;

    /**
     * Section list handed to the adapter; showGameDetail appends to it and passes the whole list
     * each time.
     */
    private List<GameDetailItem> detailItems = new ArrayList<>();
    private boolean ready = false;
    private boolean loadFailed = false;

    /**
     * True only when user info exists and reports VIP; a missing user info counts as no access.
     */
    private boolean hasVipAccess() {
        final UserInfo info = UserManager.getInstance().getUserInfo();
        return info != null && info.isVipUser();
    }

    /**
     * The "Game" key must match the one initViews reads back. A null game is accepted and yields
     * the ad-only page.
     */
    public static GameDetailVideoContentFragment newInstance(Game game) {
        Bundle args = new Bundle();
        args.putParcelable("Game", game);
        GameDetailVideoContentFragment fragment = new GameDetailVideoContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Styling and label are set in two separate steps. Only states 3 and 4 get the loading style
     * with a visible progress bar. For example, state 4 with progress 40 shows the bar at 40 and
     * the paused label formatted with 40. Any state outside 0 to 9 keeps the previous label.
     */
    private void updateStartButton(Game game) {
        if (game.getLoadState() == 3 || game.getLoadState() == 4) {
            layout_start.setBackgroundResource(R.drawable.shape_start30);
            tv_start.setTextColor(getResources().getColor(R.color.textColor_loadingBtn));
            progress_bar.setVisibility(View.VISIBLE);
            progress_bar.setProgress(game.getProgress());
        } else {
            progress_bar.setVisibility(View.GONE);
            tv_start.setTextColor(getResources().getColor(R.color.white));
            layout_start.setBackgroundResource(R.drawable.shape_detail_launcher);
        }
        switch (game.getLoadState()) {
            case 0:
                // In state 0, pub_status 4 picks the update label instead of the start label.
                if (game.getPub_status() == 4) {
                    tv_start.setText(getString(R.string.game_load_state_update));
                } else {
                    tv_start.setText(getString(R.string.game_load_state_start));
                }
                break;
            case 1:
                tv_start.setText(getString(R.string.game_load_state_waiting));
                break;
            case 2:
            case 4:
            case 5:
                // States 2, 4 and 5 share the paused label with the progress value, but only state
                // 4 also shows the bar; 2 and 5 keep the normal style.
                tv_start.setText(String.format(getString(R.string.game_load_state_download_paused), game.getProgress()));
                break;
            case 3:
                tv_start.setText(String.format(getString(R.string.game_load_state_downloading), game.getProgress()));
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                // States 6 to 9 all show the open label.
                tv_start.setText(getString(R.string.game_load_state_open));
                break;
            default:
                break;
        }
    }

    @Override
    public void showFavoriteState(Game game) {
        // Updates for other games are ignored by comparing package names with this page's game.
        if (game != null && this.game.getPack_name().equals(game.getPack_name())) {
            // 更新启动状态
            updateStartButton(game);
        }
    }

    @Override
    public void showGameDetail(GameDetail gameInfo) {
        // show game detail
        if (gameInfo != null) {
            loadFailed = false;
            // The screenshot section is added only when the list is non-empty, and the list itself
            // must not be null. With no screenshots the page gets three sections (intro, ad, other
            // info); otherwise it gets four, screenshots first.
            if (gameInfo.getScreen_pics().size() > 0) {
                detailItems.add(new GameDetailItem(2, "游戏截图", gameInfo, null));
            }
            detailItems.add(new GameDetailItem(1, "简介", gameInfo, null));
            detailItems.add(new GameDetailItem(6, "广告", null, null));
            detailItems.add(new GameDetailItem(3, "其他信息", gameInfo, null));
            adapter.setData(detailItems);
        } else {
            loadFailed = true;
        }
    }

    @Override
    public void showLoading() {
        loadFailed = true;
    }

    @Override
    public void showGames(List<Game> games) {
        // Keeps at most the first two games: five games give indices 0 and 1, one game gives one,
        // an empty list gives none. subList returns a view backed by the presenter's list.
        List<Game> gamesSub = games.subList(0, Math.min(2, games.size()));
        adapter.setGames(gamesSub);
    }

    @Override
    protected GameDetailContentPresenter createPresenter() {
        return new GameDetailContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_detail_content;
    }

    @Override
    protected void initViews(View view) {
        // getArguments is expected to be non-null, as set by newInstance.
        game = getArguments().getParcelable("Game");
        if (game == null) {
            // INVISIBLE rather than GONE keeps the normal content's space in the layout while the
            // ad area shows.
            rlNormal.setVisibility(View.INVISIBLE);
            rlAd.setVisibility(View.VISIBLE);
            return;
        }
        rlNormal.setVisibility(View.VISIBLE);

        // 开始按钮
        updateStartButton(game);
        // 游戏图标
        ImageLoader.load(requireContext(), game.getIcon_url(), game_icon);
        // 游戏名称
        game_name.setText(game.getDisplay_name());
        // 游戏size
        game_size.setText(DisplayUtils.formatSize(game.getPack_size()));
        // 游戏得分，零值时隐藏分数并提示评分较少
        if (game.getScore() == 0f) {
            game_score.setVisibility(View.GONE);
            game_score_text.setText("评分\n较少");
        } else {
            game_score.setVisibility(View.VISIBLE);
            // Appending to an empty string prints the float as Java formats it, so 4.5f shows
            // "4.5" and 5f shows "5.0".
            game_score.setText(game.getScore() + "");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv_game_detail.setLayoutManager(layoutManager);

        // Only store packages switch between the two entries; other builds keep the visibility set
        // in the layout file.
        if (CommonLibSetting.isStorePackage()) {
            // 商店包按归因状态切换显示的入口
            if (CommonLibSetting.isAscribeAndNotReview()) {
                rlNoAscribe.setVisibility(View.INVISIBLE);
                rlAscribe.setVisibility(View.VISIBLE);
            } else {
                rlAscribe.setVisibility(View.INVISIBLE);
                rlNoAscribe.setVisibility(View.VISIBLE);
            }
        }

        // The adapter is given the parent detail fragment, which may be null if the parent is of
        // another type.
        adapter = new GameDetailAdapter(activity, getParentDetailFragment(), null);
        rv_game_detail.setAdapter(adapter);

        adapter.setListener(new GameDetailAdapter.GameDetailAdapterListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads only the detail, not the related games.
                presenter.loadGameDetail(game);
            }

            @Override
            public void onGameClick(Game game) {
                // Both navigation paths need the parent detail fragment and a MainFragment found
                // from it; if either is missing the tap does nothing.
                SupportFragment fragment = getParentDetailFragment();
                if (fragment != null) {
                    MainFragment mainFragment = fragment.findFragment(MainFragment.class);
                    if (mainFragment != null) {
                        mainFragment.start(GameDetailVideoFragment.newInstance(game));
                        // The open animation is set on this fragment after the new page is
                        // started.
                        setFragmentAnimator(new FragmentAnimator(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim));
                    }
                }
            }

            @Override
            public void onImageClick(ArrayList<String> screenshotUrls, int position) {
                SupportFragment fragment = getParentDetailFragment();
                if (fragment != null) {
                    MainFragment mainFragment = fragment.findFragment(MainFragment.class);
                    if (mainFragment != null) {
                        mainFragment.start(ImagePagerFragment.newInstance(screenshotUrls, position));
                        setFragmentAnimator(new FragmentAnimator(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim));
                    }
                }
            }

            @Override
            public void onTagClick(String tagName) {
            }

            @Override
            public void onEmptyClick() {
            }

            @Override
            public void onStartClick(Game game) {
                // Without a GameDetailVideoFragment parent the start tap from the list is dropped.
                GameDetailVideoFragment fragment = getParentDetailFragment();
                if (fragment != null) {
                    GameLoadManager.getInstance().startGameOrShowLoading(getActivity(), fragment, game);
                }
            }
        });

        // 加载游戏详情
        presenter.loadRelatedGames(game);
        // Related games are requested before the detail, and both requests use the presenter from
        // createPresenter.
        presenter.loadGameDetail(game);
    }

    @OnClick({R.id.layout_start, R.id.rl_no_ascribe, R.id.layout_vip})
    public void onClick(View v) {
        // May be null when the parent is not a GameDetailVideoFragment; the VIP tap is then
        // dropped, like the adapter's clicks above.
        SupportFragment fragment = getParentDetailFragment();
        switch (v.getId()) {
            // 开始游戏
            case R.id.layout_start:
                // The start tap is passed on even when fragment is null.
                GameLoadManager.getInstance().startGame(getActivity(), fragment, game);
                break;
            case R.id.layout_vip:
                // 开通VIP
                MainFragment mainFragment = fragment == null ? null : fragment.findFragment(MainFragment.class);
                if (mainFragment != null) {
                    // Request code 103 identifies this VIP purchase page when its result comes
                    // back to MainFragment.
                    mainFragment.startForResult(VipBuyFragment.newInstance(), 103);
                    setFragmentAnimator(new FragmentAnimator(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim));
                }
                break;
        }
    }

    private void openGameLoading(GameDetailVideoFragment fragment) {
        if (game != null) {
            // fragment must be non-null, since only its class is passed to the launch.
            GameLoadingActivity.launch(getActivity(), fragment.getClass(), game);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null when the page had no Game.
        if (adapter !=null){
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //若照理说游戏不存在，请求下广告吧！！！
        if (game == null) {
            // Return early, as no adapter was created for the ad-only page.
            AdUtils.showAd(adContainer, "detail");
            return;
        }
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The adapter gets the first chance to consume Back; only if it declines does the default
        // handling run.
        if (adapter != null && adapter.onBackPressed()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    public GameDetailVideoFragment getParentDetailFragment() {
        // requireParentFragment throws IllegalStateException when this fragment has no parent; a
        // parent of any other type gives null.
        Fragment fragment = requireParentFragment();
        return (fragment instanceof GameDetailVideoFragment) ? (GameDetailVideoFragment) fragment : null;
    }
}
