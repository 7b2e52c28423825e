package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * The signed-in user.
 */
public class UserInfo {
    private String nickname;
    private boolean vip;

    public String getNickname() {
        return nickname;
    }

    public boolean isVipUser() {
        return vip;
    }
}
