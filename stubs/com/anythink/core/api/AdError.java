package com.anythink.core.api;

/** Stand-in for the TopOn SDK's error (not rebuilt). */
public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
