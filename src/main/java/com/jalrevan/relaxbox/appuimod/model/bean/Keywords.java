package com.jalrevan.relaxbox.appuimod.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's suggestions: hot tags, hot game names and the words shown in the empty box.
 */
public class Keywords {
    private List<HotSearchTag> hot_tags = new ArrayList<>();
    private List<HotSearchGameName> hot_games = new ArrayList<>();
    private List<DarkSearchWord> dark_words = new ArrayList<>();

    public List<HotSearchTag> getHot_tags() {
        return hot_tags;
    }

    public List<HotSearchGameName> getHot_games() {
        return hot_games;
    }

    public List<DarkSearchWord> getDark_words() {
        return dark_words;
    }
}
