package com.qihoo360.replugin.model;

/**
 * Stand-in for RePlugin's plug-in record: the name and the version it was installed with.
 */
public class PluginInfo {

    private final String name;
    private final int version;

    public PluginInfo(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
