package com.mob;

/**
 * Stand-in for the MobTech SDK core (a push service, not rebuilt): keeps the privacy grant.
 */
public class MobSDK {

    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
