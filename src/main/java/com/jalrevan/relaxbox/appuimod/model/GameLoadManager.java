package com.jalrevan.relaxbox.appuimod.model;

import android.app.Activity;
import android.os.Parcel;

import com.hy.gamebox.libcommon.db.entity.Game;
import com.hy.gamebox.libcommon.downloader.DownloadManager;
import com.jalrevan.relaxbox.appuimod.model.event.GameInstallEvent2;
import com.lody.virtual.GameRuntime;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Loads games: downloads a game's file, installs it into the game runtime and opens it there.
 * Each change of a game's load state (see Game) is posted as a GameInstallEvent2 carrying a copy
 * of the game. The game whose loading screen is wanted is the loading-front one.
 */
public class GameLoadManager {
    private static final GameLoadManager INSTANCE = new GameLoadManager();

    private final Map<String, Game> cache = new HashMap<>();
    private final Map<String, Game> installing = new HashMap<>();
    private final List<Game> installedGames = new ArrayList<>();
    private String loadingfrontPackName;

    public static GameLoadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Game> getInstalledGames() {
        return new ArrayList<>(installedGames);
    }

    public synchronized Game getGameFromCache(String packName) {
        return cache.get(packName);
    }

    public synchronized boolean isLoadingfront(String packName) {
        return packName != null && packName.equals(loadingfrontPackName);
    }

    public synchronized void setLoadingfrontPackName(String packName) {
        loadingfrontPackName = packName;
    }

    /** Drops the game from the games being loaded; its loading screen follows it from here. */
    public synchronized void removeGameInstalling(String packName) {
        installing.remove(packName);
    }

    /** Opens the game when it is installed, else loads it. */
    public void startGame(Activity activity, SupportFragment triggerFragment, Game game) {
        if (!GameRuntime.get().open(game.getPack_name())) {
            load(game);
        }
    }

    /** Opens the game when it is installed, else loads it as the loading-front game. */
    public void startGameOrShowLoading(Activity activity, SupportFragment triggerFragment, Game game) {
        if (!GameRuntime.get().open(game.getPack_name())) {
            setLoadingfrontPackName(game.getPack_name());
            load(game);
        }
    }

    private void load(Game incoming) {
        final Game game;
        synchronized (this) {
            if (installing.containsKey(incoming.getPack_name())) {
                return;
            }
            game = cache.containsKey(incoming.getPack_name()) ? cache.get(incoming.getPack_name()) : incoming;
            cache.put(game.getPack_name(), game);
            installing.put(game.getPack_name(), game);
        }
        update(game, 1, 0);
        File file = DownloadManager.getFile(game.getPack_name() + ".apk");
        DownloadManager.download(game.getDown_url(), file, new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total, long speed) {
                game.setTotalSize(total);
                game.setCurrentSpeed(speed);
                update(game, 3, total > 0 ? (int) (downloaded * 100 / total) : 0);
            }

            @Override
            public void onComplete(File file) {
                update(game, 6, 100);
                update(game, 7, 100);
                if (GameRuntime.get().install(game.getPack_name(), file)) {
                    synchronized (GameLoadManager.this) {
                        installedGames.add(game);
                    }
                    update(game, 9, 100);
                } else {
                    update(game, 8, 100);
                }
                removeGameInstalling(game.getPack_name());
            }

            @Override
            public void onError(Exception e) {
                update(game, 5, game.getProgress());
                removeGameInstalling(game.getPack_name());
            }
        });
    }

    private void update(Game game, int loadState, int progress) {
        game.setLoadState(loadState);
        game.setProgress(progress);
        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EventBus.getDefault().post(new GameInstallEvent2(Game.CREATOR.createFromParcel(parcel)));
        parcel.recycle();
    }
}
