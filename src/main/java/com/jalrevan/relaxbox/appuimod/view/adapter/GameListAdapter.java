/*
 * Binds each game to the home list row layout. The row's divider is hidden, the name and icon come
 * from the game, and a zero score shows a fixed text in its place.
 */
package com.jalrevan.relaxbox.appuimod.view.adapter;

import android.content.Context;
import android.view.View;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.R;
import com.jalrevan.relaxbox.appuimod.view.adapter.holder.RecyclerHolder;

/**
 * Game rows (icon, name, score) that the classify pages and the search results share.
 */
public class GameListAdapter extends CommonRecyclerAdapter<Game> {

    public GameListAdapter(Context context) {
        super(context, R.layout.item_home_context_list, null);
    }

    @Override
    public void convert(RecyclerHolder holder, Game model, int position) {
        holder.getView(R.id.tv_line).setVisibility(View.GONE);
        holder.setText(R.id.tv_title, model.getDisplay_name());
        // Any non-zero score is shown as its plain string form.
        holder.setText(R.id.tv_game_score, model.getScore() == 0 ? "评分较少" : model.getScore() + "");
        holder.setImageUrl(R.id.iv_logo, model.getIcon_url());
    }
}
