/*
 * An eagerly created singleton that records ad events. track logs each event at debug level, then
 * appends it with its ad and parameters to the public list. Entries are only ever appended, in the
 * order the calls take the lock.
 */
package com.norvabex.sspsdk.track.event;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.model.AdInfo;
import com.norvabex.sspsdk.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records the events tracked for ads, in order. */
public class AdEventTracker {
    private static final AdEventTracker instance = new AdEventTracker();

    public static class Tracked {
        public final AdInfo adInfo;
        public final AdEvent event;
        public final Map<String, String> params;

        Tracked(AdInfo adInfo, AdEvent event, Map<String, String> params) {
            this.adInfo = adInfo;
            this.event = event;
            this.params = params;
        }
    }

    public final List<Tracked> tracked = new ArrayList<>();

    public static AdEventTracker getInstance() {
        return instance;
    }

    public synchronized void track(AdInfo adInfo, AdEvent event, Map<String, String> params) {
        // adInfo must not be null, because its id goes into the log line; a null params map just
        // prints as null.
        LogUtils.log("ssp_track", adInfo.getId() + ", " + event + " " + params, null);
        tracked.add(new Tracked(adInfo, event, params));
    }
}
