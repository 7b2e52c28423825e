package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.UUID;

/**
 * Stand-in for the MobPush service: hands out one registration id per process once the privacy
 * policy is granted.
 */
public class MobPush {

    private static final String registrationId = UUID.randomUUID().toString().replace("-", "");

    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (MobSDK.isPolicyGranted() && callback != null) {
            callback.onCallback(registrationId);
        }
    }
}
