/*
 * One section of the detail list. The type chooses which layout renders the section, the title is
 * its header, and every section can share the same GameDetail, each reading only the part it
 * shows.
 */
package com.jalrevan.relaxbox.appuimod.model.bean;

import com.hy.gamebox.libcommon.db.entity.Game;

import java.util.List;

/**
 * A section of the detail list: type 1 introduction, 2 screenshots, 3 other information, 6 ad
 * slot.
 */
public class GameDetailItem {
    private final int type;
    private final String title;
    private final GameDetail detail;

    public GameDetailItem(int type, String title, GameDetail detail, List<Game> games) {
        this.type = type;
        this.title = title;
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public GameDetail getDetail() {
        return detail;
    }

}
