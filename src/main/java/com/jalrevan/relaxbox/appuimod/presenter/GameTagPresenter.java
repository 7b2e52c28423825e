package com.jalrevan.relaxbox.appuimod.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.e.contract.GameTagContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTag;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTagInfo;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * The game tags, the games of a tag or of several, and the tags the user keeps (in the app's
 * preferences).
 */
public class GameTagPresenter extends BasePresenter<GameTagContract.View2> implements GameTagContract.Presenter {
    private final SharedPreferences prefs;

    public GameTagPresenter(GameTagContract.View2 view, Context context) {
        super(view);
        prefs = context.getSharedPreferences("game_tags", Context.MODE_PRIVATE);
    }

    @Override
    public void loadTags() {
        request(api("tags").asResponse(GameTagInfo.class), info -> {
            view.showTagInfo(info);
            if (info.getTags().isEmpty()) {
                view.showEmptyTags();
            } else {
                view.showTags(info.getTags());
            }
        }, error -> view.showError());
    }

    @Override
    public void loadGamesByTags(List<GameTag> checkedTags, boolean isLatest, String keyWord) {
        List<String> names = new ArrayList<>();
        for (GameTag tag : checkedTags) {
            names.add(tag.getName());
        }
        loadGames(String.join(",", names), isLatest, keyWord);
    }

    @Override
    public void loadTagGames(boolean islatest, String tag) {
        loadGames(tag, islatest, "");
    }

    private void loadGames(String tags, boolean isLatest, String keyword) {
        request(api("tagGames").add("tags", tags).add("latest", isLatest).add("keyword", keyword)
                .asResponseList(Game.class), view::showList, error -> view.showError());
    }

    @Override
    public void saveTags(List<GameTag> tagList) {
        prefs.edit().putString("saved_tags", GsonUtil.toJson(tagList)).apply();
    }

    @Override
    public void refresh() {
        loadTags();
    }
}
