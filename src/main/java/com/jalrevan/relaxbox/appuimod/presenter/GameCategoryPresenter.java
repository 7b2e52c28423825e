/*
 * Loads the category list and the games of one category, and routes each answer to the view on the
 * main thread. An empty category list goes to its own empty state rather than to the error path,
 * and any failed request calls showError.
 */
package com.jalrevan.relaxbox.appuimod.presenter;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.e.contract.GameCategoryContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategory;
import com.jalrevan.relaxbox.appuimod.model.bean.GameCategoryInfo;

/**
 * The game categories and the games of one.
 */
public class GameCategoryPresenter extends BasePresenter<GameCategoryContract.View> implements GameCategoryContract.Presenter {

    public GameCategoryPresenter(GameCategoryContract.View view) {
        super(view);
    }

    @Override
    public void loadCategories() {
        // An answer whose list is empty shows the empty state, and a failed request shows the
        // error; the view keeps the two apart.
        request(api("categories").asResponse(GameCategoryInfo.class), info -> {
            if (info.getCategories().isEmpty()) {
                view.showCategoryEmpty();
            } else {
                view.showCategoryInfo(info);
            }
        }, error -> view.showError());
    }

    @Override
    public void loadCategoryGames(GameCategory category, boolean isOrderByPublish, String keyword) {
        // Sends the category id, the order flag and the keyword as form fields, so category must
        // not be null. The list goes straight to showList, even when it is empty.
        request(api("categoryGames").add("category_id", category.getId()).add("order_by_publish", isOrderByPublish)
                .add("keyword", keyword).asResponseList(Game.class), view::showList, error -> view.showError());
    }
}
