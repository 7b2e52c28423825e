package com.norvabex.sspsdk.model;

/** The ad that a player plays. */
public class AdInfo {
    private final String id;

    public AdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
