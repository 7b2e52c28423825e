package com.qihoo360.replugin.utils;

import java.io.File;

/**
 * Replacement for RePlugin's file helper: deletes a file or folder tree, ignoring failures.
 */
public class FileUtils {

    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        return file.delete();
    }
}
