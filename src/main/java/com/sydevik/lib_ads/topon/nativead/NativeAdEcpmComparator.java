/*
 * Compares two native ads by eCPM so that sorting puts the higher one first. If either ad has no
 * ad info, the pair counts as equal.
 */
package com.sydevik.lib_ads.topon.nativead;

import com.anythink.nativead.api.NativeAd;

import java.util.Comparator;

/**
 * 按 eCPM 从高到低排序
 */
public class NativeAdEcpmComparator implements Comparator {
    public NativeAdEcpmComparator(NativeAdBuilder builder) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        NativeAd ad1 = (NativeAd) o1;
        NativeAd ad2 = (NativeAd) o2;

        if (ad1.getAdInfo() != null && ad2.getAdInfo() != null) {
            // For example, 2.5 − 1.0 = 1.5 is positive, so -1 is returned and ad1 sorts ahead of
            // ad2.
            double offset = ad1.getAdInfo().getEcpm() - ad2.getAdInfo().getEcpm();
            if (offset > 0) {
                return -1;
            } else if (offset < 0) {
                return 1;
            }
        }
        return 0;
    }
}
