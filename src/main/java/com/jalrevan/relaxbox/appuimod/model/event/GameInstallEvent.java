package com.jalrevan.relaxbox.appuimod.model.event;

/**
 * Posted on EventBus to start an installed game by its package name.
 */
public class GameInstallEvent {
    private final String packageName;

    public GameInstallEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
