package app.common;

/**
 * androidLib配置
 */
public final class LibConfig {
    /**
     * 是否调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 打包版本
     */
    public static final String BUILD_TYPE = "release";
    /**
     * commonLib包名
     */
    public static final String LIBRARY_PACKAGE = "com.hy.gamebox.libcommon";
    /**
     * 空数字
     */
    public final static int NO_VALUE = -1;

    /**
     * 空字符串
     */
    public final static String EMPTY_STRING = "";

}
