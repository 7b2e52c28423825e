package com.umeng.analytics;

/**
 * Stand-in for Umeng's page statistics: keeps the collection mode and sends nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
