package com.jalrevan.relaxbox.appuimod.model;

import com.jalrevan.relaxbox.appuimod.model.bean.UserInfo;

/**
 * The signed-in user; null while nobody is signed in.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo userInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
