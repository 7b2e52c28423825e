package me.jessyan.autosize;

/**
 * Replacement for AndroidAutoSize's settings: holds the adaptation strategy.
 */
public class AutoSizeConfig {

    private static final AutoSizeConfig instance = new AutoSizeConfig();

    /**
     * Unread here; AndroidAutoSize applies it per activity.
     */
    private AutoAdaptStrategy autoAdaptStrategy = new DefaultAutoAdaptStrategy();

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.autoAdaptStrategy = autoAdaptStrategy;
        return this;
    }
}
