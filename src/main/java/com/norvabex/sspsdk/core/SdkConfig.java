/*
 * An eagerly created singleton that reports the http.agent system property as the user agent,
 * which is null when that property is unset, and a fixed SDK version string.
 */
package com.norvabex.sspsdk.core;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The system's HTTP user agent. */
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public String getSdkVersion() {
        return "1.0";
    }
}
