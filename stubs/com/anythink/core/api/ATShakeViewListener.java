package com.anythink.core.api;

/** Stand-in for the TopOn SDK's shake-view listener (not rebuilt). */
public interface ATShakeViewListener {
    void onDismiss();
}
