package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the content ad SDK's landing-page font sizes (the ad service is not rebuilt).
 */
public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE
}
