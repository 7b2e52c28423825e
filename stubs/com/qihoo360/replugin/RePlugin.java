package com.qihoo360.replugin;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the RePlugin plug-in runtime (a host, not rebuilt). A plug-in file here is a
 * properties text with "name" and "version"; install reads it and records the plug-in, so the
 * installed list is what was installed in this process.
 */
public class RePlugin {

    private static final Map<String, PluginInfo> installed = new HashMap<>();

    /**
     * Returns null when the file cannot be read or names no plug-in.
     */
    public static synchronized PluginInfo install(String path) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
            PluginInfo info = new PluginInfo(properties.getProperty("name"),
                    Integer.parseInt(properties.getProperty("version", "").trim()));
            if (info.getName() == null) {
                return null;
            }
            installed.put(info.getName(), info);
            return info;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public static synchronized boolean isPluginInstalled(String pluginName) {
        return installed.containsKey(pluginName);
    }

    public static synchronized PluginInfo getPluginInfo(String pluginName) {
        return installed.get(pluginName);
    }
}
