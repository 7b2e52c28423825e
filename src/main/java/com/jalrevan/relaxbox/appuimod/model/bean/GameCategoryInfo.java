/*
 * Holds the game categories from the backend; the list starts empty, so a missing field reads as
 * no categories.
 */
package com.jalrevan.relaxbox.appuimod.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The game categories.
 */
public class GameCategoryInfo {
    private List<GameCategory> categories = new ArrayList<>();

    public List<GameCategory> getCategories() {
        return categories;
    }
}
