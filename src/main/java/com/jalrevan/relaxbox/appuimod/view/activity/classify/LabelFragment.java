/*
 * Fills the shared classify page with game tags. It loads the tag list once the views exist and
 * hands it to the page, which selects the first tag. Each selected tag then asks the presenter for
 * the games carrying that tag's name.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.classify;

import android.view.View;

import com.jalrevan.relaxbox.appuimod.e.contract.GameTagContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTag;
import com.jalrevan.relaxbox.appuimod.model.bean.GameTagInfo;
import com.jalrevan.relaxbox.appuimod.presenter.GameTagPresenter;

import java.util.List;

/**
 * The classify page of tags and their games.
 */
public class LabelFragment extends ClassifyPageFragment<GameTagPresenter, GameTag> implements GameTagContract.View {

    public static LabelFragment newInstance() {
        return new LabelFragment();
    }

    @Override
    protected GameTagPresenter createPresenter() {
        return new GameTagPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        // The base runs first so the adapters exist before the tag list arrives.
        super.initViews(view);
        presenter.loadTags();
    }

    @Override
    protected String nameOf(GameTag item) {
        return item.getName();
    }

    @Override
    protected void onNameSelected(GameTag item) {
        presenter.loadTagGames(false, item.getName());
    }

    @Override
    public void showTags(List<GameTag> gameTagList) {
        showNames(gameTagList);
    }

    @Override
    public void showEmptyTags() {
        showEmpty("暂无标签");
    }

    @Override
    public void showTagInfo(GameTagInfo gameTagInfo) {
    }
}
