package com.hy.gamebox.libcommon.db.entity;

/**
 * A keyword the user searched for, with the time of its last search.
 */
public class SearchRecord {
    private String keyword;
    private long time;

    public SearchRecord(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }
}
