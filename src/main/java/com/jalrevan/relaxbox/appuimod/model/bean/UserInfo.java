/*
 * Whether the signed-in user is a VIP; false unless the answer sets it.
 */
package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * The signed-in user.
 */
public class UserInfo {
    private boolean vip;

    public boolean isVipUser() {
        return vip;
    }
}
