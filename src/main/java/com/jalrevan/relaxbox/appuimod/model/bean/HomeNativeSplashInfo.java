package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * Posted while the home screen's native splash shows (isShow) and when it is gone.
 */
public class HomeNativeSplashInfo {
    public boolean isShow;

    public HomeNativeSplashInfo(boolean isShow) {
        this.isShow = isShow;
    }
}
