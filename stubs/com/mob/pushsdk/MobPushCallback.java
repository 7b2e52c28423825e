package com.mob.pushsdk;

/**
 * Stand-in for MobPush's result callback.
 */
public interface MobPushCallback<T> {
    void onCallback(T result);
}
