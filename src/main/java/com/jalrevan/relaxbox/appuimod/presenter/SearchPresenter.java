/*
 * Runs the search screen. The keyword history is JSON in a private preferences file: history()
 * reads it and store() writes it back and redraws it. Each search first moves its keyword to the
 * top of the history and then asks the backend. Backend suggestions are cached in keywords, so the
 * getters return the last successful answer, or empty lists before one arrives.
 */
package com.jalrevan.relaxbox.appuimod.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.hy.gamebox.libcommon.db.entity.Game;
import com.hy.gamebox.libcommon.db.entity.SearchRecord;
import com.hy.gamebox.libcommon.network.entity.PageSearchList;
import com.jalrevan.relaxbox.appuimod.e.contract.SearchContract;
import com.jalrevan.relaxbox.appuimod.model.bean.DarkSearchWord;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchGameName;
import com.jalrevan.relaxbox.appuimod.model.bean.HotSearchTag;
import com.jalrevan.relaxbox.appuimod.model.bean.Keywords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network.ResponseParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Search: the history of keywords (newest first, kept in the app's preferences), the backend's
 * suggestions and its results. A failed search shows a null result.
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    private final SharedPreferences prefs;
    /**
     * Starts as empty lists, so the getters return empty lists rather than null until suggestions
     * load.
     */
    private Keywords keywords = new Keywords();

    public SearchPresenter(SearchContract.View view, Context context) {
        super(view);
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    private List<SearchRecord> history() {
        // A missing key parses as "[]", so a new install or a cleared history reads as an empty
        // list. Callers change this list in place and pass it to store.
        return GsonUtil.fromJson(prefs.getString("records", "[]"),
                TypeToken.getParameterized(List.class, SearchRecord.class).getType());
    }

    private void store(List<SearchRecord> records) {
        prefs.edit().putString("records", GsonUtil.toJson(records)).apply();
        // Every write also redraws the history, so callers need no separate view update.
        if (records.isEmpty()) {
            view.showNoHistory();
        } else {
            view.showSearchHistory(records);
        }
    }

    @Override
    public void saveKeyword(String keyword) {
        List<SearchRecord> records = history();
        // Removing the old entry first keeps each keyword once. For example, saving "b" into [a,
        // b] gives [b, a].
        removeKeyword(records, keyword);
        records.add(0, new SearchRecord(keyword, System.currentTimeMillis()));
        store(records);
    }

    @Override
    public void deleteKeyword(String item) {
        List<SearchRecord> records = history();
        removeKeyword(records, item);
        store(records);
    }

    private static void removeKeyword(List<SearchRecord> records, String keyword) {
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw; every matching entry goes.
        for (Iterator<SearchRecord> it = records.iterator(); it.hasNext(); ) {
            if (it.next().getKeyword().equals(keyword)) it.remove();
        }
    }

    @Override
    public void clearHistory() {
        // Removing the key makes the next read fall back to "[]".
        prefs.edit().remove("records").apply();
        view.showClearHistory();
    }

    @Override
    public void loadSearchData() {
        // The stored history shows at once; the suggestions come later, and a failed request
        // leaves the previous ones in place.
        store(history());
        request(api("searchKeywords").asResponse(Keywords.class), answer -> {
            keywords = answer;
            view.showKeywords(answer);
        }, error -> { });
    }

    @Override
    public void search(String keyword, boolean gotoTop) {
        // The keyword is saved before the request, so it enters the history even when the search
        // fails.
        saveKeyword(keyword);
        request(api("searchGames").add("keyword", keyword).asParser(new ResponseParser<PageSearchList<Game>>(
                        TypeToken.getParameterized(PageSearchList.class, Game.class).getType())),
                view::showSearchResult, error -> view.showSearchResult(null));
    }

    @Override
    public List<HotSearchTag> getHotTags() {
        return keywords.getHot_tags();
    }

    @Override
    public List<HotSearchGameName> getHotGameNames() {
        return keywords.getHot_games();
    }

    @Override
    public List<DarkSearchWord> getDarkWords() {
        return keywords.getDark_words();
    }
}
