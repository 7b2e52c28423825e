package com.jalrevan.relaxbox.appuimod.utils;

/**
 * Addresses of the user agreement and the privacy policy pages.
 */
public class AgreementUrls {
    private static final String BASE = "https://docs.example/";

    public static String USER_AGREEMENT_URL;
    public static String PRIVACY_POLICY_URL;

    public static void init() {
        USER_AGREEMENT_URL = BASE + "user_agreement.html";
        PRIVACY_POLICY_URL = BASE + "privacy_policy.html";
    }
}
