package com.norvabex.sspsdk.constant;

/** Events that the ad tracker records. */
public enum AdEvent {
    AD_EVENT_FAILURE_HTTP_ERROR,
    AD_EVENT_FAILURE_TIMEOUT
}
