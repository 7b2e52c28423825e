/*
 * Checks that both ratio helpers round to two places half up (1080/1920 = 0.5625 gives 0.56; 0.125
 * gives 0.13) and that a zero divisor gives 0.
 */
package com.sydevik.lib_ads.topon.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScreenUtilTest {

    @Test
    public void ratiosRoundHalfUpAndAvoidDivisionByZero() {
        assertEquals(0.56, ScreenUtil.calcIntRatio(1080, 1920), 0);
        assertEquals(0.13, ScreenUtil.calcFloatRatio(0.125f, 1f), 0);
        assertEquals(0, ScreenUtil.calcIntRatio(1080, 0), 0);
        assertEquals(0, ScreenUtil.calcFloatRatio(0, 2f), 0);
    }
}
