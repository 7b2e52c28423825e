package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * A named entry of the backend's lists.
 */
public class GameTag {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
