/*
 * Holds the game tags from the backend; a missing field reads as an empty list.
 */
package com.jalrevan.relaxbox.appuimod.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The game tags.
 */
public class GameTagInfo {
    private List<GameTag> tags = new ArrayList<>();

    public List<GameTag> getTags() {
        return tags;
    }
}
