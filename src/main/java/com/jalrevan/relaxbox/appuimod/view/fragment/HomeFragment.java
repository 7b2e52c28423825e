package com.jalrevan.relaxbox.appuimod.view.fragment;

/**
 * The home screen's settings from the host's version check. The screen itself is not in this
 * module; auto_cli is kept for it.
 */
public class HomeFragment {
    private static int autoCli;

    public static void setAutoCli(int autoCli) {
        HomeFragment.autoCli = autoCli;
    }

}
