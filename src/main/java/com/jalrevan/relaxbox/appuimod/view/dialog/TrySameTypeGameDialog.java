/*
 * An XPopup panel that lists similar games in a four-column grid, with a close button, a
 * replace-next button and a hidden VIP row. Games can arrive through notifiSetItems before or
 * after the panel is first shown. Before that, they wait in the games buffer, which beforeShow
 * hands to a new adapter; afterwards they go straight to the adapter. beforeShow loads an ad into
 * fl_ad_container, and each replace-next click loads one again before passing the constructor's
 * tag to the listener.
 */
package com.jalrevan.relaxbox.appuimod.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.lxj.xpopup.core.BasePopupView;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;
import com.jalrevan.relaxbox.appuimod.model.UserManager;
import com.jalrevan.relaxbox.appuimod.utils.AdUtils;
import com.jalrevan.relaxbox.appuimod.view.adapter.CommonRecyclerAdapter;
import com.jalrevan.relaxbox.appuimod.view.adapter.holder.RecyclerHolder;
import com.jalrevan.relaxbox.appuimod.widget.decoration.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TrySameTypeGameDialog extends BasePopupView {
    private final OnSameGameListener listener;
    /**
     * Passed back unchanged through onReplaceNext.
     */
    private final String tag;
    private final CommonRecyclerAdapter.OnItemClickListener itemListener;

    /**
     * Holds games set before any adapter exists; beforeShow gives this list to the adapter.
     */
    private List<Game> games = new ArrayList<>();
    /**
     * Null until beforeShow builds it, and notifiSetItems and getGame branch on that.
     */
    private CommonRecyclerAdapter<Game> gameAdapter;

    public interface OnSameGameListener {
        void onVipClick();

        void onReplaceNext(String tag);
    }

    private boolean isVip() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.isVipUser();
    }

    private void loadAd() {
        AdUtils.showAdInContainer(findViewById(R.id.fl_ad_container),"popup");
    }

    public TrySameTypeGameDialog(@NonNull Context context, String tag, OnSameGameListener listener, CommonRecyclerAdapter.OnItemClickListener itemListener) {
        super(context);
        this.tag = tag;
        this.listener = listener;
        this.itemListener = itemListener;
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.dialog_same_game;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        RecyclerView recyclerView = findViewById(R.id.same_games_recyclerview);
        // If the hosting activity is already destroyed, setup stops here and the grid, buttons and
        // ad are left unbound.
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        // beforeShow runs on every show, so this check keeps the 13 dp spacing from being added
        // again each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, ConvertUtils.dp2px(13f), ConvertUtils.dp2px(13f)));
        }
        // The cast needs the RecyclerView's parent in dialog_same_game to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = ConvertUtils.dp2px(16f);
        params.rightMargin = ConvertUtils.dp2px(16f);
        // The adapter is assigned inside this call. convert reads gameAdapter, which is already
        // set by the time rows are bound.
        recyclerView.setAdapter(gameAdapter = new CommonRecyclerAdapter<Game>(getContext(), R.layout.item_home_context_list, games) {
            @Override
            public void convert(RecyclerHolder holder, Game model, int position) {
                holder.getView(R.id.root_view).setBackgroundColor(TrySameTypeGameDialog.this.getContext().getResources().getColor(R.color.white));
                // Only the last row shows tv_line: with 5 games, position 4 shows it and positions
                // 0 to 3 hide it.
                if (position == gameAdapter.getItemCount() - 1) {
                    holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_line).setVisibility(View.GONE);
                }
                // A score of 0 shows 评分较少 instead of the number.
                holder.setText(R.id.tv_game_score, model.getScore() == 0 ? "评分较少" : model.getScore() + "");
                holder.setText(R.id.tv_title, model.getDisplay_name());
                holder.setImageUrl(R.id.iv_logo, model.getIcon_url());
            }
        });

        gameAdapter.setOnItemClickListener(itemListener);

        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.replace_next_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested before the listener runs, on every replace-next click.
                loadAd();
                if (listener != null) {
                    listener.onReplaceNext(tag);
                }
            }
        });

        RelativeLayout relativeLayout = findViewById(R.id.rl_same_games_vip);
        // The VIP row starts hidden, but its listener is still attached; it dismisses first and
        // then calls onVipClick.
        relativeLayout.setVisibility(View.GONE);
        relativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onVipClick();
                }
            }
        });

        loadAd();
    }

    /**
     * Once the adapter exists, the list goes to setData; before that, its contents are copied into
     * the buffer, replacing what was there.
     */
    public void notifiSetItems(List<Game> games) {
        if (gameAdapter != null) {
            gameAdapter.setData(games);
            return;
        }
        this.games.clear();
        this.games.addAll(games);
    }

    /**
     * Returns null if the panel has not been shown yet, or if the position is negative or past the
     * end. For example, with 3 games, position 3 gives null.
     */
    public Game getGame(int position) {
        if (gameAdapter == null) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        List<Game> list = gameAdapter.getList();
        if (list == null || list.size() <= position) {
            return null;
        }
        return list.get(position);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


}
