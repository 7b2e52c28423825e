/*
 * Names the kinds of locally handled ads; splash is the only one.
 */
package com.jalrevan.ads.ad;

public enum LocalAdType {
    SPLASH_AD
}
