/*
 * Fills the shared classify page with game categories. Once the views exist, it asks the presenter
 * for the categories and hands their list to the page, which selects the first one. Each selected
 * category then makes the presenter load that category's games.
 */
package com.jalrevan.relaxbox.appuimod.view.activity.classify;

import android.view.View;

import com.jalrevan.relaxbox.appuimod.e.contract.GameCategoryContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategory;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategoryInfo;
import com.jalrevan.relaxbox.appuimod.presenter.GameCategoryPresenter;

/**
 * The classify page of categories and their games.
 */
public class ClassifyMainFragment extends ClassifyPageFragment<GameCategoryPresenter, GameCategory>
        implements GameCategoryContract.View {

    public static ClassifyMainFragment newInstance() {
        return new ClassifyMainFragment();
    }

    @Override
    protected GameCategoryPresenter createPresenter() {
        return new GameCategoryPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        // The base must build the adapters before the load starts, because the answer reaches
        // showNames, which writes into the name adapter.
        super.initViews(view);
        presenter.loadCategories();
    }

    @Override
    protected String nameOf(GameCategory item) {
        return item.getName();
    }

    @Override
    protected void onNameSelected(GameCategory item) {
        presenter.loadCategoryGames(item, false, "");
    }

    @Override
    public void showCategoryInfo(GameCategoryInfo categoryInfo) {
        showNames(categoryInfo.getCategories());
    }

    @Override
    public void showCategoryEmpty() {
        showEmpty("暂无分类");
    }
}
