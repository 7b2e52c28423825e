/*
 * Loads a game's detail and its related games, and keeps the view's game state in step with load
 * events from EventBus. loadGameDetail must run first, because it registers the presenter;
 * detachView unregisters it and drops any pending requests.
 */
package com.jalrevan.relaxbox.appuimod.presenter;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.jalrevan.relaxbox.appuimod.e.contract.GameInfoContract;
import com.jalrevan.relaxbox.appuimod.model.bean.GameDetail;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * A game's detail and its related games; the view's game state follows the loads.
 */
public class GameDetailContentPresenter extends BasePresenter<GameInfoContract.View> {

    public GameDetailContentPresenter(GameInfoContract.View view) {
        super(view);
    }

    /** A failed request shows a null detail. From here on the view follows the games' load states. */
    public void loadGameDetail(Game game) {
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // for another game, so it checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view.showLoading();
        request(api("gameDetail").add("pack_name", game.getPack_name()).asResponse(GameDetail.class),
                view::showGameDetail, error -> view.showGameDetail(null));
    }

    public void loadRelatedGames(Game game) {
        // A failure shows an empty list, so the view never sees an error state for related games.
        request(api("relatedGames").add("pack_name", game.getPack_name()).asResponseList(Game.class),
                view::showGames, error -> view.showGames(new ArrayList<>()));
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInstallEvent(GameInstallEvent2 event) {
        view.showFavoriteState(event.getGame());
    }

    @Override
    public void detachView() {
        // Unregistered before requests are cleared, so no event can reach a view that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }
}
