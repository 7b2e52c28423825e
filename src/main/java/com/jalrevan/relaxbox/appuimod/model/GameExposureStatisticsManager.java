package com.jalrevan.relaxbox.appuimod.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hy.gamebox.libcommon.log.StatisticsLogApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each time a page of games is shown to the user (an exposure) to the server's statistics
 * log, by the page's class name.
 */
public class GameExposureStatisticsManager {

    /** Sends the exposures queued before the main screen started. */
    public static void init(Context context) {
        StatisticsLogApi.manualPost();
    }

    public static void reportExposure(Fragment page) {
        Map<String, Object> log = new HashMap<>();
        log.put("event", "exposure");
        log.put("page", page.getClass().getSimpleName());
        log.put("time", System.currentTimeMillis());
        StatisticsLogApi.add(log);
    }
}
