package app.event.uimod;

/**
 * 宿主版本检查完成后发给界面模块的事件
 */
public class UimodVersionInit {
    public final String apiUrl;
    public final String appVersion;

    public UimodVersionInit(String apiUrl, String appVersion) {
        this.apiUrl = apiUrl;
        this.appVersion = appVersion;
    }
}
