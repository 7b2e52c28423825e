package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the content ad SDK's request parameters (the ad service is not rebuilt): holds what
 * the builder is given.
 */
public class CPUWebAdRequestParam {
    final CpuLpFontSize fontSize;
    final boolean darkMode;
    final String customUserId;
    final Map<String, String> extras;

    private CPUWebAdRequestParam(Builder builder) {
        fontSize = builder.fontSize;
        darkMode = builder.darkMode;
        customUserId = builder.customUserId;
        extras = builder.extras;
    }

    public static class Builder {
        private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
        private boolean darkMode;
        private String customUserId;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
