package com.lody.virtual;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the virtual app runtime that installs and opens the downloaded games (a host
 * program, not rebuilt here). It records the packages it installed, with their files, and the
 * packages it opened; installing a missing or empty file fails.
 */
public class GameRuntime {
    private static final GameRuntime INSTANCE = new GameRuntime();
    private final Map<String, File> installed = new LinkedHashMap<>();
    private final List<String> opened = new ArrayList<>();

    public static GameRuntime get() {
        return INSTANCE;
    }

    public synchronized boolean install(String packageName, File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        installed.put(packageName, file);
        return true;
    }

    public synchronized boolean open(String packageName) {
        if (!installed.containsKey(packageName)) {
            return false;
        }
        opened.add(packageName);
        return true;
    }

    public synchronized List<String> getOpenedPackages() {
        return new ArrayList<>(opened);
    }
}
