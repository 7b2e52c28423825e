/*
 * Checks LibSetting's device id fallback and URL building, SPUtils storage before and after Init,
 * and ToponAdsFirmType lookup by id.
 */
package com.hy.lib_statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.hy.lib_statistics.entity.ToponAdsFirmType;
import com.hy.lib_statistics.utils.LibSetting;
import com.hy.lib_statistics.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsSettingsTest {

    @Test
    public void deviceIdFallsBackToOaidAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // With no Android id passed, getAndroidId answers an empty string and getDeviceId falls
        // back to the oaid-1 argument.
        LibSetting.init(context, "http://log", "ch", null, null, null, "oaid-1", null, "2.0", null);
        assertEquals("", LibSetting.getAndroidId());
        assertEquals("oaid-1", LibSetting.getDeviceId());
        LibSetting.setDeviceId("later");
        // Once a device id is known, setDeviceId does not replace it.
        assertEquals("oaid-1", LibSetting.getDeviceId());
        assertEquals("http://log/event_log/index", LibSetting.getEventUrl());
        // The ad config URL appends mkey and the package name as query parameters to the log base.
        assertEquals("http://log/adcfg/index?mkey=k&pkg=" + context.getPackageName(), LibSetting.getAdCfgUrl("k"));
    }

    @Test
    public void spUtilsAnswersEmptyBeforeInitAndRoundTripsBytesAfter() {
        // Clearing mContext gives the state before Init: saves are dropped, and reads answer an
        // empty string or null.
        SPUtils.mContext = null;
        SPUtils.SaveDataString("k", "v");
        assertEquals("", SPUtils.GetDataString("k"));
        assertNull(SPUtils.GetBytes("b"));

        SPUtils.Init(RuntimeEnvironment.getApplication());
        SPUtils.SaveDataString("k", "v");
        assertEquals("v", SPUtils.GetDataString("k"));
        // Includes 0, -1, 127 and -128, so signed and extreme byte values must survive the round
        // trip.
        byte[] data = {0, -1, 62, 63, 127, -128};
        SPUtils.SaveBytes("b", data);
        assertArrayEquals(data, SPUtils.GetBytes("b"));
        // After Init a missing key gives an empty array rather than null.
        assertEquals(0, SPUtils.GetBytes("missing").length);
    }

    @Test
    public void firmTypeMatchesIdNotOrdinal() {
        // Id 22 gives bd and 18 gives unknown, so lookup compares ids rather than enum positions.
        assertEquals(ToponAdsFirmType.bd, ToponAdsFirmType.getAdsFirmType(22));
        assertEquals(ToponAdsFirmType.unknown, ToponAdsFirmType.getAdsFirmType(18));
    }
}
