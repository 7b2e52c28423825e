package com.jalrevan.relaxbox.appuimod.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Counts how often each page was shown to the user (exposures), by the page's class name.
 */
public class GameExposureStatisticsManager {
    private static final Map<String, Integer> exposures = new HashMap<>();
    private static Context context;

    public static void init(Context context) {
        GameExposureStatisticsManager.context = context.getApplicationContext();
    }

    public static synchronized void reportExposure(Fragment page) {
        String name = page.getClass().getSimpleName();
        Integer count = exposures.get(name);
        exposures.put(name, count == null ? 1 : count + 1);
        Timber.i("exposure of %s: %d", name, exposures.get(name));
    }

    public static synchronized int getExposureCount(String page) {
        Integer count = exposures.get(page);
        return count == null ? 0 : count;
    }
}
